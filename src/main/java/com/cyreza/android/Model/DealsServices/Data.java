package com.cyreza.android.Model.DealsServices;

public class Data {

}
