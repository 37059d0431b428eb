/*
 * Shows a list of category rows, each with a title, an arrow and a nested vertical list of
 * subtypes that expands or collapses when the header is tapped. The view holder records the arrow,
 * title and sub-list's starting look when it is created. Each bind first restores that starting
 * look and then attaches a fresh nested adapter for the row's types. This matters because
 * RecyclerView reuses holders, and a row left open by one category must not show up open for
 * another. The click listener then changes only that holder's views.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyreza.android.R;

import java.util.ArrayList;

public class SubcategoryAdapter extends RecyclerView.Adapter<SubcategoryAdapter.OriginalViewHolder> {

    /**
     * Backing list, read directly by index; getItemCount() requires it to be non-null.
     */
    private ArrayList<SubcategoryData> categoryData;

    private Context context;


    public SubcategoryAdapter(ArrayList<SubcategoryData> categoryData, Context context) {
        this.categoryData = categoryData;
        this.context = context;

    }

    @NonNull
    @Override
    public OriginalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_new_filter_category, parent, false);
        return new OriginalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OriginalViewHolder holder, int position) {

        // A new nested adapter and layout manager are built on every bind, so the sub-list always
        // shows the types of the category at this position.
        SubCateTypeAdapter adapter2 = new SubCateTypeAdapter(context, categoryData.get(position).getType());
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(llm.VERTICAL);
        holder.rec_sub.setLayoutManager(llm);
        holder.rec_sub.setAdapter(adapter2);

        holder.txt_title.setText(categoryData.get(position).getCategory());

        // Cancelling first stops a rotation started on this holder's earlier row from running past
        // the reset below.
        holder.img_arrow.animate().cancel();
        // Restoring the values captured in the holder's constructor undoes any expand or collapse
        // styling a recycled holder still carries from its earlier row.
        holder.img_arrow.setRotation(holder.defaultArrowRotation);
        holder.img_arrow.setColorFilter(holder.defaultArrowFilter);
        holder.txt_title.setTextColor(holder.defaultTitleColors);
        holder.rec_sub.setVisibility(holder.defaultSubVisibility);

        // Toggle the sub-list open or closed and restyle the header accordingly
        holder.ll_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sub-list's visibility is the only open/closed state, so a tap reads it to
                // choose which way to toggle.
                if (holder.rec_sub.getVisibility() == View.VISIBLE) {
                    holder.txt_title.setTextColor(Color.parseColor("#99000000"));
                    holder.rec_sub.setVisibility(View.GONE);
                    holder.img_arrow.setColorFilter(ContextCompat.getColor(context, R.color.black_60), android.graphics.PorterDuff.Mode.MULTIPLY);
                    // Collapsing rotates by 90 and expanding by 270. A full close-and-open cycle
                    // adds 360, so the arrow ends where it started. For example, from 0 it goes to
                    // 90 on close and then to 360 on open.
                    holder.img_arrow.animate().rotationBy(90).start();
                } else {
                    // The expanded header uses the same colour for the title and the arrow tint.
                    holder.txt_title.setTextColor(Color.parseColor("#FF005F"));
                    holder.rec_sub.setVisibility(View.VISIBLE);
                    holder.img_arrow.setColorFilter(Color.parseColor("#FF005F"));
                    holder.img_arrow.animate().rotationBy(270).start();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor was null.
        return categoryData.size();
    }


    /**
     * Non-static inner class, so each holder keeps a reference to the adapter that built it.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        Unbinder unbinder;
        @BindView(R.id.txt_title)
        TextView txt_title;

        @BindView(R.id.img_arrow)
        ImageView img_arrow;

        @BindView(R.id.rec_sub)
        public RecyclerView rec_sub;

        @BindView(R.id.ll_category)
        LinearLayout ll_category;

        /**
         * These defaults are read from the freshly inflated layout, so they describe the row's
         * look before any click.
         */
        float defaultArrowRotation;
        ColorFilter defaultArrowFilter;
        ColorStateList defaultTitleColors;
        int defaultSubVisibility;

        public OriginalViewHolder(View itemView) {
            super(itemView);
            // Binding must happen before the reads below, because it is what fills img_arrow,
            // txt_title and rec_sub.
            unbinder = ButterKnife.bind(this, itemView);
            defaultArrowRotation = img_arrow.getRotation();
            defaultArrowFilter = img_arrow.getColorFilter();
            defaultTitleColors = txt_title.getTextColors();
            defaultSubVisibility = rec_sub.getVisibility();
        }
    }

}
