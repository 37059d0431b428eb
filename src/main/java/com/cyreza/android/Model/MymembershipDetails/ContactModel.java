package com.cyreza.android.Model.MymembershipDetails;

public class ContactModel {

    private String name;
    private String mobileNumber;
    private String photoURI;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPhotoURI() {
        return photoURI;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
