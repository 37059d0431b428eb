/*
 * Carries two ints, a parlor position and a service position, fixed at construction. The
 * constructor takes the parlor position first, and neither value is range-checked here.
 */
package com.cyreza.android.Event.RemainingServicesEvent;

public class RemainingServiceIndex {

    private int parlor_position;
    private int service_position;

    public RemainingServiceIndex(int parlor_position, int service_position) {
        this.parlor_position = parlor_position;
        this.service_position = service_position;
    }

    public int getParlor_position() {
        return parlor_position;
    }

    public int getService_position() {
        return service_position;
    }
}
