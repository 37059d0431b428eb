/*
 * Write-only request body pairing an artist and a user with an access token and a boolean follow
 * flag.
 */
package com.cyreza.android.Model.ArtistProfile;

public class FollowArtist_post {

    private String artistId;
    private String userId;
    private String accessToken;
    /**
     * Defaults to false when setFollow is never called, so an unset request carries false.
     */
    private boolean follow;

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
