/*
 * Assigns each annotated view of ActivityStartAppointment from the given root by id, and sets
 * those fields back to null on unbind. The single-argument form uses the window decor view as the
 * root, so the content view must already be set. findRequiredViewAsType throws when a required id
 * is missing or has another view type.
 */
package com.cyreza.android.AssignEmployee;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

public class ActivityStartAppointment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private ActivityStartAppointment target;

  public ActivityStartAppointment_ViewBinding(ActivityStartAppointment target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityStartAppointment_ViewBinding(ActivityStartAppointment target, View source) {
    this.target = target;

    target.txt_grand = Utils.findRequiredViewAsType(source, R.id.txt_grand, "field 'txt_grand'", TextView.class);
    target.txt_share_now = Utils.findRequiredViewAsType(source, R.id.txt_share_now, "field 'txt_share_now'", TextView.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    target.img_partner = Utils.findRequiredViewAsType(source, R.id.img_partner, "field 'img_partner'", ImageView.class);
    target.txt_partner_name = Utils.findRequiredViewAsType(source, R.id.txt_partner_name, "field 'txt_partner_name'", TextView.class);
    target.txt_partner_profile = Utils.findRequiredViewAsType(source, R.id.txt_partner_profile, "field 'txt_partner_profile'", TextView.class);
    target.ll_price_breakup = Utils.findRequiredViewAsType(source, R.id.ll_price_breakup, "field 'll_price_breakup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityStartAppointment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_grand = null;
    target.txt_share_now = null;
    target.img_share = null;
    target.img_partner = null;
    target.txt_partner_name = null;
    target.txt_partner_profile = null;
    target.ll_price_breakup = null;
  }
}
