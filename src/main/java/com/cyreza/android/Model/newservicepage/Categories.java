/*
 * A service-page category with an ID, name, image, flash-sale flag and a list of
 * ServiceByDepartment Service entries; only selected can be changed.
 */
package com.cyreza.android.Model.newservicepage;

import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service;
import java.util.ArrayList;

public class Categories {
    private String categoryId;
    private String name;
    private String image;
    private boolean flashSalePresent;
    /**
     * Starts false and is the only field with a setter.
     */
    private boolean selected;
    private ArrayList<Service> services;

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isFlashSalePresent() {
        return flashSalePresent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<Service> getServices() {
        return services;
    }
}
