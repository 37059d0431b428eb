/*
 * Read-only record of one search result: a type code, a place's name, address, timing text,
 * distance, active flag, recent ratings, inactive text, place id and coordinates. Only the type is
 * assigned in this class, through the constructor; no setters are shown for the other fields, so
 * they keep Java defaults (null, 0, false) unless something outside this class writes them.
 */
package com.cyreza.android.Billupload;

import java.util.ArrayList;

public class SearchData {
    private int type;
    private String name;
    private String address;
    private String timingText;
    private double distance;
    private boolean active;
    private ArrayList<String> recentRatings;
    private String inactiveText;
    private String placeID;
    /**
     * Latitude and longitude are kept as strings, so callers must parse them before using them as
     * numbers.
     */
    private String latitude;
    private String longitude;

    public SearchData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTimingText() {
        return timingText;
    }

    public double getDistance() {
        return distance;
    }

    public boolean isActive() {
        return active;
    }

    public ArrayList<String> getRecentRatings() {
        return recentRatings;
    }

    public String getInactiveText() {
        return inactiveText;
    }

    public String getPlaceID() {
        return placeID;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
