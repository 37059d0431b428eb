/*
 * Response wrapper pairing a success flag with a list of Data entries; the list stays null if it
 * is never assigned.
 */
package com.cyreza.android.Fragment.Product.Pojo;

import java.util.ArrayList;

public class OrderHistoryResponse {
    private boolean success;
    private ArrayList<Data> data;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<Data> getData() {
        return data;
    }
}
