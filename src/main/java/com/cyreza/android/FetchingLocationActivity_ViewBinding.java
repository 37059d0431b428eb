/*
 * Binds FetchingLocationActivity's typeYourLocation button and progressWheel bar to views looked
 * up by id, and clears both fields on unbind; a view that is missing or of the wrong type fails
 * the lookup with the quoted field name.
 */
package com.cyreza.android;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FetchingLocationActivity_ViewBinding implements Unbinder {
  private FetchingLocationActivity target;

  public FetchingLocationActivity_ViewBinding(FetchingLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FetchingLocationActivity_ViewBinding(FetchingLocationActivity target, View source) {
    this.target = target;

    target.typeYourLocation = Utils.findRequiredViewAsType(source, R.id.type_your_location, "field 'typeYourLocation'", Button.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressWheel'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FetchingLocationActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeYourLocation = null;
    target.progressWheel = null;
  }
}
