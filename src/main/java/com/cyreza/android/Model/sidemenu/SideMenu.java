/*
 * Holds a single int type that is fixed at construction and read back afterwards.
 */
package com.cyreza.android.Model.sidemenu;

public class SideMenu {
    private int type;

    public SideMenu(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
