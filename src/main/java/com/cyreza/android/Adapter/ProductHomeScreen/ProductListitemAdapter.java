/*
 * Binds product rows for a product list screen: each ProductListData item becomes one
 * product_list_subs_row with an image, name, selling price and struck-through menu price. The
 * adapter must be created with a ProductListActivity as its context, because binding reads that
 * activity's price_color field. Each bind picks one of three price panels from the item's offer
 * text and the stored subscriber flag. Tapping the image or the row opens ProductDetailsActivity
 * with the item's productId.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.cyreza.android.Fragment.Product.ProductDetailsActivity;
import com.cyreza.android.Fragment.Product.ProductListActivity;
import com.cyreza.android.Model.ProductList.ProductListData;
import com.cyreza.android.R;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ProductListitemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for image loading, fonts and colour lookups, and as the starter of the details
     * activity; it is also cast to ProductListActivity during binding.
     */
    private Context ctx;

    /**
     * Holds the list passed to the constructor by reference, so later changes to that list are
     * what getItemCount and binding see.
     */
    ArrayList<ProductListData> items;


    public ProductListitemAdapter(Context ctx, ArrayList<ProductListData> items) {
        this.ctx = ctx;
        this.items = items;

    }

    /**
     * Inner (non-static) holder, so it can reach the adapter's ctx to set fonts; it caches every
     * view of all three price panels.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;

        public MaterialRippleLayout rippleLayout;
        public TextView subtitle, price, strikeprice, off;
        public ImageButton more;
        public View lyt_parent;
        public TextView txt_text_case1;
        public TextView txt_cut_price_case1;
        public TextView txt_subs_price_case1;
        public TextView txt_subs_price_case2;
        public TextView txt_price_case2;
        public TextView txt_price_case3;
        public TextView txt_cut_price_case3;
        public TextView txt_subs_price_case3;
        public TextView txt_off_top;

        public LinearLayout ll_subscribe;
        public LinearLayout ll_subs_exp_off;
        public LinearLayout ll_subs_exp;


        public OriginalViewHolder(View v) {
            super(v);

            image = (ImageView) v.findViewById(R.id.img_prd_combo);
            title = (TextView) v.findViewById(R.id.textView34);
            txt_off_top = v.findViewById(R.id.txt_off_top);
            subtitle = (TextView) v.findViewById(R.id.textView35);

            txt_price_case3 = (TextView) v.findViewById(R.id.txt_price_case3);
            txt_cut_price_case3 = (TextView) v.findViewById(R.id.txt_cut_price_case3);
            txt_subs_price_case3 = (TextView) v.findViewById(R.id.txt_subs_price_case3);


            price = (TextView) v.findViewById(R.id.textView36);
            strikeprice = (TextView) v.findViewById(R.id.textView37);
            off = (TextView) v.findViewById(R.id.textView38);
            txt_text_case1 = (TextView) v.findViewById(R.id.txt_text_case1);
            txt_cut_price_case1 = (TextView) v.findViewById(R.id.txt_cut_price_case1);
            txt_subs_price_case1 = (TextView) v.findViewById(R.id.txt_subs_price_case1);
            txt_subs_price_case2 = (TextView) v.findViewById(R.id.txt_subs_price_case2);
            txt_price_case2 = (TextView) v.findViewById(R.id.txt_price_case2);


            lyt_parent = v.findViewById(R.id.parent_layout);
            ll_subscribe = v.findViewById(R.id.ll_subscribe);

            ll_subs_exp_off = v.findViewById(R.id.ll_subs_exp_off);
            ll_subs_exp = v.findViewById(R.id.ll_subs_exp);
            // Fonts are set once per holder here rather than on every bind, so recycled rows keep
            // them.
            CyreZaSharedPrefrence.setFont_latoregular(ctx, title);
            CyreZaSharedPrefrence.setFont_latoregular(ctx, strikeprice);
            CyreZaSharedPrefrence.setFont_latobold(ctx, price);
            CyreZaSharedPrefrence.setFont_latobold(ctx, off);

        }

    }


    /**
     * There is a single view type, so every row inflates the same layout; attachToRoot is false
     * because RecyclerView attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_list_subs_row, parent, false);
        RecyclerView.ViewHolder vh = new OriginalViewHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Glide shows the placeholder drawable until the image URL loads.
        Glide.with(ctx).load(items.get(position).getImageUrl()).placeholder(R.drawable.ic_image_placeholder).into(((OriginalViewHolder) holder).image);

        ((OriginalViewHolder) holder).title.setText(items.get(position).getName());
        ((OriginalViewHolder) holder).price.setText("₹" + (int) items.get(position).getPrice());
        // The context must be a ProductListActivity, or this cast throws ClassCastException;
        // price_color is a colour resource id that getColor resolves.
        int price_color = ((ProductListActivity) ctx).price_color;
        ((OriginalViewHolder) holder).price.setTextColor(ctx.getResources().getColor(price_color));
        ((OriginalViewHolder) holder).strikeprice.setText("₹" + (int) items.get(position).getMenuPrice());
        ((OriginalViewHolder) holder).strikeprice.setPaintFlags(((OriginalViewHolder) holder).strikeprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        ((OriginalViewHolder) holder).image.setOnClickListener(v -> {


            // The listener reads the item at the position captured during this bind, so the
            // details screen receives that item's productId.
            Intent intent = new Intent(ctx, ProductDetailsActivity.class);
            intent.putExtra("productId", items.get(position).getProductId());
            ctx.startActivity(intent);


        });



        // Picks the panel: a non-empty offer text for a non-subscriber shows the offer panel; any
        // subscriber gets the subscriber panel whatever the offer text; everything else gets the
        // plain panel. getOfferText() must not return null, since length() is called on it. Each
        // branch sets the visibility of all three panels and the top badge, because recycled
        // holders may still show a panel from an earlier item. Prices are cast to int, which
        // truncates, so a price of 199.99 shows as ₹199.
        if(items.get(position).getOfferText().length() > 0 && !CyreZaSharedPrefrence.isProductSubscriber() )
        {
            ((OriginalViewHolder) holder).ll_subscribe.setVisibility(View.GONE);
            ((OriginalViewHolder) holder).ll_subs_exp.setVisibility(View.GONE);
            ((OriginalViewHolder) holder).ll_subs_exp_off.setVisibility(View.VISIBLE);
            ((OriginalViewHolder) holder).txt_subs_price_case3.setText("₹" + (int) items.get(position).getSubscriberPrice());
            ((OriginalViewHolder) holder).txt_cut_price_case3.setText("₹" + (int) items.get(position).getMenuPrice());
            ((OriginalViewHolder) holder).txt_price_case3.setText("₹" + (int) items.get(position).getPrice());
            ((OriginalViewHolder) holder).txt_cut_price_case3.setPaintFlags(((OriginalViewHolder) holder).txt_cut_price_case1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((OriginalViewHolder) holder).txt_off_top.setVisibility(View.VISIBLE);
            ((OriginalViewHolder) holder).txt_off_top.setText(items.get(position).getOfferText());
            ((OriginalViewHolder) holder).txt_off_top.setBackgroundColor(Color.parseColor("#5EA200"));

        }else
        if (CyreZaSharedPrefrence.isProductSubscriber()) {

            ((OriginalViewHolder) holder).txt_off_top.setVisibility(View.VISIBLE);
            ((OriginalViewHolder) holder).txt_off_top.setText(items.get(position).getSubscriberOfferText());
            ((OriginalViewHolder) holder).ll_subscribe.setVisibility(View.VISIBLE);
            ((OriginalViewHolder) holder).ll_subs_exp.setVisibility(View.GONE);
            ((OriginalViewHolder) holder).ll_subs_exp_off.setVisibility(View.GONE);
            ((OriginalViewHolder) holder).txt_subs_price_case1.setText("₹" + (int) items.get(position).getSubscriberPrice());
            ((OriginalViewHolder) holder).txt_cut_price_case1.setText("₹" + (int) items.get(position).getMenuPrice());
            ((OriginalViewHolder) holder).txt_text_case1.setText("₹" + (int) items.get(position).getPrice() + " for non-subscriber");
            ((OriginalViewHolder) holder).txt_cut_price_case1.setPaintFlags(((OriginalViewHolder) holder).txt_cut_price_case1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            ((OriginalViewHolder) holder).txt_off_top.setVisibility(View.GONE);
            ((OriginalViewHolder) holder).ll_subscribe.setVisibility(View.GONE);
            ((OriginalViewHolder) holder).ll_subs_exp.setVisibility(View.VISIBLE);
            ((OriginalViewHolder) holder).ll_subs_exp_off.setVisibility(View.GONE);


            // Subscriber textview
            ((OriginalViewHolder) holder).txt_subs_price_case2.setText("₹" + (int) items.get(position).getSubscriberPrice());


            ((OriginalViewHolder) holder).txt_price_case2.setText(
                    "₹" + (int) items.get(position).getPrice());

        }

        ((OriginalViewHolder) holder).lyt_parent.setOnClickListener(v -> {

            // Gives the whole row the same action as the image tap.
            Intent intent = new Intent(ctx, ProductDetailsActivity.class);
            intent.putExtra("productId", items.get(position).getProductId());
            ctx.startActivity(intent);

        });

    }

    /**
     * Reports the list's size directly, so items must not be null.
     */
    @Override
    public int getItemCount() {

        return items.size();
    }



}
