/*
 * A read-only category entry with a name, image and flash-sale flag defaulting to false.
 */
package com.cyreza.android.Model.newServiceDeals;

public class Category {
    private String name;
    private String image;
    private boolean flashSale;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isFlashSale() {
        return flashSale;
    }
}
