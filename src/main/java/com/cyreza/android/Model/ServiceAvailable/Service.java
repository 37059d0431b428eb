/*
 * Read-only service entry with getters only, except myQuantity, which callers set while quantity
 * stays read-only.
 */
package com.cyreza.android.Model.ServiceAvailable;

public class Service {

    private Integer serviceCode;
    private String name;
    private String type;
    private String brandId;
    private String productId;
    private double price;
    /**
     * Boxed Double, unlike price, so it can be null where price falls back to 0.0; unboxing a null
     * here throws NullPointerException.
     */
    private Double actualPrice;
    private int quantity;
    /**
     * Defaults to 0 and is the only field with a setter, kept separate from the read-only
     * quantity.
     */
    private int myQuantity;

    public Integer getServiceCode() {
        return serviceCode;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getProductId() {
        return productId;
    }

    public double getPrice() {
        return price;
    }

    public Double getActualPrice() {
        return actualPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getMyQuantity() {
        return myQuantity;
    }

    public void setMyQuantity(int myQuantity) {
        this.myQuantity = myQuantity;
    }
}
