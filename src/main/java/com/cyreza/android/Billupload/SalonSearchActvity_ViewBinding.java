/*
 * Binds the activity's view fields by resource id and clears them again. The constructor looks up
 * each view in the given root with Utils.findRequiredViewAsType, which throws at once if an id is
 * missing or the view has another type, and unbind sets the same fields to null. The one-argument
 * constructor searches the activity window's decor view, so setContentView must have run first.
 */
package com.cyreza.android.Billupload;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

public class SalonSearchActvity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null marks the bindings as cleared.
     */
    private SalonSearchActvity target;

    public SalonSearchActvity_ViewBinding(SalonSearchActvity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The field names in the message strings identify which field failed when a lookup throws.
     */
    public SalonSearchActvity_ViewBinding(SalonSearchActvity target, View source) {
        this.target = target;

        target.textViewloc = Utils.findRequiredViewAsType(source, R.id.textViewloc, "field 'textViewloc'", TextView.class);
        target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", LinearLayout.class);
        target.layout_search_loc = Utils.findRequiredViewAsType(source, R.id.layout_search_loc, "field 'layout_search_loc'", ConstraintLayout.class);
        // R.id.textView2 is bound to the salon count label, the field the activity writes result
        // counts into.
        target.textView_saloncnt = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView_saloncnt'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back'", Button.class);
        target.search_bar = Utils.findRequiredViewAsType(source, R.id.editext_search, "field 'search_bar'", SearchView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
        target.search_progressbar = Utils.findRequiredViewAsType(source, R.id.progress_, "field 'search_progressbar'", ProgressBar.class);
        target.recycler_salonlist = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycler_salonlist'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SalonSearchActvity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewloc = null;
        target.search_layout = null;
        target.layout_search_loc = null;
        target.textView_saloncnt = null;
        target.back = null;
        target.search_bar = null;
        target.mScrollView = null;
        target.search_progressbar = null;
        target.recycler_salonlist = null;
    }
}
