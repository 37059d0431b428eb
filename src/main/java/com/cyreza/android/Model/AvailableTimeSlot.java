/*
 * Write-only query holding a category id, gender, pincode and an int service category; all four
 * stay null or 0 until their setters run.
 */
package com.cyreza.android.Model;

public class AvailableTimeSlot {

    private String categoryId;
    private String gender;
    private String pincode;
    private int serviceCategory;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setServiceCategory(int serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

}
