package com.cyreza.android.Model.Coupon;

public class CouponCode {

}
