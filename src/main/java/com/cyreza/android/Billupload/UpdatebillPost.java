/*
 * Carries one bill upload. The request side holds the sender (user id and access token), the place
 * (id, name, address and string coordinates), a whole-number amount and the bill image as a
 * string. Those fields only have setters. The reply side, success and message, only has getters,
 * and nothing in this class assigns them.
 */
package com.cyreza.android.Billupload;

public class UpdatebillPost {

    private String userId;
    private String accessToken;
    private String placeId;
    private String name;
    private String address;
    private String latitude;
    private String longitude;
    /**
     * Amount is an int, so a fractional amount cannot be stored here.
     */
    private int amount;
    private String billImage;
    private boolean success;
    private String message;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAmount(int amount) {
        this.amount = amount;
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
