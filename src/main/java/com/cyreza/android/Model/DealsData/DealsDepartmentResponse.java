/*
 * Read-only response wrapping a success flag and one DealsData object.
 */
package com.cyreza.android.Model.DealsData;

public class DealsDepartmentResponse {

    private boolean success;
    private DealsData data;

    public boolean getSuccess() {
        return success;
    }

    public DealsData getData() {
        return data;
    }

}
