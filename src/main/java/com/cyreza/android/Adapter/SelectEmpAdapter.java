/*
 * Lists services, inflating each service's stylists by hand into that service's container, and
 * lets the user pick at most one stylist per service. Each bind clears the container and inflates
 * one child per employee. It wires a name tap that opens ArtistProfileActivity and a frame tap
 * that toggles that employee's selected flag. Selection is stored on the employee objects. The
 * frames made in one bind are kept in frame_list so that a tap can reset the other stylists of the
 * same service. A tooltip is shown once, after a delay, next to a stylist name.
 */
package com.cyreza.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.ArtistProfileActivity;
import com.cyreza.android.Model.selectArtist.Services;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.michael.easydialog.EasyDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectEmpAdapter extends RecyclerView.Adapter<SelectEmpAdapter.ViewHolder> {
    private List<Services> list;
    private Activity activity;
    /**
     * Starts true and is cleared when the tooltip is first scheduled, so the tooltip appears at
     * most once per adapter instance.
     */
    private boolean show_tooltip=true;
    public SelectEmpAdapter(List<Services> list,Activity a) {
        this.list=list;
        activity=a;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout's root must be a LinearLayout, or this cast fails.
        LinearLayout view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_emp, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LinearLayout linear_=holder.linear_;
        TextView txt_=(TextView)linear_.findViewById(R.id.txt_);
        txt_.setText("Stylist Available For "+list.get(position).getName());
        LinearLayout linear_container=(LinearLayout)linear_.findViewById(R.id.linear_container) ;
        // Removes children left by an earlier bind, since a recycled holder would otherwise stack
        // up stylists from another service.
        linear_container.removeAllViews();
        // Holds this bind's frames in employee order, so frame_list.get(e) is the frame of
        // employee e. The click listeners below all share it.
        final  List<FrameLayout> frame_list=new ArrayList<>();
        for (int i=0;i<list.get(position).getEmployees().size();i++){
            LinearLayout linear_child = (LinearLayout) LayoutInflater.from(linear_.getContext()).inflate(R.layout.linear_select_emp_row, linear_container, false);
            ImageView img_=(ImageView)linear_child.findViewById(R.id.img_);
            Glide.with(linear_.getContext()).load(list.get(position).getEmployees().get(i).getImage()).apply(RequestOptions.circleCropTransform()).into(img_);
            TextView txt_rating=(TextView)linear_child.findViewById(R.id.txt_rating);
            txt_rating.setText(list.get(position).getEmployees().get(i).getRating()+"");
            final TextView txt_name=(TextView)linear_child.findViewById(R.id.txt_name);
            txt_name.setText(list.get(position).getEmployees().get(i).getName());
            // Copies i into a final local so the listener keeps this iteration's index.
            final int index=i;
            txt_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ArtistProfileActivity.class);
                    intent.putExtra("artistId", list.get(position).getEmployees().get(index).getArtistId());
                    activity.startActivity(intent);
                }
            });

            // A name acts as a link only when the artist id is non-null and non-empty. Otherwise
            // it is disabled and drawn in the plain font colour.
            if (list.get(position).getEmployees().get(i).getArtistId()!=null && !list.get(position).getEmployees().get(i).getArtistId().equalsIgnoreCase("")){
                txt_name.setTextColor(ContextCompat.getColor(linear_.getContext(), R.color.show_detail_color));
                txt_name.setEnabled(true);
            }else{
                txt_name.setTextColor(ContextCompat.getColor(linear_.getContext(), R.color.fontColor));
                txt_name.setEnabled(false);
            }

            TextView txt_detail=(TextView)linear_child.findViewById(R.id.txt_detail);
            txt_detail.setText("Clients Served"+"\n"+list.get(position).getEmployees().get(i).getClientServed());

            final ImageView img_check=(ImageView)linear_child.findViewById(R.id.img_check);
            final FrameLayout frame_=(FrameLayout) linear_child.findViewById(R.id.frame_);
            final int clickIndex=i;
            frame_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles this stylist. A selected one goes back to full alpha with the check
                    // hidden; an unselected one is dimmed to 0.6 with the check shown.
                    if (list.get(position).getEmployees().get(clickIndex).isSelected()){
                        frame_.setAlpha(1.0f);
                        list.get(position).getEmployees().get(clickIndex).setSelected(false);
                        img_check.setVisibility(View.GONE);
                    }
                    else{
                        frame_.setAlpha(0.6f);
                        list.get(position).getEmployees().get(clickIndex).setSelected(true);
                        img_check.setVisibility(View.VISIBLE);

                    }
                    // Then deselects every other stylist of the same service, both flags and
                    // views, so at most one stays selected per service. For example, with three
                    // stylists and the second selected, tapping the third selects it and resets
                    // the second.
                    for (int e=0;e<list.get(position).getEmployees().size();e++){
                        if (e!=clickIndex){
                            list.get(position).getEmployees().get(e).setSelected(false);
                            frame_list.get(e).setAlpha(1.0f);
                            frame_list.get(e).findViewById(R.id.img_check).setVisibility(View.GONE);

                        }
                    }
                }
            });

            frame_list.add(frame_);

            // Redraws the stored flag with the same alpha and check visibility that the tap
            // handler uses.
            if (list.get(position).getEmployees().get(i).isSelected()){
                frame_.setAlpha(0.6f);
                img_check.setVisibility(View.VISIBLE);

            }
            else{
                frame_.setAlpha(1.0f);
                img_check.setVisibility(View.GONE);

            }
            linear_container.addView(linear_child);

            // tooltip is shown once, on the second stylist of the first service
            if (show_tooltip && position==0 && i==1){
                // Cleared before posting, so later binds of the first row do not schedule another
                // tooltip.
                show_tooltip=false;
                final LinearLayout finalLinear_ = linear_;
                final TextView finalTxt_name = txt_name;
                // The Handler posts to the looper of the binding thread, and the tooltip appears
                // 1200 milliseconds later.
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        setToolTip(finalLinear_.getContext(), finalTxt_name);
                    }
                }, 1200);

            }
        }
    }

    /**
     * Inflates tooltip_selectemp at full width and shows it as an EasyDialog anchored to the given
     * stylist name. A touch outside dismisses it, and the area outside stays transparent.
     */
    private void setToolTip(Context context, TextView txt_name) {
        View mLinearLayout = LayoutInflater.from(context).inflate(R.layout.tooltip_selectemp,null);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLinearLayout.setLayoutParams(mLayoutParams);

        EasyDialog mEasyDialog=new EasyDialog(activity);

        mEasyDialog
                .setLayout(mLinearLayout)
                .setBackgroundColor(context.getResources().getColor(R.color.tooltip_bg))
                .setLocationByAttachedView(txt_name)
                .setGravity(1)
                .setTouchOutsideDismiss(true)
                .setOutsideColor(context.getResources().getColor( android.R.color.transparent))
                .setMatchParent(true)
                .setMarginLeftAndRight(64, 120)
                .show();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (list!=null && list.size()>0)
            return list.size();
        else
            return 0;
    }

    /**
     * The holder keeps only the root LinearLayout, and the child views are looked up again on
     * every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_;

        public ViewHolder(View view) {
            super(view);
            linear_=(LinearLayout)view;
        }
    }
}
