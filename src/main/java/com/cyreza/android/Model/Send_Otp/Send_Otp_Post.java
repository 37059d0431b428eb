/*
 * Write-only request body holding one phone number string, which is filled through its setter.
 */
package com.cyreza.android.Model.Send_Otp;

public class Send_Otp_Post {

    private String phoneNumber;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
