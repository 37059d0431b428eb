/*
 * Holds an image URL string and an onClick string for a banner; it has no logic, and both are null
 * until set.
 */
package com.cyreza.android.Model.ProductsHome;

public class BannerImages {

    private String imageUrl;
    private String onClick;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOnClick() {
        return onClick;
    }

    public void setOnClick(String onClick) {
        this.onClick = onClick;
    }

}
