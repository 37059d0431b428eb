package com.cyreza.android.Model.Corporate.CorporateRequest;

public class CorporateRequestPost {

}
