/*
 * Wires each @BindView field of ActivityAssignEmployee to its view by id and clears those fields
 * again on unbind. The one-argument constructor searches the window's decor view, so it must run
 * after setContentView.
 */
package com.cyreza.android.AssignEmployee;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

public class ActivityAssignEmployee_ViewBinding implements Unbinder {
  private ActivityAssignEmployee target;

  public ActivityAssignEmployee_ViewBinding(ActivityAssignEmployee target) {
    // The decor view is the window's root, so any view in the content layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAssignEmployee_ViewBinding(ActivityAssignEmployee target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field if the id is missing or the view
    // has another type.
    target.txt_reschdule = Utils.findRequiredViewAsType(source, R.id.txt_reschdule, "field 'txt_reschdule'", TextView.class);
    target.txtFullAddress = Utils.findRequiredViewAsType(source, R.id.txt_long_desc, "field 'txtFullAddress'", TextView.class);
    target.txt_appt_detail = Utils.findRequiredViewAsType(source, R.id.txt_appt_detail, "field 'txt_appt_detail'", TextView.class);
    target.txt_empname = Utils.findRequiredViewAsType(source, R.id.txt_type2, "field 'txt_empname'", TextView.class);
    target.txt_empname_msg = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'txt_empname_msg'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.textView15, "field 'txt_date'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'txt_time'", TextView.class);
    target.txt_cost2 = Utils.findRequiredViewAsType(source, R.id.txt_cost2, "field 'txt_cost2'", TextView.class);
    target.txt_busy_reason = Utils.findRequiredViewAsType(source, R.id.txt_busy_reason, "field 'txt_busy_reason'", TextView.class);
    target.txt_otp = Utils.findRequiredViewAsType(source, R.id.txt_otp, "field 'txt_otp'", TextView.class);
    target.txtUpcoming = Utils.findRequiredViewAsType(source, R.id.txtUpcoming, "field 'txtUpcoming'", TextView.class);
    target.ll_busy = Utils.findRequiredViewAsType(source, R.id.ll_busy, "field 'll_busy'", LinearLayout.class);
    // The img_call field takes the view whose id is img_star.
    target.img_call = Utils.findRequiredViewAsType(source, R.id.img_star, "field 'img_call'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityAssignEmployee target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are nulled, so the binder no longer holds
    // the activity.
    this.target = null;

    target.txt_reschdule = null;
    target.txtFullAddress = null;
    target.txt_appt_detail = null;
    target.txt_empname = null;
    target.txt_empname_msg = null;
    target.txt_date = null;
    target.txt_time = null;
    target.txt_cost2 = null;
    target.txt_busy_reason = null;
    target.txt_otp = null;
    target.txtUpcoming = null;
    target.ll_busy = null;
    target.img_call = null;
  }
}
