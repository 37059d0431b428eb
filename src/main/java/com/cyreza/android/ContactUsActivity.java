/*
 * Screen that shows a contact phone number, email and address fetched from the server. onCreate
 * sets up the toolbar with a white title and an up arrow, finds the text views and the progress
 * bar, and then starts the request. The callback always hides the progress bar, but fills the
 * three fields only when the reply is complete. attachBaseContext wraps the context with ViewPump
 * so its inflation hooks apply to this screen.
 */
package com.cyreza.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyreza.android.Model.contactUs.ContactUsResponse;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.Utility;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity {

    private TextView txt_phone, txt_email, txt_address;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setTitle("Contact Us");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utility.applyFontForToolbarTitle(this);

        txt_phone = findViewById(R.id.txt_phone);
        txt_email = findViewById(R.id.txt_email);
        txt_address = findViewById(R.id.txt_address);
        progress = findViewById(R.id.progress);

        getContactUs();
    }

    private void getContactUs() {
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        // The full URL is built from BASE_URL plus the path, so the endpoint moves with whatever
        // BASE_URL holds.
        apiInterface.getContactUs(ServiceGenerator.BASE_URL + "api/contactUs").enqueue(new Callback<ContactUsResponse>() {
            @Override
            public void onResponse(Call<ContactUsResponse> call, Response<ContactUsResponse> response) {
                progress.setVisibility(View.GONE);
                // Each step of the chain is checked. If any is missing, the fields keep their
                // layout text and no error is shown.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    txt_phone.setText(response.body().getData().getPhoneNumber());
                    txt_email.setText(response.body().getData().getEmailId());
                    txt_address.setText(response.body().getData().getAddress());
                }
            }

            @Override
            public void onFailure(Call<ContactUsResponse> call, Throwable t) {
                // A network failure only hides the progress bar; there is no message and no retry.
                progress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
