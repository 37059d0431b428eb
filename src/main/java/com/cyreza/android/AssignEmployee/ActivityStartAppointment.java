/*
 * Shows the partner assigned to an appointment, with the price breakdown and grand total, and
 * offers share, chat and call actions. onCreate reads appointmentId from the launching intent and
 * calls getAppointmentDetail. Its callback fills the partner views, rebuilds one inflated row per
 * price item in ll_price_breakup, and stores shareUrl and contactNumber. The share button sends
 * shareUrl as plain text to the WhatsApp package, so it carries the link only after a successful
 * load.
 */
package com.cyreza.android.AssignEmployee;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.AppointmentDetail.AppointmentDetailResponse;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.Utility;
import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityStartAppointment extends AppCompatActivity {

    @BindView(R.id.img_partner)
    ImageView img_partner;

    @BindView(R.id.txt_grand)
    TextView txt_grand;


    @BindView(R.id.txt_share_now)
    TextView txt_share_now;

    @BindView(R.id.img_share)
    ImageView img_share;

    @BindView(R.id.txt_partner_name)
    TextView txt_partner_name;

    @BindView(R.id.txt_partner_profile)
    TextView txt_partner_profile;

    @BindView(R.id.ll_price_breakup)
    LinearLayout ll_price_breakup;

    /**
     * shareUrl stays null until a successful detail response provides the free threading URL.
     */
    private String appointmentId, shareUrl,contactNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_appointment);
        ButterKnife.bind(this);
        setToolBar();
        // getExtras() is null when the intent carries no extras, so callers must include
        // appointmentId. A missing key with other extras present yields an empty string.
        appointmentId = getIntent().getExtras().getString("appointmentId", "");


        // The callback runs later, so the listeners set below are in place long before any detail
        // data arrives.
        getAppointmentDetail();



        // Glide loads the bundled share image into img_share, tied to this activity's lifecycle.
        Glide.with(ActivityStartAppointment.this).load(R.drawable.img_share_thread).into(img_share);


        findViewById(R.id.txt_insta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+910000000001&text=I have a query"));
                startActivity(intent);
            }
        });


        txt_share_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // setPackage limits the intent to WhatsApp. If WhatsApp is missing, startActivity
                // throws ActivityNotFoundException, which is reported as a toast.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(),
                            "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.txt_gplus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dials a fixed support number. ACTION_DIAL only fills in the dialer and does not
                // place the call.
                Uri number = Uri.parse("tel:0000000002");
                Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                try {

                    startActivity(callIntent);
                } catch (SecurityException e) {
                    Toast.makeText(ActivityStartAppointment.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });


    }


    private void setToolBar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Partner Assigned");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(ActivityStartAppointment.this);
            // The arrow calls onBackPressed directly through this listener instead of through
            // onOptionsItemSelected.
            toolbar.setNavigationOnClickListener(view -> {
                onBackPressed();
            });
        }
    }

    private void getAppointmentDetail() {
        ApiInterface mServiceApi = ServiceGenerator.getClient().create(ApiInterface.class);
        mServiceApi.getApptDetail(appointmentId).enqueue(new Callback<AppointmentDetailResponse>() {
            @Override
            public void onResponse(Call<AppointmentDetailResponse> call, Response<AppointmentDetailResponse> response) {
               // Everything runs in one try block. A null body, a null price list or a null color
               // throws, the exception is printed, and any views already filled keep their new
               // values.
               try {
                   if (response.body().isSuccess()) {

                       shareUrl = response.body().getData().getFreeThreadingUrl();


                       //employee list
                       if (response.body().getData().getEmployees() != null && response.body().getData().getEmployees().size() > 0) {
                           txt_partner_name.setText(response.body().getData().getEmployees().get(0).getName());
                           txt_partner_profile.setText(response.body().getData().getEmployees().get(0).getType());
                           Glide.with(ActivityStartAppointment.this).load(response.body().getData().getEmployees().get(0).getProfilePic()).circleCrop().into(img_partner);
                           contactNumber = response.body().getData().getEmployees().get(0).getPhoneNumber();
                       } else {

                           txt_partner_name.setText("N/A");
                           txt_partner_profile.setText("N/A");
                       }


                       //price breakup
                       ll_price_breakup.removeAllViews();
                       for (int i = 0; i < response.body().getData().getPriceBreakUp().size(); i++) {
                           LinearLayout mainLayout;
                           LayoutInflater factory = LayoutInflater.from(ll_price_breakup.getContext());

                           // The row is inflated with the parent for its layout parameters but
                           // with attachToRoot false. It is attached by addView below, after its
                           // texts are set.
                           mainLayout = (LinearLayout) factory.inflate(R.layout.row_price_breakup, ll_price_breakup, false);

                           TextView txt_key = mainLayout.findViewById(R.id.txt_key);
                           TextView txt_value = mainLayout.findViewById(R.id.txt_value);
                           txt_key.setText(response.body().getData().getPriceBreakUp().get(i).getName());
                           // Amounts are cut to int before display. For example, 120.75 shows
                           // CURRENCY1 then 120. -49.9 becomes -49, and its absolute value gives
                           // "- ", CURRENCY1, then 49.
                           if (response.body().getData().getPriceBreakUp().get(i).getAmount() >= 0) {
                               txt_value.setText(AppConstant.CURRENCY1 + (int) response.body().getData().getPriceBreakUp().get(i).getAmount());
                           } else {
                               txt_value.setText("- " + AppConstant.CURRENCY1 + Math.abs((int) response.body().getData().getPriceBreakUp().get(i).getAmount()));
                           }

                           // Any color other than "black", compared case-insensitively, shows both
                           // texts of the row in colorGreen.
                           if (response.body().getData().getPriceBreakUp().get(i).getColor().equalsIgnoreCase("black")) {
                               txt_value.setTextColor(ContextCompat.getColor(ActivityStartAppointment.this, R.color.black));
                               txt_key.setTextColor(ContextCompat.getColor(ActivityStartAppointment.this, R.color.black));
                           } else {
                               txt_value.setTextColor(ContextCompat.getColor(ActivityStartAppointment.this, R.color.colorGreen));
                               txt_key.setTextColor(ContextCompat.getColor(ActivityStartAppointment.this, R.color.colorGreen));
                           }

                           ll_price_breakup.addView(mainLayout);
                       }


                       // The grand total is cut to int like the row amounts, but has no separate
                       // branch for negative values.
                       txt_grand.setText(AppConstant.CURRENCY1 + (int) response.body().getData().getGrandTotal());

                   }
               }catch (Exception ex){
                   ex.printStackTrace();
               }

            }

            @Override
            public void onFailure(Call<AppointmentDetailResponse> call, Throwable t) {
                // Only failures with no response show this toast. An unsuccessful response shows
                // nothing.
                Toast.makeText(ActivityStartAppointment.this, "Unable to load appointment details", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {

            // Takes the same path as the toolbar navigation listener, so both end in
            // onBackPressed.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
