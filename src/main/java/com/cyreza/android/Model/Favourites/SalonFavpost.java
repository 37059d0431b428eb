/*
 * Request body naming a user, an access token and a parlor. All three have setters, but only
 * userId can be read back.
 */
package com.cyreza.android.Model.Favourites;

public class SalonFavpost {

    private String userId;
    private String accessToken;
    private String parlorId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setParlorId(String parlorId) {
        this.parlorId = parlorId;
    }

}
