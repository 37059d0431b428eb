/*
 * Read-only triple of start, middle and end strings, all null unless filled from outside.
 */
package com.cyreza.android.Model.Corporate.CorporateDetail;

public class Datum_ {

    private String start;
    private String middle;
    private String end;

    public String getStart() {
        return start;
    }

    public String getMiddle() {
        return middle;
    }

    public String getEnd() {
        return end;
    }

}
