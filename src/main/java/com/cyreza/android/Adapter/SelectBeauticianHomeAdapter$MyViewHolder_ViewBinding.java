/*
 * Binds the views of one beautician offer row to the fields of its holder and releases them again.
 * The constructor looks up each view by id inside the row's root view and casts it to the field's
 * widget type. unbind then sets the same fields back to null. The constructor must run first, and
 * unbind can succeed only once for a given instance.
 */
package com.cyreza.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

public class SelectBeauticianHomeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SelectBeauticianHomeAdapter.MyViewHolder target;

  public SelectBeauticianHomeAdapter$MyViewHolder_ViewBinding(SelectBeauticianHomeAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row or the view is of another type. The
    // quoted field name only labels that failure.
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.textView48, "field 'txt_name'", TextView.class);
    target.txt_add_price = Utils.findRequiredViewAsType(source, R.id.textView155, "field 'txt_add_price'", TextView.class);
    target.txt_tottal_price = Utils.findRequiredViewAsType(source, R.id.textView157, "field 'txt_tottal_price'", TextView.class);
    target.txt_exp = Utils.findRequiredViewAsType(source, R.id.textView159, "field 'txt_exp'", TextView.class);
    target.txt_rating = Utils.findRequiredViewAsType(source, R.id.textView161, "field 'txt_rating'", TextView.class);
    target.img_star = Utils.findRequiredViewAsType(source, R.id.imageView61, "field 'img_star'", ImageView.class);
    target.img_check = Utils.findRequiredViewAsType(source, R.id.imageView62, "field 'img_check'", ImageView.class);
    target.txt_popular = Utils.findRequiredViewAsType(source, R.id.textView162, "field 'txt_popular'", TextView.class);
    target.constraint_parent = Utils.findRequiredViewAsType(source, R.id.constraint_parent, "field 'constraint_parent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SelectBeauticianHomeAdapter.MyViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once. The target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.txt_add_price = null;
    target.txt_tottal_price = null;
    target.txt_exp = null;
    target.txt_rating = null;
    target.img_star = null;
    target.img_check = null;
    target.txt_popular = null;
    target.constraint_parent = null;
  }
}
