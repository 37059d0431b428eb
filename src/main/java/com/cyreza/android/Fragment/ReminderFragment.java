/*
 * Shows the user's reminders in a full-screen dialog with a list and a floating button that opens
 * CreateReminderFragment. onCreateView wires the views and, when online, loads reminders through
 * getReminders. fetchLoyaltyData and editReminder follow one pattern: hide content, show the
 * spinner, post user id and access token (plus reminder id and days for edits), and on a
 * successful body hand the returned list to the adapter. Between onStart and onStop the fragment
 * listens on the default EventBus, reloading after ReminderCreated and calling editReminder after
 * ReminderEdited.
 */
package com.cyreza.android.Fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.AdapterReminderListList;
import com.cyreza.android.Event.ReminderCreated;
import com.cyreza.android.Event.ReminderEdited;
import com.cyreza.android.Helper.CheckConnection;
import com.cyreza.android.Model.Reminder.GetReminderRequest;
import com.cyreza.android.Model.Reminder.ReminderResponse;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReminderFragment extends DialogFragment {
    private FloatingActionButton mFloatingActionButton;
    private static final String TAG = ReminderFragment.class.getSimpleName();
    private View view_;
    private View mContentView;
    private View mLoadingView;
    private View view_cor;
    /**
     * Gates the first fetch in onCreateView; the fetch runs only while this is 0.
     */
    private int retry = 0;
    private RecyclerView recycler_view;
    AdapterReminderListList adapterReminderListList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_reminder, container, false);

        mContentView = view.findViewById(R.id.linear_reminder);
        mLoadingView = view.findViewById(R.id.loading_spinner_loyalty);
        // Initiate the FloatingActionButton
        mFloatingActionButton = view.findViewById(R.id.fab);
        recycler_view = view.findViewById(R.id.rec_);

        LinearLayout linear_back = view.findViewById(R.id.linear_back);

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReminderFragment.this.getDialog().dismiss();
            }
        });

        // The FloatingActionButton opens the create-reminder dialog
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // This click only opens the create dialog under the tag "reminder"; the reload
                // here is triggered by a ReminderCreated event handled below.
                new CreateReminderFragment().show(getActivity().getFragmentManager(), "reminder");

            }
        });


        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(recyclerViewLayoutManager);

        adapterReminderListList = new AdapterReminderListList(getActivity());
        recycler_view.setAdapter(adapterReminderListList);

        // With no connection nothing is fetched and no message appears; the list stays empty and
        // the spinner and content keep their layout visibility.
        if (CheckConnection.isConnected(getActivity())) {

            if (retry == 0) {
                fetchLoyaltyData();
            } else {
                Log.i("nodata", "come'on no data what the fuck is wrong");
            }

        }

        // Hides the button while the list scrolls down (positive dy) and shows it on upward
        // scrolls; the visibility checks avoid repeating a hide or show already in effect.
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Check if it is on the Scrolling down
                if (dy > 0 && mFloatingActionButton.getVisibility() == View.VISIBLE) {
                    mFloatingActionButton.hide();
                } else if (dy < 0 && mFloatingActionButton.getVisibility() != View.VISIBLE) {
                    mFloatingActionButton.show();
                }
            }
        });

        return view;
    }

    public void fetchLoyaltyData() {


        // Visibility is restored in the success branch, and after an HTTP error, a body with
        // success false or a network failure the list is shown again and a message appears.
        mContentView.setVisibility(View.GONE);

        mLoadingView.setVisibility(View.VISIBLE);

       GetReminderRequest reminderModel = new GetReminderRequest();
       reminderModel.setUserId(CyreZaSharedPrefrence.getUserId());
       reminderModel.setAccessToken(CyreZaSharedPrefrence.getAccessToken());

        ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<ReminderResponse> loyaltyObj = apiService.getReminders(reminderModel);

        loyaltyObj.enqueue(new Callback<ReminderResponse>() {
            @Override
            public void onResponse(Call<ReminderResponse> call, Response<ReminderResponse> response) {

                // Anything thrown while reading the response, such as a null body on a successful
                // status, is caught, printed and reported to the user.
                try {

                    if (response.isSuccessful()) {

                        if (response.body().isSuccess()) {

                            mContentView.setVisibility(View.VISIBLE);

                            mLoadingView.setVisibility(View.GONE);

                            adapterReminderListList.setData(response.body().getData());


                        } else {
                            Log.i(TAG, "I'm in loyalty response failure");
                            showLoadError("Could not load reminders. Please try again.");
                        }

                    } else {

                        Log.i(TAG, "I'm in loyalty retrofit response failure");
                        showLoadError("Could not load reminders. Please try again.");
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    showLoadError("Could not load reminders. Please try again.");
                }

            }

            @Override
            public void onFailure(Call<ReminderResponse> call, Throwable t) {


                Log.i(TAG, "Loyalty request failure: " + t.getCause() + "  " + t.getMessage() + " " + t.getStackTrace()
                        + " " + t.getLocalizedMessage());
                showLoadError("Could not load reminders. Please try again.");

            }
        });

    }


    /**
     * The window exists by this point, so it is made white and MATCH_PARENT in both dimensions to
     * cover the screen; the try block absorbs a missing dialog or window.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        try {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sends a reminder id and day count through editReminders; the returned list goes to the
     * adapter exactly as in fetchLoyaltyData, and failures restore the list and show a message in
     * the same way.
     */
    public void editReminder(String reminderId,int val) {


        mContentView.setVisibility(View.GONE);

        mLoadingView.setVisibility(View.VISIBLE);

        GetReminderRequest reminderModel = new GetReminderRequest();
        reminderModel.setUserId(CyreZaSharedPrefrence.getUserId());
        reminderModel.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        reminderModel.setReminderId(reminderId);
        reminderModel.setDays(val);

        ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<ReminderResponse> loyaltyObj = apiService.editReminders(reminderModel);

        loyaltyObj.enqueue(new Callback<ReminderResponse>() {
            @Override
            public void onResponse(Call<ReminderResponse> call, Response<ReminderResponse> response) {
                try {

                    if (response.isSuccessful()) {

                        if (response.body().isSuccess()) {

                            mContentView.setVisibility(View.VISIBLE);

                            mLoadingView.setVisibility(View.GONE);

                            adapterReminderListList.setData(response.body().getData());

                        } else {
                            Log.i(TAG, "I'm in loyalty response failure");
                            showLoadError("Could not update the reminder. Please try again.");
                        }

                    } else {

                        Log.i(TAG, "I'm in loyalty retrofit response failure");
                        showLoadError("Could not update the reminder. Please try again.");
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    showLoadError("Could not update the reminder. Please try again.");
                }

            }

            @Override
            public void onFailure(Call<ReminderResponse> call, Throwable t) {


                Log.i(TAG, "Loyalty request failure: " + t.getCause() + "  " + t.getMessage() + " " + t.getStackTrace()
                        + " " + t.getLocalizedMessage());
                showLoadError("Could not update the reminder. Please try again.");

            }
        });

    }



    private void showLoadError(String message) {
        mContentView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {

            result = Html.fromHtml(html);
        }
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop pairs the calls, so events arrive only
        // while the dialog is started and each registration is matched by one removal.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread whatever thread posted the event, which the view
     * changes in fetchLoyaltyData need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReminderCreated event) {

        fetchLoyaltyData();

    }


    /**
     * Forwards the event's reminder id and skipped-day count to editReminder, whose response
     * refreshes the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReminderEdited event) {

        editReminder(event.getReminderId(),event.getDaySkipped());


    }
}
