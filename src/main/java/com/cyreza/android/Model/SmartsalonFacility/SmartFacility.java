/*
 * Read-only result that pairs a success flag with a list of Datum groups, each of which holds
 * Detail entries.
 */
package com.cyreza.android.Model.SmartsalonFacility;

import java.util.List;

public class SmartFacility {

    private boolean success;
    private List<Datum> data;

    public boolean isSuccess() {
        return success;
    }

    public List<Datum> getData() {
        return data;
    }
}
