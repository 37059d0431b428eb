/*
 * Shows the signed-in user's appointments in a list. onCreate wires the toolbar, views and adapter
 * and, if online, calls fetchData. fetchData empties the shared details list, shows a spinner,
 * posts the user id and access token to the myAppointments endpoint, and refills the list from the
 * reply. The list is reloaded when onResume finds the static OrderSummaryActivity.isCancel flag
 * set, and when a CancelAppointment event arrives while the activity is registered with EventBus
 * between onStart and onDestroy. An empty successful reply swaps the list for a no-appointment
 * panel.
 */
package com.cyreza.android.Fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.UpcomingApptListAdapter;
import com.cyreza.android.Event.CancelAppointment;
import com.cyreza.android.Helper.CheckConnection;
import com.cyreza.android.Model.Appointments.CancelAppointMentsPost;
import com.cyreza.android.Model.Appointments.CancelAppointmentResponse;
import com.cyreza.android.Model.Appointments.PastData;
import com.cyreza.android.Model.Appointments.UpcomingAppointmentsPost;
import com.cyreza.android.Model.Appointments.UpcomingAppointmentsResponse;
import com.cyreza.android.Model.ServerTime;
import com.cyreza.android.Model.newAppointments.ApoointmentListResponse;
import com.cyreza.android.Model.newAppointments.AppointmentsData;
import com.cyreza.android.OrderSummaryActivity;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAppointmentsActivity extends AppCompatActivity {
    private static final String TAG = MyAppointmentsActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private View mContentView, mLoadingView;
    private RelativeLayout rel_no_appointment;
    /**
     * Backing list handed to the adapter in onCreate; fetchData clears and refills this same
     * instance rather than assigning a new one, so the adapter's notifyDataSetChanged calls see
     * the new rows.
     */
    private ArrayList<AppointmentsData> details = new ArrayList<>();
    TextView txt_no_booked, txt_dont_have;

    /**
     * setSupportActionBar must run before getSupportActionBar, or the null check below would see
     * the theme's bar or null instead of this toolbar; the up arrow enabled here is handled in
     * onOptionsItemSelected.
     */
    private void setToolBar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.my_appointment));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_upcoming__appointment);
        setToolBar();
        mContentView = findViewById(R.id.linear_upcoming_appointments);
        mLoadingView = findViewById(R.id.loading_spinner_upcoming_appointments);
        rel_no_appointment = findViewById(R.id.rel_no_appointment);
        txt_no_booked = findViewById(R.id.txt_no_booked);
        txt_dont_have = findViewById(R.id.txt_dont_have);

        recyclerView = (RecyclerView) findViewById(R.id.rcyView_upAppt);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is built over details while it is still empty; rows appear only after
        // fetchData adds to the list and notifies the adapter.
        adapter = new UpcomingApptListAdapter(details, new UpcomingApptListAdapter.CancelListener() {

            @Override
            public void onClick(String appointmentId) {
                cancelAppointMent(appointmentId);
            }
        }, this);
        recyclerView.setAdapter(adapter);


        // The first load depends on connectivity; when offline only a toast is shown, the list
        // stays empty, and nothing here retries later.
        if (CheckConnection.isConnected(this))
            fetchData();
        else
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();

    }


    @Override
    public void onResume() {
        super.onResume();

        // isCancel is a static flag set outside this class; clearing it before reloading means
        // each time it is set causes one refresh, not one on every later resume.
        if (OrderSummaryActivity.isCancel) {

            OrderSummaryActivity.isCancel = false;
            if (CheckConnection.isConnected(this))
                fetchData();
            else
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }


    }

    // Apis
    // this method is used to show the appointments

    public void fetchData() {

        // The list is hidden and the spinner shown while the request is in flight; details is
        // cleared up front so a reload never appends to the previous rows.
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        details.clear();
        adapter.notifyDataSetChanged();

        UpcomingAppointmentsPost appointmentsPost = new UpcomingAppointmentsPost();
        appointmentsPost.setUserId(CyreZaSharedPrefrence.getUserId());
        appointmentsPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        appointmentsPost.setStatus(1);

        Log.i(TAG, "userId: " + CyreZaSharedPrefrence.getUserId()
                + " phoneNumber: " + CyreZaSharedPrefrence.getPhoneNumber() + " email: " + CyreZaSharedPrefrence.getUserEmail());

        ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<ApoointmentListResponse> call = apiService.myAppointments(appointmentsPost);

        // enqueue runs the request off the main thread and Retrofit on Android delivers these
        // callbacks on the main thread, so the view changes inside them are allowed.
        call.enqueue(new Callback<ApoointmentListResponse>() {

            @Override
            public void onResponse(Call<ApoointmentListResponse> call, Response<ApoointmentListResponse> response) {

                Log.i(TAG, "I'm in onResponse");
                // The spinner is swapped for the content for every HTTP reply, before the status
                // or body is checked, so the branches that only log leave the cleared list on
                // screen.
                mContentView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                if (response.isSuccessful()) {

                    if (response.body().getSuccess()) {

                        // Only a non-empty data array fills the list; an empty one shows the
                        // no-appointment panel instead, and hiding the panel here resets it after
                        // an earlier empty result.
                        if (response.body().getData().size() > 0) {

                            rel_no_appointment.setVisibility(View.GONE);

                            Log.i(TAG, "I'm in the success");
                            details.clear();
                            details.addAll(response.body().getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            rel_no_appointment.setVisibility(View.VISIBLE);
                            txt_no_booked.setText("No  appointment");
                            txt_dont_have.setText("You don’t have any appointmentw");


                        }

                    } else {

                        Log.i(TAG, "I'm in unsuccessful");

                    }


                } else {

                    Log.i(TAG, "I'm in the response else");
                }


            }

            @Override
            public void onFailure(Call<ApoointmentListResponse> call, Throwable t) {

                mLoadingView.setVisibility(View.GONE);
                Log.i(TAG, "I'm in onFailure: " + t.getMessage() + "  " + t.getStackTrace() + "   " + t.getCause());
                Toast.makeText(MyAppointmentsActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();

            }
        });

    }

    private void serverTime(final UpcomingAppointmentsResponse upcomingAppointmentsResponse) {

        ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<ServerTime> call = apiService.getServerTime();
        call.enqueue(new Callback<ServerTime>() {
            @Override
            public void onResponse(Call<ServerTime> call, Response<ServerTime> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {

                        Log.i("servertime", "in the success");
                        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd/MM/yy");
                        SimpleDateFormat outputTimeFormat = new SimpleDateFormat("hh:mm a");
                        for (int i = 0; i < upcomingAppointmentsResponse.getData().size(); i++) {
                            PastData pastData = new PastData();
                            pastData.setTotalSaved(upcomingAppointmentsResponse.getData().get(i).getTotalSaved());
                            pastData.setSubscriptionAmount(upcomingAppointmentsResponse.getData().get(i).getSubscriptionAmount());
                            pastData.setLoyalitySubscription(upcomingAppointmentsResponse.getData().get(i).getLoyalitySubscription());
                            pastData.setCouponLoyalityPoints(upcomingAppointmentsResponse.getData().get(i).getCouponLoyalityPoints());
                            pastData.setPackageDiscount(upcomingAppointmentsResponse.getData().get(i).getPackageDiscount());
                            pastData.setParlorName(upcomingAppointmentsResponse.getData().get(i).getParlorName());
                            pastData.setParlorAddress(upcomingAppointmentsResponse.getData().get(i).getParlorAddress());
                            pastData.setParlorLatitude(upcomingAppointmentsResponse.getData().get(i).getParlorLatitude());
                            pastData.setParlorLongitude(upcomingAppointmentsResponse.getData().get(i).getParlorLongitude());
                            pastData.setOpeningTime(upcomingAppointmentsResponse.getData().get(i).getOpeningTime());
                            pastData.setClosingTime(upcomingAppointmentsResponse.getData().get(i).getClosingTime());
                            pastData.setAppointmentId(upcomingAppointmentsResponse.getData().get(i).getAppointmentId());
                            pastData.setCurrentTime(response.body().getData());
                            pastData.setLoyalityPoints(upcomingAppointmentsResponse.getData().get(i).getLoyalityPoints());
                            pastData.setCreditUsed(upcomingAppointmentsResponse.getData().get(i).getCreditUsed());
                            pastData.setInVerification(upcomingAppointmentsResponse.getData().get(i).isInVerification());
                            pastData.setLoyalityOffer(upcomingAppointmentsResponse.getData().get(i).getLoyalityOffer());
                            pastData.setFreeThreading(upcomingAppointmentsResponse.getData().get(i).getFreeThreading());
                            String inputDateStr = upcomingAppointmentsResponse.getData().get(i).getStartsAt();

                            String outputDateStr = "";
                            String outputTimeStr = "";
                            try {
                                Date date = inputDateFormat.parse(inputDateStr);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(date);
                                cal.add(Calendar.HOUR_OF_DAY, 5);
                                cal.add(Calendar.MINUTE, 30);
                                date = cal.getTime();

                                outputDateStr = outputDateFormat.format(date);
                                outputTimeStr = outputTimeFormat.format(date);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            int size = upcomingAppointmentsResponse.getData().get(i).getServices().size();
                            pastData.setServices(upcomingAppointmentsResponse.getData().get(i).getServices());
                            Log.i(TAG, "data in date: " + outputDateStr + " data in time: " + outputTimeStr);
                            pastData.setDate(outputDateStr);
                            pastData.setTime(outputTimeStr);
                            pastData.setSubtotal(upcomingAppointmentsResponse.getData().get(i).getSubtotal());
                            pastData.setDiscount(upcomingAppointmentsResponse.getData().get(i).getDiscount());
                            pastData.setTax(upcomingAppointmentsResponse.getData().get(i).getTax());
                            pastData.setPayableAmount(upcomingAppointmentsResponse.getData().get(i).getPayableAmount());
                            pastData.setParlorId(upcomingAppointmentsResponse.getData().get(i).getParlorId());

                            pastData.setStartsAt(formatDateTime(upcomingAppointmentsResponse.getData().get(i).getStartsAt()));

                        }
                        adapter.notifyDataSetChanged();
                        mContentView.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);

                    } else {

                        Log.i("servertime", "in the unsuccessful");

                    }
                } else {

                    Log.i("servertime", "in the response else");

                }
            }

            @Override
            public void onFailure(Call<ServerTime> call, Throwable t) {
                Log.i("servertime", "i'm in failure: " + t.getCause() + " " + t.getStackTrace());

            }
        });

    }

    private void cancelAppointMent(final String appmntId) {

        mLoadingView.setVisibility(View.VISIBLE);
        CancelAppointMentsPost cancelAppointMentsPost = new CancelAppointMentsPost();
        cancelAppointMentsPost.setAppointmentId(appmntId);
        cancelAppointMentsPost.setUserId(CyreZaSharedPrefrence.getUserId());
        cancelAppointMentsPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());


        ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<CancelAppointmentResponse> call = apiService.cancelAppointMent(cancelAppointMentsPost);
        call.enqueue(new Callback<CancelAppointmentResponse>() {
            @Override
            public void onResponse(Call<CancelAppointmentResponse> call, Response<CancelAppointmentResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Log.i("cancellation", "mai success pe hoon");
                        fetchData();
                        if (response.body().getData() != null && !response.body().getData().equalsIgnoreCase("")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MyAppointmentsActivity.this);
                            builder.setMessage(response.body().getData());
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();

                        }

                    } else {
                        Log.i("cancellation", "mai else pe hoon");
                        Toast.makeText(MyAppointmentsActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                        mLoadingView.setVisibility(View.GONE);
                    }


                } else {
                    Log.i("cancellation", "mai else else pe hoon");
                    Toast.makeText(MyAppointmentsActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                    mLoadingView.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<CancelAppointmentResponse> call, Throwable t) {
                Log.i("cancellation", "mai failure pe hoon");
                Toast.makeText(MyAppointmentsActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                mLoadingView.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Delivered on the main thread because fetchData changes views; any CancelAppointment posted
     * while this activity is registered triggers a full reload from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelAppointMent(CancelAppointment cancelAppointment) {

        Log.i("cancellation", "i'm in the event bus method ");
        fetchData();

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground but onDestroy only once,
        // so the isRegistered check stops a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Parses a timestamp with no zone part, adds 5 hours 30 minutes, and formats the result for
     * display; Calendar.add carries into the date, so a time part of 20:00:00.000 becomes 01:30 on
     * the next day.
     */
    private String formatDateTime(String currTime) {
        Date date = null;
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        try {
            date = inputDateFormat.parse(currTime);
            // shift the parsed time by +05:30
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.HOUR_OF_DAY, 5);
            cal.add(Calendar.MINUTE, 30);
            date = cal.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // KK counts hours 0 to 11, so a shifted time of 15:30 prints as 03:30 PM and 00:30 prints
        // as 00:30 AM, after the month, day, year and full weekday name.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy, EEEE KK:mm aa");
        return sdf.format(date);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the up arrow enabled in setToolBar; it acts like the back button
        // rather than opening a parent activity.
        if (id == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
