/*
 * Connects the views of the subscription screen layout to the fields of SubscriptionHomePage and
 * disconnects them again through the Butter Knife Unbinder interface. The constructor is called
 * once with the inflated root view. It fills each field from a required lookup by resource id.
 * unbind() nulls those same fields and the stored target. The target reference is the only state
 * the two share, and it decides whether unbinding is still allowed.
 */
package com.cyreza.android.subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

/**
 * Works on one target instance and keeps no views of its own. It binds the same fields as
 * SubscriptionHomePageAsDialog_ViewBinding except linear_one and linear_back.
 */
public class SubscriptionHomePage_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), so it marks whether the bindings are still live.
   */
  private SubscriptionHomePage target;

  /**
   * Performs every lookup in order under source. findRequiredViewAsType throws on the first id
   * that is absent or whose view is not of the requested class, leaving earlier fields assigned
   * and later ones untouched.
   */
  public SubscriptionHomePage_ViewBinding(SubscriptionHomePage target, View source) {
    this.target = target;

    // The string argument only labels the field in the failure message. The lookup itself uses the
    // id and the class.
    target.img_top = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'img_top'", ImageView.class);
    target.img_subs1_lock_state = Utils.findRequiredViewAsType(source, R.id.img_subs1_lock_state, "field 'img_subs1_lock_state'", ImageView.class);
    target.img_subs1_gender = Utils.findRequiredViewAsType(source, R.id.img_subs1_gender, "field 'img_subs1_gender'", ImageView.class);
    target.img_subs2_gender = Utils.findRequiredViewAsType(source, R.id.img_subs2_gender, "field 'img_subs2_gender'", ImageView.class);
    target.img_subs2_lock_state = Utils.findRequiredViewAsType(source, R.id.img_subs2_lock_state, "field 'img_subs2_lock_state'", ImageView.class);
    target.txt_1_subs_title = Utils.findRequiredViewAsType(source, R.id.txt_1_subs_title, "field 'txt_1_subs_title'", TextView.class);
    target.txt_2_subs_title = Utils.findRequiredViewAsType(source, R.id.txt_2_subs_title, "field 'txt_2_subs_title'", TextView.class);
    target.txt_1_subs_menu_price = Utils.findRequiredViewAsType(source, R.id.txt_1_subs_menu_price, "field 'txt_1_subs_menu_price'", TextView.class);
    target.txt_1_subs_subtitle = Utils.findRequiredViewAsType(source, R.id.txt_1_subs_subtitle, "field 'txt_1_subs_subtitle'", TextView.class);
    target.txt_subs1_save = Utils.findRequiredViewAsType(source, R.id.txt_subs1_save, "field 'txt_subs1_save'", TextView.class);
    target.txt_subs1_gender = Utils.findRequiredViewAsType(source, R.id.txt_subs1_gender, "field 'txt_subs1_gender'", TextView.class);
    target.txt_subs2_gender = Utils.findRequiredViewAsType(source, R.id.txt_subs2_gender, "field 'txt_subs2_gender'", TextView.class);
    target.txt_subs1_ben1 = Utils.findRequiredViewAsType(source, R.id.txt_subs1_ben1, "field 'txt_subs1_ben1'", TextView.class);
    target.txt_subs1_ben2 = Utils.findRequiredViewAsType(source, R.id.txt_subs1_ben2, "field 'txt_subs1_ben2'", TextView.class);
    target.txt_servive_ben1 = Utils.findRequiredViewAsType(source, R.id.txt_servive_ben1, "field 'txt_servive_ben1'", TextView.class);
    target.txt_servive_ben2 = Utils.findRequiredViewAsType(source, R.id.txt_servive_ben2, "field 'txt_servive_ben2'", TextView.class);
    target.txt_product_ben2 = Utils.findRequiredViewAsType(source, R.id.txt_product_ben2, "field 'txt_product_ben2'", TextView.class);
    target.txt_product_ben1 = Utils.findRequiredViewAsType(source, R.id.txt_product_ben1, "field 'txt_product_ben1'", TextView.class);
    // rad_subs1 and rad_subs2 must be RadioButton views in the layout or the cast fails.
    target.rad_subs1 = Utils.findRequiredViewAsType(source, R.id.rad_subs1, "field 'rad_subs1'", RadioButton.class);
    target.rad_subs2 = Utils.findRequiredViewAsType(source, R.id.rad_subs2, "field 'rad_subs2'", RadioButton.class);
    target.txt_subs2_save = Utils.findRequiredViewAsType(source, R.id.txt_subs2_save, "field 'txt_subs2_save'", TextView.class);
    target.txt_2_subs_subtitle = Utils.findRequiredViewAsType(source, R.id.txt_2_subs_subtitle, "field 'txt_2_subs_subtitle'", TextView.class);
    target.txt_2_subs_menu_price = Utils.findRequiredViewAsType(source, R.id.txt_2_subs_menu_price, "field 'txt_2_subs_menu_price'", TextView.class);
    target.txt_subs2_ben2 = Utils.findRequiredViewAsType(source, R.id.txt_subs2_ben2, "field 'txt_subs2_ben2'", TextView.class);
    target.txt_subs2_ben1 = Utils.findRequiredViewAsType(source, R.id.txt_subs2_ben1, "field 'txt_subs2_ben1'", TextView.class);
    target.ll_subs1 = Utils.findRequiredViewAsType(source, R.id.ll_subs1, "field 'll_subs1'", LinearLayout.class);
    target.ll_subs2 = Utils.findRequiredViewAsType(source, R.id.ll_subs2, "field 'll_subs2'", LinearLayout.class);
    target.txt_gift_title = Utils.findRequiredViewAsType(source, R.id.txt_gift_title, "field 'txt_gift_title'", TextView.class);
    // The requested type is TextView, so a Button or any other TextView subclass with this id is
    // accepted.
    target.btn_buy_subs = Utils.findRequiredViewAsType(source, R.id.btn_buy_subs, "field 'btn_buy_subs'", TextView.class);
    target.txt_gift = Utils.findRequiredViewAsType(source, R.id.txt_gift, "field 'txt_gift'", TextView.class);
    target.txt_earn = Utils.findRequiredViewAsType(source, R.id.txt_earn, "field 'txt_earn'", TextView.class);
    // Uses the id ttttt even though the field is lyt_buy_subs, and requires a RelativeLayout
    // there.
    target.lyt_buy_subs = Utils.findRequiredViewAsType(source, R.id.ttttt, "field 'lyt_buy_subs'", RelativeLayout.class);
    // This field and the next two end in 1 or differ in spelling from their ids, so renaming
    // either side needs this mapping changed too.
    target.txt_earn_title1 = Utils.findRequiredViewAsType(source, R.id.txt_earn_title, "field 'txt_earn_title1'", TextView.class);
    target.txtx_gift_heading1 = Utils.findRequiredViewAsType(source, R.id.txtx_gift_heading, "field 'txtx_gift_heading1'", TextView.class);
    target.txt_share_heading1 = Utils.findRequiredViewAsType(source, R.id.txt_share_heading, "field 'txt_share_heading1'", TextView.class);
    // Requires the view with this id to be a ProgressBar.
    target.progress_ = Utils.findRequiredViewAsType(source, R.id.progress_, "field 'progress_'", ProgressBar.class);
    // ll_with_subs and ll_without_subs are bound side by side. Which one shows is decided in the
    // target.
    target.ll_with_subs = Utils.findRequiredViewAsType(source, R.id.ll_with_subs, "field 'll_with_subs'", LinearLayout.class);
    target.ll_without_subs = Utils.findRequiredViewAsType(source, R.id.ll_without_subs, "field 'll_without_subs'", LinearLayout.class);
    target.txt_valid_from = Utils.findRequiredViewAsType(source, R.id.txt_valid_from, "field 'txt_valid_from'", TextView.class);
    target.txt_save_service = Utils.findRequiredViewAsType(source, R.id.txt_save_service, "field 'txt_save_service'", TextView.class);
    target.txt_save_product = Utils.findRequiredViewAsType(source, R.id.txt_save_product, "field 'txt_save_product'", TextView.class);
    target.txt_valid_till = Utils.findRequiredViewAsType(source, R.id.txt_valid_till, "field 'txt_valid_till'", TextView.class);
    target.txt_annual_balance = Utils.findRequiredViewAsType(source, R.id.txt_annual_balance, "field 'txt_annual_balance'", TextView.class);
    target.tx = Utils.findRequiredViewAsType(source, R.id.tx, "field 'tx'", TextView.class);
    target.txt_monthly_date = Utils.findRequiredViewAsType(source, R.id.txt_monthly_date, "field 'txt_monthly_date'", TextView.class);
    target.txt_monthly_balance = Utils.findRequiredViewAsType(source, R.id.txt_monthly_balance, "field 'txt_monthly_balance'", TextView.class);
    target.txtx_appoint_no = Utils.findRequiredViewAsType(source, R.id.txtx_appoint_no, "field 'txtx_appoint_no'", TextView.class);
    target.txt_total_saved = Utils.findRequiredViewAsType(source, R.id.txt_total_saved, "field 'txt_total_saved'", TextView.class);
  }

  /**
   * Undoes the constructor so the target stops referencing views after its layout is torn down.
   */
  @Override
  public void unbind() {
    // The local copy lets the fields below still be nulled after the stored reference is cleared.
    SubscriptionHomePage target = this.target;
    // Calling unbind() twice throws here instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call reaches the guard above.
    this.target = null;

    // Nulls every field the constructor assigned. After this, target code that reads them sees
    // null.
    target.img_top = null;
    target.img_subs1_lock_state = null;
    target.img_subs1_gender = null;
    target.img_subs2_gender = null;
    target.img_subs2_lock_state = null;
    target.txt_1_subs_title = null;
    target.txt_2_subs_title = null;
    target.txt_1_subs_menu_price = null;
    target.txt_1_subs_subtitle = null;
    target.txt_subs1_save = null;
    target.txt_subs1_gender = null;
    target.txt_subs2_gender = null;
    target.txt_subs1_ben1 = null;
    target.txt_subs1_ben2 = null;
    target.txt_servive_ben1 = null;
    target.txt_servive_ben2 = null;
    target.txt_product_ben2 = null;
    target.txt_product_ben1 = null;
    target.rad_subs1 = null;
    target.rad_subs2 = null;
    target.txt_subs2_save = null;
    target.txt_2_subs_subtitle = null;
    target.txt_2_subs_menu_price = null;
    target.txt_subs2_ben2 = null;
    target.txt_subs2_ben1 = null;
    target.ll_subs1 = null;
    target.ll_subs2 = null;
    target.txt_gift_title = null;
    target.btn_buy_subs = null;
    target.txt_gift = null;
    target.txt_earn = null;
    target.lyt_buy_subs = null;
    target.txt_earn_title1 = null;
    target.txtx_gift_heading1 = null;
    target.txt_share_heading1 = null;
    target.progress_ = null;
    target.ll_with_subs = null;
    target.ll_without_subs = null;
    target.txt_valid_from = null;
    target.txt_save_service = null;
    target.txt_save_product = null;
    target.txt_valid_till = null;
    target.txt_annual_balance = null;
    target.tx = null;
    target.txt_monthly_date = null;
    target.txt_monthly_balance = null;
    target.txtx_appoint_no = null;
    target.txt_total_saved = null;
  }
}
