/*
 * Write-only record of a completed payment: user, token, appointment id, razorpay_payment_id,
 * amount, paymentMethod, useLoyalityPoints, bookByNewApp and productDiscount.
 */
package com.cyreza.android.Model;

public class PaymentSuccessPost {

    private String userId;
    private String accessToken;
    private String appointmentId;
    private String razorpay_payment_id;
    /**
     * amount and productDiscount are boxed Double, so they stay null when unset, while the int
     * fields paymentMethod, useLoyalityPoints and bookByNewApp default to 0.
     */
    private Double amount;
    private int paymentMethod;
    private int useLoyalityPoints;
    private int bookByNewApp;
    private Double productDiscount;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setRazorpay_payment_id(String razorpay_payment_id) {
        this.razorpay_payment_id = razorpay_payment_id;
    }

    /**
     * Accepts null, which leaves amount unset rather than zero.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setUseLoyalityPoints(int useLoyalityPoints) {
        this.useLoyalityPoints = useLoyalityPoints;
    }

    public void setBookByNewApp(int bookByNewApp) {
        this.bookByNewApp = bookByNewApp;
    }

    public void setProductDiscount(Double productDiscount) {
        this.productDiscount = productDiscount;
    }
}
