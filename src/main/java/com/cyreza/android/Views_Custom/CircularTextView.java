/*
 * Draws a filled white circle with a stroked ring behind the normal text and forces a square size
 * so the circle fills the view. The ring colour can be changed at runtime. Both circles are
 * painted before super.draw, so the text lies on top.
 */
package com.cyreza.android.Views_Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text drawn inside a white circle with a coloured ring.
 */
public class CircularTextView extends AppCompatTextView {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The ring is 2 dp wide, converted to pixels.
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        strokePaint.setColor(Color.GRAY);
    }

    public void setStrokeColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException for anything it cannot parse.
        strokePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The larger side is used so the text still fits. Example: a measured size of 80×40
        // becomes 80×80.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    public void draw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // A stroke is centred on its path, so the radius shrinks by half the stroke width to keep
        // the ring inside the view.
        float inset = strokePaint.getStrokeWidth() / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - inset, fillPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - inset, strokePaint);
        super.draw(canvas);
    }
}
