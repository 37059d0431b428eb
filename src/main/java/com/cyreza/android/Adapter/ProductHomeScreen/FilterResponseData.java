/*
 * Read-only wrapper pairing a success flag with a FilterData payload.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

public class FilterResponseData {
    private boolean success;
    private FilterData data;

    public boolean isSuccess() {
        return success;
    }

    public FilterData getData() {
        return data;
    }
}
