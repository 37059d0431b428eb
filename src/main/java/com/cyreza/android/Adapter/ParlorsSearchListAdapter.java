/*
 * Shows SearchParlorModel results in a RecyclerView and acts on a tap. Each row is bound as either
 * a salon row, with rating and distance from the saved home coordinates, or a plain location row.
 * The row's position is stored as the container's tag and read back by one shared click listener.
 * A tap either opens the salon page through openSalon, which first checks the cart stored in
 * SnappyDB, or saves an address to shared preferences, posts HomeAddressChangedEvent and finishes
 * the hosting activity. A place id that has no parlor id is resolved through the Google Places
 * client before it is saved.
 */
package com.cyreza.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.Event.CartNotificationEvent;
import com.cyreza.android.Event.HomeAddressChangedEvent;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.Verify_Otp.SearchParlorModel;
import com.cyreza.android.R;
import com.cyreza.android.SalonPageActivity;
import com.cyreza.android.Task.DeleteServicesOtherParlor;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ParlorsSearchListAdapter extends RecyclerView.Adapter<ParlorsSearchListAdapter.MyViewHolder> {
    final static String TAG = ParlorsSearchListAdapter.class.getSimpleName();
    /**
     * A new client is created for each view holder in onCreateViewHolder. The click path uses
     * whichever client was made last, and no click can arrive before a holder exists.
     */
    PlacesClient placesClient;

    /**
     * Holds the six views of one row; ButterKnife fills the annotated fields through the generated
     * binding when the holder is built.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.location)
        TextView txt_location;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.container)
        LinearLayout container;

        @BindView(R.id.view_border)
        View view_border;

        @BindView(R.id.tv_distance)
        TextView tv_distance;

        @BindView(R.id.tv_ratting)
        TextView tv_ratting;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }



    List<SearchParlorModel> listData;
    /**
     * Used to hide the keyboard and to finish the screen once an address is chosen or a
     * conflicting cart is replaced.
     */
    Activity activity;

    public ParlorsSearchListAdapter(List<SearchParlorModel> datas, Activity activity) {
        this.listData = datas;
        this.activity = activity;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.parlor_search_list_view_holder, parent, false);
        placesClient = Places.createClient(parent.getContext());
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // A row is drawn as a salon only when it has a parlor id and is not a last-search entry.
        // Every other row, including place suggestions, is drawn as a location with no rating or
        // distance.
        if(listData.get(position).getParlorId() != null && !listData.get(position).isLastSearch()){
            holder.name.setText(listData.get(position).getTitle());
            if(listData.get(position).getRating()!=null) {
                holder.tv_ratting.setText(" " + listData.get(position).getRating());
                holder.tv_ratting.setVisibility(View.VISIBLE);
            }
            else
                holder.tv_ratting.setVisibility(View.GONE);

            // Only the saved latitude is checked before both stored strings are parsed, so
            // latitude and longitude are expected to be saved together.
            if(CyreZaSharedPrefrence.getLatitude()!=null){
                holder.tv_distance.setVisibility(View.VISIBLE);
                double lat = Double.parseDouble(CyreZaSharedPrefrence.getLatitude());
                double lng = Double.parseDouble(CyreZaSharedPrefrence.getLongitude());
                holder.tv_distance.setText(distance(new LatLng(lat, lng), new LatLng(listData.get(position).getLatitude(),listData.get(position).getLongitude())));
            }else {
                holder.tv_distance.setVisibility(View.GONE);
            }

            holder.txt_location.setText("Salon");
            holder.txt_location.setTextColor(ContextCompat.getColor(holder.txt_location.getContext(), R.color.colorPrimary));
        }
        else{
            holder.tv_ratting.setVisibility(View.GONE);
            holder.tv_distance.setVisibility(View.GONE);
            holder.name.setText(listData.get(position).getTitle());
            holder.txt_location.setText("Location");
            holder.txt_location.setTextColor(ContextCompat.getColor(holder.txt_location.getContext(), R.color.colorPrimaryText));
        }

        // The tag carries the adapter position so the one shared listener can find this row's
        // data.
        holder.container.setTag(position);
        holder.container.setOnClickListener(openParlorList);

        // The divider is hidden under the last row only.
        if(listData.size()-1 == position){
            holder.view_border.setVisibility(View.GONE);
        }
        else {
            holder.view_border.setVisibility(View.VISIBLE);
        }
    }
    View.OnClickListener openParlorList = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Posting with zero delay runs the keyboard hiding after the current click handling
            // returns, on this thread's looper.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(activity!=null && inputMethodManager!=null){
                        if(activity.getCurrentFocus()!=null){
                            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                        }
                    }
                }
            }, 0);


            // The branches are: no place id with the last-search flag returns home; no place id
            // otherwise opens the salon; a place id with a parlor id saves that row's address; a
            // place id alone is resolved through Places first.
            int pos = (int) v.getTag();

            Log.i("investigati","Value in getparlor: "+listData.get(pos).getTitle()+" parlor id: "+listData.get(pos).getPlaceId());
            if(listData.get(pos).getPlaceId() == null){

                if(listData.get(pos).isLastSearch()){
                        Log.i("investigati","in the last serach yes");
                        handler = new Handler();
                        // The event is posted 200 ms later from this handler, so it is delivered
                        // after finish() below has already been called.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new HomeAddressChangedEvent());
                            }
                        }, 200);
                        activity.finish();
                    }

                else{
                    openSalon(listData.get(pos).getParlorId(), listData.get(pos).getTitle(), v.getContext());
                }

            }
            else{

                if(listData.get(pos).getParlorId()!=null){

                    // Coordinates are stored as strings built by concatenation, the same form that
                    // onBindViewHolder reads back with Double.parseDouble.
                    CyreZaSharedPrefrence.saveAddress(activity, listData.get(pos).getTitle(),listData.get(pos).getParlor_location(),""+listData.get(pos).getLatitude(), ""+listData.get(pos).getLongitude());
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new HomeAddressChangedEvent());
                        }
                    }, 200);
                    activity.finish();
                }
                else{

                    // Only id, name, address and coordinates are requested, which are the values
                    // saveAddress needs below.
                    List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                    FetchPlaceRequest request = FetchPlaceRequest.builder(listData.get(pos).getPlaceId(), placeFields)
                            .build();

                    placesClient.fetchPlace(request).addOnSuccessListener((response) -> {
                        Place place = response.getPlace();
                        Log.i(TAG, "Place found: " + place.getName());

                        CyreZaSharedPrefrence.saveAddress(activity,
                                place.getName().toString(),
                                place.getAddress().toString(), "" + place.getLatLng().latitude, "" + place.getLatLng().longitude);

                        Handler handler1 = new Handler();
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new HomeAddressChangedEvent());
                            }
                        }, 200);
                        activity.finish();

                    }).addOnFailureListener((exception) -> {
                        // On failure an ApiException is only logged; nothing is saved and the
                        // activity stays open.
                        if (exception instanceof ApiException) {
                            final ApiException apiException = (ApiException) exception;
                            int statusCode = apiException.getStatusCode();
                            Log.e(TAG, "Place not found: " + exception.getMessage());
                        }
                    });


                }

            }
        }
    };



    /**
     * Opens SalonPageActivity for salon_id. It first uses the stored cart to decide whether the
     * user must confirm replacing services from another parlor.
     */
    final  void openSalon(String salon_id, String parlorName, Context context){
        UserCart cart = null;
        boolean replaceOtherItem = false;
        try{
            // Any failure while opening or reading the database is printed and skipped, leaving
            // replaceOtherItem as it was set so far. The database is closed in the finally block
            // either way.
            DB snappydb = DBFactory.open(context);
            try {
            if(snappydb.exists("version_19")){
                cart = snappydb.getObject("version_19", UserCart.class);
            }
            if(cart!=null){

                // A service cart asks for confirmation only when it belongs to another parlor and
                // holds at least one service. A service cart from the same parlor is kept as it
                // is.
                if(cart.getCartType()!=null && cart.getCartType().equalsIgnoreCase("service_type")){
                    if(!cart.getParlorId().equalsIgnoreCase(salon_id) && cart.getServicesList().size()>0){
                        replaceOtherItem = true;
                    }
                }
                else if((cart.getCartType()!=null &&  cart.getCartType().equalsIgnoreCase("other_type")) ||
                        (cart.getCartType()!=null && cart.getCartType().equalsIgnoreCase("deal_type")) && (cart.getServicesList()!=null && cart.getServicesList().size()>0 && cart.getServicesList().get(0).isFlashService())){
                }else{
                    // This branch is reached for a cart with no type, with a type other than the
                    // three named ones, or of deal_type whose service list is null or empty or
                    // whose first service is not a flash service; such a cart is deleted.
                    snappydb.del("version_19");
                }
            }

            } finally {
                snappydb.close();
            }
        }catch (Exception e){

            e.printStackTrace();
        }

        if(replaceOtherItem){

            final UserCart finalCart = cart;
            // If both not of same parlor create dialog to continue



            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Replace cart item?");
            builder.setMessage("Your cart contains services from " + finalCart.getParlorName() + ". Do you wish to discard the selection and add services from "+parlorName+"?");

            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Deletion runs on a new thread and is not awaited, so the salon page can
                        // start before it finishes; the cart notification is posted right away.
                        new Thread(new DeleteServicesOtherParlor(context)).start();
                        EventBus.getDefault().post(new CartNotificationEvent());
                    }catch (Exception e){

                        e.printStackTrace();
                    }

                    Intent intent = new Intent(context, SalonPageActivity.class);
                    intent.putExtra("parlorId", salon_id);
                    context.startActivity(intent);
                    // Unlike the no-conflict path below, confirming also finishes the search
                    // activity.
                    activity.finish();

                }
            });

            builder.setNegativeButton("NO",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
        else{

            // With no conflict the salon page opens and the search activity is not finished, so it
            // remains behind the new page.
            Intent intent = new Intent(context, SalonPageActivity.class);
            intent.putExtra("parlorId", salon_id);
            context.startActivity(intent);
        }
    }


    /**
     * Returns a display string for the straight-line distance from Location.distanceTo. Under 1000
     * m it is the metres rounded to whole numbers plus " m"; otherwise it is kilometres rounded to
     * one decimal plus " Km". For 2345 m, km is 2.345, which Utility.round takes to one decimal.
     * Any exception yields "0 Meter".
     */
    public static String distance(LatLng actual_loc,LatLng lat_loc) {

        double meters = 0;
        try {
            Location locationA = new Location("locationA");

            locationA.setLatitude(actual_loc.latitude);
            locationA.setLongitude(actual_loc.longitude);

            Location locationB = new Location("locationB");
            locationB.setLatitude(lat_loc.latitude);
            locationB.setLongitude(lat_loc.longitude);


            meters = locationA.distanceTo(locationB);

            if (meters < 1000) {
                return Utility.round(meters, 0) + " m";
            }

            double km = meters / 1000.0;
            return Utility.round(km, 1) + " Km";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0 Meter";
    }





    @Override
    public int getItemCount() {
        return listData.size();
    }


    private double deg2rad(double degree) {
        return (degree * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

}
