/*
 * Lists the choices (types) of one Addition as single-choice radio rows, each with an image, a
 * taxed price, and, for non-service types, a struck-through menu price with a saving percentage.
 * As in the brand list, the check flags live on the Addition's Type objects. The chosen type's
 * details, including its position, are copied into adapter fields whenever a checked type is bound
 * or an unchecked row is tapped, and callers read them through the getters. A tap logs the change
 * to Facebook App Events and Firebase Analytics, keeps at least one type checked, clears the other
 * flags, and redraws every row. setLengthList swaps in a new Addition and redraws.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Addition;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Type;
import com.cyreza.android.R;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

public class LengthListAdapter extends RecyclerView.Adapter<LengthListAdapter.ViewHolder> {

    /**
     * The Addition whose types list is both the rows shown and the holder of each row's check
     * flag.
     */
    private Addition addition;
    private String service_name, service_deal_id, type_, type_name;
    /**
     * type_index is the list position of the selected type. It is written together with the other
     * snapshot fields.
     */
    private int service_code, price_id, price, type_index, additions, menu_price, originalPrice;
    private Context context;
    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger logger;

    public LengthListAdapter(Context context, Addition addition) {
        this.context = context;
        this.addition = addition;
        logger = AppEventsLogger.newLogger(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
    public int getOriginalPrice() {
        return originalPrice;
    }
    public int getMenu_price() {
        return menu_price;
    }
    /**
     * Replaces the data and rebinds everything. The snapshot keeps the old addition's values until
     * a checked type of the new addition is bound.
     */
    public void setLengthList(Addition addition) {
        this.addition = addition;
        notifyDataSetChanged();
    }


    public String getType_name() {
        return type_name;
    }

    public int getType_index() {
        return type_index;
    }

    public int getPrice() {
        return price;
    }

    public String getService_deal_id() {
        return service_deal_id;
    }

    public int getService_code() {
        return service_code;
    }

    public String getService_name() {
        return service_name;
    }

    public int getPrice_id() {
        return price_id;
    }

    public String getType() {
        return type_;
    }

    public int getAdditions() {
        return additions;
    }

    int size = 0;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // getTypes() must contain the position being bound.
        final Type type = addition.getTypes().get(position);
        if(addition.getName().equalsIgnoreCase("Length")) {
            // show the length name with its detail in brackets on a second line
            String[] s = type.getName().replace("(", "-").split("-");
            String value = s[1] +"\n" + "("+s[2];
            holder.txt_name.setText(value);
        }else{
            holder.txt_name.setText(type.getName());
        }

        // The shown price is the stored price times the service-tax factor, rounded. For example,
        // a factor of 1.05 and a price of 200 show 210.
        int priceDY = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * type.getPrice());
        holder.txt_price.setText(AppConstant.CURRENCY + priceDY);

        if (type.getOriginalPrice() > 0) {
            holder.txt_price.setTextColor(ContextCompat.getColor(holder.txt_price.getContext(), R.color.flashSale));
        } else {
            holder.txt_price.setTextColor(ContextCompat.getColor(holder.txt_price.getContext(), R.color.colorGreen));
        }

        // A type with a null type string is treated like any non-service type and shows the menu
        // price and saving label.
        if (type.getType() == null || !type.getType().equalsIgnoreCase("service")) {
            holder.txt_menu_price.setVisibility(View.VISIBLE);
            holder.txt_save_per.setVisibility(View.VISIBLE);

             int menuPriceDY = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * type.getMenu_price());
            holder.txt_menu_price.setText(AppConstant.CURRENCY + menuPriceDY);

            holder.txt_menu_price.setTextColor(Color.parseColor("#808285"));
            holder.txt_menu_price.setPaintFlags(holder.txt_menu_price.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
            // Uses integer division on the taxed prices. For example, 150 against 200 gives
            // 15000/200 = 75, so "Save 25%". A menu price of zero shows "Save 0%" instead of
            // dividing by zero.
            holder.txt_save_per.setText("Save " + (menuPriceDY == 0 ? 0 : 100 - (priceDY*100)/menuPriceDY) + "%");
            holder.txt_save_per.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            holder.txt_save_per.setBackgroundResource(R.drawable.discount_seletor);
        } else {
            holder.txt_menu_price.setVisibility(View.GONE);
            holder.txt_save_per.setVisibility(View.GONE);
        }
        // Hides the divider under the last row only.
        if (position == getItemCount() -1)
            holder.viewDivider.setVisibility(View.GONE);
        else
            holder.viewDivider.setVisibility(View.VISIBLE);

        // Captured at bind time for the click listener. Every click ends in updateView, which
        // rebinds the row and refreshes this value.
        final boolean checked;
        if (type.isCheck())
        {
            // Binding a checked type records it as the selection. If several are checked, the one
            // bound last wins.
            additions = type.getAdditions();
            type_ = type.getType();
            type_name = type.getName();
            type_index = position;
            price = (int) type.getPrice();
            service_deal_id = type.getService_deal_id();
            service_code = type.getService_code();
            service_name = type.getService_name();
            price_id = type.getPrice_id();
            menu_price = (int) type.getMenu_price();
            originalPrice = type.getOriginalPrice();
            holder.radio_.setChecked(true);

            checked = true;
        }else {
            holder.radio_.setChecked(false);
            checked = false;
        }
        holder.linear_radio_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the checked row unchecks it; the count below then re-checks it, so one
                // type always stays selected.
                if (checked) {
                    holder.radio_.setChecked(false);
                    addition.getTypes().get(position).setCheck(false);
                } else {
                    // Selecting a new type logs it, copies its fields into the snapshot, and marks
                    // it checked. Unlike the brand list, no event is posted.
                    logEditServiceLengthChangeEvent(type.getName());
                    logEditServiceLengthChangeFireBaseEvent(type.getName());
                    additions = type.getAdditions();
                    type_ = type.getType();
                    type_name = type.getName();
                    type_index = position;
                    price = (int) type.getPrice();
                    service_deal_id = type.getService_deal_id();
                    service_code = type.getService_code();
                    service_name = type.getService_name();
                    price_id = type.getPrice_id();
                    menu_price = (int) type.getMenu_price();
                    originalPrice = type.getOriginalPrice();
                    Log.i("valueinstufff","values: "+type.getMenu_price());
                    holder.radio_.setChecked(true);
                    addition.getTypes().get(position).setCheck(true);

                }
                // If all types are now unchecked, the tap removed the only selection, so the
                // tapped type is checked again. For example, with 4 types the count is 4, which
                // equals the size.
                int count = 0;
                for (int i = 0;i < addition.getTypes().size();i++){
                    if (!addition.getTypes().get(i).isCheck())
                    {

                        Log.i("i'mhere","count: ++");
                        count ++;
                    }

                }
                Log.i("i'mhere","selected size: "+count+" "+addition.getTypes().size());
                // one type must always stay selected
                if (count == addition.getTypes().size()){
                    holder.radio_.setChecked(true);

                    addition.getTypes().get(position).setCheck(true);
                }
                updateView(position);
            }
        });


        // Glide loads each type's image into the row on every bind.
        Glide.with(context).load(type.getImageUrl()).into(holder.img_);


    }

    /**
     * Unchecks every type except the one at the given position, then rebinds all rows, because the
     * previous selection could be anywhere in the list.
     */
    private void updateView(int position) {
        for (int i = 0; i < addition.getTypes().size(); i++){


            if (i!=position)
                addition.getTypes().get(i).setCheck(false);
        }

        notifyDataSetChanged();

    }

    /**
     * Requires a non-null addition with a non-null types list, both here and in onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        return addition.getTypes().size();
    }

    /**
     * Sends an "EditServiceLengthChange" event to Facebook App Events, with the type name as
     * "Name".
     */
    public void logEditServiceLengthChangeEvent(String value){
        Log.e("EditServiceLengthChange","fine");
        Bundle parms = new Bundle();
        parms.putString("Name", value );
        logger.logEvent("EditServiceLengthChange", parms);
    }
    /**
     * Sends the same event name and parameter to Firebase Analytics.
     */
    public void logEditServiceLengthChangeFireBaseEvent(String value){
        Log.e("EditServicefirebsLength","fine");
        Bundle parms = new Bundle();
        parms.putString("Name", value );
        mFirebaseAnalytics.logEvent("EditServiceLengthChange", parms);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.fragment_services_specific_dialog_length, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the row's views once per holder so rebinding does not search the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_name, txt_price, txt_menu_price, txt_save_per, txt_name_subtitle;
        private RadioButton radio_;
        private ImageView img_;
        private View viewDivider;
        private LinearLayout linear_radio_;

        public ViewHolder(View view) {
            super(view);
            viewDivider = view.findViewById(R.id.view_for_divder_lenght);

            txt_name =(TextView) view.findViewById(R.id.txt_name);
            txt_menu_price = (TextView) view.findViewById(R.id.txt_menu_price);
            txt_price = (TextView) view.findViewById(R.id.txt_price);
            txt_save_per = (TextView) view.findViewById(R.id.txt_save_per);
            radio_ = (RadioButton) view.findViewById(R.id.radio_);

            img_ = (ImageView ) view.findViewById(R.id.img_);
            linear_radio_ = (LinearLayout)view.findViewById(R.id.linear_radio_);
        }

        @Override
        public String toString() {
            return super.toString();

        }

    }

}
