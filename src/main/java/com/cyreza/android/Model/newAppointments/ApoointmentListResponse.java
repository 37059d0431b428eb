/*
 * Wraps a success flag and a list of AppointmentsData entries; getSuccess returns a primitive
 * boolean that is false by default.
 */
package com.cyreza.android.Model.newAppointments;

import java.util.ArrayList;

public class ApoointmentListResponse {
    private boolean success;
    private ArrayList<AppointmentsData> data;

    public boolean getSuccess() {
        return success;
    }

    public ArrayList<AppointmentsData> getData() {
        return data;
    }
}
