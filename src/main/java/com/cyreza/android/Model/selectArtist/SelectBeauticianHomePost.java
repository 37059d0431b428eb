/*
 * Request body filled through setters with an access token, user id, latitude, longitude and
 * appointment id, all held as strings. The class has no getters, so nothing in it reads the values
 * back, and any field that is never set stays null.
 */
package com.cyreza.android.Model.selectArtist;

public class SelectBeauticianHomePost {
    private String accessToken;
    private String userId;
    private String latitude;
    private String longitude;
    private String appointmentId;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }
}
