/*
 * Shows each string of the products_highlights array resource as one row of text. The array is
 * read once in the constructor, so the row count is fixed at the array's length for this adapter's
 * lifetime.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.R;

public class ProducthighlightAdapter extends RecyclerView.Adapter<ProducthighlightAdapter.OriginalViewHolder> {

    private String[] highlights;

    /**
     * The context is used only to load the array and is not kept.
     */
    public ProducthighlightAdapter(Context context) {
        highlights = context.getResources().getStringArray(R.array.products_highlights);
    }

    @Override
    public OriginalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_highlight, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OriginalViewHolder holder, int position) {
        // position always falls inside the array because getItemCount returns its length.
        holder.txt_highlight.setText(highlights[position]);
    }

    @Override
    public int getItemCount() {
        return highlights.length;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        TextView txt_highlight;

        public OriginalViewHolder(View v) {
            super(v);
            txt_highlight = v.findViewById(R.id.txt_highlight);
        }
    }
}
