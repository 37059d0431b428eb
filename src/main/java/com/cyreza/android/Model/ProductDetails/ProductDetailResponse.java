/*
 * Read-only reply pairing a success flag with one ProductDetailData, which is null if absent.
 */
package com.cyreza.android.Model.ProductDetails;

public class ProductDetailResponse {

    private boolean success;
    private ProductDetailData data;

    public boolean isSuccess() {
        return success;
    }

    public ProductDetailData getData() {
        return data;
    }
}
