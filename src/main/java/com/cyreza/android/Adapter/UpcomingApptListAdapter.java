/*
 * Lists a user's appointments as cards showing date, salon, day and time, and a status label. The
 * status code decides which actions appear: booked appointments (1) get a cancel action that asks
 * for confirmation and then passes the appointment id to the caller's CancelListener, and
 * completed ones (2) get a feedback action that opens CustomerReviewActivity. Tapping the card or
 * its more-info text opens OrderSummaryActivity with the whole list and the tapped position
 * wrapped in a serializable ApptDetails. Any other status code shows neither action.
 */
package com.cyreza.android.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.CustomerReviewActivity;
import com.cyreza.android.Model.newAppointments.AppointmentsData;
import com.cyreza.android.OrderSummaryActivity;
import com.cyreza.android.R;

import java.util.ArrayList;

public class UpcomingApptListAdapter extends RecyclerView.Adapter<UpcomingApptListAdapter.UpApptsViewHolder> {

    /**
     * Compared with getStatus during binding; any other value hides both the cancel and the
     * feedback action.
     */
    private static final int STATUS_BOOKED = 1;
    private static final int STATUS_COMPLETED = 2;

    private ArrayList<AppointmentsData> details;
    /**
     * Invoked only after the user confirms in the dialog; the adapter neither removes the row nor
     * refreshes itself, so any list update must come from the listener's owner.
     */
    private CancelListener cancelListener;
    private Context context;

    public interface CancelListener {
        void onClick(String appointmentId);
    }

    public UpcomingApptListAdapter(ArrayList<AppointmentsData> details, CancelListener cancelListener, Context context) {
        this.details = details;
        this.cancelListener = cancelListener;
        this.context = context;
    }

    @Override
    public UpApptsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_upcoming_appts, viewGroup, false);
        return new UpApptsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(UpApptsViewHolder holder, final int position) {
        final AppointmentsData data = details.get(position);

        holder.txt_mon.setText(data.getMonth() != null ? data.getMonth() : "");
        // Pads a single-digit day with a leading zero: 7 shows as "07" and 12 as "12".
        if (data.getDate() < 10)
            holder.txt_date.setText("0" + data.getDate());
        else
            holder.txt_date.setText("" + data.getDate());
        holder.txtsalonName.setText(data.getParlorName());
        holder.txtsalonAdd.setText(data.getParlorAddress());
        // Day and time appear only when both are present; otherwise the text is cleared so a
        // recycled row does not keep an old value.
        if (!TextUtils.isEmpty(data.getDay()) && !TextUtils.isEmpty(data.getTime()))
            holder.txt_day.setText(data.getDay() + " - " + data.getTime());
        else
            holder.txt_day.setText("");
        holder.txt_status.setText(data.getStatusText() != null ? data.getStatusText() : "");

        final boolean completed = data.getStatus() == STATUS_COMPLETED;
        // The click listener is attached either way, but a view that is GONE cannot be tapped.
        holder.txt_sharefeedback.setVisibility(completed ? View.VISIBLE : View.GONE);
        holder.txt_sharefeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(context, CustomerReviewActivity.class);
                share.putExtra(CustomerReviewActivity.PARLOR_NAME, data.getParlorName());
                share.putExtra(CustomerReviewActivity.PARLOR_ID, data.getParlorId());
                share.putExtra(CustomerReviewActivity.APPOINTMENT_ID, data.getAppointment());
                context.startActivity(share);
            }
        });

        holder.txt_cancel.setVisibility(data.getStatus() == STATUS_BOOKED ? View.VISIBLE : View.GONE);
        holder.txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context)
                        .setMessage("Do you want to cancel this appointment?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelListener.onClick(data.getAppointment());
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });

        View.OnClickListener openSummary = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApptDetails apptDetails = new ApptDetails();
                // The whole list goes along with the index, so the summary screen picks the
                // appointment out of the list itself by pos.
                apptDetails.setPos(position);
                apptDetails.setAppointmentsData(details);
                // "complete" for status 2 and "upcoming" for every other status, including booked.
                apptDetails.setStrfrom(completed ? "complete" : "upcoming");
                Bundle b = new Bundle();
                // putSerializable relies on ApptDetails and the appointment objects it holds being
                // Serializable.
                b.putSerializable("details", apptDetails);
                Intent intent = new Intent(context, OrderSummaryActivity.class);
                intent.putExtras(b);
                context.startActivity(intent);
            }
        };
        holder.txtmore.setOnClickListener(openSummary);
        // The same listener serves the whole card and the more-info text, so both open the
        // summary.
        holder.itemView.setOnClickListener(openSummary);
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    public static class UpApptsViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_mon, txt_date, txt_day, txtsalonName, txtsalonAdd, txt_status, txt_sharefeedback, txt_cancel, txtmore;

        public UpApptsViewHolder(View row) {
            super(row);
            txt_mon = (TextView) row.findViewById(R.id.txt_mon);
            txt_date = (TextView) row.findViewById(R.id.txt_date);
            txt_day = (TextView) row.findViewById(R.id.txt_day);
            txtsalonName = (TextView) row.findViewById(R.id.txt_salonname);
            txtsalonAdd = (TextView) row.findViewById(R.id.txt_salonadd);
            txt_status = (TextView) row.findViewById(R.id.txt_status);
            txt_sharefeedback = (TextView) row.findViewById(R.id.txt_sharefeedbck);
            txt_cancel = (TextView) row.findViewById(R.id.txt_cancel);
            txtmore = (TextView) row.findViewById(R.id.txt_moreinfo);
        }
    }
}
