/*
 * Holds a success flag and a string payload, both read only.
 */
package com.cyreza.android.Retrofit;

public class GenericResponse {
    private boolean success;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
