/*
 * Read-only response with a success flag and a nested Data listing Employee entries; each Employee
 * carries a list of service strings, a name, an employee id and two free text fields, text1 and
 * text2.
 */
package com.cyreza.android.Model.CustomerReview;

import java.util.List;

public class Response {

    private boolean success;
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Employee> employees;

        public List<Employee> getEmployees() {
            return employees;
        }
    }

    /**
     * Static nested at the top level of Response, so it is used as Response.Employee without
     * needing a Data instance.
     */
    public static class Employee {

        private List<String> services;
        private String name;
        private String employeeId;
        private String text1;
        private String text2;

        public List<String> getServices() {
            return services;
        }

        public String getName() {
            return name;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public String getText1() {
            return text1;
        }

        public String getText2() {
            return text2;
        }
    }

}
