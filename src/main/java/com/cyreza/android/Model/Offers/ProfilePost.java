package com.cyreza.android.Model.Offers;

public class ProfilePost {
}
