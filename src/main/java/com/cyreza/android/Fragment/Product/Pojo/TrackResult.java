/*
 * One tracking event for a shipment, holding a message, creation time, city and serial number. All
 * are strings with capitalised field names, and all are null until set.
 */
package com.cyreza.android.Fragment.Product.Pojo;

public class TrackResult {
    private String Message;
    private String CreatedAt;
    private String City;
    /**
     * SerialNo is text, so sorting events by it gives text order, not numeric order.
     */
    private String SerialNo;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String CreatedAt) {
        this.CreatedAt = CreatedAt;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String SerialNo) {
        this.SerialNo = SerialNo;
    }
}
