/*
 * Lists complimentary services with deal price, menu price, brand and estimated time, and lets the
 * user pick one. currentPosition stores the chosen adapter position and decides each row's green
 * or white circle when it is bound. A click on a different row is ignored after
 * setOneRupeeServiceApplicable(true). Otherwise the click records the position, passes the
 * position and deal price to the AddOneRupeeService callback, posts an AddServiceEvent on the
 * default EventBus, and redraws all rows.
 */
package com.cyreza.android.Adapter.OneRupeeHomeService;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Event.NewServicesEvent.AddServiceEvent;
import com.cyreza.android.Model.OneRupeeHSModel.OneRupeeHomeServiceModel;
import com.cyreza.android.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OneRupeeHomeServiceAdapter extends RecyclerView.Adapter<OneRupeeHomeServiceAdapter.OneRupeeViewHolder> {

    private Context mContext;
    private AddOneRupeeService addOneRupeeService;
    private List<OneRupeeHomeServiceModel.ComplimentServicesBean> oneRHSList;
    /**
     * A value of -1 means nothing is selected, so every circle is white.
     */
    private int currentPosition = -1,clicked = 1;
    private boolean isOneRupeeApplicable;

    public OneRupeeHomeServiceAdapter(Context mContext, List<OneRupeeHomeServiceModel.ComplimentServicesBean> oneRHSList, AddOneRupeeService addOneRupeeService) {
        this.mContext = mContext;
        this.oneRHSList = oneRHSList;
        this.addOneRupeeService = addOneRupeeService;
    }

    @NonNull
    @Override
    public OneRupeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View  oneRupeeServiceView = LayoutInflater.from(mContext).inflate(R.layout.adapter_one_rupee_service, parent, false);
        return new OneRupeeViewHolder(oneRupeeServiceView);
    }


    @Override
    public void onBindViewHolder(@NonNull final OneRupeeViewHolder holder, final int position) {


        //setting Name
        holder.tvServiceName.setText(oneRHSList.get(position).getName());


        //setting discount price
        holder.tvTxtPrice.setText("₹"+String.valueOf(oneRHSList.get(position).getDealPrice()));

        //setting Main price
        holder.tvDiscountAmt.setText(String.valueOf(oneRHSList.get(position).getMenuPrice()));


        holder.tvServiceTime.setText(oneRHSList.get(position).getBrandName()+" "+oneRHSList.get(position).getEstimatedTime()+ " min");

        // The position is read from the holder at click time rather than from the bind parameter,
        // so it reflects later moves in the adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1 - if same item clicked then don't do anything
                   //currentPosition = current Selected Position
                if(currentPosition != holder.getAdapterPosition()) {

                    //2 - if one rupee is already applied then don't allow clicking again
                    if(isOneRupeeApplicable){
                        // Returning here leaves the earlier selection and the cart untouched.
                        return;
                    }
                    currentPosition = holder.getAdapterPosition();

                 //3 - add the selected service to the cart through the listener
                    addOneRupeeService.addOneRupeeServiceIntoCart(holder.getAdapterPosition(),oneRHSList.get(holder.getAdapterPosition()).getDealPrice());

                //4 - post the selected service to the saved cart
                    addOneRupeeServiceIntoSavedCart(holder.getAdapterPosition());

                    // Needed so the previously selected row also rebinds and turns its circle
                    // white.
                    notifyDataSetChanged();
                }

            }
        });
        if(currentPosition ==  holder.getAdapterPosition()) {
            holder.ivSelectService.setImageResource(R.drawable.circle_green);
        }
        else{
            holder.ivSelectService.setImageResource(R.drawable.circle_white);
        }
    }

    /**
     * Set by the caller; while true, clicks on other rows are blocked.
     */
    public void setOneRupeeServiceApplicable(boolean oneRupeeServiceApplicable) {
        isOneRupeeApplicable = oneRupeeServiceApplicable;
    }

    /**
     * The service id is used for both the deal id and the service id. The primary key is the
     * service code joined with that id; for example, code 12 and id "ab" give "12ab". A null
     * description becomes "".
     */
    private void addOneRupeeServiceIntoSavedCart(int userSelectedService) {
        OneRupeeHomeServiceModel.ComplimentServicesBean oneRupeeHomeS = oneRHSList.get(userSelectedService);

        AddServiceEvent obj = new AddServiceEvent();
        obj.setName(oneRupeeHomeS.getName());
        String serviceId = oneRupeeHomeS.getServiceId();
        obj.setService_deal_id(serviceId);
        obj.setService_id(oneRupeeHomeS.getServiceId());
        obj.setType(oneRupeeHomeS.getDealType());
        obj.setService_code(oneRupeeHomeS.getServiceCode());
        obj.setPrice(oneRupeeHomeS.getDealPrice());
        obj.setMenu_price(oneRupeeHomeS.getMenuPrice());
        obj.setDescription(oneRupeeHomeS.getDescription() == null ? "" :oneRupeeHomeS.getDescription());
        obj.setPrimary_key(oneRupeeHomeS.getServiceCode() + serviceId);
        EventBus.getDefault().post(obj);

    }

    @Override
    public int getItemCount() {
        // The list is not null-checked, so it must be supplied non-null.
        return oneRHSList.size();
    }

    public static class OneRupeeViewHolder extends RecyclerView.ViewHolder {


        private TextView tvServiceName, tvTxtPrice, tvDiscountAmt, tvServiceTime;
        private ImageView ivSelectService;

        public OneRupeeViewHolder(@NonNull View itemView) {
            super(itemView);


            tvServiceName = itemView.findViewById(R.id.serviceNameState);
            tvTxtPrice = itemView.findViewById(R.id.txt_price);
            tvDiscountAmt = itemView.findViewById(R.id.txt_menu_price);
            tvServiceTime = itemView.findViewById(R.id.txtTime);
            ivSelectService = itemView.findViewById(R.id.imageView62);

        }

    }
    /**
     * Receives the chosen adapter position and that row's deal price.
     */
    public interface AddOneRupeeService {
        void addOneRupeeServiceIntoCart(int position, int dealPrice);

    }
}
