/*
 * Binds GetCityActivity's recycler_view and etx_search fields to views looked up by id, and clears
 * both fields again on unbind.
 */
package com.cyreza.android;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GetCityActivity_ViewBinding implements Unbinder {
  private GetCityActivity target;

  public GetCityActivity_ViewBinding(GetCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GetCityActivity_ViewBinding(GetCityActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.etx_search = Utils.findRequiredViewAsType(source, R.id.etx_search, "field 'etx_search'", EditText.class);
  }

  @Override
  public void unbind() {
    GetCityActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.etx_search = null;
  }
}
