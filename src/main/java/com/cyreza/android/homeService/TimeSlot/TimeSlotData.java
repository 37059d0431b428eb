/*
 * Read-only holder that pairs a type label with its list of time slots; nothing in it sets either
 * field.
 */
package com.cyreza.android.homeService.TimeSlot;

import java.util.ArrayList;

public class TimeSlotData {
    private String type;
    private ArrayList<TimeSlot> slots;

    public String getType() {
        return type;
    }

    public ArrayList<TimeSlot> getSlots() {
        return slots;
    }
}
