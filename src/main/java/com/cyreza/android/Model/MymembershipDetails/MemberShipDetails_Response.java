/*
 * Read-only reply: a success flag plus a nested Data holding a membership name, credits, expiry,
 * users left, and lists of FreeService, CreditHistory and Member entries.
 */
package com.cyreza.android.Model.MymembershipDetails;

import java.util.List;

public class MemberShipDetails_Response {

    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data has no setters; each list getter returns the stored list itself, which is null if never
     * filled, so callers check before iterating.
     */
    public static class Data {

        private String name;
        /**
         * A double, while CreditHistory.creditUsed is an int, so mixing them widens the int.
         */
        private double credits;
        private String expiry;
        private int usersLeft;
        private List<FreeService> freeServices;
        private List<CreditHistory> creditHistory;
        private List<Member> members;

        public String getName() {
            return name;
        }

        public double getCredits() {
            return credits;
        }

        public String getExpiry() {
            return expiry;
        }

        public int getUsersLeft() {
            return usersLeft;
        }

        public List<FreeService> getFreeServices() {
            return freeServices;
        }

        public List<CreditHistory> getCreditHistory() {
            return creditHistory;
        }

        public List<Member> getMembers() {
            return members;
        }

    }

}
