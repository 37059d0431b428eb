/*
 * Shows a salon booking summary from a cart stored in a SnappyDB database, totals it, and passes a
 * built appointment request to BillSummaryActivity. onCreate reads the cart and an optional home
 * response from the launching intent as Gson JSON. onResume, getCardData and cartData read the
 * stored cart again under the same key, and setData computes the shown price, the struck-through
 * menu price and the savings percent. Remaining services from the home response appear in a
 * collapsible list; EventBus events add one to the cart through UserCartTask and refresh the
 * screen after a short delay. The proceed button recomputes totals through cartData, then shows an
 * alert or toast or calls createAppointment, which serializes an AppointmentPost into the next
 * intent.
 */
package com.cyreza.android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.AdapterBookingSummaryServices;
import com.cyreza.android.Adapter.AdapterRemainingServiceChild;
import com.cyreza.android.Event.BookingSummeryBackEvent;
import com.cyreza.android.Event.RemainingServicesEvent.RemainingServiceIndex;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.Model.Appointments.AppointmentServicesPost;
import com.cyreza.android.Model.Appointments.CeateAppointMent.PackageService_;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.SalonHome.ServicesAvailable;
import com.cyreza.android.Model.ServiceAvailable.Service;
import com.cyreza.android.Model.UserCart.PackageService;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookingSummaryActivity extends AppCompatActivity {


    private static final String TAG = "BookingSummaryActivity";

    private TextView txt_flat, txtBookingSummaryStaticDetails,txt_menu_price,txtViewCurentDiscount;
    private View mLoadingView;
    private View mContentView;

    private UserCart cart;

    private LinearLayout linear_flat,ll_remaining_sevice_cart;
    private LinearLayout linearLayout_name;


    private TextView txt_price,txt_view_more1;
    private TextView txt_save_per;
    TextView txt_buy_membership;

    /**
     * Static, so it is shared by every instance of this activity and outlives recreation. cartData
     * clears it and refills it with copies of each stored line whose price is already multiplied
     * by quantity.
     */
    private static List<UserServices> service_list = new ArrayList<>();
    AppEventsLogger logger;

    TextView txt_parlor_name;
    RecyclerView recyclerView;

    private ImageView img_flat,img_animation_remain;

    private EditText etxt_comments;

    public static final String HOME_RESPONSE = "home_response";
    /**
     * Parsed from the HOME_RESPONSE extra and null when that extra is absent, in which case the
     * remaining-services section is never built. Its first ServicesAvailable entry's service list
     * is trimmed by updateQuantity and replaced by addServiceData. The whole object is sent on as
     * the "membership" extra.
     */
    private HomeResponse homeResponse = null;
    private boolean is_mem = false;
    private String str_time = "";
    /**
     * Holds the service list of the stored cart last read by getCardData. It is swapped by
     * reference for saved_cart's own list, so the clear() on the next read empties the list object
     * of the cart read before.
     */
    private List<UserServices> list = new ArrayList<>();

    /**
     * Sum of price times quantity over paid lines, truncated to int after each addition by
     * cartData; free and remaining-service lines add 0.
     */
    private int total_amt = 0;
    /**
     * Number of stored cart lines, free ones included; 0 makes the proceed click show the
     * empty-cart dialog.
     */
    private int service_count = 0;
    /**
     * True when any stored line is a free service; the proceed click then requires total_amt to
     * reach the free-haircut threshold from preferences.
     */
    private boolean free_service = false;
    /**
     * Stored cart last loaded by getCardData, reset to null before each read so a missing key
     * leaves it null; the proceed click reads its parlor name, parlor type and first service.
     */
    UserCart saved_cart = null;

    private RecyclerView recycler_view_remaining_services;
    private AdapterRemainingServiceChild adapter;

    /**
     * Separate copy of the first ServicesAvailable entry's services made by
     * setRemainingServiceData; addServiceData filters from this copy, so a service taken out of
     * the cart can reappear.
     */
    private List<Service> serviceList;
    /**
     * Whether the remaining-services list is expanded; the header click toggles it and
     * setRemainingServiceData restores it when the section is rebuilt.
     */
    boolean isSelectedRemaining = false;
    private boolean firstTime = true;


    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_summary);
        setToolBar();


        LinearLayout linear_detail = (LinearLayout) findViewById(R.id.linear_detail);
        TextView txt_booking_time = (TextView) findViewById(R.id.txt_booking_summary_parlor_booking_time);
        linearLayout_name = (LinearLayout) findViewById(R.id.linearLayout_name);



        // Both analytics clients are needed by the log methods below, including those called from
        // onDestroy, so they are created before any of them can run.
        logger = AppEventsLogger.newLogger(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        serviceList = new ArrayList<>();

        ll_remaining_sevice_cart= (LinearLayout) findViewById(R.id.ll_remaining_sevice_cart);
        img_animation_remain= (ImageView) findViewById(R.id.img_animation_remain);
         recycler_view_remaining_services= (RecyclerView) findViewById(R.id.recycler_view_remaining_services);
         txt_view_more1= (TextView) findViewById(R.id.txt_view_more);

        Bundle extras = getIntent().getExtras();

        Log.e("activity log","test");
        txt_price = (TextView) findViewById(R.id.txt_price);
        txt_menu_price = (TextView) findViewById(R.id.txt_menu_price);
        txt_save_per = (TextView) findViewById(R.id.txt_save_per);
        // Three launch modes: "user_cart" brings the cart JSON and possibly a home response,
        // "expresss_checkout" brings only a home response, and anything else hides the detail
        // block and booking time. When a cart comes with a home response, its date_time is kept in
        // date_ so createAppointment reuses it instead of the current time.
        if (extras != null && extras.containsKey("user_cart")) {
            linear_detail.setVisibility(View.VISIBLE);
            txt_booking_time.setVisibility(View.VISIBLE);
            is_mem = false;
            cart = new Gson().fromJson(extras.getString("user_cart", null), UserCart.class);
            homeResponse = new Gson().fromJson(extras.getString(HOME_RESPONSE, null), HomeResponse.class);
            if (homeResponse != null) {
                setRemainingServiceData();
                date_ = cart.getDate_time();
                is_mem = true;
            } else {
                linear_detail.setVisibility(View.GONE);
                txt_booking_time.setVisibility(View.GONE);
            }
        }
        else if (extras != null && extras.containsKey("expresss_checkout")){
            linear_detail.setVisibility(View.VISIBLE);
            txt_booking_time.setVisibility(View.VISIBLE);
            homeResponse = new Gson().fromJson(extras.getString(HOME_RESPONSE, null), HomeResponse.class);
            if (homeResponse != null) {
                setRemainingServiceData();
            } else {
                linear_detail.setVisibility(View.GONE);
                txt_booking_time.setVisibility(View.GONE);
                is_mem = true;
            }
        } else {

            linear_detail.setVisibility(View.GONE);
            txt_booking_time.setVisibility(View.GONE);
            is_mem = true;
        }

        // The proceed branches hide this content view before starting the bill screen, and
        // onResume shows it again when the user comes back.
        mContentView = findViewById(R.id.relative_booking_summary);

        mLoadingView = findViewById(R.id.loading_spinner_booking_summary);


        // The spinner starts hidden; onResume also makes it invisible, so it is never shown in
        // this class.
        mLoadingView.setVisibility(View.GONE);

        txt_parlor_name = (TextView) findViewById(R.id.txt_booking_summary_parlor_name);

        TextView txt_parlor_rating = (TextView) findViewById(R.id.txt_booking_summary_parlor_rating);
        TextView txt_parlor_address_1 = (TextView) findViewById(R.id.txt_booking_summary_parlor_address_1);
        TextView txt_parlor_address_2 = (TextView) findViewById(R.id.txt_booking_summary_parlor_address_2);

        etxt_comments = (EditText) findViewById(R.id.etxt_comment);


        linear_flat = (LinearLayout) findViewById(R.id.linear_flat);
        linear_flat.setVisibility(View.GONE);
        txt_flat = (TextView) findViewById(R.id.txt_flat);
        img_flat = (ImageView) findViewById(R.id.img_flat);

        // Glide plays the animated drawable in the flat-discount banner, which stays hidden until
        // setData finds a coupon code.
        Glide.with(this).load(R.drawable.ic_flat_gif).into(img_flat);


        recyclerView = (RecyclerView) findViewById(R.id.recycler_);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);



        // The parlor header is filled from the intent cart only; for other launches getCardData
        // later sets just the name from the stored cart.
        if (cart != null) {

            txt_parlor_name.setText(cart.getParlorName());
            txt_parlor_rating.setText(String.valueOf(Utility.round(cart.getRating(), 1)));
            txt_parlor_address_1.setText(cart.getAddress1());
            txt_parlor_address_2.setText(cart.getAddress2());
            // formatDateTime turns the stored "EEE MMM dd yyyy HH:mm:ss" value into month, day,
            // year, weekday and 12-hour time, or shows the raw string if parsing fails.
            txt_booking_time.setText(formatDateTime(cart.getDate_time()));
            Log.i("mayakahahai","cart not equal to null pe hoon");


        }


        // Going back returns to the caller; onDestroy then logs the back-button events if the
        // activity is destroyed.
        TextView txt_cart = (TextView) findViewById(R.id.txt_cart);
        txt_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        TextView txt_proceed = (TextView) findViewById(R.id.txt_proceed);
        txt_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // cartData runs synchronously on the UI thread here, so service_count, total_amt
                // and free_service are fresh before the tests below. saved_cart comes from the
                // last getCardData call instead, usually the one in onResume.
                cartData();

                if(saved_cart!=null && saved_cart.getParlorName()!=null)
                {
                    logInitiatedCheckoutEvent(saved_cart.getParlorName(), "INR", total_amt);
                }
                // Branches are tested in order. Example: paid lines of 300 x 1 and 200 x 1, no
                // free service, first line not a remaining service, give service_count 2 and
                // total_amt 500, which reaches the last branch that checks subscriptions.
                if (service_count == 0) {

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(BookingSummaryActivity.this);

                    builder1.setTitle("Cart Empty!");
                    builder1.setMessage("Please add a service.");


                    builder1.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();

                                }
                            }
                    ).show();


                } else if (service_count > 0 && free_service) {

                    // The free service is allowed only when the bill reaches the stored threshold:
                    // with a threshold of 500, a total of 450 shows the dialog and 500 goes on to
                    // createAppointment.
                    if (total_amt >= CyreZaSharedPrefrence.getFreeHeircutBar()) {

                        mContentView.setVisibility(View.GONE);
                        createAppointment();
                    } else {

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(BookingSummaryActivity.this);

                        builder1.setTitle("Free Service In Cart!");
                        builder1.setMessage("Minimum Bill Value To Avail Free Hair Cut Is ₹" + CyreZaSharedPrefrence.getFreeHeircutBar() + ".");


                        builder1.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.dismiss();

                                    }
                                }
                        ).show();

                    }
                } else if (service_count > 0 && total_amt <= 0 &&
                        (!saved_cart.getServicesList().get(0).isRemainingService()) &&
                        (!(saved_cart.getServicesList().get(0).getType().equalsIgnoreCase("membership")))) {

                    // Reached for a non-empty cart whose paid total is zero or less while its
                    // first saved line is neither a remaining service nor of type membership, the
                    // two kinds that are allowed to total nothing.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(BookingSummaryActivity.this);

                    builder1.setTitle("Invalid Service!");
                    builder1.setMessage("Seems Like The Selected Service Amount Is Not Valid. Please Remove The Service & Try AGAIN");

                    builder1.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();

                                }
                            }
                    ).show();


                }
                else if (service_count > 0 && total_amt <= 0 || saved_cart.getServicesList().get(0).isRemainingService()) {

                    // Because && binds tighter than ||, this runs either for a non-empty cart with
                    // a zero total, or whenever the first saved line is a remaining service, even
                    // with a positive total.
                    mContentView.setVisibility(View.GONE);
                    createAppointment();

                } else if (service_count > 0 && total_amt > 0) {

                   // For a parlor whose type is 4 and a user whose subscribed flag is false,
                   // booking goes ahead only if some cart line is a subscription; otherwise a
                   // toast blocks it. Every other case with a positive total books directly.
                   boolean hasSubscription = false;
                    if(!CyreZaSharedPrefrence.getIsSubscribed() && saved_cart.getParlorType() == 4){

                        for(int i =0;i<saved_cart.getServicesList().size();i++){

                            if(saved_cart.getServicesList().get(i).isSubscription()){
                                hasSubscription = true;
                                break;
                            }
                        }

                        if(hasSubscription)
                        {
                            mContentView.setVisibility(View.GONE);
                            createAppointment();
                        }
                        else {
                            Toast.makeText(view.getContext(), "Please Add Subscription To Book In This Affiliated Salon", Toast.LENGTH_LONG).show();

                        }
                    }
                    else{

                        mContentView.setVisibility(View.GONE);
                        createAppointment();
                    }

                } else {

                    Log.i("yehkaunsa","bsdk yeh kaun sa case hai");

                }


            }
        });


        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
            }
        });
        thread.start();
    }

    /**
     * Builds the collapsible remaining-services section from the first ServicesAvailable entry of
     * homeResponse, which must be non-null; onCreate checks this before each call. The adapter
     * gets the home response's own list rather than the serviceList copy, so later removals from
     * that list by updateQuantity show after notifyDataSetChanged.
     */
    private void setRemainingServiceData() {
        if (homeResponse.getData() != null &&  homeResponse.getData().getServicesAvailable() != null && homeResponse.getData().getServicesAvailable().size()>0){
            ll_remaining_sevice_cart.setVisibility(View.VISIBLE);
            if(serviceList.size()>0){
                serviceList.clear();
            }
            serviceList.addAll(homeResponse.getData().getServicesAvailable().get(0).getServices());
            // This second check hides the section when the first entry holds no services, even
            // though the entry list itself was not empty.
            if(serviceList.size()>0){
                ll_remaining_sevice_cart.setVisibility(View.VISIBLE);
            }else{
                ll_remaining_sevice_cart.setVisibility(View.GONE);
            }
            LinearLayoutManager Llm=new LinearLayoutManager(this);
            recycler_view_remaining_services.setLayoutManager(Llm);
            adapter = new AdapterRemainingServiceChild(this, homeResponse.getData().getServicesAvailable().get(0).getServices(),0, true);
            recycler_view_remaining_services.setAdapter(adapter);
            // Keeps the expanded or collapsed state across rebuilds, with the down or right arrow
            // icon matching it.
            if(isSelectedRemaining){
                recycler_view_remaining_services.setVisibility(View.VISIBLE);
                img_animation_remain.setImageResource(R.drawable.ic_arrow_down);
                recycler_view_remaining_services.setAdapter(adapter);
            }else{
                recycler_view_remaining_services.setVisibility(View.GONE);
                img_animation_remain.setImageResource(R.drawable.ic_right);
            }
            // Tapping the header flips isSelectedRemaining and shows or hides the list with the
            // matching arrow.
            ll_remaining_sevice_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!isSelectedRemaining){
                        img_animation_remain.setImageResource(R.drawable.ic_arrow_down);
                        recycler_view_remaining_services.setVisibility(View.VISIBLE);
                        isSelectedRemaining = true;
                    }else{
                        isSelectedRemaining = false;
                        img_animation_remain.setImageResource(R.drawable.ic_right);
                        recycler_view_remaining_services.setVisibility(View.GONE);
                    }
                }
            });
            adapter.notifyDataSetChanged();
        }else{
            ll_remaining_sevice_cart.setVisibility(View.GONE);
        }
    }
    /**
     * Receives an index into the first ServicesAvailable entry's services and builds one cart line
     * from that service. Membership-type services become free membership lines without a price.
     * Others keep their price if it is non-zero and their actual price as menu price, and are
     * flagged as remaining services of type serviceAvailable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemainingServiceIndex remainingServiceIndex) {
        Log.i("remainingservice","i'm in the event");
        Toast.makeText(this,"Service Added To Cart!", Toast.LENGTH_SHORT).show();
        UserServices userServices = new UserServices();
        userServices.setName(homeResponse.getData().getServicesAvailable().get(0).getServices().get(remainingServiceIndex.getService_position()).getName());
        userServices.setService_code(homeResponse.getData().getServicesAvailable().get(0).getServices().get(remainingServiceIndex.getService_position()).getServiceCode());
        userServices.setPrice_id(homeResponse.getData().getServicesAvailable().get(0).getServices().get(remainingServiceIndex.getService_position()).getServiceCode());

        if(homeResponse.getData().getServicesAvailable().get(0).getServices().get(remainingServiceIndex.getService_position()).getType() != null){
            userServices.setMemberShipRemaingType(homeResponse.getData().getServicesAvailable().get(0).getServices().get(remainingServiceIndex.getService_position()).getType());

        }

        // Null brand or product ids become empty strings, so the primary key below is code, brand
        // and product joined: code 12, brand "b1" and no product give "12b1".
        String brandId = homeResponse.getData().getServicesAvailable().get(0).getServices().get(remainingServiceIndex.getService_position()).getBrandId() == null ? "" : homeResponse.getData().getServicesAvailable().get(0).getServices().get(remainingServiceIndex.getService_position()).getBrandId();
        String productId = (homeResponse.getData().getServicesAvailable().get(0).getServices().get(remainingServiceIndex.getService_position()).getProductId() == null ? "": homeResponse.getData().getServicesAvailable().get(0).getServices().get(remainingServiceIndex.getService_position()).getProductId());
        userServices.setBrand_id(brandId);
        userServices.setProduct_id(productId);
        userServices.setRemainingTotalQuantity(homeResponse.getData().getServicesAvailable().get(0).getServices().get(remainingServiceIndex.getService_position()).getQuantity());
        userServices.setPrimary_key(homeResponse.getData().getServicesAvailable().get(0).getServices().get(remainingServiceIndex.getService_position()).getServiceCode()+brandId+productId);
        if(homeResponse.getData().getServicesAvailable().get(0).getServices().get(remainingServiceIndex.getService_position()).getType() != null
                && homeResponse.getData().getServicesAvailable().get(0).getServices().get(remainingServiceIndex.getService_position()).getType().equals("membership")){
            userServices.setMyMembershipFreeService(true);
            userServices.setType("membership");
        }else{
            // A zero price is left unset on the new line, so it keeps whatever default
            // UserServices holds.
            if(! (homeResponse.getData().getServicesAvailable().get(0).getServices().get(remainingServiceIndex.getService_position()).getPrice()==0)){
                userServices.setPrice(homeResponse.getData().getServicesAvailable().get(0).getServices().get(remainingServiceIndex.getService_position()).getPrice());
            }
            if(homeResponse.getData().getServicesAvailable().get(0).getServices().get(remainingServiceIndex.getService_position()).getActualPrice() != null){
                userServices.setMenu_price(homeResponse.getData().getServicesAvailable().get(0).getServices().get(remainingServiceIndex.getService_position()).getActualPrice().intValue());
            }
            userServices.setRemainingService(true);
            userServices.setType("serviceAvailable");
        }

        // UserCartTask gets the current cart and the new line and runs on its own thread;
        // updateAddData then reads storage again on the UI thread 200 ms later, and nothing joins
        // the two threads.
        new Thread(new UserCartTask(BookingSummaryActivity.this, cart, userServices,false,false)).start();
        try {
            updateAddData();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Waits 200 ms on a background thread, then runs getCardData on the UI thread. Waiting on the
     * thread's own monitor serves only as a timed pause; an interrupt prints the stack trace and
     * skips the refresh.
     */
    private void updateAddData() {
        Thread thread = new Thread() {
            @Override
            public void run() {

                try {
                    synchronized (this) {
                        wait(200);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getCardData();

                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

        /**
         * Reads the stored cart into saved_cart and rebuilds the summary list, the totals and the
         * visibility of the remaining services. Called from onResume and after each cart change.
         * The database is closed in finally, and any exception is caught and printed, so a failed
         * read leaves the views as they were at that point.
         */
        private void getCardData(){
        try {

            DB snappyDB = DBFactory.open(this);
            try {
            saved_cart = null;
            if (snappyDB.exists("version_19")) {

                saved_cart = snappyDB.getObject("version_19", UserCart.class);

                if (saved_cart.getServicesList().size() > 0) {

                    txt_parlor_name.setText(saved_cart.getParlorName());

                    // The previous list is emptied before the field is pointed at the stored
                    // cart's list.
                    list.clear();
                    list = saved_cart.getServicesList();
                    AdapterBookingSummaryServices adapter = new AdapterBookingSummaryServices(BookingSummaryActivity.this, saved_cart, list,true);
                    recyclerView.setAdapter(adapter);
                    // Services already in the cart are pruned from the remaining list only when
                    // the home response has an entry; otherwise the section is hidden.
                    if(homeResponse!=null && homeResponse.getData().getServicesAvailable() != null && homeResponse.getData().getServicesAvailable().size()>0){
                        updateQuantity(list,homeResponse.getData().getServicesAvailable().get(0).getServices());
                    }else{
                        ll_remaining_sevice_cart.setVisibility(View.GONE);
                    }

                    setData(list);
                    adapter.notifyDataSetChanged();


                } else {

                    // An empty stored cart still updates the parlor name, and setData runs on the
                    // list contents held at that moment.
                    setData(list);
                    txt_parlor_name.setText(saved_cart.getParlorName());


                }

            } else {

                setData(list);

            }
            } finally {
                snappyDB.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Removes from the given service list each entry whose service code equals the code of a cart
     * line. Example: cart codes [5] and service codes [3, 5, 7] leave [3, 7]. The given list is
     * the home response's own list, so the remaining-services adapter sees the change.
     */
    private void updateQuantity(List<UserServices>  serviceListDB,List<Service> serviceList){


        for(int i=0;i<serviceListDB.size();i++){
            for(int j=0;j<serviceList.size();j++){
                if(serviceListDB.get(i).getService_code()==serviceList.get(j).getServiceCode()){
                    serviceList.remove(j);
                }
            }
        }
        // With an empty cart the home response's list is reset to the serviceList copy, which
        // brings back services pruned earlier.
        if(serviceListDB.size()==0){
            homeResponse.getData().getServicesAvailable().get(0).setServices(this.serviceList);
        }
        Log.e("addremain",""+ homeResponse.getData().getServicesAvailable().get(0).getServices().size());
        // The section stays visible only while at least one remaining service is left.
        if(homeResponse.getData().getServicesAvailable().get(0).getServices().size()==0){
            ll_remaining_sevice_cart.setVisibility(View.GONE);
        }else{
            ll_remaining_sevice_cart.setVisibility(View.VISIBLE);
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Replaces the home response's remaining list with the services in serviceList whose code is
     * absent from the given cart lines, then installs a new adapter on the result. Example: cart
     * codes [5] and serviceList codes [3, 5] give [3]. Because it filters the unchanged copy, a
     * service removed from the cart shows up again.
     */
    private void addServiceData(List<UserServices> userServicesList,List<Service> serviceList) {
        List<Integer> codes = new ArrayList<Integer>();
        if (codes.size() > 0) {
            codes.clear();
        }
        for (int i = 0; i < userServicesList.size(); i++) {
            codes.add(userServicesList.get(i).getService_code());
        }
        List<Service> data= new ArrayList<>();
        for( int i = 0; i<serviceList.size();i++){
            if(! codes.contains(serviceList.get(i).getServiceCode())){
                data.add(serviceList.get(i));
            }
        }
        homeResponse.getData().getServicesAvailable().get(0).setServices(data);
        adapter = new AdapterRemainingServiceChild(this, homeResponse.getData().getServicesAvailable().get(0).getServices(),0, true);
        recycler_view_remaining_services.setAdapter(adapter);
        Log.e("listSize",""+ homeResponse.getData().getServicesAvailable().get(0).getServices().size());
        if(homeResponse.getData().getServicesAvailable().get(0).getServices().size()==0){
            ll_remaining_sevice_cart.setVisibility(View.GONE);
        }else{
            ll_remaining_sevice_cart.setVisibility(View.VISIBLE);
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Recomputes service_count, total_amt and free_service and refills service_list from the
     * stored cart; the proceed click calls it just before reading those fields. If the stored key
     * is missing or the read throws, the counters stay at their reset values of zero and false.
     */
    public void cartData() {

        service_list.clear();
        service_count = 0;
        total_amt = 0;
        free_service = false;

        try {

            DB snappyDB = DBFactory.open(getApplicationContext());
            try {
            if (snappyDB.exists("version_19")) {

                UserCart temp_cart = snappyDB.getObject("version_19", UserCart.class);

                // A stored cart of type "other_type" is replaced, both in memory and in storage,
                // by a new UserCart that keeps only its service list.
                if(temp_cart != null && temp_cart.getCartType()!=null && temp_cart.getCartType().equalsIgnoreCase("other_type")){
                    cart = new UserCart();
                    cart.getServicesList().clear();
                    cart.setServicesList(temp_cart.getServicesList());
                    snappyDB.put("version_19", cart);
                }else{
                    if(cart != null){
                        cart.getServicesList().clear();
                    }
                    cart = temp_cart;
                }


                for (int i = 0; i < cart.getServicesList().size(); i++) {

                    UserServices tmp_user = new UserServices();
                    tmp_user.setName(cart.getServicesList().get(i).getName());
                    tmp_user.setService_id(cart.getServicesList().get(i).getService_id());
                    tmp_user.setService_deal_id(cart.getServicesList().get(i).getService_deal_id());
                    // Per-line value: free lines count 0, others price times quantity, so 250 x 2
                    // gives 500.
                    double individual_price = cart.getServicesList().get(i).isFree_service() ? 0 : cart.getServicesList().get(i).getPrice() * cart.getServicesList().get(i).getQuantity();
                    tmp_user.setPrice(individual_price);
                    tmp_user.setPrimary_key(cart.getServicesList().get(i).getPrimary_key());
                    tmp_user.setQuantity(cart.getServicesList().get(i).getQuantity());
                    tmp_user.setDescription(cart.getServicesList().get(i).getDescription());
                    tmp_user.setType(cart.getServicesList().get(i).getType());
                    service_list.add(tmp_user);

                    service_count++;
                    // Unlike the per-line value above, total_amt also skips remaining services,
                    // and the int cast truncates after each addition: 199.5 then 100.75 give 199
                    // and then 299.
                    total_amt = (int) (total_amt + (cart.getServicesList().get(i).isFree_service() || cart.getServicesList().get(i).isRemainingService()? 0 : cart.getServicesList().get(i).getPrice() * cart.getServicesList().get(i).getQuantity()));
                    if (cart.getServicesList().get(i).isFree_service()) {

                        free_service = true;
                    }

                }

            }
            } finally {
                snappyDB.close();
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }


        // When called from the click handler this runs at once, since runOnUiThread executes
        // immediately if already on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The summary is refreshed only for a non-empty cart, so an empty one keeps the
                // previous totals on screen.
                if (cart!=null && cart.getServicesList().size()>0){

                    setData(cart.getServicesList());

                }


                if(adapter!=null){

                    adapter.notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * The parlor name row is hidden for an empty list and shown otherwise.
     */
    private void setEmptyCart(List<UserServices> list) {
        if (list.size() == 0){
            linearLayout_name.setVisibility(View.GONE);
        }
        else {
            linearLayout_name.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Computes and shows the payable total, the struck-through menu total with a savings percent,
     * and the flat-discount banner. Free, remaining, membership and subscription lines add to
     * total_normal_price (free ones add nothing) and are left out of the coupon. All other lines
     * add to total_discounted_price, which the coupon percentage then reduces.
     */
    private void setData(List<UserServices> userCart) {

        boolean subs = false;
        double total_discounted_price = 0;
        double total_menu_price = 0;
        double total_normal_price = 0;
        int early_gold = -1;
        double final_currnt_price = 0;

        // subs records whether any line is a subscription, which decides below whether flash
        // services get their flash price.
        for(int i=0;i<userCart.size();i++){

            if(userCart.get(i).isSubscription()){

                subs=true;
                break;
            }
        }

        for (int i = 0; i < userCart.size(); i++) {

            int qty = userCart.get(i).getQuantity();

            Log.i("pricekaloche","value: "+userCart.get(i).getPrice()+" "+userCart.get(i).getMenu_price());

            if (userCart.get(i).isFree_service() || userCart.get(i).isRemainingService() || userCart.get(i).isMembership() || userCart.get(i).isSubscription()) {

                if (!userCart.get(i).isFree_service()) {

                    total_normal_price += userCart.get(i).getPrice() * qty;
                }

                if (userCart.get(i).getName().equalsIgnoreCase("SalonPass")) {

                    early_gold = i;
                }
                // For the exempt lines, the menu total uses the menu price when it is positive and
                // the sale price otherwise, so such a line with no menu price adds no saving.
                if (userCart.get(i).getMenu_price() > 0) {

                    total_menu_price += userCart.get(i).getMenu_price() * qty;

                } else {

                    total_menu_price += userCart.get(i).getPrice() * qty;
                }
            } else {

                // A flash service uses its flash price when the user is subscribed or the cart
                // holds a subscription, and its regular price otherwise.
                if(userCart.get(i).isFlashService()){
                    if(CyreZaSharedPrefrence.getIsSubscribed()){
                        total_discounted_price += userCart.get(i).getFlashPrice()*qty;
                    }else if(!subs) {
                        total_discounted_price += userCart.get(i).getPrice()*qty;
                    }else{
                        total_discounted_price += userCart.get(i).getFlashPrice()*qty;
                    }
                }else{
                    total_discounted_price += userCart.get(i).getPrice() * qty;
                }
                total_menu_price += userCart.get(i).getMenu_price() * qty;
            }
        }

        if (CyreZaSharedPrefrence.getDiscountCouponCode() != null) {

            // The coupon scales only the discounted group: 1000 at 20 percent gives 1000 x 80 /
            // 100 = 800.
            total_discounted_price = total_discounted_price * ((100.0 - CyreZaSharedPrefrence.getDiscountPercentage()) / 100.0);

        }
        // Early-bird pricing: if a line named SalonPass exists and the discounted total reaches
        // the stored minimum, that line's price times quantity is swapped for the early-gold price
        // times quantity. Example: SalonPass at 999 x 1 with early gold 499 lowers the normal
        // total by 500. Both stored values go through Integer.parseInt, which throws on
        // non-numeric text.
        if (CyreZaSharedPrefrence.getIsEarlyBird()) {

            // early_gold holds the index of the last SalonPass line found, or -1 when there is
            // none.
            if (early_gold != -1) {
                if(total_discounted_price >= Integer.parseInt(CyreZaSharedPrefrence.getEarlyMinimumAmt())){

                    total_normal_price = total_normal_price - (userCart.get(early_gold).getPrice() * userCart.get(early_gold).getQuantity()) + (Integer.parseInt(CyreZaSharedPrefrence.getEarlyGold()) * userCart.get(early_gold).getQuantity());
                }
            }
        }

        final_currnt_price = total_discounted_price + total_normal_price;

        txt_price.setText(AppConstant.CURRENCY + Math.round(final_currnt_price));

        // Savings show only when the menu total is above the payable one. Example: menu 1000 and
        // payable 800 give 100 - 80000 / 1000 = 20, so "Save 20%"; payable 833 gives 16.7, cast
        // down to 16.
        if (total_menu_price > final_currnt_price) {

            txt_menu_price.setVisibility(View.VISIBLE);
            txt_menu_price.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txt_menu_price.setText(AppConstant.CURRENCY + Math.round(total_menu_price));

            txt_save_per.setVisibility(View.VISIBLE);
            txt_save_per.setBackgroundResource(R.drawable.discount_seletor);
            txt_save_per.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

            txt_save_per.setText("Save " + (int)(100- (100*final_currnt_price)/total_menu_price) + "%");
        } else {

            txt_menu_price.setVisibility(View.GONE);
            txt_save_per.setVisibility(View.GONE);
        }

        // The banner is hidden when the only line is of an exempt kind. Otherwise it is shown only
        // with a coupon, and this branch never hides it again.
        if ((userCart.size() == 1) && (userCart.get(0).isFree_service() || userCart.get(0).isRemainingService() || userCart.get(0).isMembership() || userCart.get(0).isSubscription())) {
            linear_flat.setVisibility(View.GONE);
        } else {

            if (CyreZaSharedPrefrence.getDiscountCouponCode() != null) {
                linear_flat.setVisibility(View.VISIBLE);
                txt_flat.setText("FLAT " + (int) CyreZaSharedPrefrence.getDiscountPercentage() + "% OFF");
            }
        }

        setEmptyCart(userCart);

    }



    /**
     * Uses the mode-taking overload on API 24 and later and the deprecated one on older devices,
     * with the same legacy parsing.
     */
    @SuppressWarnings("deprecation")
    public Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }




    /**
     * Booking date string from the intent cart when the activity was started with a cart and a
     * home response; null otherwise, in which case createAppointment stamps the current time.
     */
    private String date_ = null;
    private boolean membershipBuying = false;


    /**
     * Receives a posted list of cart lines. On the main thread it first schedules the delayed
     * storage read, then filters the remaining services against these lines; that filter runs
     * before getCardData fires 200 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final List<UserServices> event) {
        updateAddData();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                addServiceData(event,serviceList);
            }
        });

    }

    /**
     * Reloads the stored cart each time the screen returns, so changes made on other screens show
     * here, and brings back the content view hidden by the proceed branches.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getCardData();

        mContentView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    /**
     * Logs a named event through the Facebook logger; the Firebase method below logs the same name
     * with an empty bundle.
     */
    public void logCartButtonClickedEvent(){
        Log.e("CartButtonClicked", "fine");
        logger.logEvent("CartButtonClicked");
    }
    public void logCartButtonClickedFireBaseEvent(){
        Log.e("CartButnClickfirebase", "fine");
        Bundle params = new Bundle();

        mFirebaseAnalytics.logEvent("CartButtonClicked", params);

    }


    public void logConfirmBookingclickedEvent(){
        Log.e("ConfirmBookingClicked", "fine");
        logger.logEvent("ConfirmBookingClicked");
    }
    public void logConfirmBookingclickedFireBaseEvent(){
        Log.e("ConfirmBClickedfirebase", "fine");
        Bundle params = new Bundle();

        mFirebaseAnalytics.logEvent("ConfirmBookingClicked", params);

    }

    public void logBookingSummaryBackButtonEvent(){
        Log.e("BookingSummaryBkButton", "fine");
        logger.logEvent("BookingSummaryBackButton");
    }
    public void logBookingSummaryBackButtonFireBaseEvent(){
        Log.e("BookinbkButtonfirebase", "fine");
        Bundle params = new Bundle();

        mFirebaseAnalytics.logEvent("BookingSummaryBackButton", params);

    }

    /**
     * Builds an AppointmentPost from preferences and the cart, then starts BillSummaryActivity
     * with it and the home response as JSON extras. cart must be non-null; the proceed click's
     * cartData sets it from storage just before each call.
     */
    public void createAppointment() {

        AppointmentPost post = new AppointmentPost();

        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());

        post.setLatitude(CyreZaSharedPrefrence.getLatitude());
        post.setLongitude(CyreZaSharedPrefrence.getLongitude());
        // Without a carried date, the current time is formatted as weekday, month, day, year and
        // 24-hour time in the Asia/Kolkata zone, followed by the same fixed offset suffix used for
        // a carried date.
        if (date_ == null) {
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            String currentDateandTime = sdf.format(date);
            post.setDatetime(currentDateandTime + " GMT+0530 (India Standard Time)");
            Log.i("yehkayahai","i'm in membership");

        } else {
            post.setDatetime(date_ + " GMT+0530 (India Standard Time)");
            Log.i("yehkayahai","i'm not membership");
        }


        post.setParlorId(cart.getParlorId());
        post.setMode(1);
        post.setPaymentMethod(5);
        post.setComment(etxt_comments.getText().toString());


        List<AppointmentServicesPost> services = new ArrayList<>();

        boolean membership = false;


        // Each cart line becomes one of four things: a combo entry with its package services
        // ("newCombo", deal id), a membership purchase, a subscription, or a regular service
        // entry. Membership and subscription lines only set ids and flags on the post and add no
        // service entry.
        for (int i = 0; i < cart.getServicesList().size(); i++) {

            AppointmentServicesPost services_post = new AppointmentServicesPost();

            List<PackageService_> packageServices_posts = new ArrayList<>();
            // The package check comes first, so a line with package services is sent as a combo
            // even if it is also flagged as membership or subscription.
            if (cart.getServicesList().get(i).getPackageServices().size() > 0) {


                for (int j = 0; j < cart.getServicesList().get(i).getPackageServices().size(); j++) {


                    PackageService_ packageService_post = new PackageService_();
                    packageService_post.setBrandId(cart.getServicesList().get(i).getPackageServices().get(j).getBrand_id());
                    packageService_post.setProductId(cart.getServicesList().get(i).getPackageServices().get(j).getProduct_id());
                    packageService_post.setServiceId(cart.getServicesList().get(i).getPackageServices().get(j).getService_id());
                    packageService_post.setServiceCode(cart.getServicesList().get(i).getPackageServices().get(j).getService_code());
                    packageServices_posts.add(packageService_post);
                }
                services_post.setServices(packageServices_posts);
                services_post.setServiceId(cart.getServicesList().get(i).getService_deal_id());  // service_deal_id
                services_post.setType("newCombo");

                services_post.setQuantity(cart.getServicesList().get(i).getQuantity());
                services_post.setFrequencyUsed(false);
                services.add(services_post);

            }
            else if (cart.getServicesList().get(i).isMembership()) {

                membership = true;
                post.setBuyMembershipId(cart.getServicesList().get(i).getMembership_id());
                post.setUseMembershipCredits(1);
            }
            else if(cart.getServicesList().get(i).isSubscription()){
                post.setSubscriptionId(cart.getServicesList().get(i).getSubscriptionId());
                post.setUseSubscriptionCredits(true);

            }
            else {
                Log.i("priceid","value of price id:"+cart.getServicesList().get(i).getPrice_id() +" "+cart.getServicesList().get(i).getService_code());

                services_post.setServiceCode(cart.getServicesList().get(i).getService_code());  // code id
                services_post.setCode(cart.getServicesList().get(i).getPrice_id());

                services_post.setBrandId(cart.getServicesList().get(i).getBrand_id());
                services_post.setProductId(cart.getServicesList().get(i).getProduct_id());
                services_post.setTypeIndex(cart.getServicesList().get(i).getType_index());
                services_post.setAddition(cart.getServicesList().get(i).getType_additions());

                services_post.setServiceId(cart.getServicesList().get(i).getService_deal_id());  // service_deal_id
                // The coupon code is written to the post for every regular line, so with one
                // coupon the value is the same however many lines there are.
                if (CyreZaSharedPrefrence.getDiscountCouponCode() != null) {

                    post.setCouponCode2(CyreZaSharedPrefrence.getDiscountCouponCode());
                }

                // A non-empty flash code marks the entry as a flash service, and the code is sent
                // as the entry's coupon code even when it is null or empty.
                if(cart.getServicesList().get(i).getFlashCode()!=null && !cart.getServicesList().get(i).getFlashCode().equalsIgnoreCase("")) {
                    services_post.setFlashService(true);
                }
                services_post.setCouponCode(cart.getServicesList().get(i).getFlashCode());
                // The entry type is chosen in this order: the free service's own type, then
                // serviceAvailable, membership, subscription, and newPackage for all other lines.
                if (cart.getServicesList().get(i).isFree_service()) {
                    services_post.setType(cart.getServicesList().get(i).getType());

                }else if(cart.getServicesList().get(i).isRemainingService()){
                    services_post.setType("serviceAvailable");
                }
                else if(cart.getServicesList().get(i).isMyMembershipFreeService()){
                    services_post.setType("membership");
                }
                else if(cart.getServicesList().get(i).isSubscription()){
                    services_post.setType("subscription");
                }
                else
                    services_post.setType("newPackage");

                services_post.setQuantity(cart.getServicesList().get(i).getQuantity());
                // The frequency-used flag mirrors whether the line is a free service.
                services_post.setFrequencyUsed(cart.getServicesList().get(i).isFree_service());
                services.add(services_post);

            }
        }


        // Membership credits are used when the user has points and no membership is bought in this
        // cart. This also overrides the 1 set in the membership branch, so buying a membership
        // ends with 0.
        if(CyreZaSharedPrefrence.getMembershipPoints() > 0 && !membership){
            post.setUseMembershipCredits(1);
        }else{
            post.setUseMembershipCredits(0);
        }
        if(CyreZaSharedPrefrence.getMyLoyaltyPoints() > 0){
            post.setUseLoyalityPoints(true);
        }
        post.setServices(services);

        Intent intent = new Intent(this, BillSummaryActivity.class);
        intent.putExtra("appointment_post", new Gson().toJson(post));
        // homeResponse may be null here; Gson then writes the string "null" as the extra.
        intent.putExtra("membership", new Gson().toJson(homeResponse, HomeResponse.class));

        startActivity(intent);
    }


    /**
     * Formats with a literal T and Z in the device's default time zone; the Z is only text, so no
     * conversion to UTC takes place.
     */
    public static String fomartExpiry(Date dexp) {
        SimpleDateFormat sim_exp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        return sim_exp.format(dexp);
    }




    /**
     * Parses the English "EEE MMM dd yyyy HH:mm:ss" form and writes "MMM dd yyyy, EEEE hh:mm aa"
     * in the default locale, so 14:30 comes out as 02:30 with its PM marker. Text that fails to
     * parse is returned unchanged.
     */
    public String formatDateTime(String dateValue) {


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.ENGLISH);

        Date outputDate = null;
        try {
            outputDate = simpleDateFormat.parse(dateValue);
        }catch (ParseException e){
            e.printStackTrace();
            return dateValue;
        }

        SimpleDateFormat targetFormat = new SimpleDateFormat("MMM dd yyyy, EEEE hh:mm aa");

        String output = targetFormat.format(outputDate);

        return output;
    }






    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id){

            // The toolbar's up arrow acts like the back button.
            case android.R.id.home:{
                onBackPressed();

                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the toolbar the action bar with a white title and an up arrow; the title and font are
     * applied only when the support action bar exists.
     */
    private void setToolBar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null){

            getSupportActionBar().setTitle(getResources().getString(R.string.txt_booking_summary_static_title));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            Utility.applyFontForToolbarTitle(this);
        }
    }
    /**
     * Sends the standard initiated-checkout event with the price as its value; the proceed click
     * passes the parlor name as content type, "INR" and total_amt.
     */
    public void logInitiatedCheckoutEvent(String contentType,
                                          String currency,
                                          double price) {
        Log.e("prefine", contentType+"no of itemsprice"+price);


        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, price, params);
    }


    /**
     * onStart runs again after every stop, but unregistering happens only in onDestroy, so the
     * check prevents EventBus from throwing on a second registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * The back-button events are logged on every destruction, including the finish triggered by
     * the back event below.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        logBookingSummaryBackButtonEvent();
        logBookingSummaryBackButtonFireBaseEvent();
    }

    /**
     * Any posted BookingSummeryBackEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuySubscription(BookingSummeryBackEvent bookingSummeryBackEvent) {
        Log.e("tester","jugad fail");
        finish();
    }
    /**
     * Wraps the base context with ViewPump so view inflation in this activity goes through its
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
