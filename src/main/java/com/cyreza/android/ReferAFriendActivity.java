/*
 * Shows the user's referral code and lets them share it. The saved code, or "-", is shown at once.
 * The code is then refreshed from the loyalty points endpoint, which also saves it. The share
 * button builds a plain-text invite from the saved code at tap time and opens a chooser.
 */
package com.cyreza.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyreza.android.Model.Loyalty.LoyaltyPointsRequest;
import com.cyreza.android.Model.Loyalty.LoyaltyPointsResponse;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferAFriendActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_a_friend);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Refer A Friend");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utility.applyFontForToolbarTitle(this);

        TextView txt_code = findViewById(R.id.txt_code);
        // Shows the saved code immediately so the screen is not blank while the request runs.
        txt_code.setText(CyreZaSharedPrefrence.getReferCode() != null ? CyreZaSharedPrefrence.getReferCode() : "-");
        LoyaltyPointsRequest request = new LoyaltyPointsRequest();
        request.setUserId(CyreZaSharedPrefrence.getUserId());
        request.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        // Sends the user id and access token. On success, the returned code is both saved and
        // displayed. A failure is silent and leaves the saved value on screen.
        ServiceGenerator.getClient().create(ApiInterface.class).loyaltyPoints(request).enqueue(new Callback<LoyaltyPointsResponse>() {
            @Override
            public void onResponse(Call<LoyaltyPointsResponse> call, Response<LoyaltyPointsResponse> response) {
                if (response.isSuccessful() && response.body().getSuccess()) {
                    CyreZaSharedPrefrence.setReferCode(ReferAFriendActivity.this, response.body().getData().getCode());
                    txt_code.setText(response.body().getData().getCode());
                }
            }

            @Override
            public void onFailure(Call<LoyaltyPointsResponse> call, Throwable t) {
            }
        });

        findViewById(R.id.btn_share).setOnClickListener(view -> {
            // The code is read when the button is tapped, so a code refreshed by the request above
            // is used. With no saved code, the "using my code" part is left out.
            String referCode = CyreZaSharedPrefrence.getReferCode();
            String message = "Book your next salon visit with " + getString(R.string.app_name)
                    + (referCode != null ? " using my code " + referCode : "") + ".";
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            // Wrapping the intent in a chooser asks the user to pick the sharing app each time.
            startActivity(Intent.createChooser(intent, "Refer via"));
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen.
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
