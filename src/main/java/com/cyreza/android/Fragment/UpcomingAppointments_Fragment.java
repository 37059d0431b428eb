/*
 * Shows the signed-in user's upcoming appointments in a scrolling list and lets the user cancel
 * them. Appointments are loaded with Retrofit into a list that is shared with the adapter. A
 * cancel tap in any row calls back into this fragment, which sends a cancel request to the server.
 * After a successful cancel, or when a CancelAppointment event arrives on EventBus, the list is
 * loaded again. A spinner view and a content view take turns being visible while requests are in
 * flight. onCreateView must run before any request, because it creates the views and the adapter
 * that every callback uses.
 */
package com.cyreza.android.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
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
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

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

public class UpcomingAppointments_Fragment extends Fragment {
    private RecyclerView recyclerView;
    private RelativeLayout rel_no_appointment;

    TextView txt_no_booked,txt_dont_have;

    /**
     * The adapter holds this same list instance, so it is only ever changed in place with clear
     * and addAll, each followed by notifyDataSetChanged. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    private  ArrayList<AppointmentsData> details= new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * The loading spinner and the content container below are switched between VISIBLE and GONE
     * around each request, so that normally only one of them shows.
     */
    private View mLoadingView;
    private View mContentView;

    private static final String TAG=UpcomingAppointments_Fragment.class.getSimpleName();

    private RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_upcoming__appointment,container,false);

        // Both views must be looked up before fetchData runs, since it changes their visibility
        // right away.
        mContentView=view.findViewById(R.id.linear_upcoming_appointments);
        mLoadingView=view.findViewById(R.id.loading_spinner_upcoming_appointments);


        rel_no_appointment = view.findViewById(R.id.rel_no_appointment);
        txt_no_booked= view.findViewById(R.id.txt_no_booked);
        txt_dont_have= view.findViewById(R.id.txt_dont_have);

        recyclerView = view.findViewById(R.id.rcyView_upAppt);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets a CancelListener that forwards the tapped appointment id to
        // cancelAppointMent, so every row's cancel action ends up in this fragment.
        adapter = new UpcomingApptListAdapter(details, new UpcomingApptListAdapter.CancelListener() {
            @Override
            public void onClick(String appointMentId) {
                cancelAppointMent(appointMentId);
            }
        },getContext());

        recyclerView.setAdapter(adapter);

        // Without a connection no request is sent: the list stays empty and only a toast is shown.
        if (CheckConnection.isConnected(view.getContext())){

            fetchData();

        }else {

            Toast.makeText(view.getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();

        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Hides the content, shows the spinner and empties the shared list before sending the request,
     * so rows from an earlier load never sit beside new ones. It is called from onCreateView,
     * after a successful cancel, and from the EventBus handler, so the views and adapter must
     * already exist.
     */
    public void fetchData(){

        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);

        details.clear();
        adapter.notifyDataSetChanged();

        UpcomingAppointmentsPost post =new UpcomingAppointmentsPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        // The request carries the stored user id and access token and a fixed status of 1.
        post.setStatus(1);
        Log.i(TAG,"userId: "+CyreZaSharedPrefrence.getUserId()+" phoneNumber: "+CyreZaSharedPrefrence.getPhoneNumber() + " email: "+
        CyreZaSharedPrefrence.getUserEmail());

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<ApoointmentListResponse> call = apiInterface.upcomingAppts(post);

        // The request runs asynchronously. On Android, Retrofit delivers callbacks on the main
        // thread, which lets the callbacks below change views directly.
        call.enqueue(new Callback<ApoointmentListResponse>() {
            @Override
            public void onResponse(Call<ApoointmentListResponse> call, Response<ApoointmentListResponse> response) {
                Log.i(TAG,"I'm in onResponse");
                // The spinner is swapped for the content on any HTTP response, even a failed one,
                // so a server error leaves an empty list on screen.
                mContentView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                if (response.isSuccessful()) {

                    // body() is read only after isSuccessful. When the success flag is false,
                    // nothing visible changes and the list stays empty.
                    if (response.body().getSuccess()) {

                     // With, say, three appointments, the no-appointment panel is hidden and three
                     // rows appear. With zero, the panel is shown and its two texts are set.
                     if(response.body().getData().size()>0) {
                         rel_no_appointment.setVisibility(View.GONE);
                         Log.i(TAG, "I'm in the success");

                         // The list was emptied in fetchData, so appending here gives exactly the
                         // items of this response.
                         details.addAll(response.body().getData());
                         adapter.notifyDataSetChanged();
                     }else {
                         rel_no_appointment.setVisibility(View.VISIBLE);
                         txt_no_booked.setText("No Booked appointment");
                         txt_dont_have.setText("You don\u2019t have any booked appointment");
                     }

                    }
                    else {

                        Log.i(TAG, "I'm in unsuccessful");

                    }


                } else {
                    Log.i(TAG, "I'm in the response else");

                }


            }

            @Override
            public void onFailure(Call<ApoointmentListResponse> call, Throwable t) {
                // On a network failure the hosting activity is finished, which closes the screen
                // instead of showing an error. The null check covers a fragment that is no longer
                // attached.
                mLoadingView.setVisibility(View.GONE);
                if (getActivity() != null)
                    getActivity().finish();
                Log.i(TAG, "I'm in onFailure: "+t.getMessage() + "  " +t.getStackTrace()  + "   "+t.getCause() );

            }
        });





    }

    /**
     * Requests the server's current time. For each appointment in the given response, it builds a
     * PastData that copies the appointment's fields, stamps the server time as its current time,
     * and adds a formatted date and time. It then refreshes the adapter and shows the content.
     */
    private void serverTime(UpcomingAppointmentsResponse response) {

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<ServerTime> call = apiInterface.getServerTime();
        call.enqueue(new Callback<ServerTime>() {
            @Override
            public void onResponse(Call<ServerTime> call, Response<ServerTime> Stime) {
                if(Stime.isSuccessful()){
                    if(Stime.body().isSuccess()){
                        Log.i("servertime","in the success");
                        // df reads the server's start timestamp. df1 turns it into a
                        // day/month/two-digit-year date and df2 into a 12-hour time with an AM/PM
                        // marker.
                        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                        SimpleDateFormat df1=new SimpleDateFormat("dd/MM/yy");
                        SimpleDateFormat df2=new SimpleDateFormat("hh:mm a");

                        for(int i=0;i<response.getData().size();i++) {
                            PastData data = new PastData();
                            data.setTotalSaved(response.getData().get(i).getTotalSaved());

                            data.setSubscriptionAmount(response.getData().get(i).getSubscriptionAmount());

                            data.setLoyalitySubscription(response.getData().get(i).getLoyalitySubscription());

                            data.setCouponLoyalityPoints(response.getData().get(i).getCouponLoyalityPoints());

                            data.setPackageDiscount(response.getData().get(i).getPackageDiscount());
                            data.setParlorName(response.getData().get(i).getParlorName());
                            data.setParlorAddress(response.getData().get(i).getParlorAddress());
                            data.setParlorLatitude(response.getData().get(i).getParlorLatitude());
                            data.setParlorLongitude(response.getData().get(i).getParlorLongitude());

                            data.setOpeningTime(response.getData().get(i).getOpeningTime());
                            data.setClosingTime(response.getData().get(i).getClosingTime());
                            data.setAppointmentId(response.getData().get(i).getAppointmentId());

                            // Every item gets the same server time from this single response.
                            data.setCurrentTime(Stime.body().getData());

                            data.setLoyalityPoints(response.getData().get(i).getLoyalityPoints());
                            data.setCreditUsed(response.getData().get(i).getCreditUsed());

                            data.setInVerification(response.getData().get(i).isInVerification());
                            data.setLoyalityOffer(response.getData().get(i).getLoyalityOffer());
                            data.setFreeThreading(response.getData().get(i).getFreeThreading());

                            String time = "";
                            String date = "";

                            // After the 5:30 shift, a start of 18:45:00.000 becomes 12:15 AM on
                            // the next day, so the formatted date moves forward a day as well.
                            try {
                                String dateVal = response.getData().get(i).getStartsAt();
                                Date d = df.parse(dateVal);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(d);
                                // shift the server time by +5:30
                                cal.add(Calendar.HOUR_OF_DAY, 5);
                                cal.add(Calendar.MINUTE, 30);
                                d = cal.getTime();
                                date = df1.format(d);
                                time = df2.format(d);

                            } catch (ParseException e) {
                                e.printStackTrace();


                            }

                            int serviceSize = response.getData().get(i).getServices().size();

                            ArrayList<Object> arrayList = new ArrayList<>();

                            data.setServices(response.getData().get(i).getServices());
                            Log.i(TAG, "data in date: " + date + " data in time: " + time);
                            data.setDate(date);
                            data.setTime(time);

                            data.setSubtotal(response.getData().get(i).getSubtotal());
                            data.setDiscount(response.getData().get(i).getDiscount());
                            data.setTax(response.getData().get(i).getTax());
                            data.setPayableAmount(response.getData().get(i).getPayableAmount());


                            data.setParlorId(response.getData().get(i).getParlorId());


                            // startsAt is replaced by the longer display form from formatDateTime,
                            // which applies the same 5:30 shift again to the raw value.
                            data.setStartsAt(formatDateTime(response.getData().get(i).getStartsAt()));


                            }
                        // The adapter is refreshed once after the loop, not for every item. This
                        // path runs only when the server-time call succeeds.
                        adapter.notifyDataSetChanged();
                            mContentView.setVisibility(View.VISIBLE);
                            mLoadingView.setVisibility(View.GONE);

                    }
                    else {

                        Log.i("servertime","in the unsuccessful");
                    }

                }
                else{
                    Log.i("servertime","in the response else");
                }
            }

            @Override
            public void onFailure(Call<ServerTime> call, Throwable t) {
                Log.i("servertime","i'm in failure: "+t.getCause() + " " + t.getStackTrace());

            }
        });

    }

    /**
     * Shows the spinner over the current list and posts the appointment id with the stored user id
     * and token. On success, fetchData takes over the spinner and list handling. Every failure
     * branch hides the spinner itself and shows a retry toast.
     */
    private void cancelAppointMent(final String appointmentId) {

        mLoadingView.setVisibility(View.VISIBLE);
        CancelAppointMentsPost cancelAppointMentsPost = new CancelAppointMentsPost();
        cancelAppointMentsPost.setAppointmentId(appointmentId);
        cancelAppointMentsPost.setUserId(CyreZaSharedPrefrence.getUserId());
        cancelAppointMentsPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);

        Call<CancelAppointmentResponse> call = apiInterface.cancelAppointMent(cancelAppointMentsPost);
        call.enqueue(new Callback<CancelAppointmentResponse>() {
            @Override
            public void onResponse(Call<CancelAppointmentResponse> call, Response<CancelAppointmentResponse> response) {
                if (response.isSuccessful()) {


                    // body() is read only when the HTTP call succeeded. A false success flag is
                    // handled like a failed call.
                    if (response.body().isSuccess()) {

                        Log.i("cancellation","mai success pe hoon");
                        // The reload starts before the dialog is built, so the list refreshes
                        // behind the message the server returned.
                        fetchData();
                        // Both the dialog and the toasts need an attached activity, because the
                        // response can arrive after the fragment has left it.
                        if (getActivity() != null)
                            if (response.body().getData() != null && !response.body().getData().equalsIgnoreCase("")) {


                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


                                builder.setMessage(response.body().getData());
                                // The single Ok button only dismisses the dialog; the reload has
                                // already been started.
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });

                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();


                            }

                    } else {
                        Log.i("cancellation","mai else pe hoon");
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                         mLoadingView.setVisibility(View.GONE);


                    }

                } else {
                    Log.i("cancellation","mai else else pe hoon");
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                    mLoadingView.setVisibility(View.GONE);

                }

            }

            @Override
            public void onFailure(Call<CancelAppointmentResponse> call, Throwable t) {
                Log.i("cancellation","mai failure pe hoon");
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();

                 mLoadingView.setVisibility(View.GONE);


            }
        });
    }


    /**
     * Runs on the main thread whenever any part of the app posts a CancelAppointment event, and
     * reloads the list the same way a successful cancel does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelAppointMent(CancelAppointment cancelAppointment){
        Log.i("cancellation","i'm in the event bus method ");
        fetchData();

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, and EventBus throws if the same
        // subscriber is registered twice, so registration happens only when it is missing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering only in onDestroy keeps the fragment subscribed while it is stopped, so
        // events posted in the meantime still reload the list.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
    /**
     * Parses the server's timestamp, shifts it forward by 5 hours 30 minutes, and formats it as
     * month, day, year, weekday and time. For example, a shifted time of 13:05 prints as 01:05 PM.
     * Because KK counts hours from 0 to 11, a shifted 12:30 prints as 00:30 PM.
     */
    private String formatDateTime(String startsAt) {
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

        Date date = null;
        try {
            date = df.parse(startsAt);

            Calendar cal=Calendar.getInstance();//creating calendar instance
            cal.setTime(date); //setting the Date object to the Calendar object
            // This is the same 5:30 offset that serverTime applies, so both display forms agree on
            // the local time.
            cal.add(Calendar.HOUR_OF_DAY, 5);
            cal.add(Calendar.MINUTE, 30);
            date = cal.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The pattern uses the device's default locale, so month and weekday names follow the
        // phone's language.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy, EEEE KK:mm aa");

        return formatter.format(date);



    }


}
