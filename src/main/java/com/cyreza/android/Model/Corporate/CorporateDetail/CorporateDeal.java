/*
 * Read-only start and end pair kept as raw strings, never parsed into dates here.
 */
package com.cyreza.android.Model.Corporate.CorporateDetail;

public class CorporateDeal {

    private String start;
    private String end;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

}
