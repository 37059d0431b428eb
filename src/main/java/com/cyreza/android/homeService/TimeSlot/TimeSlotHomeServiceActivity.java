/*
 * Runs the home-service time-slot screen. It reads the service JSON and the home response from the
 * intent, asks the server for available days, and shows one day at a time through TimeSlotAdapter.
 * Loaded days accumulate in allDayTimeList, and dayPosition picks the one on screen. The right
 * arrow steps forward through loaded days; past the last one it requests the day after it and
 * appends the result. The left arrow steps back. getNextAvailableTime reuses the gender, category,
 * service id and pin code that getAvailableTime stored, so it depends on that request having run
 * first.
 */
package com.cyreza.android.homeService.TimeSlot;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.AvailableTimeSlot;
import com.cyreza.android.Model.NextAvailableTimeSlot;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeSlotHomeServiceActivity extends AppCompatActivity {

    public static final String APPOINTMENT_ID = "appointment_id";
    public static final String DAY_CLOSED = "day_closed";
    public static final String CLOSING_TIME = "closing_time";
    public static final String OPENING_TIME = "opening_time";
    public static final String DATA_DEPARTMENT_RESPONSE = "salonsdepartmentsdata";
    public static final String DATA_HOME_RESPONSE = "homeresponse";
    public static final String CURRENT_TIME = "current_time";
    private Context context = this;

    private RecyclerView recyclerView;
    /**
     * Every day fetched so far, in the order received. The initial reply's days come first, and
     * each later fetch is appended at the end; nothing is removed.
     */
    public ArrayList<TimeSlotType> allDayTimeList = new ArrayList<>();


    static Calendar cal_interval = Calendar.getInstance();
    static Calendar cal_btn = Calendar.getInstance();
    /**
     * Index into allDayTimeList of the day on screen. It starts at 0, the first day of the initial
     * reply.
     */
    private int dayPosition = 0;
    /**
     * True while a next-day request is in flight, so repeated taps past the last day send only one
     * request.
     */
    private boolean isLoadingNext = false;

    private Calendar cal_server_time = Calendar.getInstance();

    private String serviceListAsString = "";
    private String apptId = "";
    private String home_response = "";
    private String gender = "";
    private String serviceCategoryId = "";
    private JSONObject homeServiceJsonObj;
    private int serviceId;
    private String pinCode;

    private HomeResponse homeResponse;
    private boolean isReschedule;
    private boolean isReorder;
    private boolean isHomeService;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AppEventsLogger logger;
    private static Calendar calendarExpiryMax;
    private static int closeTimeMin;
    private static int closeTimeHr;
    private static int startTimeHr;
    private static int startTimeMin;
    private static String openingTime;
    private static String closingTime;
    private LinearLayout linear_day_closed;
    private TimeSlotAdapter adapter;

    private static int dayClosed = 0;
    private TextView txt_date;
    private LinearLayout linear_left, linear_right;
    private static Date date;
    private static String server_time = "";
    private static String maxDate = null;

    ProgressBar progressBar;
    TextView txtViewActionBarName;
    ImageView imgViewBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_time);
        setToolBar();
        Bundle bundle = getIntent().getExtras();
        try {
            // The service JSON is optional. If it is absent or fails to parse, homeServiceJsonObj
            // stays null and the initial request is sent without any of its filter fields.
            String homeServiceJsonObjString = getIntent().getStringExtra("home_service_data");
            if(homeServiceJsonObjString != null)
            {
                homeServiceJsonObj = new JSONObject(homeServiceJsonObjString);
            }
        } catch (Exception e) {
        }

        // pinCode is read only when the home response key is present. home_response must be set
        // here, before the adapter below is built, because TimeSlotAdapter captures it in its
        // constructor.
        if (bundle != null && bundle.containsKey(DATA_HOME_RESPONSE)) {
            home_response = bundle.getString(DATA_HOME_RESPONSE);
            pinCode = bundle.getString("pinCode");
        }

        txt_date = (TextView) findViewById(R.id.txt_date_time_date);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        txtViewActionBarName = (TextView)findViewById(R.id.txt_location);
        imgViewBack = (ImageView)findViewById(R.id.imgView_back);
        linear_left = (LinearLayout) findViewById(R.id.linear_left);
        linear_right = (LinearLayout) findViewById(R.id.linear_right);

        linear_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a later loaded day exists, only the index moves and no request is made.
                if (dayPosition < allDayTimeList.size() - 1) {
                    dayPosition = dayPosition + 1;
                    setTimeInAdapter();
                } else {
                    // past the loaded days: ask the server for the day after the last one
                    if (allDayTimeList.isEmpty() || isLoadingNext) {
                        return;
                    }
                    // This branch is reached with dayPosition on the last loaded day, whose date
                    // string becomes the base for the next request.
                    Date date = null;
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                    try {
                        date = formatter.parse(allDayTimeList.get(dayPosition).getDate());
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        // Moves one day forward, applies the same 5:30 shift as formatDateTime,
                        // and writes the result back in the server pattern. For example, a last
                        // day ending T20:00:00.000 becomes T01:30:00.000 two calendar days later,
                        // because the added hours cross midnight.
                        cal.add(Calendar.DAY_OF_MONTH, 1);
                        cal.add(Calendar.HOUR_OF_DAY, 5);
                        cal.add(Calendar.MINUTE, 30);
                        date = cal.getTime();

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                    String s = format.format(date);

                    getNextAvailableTime(s);
                }
            }
        });

        linear_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayPosition > 0) {
                    dayPosition = dayPosition - 1;
                    if (dayPosition < allDayTimeList.size() - 1) {
                        setTimeInAdapter();
                    }
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rcy_time_slot);

        linear_day_closed = (LinearLayout) findViewById(R.id.linear_day_closed);
        linear_day_closed.setVisibility(View.GONE);
        linear_day_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cal_btn.add(Calendar.DAY_OF_YEAR, 1);
                date = cal_btn.getTime();
            }
        });

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts with an empty list so the RecyclerView has an adapter before the network reply
        // arrives; setTimeInAdapter swaps in real data later.
        ArrayList<TimeSlotData> list = new ArrayList<>();
        adapter = new TimeSlotAdapter(list, this, home_response);
        recyclerView.setAdapter(adapter);
        getAvailableTime();

    }

    /**
     * Sends the initial availability request. When homeServiceJsonObj is present, the service id
     * and gender come from it and the category id comes from CyreZaSharedPrefrence. These values
     * are kept in fields for getNextAvailableTime. An exception while reading the JSON is
     * swallowed, which leaves the request partly filled.
     */
    private void getAvailableTime() {

        AvailableTimeSlot availableTimeSlot = new AvailableTimeSlot();
        try {
            if(homeServiceJsonObj!=null)
            {
                serviceId = homeServiceJsonObj.getInt("id");
                serviceCategoryId = CyreZaSharedPrefrence.getHomeServiceCategoryId();
                gender = homeServiceJsonObj.getString("gender");
                availableTimeSlot.setCategoryId(serviceCategoryId);
                availableTimeSlot.setGender(gender);
                availableTimeSlot.setPincode(pinCode);
                availableTimeSlot.setServiceCategory(serviceId);
            }
        } catch (Exception e) {
        }

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        retrofit2.Call<TimeSlotResponse> dataCall = apiInterface.getAvailableTimeSlot(availableTimeSlot);
        dataCall.enqueue(new Callback<TimeSlotResponse>() {
            @Override
            public void onResponse(Call<TimeSlotResponse> call, Response<TimeSlotResponse> response) {
                try {
                    if (response.body() != null) {
                        // Appends rather than replaces, then shows the day at dayPosition, which
                        // is still 0 here because both arrows do nothing while the list is empty.
                        // If the reply holds no days, get(0) throws inside setTimeInAdapter, the
                        // catch swallows it, and no day is shown.
                        allDayTimeList.addAll(response.body().getData());
                        setTimeInAdapter();
                    } else {
                        Toast.makeText(TimeSlotHomeServiceActivity.this, "Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFailure(Call<TimeSlotResponse> call, Throwable t) {

            }
        });


    }

    /**
     * Requires dayPosition to be a valid index into allDayTimeList. Shows that day's date as the
     * header and passes its intervals to TimeSlotAdapter.setData.
     */
    private void setTimeInAdapter() {
        txt_date.setText(formatDateTime(allDayTimeList.get(dayPosition).getDate()));
        adapter.setData(allDayTimeList.get(dayPosition).getIntervals());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in setToolBar, acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests days starting from the given date, written in the server pattern, using the filter
     * fields stored by getAvailableTime. The progress bar stays visible until a reply or failure
     * arrives.
     */
    private void getNextAvailableTime(String date) {
        NextAvailableTimeSlot availableTimeSlot = new NextAvailableTimeSlot();
        availableTimeSlot.setGender(gender);
        availableTimeSlot.setCategoryId(serviceCategoryId);
        availableTimeSlot.setDate(date);
        availableTimeSlot.setPincode(pinCode);
        availableTimeSlot.setServiceCategory(serviceId);
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        progressBar.setVisibility(View.VISIBLE);
        isLoadingNext = true;
        retrofit2.Call<TimeSlotResponse> dataCall = apiInterface.getNextAvailableTimeSlot(availableTimeSlot);
        dataCall.enqueue(new Callback<TimeSlotResponse>() {
            @Override
            public void onResponse(Call<TimeSlotResponse> call, Response<TimeSlotResponse> response) {
                isLoadingNext = false;
                if (response.body() != null && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    // dayPosition is set to the old size before appending, so it points at the
                    // first newly added day. A missing or empty result leaves both the list and
                    // the day on screen unchanged, and no message is shown.
                    dayPosition = allDayTimeList.size();
                    allDayTimeList.addAll(response.body().getData());
                    setTimeInAdapter();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<TimeSlotResponse> call, Throwable t) {
                // The flag is cleared on both outcomes; if it stayed set, the right arrow would
                // ignore every later tap past the last loaded day.
                isLoadingNext = false;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(TimeSlotHomeServiceActivity.this, "Please Try Again!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.txt_timeSlot_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(TimeSlotHomeServiceActivity.this);
        }
    }

    /**
     * Builds the header text. It parses the server date string, applies the 5:30 shift, and
     * formats the result as full weekday, day and full month in the device's default locale. A
     * date whose time part is 18:30 or later is shown as the following day, because the shift
     * crosses midnight.
     */
    private String formatDateTime(String server_time) {

        Date date = null;


        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

        try {
            date = formatter.parse(server_time);

            // shift the server time by 5:30 hours
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.HOUR_OF_DAY, 5);
            cal.add(Calendar.MINUTE, 30);

            date = cal.getTime();

        } catch (ParseException e) {

            e.printStackTrace();
        }

        SimpleDateFormat format = new SimpleDateFormat("EEEE, dd MMMM");
        return format.format(date);
    }
}
