/*
 * Read-only pair of an image URL and a brand id.
 */
package com.cyreza.android.Model.ProductsHome;

public class ProductOffers {

    private String imageUrl;
    private String brandId;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBrandId() {
        return brandId;
    }
}
