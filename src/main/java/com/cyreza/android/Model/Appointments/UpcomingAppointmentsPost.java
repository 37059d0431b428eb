/*
 * Write-only request body for upcoming appointments: callers set the user id, access token and an
 * int status, and nothing in the class reads them back.
 */
package com.cyreza.android.Model.Appointments;

public class UpcomingAppointmentsPost {

    private String userId;
    private String accessToken;
    private int status;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
