/*
 * Shows one department's service categories as a grid of cells, each with a name, an image and an
 * optional flash-sale badge. The item count is padded so that lists of 1–2, 4–5 and 7–8 categories
 * fill their last row of three with blank cells. Tapping a real cell logs the category to Facebook
 * App Events and Firebase Analytics. It then opens ServiceSpecificActivity with the department,
 * category, gender, membership and the user's cart, serialized to JSON with Gson.
 */
package com.cyreza.android.Adapter.NewServiceDeals;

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

import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.newServiceDeals.Category;
import com.cyreza.android.R;
import com.cyreza.android.ServiceSpecificActivity;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.List;

public class DepartmentServicesAdapter extends RecyclerView.Adapter<DepartmentServicesAdapter.ViewHolder> {


    private Context context;
    private List<Category> list;
    private String gender, departmentId, department_name, home_membership;
    private UserCart userCart;
    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger logger;

    /**
     * The department, gender, cart and membership values are not shown in the grid; they are only
     * passed on to the next activity when a cell is tapped.
     */
    public DepartmentServicesAdapter(Context context, List<Category> list, String gender, UserCart userCart, String departmentId, String department_name, String home_membership) {
        this.context = context;
        this.list = list;
        this.gender = gender;
        this.userCart = userCart;
        this.departmentId = departmentId;
        this.department_name = department_name;
        this.home_membership = home_membership;
        logger = AppEventsLogger.newLogger(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Restores the cell's original layout params on every bind. A recycled holder may have
        // received filler params below, and without this reset a real category would keep them.
        holder.linear_click.setLayoutParams(holder.defaultParams);

        // Positions at or past the list size are padding cells added by getItemCount.
        if(list.size() > position) {


            final Category category = list.get(position);

            holder.txt_name.setText(category.getName());
            Glide.with(context).load(category.getImage()).into(holder.img_);

            if(category.isFlashSale()){
                holder.img_flashSale.setVisibility(View.VISIBLE);
                // The flash-sale badge is loaded as an animated drawable through Glide. It is
                // hidden again for non-sale cells so recycled holders do not keep it.
                Glide.with(context).load(R.drawable.ic_gif_flash_sale).into(holder.img_flashSale);

            }else{
                holder.img_flashSale.setVisibility(View.GONE);
            }
            holder.linear_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    logServiceCategoryEvent(department_name, category.getName(), gender);
                    logServiceCategoryFireBaseEvent(department_name,category.getName(),gender);

                    Intent intent = new Intent(context, ServiceSpecificActivity.class);
                    intent.putExtra("department_id", departmentId);
                    intent.putExtra("department_name", department_name);
                    intent.putExtra("department_service", category.getName());
                    Gson gson = new Gson();
                    // The cart is sent as a JSON string, so the receiving activity must parse it
                    // with the same UserCart class.
                    intent.putExtra("user_cart", gson.toJson(userCart, UserCart.class));
                    intent.putExtra("gender", gender);
                    intent.putExtra("membership", home_membership);
                    context.startActivity(intent);
                }
            });

        }else{
            // empty filler cell that completes the last grid row
            holder.txt_name.setText("");
            // Clears the image and the click listener so a recycled holder shows nothing from its
            // previous category and does not respond to taps.
            Glide.with(context).clear(holder.img_);
            holder.img_flashSale.setVisibility(View.GONE);
            holder.linear_click.setOnClickListener(null);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only three filler positions get new params: position 5 of 4 items, position 2 of 1
            // item (both with margins), and position 7 of 7 items (without margins). Other
            // fillers, such as position 4 of 4 items, keep the defaults restored above.
            if(list.size() == 4){
                if(position == 5){
                    param.setMargins(-1, 1, 1, 1);
                    holder.linear_click.setLayoutParams(param);

                }

            }else if(list.size() == 1){
                if(position == 2){
                    param.setMargins(-1, 1, 1, 1);
                    holder.linear_click.setLayoutParams(param);
                }
            }else if(list.size() == 7){
                if(position == 7){
                    holder.linear_click.setLayoutParams(param);
                }
            }

        }

    }
    /**
     * The single "Name" parameter joins department, category and gender with hyphens, for example
     * "X-Y-Z". It is sent under "ServiceCategory".
     */
    public void logServiceCategoryEvent(String department_,String category, String gender){
        Log.e("category","fine"+department_+"-"+category+"-"+gender);
        Bundle parms = new Bundle();
        parms.putString("Name", department_+"-"+category+"-"+gender );
        logger.logEvent("ServiceCategory", parms);
    }
    /**
     * Sends the same "ServiceCategory" event and parameter to Firebase Analytics.
     */
    public void logServiceCategoryFireBaseEvent(String department_,String category, String gender){
        Log.e("categoryfirebase","fine"+department_+"-"+category+"-"+gender);
        Bundle parms = new Bundle();
        parms.putString("Name", department_+"-"+category+"-"+gender );
        mFirebaseAnalytics.logEvent("ServiceCategory", parms);
    }



    /**
     * Other sizes pass through unchanged. For example, 5 categories give 6 cells with one blank at
     * position 5, while 10 categories give 10 cells, and an empty list gives none.
     */
    @Override
    public int getItemCount() {
        // pad the list up to a full row of three
        if(list.size() == 1 || list.size() == 2)
            return 3;
        else if(list.size() == 4 || list.size() == 5)
            return 6;
        else if(list.size() == 7 || list.size() == 8)
            return 9;
        else
            return list.size();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.services_department_services_grid, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the cell's views and, in defaultParams, the layout params the cell had when it was
     * inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_name;
        private ImageView img_;
        private ImageView img_flashSale;
        private LinearLayout linear_click;
        private ViewGroup.LayoutParams defaultParams;
        public ViewHolder(View view) {
            super(view);
            txt_name =(TextView) view.findViewById(R.id.txt_name);
            img_ = (ImageView) view.findViewById(R.id.img_);
            img_flashSale = view.findViewById(R.id.img_flashSale);
            linear_click = (LinearLayout)view.findViewById(R.id.linear_click);
            // Captured before any bind can replace the params, so onBindViewHolder can always
            // restore the inflated layout.
            defaultParams = linear_click.getLayoutParams();
        }

        @Override
        public String toString() {
            return super.toString();

        }
    }


}
