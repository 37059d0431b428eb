/*
 * Wires the five row views of an AdapterContactList.MyViewHolder to their layout ids and later
 * releases them. The constructor looks each view up in the source view and assigns it to the
 * holder. unbind nulls those same fields, so it may be called only once per binding.
 */
package com.cyreza.android.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

public class AdapterContactList$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterContactList.MyViewHolder target;

  public AdapterContactList$MyViewHolder_ViewBinding(AdapterContactList.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view is not of the stated class, so the row layout must hold all five ids.
    target.txtViewName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'txtViewName'", TextView.class);
    target.txtViewCustomerNumer = Utils.findRequiredViewAsType(source, R.id.contact_number, "field 'txtViewCustomerNumer'", TextView.class);
    target.imgUserPro = Utils.findRequiredViewAsType(source, R.id.img_user_profile, "field 'imgUserPro'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox_selected, "field 'checkBox'", CheckBox.class);
    target.linearSelect = Utils.findRequiredViewAsType(source, R.id.linear_Select, "field 'linearSelect'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdapterContactList.MyViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtViewName = null;
    target.txtViewCustomerNumer = null;
    target.imgUserPro = null;
    target.checkBox = null;
    target.linearSelect = null;
  }
}
