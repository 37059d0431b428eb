/*
 * Pairs a success flag with the NewCombo Data payload, both read-only.
 */
package com.cyreza.android.Model.newServiceDeals.NewCombo;

public class NewComboResponse {
    private boolean success;
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }
}
