/*
 * Read-only description of one service inside SelectEmployeeResponse: name, service code, brand
 * and product ids, and the list of Employee entries. Its code and ids match the setters in
 * Service, which adds an employee id.
 */
package com.cyreza.android.Model.selectArtist;

import java.util.ArrayList;

public class Services {
    private String name;
    private ArrayList<Employee> employees;
    private int serviceCode;
    private String brandId;
    private String productId;

    public String getName() {
        return name;
    }

    public ArrayList<Employee> getEmployees() {
        return employees;
    }

    public int getServiceCode() {
        return serviceCode;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getProductId() {
        return productId;
    }
}
