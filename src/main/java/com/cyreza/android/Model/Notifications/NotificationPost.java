/*
 * Write-only pair of user id and access token, set through setters with no getters to read them
 * back.
 */
package com.cyreza.android.Model.Notifications;

public class NotificationPost {

    private String userId;
    private String accessToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
