/*
 * Shows an appointment that has started and lets the user pay for it through Razorpay Checkout.
 * onCreate reads the appointment id from the intent and requests the appointment detail. The
 * response fills in the partner name, the totals, the safety-kit row and a StartServiceAdapter
 * list, stores the payable amount and connects both pay areas to razorpay(). A successful checkout
 * calls onPaymentSuccess, which posts the payment id to the capture endpoint through
 * bookOnlinePayment. A successful capture requests the detail again, so the screen shows the new
 * paid state.
 */
package com.cyreza.android.AssignEmployee;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.AppointmentDetail.AppointmentDetailResponse;
import com.cyreza.android.Model.PaymentSuccessPost;
import com.cyreza.android.Model.PaymentSuccessResponse;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.razorpay.Checkout;
import com.razorpay.ExternalWalletListener;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointStartedActivity extends AppCompatActivity implements PaymentResultListener, ExternalWalletListener {
    @BindView(R.id.txt_partner_name)
    TextView txt_partner_name;
    @BindView(R.id.txt_servicecount)
    TextView txt_servicecount;
    @BindView(R.id.txt_payment_mode)
    TextView txt_payment_mode;
    @BindView(R.id.txt_bill_summary_grand_total)
    TextView txtGrandTotal;
    @BindView(R.id.txt_service_total)
    TextView txt_service_total;
    @BindView(R.id.txt_safety_key)
    TextView txt_safety_key;
    @BindView(R.id.txt_safety_value)
    TextView txt_safety_value;
    @BindView(R.id.rec_appt)
    RecyclerView rec_appt;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_safety_kit)
    LinearLayout ll_safety_kit;
    @BindView(R.id.ll_cart)
    RelativeLayout ll_cart;
    /**
     * Read once from the intent and reused for the detail request, the checkout description and
     * notes, and the capture post.
     */
    private String appointmentId;
    /**
     * Amount from the latest detail response, with its fraction. It stays 0 until the
     * first response, but the pay click listeners are attached only inside that response, so
     * checkout never opens with the initial 0.
     */
    private double payable_amount=0;
    /**
     * Safety-kit price truncated to int, for example 49.9 becomes 49. It is written only when the
     * response has a kit, so a later response without one leaves the previous value in place.
     */
    private int extraAmount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appt_started);
        ButterKnife.bind(this);
        setToolBar();
        // getExtras() must be non-null here. A missing "appointmentId" key gives an empty id, and
        // that empty id is still sent to the server.
        appointmentId=getIntent().getExtras().getString("appointmentId","");
        // The id must be assigned first because the request reads the field. The layout manager
        // set below is still in place before the response arrives, because Retrofit delivers
        // enqueue callbacks on the main thread after onCreate returns.
        getAppointmentDetail();
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rec_appt.setLayoutManager(manager);

    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Appointment Started");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

    private void getAppointmentDetail(){
        Call<AppointmentDetailResponse> call= ServiceGenerator.getClient().create(ApiInterface.class)
                .getApptDetail(appointmentId);
        call.enqueue(new Callback<AppointmentDetailResponse>() {
            @Override
            public void onResponse(Call<AppointmentDetailResponse> call, Response<AppointmentDetailResponse> response) {

                if(response.body() != null && response.body().isSuccess()) {
                   if (response.body().getData().getSaftyKitObj() != null) {
                       ll_safety_kit.setVisibility(View.VISIBLE);
                       txt_safety_key.setText(response.body().getData().getSaftyKitObj().getName());
                       txt_safety_value.setText("(+)" + AppConstant.CURRENCY + response.body().getData().getSaftyKitObj().getPrice());
                       // Cast truncates the fractional part of the kit price.
                       extraAmount=(int)response.body().getData().getSaftyKitObj().getPrice();
                   } else {
                       ll_safety_kit.setVisibility(View.GONE);
                   }
                    // Expects the response to list at least one employee; only the first one's
                    // name is shown.
                    if (response.body().getData().getEmployees() != null && !response.body().getData().getEmployees().isEmpty()) {
                    txt_partner_name.setText(response.body().getData().getEmployees().get(0).getName());
                    }

                    txt_service_total.setText(AppConstant.CURRENCY+response.body().getData().getSubtotal());
                    txtGrandTotal.setText(AppConstant.CURRENCY+(int)response.body().getData().getGrandTotal());
                    // The server's payable amount, for example 499.75. This is the value that
                    // razorpay() and onPaymentSuccess later charge and report.
                    payable_amount=response.body().getData().getPayableAmount();
                    if(response.body().getData().getServices().size() > 0 ){
                        /**
                         * calculating the service size
                         */

                        if( response.body().getData().getServices().size() > 1){
                            // Chooses singular or plural wording, for example 3 gives "Services (3
                            // services)" and 1 gives "Services (1 service)". With no services, the
                            // count text and the adapter are left unchanged.
                            txt_servicecount.setText("Services ("+response.body().getData().getServices().size()+" "+"services)");
                        } else{
                            txt_servicecount.setText("Services ("+response.body().getData().getServices().size()+" "+"service)");
                        }

                     StartServiceAdapter adapter=new StartServiceAdapter(response.body().getData().getServices(),AppointStartedActivity.this);
                        rec_appt.setAdapter(adapter);

                    }

                    /**
                     * To check the bottom layout
                     */

                    if(response.body().getData().getPaid()){
                        // Once the appointment is paid, the pay bar is hidden. After a successful
                        // capture the detail is reloaded, and this branch is what hides the bar.
                        ll_bottom.setVisibility(View.GONE);
                    } else{
                        ll_bottom.setVisibility(View.VISIBLE);
                    }

                    // Payment method code 5 selects the first label and any other code selects the
                    // second. onPaymentSuccess posts this same code 5.
                    if(response.body().getData().getPaymentMethod()== 5){
                        txt_payment_mode.setText("Paid To Beu");
                    } else{
                        txt_payment_mode.setText("Pay To Partner");

                    }

                    // Both pay areas open the same checkout. The listeners are replaced on every
                    // refresh, so there is one handler per view.
                    ll_bottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                              razorpay();

                        }
                    });
                    ll_cart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            razorpay();
                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<AppointmentDetailResponse> call, Throwable t) {
                Toast.makeText(AppointStartedActivity.this, "Could not load appointment details", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Builds the checkout options and opens the Razorpay UI. The result comes back asynchronously
     * through onPaymentSuccess or onPaymentError, because this activity is registered as the
     * listener.
     */
    public void razorpay() {

        Checkout checkout = new Checkout();
        checkout.setImage(R.drawable.ic_beu_razorpay);

        /**
         * Pass your payment options to the Razorpay Checkout as a JSONObject
         */
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Be U Salons");
            options.put("description", "OrderID: " + appointmentId);
            options.put("currency", "INR");

            options.put("appointmentId", appointmentId);
            JSONArray array = new JSONArray();


            // Razorpay takes the amount in the smallest currency unit, so 499.75 becomes 49975.0
            // paise.
            double amt = Math.round(payable_amount * 100);
            Log.i("BillSummar", "value in payable amt: " + amt + "  " + payable_amount);
            options.put("amount", amt);

            JSONObject preTheme = new JSONObject();
            preTheme.put("color", "#d2232a");
            options.put("theme", preTheme);

            JSONObject preObj = new JSONObject();
            preObj.put("appointmentId", appointmentId);
            options.put("notes", preObj);

            JSONObject preFill = new JSONObject();
            // Prefills the email and phone stored in shared preferences, so the user does not
            // retype them.
            preFill.put("email", CyreZaSharedPrefrence.getUserEmail());
            preFill.put("contact", CyreZaSharedPrefrence.getUserPhone());


            options.put("prefill", preFill);

            checkout.open(this, options);
        } catch (Exception e) {
            // Catches JSONException from building the options and any exception from open(), and
            // shows the message as a toast instead of crashing.
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }



    @Override
    public void onPaymentSuccess(String s) {
        // The string is the Razorpay payment id. The amount sent is the same payable_amount
        // that was charged.
        bookOnlinePayment(s,payable_amount, 5,appointmentId);

    }

    @Override
    public void onPaymentError(int i, String s) {
        // Only logs the description. The pay bar is not touched, so it stays clickable for another
        // attempt.
        Log.e("ee",s);
    }

    /**
     * Formats as year-month-day, 'T', hours:minutes:seconds.milliseconds, then a literal 'Z'. The
     * quoted Z is plain text, so the time is written in the device's default zone and carries no
     * real offset.
     */
    public static String fomartExpiry(Date date) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        String strDate = formatter.format(date);
        return strDate;
    }

    @Override
    public void onExternalWalletSelected(String s, PaymentData paymentData) {

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow, enabled in setToolBar, acts like back and consumes the event
            // by returning true below.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }

        return true;

    }


    /**
     * Posts the captured payment to the server. The pay bar is dimmed to half alpha and made
     * non-clickable while the request runs.
     */
    public void bookOnlinePayment(String id,Double amount,int method,
                                  String appointmentId){
        ll_bottom.setClickable(false);
        ll_bottom.setAlpha(.5f);
        PaymentSuccessPost post= new PaymentSuccessPost();
        post.setRazorpay_payment_id(id);
        // Converted to paise again to match the checkout amount, for example 499.0 becomes
        // 49900.0.
        post.setAmount(amount*100);
        post.setPaymentMethod(method);
        post.setAppointmentId(appointmentId);
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setBookByNewApp(1);
        Call<PaymentSuccessResponse> call= ServiceGenerator.getClient().create(ApiInterface.class).bookCapturePayment(post);
        call.enqueue(new Callback<PaymentSuccessResponse>() {
            @Override
            public void onResponse(Call<PaymentSuccessResponse> call, Response<PaymentSuccessResponse> response) {

                // The bar is restored only when the HTTP call succeeds, the body is present and
                // success is true. In that case the detail is reloaded, so the paid state and
                // payment mode are refreshed.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    ll_bottom.setClickable(true);
                    ll_bottom.setAlpha(1);
                    getAppointmentDetail();
                } else {
                    Toast.makeText(AppointStartedActivity.this, "Payment received but could not be recorded. Please contact support.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PaymentSuccessResponse> call, Throwable t) {
                Toast.makeText(AppointStartedActivity.this, "Payment received but could not be recorded. Please contact support.", Toast.LENGTH_LONG).show();
            }
        });
    }
}
