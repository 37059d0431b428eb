/*
 * Lists the services under one parlor with the price, the name, the quantity still available and
 * the quantity already chosen. Tapping add, the Add text or the add-one control posts a
 * RemainingServiceIndex on the default EventBus when quantity remains, carrying the parlor index
 * and the row position. When no quantity remains, the tap shows a toast instead. The adapter
 * itself never changes the counts; it reads them from the Service objects on each bind.
 */
package com.cyreza.android.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Event.RemainingServicesEvent.RemainingServiceIndex;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.ServiceAvailable.Service;
import com.cyreza.android.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdapterRemainingServiceChild extends RecyclerView.Adapter<AdapterRemainingServiceChild.MyViewHolder>{

    private Activity activity;
    private List<Service> serviceArrayList;
    private boolean fromService;
    /**
     * Index of the parent parlor row, sent unchanged in every event so a receiver can find the
     * service by parlor and then by position.
     */
    private int parlor_index;


    public AdapterRemainingServiceChild(Activity activity, List<Service> serviceArrayList, int parlor_index, boolean fromService){
        this.activity=activity;
        this.serviceArrayList=serviceArrayList;
        this.fromService = fromService;
        this.parlor_index = parlor_index;
    }

    @Override
    public AdapterRemainingServiceChild.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(activity).inflate(R.layout.row_remaining_service_child, parent,false);
        return new AdapterRemainingServiceChild.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterRemainingServiceChild.MyViewHolder holder, final int position) {

       // With fromService set, the remaining-quantity section is hidden.
       if(fromService){
           holder.linearLayoutremaining.setVisibility(View.GONE);
       }

        // Computed at bind time and captured by the click listeners; a quantity of 3 with 1 chosen
        // gives 2, and with 3 chosen gives 0, so further adds only show the toast.
        final int remainingQuantity=serviceArrayList.get(position).getQuantity()-serviceArrayList.get(position).getMyQuantity();

        holder.linear_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("addmyservicetx", "add");

                if(remainingQuantity>0) {

                    // The event holds indices, not the Service, so the receiver must index into
                    // the same lists this adapter was built from.
                    EventBus.getDefault ().post( new RemainingServiceIndex(parlor_index, position) );

                }else {
                    Toast.makeText ( activity,"No Remaining srvice",Toast.LENGTH_SHORT ).show ();
                }

            }
        });

        holder.txtViewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("addmyservicetx", "add");

                if(remainingQuantity>0) {

                    EventBus.getDefault ().post( new RemainingServiceIndex(parlor_index, position) );

                }else {
                    Toast.makeText ( activity,"No Remaining srvice",Toast.LENGTH_SHORT ).show ();
                }

            }
        });



        // The price is cast to int, dropping any fraction, so 99.9 shows as 99 after the currency
        // symbol.
        holder.txtPrice.setText(AppConstant.CURRENCY + (int) serviceArrayList.get(position).getPrice());
        holder. txtQuantityRemaining.setText("Remaining Quantity: " + remainingQuantity);
        // A chosen quantity above zero switches the row from the plain add control to the quantity
        // stepper showing that count.
        if (serviceArrayList.get(position).getMyQuantity() > 0) {
            holder.linear_add_remove_one.setVisibility(View.VISIBLE);
            holder.linear_add_in.setVisibility(View.GONE);
            holder.txtViewQuantity.setText(""+serviceArrayList.get(position).getMyQuantity());
        } else {
            holder.linear_add_remove_one.setVisibility(View.GONE);
            holder.linear_add_in.setVisibility(View.VISIBLE);
        }

        // Follows the same rule as the other add controls: it only posts an event and changes no
        // count locally.
        holder.linear_add_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (remainingQuantity > 0) {
                        EventBus.getDefault().post( new RemainingServiceIndex(parlor_index, position) );
                } else {
                    Toast.makeText(activity, "No Remaining service", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.linear_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder. txtName.setText(serviceArrayList.get(position).getName());



        holder.linearLayoutShowDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }



    @Override
    public int getItemCount() {
        return serviceArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView txtName, txtPrice, txtViewQuantity,
                txtViewAdd,txtQuantityRemaining;
        private LinearLayout linearLayoutShowDetails, linear_add, linear_add_one,
                linear_remove, linear_add_in, linear_add_remove_one,linearLayoutremaining;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.executionPays);
            txtPrice = (TextView) itemView.findViewById(R.id.txt_price);
            txtViewQuantity = (TextView) itemView.findViewById(R.id.txt_quantity);
            txtViewAdd = (TextView) itemView.findViewById(R.id.txtViewAdd);
            linearLayoutShowDetails = (LinearLayout) itemView.findViewById(R.id.linearLayout_ahow_details);
            linear_add = (LinearLayout) itemView.findViewById(R.id.linear_add);
            linear_add_one = (LinearLayout) itemView.findViewById(R.id.linear_add_one);
            linear_remove = (LinearLayout) itemView.findViewById(R.id.linear_remove);
            linear_add_in = (LinearLayout) itemView.findViewById(R.id.linear_add_in);
            linear_add_remove_one = (LinearLayout) itemView.findViewById(R.id.linear_add_remove_one);
            txtQuantityRemaining = (TextView) itemView.findViewById(R.id.txt_quantity_remaining);
            linearLayoutremaining = (LinearLayout) itemView.findViewById(R.id.linearLayoutremaining);
        }
    }
}
