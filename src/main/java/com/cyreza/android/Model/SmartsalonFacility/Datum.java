/*
 * Wraps a list of Detail entries and exposes it through a getter only.
 */
package com.cyreza.android.Model.SmartsalonFacility;

import java.util.List;

public class Datum {

    private List<Detail> details;

    public List<Detail> getDetails() {
        return details;
    }
}
