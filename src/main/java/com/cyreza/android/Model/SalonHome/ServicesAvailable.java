/*
 * Wraps a list of Service entries; the getter returns the stored list itself, not a copy, so edits
 * through it change this object.
 */
package com.cyreza.android.Model.SalonHome;

import com.cyreza.android.Model.ServiceAvailable.Service;

import java.util.List;

public class ServicesAvailable {

    private List<Service> services;

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }
}
