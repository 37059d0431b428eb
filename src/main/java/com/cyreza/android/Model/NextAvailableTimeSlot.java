/*
 * Write-only query holder for gender, category id, date, pincode and an int serviceCategory, each
 * set through its own setter.
 */
package com.cyreza.android.Model;

public class NextAvailableTimeSlot {

    private String gender;
    private String categoryId;
    private String date;
    private String pincode;
    /**
     * Stays 0 unless setServiceCategory is called, while the string fields stay null.
     */
    private int serviceCategory;

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setServiceCategory(int serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

}
