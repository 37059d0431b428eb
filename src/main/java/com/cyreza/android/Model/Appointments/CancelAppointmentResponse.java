/*
 * Success flag plus data as a single string, null unless filled in.
 */
package com.cyreza.android.Model.Appointments;

public class CancelAppointmentResponse {

    private boolean success;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }

}
