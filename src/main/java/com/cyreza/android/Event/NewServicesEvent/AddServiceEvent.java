/*
 * Mutable holder for one service selection: its ids, codes, type, prices, description, key and
 * flash-sale fields. There is no explicit constructor, so every field starts at null, 0, 0.0 or
 * false until its setter runs. A sender must therefore set each field that a receiver will read.
 * Values pass through the getters and setters unchanged, with no checks or conversions.
 */
package com.cyreza.android.Event.NewServicesEvent;

public class AddServiceEvent {

    private String name;
    private String service_deal_id;
    private String service_id;
    /**
     * service_code and price_id are ints, while the other ids are strings, so a sender converts
     * any textual code before setting these two.
     */
    private int service_code;
    private int price_id;
    private String brand_id;
    private String product_id;
    private String type;
    /**
     * price and menu_price are doubles and keep fractions such as 499.5, while flashPrice below is
     * an int and holds whole amounts only.
     */
    private double price;
    private double menu_price;
    private String description;
    private String primary_key;
    /**
     * The flash fields are independent of one another. Setting flashService true does not fill
     * flashPrice, flashCode or expiry, so each one has to be set separately.
     */
    private int flashPrice;
    private String flashCode;
    private String expiry;
    private boolean flashService;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getService_deal_id() {
        return service_deal_id;
    }

    public void setService_deal_id(String service_deal_id) {
        this.service_deal_id = service_deal_id;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public int getService_code() {
        return service_code;
    }

    public void setService_code(int service_code) {
        this.service_code = service_code;
    }

    public int getPrice_id() {
        return price_id;
    }

    public void setPrice_id(int price_id) {
        this.price_id = price_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrimary_key() {
        return primary_key;
    }

    public void setPrimary_key(String primary_key) {
        this.primary_key = primary_key;
    }

    public int getFlashPrice() {
        return flashPrice;
    }

    public void setFlashPrice(int flashPrice) {
        this.flashPrice = flashPrice;
    }

    public String getFlashCode() {
        return flashCode;
    }

    public void setFlashCode(String flashCode) {
        this.flashCode = flashCode;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public boolean isFlashService() {
        return flashService;
    }

    public void setFlashService(boolean flashService) {
        this.flashService = flashService;
    }
}
