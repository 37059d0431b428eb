package com.cyreza.android.Model.contactUs;

public class ContactUsResponse {
}
