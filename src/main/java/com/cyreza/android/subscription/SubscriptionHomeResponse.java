/*
 * Read-only reply that holds a success flag next to its subscription home data, with getters and
 * no setters.
 */
package com.cyreza.android.subscription;

public class SubscriptionHomeResponse {
    private boolean success;
    private SubscriptionHomeData data;

    public boolean isSuccess() {
        return success;
    }

    public SubscriptionHomeData getData() {
        return data;
    }
}
