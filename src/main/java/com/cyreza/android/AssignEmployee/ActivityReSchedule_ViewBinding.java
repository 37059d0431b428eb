/*
 * Connects each annotated view field of ActivityReSchedule to the view with the matching id in the
 * given root, and clears those fields again on unbind. The single-argument constructor uses the
 * window's decor view as the root, so it needs the content view to be set first.
 * findRequiredViewAsType throws when an id is absent or of another type, and its error names the
 * field using the description string.
 */
package com.cyreza.android.AssignEmployee;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

public class ActivityReSchedule_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value afterward marks the bindings as cleared.
   */
  private ActivityReSchedule target;

  public ActivityReSchedule_ViewBinding(ActivityReSchedule target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityReSchedule_ViewBinding(ActivityReSchedule target, View source) {
    this.target = target;

    target.txt_reschdule = Utils.findRequiredViewAsType(source, R.id.txt_reschdule, "field 'txt_reschdule'", TextView.class);
    target.txt_appt_detail = Utils.findRequiredViewAsType(source, R.id.txt_appt_detail, "field 'txt_appt_detail'", TextView.class);
    target.rescheduleDate = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'rescheduleDate'", TextView.class);
    target.rescheduleTime = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'rescheduleTime'", TextView.class);
    target.reschedulemsg = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'reschedulemsg'", TextView.class);
    target.empname = Utils.findRequiredViewAsType(source, R.id.txt_type2, "field 'empname'", TextView.class);
    target.txt_ok = Utils.findRequiredViewAsType(source, R.id.txt_ok, "field 'txt_ok'", TextView.class);
    // The id img_star is bound to the img_call field, which the activity uses as its employee call
    // button.
    target.img_call = Utils.findRequiredViewAsType(source, R.id.img_star, "field 'img_call'", ImageView.class);
    target.cb_whats = Utils.findRequiredViewAsType(source, R.id.cb_whats, "field 'cb_whats'", CheckBox.class);
    target.txt_cost2 = Utils.findRequiredViewAsType(source, R.id.txt_cost2, "field 'txt_cost2'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityReSchedule target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_reschdule = null;
    target.txt_appt_detail = null;
    target.rescheduleDate = null;
    target.rescheduleTime = null;
    target.reschedulemsg = null;
    target.empname = null;
    target.txt_ok = null;
    target.img_call = null;
    target.cb_whats = null;
    target.txt_cost2 = null;
  }
}
