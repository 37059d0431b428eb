/*
 * Renders the activity's salon list as cards plus extra rows marked by their SearchData type: type
 * 0 is a salon card, type 1 a loading row, and any other type, such as the 2 from addNoMore, a
 * default row. The adapter keeps the list reference it was given, so the caller's additions and
 * clears appear after a notify call, and addProgress and removeProgress edit that same list at its
 * end. Only salon cards are bound with data: text, active or inactive styling, recent rating
 * circles, and a click that opens BillUploadServer with the salon's details.
 */
package com.cyreza.android.Billupload;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.R;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.List;

public class SalonSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Same object as the caller's list, so each position maps directly to one of its elements.
     */
    private List<SearchData> list;

    public SalonSearchAdapter(ArrayList<SearchData> list, Context context) {
        this.list = list;
        this.context = context;

        logger = AppEventsLogger.newLogger(context);

    }

    private Context context;
    private AppEventsLogger logger;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType, which returns 0 and 1 as they are and any other
        // type unchanged, so every other value inflates the default layout.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_searchresultnew, parent, false);
                return new UpApptsViewHolder(view);

            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false);
                return new LoadingViewHolder(view1);
            default:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_default, parent, false);
                return new DefaultViewHolder(view2);

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Switches on the row's own type rather than on the holder; only type 0 rows are bound,
        // and loading and default rows keep their inflated layout.
        switch (list.get(position).getType()) {
            case 0:

                CardView linear = ((UpApptsViewHolder) holder).linear;

                Typeface typeface_b = ResourcesCompat.getFont(context, R.font.lato_bold);
                Typeface typeface = ResourcesCompat.getFont(context, R.font.lato_regular);
                Typeface typeface_black = ResourcesCompat.getFont(context, R.font.lato_black);
                TextView txt_salon_name = linear.findViewById(R.id.txt_salon_name);
                TextView txt_salon_add = linear.findViewById(R.id.txt_salon_add);
                TextView txt_available = linear.findViewById(R.id.txt_available);
                TextView txt_notavailable = linear.findViewById(R.id.txt_notavailable);
                TextView textView99 = linear.findViewById(R.id.textView99);
                TextView txt_distance = linear.findViewById(R.id.txt_distance);
                // The rating label is the same textView99 view found above, under a second name.
                TextView textView_ratingLabel = linear.findViewById(R.id.textView99);
                LinearLayout linearLayout = linear.findViewById(R.id.linear_rate);
                ConstraintLayout constrainlayout_ratingname = linear.findViewById(R.id.constraintLayout15);

                txt_salon_name.setTypeface(typeface_b);
                txt_salon_add.setTypeface(typeface);
                txt_available.setTypeface(typeface);
                textView99.setTypeface(typeface);
                txt_distance.setTypeface(typeface);
                txt_notavailable.setTypeface(typeface);

                txt_salon_name.setText(list.get(position).getName() != null ? list.get(position).getName() : "");
                txt_salon_add.setText(list.get(position).getAddress() != null ? list.get(position).getAddress() : "");
                txt_available.setText(list.get(position).getTimingText() != null ? list.get(position).getTimingText() : "");
                // Shown with one decimal, so 2.46 becomes 2.5 km; String.format uses the default
                // locale, which may print a comma as the separator.
                txt_distance.setText(String.format("%.1f", list.get(position).getDistance()) + " km");
                txt_salon_name.setText(list.get(position).getName() != null ? list.get(position).getName() : "");

                // Holders are recycled, so each branch sets the enabled state, colors, visibility
                // and rating children again; an unset property would keep an earlier row's value.
                if (list.get(position).isActive()) {

                    linear.setEnabled(true);
                    linear.setCardBackgroundColor(context.getResources().getColor(R.color.enable_color));
                    txt_notavailable.setTextColor(context.getResources().getColor(R.color.toolbar_green));
                    txt_notavailable.setText(list.get(position).getTimingText() != null ? list.get(position).getTimingText() : "");

                    // With ratings, the timing moves to txt_available and the rating row shows;
                    // without them, txt_notavailable shows the timing and the rating row is
                    // hidden.
                    if (list.get(position).getRecentRatings() != null && list.get(position).getRecentRatings().size() > 0) {

                        // recycled rows may still hold the circles of an earlier bind
                        linearLayout.removeAllViews();

                        // Adds one 35 by 35 pixel circle per rating string: 1 is red, 2 and 3
                        // yellow, 4 and 5 green; any other string adds nothing, so ratings 5, x, 2
                        // give two circles.
                        for (int i = 0; i < list.get(position).getRecentRatings().size(); i++) {

                            if (list.get(position).getRecentRatings().get(i).equals("1")) {

                                TextView bill_count = new TextView(context);
                                bill_count.setText("1");
                                bill_count.setTypeface(typeface);
                                bill_count.setTextSize(12);
                                bill_count.setGravity(Gravity.CENTER);
                                bill_count.setTextColor(context.getResources().getColor(R.color.enable_color));
                                bill_count.setBackgroundResource(R.drawable.rating_red_circle);
                                bill_count.setLayoutParams(new RelativeLayout.LayoutParams(35, 35));
                                linearLayout.addView(bill_count);

                            } else if (list.get(position).getRecentRatings().get(i).equals("2")) {

                                TextView bill_count = new TextView(context);
                                bill_count.setText("2");
                                bill_count.setTypeface(typeface);
                                bill_count.setTextSize(12);
                                bill_count.setGravity(Gravity.CENTER);
                                bill_count.setTextColor(context.getResources().getColor(R.color.enable_color));
                                bill_count.setBackgroundResource(R.drawable.rating_yellow_circle);
                                bill_count.setLayoutParams(new RelativeLayout.LayoutParams(35, 35));
                                linearLayout.addView(bill_count);

                            } else if (list.get(position).getRecentRatings().get(i).equals("3")) {

                                TextView bill_count = new TextView(context);
                                bill_count.setText("3");
                                bill_count.setTypeface(typeface);
                                bill_count.setTextSize(12);
                                bill_count.setGravity(Gravity.CENTER);
                                bill_count.setTextColor(context.getResources().getColor(R.color.enable_color));
                                bill_count.setBackgroundResource(R.drawable.rating_yellow_circle);
                                bill_count.setLayoutParams(new RelativeLayout.LayoutParams(35, 35));
                                linearLayout.addView(bill_count);

                            } else if (list.get(position).getRecentRatings().get(i).equals("4")) {

                                TextView bill_count = new TextView(context);
                                bill_count.setText("4");
                                bill_count.setTypeface(typeface);
                                bill_count.setTextSize(12);
                                bill_count.setGravity(Gravity.CENTER);
                                bill_count.setTextColor(context.getResources().getColor(R.color.enable_color));
                                bill_count.setBackgroundResource(R.drawable.rating_green_circle);
                                bill_count.setLayoutParams(new RelativeLayout.LayoutParams(35, 35));
                                linearLayout.addView(bill_count);


                            } else if (list.get(position).getRecentRatings().get(i).equals("5")) {

                                TextView bill_count = new TextView(context);
                                bill_count.setText("5");
                                bill_count.setTypeface(typeface);
                                bill_count.setTextSize(12);
                                bill_count.setGravity(Gravity.CENTER);
                                bill_count.setTextColor(context.getResources().getColor(R.color.enable_color));
                                bill_count.setBackgroundResource(R.drawable.rating_green_circle);
                                bill_count.setLayoutParams(new RelativeLayout.LayoutParams(35, 35));
                                linearLayout.addView(bill_count);

                            }

                        }

                        textView_ratingLabel.setVisibility(View.VISIBLE);
                        constrainlayout_ratingname.setVisibility(View.VISIBLE);
                        txt_notavailable.setVisibility(View.GONE);

                        txt_available.setVisibility(View.VISIBLE);
                        txt_available.setText(list.get(position).getTimingText() != null ? list.get(position).getTimingText() : "");

                    } else {

                        linearLayout.removeAllViews();
                        textView_ratingLabel.setVisibility(View.GONE);
                        txt_notavailable.setVisibility(View.VISIBLE);
                        constrainlayout_ratingname.setVisibility(View.GONE);
                    }

                } else {

                    // Inactive salons get a disabled card, red text with the inactive message and
                    // no rating row.
                    linear.setEnabled(false);
                    linear.setCardBackgroundColor(context.getResources().getColor(R.color.disable_color1));
                    txt_notavailable.setTextColor(context.getResources().getColor(R.color.toolbar_red));
                    txt_notavailable.setText(list.get(position).getInactiveText() != null ? list.get(position).getInactiveText() : "");

                    linearLayout.removeAllViews();
                    textView_ratingLabel.setVisibility(View.GONE);
                    txt_notavailable.setVisibility(View.VISIBLE);
                    constrainlayout_ratingname.setVisibility(View.GONE);
                }

                // position is the one captured at bind time; the intent carries that row's name,
                // address, place id, latitude and longitude.
                linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent=new Intent(context, BillUploadServer.class);
                        Bundle b=new Bundle();
                        b.putString("salonname",list.get(position).getName());
                        b.putString("salonadd",list.get(position).getAddress());
                        b.putString("placeid",list.get(position).getPlaceID());
                        b.putString("lati",list.get(position).getLatitude());
                        b.putString("longi",list.get(position).getLongitude());

                        intent.putExtras(b);

                        context.startActivity(intent);

                    }
                });


                break;
            default:
                break;
        }
    }

    /**
     * Appends at the end and reports only the inserted range: 20 existing rows plus 10 items
     * notifies an insert of 10 rows starting at index 20.
     */
    public void addData(List<SearchData> items) {
        int size = list.size();
        Log.i("sizeing", "size of new: " + items.size() + " old: " + size);
        list.addAll(items);
        Log.i("sizeing", "size: " + list.size());
        notifyItemRangeInserted(size, items.size());

    }

    @Override
    public int getItemCount() {
        if (list.size() > 0) {
            return list.size();
        } else return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 and 1 map to the constants of equal value; other types pass through unchanged
        // and reach the default holder.
        int type = list.get(position).getType();
        return (type == 0) ? VIEW_TYPE_ITEM : (type == 1) ? VIEW_TYPE_LOADING : type;
    }

    public void addNoMore() {
        // Adds a type 2 end row only when the list already holds rows, so an empty result never
        // shows a lone marker.
        if (list != null && list.size() > 0) {
            Log.i("sizeing", "remove progress size: " + list.size());
            list.add(new SearchData(2));
            notifyItemInserted(list.size() - 1);
        }
    }

    public void addProgress() {
        // Adds nothing to an empty list. The row joins the list at once, but the insert is
        // notified from a later message on the calling thread's looper, so the item count is
        // already higher before that notification runs.
        if (list != null && list.size() > 0) {
            Log.i("sizeing", "remove progress size: " + list.size());
            list.add(new SearchData(1));
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    notifyItemInserted(list.size() - 1);
                }
            });

        }
    }

    /**
     * Always removes the last element, whatever its type, so callers must call it only while a
     * progress row is last. With 10 salons and a progress row, size is 11 and index 10 is removed;
     * on an empty list nothing happens.
     */
    public void removeProgress() {

        int size = 0;
        if (list != null && list.size() > 0)
            size = list.size();

        Log.i("sizeing", "remove progress size: " + size);

        if (size > 0) {
            list.remove(size - 1);
            notifyItemRemoved(size - 1);
        }
    }

    /**
     * The item layout's root must be a CardView, since the item view is cast to it.
     */
    public static class UpApptsViewHolder extends RecyclerView.ViewHolder {

        private CardView linear;

        public UpApptsViewHolder(View itemView) {
            super(itemView);
            this.linear = (CardView) itemView;

        }
    }

    /**
     * The default layout's root must be a LinearLayout, since the item view is cast to it.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linear;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            this.linear = (LinearLayout) itemView;

        }
    }

    /**
     * Holds the loading row's spinner; nothing binds it, so the layout alone shows progress.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

}
