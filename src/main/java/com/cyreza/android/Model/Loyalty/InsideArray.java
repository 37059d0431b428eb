/*
 * One selectable item with a title, an image and a list of ArrayInfo blocks; selected is the only
 * field code can set.
 */
package com.cyreza.android.Model.Loyalty;

import java.util.List;

public class InsideArray {

    private String insideTitle;
    private String insideImage;
    private boolean selected;
    private List<ArrayInfo> arrayInfo;

    public String getInsideTitle() {
        return insideTitle;
    }

    public String getInsideImage() {
        return insideImage;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes just this item; other items keep their own flags.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<ArrayInfo> getArrayInfo() {
        return arrayInfo;
    }

}
