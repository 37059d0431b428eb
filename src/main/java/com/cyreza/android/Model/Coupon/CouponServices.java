/*
 * Read-only service entry giving a service name, a double price, an int serviceCode and string ids
 * and names for the service, brand and product. serviceCode is an int while serviceId is a String,
 * so the two are not interchangeable.
 */
package com.cyreza.android.Model.Coupon;

public class CouponServices {

    private String serviceName;
    private double price;
    private int serviceCode;
    private String serviceId;
    private String brandId;
    private String productId;
    private String brandName;
    private String productName;

    public String getServiceName() {
        return serviceName;
    }

    public double getPrice() {
        return price;
    }

    public int getServiceCode() {
        return serviceCode;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getProductId() {
        return productId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getProductName() {
        return productName;
    }

}
