/*
 * Read-only reply with a success flag and a list of ProductsHomeData sections, returned as the
 * stored ArrayList.
 */
package com.cyreza.android.Model.ProductsHome;

import java.util.ArrayList;

public class ProductHomeResponse {

    private boolean success;
    private ArrayList<ProductsHomeData> data;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<ProductsHomeData> getData() {
        return data;
    }
}
