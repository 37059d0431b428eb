/*
 * Read-only response holding a success flag and a nested Data with a list of CouponCode entries.
 */
package com.cyreza.android.Model.Coupon;

import java.util.List;

/**
 * Also the base class of Coupon_Response, so both expose the same getters.
 */
public class Coupon_Response_Bill {

    private boolean success;
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<CouponCode> couponCode;

        public List<CouponCode> getCouponCode() {
            return couponCode;
        }
    }

}
