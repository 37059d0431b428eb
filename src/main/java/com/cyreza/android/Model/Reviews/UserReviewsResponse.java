/*
 * Read-only reply with a success flag and a list of Datum entries, each a review with parlor name
 * and address, double rating, text and time.
 */
package com.cyreza.android.Model.Reviews;

import java.util.List;

public class UserReviewsResponse {

    private boolean success;
    private List<Datum> data;

    public boolean isSuccess() {
        return success;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * Datum has no setters; time is kept as a raw string and the list getter returns the stored
     * list, null if absent.
     */
    public static class Datum {

        private String parlorName;
        private String parlorAddress;
        private double rating;
        private String text;
        private String time;

        public String getParlorName() {
            return parlorName;
        }

        public String getParlorAddress() {
            return parlorAddress;
        }

        public double getRating() {
            return rating;
        }

        public String getText() {
            return text;
        }

        public String getTime() {
            return time;
        }

    }

}
