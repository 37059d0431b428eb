/*
 * Exposes one flag, myLocation, through isMyLocation; nothing in this class assigns it.
 */
package com.cyreza.android.Event;

public class HomeAddressChangedEvent {

    private boolean myLocation;

    public boolean isMyLocation() {
        return myLocation;
    }
}
