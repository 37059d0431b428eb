/*
 * Same success-plus-payload shape as CategoryModel, but data is a list of Data entries, each
 * holding only its own Categories list, all read through getters.
 */
package com.cyreza.android.Model.newservicepage;

import java.util.ArrayList;

public class CategoryModelnew {
    private boolean success;
    private ArrayList<Data> data;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        private ArrayList<Categories> categories;

        public ArrayList<Categories> getCategories() {
            return categories;
        }
    }
}
