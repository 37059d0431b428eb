/*
 * One service entry with many optional attributes covering pricing, flash-sale and coupon data,
 * descriptive text, category, display flags, and nested lists of Price, Upgrade, Service packages,
 * ServiceDetail, Selector, ParlorTypes and Float values. Some fields have setters and can change
 * after the object is built; the rest are read-only here. Every list field starts null, so each
 * list getter can return null. The packages list holds Service itself, so one service can nest
 * further services to any depth.
 */
package com.cyreza.android.Model.newServiceDeals.ServiceByDepartment;

import com.cyreza.android.Model.DealsServices.ParlorTypes;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Selector;
import com.cyreza.android.Model.newServiceDeals.ServiceDetail;
import java.util.ArrayList;

public class Service {
    private String name;
    /**
     * quantity is an int starting at 0, and it has a setter.
     */
    private int quantity;
    private int serviceCode;
    /**
     * flashSale, expiryDate, couponLeft and flashSalePrice have getters only, so no method here
     * changes them.
     */
    private boolean flashSale;
    private String expiryDate;
    private int couponLeft;
    private double flashSalePrice;
    private String category;
    private String description;
    /**
     * These two display flags and newCombo are the only booleans here with setters; all start
     * false.
     */
    private boolean firstSubtitleElement;
    private boolean firstPackageElement;
    private String subTitle;
    /**
     * dealId and dealType are Strings with setters, unlike the int dealId in NewCombo Data.
     */
    private String dealId;
    private String dealType;
    /**
     * The three doubles dealPrice, menuPrice and price are each set separately; no method here
     * derives one from another.
     */
    private double dealPrice;
    private double menuPrice;
    private double price;
    /**
     * Each entry's Brand groups Brand_ choices, and each Brand_ may carry its own Product list.
     */
    private ArrayList<Price> prices;
    private String estimatedTime;
    private boolean allHairLength;
    private ArrayList<Upgrade> upgrades;
    private ArrayList<Service> packages;
    /**
     * slabId is a String with a setter, the same type as the slabId a Slab carries.
     */
    private String slabId;
    private String shortDescription;
    private String serviceId;
    private String couponCode;
    /**
     * typeIndex is an int that defaults to 0 and has no setter.
     */
    private int typeIndex;
    private ArrayList<ServiceDetail> serviceDetail;
    private String categoryName;
    private String categoryId;
    /**
     * code, startAt, offPercentage and expiry have getters only; offPercentage is an int starting
     * at 0.
     */
    private String code;
    private String startAt;
    private int offPercentage;
    private String expiry;
    /**
     * Holds boxed Float values, so single entries may be null and need a check before unboxing.
     */
    private ArrayList<Float> ambience;
    /**
     * Uses the NewCombo Selector type, shared with Upgrade; it is the only list field with a
     * setter, which replaces the whole list reference.
     */
    private ArrayList<Selector> selectors;
    private String parlorDealId;
    /**
     * getNewCombo uses the get prefix rather than is and returns a primitive that starts false.
     */
    private boolean newCombo;
    private ArrayList<ParlorTypes> parlorTypes;
    /**
     * brandId and productId are read-only and start null.
     */
    private String brandId;
    private String productId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getServiceCode() {
        return serviceCode;
    }

    public boolean isFlashSale() {
        return flashSale;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getCouponLeft() {
        return couponLeft;
    }

    public double getFlashSalePrice() {
        return flashSalePrice;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isFirstSubtitleElement() {
        return firstSubtitleElement;
    }

    public void setFirstSubtitleElement(boolean firstSubtitleElement) {
        this.firstSubtitleElement = firstSubtitleElement;
    }

    public boolean isFirstPackageElement() {
        return firstPackageElement;
    }

    public void setFirstPackageElement(boolean firstPackageElement) {
        this.firstPackageElement = firstPackageElement;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public double getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(double dealPrice) {
        this.dealPrice = dealPrice;
    }

    public double getMenuPrice() {
        return menuPrice;
    }

    public void setMenuPrice(double menuPrice) {
        this.menuPrice = menuPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public ArrayList<Price> getPrices() {
        return prices;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }

    public boolean isAllHairLength() {
        return allHairLength;
    }

    public ArrayList<Upgrade> getUpgrades() {
        return upgrades;
    }

    public ArrayList<Service> getPackages() {
        return packages;
    }

    public String getSlabId() {
        return slabId;
    }

    public void setSlabId(String slabId) {
        this.slabId = slabId;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public ArrayList<ServiceDetail> getServiceDetail() {
        return serviceDetail;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCode() {
        return code;
    }

    public String getStartAt() {
        return startAt;
    }

    public int getOffPercentage() {
        return offPercentage;
    }

    public String getExpiry() {
        return expiry;
    }

    public ArrayList<Float> getAmbience() {
        return ambience;
    }

    public ArrayList<Selector> getSelectors() {
        return selectors;
    }

    public void setSelectors(ArrayList<Selector> selectors) {
        this.selectors = selectors;
    }

    public String getParlorDealId() {
        return parlorDealId;
    }

    public void setParlorDealId(String parlorDealId) {
        this.parlorDealId = parlorDealId;
    }

    public boolean getNewCombo() {
        return newCombo;
    }

    public void setNewCombo(boolean newCombo) {
        this.newCombo = newCombo;
    }

    public ArrayList<ParlorTypes> getParlorTypes() {
        return parlorTypes;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getProductId() {
        return productId;
    }
}
