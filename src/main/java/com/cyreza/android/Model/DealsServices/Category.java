/*
 * Read-only group with a name and its list of DealService entries.
 */
package com.cyreza.android.Model.DealsServices;

import java.util.List;

public class Category {

    private String name;
    private List<DealService> deals;

    public String getName() {
        return name;
    }

    public List<DealService> getDeals() {
        return deals;
    }

}
