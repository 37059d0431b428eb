package com.cyreza.android.Model.sidemenu;

public class SideMenu {
    private int type;

    public int getType() {
        return type;
    }
}
