/*
 * Carries a product index and a brand index, both fixed at construction. The constructor takes the
 * product index first, and this class checks neither value's range.
 */
package com.cyreza.android.Event.NewServicesEvent;

public class ProductEvent {

    private int product_index;
    private int brand_index;

    public ProductEvent(int product_index, int brand_index) {
        this.product_index = product_index;
        this.brand_index = brand_index;
    }

    public int getProduct_index() {
        return product_index;
    }

    public int getBrand_index() {
        return brand_index;
    }
}
