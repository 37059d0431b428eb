/*
 * Read-only reply holding a success flag and a single data string.
 */
package com.cyreza.android.Model.Favourites;

public class SalonFavResponse {

    private boolean success;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }

}
