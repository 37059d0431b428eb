/*
 * Mutable holder for one contact's name, mobile number, photo URI string and a selected flag, each
 * with its own getter and setter.
 */
package com.cyreza.android.Model.MymembershipDetails;

public class ContactModel {

    private String name;
    private String mobileNumber;
    private String photoURI;
    /**
     * Starts false until setSelected is called; the string fields start null.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPhotoURI() {
        return photoURI;
    }

    public void setPhotoURI(String photoURI) {
        this.photoURI = photoURI;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
