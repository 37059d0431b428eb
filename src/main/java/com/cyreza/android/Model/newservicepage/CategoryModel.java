/*
 * Holds a response made of a success flag and a Data payload: per-gender lists of Categories, one
 * Slabs object and a parlor id. The class has only getters, so nothing in it writes the fields,
 * and each reference field stays null until something outside sets it.
 */
package com.cyreza.android.Model.newservicepage;

import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Slabs;
import java.util.ArrayList;

public class CategoryModel {
    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<Gender> genders;
        private Slabs slabs;
        private String parlorId;

        public ArrayList<Gender> getGenders() {
            return genders;
        }

        public Slabs getSlabs() {
            return slabs;
        }

        public String getParlorId() {
            return parlorId;
        }
    }

    public static class Gender {
        private ArrayList<Categories> categories;

        public ArrayList<Categories> getCategories() {
            return categories;
        }
    }
}
