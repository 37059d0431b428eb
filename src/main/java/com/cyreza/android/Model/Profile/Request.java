/*
 * Wraps one string; getArtistId returns the userId value given to the constructor.
 */
package com.cyreza.android.Model.Profile;

public class Request {

    private String userId;

    public Request(String value) {
        userId = value;
    }

    public String getArtistId() {
        return userId;
    }
}
