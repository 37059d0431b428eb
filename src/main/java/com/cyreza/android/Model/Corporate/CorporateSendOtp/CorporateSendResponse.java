package com.cyreza.android.Model.Corporate.CorporateSendOtp;

public class CorporateSendResponse {

}
