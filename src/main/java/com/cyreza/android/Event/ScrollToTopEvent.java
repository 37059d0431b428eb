/*
 * Carries one dialog flag, fixed at construction, with no setter.
 */
package com.cyreza.android.Event;

public class ScrollToTopEvent {

    private boolean dialog;

    public ScrollToTopEvent(boolean dialog) {
        this.dialog = dialog;
    }

    public boolean isDialog() {
        return dialog;
    }
}
