/*
 * Holds a coupon code and coupon id set at construction; only the code has a getter.
 */
package com.cyreza.android.Event;

public class CouponCodeApply {

    private String couponCode;
    private String couponId;

    public CouponCodeApply(String couponCode, String couponId) {
        this.couponCode = couponCode;
        this.couponId = couponId;
    }

    public String getCouponCode() {
        return couponCode;
    }
}
