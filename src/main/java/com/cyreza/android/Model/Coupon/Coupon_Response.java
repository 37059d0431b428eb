/*
 * Adds nothing to Coupon_Response_Bill; it inherits the success flag and coupon data unchanged.
 */
package com.cyreza.android.Model.Coupon;

public class Coupon_Response extends Coupon_Response_Bill {


}
