/*
 * Shows an appointment's assigned partner. onCreate reads appointmentId from the intent and
 * fetches the appointment detail through Retrofit; the callback then fills in the date, time,
 * partner name, rating, OTP, address and a busy notice. Buttons open rescheduling, appointment
 * details, an address picker, the dialer for the partner, a messaging link, and a support call
 * that first notifies the server. When the address picker returns successfully, the saved address
 * is read from shared preferences, displayed, and posted to the server for this appointment.
 * contactNumber is shared between the detail callback and the call button.
 */
package com.cyreza.android.AssignEmployee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.AddressActivity;
import com.cyreza.android.Model.AppointmentDetail.AppointmentDetailResponse;
import com.cyreza.android.Model.Appointments.CustomerAddress;
import com.cyreza.android.Model.UserAddress;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.GenericResponse;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.google.gson.Gson;

import java.util.Formatter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityAssignEmployee extends AppCompatActivity {


    @BindView(R.id.txt_reschdule)
    TextView txt_reschdule;

    @BindView(R.id.txt_long_desc)
    TextView txtFullAddress;

    @BindView(R.id.txt_appt_detail)
    TextView txt_appt_detail;

    @BindView(R.id.txt_type2)
    TextView txt_empname;

    @BindView(R.id.textView14)
    TextView txt_empname_msg;

    @BindView (R.id.textView15)
    TextView txt_date;

    @BindView (R.id.textView16)
    TextView txt_time;

    @BindView(R.id.txt_cost2)
    TextView txt_cost2;

    @BindView(R.id.txt_busy_reason)
    TextView txt_busy_reason;

    @BindView(R.id.txt_otp)
    TextView txt_otp;

    @BindView(R.id.txtUpcoming)
    TextView txtUpcoming;

    @BindView(R.id.ll_busy)
    LinearLayout ll_busy;


    @BindView(R.id.img_star)
    ImageView img_call;


    /**
     * Read once from the intent and sent with every request this screen makes.
     */
    private String appointmentId;
    /**
     * Set only when the detail response lists at least one employee. Until then it stays null and
     * the call button does nothing.
     */
    private String contactNumber;
    /**
     * Matched in onActivityResult to recognise the address picker's result.
     */
    public static final int REQUEST_CODE = 1337;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partnerassign);
        // Binding must follow setContentView, because the generated binder looks views up in the
        // window's decor view.
        ButterKnife.bind(this);
        setToolBar();

        // The intent must carry extras, or getExtras() returns null and this throws. A missing key
        // gives an empty id.
        appointmentId = getIntent().getExtras().getString("appointmentId", "");
        // The request is asynchronous, so the views stay at their layout defaults until the
        // callback runs.
        getAppointmentDetail();

        txt_reschdule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAssignEmployee.this,ActivityReSchedule.class);
                intent.putExtra("appointmentId",appointmentId);
                startActivity(intent);
                // Finishing means back navigation from rescheduling does not return to this
                // screen.
                finish();
            }
        });

        txt_appt_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityAssignEmployee.this,AppointStartedActivity.class);
                intent.putExtra("appointmentId",appointmentId);
                startActivity(intent);
            }
        });

        txtUpcoming.setOnClickListener(view -> {

            CyreZaSharedPrefrence.setHomeServiceNew(false);
            Intent intent = new Intent(this, AddressActivity.class);
            //Add flag to activity if user is comming from saved activty,so we can manage what to show if user select address
            intent.putExtra(AddressActivity.FROM_SAVED_ACTIVITY, true);
            // Started for a result, so that onActivityResult can react when the picker returns
            // RESULT_OK.
            startActivityForResult(intent,REQUEST_CODE);

        });

        img_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the detail loads, or when no employee was returned, is ignored.
                if (contactNumber == null) {
                    return;
                }
                Uri number = Uri.parse("tel:"+contactNumber);
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call. A SecurityException is shown as a toast rather than crashing.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                try{
                    startActivity(callIntent);
                }catch (SecurityException e){
                    Toast.makeText(ActivityAssignEmployee.this,e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.txt_insta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+911234567890&text=I have a query"));
                startActivity(intent);
            }
        });

        findViewById(R.id.txt_gplus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server is notified first, without waiting for the result; then the dialer
                // opens.
                notifyCustomerNotPicking();

                Uri number = Uri.parse("tel:9876543210");
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                try{
                    startActivity(callIntent);
                }catch (SecurityException e){
                    Toast.makeText(ActivityAssignEmployee.this,e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    private void notifyCustomerNotPicking() {
        ChangeTimePost post = new ChangeTimePost();
        post.setAppointmentId(appointmentId);
        // Fire-and-forget: the response is not acted on and failures are ignored.
        ServiceGenerator.getClient().create(ApiInterface.class)
                .notifyCustomerNotPicking(post).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                if (response.body() != null) {
                    response.body().isSuccess();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {

            }
        });
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // The toolbar is set up only when an action bar exists. Both the navigation icon and the
        // home menu item go to onBackPressed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Partner Assigned");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
            toolbar.setNavigationOnClickListener(view -> onBackPressed());

        }

    }

    private void getAppointmentDetail() {
        final ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<AppointmentDetailResponse> call = apiService.getApptDetail(appointmentId);
        call.enqueue(new Callback<AppointmentDetailResponse>() {
            @Override
            public void onResponse(Call<AppointmentDetailResponse> call, Response<AppointmentDetailResponse> response) {
                // Views are filled only for a non-null body marked as success. Other responses
                // leave the screen unchanged, with no message.
                if(response.body() != null && response.body().isSuccess()){

                    txt_date.setText(response.body().getData().getStartsAtDateString());
                    txt_time.setText(response.body().getData().getStartsAtTimeString());
                    // The first employee in the list is treated as the assigned partner. The guard
                    // keeps an empty or null list from throwing.
                    if (response.body().getData().getEmployees() != null && !response.body().getData().getEmployees().isEmpty()) {
                    txt_empname.setText(response.body().getData().getEmployees().get(0).getName());
                    txt_empname_msg.setText(response.body().getData().getEmployees().get(0).getName()+" will arrive on");

                    double rating = response.body().getData().getEmployees().get(0).getRating();
                    // The rating is formatted to two decimals in the default locale. For example,
                    // 4.5 becomes "4.50", which goes into the txt_cost2 view.
                    Formatter formatter = new Formatter();
                    formatter.format("%.2f", rating);
                    txt_cost2.setText(formatter.toString());
                    }

                    txt_otp.setText("OTP : "+response.body().getData().getOtp());
                    // Builds "house, address city state Pin zip" from the customer address, which
                    // must be non-null here.
                    txtFullAddress.setText(response.body().getData().getCustomerAddress().getHouseNumber()+
                            ", "+ response.body().getData().getCustomerAddress().getAddress()+
                            " "+ response.body().getData().getCustomerAddress().getCity()+
                            " "+ response.body().getData().getCustomerAddress().getState()+
                            " Pin " + response.body().getData().getCustomerAddress().getZipcode());

                    // The same first-employee guard applies, so the busy banner is only toggled
                    // when a partner exists.
                    if (response.body().getData().getEmployees() != null && !response.body().getData().getEmployees().isEmpty()) {
                    contactNumber = response.body().getData().getEmployees().get(0).getPhoneNumber();
                    if(response.body().getData().isEmployeeBusy()){
                        ll_busy.setVisibility(View.VISIBLE);
                        txt_busy_reason.setText(response.body().getData().getEmployees().get(0).getName()+
                                " might not be able to take your calls at this time.");
                    }else{
                        ll_busy.setVisibility(View.GONE);
                    }
                    }
                }
            }

            @Override
            public void onFailure(Call<AppointmentDetailResponse> call, Throwable t) {
                // A network failure only shows a toast and is not retried.
                Toast.makeText(ActivityAssignEmployee.this, "Unable to load appointment details", Toast.LENGTH_LONG).show();
            }
        });
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the address picker is handled. A cancelled pick changes
        // nothing.
        if (REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            // The Handler is created on the main thread, so after the 900 ms delay updateaddtess
            // runs on the UI thread and can touch views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateaddtess();
                }
            }, 900);
        }
    }

    private void updateaddtess() {
        // If no address is stored, list stays null and the method does nothing.
        UserAddress list = null;
        if (CyreZaSharedPrefrence.getUserAddress() != null){
            list = new Gson().fromJson(CyreZaSharedPrefrence.getUserAddress(), UserAddress.class);
        }
        // Only the first saved address is used, for both the display and the request.
        if (list != null && list.list.size() > 0){
            txtFullAddress.setText(list.list.get(0).houseFlatNumber + ", " + list.list.get(0).location
                    + " " + list.list.get(0).city + " " + list.list.get(0).state + " " + "Pin " + list.list.get(0).pincode);

            CustomerAddress customerAddress = new CustomerAddress();
            customerAddress.setName(CyreZaSharedPrefrence.getUserName());
            customerAddress.setPhone(CyreZaSharedPrefrence.getUserPhone());
            customerAddress.setZipcode(list.list.get(0).pincode);
            // The address field combines the house number and location as "houseFlatNumber,
            // location". The house number is also sent in its own field.
            customerAddress.setAddress(list.list.get(0).houseFlatNumber + ", " + list.list.get(0).location);
            customerAddress.setCity(list.list.get(0).city);
            customerAddress.setState(list.list.get(0).state);
            customerAddress.setLatitude(list.list.get(0).latitude);
            customerAddress.setLongitude(list.list.get(0).longitude);
            customerAddress.setLandmark(list.list.get(0).landmark);
            customerAddress.setHouseNumber(list.list.get(0).houseFlatNumber);

            final ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
            UpdateAddressPost post = new UpdateAddressPost();
            // The request carries the access token, user id, the new address and this
            // appointment's id.
            post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
            post.setUserId(CyreZaSharedPrefrence.getUserId());
            post.setCustomerAddress(customerAddress);
            post.setAppointmentId(appointmentId);

            Call<GenericResponse> call = apiService.updateAddress(post);
            call.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    // The address text has already changed before the server answers. Only a
                    // success shows a toast, and failures are silent.
                    if (response.body() != null && response.body().isSuccess()){
                        Toast.makeText(getApplicationContext(), "Address Has been Updated", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {

                }
            });

        }
    }
}
