/*
 * Holds two lists for filtering, brands and subcategories. The getters return the stored lists
 * themselves, and both stay null until their setters are called.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import java.util.ArrayList;

public class FilterData {

    private ArrayList<BrandData> brandsData;
    private ArrayList<SubcategoryData> categoryData;

    public ArrayList<BrandData> getBrandsData() {
        return brandsData;
    }

    public void setBrandsData(ArrayList<BrandData> brandsData) {
        this.brandsData = brandsData;
    }

    public ArrayList<SubcategoryData> getCategoryData() {
        return categoryData;
    }

    public void setCategoryData(ArrayList<SubcategoryData> categoryData) {
        this.categoryData = categoryData;
    }
}
