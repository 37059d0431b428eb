/*
 * Holds bill and subscription settings for one parlorId: a minimum bill value, a message,
 * subscription discount and availability counts, a product-subscriber flag, home-service start and
 * end times, the server time and a nested home-service subscription object. It has only plain
 * accessors, so nothing here checks ranges or relates one value to another. Numbers default to 0,
 * the flag to false, and strings and the nested object to null until their setters run.
 */
package com.cyreza.android.Model.ProductsHome;

public class BillValueData {

    private String parlorId;
    private String message;
    private int subscriptionDiscount;
    private int subscriptionAvailable;
    private boolean isProductSubscriber;
    /**
     * The home-service times and serverTime are kept as raw strings; nothing in this class parses
     * or compares them.
     */
    private String homeServiceStartTime;
    private String homeServiceEndTime;
    private String serverTime;
    /**
     * minBillValue is a double while the subscription counts are ints, so callers comparing it
     * against those must widen the ints.
     */
    private double minBillValue;

    /**
     * The nested object stays null unless set, so callers must null-check before reading its price
     * or amounts.
     */
    private SubscriptionHomeService homeServiceSubscriptionObj;
    public SubscriptionHomeService getHomeServiceSubscriptionObj() {
        return homeServiceSubscriptionObj;
    }

    public void setHomeServiceSubscriptionObj(SubscriptionHomeService homeServiceSubscriptionObj) {
        this.homeServiceSubscriptionObj = homeServiceSubscriptionObj;
    }

    /**
     * The getter keeps the field's "is" name, while the setter drops it as setProductSubscriber.
     */
    public boolean isProductSubscriber() {
        return isProductSubscriber;
    }

    public String getHomeServiceStartTime() {
        return homeServiceStartTime;
    }

    public void setHomeServiceStartTime(String homeServiceStartTime) {
        this.homeServiceStartTime = homeServiceStartTime;
    }

    public String getHomeServiceEndTime() {
        return homeServiceEndTime;
    }

    public void setHomeServiceEndTime(String homeServiceEndTime) {
        this.homeServiceEndTime = homeServiceEndTime;
    }

    public void setProductSubscriber(boolean productSubscriber) {
        isProductSubscriber = productSubscriber;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }


    public double getMinBillValue() {
        return minBillValue;
    }

    public void setMinBillValue(double minBillValue) {
        this.minBillValue = minBillValue;
    }

    public String getParlorId() {
        return parlorId;
    }

    public void setParlorId(String parlorId) {
        this.parlorId = parlorId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSubscriptionAvailable() {
        return subscriptionAvailable;
    }

    public void setSubscriptionAvailable(int subscriptionAvailable) {
        this.subscriptionAvailable = subscriptionAvailable;
    }

    public int getSubscriptionDiscount() {
        return subscriptionDiscount;
    }

    public void setSubscriptionDiscount(int subscriptionDiscount) {
        this.subscriptionDiscount = subscriptionDiscount;
    }

}
