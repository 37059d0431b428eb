/*
 * Read-only named service with a double price, marked Serializable so Java serialization can write
 * it as one object.
 */
package com.cyreza.android.Model.Appointments;

import java.io.Serializable;

public class Services implements Serializable {

    private String name;
    private double price;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
