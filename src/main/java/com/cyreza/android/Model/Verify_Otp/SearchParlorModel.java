/*
 * Describes one parlor found by a search: its title, IDs, location text, rating, coordinates and a
 * last-search flag. Most fields have both a getter and a setter, so an instance can be built up
 * field by field.
 */
package com.cyreza.android.Model.Verify_Otp;

public class SearchParlorModel {

    private String title;
    /**
     * Has a getter but no setter, unlike placeId, so no method here changes it from null.
     */
    private String parlorId;
    private String placeId;
    private String parlor_location;
    /**
     * Boxed Double, so unlike latitude and longitude it starts as null and getRating can return
     * null; unboxing it into a double without a check throws NullPointerException.
     */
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setParlor_location(String parlor_location) {
        this.parlor_location = parlor_location;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLastSearch(boolean lastSearch) {
        this.lastSearch = lastSearch;
    }
}
