package com.cyreza.android.Utility;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class Tools {

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    // Scrolls just far enough that the whole of targetView shows, or its top when it is taller than the view.
    public static void nestedScrollTo(final NestedScrollView nested, final View targetView) {
        nested.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                targetView.getDrawingRect(rect);
                nested.offsetDescendantRectToMyCoords(targetView, rect);
                int y = Math.max(nested.getScrollY(), rect.bottom - nested.getHeight());
                nested.smoothScrollTo(0, Math.min(y, rect.top));
            }
        });
    }
}
