/*
 * Carries one appointment record as a Serializable bean, so it can be passed whole through Java
 * serialization. It holds the parlor's name, address, contact, id, coordinates and opening hours,
 * the booking's date parts, type, start time and status, refund details, the money breakdown and a
 * list of Services. It has no constructor logic and no validation. Every accessor just reads or
 * writes one field, and no value is derived from another here.
 */
package com.cyreza.android.Model.newAppointments;

import com.cyreza.android.Model.Appointments.CustomerAddress;
import com.cyreza.android.Model.Appointments.Services;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds only if the CustomerAddress and Services objects it holds are
 * Serializable too; otherwise writing it throws NotSerializableException.
 */
public class AppointmentsData implements Serializable {

    private String appointment;
    /**
     * date is an int while day, month and time are strings, so each part is set on its own, and
     * nothing keeps them consistent.
     */
    private int date;
    private String time;
    private String day;
    private String month;
    private String parlorName;
    private String parlorAddress;
    private String parlorContactNumber;
    private String type;
    private String appointmentStartTime;
    /**
     * Coordinates are strings, so callers must parse them before any map or distance use; a null
     * or malformed value fails at that parse, not here.
     */
    private String parlorLatitude;
    private String parlorLongitude;
    private String statusText;
    /**
     * The numeric status and statusText are separate fields, and setting one never updates the
     * other.
     */
    private int status;
    /**
     * refundAmount defaults to 0.0, and the related UTR number, comment, processed date and bill
     * photo strings default to null.
     */
    private double refundAmount;
    private String utrNumber;
    private String commentFromBeu;
    private String amountProcessedDate;
    private String billPhoto;
    private String paymentMode;

    /**
     * The getter is declared above the customerAddress field it reads; field order in the class
     * does not affect behaviour.
     */
    public CustomerAddress getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(CustomerAddress customerAddress) {
        this.customerAddress = customerAddress;
    }

    /**
     * customerAddress is null until set, so callers must check it before reading any address
     * parts.
     */
    private CustomerAddress customerAddress;

    /**
     * grandTotal is stored as given, not computed from subtotal, tax or fees.
     */
    public double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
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

    public String getParlorId() {
        return parlorId;
    }

    public void setParlorId(String parlorId) {
        this.parlorId = parlorId;
    }

    /**
     * parlorId and the opening and closing times are strings declared after their accessors; all
     * are null until set.
     */
    private String parlorId;
    private String openingTime;
    private String closingTime;

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getCommentFromBeu() {
        return commentFromBeu;
    }

    public void setCommentFromBeu(String commentFromBeu) {
        this.commentFromBeu = commentFromBeu;
    }

    public String getUtrNumber() {
        return utrNumber;
    }

    public void setUtrNumber(String utrNumber) {
        this.utrNumber = utrNumber;
    }

    public String getAmountProcessedDate() {
        return amountProcessedDate;
    }

    public void setAmountProcessedDate(String amountProcessedDate) {
        this.amountProcessedDate = amountProcessedDate;
    }

    public String getBillPhoto() {
        return billPhoto;
    }

    public void setBillPhoto(String billPhoto) {
        this.billPhoto = billPhoto;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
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

    public String getParlorContactNumber() {
        return parlorContactNumber;
    }

    public void setParlorContactNumber(String parlorContactNumber) {
        this.parlorContactNumber = parlorContactNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppointmentStartTime() {
        return appointmentStartTime;
    }

    public void setAppointmentStartTime(String appointmentStartTime) {
        this.appointmentStartTime = appointmentStartTime;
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

    /**
     * convenienceFee, subtotal and tax are independent doubles, each defaulting to 0.0, with no
     * rule tying them to grandTotal.
     */
    public double getConvenienceFee() {
        return convenienceFee;
    }

    public void setConvenienceFee(double convenienceFee) {
        this.convenienceFee = convenienceFee;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    /**
     * The subscription, free-trial subscription and loyalty subscription amounts are stored
     * separately and never summed here.
     */
    public double getSubscriptionAmount() {
        return subscriptionAmount;
    }

    public void setSubscriptionAmount(double subscriptionAmount) {
        this.subscriptionAmount = subscriptionAmount;
    }

    public double getFreeTrailSubscriptionAmount() {
        return freeTrailSubscriptionAmount;
    }

    public void setFreeTrailSubscriptionAmount(double freeTrailSubscriptionAmount) {
        this.freeTrailSubscriptionAmount = freeTrailSubscriptionAmount;
    }

    public double getLoyalitySubscription() {
        return loyalitySubscription;
    }

    public void setLoyalitySubscription(double loyalitySubscription) {
        this.loyalitySubscription = loyalitySubscription;
    }

    /**
     * payableAmount is set directly and is not derived from grandTotal minus any subscription
     * amounts.
     */
    public double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes by the caller show up in this
     * object; the value is null until setServices runs.
     */
    public List<Services> getServices() {
        return services;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen through
     * getServices.
     */
    public void setServices(List<Services> services) {
        this.services = services;
    }

    /**
     * Java gives each of these doubles 0.0 until its setter runs, so an unset amount reads as
     * zero, not as missing.
     */
    private double convenienceFee;
    private double subtotal;
    private double tax;
    private double grandTotal;
    private double subscriptionAmount;
    private double freeTrailSubscriptionAmount;
    private double loyalitySubscription;
    private double payableAmount;

    /**
     * homeServiceOnly defaults to false when it is never set.
     */
    public boolean isHomeServiceOnly() {
        return homeServiceOnly;
    }

    public void setHomeServiceOnly(boolean homeServiceOnly) {
        this.homeServiceOnly = homeServiceOnly;
    }

    private boolean homeServiceOnly;
    /**
     * The explicit null matches Java's default, so a new instance has no services list until one
     * is assigned.
     */
    private List<Services> services = null;
}
