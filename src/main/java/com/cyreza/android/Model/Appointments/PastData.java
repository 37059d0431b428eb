/*
 * Mutable record of one past appointment: parlor details and hours, start time, date and time
 * strings, the service list, and amounts for savings, discounts, loyalty, credit, tax and the
 * payable total. Every field has a setter, so app code can build or edit an instance itself.
 * Getters exist for every field except currentTime, date and time, which can be written but not
 * read back. Amounts are doubles defaulting to 0.0, strings and the list default to null, and
 * inVerification defaults to false.
 */
package com.cyreza.android.Model.Appointments;

import java.util.List;

public class PastData {

    private double totalSaved;
    /**
     * A double here, whereas AppointmentDetailDataResponse holds subscriptionAmount as an int.
     */
    private double subscriptionAmount;
    private double loyalitySubscription;
    private double couponLoyalityPoints;
    private double packageDiscount;
    private String parlorName;
    private String parlorAddress;
    /**
     * Parlor coordinates are strings here, not doubles as in AppointmentDetailDataResponse. A
     * caller must parse them before any numeric use and handle null or non-numeric text.
     */
    private String parlorLatitude;
    private String parlorLongitude;
    /**
     * Opening and closing times are plain strings, with no parsing or ordering check in this
     * class.
     */
    private String openingTime;
    private String closingTime;
    private String appointmentId;
    /**
     * Write-only: there is a setter but no getter.
     */
    private String currentTime;
    private double loyalityPoints;
    private double creditUsed;
    private boolean inVerification;
    private double loyalityOffer;
    /**
     * An int, unlike the other numeric amounts here, so it reads 0 when unset.
     */
    private int freeThreading;
    private String startsAt;
    /**
     * List of the Services type from this package. The getter returns the stored reference, so
     * edits made through it change this record.
     */
    private List<Services> services;
    /**
     * date and time have setters only, like currentTime, so they cannot be read back from this
     * class.
     */
    private String date;
    private String time;
    /**
     * The total fields are independent doubles. Nothing here computes payableAmount from subtotal,
     * discount and tax, so each setter must be given a consistent value.
     */
    private double subtotal;
    private double discount;
    private double tax;
    private double payableAmount;
    private String parlorId;

    public double getTotalSaved() {
        return totalSaved;
    }

    public void setTotalSaved(double totalSaved) {
        this.totalSaved = totalSaved;
    }

    public double getSubscriptionAmount() {
        return subscriptionAmount;
    }

    public void setSubscriptionAmount(double subscriptionAmount) {
        this.subscriptionAmount = subscriptionAmount;
    }

    public double getLoyalitySubscription() {
        return loyalitySubscription;
    }

    public void setLoyalitySubscription(double loyalitySubscription) {
        this.loyalitySubscription = loyalitySubscription;
    }

    public double getCouponLoyalityPoints() {
        return couponLoyalityPoints;
    }

    public void setCouponLoyalityPoints(double couponLoyalityPoints) {
        this.couponLoyalityPoints = couponLoyalityPoints;
    }

    public double getPackageDiscount() {
        return packageDiscount;
    }

    public void setPackageDiscount(double packageDiscount) {
        this.packageDiscount = packageDiscount;
    }

    public String getParlorName() {
        return parlorName;
    }

    public void setParlorName(String parlorName) {
        this.parlorName = parlorName;
    }

    public String getParlorAddress() {
        return parlorAddress;
    }

    public void setParlorAddress(String parlorAddress) {
        this.parlorAddress = parlorAddress;
    }

    public String getParlorLatitude() {
        return parlorLatitude;
    }

    public void setParlorLatitude(String parlorLatitude) {
        this.parlorLatitude = parlorLatitude;
    }

    public String getParlorLongitude() {
        return parlorLongitude;
    }

    public void setParlorLongitude(String parlorLongitude) {
        this.parlorLongitude = parlorLongitude;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public double getLoyalityPoints() {
        return loyalityPoints;
    }

    public void setLoyalityPoints(double loyalityPoints) {
        this.loyalityPoints = loyalityPoints;
    }

    public double getCreditUsed() {
        return creditUsed;
    }

    public void setCreditUsed(double creditUsed) {
        this.creditUsed = creditUsed;
    }

    public boolean isInVerification() {
        return inVerification;
    }

    public void setInVerification(boolean inVerification) {
        this.inVerification = inVerification;
    }

    public double getLoyalityOffer() {
        return loyalityOffer;
    }

    public void setLoyalityOffer(double loyalityOffer) {
        this.loyalityOffer = loyalityOffer;
    }

    public int getFreeThreading() {
        return freeThreading;
    }

    public void setFreeThreading(int freeThreading) {
        this.freeThreading = freeThreading;
    }

    public String getStartsAt() {
        return startsAt;
    }

    public void setStartsAt(String startsAt) {
        this.startsAt = startsAt;
    }

    public List<Services> getServices() {
        return services;
    }

    /**
     * Stores the caller's list without copying it.
     */
    public void setServices(List<Services> services) {
        this.services = services;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }

    public String getParlorId() {
        return parlorId;
    }

    public void setParlorId(String parlorId) {
        this.parlorId = parlorId;
    }

}
