/*
 * Shows products as single-choice radio rows, each with a tax-adjusted price and, for items whose
 * type is not "service", a struck-through menu price. Selection is kept in each Product's check
 * flag. Binding a checked row copies that product's id, name, prices and deal id into adapter
 * fields, which the getters expose to the host. Tapping a row changes its flag, clears every other
 * row's flag through updateView and rebinds the list. A newly chosen product is also logged to
 * Facebook and Firebase analytics and posted on the default EventBus.
 */
package com.cyreza.android.Adapter.NewServiceDeals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Event.NewServicesEvent.ProductEvent;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Product;
import com.cyreza.android.R;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductsListAdapter extends RecyclerView.Adapter<ProductsListAdapter.ViewHolder> {
    private Context context;
    private List<Product> list;
    /**
     * Brand position supplied by the host; it is sent back unchanged inside every ProductEvent.
     */
    private int brand_index;
    private boolean hasTypes;
    /**
     * These fields hold the last checked product seen during binding or tapping; they stay at 0 or
     * null until a checked row is bound or tapped.
     */
    private int menu_price;
    private int originalPrice;
    private int price;
    private String productId;
    private String productName;
    private String service_deal_id;

    AppEventsLogger logger;
    private FirebaseAnalytics mFirebaseAnalytics;


    public ProductsListAdapter(Context context, List<Product> list, int index, boolean hasTypes) {
        this.context = context;
        this.list = list;
        this.brand_index = index;
        this.hasTypes = hasTypes;
        logger = AppEventsLogger.newLogger(context);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Swaps in a new product list and brand index and redraws every row; check flags set by taps
     * are written into the Product objects of whatever list is current.
     */
    public void setProductList(List<Product> list, int index) {
        this.list = list;
        this.brand_index = index;
        notifyDataSetChanged();
    }

    /**
     * The getters return the selection snapshot; after updateView's rebind it matches the row
     * whose check flag is set.
     */
    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getMenu_price() {
        return menu_price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getService_deal_id() {
        return service_deal_id;
    }

    public int getPrice() {
        return price;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Product product = list.get(position);

        holder.txt_brand_name.setText(product.getName());

        holder.txt_save_per.setVisibility(View.GONE);

        // The service tax value is used as a multiplier and rounded to a whole amount, e.g. a
        // multiplier of 1.18 on a price of 500 gives 590.0, shown as 590.
        int tempPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * product.getPrice());

        holder.txt_price.setText(AppConstant.CURRENCY + tempPrice);
            // A positive original price gives the price the flashSale colour; zero or negative
            // gives the green colour.
            if (product.getOriginalPrice() > 0) {
                holder.txt_price.setTextColor(ContextCompat.getColor(holder.txt_price.getContext(), R.color.flashSale));
            } else {
                holder.txt_price.setTextColor(ContextCompat.getColor(holder.txt_price.getContext(), R.color.colorGreen));
            }
        // The comparison ignores case, so "Service" also hides the menu price.
        if (product.getType().equalsIgnoreCase("service")) {
            holder.txt_menu_price.setVisibility(View.GONE);
        } else {
            holder.txt_menu_price.setVisibility(View.VISIBLE);

            int tempPrice1 = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * product.getMenu_price());
            holder.txt_menu_price.setText(AppConstant.CURRENCY + tempPrice1);

            holder.txt_menu_price.setTextColor(Color.parseColor("#808285"));
            // OR-ing the strike-through flag keeps any paint flags the view already had.
            holder.txt_menu_price.setPaintFlags(holder.txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Hides the divider under the last row only.
        if (position == this.list.size() - 1) {
            holder.viewDivider.setVisibility(View.GONE);
        } else {
            holder.viewDivider.setVisibility(View.VISIBLE);
        }

        // Records this row's checked state at bind time; the click listener uses it to decide
        // whether the tap unchecks or selects.
        final boolean setCheck;
        if (product.isCheck()) {
            // Refreshes the snapshot whenever a checked row is bound, so a rebind after a tap
            // leaves the getters describing the selected product.
            productId = product.getProductId();
            productName = product.getName();
            price = (int) product.getPrice();
            service_deal_id = product.getService_deal_id();
            menu_price = (int) product.getMenu_price();
            originalPrice = product.getOriginalPrice();
            holder.radio_.setChecked(true);
            setCheck = true;
        } else {
            holder.radio_.setChecked(false);
            setCheck = false;
        }

        holder.linear_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = 0;


                // A tap on a row that was checked at bind time clears its flag; the count below
                // then decides whether it must be checked again.
                if (setCheck) {
                    holder.radio_.setChecked(false);
                    list.get(position).setCheck(false);

                } else {
                    // Only a newly chosen product triggers the analytics events, the snapshot
                    // update and the EventBus post.
                    logEditServiceProductChangeEvent(product.getName());
                    logEditServiceProductChangeFireBaseEvent(product.getName());
                    productId = product.getProductId();
                    productName = product.getName();
                    price = (int) product.getPrice();

                    service_deal_id = product.getService_deal_id();
                    menu_price = (int) product.getMenu_price();
                    originalPrice = product.getOriginalPrice();
                    holder.radio_.setChecked(true);
                    list.get(position).setCheck(true);

                    // Subscribers receive the tapped row position together with brand_index, so
                    // they can tell which product of which brand was chosen.
                    EventBus.getDefault().post(new ProductEvent(position, brand_index));

                }
                // keep at least one product selected: if nothing is checked, re-check this one
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).isCheck()) {
                        Log.i("i'mhere", "count: ++");
                        count++;
                    }

                }
                Log.i("i'mhere", "selected size: " + count + " " + list.size());
                // Example: 3 products, and the only checked one is tapped. Its flag clears, so
                // count reaches 3, which equals the list size, and the row is checked again.
                // Tapping the selected row therefore leaves it selected.
                if (count == list.size()) {
                    holder.radio_.setChecked(true);
                    list.get(position).setCheck(true);

                }
                // Runs after the flag update so that the tapped row keeps its flag while every
                // other row's flag is cleared.
                updateView(position);
            }
        });

    }

    /**
     * Makes the list single-choice by clearing every flag except the given position, then
     * rebinding all rows so the radio buttons and the snapshot fields follow the flags.
     */
    private void updateView(int position) {
        for (int i = 0; i < list.size(); i++) {
            if (i != position) {
                list.get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sends a Facebook app event that carries the product name as its "Name" parameter.
     */
    public void logEditServiceProductChangeEvent(String value) {
        Log.e("EditSerProductChange", "fine");
        Bundle params = new Bundle();
        params.putString("Name", value);
        logger.logEvent("EditServiceProductChange", params);
    }
    /**
     * Logs the same event name and parameter to Firebase Analytics.
     */
    public void logEditServiceProductChangeFireBaseEvent(String value) {
        Log.e("EditProductFirebasech", "fine");
        Bundle params = new Bundle();
        params.putString("Name", value);

        mFirebaseAnalytics.logEvent("EditServiceProductChange", params);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching it, because RecyclerView adds the row
        // view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_services_specific_dialog_radio, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Looks up the row's views once; the whole linear_radio layout, not only the radio button,
     * receives taps.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RadioButton radio_;
        private TextView txt_price, txt_save_per, txt_menu_price, txt_brand_name;
        private View viewDivider;
        private LinearLayout linear_radio;

        public ViewHolder(View itemView) {
            super(itemView);
            viewDivider = itemView.findViewById(R.id.view_for_divider);
            radio_ = (RadioButton) itemView.findViewById(R.id.radio_);

            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            txt_save_per = (TextView) itemView.findViewById(R.id.txt_save_per);
            txt_menu_price = (TextView) itemView.findViewById(R.id.txt_menu_price);
            txt_brand_name = (TextView) itemView.findViewById(R.id.txt_brand_name);
            linear_radio = (LinearLayout) itemView.findViewById(R.id.linear_radio);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
