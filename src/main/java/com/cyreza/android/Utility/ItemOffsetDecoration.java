/*
 * RecyclerView decoration that pads every item by the same pixel offset on all four sides.
 */
package com.cyreza.android.Utility;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public ItemOffsetDecoration(Context context, int itemOffsetId) {
        // Resolves the dimension resource to whole pixels once, at construction.
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Neighbours each add their own offset, so an 8 px offset gives a 16 px gap between items.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
