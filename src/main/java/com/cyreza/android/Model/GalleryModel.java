/*
 * Mutable pair of a path string and an int type; both fields have a getter and a setter, and type
 * defaults to 0.
 */
package com.cyreza.android.Model;

public class GalleryModel {

    private String path;
    private int type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
