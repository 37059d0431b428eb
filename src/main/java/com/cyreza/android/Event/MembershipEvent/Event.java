/*
 * Stores a name and an alreadyAdded flag passed to the constructor; this class exposes neither.
 */
package com.cyreza.android.Event.MembershipEvent;

public class Event {

    private String name;
    private boolean alreadyAdded;

    public Event(String name, boolean alreadyAdded) {
        this.name = name;
        this.alreadyAdded = alreadyAdded;
    }
}
