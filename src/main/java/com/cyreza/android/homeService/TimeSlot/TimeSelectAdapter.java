/*
 * Binds the time chips of one period. Each chip shows a slot's time and is drawn at half opacity
 * when the slot is inactive. Tapping an active chip stores the slot's shifted server time through
 * CyreZaSharedPrefrence and opens PreparePayment, and tapping an inactive chip shows a toast. The
 * home_response string that TimeSlotAdapter hands in is passed on unchanged as the "home_data"
 * extra.
 */
package com.cyreza.android.homeService.TimeSlot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.PreparePayment;
import com.cyreza.android.R;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelectAdapter extends RecyclerView.Adapter<TimeSelectAdapter.TimeViewHolder> {

    /**
     * Slots of a single period, taken from TimeSlotData.getSlots() in TimeSlotAdapter; the adapter
     * reads this list directly by position.
     */
    ArrayList<TimeSlot> slots;
    Context ctx;
    String home_response;

    public TimeSelectAdapter(ArrayList<TimeSlot> slots, Context ctx, String home_response) {
        this.slots = slots;
        this.ctx = ctx;
        this.home_response = home_response;
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_date_time_time, viewGroup, false);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeViewHolder timeViewHolder, final int position) {
        timeViewHolder.txt_time.setBackgroundResource(R.drawable.txt_border_line);
        // Opacity is the only visual difference for inactive slots. They stay clickable, and the
        // click handler below answers them with a toast instead of opening payment.
        if (slots.get(position).isActive()) {
            timeViewHolder.txt_time.setTextColor(Color.parseColor("#58595b"));
            timeViewHolder.txt_time.setAlpha(1.0f);
        } else {
            timeViewHolder.txt_time.setAlpha(.5f);

        }
        timeViewHolder.txt_time.setTextColor(Color.parseColor("#58595b"));
        timeViewHolder.txt_time.setText(slots.get(position).getTime());
        timeViewHolder.txt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slots.get(position).isActive()) {
                    // The stored value is the slot's server time after the 5:30 shift, written in
                    // sendFormat's English-locale pattern rather than the server's own format.
                    CyreZaSharedPrefrence.setDate(sendFormat(slots.get(position).getServerTime()));
                    Intent intent = new Intent(ctx, PreparePayment.class);
                    // has_data is always true and empId always "1"; only home_data changes with
                    // the caller.
                    intent.putExtra("has_data", true);
                    intent.putExtra("empId", "1");
                    intent.putExtra("home_data", home_response);
                    ctx.startActivity(intent);
                } else {
                    Toast.makeText(ctx, "Our Partner are not available to serve this time", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Parses the server's yyyy-MM-dd'T'HH:mm:ss.SSS string, adds 5 hours 30 minutes, and formats
     * the result with English day and month names, so the output does not depend on the device
     * language. For example, a time part of T04:00:00.000 comes out as 09:30:00. A time part of
     * T20:00:00.000 comes out as 01:30:00 on the following day.
     */
    private String sendFormat(String server_time) {

        Date date = null;


        // Parsing, the Calendar arithmetic and the final formatting all use the default time zone,
        // so the 5:30 is added to the time as written in the string.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

        try {
            date = formatter.parse(server_time);

            // shift the server time by 5:30 hours
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.HOUR_OF_DAY, 5);
            cal.add(Calendar.MINUTE, 30);

            date = cal.getTime();

        } catch (ParseException e) {

            e.printStackTrace();
        }

        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.ENGLISH);
        return format.format(date);
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_time;

        public TimeViewHolder(View view) {
            super(view);
            txt_time = (TextView) view.findViewById(R.id.txt_time_slot_time);
        }
    }
}
