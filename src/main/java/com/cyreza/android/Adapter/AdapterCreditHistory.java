/*
 * Shows one row per credit history entry with the parlor name and the credit used, prefixed by the
 * app currency symbol. The list passed in is used directly and must not be null, since the item
 * count reads its size.
 */
package com.cyreza.android.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.MymembershipDetails.CreditHistory;
import com.cyreza.android.R;

import java.util.List;

public class AdapterCreditHistory extends RecyclerView.Adapter<AdapterCreditHistory.MyViewHolder>{

    private Activity activity;
    private List<CreditHistory> creditHistoryList;


    public AdapterCreditHistory(Activity activity, List<CreditHistory> creditHistoryList){
        this.activity=activity;
        this.creditHistoryList=creditHistoryList;
    }

    @Override
    public AdapterCreditHistory.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.row_credit_history, parent,false);
        return new AdapterCreditHistory.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterCreditHistory.MyViewHolder holder, final int position) {
        holder.txt_salon_name.setText(creditHistoryList.get(position).getParlorName());
        // The amount is written into the view with id txt_quantity_remaining, which the holder
        // stores as txt_credit_used.
        holder.txt_credit_used.setText("Credit Used: "+AppConstant.CURRENCY+creditHistoryList.get(position).getCreditUsed());
    }

    @Override
    public int getItemCount() {
        return creditHistoryList.size();
    }

    /**
     * Looks up the row's views once, so binding only has to set text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_credit_used;

        private TextView txt_salon_name;

        private LinearLayout linearLayout_description;

        public MyViewHolder(View itemView) {
            super(itemView);
            txt_credit_used = (TextView) itemView.findViewById(R.id.txt_quantity_remaining);
            txt_salon_name = (TextView) itemView.findViewById(R.id.txt_salon_name);
            linearLayout_description = (LinearLayout) itemView.findViewById(R.id.linearLayout_description);
        }
    }


}
