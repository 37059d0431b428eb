/*
 * Read-only coupon record, except that type and active have setters and can change after it is
 * filled. Prices come in mixed types: price and menuPrice are strings, offPercentage is a double
 * and newAmount is an int.
 */
package com.cyreza.android.Model.Coupon;

import java.util.List;

public class CouponCode {

    private int type;
    private String description;
    private String couponTitle;
    private String couponDescription;
    private String code;
    private String price;
    private double offPercentage;
    private String menuPrice;
    private int couponLeft;
    private String expiry;
    /**
     * A list of boxed Float values, so an element can be null.
     */
    private List<Float> ambience;
    private String title;
    /**
     * Services the coupon covers, as CouponServices entries.
     */
    private List<CouponServices> serviceCodes;
    private int newAmount;
    private boolean active;
    private String couponId;

    public int getType() {
        return type;
    }

    /**
     * One of only two setters; lets callers retag a coupon after it is received.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public String getCode() {
        return code;
    }

    public String getPrice() {
        return price;
    }

    public double getOffPercentage() {
        return offPercentage;
    }

    public String getMenuPrice() {
        return menuPrice;
    }

    public int getCouponLeft() {
        return couponLeft;
    }

    public String getExpiry() {
        return expiry;
    }

    public List<Float> getAmbience() {
        return ambience;
    }

    public String getTitle() {
        return title;
    }

    public List<CouponServices> getServiceCodes() {
        return serviceCodes;
    }

    public int getNewAmount() {
        return newAmount;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Mutable so a coupon's active state can be changed on the existing object without building a
     * new one.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public String getCouponId() {
        return couponId;
    }

}
