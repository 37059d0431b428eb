/*
 * Lists deal departments as an accordion. Each row shows a department's name, description and
 * image, and a tap on its title expands it to show that department's categories in a three-column
 * nested grid built by DepartmentDealsAdapter. Expansion state lives in each Department's selected
 * flag, so binding and clicks share it. Expanding one row clears the flag on all others and
 * redraws the whole list. Gender and deal data pass through to the nested adapter, and gender is
 * also added to the analytics names.
 */
package com.cyreza.android.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.DealsData.DealsData;
import com.cyreza.android.Model.newServiceDeals.Department;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class DealsFragmentAdapter extends RecyclerView.Adapter<DealsFragmentAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Department> list;
    private String gender;
    private DealsData dealData;
    AppEventsLogger logger;
    private FirebaseAnalytics mFirebaseAnalytics;

    public DealsFragmentAdapter(Context context, ArrayList<Department> list, String gender, DealsData dealData) {
        this.context = context;
        this.list = list;
        this.gender = gender;
        this.dealData = dealData;
        logger = AppEventsLogger.newLogger(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

    }

    /**
     * Replaces departments, gender and deal data together and redraws every row; which row is
     * expanded then comes from the new list's flags.
     */
    public void setData(ArrayList<Department> list, String gender, DealsData dealData) {
        this.list = list;
        this.gender = gender;
        this.dealData = dealData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.deals_department_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // list must not be null here, as size is called on it directly.
        return list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Department department = list.get(position);
        holder.txt_name.setText(department.getName());
        holder.txt_info.setText(department.getDescription());
        // Binding restores the state from the flag, so a recycled holder shows the right
        // expansion; the nested adapter is rebuilt on each bind of an expanded row.
        if (department.isSelected()) {
            holder.img_animation.setImageResource(R.drawable.ic_arrow_down);
            holder.rec_services.setVisibility(View.VISIBLE);
            // Expanded rows alternate colours by position: rows 0 and 2 get the faded yellow, row
            // 1 the dark blue.
            if (position % 2 == 0) {
                holder.LlContainer.setBackgroundColor(context.getResources().getColor(R.color.yellow_fedded));
            } else {
                holder.LlContainer.setBackgroundColor(context.getResources().getColor(R.color.blue_DARK));
            }
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            holder.rec_services.setLayoutManager(manager);
            // Besides this department's categories, id and name, the nested adapter also gets the
            // full department list and the deal data.
            DepartmentDealsAdapter adapter = new DepartmentDealsAdapter(context, department.getCategories(), gender, department.getDepartmentId(), department.getName(), list, dealData);
            holder.rec_services.setAdapter(adapter);


        } else {
            holder.LlContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.img_animation.setImageResource(R.drawable.ic_right);
            holder.rec_services.setVisibility(View.GONE);
        }

        holder.linear_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing changes only this row's views and flag; no other row is redrawn.
                if (department.isSelected()) {
                    holder.img_animation.setImageResource(R.drawable.ic_right);
                    holder.rec_services.setVisibility(View.GONE);
                    holder.LlContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
                    department.setSelected(false);
                } else {
                    // The analytics name is the department name, a hyphen and a space, then the
                    // gender, so name X and gender Y give "X- Y".
                    logDealDepartmentEvent(department.getName()+"- "+gender);
                    logDealDepartmentFireBaseEvent(department.getName()+"- "+gender);
                    if (position % 2 == 0) {
                        holder.LlContainer.setBackgroundColor(context.getResources().getColor(R.color.yellow_fedded));
                    } else {
                        holder.LlContainer.setBackgroundColor(context.getResources().getColor(R.color.blue_DARK));
                    }
                    Log.e("in services", "test");
                    holder.img_animation.setImageResource(R.drawable.ic_arrow_down);
                    holder.rec_services.setVisibility(View.VISIBLE);
                    GridLayoutManager manager = new GridLayoutManager(context, 3);
                    holder.rec_services.setLayoutManager(manager);
                    DepartmentDealsAdapter adapter = new DepartmentDealsAdapter(context, department.getCategories(), gender, department.getDepartmentId(), department.getName(), list, dealData);
                    holder.rec_services.setAdapter(adapter);
                    department.setSelected(true);

                    // Clears every other department's flag and redraws the list, so at most one
                    // row stays open; this row then rebinds from its now-true flag.
                    updateView(position);

                }

            }
        });
        // The department image loads through Glide on every bind, whatever the expansion state.
        Glide.with(context).load(department.getImage()).into(holder.img_);
    }

    /**
     * Clears the flag on every row except thisListPosition, leaving that row's flag unchanged,
     * then refreshes all rows.
     */
    public void updateView(int thisListPosition) {
        for (int i = 0; i < list.size(); i++) {
            if (i != thisListPosition) {
                list.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Sends the Facebook app event DealDepartment with the name under the key Name.
     */
    public void logDealDepartmentEvent(String name){
        Log.e("dealDepaertment", "fine" + name);

        Bundle parms = new Bundle();
        parms.putString("Name", name);
        logger.logEvent("DealDepartment",parms);
    }

    /**
     * Sends the same event and parameter to Firebase Analytics.
     */
    public void logDealDepartmentFireBaseEvent(String name){
        Log.e("dealDepaertmentFireBase", "fine" + name);

        Bundle parms = new Bundle();
        parms.putString("Name", name);
        mFirebaseAnalytics.logEvent("DealDepartment",parms);
    }


    /**
     * Row views: a title area that takes taps, an arrow icon showing the state, a container whose
     * background colour marks expansion, and the nested services grid.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_name, txt_info;
        private ImageView img_, img_animation;
        private RelativeLayout linear_title;
        private RecyclerView rec_services;
        LinearLayout LlContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_info = (TextView) itemView.findViewById(R.id.txt_info);
            img_ = (ImageView) itemView.findViewById(R.id.img_);
            img_animation = (ImageView) itemView.findViewById(R.id.img_animation);
            linear_title = (RelativeLayout) itemView.findViewById(R.id.linear_title);
            LlContainer = (LinearLayout) itemView.findViewById(R.id.ll_container_category_list);
            rec_services = (RecyclerView) itemView.findViewById(R.id.rec_services);

        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
