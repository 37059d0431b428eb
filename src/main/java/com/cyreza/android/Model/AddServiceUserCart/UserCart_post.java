/*
 * Write-only request body for adding one service to a cart: every field has a setter and none has
 * a getter. serviceCode and quantity are ints that stay 0 if their setters are never called.
 */
package com.cyreza.android.Model.AddServiceUserCart;

public class UserCart_post {

    private String accessToken;
    private String userId;
    private String parlorId;
    private int serviceCode;
    private int quantity;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setParlorId(String parlorId) {
        this.parlorId = parlorId;
    }

    public void setServiceCode(int serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

}
