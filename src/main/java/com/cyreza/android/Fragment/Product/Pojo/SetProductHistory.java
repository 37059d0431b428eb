/*
 * Request body for the order-history call, carrying the user id and access token through setters
 * only.
 */
package com.cyreza.android.Fragment.Product.Pojo;

public class SetProductHistory {
    private String userId;
    private String accessToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
