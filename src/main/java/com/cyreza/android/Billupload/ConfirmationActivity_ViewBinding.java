/*
 * Assigns the confirmation screen's required views to the activity's fields and collects its three
 * text views into one ordered list. `unbind` clears them and throws on a second call. No click
 * handlers are bound here, because the activity sets its own listeners.
 */
package com.cyreza.android.Billupload;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

public class ConfirmationActivity_ViewBinding implements Unbinder {
  private ConfirmationActivity target;

  public ConfirmationActivity_ViewBinding(ConfirmationActivity target) {
    // Defaults to the decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmationActivity_ViewBinding(ConfirmationActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.backpress, "field 'back'", Button.class);
    target.back_constraint = Utils.findRequiredViewAsType(source, R.id.back_constraint, "field 'back_constraint'", ConstraintLayout.class);
    target.back_relative = Utils.findRequiredViewAsType(source, R.id.back_relative, "field 'back_relative'", RelativeLayout.class);
    // Heading, subheading, sub-subheading, in that order, matching the indices used by `initView`.
    target.listTextView = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.txt_heading, "field 'listTextView'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt_subheading, "field 'listTextView'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt_subsubheading, "field 'listTextView'", TextView.class));
  }

  @Override
  public void unbind() {
    ConfirmationActivity target = this.target;
    // A repeated `unbind` is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.back_constraint = null;
    target.back_relative = null;
    target.listTextView = null;
  }
}
