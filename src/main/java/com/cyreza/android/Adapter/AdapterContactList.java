/*
 * Shows a searchable list of contacts and lets the user tick at most a given number of them. The
 * constructor keeps the caller's list as the displayed list and copies it into a full backup.
 * onBindViewHolder fills each row and attaches click handlers that flip a contact's selected flag
 * while counting the remaining slots in totalUser. filter rebuilds the displayed list from the
 * backup. The backup holds the same ContactModel objects, so selections made before a search stay
 * set after it.
 */
package com.cyreza.android.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.Model.MymembershipDetails.ContactModel;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class AdapterContactList extends RecyclerView.Adapter<AdapterContactList.MyViewHolder> {

    /**
     * Holds the displayed rows. After construction this is the caller's own list object, so
     * filter's clear and add also change that list.
     */
    private List<ContactModel> list= new LinkedList<>();

    Activity activity;

    /**
     * Holds every contact, copied once in the constructor. filter always draws from it, so
     * contacts added to the caller's list later are never found by a search.
     */
    private ArrayList<ContactModel> myArrayList = new ArrayList<>();
    /**
     * Counts how many more contacts may still be selected. It drops by one on each select and
     * rises by one on each deselect.
     */
    int totalUser=0;

    public class MyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.contact_name)
        TextView txtViewName;
        @BindView(R.id.contact_number)
        TextView txtViewCustomerNumer;
        @BindView(R.id.img_user_profile)
        ImageView imgUserPro;
        @BindView(R.id.checkBox_selected)
        CheckBox checkBox;
        @BindView(R.id.linear_Select)
        LinearLayout linearSelect;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }


    /**
     * totalUser is the number of free slots, not the number already selected. With totalUser 2 the
     * user can select two rows, and a third attempt shows the toast.
     */
    public AdapterContactList( Activity activity,List<ContactModel> list , int totalUser) {

        this.list = list;
        this.activity=activity;
        myArrayList.addAll(list);
        this.totalUser=totalUser;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Needs a non-null mobile number, which is trimmed of surrounding whitespace before
        // display.
        holder.txtViewCustomerNumer.setText((list.get(position).getMobileNumber()).trim().toString());
        holder.txtViewName.setText(list.get(position).getName());
        // Image loading errors are caught and printed, so one bad photo URI does not stop the row
        // from binding.
        try {
            Glide.with(activity).load(list.get(position).getPhotoURI())
                    .apply(RequestOptions.circleCropTransform()).into(holder.imgUserPro);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Rows are recycled, so the checkbox is always reset from the model instead of keeping the
        // state of the previous contact.
        holder.checkBox.setChecked(list.get(position).isSelected());


        // Tapping the row area toggles selection. With totalUser 1, selecting A drops it to 0.
        // Selecting B then reaches the inner else, which keeps B unselected and shows the toast.
        // Deselecting A raises the count back to 1.
        holder.linearSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(totalUser>=0){


                    // position is the index captured at bind time, so the handler acts on
                    // whichever contact sat at that index when the row was bound.
                    if(list.get(position).isSelected()){
                        list.get(position).setSelected(false);
                        totalUser++;
                        holder.checkBox.setChecked(list.get(position).isSelected());
                        Log.e("selected",""+list.get(position).getMobileNumber()+"true hona chai"+totalUser+list.get(position).isSelected());
                    }
                    else {

                        if(totalUser>0){
                            list.get(position).setSelected(true);
                            totalUser--;
                            holder.checkBox.setChecked(list.get(position).isSelected());
                            Log.e("selected",""+list.get(position).getMobileNumber()+"false hona chai"+totalUser+list.get(position).isSelected());

                        }else {
                            list.get(position).setSelected(false);
                            holder.checkBox.setChecked(false);
                            Toast.makeText(activity, "You can not add now", Toast.LENGTH_SHORT).show();
                        }

                    }
                }else {
                    list.get(position).setSelected(false);
                    holder.checkBox.setChecked(false);
                    Toast.makeText(activity, "You can not add now", Toast.LENGTH_SHORT).show();
                }


            }
        });


        // A CheckBox toggles itself on click before this listener runs. Each branch below then
        // sets the checked state explicitly from the model, so the box never shows a state the
        // model refused. The logic mirrors the row-area handler, so both taps count the same way.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(totalUser>=0){
                    if(list.get(position).isSelected()){
                        list.get(position).setSelected(false);
                        totalUser++;
                        holder.checkBox.setChecked(list.get(position).isSelected());
                        Log.e("selected",""+list.get(position).getMobileNumber()+"true hona chai"+totalUser+list.get(position).isSelected());
                    }
                    else {

                        if(totalUser>0){
                            list.get(position).setSelected(true);
                            totalUser--;
                            holder.checkBox.setChecked(list.get(position).isSelected());
                            Log.e("selected",""+list.get(position).getMobileNumber()+"false hona chai"+totalUser+list.get(position).isSelected());

                        }else {
                            list.get(position).setSelected(false);
                            holder.checkBox.setChecked(false);
                            Toast.makeText(activity, "You can not add now", Toast.LENGTH_SHORT).show();
                        }

                    }
                }else {
                    list.get(position).setSelected(false);
                    holder.checkBox.setChecked(false);
                    Toast.makeText(activity, "You can not add now", Toast.LENGTH_SHORT).show();
                }



            }
        });


    }




    @Override
    public int getItemCount() {
        return list.size();
    }

    //    Filter Search
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() == 0) {
            list.addAll(myArrayList);
        } else {
            System.out.println("pubStocks size" + myArrayList.size());

            for (ContactModel cs : myArrayList) {
                if (cs.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    System.out.println("cs.getName()" + cs.getName());
                    list.add(cs);


                } else if (cs.getMobileNumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(cs);
                }
            }
        }
        // Refreshes the whole list, because rows may both disappear and reappear.
        notifyDataSetChanged();
    }
}
