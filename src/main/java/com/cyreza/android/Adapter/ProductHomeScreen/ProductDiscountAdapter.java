/*
 * Shows up to three offer banners, each loaded with Glide over a placeholder drawable. A tap on
 * the row layout or on the banner image opens ProductListActivity for that offer's brand, with a
 * fixed discount extra. The offers list is the one passed in, and it is read again on every bind
 * and every click.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Fragment.Product.ProductListActivity;
import com.cyreza.android.Model.ProductsHome.ProductOffers;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ProductDiscountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context ctx;
    /**
     * Held by reference. Entries past index 2 are never bound, because getItemCount caps the row
     * count at three.
     */
    private ArrayList<ProductOffers> categories;

    public ProductDiscountAdapter(Context ctx, ArrayList<ProductOffers> categories) {
        this.ctx = ctx;
        this.categories = categories;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            // Both the banner image and the parent_layout row get the same click action in
            // onBindViewHolder.
            image = (ImageView) v.findViewById(R.id.imageView14);
            lyt_parent = v.findViewById(R.id.parent_layout);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.product_row_offer, parent, false);
        return new OriginalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The position always indexes categories directly, and getItemCount keeps it below both 3
        // and the list size.
        Glide.with(ctx).load(categories.get(position).getImageUrl())
                .placeholder(R.drawable.ic_image_placeholder).into(((OriginalViewHolder) holder).image);

        ((OriginalViewHolder) holder).lyt_parent.setOnClickListener(v -> {
            // ctx both builds and starts the intent, so it must be a context that can start
            // activities on its own, normally an Activity.
            Intent intent = new Intent(ctx, ProductListActivity.class);
            intent.putExtra("brandId", categories.get(position).getBrandId());
            // The discount extra is the constant 25 for every offer, not a value read from the
            // offer itself.
            intent.putExtra("discount", 25);
            ctx.startActivity(intent);
        });

        ((OriginalViewHolder) holder).image.setOnClickListener(v -> {
            // This duplicates the row listener, so a tap on the image behaves the same as a tap
            // anywhere else in the row.
            Intent intent = new Intent(ctx, ProductListActivity.class);
            intent.putExtra("brandId", categories.get(position).getBrandId());
            intent.putExtra("discount", 25);
            ctx.startActivity(intent);
        });
    }

    /**
     * With 5 offers this returns 3, with 2 offers it returns 2, and with an empty list it returns
     * 0.
     */
    @Override
    public int getItemCount() {
        // only the first three offers are shown
        return Math.min(3, categories.size());
    }
}
