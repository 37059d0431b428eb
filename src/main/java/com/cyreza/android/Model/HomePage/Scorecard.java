/*
 * Wraps a list of Score entries, each holding free-service, loyalty-point and subscription figures
 * with matching expiry strings.
 */
package com.cyreza.android.Model.HomePage;

import java.util.List;

public class Scorecard {

    private List<Score> list;

    public List<Score> getList() {
        return list;
    }

    public static class Score {

        /**
         * Doubles, so fractional amounts can be held; each is 0.0 when never set.
         */
        private double freeServices;
        private double loyalityPoints;
        private double subscription;
        /**
         * Expiry values are plain strings; this class does no date parsing or validation.
         */
        private String freebieExpiry;
        private String freeServiceExpiry;
        private String subscriptionExpiry;

        public double getFreeServices() {
            return freeServices;
        }

        public double getLoyalityPoints() {
            return loyalityPoints;
        }

        public double getSubscription() {
            return subscription;
        }

        public String getFreebieExpiry() {
            return freebieExpiry;
        }

        public String getFreeServiceExpiry() {
            return freeServiceExpiry;
        }

        public String getSubscriptionExpiry() {
            return subscriptionExpiry;
        }

    }

}
