/*
 * Carries one service id string, fixed at construction, with no setter.
 */
package com.cyreza.android.Event.NewServicesEvent;

public class UpgradeEvent {

    private String serviceId;

    public UpgradeEvent(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }
}
