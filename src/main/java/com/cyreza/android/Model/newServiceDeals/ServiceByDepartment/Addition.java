/*
 * Names one addition and lists its Type options, both read-only here.
 */
package com.cyreza.android.Model.newServiceDeals.ServiceByDepartment;

import java.util.ArrayList;

public class Addition {
    private String name;
    private ArrayList<Type> types;

    public String getName() {
        return name;
    }

    public ArrayList<Type> getTypes() {
        return types;
    }
}
