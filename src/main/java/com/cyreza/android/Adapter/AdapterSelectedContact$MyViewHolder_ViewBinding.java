/*
 * Binds the name and number TextViews of a selected-contact row into an
 * AdapterSelectedContact.MyViewHolder and nulls them on unbind. Each lookup fails fast if the id
 * is missing or of the wrong type, and unbind may run only once.
 */
package com.cyreza.android.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

public class AdapterSelectedContact$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterSelectedContact.MyViewHolder target;

  @UiThread
  public AdapterSelectedContact$MyViewHolder_ViewBinding(AdapterSelectedContact.MyViewHolder target,
      View source) {
    this.target = target;

    // The layout ids end in an underscore and must match R.layout.row_selected_contact_.
    target.txtViewName = Utils.findRequiredViewAsType(source, R.id.contact_name_, "field 'txtViewName'", TextView.class);
    target.txtViewCustomerNumer = Utils.findRequiredViewAsType(source, R.id.contact_number_, "field 'txtViewCustomerNumer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSelectedContact.MyViewHolder target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtViewName = null;
    target.txtViewCustomerNumer = null;
  }
}
