/*
 * Describes one brand choice with int prices, badge flags and a nested list of products; check is
 * the only field with a setter.
 */
package com.cyreza.android.Model.newServiceDeals.NewCombo;

import java.util.ArrayList;

public class Brand {
    private String brandName;
    /**
     * price and menuPrice are ints while lowest is a String, so comparing lowest with them needs
     * parsing first.
     */
    private int price;
    private String lowest;
    private int menuPrice;
    private boolean popularChoice;
    private boolean maxSaving;
    private boolean check;
    private String brandId;
    private ArrayList<Product> products;

    public String getBrandName() {
        return brandName;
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

    public String getBrandId() {
        return brandId;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }
}
