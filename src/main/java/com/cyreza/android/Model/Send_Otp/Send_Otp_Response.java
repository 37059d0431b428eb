package com.cyreza.android.Model.Send_Otp;

public class Send_Otp_Response {

}
