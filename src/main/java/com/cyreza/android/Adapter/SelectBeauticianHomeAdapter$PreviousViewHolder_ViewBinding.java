/*
 * Attaches the views of a previously booked artist row to its holder fields and clears them on
 * unbind, with the same once-only rule as the other bindings. The three text fields
 * txt_addscost_amnt, txt_totalcost_amnt and txt_rating are filled from the ids txt_rating,
 * txt_rating2 and txt_rating3, in that order. Any layout edit must keep that pairing intact.
 */
package com.cyreza.android.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyreza.android.R;

public class SelectBeauticianHomeAdapter$PreviousViewHolder_ViewBinding implements Unbinder {
  private SelectBeauticianHomeAdapter.PreviousViewHolder target;

  public SelectBeauticianHomeAdapter$PreviousViewHolder_ViewBinding(SelectBeauticianHomeAdapter.PreviousViewHolder target,
      View source) {
    this.target = target;

    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.card_auto_assist = Utils.findRequiredViewAsType(source, R.id.card_auto_assist, "field 'card_auto_assist'", CardView.class);
    target.txt_addscost_amnt = Utils.findRequiredViewAsType(source, R.id.txt_rating, "field 'txt_addscost_amnt'", TextView.class);
    target.txt_totalcost_amnt = Utils.findRequiredViewAsType(source, R.id.txt_rating2, "field 'txt_totalcost_amnt'", TextView.class);
    target.txt_rating = Utils.findRequiredViewAsType(source, R.id.txt_rating3, "field 'txt_rating'", TextView.class);
    target.img_star = Utils.findRequiredViewAsType(source, R.id.img_star, "field 'img_star'", ImageView.class);
    // img_check is looked up by the same id that the offer row uses, but only inside this row's
    // own view.
    target.img_check = Utils.findRequiredViewAsType(source, R.id.imageView62, "field 'img_check'", ImageView.class);
    target.cons_ = Utils.findRequiredViewAsType(source, R.id.cons_1, "field 'cons_'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SelectBeauticianHomeAdapter.PreviousViewHolder target = this.target;
    // Throws on a second call, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.card_auto_assist = null;
    target.txt_addscost_amnt = null;
    target.txt_totalcost_amnt = null;
    target.txt_rating = null;
    target.img_star = null;
    target.img_check = null;
    target.cons_ = null;
  }
}
