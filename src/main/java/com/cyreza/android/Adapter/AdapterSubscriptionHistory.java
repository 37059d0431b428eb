/*
 * Shows subscription history grouped by month: each RecyclerView row is a month with a heading and
 * a vertical list of its appointments. onBindViewHolder rebuilds that inner list on every bind by
 * inflating one item view per appointment. It fills each item with bold HTML-formatted values, and
 * fromHtml picks the Html API that suits the running Android version.
 */
package com.cyreza.android.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.SubscriptionHistory.Month;
import com.cyreza.android.R;

import java.util.List;

public class AdapterSubscriptionHistory extends RecyclerView.Adapter<AdapterSubscriptionHistory.MyViewHolder> {
    Activity activity;
    List<Month> list;

    public AdapterSubscriptionHistory(Activity activity, List<Month> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_subscription_history, viewGroup, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {
        // Holders are recycled, so the previous month's inflated items must be removed first or
        // the entries would pile up.
        myViewHolder.linear_his.removeAllViews();
        myViewHolder.txt_month_name.setText(list.get(i).getMonth() + "- History");

        // With zero appointments the loop is skipped and only the month heading shows.
        int count = list.get(i).getAppointments().size();
        for (int j = 0; j < count; j++) {
            // Inflated without a parent because the view is attached to linear_his by addView
            // below.
            @SuppressLint("InflateParams") View inflate = activity.getLayoutInflater().inflate(R.layout.row_subscription_item, null);
            TextView txt_date, txt_salon_name, txt_amt_used, txt_amt_remaining;
            View view = inflate.findViewById(R.id.view);
            txt_date = inflate.findViewById(R.id.txt_date);
            txt_salon_name = inflate.findViewById(R.id.txt_salon_name);
            txt_amt_used = inflate.findViewById(R.id.txt_amt_used);
            txt_amt_remaining = inflate.findViewById(R.id.txt_amt_remaining);

            // Only the value is wrapped in bold, coloured font markup; the label before it stays
            // in the default style.
            txt_date.setText(fromHtml("Date: " + "<b><font size=16 color=#414042>" + list.get(i).getAppointments().get(j).getDate() + "</font></b>"));
            txt_salon_name.setText(fromHtml("Salon Name: " + "<b><font size=16 color=#414042>" + list.get(i).getAppointments().get(j).getParlorName() + "</font></b>"));
            txt_amt_used.setText(fromHtml("Amount Used: " + "<b><font size=16 color=#414042>" + AppConstant.CURRENCY +
                    list.get(i).getAppointments().get(j).getLoyalitySubscription() + "</font></b>"));
            txt_amt_remaining.setText(fromHtml("Payable Amount : " + " <b><font size=16 color=#414042>" + AppConstant.CURRENCY + list.get(i).getAppointments().get(j).getPayableAmount() + "</font></b>"));
            // no divider after the last entry
            if (j == count - 1) {
                // Hiding the divider of item count - 1 leaves exactly one divider between each
                // pair of entries.
                view.setVisibility(View.GONE);
            }
            myViewHolder.linear_his.addView(inflate);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_his;
        private TextView txt_month_name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_month_name = itemView.findViewById(R.id.txt_month_name);
            linear_his = itemView.findViewById(R.id.linear_his);
        }
    }

    /**
     * On API 24 and above it uses the flag-taking overload with FROM_HTML_MODE_LEGACY; older
     * devices use the single-argument form.
     */
    public Spanned fromHtml(String html) {
        Spanned result;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
}
