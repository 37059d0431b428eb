/*
 * Serializable description of one service line in a cart. It holds ids, prices, quantities, brand
 * and product choices, coupon text and several independent boolean flags, plus an optional list of
 * parlor types and a list of PackageService entries. Every setter stores its value as given, with
 * no checks or derived fields. type_name, couponDescription and memberShipRemaingType have setters
 * but no getters, so this class keeps those values but never returns them.
 */
package com.cyreza.android.Model.UserCart;

import com.cyreza.android.Model.DealsServices.ParlorTypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares no serialVersionUID, so the runtime derives one from the class shape. Serializing also
 * writes parlorTypes and packageServices, so ParlorTypes elements must be Serializable or writing
 * fails with NotSerializableException.
 */
public class UserServices implements Serializable {

    private String name;
    private int service_code;
    private int price_id;
    /**
     * Separate from the int dealId; setting one leaves the other unchanged.
     */
    private String service_deal_id;
    private String service_id;
    private int dealId;
    private String type;
    /**
     * price and menu_price are doubles while flashPrice is an int, so flash amounts hold whole
     * numbers only.
     */
    private double price;
    private double menu_price;
    private int flashPrice;
    /**
     * Set independently of flashPrice and flashCode; the class does not link these three fields.
     */
    private boolean flashService;
    private String flashCode;
    /**
     * quantity and remainingTotalQuantity are plain ints with no bounds, so zero, negative values
     * or a quantity above the remaining total are stored as given.
     */
    private int quantity;
    private int remainingTotalQuantity;
    private String description;
    private String primary_key;
    /**
     * Each id and its matching name field, for both brand and product, are stored separately;
     * setting an id does not look up or change the name.
     */
    private String brand_id;
    private String brand_name;
    private String product_id;
    private String product_name;
    /**
     * type_index and type_additions are ints that default to 0; type_name is a separate string
     * that has a setter only.
     */
    private int type_index;
    private int type_additions;
    private String type_name;
    private String couponTitle;
    private String couponDescription;
    /**
     * Kept as a raw string and never parsed in this class.
     */
    private String expiry;
    private String imageUrl;
    private String memberShipRemaingType;
    private String membership_id;
    /**
     * subscription, membership, free_service, myMembershipFreeService and remainingService are
     * independent flags that default to false; no method checks their combinations, so several can
     * be true at once.
     */
    private boolean subscription;
    /**
     * Defaults to 0 and is not tied to the subscription flag above.
     */
    private int subscriptionId;
    private boolean membership;
    private boolean free_service;
    private boolean myMembershipFreeService;
    private boolean remainingService;
    /**
     * Starts null, unlike packageServices, so getParlorTypes returns null until setParlorTypes is
     * called.
     */
    private List<ParlorTypes> parlorTypes;
    /**
     * Starts as an empty ArrayList, so getPackageServices is non-null on a new object;
     * setPackageServices stores the caller's list by reference and may set null.
     */
    private List<PackageService> packageServices = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getDealId() {
        return dealId;
    }

    public void setDealId(int dealId) {
        this.dealId = dealId;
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

    public int getFlashPrice() {
        return flashPrice;
    }

    public void setFlashPrice(int flashPrice) {
        this.flashPrice = flashPrice;
    }

    public boolean isFlashService() {
        return flashService;
    }

    public void setFlashService(boolean flashService) {
        this.flashService = flashService;
    }

    public String getFlashCode() {
        return flashCode;
    }

    public void setFlashCode(String flashCode) {
        this.flashCode = flashCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getRemainingTotalQuantity() {
        return remainingTotalQuantity;
    }

    public void setRemainingTotalQuantity(int remainingTotalQuantity) {
        this.remainingTotalQuantity = remainingTotalQuantity;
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

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getType_index() {
        return type_index;
    }

    public void setType_index(int type_index) {
        this.type_index = type_index;
    }

    public int getType_additions() {
        return type_additions;
    }

    public void setType_additions(int type_additions) {
        this.type_additions = type_additions;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMemberShipRemaingType(String memberShipRemaingType) {
        this.memberShipRemaingType = memberShipRemaingType;
    }

    public String getMembership_id() {
        return membership_id;
    }

    public void setMembership_id(String membership_id) {
        this.membership_id = membership_id;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public boolean isMembership() {
        return membership;
    }

    public void setMembership(boolean membership) {
        this.membership = membership;
    }

    public boolean isFree_service() {
        return free_service;
    }

    public void setFree_service(boolean free_service) {
        this.free_service = free_service;
    }

    public boolean isMyMembershipFreeService() {
        return myMembershipFreeService;
    }

    public void setMyMembershipFreeService(boolean myMembershipFreeService) {
        this.myMembershipFreeService = myMembershipFreeService;
    }

    public boolean isRemainingService() {
        return remainingService;
    }

    public void setRemainingService(boolean remainingService) {
        this.remainingService = remainingService;
    }

    public List<ParlorTypes> getParlorTypes() {
        return parlorTypes;
    }

    public void setParlorTypes(List<ParlorTypes> parlorTypes) {
        this.parlorTypes = parlorTypes;
    }

    public List<PackageService> getPackageServices() {
        return packageServices;
    }

    public void setPackageServices(List<PackageService> packageServices) {
        this.packageServices = packageServices;
    }
}
