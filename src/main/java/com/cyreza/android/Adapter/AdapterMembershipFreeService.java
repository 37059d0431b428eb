/*
 * Lists a member's free services with the quantity left, and turns a tap on a row's free button
 * into a single-service cart entry and a move to the parlor list. The tap first rewrites the cart
 * stored in SnappyDB under the key version_19, dropping every entry not marked as a membership
 * free service. It then builds a UserServices for the tapped row and hands it, with a new cart of
 * type deal_type, to UserCartTask on a background thread. After that it shows a toast, starts
 * ParlorListActivity with isDeal set and finishes the current activity.
 */
package com.cyreza.android.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.MymembershipDetails.FreeService;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.ParlorListActivity;
import com.cyreza.android.R;
import com.cyreza.android.Task.UserCartTask;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.List;

public class AdapterMembershipFreeService extends RecyclerView.Adapter<AdapterMembershipFreeService.MyViewHolder>{

    private Activity activity;
    private List<FreeService> serviceList;
    /**
     * Starts as an empty cart and is replaced by the stored one whenever the key exists in the
     * database.
     */
    UserCart saved_cart = null;


    public AdapterMembershipFreeService(Activity activity, List<FreeService> serviceList){
        this.activity=activity;
        this.serviceList=serviceList;
        this.saved_cart = new UserCart();
    }

    @Override
    public AdapterMembershipFreeService.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.row_free_service_, parent,false);
        return new AdapterMembershipFreeService.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterMembershipFreeService.MyViewHolder holder, final int position) {
        holder.txt_service_name.setText(serviceList.get(position).getName());
        holder.txt_quantity_remaining.setText("Quantity Remaining: "+serviceList.get(position).getQuantityRemaining());

        holder.txt_free_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs synchronously, opening and closing the database, before the background task
                // below is started.
                clearCartData();

                UserCart userCart = new UserCart();
                userCart.setCartType("deal_type");

                UserServices userServices = new UserServices();
                userServices.setName(serviceList.get(position).getName());
                if (serviceList.get(position).getServiceCode() != null)
                    userServices.setService_code(Integer.valueOf(serviceList.get(position).getServiceCode().trim()));

                if (serviceList.get(position).getServiceCode() != null)
                    userServices.setPrice_id(Integer.valueOf(serviceList.get(position).getServiceCode().trim() ));

                if (serviceList.get(position).getServiceId() != null)
                    userServices.setService_id(serviceList.get(position).getServiceId());

                String primaryKey = null;
                // The key is the code and the id joined as text, so code "12" and id 7 give "127";
                // without an id the key is the code alone.
                if (serviceList.get(position).getServiceId() != null) {
                    primaryKey = serviceList.get(position).getServiceCode() + serviceList.get(position).getServiceId();
                } else {
                    primaryKey = serviceList.get(position).getServiceCode();
                }
                userServices.setPrimary_key(primaryKey);
                userServices.setType(serviceList.get(position).getType());
                userServices.setMyMembershipFreeService(true);
                // Marks the entry as a membership free service and carries the remaining quantity,
                // so clearCartData keeps this entry on later taps.
                userServices.setRemainingTotalQuantity(serviceList.get(position).getQuantityRemaining());

                // The task runs off the main thread, so the toast and navigation below do not wait
                // for it.
                new Thread ( new UserCartTask(activity, userCart, userServices, false, false)).start();
                Toast.makeText(activity, "Service Added to Cart", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity, ParlorListActivity.class);
                intent.putExtra("isDeal", true);
                activity.startActivity(intent);
                // Finishing removes this screen from the back stack, so going back from the parlor
                // list does not return here.
                activity.finish();
            }
        });
    }

    // keeps only the membership free services in the saved cart
    private void clearCartData() {
        DB snappyDB = null;
        try {
            snappyDB = DBFactory.open(activity);
            if (snappyDB.exists("version_19")) {
                Log.i("mainyahatukaha", " existing hai");
                saved_cart = snappyDB.getObject("version_19", UserCart.class);
            }
            // Removing at index y shifts the next entry into slot y, so y is stepped back to check
            // that slot again; for entries free, paid, paid the loop removes index 1 twice and
            // ends with one entry.
            for (int y = 0; y < saved_cart.getServicesList().size(); y++) {
                if(!saved_cart.getServicesList().get(y).isMyMembershipFreeService()){
                    saved_cart.getServicesList().remove(y);
                    y--;
                }
            }

                // The filtered cart is written back even when the key did not exist, storing the
                // field's cart under that key.
                snappyDB.put("version_19", saved_cart);

        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            if (snappyDB != null) {
                try {
                    snappyDB.close();
                } catch (SnappydbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_quantity_remaining;

        private TextView txt_free_click;

        private LinearLayout linearLayout_description;

        private LinearLayout linearLayout_availService;
        private TextView txt_service_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            linearLayout_description = (LinearLayout) itemView.findViewById(R.id.linearLayout_description);
            txt_quantity_remaining = (TextView) itemView.findViewById(R.id.txt_quantity_remaining);
            txt_free_click = (TextView) itemView.findViewById(R.id.txt_free_click);
            txt_service_name = (TextView) itemView.findViewById(R.id.txt_service_name);
        }
    }


}
