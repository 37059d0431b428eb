/*
 * Shows home service categories with a name, subtitle and image, and opens the salon home service
 * page for the one tapped. A tap logs an analytics event, stores the category's parlor id, and
 * compares the tapped name with the category remembered in shared preferences. If the saved cart
 * still has services and the names differ, a dialog asks before switching. Only a yes deletes the
 * cart items on a background thread and remembers the new category.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Event.CartNotificationEvent;
import com.cyreza.android.Model.ProductsHome.GenderData;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.R;
import com.cyreza.android.SalonHomeServicePageActivity;
import com.cyreza.android.Task.DeleteServicesProducts;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class GenderCAtegoryAdapter extends RecyclerView.Adapter<GenderCAtegoryAdapter.OriginalViewHolder> {

    private ArrayList<GenderData> genders;
    private Context context;
    /**
     * Created once per adapter from the context and used only by logCategoryClickedEvent.
     */
    private AppEventsLogger logger;

    public GenderCAtegoryAdapter(ArrayList<GenderData> genders, Context context) {
        this.genders = genders;
        this.context = context;
        logger = AppEventsLogger.newLogger(context);
    }

    @Override
    public GenderCAtegoryAdapter.OriginalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_home_service, parent, false);
        return new GenderCAtegoryAdapter.OriginalViewHolder(v);
    }


    /**
     * Sends the event HS-Category-Clicked with the category name under category_name, once per tap
     * and before any navigation.
     */
    public void logCategoryClickedEvent(String category) {
        Bundle parameters = new Bundle();
        parameters.putString("category_name", category);
        logger.logEvent("HS-Category-Clicked", parameters);
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_service_employee;
        public TextView txt_service_category;
        public ImageView image;
        public LinearLayout ll_;

        public OriginalViewHolder(View v) {
            super(v);

            image = v.findViewById(R.id.imageView14);
            txt_service_employee = v.findViewById(R.id.txt_service_employee);
            txt_service_category = v.findViewById(R.id.txt_service_category);
            ll_ = v.findViewById(R.id.ll_);


        }
    }


    @Override
    public void onBindViewHolder(GenderCAtegoryAdapter.OriginalViewHolder holder, int position) {
        holder.txt_service_employee.setText(genders.get(position).getSubtitle());
        holder.txt_service_category.setText(genders.get(position).getName());

        Glide.with(context)
                .load(genders.get(position).getImageUrl())
                .placeholder(R.drawable.ic_image_placeholder)
                .into(holder.image);

        holder.ll_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is logged before the cart check, so a tap that ends in a declined dialog is
                // still counted.
                logCategoryClickedEvent(genders.get(position).getName());
                    Gson gson = new Gson();
                    Intent intent = new Intent(context, SalonHomeServicePageActivity.class);
                    // The parlor id is stored on every tap, even when the user then cancels the
                    // switch dialog.
                    CyreZaSharedPrefrence.setHomeServiceParlorId(genders.get(position).getParlorId());
                    // There are three outcomes. If no category is remembered or the cart is empty,
                    // this one is remembered and the page opens. If the cart is not empty and the
                    // name is the same, the page opens with no change. If the name is different,
                    // the dialog is shown.
                    if (CyreZaSharedPrefrence.getSwitchCategory().length() > 0) {
                        if (isHavingData()) {
                            // Case is ignored here. With Women remembered and 2 services in the
                            // cart, a tap on women opens directly, while a tap on Men shows the
                            // dialog.
                            if (CyreZaSharedPrefrence.getSwitchCategory().equalsIgnoreCase(genders.get(position).getName())) {
                                // obj is the GenderData as JSON, and service_category_id is the
                                // adapter position, not an id from the data.
                                intent.putExtra("obj", gson.toJson(genders.get(position)));
                                intent.putExtra("service_category_id", position);
                                context.startActivity(intent);
                            } else {
                                // cart holds items from another category: ask before switching
                                showSuccessDialog(genders.get(position).getName(), gson.toJson(genders.get(position)), position);
                            }
                        } else {
                            CyreZaSharedPrefrence.setSwitchCategory(genders.get(position).getName());
                            intent.putExtra("obj", gson.toJson(genders.get(position)));
                            intent.putExtra("service_category_id", position);
                            context.startActivity(intent);
                        }
                    } else {
                        CyreZaSharedPrefrence.setSwitchCategory(genders.get(position).getName());
                        intent.putExtra("obj", gson.toJson(genders.get(position)));
                        intent.putExtra("service_category_id", position);
                        context.startActivity(intent);
                    }

            }
        });

    }

    @Override
    public int getItemCount() {
        return genders.size();
    }


    /**
     * Builds and shows the switch confirmation. The category, obj and position come from the
     * tapped row and are used only if the user confirms.
     */
    private void showSuccessDialog(String category, String obj, int position) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_switch_category);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes so that only the width and height change.
        // requireNonNull throws if the dialog has no window.
        lp.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Built before anything changes, so it names the old remembered category and the new one.
        String text = "You had previously selected " + CyreZaSharedPrefrence.getSwitchCategory() + " Category. Do you want to discard that and go ahead with your new selection from " + category + "?";

        TextView txt_switch_text;
        txt_switch_text = dialog.findViewById(R.id.txt_switch_text);
        txt_switch_text.setText(text);

        TextView txt_yes;
        txt_yes = dialog.findViewById(R.id.txt_yes);
        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deletion runs on a new thread and is not awaited; the event post, the
                // preference update and the page launch follow at once.
                Thread thread = new Thread(new DeleteServicesProducts(context));
                thread.start();
                // Posts CartNotificationEvent to subscribers of the default EventBus.
                EventBus.getDefault().post(new CartNotificationEvent());
                CyreZaSharedPrefrence.setSwitchCategory(category);
                Intent intent = new Intent(context, SalonHomeServicePageActivity.class);
                intent.putExtra("obj", obj);
                intent.putExtra("service_category_id", position);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });


        TextView txt_no;
        txt_no = dialog.findViewById(R.id.txt_no);
        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No keeps the remembered category and the cart as they are and only closes the
                // dialog. The parlor id stored on the tap stays stored.
                dialog.dismiss();
            }
        });

        // The context must be an Activity or this cast throws. The dialog is skipped while that
        // activity is finishing.
        if (!((Activity) context).isFinishing()) {
            //show dialog
            dialog.show();
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Reports whether the saved cart holds any services. It reads the UserCart stored under
     * version_19 in SnappyDB and returns false if the key is absent, the read fails or the
     * services list is empty.
     */
    private boolean isHavingData() {
        UserCart userCart = null;
        try {
            DB snappydb = DBFactory.open(context);
            try {
            if (snappydb.exists("version_19")) {
                Log.i("mainyahatukaha", " existing hai");
                userCart = snappydb.getObject("version_19", UserCart.class);
            }
            } finally {
                // Closing in finally releases the database even when getObject throws.
                snappydb.close();
            }

        } catch (SnappydbException e) {
            // A failed open or read is only printed; userCart stays null and the method returns
            // false.
            e.printStackTrace();
        }
        if (userCart == null) {
            return false;
        }
        return userCart.getServicesList().size() != 0;
    }
}
