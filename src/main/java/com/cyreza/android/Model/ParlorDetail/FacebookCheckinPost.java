/*
 * Write-only holder for user id, the access token and a separate fbAccessToken; the two tokens sit
 * in distinct fields with their own setters.
 */
package com.cyreza.android.Model.ParlorDetail;

public class FacebookCheckinPost {

    private String userId;
    private String accessToken;
    private String fbAccessToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setFbAccessToken(String fbAccessToken) {
        this.fbAccessToken = fbAccessToken;
    }
}
