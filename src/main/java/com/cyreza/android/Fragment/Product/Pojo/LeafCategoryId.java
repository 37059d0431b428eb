/*
 * Wraps a single int leaf category id, which reads 0 until it is set.
 */
package com.cyreza.android.Fragment.Product.Pojo;

public class LeafCategoryId {
    private int leafCategoryId;

    public int getLeafCategoryId() {
        return leafCategoryId;
    }

    public void setLeafCategoryId(int leafCategoryId) {
        this.leafCategoryId = leafCategoryId;
    }
}
