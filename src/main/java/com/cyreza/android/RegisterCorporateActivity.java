/*
 * Shows the corporate offer details passed in by the caller and lets the user ask to register
 * their company. onCreate parses a JSON extra into a CorporateDetailResponse held in a field, and
 * setContent reads that field to build the benefit, referral and terms sections inside
 * linear_dynamic and linear_t_n_c. The request button checks the three text fields and then
 * sendData posts them with the stored user id and access token. On a successful reply the form
 * panel linear_new is swapped for linear_success, and no request is sent until all three fields
 * are non-empty.
 */
package com.cyreza.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyreza.android.Model.Corporate.CorporateDetail.CorporateDetailResponse;
import com.cyreza.android.Model.Corporate.CorporateRequest.CorporateRequestPost;
import com.cyreza.android.Model.Corporate.CorporateRequest.CorporateRequestResponse;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterCorporateActivity extends AppCompatActivity {
    private EditText etxt_name;
    private EditText etxt_email;
    private EditText etxt_location;
    /**
     * Terms-and-conditions views: title, first point, and remaining points. The loops in
     * setContent declare locals with the same names that shadow these fields, so only the terms
     * block writes to these.
     */
    private TextView txt_1;
    private TextView txt_2;
    private TextView txt_3;
    /**
     * Container that setContent clears and refills with inflated section headers and rows.
     */
    private LinearLayout linear_dynamic;
    /**
     * linear_new holds the request form and linear_success the confirmation; one of them is
     * visible at a time, starting with the form.
     */
    private LinearLayout linear_new;
    private LinearLayout linear_success;
    private LinearLayout linear_t_n_c;
    private TextView txt_request;
    private TextView txt_offer;

    /**
     * Parsed offer details; stays null when no extras arrive, in which case setContent is never
     * called.
     */
    private CorporateDetailResponse response = null;

    /**
     * Extras key under which the caller supplies the offer details as a JSON string.
     */
    public static final String CORPORATE_RESPONSE = "respone";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_corporate);

        setToolBar();

        txt_request = (TextView) findViewById(R.id.txt_request);

        txt_1 = (TextView) findViewById(R.id.txt_1);

        txt_2 = (TextView) findViewById(R.id.txt_2);

        txt_3 = (TextView) findViewById(R.id.txt_3);

        etxt_name = (EditText) findViewById(R.id.etxt_name);

        etxt_email = (EditText) findViewById(R.id.etxt_email);

        etxt_location = (EditText) findViewById(R.id.etxt_location);

        linear_dynamic = (LinearLayout) findViewById(R.id.linear_dynamic);

        linear_new = (LinearLayout) findViewById(R.id.linear_new);

        linear_success = (LinearLayout) findViewById(R.id.linear_success);

        linear_t_n_c = (LinearLayout) findViewById(R.id.linear_t_n_c);

        // The details arrive as a JSON string rather than a parcel, so they are rebuilt here with
        // Gson into the model type.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            response = new Gson().fromJson(bundle.getString(CORPORATE_RESPONSE), CorporateDetailResponse.class);

        } else {
            // finish() only schedules the activity to close; onCreate keeps running with response
            // still null, so setContent below is skipped but the listener and panel setup still
            // happen.
            finish();
        }

        if (response != null) {
            setContent();
        }

        // Fields are checked in order and only the first empty one is reported; the checks use raw
        // length, so a field holding only spaces passes.
        txt_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etxt_name.getText().toString().length() == 0) {
                    Toast.makeText(RegisterCorporateActivity.this, "Enter Company Name", Toast.LENGTH_SHORT).show();
                } else if (etxt_email.getText().toString().length() == 0) {
                    Toast.makeText(RegisterCorporateActivity.this, "Enter HR Email ID", Toast.LENGTH_SHORT).show();
                } else if (etxt_location.getText().toString().length() == 0) {
                    Toast.makeText(RegisterCorporateActivity.this, "Enter Company Location", Toast.LENGTH_SHORT).show();
                } else {

                    sendData();
                }
            }
        });


        // Start with the form shown and the confirmation hidden; sendData reverses this only after
        // a successful reply.
        linear_new.setVisibility(View.VISIBLE);
        linear_success.setVisibility(View.GONE);
    }

    /**
     * Builds the sections in a fixed order: corporate deals, the female referral headers and rows,
     * the male rows, then the terms. Each section is skipped unless its list is non-null and
     * non-empty. Requires response and response.getData() to be non-null.
     */
    public void setContent() {

        // Clearing first means a repeat call rebuilds the sections instead of appending a second
        // copy.
        linear_dynamic.removeAllViews();

        if (response.getData().getCorporateDeals() != null && response.getData().getCorporateDeals().size() > 0) {

            View referral = LayoutInflater.from(this).inflate(R.layout.txt_referral, null);

            TextView textView = referral.findViewById(R.id.txt_referral);

            textView.setText("Corporate ID Benefits");

            linear_dynamic.addView(referral);

            // One row is added per deal; the info label shows only on the first row and the
            // divider only on the last. With three deals, i = 0 shows the info label and i = 2
            // shows the divider; a single deal shows both on the same row.
            int loop = response.getData().getCorporateDeals().size();

            for (int i = 0; i < loop; i++) {
                View v = LayoutInflater.from(this).inflate(R.layout.corporate_benefits, null);

                TextView txt_info = (TextView) v.findViewById(R.id.txt_info);

                TextView txt_1 = (TextView) v.findViewById(R.id.txt_1);

                TextView txt_2 = (TextView) v.findViewById(R.id.txt_2);

                TextView txt_3 = (TextView) v.findViewById(R.id.txt_3);

                View view_ = v.findViewById(R.id.view_);

                if (loop - 1 == i) {
                    view_.setVisibility(View.VISIBLE);
                }
                if (i == 0) {
                    txt_info.setVisibility(View.VISIBLE);
                }

                // Row text reads as a bullet, the deal's start text, then a space and its end
                // text.
                txt_1.setText("\u2022 ");
                txt_2.setText(response.getData().getCorporateDeals().get(i).getStart());
                txt_3.setText(" " + response.getData().getCorporateDeals().get(i).getEnd());

                linear_dynamic.addView(v);
            }
        }

        // The female block adds two headers: a Corporate Referral Benefits header whose linear_ is
        // revealed to show the referral description, then a Female Upgrades header with its image
        // loaded by Glide.
        if (response.getData().getCorporateReferalsFemale() != null && response.getData().getCorporateReferalsFemale().getData() != null
                && response.getData().getCorporateReferalsFemale().getData().size() > 0) {

            View referral = LayoutInflater.from(this).inflate(R.layout.txt_referral, null);

            LinearLayout linear_ = (LinearLayout) referral.findViewById(R.id.linear_);

            TextView txt_referral = referral.findViewById(R.id.txt_referral);

            TextView txt_info = (TextView) referral.findViewById(R.id.txt_info);

            txt_referral.setText("Corporate Referral Benefits");

            linear_.setVisibility(View.VISIBLE);

            txt_info.setText(response.getData().getCorporateReferalsFemale().getDescription());

            linear_dynamic.addView(referral);

            View female_upgrades = LayoutInflater.from(this).inflate(R.layout.txt_referral_, null);

            TextView txt_referral_female = female_upgrades.findViewById(R.id.txt_referral);

            txt_referral_female.setText("Female Upgrades");

            ImageView img_ = (ImageView) female_upgrades.findViewById(R.id.img_);

            Glide.with(this).load(response.getData().getCorporateReferalsFemale().getImage()).into(img_);

            linear_dynamic.addView(female_upgrades);

            // Each referral row is start, bullet plus middle, and space plus end, with any null
            // part shown as empty; for start null, middle "2x" and end "upgrade" the three views
            // read "", "• 2x" and " upgrade". These rows never touch the divider view.
            int loop = response.getData().getCorporateReferalsFemale().getData().size();

            for (int i = 0; i < loop; i++) {
                View v = LayoutInflater.from(this).inflate(R.layout.corporate_benefits_, null);

                TextView txt_1 = (TextView) v.findViewById(R.id.txt_1);

                TextView txt_2 = (TextView) v.findViewById(R.id.txt_2);

                TextView txt_3 = (TextView) v.findViewById(R.id.txt_3);

                txt_1.setText((response.getData().getCorporateReferalsFemale().getData().get(i).getStart() == null) ? "" : response.getData().getCorporateReferalsFemale().getData().get(i).getStart());
                txt_2.setText("\u2022 " + ((response.getData().getCorporateReferalsFemale().getData().get(i).getMiddle() == null) ? "" : response.getData().getCorporateReferalsFemale().getData().get(i).getMiddle()));
                txt_3.setText(" " + ((response.getData().getCorporateReferalsFemale().getData().get(i).getEnd() == null) ? "" : response.getData().getCorporateReferalsFemale().getData().get(i).getEnd()));

                linear_dynamic.addView(v);
            }
        }

        // The male block reuses the referral row layout but adds only its own Male Upgrades
        // header, so it sits under the female block's description header when both are present.
        if (response.getData().getCorporateReferalsMale() != null && response.getData().getCorporateReferalsMale().getData() != null
                && response.getData().getCorporateReferalsMale().getData().size() > 0) {

            View male_upgrades = LayoutInflater.from(this).inflate(R.layout.txt_referral_, null);

            TextView txt_referral_male = male_upgrades.findViewById(R.id.txt_referral);

            txt_referral_male.setText("Male Upgrades");

            ImageView img_ = (ImageView) male_upgrades.findViewById(R.id.img_);

            Glide.with(this).load(response.getData().getCorporateReferalsMale().getImage()).into(img_);

            linear_dynamic.addView(male_upgrades);
            // loop is used only to find the last row, where the divider is shown; the loop bound
            // reads the size again.
            int loop = response.getData().getCorporateReferalsMale().getData().size();

            for (int i = 0; i < response.getData().getCorporateReferalsMale().getData().size(); i++) {

                View v = LayoutInflater.from(this).inflate(R.layout.corporate_benefits_, null);

                TextView txt_1 = (TextView) v.findViewById(R.id.txt_1);

                TextView txt_2 = (TextView) v.findViewById(R.id.txt_2);

                TextView txt_3 = (TextView) v.findViewById(R.id.txt_3);

                View view_ = v.findViewById(R.id.view_);

                if (loop - 1 == i) {
                    view_.setVisibility(View.VISIBLE);
                }

                txt_1.setText((response.getData().getCorporateReferalsMale().getData().get(i).getStart() == null) ? "" : response.getData().getCorporateReferalsMale().getData().get(i).getStart());
                txt_2.setText("\u2022 " + ((response.getData().getCorporateReferalsMale().getData().get(i).getMiddle() == null) ? "" : response.getData().getCorporateReferalsMale().getData().get(i).getMiddle()));
                txt_3.setText(" " + ((response.getData().getCorporateReferalsMale().getData().get(i).getEnd() == null) ? "" : response.getData().getCorporateReferalsMale().getData().get(i).getEnd()));

                linear_dynamic.addView(v);
            }
        }

        // Terms are shown only when there is at least one point; otherwise the whole terms panel
        // is hidden.
        if (response.getData().getCorporateTnC() != null && response.getData().getCorporateTnC().getPoints() != null
                && response.getData().getCorporateTnC().getPoints().size() > 0) {

            linear_t_n_c.setVisibility(View.VISIBLE);

            txt_1.setText(response.getData().getCorporateTnC().getTitle());

            // The first point goes alone into txt_2 and every later point is appended to body with
            // a trailing newline. For points A, B, C this gives txt_2 = "A" and txt_3 = "B\nC\n";
            // a single point leaves txt_3 empty.
            String body = "";
            for (int i = 0; i < response.getData().getCorporateTnC().getPoints().size(); i++) {
                if (i == 0) {
                    txt_2.setText(response.getData().getCorporateTnC().getPoints().get(i));
                } else {
                    body = body + response.getData().getCorporateTnC().getPoints().get(i) + "\n";
                }
            }

            txt_3.setText(body);

            // A null typeface with ITALIC gives the default font in its italic style.
            txt_1.setTypeface(null, Typeface.ITALIC);
            txt_2.setTypeface(null, Typeface.ITALIC);
            txt_3.setTypeface(null, Typeface.ITALIC);

        } else {

            linear_t_n_c.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the form values with the stored user id and access token. Retrofit runs the call off
     * the main thread and delivers the callbacks on it, so the panels can be changed directly in
     * them.
     */
    private void sendData() {
        CorporateRequestPost post = new CorporateRequestPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setCompanyName(etxt_name.getText().toString());
        post.setHrEmail(etxt_email.getText().toString());
        post.setLocation(etxt_location.getText().toString());

        Call<CorporateRequestResponse> call = ServiceGenerator.getClient()
                .create(ApiInterface.class).corporateRequest(post);

        call.enqueue(new Callback<CorporateRequestResponse>() {
            @Override
            public void onResponse(Call<CorporateRequestResponse> call, Response<CorporateRequestResponse> response) {
                // Two levels of success: the HTTP status must be 2xx and the body's own success
                // flag must be true; either failure shows the same retry message.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Log.i("corporaterequest", "i'm in success");

                        // After the swap the form is no longer shown, so it can't be submitted
                        // again from this screen.
                        linear_new.setVisibility(View.GONE);
                        linear_success.setVisibility(View.VISIBLE);

                    } else {
                        Log.i("corporaterequest", "i'm in unsuccessful");
                        Toast.makeText(RegisterCorporateActivity.this, "Request failed, please try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.i("corporaterequest", "i'm in response unsuccessful");
                    Toast.makeText(RegisterCorporateActivity.this, "Request failed, please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CorporateRequestResponse> call, Throwable t) {
                Log.i("corporaterequest", "i'm in failure: " + t.getMessage() + " " + t.getCause() + " " + t.getStackTrace());
                Toast.makeText(RegisterCorporateActivity.this, "Request failed, please check your connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The toolbar's up arrow (android.R.id.home) behaves like the back button; other items go to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Installs the layout's toolbar as the action bar with a white title; the title and up-arrow
     * setup run only if the action bar was actually set.
     */
    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Register My Corporate");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

    /**
     * Hides the soft keyboard for whichever view has focus; with no focused view it does nothing.
     */
    private void dismissKeyboard() {
        // hide keyboard
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


}
