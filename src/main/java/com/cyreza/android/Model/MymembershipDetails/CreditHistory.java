/*
 * Read-only pair of a parlor name and an int creditUsed, with no setters.
 */
package com.cyreza.android.Model.MymembershipDetails;

public class CreditHistory {

    private String parlorName;
    private int creditUsed;

    public String getParlorName() {
        return parlorName;
    }

    public int getCreditUsed() {
        return creditUsed;
    }

}
