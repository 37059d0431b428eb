/*
 * Lists membership plans as cards. Each card's title, description lines and countdown texts are
 * filled from HTML. A member-count line and a validity line are added, along with a coloured
 * family icon chosen by position and a card image loaded through Glide. The "view more" text and
 * the buy layout behave identically: both log a MemberShipViewMore event to Facebook and Firebase
 * and open MemberShipCardAcitvity. The adapter keeps no selection state between binds.
 */
package com.cyreza.android.Adapter.NewServiceDeals;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.MemberShipCardAcitvity;
import com.cyreza.android.Model.SalonHome.Membership;
import com.cyreza.android.R;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class ServiceMembershipAdapter extends RecyclerView.Adapter<ServiceMembershipAdapter.ViewHolder> {

    private Context context;
    private List<Membership> list;
    AppEventsLogger logger;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Keeps the context for inflating rows, loading images and starting the membership activity,
     * and creates both analytics loggers from it.
     */
    public ServiceMembershipAdapter(Context context, List<Membership> list) {
        this.context = context;
        this.list = list;
        logger = AppEventsLogger.newLogger(context);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Membership membership = list.get(position);

        // Titles and lines are parsed as HTML, so markup in the membership text renders as styled
        // text.
        holder.txt_title.setText(fromHtml(membership.getTitle()));
        holder.txt_line_2.setText(fromHtml(membership.getTitle()));
        holder.txt_line_3.setText(fromHtml(membership.getLine3()));
        holder.txt_member.setText("*Applicable To " + membership.getNoOfMembersAllowed() + " Registered Family Wallet Member");
        // Only the exact string "1", in any letter case, gets the singular "Month". Any other
        // value, including null, takes the "Months" wording.
        if (membership.getValidity() != null && membership.getValidity().equalsIgnoreCase("1")) {
            holder.txt_validity.setText("*Validity: " + membership.getValidity() + " Month");
        } else {
            holder.txt_validity.setText("*Validity: " + membership.getValidity() + " Months");
        }

        holder.txt_count_1.setText(fromHtml(membership.getCountDown1()));
        holder.txt_count_2.setText(fromHtml(membership.getCountDown2()));

        // Only the first three positions set a coloured icon: yellow, red and green. Positions 3
        // and later leave the icon background as it was.
        if (position == 0) {
            holder.img_count.setBackgroundResource(R.drawable.ic_family_yellow);
        } else if (position == 1) {
            holder.img_count.setBackgroundResource(R.drawable.ic_family_red);
        } else if (position == 2) {
            holder.img_count.setBackgroundResource(R.drawable.ic_family_green);
        }

        // Glide loads the card image asynchronously, ties the request to the context, and places
        // the image into the view when it arrives.
        Glide.with(context)
                .load(membership.getCardImage())
                .into(holder.imgView_servicememberShip);

        // Both click targets log the same pair of events before starting the activity, so
        // analytics cannot tell which one was tapped.
        holder.txt_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logMemberShipViewMoreEvent();
                logMemberShipViewMoreFireBaseEvent();
                // Starts the activity from the adapter's context with a plain explicit intent that
                // carries no extras.
                context.startActivity(new Intent(context, MemberShipCardAcitvity.class));
            }
        });
        holder.linear_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logMemberShipViewMoreEvent();
                logMemberShipViewMoreFireBaseEvent();
                context.startActivity(new Intent(context, MemberShipCardAcitvity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.services_membership_adapter, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up all card views once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_member, txt_validity, txt_title, txt_line_1, txt_line_2, txt_line_3, txt_count_1, txt_count_2, txt_view_more;
        private ImageView img_count, imgView_servicememberShip;
        private LinearLayout linear_view_more,linear_buy;

        public ViewHolder(View itemView) {
            super(itemView);

            txt_member = (TextView) itemView.findViewById(R.id.txt_member);
            txt_validity = (TextView) itemView.findViewById(R.id.txt_validity);
            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            txt_line_1 = (TextView) itemView.findViewById(R.id.txt_line_1);
            txt_line_2 = (TextView) itemView.findViewById(R.id.txt_line_2);
            txt_line_3 = (TextView) itemView.findViewById(R.id.txt_line_3);
            txt_count_1 = (TextView) itemView.findViewById(R.id.txt_count_1);
            txt_count_2 = (TextView) itemView.findViewById(R.id.txt_count_2);
            img_count = (ImageView) itemView.findViewById(R.id.img_count);
            txt_view_more = (TextView) itemView.findViewById(R.id.txt_view_more);

            imgView_servicememberShip = (ImageView) itemView.findViewById(R.id.imgView_servicememberShip);
            linear_view_more = (LinearLayout) itemView.findViewById(R.id.linear_view_more);
            linear_buy = (LinearLayout) itemView.findViewById(R.id.linear_buy);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * Logs the Facebook event with no parameters.
     */
    public void logMemberShipViewMoreEvent() {
        Log.e("membership from service", "fine");
        logger.logEvent("MemberShipViewMore");
    }
    /**
     * Firebase receives the same event name with an empty parameter bundle.
     */
    public void logMemberShipViewMoreFireBaseEvent() {
        Log.e("membership fir service", "fine");
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("MemberShipViewMore",bundle);
    }

    /**
     * Chooses between the two Html.fromHtml overloads by platform version. From Android N onward
     * the flag-taking overload is called with FROM_HTML_MODE_LEGACY; older releases fall back to
     * the one-argument form.
     */
    public Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
}
