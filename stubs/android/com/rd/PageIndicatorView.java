// Stand-in for the PageIndicatorView library: a row of dots, one per page of a ViewPager, the current one filled.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View {

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int radius;
    private int spacing;
    private ViewPager viewPager;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        radius = Math.round(6 * density);
        spacing = Math.round(8 * density);
        selectedPaint.setColor(Color.WHITE);
        unselectedPaint.setColor(0x66FFFFFF);
    }

    public void setRadius(int radiusDp) {
        radius = Math.round(radiusDp * density);
        requestLayout();
    }

    public void setPadding(int paddingDp) {
        spacing = Math.round(paddingDp * density);
        requestLayout();
    }

    /**
     * A null pager throws here, and listeners added to an earlier pager are never removed. The
     * library's setViewPager accepts null and releases the old pager first.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        pager.addOnAdapterChangeListener((viewPager, oldAdapter, newAdapter) -> requestLayout());
        requestLayout();
    }

    private int count() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        int width = count == 0 ? 0 : count * 2 * radius + (count - 1) * spacing;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(2 * radius + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        float cy = getHeight() / 2f;
        float x = (getWidth() - (count * 2 * radius + (count - 1) * spacing)) / 2f + radius;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, cy, radius, i == current ? selectedPaint : unselectedPaint);
            x += 2 * radius + spacing;
        }
    }
}
