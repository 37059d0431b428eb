/*
 * Holds a boolean addNormal and a service string, both fixed at construction and read through the
 * two getters.
 */
package com.cyreza.android.Event;

public class FlashSubsEvent {

    private boolean addNormal;
    private String service;

    public FlashSubsEvent(boolean addNormal, String service) {
        this.addNormal = addNormal;
        this.service = service;
    }

    public boolean isAddNormal() {
        return addNormal;
    }

    public String getService() {
        return service;
    }
}
