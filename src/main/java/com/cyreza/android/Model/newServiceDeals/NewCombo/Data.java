/*
 * Holds a deal's integer ID and its list of Selector entries.
 */
package com.cyreza.android.Model.newServiceDeals.NewCombo;

import java.util.ArrayList;

public class Data {
    private ArrayList<Selector> selectors;
    /**
     * This is an int, while Service_ keeps dealId as a String.
     */
    private int dealId;

    public ArrayList<Selector> getSelectors() {
        return selectors;
    }

    public int getDealId() {
        return dealId;
    }
}
