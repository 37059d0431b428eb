/*
 * Read-only success flag, data string and message string for a reschedule reply.
 */
package com.cyreza.android.Model;

public class RescheduleAppointmentResponse {

    private boolean success;
    private String data;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
