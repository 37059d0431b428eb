/*
 * Read-only holder for a category name and its list of subcategory type entries.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import java.util.ArrayList;

public class SubcategoryData {
    private ArrayList<SubcategoryTypeData> type;
    private String category;

    public ArrayList<SubcategoryTypeData> getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }
}
