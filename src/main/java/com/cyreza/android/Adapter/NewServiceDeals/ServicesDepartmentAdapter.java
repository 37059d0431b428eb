/*
 * Shows service departments as an accordion. Each row has a name, description, image and an
 * optional animated flash-sale badge. Tapping a row's title expands a nested three-column grid of
 * that department's categories, driven by DepartmentServicesAdapter. Expansion is stored in each
 * Department's selected flag: expanding one row clears the flag on all others through updateView
 * and rebinds the list, so after a tap only that department stays open. The gender, cart and
 * home-membership values are handed unchanged to each nested adapter, and gender is also appended
 * to the department name in analytics events.
 */
package com.cyreza.android.Adapter.NewServiceDeals;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.newServiceDeals.Department;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class ServicesDepartmentAdapter extends RecyclerView.Adapter<ServicesDepartmentAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Department> list;
    private String gender, home_membership;
    private UserCart userCart;

    AppEventsLogger logger;
    private FirebaseAnalytics mFirebaseAnalytics;

    public ServicesDepartmentAdapter(Context context, ArrayList<Department> list, String gender, UserCart userCart,String home_membership) {
        this.context = context;
        this.list = list;
        this.gender = gender;
        this.userCart = userCart;
        this.home_membership=home_membership;
        logger = AppEventsLogger.newLogger(context);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Replaces the departments and gender and redraws every row; the cart and home-membership
     * values from the constructor stay as they were.
     */
    public void setData(ArrayList<Department> list, String gender) {
        this.list = list;
        this.gender = gender;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final Department department = list.get(position);

        holder.txt_name.setText(department.getName());
        holder.txt_info.setText(department.getDescription());
                // Flash-sale departments show an animated badge loaded through Glide; other
                // departments hide the badge view entirely.
                if (department.isFlashSale()) {
                    holder.img_flashSale.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(R.drawable.ic_gif_flash_sale)
                            .into(holder.img_flashSale);
                } else {
                    holder.img_flashSale.setVisibility(View.GONE);
        }

        // An expanded row gets a down arrow, a visible grid and a background colour that
        // alternates by position: even rows yellow_fedded, odd rows blue_DARK. For example,
        // position 0 is yellow and position 1 is blue.
        if (department.isSelected()) {
            holder.img_animation.setImageResource(R.drawable.ic_arrow_down);
            holder.rec_services.setVisibility(View.VISIBLE);
            if (position % 2 == 0) {
                holder.LlContainer.setBackgroundColor(context.getResources().getColor(R.color.yellow_fedded));
            } else {
                holder.LlContainer.setBackgroundColor(context.getResources().getColor(R.color.blue_DARK));
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);

            holder.rec_services.setLayoutManager(gridLayoutManager);
            // A new nested adapter is built on every bind of an expanded row, so it always uses
            // the current gender and the department's current categories.
            DepartmentServicesAdapter departmentServicesAdapter = new DepartmentServicesAdapter(context, department.getCategories(), gender, userCart,department.getDepartmentId(),department.getName(),home_membership);
            holder.rec_services.setAdapter(departmentServicesAdapter);
        } else {
            // A collapsed row resets to a white background, a right arrow and a hidden grid.
            holder.LlContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.img_animation.setImageResource(R.drawable.ic_right);
            holder.rec_services.setVisibility(View.GONE);
        }

        holder.linear_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing changes only this row's views and flag in place, so no list rebind is
                // requested.
                if (department.isSelected()) {
                    holder.img_animation.setImageResource(R.drawable.ic_right);
                    holder.rec_services.setVisibility(View.GONE);
                    holder.LlContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
                    department.setSelected(false);

                } else {
                    // Analytics events are logged only when a department is expanded, never when
                    // it is collapsed.
                    logServiceDepertmentEvent(department.getName(), gender);
                    logServiceDepertmentFireBaseEvent(department.getName(), gender);
                    if (position % 2 == 0) {
                        holder.LlContainer.setBackgroundColor(context.getResources().getColor(R.color.yellow_fedded));
                    } else {
                        holder.LlContainer.setBackgroundColor(context.getResources().getColor(R.color.blue_DARK));
                    }
                    Log.e("in services", "test");
                    holder.img_animation.setImageResource(R.drawable.ic_arrow_down);
                    holder.rec_services.setVisibility(View.VISIBLE);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                    holder.rec_services.setLayoutManager(gridLayoutManager);
                    DepartmentServicesAdapter departmentServicesAdapter = new DepartmentServicesAdapter(context, department.getCategories(), gender, userCart,department.getDepartmentId(),department.getName(),home_membership);
                    holder.rec_services.setAdapter(departmentServicesAdapter);
                    // The flag must be set before updateView, because updateView clears every
                    // other flag and the rebind then draws this row as the only expanded one.
                    department.setSelected(true);
                    updateView(position);
                }
            }
        });


        // Glide loads the department image asynchronously for every row, whether the row is
        // expanded or collapsed.
        Glide.with(context)
                .load(department.getImage())
                .into(holder.img_);
    }

    /**
     * Clears the selected flag on every department except the given position, then rebinds all
     * rows so their arrows, backgrounds and grids follow the flags.
     */
    public void updateView(int position) {
        for (int i = 0; i < list.size(); i++) {
            if (i != position) {
                list.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();

    }

    /**
     * The "Name" parameter joins the department name and gender with a hyphen, e.g. "Hair" and
     * "men" give "Hair-men".
     */
    public void logServiceDepertmentEvent(String value, String gender) {
        Log.e("deapartment", "fine");

        Bundle bundle = new Bundle();
        bundle.putString("Name", value + "-" + gender);
        logger.logEvent("ServiceDepertment", bundle);
    }

    /**
     * Logs the same event name and parameter to Firebase Analytics.
     */
    public void logServiceDepertmentFireBaseEvent(String value, String gender) {
        Log.e("deapartmentfirebase", "fine");
        Bundle bundle = new Bundle();
        bundle.putString("Name", value + "-" + gender);
        mFirebaseAnalytics.logEvent("ServiceDepertment", bundle);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching it, because RecyclerView adds the row
        // view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.services_department_list, parent, false);
        return new ViewHolder(v);
    }

    /**
     * The linear_title view is the tap target that toggles the row, LlContainer is the background
     * that changes colour, and rec_services hosts the nested category grid.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_name, txt_info;
        private ImageView img_flashSale,img_,img_animation;
        private RelativeLayout linear_title;
        LinearLayout LlContainer;
        private RecyclerView rec_services;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = (TextView)itemView.findViewById(R.id.txt_name);
            txt_info = (TextView)itemView.findViewById(R.id.txt_info);
            img_ = (ImageView)itemView.findViewById(R.id.img_);
            img_flashSale = (ImageView)itemView.findViewById(R.id.img_flashSale);
            img_animation = (ImageView)itemView.findViewById(R.id.img_animation);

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
