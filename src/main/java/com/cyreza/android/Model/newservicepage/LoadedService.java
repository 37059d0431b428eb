/*
 * Pairs a category id with an int position, both set once in the constructor; only the id is
 * exposed.
 */
package com.cyreza.android.Model.newservicepage;

public class LoadedService {
    private String categoryId;
    private int position;

    public LoadedService(String categoryId, int position) {
        this.categoryId = categoryId;
        this.position = position;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
