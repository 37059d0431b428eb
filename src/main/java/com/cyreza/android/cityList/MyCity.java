/*
 * Holds a city's name, state and coordinates, readable only through getters. CityListAdapter shows
 * the name and state and saves all four values as the chosen address.
 */
package com.cyreza.android.cityList;

public class MyCity {
    private String name;
    private String state;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
