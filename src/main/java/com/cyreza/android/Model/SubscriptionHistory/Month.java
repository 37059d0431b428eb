/*
 * Groups appointments under a month string. Each nested Appointment holds a date string, a parlor
 * name and two int amounts, all read-only.
 */
package com.cyreza.android.Model.SubscriptionHistory;

import java.util.List;

public class Month {

    private String month;
    private List<Appointment> appointments;

    public String getMonth() {
        return month;
    }

    public List<Appointment> getAppointments() {
        return appointments;
    }

    public static class Appointment {

        private String date;
        private String parlorName;
        /**
         * Plain int, so a missing value reads as 0 rather than null; the same holds for
         * payableAmount.
         */
        private int loyalitySubscription;
        private int payableAmount;

        public String getDate() {
            return date;
        }

        public String getParlorName() {
            return parlorName;
        }

        public int getLoyalitySubscription() {
            return loyalitySubscription;
        }

        public int getPayableAmount() {
            return payableAmount;
        }
    }
}
