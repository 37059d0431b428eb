/*
 * Read-only detail of one product: name, price and menuPrice as doubles, sizes, discount text, an
 * HTML description, and lists of ProductImages and ProductOffer.
 */
package com.cyreza.android.Model.ProductDetails;

import java.util.ArrayList;

public class ProductDetailData {

    private String name;
    private double price;
    private double menuPrice;
    private String sizes;
    private String discountText;
    private String descriptionHtml;
    /**
     * Declared as ArrayList, so the getters hand back the concrete stored list, or null if absent.
     */
    private ArrayList<ProductImages> images;
    private ArrayList<ProductOffer> offers;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getMenuPrice() {
        return menuPrice;
    }

    public String getSizes() {
        return sizes;
    }

    public String getDiscountText() {
        return discountText;
    }

    /**
     * Returns the HTML markup as a raw string; rendering it is left to the caller.
     */
    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public ArrayList<ProductImages> getImages() {
        return images;
    }

    public ArrayList<ProductOffer> getOffers() {
        return offers;
    }
}
