/*
 * Catches the IndexOutOfBoundsException that a layout pass throws when the adapter's data and the
 * changes it reported disagree. The exception is logged and that pass is skipped instead of
 * crashing.
 */
package com.cyreza.android.Utility;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// A LinearLayoutManager that survives the lists being changed without a matching notify call.
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Nothing is rethrown, so the pass ends with whatever children were laid out before
            // the exception.
            Log.e("WrapContentLinearLayout", "inconsistent adapter data", e);
        }
    }
}
