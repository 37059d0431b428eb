/*
 * Uses public fields with no accessors, so any code can read or replace the address list and each
 * Address field directly.
 */
package com.cyreza.android.Model;

import java.util.List;

public class UserAddress {

    public List<Address> list;

    public static class Address {

        public String type;
        public String houseFlatNumber;
        public String location;
        public String landmark;
        public String city;
        public String state;
        public String pincode;
        public double latitude;
        public double longitude;
    }
}
