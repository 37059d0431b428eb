/*
 * Fills a RecyclerView with the deal categories of one department and opens the deal services
 * screen when one is tapped. getItemCount pads the count above the category list size.
 * onBindViewHolder binds real categories at indexes below list.size() and only adjusts layout
 * parameters for the extra filler cells. A tap logs the same label to Facebook App Events and
 * Firebase Analytics. It then passes the department fields, the tapped index and Gson JSON of the
 * DealsData and the Department list to DealsServicesActivity.
 */
package com.cyreza.android.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.DealsServicesActivity;
import com.cyreza.android.Model.DealsData.DealsData;
import com.cyreza.android.Model.newServiceDeals.Category;
import com.cyreza.android.Model.newServiceDeals.Department;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DepartmentDealsAdapter extends RecyclerView.Adapter<DepartmentDealsAdapter.ViewHolder> {

    /**
     * Categories shown in order; the size of this list decides both which cells are real and,
     * through getItemCount, how many filler cells follow.
     */
    private List<Category> list;
    private Context context;
    private String gender, departmentId, department_name;
    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger logger;
    /**
     * Only serialized into the click Intent, together with departments; the adapter never reads
     * their contents.
     */
    private DealsData dealsData;
    ArrayList<Department> departments;


    public DepartmentDealsAdapter(Context context, List<Category> list, String gender, String departmentId, String department_name, ArrayList<Department> departments,DealsData dealsData) {
        this.context = context;
        this.list = list;
        this.gender = gender;
        this.departmentId = departmentId;
        this.department_name = department_name;
        this.departments = departments;

        // Both analytics loggers are built once per adapter from the constructor's context and
        // reused on every tap.
        logger = AppEventsLogger.newLogger(context);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.dealsData = dealsData;

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_name;
        private ImageView img_;
        private LinearLayout linear_click;
        ImageView img_flashSale;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_service);
            img_ = itemView.findViewById(R.id.img_);
            img_flashSale = itemView.findViewById(R.id.img_flashSale);
            linear_click = itemView.findViewById(R.id.linear_click);
        }

        @Override
        public String toString() {
            return super.toString();

        }
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.deals_department_service_grid, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Indexes at or past list.size() are filler cells added by getItemCount; they get no text,
        // image or click listener.
        if (list.size() > position) {
            final Category category = list.get(position);
            holder.txt_name.setText(category.getName());
            Glide.with(context).load(category.getImage()).into(holder.img_);

            holder.linear_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label joins department, category and gender with "- ", so department A,
                    // category B and gender C give "A- B- C"; both loggers receive the identical
                    // string.
                    logDealCategoryEvent(department_name + "- " + list.get(position).getName() + "- " + gender);
                    logDealCategoryFireBaseEvent(department_name + "- " + list.get(position).getName() + "- " + gender);
                    Intent intent = new Intent(context, DealsServicesActivity.class);
                    intent.putExtra("department_id", departmentId);
                    intent.putExtra("department_name", department_name);
                    intent.putExtra("gender", gender);
                    // The bind-time index is sent so the next screen can tell which category was
                    // chosen; it equals the category's index in list.
                    intent.putExtra("position", position);
                    // DealsData and the Department list travel through the Intent as JSON strings,
                    // so the receiving activity has to parse them back with Gson into the same
                    // types.
                    intent.putExtra("dealsData",new Gson().toJson(dealsData));
                    intent.putExtra("departments",new Gson().toJson(departments));
                    context.startActivity(intent);
                }
            });
        } else {
            // Filler cells: with 4 categories, index 5 (the last of six cells) gets a -1 left
            // margin; with 1 category, index 2 (the last of three) gets the same. With 7
            // categories, index 7 gets MATCH_PARENT width with no margins, and every other filler
            // index keeps its inflated params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if(list.size() == 4 ) {
                if (position == 5)
                {
                    params.setMargins(-1,1,1,1);
                    holder.linear_click.setLayoutParams(params);
                }
            }
            else if(list.size() == 1 ) {
                if (position == 2)
                {
                    params.setMargins(-1,1,1,1);
                    holder.linear_click.setLayoutParams(params);
                }

            }
            else {
                if(list.size() == 7 && position == 7)
                {
                    holder.linear_click.setLayoutParams(params);

                }
            }
        }
    }

    @Override
    public int getItemCount() {
       // Rounds 1-2 up to 3, 4-5 up to 6 and 7-8 up to 9, so 5 categories yield 6 cells with index
       // 5 as filler; any other size, including 0, 3 and 6, is returned unchanged.
       if(list.size() == 1 || list.size() == 2)
           return 3;
       else if(list.size() == 4 || list.size() == 5)
            return 6;
        else if(list.size() == 7 || list.size() == 8)
            return 9;
        else
            return list.size();
    }

    /**
     * Sends a "DealCategory" event to Facebook App Events with the label under "Name"; the Log.e
     * call is only logcat output.
     */
    public void logDealCategoryEvent(String name) {
        Log.e("servicecategory", "fine" + name);
        Bundle params = new Bundle();
        params.putString("Name", name);
        logger.logEvent("DealCategory", params);
    }

    /**
     * Firebase counterpart of logDealCategoryEvent, using the same event name and parameter key so
     * the two reports line up.
     */
    public void logDealCategoryFireBaseEvent(String name) {
        Log.e("servicecategoryFirbase", "fine");
        Bundle params = new Bundle();
        params.putString("Name", name);
        mFirebaseAnalytics.logEvent("DealCategory", params);
    }
}
