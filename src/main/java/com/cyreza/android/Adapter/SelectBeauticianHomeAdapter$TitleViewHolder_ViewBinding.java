/*
 * Binds the single title text of a section header row, and nulls it again on unbind.
 */
package com.cyreza.android.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

public class SelectBeauticianHomeAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private SelectBeauticianHomeAdapter.TitleViewHolder target;

  public SelectBeauticianHomeAdapter$TitleViewHolder_ViewBinding(SelectBeauticianHomeAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectBeauticianHomeAdapter.TitleViewHolder target = this.target;
    // As in the other bindings, only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
  }
}
