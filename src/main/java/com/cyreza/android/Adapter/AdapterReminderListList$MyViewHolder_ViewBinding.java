/*
 * Binds the eleven row views of a reminder list item into the fields of an
 * AdapterReminderListList.MyViewHolder and clears them again on unbind. The constructor runs once
 * per holder: it looks up each view by id in the inflated row and assigns it to the matching
 * field. unbind() then releases every reference, and it may run only once per binding.
 */
package com.cyreza.android.Adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

/**
 * Binding object returned by ButterKnife.bind for one holder; it keeps its target until unbind()
 * clears it.
 */
public class AdapterReminderListList$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it becomes null after unbind(), which is how a second
   * unbind is detected.
   */
  private AdapterReminderListList.MyViewHolder target;

  /**
   * Each lookup throws if the id is missing from the row layout or the view is not of the given
   * class, so a layout change that drops or retypes one of these views fails here.
   */
  @UiThread
  public AdapterReminderListList$MyViewHolder_ViewBinding(AdapterReminderListList.MyViewHolder target,
      View source) {
    this.target = target;

    target.txtViewName = Utils.findRequiredViewAsType(source, R.id.txt_reminder_name, "field 'txtViewName'", TextView.class);
    target.tx_remaining_time = Utils.findRequiredViewAsType(source, R.id.tx_remaining_time, "field 'tx_remaining_time'", TextView.class);
    target.text_apt_date = Utils.findRequiredViewAsType(source, R.id.text_apt_date, "field 'text_apt_date'", TextView.class);
    target.text_snooze = Utils.findRequiredViewAsType(source, R.id.text_snooze, "field 'text_snooze'", TextView.class);
    target.text_snoozed = Utils.findRequiredViewAsType(source, R.id.text_snoozed, "field 'text_snoozed'", TextView.class);
    target.text_skip = Utils.findRequiredViewAsType(source, R.id.text_skip, "field 'text_skip'", TextView.class);
    target.text_skiped = Utils.findRequiredViewAsType(source, R.id.text_skiped, "field 'text_skiped'", TextView.class);
    target.ll_snooze = Utils.findRequiredViewAsType(source, R.id.ll_snooze, "field 'll_snooze'", LinearLayout.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.txt_delete = Utils.findRequiredViewAsType(source, R.id.txt_delete, "field 'txt_delete'", ImageButton.class);
    target.txt_book = Utils.findRequiredViewAsType(source, R.id.txt_book, "field 'txt_book'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterReminderListList.MyViewHolder target = this.target;
    // A second call finds the target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtViewName = null;
    target.tx_remaining_time = null;
    target.text_apt_date = null;
    target.text_snooze = null;
    target.text_snoozed = null;
    target.text_skip = null;
    target.text_skiped = null;
    target.ll_snooze = null;
    target.linearLayout2 = null;
    target.txt_delete = null;
    target.txt_book = null;
  }
}
