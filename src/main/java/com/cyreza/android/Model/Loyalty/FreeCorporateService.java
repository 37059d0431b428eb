/*
 * Read-only description of one free service: id, name, description, an availed flag, optional
 * upgrades, and deal, service, price, brand and product identifiers with a price.
 */
package com.cyreza.android.Model.Loyalty;

import java.util.List;

public class FreeCorporateService {

    private String id;
    private String name;
    private String description;
    private boolean availed;
    /**
     * Boxed Boolean, so enableUpgrade can be null; unboxing it in a condition throws
     * NullPointerException.
     */
    private Boolean enableUpgrade;
    /**
     * getUpgrade returns this stored list reference, so changing an Upgrade's check flag through
     * it changes the data held here.
     */
    private List<Upgrade> upgrade;
    private int dealId;
    private String serviceId;
    private int serviceCode;
    private int priceId;
    private String brandId;
    private String productId;
    private double price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isAvailed() {
        return availed;
    }

    public Boolean getEnableUpgrade() {
        return enableUpgrade;
    }

    public List<Upgrade> getUpgrade() {
        return upgrade;
    }

    public int getDealId() {
        return dealId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getServiceCode() {
        return serviceCode;
    }

    public int getPriceId() {
        return priceId;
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

}
