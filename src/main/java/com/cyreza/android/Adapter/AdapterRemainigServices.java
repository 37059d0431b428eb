/*
 * Shows remaining services grouped per parlor as an accordion: each row has the parlor name and
 * expiry date, and tapping it expands a nested list of that parlor's services. The expanded state
 * lives in each ServiceAvailableData's selected flag, so it survives recycling and rebinding.
 * Expanding a row creates a fresh AdapterRemainingServiceChild with the parlor's index and then
 * calls updateView, which clears every other row's flag and refreshes the whole list, keeping at
 * most one row open.
 */
package com.cyreza.android.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.ServiceAvailable.ServiceAvailableData;
import com.cyreza.android.R;

import java.util.ArrayList;

public class AdapterRemainigServices extends RecyclerView.Adapter<AdapterRemainigServices.MyViewHolder>{

    Activity activity;
    private ArrayList<ServiceAvailableData> serviceAvailableData;

    public AdapterRemainigServices(Activity activity, ArrayList<ServiceAvailableData> serviceAvailableData){
        this.activity=activity;
        this.serviceAvailableData=serviceAvailableData;
    }

    @Override
    public AdapterRemainigServices.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(activity).inflate(R.layout.row_remaining_service, parent,false);
        return new AdapterRemainigServices.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txtViewName.setText(serviceAvailableData.get(position).getParlorName());

        // The expiry must be non-null; only the text before the first T is shown, so a timestamp
        // of date, T, time shows its date part, and a value without a T is shown whole.
        String[] split = serviceAvailableData.get(position).getExpiryDate().split("T");

        holder.txtViewExpirydate.setText("Expiry: "+split[0]);
        // Binding rebuilds the open state from the flag, creating a new layout manager and child
        // adapter each time the row is bound open.
        if (serviceAvailableData.get(position).isSelected()) {
            holder.viewStart.setVisibility(View.VISIBLE);
            holder.img_animation.setImageResource(R.drawable.ic_arrow_down);
            holder.recyclerViewRemainingService.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            holder.recyclerViewRemainingService.setLayoutManager(manager);
            // The row's position is passed as the parlor index so child events can name which
            // group a service belongs to; fromService is false, so the remaining-quantity section
            // stays visible.
            AdapterRemainingServiceChild child = new AdapterRemainingServiceChild(activity, serviceAvailableData.get(position).getServices(), position, false);
            holder.recyclerViewRemainingService.setAdapter(child);
        } else {
            holder.viewStart.setVisibility(View.GONE);
            holder.img_animation.setImageResource(R.drawable.ic_right);
            holder.recyclerViewRemainingService.setVisibility(View.GONE);
        }


       holder.llRemainingService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing only changes this row and needs no full refresh, since no other row
                // can be open at the same time.
                if (serviceAvailableData.get(position).isSelected()) {
                    holder.img_animation.setImageResource(R.drawable.ic_right);
                    holder.recyclerViewRemainingService.setVisibility(View.GONE);
                    serviceAvailableData.get(position).setSelected(false);
                    holder.viewStart.setVisibility(View.GONE);
                } else {
                    holder.viewStart.setVisibility(View.VISIBLE);
                    holder.img_animation.setImageResource(R.drawable.ic_arrow_down);
                    holder.recyclerViewRemainingService.setVisibility(View.VISIBLE);
                    LinearLayoutManager manager = new LinearLayoutManager(activity);
                    holder.recyclerViewRemainingService.setLayoutManager(manager);
                    AdapterRemainingServiceChild child = new AdapterRemainingServiceChild(activity, serviceAvailableData.get(position).getServices(), position, false);
                    holder.recyclerViewRemainingService.setAdapter(child);
                    // The flag is set before updateView so the refresh rebinds this row as open.
                    serviceAvailableData.get(position).setSelected(true);

                    updateView(position);
                }
            }
        });
    }

    /**
     * Clears the selection on every item except index, then rebinds all rows; for items 0 to 2
     * with 0 open, tapping 2 leaves only 2 open.
     */
    public void updateView(int index){
        for(int i=0;i<serviceAvailableData.size();i++){
            if(i!=index){
                serviceAvailableData.get(i).setSelected(false);
            }
        }
       notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return serviceAvailableData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_rating,txtViewAddress,txtViewExpirydate,txtViewName;
        private LinearLayout llRemainingService;
        private RecyclerView recyclerViewRemainingService;
        private ImageView img_animation;

        private View viewStart;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_rating = (TextView) itemView.findViewById(R.id.txt_rating);
            txtViewAddress = (TextView) itemView.findViewById(R.id.txt_address);
            txtViewExpirydate = (TextView) itemView.findViewById(R.id.txtViewExpirydate);
            txtViewName = (TextView) itemView.findViewById(R.id.txt_salon_name);
            viewStart = itemView.findViewById(R.id.view_start);
            llRemainingService = (LinearLayout) itemView.findViewById(R.id.ll_remaining_service);
            img_animation = (ImageView) itemView.findViewById(R.id.img_animation_remain);
            recyclerViewRemainingService = (RecyclerView) itemView.findViewById(R.id.recycler_view_remaining_services);
        }


    }
}
