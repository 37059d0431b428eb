/*
 * Read-only referral block holding a description, an image string and a list of Datum_ records.
 */
package com.cyreza.android.Model.Corporate.CorporateDetail;

import java.util.List;

public class CorporateReferalsGender {

    private String description;
    private String image;
    private List<Datum_> data;

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public List<Datum_> getData() {
        return data;
    }

}
