/*
 * Lists customer reviews. Each row shows the reviewer's name, the review text and a round profile
 * picture loaded by URL. The list and context are kept as given and read by position on every
 * bind.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.ProductsHome.ClientsReview;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CustomerReviewsAdapter extends RecyclerView.Adapter<CustomerReviewsAdapter.OriginalViewHolder> {

    private ArrayList<ClientsReview> reviews;
    private Context context;

    /**
     * The argument order is list before context, unlike the product adapters in this package.
     */
    public CustomerReviewsAdapter(ArrayList<ClientsReview> reviews, Context context) {
        this.reviews = reviews;
        this.context = context;
    }

    @Override
    public CustomerReviewsAdapter.OriginalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_client_review, parent, false);
        return new CustomerReviewsAdapter.OriginalViewHolder(v);
    }


    @Override
    public void onBindViewHolder(CustomerReviewsAdapter.OriginalViewHolder holder, int position) {
        // Both text fields are reset on every bind, so a recycled row never keeps the previous
        // review's text.
        holder.txt_client_name.setText(reviews.get(position).getName());
        holder.txt_reviews.setText(reviews.get(position).getReview());

        // The placeholder shows while the picture loads, and circleCropTransform makes the image
        // round.
        Glide.with(context)
                .load(reviews.get(position).getProfilePic())
                .placeholder(R.drawable.ic_image_placeholder)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.image);

    }

    @Override
    public int getItemCount() {
        // One row per review. The count follows the list held by reference, so the caller must
        // call a notify method after changing that list.
        return reviews.size();
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_client_name;
        public TextView txt_reviews;
        public ImageView image;
        public LinearLayout ll_;

        public OriginalViewHolder(View v) {
            super(v);

            image = v.findViewById(R.id.image);
            txt_client_name = v.findViewById(R.id.txt_client_name);
            txt_reviews = v.findViewById(R.id.txt_reviews);
            ll_ = v.findViewById(R.id.ll_);

        }
    }

}
