/*
 * Draws a row of dots over the flipper's children, one dot per child, with the displayed child's
 * dot in black and the others in gray.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class AViewFlipper extends ViewFlipper {
    Paint paint = new Paint();

    public AViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Children are drawn first, so the dots land on top of them.
        super.dispatchDraw(canvas);
        // page indicator dots, centred horizontally near the bottom edge
        float cx = getWidth() / 2 - getChildCount() * 24 / 2;
        float cy = getHeight() - 15;
        canvas.save();
        float radius = 10;
        for (int i = 0; i < getChildCount(); ++i) {
            if (i == getDisplayedChild()) {
                paint.setColor(Color.BLACK);
                canvas.drawCircle(cx, cy, radius, paint);
            } else {
                paint.setColor(Color.GRAY);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            cx += 24;
        }
        canvas.restore();
    }


}
