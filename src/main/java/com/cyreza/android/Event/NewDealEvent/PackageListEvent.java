/*
 * Immutable carrier of a list of UserServices, a name and an alter flag. All three are set once in
 * the constructor and read back through getters, and the list reference is stored as passed rather
 * than copied.
 */
package com.cyreza.android.Event.NewDealEvent;

import com.cyreza.android.Model.UserCart.UserServices;

import java.util.List;

public class PackageListEvent {

    private List<UserServices> list;
    private String name;
    private boolean alter;

    public PackageListEvent(List<UserServices> list, String name, boolean alter) {
        this.list = list;
        this.name = name;
        this.alter = alter;
    }

    public List<UserServices> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public boolean isAlter() {
        return alter;
    }
}
