/*
 * Read-only suggestion holding an int subscription id, a heading2 text and a whole-number int
 * amount; it has no setters.
 */
package com.cyreza.android.Model.BillSummery;

public class SubscriptionSuggetion {

    private int subscriptionId;
    private String heading2;
    private int amount;

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public String getHeading2() {
        return heading2;
    }

    public int getAmount() {
        return amount;
    }

}
