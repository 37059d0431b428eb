/*
 * Holds a time slot's active flag and its two time strings, time and serverTime, exposed through
 * getters only.
 */
package com.cyreza.android.homeService.TimeSlot;

public class TimeSlot {
    private boolean active;
    private String time;
    private String serverTime;

    public boolean isActive() {
        return active;
    }

    public String getTime() {
        return time;
    }

    public String getServerTime() {
        return serverTime;
    }
}
