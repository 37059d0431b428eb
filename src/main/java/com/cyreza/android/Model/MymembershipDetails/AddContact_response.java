/*
 * Reply with a success flag and a message string, both read-only.
 */
package com.cyreza.android.Model.MymembershipDetails;

public class AddContact_response {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

}
