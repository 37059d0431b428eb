/*
 * Write-only holder for user id, access token and gender; nothing in the class reads the values
 * back.
 */
package com.cyreza.android.Model.Offers;

public class ProfilePost {

    private String userId;
    private String accessToken;
    private String gender;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

}
