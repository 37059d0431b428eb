/*
 * Lists the discount offers of a product, one selectable row each, and reports the chosen offer
 * through EventBus. onBindViewHolder fills a row from the ProductOffer at that position. An offer
 * whose code is BEUSUBSCRIPTION gets the subscription panel, dimmed or fully shown depending on
 * its active and showBuySubscription flags, and uses totalprice to work out a discount amount or a
 * subscription price. Clicking a row's card or radio button makes that offer the only selected one
 * in the shared list, redraws all rows and posts a DiscountProduct with the offer's discount and
 * code.
 */
package com.cyreza.android.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.Event.DiscountProduct;
import com.cyreza.android.Fragment.Product.ProductDetailsActivity;
import com.cyreza.android.Model.ProductDetails.ProductOffer;
import com.cyreza.android.NewSubscriptionDialogProduct;
import com.cyreza.android.R;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ProductOfferAdapter extends RecyclerView.Adapter<ProductOfferAdapter.MyViewHolder> {

    /**
     * Offers are shown in list order. Selection state lives in the items themselves, and the click
     * handlers change it in place.
     */
    private ArrayList<ProductOffer> list;
    private Context context;
    /**
     * Order total that subscription rows take their percentage discount from.
     */
    private double totalprice;

    /**
     * Not static, so the font calls below can reach the adapter's context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_type)
        TextView txt_title;

        @BindView(R.id.txt_subs_message)
        TextView txt_subs_message;

        @BindView(R.id.txt_cost)
        TextView txt_description;

        @BindView(R.id.txt_price_subscribe)
        TextView txt_price_subscribe;

        @BindView(R.id.linear_subscribe)
        FrameLayout linear_subscribe;

        @BindView(R.id.relative_beforesubs)
        RelativeLayout relative_beforesubs;

        @BindView(R.id.relative_aftersubs)
        RelativeLayout relative_aftersubs;

        @BindView(R.id.card_auto_assist)
        RelativeLayout card_auto_assist;

        @BindView(R.id.linear_lock)
        LinearLayout linear_lock;

        @BindView(R.id.linear_left)
        LinearLayout linear_left;

        @BindView(R.id.appCompatRadioButton)
        AppCompatRadioButton appCompatRadioButton;

        @BindView(R.id.view3)
        View view;

        @BindView(R.id.constraint2)
        ConstraintLayout constraint2;


        public MyViewHolder(View view) {
            super(view);
            // Fields must be bound before the font calls below, which use them.
            ButterKnife.bind(this, view);

            CyreZaSharedPrefrence.setFont_latobold(context, txt_title);
            CyreZaSharedPrefrence.setFont_latoregular(context, txt_description);
            CyreZaSharedPrefrence.setFont_latoregular(context, txt_price_subscribe);
            CyreZaSharedPrefrence.setFont_latoregular(context, txt_subs_message);


        }
    }

    /**
     * The caller's list is kept as is, and its items' selected flags are changed by the click
     * handlers.
     */
    public ProductOfferAdapter(ArrayList<ProductOffer> list, Context context, double totalprice) {
        this.list = list;
        this.context = context;
        this.totalprice = totalprice;

    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Rows are inflated with the parent for layout params but not attached, because
        // RecyclerView adds them itself.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_product_discount, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Swaps in a new list and redraws every row; any selection comes from the new items' flags.
     */
    public void setData(ArrayList<ProductOffer> roadList) {
        this.list = roadList;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txt_title.setText(list.get(position).getTitle());
        holder.txt_description.setText(list.get(position).getDescription());

        // Radio state comes only from the item's selected flag, so a recycled row does not keep
        // another offer's check.
        if (list.get(position).isSelected()) {
            holder.appCompatRadioButton.setChecked(true);
        } else {
            holder.appCompatRadioButton.setChecked(false);

        }


        // The match ignores case. When an offer is both active and has showBuySubscription true,
        // none of the three branches below runs.
        if (list.get(position).getCode().equalsIgnoreCase("BEUSUBSCRIPTION")) {
            holder.linear_subscribe.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.GONE);


            //if user is subscribed and subscription is still valid for salon then code here
            if (list.get(position).isActive() && list.get(position).isShowBuySubscription() == false) {
                holder.appCompatRadioButton.setAlpha(1f);
                holder.txt_title.setAlpha(1f);
                holder.constraint2.setAlpha(1f);
                holder.txt_description.setAlpha(1f);

                holder.relative_beforesubs.setVisibility(View.GONE);
                holder.relative_aftersubs.setVisibility(View.VISIBLE);
                holder.txt_subs_message.setVisibility(View.VISIBLE);

                // Percentage of the total, cut toward zero: a total of 850 with discount 15 gives
                // 127.5, shown as 127.
                int discountAmount = (int) (totalprice * list.get(position).getDiscount() / 100);
                holder.txt_subs_message.setText("Using " + discountAmount + " of your subscription balance ");
                holder.txt_price_subscribe.setTextColor(context.getResources().getColor(R.color.subscribe_color));
                holder.linear_lock.setVisibility(View.VISIBLE);
                holder.linear_left.setAlpha(1f);
            } else if (!list.get(position).isActive() && list.get(position).isShowBuySubscription() == false) {          //not added so blur view here
                // Inactive and not offered for purchase: the row is dimmed to half opacity, the
                // lock is hidden and a fixed message says the subscription does not apply.
                holder.appCompatRadioButton.setAlpha(.5f);
                holder.txt_title.setAlpha(.5f);

                holder.txt_description.setAlpha(.5f);
                holder.relative_beforesubs.setVisibility(View.GONE);
                holder.relative_aftersubs.setVisibility(View.VISIBLE);


                holder.txt_subs_message.setVisibility(View.VISIBLE);
                holder.txt_subs_message.setText("Your subscription is not valid on products");

                holder.txt_subs_message.setTextColor(context.getResources().getColor(R.color.black_60));


                holder.linear_lock.setVisibility(View.GONE);
                holder.linear_left.setAlpha(.5f);
                ((ProductDetailsActivity) context).changeTextColor(R.color.black);

            } else if (!list.get(position).isActive() && list.get(position).isShowBuySubscription() == true) {            //not subscribed yet so show the subscribe price here

                // Not subscribed: the buy panel replaces the balance panel, and constraint2 and
                // the radio button are made unclickable so the offer cannot be picked.
                holder.appCompatRadioButton.setAlpha(.5f);
                holder.txt_title.setAlpha(.5f);
                holder.txt_description.setAlpha(.5f);
                holder.relative_beforesubs.setVisibility(View.VISIBLE);
                holder.relative_aftersubs.setVisibility(View.GONE);


                int discountAmount = (int) (totalprice * list.get(position).getDiscount() / 100);
                // With a total of 850 and discount 15 this is 850 − 127 = 723, shown after the
                // rupee sign.
                int subscribePrice = (int) (totalprice - discountAmount);

                holder.constraint2.setClickable(false);
                holder.constraint2.setAlpha(.5f);
                holder.appCompatRadioButton.setClickable(false);
                holder.txt_price_subscribe.setText("Subscribe Price \u20b9" + subscribePrice);
                holder.txt_price_subscribe.setTextColor(context.getResources().getColor(R.color.subscribe_color));
                holder.linear_lock.setVisibility(View.VISIBLE);
                holder.linear_left.setAlpha(1f);
                ((ProductDetailsActivity) context).changeTextColor(R.color.black);

            }


            // Attached on every subscription row, whichever branch ran. The dialog is shown
            // through the activity's fragment manager under the tag subscription, so context must
            // be a ProductDetailsActivity.
            holder.relative_beforesubs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewSubscriptionDialogProduct newSubscriptionDialog = new NewSubscriptionDialogProduct();
                    Bundle bundle = new Bundle();
                    newSubscriptionDialog.show(((ProductDetailsActivity) context).getSupportFragmentManager(), "subscription");
                }
            });


        } else {

            // A recycled view may come from a subscription row that dimmed it or made it
            // unclickable, so a plain offer restores full opacity and clickability here.
            holder.linear_subscribe.setVisibility(View.GONE);
            holder.view.setVisibility(View.VISIBLE);
            holder.appCompatRadioButton.setAlpha(1f);
            holder.txt_title.setAlpha(1f);
            holder.txt_description.setAlpha(1f);
            holder.constraint2.setAlpha(1f);
            holder.constraint2.setClickable(true);
            holder.appCompatRadioButton.setClickable(true);

        }


        // Only an active offer can be picked from the card, and the listener uses the position
        // from this bind. Every item is cleared first so the selection stays exclusive, then all
        // rows are redrawn so the old radio button unchecks.
        holder.card_auto_assist.setOnClickListener(view -> {

            if (list.get(position).isActive()) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelected(false);

                }
                list.get(position).setSelected(true);

                notifyDataSetChanged();

                EventBus.getDefault().post(new DiscountProduct(list.get(position).getDiscount(), list.get(position).getCode()));

            }


        });

        // Unlike the card, the radio button selects without checking isActive. It is blocked only
        // where setClickable(false) was applied.
        holder.appCompatRadioButton.setOnClickListener(v -> {

            for (int i = 0; i < list.size(); i++) {

                list.get(i).setSelected(false);

            }
            list.get(position).setSelected(true);

            notifyDataSetChanged();

            EventBus.getDefault().post(new DiscountProduct(list.get(position).getDiscount(), list.get(position).getCode()));


        });


    }


    @Override
    public int getItemCount() {
        // list must be non-null; neither the constructor nor setData checks it.
        return list.size();
    }
}
