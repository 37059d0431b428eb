/*
 * Write-only request body carrying an access token, a user id and an ORDER_ID string; none of the
 * three is read back here.
 */
package com.cyreza.android.Model.BillSummery;

public class CapturePaytmPaymentPost {

    private String accessToken;
    private String userId;
    private String ORDER_ID;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

}
