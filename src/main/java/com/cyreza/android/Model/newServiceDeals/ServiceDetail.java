/*
 * A read-only title and description pair; both start null.
 */
package com.cyreza.android.Model.newServiceDeals;

public class ServiceDetail {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
