/*
 * Carries one int position, fixed at construction and read through its getter.
 */
package com.cyreza.android.Event.NewServicesEvent;

public class BrandEvent {

    private int position;

    public BrandEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
