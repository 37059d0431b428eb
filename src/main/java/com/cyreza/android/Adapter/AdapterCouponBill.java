/*
 * Binds a list of coupon codes into rows showing the description, the code and a formatted expiry.
 * Each row gets an apply button whose effect depends on the fromService flag fixed at
 * construction. With the flag set, the row also shows a "Use and Save" amount, and the button
 * posts the row's CouponCode on the default EventBus for any registered subscriber. Without it,
 * the button copies the code to the clipboard and shows a toast. Expiry strings are parsed,
 * shifted forward by five and a half hours and printed as day/month/year, falling back to the raw
 * string if parsing fails.
 */
package com.cyreza.android.Adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.Coupon.CouponCode;
import com.cyreza.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdapterCouponBill extends RecyclerView.Adapter<AdapterCouponBill.MyViewHolder>{

    private Activity activity;
    private List<CouponCode> list;
    /**
     * Chosen once per adapter; it switches both what a row shows and what its apply button does.
     */
    private boolean fromService;

    public AdapterCouponBill(Activity activity, List<CouponCode> couponCodes, boolean fromService){
        this.activity=activity;
        this.list=couponCodes;
        this.fromService = fromService;
    }

    @Override
    public AdapterCouponBill.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(activity).inflate(R.layout.adapter_coupon_bill, parent,false);
        return new AdapterCouponBill.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterCouponBill.MyViewHolder holder, final int pos) {
        // Views are looked up from the row root on each bind rather than cached in the holder.
        final TextView txtViewDetail = (TextView) holder.linear_.findViewById(R.id.txtView_description);
        final TextView txtViewCode = (TextView)holder.linear_.findViewById(R.id.txtView_code_);
        final TextView txtViewSaved = (TextView)holder.linear_.findViewById(R.id.txtView_use_nd_save);
        final TextView txtViewExpiry = (TextView)holder.linear_.findViewById(R.id.txt_expiry);
        final TextView txtViewApply = (TextView)holder.linear_.findViewById(R.id.txt_apply);
        final LinearLayout linearLayout = (LinearLayout)holder.linear_.findViewById(R.id.linear_active);

        Log.i("sizeoflist","in the cupon");
        txtViewDetail.setText(list.get(pos).getCouponDescription());
        if (fromService){
            txtViewSaved.setVisibility(View.VISIBLE);
            // Only the label is wrapped in a black font tag through fromHtml, while the currency
            // and amount after it keep the TextView's own colour.
            txtViewSaved.setText(fromHtml("<font color='#000000'>Use and Save </font>"+ AppConstant.CURRENCY+list.get(pos).getNewAmount()));
        }else {
            // INVISIBLE keeps the label's space in the layout, so the row's arrangement does not
            // shift between modes.
            txtViewSaved.setVisibility(View.INVISIBLE);
        }

        linearLayout.setBackgroundColor(ContextCompat.getColor(holder.linear_.getContext(), R.color.white));
        txtViewCode.setText(list.get(pos).getCode());

        txtViewApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fromService) {
                    // Posts the whole CouponCode for this row; nothing is copied to the clipboard
                    // in this mode.
                    EventBus.getDefault ().post ( list.get ( pos ) );
                }else {
                    int sdk = Build.VERSION.SDK_INT;
                    // Before API 11 only the text-based clipboard exists, so the legacy manager's
                    // setText is used; later versions store the code as a plain-text ClipData.
                    if (sdk < Build.VERSION_CODES.HONEYCOMB) {
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity
                                .getSystemService(activity.CLIPBOARD_SERVICE);
                        clipboard.setText(list.get ( pos ).getCode () );
                    } else {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity
                                .getSystemService(activity.CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData
                                .newPlainText("text label",
                                        list.get ( pos ).getCode ());
                        clipboard.setPrimaryClip(clip);
                    }

                    Toast.makeText ( activity,"Coupon Copied",Toast.LENGTH_SHORT ).show ();

                }

            }
        });


        txtViewExpiry.setTypeface(null, Typeface.ITALIC);
        // A null expiry clears the text, so a recycled row does not keep a previous coupon's
        // expiry.
        if (list.get(pos).getExpiry()!=null) {
            txtViewExpiry.setText("Expiry: " + formatDateTime(list.get(pos).getExpiry()));
        } else {
            txtViewExpiry.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        if (list!=null && list.size()>0)
            return list.size();
        else return 0;
    }

    /**
     * Uses the flags overload on API 24 and later, where the one-argument form is deprecated, and
     * the old form below that.
     */
    public Spanned fromHtml(String html){
        Spanned result;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
    private String formatDateTime(String dateTime){
        String trimDate = "";
        // Input must match this pattern including milliseconds; anything else, such as a value
        // without the fraction, throws ParseException and the raw string is returned unchanged.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date date = null;
        try {
            date = dateFormat.parse(dateTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Example: a parsed time of 20:00 becomes 01:30 on the next day, so the printed date
            // moves forward by one.
            calendar.add(Calendar.HOUR_OF_DAY, 5); // adds five hours
            calendar.add(Calendar.MINUTE, 30); // adds thirty minutes
            date = calendar.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTime;
        }
        // Only the date is printed; the shifted time of day is dropped.
        SimpleDateFormat df2 = new SimpleDateFormat("dd/MM/yyyy");
        trimDate = df2.format(date);

        return trimDate;
    }

    /**
     * Holds only the row root, which must be a LinearLayout or the cast in the constructor fails.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

    private LinearLayout linear_;

    public MyViewHolder(View itemView) {
        super ( itemView );

        linear_ = (LinearLayout)itemView;

    }
}
}
