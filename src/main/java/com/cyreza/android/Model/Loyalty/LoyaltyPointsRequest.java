/*
 * Request body with user id, access token, location, app version and a first-login int; every
 * field is written through a setter and none can be read back here.
 */
package com.cyreza.android.Model.Loyalty;

public class LoyaltyPointsRequest {

    private String userId;
    private String accessToken;
    /**
     * Latitude and longitude are kept as strings, so callers must convert numeric coordinates
     * before setting them.
     */
    private String latitude;
    private String longitude;
    private String versionAndroid;
    private int firstLogin;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setVersionAndroid(String versionAndroid) {
        this.versionAndroid = versionAndroid;
    }

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

}
