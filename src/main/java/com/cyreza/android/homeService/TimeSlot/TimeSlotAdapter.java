/*
 * Builds the outer list of the time-slot screen, with one row per period of the selected day. Each
 * row holds a picture, a caption and a nested four-column grid of TimeSelectAdapter chips. The
 * activity changes the day on screen by calling setData with another day's intervals, and the
 * home_response string is forwarded into every nested adapter.
 */
package com.cyreza.android.homeService.TimeSlot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.R;

import java.util.ArrayList;

public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.CViewHolder> {

    private ArrayList<TimeSlotData> list;
    Context ctx;
    String home_response;

    /**
     * Replaces the list reference and redraws every row. The activity calls this each time its day
     * index changes, so the whole list is refreshed at once.
     */
    public void setData(ArrayList<TimeSlotData> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public TimeSlotAdapter(ArrayList<TimeSlotData> list, Context ctx, String home_response) {
        this.list = list;
        this.ctx = ctx;
        this.home_response = home_response;
    }

    @Override
    public CViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_time_slot, viewGroup, false);
        return new CViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CViewHolder cViewHolder, int i) {
        // The type is compared case-insensitively with "morning" and "noon". Any other value,
        // including an unexpected one, falls through to the evening picture and caption.
        if (list.get(i).getType().equalsIgnoreCase("morning")) {
            cViewHolder.view_image.setBackgroundResource(R.drawable.morning);
            cViewHolder.txt_image.setText("Morning before 12:00 PM");
        } else if(list.get(i).getType().equalsIgnoreCase("noon")){
            cViewHolder.view_image.setBackgroundResource(R.drawable.afternoon);
            cViewHolder.txt_image.setText("Afternoon after 12:00 PM");

        }else{
            cViewHolder.view_image.setBackgroundResource(R.drawable.evening);
            cViewHolder.txt_image.setText("Evening after 16:00 PM");

        }

        // A new grid manager and a new TimeSelectAdapter are created on every bind, so a recycled
        // row never keeps the slots of the period it showed before.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ctx, 4);
        cViewHolder.rec_time.setHasFixedSize(true);
        cViewHolder.rec_time.setLayoutManager(gridLayoutManager);
        TimeSelectAdapter timeSelectAdapter = new TimeSelectAdapter(list.get(i).getSlots(),ctx, home_response);
        cViewHolder.rec_time.setAdapter(timeSelectAdapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CViewHolder extends RecyclerView.ViewHolder {

        private ImageView view_image;
        private TextView txt_image;
        private RecyclerView rec_time;

        public CViewHolder(View view) {
            super(view);
            view_image = (ImageView) view.findViewById(R.id.view_time_slot_image);
            txt_image = (TextView) view.findViewById(R.id.txt_image);
            rec_time = (RecyclerView) view.findViewById(R.id.rcy_time);
        }
    }
}
