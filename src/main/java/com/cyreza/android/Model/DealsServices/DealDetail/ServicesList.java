/*
 * Holds one service's code plus brand and product ids; it has only setters, so its values are
 * written here and never read back.
 */
package com.cyreza.android.Model.DealsServices.DealDetail;

public class ServicesList {

    private int serviceCode;
    private String brandId;
    private String productId;

    public void setServiceCode(int serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

}
