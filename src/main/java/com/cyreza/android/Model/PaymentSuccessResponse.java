/*
 * Read-only success flag, exposed as getSuccess rather than isSuccess.
 */
package com.cyreza.android.Model;

public class PaymentSuccessResponse {

    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
