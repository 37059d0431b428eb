/*
 * Write-only request body tying a list of image strings to one user and one appointment.
 */
package com.cyreza.android.Model.Appointments;

import java.util.ArrayList;

public class UpdateImagesPost {

    private String userId;
    private String appointmentId;
    private ArrayList<String> images;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here too.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

}
