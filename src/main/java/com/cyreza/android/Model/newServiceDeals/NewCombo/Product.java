/*
 * One product option with productName and name, int prices, badge flags and nested Service_
 * entries; only check can be set.
 */
package com.cyreza.android.Model.newServiceDeals.NewCombo;

import java.util.ArrayList;

public class Product {
    /**
     * Two separate name fields are kept, and each getter returns only its own field, so neither
     * falls back on the other.
     */
    private String productName;
    private String name;
    private int price;
    private String lowest;
    private int menuPrice;
    private boolean popularChoice;
    private boolean maxSaving;
    private boolean check;
    private String productId;
    /**
     * Service_ holds Brand lists, and Brand holds Product lists, so these three types can nest to
     * any depth.
     */
    private ArrayList<Service_> services;

    public String getProductName() {
        return productName;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getLowest() {
        return lowest;
    }

    public int getMenuPrice() {
        return menuPrice;
    }

    public boolean isPopularChoice() {
        return popularChoice;
    }

    public boolean isMaxSaving() {
        return maxSaving;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getProductId() {
        return productId;
    }

    public ArrayList<Service_> getServices() {
        return services;
    }
}
