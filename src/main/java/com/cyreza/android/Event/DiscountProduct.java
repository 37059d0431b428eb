/*
 * Pairs an integer discount with a code, both fixed in the constructor and read through the
 * getters.
 */
package com.cyreza.android.Event;

public class DiscountProduct {

    private int discount;
    private String code;

    public DiscountProduct(int discount, String code) {
        this.discount = discount;
        this.code = code;
    }

    public int getDiscount() {
        return discount;
    }

    public String getCode() {
        return code;
    }
}
