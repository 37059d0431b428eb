/*
 * Read-only container pairing a list of deals, typed as Service from newServiceDeals, with a list
 * of nested Coupon entries. Each Coupon reuses CouponServices for its service list and adds an
 * image URL, a double menu price, a code and an expiry string.
 */
package com.cyreza.android.Model.DealsData;

import com.cyreza.android.Model.Coupon.CouponServices;
import com.cyreza.android.Model.newServiceDeals.Service;

import java.util.List;

public class DealsData {

    private List<Service> deals;
    private List<Coupon> coupons;

    public List<Service> getDeals() {
        return deals;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public static class Coupon {

        private String imageUrl;
        private List<CouponServices> serviceCodes;
        private double menuPrice;
        private String couponCode;
        /**
         * The expiry is a raw string and is not parsed here.
         */
        private String expires_at;

        public String getImageUrl() {
            return imageUrl;
        }

        public List<CouponServices> getServiceCodes() {
            return serviceCodes;
        }

        public double getMenuPrice() {
            return menuPrice;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public String getExpires_at() {
            return expires_at;
        }
    }

}
