package com.cyreza.android;

public class AddressActivityNew extends AddressActivity {
}
