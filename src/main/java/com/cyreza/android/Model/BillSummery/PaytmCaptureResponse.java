/*
 * Read-only capture result exposing only a success flag, false unless filled.
 */
package com.cyreza.android.Model.BillSummery;

public class PaytmCaptureResponse {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

}
