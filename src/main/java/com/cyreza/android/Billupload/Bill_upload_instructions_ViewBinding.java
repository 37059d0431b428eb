/*
 * Binds the instruction screen's views and its single click target. The constructor finds each
 * required view under `source` and assigns it to the activity's field. It builds the ordered text
 * list and sends taps on the bottom-sheet button to `toggleBottomSheet`. `unbind` nulls those
 * fields, detaches the listener, and throws if called again.
 */
package com.cyreza.android.Billupload;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreza.android.R;

public class Bill_upload_instructions_ViewBinding implements Unbinder {
  private Bill_upload_instructions target;

  /**
   * Retained so `unbind` can clear the click listener it set.
   */
  private View btnBottomSheetView;

  public Bill_upload_instructions_ViewBinding(Bill_upload_instructions target) {
    this(target, target.getWindow().getDecorView());
  }

  public Bill_upload_instructions_ViewBinding(final Bill_upload_instructions target, View source) {
    this.target = target;

    View view;
    // The button needs both a field and a listener, so it is found once and then cast; a missing
    // id fails here with a message naming both.
    view = Utils.findRequiredView(source, R.id.btn_bottom_sheet, "field 'btnBottomSheet' and method 'toggleBottomSheet'");
    target.btnBottomSheet = Utils.castView(view, R.id.btn_bottom_sheet, "field 'btnBottomSheet'", LinearLayout.class);
    btnBottomSheetView = view;
    // Debounced, so rapid repeat taps cannot start salon search or open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleBottomSheet();
      }
    });
    target.txt_start = Utils.findRequiredViewAsType(source, R.id.textView66, "field 'txt_start'", TextView.class);
    target.bg_layout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'bg_layout'", ConstraintLayout.class);
    // The list keeps the order the ids are given here; the activity's `initView` depends on this
    // order for its index-based fonts and text.
    target.listTextView = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.heading, "field 'listTextView'", TextView.class), Utils.findRequiredViewAsType(source, R.id.textView112, "field 'listTextView'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt_heading_step1, "field 'listTextView'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt_subheading_step1, "field 'listTextView'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt_heading_step2, "field 'listTextView'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt_subheading_step2, "field 'listTextView'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt_heading_step3, "field 'listTextView'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt_subheading_step3, "field 'listTextView'", TextView.class));
  }

  @Override
  public void unbind() {
    Bill_upload_instructions target = this.target;
    // A cleared binding cannot be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBottomSheet = null;
    target.txt_start = null;
    target.bg_layout = null;
    target.listTextView = null;

    // Detaching the listener drops the handler's reference to the activity.
    btnBottomSheetView.setOnClickListener(null);
    btnBottomSheetView = null;
  }
}
