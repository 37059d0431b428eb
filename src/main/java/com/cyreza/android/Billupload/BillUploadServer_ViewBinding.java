/*
 * Wires a bill-upload screen's views to its fields and one click handler, Butter Knife style. The
 * constructor looks up each view by id inside `source` and casts it to the field's type. It stores
 * the view in `target`, gathers several views into ordered lists, and routes taps on the image to
 * `toggleBottomSheet`. `unbind` undoes this by nulling every field and detaching the listener. It
 * may run only once, after construction.
 */
package com.cyreza.android.Billupload;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyreza.android.R;

public class BillUploadServer_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by `unbind`, which is how a second `unbind` call is detected.
   */
  private BillUploadServer target;

  /**
   * Kept only so `unbind` can remove the click listener from this view.
   */
  private View imgUploadBillView;

  public BillUploadServer_ViewBinding(BillUploadServer target) {
    // Searches the window's decor view, so the activity's layout must already be set, or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public BillUploadServer_ViewBinding(final BillUploadServer target, View source) {
    this.target = target;

    View view;
    target.upload_green = Utils.findRequiredViewAsType(source, R.id.button8, "field 'upload_green'", RelativeLayout.class);
    target.txtip_load = Utils.findRequiredViewAsType(source, R.id.txt_up, "field 'txtip_load'", TextView.class);
    target.backpress = Utils.findRequiredViewAsType(source, R.id.backpress, "field 'backpress'", Button.class);
    target.subs = Utils.findRequiredViewAsType(source, R.id.button10, "field 'subs'", Button.class);
    // Looked up untyped and cast separately because the same view both fills a field and receives
    // the click listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.imageView46, "field 'imgUpload_bill' and method 'toggleBottomSheet'");
    target.imgUpload_bill = Utils.castView(view, R.id.imageView46, "field 'imgUpload_bill'", ImageView.class);
    imgUploadBillView = view;
    // The debouncing listener drops taps that arrive while an earlier tap is still being handled,
    // so a double tap calls `toggleBottomSheet` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleBottomSheet();
      }
    });
    target.progressBar_upload_pic = Utils.findRequiredViewAsType(source, R.id.progressBar_upload_pic, "field 'progressBar_upload_pic'", ProgressBar.class);
    target.main_progressbar = Utils.findRequiredViewAsType(source, R.id.main_progressbar, "field 'main_progressbar'", ProgressBar.class);
    target.semitrans_tap = Utils.findRequiredViewAsType(source, R.id.imageView47, "field 'semitrans_tap'", ImageView.class);
    target.paper_clip = Utils.findRequiredViewAsType(source, R.id.imageView48, "field 'paper_clip'", ImageView.class);
    target.imgremove_bill = Utils.findRequiredViewAsType(source, R.id.imgremove_bill, "field 'imgremove_bill'", ImageView.class);
    target.img_direction = Utils.findRequiredViewAsType(source, R.id.imageView36, "field 'img_direction'", ImageView.class);
    target.txt_samplebill = Utils.findRequiredViewAsType(source, R.id.textView95, "field 'txt_samplebill'", TextView.class);
    target.txt_tap = Utils.findRequiredViewAsType(source, R.id.txt_tap, "field 'txt_tap'", TextView.class);
    target.txt_once_subs = Utils.findRequiredViewAsType(source, R.id.txt_once_subs, "field 'txt_once_subs'", TextView.class);
    target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'layoutBottomSheet'", LinearLayout.class);
    target.mViewBg = Utils.findRequiredView(source, R.id.bg, "field 'mViewBg'");
    target.layoutConds = Utils.findRequiredViewAsType(source, R.id.linear_conditions, "field 'layoutConds'", LinearLayout.class);
    target.tnc_txt = Utils.findRequiredViewAsType(source, R.id.tnc, "field 'tnc_txt'", TextView.class);
    // Required lookups never yield null, so the filtering removes nothing: this list always has
    // four entries in this order (salon name, salon address, location, button7), and the
    // activity's code can index them by position.
    target.listTextView = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.txt_salon_name, "field 'listTextView'", TextView.class), Utils.findRequiredViewAsType(source, R.id.txt_salon_add, "field 'listTextView'", TextView.class), Utils.findRequiredViewAsType(source, R.id.textViewloc, "field 'listTextView'", TextView.class), Utils.findRequiredViewAsType(source, R.id.button7, "field 'listTextView'", TextView.class));
    // Steps and their descriptions are paired by position: index 0 of this list matches index 0 of
    // `listdescTextView`, and so on for all three entries.
    target.liststepsTextView = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.textView126, "field 'liststepsTextView'", TextView.class), Utils.findRequiredViewAsType(source, R.id.textView128, "field 'liststepsTextView'", TextView.class), Utils.findRequiredViewAsType(source, R.id.textView130, "field 'liststepsTextView'", TextView.class));
    target.listdescTextView = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.textView127, "field 'listdescTextView'", TextView.class), Utils.findRequiredViewAsType(source, R.id.textView129, "field 'listdescTextView'", TextView.class), Utils.findRequiredViewAsType(source, R.id.textView133, "field 'listdescTextView'", TextView.class));
    target.listsubs = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.head_subs, "field 'listsubs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.subhead_subs, "field 'listsubs'", TextView.class));
    target.listlinearsubs = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.linear_parent_greentick, "field 'listlinearsubs'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.linear_parent_ex, "field 'listlinearsubs'", LinearLayout.class));
    // `button7` is also the last entry of `listTextView`, so this view is held in two lists at
    // once.
    target.listOfViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.scroll_view, "field 'listOfViews'"), Utils.findRequiredView(source, R.id.button7, "field 'listOfViews'"), Utils.findRequiredView(source, R.id.buttonnew, "field 'listOfViews'"));
  }

  @Override
  public void unbind() {
    BillUploadServer target = this.target;
    // Unbinding twice throws instead of silently clearing an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.upload_green = null;
    target.txtip_load = null;
    target.backpress = null;
    target.subs = null;
    target.imgUpload_bill = null;
    target.progressBar_upload_pic = null;
    target.main_progressbar = null;
    target.semitrans_tap = null;
    target.paper_clip = null;
    target.imgremove_bill = null;
    target.img_direction = null;
    target.txt_samplebill = null;
    target.txt_tap = null;
    target.txt_once_subs = null;
    target.layoutBottomSheet = null;
    target.mViewBg = null;
    target.layoutConds = null;
    target.tnc_txt = null;
    target.listTextView = null;
    target.liststepsTextView = null;
    target.listdescTextView = null;
    target.listsubs = null;
    target.listlinearsubs = null;
    target.listOfViews = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous handler after unbinding.
    imgUploadBillView.setOnClickListener(null);
    imgUploadBillView = null;
  }
}
