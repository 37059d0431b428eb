package com.cyreza.android.Adapter.upload;

public class UpdatebillInError {

    private String userId;
    private String accessToken;
    private String appointmentId;
    private String billImage;
    private boolean success;
    private String message;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setBillImage(String billImage) {
        this.billImage = billImage;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
