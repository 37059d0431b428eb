/*
 * Write-only request body naming the access token, appointment and user for starting a payment;
 * each field stays null until its setter runs.
 */
package com.cyreza.android.Model.BillSummery;

public class InitPayTmPost {

    private String accessToken;
    private String appointmentId;
    private String userId;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
