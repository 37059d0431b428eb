/*
 * Event carrying a single flag, fixed at construction and read through isHome.
 */
package com.cyreza.android.Event;

public class BottomHomeOrSubsEvent {

    private boolean home;

    public BottomHomeOrSubsEvent(boolean home) {
        this.home = home;
    }

    public boolean isHome() {
        return home;
    }
}
