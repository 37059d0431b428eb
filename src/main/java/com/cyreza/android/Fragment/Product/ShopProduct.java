/*
 * Plain data holder for a product's title, price text and image.
 */
package com.cyreza.android.Fragment.Product;

import android.graphics.drawable.Drawable;

public class ShopProduct {
    public String title;
    public Drawable imageDrw;
    public String price;
    public int image;
}
