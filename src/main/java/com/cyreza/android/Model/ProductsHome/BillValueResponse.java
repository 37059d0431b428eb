/*
 * Read-only reply with a success flag and one BillValueData payload, null if absent.
 */
package com.cyreza.android.Model.ProductsHome;

public class BillValueResponse {

    private boolean success;
    private BillValueData data;

    public boolean isSuccess() {
        return success;
    }

    public BillValueData getData() {
        return data;
    }
}
