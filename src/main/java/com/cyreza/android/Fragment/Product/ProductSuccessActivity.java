/*
 * Shows the outcome of a product or service checkout and finishes the booking with the server.
 * onCreate binds the views first, then reads the Intent extras, because that step may start the
 * capture calls, and these write to those views. An online success goes to bookOnlinePayment. A
 * cash success goes to captureCodProduct when the order has products, or to bookOnlinePayment
 * otherwise. Each successful capture fills in the receipt, clears the saved cart in SnappyDB, and
 * then either sends the booking message or stops it, depending on the checkbox. The text of
 * txtHome is the state that the bottom button and Back read: "Back To Home" after success, "Retry"
 * after failure. Employee selection is loaded separately by getArtists and submitted by sendData.
 */
package com.cyreza.android.Fragment.Product;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.ProductHomeScreen.ProductListitemAdapter;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.Model.Appointments.CreatePayLinkPost;
import com.cyreza.android.Model.HomeServiceEmployee.HomeServiceArtistResponse;
import com.cyreza.android.Model.PaymentSuccessPost;
import com.cyreza.android.Model.PaymentSuccessResponse;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.UserAddress;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.selectArtist.SelectBeauticianHomePost;
import com.cyreza.android.Model.selectArtist.SelectedPost;
import com.cyreza.android.Model.selectArtist.SelectedResponse;
import com.cyreza.android.Model.selectArtist.Service;
import com.cyreza.android.PreparePayment;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.GenericResponse;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.cyreza.android.homeService.SelectHomeServiceAdapter;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductSuccessActivity extends AppCompatActivity {

    /**
     * Discount passed in the extras. It is shown in the product summary and sent with the capture
     * request only when it is greater than zero.
     */
    private Double productDiscount;
    private String salonAddress = "", salonAddress2 = "", salonName = "", salonImage = "";
    private TextView txt_resend, txt_change_number, txtinvoiceId, textView72,txt_number_details;
    private ScrollView sv_succ, sv_fail;
    CheckBox cb_whats;
    private TextView txt_product_amount, txt_phone, txt_emal, txt_address, txtHome,txt_address_product, txt_subs_used;
    /**
     * appt_id is the booking id that every server call here sends. It defaults to an empty string
     * when the extra is missing. razor_pay_key holds the payment id from the extras.
     */
    private String subscriptionEndDate, subscriptionStartDate, salonAppointmentID , invoiceId, appt_id = "", startsAt, salonNumber = "", subscriptionPopUpText, razor_pay_key;
    /**
     * Booking decoded from the "appointment_post" JSON extra. Its product and service lists decide
     * which summary is shown and which services sendData submits.
     */
    private AppointmentPost appointment_post;
    /**
     * Read with getLong, so it is 0 when the extra is absent. That hides the subscription-used
     * row.
     */
    private Long subscriptionAmount;
    private Double latitude, longitude;
    private NestedScrollView nsv;

    AppEventsLogger logger;

    /**
     * Cart read from SnappyDB just before its key is deleted after a successful booking.
     */
    UserCart saved_cart = null;
    private ProductListitemAdapter mAdapter;
    private RecyclerView recyclerView;
    private Button back_button;
    private TextView txt_itemcount, txt_sub_total, txt_oredr_discount;
    private Double serviceTotal;
    /**
     * Number of automatic resends of the capture call after network failures. Because it is a
     * field, it is shared by every call from this screen.
     */
    private int retry_payment = 0;
    ProgressBar progressBar5;
    LinearLayout linear_bottom, ll_subs_used;
    RelativeLayout ll_bottom;
    private CardView cv_select_emp;
    private RecyclerView rec_emp;
    private HomeResponse homeResponse;
    TextView textView109,txt_confirm_employee;
    /**
     * Order total from the extras. Online capture sends it multiplied by 100; cash capture sends
     * it as is.
     */
    private Double amount;

    private String userID;
    private String accessToken;

    /**
     * Employee chosen in the selection list. It starts as the first returned employee, and
     * sendData assigns it to every service.
     */
    String empid = "", empName = "";
    SelectHomeServiceAdapter adapter;

    /**
     * Runs initdata before getBundleData, because getBundleData can call bookOnlinePayment, and
     * that one uses progressBar5, ll_bottom and the result views at once. getArtists runs last so
     * it sends the appt_id read from the extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);
        logger = AppEventsLogger.newLogger(this);
        initdata();
        getBundleData();

        ImageView imageView20 = findViewById(R.id.imageView20);

        rec_emp = findViewById(R.id.rec_emp);
        textView109 = findViewById(R.id.textView109);
        cv_select_emp = findViewById(R.id.cv_select_emp);
        rec_emp.setLayoutManager( new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // This horizontal manager replaces the vertical one set just above, so the list scrolls
        // sideways.
        rec_emp.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false){
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // Sets each item to the list width divided by 1.3, so part of the next card stays
                // in view. Example: a 1080 px list gives 1080/1.3 = 830.77, cast to 830 px per
                // item. Returning true makes this run for every item's params.
                lp.width = (int) (getWidth()/1.3);
                return true;
            }
        });
        getArtists();
    }


    /**
     * Click handler for the bottom action. After a success the label reads "Back To Home" and the
     * handler clears the stack back to MainActivity. With any other label it starts a new payment
     * attempt through PreparePayment. The ll_bottom listener in initdata holds the same logic, so
     * a change here must be made there too.
     */
    public void MovetoCart(View view) {
        if(txtHome.getText().equals("Back To Home")){
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        else {
            // Retry Case
            AppointmentPost post = new AppointmentPost();
            // The retry post carries only the user, token, location, time, mode and payment
            // method. No products or services are copied from appointment_post.
            post.setUserId(CyreZaSharedPrefrence.getUserId());
            post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
            post.setLatitude(CyreZaSharedPrefrence.getLatitude());
            post.setLongitude(CyreZaSharedPrefrence.getLongitude());
            Date c = Calendar.getInstance().getTime();
            // Builds a text timestamp fixed at GMT+05:30 with US month and day names, in the form
            // "EEE MMM dd yyyy HH:mm:ss". The fixed zone suffix is appended after it.
            SimpleDateFormat df = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
            String formattedDate = df.format(c);
            formattedDate += " GMT+0530 (India Standard Time)";
            post.setDatetime(formattedDate);
            post.setMode(1);
            post.setPaymentMethod(5);

            // The post goes as a JSON string, and the "product" flag is set to true for
            // PreparePayment.
            Intent i = new Intent(view.getContext(), PreparePayment.class);
            Gson gson = new Gson();
            String json = gson.toJson(post);
            i.putExtra("appointment_post", json);
            i.putExtra("product", true);
            startActivity(i);
        }

        }

    /**
     * Sets a white-titled toolbar titled "Category" with an up arrow, and applies the app's
     * toolbar title font.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Category");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }

    }

    /**
     * Back uses the same label test as the bottom button. After a success it returns to a cleared
     * MainActivity instead of the previous checkout screen.
     */
    @Override
    public void onBackPressed() {
        if(txtHome.getText().equals("Back To Home")){
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        else {
            super.onBackPressed();

        }
    }

    /**
     * Reads every extra into fields, then starts the capture that matches the isOnline and
     * isSuccess flags. If there are no extras, nothing is captured and the layout stays as
     * inflated.
     */
    private void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Gson gson = new Gson();
            homeResponse = gson.fromJson(extras.getString("membership"), HomeResponse.class);

            // Missing "appointment_post" gives null here. The later product checks then throw, and
            // only the block inside the try below catches that.
            appointment_post = new Gson().fromJson(extras.getString("appointment_post", null), AppointmentPost.class);
            appt_id = extras.getString("appointmentId", "");
            invoiceId = extras.getString("invoiceId", "");
            razor_pay_key = extras.getString("razorPayKey");
            // getDouble defaults to 0.0 for the amount, discount and service total, so a missing
            // value shows as "0.0" in the summary.
            subscriptionAmount = extras.getLong("subscriptionAmount");
            amount = extras.getDouble("amount", 0.0d);
            salonName = extras.getString("salonName", "");
            subscriptionPopUpText = extras.getString("subscriptionPopUpText", "");
            subscriptionEndDate = extras.getString("subscriptionEndDate", "");
            subscriptionStartDate = extras.getString("subscriptionStartDate", "");
            salonNumber = extras.getString("salonNumber", "");
            salonImage = extras.getString("salonImage", "");
            salonAddress = extras.getString("salonAddress", "");
            salonAddress2 = extras.getString("salonAddress2", "");
            salonAppointmentID = extras.getString("salonAppointmentId", "");
            startsAt = extras.getString("startsAt", "");
            productDiscount = extras.getDouble("productDiscount", 0.0d);
            latitude =  extras.getDouble("latitude", 4.0d);
            longitude =extras.getDouble("longitude", 4.0d);
            serviceTotal = extras.getDouble("serviceTotal", 0.0d);
            Log.i("valueinthe", "vljflda: "+latitude+" "+longitude+" "+amount);

            try {
                Double.valueOf(Double.parseDouble(salonAppointmentID));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String dateTime = startsAt;
            Log.i("datewala", "value in startsAt: " + dateTime);

            // The quoted 'Z' matches a literal character, so the text is read in the device's
            // default zone before 5 h 30 m is added. Example: "T10:00:00.000Z" becomes 15:30, and
            // the result is only logged.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            Date date = new Date();
            try {
                // startsAt defaults to "", and parsing that throws. Control then jumps to the
                // catch, and textView72 is not hidden even when there are no products.
                date = formatter.parse(dateTime);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int day_ = calendar.get(Calendar.DAY_OF_MONTH);
                Log.i("datewala", "value in day_: " + day_);

                SimpleDateFormat monthOf = new SimpleDateFormat("MMMM");
                SimpleDateFormat dateSal = new SimpleDateFormat("HH.mm a");

                calendar.add(Calendar.HOUR_OF_DAY, 5);
                calendar.add(Calendar.MINUTE, 30);
                date = calendar.getTime();
                Log.i("datewala", " my values lj: " + monthOf.format(date) + "   " + dateSal.format(date));
                // Hides textView72 when the booking has no products.
                if (appointment_post.getProducts() == null || appointment_post.getProducts().size() <= 0) {
                    textView72.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // online payment
            if (extras.getBoolean("isOnline")) {
                if (extras.getBoolean("isSuccess")) {
                    appointment_post = new Gson().fromJson(extras.getString("appointment_post", null), AppointmentPost.class);
                    // Online capture sends the amount times 100 with payment method 5. Example:
                    // 250.0 becomes 25000.0. bookOnlinePayment divides it back by 100 for
                    // analytics.
                    bookOnlinePayment(razor_pay_key, amount*100., 5, appt_id);
                } else {
                    Log.i("india", " online failure pay hai");
                }
                // cash on delivery payment
            } else {
                // Cash path. A cash failure (isSuccess false) starts no call and updates no view.
                Log.i("india", "offline succes pay hai value in start at: " + startsAt);

                // cod  success
                if (extras.getBoolean("isSuccess")) {
                    // reset the ad attribution to organic
                    if (CyreZaSharedPrefrence.getAdsetName().length() > 0) {
                        // Runs only when an ad set name is stored. All four attribution values are
                        // overwritten together.
                        CyreZaSharedPrefrence.setAdName("organic");
                        CyreZaSharedPrefrence.setcampaignName("organic");
                        CyreZaSharedPrefrence.setAdsetName("organic");
                        CyreZaSharedPrefrence.setAdSource("organic");
                    }
                    appointment_post = new Gson().fromJson(extras.getString("appointment_post", null), AppointmentPost.class);
                    // cash on delivery for product
                    if (appointment_post.getProducts() != null && appointment_post.getProducts().size() > 0) {
                        // Product orders are confirmed through the cash-on-delivery product
                        // endpoint, which also fills the product summary.
                        captureCodProduct();

                    } else {
                        // Service-only cash bookings use the normal capture call with the unscaled
                        // amount and payment method 1.
                        bookOnlinePayment(razor_pay_key, amount.doubleValue(), 1, appt_id);

                    }
                    // Removes the saved cart under "version_19". The success callbacks repeat
                    // this, and the exists check makes the later runs no-ops.
                    try {
                        DB mainversion = DBFactory.open(this);
                        try {
                        if (mainversion.exists("version_19")) {
                            Log.i("mainyahatukaha", " existing hai");
                            saved_cart = mainversion.getObject("version_19", UserCart.class);
                            mainversion.del("version_19");
                        }
                        } finally {
                            // Closing in finally releases the database even when reading or
                            // deleting fails.
                            mainversion.close();
                        }
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                }


            }
        }
    }

    /**
     * Binds the views and wires the click listeners. It also clears the stored switch category and
     * fills the notification line with the stored phone number.
     */
    private void initdata() {
        CyreZaSharedPrefrence.setSwitchCategory("");
        sv_succ = findViewById(R.id.scrollView2);
        nsv = findViewById(R.id.nsv);
        progressBar5 = findViewById(R.id.progressBar5);
        linear_bottom = findViewById(R.id.linear_bottom);
        sv_fail = findViewById(R.id.scrollView3);
        ll_bottom = findViewById(R.id.ll_bottom);
        txtHome = findViewById(R.id.textView75);
        txt_sub_total = findViewById(R.id.txt_sub_total);
        txt_oredr_discount = findViewById(R.id.txt_oredr_discount);
        txt_emal = findViewById(R.id.textView70);
        txt_phone = findViewById(R.id.textView71);
        txt_product_amount = findViewById(R.id.txt_product_amount);
        textView72 = findViewById(R.id.textView72);
        cb_whats = findViewById(R.id.cb_whats);
        txt_confirm_employee = findViewById(R.id.txt_confirm_employee);
        txt_address = findViewById(R.id.textView74);
        txt_address_product = findViewById(R.id.txt_address);
        txtinvoiceId = findViewById(R.id.textView65);
        txt_change_number = findViewById(R.id.txt_change_number);
        txt_resend = findViewById(R.id.txt_resend);
        txt_subs_used = findViewById(R.id.txt_subs_used);
        ll_subs_used = findViewById(R.id.ll_subs_used);
        txt_number_details = findViewById(R.id.txt_number_details);
        txt_number_details.setText("You will be receiving text And whatsapp notification regarding  your product delivery on "+CyreZaSharedPrefrence.getPhoneNumber());


        // "Change number" opens the number dialog, and "Resend" sends the booking message again
        // for appt_id.
        txt_change_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomDialog("");
            }
        });

        txt_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendPaymrntLink();
            }
        });

        // Submits the selected employee for all services in this booking.
        txt_confirm_employee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendData();
            }
        });

        // Same branching on the txtHome label as MovetoCart and onBackPressed.
        ll_bottom.setOnClickListener(view -> {
            if(txtHome.getText().equals("Back To Home")){
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            else {
                // Retry Case
                AppointmentPost post = new AppointmentPost();
                post.setUserId(CyreZaSharedPrefrence.getUserId());
                post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
                post.setLatitude(CyreZaSharedPrefrence.getLatitude());
                post.setLongitude(CyreZaSharedPrefrence.getLongitude());
                Date c = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.US);
                df.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                String formattedDate = df.format(c);
                formattedDate += " GMT+0530 (India Standard Time)";
                post.setDatetime(formattedDate);
                post.setMode(1);
                post.setPaymentMethod(5);

                Intent i = new Intent(view.getContext(), PreparePayment.class);
                Gson gson = new Gson();
                String json = gson.toJson(post);
                i.putExtra("appointment_post", json);
                i.putExtra("product", true);
                startActivity(i);
            }
        });
    }


    /**
     * Posts the payment capture for appointmentId. On success it fills the receipt; on a server
     * refusal it shows the failure page. On network failure it calls itself again, up to two
     * times.
     */
    public void bookOnlinePayment(String paymentId, Double amount, int payment_method_id, String appointmentId) {
        // The bottom button is disabled and dimmed while the request runs. Only the success branch
        // enables it again.
        ll_bottom.setClickable(false);
        ll_bottom.setAlpha(.5f);
        PaymentSuccessPost post = new PaymentSuccessPost();
        post.setRazorpay_payment_id(paymentId);
        post.setAmount(amount);
        post.setPaymentMethod(payment_method_id);
        Log.i("investigaaaaa", "value in the klsdafjklsdakljslda jsdaklsdafkljsfdakl: " + appointmentId + "     " + accessToken + " " + userID + " " + paymentId + " " + amount + " " + payment_method_id);

        post.setAppointmentId(appointmentId);
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        // Zero or negative discounts are left out of the request.
        if (productDiscount > 0)
            post.setProductDiscount(productDiscount);
        post.setBookByNewApp(1);
        ApiInterface ai = ServiceGenerator.getClient().create(ApiInterface.class);
        progressBar5.setVisibility(View.VISIBLE);
        ai.bookCapturePayment(post).enqueue(new Callback<PaymentSuccessResponse>() {
            @Override
            public void onResponse(Call<PaymentSuccessResponse> call, Response<PaymentSuccessResponse> response) {
                progressBar5.setVisibility(View.GONE);
                // Success needs an HTTP success, a body, and the body's success flag. Anything
                // else shows the failure page with the "Retry" label.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    // Analytics events are logged only when the stored home-service flag is set.
                    if(CyreZaSharedPrefrence.getHomeServiceNew()){
                        Bundle params = new Bundle();
                        double amountNew = 0.;
                        // Undoes the times-100 scaling that online capture applies. Example:
                        // 25000.0 with method 5 logs 250.0; method 1 logs the amount unchanged.
                        if (payment_method_id == 5)
                            amountNew = amount / 100.;
                        else
                            amountNew = amount;
                        params.putDouble("amount",
                                amountNew);

                        logger.logEvent("HS-Purchase", amountNew, params);
                        logger.logEvent("Schedule", amountNew, params);

                    }
                    // A checked WhatsApp box sends the booking message. Otherwise stopOptSms runs,
                    // and when that succeeds it leaves this screen for MainActivity.
                    if (cb_whats.isChecked()) {
                        sendPaymrntLink();
                    }
                    else
                        stopOptSms();
                    ll_bottom.setClickable(true);
                    ll_bottom.setAlpha(1.0f);
                    // Product orders show the nested product summary; other bookings show the
                    // plain success scroll view.
                    if (appointment_post.getProducts() != null && appointment_post.getProducts().size() > 0) {
                        sv_succ.setVisibility(View.GONE);
                        nsv.setVisibility(View.VISIBLE);
                    } else {
                        sv_succ.setVisibility(View.VISIBLE);
                        nsv.setVisibility(View.GONE);
                    }
                    sv_fail.setVisibility(View.GONE);
                    linear_bottom.setVisibility(View.VISIBLE);
                    txtinvoiceId.setText(invoiceId);
                    txt_emal.setText(CyreZaSharedPrefrence.getUserName());
                    txt_emal.setText(CyreZaSharedPrefrence.getUserName());
                    // The stored user phone is shown when present, and the login phone number is
                    // used otherwise.
                    if (CyreZaSharedPrefrence.getUserPhone() != null) {
                        txt_phone.setText(CyreZaSharedPrefrence.getUserPhone());
                    } else {
                        txt_phone.setText(CyreZaSharedPrefrence.getPhoneNumber());
                    }
                    // Setting this label switches the bottom button and Back into home-navigation
                    // mode.
                    txtHome.setText("Back To Home");
                    // Builds the address from the first saved entry. Example: house "12B",
                    // location "Park Street" and landmark "Metro" give "12B\nPark Street\nNear
                    // Metro". An empty or null landmark drops the "Near" line.
                    UserAddress userAddressParsed = new Gson().fromJson(CyreZaSharedPrefrence.getUserAddress(), UserAddress.class);

                    String landMark = userAddressParsed.list.get(0).landmark;
                    String addressLine = "";
                    if (landMark != null && !userAddressParsed.list.get(0).landmark.equalsIgnoreCase("")) {
                        addressLine = addressLine + "\nNear " + userAddressParsed.list.get(0).landmark;
                    }
                    txt_address.setText(userAddressParsed.list.get(0).houseFlatNumber + "\n" + userAddressParsed.list.get(0).location + addressLine);
                    txt_address_product.setText(userAddressParsed.list.get(0).houseFlatNumber + "\n" + userAddressParsed.list.get(0).location + addressLine);

                    try{
                        //Actual version 19 db in which data is saved
                        DB mainversion = DBFactory.open(ProductSuccessActivity.this);
                        try {
                        if (mainversion.exists("version_19")) {
                            Log.i("mainyahatukaha", " existing hai");
                            saved_cart = mainversion.getObject("version_19", UserCart.class);
                            mainversion.del("version_19");
                        }
                        } finally {
                            mainversion.close();
                        }
                    }catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                    try {
                        Runnable progressRunnable = new Runnable() {

                            @Override
                            public void run() {

                            }
                        };

                        Handler pdCanceller = new Handler();
                        pdCanceller.postDelayed(progressRunnable, 1000);
                        if (appointment_post != null && appointment_post.getServices() != null && appointment_post.getServices().size() > 0) {
                            appointment_post.getSubscriptionId();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    //Payment capture failed. Show failed page (retry button).
                    sv_succ.setVisibility(View.GONE);
                    sv_fail.setVisibility(View.VISIBLE);
                    txtHome.setText("Retry");
                    linear_bottom.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call<PaymentSuccessResponse> call, Throwable t) {
                // The counter goes up after the new call is queued, so the three attempts use
                // values 0, 1 and 2. The third failure shows the failure page. The retry sends the
                // same amount and method as this call.
                if (retry_payment < 2) {
                    bookOnlinePayment(razor_pay_key, amount, payment_method_id, appt_id);
                    retry_payment++;
                } else {
                    progressBar5.setVisibility(View.GONE);

                    sv_succ.setVisibility(View.GONE);
                    sv_fail.setVisibility(View.VISIBLE);
                    txtHome.setText("Retry");
                    linear_bottom.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Asks the server to send the booking message for appt_id. On success it clears the stored
     * message opt flag. On failure it only shows a toast.
     */
    private void sendPaymrntLink() {
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        apiInterface.sendAppointmentSms(appt_id).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    CyreZaSharedPrefrence.setOptMessage(false);
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Toast.makeText(ProductSuccessActivity.this, "Try after some time", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Confirms a cash-on-delivery product order for appt_id. When the body is missing or reports
     * failure, no view changes, so the screen stays as inflated.
     */
    private void captureCodProduct() {
        ApiInterface ai = ServiceGenerator.getClient().create(ApiInterface.class);
        CreatePayLinkPost post = new CreatePayLinkPost();
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAppointmentId(appt_id);
        ai.captureCodProduct(post).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                // Hides the progress bar only here. A refused capture leaves it in its current
                // state.
                if (response.body() != null && response.body().isSuccess()) {
                    progressBar5.setVisibility(View.GONE);
                    if (cb_whats.isChecked()) {
                        sendPaymrntLink();
                    } else
                        stopOptSms();
                    ll_bottom.setClickable(true);
                    ll_bottom.setAlpha(1.0f);
                    sv_fail.setVisibility(View.GONE);
                    linear_bottom.setVisibility(View.VISIBLE);

                    // product order summary
                    if (appointment_post.getProducts() != null && appointment_post.getProducts().size() > 0) {
                        sv_succ.setVisibility(View.GONE);
                        nsv.setVisibility(View.VISIBLE);
                        // Values are printed with String.valueOf, so a Double such as 500.0 shows
                        // as "500.0" after the currency sign.
                        txt_sub_total.setText(AppConstant.CURRENCY+String.valueOf(serviceTotal));
                        txt_oredr_discount.setText("(-)" + AppConstant.CURRENCY+String.valueOf(productDiscount));
                        txt_product_amount.setText(AppConstant.CURRENCY+String.valueOf(amount));
                        txt_number_details.setText("You will be receiving text And whatsapp notification regarding  your product delivery on "+CyreZaSharedPrefrence.getPhoneNumber());
                        // The subscription row is shown only for a positive amount; 0, including a
                        // missing extra, hides it.
                        if(subscriptionAmount>0){
                            ll_subs_used.setVisibility(View.VISIBLE);
                            txt_subs_used.setText("(-)" + AppConstant.CURRENCY+String.valueOf(subscriptionAmount));
                        }
                        else ll_subs_used.setVisibility(View.GONE);

                    } else {
                        sv_succ.setVisibility(View.VISIBLE);
                        nsv.setVisibility(View.GONE);

                    }
                    txtinvoiceId.setText(invoiceId);
                    txt_emal.setText(CyreZaSharedPrefrence.getUserName());
                    txt_emal.setText(CyreZaSharedPrefrence.getUserName());
                    if (CyreZaSharedPrefrence.getUserPhone() != null) {
                        txt_phone.setText(CyreZaSharedPrefrence.getUserPhone());
                    } else {
                        txt_phone.setText(CyreZaSharedPrefrence.getPhoneNumber());
                    }
                    txtHome.setText("Back To Home");
                    UserAddress userAddressParsed = new Gson().fromJson(CyreZaSharedPrefrence.getUserAddress(), UserAddress.class);;
                    String landMark = userAddressParsed.list.get(0).landmark;
                    String addressLine = "";
                    if (landMark != null && !userAddressParsed.list.get(0).landmark.equalsIgnoreCase("")) {
                        addressLine = addressLine + "\nNear " + userAddressParsed.list.get(0).landmark;
                    }
                    txt_address.setText(userAddressParsed.list.get(0).houseFlatNumber + "\n" + userAddressParsed.list.get(0).location + addressLine);
                    txt_address_product.setText(userAddressParsed.list.get(0).houseFlatNumber + "\n" + userAddressParsed.list.get(0).location + addressLine);
                    try{
                        //Actual version 19 db in which data is saved
                        DB mainversion = DBFactory.open(ProductSuccessActivity.this);
                        try {
                        if (mainversion.exists("version_19")) {
                            Log.i("mainyahatukaha", " existing hai");
                            saved_cart = mainversion.getObject("version_19", UserCart.class);
                            mainversion.del("version_19");
                        }
                        } finally {
                            mainversion.close();
                        }
                    }catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Toast.makeText(ProductSuccessActivity.this, "Try after some time", Toast.LENGTH_LONG).show();

            }
        });

    }

    /**
     * Tells the server not to send booking messages for appt_id. On success it clears the opt
     * flag, clears the stack to MainActivity and finishes this activity.
     */
    private void stopOptSms(){
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        CreatePayLinkPost post = new CreatePayLinkPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setAppointmentId(appt_id);
        apiInterface.stopAppointmentSms(post).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                        CyreZaSharedPrefrence.setOptMessage(false);
                    Intent intent = new Intent(ProductSuccessActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Toast.makeText(ProductSuccessActivity.this, "Try after some time", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Shows the number-change dialog. A valid entry sends the new number to the server and closes
     * the dialog.
     */
    private void showCustomDialog(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_number);
        dialog.setCancelable(true);
        EditText edt_number;
        edt_number = dialog.findViewById(R.id.edt_add_number);
        TextView txt_add_membership;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copies the window's current attributes and switches them to wrap content. They are
        // applied only after show.
        lp.copyFrom(Objects.requireNonNull(window).getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        txt_add_membership = dialog.findViewById(R.id.txt_add_membership);
        txt_add_membership.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // Only length is checked, not digits. A 10-character entry passes; a 9-character
                // entry shows a toast and keeps the dialog open.
                if (edt_number.getText().toString().length() > 9) {
                    // call  API  NOW
                    updateWhatsAppNumber(edt_number.getText().toString());
                    dialog.dismiss();
                } else {
                    Toast.makeText(ProductSuccessActivity.this.getApplicationContext(), "Enter Phone Number", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The dialog is not shown while the activity is finishing, so no window is attached to an
        // activity that is going away.
        if (!isFinishing()) {
            dialog.show();
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Plain confirmation dialog shown after the number update succeeds.
     */
    private void showSuccessDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_success);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(Objects.requireNonNull(window).getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        if (!isFinishing()) {
            dialog.show();
            dialog.getWindow().setAttributes(lp);
        }

    }

    /**
     * Saves a new WhatsApp number on the server. On success it stores the number locally, resends
     * the booking message to it, updates the notification text and shows the confirmation dialog.
     */
    private void updateWhatsAppNumber(final String number) {
        ApiInterface ai = ServiceGenerator.getClient().create(ApiInterface.class);
        ChangeWhatsappPost changeWhatsappPost = new ChangeWhatsappPost();
        changeWhatsappPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        changeWhatsappPost.setUserId(CyreZaSharedPrefrence.getUserId());
        changeWhatsappPost.setWhatsAppNumber(number);
        ai.updateWhatsapp(changeWhatsappPost).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    CyreZaSharedPrefrence.setPhoneNumber(number);
                    sendPaymrntLink();
                    txt_number_details.setText("You will be receiving text And whatsapp notification regarding  your product delivery on "+number);
                    showSuccessDialog();

                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Toast.makeText(ProductSuccessActivity.this, "Try after some time", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the employees that can be assigned to appt_id, using the stored user and location. A
     * network failure is only logged, and the card keeps its layout visibility.
     */
    private void getArtists() {
        ApiInterface ai = ServiceGenerator.getClient().create(ApiInterface.class);
        SelectBeauticianHomePost post = new SelectBeauticianHomePost();
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setLatitude(CyreZaSharedPrefrence.getLatitude());
        post.setLongitude(CyreZaSharedPrefrence.getLongitude());
        post.setAppointmentId(appt_id);
        ai.getBeauticianv3(post).enqueue(new Callback<HomeServiceArtistResponse>() {
            @Override
            public void onResponse(Call<HomeServiceArtistResponse> call, Response<HomeServiceArtistResponse> response) {
                // The card is shown only when the body reports success, has at least one data
                // group, and the first group has employees. Only the first group is used.
                if(response.body() != null && response.body().isSuccess() && response.body().getData().size()>0 && response.body().getData().get(0).getEmployees().size()>0){
                    cv_select_emp.setVisibility(View.VISIBLE);
                    // Preselects the first employee, so sendData has an id even if the user taps
                    // nothing.
                    empid = response.body().getData().get(0).getEmployees().get(0).getEmployeeId();
                    empName = response.body().getData().get(0).getEmployees().get(0).getName();
                    adapter = new SelectHomeServiceAdapter(response.body().getData().get(0).getEmployees(), ProductSuccessActivity.this, new SelectHomeServiceAdapter.ClickListener() {
                        @Override
                        public void iconImageViewOnClick(View v, int position) {
                            // Positions outside the employee list are ignored, and the current
                            // selection stays.
                            if(position<response.body().getData().get(0).getEmployees().size()){
                                empid = response.body().getData().get(0).getEmployees().get(position).getEmployeeId();
                                empName = response.body().getData().get(0).getEmployees().get(position).getName();
                                // Passes the new id to the adapter and redraws the list to move
                                // the highlight.
                                adapter.ChnageEmployee(response.body().getData().get(0).getEmployees(),ProductSuccessActivity.this,empid);
                                adapter.notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void iconTextViewOnClick(View v, int position) {

                        }
                    },empid);

                    rec_emp .setAdapter(adapter);
                    textView109.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            empid = "1";
                            adapter.ChnageEmployee(response.body().getData().get(0).getEmployees(),ProductSuccessActivity.this,"empid");

                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                else cv_select_emp.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<HomeServiceArtistResponse> call, Throwable t) {
                Log.e("lag gye", String.valueOf(t.getLocalizedMessage()));
            }
        });
    }
    /**
     * Builds one entry per booked service, all with the current empid, and posts them with
     * appt_id. Example: three services give three entries sharing one employee id. Only a body
     * whose success flag is set shows the confirmation dialog; every other outcome shows a toast.
     */
    private void sendData(){
        SelectedPost selectedPost = new SelectedPost();
        selectedPost.setAppointmentId(appt_id);
        List<Service> services = new ArrayList<>();
        // Reads appointment_post directly, so it must have been decoded with a service list before
        // the confirm button is tapped.
        for(int i =0; i<appointment_post.getServices().size();i++){
            Service service = new Service();
            service.setServiceCode(appointment_post.getServices().get(i).getServiceCode());
            service.setEmployeeId(empid);
            services.add(service);
        }
        selectedPost.setServices(services);

        ApiInterface ai = ServiceGenerator.getClient().create(ApiInterface.class);
        ai.sendData(selectedPost).enqueue(new Callback<SelectedResponse>() {
            @Override
            public void onResponse(Call<SelectedResponse> call, Response<SelectedResponse> response) {
                if(response.isSuccessful()){
                    if(response.body().isSuccess()){
                        showSuccessDialogEmp();
                    }else {
                        Log.i("sendselectedata","in the not success");
                        Toast.makeText(ProductSuccessActivity.this, "Try after some time", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Log.i("sendselectedata","in the else");
                    Toast.makeText(ProductSuccessActivity.this, "Try after some time", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SelectedResponse> call, Throwable t) {
                Log.i("sendselectedata","in the failure: "+ t.getStackTrace()+" "+t.getCause());
                Toast.makeText(ProductSuccessActivity.this, "Try after some time", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Confirms the employee assignment by showing the selected employee's name. The yes button
     * only dismisses the dialog.
     */
    private void showSuccessDialogEmp() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sucess_emp_assign);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(Objects.requireNonNull(window).getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView txt_emp_name = dialog.findViewById(R.id.txt_name_emp);
        txt_emp_name.setText(empName);
        TextView txt_yes = dialog.findViewById(R.id.txt_yes);
        txt_yes.setOnClickListener(view -> dialog.dismiss());
        if (!isFinishing()) {
            dialog.show();
            dialog.getWindow().setAttributes(lp);
        }
    }

}
