/*
 * Carries one name string, fixed at construction, with no setter.
 */
package com.cyreza.android.Event.NewServicesEvent;

public class AddCartEvent {

    private String name;

    public AddCartEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
