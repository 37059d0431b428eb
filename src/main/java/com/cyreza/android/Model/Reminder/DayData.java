/*
 * Read-only wrapper around one int day, 0 if absent.
 */
package com.cyreza.android.Model.Reminder;

public class DayData {

    private int day;

    public int getDay() {
        return day;
    }
}
