/*
 * Immutable carrier of five filter strings: sort, category, rating, ambience and brands. Each
 * keeps the exact value passed to the constructor, including null, and rating and brands remain
 * strings rather than parsed values.
 */
package com.cyreza.android.Event;

public class SortFilterEvent {

    private String sort;
    private String category;
    private String rating;
    private String ambience;
    private String brands;

    public SortFilterEvent(String sort, String category, String rating, String ambience, String brands) {
        this.sort = sort;
        this.category = category;
        this.rating = rating;
        this.ambience = ambience;
        this.brands = brands;
    }

    public String getSort() {
        return sort;
    }

    public String getCategory() {
        return category;
    }

    public String getRating() {
        return rating;
    }

    public String getAmbience() {
        return ambience;
    }

    public String getBrands() {
        return brands;
    }
}
