package com.cyreza.android.Adapter.EmpSelect;

import android.app.Activity;

import com.cyreza.android.Model.selectArtist.Services;

import java.util.ArrayList;
import java.util.List;

public class SelectEmployeeAdapter extends com.cyreza.android.Adapter.SelectEmployeeAdapter {

    public SelectEmployeeAdapter(List<Services> services, Activity activity, String apptId) {
        super(activity, (ArrayList<Services>) services);
    }
}
