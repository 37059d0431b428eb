/*
 * Read-only summary of a product in a list, with three double prices (price, menuPrice,
 * subscriberPrice) and two offer texts, one general and one for subscribers.
 */
package com.cyreza.android.Model.ProductList;

public class ProductListData {

    private String productId;
    private String name;
    private String imageUrl;
    private double price;
    private double menuPrice;
    /**
     * Defaults to 0.0 when absent, which cannot be told apart from a real zero.
     */
    private double subscriberPrice;
    private String offerText;
    private String subscriberOfferText;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getPrice() {
        return price;
    }

    public double getMenuPrice() {
        return menuPrice;
    }

    public double getSubscriberPrice() {
        return subscriberPrice;
    }

    public String getOfferText() {
        return offerText;
    }

    public String getSubscriberOfferText() {
        return subscriberOfferText;
    }
}
