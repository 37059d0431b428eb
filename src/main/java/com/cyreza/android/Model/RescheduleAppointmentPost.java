/*
 * Request to move an appointment: user id, token, appointment id and a startAts string.
 */
package com.cyreza.android.Model;

public class RescheduleAppointmentPost {

    private String userId;
    private String accessToken;
    private String appointmentId;
    /**
     * Every field but accessToken has a getter, so the token can be set but not read back through
     * this class.
     */
    private String startAts;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getStartAts() {
        return startAts;
    }

    /**
     * Stored as given; no format check is done on startAts.
     */
    public void setStartAts(String startAts) {
        this.startAts = startAts;
    }
}
