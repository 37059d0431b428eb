/*
 * Wires a ParlorsSearchListAdapter.MyViewHolder to its row views and later releases them. The
 * constructor finds each view by id under the given row and stores it in the matching holder
 * field, and unbind clears those fields and the stored target.
 */
package com.cyreza.android.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

public class ParlorsSearchListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ParlorsSearchListAdapter.MyViewHolder target;

    /**
     * Each lookup throws an exception naming the field if the id is absent under source; the typed
     * variant also casts to the given view class.
     */
    public ParlorsSearchListAdapter$MyViewHolder_ViewBinding(ParlorsSearchListAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.txt_location = Utils.findRequiredViewAsType(source, R.id.location, "field 'txt_location'", TextView.class);
        target.view_border = Utils.findRequiredView(source, R.id.view_border, "field 'view_border'");
        target.tv_ratting = Utils.findRequiredViewAsType(source, R.id.tv_ratting, "field 'tv_ratting'", TextView.class);
        target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    }

    @Override
    public void unbind() {
        ParlorsSearchListAdapter.MyViewHolder target = this.target;
        // A second unbind finds target already null and throws, so a binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.container = null;
        target.txt_location = null;
        target.view_border = null;
        target.tv_ratting = null;
        target.tv_distance = null;
    }
}
