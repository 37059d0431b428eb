/*
 * Read-only result made of a success flag and a payload kept as a plain string.
 */
package com.cyreza.android.Model;

public class ServerTime {

    private boolean success;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
