/*
 * Request body pairing an appointment id with a list of Service entries; the setter stores the
 * list reference as passed.
 */
package com.cyreza.android.Model.selectArtist;

import java.util.List;

public class SelectedPost {
    private String appointmentId;
    private List<Service> services;

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }
}
