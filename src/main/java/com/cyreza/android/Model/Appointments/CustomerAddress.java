/*
 * Address record used both when sending an AppointmentPost and when reading
 * AppointmentDetailDataResponse. Name, phone, landmark and coordinates have setters only, while
 * house number, address, city, state and zipcode can also be read back.
 */
package com.cyreza.android.Model.Appointments;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so the runtime derives one from the class shape.
 * Adding, removing or retyping a field changes it, and copies serialized before the change then
 * fail to read.
 */
public class CustomerAddress implements Serializable {

    private String name;
    private String phone;
    private String houseNumber;
    private String address;
    private String city;
    private String state;
    private String zipcode;
    private String landmark;
    private double latitude;
    private double longitude;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
