package com.cyreza.android.Model.Corporate.CorporateVerifyOtp;

public class CorporateVerifyResponse {

}
