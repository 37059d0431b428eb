/*
 * Builds a booking screen where the user picks a day and then a 15-minute time slot. The opening
 * time, closing time, closed weekday and server time arrive as intent extras. onCreate parses the
 * server time into three static calendars: cal_server_time marks today, cal_btn holds the day
 * being shown, and cal_interval is the slot cursor. setTime then refills the shared details list
 * with morning, afternoon and evening headers and their slots, which DateTimeAdapter draws in a
 * four-column grid. The arrows, the date picker and the closed-day panel each move cal_btn and
 * call setTime again, and openDB reads a cart expiry that caps forward moves. All of this state is
 * static, so the nested date picker fragment can change it directly, and it outlives any single
 * activity instance.
 */
package com.cyreza.android;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.DateTimeAdapter;
import com.cyreza.android.Model.DateTimeModel;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Utility.Utility;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Handles its own arrow and date-label clicks through onClick, and keeps slot-building state in
 * static fields shared with DatePickerFragment.
 */
public class DateTimeHomeServiceActivity extends AppCompatActivity implements View.OnClickListener{

    public static final String TAG = DateTimeHomeServiceActivity.class.getSimpleName();

    private Context context = DateTimeHomeServiceActivity.this;

    /**
     * Intent extra keys. The other extras are read only when DATA_HOME_RESPONSE is present in the
     * bundle.
     */
    public static final String DATA_HOME_RESPONSE = "homeresponse";
    public static final String DATA_DEPARTMENT_RESPONSE = "salonsdepartmentsdata";
    public static final String OPENING_TIME = "opening_time";
    public static final String CLOSING_TIME = "closing_time";
    public static final String CURRENT_TIME = "current_time";
    public static final String DAY_CLOSED = "day_closed";
    public static final String APPOINTMENT_ID = "appointment_id";
    public static final String REORDER = "com.cyreza.date.reorder";
    private FirebaseAnalytics mFirebaseAnalytics;
    private AppEventsLogger logger;


    /**
     * The raw server timestamp as received. setTime parses it again on every call, so today's
     * first slot is always measured from this value and not from wherever the cursor last stopped.
     */
    private static String server_time = "";
    private static Date date;
    /**
     * Filled by setTime from the "HH:mm" opening and closing strings, for example "09:30" gives 9
     * and 30.
     */
    private static int startTimeHr, startTimeMin, closeTimeHr, closeTimeMin;
    private static String openingTime, closingTime;
    /**
     * Compared with Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), so the
     * default 0 matches no weekday and no day is treated as closed.
     */
    private static int dayClosed = 0;

    /**
     * The same list instance is handed to the adapter. setTime clears and refills it in place, so
     * replacing it with a new list would leave the adapter showing stale data.
     */
    static List<DateTimeModel> details = new ArrayList<>();
    private static LinearLayout linear_right, linear_left;
    private static LinearLayout linear_day_closed;
    private static TextView txt_date;
    private static DateTimeAdapter adapter;
    private HomeResponse homeResponse;
    private boolean isReschedule, isReorder, isHomeService;
    private static RecyclerView recyclerView;
    /**
     * Slot cursor that moves forward in 15-minute steps while setTime builds slots. Only its time
     * of day matters for the slot strings, because each slot's date comes from the static date
     * field.
     */
    static Calendar cal_interval = Calendar.getInstance();
    /**
     * Expiry string taken from the first service in the stored cart. When it is null, neither the
     * next-day button nor the date picker is capped.
     */
    private static String maxDate = null;
    /**
     * Parsed form of maxDate. Callers use it only when both it and maxDate are non-null.
     */
    private static Calendar calendarExpiryMax;
    ProgressBar progressBar;
    private String serviceListAsString = "";
    private String apptId = "";
    TextView txtViewActionBarName;
    ImageView imgViewBack;
    /**
     * Today's reference point: the server time shifted by 5:30, set once in onCreate. The
     * previous-day button never moves cal_btn to a day before this one.
     */
    private static Calendar cal_server_time = Calendar.getInstance();

    /**
     * The day whose slots are shown. Every navigation path changes it and then calls setTime,
     * which reads its year, day of year and weekday.
     */
    static Calendar cal_btn = Calendar.getInstance();;


    /**
     * Raw home-response extra, passed unchanged to the adapter.
     */
    private String home_response = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_time);
        setToolBar();

        logger= AppEventsLogger.newLogger(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = getIntent().getExtras();

        // When the key is missing, the static fields keep whatever an earlier instance stored, and
        // isReschedule and isReorder keep their default false. apptId stays "" in either case.
        if (bundle != null && bundle.containsKey(DATA_HOME_RESPONSE)) {

            isReschedule = false;
            isReorder = false;
            home_response = bundle.getString(DATA_HOME_RESPONSE);
            openingTime = bundle.getString(OPENING_TIME);
            closingTime = bundle.getString(CLOSING_TIME);
            dayClosed = bundle.getInt(DAY_CLOSED);
            isHomeService = bundle.getBoolean("homeService");

            server_time = bundle.getString(CURRENT_TIME);
        }

            /*
              we will get the current server time and add +5:30 to it*/
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // All three calendars start at the same shifted instant, for example a server time of
        // 04:40 becomes 10:40 plus 30 minutes, which is 10:10. The 'Z' in the pattern is quoted,
        // so it is matched as a literal and the time is read in the device's default time zone
        // before the shift is added.
        try {

            date = dateFormat.parse(server_time);
            cal_server_time.setTime(date);
            cal_server_time.add(Calendar.HOUR, 5);
            cal_server_time.add(Calendar.MINUTE, 30);

            cal_btn.setTime(date);
            cal_btn.add(Calendar.HOUR, 5);
            cal_btn.add(Calendar.MINUTE, 30);

            cal_interval.setTime(date);
            cal_interval.add(Calendar.HOUR, 5);
            cal_interval.add(Calendar.MINUTE, 30);

            // date now holds the shifted instant. It feeds the header label and the date string of
            // every slot built for this day.
            date = cal_server_time.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        txt_date = (TextView) findViewById(R.id.txt_date_time_date);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        txtViewActionBarName = (TextView) findViewById(R.id.txt_location);
        imgViewBack = (ImageView) findViewById(R.id.imgView_back);

        linear_left = (LinearLayout) findViewById(R.id.linear_left);
        linear_right = (LinearLayout) findViewById(R.id.linear_right);

        linear_right.setOnClickListener(this);
        linear_left.setOnClickListener(this);
        txt_date.setOnClickListener(this);

        // Header text follows the pattern "EEE, dd MMM": short weekday name, day of month, short
        // month name.
        txt_date.setText(dateFormat(date));

        recyclerView = (RecyclerView) findViewById(R.id.rcy_time_slot);
        linear_day_closed = (LinearLayout) findViewById(R.id.linear_day_closed);

        // The closed-day panel doubles as a skip-to-next-day button. It advances cal_btn without
        // the expiry check that the right arrow performs.
        linear_day_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // as the day is closed we wll add one more day
                cal_btn.add(Calendar.DAY_OF_MONTH, 1);
                date = cal_btn.getTime();
                txt_date.setText(dateFormat(date));
                setTime();

            }
        });

        // Four columns, matching the span lookup below, where a header takes the full span of 4
        // and a slot takes 1.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is created before the first setTime call, so that call's
        // notifyDataSetChanged reaches it. It shares the details list instance.
        adapter = new DateTimeAdapter(this, details, apptId, isReschedule, home_response, isReorder, progressBar, isHomeService);
        recyclerView.setAdapter(adapter);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 0: section header spanning the row, 1: single time slot
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        return 4;
                    case 1:
                        return 1;
                    default:
                        return -1;
                }
            }
        });

        // Slots are built before openDB runs, so the expiry cap affects only later navigation and
        // the date picker, not the first list shown.
        setTime();
        openDB();
    }
    /**
     * Reads the cart stored in SnappyDB under the key "version_19" and uses only the first
     * service's expiry as the booking limit. maxDate is reset to null on each call that finds a
     * stored cart, and an empty expiry string is skipped without being parsed. calendarExpiryMax is not reset here.
     */
    private void openDB() {

        try {
            DB snappyDB = DBFactory.open(context);
            try {

            if (snappyDB.exists("version_19")) {
                UserCart userCart = snappyDB.getObject("version_19", UserCart.class);
                maxDate = null;
                if (userCart != null && userCart.getServicesList().size() > 0) {
                    UserServices userServices = userCart.getServicesList().get(0);

                    maxDate = userServices.getExpiry();

                    if (maxDate != null) {

                        try {
                            if (!maxDate.equalsIgnoreCase("")) {
                                calendarExpiryMax = Calendar.getInstance();
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                calendarExpiryMax.setTime(dateFormat.parse(maxDate));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                }

            }

            } finally {
            // Closes the database after the read so the handle is not kept open.
            snappyDB.close();
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Installs the toolbar as the action bar with a white title and an up arrow. The up arrow is
     * handled in onOptionsItemSelected.
     */
    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.txt_timeSlot_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            Utility.applyFontForToolbarTitle(DateTimeHomeServiceActivity.this);
        }

    }

    /**
     * Rebuilds details for the day in cal_btn; it is static so the date picker fragment can call
     * it. There are three cases. If the day is today and open, slots start at the opening time or
     * two hours from now. If it is a later open day, slots run from opening to closing. If it is
     * the closed weekday, the slot grid is replaced by the closed panel. When today is too close
     * to closing, it moves to the next day and calls itself once.
     */
    public static void setTime() {

        try {

            // Hours and minutes are read from fixed positions in an "HH:mm" string. A null value
            // falls back to a 10:00 opening or a 19:45 closing. If parsing throws partway, the
            // fields not yet assigned keep their earlier values.
            startTimeHr = Integer.parseInt(openingTime == null ? "10" : openingTime.substring(0, 2));
            startTimeMin = Integer.parseInt(openingTime == null ? "00" : openingTime.substring(3, 5));

            closeTimeHr = Integer.parseInt(closingTime == null ? "19" : closingTime.substring(0, 2));
            closeTimeMin = Integer.parseInt(closingTime == null ? "45" : closingTime.substring(3, 5));

        } catch (Exception e) {
            e.printStackTrace();
        }


        // clear the details previous one
        if (!details.isEmpty()) {
            details.clear();
        }

        Log.i("wtfisthis", "value ca-: " + cal_btn.get(Calendar.YEAR) + " " + cal_btn.get(Calendar.DAY_OF_YEAR) + "   " + cal_server_time.get(Calendar.YEAR) + " " + cal_server_time.get(Calendar.DAY_OF_YEAR));

        boolean hasSlots;
        // The day counts as "today" only when year and day of year both match cal_server_time and
        // the weekday is open. A closed today falls through to the else branch, which shows the
        // closed panel.
        if (cal_btn.get(Calendar.YEAR) == cal_server_time.get(Calendar.YEAR) &&
                cal_btn.get(Calendar.DAY_OF_YEAR) == cal_server_time.get(Calendar.DAY_OF_YEAR) && cal_btn.get(Calendar.DAY_OF_WEEK) != dayClosed) {

            // the day is same.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            try {
                // The cursor is reset from the server time on each call, so a cursor left at
                // closing time by an earlier call does not carry over.
                Date date = dateFormat.parse(server_time);

                // we will first get the server time and add +5:30 to the time slot

                cal_interval.setTime(date);
                cal_interval.add(Calendar.HOUR, 5);
                cal_interval.add(Calendar.MINUTE, 30);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            /*
                if the current hour is well before the opening hour we will start from the opening hour,
                otherwise we will start from the current time*/
            if (cal_interval.get(Calendar.HOUR_OF_DAY) < startTimeHr - 2) {
                // current hour is less then opening hour so we will start from opening hour
                cal_interval.set(Calendar.HOUR_OF_DAY, startTimeHr);
                cal_interval.set(Calendar.MINUTE, startTimeMin);
                cal_interval.set(Calendar.SECOND, 0);
                cal_interval.set(Calendar.MILLISECOND, 0);

            } else {
                /* if less than 75 minutes are left before closing time
                we will move to the next day */

                Calendar cal = Calendar.getInstance();
                try {
                    cal.setTime(dateFormat.parse(server_time));

                    cal.set(Calendar.HOUR_OF_DAY, closeTimeHr);
                    cal.set(Calendar.MINUTE, closeTimeMin);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);


                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // 4500000 ms is 75 minutes. With a 19:45 closing the cutoff is 18:30, and it is
                // compared with the cursor before the two-hour shift, so any shifted current time
                // from 18:30 on moves to the next day.
                long timeDiff = cal.getTimeInMillis() - 4500000;

                if ((timeDiff) <= cal_interval.getTimeInMillis()) {
                    //too close to closing time so we schedule for next day
                    Log.i("wtfisthis", "value ca-: " + cal_btn.get(Calendar.DAY_OF_YEAR)+ " " + cal_btn.get(Calendar.MINUTE));
                    // Moving cal_btn one day ahead makes the same-day test fail on the recursive
                    // call, so that call takes the full-day branch or shows the closed panel, and
                    // the recursion stops after one level.
                    cal_btn.add(Calendar.DAY_OF_MONTH, 1);
                    Date datetime = cal_btn.getTime();
                    date = cal_btn.getTime();

                    txt_date.setText(dateFormat(datetime));
                    Log.i("wtfisthis", "value ca-: " + cal_btn.get(Calendar.DAY_OF_YEAR)+ " " + cal_btn.get(Calendar.MINUTE));
                    setTime();
                    return;

                } else {
                    // the first slot starts two hours from now
                    cal_interval.add(Calendar.HOUR, 2);
                }

            }

            // round to the nearest 15 minute slot
            int cur_minutes = cal_interval.get(Calendar.MINUTE);
            int rem = cur_minutes % 15;
            int to_Add = rem < 8 ? -rem : 15 - rem;

            cal_interval.add(Calendar.MINUTE, to_Add);

            // Each header is added once, and only if its loop runs at least once. A start after
            // 12:00 therefore shows no morning header.
            boolean isFirst = true;
            boolean isSecond = true;
            boolean isThird = true;

            // Morning slots are recorded first and then advanced, so the first slot is the rounded
            // start time itself.
            while (cal_interval.get(Calendar.HOUR_OF_DAY) < 12) {
                DateTimeModel detail;

                if (isFirst) {
                    isFirst = false;
                    // first we will add some TXT to tell user about time frame
                    detail = new DateTimeModel();
                    detail.setImage_id(R.drawable.morning);
                    detail.setType(0);
                    detail.setTxt_image("Morning before 12:00 PM");
                    details.add(detail);
                }


                detail = new DateTimeModel();
                // Display text is the cursor's time as "HH:mm". The slot's date string comes from
                // the selected day, and its time string comes from the cursor.
                detail.setDisplay_time(getTimeInMillis(cal_interval));
                detail.setDate(jsonDate(date));
                detail.setTime(jsonTime(cal_interval.getTime()));
                detail.setType(1);
                details.add(detail);

                cal_interval.add(Calendar.MINUTE, 15);


            }

            // Continues from wherever the morning loop stopped, up to the hour before 16:00.
            while (cal_interval.get(Calendar.HOUR_OF_DAY) < 16) {

                DateTimeModel detail;

                if (isSecond) {
                    isSecond = false;
                    // first we will add some TXT to tell user about time frame
                    detail = new DateTimeModel();
                    detail.setImage_id(R.drawable.afternoon);
                    detail.setType(0);
                    detail.setTxt_image("Afternoon after 12:00 PM");
                    details.add(detail);
                }

                detail = new DateTimeModel();
                detail.setDisplay_time(getTimeInMillis(cal_interval));
                detail.setDate(jsonDate(date));
                detail.setTime(jsonTime(cal_interval.getTime()));
                detail.setType(1);
                details.add(detail);

                cal_interval.add(Calendar.MINUTE, 15);
            }
            // This loop advances the cursor before recording, so a cursor at 16:00 yields a first
            // evening slot of 16:15. With closeTimeHr 19, the last pass goes from 18:45 and
            // records 19:00.
            while (cal_interval.get(Calendar.HOUR_OF_DAY) < closeTimeHr) {

                DateTimeModel detail;
                if (isThird) {
                    isThird = false;
                    // first we will add some TXT to tell user about time frame
                    detail = new DateTimeModel();
                    detail.setImage_id(R.drawable.evening);
                    detail.setType(0);
                    detail.setTxt_image("Evening after 16:00 PM");
                    details.add(detail);
                }

                detail = new DateTimeModel();
                cal_interval.add(Calendar.MINUTE, 15);
                detail.setDisplay_time(getTimeInMillis(cal_interval));
                detail.setDate(jsonDate(date));
                detail.setTime(jsonTime(cal_interval.getTime()));
                detail.setType(1);
                details.add(detail);

            }


            // Closing time on the server-time date, used as the end bound for the minute-part
            // slots.
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(dateFormat.parse(server_time));
                cal.set(Calendar.HOUR_OF_DAY, closeTimeHr);
                cal.set(Calendar.MINUTE, closeTimeMin);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // 600000 ms is 10 minutes. With a 19:45 closing the loop runs while the cursor is at
            // or before 19:35: 19:00 records 19:15, 19:15 records 19:30, 19:30 records 19:45, and
            // 19:45 stops it.
            while (cal_interval.getTimeInMillis() <= cal.getTimeInMillis() - 600000) {

                DateTimeModel detail;
                // Reuses isThird so the evening header still appears when the previous loop never
                // ran, for example when the start time is already in the closing hour.
                if (isThird) {
                    isThird = false;
                    // first we will add some TXT to tell user about time frame
                    detail = new DateTimeModel();
                    detail.setImage_id(R.drawable.evening);
                    detail.setType(0);
                    detail.setTxt_image("Evening after 16:00 PM");
                    details.add(detail);
                }

                detail = new DateTimeModel();
                cal_interval.add(Calendar.MINUTE, 15);
                detail.setDisplay_time(getTimeInMillis(cal_interval));
                detail.setDate(jsonDate(date));
                detail.setTime(jsonTime(cal_interval.getTime()));
                detail.setType(1);
                details.add(detail);

            }
            hasSlots = true;

        } else {
            // the date is not same so we will start time from beginning to end

            if (cal_btn.get(Calendar.DAY_OF_WEEK) != dayClosed) {


                Log.i("wtfisthis", "value kyahuaterawada: " + cal_btn.get(Calendar.DAY_OF_YEAR)+ " " + cal_btn.get(Calendar.MINUTE));


                // Only the time fields are reset, and the cursor's date part is left as it was.
                // The loops test HOUR_OF_DAY, and slot dates come from the date field.
                cal_interval.set(Calendar.HOUR_OF_DAY, startTimeHr);
                cal_interval.set(Calendar.MINUTE, startTimeMin);
                cal_interval.set(Calendar.SECOND, 0);
                cal_interval.set(Calendar.MILLISECOND, 0);

                boolean isFirst = true;
                boolean isSecond = true;
                boolean isThird = true;
                DateTimeModel detail;

                while (cal_interval.get(Calendar.HOUR_OF_DAY) < 12) {
                    if (isFirst) {
                        isFirst = false;
                        // first we will add some TXT to tell user about time frame
                        detail = new DateTimeModel();
                        detail.setImage_id(R.drawable.morning);
                        detail.setTxt_image("Morning before 12:00 PM");
                        detail.setType(0);
                        details.add(detail);
                    }


                    detail = new DateTimeModel();
                    detail.setDisplay_time(getTimeInMillis(cal_interval));
                    detail.setDate(jsonDate(date));
                    detail.setTime(jsonTime(cal_interval.getTime()));
                    detail.setType(1);
                    details.add(detail);

                    cal_interval.add(Calendar.MINUTE, 15);

                }

                while (cal_interval.get(Calendar.HOUR_OF_DAY) < 16) {

                    if (isSecond) {
                        isSecond = false;
                        // first we will add some TXT to tell user about time frame
                        detail = new DateTimeModel();
                        detail.setImage_id(R.drawable.afternoon);
                        detail.setTxt_image("Afternoon after 12:00 PM");
                        detail.setType(0);
                        details.add(detail);
                    }
                    detail = new DateTimeModel();
                    detail.setDisplay_time(getTimeInMillis(cal_interval));
                    detail.setDate(jsonDate(date));
                    detail.setTime(jsonTime(cal_interval.getTime()));
                    detail.setType(1);
                    details.add(detail);

                    cal_interval.add(Calendar.MINUTE, 15);

                }
                // Same pattern of advancing before recording: with a 19:45 closing, the last pass
                // goes from 18:45 and records 19:00.
                while (cal_interval.get(Calendar.HOUR_OF_DAY) < closeTimeHr) {

                    if (isThird) {
                        isThird = false;
                        // first we will add some TXT to tell user about time frame
                        detail = new DateTimeModel();
                        detail.setImage_id(R.drawable.evening);
                        detail.setTxt_image("Evening after 16:00 PM");
                        detail.setType(0);
                        details.add(detail);
                    }

                    detail = new DateTimeModel();
                    cal_interval.add(Calendar.MINUTE, 15);
                    detail.setDisplay_time(getTimeInMillis(cal_interval));
                    detail.setDate(jsonDate(date));
                    detail.setTime(jsonTime(cal_interval.getTime()));
                    detail.setType(1);
                    details.add(detail);

                }

                //get the minute part of the closing time and fill those minutes.

                while (cal_interval.get(Calendar.HOUR_OF_DAY) == closeTimeHr && cal_interval.get(Calendar.MINUTE) < closeTimeMin) {

                    // filling those minute slots
                    detail = new DateTimeModel();
                    cal_interval.add(Calendar.MINUTE, 15);
                    detail.setDisplay_time(getTimeInMillis(cal_interval));
                    detail.setDate(jsonDate(date));
                    detail.setTime(jsonTime(cal_interval.getTime()));
                    detail.setType(1);
                    details.add(detail);
                }
                hasSlots = true;

            } else {
                // the selected day is closed
                hasSlots = false;
            }


        }


        // The adapter is notified only when slots exist. Otherwise the grid is hidden and the
        // closed-day panel, which also advances the day, is shown.
        if (hasSlots) {
            linear_day_closed.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            linear_day_closed.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Routes the clicks on the two day arrows and the date label.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_right:
                // The cap is checked against the day currently shown, before the add, so the move
                // is refused only once cal_btn is already past the expiry instant. cal_btn carries
                // the shifted server time of day into that comparison.
                if(maxDate!=null && calendarExpiryMax!=null){
                    if(cal_btn.getTimeInMillis() > calendarExpiryMax.getTimeInMillis()){
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                        // set dialog message

                        alertDialogBuilder
                                .setMessage("You have selected a Flash Sale deal, which can only be used before "+ expiryShow(calendarExpiryMax.getTime())+", so please select dates within this range.")
                                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });


                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();
                    }else{
                        logNextDayButtonEvent();
                        logNextDayFireBaseEvent();

                        cal_btn.add(Calendar.DAY_OF_MONTH, 1);
                        date = cal_btn.getTime();
                        txt_date.setText(dateFormat(date));
                        setTime();
                    }
                }else{
                    logNextDayButtonEvent();
                    logNextDayFireBaseEvent();
                    cal_btn.add(Calendar.DAY_OF_MONTH, 1);
                    date = cal_btn.getTime();
                    txt_date.setText(dateFormat(date));
                    setTime();
                }
                break;
            // Moves back one day only when cal_btn is later than today. The first case covers a
            // later day in the same year, and the second covers any day in a later year, which
            // handles a move back across a year boundary. Otherwise the day stays the same and the
            // list is rebuilt.
            case R.id.linear_left:

                logPreviousDayButtonEvent();
                logPreviousDayFireBaseEvent();

                if (cal_btn.get(Calendar.YEAR) == cal_server_time.get(Calendar.YEAR) && cal_btn.get(Calendar.DAY_OF_YEAR) > cal_server_time.get(Calendar.DAY_OF_YEAR)) {
                    cal_btn.add(Calendar.DAY_OF_MONTH, -1);
                    date = cal_btn.getTime();
                    txt_date.setText(dateFormat(date));

                } else if (cal_btn.get(Calendar.YEAR) > cal_server_time.get(Calendar.YEAR)) {

                    cal_btn.add(Calendar.DAY_OF_MONTH, -1);
                    date = cal_btn.getTime();
                    txt_date.setText(dateFormat(date));

                } else {

                    date = cal_btn.getTime();
                    txt_date.setText(dateFormat(date));
                }
                setTime();
                break;

            // Opens DatePickerFragment, which writes the chosen day into cal_btn itself.
            case R.id.txt_date_time_date:
                DialogFragment datePicker = new DatePickerFragment();
                datePicker.show(getSupportFragmentManager(), "datePicker");
                break;
        }
    }

    /**
     * Static nested fragment, so it works only through the activity's static fields. It reads
     * cal_btn for the initial date and writes the user's choice back.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the selected date as the default date in the picker
            int year = cal_btn.get(Calendar.YEAR);
            int month = cal_btn.get(Calendar.MONTH);
            int day = cal_btn.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // The lower bound is device time minus one second, not server time. The upper bound is
            // applied only when a cart expiry was loaded.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

            if(maxDate!=null && calendarExpiryMax!=null){
                datePickerDialog.getDatePicker().setMaxDate(calendarExpiryMax.getTimeInMillis());
            }


            return datePickerDialog;
        }

        /**
         * Only year, month and day are changed, so cal_btn keeps its time of day. setTime's
         * same-day test looks only at year, day of year and weekday.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            cal_btn.set(Calendar.YEAR, year);
            cal_btn.set(Calendar.MONTH, month);
            cal_btn.set(Calendar.DAY_OF_MONTH, day);

            date = cal_btn.getTime();
            txt_date.setText(dateFormat(date));
            setTime();
            Log.i("sothetimee", "day of week: " + cal_btn.get(Calendar.DAY_OF_WEEK));
        }
    }

    /**
     * Formats a Date with the same quoted-'Z' pattern used for parsing, in the device's default
     * zone.
     */
    public static String fomartExpiry(Date str){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        String formattedDate = dateFormat.format(str);

        return formattedDate;
    }

    /**
     * Returns the calendar's instant as an "HH:mm" string in the default zone. It is used as each
     * slot's display text.
     */
    public static String getTimeInMillis(Calendar calendar) {
        DateFormat formatter = new SimpleDateFormat("HH:mm");
        Date date = new Date(calendar.getTimeInMillis());
        return formatter.format(date);
    }
    /**
     * Header label text, for example a short weekday name followed by the day and the short month
     * name.
     */
    public static String dateFormat(Date str) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM");

        String formattedDate = dateFormat.format(str);


        return formattedDate;
    }

    /**
     * Date string stored in each slot as "yyyy-MM-dd", taken from the selected day and not from
     * the cursor.
     */
    public static String jsonDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    /**
     * Time string stored in each slot, such as "09:15", in 24-hour form.
     */
    public static String jsonTime(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(date);
    }
    /**
     * Expiry date as written in the flash-sale dialog, for example day, short month and four-digit
     * year.
     */
    public static String expiryShow(Date date){

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        return dateFormat.format(date);
    }


    /**
     * The toolbar up arrow behaves exactly like the system back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The back-button analytics fire whenever the activity is destroyed, whatever caused it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        logTimePageBackButtonEvent();
        logTimePageBackButtonFireBaseEvent();
    }

    /**
     * Wraps the base context so ViewPump can intercept view inflation in this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Each helper logs one named event to the Facebook logger or to Firebase with an empty bundle.
     * Both loggers are created in onCreate, before any click can reach these helpers.
     */
    private void logPreviousDayButtonEvent()
    {
        Log.e("PreviousDay","fine");
        logger.logEvent("PreviousDay");
    }
    private void logNextDayButtonEvent()
    {
        Log.e("NextDay","fine");
        logger.logEvent("NextDay");
    }
    private void logNextDayFireBaseEvent()
    {
        Log.e("NextDayfire","fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("NextDay", params);
    }
    private void logPreviousDayFireBaseEvent()
    {
        Log.e("PreviousDayfire","fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("PreviousDay", params);
    }
    private void logTimePageBackButtonEvent()
    {
        Log.e("TimePageBackButton","fine");
        logger.logEvent("TimePageBackButton");
    }
    private void logTimePageBackButtonFireBaseEvent()
    {
        Log.e("TimePageBackButtonfire","fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("TimePageBackButton", params);
    }

}
