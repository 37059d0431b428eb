/*
 * Read-only record for one filter row, holding leaf-category, category and brand fields plus a
 * count; it has getters only. The two category ids are ints, while brandId and count are Strings.
 */
package com.cyreza.android.Fragment.Product.Pojo;

public class Datum {
    private String leafCategory;
    private String count;
    private int leafCategoryId;
    private int categoryId;
    private String brandName;
    private String brandId;

    public String getLeafCategory() {
        return leafCategory;
    }

    public String getCount() {
        return count;
    }

    public int getLeafCategoryId() {
        return leafCategoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandId() {
        return brandId;
    }
}
