/*
 * ViewFlipper that, after drawing its children, paints one filled circle per child below its own
 * height, black for the displayed child and gray for the rest.
 */
package com.cyreza.android.Utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class AViewFlipper extends ViewFlipper {

    /**
     * Reused for every dot; its color is reset before each circle is drawn.
     */
    Paint paint;

    public AViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        super.dispatchDraw(canvas);

        // page indicator dots, centred horizontally below the flipper
        float radius = 10;
        float spacing = 24;
        // Integer division halves the width; with 3 children and width 300 the first dot sits at
        // 150 - 36 = 114, then 138 and 162.
        float x = (getWidth()/2) - this.getChildCount() * spacing / 2;

        float y    = this.getHeight() + 15;

        canvas.save();
        for (int i = 0; i < this.getChildCount(); ++i) {

            if (i == this.getDisplayedChild()) {
                paint.setColor(Color.BLACK);
                canvas.drawCircle(x, y, radius, paint);
            } else {
                paint.setColor(Color.GRAY);
                canvas.drawCircle(x, y, radius, paint);
            }
            x += spacing;
        }
        canvas.restore();
    }

}
