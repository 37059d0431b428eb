/*
 * One service option in a combo, with int prices, a String lowest, badge flags, a service code and
 * ID, deal identifiers and a nested list of Brand choices; only check is writable.
 */
package com.cyreza.android.Model.newServiceDeals.NewCombo;

import java.util.ArrayList;

public class Service_ {
    private String name;
    private int menuPrice;
    private String lowest;
    private int price;
    private boolean popularChoice;
    private boolean maxSaving;
    private boolean check;
    /**
     * serviceCode is an int defaulting to 0, while serviceId is a String defaulting to null.
     */
    private int serviceCode;
    private String serviceId;
    /**
     * dealId is a String here, whereas NewCombo Data stores its dealId as an int.
     */
    private String dealId;
    private String dealType;
    private ArrayList<Brand> brands;

    public String getName() {
        return name;
    }

    public int getMenuPrice() {
        return menuPrice;
    }

    public String getLowest() {
        return lowest;
    }

    public int getPrice() {
        return price;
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

    public int getServiceCode() {
        return serviceCode;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getDealId() {
        return dealId;
    }

    public String getDealType() {
        return dealType;
    }

    public ArrayList<Brand> getBrands() {
        return brands;
    }
}
