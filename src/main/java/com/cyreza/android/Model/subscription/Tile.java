/*
 * One option in SelectSubscription, holding a title, an int subscription id, an HTML heading, a
 * second heading, a recommended string, an amount and bullet points.
 */
package com.cyreza.android.Model.subscription;

import java.util.ArrayList;

public class Tile {
    private String title;
    private int subscriptionId;
    private String heading1HTML;
    private String heading2;
    private String recommended;
    /**
     * amount is a boxed Double, so it is null when absent, and unboxing it into a double would
     * then throw a NullPointerException.
     */
    private Double amount;
    private ArrayList<String> points;

    public String getTitle() {
        return title;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public String getHeading1HTML() {
        return heading1HTML;
    }

    public String getHeading2() {
        return heading2;
    }

    public String getRecommended() {
        return recommended;
    }

    public Double getAmount() {
        return amount;
    }

    public ArrayList<String> getPoints() {
        return points;
    }
}
