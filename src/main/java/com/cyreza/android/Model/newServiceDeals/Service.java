/*
 * Groups departments under one gender value; both fields are read-only and start null.
 */
package com.cyreza.android.Model.newServiceDeals;

import java.util.ArrayList;

public class Service {
    private String gender;
    private ArrayList<Department> departments;

    public String getGender() {
        return gender;
    }

    public ArrayList<Department> getDepartments() {
        return departments;
    }
}
