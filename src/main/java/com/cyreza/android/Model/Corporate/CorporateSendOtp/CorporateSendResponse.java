/*
 * Read-only result pairing a success flag with a message string, null unless filled.
 */
package com.cyreza.android.Model.Corporate.CorporateSendOtp;

public class CorporateSendResponse {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

}
