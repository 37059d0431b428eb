/*
 * Connects a ProductOfferAdapter.MyViewHolder to the views of one inflated row. The constructor
 * looks up each view by id in the given root and stores it in the matching holder field, and
 * unbind clears those fields again. The holder's fields can be used only between construction and
 * unbind, and unbind may run once.
 */
package com.cyreza.android.Adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

/**
 * Keeps the bound holder in target so that unbind can find it; a null target marks the bindings as
 * already cleared.
 */
public class ProductOfferAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ProductOfferAdapter.MyViewHolder target;

  public ProductOfferAdapter$MyViewHolder_ViewBinding(ProductOfferAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view is not
    // of the requested class. txt_title is read from the view with id txt_type and txt_description
    // from txt_cost, so the layout must keep those ids.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_title'", TextView.class);
    target.txt_subs_message = Utils.findRequiredViewAsType(source, R.id.txt_subs_message, "field 'txt_subs_message'", TextView.class);
    target.txt_description = Utils.findRequiredViewAsType(source, R.id.txt_cost, "field 'txt_description'", TextView.class);
    target.txt_price_subscribe = Utils.findRequiredViewAsType(source, R.id.txt_price_subscribe, "field 'txt_price_subscribe'", TextView.class);
    target.linear_subscribe = Utils.findRequiredViewAsType(source, R.id.linear_subscribe, "field 'linear_subscribe'", FrameLayout.class);
    target.relative_beforesubs = Utils.findRequiredViewAsType(source, R.id.relative_beforesubs, "field 'relative_beforesubs'", RelativeLayout.class);
    target.relative_aftersubs = Utils.findRequiredViewAsType(source, R.id.relative_aftersubs, "field 'relative_aftersubs'", RelativeLayout.class);
    target.card_auto_assist = Utils.findRequiredViewAsType(source, R.id.card_auto_assist, "field 'card_auto_assist'", RelativeLayout.class);
    target.linear_lock = Utils.findRequiredViewAsType(source, R.id.linear_lock, "field 'linear_lock'", LinearLayout.class);
    target.linear_left = Utils.findRequiredViewAsType(source, R.id.linear_left, "field 'linear_left'", LinearLayout.class);
    target.appCompatRadioButton = Utils.findRequiredViewAsType(source, R.id.appCompatRadioButton, "field 'appCompatRadioButton'", AppCompatRadioButton.class);
    // view is taken as a plain View from id view3, with no type check.
    target.view = Utils.findRequiredView(source, R.id.view3, "field 'view'");
    target.constraint2 = Utils.findRequiredViewAsType(source, R.id.constraint2, "field 'constraint2'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ProductOfferAdapter.MyViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the holder's references to the row's views.
    target.txt_title = null;
    target.txt_subs_message = null;
    target.txt_description = null;
    target.txt_price_subscribe = null;
    target.linear_subscribe = null;
    target.relative_beforesubs = null;
    target.relative_aftersubs = null;
    target.card_auto_assist = null;
    target.linear_lock = null;
    target.linear_left = null;
    target.appCompatRadioButton = null;
    target.view = null;
    target.constraint2 = null;
  }
}
