/*
 * One product option carrying a name, ID, ratios, prices, a type, a check state and a deal ID. The
 * price fields, type, check and service_deal_id have setters, so these can be rewritten after the
 * object is built.
 */
package com.cyreza.android.Model.newServiceDeals.ServiceByDepartment;

public class Product {
    private String name;
    /**
     * Has a setter but no getter, so its value is never read back through this class.
     */
    private int save_per;
    private String productId;
    /**
     * The boxed Double values start null and the primitive ratio starts at 0.0; null-check
     * dealRatio and originalRatio before unboxing.
     */
    private Double dealRatio;
    private double ratio;
    private Double originalRatio;
    private double price;
    /**
     * An int, unlike price and menu_price; storing a double here needs a cast that truncates, e.g.
     * 199.9 is stored as 199.
     */
    private int originalPrice;
    private String type;
    private double menu_price;
    /**
     * Starts false and can be toggled through setCheck.
     */
    private boolean check;
    private String service_deal_id;

    public String getName() {
        return name;
    }

    public void setSave_per(int save_per) {
        this.save_per = save_per;
    }

    public String getProductId() {
        return productId;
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

    public String getService_deal_id() {
        return service_deal_id;
    }

    public void setService_deal_id(String service_deal_id) {
        this.service_deal_id = service_deal_id;
    }
}
