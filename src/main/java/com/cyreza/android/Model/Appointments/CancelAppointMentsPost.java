/*
 * Request body naming one appointment to cancel, with the user id and access token; fields are set
 * through setters and have no getters.
 */
package com.cyreza.android.Model.Appointments;

public class CancelAppointMentsPost {

    private String appointmentId;
    private String userId;
    private String accessToken;

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

}
