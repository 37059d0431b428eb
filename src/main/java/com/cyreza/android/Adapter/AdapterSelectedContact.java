/*
 * Lists membership members in a RecyclerView. Each row shows the member's name, or the member's
 * status when the name is empty, together with the trimmed phone number. The list is passed once
 * to the constructor and is read directly on every bind.
 */
package com.cyreza.android.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.Model.MymembershipDetails.Member;
import com.cyreza.android.R;

import java.util.List;

public class AdapterSelectedContact extends RecyclerView.Adapter<AdapterSelectedContact.MyViewHolder> {

    private List<Member> myArrayList;

    Activity activity;
    /**
     * The list reference is stored as given; the adapter never replaces it, so updates must change
     * that list and then notify.
     */
    public AdapterSelectedContact(Activity activity, List<Member> myArrayList) {
        this.myArrayList = myArrayList;
        this.activity = activity;
    }

    @Override
    public AdapterSelectedContact.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_selected_contact_, parent, false);


        return new AdapterSelectedContact.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdapterSelectedContact.MyViewHolder holder, final int position) {

        // An empty name falls back to the status text, so a row always has something in the name
        // slot.
        if(!myArrayList.get(position).getName().equals(""))
            holder.txtViewName.setText(myArrayList.get(position).getName());
        else
            holder.txtViewName.setText(myArrayList.get(position).getStatus());

        // Surrounding whitespace is trimmed from the phone number before display.
        holder.txtViewCustomerNumer.setText(myArrayList.get(position).getPhoneNumber().trim().toString());

    }

    @Override
    public int getItemCount() {
        return myArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {

        @BindView(R.id.contact_name_)
        TextView txtViewName;
        @BindView(R.id.contact_number_)
        TextView txtViewCustomerNumer;


        public MyViewHolder(View view) {

            super(view);

            ButterKnife.bind(this, view);

        }

    }

}
