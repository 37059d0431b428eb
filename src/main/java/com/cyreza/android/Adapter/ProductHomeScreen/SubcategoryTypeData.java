/*
 * Read-only holder for one leaf category's name and numeric id, together with a category id and a
 * count; it offers only getters.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

public class SubcategoryTypeData {
    private String leafCategory;
    private int count;
    private int leafCategoryId;
    private int categoryId;

    public String getLeafCategory() {
        return leafCategory;
    }

    public int getCount() {
        return count;
    }

    public int getLeafCategoryId() {
        return leafCategoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
