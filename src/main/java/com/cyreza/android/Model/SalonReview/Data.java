/*
 * Read-only rating summary of a double average, an int total and a list of boxed Integer counts,
 * with no setters.
 */
package com.cyreza.android.Model.SalonReview;

import java.util.List;

public class Data {

    private double avgRating;
    private int total;
    private List<Integer> counts;

    public double getAvgRating() {
        return avgRating;
    }

    public int getTotal() {
        return total;
    }

    public List<Integer> getCounts() {
        return counts;
    }
}
