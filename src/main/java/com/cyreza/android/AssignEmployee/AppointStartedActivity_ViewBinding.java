/*
 * ButterKnife binding for AppointStartedActivity. The constructor looks up each view by id under a
 * source view, which is the window's decor view when none is given, and assigns it to the matching
 * activity field. findRequiredViewAsType fails with an exception naming the field when a view is
 * missing or has the wrong type. unbind() nulls every bound field and can run only once.
 */
package com.cyreza.android.AssignEmployee;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

public class AppointStartedActivity_ViewBinding implements Unbinder {
  private AppointStartedActivity target;

  /**
   * Binds against the whole window, so the content view must already be set.
   * ButterKnife.bind(this) in onCreate runs after setContentView.
   */
  public AppointStartedActivity_ViewBinding(AppointStartedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppointStartedActivity_ViewBinding(AppointStartedActivity target, View source) {
    this.target = target;

    // The description string appears in the exception message if R.id.txt_partner_name is absent
    // or is not a TextView. The same rule applies to each line below.
    target.txt_partner_name = Utils.findRequiredViewAsType(source, R.id.txt_partner_name, "field 'txt_partner_name'", TextView.class);
    target.txt_servicecount = Utils.findRequiredViewAsType(source, R.id.txt_servicecount, "field 'txt_servicecount'", TextView.class);
    target.txt_payment_mode = Utils.findRequiredViewAsType(source, R.id.txt_payment_mode, "field 'txt_payment_mode'", TextView.class);
    target.txtGrandTotal = Utils.findRequiredViewAsType(source, R.id.txt_bill_summary_grand_total, "field 'txtGrandTotal'", TextView.class);
    target.txt_service_total = Utils.findRequiredViewAsType(source, R.id.txt_service_total, "field 'txt_service_total'", TextView.class);
    target.txt_safety_key = Utils.findRequiredViewAsType(source, R.id.txt_safety_key, "field 'txt_safety_key'", TextView.class);
    target.txt_safety_value = Utils.findRequiredViewAsType(source, R.id.txt_safety_value, "field 'txt_safety_value'", TextView.class);
    target.rec_appt = Utils.findRequiredViewAsType(source, R.id.rec_appt, "field 'rec_appt'", RecyclerView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_safety_kit = Utils.findRequiredViewAsType(source, R.id.ll_safety_kit, "field 'll_safety_kit'", LinearLayout.class);
    target.ll_cart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'll_cart'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AppointStartedActivity target = this.target;
    // Clearing target first means a second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views. Any later use of these
    // fields would see null.
    target.txt_partner_name = null;
    target.txt_servicecount = null;
    target.txt_payment_mode = null;
    target.txtGrandTotal = null;
    target.txt_service_total = null;
    target.txt_safety_key = null;
    target.txt_safety_value = null;
    target.rec_appt = null;
    target.ll_bottom = null;
    target.ll_safety_kit = null;
    target.ll_cart = null;
  }
}
