/*
 * Carries an add flag and a service string. AffiliateFragment posts this event when is_upgrade is
 * true and add_subs is false.
 */
package com.cyreza.android.Event.affiliateevent;

public class AffiliateUpgradeEvent {

    private boolean add;
    private String service;

    public AffiliateUpgradeEvent(boolean add, String service) {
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
