/*
 * Wraps a single list of Slab entries, null until set.
 */
package com.cyreza.android.Model.newServiceDeals.ServiceByDepartment;

import java.util.ArrayList;

public class Slabs {
    private ArrayList<Slab> slabs;

    public ArrayList<Slab> getSlabs() {
        return slabs;
    }
}
