/*
 * One selectable freebie group with a title, message, image and a list of InsideArray items nested
 * below it.
 */
package com.cyreza.android.Model.Loyalty;

import java.util.List;

public class NewFreeBy {

    private String title;
    private String message;
    private String image;
    private boolean selected;
    private List<InsideArray> insideArray;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets only this group's flag; the selected flags of its InsideArray items are left unchanged.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<InsideArray> getInsideArray() {
        return insideArray;
    }

}
