/*
 * One upgrade choice with an id and a name; check is the only field code can change, through its
 * setter.
 */
package com.cyreza.android.Model.Loyalty;

public class Upgrade {

    private int id;
    private String name;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
