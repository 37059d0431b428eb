package com.cyreza.android.Model.Corporate.CorporateDetail;

public class Datum_ {

}
