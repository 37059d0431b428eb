package com.cyreza.android.Model.Verify_Otp;

public class Verify_Otp_Post {

}
