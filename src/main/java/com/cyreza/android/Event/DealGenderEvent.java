/*
 * Event holding one boolean, set at construction and read through isChecked.
 */
package com.cyreza.android.Event;

public class DealGenderEvent {

    private boolean checked;

    public DealGenderEvent(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
