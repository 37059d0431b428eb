/*
 * Groups a parlor's id, name, expiry date string and list of Service entries, with a selected flag
 * as the only field callers change.
 */
package com.cyreza.android.Model.ServiceAvailable;

import java.util.List;

public class ServiceAvailableData {

    private String parlorId;
    private String parlorName;
    private String expiryDate;
    private List<Service> services;
    /**
     * Defaults to false until setSelected is called.
     */
    private boolean selected;

    public String getParlorId() {
        return parlorId;
    }

    public String getParlorName() {
        return parlorName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public List<Service> getServices() {
        return services;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
