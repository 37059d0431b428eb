/*
 * Request body naming which appointment to load, along with the user id and access token; it has
 * setters only.
 */
package com.cyreza.android.Model.AppointmentDetail;

public class AppointmentDetailPost {

    private String userId;
    private String accessToken;
    private String appointmentId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

}
