/*
 * Holds one search reply: a list of SearchData results, read through getData.
 */
package com.cyreza.android.Billupload;

import java.util.ArrayList;

public class SalonSrchResponse {
    private ArrayList<SearchData> data;

    public ArrayList<SearchData> getData() {
        return data;
    }
}
