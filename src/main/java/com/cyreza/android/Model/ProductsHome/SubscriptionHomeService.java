/*
 * Holds four int values for a home-service subscription: a free service amount, a price, an id and
 * a loyalty figure. They are plain accessors with no checks, and each value is 0 until set.
 */
package com.cyreza.android.Model.ProductsHome;

public class SubscriptionHomeService {

    private int freeSubscriptionServiceAmount;
    private int price;
    private int subscriptionId;
    private int subscriptionLoyality;


    public int getFreeSubscriptionServiceAmount() {
        return freeSubscriptionServiceAmount;
    }

    public void setFreeSubscriptionServiceAmount(int freeSubscriptionServiceAmount) {
        this.freeSubscriptionServiceAmount = freeSubscriptionServiceAmount;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public int getSubscriptionLoyality() {
        return subscriptionLoyality;
    }

    public void setSubscriptionLoyality(int subscriptionLoyality) {
        this.subscriptionLoyality = subscriptionLoyality;
    }

    /**
     * The id setter sits after the loyalty accessors, apart from getSubscriptionId.
     */
    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
