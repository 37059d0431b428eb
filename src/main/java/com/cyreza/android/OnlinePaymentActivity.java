/*
 * Adds nothing to PreparePayment; it runs the same activity under a different class name.
 */
package com.cyreza.android;

public class OnlinePaymentActivity extends PreparePayment {
}
