/*
 * Runs the cart checkout screen. It loads the saved cart from the local SnappyDB store and shows a
 * local price estimate. It then sends the cart and the chosen offers to the server in
 * createAppointment and redraws the bill from the priced appointment that comes back. Coupon,
 * B-Cash, subscription, address and payment-mode choices arrive through click handlers and
 * EventBus events; each one edits the shared appointmentPost and the radio buttons, then calls
 * createAppointment again. The pay button runs checkMinimum and then gotoPay, which picks cash
 * booking, Paytm, ePayLater or Razorpay from paymentMethod, paramMap and encData. Each payment
 * outcome opens a result screen and finishes this activity.
 */
package com.cyreza.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.AdapterRemainingServiceChild;
import com.cyreza.android.Adapter.UserCartAdapter;
import com.cyreza.android.Event.ChangePaymentModeEvent;
import com.cyreza.android.Event.CouponCodeApply;
import com.cyreza.android.Event.HappyHoursApply;
import com.cyreza.android.Event.UserAddressEvent;
import com.cyreza.android.Fragment.CouponFragmentBillSummery;
import com.cyreza.android.Fragment.Product.ProductSuccessActivity;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Helper.CheckConnection;
import com.cyreza.android.Model.AppointmentDetail.AppointmentDetailDataResponse;
import com.cyreza.android.Model.AppointmentDetail.AppointmentDetailResponse;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.Model.Appointments.AppointmentServicesPost;
import com.cyreza.android.Model.Appointments.CeateAppointMent.MarketingSource;
import com.cyreza.android.Model.Appointments.CeateAppointMent.PackageService_;
import com.cyreza.android.Model.Appointments.CreatePayLinkPost;
import com.cyreza.android.Model.Appointments.CustomerAddress;
import com.cyreza.android.Model.BillSummery.InitPayTmPost;
import com.cyreza.android.Model.BillSummery.InitPayTmResponse;
import com.cyreza.android.Model.BillSummery.SubscriptionSuggetion;
import com.cyreza.android.Model.HomePage.List_;
import com.cyreza.android.Model.PaymentSuccessPost;
import com.cyreza.android.Model.PaymentSuccessResponse;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.ServiceAvailable.Service;
import com.cyreza.android.Model.UserAddress;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Model.duringappt.Product;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.GenericResponse;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Task.DeleteSubscription;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.razorpay.Checkout;
import com.razorpay.ExternalWalletListener;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultListener;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the Razorpay PaymentResultListener and ExternalWalletListener interfaces, so Checkout
 * reports back through onPaymentSuccess, onPaymentError and onExternalWalletSelected on this
 * activity. For that reason razorpay() passes the activity itself to Checkout.open. All network
 * callbacks below use Retrofit's enqueue, and they touch views directly from their callbacks.
 */
public class PreparePayment extends AppCompatActivity implements PaymentResultListener, ExternalWalletListener {


    /**
     * Intent extra keys read in onCreate. FROM_HOME_HAS_SALONS, CART_DATA, SHOW_PROCEED,
     * BTN_PROCEED and HOME_RESPONSE_DATA are read only when the bundle also contains a "has_data"
     * key; without it, they are ignored even if present.
     */
    public static final String FROM_HOME_HAS_SALONS = "com.cyreza.fromhome.salon";
    public static final String CART_DATA = "cart_data";
    public static final String SHOW_PROCEED = "show_proceed";
    public static final String BTN_PROCEED = "btn_proceed";
    public static final String HOME_RESPONSE_DATA = "home_data";
    public static final String PRODUCT_DATA = "product_data";
    private static final String HOME_SALON_LIST = ".homesalonlist";

    TextView txt_timeDate, txt_parlor_name, txt_address1, txt_address2, txt_rating,txt_subs_extend;
    private TextView txt_service_total_titlee;
    private TextView txtBillSummaryGrandTotal;
    /**
     * Menu total minus the server's combined discount, set in updateData. checkMinimum compares it
     * with the free-haircut bar. It treats a value of zero or less as an invalid service amount
     * for ordinary carts.
     */
    double serviceTotal = 0;
    private TextView txt_discount;
    public static final String FROM_SERVICE = "service_";
    /**
     * Holds the current info dialog. showCustomDialog dismisses it before building a new one, so a
     * new info message replaces the old one on screen instead of stacking on top of it.
     */
    Dialog dialog;
    private ImageView img_animation_remain;
    private TextView txt_happy_hour_discount, txt_safety_key, txt_safety_value;
    private TextView txt_freebie_term;
    private TextView txtAddressTitle, txtAddressChange, txt_add_address;
    private LinearLayout linearAddress;
    private RelativeLayout rl_pay, rl_b_cash, rl_coupon;
    private LinearLayout linear_flat, ll_container_price, ll_address;
    LinearLayout linearLayoutManager, linear_no_item_container, rl_select_payment, linear_online, ll_biil_tax,
            ll_subs_use, ll_subs_amount, ll_subs_trial, ll_coupon_use, ll_membership_credits_used, ll_extra_discount, ll_save_more_container,
            ll_freebie_use, ll_container_purchase_membership, ll_happy_discount, ll_safety_kit, ll_delivery_charge;
    private TextView txt_flat, txt_pay_via, txt_prod_discount;
    private LinearLayout linear_no_item, linear_detail, linearLayout_price;
    private TextView txt_menu_price, txt_no_cash, txt_happy_flat;
    private TextView txt_save_per;
    /**
     * Adapter for the "services not yet in the cart" list. addServiceData recreates it each time
     * the list is rebuilt, and updateQuantity only notifies it when it already exists.
     */
    AdapterRemainingServiceChild adapter;
    private RecyclerView recyclerView;
    private RadioButton rad_coupon, rad_bcash, rad_sub;
    Button buttonback;
    private LinearLayout r_group, ll_applied_coupon, ll_sub_sugg, ll_product_discount, ll_used_bal, ll_used_bal_from;
    private LinearLayout ll_subs_use_new, linear_back;
    private RelativeLayout linear_add_Sugg;
    private RecyclerView recycler_view_remaining_services;
    private TextView txt_delivery_charge, txt_subs_flash, txt_tax, txt_service_total,
            txt_service_amount, txt_refer_code, txt_sub_message, txt_bcash_sugg, txt_usable_bcash,
            txt_usable_salonpass, txt_sugg_menu_price, txt_subs_amnt, txt_sugge_total, txt_save_sugg,
            web_subs_, txt_bill_summary_coupon, txt_delivery_free,
            txt_coupon_name, txt_bill_summary_freebee, txt_bill_summary_membership_price, txt_bill_summary_membership_tax,
            txt_bill_summary_membership_total, txt_payable_amount, txt_bill_summary_subs_price, txt_bill_summary_subs,
            txt_membership_credits_used, txt_checkout, txt_proceed, txt_change, txt_viewless, txt_select_address, txt_select_location,
            txt_address_title;
    TextView txt_create_pay_link;
    private TextView txt_extra_discount;
    private RelativeLayout rl_subscription;
    private LinearLayout linear_refer, img_safetyvalue_showdetails, ll_product_subsused;
    private EditText etxt_refer_code;

    /**
     * Amount used for analytics and passed as serviceTotal to the result screens. For product
     * orders updateData sets it to the product subtotal; otherwise it is serviceTotal plus the
     * subscription amount. checkMinimum also treats a value at or below zero as payable without a
     * charge.
     */
    double priceForEvent;

    private HomeResponse homeResponse;
    private ProgressBar progressBar1;
    /**
     * The last successful createAppointment response. The payment callbacks, bookCashPayment and
     * checkMinimum all read its data, so they depend on at least one priced response having
     * arrived before the user pays.
     */
    private AppointmentDetailResponse appointmentDetailResponse;

    private String home_response;
    private AppointmentPost appointmentPost;
    /**
     * Appointment id. It starts from the intent or from the product post, and updateData replaces
     * it with the id in every server response. Later posts, payment links and gateway calls
     * therefore carry the id the server last returned.
     */
    private String appt_id = "";
    private List<Service> serviceList;
    private List<UserServices> list = new ArrayList<>();
    private UserCart user_cart;
    /**
     * True for product checkout (intent key "product"). It switches createAppointment to the
     * product branch, hides tax and B-Cash rows in updateData, and routes cash-style completion
     * straight to ProductSuccessActivity.
     */
    private boolean fromProducts = false;
    AppEventsLogger logger;
    boolean isGold = false;
    private boolean showAddress = true;
    private boolean firstTime = true;
    private boolean isFlatApplicable;

    //Home Service
    public static boolean show_popup = false;
    private boolean show_proceed = false;
    private String cart_data;

    /**
     * Cart read from SnappyDB by getCardData. It is null when the store holds no cart, which sends
     * createAppointment to its "no cart" timestamp and payment-method path, and makes checkMinimum
     * go straight to gotoPay.
     */
    UserCart saved_cart = null;
    private boolean from_service = false;
    private HomeResponse homeResponseData = null;
    boolean isSelectedRemaining = false;
    private boolean btn_procee = false;
    /**
     * Set when the coupon sheet is opened and cleared by the CouponCodeApply handler. onResume
     * reprices whenever it is still set.
     */
    private boolean click_coupon = false;
    private boolean from_home_salon = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set when any cart item is a flash service while the post is built. Nothing in this class
     * resets it, so once true setSaveMore keeps showing the flash note on the subscription row.
     */
    private boolean isFlash = false;

    /**
     * Set when the external-wallet callback names Paytm, just before the Paytm parameters are
     * fetched.
     */
    private boolean isWalletPaytm = false;


    /**
     * Razorpay order id and offer id, copied from the latest server response when present and
     * passed to Checkout in razorpay(). Empty strings are sent when the server never provided
     * them.
     */
    private String orderId = "";
    private String offerId = "";
    /**
     * Final amount to charge, computed in updateData from the server's payable amount plus
     * product, subscription and safety kit amounts, minus any free-trial discount. razorpay()
     * converts it to paise, and a value of 0 makes gotoPay book without a gateway.
     */
    private double payable_amount;
    private static final String TAG = "PreparePayment";
    /**
     * Cash (1) also clears couponCode at the start of createAppointment and, through
     * cashPayment(false), disables the coupon and B-Cash rows.
     */
    private int paymentMethod = 2;//1 Is Cash, 2 Is Online
    /**
     * True only after a coupon arrives from the coupon sheet. The happy-hour, subscription and
     * B-Cash paths reset it, and createAppointment sends couponCode only while it is set.
     */
    private boolean isCouponApplied = false;
    private String couponCode = "";

    /**
     * Paytm order parameters. They are filled either by fetchPayTmData or by a pay-option-3 event.
     * gotoPay takes the presence of a CALLBACK_URL key as the signal to pay through Paytm, ahead
     * of every other online option.
     */
    private HashMap<String, String> paramMap = new HashMap<>();
    /**
     * ePayLater data from a pay-option-4 event. gotoPay sends the user to EpayLater whenever
     * encData is non-empty and no Paytm parameters are present.
     */
    private String encData = "";
    private String checkSum = "";
    /**
     * True unless the intent has "has_data". It is passed to UserCartAdapter when the cart list is
     * bound.
     */
    private boolean fromHome;

    private String mobile, email;

    /**
     * Home-service employee id from the intent. It is sent as homeServiceEmployeeId only for
     * home-service-new appointments.
     */
    private String empId;
    /**
     * Set by setData when any cart item is a free service and never cleared here. While it is set,
     * checkMinimum requires serviceTotal to reach the free-haircut bar.
     */
    private boolean free_service = false;
    /**
     * Whether the per-month subscription spend breakdown is expanded. It is toggled by the
     * ll_product_subsused click handler.
     */
    private boolean isSubsshowing = false;
    /**
     * Counts failed createAppointment network calls. It is only ever incremented, so at most three
     * automatic retries happen during the activity's lifetime.
     */
    private int retry;

    /**
     * Installs the layout's toolbar as the action bar, titled Cart, with an up arrow.
     * onOptionsItemSelected turns a tap on that arrow into onBackPressed.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Cart");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

    /**
     * The order of steps matters here. initData must bind the views and create serviceList before
     * the extras are read, because extra handling writes to linear_detail, txt_pay_via,
     * txt_change, rl_select_payment and serviceList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_payment);
        buttonback=findViewById(R.id.button_back);
        buttonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();
        // Preloads Razorpay Checkout once, on the application context, before any payment sheet is
        // opened by razorpay().
        Checkout.preload(getApplicationContext());
        fromHome = true;
        Bundle bundle = getIntent().getExtras();

        if (bundle != null && bundle.containsKey("has_data")) {
            // Home data comes from the "membership" extra if it is present; HOME_RESPONSE_DATA is
            // only the fallback when that key is absent.
            homeResponse = new Gson().fromJson(bundle.getString("membership", bundle.getString(HOME_RESPONSE_DATA)), HomeResponse.class);
            fromHome = false;
            from_home_salon = bundle.getBoolean(FROM_HOME_HAS_SALONS, false);
            empId = bundle.getString("empId", "");
            from_service = bundle.getBoolean(FROM_SERVICE, false);
            cart_data = bundle.getString(CART_DATA, "");
            appt_id = bundle.getString("appointment_id", "");
            // A missing CART_DATA key yields a null user_cart, because Gson returns null for null
            // input.
            user_cart = new Gson().fromJson(bundle.getString(CART_DATA, null), UserCart.class);
            show_proceed = bundle.getBoolean(SHOW_PROCEED, false);
            btn_procee = bundle.getBoolean(BTN_PROCEED, false);
            home_response = bundle.getString(HOME_RESPONSE_DATA, "");
            homeResponseData = new Gson().fromJson(home_response, HomeResponse.class);
            r_group = findViewById(R.id.r_group);
            // The salon details block starts visible only when the home data parsed. The services
            // check below can also show it.
            if (homeResponseData == null) {
                linear_detail.setVisibility(View.GONE);
            } else {
                linear_detail.setVisibility(View.VISIBLE);
            }
            // Seeds serviceList with the services of the first available-services group, replacing
            // any earlier contents. addServiceData later filters this list against the cart to
            // offer services that are not yet added.
            if (homeResponseData != null && homeResponseData.getData() != null && homeResponseData.getData().getServicesAvailable() != null) {
                if (homeResponseData.getData().getServicesAvailable().size() > 0) {
                    linear_detail.setVisibility(View.VISIBLE);
                    if (serviceList.size() > 0) {
                        serviceList.clear();
                    }
                    serviceList.addAll(homeResponseData.getData().getServicesAvailable().get(0).getServices());
                }
            }

            if (homeResponseData != null && homeResponseData.getData() != null && homeResponseData.getData().getParlorId() != null && homeResponseData.getData().getParlorId().equalsIgnoreCase("59f9d3e112e77376d38257e2")) {
                // only cash payment for this parlor
                paymentMethod = 1;
                txt_pay_via.setText("Pay Via");
                txt_change.setText("CASH");
                // Disabling the selector row stops the user from opening SelectPaymentActivity and
                // switching this hard-coded parlor back to online payment.
                rl_select_payment.setEnabled(false);
                Toast.makeText(getApplicationContext(), "Only cash payment option available", Toast.LENGTH_LONG).show();
            }

        } else {
            fromHome = true;
        }

        // Product checkout takes the appointment post, its appointment id and the home data from
        // the intent. It also relabels the totals and the address heading for products.
        if (bundle != null && bundle.containsKey("product")) {
            fromProducts = true;
            txt_service_total_titlee.setText("Product Total");
            appointmentPost = new Gson().fromJson(bundle.getString("appointment_post"), AppointmentPost.class);
            appt_id = appointmentPost.getAppointmentId();
            homeResponse = new Gson().fromJson(bundle.getString("membership"), HomeResponse.class);
            txt_address_title.setText("Shipping Address");
        }
        // For service checkout the intent's appointment_post is parsed only when this is not a
        // product order, because the product block above has already parsed it.
        if (bundle != null && !fromProducts && bundle.containsKey("appointment_post")) {
            appointmentPost = new Gson().fromJson(bundle.getString("appointment_post"), AppointmentPost.class);
            homeResponse = new Gson().fromJson(bundle.getString("membership"), HomeResponse.class);
        }
        // An explicit apptId extra overrides any id taken earlier from the product post or the
        // "appointment_id" extra.
        if (bundle != null && bundle.containsKey("apptId")) {
            appt_id = bundle.getString("apptId", "");
        }

        recyclerView = findViewById(R.id.rec_user_cart);

        linear_no_item_container = findViewById(R.id.linear_no_item_container);
        txt_create_pay_link=findViewById(R.id.txt_create_pay_link);
        linear_no_item_container = findViewById(R.id.linear_no_item_container);
        // The cart list sits inside a scrolling layout, so nested scrolling and focus are turned
        // off to keep the outer page scrolling smoothly.
        recyclerView.setNestedScrollingEnabled(false);
        linearAddress = findViewById(R.id.linearAddress);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setFocusable(false);

        // Applying a referral code stores it on the post and in preferences, then reprices the
        // appointment. updateData refills the field from preferences later. An empty or blank
        // field only shows a toast.
        txt_refer_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etxt_refer_code.getText().toString().trim().length() > 0) {
                    appointmentPost.setSubscriptionReferralCode(etxt_refer_code.getText().toString());
                    CyreZaSharedPrefrence.setSubsRefer(etxt_refer_code.getText().toString());
                    createAppointment();
                } else {
                    Toast.makeText(v.getContext(), "Enter Subscription Refer Code", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens the saved-address list. The chosen address comes back here as a UserAddressEvent,
        // which setPaymentModeEvent handles.
        txtAddressChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), SavedAddressActivity.class);
                startActivity(intent);
            }
        });


        // The flat discount window is computed once, before pricing, and only for service carts
        // that have a saved booking time. Product carts never set isFlatApplicable.
        if (!fromProducts && CyreZaSharedPrefrence.getDate() != null) {
            setFlatApplicable();

        }
        // For product orders createAppointment is called right after getCardData, and getCardData
        // itself also calls it when fromProducts is set.
        if (fromProducts) {
            linear_no_item.setVisibility(View.GONE);
            getCardData();
            createAppointment();
        } else {
            getCardData();
        }

        // The payment-link button starts hidden. When shown, a tap asks the server to send a
        // payment link for the current appt_id.
        txt_create_pay_link.setVisibility(View.GONE);

        txt_create_pay_link.setOnClickListener(view -> {
            sendPaymrntLink();
        });

        // Home-salon service carts and product orders need a delivery address, so the address
        // picker is shown for them. Other carts hide it.
        if (CyreZaSharedPrefrence.getHomeSalonService() || fromProducts) {
            linear_detail.setVisibility(View.GONE);
            setServiceAddress();
        } else {
            ll_address.setVisibility(View.GONE);
        }

        // Home-service-new carts show the first saved address from preferences as plain text with
        // a change option. This block expects the stored address JSON to exist and hold at least
        // one entry.
        if (CyreZaSharedPrefrence.getHomeServiceNew()) {

            linear_detail.setVisibility(View.GONE);
            linearAddress.setVisibility(View.VISIBLE);
            txtAddressChange.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.GONE);
            txtAddressTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
            txtAddressTitle.setClickable(false);
            txtAddressTitle.setTextSize(12);

            UserAddress userAddress = new Gson().fromJson(CyreZaSharedPrefrence.getUserAddress(), UserAddress.class);

            String str = "";

            // A non-empty landmark adds a third line prefixed with "Near"; a null or empty
            // landmark adds nothing.
            if (userAddress.list.get(0).landmark != null && !(userAddress.list.get(0).landmark.equalsIgnoreCase(""))) {
                str = "\n" + "Near " + userAddress.list.get(0).landmark;
            }
            txtAddressTitle.setText(userAddress.list.get(0).houseFlatNumber + "\n" + userAddress.list.get(0).location + str);
        }

        // Opens AddressActivity to add a new address. The result is expected back through the
        // UserAddressEvent handler.
        ll_address.setOnClickListener(view -> {
            showAddress = false;
            Intent intent = new Intent(view.getContext(), AddressActivity.class);
            intent.putExtra(AddressActivity.FROM_SAVED_ACTIVITY, false);
            startActivity(intent);
        });

    }

    /**
     * Asks the server to send the customer a payment link for appt_id, using the stored user id
     * and access token. Only a successful response whose body reports success shows a
     * confirmation; any other response is silent, and a network failure shows a retry toast.
     */
    private void sendPaymrntLink() {
        ApiInterface apiService =
                ServiceGenerator.getClient().create(ApiInterface.class);
        CreatePayLinkPost post=new CreatePayLinkPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setAppointmentId(appt_id);

        Call<GenericResponse> call=apiService.sendPayLink(post);
        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, retrofit2.Response<GenericResponse> response) {
                if(response.isSuccessful() && response.body() != null && response.body().isSuccess()){
                    Toast.makeText(PreparePayment.this,"Payment link has been sent to customer",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Toast.makeText(PreparePayment.this,"Try after some time",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sets isFlatApplicable from the saved booking time. It is true only from Monday to Thursday
     * when the hour of day is 12 to 15 inclusive, so 15:59 qualifies and 16:00 does not, and any
     * Friday to Sunday time is false. If parsing fails, the exception is logged and the previous
     * value stays.
     */
    private void setFlatApplicable() {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.ENGLISH);
        Date date = null;
        try {
            if (CyreZaSharedPrefrence.getDate() != null) {
                date = sdf.parse(CyreZaSharedPrefrence.getDate());
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            Log.i("hourofday", "value: " + calendar.get(Calendar.HOUR) + " " + calendar.get(Calendar.HOUR_OF_DAY));

            // Both the day test and the hour test use the parsed calendar in the device's default
            // time zone.
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY ||
                    calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 12 && calendar.get(Calendar.HOUR_OF_DAY) <= 15) {
                    isFlatApplicable = true;
                } else {
                    isFlatApplicable = false;
                }

            } else {
                isFlatApplicable = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    /**
     * Runs on the main thread after an address is picked on another screen. It replaces the picker
     * with the event's first address and then reprices. Note that createAppointment reads the
     * address from preferences, not from this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPaymentModeEvent(UserAddressEvent event) {
        linearAddress.setVisibility(View.VISIBLE);
        txtAddressChange.setVisibility(View.VISIBLE);
        ll_address.setVisibility(View.GONE);
        txtAddressTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
        txtAddressTitle.setClickable(false);
        txtAddressTitle.setTextSize(12);
        String str = "";

        if (event.address.list.get(0).landmark != null && !(event.address.list.get(0).landmark.equalsIgnoreCase(""))) {
            str = "\n" + "Near " + event.address.list.get(0).landmark;
        }
        txtAddressTitle.setText(event.address.list.get(0).houseFlatNumber + "\n" + event.address.list.get(0).location + str);
        createAppointment();
    }


    /**
     * Shows the address picker instead of the address text. When no address is saved, the "select"
     * option is hidden and the location button turns into a green "Add Address" button that opens
     * AddressActivity.
     */
    private void setServiceAddress() {
        if (CyreZaSharedPrefrence.getUserAddress() == null) {
            txt_select_address.setVisibility(View.GONE);
            txt_select_location.setText("Add Address");
            txt_add_address.setBackgroundColor(getResources().getColor(R.color.colorGreen));
        }
        linearAddress.setVisibility(View.GONE);
        ll_address.setVisibility(View.VISIBLE);
        txt_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), AddressActivity.class);
                intent.putExtra(AddressActivity.FROM_SAVED_ACTIVITY, false);
                startActivity(intent);
            }
        });
        txt_select_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), SavedAddressActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Binds views and creates serviceList, the analytics logger and Firebase Analytics; anything
     * that reads these fields must run after it. It also wires the offer rows. The subscription,
     * B-Cash and coupon rows first refuse if the cart holds a one-rupee item, and each accepted
     * choice edits appointmentPost and the radios before repricing.
     */
    private void initData() {
        ll_safety_kit = findViewById(R.id.ll_safety_kit);
        txt_subs_amnt = findViewById(R.id.txt_subs_amnt);
        ll_subs_use_new = findViewById(R.id.ll_subs_use_new);
        ll_used_bal = findViewById(R.id.ll_used_bal);
        ll_product_subsused = findViewById(R.id.ll_product_subsused);
        txt_viewless = findViewById(R.id.txt_viewless);
        ll_used_bal_from = findViewById(R.id.ll_used_bal_from);
        img_safetyvalue_showdetails = findViewById(R.id.imgshowdetails);
        txt_safety_key = findViewById(R.id.txt_safety_key);
        txt_address_title = findViewById(R.id.txt_address_title);
        txt_safety_value = findViewById(R.id.txt_safety_value);
        txt_refer_code = findViewById(R.id.img_btn_refer);
        ll_product_discount = findViewById(R.id.ll_product_discount);
        txt_prod_discount = findViewById(R.id.txt_prod_discount);
        txt_no_cash = findViewById(R.id.txt_no_cash);
        txt_happy_flat = findViewById(R.id.txt_happy_flat);
        ll_applied_coupon = findViewById(R.id.ll_applied_coupon);
        ll_address = findViewById(R.id.ll_address);
        txtAddressTitle = findViewById(R.id.txtAddressTitle);
        txtAddressChange = findViewById(R.id.txtAddressChange);
        txt_add_address = findViewById(R.id.txt_add_address);
        txt_select_address = findViewById(R.id.txt_select_address);
        txt_select_location = findViewById(R.id.txt_select_location);
        txt_happy_hour_discount = findViewById(R.id.txt_happy_hour_discount);
        linear_add_Sugg = findViewById(R.id.linear_add_Sugg);
        ((ShimmerFrameLayout) findViewById(R.id.shimmer_view_container)).startShimmer();
        txt_freebie_term = findViewById(R.id.txt_freebie_term);
        txt_sugge_total = findViewById(R.id.txt_sugge_total);
        txt_save_sugg = findViewById(R.id.txt_save_sugg);
        web_subs_ = findViewById(R.id.web_subs_);
        txt_sugg_menu_price = findViewById(R.id.txt_sugg_menu_price);
        ll_sub_sugg = findViewById(R.id.ll_sub_sugg);
        txt_coupon_name = findViewById(R.id.txt_coupon_name);
        linear_back = findViewById(R.id.linear_back);
        linear_refer = findViewById(R.id.linear_refer);
        etxt_refer_code = findViewById(R.id.etxt_refer_code);
        rad_coupon = findViewById(R.id.rad_coupon);
        txt_pay_via = findViewById(R.id.txt_pay_via);
        txt_sub_message = findViewById(R.id.txt_sub_message);
        rad_bcash = findViewById(R.id.rad_bcash);
        rad_sub = findViewById(R.id.rad_sub);
        rl_select_payment = findViewById(R.id.rl_select_payment);
        txt_usable_bcash = findViewById(R.id.txt_usable_bcash);
        txt_subs_flash = findViewById(R.id.txt_subs_flash);
        progressBar1 = findViewById(R.id.progressBar1);
        ll_container_price = findViewById(R.id.ll_container_price);
        txt_bcash_sugg = findViewById(R.id.txt_bcash_sugg);
        txt_usable_salonpass = findViewById(R.id.txt_usable_salonpass);
        rl_subscription = findViewById(R.id.rl_subscription);
        rl_pay = findViewById(R.id.rl_pay);
        // The pay button gets its background and a 10-pixel margin on each side in code, through
        // its existing LinearLayout params.
        rl_pay.setBackground(getResources().getDrawable(R.drawable.btn_txtproceed_background));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_pay.getLayoutParams();
        params.setMargins(10, 10, 10, 10);
        rl_pay.setLayoutParams(params);
        rl_b_cash = findViewById(R.id.rl_b_cash);
        rl_coupon = findViewById(R.id.rl_coupon);
        linear_no_item = findViewById(R.id.linear_no_item);
        txt_menu_price = findViewById(R.id.txt_menu_price);
        txt_save_per = findViewById(R.id.txt_save_per);
        linearLayout_price = findViewById(R.id.linearLayout_price);
        recycler_view_remaining_services = findViewById(R.id.recycler_view_remaining_services);
        linear_flat = findViewById(R.id.linear_flat);
        // The flat-discount banner starts hidden. setData, createAppointment and updateData decide
        // later whether to show it.
        linear_flat.setVisibility(View.GONE);
        txt_flat = findViewById(R.id.txt_flat);
        linear_detail = findViewById(R.id.linear_detail);
        txt_checkout = findViewById(R.id.txt_checkout);
        txt_proceed = findViewById(R.id.txt_proceed);
        txt_proceed.setTextAppearance(this, R.style.lato_medium);
        txt_payable_amount = findViewById(R.id.txt_payable_amount);
        txt_change = findViewById(R.id.txt_change);

        CyreZaSharedPrefrence.setFont_latoregular(getApplicationContext(), txt_payable_amount);
        CyreZaSharedPrefrence.setFont_latoregular(getApplicationContext(), txt_pay_via);
        CyreZaSharedPrefrence.setFont_latoregular(getApplicationContext(), txt_change);
        txt_timeDate = (TextView) findViewById(R.id.txt_booking_summary_parlor_booking_time);
        txt_subs_extend = (TextView) findViewById(R.id.txt_subs_extend);
        txt_parlor_name = (TextView) findViewById(R.id.txt_booking_summary_parlor_name);
        txt_rating = (TextView) findViewById(R.id.txt_booking_summary_parlor_rating);
        txt_address1 = (TextView) findViewById(R.id.txt_booking_summary_parlor_address_1);
        txt_address2 = (TextView) findViewById(R.id.txt_booking_summary_parlor_address_2);

        // serviceList must exist before onCreate reads the extras, because the home-data block
        // clears it and fills it.
        serviceList = new ArrayList<>();
        logger = AppEventsLogger.newLogger(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        txt_service_total_titlee = findViewById(R.id.txt_service_total_titlee);

        txt_menu_price = findViewById(R.id.txt_bill_summary_menu_price);
        txt_service_amount = findViewById(R.id.txt_service_amount);

        txtBillSummaryGrandTotal = findViewById(R.id.txt_bill_summary_grand_total);
        txt_discount = findViewById(R.id.txt_bill_summary_discount);

        txt_tax = findViewById(R.id.txt_bill_summary_tax);
        txt_service_total = findViewById(R.id.txt_service_total);
        txt_extra_discount = findViewById(R.id.txt_extra_discount);
        txt_bill_summary_freebee = findViewById(R.id.txt_bill_summary_freebee);
        txt_bill_summary_membership_price = findViewById(R.id.txt_bill_summary_membership_price);
        txt_bill_summary_membership_tax = findViewById(R.id.txt_bill_summary_membership_tax);
        txt_bill_summary_membership_total = findViewById(R.id.txt_bill_summary_membership_total);
        linearLayoutManager = findViewById(R.id.ll_show_deal_dialogue);
        linear_online = findViewById(R.id.linear_online);
        ll_biil_tax = findViewById(R.id.ll_biil_tax);
        ll_freebie_use = findViewById(R.id.ll_freebie_use);
        ll_coupon_use = findViewById(R.id.ll_coupon_use);
        ll_container_purchase_membership = findViewById(R.id.ll_container_purchase_membership);
        ll_membership_credits_used = findViewById(R.id.ll_membership_credits_used);
        ll_extra_discount = findViewById(R.id.ll_extra_discount);
        ll_save_more_container = findViewById(R.id.ll_save_more_container);
        ll_subs_use = findViewById(R.id.ll_subs_use);
        ll_subs_trial = findViewById(R.id.ll_subs_trial);
        ll_happy_discount = findViewById(R.id.ll_happy_discount);
        ll_subs_amount = findViewById(R.id.ll_subs_amount);
        txt_membership_credits_used = findViewById(R.id.txt_membership_credits_used);
        txt_bill_summary_coupon = findViewById(R.id.txt_bill_summary_coupon);
        txt_bill_summary_subs_price = findViewById(R.id.txt_bill_summary_subs_price);
        txt_bill_summary_subs = findViewById(R.id.txt_bill_summary_subs);
        ll_product_subsused = findViewById(R.id.ll_product_subsused);
        // Choosing subscription makes it the only ticked offer and clears any coupon, so
        // createAppointment sends subscription credits without a coupon code.
        rl_subscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkOneRupeeIsAdded("subscription")) {
                    logger.logEvent("HS-SubscriptionSelected");
                    rad_sub.setChecked(true);
                    rad_bcash.setChecked(false);
                    rad_coupon.setChecked(false);
                    useSubscription();
                    couponCode = "";
                    isCouponApplied = false;
                    appointmentPost.setCouponCode("");
                    createAppointment();
                }

            }
        });

        // B-Cash is refused while paying by cash. Otherwise it becomes the only ticked offer and
        // the coupon flag and code on the post are cleared before repricing.
        rl_b_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkOneRupeeIsAdded("b_cash")) {
                    if (paymentMethod == 1) {
                        Toast.makeText(PreparePayment.this, "B-Cash cannot be applied On Cash", Toast.LENGTH_SHORT).show();
                    } else {
                        logger.logEvent("HS-BCashSelected");
                        useBCassh();
                        rad_sub.setChecked(false);
                        rad_bcash.setChecked(true);
                        rad_coupon.setChecked(false);
                        appointmentPost.setCouponCode("");
                        isCouponApplied = false;
                        createAppointment();
                    }
                }
            }
        });

        // Opening the coupon sheet unticks B-Cash and stops loyalty points on the post. The chosen
        // coupon is handled by the CouponCodeApply and HappyHoursApply handlers below.
        rl_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkOneRupeeIsAdded("coupon")) {
                    logger.logEvent("HS-CouponSelected");
                    useCoupon();
                    // When the post already holds a subscription, the sheet is blocked only if no
                    // flat discount code is stored and the saved subscription header list exists
                    // but is empty. In every other case it opens just like the branch without a
                    // subscription.
                    if (appointmentPost.getSubscriptionId() > 0) {
                        if (CyreZaSharedPrefrence.getDiscountCouponCode() == null && CyreZaSharedPrefrence.getSubsHeader(PreparePayment.this) != null &&
                                CyreZaSharedPrefrence.getSubsHeader(PreparePayment.this).size() == 0) {
                            Toast.makeText(v.getContext(), "Coupon Can Not Be Use With Subscription", Toast.LENGTH_SHORT).show();
                        } else {
                            click_coupon = true;
                            // Subscription ids 20 and 21 keep the subscription tick alongside the
                            // coupon; any other id clears it.
                            if (appointmentPost.getSubscriptionId() == 20 || appointmentPost.getSubscriptionId() == 21) {
                                rad_sub.setChecked(true);
                            } else {
                                rad_sub.setChecked(false);
                            }
                            rad_bcash.setChecked(false);
                            appointmentPost.setUseLoyalityPoints(false);
                            rad_coupon.setChecked(true);
                            // The sheet receives isFlatApplicable and appt_id as arguments.
                            // click_coupon stays true until a CouponCodeApply event clears it, so
                            // onResume reprices in the meantime.
                            CouponFragmentBillSummery couponFragmentBillSummery = new CouponFragmentBillSummery();
                            Bundle mBundle = new Bundle();
                            mBundle.putBoolean("has_coupon", true);
                            mBundle.putBoolean("is_applicable", isFlatApplicable);
                            mBundle.putString("apptId", appt_id);
                            couponFragmentBillSummery.setArguments(mBundle);
                            couponFragmentBillSummery.show(getSupportFragmentManager(), "coupon");
                        }
                    } else {
                        click_coupon = true;
                        if (appointmentPost.getSubscriptionId() == 20 || appointmentPost.getSubscriptionId() == 21) {
                            rad_sub.setChecked(true);
                        } else {
                            rad_sub.setChecked(false);
                        }
                        rad_bcash.setChecked(false);
                        appointmentPost.setUseLoyalityPoints(false);
                        rad_coupon.setChecked(true);
                        CouponFragmentBillSummery couponFragmentBillSummery = new CouponFragmentBillSummery();
                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean("has_coupon", true);
                        mBundle.putBoolean("is_applicable", isFlatApplicable);
                        mBundle.putString("apptId", appt_id);
                        couponFragmentBillSummery.setArguments(mBundle);
                        couponFragmentBillSummery.show(getSupportFragmentManager(), "coupon");
                    }
                }
            }
        });

        // Opens SelectPaymentActivity with appt_id and the current post as JSON. The chosen mode
        // is handled by the ChangePaymentModeEvent handler, which reprices.
        rl_select_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePayamentMethod();
                Intent intent = new Intent(PreparePayment.this, SelectPaymentActivity.class);
                intent.putExtra("appt_id", appt_id);

                intent.putExtra("appointment_post", new Gson().toJson(appointmentPost));
                startActivity(intent);
            }
        });
        // Toggles the month-by-month subscription spend rows and flips the arrow and the "View
        // more" / "View less" label.
        ll_product_subsused.setOnClickListener(view -> {
            if (!isSubsshowing) {
                txt_viewless.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up_black_24dp, 0);
                ll_used_bal_from.setVisibility(View.VISIBLE);
                isSubsshowing = true;
                txt_viewless.setText("View less");
            } else {
                txt_viewless.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_subs_down, 0);
                ll_used_bal_from.setVisibility(View.GONE);
                txt_viewless.setText("View more");
                isSubsshowing = false;

            }

        });
    }

    /**
     * Returns false as soon as any saved cart item costs exactly 1, after a toast naming the
     * blocked offer. The "auto_check" tag used in createAppointment matches no case, so that check
     * fails silently. A null cart or null item list always passes.
     */
    private boolean checkOneRupeeIsAdded(String method) {
        if (saved_cart != null && saved_cart.getServicesList() != null) {
            for (int i = 0; i < saved_cart.getServicesList().size(); i++) {
                if (saved_cart.getServicesList().get(i).getPrice() == 1) {
                    switch (method) {
                        case "b_cash":
                            showToastMessage("B-Cash");
                            break;

                        case "coupon":
                            showToastMessage("Coupon");
                            break;

                        case "subscription":
                            showToastMessage("Subscription");
                            break;
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds a message such as "Coupon cannot be applied with extra service" from the offer name
     * it is given.
     */
    private void showToastMessage(String b_cash) {
        Toast.makeText(this, b_cash + " cannot be applied with extra service", Toast.LENGTH_SHORT).show();
    }

    /**
     * Attaches a click handler to the safety-kit info icon. The handler shows the kit description
     * from the latest response in a cancelable dialog, which the OK text or the cancel icon
     * closes. It is called after each response that has a kit, and it replaces the earlier
     * handler.
     */
    private void PopupInfo() {
        img_safetyvalue_showdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PreparePayment.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.safety_detail, null);
                LinearLayout ll_smartPop = dialogLayout.findViewById(R.id.ll_smartPop);
                TextView txt_description = dialogLayout.findViewById(R.id.txt_description);
                TextView txt_ok_okay = dialogLayout.findViewById(R.id.txt_ok);
                ImageView img_cancel = dialogLayout.findViewById(R.id.img_cancel);
                // Reads appointmentDetailResponse when the icon is tapped, not when the handler is
                // attached, so it always shows the description from the most recent response.
                txt_description.setText(appointmentDetailResponse.getData().getSaftyKitObj().getDescription());


                builder.setView(dialogLayout).setCancelable(true);
                final AlertDialog dialog = builder.create();
                dialog.show();

                txt_ok_okay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                img_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Fetches Paytm order parameters for appt_id from the server, copies them into a fresh
     * paramMap under the gateway's key names, and starts payTM() if the device is online. Once
     * paramMap holds CALLBACK_URL, later gotoPay calls will also choose Paytm.
     */
    private void fetchPayTmData() {
        InitPayTmPost initPayTmPost = new InitPayTmPost();
        initPayTmPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        initPayTmPost.setAppointmentId(appt_id);
        initPayTmPost.setUserId(CyreZaSharedPrefrence.getUserId());

        ApiInterface apiService =
                ServiceGenerator.getClient().create(ApiInterface.class);
        Call<InitPayTmResponse> responseCall = apiService.getinitPaytmPayment(initPayTmPost);
        responseCall.enqueue(new Callback<InitPayTmResponse>() {
            @Override
            public void onResponse(Call<InitPayTmResponse> call, retrofit2.Response<InitPayTmResponse> response) {
                // Only a successful response whose body reports success fills paramMap. Other
                // responses are ignored without a message.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    paramMap = new HashMap<>();
                    paramMap.put("EMAIL", response.body().getData().getEMAIL());
                    paramMap.put("MOBILE_NO", response.body().getData().getMOBILE_NO());
                    paramMap.put("CALLBACK_URL", response.body().getData().getCALLBACK_URL());
                    paramMap.put("MID", response.body().getData().getMID());
                    paramMap.put("ORDER_ID", response.body().getData().getORDER_ID());
                    paramMap.put("CUST_ID", response.body().getData().getCUST_ID());
                    paramMap.put("INDUSTRY_TYPE_ID", response.body().getData().getINDUSTRY_TYPE_ID());
                    paramMap.put("CHANNEL_ID", response.body().getData().getCHANNEL_ID());
                    paramMap.put("TXN_AMOUNT", String.valueOf(response.body().getData().getTXN_AMOUNT()));
                    paramMap.put("WEBSITE", response.body().getData().getWEBSITE());
                    paramMap.put("CHECKSUMHASH", response.body().getData().getCHECKSUMHASH());

                    // The connectivity check runs again after the server answers, just before the
                    // Paytm sheet opens.
                    if (CheckConnection.isConnected(PreparePayment.this)) {
                        payTM();
                    } else {
                        Toast.makeText(PreparePayment.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<InitPayTmResponse> call, Throwable t) {
                Toast.makeText(PreparePayment.this, "Try after some time", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Registers with EventBus only once. Unregistering happens in onDestroy, not onStop, so events
     * posted while another screen (address, payment mode, coupon) is in front are still delivered
     * here.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Log.e("start", "onStart");
    }

    /**
     * Reloads the cart 200 ms later on the UI thread. A helper thread waits on itself for the
     * delay, keeping the UI thread free, and then posts getCardData back to the UI thread because
     * it touches views.
     */
    private void updateAddData() {
        new Thread() {
            public void run() {
                try {
                    // The wait must run while holding the monitor it waits on, which is the helper
                    // thread object itself.
                    synchronized (this) {
                        wait(200);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                getCardData();
                            }
                        });
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Returns the price of the last price-range entry, in list order, whose subtotal the bill
     * exceeds, or 0 if it exceeds none. For example, with ranges (subtotal 0, price 100) and
     * (subtotal 2000, price 200), a bill of 2500 gives 200, a bill of 1500 gives 100, and a bill
     * of exactly 2000 gives 100.
     */
    private int setsubsPricTocart(double totalBill) {
        int subsPrice = 0;
        for (int i = 0; i < homeResponseData.getData().getSubscriptions().getList().get(0).getPriceRange().size(); i++) {
            if (totalBill > homeResponseData.getData().getSubscriptions().getList().get(0).getPriceRange().get(i).getSubtotal()) {
                subsPrice = homeResponseData.getData().getSubscriptions().getList().get(0).getPriceRange().get(i).getPrice();
            }
        }
        return subsPrice;
    }

    /**
     * Reloads the cart from SnappyDB key "version_19", rebinds the list adapter, runs the local
     * estimate in setData and then decides whether to price the cart. createAppointment runs when
     * the cart has a parlor id, or for product orders, a known appt_id or a subscription on the
     * post. Otherwise only an "Empty" toast appears. Read errors are logged and the decision still
     * runs.
     */
    private void getCardData() {
        try {
            // Guarantees a post exists, because the decision after the try block reads
            // getSubscriptionId even when the store has no cart.
            if (appointmentPost == null) {
                appointmentPost = new AppointmentPost();
            }
            // The database is closed on both paths, in the finally block when the key exists and
            // explicitly when it does not.
            DB snappydb = DBFactory.open(this); //create or open an existing database using the default name
            saved_cart = null;
            if (snappydb.exists("version_19")) {
                try {
                    saved_cart = snappydb.getObject("version_19", UserCart.class);
                } finally {
                    snappydb.close();
                }
                // Fills the salon header from the freshly read cart before the items are rendered.
                setParlorDetailFromCart();

                for (int i = 0; i < saved_cart.getServicesList().size(); i++) {
                    if (saved_cart.getServicesList().get(i).isSubscription()) {
                        double SubsAmount = 0;
                        for (int j = 0; j < saved_cart.getServicesList().size(); j++) {
                            if (!saved_cart.getServicesList().get(j).isSubscription()) {
                                SubsAmount = saved_cart.getServicesList().get(j).getPrice() * saved_cart.getServicesList().get(j).getQuantity();
                            }
                        }
                    }

                }

                // A stored cart with no items still calls setData with the empty list, and
                // setEmptyCart then switches the screen to its empty state.
                if (saved_cart.getServicesList().size() > 0) {
                    linear_no_item_container.setVisibility(View.GONE);
                    linear_no_item.setVisibility(View.GONE);
                    list.clear();
                    // list now refers to the stored cart's own item list, so the adapter,
                    // updateQuantity and setData all work on the same items.
                    list = saved_cart.getServicesList();
                    UserCartAdapter adapter;
                    if (fromProducts) {
                        adapter = new UserCartAdapter(this, saved_cart, list, fromHome, linear_no_item,true);
                    } else {
                        adapter = new UserCartAdapter(this, saved_cart, list, fromHome, linear_no_item);
                    }
                    recyclerView.setAdapter(adapter);
                    // Takes cart services out of the remaining-services list so they are not
                    // offered a second time.
                    if (homeResponseData != null && homeResponseData.getData().getServicesAvailable() != null && homeResponseData.getData().getServicesAvailable().size() > 0) {
                        updateQuantity(list, homeResponseData.getData().getServicesAvailable().get(0).getServices());
                    }
                    setData(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // Only product orders show the empty-cart blocks here; for services, setData's
                    // setEmptyCart decides.
                    if (fromProducts) {
                        linear_no_item_container.setVisibility(View.VISIBLE);
                        linear_no_item.setVisibility(View.VISIBLE);
                    }
                    list.clear();
                    setData(list);
                }
            } else {
                if (fromProducts) {
                    linear_no_item_container.setVisibility(View.VISIBLE);
                    linear_no_item.setVisibility(View.VISIBLE);
                }
                snappydb.close();
                list.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pricing is requested even when reading the cart failed, as long as one of these
        // conditions holds.
        if (saved_cart != null && saved_cart.getParlorId() != null) {
            createAppointment();
        } else {
            // Without a cart parlor id, a product order, an existing appt_id or a subscription on
            // the post is still enough to ask the server for a price.
            if (fromProducts || appt_id.length() > 0 || appointmentPost.getSubscriptionId() > 0) {
                createAppointment();
            } else {
                Toast.makeText(this, "Empty", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Removes from remainingService every entry whose service code matches a cart item, editing
     * that list in place. An empty cart instead restores the first available-services group to the
     * full serviceList.
     */
    private void updateQuantity(List<UserServices> cartServices, List<Service> remainingService) {
        for (int i = 0; i < cartServices.size(); i++) {

            for (int j = 0; j < remainingService.size(); j++) {
                if (cartServices.get(i).getService_code() == remainingService.get(j).getServiceCode()) {
                    remainingService.remove(j);
                }
            }
        }
        // With nothing in the cart, every service becomes available again.
        if (cartServices.size() == 0) {
            homeResponseData.getData().getServicesAvailable().get(0).setServices(serviceList);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Rebuilds the remaining-services list as every service whose code is absent from the cart.
     * For example, services 101, 102 and 103 with 102 in the cart leave 101 and 103. It stores the
     * result as the first available group and binds a new adapter to it.
     */
    private void addServiceData(List<UserServices> cartService, List<Service> services) {
        List<Integer> serviceCodeList = new ArrayList<>();
        if (serviceCodeList.size() > 0) {
            serviceCodeList.clear();
        }

        for (int i = 0; i < cartService.size(); i++) {
            serviceCodeList.add(cartService.get(i).getService_code());
        }
        List<Service> remainingServiceList = new ArrayList<>();
        for (int i = 0; i < services.size(); i++) {
            Integer serviceCode = services.get(i).getServiceCode();
            if (!serviceCodeList.contains(serviceCode)) {
                remainingServiceList.add(services.get(i));
            }
        }
        // The filtered list is written back into the home data, so later updates start from the
        // already filtered group.
        if (homeResponseData.getData() != null) {

            homeResponseData.getData().getServicesAvailable().get(0).setServices(remainingServiceList);
            adapter = new AdapterRemainingServiceChild(this, homeResponseData.getData().getServicesAvailable().get(0).getServices(), 0, from_service);

            recycler_view_remaining_services.setAdapter(adapter);
            Log.e("listSize", homeResponseData.getData().getServicesAvailable().get(0).getServices().size() + "");

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Computes a local estimate before the server answers. Free, remaining, membership and
     * subscription items add price times quantity to freeServiceTotal; other items add flash or
     * normal price to priceTotal; menuPriceTotal adds menu prices. It then applies the flat
     * discount and the early-bird price, shows the strike-through and save percentage, sets the
     * free-month note and toggles the empty-cart layout.
     */
    private void setData(List<UserServices> list) {
        boolean isSubscription = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSubscription()) {
                isSubscription = true;
                break;
            }
        }
        double priceTotal = 0, freeServiceTotal = 0, menuPriceTotal = 0;
        int goldIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            double price = 0;
            int quantity;
            // Every total below is multiplied by quantity, so two units of a 300 service add 600.
            quantity = list.get(i).getQuantity();
            if (list.get(i).isFree_service()) {
                free_service = true;
            }
            Log.i("pricekaloche", "value: " + list.get(i).getPrice() + " " + list.get(i).getMenu_price());
            // These item kinds are kept apart from priceTotal, so the flat discount below never
            // reduces them.
            if (list.get(i).isFree_service() || list.get(i).isRemainingService() || list.get(i).isMembership() ||
                    list.get(i).isSubscription()) {
                price = list.get(i).getPrice();
                freeServiceTotal = freeServiceTotal + (price * quantity);
                // An item named SalonPass marks the cart as gold and records its index. If there
                // are several, the last one is the one recorded.
                if (list.get(i).getName().equalsIgnoreCase("SalonPass")) {
                    isGold = true;
                    goldIndex = i;
                }
                // A missing or zero menu price falls back to the item's own price, so these items
                // never lower the save percentage.
                if (list.get(i).getMenu_price() > 0) {
                    menuPriceTotal = menuPriceTotal + (list.get(i).getMenu_price() * quantity);

                } else {
                    menuPriceTotal = menuPriceTotal + (list.get(i).getPrice() * quantity);
                }
            } else {
                // Flash items are counted at their flash price; the menu price is still added in
                // full.
                if (list.get(i).isFlashService()) {
                    price = list.get(i).getFlashPrice();
                    priceTotal = priceTotal + (price * quantity);
                } else {
                    price = list.get(i).getPrice();
                    priceTotal = priceTotal + (price * quantity);
                }

                menuPriceTotal = menuPriceTotal + (list.get(i).getMenu_price() * quantity);
            }
        }

        //flat percent applicable
        double discountedTotal = priceTotal;
        if (CyreZaSharedPrefrence.getDiscountCouponCode() != null) {
            if (isFlatApplicable) {
                // Keeps (100 - rate) percent of priceTotal; a rate of 20 on 1000 gives 800. It
                // applies only when a discount code is stored and the booking falls in the flat
                // window.
                double discount = (100 - (CyreZaSharedPrefrence.getDiscountPercentage())) / 100 * priceTotal;
                discountedTotal = discount;
            }
        }

        // early bird price replaces the SalonPass price
        if (CyreZaSharedPrefrence.getIsEarlyBird()) {
            if (isGold) {
                // When the discounted paid total reaches the early-bird minimum, the SalonPass
                // line's price times quantity is swapped for the early-bird price times quantity
                // (for example, 1 × 1000 becomes 1 × 600). Both stored values must be integer
                // strings, or parseInt throws.
                if (discountedTotal >= Integer.parseInt(CyreZaSharedPrefrence.getEarlyMinimumAmt())) {
                    freeServiceTotal = freeServiceTotal - ((list.get(goldIndex).getPrice() * list.get(goldIndex).getQuantity())) + Integer.parseInt(CyreZaSharedPrefrence
                            .getEarlyGold()) * list.get(goldIndex).getQuantity();
                }
            }
        }

        // The estimated payable is the discounted paid items plus the free and subscription items.
        double payableAmt = discountedTotal + freeServiceTotal;
        // Shown only when the menu total is higher. For example, menu 1000 and payable 750 show
        // "Save 25%", and the int cast truncates 24.6 to 24.
        if (menuPriceTotal > payableAmt) {
            txt_menu_price.setVisibility(View.VISIBLE);
            txt_menu_price.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txt_menu_price.setText(AppConstant.CURRENCY + Math.round(menuPriceTotal));
            txt_save_per.setVisibility(View.VISIBLE);
            txt_save_per.setBackgroundResource(R.drawable.discount_seletor);
            txt_save_per.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            txt_save_per.setText("Save " + (int) (100 - ((payableAmt * 100) / menuPriceTotal)) + "%");
        } else {
            txt_menu_price.setVisibility(View.GONE);
            txt_save_per.setVisibility(View.GONE);
        }


        // A cart holding only one free, remaining, membership or subscription item never gets the
        // flat banner. A lone subscription also gets the free-month note, but its priceTotal is 0,
        // so the "Add 1 FREE Month" text is the one chosen.
        if (list.size() == 1 && (list.get(0).isFree_service() || list.get(0).isRemainingService() || list.get(0).isMembership() || list.get(0).isSubscription())) {

            if (list.get(0).isSubscription()) {
                txt_subs_extend.setVisibility(View.VISIBLE);
                if (priceTotal > 3000) {
                    txt_subs_extend.setText("Congrats! 1 FREE Month will be added to your SalonPass");
                } else {
                    txt_subs_extend.setText("Add 1 FREE Month To Your SalonPass Every Time You Shop Above ₹ 3,000");
                }
            }
            linear_flat.setVisibility(View.GONE);
        } else {
            // In mixed carts the flat banner follows the same stored code and flat window used for
            // the estimate above.
            if (CyreZaSharedPrefrence.getDiscountCouponCode() != null) {
                if (isFlatApplicable) {
                    linear_flat.setVisibility(View.VISIBLE);
                    ll_applied_coupon.setVisibility(View.GONE);
                    txt_flat.setText("FLAT " + ((int) CyreZaSharedPrefrence.getDiscountPercentage()) + "% Applied");

                } else {
                    linear_flat.setVisibility(View.GONE);
                }
            }
        }


        // Subscribed users get the free-month note with the same strict "above 3000" test on
        // priceTotal, so exactly 3000 gets the "Add" text. For users who are not subscribed, the
        // note is hidden, including one set just above.
        if (CyreZaSharedPrefrence.getIsSubscribed()) {
            txt_subs_extend.setVisibility(View.VISIBLE);
            if (priceTotal > 3000) {
                txt_subs_extend.setText("Congrats! 1 FREE Month will be added to your SalonPass");
            } else {
                txt_subs_extend.setText("Add 1 FREE Month To Your SalonPass Every Time You Shop Above ₹ 3,000");
            }
        } else {
            txt_subs_extend.setVisibility(View.GONE);
        }
        // Called last so the empty or non-empty layout matches the list that was just priced.
        setEmptyCart(list);
    }

    /**
     * Converts HTML to styled text, using FROM_HTML_MODE_LEGACY on Android N and later and the
     * older single-argument form on earlier versions.
     */
    public Spanned fromHtml(String html) {
        Spanned result = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Strips trailing whitespace. "Hi \n" becomes "Hi", a string of only whitespace becomes empty
     * because the index stops at -1, and null becomes "".
     */
    public CharSequence trimTrailingWhitespace(CharSequence source) {

        if (source == null)
            return "";

        int i = source.length();

        // loop back to the last non-whitespace character
        while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
        }

        // i is the index of the last non-whitespace character, so the end bound is i + 1.
        return source.subSequence(0, i + 1);
    }

    /**
     * An empty list hides the price section and shows both no-item blocks; any items reverse that.
     * linearLayout_price stays hidden in both cases.
     */
    private void setEmptyCart(List<UserServices> list) {
        if (list.size() == 0) {
            linearLayout_price.setVisibility(View.GONE);
            linear_detail.setVisibility(View.GONE);
            linear_no_item.setVisibility(View.VISIBLE);
            ll_container_price.setVisibility(View.GONE);
            linear_no_item_container.setVisibility(View.VISIBLE);
        } else {
            linearLayout_price.setVisibility(View.GONE);
            linear_no_item.setVisibility(View.GONE);
            ll_container_price.setVisibility(View.VISIBLE);
            linear_no_item_container.setVisibility(View.GONE);
        }
    }

    /**
     * Records the coupon chosen in the sheet, clears click_coupon so onResume stops repricing,
     * clears the happy-hour code on the post and unticks B-Cash, then reprices. The code is
     * trimmed before use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CouponCodeApply couponCodeApply) {
        click_coupon = false;
        isCouponApplied = true;
        couponCode = couponCodeApply.getCouponCode().trim();
        appointmentPost.setCouponCode2("");
        if (rad_bcash.isChecked()) {
            rad_bcash.setChecked(false);
        }
        createAppointment();

    }

    /**
     * Switches to the stored happy-hour code. It goes into couponCode2, the typed coupon and
     * isCouponApplied are cleared, only the coupon radio stays ticked, loyalty points are turned
     * off, and the post is repriced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HappyHoursApply couponCodeApply) {
        couponCode = "";
        rad_sub.setChecked(false);
        rad_bcash.setChecked(false);
        appointmentPost.setUseLoyalityPoints(false);
        rad_coupon.setChecked(true);
        isCouponApplied = false;
        appointmentPost.setCouponCode2(CyreZaSharedPrefrence.getDiscountCouponCode());
        appointmentPost.setCouponCode("");
        if (rad_bcash.isChecked()) {
            rad_bcash.setChecked(false);
        }
        rad_sub.setChecked(false);
        if (fromProducts) {
            txt_address_title.setText("Shipping Address");
        }
        createAppointment();
    }

    /**
     * Reprices whenever the coupon sheet was opened and no coupon event has cleared click_coupon
     * yet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (click_coupon) {
            createAppointment();
        }
    }

    /**
     * Receives an updated cart item list. It reloads the stored cart after a short delay and
     * filters the remaining-services list against the event's items; the filter is skipped when
     * serviceList is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final List<UserServices> event) {

        try {
            updateAddData();
        } catch (Exception e) {
            e.printStackTrace();

        }

        // The subscriber already runs on the main thread, so runOnUiThread executes the block
        // right away.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (serviceList != null) {
                    if (serviceList.size() > 0) {
                        addServiceData(event, serviceList);
                    }
                }
            }
        });
    }


    /**
     * Reformats a stored booking time from the "EEE MMM dd yyyy HH:mm:ss" English pattern to "MMM
     * dd yyyy, EEEE hh:mm aa", so 14:30 becomes 02:30 PM. Text that does not parse is returned
     * unchanged.
     */
    public String formatDateTime(String date_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.ENGLISH);
        Date date1 = null;
        try {
            date1 = sdf.parse(date_time);
        } catch (ParseException e) {
            e.printStackTrace();
            return date_time;
        }
        // The output pattern uses the device's default locale for month and day names, while the
        // parser above always reads English.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy, EEEE hh:mm aa");
        String date2 = format.format(date1);

        return date2;
    }

    /**
     * Unregisters the subscriber that onStart registered, so events posted after destruction no
     * longer reach this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Applies the payment option chosen in SelectPaymentActivity. Option 2 is online through
     * Razorpay, 3 is Paytm with a parameter map, 4 is ePayLater, and anything else is cash. Each
     * option sets paymentMethod and enables or disables the offer rows, and every option ends by
     * repricing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPaymentModeEvent(ChangePaymentModeEvent event) {
        Log.e("fdsaf", new Gson().toJson(event));
        if (event.getPayOption() == 2) {
            txt_proceed.setText("Proceed to pay");
            txt_pay_via.setText("Pay Online");
            paymentMethod = 2;
            cashPayment(true);
        } else if (event.getPayOption() == 3 && event.getParamMap() != null && event.getParamMap().containsKey("CALLBACK_URL")) {
            // Paytm is accepted only when the event carries a map with CALLBACK_URL; option 3
            // without it falls through to the cash branch.
            paymentMethod = 2;
            txt_pay_via.setText("Pay Via PayTm");
            paramMap = event.getParamMap();
            cashPayment(true);
        } else if (event.getPayOption() == 4) {
            // The encrypted data and checksum are kept for EpayLater, and the non-empty encData is
            // what routes gotoPay there.
            encData = event.getEncdata();
            checkSum = event.getChecksum();
            paymentMethod = 2;
            txt_pay_via.setText("Pay Via ePayLater");
            cashPayment(true);
        } else {
            txt_pay_via.setText("Pay Via Cash");
            paymentMethod = 1;
            txt_proceed.setText("Book Appointment");
            cashPayment(false);
        }

        // Reprices in all cases, so the payment method sent to the server matches the label on
        // screen.
        createAppointment();
    }

    /**
     * Fills the salon header from the cart. Carts of type "deal_type" or "other_type", and a null
     * cart, hide the header. Other carts show name, rating, addresses and, when a booking time is
     * saved, the formatted time.
     */
    private void setParlorDetailFromCart() {
        if (saved_cart != null) {
            if (saved_cart.getCartType() != null && saved_cart.getCartType().equals("deal_type")) {
                linear_detail.setVisibility(View.GONE);
            } else if ("other_type".equals(saved_cart.getCartType())) {
                linear_detail.setVisibility(View.GONE);
            } else {
                txt_parlor_name.setText(saved_cart.getParlorName());
                // The stored rating is doubled for display, so 4.5 is shown as 9.0.
                txt_rating.setText(String.valueOf(saved_cart.getRating() * 2.0));
                txt_address1.setText(saved_cart.getAddress1());
                txt_address2.setText(saved_cart.getAddress2());
                if (CyreZaSharedPrefrence.getDate() != null) {
                    txt_timeDate.setVisibility(View.VISIBLE);
                    txt_timeDate.setText(formatDateTime(CyreZaSharedPrefrence.getDate()));
                } else {
                    txt_timeDate.setVisibility(View.GONE);

                }
            }

        } else {
            linear_detail.setVisibility(View.GONE);
        }
    }

    /**
     * true hides the price block, shows the spinner and dims and locks the pay button while a
     * request runs; false reverses all of that.
     */
    private void setProgressbaar(boolean show) {
        if (show) {
            progressBar1.setVisibility(View.VISIBLE);
            ll_container_price.setVisibility(View.GONE);
            // A zero-length 0.5-to-0.5 animation with fillAfter keeps the button drawn at half
            // opacity until another animation replaces it.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 0.5f);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            rl_pay.startAnimation(alphaAnimation);
            rl_pay.setClickable(false);
        } else {
            // The 1-to-1 animation replaces the dimming one, bringing the button back to full
            // opacity.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 1f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            rl_pay.setClickable(true);
            rl_pay.startAnimation(alphaAnimation);
            progressBar1.setVisibility(View.GONE);
            ll_container_price.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true (online) enables the coupon and B-Cash rows and shows the B-Cash hints. false (cash)
     * greys both rows out, unticks them and shows the "not supported on cash" text.
     */
    private void cashPayment(boolean isOnline) {
        if (isOnline) {
            Log.e("fdsaf", "B-Cash should be applied");
            rl_coupon.setEnabled(true);
            rl_b_cash.setEnabled(true);
            rl_coupon.setAlpha(1f);
            rl_b_cash.setAlpha(1f);
            txt_freebie_term.setText("");
            txt_freebie_term.setTextColor(ContextCompat.getColor(this, R.color.colorGreen));
            txt_no_cash.setVisibility(View.GONE);
            txt_bcash_sugg.setVisibility(View.VISIBLE);
            txt_usable_bcash.setVisibility(View.VISIBLE);
        } else {
            Log.e("fdsaf", "B-Cash should be not applied");
            rl_coupon.setAlpha(.5f);
            rl_b_cash.setAlpha(.5f);
            rad_bcash.setChecked(false);
            rad_coupon.setChecked(false);
            rl_coupon.setEnabled(false);
            rl_b_cash.setEnabled(false);
            txt_freebie_term.setVisibility(View.VISIBLE);
            txt_bcash_sugg.setVisibility(View.GONE);
            txt_usable_bcash.setVisibility(View.GONE);
            txt_freebie_term.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            txt_freebie_term.setText("B-Cash Not Supported On Cash");
            txt_no_cash.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Builds appointmentPost from the cart, the offer radios and the stored preferences, and posts
     * it to the server. Product and service orders take different branches. The response fills the
     * bill through updateData, shows info or error dialogs and stores the gateway ids. Every offer
     * or mode change calls this again, so the post is rebuilt in full each time.
     */
    public void createAppointment() {
        setProgressbaar(true);

        // Cash payments drop any typed coupon before the post is built.
        if (paymentMethod == 1) {
            couponCode = "";
        }

        Log.e("tag", "Bcash " + rad_bcash.isChecked() + " subs" + rad_sub.isChecked());
        // Attribution data is attached only when an ad set name is stored.
        if (CyreZaSharedPrefrence.getAdsetName().length() > 0) {
            MarketingSource marketingSource = new MarketingSource();
            marketingSource.setAd_Name(CyreZaSharedPrefrence.getAdName());
            marketingSource.setAdset_Name(CyreZaSharedPrefrence.getAdsetName());
            marketingSource.setCmpn_Name(CyreZaSharedPrefrence.getcampaignName());
            marketingSource.setSource(CyreZaSharedPrefrence.getAdSource());
            appointmentPost.setMarketingSource(marketingSource);
        }
        int isMembership = 0;
        // Product branch: it uses the stored location, version 1, a product list instead of
        // services and the fixed parlor id below.
        if (fromProducts) {
            appointmentPost.setLatitude(CyreZaSharedPrefrence.getLatitude());
            appointmentPost.setLongitude(CyreZaSharedPrefrence.getLongitude());
            appointmentPost.setVersion(1);
            ll_subs_use.setVisibility(View.GONE);

            // Without a saved cart, the post from the intent is sent with mode 1 and payment
            // method 5 for online or 1 for cash.
            if (saved_cart == null) {
                appointmentPost.setMode(1);

                if (paymentMethod == 2) {
                    appointmentPost.setPaymentMethod(5);
                } else {
                    appointmentPost.setPaymentMethod(1);
                }

            } else {
                // Each cart item becomes a Product with its id, image, name, quantity and coupon
                // title.
                if (saved_cart.getServicesList().size() > 0) {
                    List<Product> products = new ArrayList<>();
                    for (int i = 0; i < saved_cart.getServicesList().size(); i++) {
                        Product product = new Product();
                        product.setProductId(saved_cart.getServicesList().get(i).getProduct_id());
                        product.setImageUrl(saved_cart.getServicesList().get(i).getImageUrl());
                        product.setName(saved_cart.getServicesList().get(i).getName());
                        product.setQuantity(saved_cart.getServicesList().get(i).getQuantity());
                        // A product carrying this coupon title ticks the subscription radio, which
                        // the credit check below then reads.
                        if(saved_cart.getServicesList().get(i).getCouponTitle()!=null && saved_cart.getServicesList().get(i).getCouponTitle().equalsIgnoreCase("BEUSUBSCRIPTION")){
                            rad_sub.setChecked(true);
                        }
                        product.setCouponCode(saved_cart.getServicesList().get(i).getCouponTitle());
                        products.add(product);
                        // A cart item of type "subscription" is sent as a subscription purchase id
                        // on the post.
                        if (saved_cart.getServicesList().get(i).getType().equalsIgnoreCase("subscription")) {
                            appointmentPost.setBuySubscriptionId(saved_cart.getServicesList().get(i).getSubscriptionId());
                        }
                    }
                    appointmentPost.setProducts(products);
                }
            }
            if (CyreZaSharedPrefrence.getHomeServiceNew()) {
                appointmentPost.setHomeServiceOnly(1);
            }
            // The first saved address is sent both as a full customer address and as the flat
            // address fields, but only when at least one address is stored.
            if (CyreZaSharedPrefrence.getUserAddress() != null) {
                UserAddress userAddress = new Gson().fromJson(CyreZaSharedPrefrence.getUserAddress(), UserAddress.class);
                if (userAddress.list.size() > 0) {
                    CustomerAddress customerAddress = new CustomerAddress();
                    customerAddress.setName(CyreZaSharedPrefrence.getUserName());
                    customerAddress.setPhone(CyreZaSharedPrefrence.getUserPhone());
                    customerAddress.setZipcode(userAddress.list.get(0).pincode);
                    customerAddress.setAddress(userAddress.list.get(0).houseFlatNumber + ", " + userAddress.list.get(0).location);
                    customerAddress.setCity(userAddress.list.get(0).city);
                    customerAddress.setState(userAddress.list.get(0).state);
                    customerAddress.setLatitude(userAddress.list.get(0).latitude);
                    customerAddress.setLongitude(userAddress.list.get(0).longitude);
                    customerAddress.setLandmark(userAddress.list.get(0).landmark);
                    customerAddress.setHouseNumber(userAddress.list.get(0).houseFlatNumber);
                    appointmentPost.setCustomerAddress(customerAddress);
                    appointmentPost.setAddress1(userAddress.list.get(0).houseFlatNumber + ", " + userAddress.list.get(0).landmark);
                    appointmentPost.setAddress2(userAddress.list.get(0).location);
                    appointmentPost.setAddressLongitude(userAddress.list.get(0).longitude);
                    appointmentPost.setAddressLatitude(userAddress.list.get(0).latitude);
                }
            }
            // Subscription credits are used only when subscription is ticked and coupon is not,
            // and that choice also drops loyalty points and the happy-hour code.
            if (rad_sub != null && rad_sub.isChecked() && !rad_coupon.isChecked()) {
                appointmentPost.setUseSubscriptionCredits(true);
                appointmentPost.setUseLoyalityPoints(false);
                appointmentPost.setCouponCode2("");
                isCouponApplied = false;
            } else {
                appointmentPost.setUseSubscriptionCredits(false);
            }
            // Product orders are always posted against this fixed parlor id.
            appointmentPost.setParlorId("594a359d9856d3158171ea4f");
            if (isCouponApplied && paymentMethod > 0) {
                // The coupon value "2" is also sent as couponCodeId; other codes go only in
                // couponCode. In both cases the happy-hour code is cleared.
                if (couponCode != null && couponCode.equalsIgnoreCase("2")) {
                    appointmentPost.setCouponCodeId("2");
                    appointmentPost.setCouponCode(couponCode);
                } else {
                    appointmentPost.setCouponCode(couponCode);
                }
                appointmentPost.setCouponCode2("");
            } else {
                appointmentPost.setCouponCodeId("");
            }

            // When this stored discount code is present, it replaces whatever coupon was set
            // above.
            if (CyreZaSharedPrefrence.getDiscountCouponCode() != null) {
                if (CyreZaSharedPrefrence.getDiscountCouponCode().equalsIgnoreCase("BEUPRODUCTSUBSTRAIL")) {
                    appointmentPost.setCouponCode("BEUPRODUCTSUBSTRAIL");
                }
            }

        } else {
            // Service branch: every call refreshes user id, access token and location from
            // preferences.
            appointmentPost.setUserId(CyreZaSharedPrefrence.getUserId());
            appointmentPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
            appointmentPost.setLatitude(CyreZaSharedPrefrence.getLatitude());
            appointmentPost.setLongitude(CyreZaSharedPrefrence.getLongitude());
            // Without a saved cart the booking time is "now", formatted in the Asia/Kolkata zone
            // with the same pattern as the saved date and followed by the fixed " GMT+0530 (India
            // Standard Time)" suffix.
            if (saved_cart == null) {
                Date date = Calendar.getInstance().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                appointmentPost.setDatetime(sdf.format(date) + " GMT+0530 (India Standard Time)");
                Log.e("yehkayahai", "i'm in membership");
            } else {
                // With a cart, the saved booking time gets the same suffix; if no time is saved,
                // the datetime on the post is left as it was.
                if (CyreZaSharedPrefrence.getDate() != null) {
                    appointmentPost.setDatetime(CyreZaSharedPrefrence.getDate() + " GMT+0530 (India Standard Time)");
                }
                Log.e("savedcrt", "i'm not membership");
            }
            //set parlor id
            if (saved_cart != null && saved_cart.getParlorId() != null) {
                appointmentPost.setParlorId(saved_cart.getParlorId());
            }

            // Service posts always use mode 1, with payment method 5 for online or 1 for cash.
            appointmentPost.setMode(1);

            if (paymentMethod == 2) {
                appointmentPost.setPaymentMethod(5);
            } else {
                appointmentPost.setPaymentMethod(1);
            }
            // The services list is rebuilt from scratch on every call, so removed cart items
            // disappear from the post.
            List<AppointmentServicesPost> appointmentServicesPostList = new ArrayList<>();
            if (saved_cart != null && saved_cart.getServicesList() != null && saved_cart.getServicesList().size() > 0) {
                for (int i = 0; i < saved_cart.getServicesList().size(); i++) {
                    AppointmentServicesPost servicesPost = new AppointmentServicesPost();

                    List<PackageService_> packageServicesList = new ArrayList<>();
                    // An item with package services becomes one "newCombo" entry listing each
                    // inner service's brand, product, id and code, plus the deal id and quantity.
                    if (saved_cart.getServicesList().get(i).getPackageServices().size() > 0) {
                        for (int j = 0; j < saved_cart.getServicesList().get(i).getPackageServices().size(); j++) {
                            PackageService_ packageService = new PackageService_();
                            packageService.setBrandId(saved_cart.getServicesList().get(i).getPackageServices().get(j).getBrand_id());
                            packageService.setProductId(saved_cart.getServicesList().get(i).getPackageServices().get(j).getProduct_id());
                            packageService.setServiceId(saved_cart.getServicesList().get(i).getPackageServices().get(j).getService_id());
                            packageService.setServiceCode(saved_cart.getServicesList().get(i).getPackageServices().get(j).getService_code());
                            packageServicesList.add(packageService);
                        }
                        servicesPost.setServices(packageServicesList);
                        servicesPost.setServiceId(saved_cart.getServicesList().get(i).getService_deal_id());
                        servicesPost.setType("newCombo");

                        servicesPost.setQuantity(saved_cart.getServicesList().get(i).getQuantity());
                        servicesPost.setFrequencyUsed(false);
                        appointmentServicesPostList.add(servicesPost);
                    } else {
                        // Membership and subscription purchases are not added to the services
                        // list; they only set purchase ids on the post.
                        if (saved_cart.getServicesList().get(i).isMembership()) {
                            //set membership id
                            appointmentPost.setBuyMembershipId(saved_cart.getServicesList().get(i).getMembership_id());
                            appointmentPost.setUseMembershipCredits(1);
                            isMembership = 1;
                        } else if (saved_cart.getServicesList().get(i).isSubscription()) {
                            //set subscription id
                            appointmentPost.setSubscriptionId(saved_cart.getServicesList().get(i).getSubscriptionId());
                            if (saved_cart.getServicesList().get(i).isFlashService()) {
                                isFlash = true;
                                appointmentPost.setCouponCode(saved_cart.getServicesList().get(i).getFlashCode());
                            }
                        } else {
                            // Any ordinary service resets subscriptionId to 0, clearing an id set
                            // by an earlier item. The SalonPass loop below sets it again by name.
                            appointmentPost.setSubscriptionId(0);
                            Log.i("priceid", "value of price id:" + saved_cart.getServicesList().get(i).getPrice_id() + " " + saved_cart.getServicesList().get(i).getService_code());
                            servicesPost.setServiceCode(saved_cart.getServicesList().get(i).getService_code());
                            servicesPost.setCode(saved_cart.getServicesList().get(i).getPrice_id());
                            servicesPost.setBrandId(saved_cart.getServicesList().get(i).getBrand_id());
                            servicesPost.setProductId(saved_cart.getServicesList().get(i).getProduct_id());
                            servicesPost.setTypeIndex(saved_cart.getServicesList().get(i).getType_index());
                            servicesPost.setAddition(saved_cart.getServicesList().get(i).getType_additions());
                            servicesPost.setServiceId(saved_cart.getServicesList().get(i).getService_deal_id());
                            // The happy-hour banner needs a stored code, the flat window and
                            // online payment; it is re-evaluated for each ordinary service.
                            if (CyreZaSharedPrefrence.getDiscountCouponCode() == null) {
                                linear_flat.setVisibility(View.GONE);
                            } else {
                                if (isFlatApplicable && paymentMethod > 1) {
                                    linear_flat.setVisibility(View.VISIBLE);
                                    txt_flat.setText("FLAT " + ((int) CyreZaSharedPrefrence.getDiscountPercentage()) + "% OFF @Happy Hours Applied");
                                } else {
                                    linear_flat.setVisibility(View.GONE);
                                }
                            }


                            // An item with a non-empty flash code is marked as a flash service,
                            // and its code is sent as that service's coupon.
                            if (saved_cart.getServicesList().get(i).getFlashCode() != null && !saved_cart.getServicesList().get(i).getFlashCode().equalsIgnoreCase("")) {
                                servicesPost.setFlashService(true);
                            }
                            servicesPost.setCouponCode(saved_cart.getServicesList().get(i).getFlashCode());
                            // The first matching flag picks the service type; an item with none of
                            // them is sent as "newPackage".
                            if (saved_cart.getServicesList().get(i).isFree_service()) {
                                servicesPost.setType(saved_cart.getServicesList().get(i).getType());
                            } else if (saved_cart.getServicesList().get(i).isRemainingService()) {
                                servicesPost.setType("serviceAvailable");
                            } else if (saved_cart.getServicesList().get(i).isMyMembershipFreeService()) {
                                servicesPost.setType("membership");
                            } else if (saved_cart.getServicesList().get(i).isSubscription()) {
                                servicesPost.setType("subscription");
                            } else {
                                servicesPost.setType("newPackage");
                            }
                            servicesPost.setQuantity(saved_cart.getServicesList().get(i).getQuantity());
                            // The frequency flag mirrors the free-service flag.
                            servicesPost.setFrequencyUsed(saved_cart.getServicesList().get(i).isFree_service());
                            appointmentServicesPostList.add(servicesPost);
                            if (saved_cart.getServicesList().get(i).isFlashService()) {
                                isFlash = true;
                                appointmentPost.setCouponCode(saved_cart.getServicesList().get(i).getFlashCode());
                            }
                        }
                    }
                }


                // The first item named SalonPass sets subscriptionId after the main loop, whatever
                // order the items are in.
                for (int i = 0; i < saved_cart.getServicesList().size(); i++) {
                    if (saved_cart.getServicesList().get(i).getName().equalsIgnoreCase("SalonPass")) {
                        appointmentPost.setSubscriptionId(saved_cart.getServicesList().get(i).getSubscriptionId());
                        break;
                    }
                }
            }
            // Membership credits are used when the user has points, unless this cart buys a
            // membership; in that case the purchase block has already turned them on.
            if (CyreZaSharedPrefrence.getMembershipPoints() > 0 && isMembership == 0) {
                appointmentPost.setUseMembershipCredits(1);
            } else {
                appointmentPost.setUseMembershipCredits(0);
            }

            // Same coupon rule as the product branch: "2" is also sent as the coupon id, and an
            // applied coupon clears the happy-hour code.
            if (isCouponApplied && paymentMethod > 0) {
                if (couponCode != null && couponCode.equalsIgnoreCase("2")) {
                    appointmentPost.setCouponCodeId("2");
                    appointmentPost.setCouponCode(couponCode);
                } else {
                    appointmentPost.setCouponCode(couponCode);
                }

                appointmentPost.setCouponCode2("");
            } else {
                appointmentPost.setCouponCodeId("");
            }
            //set service
            appointmentPost.setServices(appointmentServicesPostList);

            // A coupon and B-Cash cannot both apply; the coupon wins.
            if (isCouponApplied) {
                rad_bcash.setChecked(false);
            }
            // With only B-Cash ticked, loyalty points are used for online payment; on cash the
            // tick is removed and points are not used. Subscription ids 21 and 22 keep
            // subscription credits on in either case.
            if (rad_bcash.isChecked() && !rad_sub.isChecked() && !rad_coupon.isChecked() && paymentMethod > 0) {
                appointmentPost.setAppointmentId(appt_id);
                if (paymentMethod == 1) {
                    appointmentPost.setUseLoyalityPoints(false);
                    rad_bcash.setChecked(false);
                } else {
                    appointmentPost.setUseLoyalityPoints(true);
                }
                if (appointmentPost.getSubscriptionId() == 21 || appointmentPost.getSubscriptionId() == 22) {
                    appointmentPost.setUseSubscriptionCredits(true);
                } else {
                    appointmentPost.setUseSubscriptionCredits(false);
                }
            } else {
                appointmentPost.setAppointmentId(appt_id);
                appointmentPost.setUseLoyalityPoints(false);
            }

            // A ticked subscription without a coupon always uses credits and drops loyalty points.
            // Otherwise credits stay on only for subscription ids 21 and 22.
            if (rad_sub != null && rad_sub.isChecked() && !rad_coupon.isChecked()) {
                appointmentPost.setUseSubscriptionCredits(true);
                appointmentPost.setUseLoyalityPoints(false);
                appointmentPost.setCouponCode2("");

                isCouponApplied = false;
            } else {
                if (appointmentPost.getSubscriptionId() == 21 || appointmentPost.getSubscriptionId() == 22) {
                    appointmentPost.setUseSubscriptionCredits(true);
                } else {
                    appointmentPost.setUseSubscriptionCredits(false);
                }
            }

            // Auto-selects the subscription when the post holds one, or the user is subscribed,
            // and neither B-Cash nor coupon is ticked. The cart must also have no one-rupee item.
            if ((appointmentPost.getSubscriptionId() > 0 || (CyreZaSharedPrefrence.getIsSubscribed() && !rad_bcash.isChecked() && !rad_coupon.isChecked())) && !rad_bcash.isChecked() && !rad_coupon.isChecked()) {
                if (checkOneRupeeIsAdded("auto_check")) {
                    rad_sub.setChecked(true);
                    rad_bcash.setChecked(false);
                    appointmentPost.setUseSubscriptionCredits(true);
                    appointmentPost.setAppointmentId(appt_id);
                    appointmentPost.setUseLoyalityPoints(false);
                }
            }

            // Otherwise available B-Cash is ticked automatically for online payment when no coupon
            // or subscription is in use and the cart has no one-rupee item. useFreebe then unticks
            // the subscription if a balance or purchase exists.
            if (CyreZaSharedPrefrence.getMyLoyaltyPoints() > 0 && !isCouponApplied && !rad_sub.isChecked() && !rad_coupon.isChecked() && paymentMethod > 0 && checkOneRupeeIsAdded("auto_check")) {
                if (paymentMethod != 1) {
                    rad_bcash.setChecked(true);
                    appointmentPost.setUseLoyalityPoints(true);
                    appointmentPost.setUseSubscriptionCredits(false);
                    rad_coupon.setChecked(false);
                    useFreebe(true);
                }
            }


            if (CyreZaSharedPrefrence.getHomeServiceNew() && paymentMethod == 0 && isCouponApplied
                    && (appointmentPost.getSubscriptionId() == 21 || appointmentPost.getSubscriptionId() == 22)) {
                appointmentPost.setCouponCode(couponCode);
            }
            // Home-salon carts always post homeServiceOnly 1. The first saved address is added
            // when there is one, and any other cart posts 0.
            if (CyreZaSharedPrefrence.getHomeSalonService()) {
                if (CyreZaSharedPrefrence.getUserAddress() != null) {
                    UserAddress userAddress = new Gson().fromJson(CyreZaSharedPrefrence.getUserAddress(), UserAddress.class);
                    appointmentPost.setHomeServiceOnly(1);
                    if (userAddress.list.size() > 0) {
                        appointmentPost.setAddress1(userAddress.list.get(0).houseFlatNumber + ", " + userAddress.list.get(0).landmark);
                        appointmentPost.setAddress2(userAddress.list.get(0).location);
                        appointmentPost.setAddressLongitude(userAddress.list.get(0).longitude);
                        appointmentPost.setAddressLatitude(userAddress.list.get(0).latitude);
                    }
                } else {
                    appointmentPost.setHomeServiceOnly(1);
                }
            } else {
                appointmentPost.setHomeServiceOnly(0);
            }

            // Sends the first saved address as the customer address and, for home-service-new
            // carts, the employee id from the intent. This expects a stored address with at least
            // one entry.
            if (fromProducts || CyreZaSharedPrefrence.getHomeServiceNew()) {
                UserAddress userAddress = new Gson().fromJson(CyreZaSharedPrefrence.getUserAddress(), UserAddress.class);
                CustomerAddress customerAddress = new CustomerAddress();
                customerAddress.setName(CyreZaSharedPrefrence.getUserName());
                customerAddress.setPhone(CyreZaSharedPrefrence.getUserPhone());
                customerAddress.setZipcode(userAddress.list.get(0).pincode);
                customerAddress.setAddress(userAddress.list.get(0).houseFlatNumber + ", " + userAddress.list.get(0).location);
                customerAddress.setCity(userAddress.list.get(0).city);
                customerAddress.setState(userAddress.list.get(0).state);
                customerAddress.setName(CyreZaSharedPrefrence.getUserName());
                customerAddress.setPhone(CyreZaSharedPrefrence.getUserPhone());
                customerAddress.setZipcode(userAddress.list.get(0).pincode);
                customerAddress.setAddress(userAddress.list.get(0).houseFlatNumber + ", " + userAddress.list.get(0).location);
                customerAddress.setCity(userAddress.list.get(0).city);
                customerAddress.setState(userAddress.list.get(0).state);
                customerAddress.setLatitude(userAddress.list.get(0).latitude);
                customerAddress.setLongitude(userAddress.list.get(0).longitude);
                customerAddress.setLandmark(userAddress.list.get(0).landmark);
                customerAddress.setHouseNumber(userAddress.list.get(0).houseFlatNumber);
                appointmentPost.setCustomerAddress(customerAddress);
                if (CyreZaSharedPrefrence.getHomeServiceNew()) {
                    appointmentPost.setHomeServiceOnly(1);
                    appointmentPost.setHomeServiceEmployeeId(empId);
                }

            }

            // An extra-discount offer forces the stored discount code as the coupon, ticks the
            // coupon radio and shows the percentage banner, for any payment method set here.
            if (CyreZaSharedPrefrence.getIsExtraDiscount() && paymentMethod > 0) {
                linear_flat.setVisibility(View.VISIBLE);
                txt_flat.setText((int) CyreZaSharedPrefrence.getDiscountPercentage() + "% Coupon Discount Applied");
                appointmentPost.setCouponCode(CyreZaSharedPrefrence.getDiscountCouponCode());
                rad_coupon.setChecked(true);
                ll_applied_coupon.setVisibility(View.GONE);
                txt_coupon_name.setText(CyreZaSharedPrefrence.getDiscountCouponCode());
            }
        }


        // The request is sent asynchronously; the spinner started at the top stays until a
        // response or the last retry.
        ApiInterface apiService =
                ServiceGenerator.getClient().create(ApiInterface.class);
        Call<AppointmentDetailResponse> responseCall = apiService.createAppointment(appointmentPost);
        responseCall.enqueue(new Callback<AppointmentDetailResponse>() {
            @Override
            public void onResponse(Call<AppointmentDetailResponse> call, Response<AppointmentDetailResponse> response) {
                // Only a successful HTTP response with data and success true updates the screen. A
                // success status without these shows a generic error toast.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getData() != null && response.body().isSuccess()) {
                        Log.i("gpskapanga", "in the response of prepare payment---> lat: " + response.body().getData().getParlorLatitude() + " " + response.body().getData().getParlorLongitude());

                        // Parlor coordinates, second address line and home-service range from the
                        // response are saved to preferences.
                        CyreZaSharedPrefrence.setSalonLatitude(String.valueOf(response.body().getData().getParlorLatitude()));
                        CyreZaSharedPrefrence.setSalonLongitude(String.valueOf(response.body().getData().getParlorLongitude()));
                        CyreZaSharedPrefrence.setSalonAddress("" + response.body().getData().getParlorAddress2());
                        CyreZaSharedPrefrence.setHomeServiceRange(response.body().getData().getHomeServiceRange());

                        setProgressbaar(false);
                        appointmentDetailResponse = response.body();
                        // A safety kit row appears only when the response includes one, and the
                        // info icon handler is attached for it.
                        if (appointmentDetailResponse.getData().getSaftyKitObj() != null) {
                            ll_safety_kit.setVisibility(View.VISIBLE);
                            PopupInfo();
                            txt_safety_key.setText(appointmentDetailResponse.getData().getSaftyKitObj().getName());
                            txt_safety_value.setText("(+)" + AppConstant.CURRENCY + appointmentDetailResponse.getData().getSaftyKitObj().getPrice());
                        } else {
                            ll_safety_kit.setVisibility(View.GONE);

                        }
                        if (appointmentDetailResponse.getData().getInfoMessage() != null && appointmentDetailResponse.getData().getInfoMessage().length() > 0) {
                            // This exact info text starts a background DeleteSubscription task.
                            // About one second later, on this thread's looper, the coupon is
                            // cleared and the cart is reloaded.
                            if (appointmentDetailResponse.getData().getInfoMessage().equalsIgnoreCase("Subscription succesfully activated on your number")) {
                                Thread deleteSubs = new Thread(new DeleteSubscription(PreparePayment.this));
                                deleteSubs.start();

                                Runnable nextRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        couponCode = "";
                                        appointmentPost.setCouponCode("");
                                        getCardData();
                                    }
                                };
                                Handler timerHandler = new Handler();
                                timerHandler.postDelayed(nextRunnable, 1000); // set a delay, don't need to be accurate
                            }

                            // Any info message is logged as a coupon being applied, with the
                            // coupon code sent under "amount".
                            Bundle params = new Bundle();
                            params.putString("amount", couponCode);
                            logger.logEvent("HS-CouponApplied", params);

                            showCustomDialog(appointmentDetailResponse.getData().getInfoMessage());
                        } else if (appointmentDetailResponse.getData().getErrorMessage() != null && appointmentDetailResponse.getData().getErrorMessage().length() > 0) {
                            // At most one of the info, error and coupon-error dialogs appears,
                            // checked in that order.
                            showCustomErrorDialog(appointmentDetailResponse.getData().getErrorMessage());
                        } else if (appointmentDetailResponse.getData().getCouponError() != null && appointmentDetailResponse.getData().getCouponError().length() > 0) {
                            Bundle params = new Bundle();
                            params.putString("amount", couponCode);
                            logger.logEvent("HS-CouponDeclined", params);
                            showCustomErrorDialog(appointmentDetailResponse.getData().getCouponError());
                        }

                        // A home-service error shows a dialog and dims the pay button with its
                        // listener removed. checkMinimum also refuses home-service-new carts while
                        // this message is set.
                        if (appointmentDetailResponse.getData().getHomeServiceErrorMessage() != null && appointmentDetailResponse.getData().getHomeServiceErrorMessage().length() > 0) {
                            showCustomErrorDialog(appointmentDetailResponse.getData().getHomeServiceErrorMessage());

                            rl_pay.setClickable(false);
                            rl_pay.setAlpha((float) .3);
                            rl_pay.setOnClickListener(null);
                        }
                        // Gateway ids are updated only when present, so an earlier value is kept
                        // if a later response omits them.
                        if (response.body().getData().getOfferId() != null) {
                            offerId = response.body().getData().getOfferId();
                        }
                        if (response.body().getData().getOrderId() != null) {
                            orderId = response.body().getData().getOrderId();
                        }
                        if (fromProducts && CyreZaSharedPrefrence.isProductSubscriber()) {
                            CyreZaSharedPrefrence.getProductSubsMaxBalance();
                            appointmentDetailResponse.getData().getLoyalitySubscription();
                        }
                        updateData(response.body().getData());
                    } else {
                        setProgressbaar(false);
                        Toast.makeText(getApplicationContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A 403 status is treated as an expired session: stored data is cleared and
                    // the login screen opens, clearing the activities above it.
                    if (response.code() == 403) {
                        Log.i("reponsefirebaseclass", "success pe hoon");
                        CyreZaSharedPrefrence.setFirebaseSuccess(true);
                        CyreZaSharedPrefrence.clearData();

                        Toast.makeText(getApplicationContext(), "Your Session Has Expired. Please Login Again.", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        setProgressbaar(false);
                        Toast.makeText(getApplicationContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AppointmentDetailResponse> call, Throwable t) {
                // A network failure reissues the same request, up to three times in total. After
                // that the spinner is hidden and nothing else happens.
                if (retry<3){
                    createAppointment();
                    retry++;
                }else {
                    setProgressbaar(false);
                }

            }
        });
    }


    /**
     * Shows an info message in a title-less, cancelable dialog with a close button, replacing the
     * previous info dialog.
     */
    private void showCustomDialog(String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info);
        dialog.setCancelable(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView title = (TextView) dialog.findViewById(R.id.content);
        title.setText(message);
        AppCompatButton bt_close = (AppCompatButton) dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Nothing is shown once the activity is finishing. The wrap-content size is applied after
        // show() so it affects the created window.
        if (!isFinishing()) {
            dialog.show();
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Same as showCustomDialog but with the warning layout. Each call makes its own local dialog,
     * so several errors can be open at once.
     */
    private void showCustomErrorDialog(String message) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(true);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView title = (TextView) dialog.findViewById(R.id.content);
        title.setText(message);
        AppCompatButton bt_close = (AppCompatButton) dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            dialog.show();
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Redraws the bill from the server's priced appointment. It sums actual prices into the menu
     * total, applies discount lines and derives the service amount, service total, grand total and
     * payable amount. Product orders also get the monthly subscription spend rows, and it ends
     * with setSaveMore.
     */
    private void updateData(AppointmentDetailDataResponse data) {
        int menu_price_total = 0;
        int service_length = data.getServices().size();
        for (int i = 0; i < service_length; i++) {
            // Each service's actual price is added once and not multiplied by its quantity.
            menu_price_total += data.getServices().get(i).getActualPrice();
            Log.i("invaaaaaa", "value in quanitty: " + data.getServices().get(i).getQuantity());
        }
        // The appointment id from the server becomes the id sent with every later post and
        // payment.
        appt_id = data.getAppointmentId();
        txt_menu_price.setText(AppConstant.CURRENCY + menu_price_total);
        // Coupon loyalty points take priority for the banner; otherwise a happy-hour discount
        // shows the flat banner, and with neither both banners are hidden.
        if (data.getCouponLoyalityPoints() > 0) {
            ll_applied_coupon.setVisibility(View.VISIBLE);
            linear_flat.setVisibility(View.GONE);
            txt_coupon_name.setText(couponCode);
        } else if (data.getHappyHourDiscount() > 0) {
            linear_flat.setVisibility(View.VISIBLE);
            ll_applied_coupon.setVisibility(View.GONE);
        } else {
            ll_applied_coupon.setVisibility(View.GONE);
            linear_flat.setVisibility(View.GONE);
        }
        // Both parts are truncated before adding, so 120.9 and 30.5 give 150.
        int discount = (int) data.getDiscount() + (int) data.getTotalSaved();
        if (discount > 0) {
            txt_discount.setText("(-) " + AppConstant.CURRENCY + discount);
        } else {
            txt_discount.setText("(-) " + AppConstant.CURRENCY + 0);

        }
        // Subscription loyalty used is listed as its own deduction.
        if (data.getLoyalitySubscription() > 0) {
            ll_subs_use.setVisibility(View.VISIBLE);
            txt_bill_summary_subs.setText("(-) " + AppConstant.CURRENCY + data.getLoyalitySubscription());
        } else {
            ll_subs_use.setVisibility(View.GONE);
        }
        if (data.getHappyHourDiscount() > 0) {
            ll_happy_discount.setVisibility(View.VISIBLE);
            if (CyreZaSharedPrefrence.getIsExtraDiscount()) {
                txt_happy_flat.setText("Coupon Discount");
            } else {
                txt_happy_flat.setText("Happy Hour Discount");
            }

            txt_happy_hour_discount.setText("(-) " + AppConstant.CURRENCY + data.getHappyHourDiscount());
        } else {
            ll_happy_discount.setVisibility(View.GONE);
        }
        // The free-trial discount row appears only when the server reports one.
        if (data.getFreeTrailOfferDiscount() > 0) {
            ll_subs_trial.setVisibility(View.VISIBLE);
            TextView txt_bill_summary_trial_price = findViewById(R.id.txt_bill_summary_trial_price);
            txt_bill_summary_trial_price.setText("(-)" + AppConstant.CURRENCY1 + data.getFreeTrailOfferDiscount());

        } else {
            ll_subs_trial.setVisibility(View.GONE);

        }
        // The package discount text is set, but its row is hidden in both branches.
        int packageDiscount = (int) data.getPackageDiscount();
        if (packageDiscount > 0) {
            ll_extra_discount.setVisibility(View.GONE);
            txt_extra_discount.setText("(-) " + AppConstant.CURRENCY + packageDiscount);
        } else {
            ll_extra_discount.setVisibility(View.GONE);
        }
        // Service amount is the menu total minus package discount, the combined discount and, in
        // the same int cast, loyalty points less subscription loyalty divided by (1 + tax rate).
        int serviceAmount = menu_price_total - (packageDiscount + discount + (int) (data.getLoyalityPoints() - data.getLoyalitySubscription() / (data.getParlorTax() / 100.0 + 1.0)));
        txt_service_amount.setText(AppConstant.CURRENCY + serviceAmount);
        // serviceTotal, used by checkMinimum and for the analytics amount, is the menu total minus
        // the combined discount only.
        serviceTotal = menu_price_total - discount;


        if (data.getSubscriptionAmount() > 0) {
            ll_subs_amount.setVisibility(View.VISIBLE);
            txt_bill_summary_subs_price.setText("(+)" + AppConstant.CURRENCY + data.getSubscriptionAmount());

        } else {
            ll_subs_amount.setVisibility(View.GONE);
        }
        // The shown total adds the happy-hour discount back and rounds up, so 800 with 100
        // happy-hour shows 900.
        txt_service_total.setText(AppConstant.CURRENCY + (int) Math.ceil(serviceTotal + data.getHappyHourDiscount()));
        // For example, service amount 1000 plus tax 180, with no credits, subscription, trial or
        // kit, gives 1180; a safety kit adds its price on top.
        double grandTotal = (serviceAmount + appointmentDetailResponse.getData().getTax()) - data.getCreditUsed() + data.getSubscriptionAmount() - data.getLoyalitySubscription() - data.getFreeTrailOfferDiscount();
        if (appointmentDetailResponse.getData().getSaftyKitObj() != null) {
            grandTotal = grandTotal + appointmentDetailResponse.getData().getSaftyKitObj().getPrice();
        }
        // Totals of zero or less are shown as 0; positive totals are rounded up.
        if (grandTotal > 0) {
            txtBillSummaryGrandTotal.setText(AppConstant.CURRENCY + (int) Math.ceil(grandTotal));
        } else {
            txtBillSummaryGrandTotal.setText(AppConstant.CURRENCY + 0);
        }
        // For example, server payable 1180 plus subscription 500, minus a trial discount of 100,
        // plus a safety kit of 50 gives 1630.
        payable_amount = data.getPayableAmount();
        if (data.getProductAmount() != 0) {
            payable_amount = payable_amount + data.getProductAmount();
        } else {
            payable_amount = payable_amount;
        }
        if (data.getSubscriptionAmount() != 0) {
            payable_amount = payable_amount + data.getSubscriptionAmount();
        }
        if (data.getFreeTrailOfferDiscount() > 0) {
            payable_amount = payable_amount - data.getFreeTrailOfferDiscount();
        }
        if (appointmentDetailResponse.getData().getSaftyKitObj() != null) {
            payable_amount = payable_amount + appointmentDetailResponse.getData().getSaftyKitObj().getPrice();
        }
        // Products hide the tax and B-Cash rows and use the product subtotal as the analytics
        // amount.
        if (fromProducts) {

            ll_biil_tax.setVisibility(View.GONE);
            rl_b_cash.setVisibility(View.GONE);
            priceForEvent = data.getProductSubtotal();
            // One row per month of subscription spend is inflated into the breakdown, after
            // clearing the old rows; with none, the whole used-balance row is hidden.
            if (data.getSubscriptionSpendList() != null && data.getSubscriptionSpendList().size() > 0) {
                ll_used_bal_from.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (int i = 0; i < data.getSubscriptionSpendList().size(); i++) {
                    View vi = inflater.inflate(R.layout.linear_subs_used, null);
                    TextView txt_subs_mon = vi.findViewById(R.id.txt_mon);
                    TextView txt_subs_price_use = vi.findViewById(R.id.txt_price);
                    txt_subs_mon.setText(data.getSubscriptionSpendList().get(i).getMonth());
                    txt_subs_price_use.setText(AppConstant.CURRENCY + ((int) data.getSubscriptionSpendList().get(i).getAmount()));
                    ll_used_bal_from.addView(vi);
                }
                txt_payable_amount.setText(AppConstant.CURRENCY + (int) payable_amount);
            } else {
                ll_used_bal.setVisibility(View.GONE);
            }
            txt_payable_amount.setText(AppConstant.CURRENCY + (int) payable_amount);

        } else {

            // For services the analytics amount adds the subscription purchase to serviceTotal.
            priceForEvent = serviceTotal + data.getSubscriptionAmount();
        }

        txt_payable_amount.setText(AppConstant.CURRENCY + (int) payable_amount);
        // Tax is rounded up for display.
        txt_tax.setText("(+)" + AppConstant.CURRENCY + (int) Math.ceil(data.getTax()));
        double menuPrice = menu_price_total;
        double afterTaxPrice = data.getPayableAmount();
        Double save = (menuPrice - afterTaxPrice);
        // The save percentage compares the menu total with serviceTotal and rounds up, so menu
        // 1000 and serviceTotal 850 show "Save 15%".
        if (menuPrice > payable_amount) {
            txt_menu_price.setVisibility(View.VISIBLE);
            txt_menu_price.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txt_menu_price.setText(AppConstant.CURRENCY + Math.round(menu_price_total));
            txt_save_per.setVisibility(View.VISIBLE);
            txt_save_per.setBackgroundResource(R.drawable.discount_seletor_new);
            txt_save_per.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            txt_save_per.setText("Save " + (int) Math.ceil(((menuPrice - serviceTotal) / menuPrice) * 100) + "%");
        } else {
            // A subscription purchase that pushes the payable above the menu total still shows a
            // saving, computed without it. For example, payable 1900, subscription 1000 and menu
            // 1000 give 100 - 90 = "Save 10%".
            if (data.getSubscriptionAmount() > 0) {
                txt_menu_price.setVisibility(View.VISIBLE);
                txt_menu_price.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txt_menu_price.setText(AppConstant.CURRENCY + Math.round(menu_price_total));
                txt_save_per.setVisibility(View.VISIBLE);
                txt_save_per.setBackgroundResource(R.drawable.discount_seletor_new);
                txt_save_per.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                double value = 100 - (((payable_amount - data.getSubscriptionAmount()) * 100) / menuPrice);
                txt_save_per.setText("Save " + (int) value + "%");
            } else {
                txt_menu_price.setVisibility(View.GONE);
                txt_save_per.setVisibility(View.GONE);
            }
        }
        // The referral field appears only when a subscription is being bought. Outside early-bird
        // offers it is refilled from the code saved in preferences.
        if (data.getSubscriptionAmount() > 0) {
            etxt_refer_code.setVisibility(View.VISIBLE);
            linear_refer.setVisibility(View.VISIBLE);
            if (!CyreZaSharedPrefrence.getIsEarlyBird())
                etxt_refer_code.setText(CyreZaSharedPrefrence.getSubsRefer());
        } else {
            etxt_refer_code.setVisibility(View.GONE);
            linear_refer.setVisibility(View.GONE);
        }
        // A filled referral code is copied onto the post so the next request sends it.
        if (data.getSubscriptionAmount() > 0 && etxt_refer_code.getText().length() > 0) {
            appointmentPost.setSubscriptionReferralCode(etxt_refer_code.getText().toString());
        }
        // The coupon's loyalty value is shown as a plain deduction without the currency sign.
        if (data.getCouponLoyalityPoints() > 0) {
            ll_coupon_use.setVisibility(View.VISIBLE);
            txt_bill_summary_coupon.setText("(-) " + (int) data.getCouponLoyalityPoints());
        } else {
            ll_coupon_use.setVisibility(View.GONE);
        }


        setSaveMore(data);
    }


    /**
     * Draws the offer widgets from the response: the subscription suggestion card, the redeemable
     * subscription row, the early-bird referral lock, the B-Cash row, the freebie line and the
     * product delivery rows. It then attaches the pay button handler.
     */
    private void setSaveMore(AppointmentDetailDataResponse data) {

        // The suggestion is priced against a fixed reference of 1699, drawn struck through.
        if (data.getSubscriptionSuggestion() != null) {
            ll_sub_sugg.setVisibility(View.VISIBLE);
            txt_sugge_total.setText(AppConstant.CURRENCY + data.getSubscriptionSuggestion().getAmount());
            txt_sugg_menu_price.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txt_sugg_menu_price.setText(AppConstant.CURRENCY + "1699");
            txt_save_sugg.setBackgroundResource(R.drawable.discount_seletor_new);
            txt_save_sugg.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            // Integer arithmetic: an amount of 999 gives 99900 / 1699 = 58, so "Save 42%".
            int per = 100 - ((data.getSubscriptionSuggestion().getAmount() * 100) / 1699);
            txt_save_sugg.setText("Save " + per + "%");
            // An amount equal to the reference hides both the strike-through and the save label.
            if (data.getSubscriptionSuggestion().getAmount() == 1699) {
                txt_save_sugg.setVisibility(View.GONE);
                txt_sugg_menu_price.setVisibility(View.GONE);
            }
            int subsID = data.getSubscriptionSuggestion().getSubscriptionId();
            // Adding the suggestion unticks B-Cash, logs it, writes the SalonPass to the cart
            // after 250 ms and reloads the cart immediately and again after 500 ms. The later
            // reload runs after the write has started.
            linear_add_Sugg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rad_bcash.setChecked(false);
                    subsAddesFromSuggestion();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            saveDataToCart(data.getSubscriptionSuggestion(), true);
                        }
                    }, 250);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            getCardData();
                        }
                    }, 500);
                    getCardData();
                }
            });

            // The suggestion's second heading is rendered from HTML with trailing whitespace
            // removed.
            web_subs_.setText(trimTrailingWhitespace(fromHtml(data.getSubscriptionSuggestion().getHeading2())));
        } else {
            ll_sub_sugg.setVisibility(View.GONE);
        }

        // The subscription row shows only when some subscription balance can be redeemed, with the
        // server's spend message and amount.
        if (data.getRedeemableSubscriptionLoyality() > 0) {
            rl_subscription.setVisibility(View.VISIBLE);

            if (isFlash) {
                txt_subs_flash.setVisibility(View.VISIBLE);
            }
            txt_sub_message.setText(data.getSubscriptionSpendMessage());


            txt_usable_salonpass.setText("₹" + data.getRedeemableSubscriptionLoyality());
        } else {
            rl_subscription.setVisibility(View.GONE);
        }
        // For early-bird users, a subscription amount equal to one of these four values marks the
        // referral as applied, locks the field and fills it with the stored discount code.
        if (CyreZaSharedPrefrence.getIsEarlyBird()) {
            if (data.getSubscriptionAmount() == 699 || data.getSubscriptionAmount() == 1199 || data.getSubscriptionAmount() == 799 || data.getSubscriptionAmount() == 1499) {
                txt_refer_code.setText("Applied");
                etxt_refer_code.setEnabled(false);
                etxt_refer_code.setText(CyreZaSharedPrefrence.getDiscountCouponCode());
            }
        }
        // B-Cash is offered for service orders with usable points, showing "Using X Out Of Y".
        // Product orders and users without points have the row hidden.
        if (data.getUsableLoyalityPoints() > 0 && !fromProducts) {
            txt_usable_bcash.setText("" + data.getRedeemableLoyality());
            String text = "Using " + AppConstant.CURRENCY + (data.getRedeemableLoyality()) + " Out Of " + AppConstant.CURRENCY + ((int) data.getUsableLoyalityPoints());
            txt_freebie_term.setText(text);

            if (data.getSuggestion().length() > 0) {
                txt_bcash_sugg.setVisibility(View.VISIBLE);
                txt_bcash_sugg.setText(data.getSuggestion());
            } else {
                txt_bcash_sugg.setVisibility(View.GONE);
            }

        } else {
            rl_b_cash.setVisibility(View.GONE);
        }

        //freebies used
        if ((data.getLoyalityPoints() - data.getLoyalityOffer()) > 0) {
            ll_freebie_use.setVisibility(View.VISIBLE);
            // The freebie amount is loyalty points minus subscription and coupon loyalty, so 500 -
            // 200 - 100 = 200. A result of 0 or less hides the line again.
            int balance = ((int) data.getLoyalityPoints()) - ((int) data.getLoyalitySubscription()) - ((int) data.getCouponLoyalityPoints());

            if (balance > 0) {
                txt_bill_summary_freebee.setText("(-)" + AppConstant.CURRENCY1 + balance);
            } else {
                ll_freebie_use.setVisibility(View.GONE);
            }

        } else {
            ll_freebie_use.setVisibility(View.GONE);
        }


        // The delivery row is looked up here because it is not bound in initData.
        ll_delivery_charge = findViewById(R.id.ll_delivery_charge);

        // Product orders show subscription use in the expandable product row instead of the
        // service row, and hide the strike-through and save labels.
        if (fromProducts) {
            if (data.getLoyalitySubscription() > 0) {
                ll_product_subsused.setVisibility(View.VISIBLE);
            } else {
                ll_product_subsused.setVisibility(View.GONE);
            }
            ll_subs_use.setVisibility(View.GONE);
            txt_subs_amnt.setText("(-) " + AppConstant.CURRENCY + data.getLoyalitySubscription());
            txt_save_per.setVisibility(View.INVISIBLE);
            txt_menu_price.setVisibility(View.INVISIBLE);
            // The int cast applies to the subtotal only, and the product tax is then added to it.
            txt_service_total.setText(AppConstant.CURRENCY + ((int) data.getProductSubtotal() + data.getProductTax()));
            txt_tax.setText("(+)" + AppConstant.CURRENCY + (int) (data.getProductTax()));

            if (data.getProductDiscount() > 0) {
                ll_product_discount.setVisibility(View.VISIBLE);
                txt_prod_discount.setText("(-)" + AppConstant.CURRENCY + data.getProductDiscount());
            } else {
                ll_product_discount.setVisibility(View.GONE);
            }

            txt_delivery_charge = findViewById(R.id.txt_delivery_charge);
            txt_delivery_free = findViewById(R.id.txt_delivery_free);
            txt_delivery_charge.setText(AppConstant.CURRENCY + data.getDeliveryCharge());
            // Free delivery keeps the charge visible but struck through, next to a "free" label.
            if (data.isDeliveryFree()) {
                txt_delivery_free.setVisibility(View.VISIBLE);
                txt_delivery_charge.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            } else {
                txt_delivery_free.setVisibility(View.GONE);
            }
            ll_delivery_charge.setVisibility(View.VISIBLE);
            // The product grand total is the product amount plus any subscription, rounded up; it
            // overrides the service grand total set in updateData.
            txtBillSummaryGrandTotal.setText(AppConstant.CURRENCY + ((int) Math.ceil((data.getProductAmount() + data.getSubscriptionAmount()))));
        } else {
            ll_product_subsused.setVisibility(View.GONE);
            ll_delivery_charge.setVisibility(View.GONE);
        }
        // The pay handler is attached again on every response; it logs and then hands the checks
        // to checkMinimum.
        rl_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logger.logEvent("HS-ProceedToPay");

                checkMinimum(view);
                logger.logEvent("CART_BookAppointment");
            }
        });
    }


    /**
     * Builds a subscription cart item from a subscription list entry, with a primary key such as
     * "subscription_5" for id 5. It saves the item to the cart on a background UserCartTask thread
     * and always shows the "added" toast.
     */
    private void saveDataToCart(List_ data) {
        UserServices services = new UserServices();
        services.setName(data.getTitle());
        services.setSubscriptionId(data.getSubscriptionId());
        services.setDescription(data.getHeading2());
        services.setPrice(data.getAmount());
        services.setType("subscription");
        services.setSubscription(true);

        services.setPrimary_key("subscription" + "_" + data.getSubscriptionId());
        Toast.makeText(getApplicationContext(), "SalonPass Added to Cart", Toast.LENGTH_SHORT).show();
        UserCartTask task = new UserCartTask(PreparePayment.this, saved_cart, services, false, false);
        Thread thread = new Thread(task);
        thread.start();

    }

    /**
     * Sends the user to the right payment path. Cash books directly; online uses Paytm when
     * paramMap has CALLBACK_URL, ePayLater when encData is set, and Razorpay otherwise, or direct
     * booking when nothing is payable. Every path checks connectivity first and shows a toast when
     * offline.
     */
    private void gotoPay() {

        setAppsFlyerTapEvent();
        boolean addressSelected = true;

        // Home-salon bookings need an address; the check compares the address label with the
        // "Select Address" placeholder.
        if (CyreZaSharedPrefrence.getHomeSalonService()) {

            if (txtAddressTitle.getText().toString().equalsIgnoreCase("Select Address")) {
                addressSelected = false;
                Toast.makeText(this, "Please Select Address", Toast.LENGTH_LONG).show();
            }
        }
        // The pay button is locked before routing to block a second tap. Only
        // setProgressbaar(false) makes it clickable again.
        rl_pay.setClickable(false);
        if (paymentMethod == 1 && addressSelected) {
            if (CheckConnection.isConnected(this)) {
                bookCashPayment("", payable_amount, 1);
            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else if (paymentMethod == 2 && addressSelected) {

            // The checks run in this order: Paytm parameters, then ePayLater data, then Razorpay.
            if (paramMap.containsKey("CALLBACK_URL")) {
                if (CheckConnection.isConnected(this)) {
                    payTM();
                } else {
                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            } else if (encData.length() > 0) {
                if (CheckConnection.isConnected(this)) {
                    EpayLater();
                } else {
                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (CheckConnection.isConnected(this)) {
                    // A zero payable amount skips Razorpay and books directly with payment mode 1.
                    if (payable_amount > 0) {
                        razorpay();
                    } else {
                        bookCashPayment("", payable_amount, 1);
                    }

                } else {
                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Checks the cart before paying. An empty service cart shows a dialog. A home-service-new cart
     * with a home-service error shows a minimum-bill toast. A free service needs serviceTotal at
     * the free-haircut bar. A non-positive service amount is rejected unless credits or special
     * items explain it. Only then does it call gotoPay or book directly.
     */
    private void checkMinimum(final View view) {
        if (saved_cart == null) {
            gotoPay();
            return;
        }
        // An empty item list blocks payment for service orders; product orders continue.
        if (saved_cart.getServicesList().size() == 0 && !fromProducts) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("Cart Empty!")
                    .setMessage("Please add a service.")
                    .setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).show();
            return;
        }

        // This expects a priced response to exist, because it reads the home-service error from
        // it.
        if (CyreZaSharedPrefrence.getHomeServiceNew() && appointmentDetailResponse.getData().getHomeServiceErrorMessage() != null && appointmentDetailResponse.getData().getHomeServiceErrorMessage().length() > 0) {
            Toast.makeText(view.getContext(), "Cart value is low from minimum bill value", Toast.LENGTH_LONG).show();
        } else {
            if (saved_cart.getServicesList().size() > 0 && free_service && !fromProducts) {
                // For example, a bar of 500 lets serviceTotal 500 pay, and 499 shows the dialog.
                if (serviceTotal >= CyreZaSharedPrefrence.getFreeHeircutBar()) {
                    gotoPay();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setTitle("Free Service In Cart!")
                            .setMessage("Minimum Bill Value To Avail Free Hair Cut Is ₹" + "" + CyreZaSharedPrefrence.getFreeHeircutBar() + ".")
                            .setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).show();
                    return;
                }
            } else if ((saved_cart.getServicesList().size() > 0 && serviceTotal <= 0) && !saved_cart.getServicesList().get(0).isRemainingService() && !saved_cart.getServicesList().get(0).getType().equalsIgnoreCase("membership") &&
                    !appointmentPost.isUseSubscriptionCredits() && !fromProducts) {
                // Shown when the service amount is zero or less and the first item is not a
                // remaining service or a membership, no subscription credits are used and the
                // order is not a product order.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("Invalid Service!")
                        .setMessage("Seems Like The Selected Service Amount Is Not Valid. Please Remove The Service & Try AGAIN")
                        .setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }).show();
                return;
            } else if (!fromProducts && !CyreZaSharedPrefrence.getHomeSalonService()) {
                // A zero analytics amount, a remaining service or subscription credits go to
                // gotoPay, as does any positive payable amount.
                if ((saved_cart.getServicesList().size() > 0 && priceForEvent <= 0) || saved_cart.getServicesList().get(0).isRemainingService() || appointmentPost.isUseSubscriptionCredits()) {
                    gotoPay();
                } else if ((saved_cart.getServicesList().size() > 0 && payable_amount > 0)) {
                    gotoPay();
                } else if ((saved_cart.getServicesList().size() > 0 && payable_amount == 0) && appointmentPost.getUseLoyalityPoints()) {
                    bookCashPayment("", payable_amount, 1);
                    Log.i("yehkaunsa", "100% freebie used");
                } else {
                    Log.i("yehkaunsa", "yeh kaun sa case hai");
                }
            } else {
                gotoPay();
            }
        }
    }

    /**
     * Starts a Paytm transaction on the production environment with the parameters in paramMap. On
     * status TXN_SUCCESS it opens PaymentFailSuccessActivity with appointment, amount and parlor
     * details and finishes. Any other status, and a cancellation, keep the user on this screen.
     */
    public void payTM() {
        PaytmPGService Service = PaytmPGService.getProductionService();

        PaytmOrder paytmOrder = new PaytmOrder(paramMap);

        Service.initialize(paytmOrder, null);

        Service.startPaymentTransaction(this, true, true,
                new PaytmPaymentTransactionCallback() {

                    @Override
                    public void someUIErrorOccurred(String inErrorMessage) {
                        Log.e("LOG", "Payment Transaction is successful " + inErrorMessage);
                    }

                    @Override
                    public void onTransactionResponse(Bundle inResponse) {
                        Log.e("LOG", "Payment Transaction is successful " + inResponse);
                        // Only TXN_SUCCESS continues; every other status returns without any
                        // message.
                        if (inResponse.containsKey("STATUS") && inResponse.getString("STATUS").equalsIgnoreCase("TXN_SUCCESS")) {
                            Log.e("LOG", "Payment Transaction is successful " + inResponse.get("TXNAMOUNT"));
                        } else {
                            return;
                        }

                        Intent intent = new Intent(PreparePayment.this, PaymentFailSuccessActivity.class);
                        Bundle bundle = new Bundle();
                        // The charged amount comes back as a string and is used both as "amount"
                        // and as "serviceTotal".
                        double amount = Double.parseDouble((String) inResponse.get("TXNAMOUNT"));

                        bundle.putString("appointmentId", appt_id);
                        bundle.putDouble("amount", amount);
                        bundle.putBoolean("isPayTm", true);
                        bundle.putDouble("serviceTotal", amount);
                        // "first" is true when the user has no earlier appointments.
                        if (appointmentDetailResponse.getData().getNoOfAppointments() == 0) {
                            bundle.putBoolean("first", true);
                        } else {
                            bundle.putBoolean("first", false);
                        }

                        bundle.putString("salonAppointmentId", String.valueOf(appointmentDetailResponse.getData().getParlorAppointmentId()));
                        bundle.putString("salonName", appointmentDetailResponse.getData().getParlorName());

                        if (homeResponse != null) {
                            bundle.putString("salonNumber", homeResponse.getData().getRealPhoneNumber());
                            // The salon image is the first image's app URL, or "" when that image
                            // or its URL is null.
                            bundle.putString("salonImage", homeResponse.getData().getImages().get(0) != null ? homeResponse.getData().getImages().get(0).getAppImageUrl() != null ? homeResponse.getData().getImages().get(0).getAppImageUrl() : "" : "");
                            intent.putExtra("membership", new Gson().toJson(homeResponse, HomeResponse.class));
                        }

                        bundle.putLong("subscriptionAmount", appointmentDetailResponse.getData().getSubscriptionAmount());
                        bundle.putString("subscriptionPopUpText", appointmentDetailResponse.getData().getSubscriptionObj() != null && appointmentDetailResponse.getData().getSubscriptionObj().getTitle() != null ? appointmentDetailResponse.getData().getSubscriptionObj().getTitle() : "");
                        bundle.putString("subscriptionEndDate", appointmentDetailResponse.getData().getSubscriptionObj() != null && appointmentDetailResponse.getData().getSubscriptionObj().getEndDate() != null ? appointmentDetailResponse.getData().getSubscriptionObj().getEndDate() : "");
                        bundle.putString("subscriptionStartDate", appointmentDetailResponse.getData().getSubscriptionObj() != null && appointmentDetailResponse.getData().getSubscriptionObj().getStartDate() != null ? appointmentDetailResponse.getData().getSubscriptionObj().getStartDate() : "");
                        bundle.putLong("subscriptionAmount", appointmentDetailResponse.getData().getSubscriptionAmount());


                        bundle.putString("salonAddress", appointmentDetailResponse.getData().getParlorAddress());
                        bundle.putString("salonAddress2", appointmentDetailResponse.getData().getParlorAddress2());
                        bundle.putDouble("latitude", appointmentDetailResponse.getData().getParlorLatitude());
                        bundle.putDouble("longitude", appointmentDetailResponse.getData().getParlorLongitude());
                        bundle.putString("startsAt", appointmentDetailResponse.getData().getStartsAt());
                        bundle.putString("cashbackmessage", appointmentDetailResponse.getData().getAlertMessage());

                        // The post sent to the result screen carries the latest appointment id.
                        appointmentPost.setAppointmentId(appt_id);
                        bundle.putString("appointment_post", new Gson().toJson(appointmentPost));
                        bundle.putBoolean("isOnline", true);
                        bundle.putBoolean("isSuccess", true);
                        if (rad_bcash.isChecked()) {
                            bundle.putInt("useFreebie", 1);
                        } else {
                            bundle.putInt("useFreebie", 0);
                        }
                        bundle.putBoolean("isNotification", false);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();

                    }


                    @Override
                    public void networkNotAvailable() {

                    }

                    @Override
                    public void onErrorLoadingWebPage(int iniErrorCode,
                                                      String inErrorMessage, String inFailingUrl) {

                    }

                    @Override
                    public void clientAuthenticationFailed(String inErrorMessage) {
                        Log.e("LOG", "Payment Transaction is successful " + inErrorMessage);
                    }

                    @Override
                    public void onBackPressedCancelTransaction() {


                    }

                    // A cancelled transaction shows a failure toast and stays on this screen.
                    @Override
                    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                        Log.d("LOG", "Payment Transaction Failed " + inErrorMessage);
                        Toast.makeText(getBaseContext(), "Payment Transaction Failed ", Toast.LENGTH_LONG).show();

                    }

                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a SalonPass cart item from the server suggestion and saves it to the cart on a
     * background UserCartTask thread; the toast appears only when saveToDb is true.
     */
    private void saveDataToCart(SubscriptionSuggetion data, boolean saveToDb) {
        UserServices services = new UserServices();
        services.setName("SalonPass");
        services.setSubscriptionId(data.getSubscriptionId());
        services.setDescription(data.getHeading2());
        services.setPrice(data.getAmount());
        services.setType("subscription");
        services.setSubscription(true);

        // The primary key joins the type and the id, so subscription 5 gets "subscription_5".
        services.setPrimary_key("subscription" + "_" + data.getSubscriptionId());
        if (saveToDb) {
            Toast.makeText(getApplicationContext(), "SalonPass Added to Cart", Toast.LENGTH_SHORT).show();
        }
        UserCartTask task = new UserCartTask(PreparePayment.this, saved_cart, services, false, false);
        Thread thread = new Thread(task);
        thread.start();

    }


    /**
     * When B-Cash is turned on automatically, the subscription tick is removed if a subscription
     * balance exists or one is being bought.
     */
    private void useFreebe(boolean isFreebe) {
        if (isFreebe) {
            if (CyreZaSharedPrefrence.getSubsBalance() > 0 || appointmentPost.getBuySubscriptionId() > 0) {
                rad_sub.setChecked(false);
            }
        }
    }

    /**
     * Completes a booking without a gateway. For service orders it posts a capture with the
     * gateway key, amount, payment mode and B-Cash flag, then opens PaymentFailSuccessActivity
     * marked success or failure from the response. Product and home-service-new orders skip the
     * network call and open ProductSuccessActivity directly.
     */
    public void bookCashPayment(String razorPayKey, Double payableAmount, int paymentmode) {
        if (!fromProducts && !CyreZaSharedPrefrence.getHomeServiceNew()) {
            PaymentSuccessPost payment = new PaymentSuccessPost();
            payment.setRazorpay_payment_id(razorPayKey);
            payment.setAmount(payableAmount);
            payment.setPaymentMethod(paymentmode);
            Log.i("BillSummar", "value in payable amt bookcashpayment api: " + payableAmount);
            // The B-Cash flag is sent as 1 or 0 from the radio state at the moment of payment.
            if (rad_bcash.isChecked()) {
                payment.setUseLoyalityPoints(1);
            } else {
                payment.setUseLoyalityPoints(0);
            }
            payment.setAppointmentId(appt_id);
            payment.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
            payment.setUserId(CyreZaSharedPrefrence.getUserId());

            ApiInterface apiService =
                    ServiceGenerator.getClient().create(ApiInterface.class);

            Call<PaymentSuccessResponse> responseCall = apiService.bookCapturePayment(payment);

            responseCall.enqueue(new Callback<PaymentSuccessResponse>() {
                @Override
                public void onResponse(Call<PaymentSuccessResponse> call, retrofit2.Response<PaymentSuccessResponse> response) {
                    Log.i(TAG, "i'm in cash payment success response ");
                    if (response.isSuccessful()) {
                        // A successful response carries subscription and cashback details to the
                        // result screen; a body with success false opens the same screen with
                        // isSuccess false.
                        if (response.body().getSuccess()) {
                            Intent intent = new Intent(PreparePayment.this, PaymentFailSuccessActivity.class);
                            Log.i(TAG, "value in appt id: " + appointmentDetailResponse.getData().getAppointmentId());

                            Bundle bundle = new Bundle();
                            bundle.putString("appointmentId", appt_id);

                            bundle.putString("razorPaykey", "");
                            bundle.putDouble("amount", payableAmount);

                            bundle.putDouble("serviceTotal", priceForEvent);
                            bundle.putLong("subscriptionAmount", appointmentDetailResponse.getData().getSubscriptionAmount());
                            bundle.putString("subscriptionPopUpText", appointmentDetailResponse.getData().getSubscriptionObj() != null && appointmentDetailResponse.getData().getSubscriptionObj().getTitle() != null ? appointmentDetailResponse.getData().getSubscriptionObj().getTitle() : "");

                            bundle.putString("subscriptionStartDate", appointmentDetailResponse.getData().getSubscriptionObj() != null && appointmentDetailResponse.getData().getSubscriptionObj().getStartDate() != null ? appointmentDetailResponse.getData().getSubscriptionObj().getStartDate() : "");
                            bundle.putString("subscriptionEndDate", appointmentDetailResponse.getData().getSubscriptionObj() != null && appointmentDetailResponse.getData().getSubscriptionObj().getEndDate() != null ? appointmentDetailResponse.getData().getSubscriptionObj().getEndDate() : "");
                            bundle.putLong("subscriptionAmount", appointmentDetailResponse.getData().getSubscriptionAmount());
                            bundle.putString("cashbackmessage", appointmentDetailResponse.getData().getAlertMessage());

                            bundle.putString("salonAppointmentId", String.valueOf(appointmentDetailResponse.getData().getParlorAppointmentId()));

                            bundle.putString("salonName", appointmentDetailResponse.getData().getParlorName());
                            if (homeResponse != null) {
                                bundle.putString("salonNumber", homeResponse.getData().getRealPhoneNumber());
                                bundle.putString("salonImage", homeResponse.getData().getImages().get(0) != null ? homeResponse.getData().getImages().get(0).getAppImageUrl() != null ? homeResponse.getData().getImages().get(0).getAppImageUrl() : "" : "");
                                intent.putExtra("membership", new Gson().toJson(homeResponse, HomeResponse.class));
                            }
                            if (appointmentDetailResponse.getData().getNoOfAppointments() == 0) {
                                bundle.putBoolean("first", true);
                            } else {
                                bundle.putBoolean("first", false);
                            }


                            bundle.putString("salonAddress", appointmentDetailResponse.getData().getParlorAddress());
                            bundle.putString("salonAddress2", appointmentDetailResponse.getData().getParlorAddress2());
                            bundle.putDouble("latitude", appointmentDetailResponse.getData().getParlorLatitude());
                            bundle.putDouble("longitude", appointmentDetailResponse.getData().getParlorLongitude());
                            bundle.putString("startsAt", appointmentDetailResponse.getData().getStartsAt());
                            bundle.putBoolean("isOnline", false);
                            bundle.putBoolean("isSuccess", true);
                            bundle.putBoolean("isNotification", false);
                            appointmentPost.setAppointmentId(appt_id);
                            bundle.putString("appointment_post", new Gson().toJson(appointmentPost));

                            intent.putExtras(bundle);
                            startActivity(intent);

                            finish();
                        } else {
                            // The failure screen gets appointment, amount and salon details, but
                            // its coordinates come from getLatitude and getLongitude instead of
                            // the parlor fields.
                            Log.i(TAG, "I'm in the  success false pe ...");
                            Intent intent = new Intent(PreparePayment.this, PaymentFailSuccessActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("appointmentId", appt_id);

                            bundle.putString("razorPaykey", "");
                            bundle.putDouble("amount", payableAmount);

                            bundle.putDouble("serviceTotal", priceForEvent);
                            bundle.putString("salonAppointmentId", String.valueOf(appointmentDetailResponse.getData().getParlorAppointmentId()));

                            bundle.putString("salonName", appointmentDetailResponse.getData().getParlorName());
                            bundle.putString("salonAddress", appointmentDetailResponse.getData().getParlorAddress());
                            bundle.putString("salonAddress2", appointmentDetailResponse.getData().getParlorAddress2());
                            bundle.putDouble("latitude", appointmentDetailResponse.getData().getLatitude());
                            bundle.putDouble("longitude", appointmentDetailResponse.getData().getLongitude());
                            bundle.putString("startsAt", appointmentDetailResponse.getData().getStartsAt());
                            bundle.putBoolean("isOnline", false);
                            bundle.putBoolean("isSuccess", false);
                            bundle.putBoolean("isNotification", false);
                            appointmentPost.setAppointmentId(appt_id);

                            if (homeResponse != null) {
                                bundle.putString("salonImage", homeResponse.getData().getImages().get(0) != null ? homeResponse.getData().getImages().get(0).getAppImageUrl() != null ? homeResponse.getData().getImages().get(0).getAppImageUrl() : "" : "");
                                intent.putExtra("membership", new Gson().toJson(homeResponse, HomeResponse.class));
                            }

                            bundle.putString("appointment_post", new Gson().toJson(appointmentPost));
                            if (rad_bcash.isChecked()) {
                                bundle.putInt("useFreebie", 1);
                            } else {
                                bundle.putInt("useFreebie", 0);
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);

                            finish();
                        }
                    } else {
                        // An unsuccessful HTTP status is reported the same way as success false.
                        Log.i(TAG, "I'm in the  success false pe ...");
                        Intent intent = new Intent(PreparePayment.this, PaymentFailSuccessActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("appointmentId", appt_id);

                        bundle.putString("razorPaykey", "");
                        bundle.putDouble("amount", payableAmount);

                        bundle.putDouble("serviceTotal", priceForEvent);
                        bundle.putString("salonAppointmentId", String.valueOf(appointmentDetailResponse.getData().getParlorAppointmentId()));

                        bundle.putString("salonName", appointmentDetailResponse.getData().getParlorName());
                        bundle.putString("salonAddress", appointmentDetailResponse.getData().getParlorAddress());
                        bundle.putString("salonAddress2", appointmentDetailResponse.getData().getParlorAddress2());
                        bundle.putDouble("latitude", appointmentDetailResponse.getData().getLatitude());
                        bundle.putDouble("longitude", appointmentDetailResponse.getData().getLongitude());
                        bundle.putString("startsAt", appointmentDetailResponse.getData().getStartsAt());
                        bundle.putBoolean("isOnline", false);
                        bundle.putBoolean("isSuccess", false);
                        appointmentPost.setAppointmentId(appt_id);
                        if (homeResponse != null) {
                            bundle.putString("salonImage", homeResponse.getData().getImages().get(0) != null ? homeResponse.getData().getImages().get(0).getAppImageUrl() != null ? homeResponse.getData().getImages().get(0).getAppImageUrl() : "" : "");
                            intent.putExtra("membership", new Gson().toJson(homeResponse, HomeResponse.class));
                        }
                        bundle.putString("appointment_post", new Gson().toJson(appointmentPost));
                        bundle.putBoolean("isNotification", false);
                        if (rad_bcash.isChecked()) {
                            bundle.putInt("useFreebie", 1);
                        } else {
                            bundle.putInt("useFreebie", 0);
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);

                        finish();
                    }
                }

                // A network failure only shows a toast and leaves the user on this screen.
                @Override
                public void onFailure(Call<PaymentSuccessResponse> call, Throwable t) {
                    Toast.makeText(PreparePayment.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    Log.i(TAG, "i'm in payment failure response ");
                }

            });
        } else {
            // Product and home-service-new orders go straight to the product success screen, using
            // payable_amount as the amount instead of the argument.
            Intent intent = new Intent(this, ProductSuccessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("appointmentId", appt_id);
            if (appointmentDetailResponse.getData().getInvoiceId() != null) {
                bundle.putString("invoiceId", appointmentDetailResponse.getData().getInvoiceId());
            }

            bundle.putDouble("amount", payable_amount);
            if (appointmentDetailResponse.getData().getProductDiscount() > 0)
                bundle.putDouble("productDiscount", appointmentDetailResponse.getData().getProductDiscount());
            bundle.putDouble("serviceTotal", priceForEvent);

            bundle.putString("salonAppointmentId", String.valueOf(appointmentDetailResponse.getData().getParlorAppointmentId()));

            bundle.putString("salonName", appointmentDetailResponse.getData().getParlorName());
            if (homeResponse != null) {
                bundle.putString("salonNumber", homeResponse.getData().getRealPhoneNumber());
                bundle.putString("salonImage", homeResponse.getData().getImages().get(0) != null ? homeResponse.getData().getImages().get(0).getAppImageUrl() != null ? homeResponse.getData().getImages().get(0).getAppImageUrl() : "" : "");
                intent.putExtra("membership", new Gson().toJson(homeResponse, HomeResponse.class));
            }
            bundle.putLong("subscriptionAmount", appointmentDetailResponse.getData().getSubscriptionAmount());
            bundle.putString("subscriptionPopUpText", appointmentDetailResponse.getData().getSubscriptionObj() != null && appointmentDetailResponse.getData().getSubscriptionObj().getTitle() != null ? appointmentDetailResponse.getData().getSubscriptionObj().getTitle() : "");

            bundle.putString("subscriptionStartDate", appointmentDetailResponse.getData().getSubscriptionObj() != null && appointmentDetailResponse.getData().getSubscriptionObj().getStartDate() != null ? appointmentDetailResponse.getData().getSubscriptionObj().getStartDate() : "");
            bundle.putString("subscriptionEndDate", appointmentDetailResponse.getData().getSubscriptionObj() != null && appointmentDetailResponse.getData().getSubscriptionObj().getEndDate() != null ? appointmentDetailResponse.getData().getSubscriptionObj().getEndDate() : "");

            bundle.putString("salonAddress", appointmentDetailResponse.getData().getParlorAddress());
            bundle.putString("salonAddress2", appointmentDetailResponse.getData().getParlorAddress2());
            bundle.putDouble("latitude", appointmentDetailResponse.getData().getParlorLatitude());
            bundle.putDouble("longitude", appointmentDetailResponse.getData().getParlorLongitude());
            bundle.putString("startsAt", appointmentDetailResponse.getData().getStartsAt());
            bundle.putString("cashbackmessage", appointmentDetailResponse.getData().getAlertMessage());

            bundle.putString("appointment_post", new Gson().toJson(appointmentPost));
            bundle.putBoolean("isOnline", false);
            bundle.putBoolean("isSuccess", true);
            if (rad_bcash.isChecked()) {
                bundle.putInt("useFreebie", 1);
            } else {
                bundle.putInt("useFreebie", 0);
            }
            if (appointmentDetailResponse.getData().getNoOfAppointments() == 0) {
                bundle.putBoolean("first", true);
            } else {
                bundle.putBoolean("first", false);
            }
            bundle.putBoolean("isNotification", false);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }

    }

    public void EpayLater() {
    }

    public void razorpay() {
        // Opens the Razorpay checkout sheet for payable_amount with the server's order and offer
        // ids, the appointment id in the description and notes, and the user's stored email and
        // phone as prefill. Results arrive in onPaymentSuccess or onPaymentError; a thrown
        // exception only shows a toast.
        Log.i("investigaaaaaaaaa", "value in the stuff: " + payable_amount + "      " + appt_id);
        final Activity activity = this;
        Checkout co = new Checkout();
        co.setImage(R.drawable.ic_beu_razorpay);
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Be U Salons");
            options.put("description", "OrderID: " + appt_id);
            options.put("discount", 1);
            options.put("offer_id", offerId);
            options.put("currency", "INR");
            options.put("order_id", orderId);
            options.put("appointmentId", appt_id);
            JSONArray items = new JSONArray();
            // amount is sent in paise
            long price_paise = Math.round(payable_amount * 100);
            Log.i("BillSummar", "value in payable amt: " + price_paise + "  " + payable_amount);
            // Math.round is used instead of a cast, so 499.5 becomes 49950 and a product such as
            // 112998.9999 still becomes 112999.
            options.put("amount", price_paise);

            JSONObject theme = new JSONObject();
            theme.put("color", "#d2232a");
            options.put("theme", theme);

            JSONObject notes = new JSONObject();
            notes.put("appointmentId", appt_id);
            options.put("notes", notes);


            JSONObject preFill = new JSONObject();
            preFill.put("email", CyreZaSharedPrefrence.getUserEmail());
            preFill.put("contact", CyreZaSharedPrefrence.getUserPhone());
            options.put("prefill", preFill);

            // Checkout is opened with the activity, which also receives the result callbacks.
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Razorpay success callback. It opens PaymentFailSuccessActivity for service orders, or
     * ProductSuccessActivity for product and home-service-new orders, with the payment id, amount,
     * invoice, discounts and parlor details, then finishes.
     */
    @Override
    public void onPaymentSuccess(String razorPayKey) {
        Intent intent;
        if (!fromProducts && !CyreZaSharedPrefrence.getHomeServiceNew()) {
            intent = new Intent(PreparePayment.this, PaymentFailSuccessActivity.class);
        } else {
            intent = new Intent(PreparePayment.this, ProductSuccessActivity.class);
        }

        Log.i(TAG, "onPaymentSuccess: " + razorPayKey);

        Bundle bundle = new Bundle();
        bundle.putString("appointmentId", appt_id);
        bundle.putString("razorPayKey", razorPayKey);
        // The invoice id and product discount are added only when present or positive.
        if (appointmentDetailResponse.getData().getInvoiceId() != null) {
            bundle.putString("invoiceId", appointmentDetailResponse.getData().getInvoiceId());
        }

        bundle.putDouble("amount", payable_amount);
        if (appointmentDetailResponse.getData().getProductDiscount() > 0)
            bundle.putDouble("productDiscount", appointmentDetailResponse.getData().getProductDiscount());
        bundle.putDouble("serviceTotal", priceForEvent);
        bundle.putString("salonAppointmentId", String.valueOf(appointmentDetailResponse.getData().getParlorAppointmentId()));
        bundle.putString("salonName", appointmentDetailResponse.getData().getParlorName());
        if (homeResponse != null) {
            bundle.putString("salonNumber", homeResponse.getData().getRealPhoneNumber());
            bundle.putString("salonImage", homeResponse.getData().getImages().get(0) != null ? homeResponse.getData().getImages().get(0).getAppImageUrl() != null ? homeResponse.getData().getImages().get(0).getAppImageUrl() : "" : "");
            intent.putExtra("membership", new Gson().toJson(homeResponse, HomeResponse.class));
        }
        bundle.putLong("subscriptionAmount", appointmentDetailResponse.getData().getSubscriptionAmount());
        bundle.putString("subscriptionPopUpText", appointmentDetailResponse.getData().getSubscriptionObj() != null && appointmentDetailResponse.getData().getSubscriptionObj().getTitle() != null ? appointmentDetailResponse.getData().getSubscriptionObj().getTitle() : "");

        bundle.putString("subscriptionStartDate", appointmentDetailResponse.getData().getSubscriptionObj() != null && appointmentDetailResponse.getData().getSubscriptionObj().getStartDate() != null ? appointmentDetailResponse.getData().getSubscriptionObj().getStartDate() : "");
        bundle.putString("subscriptionEndDate", appointmentDetailResponse.getData().getSubscriptionObj() != null && appointmentDetailResponse.getData().getSubscriptionObj().getEndDate() != null ? appointmentDetailResponse.getData().getSubscriptionObj().getEndDate() : "");

        bundle.putString("salonAddress", appointmentDetailResponse.getData().getParlorAddress());
        bundle.putString("salonAddress2", appointmentDetailResponse.getData().getParlorAddress2());
        bundle.putDouble("latitude", appointmentDetailResponse.getData().getParlorLatitude());
        bundle.putDouble("longitude", appointmentDetailResponse.getData().getParlorLongitude());
        bundle.putString("startsAt", appointmentDetailResponse.getData().getStartsAt());
        bundle.putString("cashbackmessage", appointmentDetailResponse.getData().getAlertMessage());

        bundle.putString("appointment_post", new Gson().toJson(appointmentPost));
        bundle.putBoolean("isOnline", true);
        bundle.putBoolean("isSuccess", true);
        if (rad_bcash.isChecked()) {
            bundle.putInt("useFreebie", 1);
        } else {
            bundle.putInt("useFreebie", 0);
        }
        if (appointmentDetailResponse.getData().getNoOfAppointments() == 0) {
            bundle.putBoolean("first", true);
        } else {
            bundle.putBoolean("first", false);
        }
        bundle.putBoolean("isNotification", false);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Razorpay failure callback. It always opens PaymentFailSuccessActivity with isSuccess false,
     * passing the gateway's response text as "razorPayKey", and finishes this activity.
     */
    @Override
    public void onPaymentError(int code, String response) {
        Log.i(TAG, "onPaymentFailure: " + response);
        Intent intent = new Intent(PreparePayment.this, PaymentFailSuccessActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("appointmentId", appt_id);
        bundle.putString("razorPayKey", response);
        bundle.putDouble("amount", payable_amount);

        bundle.putDouble("serviceTotal", priceForEvent);
        bundle.putString("salonAppointmentId", String.valueOf(appointmentDetailResponse.getData().getParlorAppointmentId()));

        bundle.putString("salonName", appointmentDetailResponse.getData().getParlorName());
        bundle.putString("salonAddress", appointmentDetailResponse.getData().getParlorAddress());
        bundle.putString("salonAddress2", appointmentDetailResponse.getData().getParlorAddress2());
        bundle.putDouble("latitude", appointmentDetailResponse.getData().getLatitude());
        bundle.putDouble("longitude", appointmentDetailResponse.getData().getLongitude());
        bundle.putString("startsAt", appointmentDetailResponse.getData().getStartsAt());
        bundle.putBoolean("isOnline", true);
        bundle.putBoolean("isSuccess", false);

        appointmentPost.setAppointmentId(appt_id);


        bundle.putString("appointment_post", new Gson().toJson(appointmentPost));
        bundle.putBoolean("isNotification", false);
        if (homeResponse != null) {
            intent.putExtra("membership", new Gson().toJson(homeResponse, HomeResponse.class));
        }
        if (rad_bcash.isChecked()) {
            bundle.putInt("useFreebie", 1);
        } else {
            bundle.putInt("useFreebie", 0);
        }
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }


    /**
     * Formats a timestamp as UTC in the "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" pattern; the Z is a literal
     * letter added after converting to UTC.
     */
    public static String fomartExpiry(Date timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String strDate = sdf.format(timeStamp);
        return strDate;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts like the back button; other items go to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs the start of checkout to the AppEventsLogger: the amount truncated to int as a
     * parameter of "HS-InitiateCheckout", and the full amount as the value of
     * "fb_mobile_initiated_checkout".
     */
    private void setAppsFlyerTapEvent() {
        Bundle params = new Bundle();
        params.putInt("amount", (int) priceForEvent);
        logger.logEvent("HS-InitiateCheckout", params);
        logger.logEvent("fb_mobile_initiated_checkout", priceForEvent);

    }

    /**
     * Analytics only: logs opening the payment mode screen under two event names.
     */
    private void changePayamentMethod() {
        Log.i("eventCheck", "changePayamentMethod");
        logger.logEvent("HS-ChangePaymentMethod");
        logger.logEvent("CART_PaymentChangeOpen");
    }

    private void useBCassh() {
        Log.i("eventbcash", "bcashChecked");
        logger.logEvent("bCashSelected");
    }

    private void useCoupon() {
        Log.i("eventcoupon", "couponChecked");
        logger.logEvent("couponSelected");
    }

    private void useSubscription() {
        Log.i("eventsubscription", "SubscriptionChecked");
        logger.logEvent("clickSubs");
    }

    private void subsAddesFromSuggestion() {
        logger.logEvent("addSubsSuggestion");
    }


    /**
     * Razorpay external-wallet callback. Choosing "paytm" fetches Paytm parameters from the
     * server, which then starts payTM(); other wallet names are ignored.
     */
    @Override
    public void onExternalWalletSelected(String s, PaymentData paymentData) {
        if (s.equals("paytm")) {
            isWalletPaytm = true;
            fetchPayTmData();
        }
    }
}
