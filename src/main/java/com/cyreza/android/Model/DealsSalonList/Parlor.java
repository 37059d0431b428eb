package com.cyreza.android.Model.DealsSalonList;

public class Parlor {

}
