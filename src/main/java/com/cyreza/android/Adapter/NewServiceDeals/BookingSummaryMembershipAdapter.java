/*
 * Lists membership plans in the booking summary, each with a radio button, so the user can pick at
 * most one. Each row shows the plan title and its deal-menu and normal-menu discount percentages
 * as red bold HTML, plus a card image loaded with Glide. A tap posts that Membership on the
 * default EventBus, toggles its selected flag, clears the flag on every other plan and redraws the
 * whole list. As a result, the radio buttons always mirror the model flags.
 */
package com.cyreza.android.Adapter.NewServiceDeals;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.SalonHome.Membership;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookingSummaryMembershipAdapter extends RecyclerView.Adapter<BookingSummaryMembershipAdapter.ViewHolder> {
    private Context context;
    private List<Membership> list;
    public BookingSummaryMembershipAdapter(Context context, List<Membership> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Membership membership = list.get(position);
        // Percentages are inserted exactly as the getters return them; a deal percentage of 20
        // renders as " Save 20% on Deal Menu", with "20%" in red bold.
        String srtView_dealsave = " Save "+ "<font color=#d2232a>" + "<b>" + membership.getDealPercentage() + "%" + "</b>"+ "</font>" +" on Deal Menu";
        String srtView_normal = " Save "+ "<font color=#d2232a>" + "<b>" + membership.getNormalPercentage() +"%"+ "</b>"+ "</font>" +" on Normal Menu";
        String  nameMember = "<font color=#d2232a>" + "<b>" + membership.getTitle()+ "</b>"+ "</font>" ;
        holder.txt_nameHeader.setText(fromHtml(nameMember));
        holder.txtView_dealsave.setText(fromHtml(srtView_dealsave));
        holder.txtView_normalsave.setText(fromHtml(srtView_normal));
        Glide.with(context)
                .load(membership.getCardImage())
                .into(holder.imgView_servicememberShip);

        // The radio state is set in both branches because holders are reused. It follows the model
        // flag, not any direct tap on the radio itself.
        final boolean check_ = membership.isSelectedMembership();
        if (check_){
            holder.rdBtn.setChecked(true);
        }else {
            holder.rdBtn.setChecked(false);
        }
        holder.relativeLayout_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches post the same Membership before its flag changes. Only the new
                // flag value differs: a selected plan becomes unselected and an unselected one
                // becomes selected.
                if (check_){
                    EventBus.getDefault().post(list.get(position));
                    membership.setSelectedMembership(false);
                }else {
                    EventBus.getDefault().post(list.get(position));
                    membership.setSelectedMembership(true);
                }
                updateView(position);
            }
        });
    }

    /**
     * Clears the selection flag on every plan except the one at index, leaving that one as the
     * click set it, then rebinds all rows. With three plans and plan 0 selected, tapping plan 2
     * sets it true and clears plans 0 and 1. Tapping plan 2 again sets it false, leaving none
     * selected.
     */
    private void updateView(int index){
        for(int i = 0 ; i <  list.size();i++){
            if ( i != index){
                list.get(i).setSelectedMembership(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public BookingSummaryMembershipAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.billsummary_membership_adapter, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView txt_nameHeader,txtView_dealsave,txtView_normalsave;
        private ImageView imgView_servicememberShip;
        private RadioButton rdBtn;
        private RelativeLayout relativeLayout_color;
        public ViewHolder(View itemView) {
            super(itemView);
            txt_nameHeader = itemView.findViewById(R.id.txtViewServiceMemberShip);
            txtView_dealsave = itemView.findViewById(R.id.txtView_dealsave);
            txtView_normalsave= itemView.findViewById(R.id.txtView_normalsave);
            imgView_servicememberShip = itemView.findViewById(R.id.imgView_servicememberShip);
            rdBtn = itemView.findViewById(R.id.radio_);
            relativeLayout_color = itemView.findViewById(R.id.linearLayout_color);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }


    /**
     * Uses Html.fromHtml with FROM_HTML_MODE_LEGACY on Android N (API 24) and later, and the older
     * one-argument form on earlier versions.
     */
    public Spanned fromHtml(String html){
        Spanned result;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }




}
