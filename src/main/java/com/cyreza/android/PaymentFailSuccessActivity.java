/*
 * Shows the outcome of a salon booking payment and finishes whatever server work that outcome
 * still needs. onCreate binds views, reads the stored user id and token, then reads the launching
 * Intent's extras. getBundleData picks a path from the isOnline and isSuccess flags: it either
 * confirms an online payment through one of two Retrofit calls, or shows the cash or failure
 * result at once. Once a payment is confirmed, payResult swaps in the success layout, analytics
 * events are sent, showSubscriptionResult lays out any subscription panel, and the cart cached
 * under one SnappyDB key is deleted. Alongside this, fetchData loads the appointment's services
 * and decides whether photos may be added; the photos are picked with GligarPicker, sent one by
 * one to S3, and their URLs are then posted to the server.
 */
package com.cyreza.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.cyreza.android.Adapter.EmpSelect.SelectEmployeeAdapter;
import com.cyreza.android.Adapter.upload.SelectedImagesAdapter;
import com.cyreza.android.Billupload.Bill_upload_instructions;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.Model.Appointments.UpdateImagesPost;
import com.cyreza.android.Model.BillSummery.CapturePaytmPaymentPost;
import com.cyreza.android.Model.BillSummery.PaytmCaptureResponse;
import com.cyreza.android.Model.CartModel;
import com.cyreza.android.Model.GalleryModel;
import com.cyreza.android.Model.PaymentSuccessPost;
import com.cyreza.android.Model.PaymentSuccessResponse;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.selectArtist.SelectEmployeePost;
import com.cyreza.android.Model.selectArtist.SelectEmployeeResponse;
import com.cyreza.android.Model.selectArtist.Services;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.GenericResponse;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.UtilAws;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.opensooq.supernova.gligar.GligarPicker;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Also declared as a View.OnClickListener, but its own onClick switch has no cases. Each control
 * instead gets an anonymous listener in initView.
 */
public class PaymentFailSuccessActivity extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = PaymentFailSuccessActivity.class.getSimpleName();
    private RelativeLayout layout_succ, layout_fail,relative_backtohome,relative_bg;
    private Toolbar toolbar;
    private Button back_press_succ, backpress_fail,btn_app_cash,home_bottom;
    private Button button9;
    private TextView txt_book_details, txt_book_id, txt_home_fail, txt_call_fail, txt_day, txt_date,
            txt_daytime, txt_book, txt_day_text, txt_bookprice, txt_book_strikeprice, txt_mode, txt_mode_cccd,
            txt_rush_msg, txt_salonName, txt_salonAddress, txt_bookmsg,txt_whats,subs_sub_head,subs_startdt,
            subs_enddt,main_heading_subs;
    private LinearLayout linear_booking_dts,linear_ticketview,linear_emp,linear_pic_up,linear_subs;
    private RecyclerView rec_emp;
    private ImageView img_cc_cd,linear_call_us,backhome_frm_fail,call_frm_fail,
            salon_bgimg,img_home_suc,txt_direction;
    /**
     * Booking amount as sent in the Intent. bookOnlinePayment receives it multiplied by 100, and
     * payResult's card mode divides by 100 again, so the price shown matches the cash and other
     * paths.
     */
    private Double amount;
    /**
     * Used only to build the directions query. Each falls back to 4 when its extra is missing.
     */
    private Double latitude, longitude;
    /**
     * razor_pay_key is sent through setRazorpay_payment_id in the capture request. appt_id
     * identifies the appointment in every server call here. startsAt is the start-time text that
     * getBundleData parses for the date views.
     */
    private String razor_pay_key,appt_id,startsAt;
    private Button linear_try_again;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Read from the Intent extras. These flags choose which of the three online confirmation
     * routes getBundleData takes.
     */
    private boolean isPayTm = false,firstAppointment = false,isEpay=false;
    private String salonNumber = "",salonName="",salonAddress="",salonAddress2="";
    /**
     * Counts failed network attempts and is shared by both capture methods. onFailure retries
     * while it is below 2, so a run of failures makes at most three requests before the failure
     * screen.
     */
    private int retry_payment = 0;
    private TextView txt_uploadtext;
    AppEventsLogger logger;
    private long subscriptionAmount;
    private HomeResponse homeResponse;
    private AppointmentPost appointment_post;
    /**
     * Service rows shown in rec_emp. fetchData appends to this list, so it only grows while the
     * activity lives.
     */
    private List<Services> list;
    private SelectEmployeeAdapter selectEmployeeAdapter;
    private String  userID, accessToken,alertMessage,salonAppointmentID,subscriptionPopUpText,subscriptionEndDate,
            subscriptionStartDate;
    private boolean is_notifcation = false;
    private ProgressBar progressBar_api,progressBar_upload_pic;
    CartModel recent_cart;
    private String salonImage = "";
    private RecyclerView recycler_selected;
    /**
     * Picked photos, stored as GalleryModel rows of type 0 with a path, plus at most one trailing
     * type 1 row with no path. uploadImage treats the first path-less row as the end of the upload
     * chain.
     */
    private List<GalleryModel> selectedList ;
    private TransferUtility transferUtility;
    /**
     * S3 URLs collected in upload order for sendImages. The list is cleared before each upload
     * run, so a retry starts from an empty list.
     */
    private ArrayList<String> images = new ArrayList<>();
    private int isUseFreeBie;
    private double serviceTotal;
    /**
     * Written by fetchData's reply and read by subscriberCheck(false). Either of the two may run
     * first, so each one checks the other's state before showing the photo panel.
     */
    private boolean isupload = false;
    private String upload_text = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initView must bind views and create the lists before getBundleData
        // writes to them. getSharedData must set userID and accessToken before getBundleData can
        // start a capture request that sends them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_successful);
        initView();
        getSharedData();
        getBundleData();

    }

    /**
     * Binds the views, applies the two Lato faces and wires the click handlers. It also creates
     * the objects later steps rely on: the analytics loggers, the S3 transfer helper, both
     * RecyclerView layout managers, the service list and the picked-photo list.
     */
    private void initView() {
        Typeface font = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_bold);
        Typeface font1 = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_regular);
        ResourcesCompat.getFont(getApplicationContext(), R.font.lato_black);
        progressBar_api = findViewById(R.id.progress_);
        progressBar_upload_pic = findViewById(R.id.progress_uploadpic);
        txt_uploadtext = findViewById(R.id.txt_para);
        relative_bg = findViewById(R.id.relative_bg);
        linear_ticketview = findViewById(R.id.cardview1);
        linear_booking_dts = findViewById(R.id.cardview2);
        linear_emp = findViewById(R.id.emp_layout);
        linear_pic_up = findViewById(R.id.pic_upload);
        layout_succ = findViewById(R.id.booking_succ_layout);
        linear_subs = findViewById(R.id.linear_subs);
        layout_fail = findViewById(R.id.booking_fail);
        relative_backtohome = findViewById(R.id.btn_backtohome);
        back_press_succ = findViewById(R.id.back_press);
        home_bottom = findViewById(R.id.home_button);
        backpress_fail = findViewById(R.id.buttonfailback);
        salon_bgimg = findViewById(R.id.imageView25);
        txt_bookmsg = findViewById(R.id.textView85);
        subs_sub_head = findViewById(R.id.sub_head_subs);
        subs_startdt = findViewById(R.id.sub_startdt);
        subs_enddt = findViewById(R.id.sub_enddt);
        main_heading_subs = findViewById(R.id.heading_main_subs);
        subs_sub_head.setTypeface(font);
        main_heading_subs.setTypeface(font);
        subs_startdt.setTypeface(font1);
        subs_enddt.setTypeface(font1);

        txt_book_details = findViewById(R.id.txt_book_details);
        txt_book_id = findViewById(R.id.txt_book_id);
        txt_book_details.setTypeface(font);
        txt_book_id.setTypeface(font1);
        txt_call_fail = findViewById(R.id.txt_call_fail);
        txt_home_fail = findViewById(R.id.txt_home_fail);
        txt_home_fail.setTypeface(font1);
        txt_call_fail.setTypeface(font1);
        img_cc_cd = findViewById(R.id.textView101);
        button9 = findViewById(R.id.button9);
        btn_app_cash = findViewById(R.id.book_app_cash);
        rec_emp = findViewById(R.id.rec_emp);
        txt_day = findViewById(R.id.txt_day);
        txt_day.setTypeface(font);
        txt_date = findViewById(R.id.txt_date);
        txt_daytime = findViewById(R.id.textView90);
        txt_book = findViewById(R.id.textView97);
        txt_book.setTypeface(font);
        txt_daytime.setTypeface(font);
        txt_day_text = findViewById(R.id.txt_day_text);
        txt_bookprice = findViewById(R.id.txt_book_price);
        txt_book_strikeprice = findViewById(R.id.textView98);
        txt_mode = findViewById(R.id.textView100);
        txt_mode_cccd = findViewById(R.id.textView102);
        txt_rush_msg = findViewById(R.id.textView103);
        txt_mode_cccd.setTypeface(font);
        txt_mode.setTypeface(font);
        txt_book_strikeprice.setTypeface(font1);
        txt_bookprice.setTypeface(font);
        txt_date.setTypeface(font1);
        txt_day_text.setTypeface(font1);
        txt_salonName = findViewById(R.id.txt_salonName);
        txt_salonName.setTypeface(font);
        txt_salonAddress = findViewById(R.id.txt_salonAddress);
        txt_salonAddress.setTypeface(font1);
        txt_bookmsg.setTypeface(font1);
        txt_direction = findViewById(R.id.txt_direction);
        txt_whats = findViewById(R.id.whts);
        recycler_selected = findViewById(R.id.recycler_selected);


        linear_try_again = findViewById(R.id.linear_try_again);

        linear_call_us = findViewById(R.id.linear_call_us);
        backhome_frm_fail = findViewById(R.id.imageView33);
        call_frm_fail = findViewById(R.id.imageView34);
        img_home_suc = findViewById(R.id.img_home);

        linear_call_us.setVisibility(View.VISIBLE);



        // The home and back controls all call onBackPressed, so the choice of destination is made
        // in one place.
        home_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        img_home_suc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_home_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_call_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with a fixed support number filled in. It
                // places no call and needs no call permission.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:5550100100"));
                startActivity(callIntent);
            }
        });


        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tray is shown before the branch, so thumbnails appear as soon as the picker
                // returns.
                recycler_selected.setVisibility(View.VISIBLE);


                // The picker opens only while the label still reads its initial text.
                // onActivityResult renames the label Upload and upload errors rename it Retry, so
                // after either change a tap uploads instead. Request code 10 is the code
                // onActivityResult handles, and the limit keeps the total at three: one row
                // already present allows two more.
                if(selectedList.size()<3 && button9.getText().equals("Upload Photo (Maximum 3)")) {
                    new GligarPicker().limit(3 - selectedList.size())
                            .requestCode(10)
                            .withActivity(PaymentFailSuccessActivity.this)
                            .show();
                }else{
                    // images is emptied so that a run after an error builds a fresh URL list,
                    // starting again from row 0.
                    progressBar_upload_pic.setVisibility(View.VISIBLE);
                    images.clear();
                    uploadImage(0);

                }


            }
        });

        relative_backtohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_app_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        back_press_succ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        backpress_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a maps query centred on the salon's coordinates, with the URI-encoded
                // salon name as the pin label. The intent is then limited to the Google Maps app
                // package.
                String uri = "http://maps.google.com/maps?q=" + latitude + "," + longitude + "(" + Uri.encode(salonName) + ")&iwloc=A&hl=es";
                Uri gmmIntentUri = Uri.parse(uri);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        });

        linear_call_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent1 = new Intent(Intent.ACTION_DIAL);
                // An empty salonNumber, which is the default when the extra is missing, falls back
                // to the fixed support number. The same rule applies to the failure screen's call
                // icon below.
                if(salonNumber.length() > 0){
                    callIntent1.setData(Uri.parse("tel:" + salonNumber));
                }else {
                    callIntent1.setData(Uri.parse("tel:5550100100"));
                }
                startActivity(callIntent1);
            }
        });

        call_frm_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                if(salonNumber.length() > 0) {
                    callIntent.setData(Uri.parse("tel:" + salonNumber));
                }else {
                    callIntent.setData(Uri.parse("tel:5550100100"));
                }
                startActivity(callIntent);
            }
        });

        backhome_frm_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        linear_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reopens PreparePayment with the same appointment id and request body so the
                // payment can be attempted again. The product flag is added only when the first
                // product carries a non-empty id. finish() keeps this failed result off the back
                // stack.
                Intent intent = new Intent(PaymentFailSuccessActivity.this, PreparePayment.class);
                intent.putExtra("appointment_id",appt_id);
                intent.putExtra("has_data",true);
                if(appointment_post.getProducts()!=null && appointment_post.getProducts().size()>0
                        && appointment_post.getProducts().get(0).getProductId()!=null
                        && appointment_post.getProducts().get(0).getProductId().length()>0){
                    intent.putExtra("product",true);
                }
                intent.putExtra("appointment_post",new Gson().toJson(appointment_post));
                intent.putExtra("membership",new Gson().toJson(homeResponse, HomeResponse.class));
                startActivity(intent);
                finish();
            }
        });



        rec_emp.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list = new ArrayList<>();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        logger = AppEventsLogger.newLogger(this);
        // Created once here and reused by every uploadImage call in the chain.
        transferUtility = UtilAws.getTransferUtility(getApplicationContext());
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(PaymentFailSuccessActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recycler_selected.setLayoutManager(horizontalLayoutManager);
        // Must exist before any tap, because button9's handler reads its size.
        selectedList = new ArrayList<>();




    }

    private void getSharedData() {
        // Supplies the user id and access token that both capture requests send. A missing key
        // leaves its field null.
        SharedPreferences pref = getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        if (pref != null) {
            userID = pref.getString("userId", null);
            accessToken = pref.getString("accessToken", null);
            Log.i(TAG, "email: " + pref.getString("emailId", null) + "  mobiel: " + pref.getString("phoneNumber", null));
        }
    }

    private void getBundleData() {
        // Does all the screen's startup work, and only when the Intent carries extras. It parses
        // the two JSON extras with Gson, copies the scalar extras with their defaults and fills
        // the salon header. It then starts fetchData, formats the start time, and finally branches
        // on isOnline and isSuccess.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            homeResponse = new Gson().fromJson(bundle.getString("membership"), HomeResponse.class);
            // A missing appointment_post extra makes Gson return null. The booking checks below
            // test for null before reading the object.
            appointment_post = new Gson().fromJson(bundle.getString("appointment_post", null), AppointmentPost.class);
            appt_id = bundle.getString("appointmentId", "");
            razor_pay_key = bundle.getString("razorPayKey");
            subscriptionAmount = bundle.getLong("subscriptionAmount");
            isPayTm = bundle.getBoolean("isPayTm",false);
            firstAppointment = bundle.getBoolean("first",false);
            isEpay = bundle.getBoolean("isEpay",false);
            amount = bundle.getDouble("amount",0);
            salonName = bundle.getString("salonName","");
            subscriptionPopUpText = bundle.getString("subscriptionPopUpText","");
            subscriptionEndDate = bundle.getString("subscriptionEndDate","");
            subscriptionStartDate = bundle.getString("subscriptionStartDate","");
            salonNumber = bundle.getString("salonNumber", "");
            salonImage = bundle.getString("salonImage","");
            salonAddress = bundle.getString("salonAddress","");
            salonAddress2 = bundle.getString("salonAddress2","");
            alertMessage = bundle.getString("cashbackmessage","");
            salonAppointmentID = bundle.getString("salonAppointmentId","");
            startsAt = bundle.getString("startsAt","");
            latitude = bundle.getDouble("latitude",4);
            longitude = bundle.getDouble("longitude",4);
            serviceTotal = bundle.getDouble("serviceTotal");
            isUseFreeBie = bundle.getInt("useFreebie",5);
            is_notifcation = bundle.getBoolean("isNotification", false);
            // The parsed value is discarded. A non-numeric id only prints a stack trace and is
            // still used as text in the purchase events.
            try {
                Double.parseDouble(salonAppointmentID);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            txt_salonName.setText(salonName);
            txt_salonAddress.setText(salonAddress+"\n"+salonAddress2);

            // Started before the result branch. Its reply arrives later on the main thread, which
            // is why both it and subscriberCheck test isupload.
            fetchData();


            // The quoted 'Z' is matched as a literal character, so the text is read in the
            // device's default zone before the shift below. A parse failure, including an empty
            // startsAt, lands in the catch and leaves the date views as the layout set them.
            SimpleDateFormat initialFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            Date date = new Date();
            try {
                 date = initialFormat.parse(startsAt);

                Calendar mCal = Calendar.getInstance();
                mCal.setTime(date);
                // server time is UTC, shown in IST
                mCal.add(Calendar.HOUR_OF_DAY,5);
                mCal.add(Calendar.MINUTE,30);
            txt_day.setText(mCal.get(Calendar.DAY_OF_MONTH) + "");
                int day_ = mCal.get(Calendar.DAY_OF_MONTH);
                Log.i("datewala","value in day_: "+day_);
            // Suffix by day of month: 1, 21 and 31 take st; 2 and 22 take nd; 3 and 23 take rd;
            // every other day takes th. So 11, 12 and 13 get th, and 12 shows as 12th.
            if(day_ ==1 || day_ ==21 || day_ ==31){
                txt_day_text.setText("st");
            }else if(day_ ==2 || day_ ==22){
                txt_day_text.setText("nd");
                }else if(day_ ==3 || day_ ==23){
                    txt_day_text.setText("rd");
                }else {
                txt_day_text.setText("th");
            }

                SimpleDateFormat formatter = new SimpleDateFormat("MMMM");
                // hh.mm a gives a 12-hour time, so 14:05 shows as 02.05 PM. MMMM gives the full
                // month name in the default locale.
                SimpleDateFormat format = new SimpleDateFormat("hh.mm a");

                Date d1 = mCal.getTime();

                Log.i("datewala"," my values lj: "+formatter.format(d1)+"   "+format.format(d1));

                txt_date.setText( " "+formatter.format(d1)+ " at ");
                txt_daytime.setText(format.format(d1));

            }catch (Exception e){
                e.printStackTrace();
            }



            if(salonImage.length() > 0){
                Glide.with(PaymentFailSuccessActivity.this).load(salonImage).into(salon_bgimg);
            }

            // Four outcomes: online success, online failure, offline success and offline failure.
            // A missing isOnline or isSuccess extra reads as false, which selects the offline or
            // failure branch.
            if (bundle.getBoolean("isOnline")) {
                if (bundle.getBoolean("isSuccess")) {
                    CyreZaSharedPrefrence.setAdName("organic");
                    CyreZaSharedPrefrence.setcampaignName("organic");
                    CyreZaSharedPrefrence.setAdsetName("organic");
                    CyreZaSharedPrefrence.setAdSource("organic");

                    // Loyalty-point and coupon events are logged only on this online success path,
                    // before the payment itself has been confirmed.
                    if(appointment_post!=null && appointment_post.getUseLoyalityPoints()){
                        bcashSelected();
                    }

                    if(appointment_post!=null && appointment_post.getCouponCode()!=null
                    && appointment_post.getCouponCode().length()>0){
                        couponSelected();
                    }

                    // The offline branch differs: it writes organic only when an adset name is
                    // already present, and never clears these values.
                    if (CyreZaSharedPrefrence.getAdsetName().length() > 0) {
                        CyreZaSharedPrefrence.setAdName("");
                        CyreZaSharedPrefrence.setAdsetName("");
                        CyreZaSharedPrefrence.setcampaignName("");
                        CyreZaSharedPrefrence.setAdSource("");
                    }

                    // Parsed again from the same extra, so the wallet checks below get a fresh
                    // object.
                    appointment_post = new Gson().fromJson(bundle.getString("appointment_post", null), AppointmentPost.class);
                    logOnlinePaymentEvent();
                    logBookingConfirmedEvent();
                    logBookingConfirmedFireBaseEvent();
                    logOnlinePaymentFireBaseEvent();
                    // A buy-membership id marks a wallet purchase. Using credits without a
                    // purchase counts as wallet use, so one booking logs at most one of the two
                    // events.
                    if (appointment_post != null && appointment_post.getBuyMembershipId() != null) {
                        logBuyFamilyWalletEvent(amount+"");
                    }

                    if (appointment_post != null && appointment_post.getUseMembershipCredits() == 1
                            && appointment_post.getBuyMembershipId() == null) {
                        logUseFamilyWalletEvent();
                    }

                    Log.i("india", " online success pay hai");
                    img_cc_cd.setImageResource(R.drawable.ic_debit_card);
                    txt_mode_cccd.setText("Online");




                    // Three confirmation routes. isPayTm asks the server to confirm the order.
                    // isEpay shows success at once without any server call. The default asks the
                    // server to capture the payment id, with the amount sent in hundredths.
                    if (isPayTm) {
                        bookPayTmPayment();

                    }else if(isEpay){
                        // Cash mode shows the amount as given, rounded up. The cached cart is then
                        // deleted without logging freebie events, unlike the other success paths.
                        payResult(true, amount, "cash");
                        showSubscriptionResult();
                        try {
                            DB snappyDB = DBFactory.open(PaymentFailSuccessActivity.this);
                            try {

                            if (snappyDB.exists("version_19")) {
                                snappyDB.del("version_19");

                            }
                            } finally {
                                snappyDB.close();
                            }
                        } catch (SnappydbException e) {
                            e.printStackTrace();
                        }


                    }
                    else {
                        // The amount is sent in hundredths, so 499.5 becomes 49950.0. The value 5
                        // is passed through as the payment method.
                        bookOnlinePayment(razor_pay_key, amount * 100, 5, appt_id);
                    }



                } else {
                    Log.i("india", " online failure pay hai");
                    logBookingCancelledEvent();
                    logBookingCancelledFirBaseEvent();
                    // Shows the failure layout and clears the price.
                    payResult(false, 0.0, "");
                }
            } else {
                Log.i("india", "offline succes pay hai"+" "+"value in start at: "+startsAt);
                if (bundle.getBoolean("isSuccess")) {
                    // Cash booking: success is shown straight away, with no server confirmation
                    // call.
                    img_cc_cd.setImageResource(R.drawable.ic_money);
                    txt_mode_cccd.setText("Cash");
                    payResult(true, amount, "cash");
                    if (CyreZaSharedPrefrence.getAdsetName().length() > 0) {
                        CyreZaSharedPrefrence.setAdName("organic");
                        CyreZaSharedPrefrence.setcampaignName("organic");
                        CyreZaSharedPrefrence.setAdsetName("organic");
                        CyreZaSharedPrefrence.setAdSource("organic");

                    }

                    // serviceTotal is cut to whole units before logging, so 749.9 is logged as
                    // 749.
                    logPurchasedEvent(salonName,salonAppointmentID,"INR",(int) serviceTotal);
                    logPurchasedFireBaseEvent(salonName,salonAppointmentID,"INR",(int) serviceTotal);

                    if (appointment_post != null && appointment_post.getBuyMembershipId() != null) {
                        logBuyFamilyWalletEvent(amount+"");
                    }

                    if (appointment_post != null && appointment_post.getUseMembershipCredits() == 1
                            && appointment_post.getBuyMembershipId() == null) {
                        logUseFamilyWalletEvent();
                    }

                    showSubscriptionResult();


                    try {

                        DB snappyDB = DBFactory.open(PaymentFailSuccessActivity.this);
                        try {

                        // The cart is read before it is deleted, so each free service in it logs
                        // one freebie event; the key is then removed. Closing the database in
                        // finally runs even if the read throws.
                        if (snappyDB.exists("version_19")) {
                            Log.i("mainyahatukaha", " existing hai");
                            UserCart userCart = snappyDB.getObject("version_19", UserCart.class);


                            for(int i=0;i<userCart.getServicesList().size();i++){
                                if(userCart.getServicesList().get(i).isFree_service()){
                                    logAvailFreebieEvent();
                                    logAvailFreebieFireBaseEvent();

                                }
                            }

                            snappyDB.del("version_19");

                        }
                        } finally {
                            snappyDB.close();
                        }
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }

                } else {
                    // An offline failure also logs the cancelled events and shows the failure
                    // layout with the price cleared.
                    logBookingCancelledEvent();
                    logBookingCancelledFirBaseEvent();
                    payResult(false, 0.0, "");
                }
            }
            Log.i("valueinthe", "vljflda: " + latitude + " " + longitude+" "+amount);
            Log.e("subsObj",subscriptionPopUpText +"_ "+ subs_startdt+"  "+subscriptionEndDate );
            Log.i("datewala","value in startsAt: "+startsAt);
        }
    }

    private void fetchData() {

        // Asks the server for the appointment's services. The token and user id come from
        // CyreZaSharedPrefrence, not from the fields set by getSharedData.
        SelectEmployeePost selectEmployeePost = new SelectEmployeePost();
        selectEmployeePost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        selectEmployeePost.setUserId(CyreZaSharedPrefrence.getUserId());
        selectEmployeePost.setAppointmentId(appt_id);

        ApiInterface api = ServiceGenerator.getClient().create(ApiInterface.class);
        api.getArtist(selectEmployeePost).enqueue(new Callback<SelectEmployeeResponse>() {
            @Override
            public void onResponse(Call<SelectEmployeeResponse> call, Response<SelectEmployeeResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Log.i("selectemployee", "in the success");

                        // The upload panel is shown here only if the artist section is already
                        // visible, meaning subscriberCheck(false) has run. Otherwise a later
                        // subscriberCheck(false) shows it from isupload.
                        isupload = response.body().getData().isShowUploadImage();
                        upload_text = response.body().getData().getUploadText();
                        if (isupload && linear_emp.getVisibility() == View.VISIBLE) {
                            linear_pic_up.setVisibility(View.VISIBLE);
                            txt_uploadtext.setText(upload_text);
                        }

                        if (response.body().getData().getServices() != null && response.body().getData().getServices().size() > 0) {
                            txt_whats.setVisibility(View.VISIBLE);
                            // Rows are appended, and a new adapter is built on each successful
                            // reply.
                            list.addAll(response.body().getData().getServices());
                            selectEmployeeAdapter = new SelectEmployeeAdapter(list, PaymentFailSuccessActivity.this,appt_id);
                            rec_emp.setAdapter(selectEmployeeAdapter);
                            selectEmployeeAdapter.notifyDataSetChanged();
                        } else {
                            // The services heading is hidden whenever a reply has no services,
                            // when the reply is unsuccessful, and on a network failure.
                            txt_whats.setVisibility(View.GONE);

                        }
                    } else {
                        txt_whats.setVisibility(View.GONE);

                        Log.i("selectemployee", "in the not success");

                    }
                } else {
                    txt_whats.setVisibility(View.GONE);

                    Log.i("selectemployee", "in the else");

                }

            }

            @Override
            public void onFailure(Call<SelectEmployeeResponse> call, Throwable t) {
                txt_whats.setVisibility(View.GONE);

                Log.i("selectemployee", "on failure: " + t.getCause() + " " + t.getStackTrace());

            }
        });

    }


    /**
     * Switches between the success and failure layouts and sets the price. On success, cash mode
     * shows the amount rounded up (499.2 shows 500), and card mode divides by 100 first (49950.0
     * shows 500). Any other type leaves the price text as it was.
     */
    private void payResult(boolean isSuccess, Double amount, String type) {
        if (isSuccess) {
            layout_succ.setVisibility(View.VISIBLE);
            layout_fail.setVisibility(View.GONE);
            if (type.equals("cash")) {
                txt_bookprice.setText(AppConstant.CURRENCY + (int) Math.ceil(amount));
            } else if (type.equals("card")) {
                txt_bookprice.setText(AppConstant.CURRENCY + (int) Math.ceil(amount / 100));

            }
        } else {
            layout_succ.setVisibility(View.GONE);
            layout_fail.setVisibility(View.VISIBLE);
            txt_bookprice.setText("");
        }
    }

    /** The result page's subscription part: a bought pass alone, or the services with the pass they came with. */
    private void showSubscriptionResult() {
        // Pass-only case: a subscription was bought with no services. The salon name is hidden and
        // the address line carries the congratulation text instead. If appointment_post is null,
        // or it has neither services nor a purchase, neither branch runs and the layout stays as
        // it is.
        if (appointment_post != null && appointment_post.getBuySubscriptionId() > 0
                && (appointment_post.getServices() == null || appointment_post.getServices().size() == 0)) {
            txt_salonName.setVisibility(View.INVISIBLE);
            txt_salonAddress.setText(Html.fromHtml("Congratulations! <Br>You are now Glowly Subscriber."));

            subscriberCheck(true);

        }else if (appointment_post != null && appointment_post.getServices() != null
                && appointment_post.getServices().size() > 0 ){
            subscriberCheck(false);

            // Services that came with a subscription show that subscription's dates. Without one,
            // the panel is hidden.
            if(appointment_post != null && appointment_post.getSubscriptionId() > 0){
                linear_subs.setVisibility(View.VISIBLE);
                subs_sub_head.setText(Html.fromHtml(subscriptionPopUpText));
                subs_startdt.setText("Start Date: "+subscriptionStartDate);
                subs_enddt.setText("End Date: "+subscriptionEndDate);


            }
            else{
                linear_subs.setVisibility(View.GONE);
            }

        }
    }

    /**
     * true lays the screen out for a pass purchase and records the user as subscribed. false shows
     * the booking cards and decides the photo panel from isupload.
     */
    private void subscriberCheck(boolean status){

        if (status) {
            CyreZaSharedPrefrence.setisSubscribe(true);
            linear_booking_dts.setVisibility(View.VISIBLE);
            linear_subs.setVisibility(View.VISIBLE);
            relative_bg.setVisibility(View.GONE);
            linear_ticketview.setVisibility(View.GONE);
            linear_emp.setVisibility(View.GONE);
            linear_pic_up.setVisibility(View.GONE);
            subs_sub_head.setText(Html.fromHtml(subscriptionPopUpText));
            subs_startdt.setText("Start Date: "+subscriptionStartDate);
            subs_enddt.setText("End Date: "+subscriptionEndDate);


            // For a user flagged by getCameNonBeu, the home button reads CONTINUE and its icon is
            // hidden. This matches onBackPressed, which sends that user to
            // Bill_upload_instructions.
            if (CyreZaSharedPrefrence.getCameNonBeu()){
                Button back_btn = findViewById(R.id.home_button);
                back_btn.setText("CONTINUE");
                ImageView img = findViewById(R.id.img_home);
                img.setVisibility(View.GONE);
            }

        }else {


            // linear_subs is made visible here, but showSubscriptionResult hides it again right
            // afterwards when the booking has no subscription id.
            linear_booking_dts.setVisibility(View.VISIBLE);
            linear_subs.setVisibility(View.VISIBLE);
            relative_bg.setVisibility(View.VISIBLE);
            linear_ticketview.setVisibility(View.VISIBLE);

            linear_emp.setVisibility(View.VISIBLE);

            if(isupload){
                linear_pic_up.setVisibility(View.VISIBLE);
                txt_uploadtext.setText(upload_text);
            }else{
                linear_pic_up.setVisibility(View.GONE);
                txt_uploadtext.setText("");

            }


        }
    }

    public void logAvailFreebieEvent() {
        Log.e("AvaiFreebie", "fine");
        // Sends a bare AppEventsLogger event. The Firebase method below records the same event
        // name with an empty bundle.
        logger.logEvent("AvailFreebie");
    }

    public void logAvailFreebieFireBaseEvent() {
        Log.e("AvaiFreebiefirebase", "fine");

        Bundle bundle = new Bundle();

        mFirebaseAnalytics.logEvent("AvailFreebie", bundle);
    }

    /**
     * Records a purchase with AppEventsLogger, passing the price as a BigDecimal and the currency
     * looked up by its code. Every caller here passes INR, so Currency.getInstance never receives
     * an unknown code.
     */
    public void logPurchasedEvent(String salonName,String salonAppointmentID,String currencytest,double price){
        Log.e("purchaseEvent",salonName + " price"+price);

        Bundle params1 = new Bundle();
        params1.putString("fb_content_type", salonName);
        params1.putString("fb_content_id", salonAppointmentID);
        params1.putString("fb_currency", currencytest);

        logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance(currencytest), params1);




    }

    /**
     * Firebase copy of the purchase under the ecommerce_purchase name. The salon name goes in the
     * shipping parameter and the appointment id in transaction_id.
     */
    public void logPurchasedFireBaseEvent(String salonName,String salonAppointmentID,String currencytest,double price){
        Log.e("prefine  fire sucess",salonName + " price"+price);

        Bundle params1 = new Bundle();
        params1.putString("currency", currencytest);
        params1.putDouble("value", price);
        params1.putString("shipping", salonName);
        params1.putString("transaction_id", salonAppointmentID);
        mFirebaseAnalytics.logEvent("ecommerce_purchase", params1);
    }

    public void logUseFamilyWalletEvent() {
        Log.e("logUseFamilyWalletEvent", "fine");
        logger.logEvent("UseFamilyWallet");
    }


    public void logPucrchasedSubscription(long amount) {
        // Logs only positive amounts.
        if (amount > 0) {
            Log.e("PucrchasedSubscription", "fine");
            Bundle params1 = new Bundle();
            params1.putLong("Amount", amount);
            logger.logEvent("PurchasedSubscription");
        }
    }

    /**
     * The amount is sent as text, so 1200.0 is sent as 1200.0.
     */
    public void logBuyFamilyWalletEvent(String amount) {
        Log.e("logBuyFamilyWalletEvent", "fine"+amount);
        Bundle params1 = new Bundle();
        params1.putString("Amount", amount);
        logger.logEvent("BuyFamilyWallet", params1);
    }

    public void logOnlinePaymentEvent() {
        Log.e("OnlinePayment", "fine");
        logger.logEvent("OnlinePayment");
    }

     public void logOnlinePaymentFireBaseEvent() {
        Log.e("OnlinePaymentfirebase", "fine");
        Bundle bundle = new Bundle();

        mFirebaseAnalytics.logEvent("OnlinePayment", bundle);
    }

    public void logBookingConfirmedEvent() {
        Log.e("BookingConfirmed", "fine");

        logger.logEvent("BookingConfirmed");
    }

    public void logBookingConfirmedFireBaseEvent() {
        Log.e("BookingConfirebase", "fine");
        Bundle bundle = new Bundle();

        mFirebaseAnalytics.logEvent("BookingConfirmed", bundle);
    }

    public void logBookingCancelledEvent() {
        Log.e("BookingCancelled", "fine");
        logger.logEvent("BookingCancelled");
    }

    public void logBookingCancelledFirBaseEvent() {
        Log.e("BookingCancelled", "fine");
        Bundle bundle = new Bundle();

        mFirebaseAnalytics.logEvent("BookingCancelled", bundle);
    }

    public void bookOnlinePayment(String razorPayKey, final Double amount, int paymentMethod, final String appointmentId) {

        // Asks the server to capture the payment. On a successful reply it shows the paid result,
        // logs the purchase and any freebies, deletes the cached cart and lays out the
        // subscription panel. Any unsuccessful reply shows the failure layout, and a network
        // failure retries through retry_payment.
        PaymentSuccessPost paymentSuccessPost = new PaymentSuccessPost();
        // useFreebie equal to 1 sends loyalty use as 1. Any other value, including the default of
        // 5 when the extra is missing, sends 0.
        if(isUseFreeBie == 1){
            paymentSuccessPost.setUseLoyalityPoints(1);

        }else{
            paymentSuccessPost.setUseLoyalityPoints(0);
        }
        paymentSuccessPost.setRazorpay_payment_id(razorPayKey);
        paymentSuccessPost.setAmount(amount);
        paymentSuccessPost.setPaymentMethod(paymentMethod);
        Log.i("investigaaaaa", "value in the klsdafjklsdakljslda jsdaklsdafkljsfdakl: " + appointmentId + "     " + userID + " " + razorPayKey + " " + amount + " " + paymentMethod);
        paymentSuccessPost.setAppointmentId(appointmentId);
        paymentSuccessPost.setAccessToken(accessToken);
        paymentSuccessPost.setUserId(userID);
        paymentSuccessPost.setBookByNewApp(1);
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        // The progress bar is hidden again in both callbacks before any other step.
        progressBar_api.setVisibility(View.VISIBLE);
        apiInterface.bookCapturePayment(paymentSuccessPost).enqueue(new Callback<PaymentSuccessResponse>() {
            @Override
            public void onResponse(Call<PaymentSuccessResponse> call, retrofit2.Response<PaymentSuccessResponse> response) {
                Log.i(TAG, "i'm in cash payment success response ");
                progressBar_api.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().getSuccess()) {
                        // amount here is the hundredths value passed in, so card mode divides it
                        // back to the booked figure.
                        payResult(true, amount, "card");
                        Log.i(TAG, "i'm in cash payment success true pe ");
                        // For online payments, the purchase is logged only here, after the server
                        // has confirmed the capture.
                        logPurchasedEvent(salonName,appointmentId,"INR",(int) serviceTotal);
                        logPurchasedFireBaseEvent(salonName,appointmentId,"INR",(int) serviceTotal);
                        try {
                            DB snappyDB = DBFactory.open(PaymentFailSuccessActivity.this);
                            try {

                            // Same cart handling as the offline path: one freebie event per free
                            // service, then the key is deleted, and the database is closed in
                            // finally.
                            if (snappyDB.exists("version_19")) {
                                Log.i("mainyahatukaha", " existing hai");
                                UserCart userCart = snappyDB.getObject("version_19", UserCart.class);


                                for(int i=0;i<userCart.getServicesList().size();i++){
                                    if(userCart.getServicesList().get(i).isFree_service()){
                                        logAvailFreebieEvent();
                                        logAvailFreebieFireBaseEvent();

                                    }
                                }

                                snappyDB.del("version_19");

                            }
                            } finally {
                                snappyDB.close();
                            }
                        } catch (SnappydbException e) {
                            e.printStackTrace();
                        }


                        try {
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {

                                }
                            };
                            Handler myHandler = new Handler();
                            myHandler.postDelayed(myRunnable, 1000);


                            // Runs after the layout switch, so the subscription choice can hide
                            // cards that payResult just made visible.
                            showSubscriptionResult();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        payResult(false, 0.0, "");
                        logBookingCancelledEvent();
                        logBookingCancelledFirBaseEvent();
                    }
                } else {
                    payResult(false, 0.0, "");
                    logBookingCancelledEvent();
                    logBookingCancelledFirBaseEvent();
                    Log.i(TAG, "i'm in retrofit success failure pe right now ");
                }
            }

            @Override
            public void onFailure(Call<PaymentSuccessResponse> call, Throwable t) {
                progressBar_api.setVisibility(View.GONE);
                if (retry_payment < 2) {
                    // A retry uses the amount field times 100 and the stored key and id, not the
                    // method's parameters. The counter is raised after the new call is queued;
                    // Retrofit delivers callbacks on the main thread, so the increment lands
                    // before that call's own callback runs.
                    bookOnlinePayment(razor_pay_key, PaymentFailSuccessActivity.this.amount * 100, 5, appt_id);
                    retry_payment++;
                } else {
                    payResult(false, 0.0, "");
                    logBookingCancelledEvent();
                    logBookingCancelledFirBaseEvent();
                    Toast.makeText(PaymentFailSuccessActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
                }
                Log.i(TAG, "i'm in payment failure response pe : " + t.getMessage() + "  " + t.getLocalizedMessage() + "  " + t.getCause() + "  " + t.getStackTrace());

            }
        });

    }

    public void bookPayTmPayment() {

        // Asks the server to confirm the order, using appt_id as the order id. Success and failure
        // are handled as in bookOnlinePayment, with two differences: the price uses cash mode
        // because amount is passed unscaled, and no purchase event is logged.
        CapturePaytmPaymentPost paymentSuccessPost = new CapturePaytmPaymentPost();
        paymentSuccessPost.setAccessToken(accessToken);
        paymentSuccessPost.setUserId(userID);
        paymentSuccessPost.setORDER_ID(appt_id);

        Retrofit retrofit = ServiceGenerator.getClient();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        progressBar_api.setVisibility(View.VISIBLE);
        apiInterface.capturePAyTmPayment(paymentSuccessPost).enqueue(new Callback<PaytmCaptureResponse>() {
            @Override
            public void onResponse(Call<PaytmCaptureResponse> call, retrofit2.Response<PaytmCaptureResponse> response) {
                Log.i(TAG, "i'm in cash payment success response ");
                progressBar_api.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Log.i(TAG, "i'm in cash payment success true pe ");
                        payResult(true, amount, "cash");
                        try {
                            DB snappyDB = DBFactory.open(PaymentFailSuccessActivity.this);
                            try {

                            if (snappyDB.exists("version_19")) {
                                Log.i("mainyahatukaha", " existing hai");
                                UserCart userCart = snappyDB.getObject("version_19", UserCart.class);


                                for(int i=0;i<userCart.getServicesList().size();i++){
                                    if(userCart.getServicesList().get(i).isFree_service()){
                                        logAvailFreebieEvent();
                                        logAvailFreebieFireBaseEvent();

                                    }
                                }

                                snappyDB.del("version_19");

                            }
                            } finally {
                                snappyDB.close();
                            }
                        } catch (SnappydbException e) {
                            e.printStackTrace();
                        }


                        try {
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {

                                }
                            };
                            Handler myHandler = new Handler();
                            myHandler.postDelayed(myRunnable, 1000);


                            showSubscriptionResult();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        payResult(false, 0.0, "");
                        logBookingCancelledEvent();
                        logBookingCancelledFirBaseEvent();
                    }
                } else {
                    payResult(false, 0.0, "");
                    logBookingCancelledEvent();
                    logBookingCancelledFirBaseEvent();
                    Log.i(TAG, "i'm in retrofit success failure pe right now ");
                }
            }

            @Override
            public void onFailure(Call<PaytmCaptureResponse> call, Throwable t) {
                progressBar_api.setVisibility(View.GONE);
                if (retry_payment < 2) {
                    // Shares retry_payment with bookOnlinePayment. After two retries a toast asks
                    // the user to try again.
                    bookPayTmPayment();
                    retry_payment++;
                } else {
                    payResult(false, 0.0, "");
                    logBookingCancelledEvent();
                    logBookingCancelledFirBaseEvent();
                    Toast.makeText(PaymentFailSuccessActivity.this, "Try again", Toast.LENGTH_SHORT).show();
                }
                Log.i(TAG, "i'm in payment failure response pe : " + t.getMessage() + "  " + t.getLocalizedMessage() + "  " + t.getCause() + "  " + t.getStackTrace());

            }
        });

    }


    @Override
    public void onBackPressed() {
        // The getCameNonBeu flag is cleared before leaving, so the next result screen takes the
        // MainActivity route.
        if(CyreZaSharedPrefrence.getCameNonBeu()){
            CyreZaSharedPrefrence.setCameNonBeu(false);
            Intent intent=new Intent(PaymentFailSuccessActivity.this, Bill_upload_instructions.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target in the task and
            // removes the activities above it. finish() also drops this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }else {
            Intent intent = new Intent(PaymentFailSuccessActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow follows the same routing as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPumpContextWrapper, so views inflated by this activity
        // pass through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    private void couponSelected(){
        Log.i("eventCheck","couponSelected");
        // Called only from the online success path, when the appointment used a coupon code.
        logger.logEvent("couponSelected");
    }
    private void bcashSelected(){
        Log.i("eventCheck","bcashSelected");
        logger.logEvent("bCashSelected");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

        }
    }

    private void uploadImage(int pos) {

        // Uploads selectedList rows one at a time, starting at pos. Each COMPLETED state records
        // the file's URL and starts the next row. After the last row, or on reaching a row without
        // a path, sendImages posts whatever URLs were collected. With rows [a, b, placeholder], a
        // and b upload, then pos 2 has no path and sendImages sends two URLs.
        if(selectedList.get(pos).getPath()!=null ) {


        Uri selectedImage = Uri.fromFile(new File(selectedList.get(pos).getPath()));
        File file = new File(selectedImage.getPath());
                final String filename = file.getName();
        // The object key joins the services/ prefix with the local file name, and the URL recorded
        // on completion is built from the same name.
        TransferObserver observer = transferUtility.upload("YOUR_S3_BUCKET", "services/" + file.getName(), file);

        Log.e("url", "doInBackground: " + observer.getAbsoluteFilePath() + "  :" + observer.getId());
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                Log.e("onStateChanged", "onStateChanged: " + state);
                // Only COMPLETED moves the chain on. Other state changes are just logged.
                if (state.equals(TransferState.COMPLETED)) {
                    images.add("https://storage.example/services/" + filename);
                    if (pos < selectedList.size() - 1) {
                        uploadImage(pos + 1);
                    } else {
                        sendImages();
                    }
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                Log.e("onStateChanged", "onProgressChanged: " + bytesCurrent);

            }

            @Override
            public void onError(int id, Exception ex) {
                // An error stops the chain. The Retry label makes the next tap of button9 restart
                // the upload from row 0.
                Log.e("onError", "onError: " + ex.getLocalizedMessage());
                button9.setEnabled(true);
                button9.setText("Retry");
                button9.setAlpha(1f);
                progressBar_upload_pic.setVisibility(View.GONE);
            }
        });
    }else{
            sendImages();

        }
    }




    //    Compress Image
    public String compressImage(String imageUri) {

        // Scales the image to fit within 612 by 816 while keeping its shape, then rotates it
        // upright from its EXIF orientation. It writes the result as JPEG at quality 80 to a new
        // path from getFilename and returns that path.
        String filePath = getRealPathFromURI(imageUri);
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

//      max Height and width values of the compressed image is taken as 816x612

        float maxHeight = 816.0f;
        float maxWidth = 612.0f;
        // A 4000 by 3000 photo has ratio 1.33, above the 0.75 limit ratio, so its width becomes
        // 612 and its height 3000 times 612/4000, about 459. A 3000 by 4000 photo matches 0.75
        // exactly and takes the last branch, giving 612 by 816. Images already within both limits
        // keep their size.
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

        //      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

        //      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

        //      this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // options.outWidth and outHeight now describe the sampled bitmap, so these ratios stretch
        // it to the target size. Scaling about the centre keeps it centred on the canvas.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        //      check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            // EXIF orientations 6, 3 and 8 rotate the image by 90, 180 and 270 degrees. Any other
            // value, including the default 0, leaves the matrix as identity, so the bitmap is
            // copied unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        // The output path comes from getFilename, which also creates the folder if needed.
        String filename = getFilename();
        try {
            out = new FileOutputStream(filename);

//          write the compressed bitmap at the destination specified by filename.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            scaledBitmap.recycle();
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("Converted", filename);

        return filename;

    }


    public String getFilename() {
        // Creates the BeuPortFolio/Images folder under external storage when it is missing. Each
        // file is named from the user id and the current milliseconds, as userId_millis.jpg.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "BeuPortFolio/Images");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uriSting = (file.getAbsolutePath() + "/" + CyreZaSharedPrefrence.getUserId() + "_" + System.currentTimeMillis() + ".jpg");
        return uriSting;

    }

    private String getRealPathFromURI(String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        // When the query returns no cursor, the URI's own path is used. Otherwise the DATA column
        // of the first row is returned.
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(index);
            cursor.close();
            return path;
        }
    }

    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
//      Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Picks a decode sample size: the smaller of the rounded height and width ratios, then
        // raised until the sampled pixel count is at most twice the requested count. For 4000 by
        // 3000 against 612 by 459, both ratios are 7; 12,000,000 / 49 is about 244,898, under the
        // cap of 561,816, so 7 is returned.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        final float totalPixels = width * height;

//      Anything more than 2x the requested pixels we will sample down further
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;

    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only request code 10 from GligarPicker with RESULT_OK. A cancelled picker leaves
        // the tray unchanged.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 10:

                    String[] imagesPath = data.getExtras().getStringArray("images");
                    // The path-less placeholder row is removed first, walking backwards so
                    // removals do not shift rows still to be checked. The new paths are then
                    // appended after the earlier picks.
                    for (int i = selectedList.size() - 1; i >= 0; i--) {
                        if (selectedList.get(i).getPath() == null) {
                            selectedList.remove(i);
                        }
                    }
                    for (int i = 0; i < Arrays.asList(imagesPath).size(); i++) {
                        GalleryModel galleryModel = new GalleryModel();
                        galleryModel.setPath(Arrays.asList(imagesPath).get(i));
                        galleryModel.setType(0);
                        selectedList.add(galleryModel);
                    }
                    if(selectedList.size()>0){
                        // From here on, a tap on button9 uploads instead of opening the picker.
                        button9.setText("Upload");

                    }

                    // trailing "add more" tile while fewer than 3 images are picked
                    if(selectedList.size()<3) {
                        GalleryModel galleryModel = new GalleryModel();
                        galleryModel.setType(1);
                        selectedList.add(galleryModel);
                    }

                    // The adapter's callback does one of two things. It asks for more photos, with
                    // a limit of 3 minus the current list size including the placeholder, or it
                    // hands back the edited list, which replaces selectedList so later uploads use
                    // it.
                    SelectedImagesAdapter selectedImagesAdapter = new SelectedImagesAdapter(selectedList, new  SelectedImagesAdapter.ClickListener() {
                        @Override
                        public void onClick(List<GalleryModel> list, boolean data) {
                            if(data){
                                if(selectedList.size()<4) {
                                    new GligarPicker().limit(3-selectedList.size())
                                            .requestCode(10)
                                            .withActivity(PaymentFailSuccessActivity.this)
                                            .show();
                                }
                            }else {
                                selectedList = list;
                            }
                        }
                    });
                    recycler_selected.setAdapter(selectedImagesAdapter);
                    break;



                default:
                    break;
            }
        }
    }


    private void sendImages() {
        // Posts the user id, the appointment id and the collected S3 URLs.
        UpdateImagesPost updateImagesPost = new UpdateImagesPost();
        updateImagesPost.setUserId(CyreZaSharedPrefrence.getUserId());
        updateImagesPost.setAppointmentId(appt_id);
        updateImagesPost.setImages(images);
        Call<GenericResponse> updateImages = ServiceGenerator.getClient().create(ApiInterface.class).updateImages(updateImagesPost);
        // The label is cleared while the request runs, leaving only the progress bar visible.
        button9.setText("");
        updateImages.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                // Any reply marks the button Uploaded and disables it. A network failure restores
                // the Retry label instead.
                button9.setText("Uploaded");
                button9.setEnabled(false);
                button9.setAlpha(0.5f);
                progressBar_upload_pic.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                button9.setEnabled(true);
                button9.setText("Retry");
                button9.setAlpha(1f);
                progressBar_upload_pic.setVisibility(View.GONE);
            }
        });

    }
}
