/*
 * ButterKnife binding for CreateReminderFragment. The constructor finds each required view in the
 * source view, assigns it to the fragment's fields and wires txt_book to creteReminder. unbind
 * clears those fields and the listener again.
 */
package com.cyreza.android.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreza.android.R;

public class CreateReminderFragment_ViewBinding implements Unbinder {
  private CreateReminderFragment target;

  private View txtBookView;

  public CreateReminderFragment_ViewBinding(final CreateReminderFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type makes the lookup throw, naming the quoted field
    // in the error.
    target.mServiceSpinner = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'mServiceSpinner'", Spinner.class);
    target.text_recommend_days = Utils.findRequiredViewAsType(source, R.id.text_recommend_days, "field 'text_recommend_days'", TextView.class);
    target.progress_ = Utils.findRequiredViewAsType(source, R.id.progress_, "field 'progress_'", ProgressBar.class);
    target.mServiceDuration = Utils.findRequiredViewAsType(source, R.id.spinner3, "field 'mServiceDuration'", Spinner.class);
    target.linear_back = Utils.findRequiredViewAsType(source, R.id.linear_back, "field 'linear_back'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_book, "method 'creteReminder'");
    txtBookView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps submits the reminder
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.creteReminder();
      }
    });
  }

  @Override
  public void unbind() {
    CreateReminderFragment target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceSpinner = null;
    target.text_recommend_days = null;
    target.progress_ = null;
    target.mServiceDuration = null;
    target.linear_back = null;

    // Removing the listener stops the book view from holding onto the fragment through the click
    // handler.
    txtBookView.setOnClickListener(null);
    txtBookView = null;
  }
}
