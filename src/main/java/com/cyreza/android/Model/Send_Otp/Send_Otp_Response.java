/*
 * Read-only result made of a success flag and a message string, neither of which has a setter.
 */
package com.cyreza.android.Model.Send_Otp;

public class Send_Otp_Response {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
