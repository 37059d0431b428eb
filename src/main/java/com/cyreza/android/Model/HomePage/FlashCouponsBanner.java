/*
 * Read-only pair of an action string and an image URL for one banner.
 */
package com.cyreza.android.Model.HomePage;

public class FlashCouponsBanner {

    private String action;
    private String imageUrl;

    public String getAction() {
        return action;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
