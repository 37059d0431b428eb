package com.cyreza.android.Model.DealsServices.DealDetail;

public class Deal_Detail_Post {

}
