/*
 * Shows an employee's proposed new time for an appointment and lets the user accept it. onCreate
 * reads appointmentId from the launching intent, wires the click handlers, then calls
 * getAppointmentDetail. Its callback fills the date, time, message, name and rating views and
 * stores contactNumber from the first employee. The OK button sends the approval through
 * setApprove, and the screen closes once the user confirms the success dialog. Leaving by back, or
 * by the toolbar home button that routes through onBackPressed, sends a stop-SMS request when
 * cb_whats is unchecked.
 */
package com.cyreza.android.AssignEmployee;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.AppointmentDetail.AppointmentDetailResponse;
import com.cyreza.android.Model.Appointments.CreatePayLinkPost;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.GenericResponse;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityReSchedule extends AppCompatActivity{

    @BindView(R.id.txt_reschdule)
    TextView txt_reschdule;

    @BindView(R.id.txt_appt_detail)
    TextView txt_appt_detail;

    @BindView(R.id.textView7)
    TextView rescheduleDate;

    @BindView(R.id.textView8)
    TextView rescheduleTime;

    @BindView(R.id.textView6)
    TextView reschedulemsg;

    @BindView(R.id.txt_type2)
    TextView empname;

    @BindView(R.id.txt_ok)
    TextView txt_ok;

    @BindView(R.id.img_star)
    ImageView img_call;

    @BindView(R.id.cb_whats)
    CheckBox cb_whats;

    /**
     * appointmentId comes from the intent extra and is sent in all three requests. contactNumber
     * stays null until the detail load finds at least one employee.
     */
    private String appointmentId,contactNumber;

    @BindView(R.id.txt_cost2)
    TextView txt_cost2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rescheduleappt);
        ButterKnife.bind(this);
        setToolBar();
        // getExtras() returns null when the intent carries no extras, so callers must pass
        // appointmentId. If other extras are present but this key is missing, the value falls back
        // to an empty string.
        appointmentId=getIntent().getExtras().getString("appointmentId","");

        img_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This covers the time before the detail response arrives, and appointments
                // without employees, when there is no number to dial.
                if (contactNumber == null) {
                    return;
                }
                Uri number = Uri.parse("tel:" +contactNumber);
                // ACTION_DIAL only opens the dialer with the number filled in. A SecurityException
                // is shown to the user as a toast instead of crashing.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                try {

                    startActivity(callIntent);
                } catch (SecurityException e) {
                    Toast.makeText(ActivityReSchedule.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        txt_reschdule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a fresh instance of this same screen for the same appointment and
                // finishes the current one, so the detail is fetched again from the start.
                Intent intent=new Intent(view.getContext(),ActivityReSchedule.class);
                intent.putExtra("appointmentId",appointmentId);
                startActivity(intent);
                finish();
            }
        });


        txt_appt_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the appointment detail screen without finishing this one, so back returns
                // here.
                Intent intent=new Intent(view.getContext(),AppointStartedActivity.class);
                intent.putExtra("appointmentId",appointmentId);
                startActivity(intent);
            }
        });

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setApprove();
            }
        });

        findViewById(R.id.txt_insta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens a chat link with a fixed number and prefilled text in whichever app handles
            // ACTION_VIEW for that URL.
            intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+910000000001&text=I have a query"));
            startActivity(intent);
            }
        });

        findViewById(R.id.txt_gplus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials a fixed support number, unlike img_call, which dials the assigned
                // employee's number.
                Uri number = Uri.parse("tel:0000000002");
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                try {

                    startActivity(callIntent);
                } catch (SecurityException e) {
                    Toast.makeText(ActivityReSchedule.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

       // The request is asynchronous, so the views show their layout defaults until onResponse
       // fills them.
       getAppointmentDetail();


    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first and finishes the activity. The stop request below is
        // therefore sent while the screen closes, and its callback runs afterward.
        super.onBackPressed();

        // When cb_whats is unchecked, stopOptSms asks the server to stop appointment SMS. When it
        // is checked, nothing is sent.
        if (!cb_whats.isChecked()){
            stopOptSms();
        }
    }

    /**
     * Installs the toolbar as the action bar with a white title and an up arrow. The up arrow is
     * handled in onOptionsItemSelected.
     */
    private void setToolBar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Reschedule Appointment");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(ActivityReSchedule.this);
        }
    }

    /**
     * Fetches the appointment and copies the requested date and time strings into the views.
     * Employee fields come only from the first entry of a non-empty employee list. With no
     * employees, the message, name, rating and contactNumber keep their previous values.
     */
    private void getAppointmentDetail() {
        ApiInterface mServiceApi = ServiceGenerator.getClient().create(ApiInterface.class);
        mServiceApi.getApptDetail(appointmentId).enqueue(new Callback<AppointmentDetailResponse>() {
            @Override
            public void onResponse(Call<AppointmentDetailResponse> call, Response<AppointmentDetailResponse> response) {
                // A null body or a false isSuccess leaves every view untouched and shows no
                // message.
                if(response.body() != null && response.body().isSuccess()){
                    rescheduleDate.setText(response.body().getData().getHomeServiceAppointmentRequestDateString());
                    rescheduleTime.setText(response.body().getData().getHomeServiceAppointmentRequestTimeString());
                    if (response.body().getData().getEmployees() != null && !response.body().getData().getEmployees().isEmpty()) {
                    reschedulemsg.setText("As per your request "+response.body().getData().getEmployees().get(0).getName()+" has suggested new timing");
                    empname.setText(response.body().getData().getEmployees().get(0).getName());
                    // The rating is passed to Utility.round with 1 and turned into text by
                    // concatenating it with an empty string.
                    txt_cost2.setText(Utility.round(response.body().getData().getEmployees().get(0).getRating(),1)+"");
                    contactNumber = response.body().getData().getEmployees().get(0).getPhoneNumber();
                    }

                }
            }

            @Override
            public void onFailure(Call<AppointmentDetailResponse> call, Throwable t) {
                // Only failures that produce no response reach this toast. Unsuccessful responses
                // arrive in onResponse and are ignored there.
                Toast.makeText(ActivityReSchedule.this,"Try after some time",Toast.LENGTH_LONG).show();
            }
        });



    }

    /**
     * Sends the approval with status true for this appointment. On success, the user must confirm
     * a dialog before the screen closes. An unsuccessful response shows nothing.
     */
    private void setApprove(){
        ApiInterface mServiceApi = ServiceGenerator.getClient().create (ApiInterface.class);
        ChangeTimePost changeTimePost = new ChangeTimePost();
        changeTimePost.setAppointmentId(appointmentId);
        changeTimePost.setStatus(true);
        mServiceApi.approveReschedule(changeTimePost).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityReSchedule.this);
                    alertDialog.setMessage("Your appointments has been rescheduled");
                    alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Finishing returns the user to whichever screen launched this one.
                            finish();


                        }
                    }).show();

                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Toast.makeText(ActivityReSchedule.this,"Try after some time",Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Reads the user id and access token from CyreZaSharedPrefrence at call time and adds
     * appointmentId to the request.
     */
    private void stopOptSms(){
        ApiInterface mServiceApi = ServiceGenerator.getClient().create(ApiInterface.class);
        CreatePayLinkPost createPayLinkPost = new CreatePayLinkPost();
        createPayLinkPost.setUserId(CyreZaSharedPrefrence.getUserId());
        createPayLinkPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        createPayLinkPost.setAppointmentId(appointmentId);
        mServiceApi.stopAppointmentSms(createPayLinkPost).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // The stored opt-message flag is cleared only after the server confirms. The
                    // app then returns to MainActivity, and FLAG_ACTIVITY_CLEAR_TOP removes the
                    // activities stacked above an existing MainActivity in the task.
                    CyreZaSharedPrefrence.setOptMessage(false);
                    Intent i=new Intent(ActivityReSchedule.this,MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Toast.makeText(ActivityReSchedule.this,"Try after some time",Toast.LENGTH_LONG).show();
            }
        });


    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Home routes through onBackPressed, so the up arrow also runs the cb_whats check and
            // the stop-SMS request.
            onBackPressed();
            return true;
        }
            return super.onOptionsItemSelected(item);
    }

}
