/*
 * Lets the user pick how to pay for an appointment and hands the choice back through the EventBus.
 * Cash and online choices are posted at once. The Paytm choice first asks the server to start a
 * payment for the appointment id from the extras, and posts only when that succeeds, carrying the
 * returned fields as a parameter map. Each posted choice closes the screen, so a subscriber has to
 * be registered already for the choice to reach anyone.
 */
package com.cyreza.android;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyreza.android.Event.ChangePaymentModeEvent;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.Model.BillSummery.InitPayTmPost;
import com.cyreza.android.Model.BillSummery.InitPayTmResponse;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectPaymentActivity extends AppCompatActivity {

    /**
     * Appointment id from the extras; it stays empty when no extras arrive, and that empty id is
     * then sent in the Paytm request.
     */
    private String appt_id = "";
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_payment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Select Payment Mode");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }

        progressBar = findViewById(R.id.progress_payment);
        TextView txt_cash = findViewById(R.id.txt_pay_cash);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            appt_id = bundle.getString("appt_id", "");
            // The appointment arrives as a JSON string, and Gson returns null when the extra is
            // missing, which the check below covers. When the appointment holds at least one
            // product the cash option is relabelled; otherwise the layout text stays.
            AppointmentPost appointmentPost = new Gson().fromJson(bundle.getString("appointment_post"), AppointmentPost.class);
            if (appointmentPost != null && appointmentPost.getProducts() != null && appointmentPost.getProducts().size() > 0) {
                txt_cash.setText("Cash On Delivery");
            }
        }

        // Online payment is mode 2, cash is mode 1 and Paytm is mode 3; the Paytm button posts
        // nothing until the server has answered.
        findViewById(R.id.txt_pay_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode(2, null);
            }
        });
        findViewById(R.id.txt_pay_paytm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchPayTmData();
            }
        });
        txt_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode(1, null);
            }
        });
    }

    /**
     * Posts the chosen mode with its parameters (null for cash and online) and two empty strings,
     * then finishes, so the choice is not kept on this screen.
     */
    private void selectMode(int payOption, HashMap<String, String> paramMap) {
        EventBus.getDefault().post(new ChangePaymentModeEvent(payOption, paramMap, "", ""));
        finish();
    }

    private void fetchPayTmData() {
        // The spinner stays visible until one of the callbacks hides it; tapping again meanwhile
        // sends another request.
        progressBar.setVisibility(View.VISIBLE);
        InitPayTmPost post = new InitPayTmPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        // The request carries the stored user id and access token together with the appointment to
        // be paid.
        post.setAppointmentId(appt_id);

        ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
        // Retrofit runs these callbacks on the main thread, so they can update views and show
        // toasts directly.
        apiService.getinitPaytmPayment(post).enqueue(new Callback<InitPayTmResponse>() {
            @Override
            public void onResponse(Call<InitPayTmResponse> call, Response<InitPayTmResponse> response) {
                progressBar.setVisibility(View.GONE);
                // Only a 2xx response whose body reports success leads to mode 3; any other answer
                // shows a toast and leaves the screen open for another choice.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    InitPayTmResponse.Data data = response.body().getData();
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("EMAIL", data.getEMAIL());
                    paramMap.put("MOBILE_NO", data.getMOBILE_NO());
                    paramMap.put("CALLBACK_URL", data.getCALLBACK_URL());
                    paramMap.put("MID", data.getMID());
                    paramMap.put("ORDER_ID", data.getORDER_ID());
                    paramMap.put("CUST_ID", data.getCUST_ID());
                    paramMap.put("INDUSTRY_TYPE_ID", data.getINDUSTRY_TYPE_ID());
                    paramMap.put("CHANNEL_ID", data.getCHANNEL_ID());
                    // String.valueOf turns the amount into text, since the map holds only strings.
                    paramMap.put("TXN_AMOUNT", String.valueOf(data.getTXN_AMOUNT()));
                    paramMap.put("WEBSITE", data.getWEBSITE());
                    paramMap.put("CHECKSUMHASH", data.getCHECKSUMHASH());
                    selectMode(3, paramMap);
                } else {
                    Toast.makeText(SelectPaymentActivity.this, "Paytm is not available now", Toast.LENGTH_SHORT).show();
                }
            }

            // Called when no HTTP response arrives or the body cannot be read; both cases hide the
            // spinner and show the same toast.
            @Override
            public void onFailure(Call<InitPayTmResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(SelectPaymentActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
