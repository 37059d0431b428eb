/*
 * One employee entry with display data (name, image, rating, clients served) and two ids. Every
 * field is read-only except selected, which defaults to false and is the one value callers can
 * toggle, for example to mark a choice in a list.
 */
package com.cyreza.android.Model.selectArtist;

public class Employee {
    private String employeeId;
    private boolean selected;
    private String name;
    private String image;
    private double rating;
    private int clientServed;
    private String artistId;

    public String getEmployeeId() {
        return employeeId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public double getRating() {
        return rating;
    }

    public int getClientServed() {
        return clientServed;
    }

    public String getArtistId() {
        return artistId;
    }
}
