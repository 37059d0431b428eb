/*
 * Top-level response with a success flag, read through getSuccess rather than isSuccess, and the
 * SubsData payload.
 */
package com.cyreza.android.Model.subscription;

public class SubscriptionResponse {
    private boolean success;
    private SubsData data;

    public boolean getSuccess() {
        return success;
    }

    public SubsData getData() {
        return data;
    }
}
