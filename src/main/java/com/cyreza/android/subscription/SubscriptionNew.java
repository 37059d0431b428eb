/*
 * Holds the data for one subscription option in plain fields with a getter and setter for each.
 * Nothing is validated or derived, and setters store what they are given. The selection and lock
 * flags start false and the three lists start null until set.
 */
package com.cyreza.android.subscription;

import java.util.ArrayList;

/**
 * A mutable holder with no constructor logic, so every field keeps its Java default until a setter
 * runs.
 */
public class SubscriptionNew {

    //Instance variabls
    private int subscriptionId;
    /**
     * No relation between price and menuPrice is enforced. Both start at 0.0 and take any double,
     * negative included.
     */
    private double price;
    private double menuPrice;
    /**
     * validity, savingsText, radioButtonTitle and gender are free text and stay null until set.
     */
    private String validity;
    private String savingsText;
    private String radioButtonTitle;
    private String gender;
    /**
     * Both flags default to false and can be flipped independently. Nothing here keeps isSelect
     * exclusive across options.
     */
    private boolean isSelect;
    private boolean isLocked;

    /**
     * Stays null until setBenifits is called, so readers must handle null as well as an empty
     * list.
     */
    private ArrayList<String> benifits;

    /**
     * Like benifits, both lists start null and hold whatever list object was last passed in.
     */
    private ArrayList<String> serviceBenifits;
    private ArrayList<String> productBenifits;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    // Setters & Getters Methods

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRadioButtonTitle() {
        return radioButtonTitle;
    }

    public void setRadioButtonTitle(String radioButtonTitle) {
        this.radioButtonTitle = radioButtonTitle;
    }

    public String getSavingsText() {
        return savingsText;
    }

    public void setSavingsText(String savingsText) {
        this.savingsText = savingsText;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public double getMenuPrice() {
        return menuPrice;
    }

    public void setMenuPrice(double menuPrice) {
        this.menuPrice = menuPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public ArrayList<String> getServiceBenifits() {
        return serviceBenifits;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list by the caller are seen here
     * too.
     */
    public void setServiceBenifits(ArrayList<String> serviceBenifits) {
        this.serviceBenifits = serviceBenifits;
    }

    public ArrayList<String> getProductBenifits() {
        return productBenifits;
    }

    public void setProductBenifits(ArrayList<String> productBenifits) {
        this.productBenifits = productBenifits;
    }

    public ArrayList<String> getBenifits() {
        return benifits;
    }

    /**
     * Stores the given reference as is, null included, replacing any earlier list.
     */
    public void setBenifits(ArrayList<String> benifits) {
        this.benifits = benifits;
    }

}
