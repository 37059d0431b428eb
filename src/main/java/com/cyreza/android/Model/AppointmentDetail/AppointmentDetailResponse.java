/*
 * Wraps a success flag and one AppointmentDetailDataResponse; data is null and success is false
 * unless filled in.
 */
package com.cyreza.android.Model.AppointmentDetail;

public class AppointmentDetailResponse {

    private boolean success;
    private AppointmentDetailDataResponse data;

    public boolean isSuccess() {
        return success;
    }

    public AppointmentDetailDataResponse getData() {
        return data;
    }

}
