/*
 * Fills a RecyclerView with completed appointments, one row per AppointmentsData. Each row shows
 * the month, a two-digit date, day and time, and the parlor's name and address. It has two
 * actions: share feedback opens CustomerReviewActivity with the appointment id, and more info
 * opens OrderSummaryActivity with the whole list and the row's position wrapped in an ApptDetails
 * marked "complete".
 */
package com.cyreza.android.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.CustomerReviewActivity;
import com.cyreza.android.Model.newAppointments.AppointmentsData;
import com.cyreza.android.OrderSummaryActivity;
import com.cyreza.android.R;

import java.util.List;

public class PastAppointmentsListAdapter extends RecyclerView.Adapter<PastAppointmentsListAdapter.PrApptsViewHolder> {
    private Context context;
    private List<AppointmentsData> details;
    /**
     * Loaded again from font resources on every bind; the same fields are shared by all rows.
     */
    Typeface lato_black,lato_bold,lato_regular,lato_italic,lato_light;

    public PastAppointmentsListAdapter(List<AppointmentsData> details, Context context) {
        this.details = details;
        this.context = context;
    }

    @Override
    public PrApptsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_completed_appts, viewGroup, false);
        PastAppointmentsListAdapter.PrApptsViewHolder pp = new PastAppointmentsListAdapter.PrApptsViewHolder(v);
        return pp;
    }

    @Override
    public void onBindViewHolder(PrApptsViewHolder prApptsViewHolder, final int position) {

        lato_bold = ResourcesCompat.getFont(context, R.font.lato_bold);
        lato_regular = ResourcesCompat.getFont(context, R.font.lato_regular);
        lato_black = ResourcesCompat.getFont(context, R.font.lato_black);
        lato_italic = ResourcesCompat.getFont(context, R.font.lato_regular_italic);
        lato_light = ResourcesCompat.getFont(context, R.font.lato_light);

        prApptsViewHolder.txt_mon.setTypeface(lato_light);
        prApptsViewHolder.txt_date.setTypeface(lato_bold);
        prApptsViewHolder.txt_day.setTypeface(lato_regular );
        prApptsViewHolder.txtsalonName.setTypeface(lato_bold);
        prApptsViewHolder.txtsalonAdd.setTypeface(lato_light);
        prApptsViewHolder.txt_sharefeedback.setTextAppearance(context,R.style.lato_medium);
        prApptsViewHolder.txtmore.setTextAppearance(context,R.style.lato_medium);

        prApptsViewHolder.txt_mon.setTypeface(lato_light);
        prApptsViewHolder.txt_date.setTypeface(lato_bold);
        prApptsViewHolder.txt_day.setTypeface(lato_regular );
        prApptsViewHolder.txtsalonName.setTypeface(lato_bold);
        prApptsViewHolder.txtsalonAdd.setTypeface(lato_light);
        prApptsViewHolder.txt_sharefeedback.setTextAppearance(context,R.style.lato_medium);
        prApptsViewHolder.txtmore.setTextAppearance(context,R.style.lato_medium);



        // Empty or null values are written as an empty string, so a recycled row never keeps
        // another appointment's text.
        if(!TextUtils.isEmpty(details.get(position).getMonth()))
        prApptsViewHolder.txt_mon.setText(""+details.get(position).getMonth());
        else
        prApptsViewHolder.txt_mon.setText("");

        // Each listener captures the position given at bind time and reads the list again only
        // when tapped.
        prApptsViewHolder.txt_sharefeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Share your feedback
                Bundle bundle=new Bundle();
                // Parlor name and id are sent empty, and only the appointment id is filled;
                // empty_Check turns a null id into an empty string.
                bundle.putString("parlor_name","");
                bundle.putString("parlor_id","");
                bundle.putString("appointment_id",empty_Check(details.get(position).getAppointment()));
                Intent share=new Intent(context, CustomerReviewActivity.class);
                share.putExtras(bundle);
                context.startActivity(share);
            }
        });

        prApptsViewHolder.txtmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle b = new Bundle();
                // The entire list is passed together with the index, so the receiver reaches this
                // row through that index; the whole object travels as a Serializable extra.
                ApptDetails details1=new ApptDetails();
                details1.setPos(position);
                details1.setAppointmentsData(details);
                details1.setStrfrom("complete");
                b.putSerializable("details", details1);
                Intent a=new Intent(context,OrderSummaryActivity.class);
                a.putExtras(b);
                context.startActivity(a);


            }
        });

        // Single-digit dates get a leading zero, so 7 shows as "07" and 12 as "12".
        if(details.get(position).getDate()<10)
            prApptsViewHolder.txt_date.setText("0"+details.get(position).getDate());
        else
            prApptsViewHolder.txt_date.setText(""+details.get(position).getDate());

        if(!TextUtils.isEmpty(details.get(position).getParlorAddress()))
        prApptsViewHolder.txtsalonAdd.setText(details.get(position).getParlorAddress());
        else
        prApptsViewHolder.txtsalonAdd.setText("");
        if(!TextUtils.isEmpty(details.get(position).getParlorName()))
        prApptsViewHolder.txtsalonName.setText(details.get(position).getParlorName());
        else
        prApptsViewHolder.txtsalonName.setText("");

        // Day and time are shown as "day - time" only when both are non-empty; otherwise the line
        // is left blank.
        if(!TextUtils.isEmpty(details.get(position).getDay()) && !TextUtils.isEmpty(details.get(position).getTime()))
        prApptsViewHolder.txt_day.setText(details.get(position).getDay()+" - "+details.get(position).getTime());
        else
        prApptsViewHolder.txt_day.setText("");

    }


    /**
     * Maps null or empty input to "" and returns any other string unchanged.
     */
    public String empty_Check(String string) {

        if(!TextUtils.isEmpty(string))
        {

            return string;

        }
        else
            return "";


    }

    @Override
    public int getItemCount() {

        // Returns the list size, which is 0 for an empty list.
        if (details.size() > 0)
            return details.size();
        else
            return 0;

    }


    public static class PrApptsViewHolder extends RecyclerView.ViewHolder {


        private TextView txt_mon;
        private TextView txt_date;
        private TextView txt_day;
        private TextView txtsalonName;
        private TextView txtsalonAdd;
        private TextView txt_sharefeedback, txtmore;
        private LinearLayout linear_details,  linear_reorder, review;


        /**
         * Looks up each text view once by id, so binding a recycled row does not search the layout
         * again.
         */
        public PrApptsViewHolder(View row) {

            super(row);
            txtsalonName = (TextView) row.findViewById(R.id.txt_salonname);
            txtsalonAdd = (TextView) row.findViewById(R.id.txt_salonadd);
            txt_mon = (TextView) row.findViewById(R.id.txt_mon);
            txt_date = (TextView) row.findViewById(R.id.txt_date);
            txt_day = (TextView) row.findViewById(R.id.txt_day);
            txt_sharefeedback = (TextView) row.findViewById(R.id.txt_sharefeedbck);
            txtmore = (TextView) row.findViewById(R.id.txt_moreinfo);


        }


    }
}
