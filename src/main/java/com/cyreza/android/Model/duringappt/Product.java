/*
 * Describes one product with an ID, image URL, name, detail text, quantity, coupon code and two
 * int prices. Some fields can be written, others only read.
 */
package com.cyreza.android.Model.duringappt;

public class Product {
    private String productId;
    private String imageUrl;
    private String name;
    /**
     * quantity and couponCode have setters but no getters, so nothing in this class reads them
     * back.
     */
    private int quantity;
    private String couponCode;
    private String detail;
    /**
     * Both prices are whole ints defaulting to 0, and neither has a setter.
     */
    private int menuPrice;
    private int price;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getDetail() {
        return detail;
    }

    public int getMenuPrice() {
        return menuPrice;
    }

    public int getPrice() {
        return price;
    }
}
