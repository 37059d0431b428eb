/*
 * Read-only result that pairs a success flag with a plain string payload in data.
 */
package com.cyreza.android.Model.SalonReview;

public class HelpFull_Response {

    private boolean success;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
