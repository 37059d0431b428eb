/*
 * Write-only request body with a user id and an access token, set through setters and exposed by
 * no getters.
 */
package com.cyreza.android.Model;

public class Subscription_post {

    private String userId;
    private String accessToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
