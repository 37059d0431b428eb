/*
 * Read-only pair of a subscribed flag and a list of List_ entries, which stay false and null
 * unless set from outside the class.
 */
package com.cyreza.android.Model.SalonHome;

import com.cyreza.android.Model.HomePage.List_;

import java.util.List;

public class Subscription {

    private boolean subscribed;
    private List<List_> list;

    public boolean isSubscribed() {
        return subscribed;
    }

    public List<List_> getList() {
        return list;
    }
}
