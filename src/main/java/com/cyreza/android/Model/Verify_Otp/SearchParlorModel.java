package com.cyreza.android.Model.Verify_Otp;

public class SearchParlorModel {

    private String title;
    private String parlorId;
    private String placeId;
    private String parlor_location;
    private Double rating;
    private double latitude;
    private double longitude;
    private boolean lastSearch;

    public String getTitle() {
        return title;
    }

    public String getParlorId() {
        return parlorId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getParlor_location() {
        return parlor_location;
    }

    public Double getRating() {
        return rating;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isLastSearch() {
        return lastSearch;
    }
}
