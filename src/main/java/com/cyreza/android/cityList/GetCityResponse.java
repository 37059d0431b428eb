/*
 * Holds a success flag and the list of cities, which may be null.
 */
package com.cyreza.android.cityList;

import java.util.ArrayList;

public class GetCityResponse {
    private boolean success;
    private ArrayList<MyCity> data;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<MyCity> getData() {
        return data;
    }
}
