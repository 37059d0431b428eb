/*
 * Read-only holder for a list of Category entries, null when unfilled.
 */
package com.cyreza.android.Model.DealsServices;

import java.util.List;

public class Data {

    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }

}
