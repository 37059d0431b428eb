package com.cyreza.android.Billupload;

public class UpdatebillPost {
}
