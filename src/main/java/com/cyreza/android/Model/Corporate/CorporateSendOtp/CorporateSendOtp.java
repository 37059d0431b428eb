/*
 * Write-only request body carrying a user id, access token, company id and email id, each null
 * until its setter runs.
 */
package com.cyreza.android.Model.Corporate.CorporateSendOtp;

public class CorporateSendOtp {

    private String userId;
    private String accessToken;
    private String companyId;
    private String emailId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

}
