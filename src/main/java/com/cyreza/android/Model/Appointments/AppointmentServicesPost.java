/*
 * One service line inside an appointment request, with its ids, quantity, codes and flags, plus an
 * optional nested list of PackageService_ entries for its inner services. Setters fill every
 * field, and serviceCode is the only value with a getter.
 */
package com.cyreza.android.Model.Appointments;

import com.cyreza.android.Model.Appointments.CeateAppointMent.PackageService_;

import java.util.List;

public class AppointmentServicesPost {

    /**
     * An int addition, unlike the double additions in the detail response's Service.
     */
    private int addition;
    private List<PackageService_> services;
    private String serviceId;
    private String type;
    private int quantity;
    private boolean frequencyUsed;
    private int serviceCode;
    /**
     * serviceCode and code are separate ints, both 0 when unset.
     */
    private int code;
    private String brandId;
    private String productId;
    private int typeIndex;
    private boolean flashService;
    /**
     * Per-line coupon, separate from the coupon fields on AppointmentPost.
     */
    private String couponCode;

    public void setAddition(int addition) {
        this.addition = addition;
    }

    public void setServices(List<PackageService_> services) {
        this.services = services;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setFrequencyUsed(boolean frequencyUsed) {
        this.frequencyUsed = frequencyUsed;
    }

    public int getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(int serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    public void setFlashService(boolean flashService) {
        this.flashService = flashService;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

}
