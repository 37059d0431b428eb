/*
 * Holds one day of availability from the response data: the server date string, which the activity
 * parses with the yyyy-MM-dd'T'HH:mm:ss.SSS pattern, and that day's periods.
 */
package com.cyreza.android.homeService.TimeSlot;

import java.util.ArrayList;

public class TimeSlotType {
    private String date;
    private ArrayList<TimeSlotData> intervals;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<TimeSlotData> getIntervals() {
        return intervals;
    }

    public void setIntervals(ArrayList<TimeSlotData> intervals) {
        this.intervals = intervals;
    }
}
