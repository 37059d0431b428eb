/*
 * Read-only wrapper exposing a list of ProductListData, with no success flag.
 */
package com.cyreza.android.Model.ProductList;

import java.util.ArrayList;

public class ProductListResponse {

    private ArrayList<ProductListData> data;

    public ArrayList<ProductListData> getData() {
        return data;
    }
}
