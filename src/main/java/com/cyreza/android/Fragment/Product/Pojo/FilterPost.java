/*
 * Request body holding the chosen brand ids as strings and the leaf category ids as integers; each
 * list is stored by reference, exactly as passed.
 */
package com.cyreza.android.Fragment.Product.Pojo;

import java.util.ArrayList;

public class FilterPost {
    private ArrayList<String> brandId;
    private ArrayList<Integer> leafCategoryIds;

    public void setBrandId(ArrayList<String> brandId) {
        this.brandId = brandId;
    }

    public void setLeafCategoryIds(ArrayList<Integer> leafCategoryIds) {
        this.leafCategoryIds = leafCategoryIds;
    }
}
