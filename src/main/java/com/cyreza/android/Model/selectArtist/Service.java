/*
 * Write-only entry inside a SelectedPost: a service code, brand and product ids, and an employee
 * id. Its first three fields line up with the getters of Services.
 */
package com.cyreza.android.Model.selectArtist;

public class Service {
    private int serviceCode;
    private String brandId;
    private String productId;
    private String employeeId;

    public void setServiceCode(int serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }
}
