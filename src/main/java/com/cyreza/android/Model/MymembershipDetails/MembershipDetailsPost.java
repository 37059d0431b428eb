/*
 * Write-only pair of user id and access token; the class exposes setters and no getters.
 */
package com.cyreza.android.Model.MymembershipDetails;

public class MembershipDetailsPost {

    private String userId;
    private String accessToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

}
