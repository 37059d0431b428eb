package com.cyreza.android.cityList;

public class MyCity {
    private String name;

    public String getName() {
        return name;
    }
}
