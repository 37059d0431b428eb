/*
 * One option under an Addition, carrying its name, prices, type, check state, deal and service
 * identifiers and an image URL. Most fields can be set after creation, while name, additions and
 * imageUrl are read-only.
 */
package com.cyreza.android.Model.newServiceDeals.ServiceByDepartment;

public class Type {
    private String name;
    private double price;
    /**
     * originalPrice is an int while price and menu_price are doubles, so a double passed to
     * setOriginalPrice must be cast, which truncates 149.75 to 149.
     */
    private int originalPrice;
    private String type;
    private double menu_price;
    private boolean check;
    /**
     * additions is an int, not a list of Addition, and has no setter; it starts at 0.
     */
    private int additions;
    private String service_deal_id;
    /**
     * service_code, service_name, price_id and service_deal_id have the same names and types as
     * the matching fields in Brand_.
     */
    private int service_code;
    private String service_name;
    private int price_id;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getMenu_price() {
        return menu_price;
    }

    public void setMenu_price(double menu_price) {
        this.menu_price = menu_price;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getAdditions() {
        return additions;
    }

    public String getService_deal_id() {
        return service_deal_id;
    }

    public void setService_deal_id(String service_deal_id) {
        this.service_deal_id = service_deal_id;
    }

    public int getService_code() {
        return service_code;
    }

    public void setService_code(int service_code) {
        this.service_code = service_code;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public int getPrice_id() {
        return price_id;
    }

    public void setPrice_id(int price_id) {
        this.price_id = price_id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
