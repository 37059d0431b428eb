/*
 * Links the user to a corporate account and then shows their corporate referral details. onCreate
 * picks a panel from the stored verification flag and calls fetchData. fetchData fills the company
 * spinner and the benefit views, enables Next, then chains to getCorporateShareCode. Tapping Next
 * checks the email against the chosen company's domain and calls sendOtp. When the server accepts,
 * sendOtp rebinds Next to verifyOtp, and a successful verifyOtp saves the verified state and calls
 * fetchData again. list_id and list_name are indexed by spinner position, and the update flag is
 * shared between sendOtp and the countdown timer.
 */
package com.cyreza.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.cyreza.android.Dialog.CorporateSuccess;
import com.cyreza.android.Fragment.UserProfile;
import com.cyreza.android.Model.Corporate.CorporateDetail.Company;
import com.cyreza.android.Model.Corporate.CorporateDetail.CorporateDeal;
import com.cyreza.android.Model.Corporate.CorporateDetail.CorporateDetailPost;
import com.cyreza.android.Model.Corporate.CorporateDetail.CorporateDetailResponse;
import com.cyreza.android.Model.Corporate.CorporateDetail.CorporateReferalsGender;
import com.cyreza.android.Model.Corporate.CorporateDetail.Datum_;
import com.cyreza.android.Model.Corporate.CorporateSendOtp.CorporateSendOtp;
import com.cyreza.android.Model.Corporate.CorporateSendOtp.CorporateSendResponse;
import com.cyreza.android.Model.Corporate.CorporateVerifyOtp.CorporateVerifyPost;
import com.cyreza.android.Model.Corporate.CorporateVerifyOtp.CorporateVerifyResponse;
import com.cyreza.android.Model.Loyalty.LoyaltyPointsRequest;
import com.cyreza.android.Model.Loyalty.LoyaltyPointsResponse;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CorporateLoginActivity extends AppCompatActivity {

  private CoordinatorLayout coordinator_;
  private ViewAnimator view_animator;
  private ScrollView scroll_;
  private CustomSearchableSpinner spinner_;
  private TextView txt_register, txt_next;
  private EditText etxt_, etxt_otp;
  private LinearLayout linear_dynamic, linear_share, linear_next, linear_refer, linear_t_n_c,
      linear_register;
  /**
   * list_name and list_id are parallel lists that only fetchData's success path assigns. Index 0
   * holds a placeholder, so spinner position p matches company p-1 in the response; position 2,
   * for example, is getCompanies().get(1).
   */
  private ArrayList<String> list_name;
  private ArrayList<String> list_id;
  /**
   * Holds the last successful detail response. The Next handler reads company domains from it, and
   * the Register button serializes all of it to JSON; it stays null until fetchData succeeds.
   */
  private CorporateDetailResponse corporateDetailResponse;
  private TextView txt_send_otp, txt_otp_email, txt_share_code, txt_code;
  private TextView txt_corporate_id, txt_1, txt_2, txt_3;
  private View.OnClickListener emailNextListener;
  private CountDownTimer countDownTimer;

  /**
   * Stays true while the OTP countdown should keep counting. sendOtp sets it false when the server
   * rejects the request, and the timer's next tick then ends early.
   */
  private boolean update = false;

  /**
   * Both loggers are created in onCreate before any click can fire, and the log* helpers at the
   * end use them.
   */
  private AppEventsLogger logger;
  private FirebaseAnalytics mFirebaseAnalytics;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_corporate_login);
    setToolBar();

    logger = AppEventsLogger.newLogger(this);
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    coordinator_ = findViewById(R.id.coordinator_);
    view_animator = findViewById(R.id.view_animator);
    scroll_ = findViewById(R.id.scroll_);
    // The form starts dimmed and disabled; fetchData's success path sets alpha back to 1 and
    // enables it.
    scroll_.setAlpha((float) .2);
    scroll_.setEnabled(false);

    spinner_ = findViewById(R.id.spinner_);
    txt_register = findViewById(R.id.txt_register);
    txt_next = findViewById(R.id.txt_next);
    etxt_ = findViewById(R.id.etxt_);
    linear_dynamic = findViewById(R.id.linear_dynamic);
    linear_share = findViewById(R.id.linear_share);
    linear_next = findViewById(R.id.linear_next);
    linear_refer = findViewById(R.id.linear_refer);
    linear_t_n_c = findViewById(R.id.linear_t_n_c);
    linear_register = findViewById(R.id.linear_register);

    etxt_otp = findViewById(R.id.etxt_otp);
    // The transformation returns the text unchanged, so the OTP characters are shown rather than
    // masked.
    etxt_otp.setTransformationMethod(new NumericKeyBoardTransformationMethod());
    txt_send_otp = findViewById(R.id.txt_send_otp);
    txt_otp_email = findViewById(R.id.txt_otp_email);
    txt_share_code = findViewById(R.id.txt_share_code);
    txt_code = findViewById(R.id.txt_code);
    txt_corporate_id = findViewById(R.id.txt_corporate_id);
    txt_1 = findViewById(R.id.txt_1);
    txt_2 = findViewById(R.id.txt_2);
    txt_3 = findViewById(R.id.txt_3);

    spinner_.setTitle("");

    // Register stays disabled until fetchData stores corporateDetailResponse, because this click
    // serializes that object.
    txt_register.setEnabled(false);
    txt_register.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Intent intent = new Intent(CorporateLoginActivity.this, RegisterCorporateActivity.class);
        Gson gson = new Gson();
        String json = gson.toJson(corporateDetailResponse, CorporateDetailResponse.class);
        // The receiving activity gets the whole detail response as JSON under the key exactly as
        // spelled here.
        intent.putExtra("respone", json);

        startActivity(intent);
      }
    });

    txt_send_otp.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        sendOtp();
      }
    });

    // Next starts grey and disabled and only becomes usable after fetchData succeeds.
    linear_next.setBackgroundColor(ContextCompat.getColor(this, R.color.corporate_next));
    txt_next.setTextColor(ContextCompat.getColor(this, R.color.black));
    txt_next.setEnabled(false);

    // This first listener validates the company and email. sendOtp's success callback later
    // replaces it, and a rejected send puts it back.
    txt_next.setOnClickListener(emailNextListener = new View.OnClickListener() {
      @Override public void onClick(View view) {
        try {
          String email = etxt_.getText().toString();
          // Position 0 is the "Select Your Company" placeholder, so it counts as no choice.
          if (spinner_.getSelectedItemPosition() == 0) {
            Toast.makeText(CorporateLoginActivity.this, "Select Your Company", Toast.LENGTH_SHORT)
                .show();
          } else if (email.length() < 1) {
            Toast.makeText(CorporateLoginActivity.this, "Enter Email", Toast.LENGTH_SHORT).show();
          } else if (!email.endsWith(corporateDetailResponse.getData()
              .getCompanies()
              .get(spinner_.getSelectedItemPosition() - 1)
              .getDomain())) {
            Toast.makeText(CorporateLoginActivity.this, "Please Check Entered Email",
                Toast.LENGTH_SHORT).show();
          } else {

            // The animator moves to the OTP page before the request is sent. If the server rejects
            // the send, sendOtp's callback slides back with showPrevious.
            txt_otp_email.setText(
                "The OTP Has Been Sent To Your Email ID: " + etxt_.getText().toString());

            linear_next.setBackgroundColor(
                ContextCompat.getColor(CorporateLoginActivity.this, R.color.corporate_next));
            txt_next.setTextColor(
                ContextCompat.getColor(CorporateLoginActivity.this, R.color.black));
            // Next stays disabled while the OTP request is in flight; only sendOtp's callback
            // turns it back on.
            txt_next.setEnabled(false);
            view_animator.setInAnimation(CorporateLoginActivity.this, R.anim.slide_from_right);
            view_animator.showNext();

            sendOtp();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // The share text is the corporate refer code that getCorporateShareCode stored, not the code
    // shown in txt_code.
    txt_share_code.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        logTapToShareCodeEvent();
        logTapToShareCodeFireBaseEvent();

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, CyreZaSharedPrefrence.getCorporateReferCode());
        startActivity(Intent.createChooser(share, "Share code:"));
      }
    });

    // A user already marked as verified skips the email and OTP form and goes straight to the
    // referral panel.
    if (CyreZaSharedPrefrence.getVerifyCorporate()) {
      // The bullet prefix is built before the null check, but the text is set only when a
      // corporate ID is stored; otherwise the row is hidden.
      String cor_id = "• " + CyreZaSharedPrefrence.getCorporateId();
      if (CyreZaSharedPrefrence.getCorporateId() != null) {
        txt_corporate_id.setText(cor_id);
      } else {
        txt_corporate_id.setVisibility(View.GONE);
      }

      if (getSupportActionBar() != null) {
        getSupportActionBar().setTitle("Corporate Referrals");
      }
      // txt_code shows the general refer code from preferences, which is separate from the
      // corporate refer code sent by the share action.
      txt_code.setText(CyreZaSharedPrefrence.getReferCode());

      txt_share_code.setEnabled(true);

      linear_next.setVisibility(View.GONE);
      view_animator.setVisibility(View.GONE);
      linear_register.setVisibility(View.GONE);
      linear_refer.setVisibility(View.VISIBLE);
    } else {
      linear_refer.setVisibility(View.GONE);
      txt_share_code.setEnabled(false);

      view_animator.setVisibility(View.VISIBLE);
      linear_register.setVisibility(View.VISIBLE);
      linear_next.setVisibility(View.VISIBLE);
    }

    // The details load on both paths, so a verified user also gets the benefit lists and a
    // refreshed share code.
    fetchData();
  }

  /**
   * Sends the OTP request for the chosen company and email. It disables the resend button and
   * starts a 60-second countdown before the network call, so repeated taps can't send again until
   * the timer ends. Callers must run only after fetchData has assigned list_id.
   */
  private void sendOtp() {
    txt_send_otp.setEnabled(false);
    // Setting update true before runCountdown makes the new timer update its label on every tick.
    update = true;
    runCountdown();
    final CorporateSendOtp corporateSendOtp = new CorporateSendOtp();
    corporateSendOtp.setUserId(CyreZaSharedPrefrence.getUserId());
    corporateSendOtp.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
    // The company ID is looked up by spinner position in list_id. Position 0 would give the
    // placeholder "ID", and the Next handler rejects that position before calling here.
    corporateSendOtp.setCompanyId(list_id.get(spinner_.getSelectedItemPosition()));
    corporateSendOtp.setEmailId(etxt_.getText().toString());

    ServiceGenerator.getClient()
        .create(ApiInterface.class)
        .corporateSendOtp(corporateSendOtp)
        .enqueue(new Callback<CorporateSendResponse>() {
          @Override
          public void onResponse(Call<CorporateSendResponse> call,
              Response<CorporateSendResponse> response) {
            if (response.isSuccessful()) {
              // On an HTTP success the body is read without a null check.
              if (response.body().isSuccess()) {

                Log.i("corporatesend", "i'm in success");

                linear_next.setBackgroundColor(
                    ContextCompat.getColor(CorporateLoginActivity.this, R.color.colorPrimary));
                txt_next.setTextColor(
                    ContextCompat.getColor(CorporateLoginActivity.this, R.color.white));
                txt_next.setEnabled(true);

                // From now on Next verifies the OTP instead of validating the email, until a
                // rejected send restores the earlier listener.
                txt_next.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View view) {
                    if (etxt_otp.getText().toString().length() < 1) {
                      etxt_otp.setError("Enter OTP");
                    } else {
                      verifyOtp();
                    }
                  }
                });
              } else {

                // On rejection the screen slides back to the email page so the user can correct
                // the company or email.
                view_animator.setInAnimation(CorporateLoginActivity.this, R.anim.slide_from_left);
                view_animator.showPrevious();
                txt_next.setOnClickListener(emailNextListener);

                linear_next.setBackgroundColor(
                    ContextCompat.getColor(CorporateLoginActivity.this, R.color.colorPrimary));
                txt_next.setTextColor(
                    ContextCompat.getColor(CorporateLoginActivity.this, R.color.white));
                txt_next.setEnabled(true);

                // The server's message is shown as is in a six-second snackbar.
                showSnackbar(response.body().getMessage());

                // Clearing update makes the running countdown cancel on its next tick and
                // re-enable the Send OTP button at once instead of after a minute.
                update = false;
              }
            } else {

              // An HTTP error or network failure is only logged. Next stays disabled and the Send
              // OTP button comes back only when the 60 seconds run out.
              Log.i("corporatesend", "i'm in reponse unsuccessful");
            }
          }

          @Override
          public void onFailure(Call<CorporateSendResponse> call, Throwable t) {

            Log.i("corporatesend", "i'm in retrofit failure "
                + t.getMessage()
                + "  "
                + t.getCause()
                + " "
                + t.getStackTrace());
          }
        });
  }

  /**
   * Counts down 60 seconds in one-second steps on the Send OTP label; at 45000 ms remaining it
   * reads "Send OTP In: 45". Each call cancels the previous timer and keeps the new one in a field.
   */
  private void runCountdown() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    countDownTimer = new CountDownTimer(60000, 1000) {

      public void onTick(long millisUntilFinished) {

        // While update is true the label shows the whole seconds remaining, using integer division
        // of the milliseconds.
        if (update) {
          txt_send_otp.setText("Send OTP In: " + millisUntilFinished / 1000);
        } else {
          // CountDownTimer.cancel does not call onFinish, so it is called by hand here to restore
          // the button and the "Send OTP Again?" text.
          cancel();
          onFinish();
        }
      }

      public void onFinish() {
        txt_send_otp.setEnabled(true);
        txt_send_otp.setText("Send OTP Again?");
      }
    }.start();
  }

  /**
   * Posts the email and the entered OTP; the company is not sent again. On success the user's
   * state moves from unverified to verified: the flag and the corporate ID are saved, the form is
   * hidden, the referral panel is shown, and fetchData runs again.
   */
  private void verifyOtp() {

    CorporateVerifyPost corporateVerifyPost = new CorporateVerifyPost();
    corporateVerifyPost.setUserId(CyreZaSharedPrefrence.getUserId());
    corporateVerifyPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
    corporateVerifyPost.setEmailId(etxt_.getText().toString());
    corporateVerifyPost.setOtp(etxt_otp.getText().toString());

    ServiceGenerator.getClient()
        .create(ApiInterface.class)
        .corporateVerifyOtp(corporateVerifyPost)
        .enqueue(new Callback<CorporateVerifyResponse>() {
          @Override
          public void onResponse(Call<CorporateVerifyResponse> call,
              Response<CorporateVerifyResponse> response) {
            if (response.isSuccessful()) {
              if (response.body().isSuccess()) {

                Log.i("corporateverify", "i'm in success pe ");

                // The keyboard is hidden before the panel switch so it does not cover the referral
                // panel.
                dismissKeyboard();

                logAddCorporateNextEvent();
                logAddCorporateNextFireBaseEvent();

                // Saving this flag makes later launches of this screen take onCreate's verified
                // branch.
                CyreZaSharedPrefrence.setVerifyCorporate(true);

                // The stored corporate ID is the email that was verified, which onCreate later
                // shows with a bullet prefix.
                CyreZaSharedPrefrence.setCorporateId(etxt_.getText().toString());

                // The static field on UserProfile is set directly, so that screen can read the new
                // ID without reading preferences.
                UserProfile.cor_id=etxt_.getText().toString();

                txt_code.setText(CyreZaSharedPrefrence.getReferCode());

                String cor_id = "• " + etxt_.getText().toString();
                txt_corporate_id.setText(cor_id);

                linear_next.setVisibility(View.GONE);
                view_animator.setVisibility(View.GONE);
                linear_refer.setVisibility(View.VISIBLE);

                if (getSupportActionBar() != null) {
                  getSupportActionBar().setTitle("Corporate Referrals");
                }

                // The success dialog gets a flag and the server's message under the key "url".
                CorporateSuccess corporateSuccess = new CorporateSuccess();
                Bundle bundle = new Bundle();
                bundle.putBoolean("corporate_success", true);
                bundle.putString("url", response.body().getMessage());
                corporateSuccess.setArguments(bundle);
                corporateSuccess.show(getSupportFragmentManager(), "corporate_success");

                // Fetching again refreshes the benefit content. Through getCorporateShareCode it
                // also enables sharing and stores the new corporate refer code.
                fetchData();
              } else {

                // A rejected OTP or an HTTP error is only logged; the user stays on the OTP page
                // with Next still enabled and can try again.
                Log.i("corporateverify", "i'm in else pe ");
              }
            } else {

              Log.i("corporateverify", "i'm in else else pe ");
            }
          }

          @Override
          public void onFailure(Call<CorporateVerifyResponse> call, Throwable t) {

            Log.i("corporateverify", "i'm in retofit failure pe "
                + t.getCause()
                + "  "
                + t.getStackTrace()
                + " "
                + t.getMessage());
          }
        });
  }

  /**
   * Loads the company list and corporate benefit content and builds the screen from them. Every
   * later step depends on this succeeding: the spinner lists, the Register button, the Next button
   * and the share-code request. On any failure it only logs, and the form stays dimmed and
   * disabled.
   */
  private void fetchData() {

    CorporateDetailPost corporateDetailPost = new CorporateDetailPost();
    corporateDetailPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
    corporateDetailPost.setUserId(CyreZaSharedPrefrence.getUserId());

    ServiceGenerator.getClient()
        .create(ApiInterface.class)
        .corporateGetDetail(corporateDetailPost)
        .enqueue(new Callback<CorporateDetailResponse>() {
          @Override
          public void onResponse(Call<CorporateDetailResponse> call,
              Response<CorporateDetailResponse> response) {
            if (response.isSuccessful()) {
              if (response.body().getSuccess()) {

                Log.i("corporatelogin", "i'm in getdetial success pe ");

                corporateDetailResponse = response.body();

                txt_register.setEnabled(true);

                // New lists are created on every success. Index 0 holds the placeholder in both,
                // which keeps them aligned with spinner positions.
                list_name = new ArrayList<>();
                list_id = new ArrayList<>();
                list_name.add("Select Your Company");
                list_id.add("ID");
                for (int i = 0; i < response.body().getData().getCompanies().size(); i++) {
                  list_name.add(response.body().getData().getCompanies().get(i).getName());
                  list_id.add(response.body().getData().getCompanies().get(i).getCompanyId());
                }

                ArrayAdapter<String> adapter =
                    new ArrayAdapter<String>(CorporateLoginActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, list_name);

                spinner_.setAdapter(adapter);

                // All dynamic rows are removed first, so the second call after verification does
                // not show every section twice.
                linear_dynamic.removeAllViews();
                if (response.body().getData().getCorporateDeals() != null
                    && response.body().getData().getCorporateDeals().size() > 0) {
                  // Rows are inflated without a parent, so the root layout parameters in their XML
                  // are not applied.
                  View view =
                      LayoutInflater.from(CorporateLoginActivity.this).inflate(R.layout.txt_referral,
                          null);
                  TextView txt_ = (TextView) view.findViewById
                  (R.id.txt_);
                  txt_.setText("Corporate ID Benefits");
                  linear_dynamic.addView(view);
                  int size = response.body().getData().getCorporateDeals().size();
                  for (int i = 0; i < size; i++) {
                    View view1 = LayoutInflater.from(CorporateLoginActivity.this)
                        .inflate(R.layout.corporate_benefits, null);
                    TextView txt_info = view1.findViewById(R.id.txt_info);
                    // These local views shadow the activity fields txt_1, txt_2 and txt_3. The
                    // terms section after the loops uses the fields.
                    TextView txt_1 = view1.findViewById(R.id.txt_1);
                    TextView txt_2 = view1.findViewById(R.id.txt_2);
                    TextView txt_3 = view1.findViewById(R.id.txt_3);
                    View view_ = view1.findViewById(R.id.view_);
                    // Only the last deal row shows its divider and only the first shows the info
                    // line. With three deals, row 0 shows the info and row 2 shows the divider;
                    // with one deal, both appear on the same row.
                    if (size - 1 == i) {
                      view_.setVisibility(View.VISIBLE);
                    }
                    if (i == 0) {
                      txt_info.setVisibility(View.VISIBLE);
                    }
                    txt_1.setText("• ");
                    txt_2.setText(response.body().getData().getCorporateDeals().get(i).getStart());
                    txt_3.setText(" " + response.body().getData().getCorporateDeals().get(i).getEnd());
                    linear_dynamic.addView(view1);
                  }
                }

                // The female section needs the object, its list and at least one entry; if any is
                // missing, the header and image are skipped too.
                if (response.body().getData().getCorporateReferalsFemale() != null
                    && response.body().getData().getCorporateReferalsFemale().getData() != null
                    && response.body().getData().getCorporateReferalsFemale().getData().size() > 0) {
                  View txt_referral = LayoutInflater.from(CorporateLoginActivity.this)
                      .inflate(R.layout.txt_referral, null);
                  // Only the female section shows the description block under its header; the male
                  // section has no such header.
                  LinearLayout linear_ = txt_referral.findViewById(R.id.linear_);
                  TextView txt_ = txt_referral.findViewById
                  (R.id.txt_);
                  TextView txt_info = txt_referral.findViewById(R.id.txt_info);
                  txt_.setText("Corporate Referral Benefits");
                  linear_.setVisibility(View.VISIBLE);
                  txt_info.setText(
                      response.body().getData().getCorporateReferalsFemale().getDescription());
                  linear_dynamic.addView(txt_referral);

                  View txt_referral_ = LayoutInflater.from(CorporateLoginActivity.this)
                      .inflate(R.layout.txt_referral_, null);
                  TextView txt_2 = txt_referral_.findViewById
                  (R.id.txt_);
                  txt_2.setText("Female Upgrades");
                  ImageView img_ = txt_referral_.findViewById
                  (R.id.img_);
                  // An image load error is printed and does not stop the rows from being built.
                  try {
                    Glide.with(CorporateLoginActivity.this)
                        .load(response.body().getData().getCorporateReferalsFemale().getImage())
                        .into(img_);
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                  linear_dynamic.addView(txt_referral_);

                  int size =
                      response.body().getData().getCorporateReferalsFemale().getData().size();
                  for (int i = 0; i < size; i++) {
                    View corporate_benefits_ = LayoutInflater.from(CorporateLoginActivity.this)
                        .inflate(R.layout.corporate_benefits_,
                            null);
                    TextView txt_1 = corporate_benefits_.findViewById(R.id.txt_1);
                    TextView txt_2_ = corporate_benefits_.findViewById(R.id.txt_2);
                    TextView txt_3 = corporate_benefits_.findViewById(R.id.txt_3);
                    // Each of start, middle and end becomes an empty string when null. The bullet
                    // and the leading space are still added, so a row with all three null reads "•
                    // " and " ".
                    txt_1.setText(
                        response.body().getData().getCorporateReferalsFemale().getData().get(i).getStart()
                            == null ? ""
                            : response.body()
                                .getData()
                                .getCorporateReferalsFemale()
                                .getData()
                                .get(i)
                                .getStart());
                    txt_2_.setText("• " + (response.body()
                        .getData()
                        .getCorporateReferalsFemale()
                        .getData()
                        .get(i)
                        .getMiddle() == null ? ""
                        : response.body()
                            .getData()
                            .getCorporateReferalsFemale()
                            .getData()
                            .get(i)
                            .getMiddle()));
                    txt_3.setText(" " + (response.body()
                        .getData()
                        .getCorporateReferalsFemale()
                        .getData()
                        .get(i)
                        .getEnd() == null ? ""
                        : response.body()
                            .getData()
                            .getCorporateReferalsFemale()
                            .getData()
                            .get(i)
                            .getEnd()));
                    linear_dynamic.addView(corporate_benefits_);
                  }
                }

                // The male section uses the same checks and layouts as the female section, but it
                // has no description header and shows a divider on its last row.
                if (response.body().getData().getCorporateReferalsMale() != null
                    && response.body().getData().getCorporateReferalsMale().getData() != null
                    && response.body().getData().getCorporateReferalsMale().getData().size() > 0) {
                  View txt_referral_ = LayoutInflater.from(CorporateLoginActivity.this)
                      .inflate(R.layout.txt_referral_, null);
                  TextView txt_2 = txt_referral_.findViewById
                  (R.id.txt_);
                  txt_2.setText("Male Upgrades");
                  ImageView img_ = txt_referral_.findViewById
                  (R.id.img_);
                  try {
                    Glide.with(CorporateLoginActivity.this)
                        .load(response.body().getData().getCorporateReferalsMale().getImage())
                        .into(img_);
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                  linear_dynamic.addView(txt_referral_);

                  // size and the loop bound read the same list, so the divider lands on the final
                  // row.
                  int size = response.body().getData().getCorporateReferalsMale().getData().size();
                  for (int i = 0; i < response.body()
                      .getData()
                      .getCorporateReferalsMale()
                      .getData()
                      .size(); i++) {

                    View corporate_benefits_ = LayoutInflater.from(CorporateLoginActivity.this)
                        .inflate(R.layout.corporate_benefits_,
                            null);
                    TextView txt_1 = corporate_benefits_.findViewById(R.id.txt_1);
                    TextView txt_2_ = corporate_benefits_.findViewById(R.id.txt_2);
                    TextView txt_3 = corporate_benefits_.findViewById(R.id.txt_3);
                    View view_ = corporate_benefits_.findViewById(R.id.view_);
                    if (size - 1 == i) {
                      view_.setVisibility(View.VISIBLE);
                    }
                    txt_1.setText(
                        response.body().getData().getCorporateReferalsMale().getData().get(i).getStart()
                            == null ? ""
                            : response.body()
                                .getData()
                                .getCorporateReferalsMale()
                                .getData()
                                .get(i)
                                .getStart());
                    txt_2_.setText("• " + (response.body()
                        .getData()
                        .getCorporateReferalsMale()
                        .getData()
                        .get(i)
                        .getMiddle() == null ? ""
                        : response.body()
                            .getData()
                            .getCorporateReferalsMale()
                            .getData()
                            .get(i)
                            .getMiddle()));
                    txt_3.setText(" " + (response.body()
                        .getData()
                        .getCorporateReferalsMale()
                        .getData()
                        .get(i)
                        .getEnd() == null ? ""
                        : response.body()
                            .getData()
                            .getCorporateReferalsMale()
                            .getData()
                            .get(i)
                            .getEnd()));
                    linear_dynamic.addView(corporate_benefits_);
                  }
                }

                // The terms section uses the activity fields txt_1 to txt_3, not the loop locals.
                // The title goes into txt_1, the first point into txt_2, and each later point plus
                // a newline into txt_3. Points [a, b, c] give txt_2 "a" and txt_3 "b\nc\n".
                if (response.body().getData().getCorporateTnC() != null
                    && response.body().getData().getCorporateTnC().getPoints() != null
                    && response.body().getData().getCorporateTnC().getPoints().size() > 0) {

                  linear_t_n_c.setVisibility(View.VISIBLE);

                  txt_1.setText(response.body().getData().getCorporateTnC().getTitle());
                  String string = "";
                  for (int i = 0; i < response.body().getData().getCorporateTnC().getPoints().size();
                      i++) {
                    if (i == 0) {
                      txt_2.setText(response.body().getData().getCorporateTnC().getPoints().get(i));
                    } else {
                      string += response.body().getData().getCorporateTnC().getPoints().get(i) + "\n";
                    }
                  }
                  txt_3.setText(string);
                  txt_1.setTypeface(null, Typeface.ITALIC);
                  txt_2.setTypeface(null, Typeface.ITALIC);
                  txt_3.setTypeface(null, Typeface.ITALIC);
                } else {
                  // Without terms points, the whole terms block is hidden.
                  linear_t_n_c.setVisibility(View.GONE);
                }

                // Only now is the form usable; before this, the Next handler would fail on a null
                // response.
                scroll_.setAlpha(1);
                scroll_.setEnabled(true);

                linear_next.setBackgroundColor(
                    ContextCompat.getColor(CorporateLoginActivity.this, R.color.colorPrimary));
                txt_next.setTextColor(
                    ContextCompat.getColor(CorporateLoginActivity.this, R.color.white));
                txt_next.setEnabled(true);
                // The share-code request is chained here, so it runs only after the details have
                // loaded.
                getCorporateShareCode();
              } else {

                Log.i("corporatelogin", "i'm in getdetial unsuccessful");
              }
            } else {

              Log.i("corporatelogin", "i'm in getdetial retofit unsuccessful ");
            }
          }

          @Override
          public void onFailure(Call<CorporateDetailResponse> call, Throwable t) {

            Log.i("corporatelogin", "i'm in getdetail failure: "
                + t.getMessage()
                + "  "
                + t.getStackTrace()
                + " "
                + t.getCause());
          }
        });
  }

  /**
   * Asks the loyalty endpoint for the user's corporate referral data, sending stored coordinates
   * and a first-login value of 0. A successful response always enables the share button, but the
   * refer code is stored only when the response has a corporate email.
   */
  private void getCorporateShareCode() {

    LoyaltyPointsRequest loyaltyPointsRequest = new LoyaltyPointsRequest();
    loyaltyPointsRequest.setUserId(CyreZaSharedPrefrence.getUserId());
    loyaltyPointsRequest.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
    loyaltyPointsRequest.setLatitude(CyreZaSharedPrefrence.getLatitude());
    loyaltyPointsRequest.setLongitude(CyreZaSharedPrefrence.getLongitude());
    loyaltyPointsRequest.setFirstLogin(0);
    ServiceGenerator.getClient()
        .create(ApiInterface.class)
        .loyaltyPoints(loyaltyPointsRequest)
        .enqueue(new Callback<LoyaltyPointsResponse>() {
          @Override public void onResponse(Call<LoyaltyPointsResponse> call,
              Response<LoyaltyPointsResponse> response) {
            if (response.isSuccessful()) {
              if (response.body().getSuccess()) {
                Log.i("loyaltyincorporate", "good");
                txt_share_code.setEnabled(true);

                // An email that is null, empty or a single space leaves the stored refer code as
                // it was.
                if (response.body().getData().getCorporateEmailId() != null) {
                  String email = response.body().getData().getCorporateEmailId();
                  if (!email.equalsIgnoreCase("")
                      && !response.body().getData().getCorporateEmailId().equalsIgnoreCase(" ")) {
                    // If the referral message object is missing, an empty string is stored, so
                    // sharing would then send empty text.
                    CyreZaSharedPrefrence.setCorporateReferCode(response.body()
                        .getData()
                        .getCorporateReferalMessage() != null ? response.body()
                        .getData()
                        .getCorporateReferalMessage()
                        .getMessage() : "");
                  }
                }
              } else {
                Log.i("loyaltyincorporate", "bad");
              }
            } else {
              Log.i("loyaltyincorporate", "baddy");
            }
          }

          @Override public void onFailure(Call<LoyaltyPointsResponse> call, Throwable t) {
            Log.i("loyaltyincorporate", "failure: " + t.getMessage() + " " + t.getStackTrace());
          }
        });
  }

  /**
   * The snackbar stays for 6000 ms, and its text is set to size 13 with all-caps turned off.
   */
  public void showSnackbar(String msg) {

    Snackbar snackbar = Snackbar.make(coordinator_, msg, 6000);
    View snackbarView = snackbar.getView();
    TextView textView = snackbarView.findViewById(R.id.snackbar_text);
    textView.setTextSize(13);
    textView.setAllCaps(false);
    snackbar.show();
  }

  /**
   * Sets up the toolbar with a back arrow. The title starts as "Corporate Log In" and changes to
   * "Corporate Referrals" once the user is verified.
   */
  private void setToolBar() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitleTextColor(Color.WHITE);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle("Corporate Log In");
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      Utility.applyFontForToolbarTitle(this);
    }
  }



  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow acts like the system back button.
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onDestroy() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onDestroy();
  }

  /**
   * Hides the soft keyboard using the focused view's window token; if no view has focus, it does
   * nothing.
   */
  private void dismissKeyboard() {
    View view = CorporateLoginActivity.this.getCurrentFocus();
    if (view != null) {
      InputMethodManager imm =
          (InputMethodManager) CorporateLoginActivity.this.getSystemService(INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  /**
   * Used only on the OTP field.
   */
  private class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
      return source;
    }
  }

  /**
   * Parses HTML with FROM_HTML_MODE_LEGACY on API 24 and up, and with the one-argument form on
   * older versions.
   */
  @SuppressWarnings("deprecation") public Spanned fromHtml(String html) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    } else {
      return Html.fromHtml(html);
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // The base context is wrapped so that views inflated by this activity go through ViewPump's
    // interceptors.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  /**
   * Records the event with the Facebook logger; the Firebase helper below logs the same name.
   */
  private void logAddCorporateNextEvent(){

    Log.e("AddCorporateNext","fine");
    logger.logEvent("AddCorporateNext");

  }
  private void logAddCorporateNextFireBaseEvent(){

    Log.e("AddCorporateNextfire","fine");
    Bundle params = new Bundle();
    // The Firebase event is sent with an empty parameter bundle.
    mFirebaseAnalytics.logEvent("AddCorporateNext", params);

  }


  /**
   * Called on every share tap together with the Firebase helper below, which uses the same event
   * name.
   */
  private void logTapToShareCodeEvent(){

    Log.e("TapToShareCode","fine");
    logger.logEvent("TapToShareCode");

  }
  private void logTapToShareCodeFireBaseEvent(){

    Log.e("TapToShareCodefire","fine");
    Bundle params = new Bundle();
    // Like the verification event, this one carries no parameters.
    mFirebaseAnalytics.logEvent("TapToShareCode", params);

  }
}
