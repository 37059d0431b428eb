/*
 * Shows the user's completed appointments in a vertical list. onCreateView builds the list around
 * the details collection and calls fetchData if the device is online. fetchData swaps the content
 * for a spinner, empties details and posts the user id, access token and a status of 2 through
 * upcomingAppts. The asynchronous callback refills details and notifies the adapter, or reveals
 * the no-appointment panel when the returned list is empty; a network failure closes the host
 * activity. formatDateTime is a standalone helper that shifts a server timestamp by five and a
 * half hours and reformats it.
 */
package com.cyreza.android.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.PastAppointmentsListAdapter;
import com.cyreza.android.Helper.CheckConnection;
import com.cyreza.android.Model.Appointments.UpcomingAppointmentsPost;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PastAppointments_Fragment extends Fragment{

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The object given to the adapter's constructor; fetchData clears and refills this same
     * instance rather than assigning a new list, then notifies the adapter.
     */
    private List<AppointmentsData> details = new ArrayList<>();
    private Retrofit retrofit;
    private RelativeLayout rel_no_appointment;
    private static final String TAG = PastAppointments_Fragment.class.getSimpleName();
    private View mContentView;
    private View mLoadingView;

    TextView txt_dont_have;
    TextView txt_no_booked ;

 @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

     View view = inflater.inflate(R.layout.fragment_previous__appointment, container, false);

     //recycler view
     recyclerView = (RecyclerView) view.findViewById(R.id.rcyView_upAppt);
     layoutManager = new LinearLayoutManager(getActivity());
     // Tells RecyclerView that adapter changes never resize the view itself, so it can skip
     // relaying out the list container on updates.
     recyclerView.setHasFixedSize(true);
     recyclerView.setLayoutManager(layoutManager);

     mContentView = view.findViewById(R.id.linear_upcoming_appointments);

     mLoadingView = view.findViewById(R.id.loading_spinner_upcoming_appointments);

     // specify an adapter
     adapter = new PastAppointmentsListAdapter(details, getContext());

     rel_no_appointment = (RelativeLayout) view.findViewById(R.id.rel_no_appointment);
     txt_no_booked = (TextView) view.findViewById(R.id.txt_no_booked);
     txt_dont_have = (TextView) view.findViewById(R.id.txt_dont_have);


     recyclerView.setAdapter(adapter);

     // Offline, only a toast appears and no request is made, so the spinner and content keep the
     // visibility set in the layout.
     if (CheckConnection.isConnected(view.getContext())) {

         fetchData();

     } else {

         Toast.makeText(view.getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();

     }


     return view;
    }

    public void fetchData() {

        // Content stays hidden and the spinner shown until onResponse or onFailure runs.
        mContentView.setVisibility(View.GONE);

        mLoadingView.setVisibility(View.VISIBLE);

        // Cleared before each request so a repeated call does not append a second copy of the
        // results.
        details.clear();

        UpcomingAppointmentsPost postObject = new UpcomingAppointmentsPost();
        postObject.setUserId(CyreZaSharedPrefrence.getUserId());
        postObject.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        postObject.setStatus(2);

        Log.e(TAG, "userId: " + CyreZaSharedPrefrence.getUserId());

        ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);

        Call<ApoointmentListResponse> upComingAppoints = apiService.upcomingAppts(postObject);
        // Retrofit delivers these callbacks on the Android main thread, which is why they can
        // change view visibility directly.
        upComingAppoints.enqueue(new Callback<ApoointmentListResponse>() {
            @Override
            public void onResponse(Call<ApoointmentListResponse> call, Response<ApoointmentListResponse> response) {

                mContentView.setVisibility(View.VISIBLE);

                mLoadingView.setVisibility(View.GONE);

                Log.i(TAG, "I'm in onResponse");
                if (response.isSuccessful()) {

                    if (response.body().getSuccess()) {
                        Log.i(TAG, "I'm in the success");

                        // Only a non-empty list hides the empty panel; with zero items the panel
                        // is shown and both labels get completed-appointment wording.
                        if (response.body().getData().size() > 0 ) {
                            rel_no_appointment.setVisibility(View.GONE);
                            details.addAll(response.body().getData());
                            adapter.notifyDataSetChanged();
                        }else {
                            rel_no_appointment.setVisibility(View.VISIBLE);
                            txt_no_booked.setText("No Completed appointments");
                            txt_dont_have.setText("You don’t have any completed appointments");
                        }

                    } else {
                        // An HTTP error or a body reporting success false is only logged; the
                        // content is already visible, the list stays empty and the empty panel is
                        // not shown.
                        Log.i(TAG, "I'm in unsuccessful");
                    }
                } else {
                    Log.i(TAG, "I'm in the response else");
                }

            }

            @Override
            public void onFailure(Call<ApoointmentListResponse> call, Throwable t) {

                mLoadingView.setVisibility(View.GONE);

                // A transport failure closes the whole activity, but only when
                // getLifecycleActivity returns non-null; the content view stays hidden.
                if (getActivity() != null) {

                    getActivity().finish();
                }

                Log.i(TAG, "I'm in onFailure: " + t.getMessage() + "  " + t.getStackTrace() + "   " + t.getCause());
            }
        });

    }

    /**
     * Parses a yyyy-MM-dd'T'HH:mm:ss.SSS string in the device's default zone, adds 5 h 30 min and
     * formats it as month, day, year, weekday and a 12-hour time.
     */
    private String formatDateTime(String responseDate) {
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date newDate = null;
        try {
            newDate = parseFormat.parse(responseDate);

            Calendar calendarBook = Calendar.getInstance();
            calendarBook.setTime(newDate);

            // Calendar.add carries over into the next day, so a parsed 20:45 becomes 02:15 on the
            // following date and prints as 02:15 AM.
            calendarBook.add(Calendar.HOUR_OF_DAY,5);
            calendarBook.add(Calendar.MINUTE,30);

            newDate = calendarBook.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // KK counts hours 0 to 11, so a shifted time of 12:10 prints as 00:10 PM.
        String format = "MMM dd yyyy, EEEE KK:mm aa";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(newDate);
    }

}
