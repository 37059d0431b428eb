/*
 * Names a category and lists its services and its packages.
 */
package com.cyreza.android.Model.newServiceDeals.ServiceByDepartment;

import java.util.ArrayList;

public class Category {
    private String name;
    /**
     * Starts as an empty list, so getServices returns an empty list rather than null when nothing
     * is set, unlike packages.
     */
    private ArrayList<Service> services = new ArrayList<>();
    private ArrayList<Service> packages;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Service> getServices() {
        return services;
    }

    public ArrayList<Service> getPackages() {
        return packages;
    }
}
