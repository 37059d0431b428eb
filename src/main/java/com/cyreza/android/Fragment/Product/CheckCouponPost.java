/*
 * Request body carrying a single phone number, set through its only setter.
 */
package com.cyreza.android.Fragment.Product;

public class CheckCouponPost {
    private String phoneNumber;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
