/*
 * Read-only wrapper around a list of time slot types, kept under the data field.
 */
package com.cyreza.android.homeService.TimeSlot;

import java.util.ArrayList;

public class TimeSlotResponse {
    private ArrayList<TimeSlotType> data;

    public ArrayList<TimeSlotType> getData() {
        return data;
    }
}
