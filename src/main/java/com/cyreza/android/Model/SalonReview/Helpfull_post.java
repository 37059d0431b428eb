/*
 * Write-only request body: setters fill a user id, access token, app id and two flags, and no
 * getters read them back.
 */
package com.cyreza.android.Model.SalonReview;

public class Helpfull_post {

    private String userId;
    private String accessToken;
    private String appId;
    /**
     * Independent of notHelpful, since each setter changes only its own field, so both can be true
     * or both false at once.
     */
    private boolean helpful;
    private boolean notHelpful;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setHelpful(boolean helpful) {
        this.helpful = helpful;
    }

    public void setNotHelpful(boolean notHelpful) {
        this.notHelpful = notHelpful;
    }
}
