/*
 * Write-only request body with an access token, user id and appointment id; it matches
 * SelectBeauticianHomePost minus the coordinates, and unset fields stay null.
 */
package com.cyreza.android.Model.selectArtist;

public class SelectEmployeePost {
    private String accessToken;
    private String userId;
    private String appointmentId;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }
}
