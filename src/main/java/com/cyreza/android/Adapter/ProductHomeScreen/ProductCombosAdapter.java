/*
 * Shows combo offers, each with an image, a name and offer text, and opens the product list when
 * the row or its image is tapped. The combo id travels under the key categoryId, the same key
 * CategoriesAdapter uses for a category id.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Fragment.Product.ProductListActivity;
import com.cyreza.android.Model.ProductsHome.ProductCategories;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public class ProductCombosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Combo rows reuse the ProductCategories model and read getImageUrl, getName, getOfferText and
     * getComboId from it.
     */
    private ArrayList<ProductCategories> categories;
    private Context ctx;

    public ProductCombosAdapter(Context ctx, ArrayList<ProductCategories> categories) {
        this.ctx = ctx;
        this.categories = categories;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_combo_prod, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The placeholder shows until the combo image loads.
        RequestBuilder<Drawable> load = Glide.with(ctx).load(categories.get(position).getImageUrl()).placeholder(R.drawable.ic_image_placeholder);
        OriginalViewHolder view = (OriginalViewHolder) holder;

        load.into(view.image);
        // The title and subtitle are set on every bind, so a recycled row never shows another
        // combo's text.
        view.title.setText(categories.get(position).getName());
         view.subtitle.setText(categories.get(position).getOfferText());



        view.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, ProductListActivity.class);
                // Sends the combo id under categoryId; for a tap on position 1, the second combo's
                // getComboId value is sent.
                intent.putExtra("categoryId", categories.get(position).getComboId());
                ctx.startActivity(intent);
            }
        });

        // Repeats the row's click action on the image view.
        view.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ctx, ProductListActivity.class);
                intent.putExtra("categoryId", categories.get(position).getComboId());
                ctx.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list held by reference, so the caller's changes show
        // only after a notify call.
        return categories.size();
    }


    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public ImageButton more;
        public TextView title;
        public TextView subtitle;
        public ImageView image;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);

            // Looks up all four views; textView28 holds the name and textView31 holds the offer
            // text.
            image = v.findViewById(R.id.img_prd_combo);
            title = v.findViewById(R.id.textView28);
            subtitle = v.findViewById(R.id.textView31);
            lyt_parent = v.findViewById(R.id.parent_layout);


        }
    }

}
