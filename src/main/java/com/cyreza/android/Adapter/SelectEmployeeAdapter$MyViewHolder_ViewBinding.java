/*
 * Fills a stylist-card view holder's title and container fields from its row view by id, and
 * clears them again on unbind, which may run only once after construction.
 */
package com.cyreza.android.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

public class SelectEmployeeAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private SelectEmployeeAdapter.MyViewHolder target;

    public SelectEmployeeAdapter$MyViewHolder_ViewBinding(SelectEmployeeAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // string names the field in that error.
        target.serviceName = Utils.findRequiredViewAsType(source, R.id.txt_service_name, "field 'serviceName'", TextView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_container_employee, "field 'mContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SelectEmployeeAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.serviceName = null;
        target.mContainer = null;
    }
}
