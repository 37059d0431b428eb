/*
 * Write-only request body carrying the user id, access token, email id and the otp string.
 */
package com.cyreza.android.Model.Corporate.CorporateVerifyOtp;

public class CorporateVerifyPost {

    private String userId;
    private String accessToken;
    private String emailId;
    private String otp;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * Kept as a String, so leading zeros, as in 0123, survive.
     */
    public void setOtp(String otp) {
        this.otp = otp;
    }

}
