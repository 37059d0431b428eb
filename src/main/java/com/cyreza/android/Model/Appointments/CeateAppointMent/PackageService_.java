/*
 * Write-only entry for one inner service of an AppointmentServicesPost, holding brand, product and
 * service id strings and an int serviceCode that stays 0 when unset.
 */
package com.cyreza.android.Model.Appointments.CeateAppointMent;

public class PackageService_ {

    private String brandId;
    private String productId;
    private String serviceId;
    private int serviceCode;

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceCode(int serviceCode) {
        this.serviceCode = serviceCode;
    }

}
