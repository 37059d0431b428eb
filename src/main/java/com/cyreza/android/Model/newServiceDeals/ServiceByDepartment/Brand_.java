/*
 * One brand choice inside a Price, carrying its own product list, ratios and pricing, plus service
 * fields (name, code, deal ID, price ID) and type and check values. Those service and pricing
 * fields have setters, so they can be filled in or changed after the object is created, while
 * name, productTitle, brandId and the ratios are read-only.
 */
package com.cyreza.android.Model.newServiceDeals.ServiceByDepartment;

import java.util.ArrayList;

public class Brand_ {
    private String name;
    private String productTitle;
    /**
     * save_per has a setter but no getter, so nothing in this class reads it.
     */
    private int save_per;
    private String brandId;
    /**
     * dealRatio and originalRatio are boxed Double and start null, while ratio is a primitive
     * double starting at 0.0; unboxing either Double without a null check throws
     * NullPointerException.
     */
    private Double dealRatio;
    private double ratio;
    private Double originalRatio;
    private ArrayList<Product> products;
    private String service_name;
    private int service_code;
    /**
     * Starts false, and setCheck is the only way here to flip it.
     */
    private boolean check;
    private String type;
    private String service_deal_id;
    private int price_id;
    /**
     * price and menu_price are doubles but originalPrice is an int, so storing a fractional price
     * there needs an explicit cast that drops the fraction, e.g. 249.5 becomes 249.
     */
    private double price;
    private double menu_price;
    private int originalPrice;

    public String getName() {
        return name;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setSave_per(int save_per) {
        this.save_per = save_per;
    }

    public String getBrandId() {
        return brandId;
    }

    public Double getDealRatio() {
        return dealRatio;
    }

    public double getRatio() {
        return ratio;
    }

    public Double getOriginalRatio() {
        return originalRatio;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public int getService_code() {
        return service_code;
    }

    public void setService_code(int service_code) {
        this.service_code = service_code;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getService_deal_id() {
        return service_deal_id;
    }

    public void setService_deal_id(String service_deal_id) {
        this.service_deal_id = service_deal_id;
    }

    public int getPrice_id() {
        return price_id;
    }

    public void setPrice_id(int price_id) {
        this.price_id = price_id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getMenu_price() {
        return menu_price;
    }

    public void setMenu_price(double menu_price) {
        this.menu_price = menu_price;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }
}
