/*
 * A read-only selector group with a title, type, description, service title and visibility flag,
 * holding lists of both Service_ and Brand options.
 */
package com.cyreza.android.Model.newServiceDeals.NewCombo;

import java.util.ArrayList;

public class Selector {
    private String title;
    private String type;
    private String description;
    private String serviceTitle;
    /**
     * Defaults to false, and no setter exists here to change it.
     */
    private boolean showToUser;
    private ArrayList<Service_> services;
    private ArrayList<Brand> brands;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getServiceTitle() {
        return serviceTitle;
    }

    public boolean isShowToUser() {
        return showToUser;
    }

    public ArrayList<Service_> getServices() {
        return services;
    }

    public ArrayList<Brand> getBrands() {
        return brands;
    }
}
