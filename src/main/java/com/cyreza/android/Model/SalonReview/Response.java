/*
 * Read-only wrapper that pairs a success flag with a rating summary held in Data.
 */
package com.cyreza.android.Model.SalonReview;

public class Response {

    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }
}
