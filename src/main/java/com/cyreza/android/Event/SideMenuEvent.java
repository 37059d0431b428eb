/*
 * Carries an int type, and the no-argument constructor leaves it at 0.
 */
package com.cyreza.android.Event;

public class SideMenuEvent {

    private int type;

    public SideMenuEvent() {
    }

    public SideMenuEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
