/*
 * Adapts an array of tracking results to a RecyclerView table with one extra leading row for
 * column headings. Row 0 shows bold black headings, and row p for p of 1 or more shows array entry
 * length − p. Every row uses the adapter_shipment_tracking layout and the single holder type,
 * whose fonts are loaded from the context given to the constructor.
 */
package com.cyreza.android.Fragment.Product;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Fragment.Product.Pojo.TrackResult;
import com.cyreza.android.R;

public class TrackingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as passed; getItemCount and binding read its length each time.
     */
    private TrackResult[] trackResults;
    private Context ctx;

    public TrackingAdapter(Context ctx, TrackResult[] trackResults) {
        this.trackResults = trackResults;
        this.ctx = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shipment_tracking, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TrackingAdapter.OriginalViewHolder view = (TrackingAdapter.OriginalViewHolder) holder;
        // row 0 is the header, the rest show results newest first
        if (position == 0) {
            view.txt_serial_num.setText(Html.fromHtml("<html><body>" + "<font color=black><b>" + "#" + "</b></font>" + "</body></html>"));
            view.txt_city.setText(Html.fromHtml("<html><body>" + "<font color=black><b>" + "City" + "</b></font>" + "</body></html>"));
            view.txt_dttime.setText(Html.fromHtml("<html><body>" + "<font color=black><b>" + "Date/Time" + "</b></font>" + "</body></html>"));
            view.txt_status.setText(Html.fromHtml("<html><body>" + "<font color=black><b>" + "Status" + "</b></font>" + "</body></html>"));
        } else {
            // With 3 results, position 1 reads index 2, position 2 index 1 and position 3 index 0,
            // so positions 1 to length map onto indexes length−1 down to 0.
            view.txt_serial_num.setText(""+trackResults[trackResults.length-position].getSerialNo());
            view.txt_city.setText(trackResults[trackResults.length-position].getCity());
            view.txt_dttime.setText(trackResults[trackResults.length-position].getCreatedAt());
            view.txt_status.setText(trackResults[trackResults.length-position].getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // The +1 accounts for the heading row, so an empty array still yields one row showing only
        // headings.
        return trackResults.length + 1;
    }


    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public View lyt_parent;
        public TextView txt_serial_num, txt_city, txt_dttime, txt_status;
        /**
         * Fonts are loaded for each holder created, from the adapter's ctx; only the regular font
         * is applied to the four cells.
         */
        Typeface lato_regular = ResourcesCompat.getFont(ctx, R.font.lato_regular);
        Typeface lato_bold = ResourcesCompat.getFont(ctx, R.font.lato_bold);
        Typeface lato_light = ResourcesCompat.getFont(ctx, R.font.lato_light);


        public OriginalViewHolder(View v) {
            super(v);


            txt_serial_num = v.findViewById(R.id.txt_serial_num);
            txt_city = v.findViewById(R.id.txt_city);
            txt_dttime = v.findViewById(R.id.txt_dttime);
            txt_status = v.findViewById(R.id.txt_status);

            txt_dttime.setTypeface(lato_regular);
            txt_city.setTypeface(lato_regular);
            txt_status.setTypeface(lato_regular);
            txt_serial_num.setTypeface(lato_regular);

        }

    }
}
