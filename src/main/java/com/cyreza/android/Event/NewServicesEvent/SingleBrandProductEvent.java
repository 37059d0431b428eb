/*
 * Wraps one Service object, fixed at construction and returned as is by its getter.
 */
package com.cyreza.android.Event.NewServicesEvent;

import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service;

public class SingleBrandProductEvent {

    private Service service;

    public SingleBrandProductEvent(Service service) {
        this.service = service;
    }

    public Service getService() {
        return service;
    }
}
