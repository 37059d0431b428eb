/*
 * Read-only holder for a brand's name, identifier and count; it offers only getters.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

public class BrandData {
    private String brandName;
    private int count;
    private String brandId;

    public String getBrandName() {
        return brandName;
    }

    public int getCount() {
        return count;
    }

    public String getBrandId() {
        return brandId;
    }
}
