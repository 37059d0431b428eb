/*
 * Request body for creating or updating an appointment: who, where, when, which services and
 * products, how to pay, and which coupons, credits, subscriptions and marketing data apply. It is
 * filled through setters, and only some fields also have getters, so only those can be read back
 * after building it. Services are AppointmentServicesPost items, and the address uses the same
 * CustomerAddress type the detail response returns. Unset fields keep Java defaults (null, 0, 0.0,
 * false).
 */
package com.cyreza.android.Model.Appointments;

import com.cyreza.android.Model.Appointments.CeateAppointMent.MarketingSource;
import com.cyreza.android.Model.duringappt.Product;

import java.util.List;

public class AppointmentPost {

    private String userId;
    private String accessToken;
    /**
     * Latitude and longitude are strings here, while addressLatitude and addressLongitude below
     * are doubles, so callers must give each pair its own type.
     */
    private String latitude;
    private String longitude;
    private String datetime;
    /**
     * Int modes and ids: mode, paymentMethod, subscriptionId, buySubscriptionId, version and
     * homeServiceOnly all read 0 when never set.
     */
    private int mode;
    private List<AppointmentServicesPost> services;
    private String parlorId;
    private int paymentMethod;
    private int subscriptionId;
    private String comment;
    private String buyMembershipId;
    /**
     * Membership credit use is an int while subscription credit use is a boolean, so the two are
     * set with different types.
     */
    private int useMembershipCredits;
    private boolean useSubscriptionCredits;
    /**
     * The three coupon fields (couponCode2 here, couponCode and couponCodeId below) are
     * independent; no setter copies or clears another.
     */
    private String couponCode2;
    private boolean useLoyalityPoints;
    /**
     * Products come from the duringappt model package and are kept apart from the service list.
     */
    private List<Product> products;
    private String couponCode;
    private int buySubscriptionId;
    private String appointmentId;
    private String subscriptionReferralCode;
    /**
     * Held as one MarketingSource object grouping ad_Name, adset_Name, cmpn_Name and source.
     */
    private MarketingSource marketingSource;
    private int version;
    private int homeServiceOnly;
    /**
     * Both a CustomerAddress object and flat address1, address2 and coordinate fields exist, and
     * setting one does not fill the other.
     */
    private CustomerAddress customerAddress;
    private String couponCodeId;
    private String homeServiceEmployeeId;
    private String address1;
    private String address2;
    private double addressLatitude;
    private double addressLongitude;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<AppointmentServicesPost> getServices() {
        return services;
    }

    /**
     * Keeps the given reference rather than a copy, so later edits to that list, including ones
     * made through getServices, change this post.
     */
    public void setServices(List<AppointmentServicesPost> services) {
        this.services = services;
    }

    public void setParlorId(String parlorId) {
        this.parlorId = parlorId;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getBuyMembershipId() {
        return buyMembershipId;
    }

    public void setBuyMembershipId(String buyMembershipId) {
        this.buyMembershipId = buyMembershipId;
    }

    public int getUseMembershipCredits() {
        return useMembershipCredits;
    }

    public void setUseMembershipCredits(int useMembershipCredits) {
        this.useMembershipCredits = useMembershipCredits;
    }

    public boolean isUseSubscriptionCredits() {
        return useSubscriptionCredits;
    }

    public void setUseSubscriptionCredits(boolean useSubscriptionCredits) {
        this.useSubscriptionCredits = useSubscriptionCredits;
    }

    public void setCouponCode2(String couponCode2) {
        this.couponCode2 = couponCode2;
    }

    public boolean getUseLoyalityPoints() {
        return useLoyalityPoints;
    }

    public void setUseLoyalityPoints(boolean useLoyalityPoints) {
        this.useLoyalityPoints = useLoyalityPoints;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public int getBuySubscriptionId() {
        return buySubscriptionId;
    }

    public void setBuySubscriptionId(int buySubscriptionId) {
        this.buySubscriptionId = buySubscriptionId;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setSubscriptionReferralCode(String subscriptionReferralCode) {
        this.subscriptionReferralCode = subscriptionReferralCode;
    }

    public void setMarketingSource(MarketingSource marketingSource) {
        this.marketingSource = marketingSource;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setHomeServiceOnly(int homeServiceOnly) {
        this.homeServiceOnly = homeServiceOnly;
    }

    public void setCustomerAddress(CustomerAddress customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setCouponCodeId(String couponCodeId) {
        this.couponCodeId = couponCodeId;
    }

    public void setHomeServiceEmployeeId(String homeServiceEmployeeId) {
        this.homeServiceEmployeeId = homeServiceEmployeeId;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddressLatitude(double addressLatitude) {
        this.addressLatitude = addressLatitude;
    }

    public void setAddressLongitude(double addressLongitude) {
        this.addressLongitude = addressLongitude;
    }

}
