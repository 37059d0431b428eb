package com.cyreza.android.AssignEmployee;

public class ChangeTimePost {
    private String appointmentId;
    private boolean status;

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
