/*
 * Read-only result exposing just a success flag, false when unfilled.
 */
package com.cyreza.android.Model.Corporate.CorporateRequest;

public class CorporateRequestResponse {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

}
