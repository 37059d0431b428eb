/*
 * Write-only request body carrying an access token, user id, appointment id and a
 * latitude/longitude pair.
 */
package com.cyreza.android.Model.Coupon;

public class Coupon_post {

    private String accessToken;
    private String userId;
    private String appointmentId;
    /**
     * Primitive doubles, so an unset coordinate reads as 0.0 rather than null.
     */
    private double latitude;
    private double longitude;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
