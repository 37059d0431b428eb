/*
 * Request body with a brand id, a category id and an integer discount, filled through setters
 * only; nothing here reads them back.
 */
package com.cyreza.android.Fragment.Product;

public class GetByCAtePost {
    private String brandId;
    private String categoryId;
    private int discount;

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }
}
