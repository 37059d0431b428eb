/*
 * Holds one order record: identifiers, date parts, status, parlor location, money amounts, payment
 * and refund details, and the order's OrderService and OrderProduct arrays. Each field is reached
 * only through its own getter and setter, and nothing is computed, checked or kept consistent
 * between fields. For example, subtotal, tax and payableAmount are separate supplied values and
 * are never derived from one another. With no constructor, unset fields keep Java defaults: null
 * for strings and arrays, 0 for longs and 0.0 for the double.
 */
package com.cyreza.android.Fragment.Product.Pojo;

public class Data {
    private String invoiceId;
    private String date;
    private String time;
    private String day;
    private String month;
    /**
     * The numeric status is stored apart from statusText and nothing links them, so code that
     * changes one must set the other itself.
     */
    private long status;
    private String statusText;
    private String type;
    /**
     * Money fields here are whole-number longs, so fractional amounts cannot be held. The one
     * exception is loyalitySubscription, which is a double.
     */
    private long subtotal;
    private long tax;
    private String parlorName;
    private String parlorAddress;

    /**
     * Coordinates are kept as text, so a caller needing numbers must parse them and must handle
     * null when they were never set.
     */
    private String parlorLatitude;
    private String parlorLongitude;

    private String appointment;
    private String appointmentId;
    private String appointmentStartTime;
    private String awbNumberHolisol;
    private long productSubtotal;
    private long productDiscount;
    private long productTax;
    private long productAmount;
    private String paymentMode;
    private String amountProcessedDate;

    /**
     * payableAmount and refundAmount are stored as given. They are not worked out from the
     * subtotal, tax or discount fields.
     */
    private long payableAmount;
    private long refundAmount;
    private long freeTrailSubscriptionAmount;
    private long subscriptionAmount;
    private double loyalitySubscription;
    private String commentFromBeu;
    private String utrNumber;
    /**
     * Null until set. The getter hands back the stored array itself, so changes a caller makes to
     * its elements show through this object.
     */
    private OrderService[] services;



    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    /**
     * Although it sits between methods, this is an ordinary private field with the same rules as
     * services: null until set, and returned by reference.
     */
    private OrderProduct[] products;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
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

    public String getAppointmentStartTime() {
        return appointmentStartTime;
    }

    public void setAppointmentStartTime(String appointmentStartTime) {
        this.appointmentStartTime = appointmentStartTime;
    }

    public String getAwbNumberHolisol() {
        return awbNumberHolisol;
    }

    public void setAwbNumberHolisol(String awbNumberHolisol) {
        this.awbNumberHolisol = awbNumberHolisol;
    }

    public long getProductSubtotal() {
        return productSubtotal;
    }

    public void setProductSubtotal(long productSubtotal) {
        this.productSubtotal = productSubtotal;
    }

    public long getProductDiscount() {
        return productDiscount;
    }

    public void setProductDiscount(long productDiscount) {
        this.productDiscount = productDiscount;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public long getProductTax() {
        return productTax;
    }

    public void setProductTax(long productTax) {
        this.productTax = productTax;
    }


    public long getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(long productAmount) {
        this.productAmount = productAmount;
    }

    public long getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(long subtotal) {
        this.subtotal = subtotal;
    }

    public long getTax() {
        return tax;
    }

    public void setTax(long tax) {
        this.tax = tax;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }



    public long getSubscriptionAmount() {
        return subscriptionAmount;
    }

    public void setSubscriptionAmount(long subscriptionAmount) {
        this.subscriptionAmount = subscriptionAmount;
    }

    /**
     * Returns 0 when no status was ever set, which cannot be told apart from an explicit status of
     * 0.
     */
    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public long getFreeTrailSubscriptionAmount() {
        return freeTrailSubscriptionAmount;
    }

    public void setFreeTrailSubscriptionAmount(long freeTrailSubscriptionAmount) {
        this.freeTrailSubscriptionAmount = freeTrailSubscriptionAmount;
    }

    public double getLoyalitySubscription() {
        return loyalitySubscription;
    }

    public void setLoyalitySubscription(double loyalitySubscription) {
        this.loyalitySubscription = loyalitySubscription;
    }

    /**
     * Returns 0 when never set, the same as a real zero payable amount.
     */
    public long getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(long payableAmount) {
        this.payableAmount = payableAmount;
    }

    public long getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(long refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getUtrNumber() {
        return utrNumber;
    }

    public void setUtrNumber(String utrNumber) {
        this.utrNumber = utrNumber;
    }

    public String getCommentFromBeu() {
        return commentFromBeu;
    }

    public void setCommentFromBeu(String commentFromBeu) {
        this.commentFromBeu = commentFromBeu;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getAmountProcessedDate() {
        return amountProcessedDate;
    }

    public void setAmountProcessedDate(String amountProcessedDate) {
        this.amountProcessedDate = amountProcessedDate;
    }

    public OrderService[] getServices() {
        return services;
    }

    /**
     * Stores the passed reference without copying and accepts null, so getServices returns that
     * same array or null.
     */
    public void setServices(OrderService[] services) {
        this.services = services;
    }

    public OrderProduct[] getProducts() {
        return products;
    }

    public void setProducts(OrderProduct[] products) {
        this.products = products;
    }
}
