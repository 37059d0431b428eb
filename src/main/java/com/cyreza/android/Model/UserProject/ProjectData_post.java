/*
 * Carries one artist ID; it can be set but not read back here.
 */
package com.cyreza.android.Model.UserProject;

public class ProjectData_post {

    private String artistId;

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }
}
