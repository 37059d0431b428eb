/*
 * Empty class with no fields or methods; an instance holds nothing.
 */
package com.cyreza.android.Model.BillSummery;

public class CouponAppliedResponse {

}
