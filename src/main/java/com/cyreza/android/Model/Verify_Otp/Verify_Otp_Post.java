/*
 * Bundles a phone number and a one-time code; no method here reads either field back.
 */
package com.cyreza.android.Model.Verify_Otp;

public class Verify_Otp_Post {

    private String phoneNumber;
    private String otp;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
