package com.cyreza.android.Model.newServiceDeals;

import java.util.ArrayList;

public class Service {
    private ArrayList<Department> departments;

    public ArrayList<Department> getDepartments() {
        return departments;
    }
}
