/*
 * AppCompatImageView whose measuring passes the width constraint in place of the height
 * constraint, with constructors that only forward to the superclass.
 */
package com.cyreza.android.Utility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {


  public SquareImageView(Context context) {
    super(context);
  }

  public SquareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The incoming height spec is ignored entirely.
   */
  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    // height follows the width spec to keep the view square
    super.onMeasure(widthSpec, widthSpec);
  }

}
