/*
 * Request body carrying a user id, an access token, a string id and an int upgradeId; all four are
 * written through setters and none is read here.
 */
package com.cyreza.android.Model.Loyalty;

public class UpgradePost {

    private String userId;
    private String accessToken;
    private String id;
    private int upgradeId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUpgradeId(int upgradeId) {
        this.upgradeId = upgradeId;
    }

}
