/*
 * Shows the details of one appointment picked from a list passed in the intent: the venue, the
 * time, the status, one row per service, the price breakdown, the payment mode and any refund. The
 * caller's "complete" marker decides which action is offered. A completed appointment gets a
 * button that opens the review screen. Any other appointment gets a cancel button that asks for
 * confirmation, then posts a cancel request. After a successful cancel, the screen sets the static
 * isCancel flag and closes.
 */
package com.cyreza.android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyreza.android.Adapter.ApptDetails;
import com.cyreza.android.Model.Appointments.CancelAppointMentsPost;
import com.cyreza.android.Model.Appointments.CancelAppointmentResponse;
import com.cyreza.android.Model.Appointments.Services;
import com.cyreza.android.Model.newAppointments.AppointmentsData;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderSummaryActivity extends AppCompatActivity {

    /**
     * Set to true after a server-confirmed cancellation, so the screen that opened this one can
     * tell that its list changed. Nothing in this class sets it back to false.
     */
    public static boolean isCancel = false;

    private AppointmentsData data;
    private ProgressBar progress_;
    private TextView txt_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);
        setToolBar();

        // The extra carries the whole appointment list plus a position. The screen closes at once
        // if the extra is missing, the list is null, or the position is past the end. For example,
        // a list of 3 with position 3 closes the screen.
        ApptDetails details = (ApptDetails) getIntent().getSerializableExtra("details");
        if (details == null || details.getAppointmentsData() == null
                || details.getPos() >= details.getAppointmentsData().size()) {
            finish();
            return;
        }
        data = details.getAppointmentsData().get(details.getPos());
        // The comparison ignores case, and a null or any other value counts as not complete, which
        // shows the cancel button instead of the review one.
        boolean complete = "complete".equalsIgnoreCase(details.getStrfrom());

        progress_ = findViewById(R.id.progress_);
        ((TextView) findViewById(R.id.txt_salon_name)).setText(data.getParlorName());
        ((TextView) findViewById(R.id.txt_salon_address)).setText(data.getParlorAddress());
        ((TextView) findViewById(R.id.txt_date_time)).setText(data.getDay() + ", " + data.getDate() + " "
                + data.getMonth() + " - " + data.getTime());
        ((TextView) findViewById(R.id.txt_status)).setText(data.getStatusText() != null ? data.getStatusText() : "");

        LinearLayout linear_services = findViewById(R.id.linear_services);
        if (data.getServices() != null) {
            for (Services service : data.getServices()) {
                // Inflating with the parent but without attaching returns the row itself and gives
                // it the container's layout params. The row is then added once, explicitly.
                View row = LayoutInflater.from(this).inflate(R.layout.row_order_summary_service, linear_services, false);
                ((TextView) row.findViewById(R.id.txt_name)).setText(service.getName());
                ((TextView) row.findViewById(R.id.txt_price)).setText(amount(service.getPrice()));
                linear_services.addView(row);
            }
        }

        ((TextView) findViewById(R.id.txt_subtotal)).setText(amount(data.getSubtotal()));
        ((TextView) findViewById(R.id.txt_tax)).setText(amount(data.getTax()));
        // A zero or negative fee hides the whole convenience row rather than showing a zero
        // amount.
        if (data.getConvenienceFee() > 0)
            ((TextView) findViewById(R.id.txt_convenience)).setText(amount(data.getConvenienceFee()));
        else
            findViewById(R.id.linear_convenience).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_total)).setText(amount(data.getPayableAmount()));

        TextView txt_payment_mode = findViewById(R.id.txt_payment_mode);
        if (!TextUtils.isEmpty(data.getPaymentMode()))
            txt_payment_mode.setText("Payment Mode: " + data.getPaymentMode());
        else
            txt_payment_mode.setVisibility(View.GONE);

        TextView txt_refund = findViewById(R.id.txt_refund);
        // The refund text grows one line per available detail. For example, a refund with a UTR
        // but no processed date gives two lines.
        if (data.getRefundAmount() > 0) {
            String refund = "Refund: " + amount(data.getRefundAmount());
            if (!TextUtils.isEmpty(data.getUtrNumber()))
                refund += "\nUTR: " + data.getUtrNumber();
            if (!TextUtils.isEmpty(data.getAmountProcessedDate()))
                refund += "\nProcessed on: " + data.getAmountProcessedDate();
            txt_refund.setText(refund);
        } else {
            txt_refund.setVisibility(View.GONE);
        }

        TextView txt_call = findViewById(R.id.txt_call);
        if (!TextUtils.isEmpty(data.getParlorContactNumber())) {
            txt_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is involved.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getParlorContactNumber())));
                }
            });
        } else {
            txt_call.setVisibility(View.GONE);
        }

        TextView txt_review = findViewById(R.id.txt_review);
        txt_cancel = findViewById(R.id.txt_cancel);
        // A completed appointment hides cancel and passes the parlor name, parlor id and
        // appointment id to the review screen.
        if (complete) {
            txt_cancel.setVisibility(View.GONE);
            txt_review.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderSummaryActivity.this, CustomerReviewActivity.class);
                    intent.putExtra(CustomerReviewActivity.PARLOR_NAME, data.getParlorName());
                    intent.putExtra(CustomerReviewActivity.PARLOR_ID, data.getParlorId());
                    intent.putExtra(CustomerReviewActivity.APPOINTMENT_ID, data.getAppointment());
                    startActivity(intent);
                }
            });
        } else {
            txt_review.setVisibility(View.GONE);
            txt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(OrderSummaryActivity.this)
                            .setMessage("Do you want to cancel this appointment?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancelAppointment();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                }
            });
        }
    }

    /**
     * All prices on this screen go through here: the rupee sign followed by whatever Utility.round
     * returns for two places.
     */
    private String amount(double value) {
        return "₹" + Utility.round(value, 2);
    }

    /**
     * The progress bar is shown and the cancel button disabled before the request, so a second tap
     * cannot send a duplicate cancel. Both are restored on every failure path.
     */
    private void cancelAppointment() {
        progress_.setVisibility(View.VISIBLE);
        txt_cancel.setEnabled(false);

        CancelAppointMentsPost post = new CancelAppointMentsPost();
        post.setAppointmentId(data.getAppointment());
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());

        // The client from ServiceGenerator delivers callbacks on the main looper, which is why the
        // callbacks below touch views directly.
        ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
        apiService.cancelAppointMent(post).enqueue(new Callback<CancelAppointmentResponse>() {
            @Override
            public void onResponse(Call<CancelAppointmentResponse> call, Response<CancelAppointmentResponse> response) {
                progress_.setVisibility(View.GONE);
                // Cancellation counts only when the HTTP call succeeded, a body arrived and its
                // success flag is true. The body's data string becomes the toast text, falling
                // back to a fixed message when empty.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    isCancel = true;
                    String message = response.body().getData();
                    Toast.makeText(OrderSummaryActivity.this,
                            TextUtils.isEmpty(message) ? "Appointment Cancelled" : message, Toast.LENGTH_LONG).show();
                    // Closing returns to the caller, which can read isCancel to refresh its list.
                    finish();
                } else {
                    // Re-enabling lets the user retry after a rejected request.
                    txt_cancel.setEnabled(true);
                    Toast.makeText(OrderSummaryActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CancelAppointmentResponse> call, Throwable t) {
                progress_.setVisibility(View.GONE);
                txt_cancel.setEnabled(true);
                Toast.makeText(OrderSummaryActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // The action bar is set up only if setSupportActionBar produced one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Order Summary");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like the back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
