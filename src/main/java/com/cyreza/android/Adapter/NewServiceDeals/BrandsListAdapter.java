/*
 * Shows a list of brand options for one service as single-choice radio rows and keeps a copy of
 * the chosen brand's details for callers to read through the getters. The copy is filled in two
 * places: whenever a checked brand is bound, and whenever the user taps an unchecked row. A tap
 * flips the check flags stored on the shared Brand_ list, logs the change to Facebook App Events
 * and Firebase Analytics, and posts a BrandEvent on the default EventBus. It then clears every
 * other flag and redraws all rows. The getters only hold meaningful values after a checked brand
 * has been bound or tapped; until then they hold null or zero.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Event.NewServicesEvent.BrandEvent;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Brand_;
import com.cyreza.android.R;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrandsListAdapter extends  RecyclerView.Adapter<BrandsListAdapter.ViewHolder> {

    private Context context;
    private List<Brand_> list;
    private boolean hasTypes, hasProduct;
    /**
     * Together with the int fields below, this is the snapshot of the selected brand. Binding any
     * checked row overwrites it, so if several rows are checked, the one bound last wins.
     */
    private String service_name, service_deal_id, type, brand_name;
    private int service_code, price_id, price, menu_price, originalPrice;
    private String brand_id;
    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger logger;

    public BrandsListAdapter(Context context, List<Brand_> list, boolean hasProduct, boolean hasTypes) {
        this.context = context;
        this.list = list;
        this.hasProduct = hasProduct;
        this.hasTypes = hasTypes;
        logger = AppEventsLogger.newLogger(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * All getters return the snapshot fields as they were last written by onBindViewHolder or a
     * row click. They do not read the list.
     */
    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getMenu_price() {
        return menu_price;
    }

    public String getbrandId()
    {
        return brand_id;
    }
    public String getBrandName()
    {
        return brand_name;
    }

    public String getService_name() {
        return service_name;
    }

    public int getService_code() {
        return service_code;
    }

    public int getPrice_id() {
        return price_id;
    }

    public int getPrice() {
        return price;
    }

    public String getService_deal_id() {
        return service_deal_id;
    }

    public String getType() {
        return type;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final Brand_ brand_ = list.get(position);

        holder.txt_brand_name.setText(brand_.getName());
        Log.i("btnvalue","value in service name: "+brand_.getService_name()+" "+brand_.getService_code());
        // The saving label is never used in this list, so it is hidden on every bind, including on
        // recycled holders.
        holder.txt_save_per.setVisibility(View.GONE);

        // This is captured when the row is bound and read later by the click listener. It stays
        // correct only because each click ends in updateView, which rebinds every row and
        // refreshes it.
        final boolean isSelected ;
        // Binding a checked row records it as the selection, so simply displaying the list fills
        // the getters without any tap.
        if (brand_.isCheck())
        {
            type = brand_.getType();
            service_name = brand_.getService_name();
            service_deal_id = brand_.getService_deal_id();
            service_code = brand_.getService_code();
            price_id = brand_.getPrice_id();
            // The cast drops any fractional part of the price. The displayed price below is
            // rounded instead, so the two can differ.
            price = (int) brand_.getPrice();
            brand_id = brand_.getBrandId();
            brand_name = brand_.getName();
            menu_price = (int) brand_.getMenu_price();
            originalPrice = brand_.getOriginalPrice();
            holder.radio_.setChecked(true);
            isSelected = true;
        }
        else {
            holder.radio_.setChecked(false);
            isSelected = false;
        }
        // Hides the divider under the last row only.
        if (position == list.size()-1)
            holder.viewDivider.setVisibility(View.GONE);
        else
            holder.viewDivider.setVisibility(View.VISIBLE);
        // The shown price is the stored price multiplied by the service-tax factor and rounded.
        // For example, a factor of 1.05 and a price of 200 give 210.
        int priceDY = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * brand_.getPrice());
        holder.txt_price.setText(AppConstant.CURRENCY + priceDY);

        // A positive original price marks a flash-sale item, which is shown in the flash-sale
        // colour; otherwise the price is green.
        if (brand_.getOriginalPrice() > 0) {
            holder.txt_price.setTextColor(ContextCompat.getColor(holder.txt_price.getContext(), R.color.flashSale));
        } else {
            holder.txt_price.setTextColor(ContextCompat.getColor(holder.txt_price.getContext(), R.color.colorGreen));
        }


        // getType() must not be null here. Service items show no menu price; any other type shows
        // the menu price, taxed the same way, struck through in grey.
        if (brand_.getType().equalsIgnoreCase("service")) {

            holder.txt_menu_price.setVisibility(View.GONE);
        } else {

            holder.txt_menu_price.setVisibility(View.VISIBLE);
            holder.txt_menu_price.setTextColor(Color.parseColor("#808285"));
            int menuPriceDY = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * brand_.getMenu_price());
            holder.txt_menu_price.setText(AppConstant.CURRENCY + menuPriceDY);

            holder.txt_menu_price.setPaintFlags(holder.txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        holder.linear_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the already selected row unchecks it. The count check below then puts
                // the check back, so the selection cannot be emptied.
                if (isSelected)
                {
                    holder.radio_.setChecked(false);
                    list.get(position).setCheck(false);
                }else {


                    // Selecting a new brand logs it, copies its fields into the snapshot, and
                    // marks it checked.
                    logEditServiceBrandChangeEvent(brand_.getName());
                    logEditServiceBrandChangeFireBaseEvent(brand_.getName());
                    Log.i("btnvalue", "i'm in the click radio ke: " + position);
                    type = brand_.getType();
                    service_name = brand_.getService_name();
                    service_code = brand_.getService_code();
                    service_deal_id = brand_.getService_deal_id();
                    price_id = brand_.getPrice_id();
                    price = (int) brand_.getPrice();
                    brand_id = brand_.getBrandId();
                    brand_name = brand_.getName();
                    menu_price = (int) brand_.getMenu_price();
                    originalPrice = brand_.getOriginalPrice();
                    holder.radio_.setChecked(true);
                    list.get(position).setCheck(true);

                    // Listeners receive only the position. They must read the details through this
                    // adapter's getters or the shared list.
                    EventBus.getDefault().post(new BrandEvent(position));

                }
                // Counts unchecked brands. If all of them are unchecked, the tap must have removed
                // the only selection. For example, with 3 brands and the checked one tapped, the
                // count is 3, which equals the size, so that brand is checked again.
                int count = 0;
                for (int i = 0;i < list.size();i++){
                    if (!list.get(i).isCheck())
                    {

                        Log.i("i'mhere","count: ++");
                        count ++;
                    }

                }
                Log.i("i'mhere","selected size: "+count+" "+list.size());
                // one brand must always stay selected
                if (count == list.size()){
                    holder.radio_.setChecked(true);

                    list.get(position).setCheck(true);
                }
                // Clears every other flag and redraws all rows. The redraw rebinds the rows, which
                // refreshes isSelected and the snapshot.
                updateView(position);

            }
        });




    }

    /**
     * Leaves only the item at the given position untouched and unchecks all others. It then
     * rebinds every row with notifyDataSetChanged, because the previously checked row could be
     * anywhere in the list.
     */
    private void updateView(int position) {

        for (int i = 0; i < list.size(); i++){
            if (i!=position)
                list.get(i).setCheck(false);
        }
        notifyDataSetChanged();


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.fragment_services_specific_dialog_radio, parent, false);
        return new ViewHolder(view);
    }
    /**
     * Sends an "EditServiceBrandChange" event to Facebook App Events, with the brand name as the
     * "Name" parameter.
     */
    public void logEditServiceBrandChangeEvent(String value){
        Log.e("EditServiceBrandChange","fine");
        Bundle parms = new Bundle();
        parms.putString("Name", value );
        logger.logEvent("EditServiceBrandChange", parms);
    }
    /**
     * Sends the same event name and parameter to Firebase Analytics.
     */
    public void logEditServiceBrandChangeFireBaseEvent(String value){
        Log.e("EditServiceBrfireChange","fine");
        Bundle parms = new Bundle();
        parms.putString("Name", value );
        mFirebaseAnalytics.logEvent("EditServiceBrandChange", parms);
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_brand_name, txt_price, txt_menu_price, txt_save_per;
        private RadioButton radio_;
        private LinearLayout linear_radio;
        private View viewDivider;

        public ViewHolder(View view) {
            super(view);
            viewDivider = view.findViewById(R.id.view_for_divider);

            radio_ = (RadioButton) view.findViewById(R.id.radio_);


            txt_price = (TextView) view.findViewById(R.id.txt_price);
            txt_save_per = (TextView) view.findViewById(R.id.txt_save_per);
            txt_menu_price = (TextView) view.findViewById(R.id.txt_menu_price);
            txt_brand_name = (TextView) view.findViewById(R.id.txt_brand_name);
            linear_radio =  (LinearLayout) view.findViewById(R.id.linear_radio);
        }

        @Override
        public String toString() {
            return super.toString();

        }
    }

}
