package com.cyreza.android.Model.DealsServices.DealDetail;

public class ServicesList {

}
