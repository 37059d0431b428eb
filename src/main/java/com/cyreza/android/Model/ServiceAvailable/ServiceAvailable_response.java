/*
 * Read-only result that pairs a success flag, read through getSuccess, with a list of per-parlor
 * ServiceAvailableData entries.
 */
package com.cyreza.android.Model.ServiceAvailable;

import java.util.List;

public class ServiceAvailable_response {

    private boolean success;
    private List<ServiceAvailableData> data;

    public boolean getSuccess() {
        return success;
    }

    public List<ServiceAvailableData> getData() {
        return data;
    }
}
