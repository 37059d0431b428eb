/*
 * Write-only request body carrying the user id, access token, company name, HR email and location;
 * nothing in the class reads these values back.
 */
package com.cyreza.android.Model.Corporate.CorporateRequest;

public class CorporateRequestPost {

    private String userId;
    private String accessToken;
    private String companyName;
    private String hrEmail;
    private String location;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Stored as given; no format check on the email happens here.
     */
    public void setHrEmail(String hrEmail) {
        this.hrEmail = hrEmail;
    }

    public void setLocation(String location) {
        this.location = location;
    }

}
