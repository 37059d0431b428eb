/*
 * Response wrapper with a success flag and a flat list of Categories, read only through getters.
 */
package com.cyreza.android.Model.newservicepage;

import java.util.ArrayList;

public class ServicesModel {
    private boolean success;
    private ArrayList<Categories> data;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<Categories> getData() {
        return data;
    }
}
