package com.cyreza.android.Model.Corporate.CorporateDetail;

public class CorporateDetailPost {

}
