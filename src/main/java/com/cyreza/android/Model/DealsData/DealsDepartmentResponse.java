package com.cyreza.android.Model.DealsData;

public class DealsDepartmentResponse {

}
