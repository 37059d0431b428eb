/*
 * Serializable cart for one parlor. It holds parlor details, a chosen date-time string, deal and
 * service ids, and two lists, UserServices and UserProducts. Both lists start empty rather than
 * null. servicesList can be replaced through its setter, while productsList has only a getter, so
 * products are changed through the returned list. The getters return the stored lists themselves,
 * so edits made through them change the cart.
 */
package com.cyreza.android.Model.UserCart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every non-transient field is written on serialization, so the element types UserServices and
 * UserProducts must stay Serializable or writing the cart throws NotSerializableException.
 */
public class UserCart implements Serializable {

    private String cartType;
    private String parlorId;
    private String parlorName;
    private int parlorType;
    private String gender;
    private double rating;
    private String openingTime;
    private String closingTime;
    private String address1;
    private String address2;
    private String date_time;
    /**
     * The deal id is kept twice, as the deal_id string and the int_deal_id int; setting one leaves
     * the other unchanged.
     */
    private String deal_id;
    private String service_id;
    private int int_deal_id;
    /**
     * Plain flag with no logic in this class; it defaults to false.
     */
    private boolean decreaseQuantity;
    /**
     * Starts as an empty ArrayList, so getServicesList returns an empty list rather than null on a
     * new cart; setServicesList can still replace it, including with null.
     */
    private List<UserServices> servicesList = new ArrayList<>();
    /**
     * Set here and never reassigned, since there is no setter, so products are added or removed on
     * the list returned by getProductsList.
     */
    private List<UserProducts> productsList = new ArrayList<>();

    public String getCartType() {
        return cartType;
    }

    public void setCartType(String cartType) {
        this.cartType = cartType;
    }

    public String getParlorId() {
        return parlorId;
    }

    public void setParlorId(String parlorId) {
        this.parlorId = parlorId;
    }

    public String getParlorName() {
        return parlorName;
    }

    public void setParlorName(String parlorName) {
        this.parlorName = parlorName;
    }

    public int getParlorType() {
        return parlorType;
    }

    public void setParlorType(int parlorType) {
        this.parlorType = parlorType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getDeal_id() {
        return deal_id;
    }

    public void setDeal_id(String deal_id) {
        this.deal_id = deal_id;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public int getInt_deal_id() {
        return int_deal_id;
    }

    public void setInt_deal_id(int int_deal_id) {
        this.int_deal_id = int_deal_id;
    }

    public boolean isDecreaseQuantity() {
        return decreaseQuantity;
    }

    public void setDecreaseQuantity(boolean decreaseQuantity) {
        this.decreaseQuantity = decreaseQuantity;
    }

    public List<UserServices> getServicesList() {
        return servicesList;
    }

    /**
     * Stores the given list by reference, so later changes to the caller's list show up in the
     * cart.
     */
    public void setServicesList(List<UserServices> servicesList) {
        this.servicesList = servicesList;
    }

    public List<UserProducts> getProductsList() {
        return productsList;
    }
}
