/*
 * Wraps a server reply: a success flag plus a Data payload, both read-only.
 */
package com.cyreza.android.Model.DealsServices;

public class DealsResponse {

    private boolean success;
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

}
