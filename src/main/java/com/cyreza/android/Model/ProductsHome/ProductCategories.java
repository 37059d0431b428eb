/*
 * Read-only entry with name, image URL, offer text and three ids (category, brand, combo), all
 * strings that stay null when absent; an entry may carry any mix of them.
 */
package com.cyreza.android.Model.ProductsHome;

public class ProductCategories {

    private String name;
    private String imageUrl;
    private String offerText;
    private String categoryId;
    private String brandId;
    private String comboId;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOfferText() {
        return offerText;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getComboId() {
        return comboId;
    }
}
