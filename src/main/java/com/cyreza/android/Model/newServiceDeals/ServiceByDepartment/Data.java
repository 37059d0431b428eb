/*
 * Top-level payload with categories, slabs and a Subscription object.
 */
package com.cyreza.android.Model.newServiceDeals.ServiceByDepartment;

import com.cyreza.android.Model.SalonHome.Subscription;
import java.util.ArrayList;

public class Data {
    /**
     * Starts as an empty list, while slabs and subscriptions start null.
     */
    private ArrayList<Category> categories = new ArrayList<>();
    private Slabs slabs;
    private Subscription subscriptions;

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public Slabs getSlabs() {
        return slabs;
    }

    public Subscription getSubscriptions() {
        return subscriptions;
    }
}
