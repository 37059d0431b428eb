/*
 * Shows popular salons as cards and opens the salon page when a card is tapped, after first
 * checking the cart stored in SnappyDB under the key "version_19". onBindViewHolder fills each
 * card from the PopularSalon at that position. The tap handler reads the saved UserCart. If it is
 * a service cart holding services from a different salon, the handler asks before wiping the
 * database and moving on. Each wipe posts a CartNotificationEvent on the default EventBus.
 * Facebook and Firebase analytics events are logged only on taps that need no dialog.
 */
package com.cyreza.android.Adapter.HomeScreen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Event.CartNotificationEvent;
import com.cyreza.android.Model.HomeFragmentModel.PopularSalon;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.R;
import com.cyreza.android.SalonPageActivity;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopularSalonsAdapter extends RecyclerView.Adapter<PopularSalonsAdapter.ViewHolder> {

    private Context context;
    private List<PopularSalon> popularSalons = new ArrayList<>();
    AppEventsLogger logger ;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Both analytics loggers are built from the given context, and only when that context is
     * non-null.
     */
    public PopularSalonsAdapter(Context context, List<PopularSalon> popularSalons) {
        this.popularSalons = popularSalons;
        this.context = context;
        if(context!=null)
        {
            logger= AppEventsLogger.newLogger(context);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_popular_salons, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtViewTitle.setText(popularSalons.get(position).getName());

        // Parlor types 0, 1 and 2 select the premium, standard and budget badge drawables. Any
        // other value sets no image, so a reused holder keeps the badge from the row it showed
        // before.
        if (popularSalons.get(position).getParlorType() == 0){
            holder.img_.setImageResource(R.drawable.ic_premium_badge);
        } else
        if (popularSalons.get(position).getParlorType() == 1){
            holder.img_.setImageResource(R.drawable.ic_standard_badge);
        } else
        if (popularSalons.get(position).getParlorType() == 2){
            holder.img_.setImageResource(R.drawable.ic_budget_badge);
        }



        // Visibility is set in both branches because holders are reused across rows and would
        // otherwise keep the previous row's state.
        if (popularSalons.get(position).getFavourite()){
            holder.imgFave.setVisibility(View.VISIBLE);
        } else {
            holder.imgFave.setVisibility(View.GONE);
        }



        holder.txtViewAddress2.setText(popularSalons.get(position).getAddress2());

        double dist = popularSalons.get(position).getDistance();
        // The distance is shown as the raw double with " km" appended, with no rounding; 2.5
        // becomes "2.5 km".
        holder.distance.setText(popularSalons.get(position).getDistance() + " km");

        Glide.with(context).load(popularSalons.get(position).getImage())
                .into(holder.imgSalons);

        //on salon card click show dialog if cart is not empty and open salon page on ok click of dialog if everything's fine open salon page
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isDialog stays false unless the stored cart conflicts with this salon. Any
                // exception while reading the database also leaves it false, so the salon page
                // then opens directly.
                boolean isDialog = false;
                UserCart userCart = null;
                try {
                    // This handle is opened only for the read and is closed in finally, even if
                    // getObject throws. Each later destroy opens its own handle.
                    DB snappyDb2 = DBFactory.open(context);
                    try {
                        if (snappyDb2.exists("version_19")) {
                            userCart = snappyDb2.getObject("version_19", UserCart.class);
                        }
                    } finally {
                        snappyDb2.close();
                    }
                    if (userCart != null) {
                        // The cart counts as a conflict only when its type is "service_type" (case
                        // ignored), its parlor id differs from this card's, and it holds at least
                        // one service. The same salon, or an empty service list, opens the page
                        // without asking.
                        if (userCart.getCartType() != null && userCart.getCartType().equalsIgnoreCase("service_type")) {
                            if (!userCart.getParlorId().equalsIgnoreCase(popularSalons.get(position).getParlorId()) && userCart.getServicesList().size()>0) {
                                isDialog = true;
                            }
                        } else {
                            // A cart whose type is null or anything other than "service_type" is
                            // removed by destroying the whole database. The flow then falls
                            // through to open the salon page with no dialog.
                            try {
                                DB snappyDB = DBFactory.open(context);
                                snappyDB.destroy();
                                snappyDB.close();
                                EventBus.getDefault().post(new CartNotificationEvent());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isDialog) {
                    final UserCart finalUserCart = userCart;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Replace cart item?");
                    builder.setMessage("Your cart contains services from " + finalUserCart.getParlorName() + ". Do you wish to discard the selection and add services from " + popularSalons.get(position).getName() + "?");
                    builder.setPositiveButton("YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Confirming discards the old cart by destroying the whole
                                    // database and notifying subscribers. The salon page opens
                                    // even if that wipe throws, because the exception is caught
                                    // here.
                                    try {
                                        DB snappyDB = DBFactory.open(context);
                                        snappyDB.destroy();
                                        snappyDB.close();
                                        EventBus.getDefault().post(new CartNotificationEvent());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Intent salonIntent = new Intent(context, SalonPageActivity.class);
                                    salonIntent.putExtra("parlorId", popularSalons.get(position).getParlorId());
                                    context.startActivity(salonIntent);
                                }
                            });

                    // Choosing NO only closes the dialog, leaving the stored cart and the current
                    // screen unchanged.
                    builder.setNegativeButton("NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    // Both analytics events fire only on this direct path; a tap that goes through
                    // the dialog logs neither.
                    logPopularSalonsHomeButtonEvent();

                    logPopularSalonsHomeButtonFireBaseEvent();
                    Intent salonIntent = new Intent(context, SalonPageActivity.class);
                    // SalonPageActivity receives the tapped salon's id under the "parlorId" extra,
                    // the same key used after the dialog is confirmed.
                    salonIntent.putExtra("parlorId", popularSalons.get(position).getParlorId());
                    context.startActivity(salonIntent);
                }
            }
        });

    }


    /**
     * Swaps in the given list reference rather than copying its items, then redraws every row.
     */
    public void setData(ArrayList<PopularSalon> popularSalons) {
        this.popularSalons = popularSalons;
        notifyDataSetChanged();
    }


    public void logPopularSalonsHomeButtonEvent() {
        Log.e("popularSalon","fine");
        logger.logEvent("PopularSalonsHomeButton");
    }

    /**
     * Sends the same event name used for the Facebook logger to Firebase, with an empty parameter
     * Bundle.
     */
    public void logPopularSalonsHomeButtonFireBaseEvent()
    {
        Log.e("popularSalonfirebase","fine");
        Bundle params=new Bundle();

        mFirebaseAnalytics.logEvent("PopularSalonsHomeButton",params);

    }

    @Override
    public int getItemCount() {
        return popularSalons.size();
    }

    /**
     * Looks up each row's child views once, when the holder is created, so binding can reuse the
     * references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtViewTitle, txtViewAddress2;
        ImageView imgSalons, imgFave;
        LinearLayout llParent;
        public TextView distance;
        ImageView img_;

        public ViewHolder(View itemView) {
            super(itemView);

            txtViewTitle = itemView.findViewById(R.id.txt_salon_title);
            txtViewAddress2 = itemView.findViewById(R.id.txtView_address2);
            imgSalons = itemView.findViewById(R.id.imgSalons);
            imgFave = itemView.findViewById(R.id.img_fav_salon);
            llParent = itemView.findViewById(R.id.ll_popular_salons);
            distance = itemView.findViewById(R.id.distance_salon);
            img_ = itemView.findViewById(R.id.img_);



        }
    }
}
