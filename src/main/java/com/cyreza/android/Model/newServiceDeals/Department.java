/*
 * Represents a department with its name, image, description, ID and a list of Category entries.
 * Most fields are read-only, but selected, name, departmentId and image can be changed after the
 * object exists.
 */
package com.cyreza.android.Model.newServiceDeals;

import java.util.ArrayList;

public class Department {
    private String name;
    private String description;
    private boolean flashSale;
    /**
     * Defaults to false and is the only boolean with a setter, so it can be toggled while
     * flashSale cannot.
     */
    private boolean selected;
    /**
     * Has no setter and starts null.
     */
    private ArrayList<Category> categories;
    private String departmentId;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isFlashSale() {
        return flashSale;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
