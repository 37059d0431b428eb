/*
 * One gender option: name, subtitle and imageUrl are read-only, while gender, parlorId,
 * minBillValue and categoryIds can be set after filling.
 */
package com.cyreza.android.Model.ProductsHome;

import java.util.ArrayList;

public class GenderData {

    private String name;
    private String subtitle;
    private String imageUrl;
    private String gender;
    private String parlorId;
    /**
     * An int, so it defaults to 0 when unset.
     */
    private int minBillValue;
    private ArrayList<String> categoryIds;

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getParlorId() {
        return parlorId;
    }

    public void setParlorId(String parlorId) {
        this.parlorId = parlorId;
    }

    public int getMinBillValue() {
        return minBillValue;
    }

    public void setMinBillValue(int minBillValue) {
        this.minBillValue = minBillValue;
    }

    public ArrayList<String> getCategoryIds() {
        return categoryIds;
    }

    /**
     * Stores the given list reference as is, so later changes to that list are seen through
     * getCategoryIds.
     */
    public void setCategoryIds(ArrayList<String> categoryIds) {
        this.categoryIds = categoryIds;
    }
}
