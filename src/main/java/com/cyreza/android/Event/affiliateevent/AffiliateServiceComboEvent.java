/*
 * Carries an add flag and a service string. AffiliateFragment posts this event when is_upgrade and
 * add_subs are both true.
 */
package com.cyreza.android.Event.affiliateevent;

public class AffiliateServiceComboEvent {

    private boolean add;
    private String service;

    public AffiliateServiceComboEvent(boolean add, String service) {
        this.add = add;
        this.service = service;
    }

    public boolean isAdd() {
        return add;
    }

    public String getService() {
        return service;
    }
}
