/*
 * Read-only result made of a success flag and a list of Data entries. Each entry holds a
 * subscription type, an annual balance kept as a string rather than a number, and a list of Month
 * groups.
 */
package com.cyreza.android.Model.SubscriptionHistory;

import java.util.List;

public class Subscription_response {

    private boolean success;
    private List<Data> data;

    public boolean getSuccess() {
        return success;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String subscriptionType;
        private String annualBalance;
        private List<Month> months;

        public String getSubscriptionType() {
            return subscriptionType;
        }

        public String getAnnualBalance() {
            return annualBalance;
        }

        public List<Month> getMonths() {
            return months;
        }
    }
}
