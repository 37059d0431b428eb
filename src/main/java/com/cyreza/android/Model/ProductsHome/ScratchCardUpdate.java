/*
 * Write-only holder for user id, access token and a code string; it has setters and no getters.
 */
package com.cyreza.android.Model.ProductsHome;

public class ScratchCardUpdate {

    private String userId;
    private String accessToken;
    private String code;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
