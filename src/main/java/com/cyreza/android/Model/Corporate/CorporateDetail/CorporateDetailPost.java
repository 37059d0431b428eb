/*
 * Write-only request body carrying an access token and a user id; neither value is read back in
 * this class.
 */
package com.cyreza.android.Model.Corporate.CorporateDetail;

public class CorporateDetailPost {

    private String accessToken;
    private String userId;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
