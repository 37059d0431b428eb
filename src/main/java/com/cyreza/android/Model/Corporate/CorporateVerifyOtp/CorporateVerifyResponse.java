/*
 * Read-only result with a success flag and a message, defaulting to false and null.
 */
package com.cyreza.android.Model.Corporate.CorporateVerifyOtp;

public class CorporateVerifyResponse {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

}
