/*
 * Response wrapper pairing a success flag with a single DetailData payload; both are read-only.
 */
package com.cyreza.android.Fragment.Product.Pojo;

public class OrderDetailResponse {
    private boolean success;
    private DetailData data;

    public boolean isSuccess() {
        return success;
    }

    public DetailData getData() {
        return data;
    }
}
