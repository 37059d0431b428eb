/*
 * One price option with an ID, amount, list of Addition entries and a nested Brand that groups
 * Brand_ choices under a title.
 */
package com.cyreza.android.Model.newServiceDeals.ServiceByDepartment;

import java.util.ArrayList;

public class Price {
    private int priceId;
    private double price;
    private ArrayList<Addition> additions;
    private Brand brand;

    public int getPriceId() {
        return priceId;
    }

    public double getPrice() {
        return price;
    }

    public ArrayList<Addition> getAdditions() {
        return additions;
    }

    public Brand getBrand() {
        return brand;
    }

    /**
     * This nested Brand is distinct from Brand_ and from the NewCombo Brand; it only wraps a title
     * and a list.
     */
    public static class Brand {
        private String title;
        private ArrayList<Brand_> brands;

        public String getTitle() {
            return title;
        }

        public ArrayList<Brand_> getBrands() {
            return brands;
        }
    }
}
