/*
 * Groups a list of SubscriptionHeaderData options under a subtitle and two detail strings; all
 * values are read-only.
 */
package com.cyreza.android.Model.HomePage;

import java.util.List;

public class SubscriptionHeaderList {

    private String subtitle;
    private String detail1;
    private String detail2;
    private List<SubscriptionHeaderData> subscriptions;

    public String getSubtitle() {
        return subtitle;
    }

    public String getDetail1() {
        return detail1;
    }

    public String getDetail2() {
        return detail2;
    }

    public List<SubscriptionHeaderData> getSubscriptions() {
        return subscriptions;
    }

}
