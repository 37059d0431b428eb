/*
 * Connects a SubcategoryAdapter.OriginalViewHolder to the four views it uses inside a row view,
 * and later clears those links. The constructor looks each view up by id, checks its type and
 * stores it in the holder. unbind() undoes this once: it nulls the holder's view fields and its
 * own target.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

public class SubcategoryAdapter$OriginalViewHolder_ViewBinding implements Unbinder {
  private SubcategoryAdapter.OriginalViewHolder target;

  @UiThread
  public SubcategoryAdapter$OriginalViewHolder_ViewBinding(
      SubcategoryAdapter.OriginalViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row layout or holds a view of another type,
    // so a bad layout fails at construction, not at first use.
    target.rec_sub = Utils.findRequiredViewAsType(source, R.id.rec_sub, "field 'rec_sub'", RecyclerView.class);
    target.ll_category = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'll_category'", LinearLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_arrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'img_arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubcategoryAdapter.OriginalViewHolder target = this.target;
    // A second unbind() call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields makes the null check above catch any later
    // call.
    this.target = null;

    target.rec_sub = null;
    target.ll_category = null;
    target.txt_title = null;
    target.img_arrow = null;
  }
}
