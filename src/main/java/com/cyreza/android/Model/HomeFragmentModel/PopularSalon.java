/*
 * Read-only summary of one salon: id, name, type, favourite flag, address line, distance and
 * image.
 */
package com.cyreza.android.Model.HomeFragmentModel;

public class PopularSalon {

    private String parlorId;
    private String name;
    private int parlorType;
    /**
     * Boxed Boolean, so favourite can be null as well as true or false; using a null result
     * directly in a condition throws NullPointerException.
     */
    private Boolean favourite;
    private String address2;
    private double distance;
    private String image;

    public String getParlorId() {
        return parlorId;
    }

    public String getName() {
        return name;
    }

    public int getParlorType() {
        return parlorType;
    }

    public Boolean getFavourite() {
        return favourite;
    }

    public String getAddress2() {
        return address2;
    }

    public double getDistance() {
        return distance;
    }

    public String getImage() {
        return image;
    }

}
