/*
 * Binds a list of order records to cards in a RecyclerView. Each card shows the item count, the
 * product names joined by commas, the day, month and date, the amount and the status. Tapping a
 * card starts ProductOrderDetails with a Bundle of that order's fields. Orders whose products
 * array is empty keep their position, but their card is set to GONE. The view holder looks up its
 * views and sets fonts once, when it is created.
 */
package com.cyreza.android.Fragment.Product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Fragment.Product.Pojo.Data;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.ProductList.ProductListData;
import com.cyreza.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class MyOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context ctx;
    private ArrayList<Data>data;
    private ArrayList<ProductListData> items = new ArrayList<>();


    /**
     * The list is stored as given, not copied, so getItemCount and binding read whatever it holds
     * at that moment.
     */
    public MyOrdersAdapter(Context context, ArrayList<Data> list) {
        data=list;
        ctx=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_productorder_history, parent, false);

        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OriginalViewHolder originalViewHolder = (OriginalViewHolder) holder;

        if(data.get(position).getProducts().length>0){

            originalViewHolder.parent_fram.setVisibility(View.VISIBLE);

            // The label is singular only for exactly one product: 1 gives "1 Item" and 3 gives "3
            // Items".
            if(data.get(position).getProducts().length == 1) {
                originalViewHolder.txt_short_desc.setText(data.get(position).getProducts().length + " Item");
            }
            else {
                originalViewHolder.txt_short_desc.setText(data.get(position).getProducts().length + " Items");
            }

            String string="";

            // The names are joined with a bare comma and no space, so products A, B and C give
            // "A,B,C".
            for(int i=0 ;i<data.get(position).getProducts().length;i++){
                if(i==0) {
                    string = data.get(position).getProducts()[i].getName();
                }
                else {
                    string= string+ "," +data.get(position).getProducts()[i].getName();
                }
            }

            originalViewHolder.txt_long_desc.setText(string);
            originalViewHolder.txt_mon.setText(data.get(position).getMonth());
            originalViewHolder.txt_date.setText(data.get(position).getDate());
            originalViewHolder.txt_day.setText(data.get(position).getDay());
            // The cast to int drops the fraction rather than rounding it, so 499.9 shows as
            // CURRENCY followed by "499".
            originalViewHolder.txt_order_amount.setText(AppConstant.CURRENCY+((int)data.get(position).getProductAmount()));
            originalViewHolder.txt_status_value.setText(data.get(position).getStatusText());

            // A new listener is set on every bind and replaces the one from the holder's earlier
            // use. It reads the order at the position captured when this bind ran.
            originalViewHolder.parent_fram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(ctx, ProductOrderDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("statusText", data.get(position).getStatusText());
                    bundle.putString("apptId", data.get(position).getAppointmentId());
                    bundle.putString("address", data.get(position).getParlorAddress());
                    bundle.putString("awbnumber", data.get(position).getAwbNumberHolisol());
                    bundle.putString("invoiceid", data.get(position).getInvoiceId());
                    // The sum is taken before the cast, so a subtotal of 100.6 and tax of 18.5
                    // give 119.1, which becomes 119.
                    bundle.putInt("orderTotal",((int)(data.get(position).getProductSubtotal()+data.get(position).getProductTax())));
                    // The subscription key is added only for a positive value, so the detail
                    // screen finds it absent otherwise.
                    if (data.get(position).getLoyalitySubscription() > 0)
                        bundle.putInt("subscription",((int)data.get(position).getLoyalitySubscription()));
                    bundle.putInt("total",((int)data.get(position).getProductAmount()));
                    bundle.putInt("discount",((int)data.get(position).getProductDiscount()));


                    // If the start time fails to parse, orderDate is simply left out of the bundle
                    // and the activity still starts.
                    try {
                        bundle.putString("orderDate",DateFormatter(data.get(position).getAppointmentStartTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }



                    intent.putExtras(bundle);
                    ctx.startActivity(intent);

                }
            });
        }

        else {
            originalViewHolder.parent_fram.setVisibility(View.GONE);
        }

    }

    /**
     * Parses a UTC timestamp that must end in a literal Z and carry three millisecond digits, and
     * throws ParseException otherwise. The output formatter has no zone set, so it formats in the
     * device's default zone. A time late in the evening UTC can therefore print as the next day on
     * a device ahead of UTC. Both formatters are created on each call, so no SimpleDateFormat
     * instance is shared.
     */
    public String DateFormatter(String dateString) throws ParseException {
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        input.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = input.parse(dateString);
        SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy");
        String formatted = output.format(d);
        System.out.println(formatted);

        return formatted;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so that rebinding avoids repeated
     * findViewById calls.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {
       public CardView parent_fram;
        private TextView txt_mon;
        private TextView txt_date;
        private TextView txt_day;
        private TextView txt_order;
        private TextView txt_order_amount;
        private TextView txt_status;
        private TextView txt_status_value;
        private TextView txt_short_desc;
        private TextView txt_long_desc;

        /**
         * These field initializers run before the constructor body, so the fonts are already
         * loaded when the constructor applies them. They are loaded for each holder from the
         * adapter's ctx.
         */
        Typeface lato_regular = ResourcesCompat.getFont(ctx,  R.font.lato_regular);
        Typeface lato_bold = ResourcesCompat.getFont(ctx,  R.font.lato_bold);
        Typeface lato_light = ResourcesCompat.getFont(ctx,  R.font.lato_light);

        public OriginalViewHolder(View itemView) {
            super(itemView);
            parent_fram=itemView.findViewById(R.id.parent_fram);
            txt_mon=itemView.findViewById(R.id.txt_mon);
            txt_mon.setTypeface(lato_light);
            txt_date=itemView.findViewById(R.id.txt_date);
            txt_day=itemView.findViewById(R.id.txt_day);
            txt_day.setTypeface(lato_regular);
            txt_date.setTypeface(lato_bold);
            txt_short_desc=itemView.findViewById(R.id.txt_short_desc);
            txt_long_desc=itemView.findViewById(R.id.txt_long_desc);
            txt_order=itemView.findViewById(R.id.txt_order);
            txt_order_amount=itemView.findViewById(R.id.txt_order_amount);
            txt_status=itemView.findViewById(R.id.txt_status);
            txt_status_value=itemView.findViewById(R.id.txt_status_value);
            txt_short_desc.setTypeface(lato_bold);
            txt_long_desc.setTypeface(lato_regular);
            txt_order.setTypeface(lato_regular);
            txt_order_amount.setTypeface(lato_regular);
            txt_status.setTypeface(lato_regular);
            txt_status_value.setTypeface(lato_regular);

        }

    }

}
