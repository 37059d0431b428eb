/*
 * Pairs a success flag with the Data payload for services grouped by category.
 */
package com.cyreza.android.Model.newServiceDeals.ServiceByDepartment;

public class ServiceResponse {
    private boolean success;
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }
}
