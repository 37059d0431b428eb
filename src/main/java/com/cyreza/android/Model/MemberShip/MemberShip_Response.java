/*
 * Reply with a success flag and a list of Datum entries, each describing one membership: id, name,
 * price, credits, description and validity.
 */
package com.cyreza.android.Model.MemberShip;

import java.util.List;

public class MemberShip_Response {

    private boolean success;
    private List<Datum> data;

    public boolean isSuccess() {
        return success;
    }

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {

        private String id;
        private String name;
        /**
         * Price and credits are separate doubles; nothing here relates one to the other.
         */
        private double price;
        private double credits;
        private String description;
        /**
         * Validity is a plain string and is not parsed here.
         */
        private String validity;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public double getCredits() {
            return credits;
        }

        public String getDescription() {
            return description;
        }

        public String getValidity() {
            return validity;
        }

    }

}
