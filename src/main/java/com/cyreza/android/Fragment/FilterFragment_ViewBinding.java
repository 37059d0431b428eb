/*
 * Wires FilterFragment's view fields to views found by id inside a source view, and later clears
 * them. The constructor assigns each field through ButterKnife's Utils.findRequiredViewAsType,
 * which fails with a message naming the field if a required view is missing or has the wrong type.
 * unbind nulls the same fields and drops the target reference. A binding can therefore be unbound
 * only once: a second call throws.
 */
package com.cyreza.android.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

/**
 * Implements ButterKnife's Unbinder, so its owner can release all view references by calling
 * unbind once the fragment's view is gone.
 */
public class FilterFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs; unbind uses the null value to detect a
     * repeated call.
     */
    private FilterFragment target;

    /**
     * Must run on the UI thread. source must be the inflated view that contains every id listed
     * below, or the lookup fails at the first missing one.
     */
    @UiThread
    public FilterFragment_ViewBinding(FilterFragment target, View source) {
        this.target = target;

        // The third argument is only a description that appears in the error message if this id is
        // not found or is not a TextView.
        target.txt_apply = Utils.findRequiredViewAsType(source, R.id.txt_apply, "field 'txt_apply'", TextView.class);
        target.txt_cancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
        // Each sort option is a LinearLayout row with two image views and two text views, bound by
        // matching _1/_2 suffixes; price low, price high and nearest follow the same shape.
        target.linear_popularity = Utils.findRequiredViewAsType(source, R.id.linear_popularity, "field 'linear_popularity'", LinearLayout.class);
        target.img_popularity_1 = Utils.findRequiredViewAsType(source, R.id.img_popularity_1, "field 'img_popularity_1'", ImageView.class);
        target.img_popularity_2 = Utils.findRequiredViewAsType(source, R.id.img_popularity_2, "field 'img_popularity_2'", ImageView.class);
        target.txt_popularity_1 = Utils.findRequiredViewAsType(source, R.id.txt_popularity_1, "field 'txt_popularity_1'", TextView.class);
        target.txt_popularity_2 = Utils.findRequiredViewAsType(source, R.id.txt_popularity_2, "field 'txt_popularity_2'", TextView.class);
        target.linear_price_low = Utils.findRequiredViewAsType(source, R.id.linear_price_low, "field 'linear_price_low'", LinearLayout.class);
        target.img_price_low_1 = Utils.findRequiredViewAsType(source, R.id.img_price_low_1, "field 'img_price_low_1'", ImageView.class);
        target.img_price_low_2 = Utils.findRequiredViewAsType(source, R.id.img_price_low_2, "field 'img_price_low_2'", ImageView.class);
        target.txt_price_low_1 = Utils.findRequiredViewAsType(source, R.id.txt_price_low_1, "field 'txt_price_low_1'", TextView.class);
        target.txt_price_low_2 = Utils.findRequiredViewAsType(source, R.id.txt_price_low_2, "field 'txt_price_low_2'", TextView.class);
        target.linear_price_high = Utils.findRequiredViewAsType(source, R.id.linear_price_high, "field 'linear_price_high'", LinearLayout.class);
        target.img_price_high_1 = Utils.findRequiredViewAsType(source, R.id.img_price_high_1, "field 'img_price_high_1'", ImageView.class);
        target.img_price_high_2 = Utils.findRequiredViewAsType(source, R.id.img_price_high_2, "field 'img_price_high_2'", ImageView.class);
        target.txt_price_high_1 = Utils.findRequiredViewAsType(source, R.id.txt_price_high_1, "field 'txt_price_high_1'", TextView.class);
        target.txt_price_high_2 = Utils.findRequiredViewAsType(source, R.id.txt_price_high_2, "field 'txt_price_high_2'", TextView.class);
        target.linear_nearest = Utils.findRequiredViewAsType(source, R.id.linear_nearest, "field 'linear_nearest'", LinearLayout.class);
        target.img_nearest_1 = Utils.findRequiredViewAsType(source, R.id.img_nearest_1, "field 'img_nearest_1'", ImageView.class);
        target.img_nearest_2 = Utils.findRequiredViewAsType(source, R.id.img_nearest_2, "field 'img_nearest_2'", ImageView.class);
        target.txt_nearest_1 = Utils.findRequiredViewAsType(source, R.id.txt_nearest_1, "field 'txt_nearest_1'", TextView.class);
        target.txt_nearest_2 = Utils.findRequiredViewAsType(source, R.id.txt_nearest_2, "field 'txt_nearest_2'", TextView.class);
        // Four rating text views, bound in order from _1 to _4.
        target.txt_rating_1 = Utils.findRequiredViewAsType(source, R.id.txt_rating_1, "field 'txt_rating_1'", TextView.class);
        target.txt_rating_2 = Utils.findRequiredViewAsType(source, R.id.txt_rating_2, "field 'txt_rating_2'", TextView.class);
        target.txt_rating_3 = Utils.findRequiredViewAsType(source, R.id.txt_rating_3, "field 'txt_rating_3'", TextView.class);
        target.txt_rating_4 = Utils.findRequiredViewAsType(source, R.id.txt_rating_4, "field 'txt_rating_4'", TextView.class);
        // Price-band text views, followed by the gender options, all bound as plain TextViews.
        target.txt_price_red = Utils.findRequiredViewAsType(source, R.id.txt_price_red, "field 'txt_price_red'", TextView.class);
        target.txt_price_blue = Utils.findRequiredViewAsType(source, R.id.txt_price_blue, "field 'txt_price_blue'", TextView.class);
        target.txt_price_green = Utils.findRequiredViewAsType(source, R.id.txt_price_green, "field 'txt_price_green'", TextView.class);
        target.txt_price_all = Utils.findRequiredViewAsType(source, R.id.txt_price_all, "field 'txt_price_all'", TextView.class);
        target.txt_male = Utils.findRequiredViewAsType(source, R.id.txt_male, "field 'txt_male'", TextView.class);
        target.txt_female = Utils.findRequiredViewAsType(source, R.id.txt_female, "field 'txt_female'", TextView.class);
        target.txt_unisex = Utils.findRequiredViewAsType(source, R.id.txt_unisex, "field 'txt_unisex'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is cleared before the fields, so the fragment can be garbage
        // collected even if something still holds this binder.
        this.target = null;

        // Every field assigned in the constructor is set back to null here, so the fragment keeps
        // no references to views that have been destroyed.
        target.txt_apply = null;
        target.txt_cancel = null;
        target.linear_popularity = null;
        target.img_popularity_1 = null;
        target.img_popularity_2 = null;
        target.txt_popularity_1 = null;
        target.txt_popularity_2 = null;
        target.linear_price_low = null;
        target.img_price_low_1 = null;
        target.img_price_low_2 = null;
        target.txt_price_low_1 = null;
        target.txt_price_low_2 = null;
        target.linear_price_high = null;
        target.img_price_high_1 = null;
        target.img_price_high_2 = null;
        target.txt_price_high_1 = null;
        target.txt_price_high_2 = null;
        target.linear_nearest = null;
        target.img_nearest_1 = null;
        target.img_nearest_2 = null;
        target.txt_nearest_1 = null;
        target.txt_nearest_2 = null;
        target.txt_rating_1 = null;
        target.txt_rating_2 = null;
        target.txt_rating_3 = null;
        target.txt_rating_4 = null;
        target.txt_price_red = null;
        target.txt_price_blue = null;
        target.txt_price_green = null;
        target.txt_price_all = null;
        target.txt_male = null;
        target.txt_female = null;
        target.txt_unisex = null;
    }
}
