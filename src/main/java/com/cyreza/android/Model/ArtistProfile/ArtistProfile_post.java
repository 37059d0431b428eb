/*
 * Write-only request body naming an artist and the user asking about it; no getters read the ids
 * back.
 */
package com.cyreza.android.Model.ArtistProfile;

public class ArtistProfile_post {

    private String artistId;
    private String userId;

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
