/*
 * Lists cities. Tapping one saves it as the address in shared preferences and leaves the screen.
 * With isHome, a sticky HomeAddressChangedEvent is posted and the activity just closes. Otherwise
 * MainActivity starts in a fresh task that replaces the back stack.
 */
package com.cyreza.android.cityList;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Event.HomeAddressChangedEvent;
import com.cyreza.android.MainActivity;
import com.cyreza.android.R;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.MyViewHolder> {

    /**
     * The list may be null, and getItemCount then reports 0 rows.
     */
    private ArrayList<MyCity> list;
    private Activity activity;
    private boolean isHome;

    public CityListAdapter(ArrayList<MyCity> list, Activity activity, boolean isHome) {
        this.list = list;
        this.activity = activity;
        this.isHome = isHome;
    }

    public void setData(ArrayList<MyCity> list) {
        this.list = list;
        // A full refresh is used because the whole list is replaced.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_city_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MyCity city = list.get(position);
        holder.txt_city.setText(city.getName());
        holder.txt_state.setText(city.getState());
        // A new listener is created on each bind and captures this row's city, so a recycled
        // holder saves the city it currently shows.
        holder.itemView.setOnClickListener(view -> {
            // Example: name "A" with state "B" gives "A, B". A null state gives just "A".
            String address = city.getState() != null ? city.getName() + ", " + city.getState() : city.getName();
            // The coordinates are stored as decimal strings built by String.valueOf.
            CyreZaSharedPrefrence.saveAddress(activity, city.getName(), address, String.valueOf(city.getLatitude()), String.valueOf(city.getLongitude()));
            if (isHome) {
                // The event is sticky, so a subscriber that registers after this activity finishes
                // still receives it.
                EventBus.getDefault().postSticky(new HomeAddressChangedEvent());
                activity.finish();
            } else {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("isHome", false);
                // NEW_TASK with CLEAR_TASK removes the existing activities, so pressing back from
                // MainActivity does not return to this list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_city;
        private TextView txt_state;

        public MyViewHolder(View view) {
            super(view);
            txt_city = view.findViewById(R.id.txt_city);
            txt_state = view.findViewById(R.id.txt_state);
        }
    }
}
