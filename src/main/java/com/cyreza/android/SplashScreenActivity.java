/*
 * Acts as the launch screen and routes the user to a destination activity. When started with a
 * "type" extra (the notification path), it maps the integer type to a target activity, forwards
 * the appointment or parlor id, and logs a click event. Otherwise it posts a runnable that sends
 * logged-in users to location fetching or the main screen, and sends logged-out users to login
 * after wiping the local SnappyDB store and saved preferences. It installs a process-wide HTTPS
 * hostname verifier limited to a fixed host list. In onStart it opens a Branch session whose
 * listener launches review, home-service, reschedule or appointment-start screens from deep-link
 * metadata, and onMessageEvent calls enterApp, which runs a connectivity check and then a server
 * version check.
 */
package com.cyreza.android;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.cyreza.android.AssignEmployee.ActivityAssignEmployee;
import com.cyreza.android.AssignEmployee.ActivityReSchedule;
import com.cyreza.android.AssignEmployee.ActivityStartAppointment;
import com.cyreza.android.Event.RetryEvent;
import com.cyreza.android.Fragment.ForcedUpdateFragment;
import com.cyreza.android.Fragment.NoInternetFragment;
import com.cyreza.android.Helper.CheckConnectionGoogle;
import com.cyreza.android.Model.ProductsHome.GenderData;
import com.cyreza.android.Model.VersionCheck.VersionCheckResponse;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.homeService.BranchHomeServiceActivity;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import io.branch.referral.Branch;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * A zero delay still defers the posted runnable until after onCreate returns, so the
     * first-launch bookkeeping at the end of onCreate runs before navigation and finish().
     */
    private static final int DELAY_TIME = 0;
    /**
     * Same instance as this; it is used as the Context passed to DBFactory.open inside the
     * runnables.
     */
    Activity activity;
    private String fromCampaign = "";
    private AppEventsLogger logger;
    /**
     * Branch calls this with the resolved link object. It navigates only when the custom metadata
     * has a "page" key, comparing the value case-insensitively; a page value outside the five
     * handled ones does nothing.
     */
    private Branch.BranchUniversalReferralInitListener branchReferralInitListener = (branchUniversalObject, linkProperties, error) -> {
        if (branchUniversalObject != null) {
            if (branchUniversalObject.getContentMetadata() != null) {
                if (branchUniversalObject.getContentMetadata().getCustomMetadata().containsKey("page")) {
                    if (branchUniversalObject.getContentMetadata().getCustomMetadata().get("page").equalsIgnoreCase("review")) {
                        // The catch also takes NullPointerException, covering a missing
                        // "custom_object" entry. If parsing succeeds but "appointmentId" is
                        // absent, jsonObject is already set, so execution continues past the null
                        // check.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(branchUniversalObject.getContentMetadata().getCustomMetadata().get("custom_object"));
                            Log.e("test", jsonObject.getString("appointmentId"));
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }
                        if (jsonObject == null) {
                            // Stops only when custom_object could not be parsed; a parsed object
                            // without an id still opens the review screen.
                            return;
                        }
                        Bundle parlorDetail = new Bundle();
                        // The review screen is opened without parlor context, so empty strings are
                        // passed for parlor name and id.
                        parlorDetail.putString("parlor_name", "");
                        parlorDetail.putString("parlor_id", "");
                        try {
                            // If "appointmentId" is missing, the exception is swallowed and the
                            // bundle carries no appointment_id, but the activity is still started.
                            parlorDetail.putString("appointment_id", jsonObject.getString("appointmentId"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Intent intentToMain = new Intent(this, CustomerReviewActivity.class);
                        intentToMain.putExtras(parlorDetail);
                        startActivity(intentToMain);
                    } else if (branchUniversalObject.getContentMetadata().getCustomMetadata().get("page").equalsIgnoreCase("home_service")) {

                        // Builds the salon payload from the link. categoryIds is read as a JSON
                        // array string; on a parse error, any ids added before the failure are
                        // kept and the rest are lost. An empty or unparsable value yields an empty
                        // list.
                        GenderData salonData = new GenderData();
                        ArrayList<String> categoryList = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(branchUniversalObject.getContentMetadata().getCustomMetadata().get("categoryIds"));

                            for (int i = 0; i < jsonArray.length(); i++) {
                                categoryList.add(jsonArray.getString(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        salonData.setCategoryIds(categoryList);
                        // Gender, minimum bill value and parlor id are fixed here rather than
                        // taken from the link metadata.
                        salonData.setGender("F");
                        salonData.setMinBillValue(600);
                        salonData.setParlorId("5ebac91f6bd393216fb4bc8e");

                        Gson gson = new Gson();
                        Intent authorizedIntent = new Intent(this, SalonHomeServicePageActivity.class);
                        // The salon object travels as a Gson JSON string under "obj", so the
                        // receiving screen must deserialize it with a matching GenderData shape.
                        authorizedIntent.putExtra("obj", gson.toJson(salonData));
                        startActivity(authorizedIntent);
                    }else if(branchUniversalObject.getContentMetadata().getCustomMetadata().get("page").equalsIgnoreCase("changeAppointmentTimeRequest")){
                        // This first parse only logs the id; the second block re-parses and
                        // navigates, skipping navigation if custom_object or appointmentId is
                        // missing.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(branchUniversalObject.getContentMetadata().getCustomMetadata().get("custom_object"));
                            Log.e("test", jsonObject.getString("appointmentId"));
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject obj = new JSONObject(branchUniversalObject.getContentMetadata().getCustomMetadata().get("custom_object"));
                            Intent intent= new Intent(this, ActivityReSchedule.class);
                            intent.putExtra("appointmentId",obj.getString("appointmentId"));
                            startActivity(intent);
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }

                    }else if(branchUniversalObject.getContentMetadata().getCustomMetadata().get("page").equalsIgnoreCase("homeAppointmentStarted")){
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(branchUniversalObject.getContentMetadata().getCustomMetadata().get("custom_object"));
                            Log.e("test", jsonObject.getString("appointmentId"));
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject obj = new JSONObject(branchUniversalObject.getContentMetadata().getCustomMetadata().get("custom_object"));
                            Intent intent= new Intent(this, ActivityStartAppointment.class);
                            intent.putExtra("appointmentId",obj.getString("appointmentId"));
                            startActivity(intent);
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else if(branchUniversalObject.getContentMetadata().getCustomMetadata().get("page").equalsIgnoreCase("homeService_home")){
                        // A logged-out user is not navigated; a flag is stored through
                        // CyreZaSharedPrefrence instead.
                        if(CyreZaSharedPrefrence.isLogin()){
                            Intent intent= new Intent(this, BranchHomeServiceActivity.class);
                            startActivity(intent);
                        }else {
                            CyreZaSharedPrefrence.setGoHomeService(true);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__splash_screen);
        activity = SplashScreenActivity.this;
        logger = AppEventsLogger.newLogger(this);
        Bundle extras = getIntent().getExtras();

        final HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        // Only known hosts are accepted, and only if they also pass the standard hostname check
        HostnameVerifier hostnameVerifierSSL = new HostnameVerifier()
        {
            @Override
            public boolean verify(String hostname, SSLSession session)
            {
                // Logs every hostname checked, together with its SSL session.
                Log.d("HTTPS", hostname + ":" + session);
                if (!defaultHostnameVerifier.verify(hostname, session))
                    return false;
                // Matching is exact apart from case, so a subdomain of a listed host, or a host
                // with a different prefix, fails even after passing the default check.
                if ((hostname.equalsIgnoreCase( "graph.facebook.com" ))
                        || (hostname.equalsIgnoreCase( "api.branch.io" ))
                        || (hostname.equalsIgnoreCase("api.crashlytics.com"))
                        || (hostname.equalsIgnoreCase("api2.branch.io"))
                        || (hostname.equalsIgnoreCase("dev-tunnel.example"))
                        || (hostname.equalsIgnoreCase("res.cloudinary.com"))
                        || (hostname.equalsIgnoreCase("organicthemes.com"))
                        || (hostname.equalsIgnoreCase("scontent.xx.fbcdn.net"))
                        || (hostname.equalsIgnoreCase("platform-lookaside.fbsbx.com"))
                        || (hostname.equalsIgnoreCase("lh5.googleusercontent.com"))
                        || (hostname.equalsIgnoreCase("api.rollbar.com"))
                        || (hostname.equalsIgnoreCase("salon-app.example"))
                        || (hostname.equalsIgnoreCase("static.hotjar.com"))
                        || (hostname.equalsIgnoreCase("ajax.googleapis.com"))
                        || (hostname.equalsIgnoreCase("google.com"))
                        || (hostname.equalsIgnoreCase("partner-site.example"))
                        || (hostname.equalsIgnoreCase("www.partner-site.example"))
                        || (hostname.equalsIgnoreCase("gms.android.google.com"))
                        || (hostname.equalsIgnoreCase("lh6.googleusercontent.com"))
                        || (hostname.equalsIgnoreCase("lh3.googleusercontent.com"))
                        || (hostname.equalsIgnoreCase("clients4.google.com"))
                        || (hostname.equalsIgnoreCase("maps.googleapis.com"))
                        || (hostname.equalsIgnoreCase("cognito-identity.us-east-1.amazonaws.com"))
                        || (hostname.equalsIgnoreCase("media-bucket.example"))
                        || (hostname.equalsIgnoreCase("reports.crashlytics.com"))
                        || (hostname.equalsIgnoreCase("settings.crashlytics.com"))
                        || (hostname.equalsIgnoreCase(" https://securegw.paytm.in")))
                    return true;
                else
                    return false;
            }
        };

        // This replaces the default for every HttpsURLConnection in the process that relies on the
        // default verifier, and the setting outlives this activity.
        HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifierSSL);

        if (extras != null) {
            if (extras.containsKey("type")) {
                // getString yields null when the key is absent. getInt returns 0 both when the
                // value is missing and when it was stored as a non-int, so such a notification
                // routes to the payment screen.
                String apptId = extras.getString("appointmentId");
                int type = extras.getInt("type");
                String notif = extras.getString("type_String");
                Intent intent = null;
                Log.i("investiga", "i'm in the splash screen intent now" + apptId + "  " + type);
                // Concatenating with "" turns a null type_String into the text "null" instead of
                // failing.
                logNotificationClickedEvent("" + notif, currentTime());

                // Types 0, 18 and the default pass the id as "apptId", while 15, 16 and 17 use
                // "appointmentId". Type 8 forwards "parlorId" and type 19 forwards no id. Type 18
                // and any unlisted value both open MainActivity.
                if (type == 0) {
                    intent = new Intent(SplashScreenActivity.this, OnlinePaymentActivity.class);
                    intent.putExtra("apptId", apptId);
                } else if (type==8){
                    intent = new Intent(SplashScreenActivity.this,SalonPageActivity.class);
                    intent.putExtra("parlorId",extras.getString("parlorId"));
                } else if (type==18){
                    intent = new Intent(SplashScreenActivity.this,MainActivity.class);
                    intent.putExtra("apptId",apptId);
                }else if (type==15){
                    intent = new Intent(SplashScreenActivity.this,ActivityStartAppointment.class);
                    intent.putExtra("appointmentId",apptId);
                }else if( type==16){
                    intent = new Intent(SplashScreenActivity.this,ActivityReSchedule.class);
                    intent.putExtra("appointmentId",apptId);
                } else if( type==17){
                    intent = new Intent(SplashScreenActivity.this,ActivityAssignEmployee.class);
                    intent.putExtra("appointmentId",apptId);
                }else if(type==19){
                    intent= new Intent(SplashScreenActivity.this, BranchHomeServiceActivity.class);
                }
                else {
                    intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                    intent.putExtra("apptId", apptId);

                }

                // The raw notification type is forwarded so the target screen can tell which
                // notification opened it.
                intent.putExtra("type", type);


                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from the target does
                // not return here.
                finish();
            } else {
                // Same login-based routing as the no-extras branch, used when extras exist but
                // carry no "type".
                Runnable startActivity = new Runnable() {
                    @Override
                    public void run() {
                        Intent notLogIn = null;
                        if (CyreZaSharedPrefrence.isLogin()) {
                            Intent authorizedIntent = null;
                            Log.e("investiga", "i'm in the islogin");
                            // A null stored latitude means no saved location, so the location
                            // screen is shown before the main screen.
                            if (CyreZaSharedPrefrence.getLatitude() == null) {
                                authorizedIntent = new Intent(SplashScreenActivity.this, FetchingLocationActivity.class);
                            } else {
                                authorizedIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
                            }
                            authorizedIntent.putExtra("isHome", false);
                            notLogIn = authorizedIntent;
                        } else {
                            Log.e("investiga", "i'm in the is not login");
                            try {
                                // Opening and then destroying deletes the whole local database for
                                // a logged-out user. Any exception is swallowed so the login
                                // screen still opens.
                                DB snappydb = DBFactory.open(SplashScreenActivity.this.activity);
                                snappydb.destroy();
                                if (snappydb.isOpen()) {
                                    snappydb.close();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Shared-preference data is cleared after the database, leaving no
                            // session state before login.
                            CyreZaSharedPrefrence.clearData();
                            notLogIn = new Intent(SplashScreenActivity.this, LoginActivity.class);
                        }
                        startActivity(notLogIn);
                        finish();
                    }
                };
                // Handler() binds to the calling thread's looper, which is the main thread here,
                // so the runnable runs on the UI thread.
                new Handler().postDelayed(startActivity, DELAY_TIME);
            }

        } else {

            // Plain launch path: the same logged-in versus logged-out decision, run once onCreate
            // has finished.
            Runnable startActivity = new Runnable() {
                @Override
                public void run() {
                    Intent notLogIn = null;
                    if (CyreZaSharedPrefrence.isLogin()) {
                        Intent authorizedIntent = null;
                        Log.e("investiga", "i'm in the islogin");
                        // As above, a missing latitude sends the user to fetch a location first.
                        if (CyreZaSharedPrefrence.getLatitude() == null) {
                            authorizedIntent = new Intent(SplashScreenActivity.this, FetchingLocationActivity.class);
                        } else {
                            authorizedIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
                        }
                        authorizedIntent.putExtra("isHome", false);
                        notLogIn = authorizedIntent;
                    } else {
                        Log.e("investiga", "i'm in the is not login");
                        try {
                            // Opening and then destroying deletes the whole local database;
                            // failures are ignored so navigation proceeds.
                            DB snappydb = DBFactory.open(SplashScreenActivity.this.activity);
                            snappydb.destroy();
                            if (snappydb.isOpen()) {
                                snappydb.close();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        CyreZaSharedPrefrence.clearData();
                        notLogIn = new Intent(SplashScreenActivity.this, LoginActivity.class);
                    }
                    startActivity(notLogIn);
                    finish();
                }
            };
            new Handler().postDelayed(startActivity, DELAY_TIME);

        }

        Intent intent = getIntent();
        intent.getAction();
        intent.getData();

        SharedPreferences app_preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        if (app_preferences.getBoolean("my_first_time", true)) {
            // the app is being launched for first time;
            //after first launch it does not log anywhere as condition is fulfilled to have value as "false" for key "my_first_time"
            Log.e("event", "firstTimeLaunch");

            // commit writes synchronously, so the flag is persisted before onCreate returns and
            // later launches skip this block.
            app_preferences.edit().putBoolean("my_first_time", false).commit();
        }
    }


    /**
     * If connected, continues to the version check; otherwise it shows the no-internet dialog and
     * stops there.
     */
    private void enterApp() {
        if (CheckConnectionGoogle.isConnected(this)) {
            Log.i("checkinternet", "i'm in on connected");
            checkVersion();
        } else {
            Log.i("checkinternet", "i'm in on not connected");
            DialogFragment dialog = new NoInternetFragment();
            dialog.show(getSupportFragmentManager(), "noInternet");
        }
    }

    /**
     * MAIN delivery keeps enterApp on the UI thread, which is required for showing dialog
     * fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RetryEvent event) {
        Log.i("mainactivity", "i'm in cartmodel event bus notification");

        enterApp();
    }

    private void checkVersion() {

        // The version code is a constant sent as a decimal string, so the server compares against
        // 290 whatever the installed build is.
        int versionCode = 290;
        Log.i("versioncode", "value in version code: " + versionCode);
        ApiInterface apiService =
                ServiceGenerator.getClient().create(ApiInterface.class);

        Call<VersionCheckResponse> call = apiService.checkVersion(versionCode + "");
        call.enqueue(new Callback<VersionCheckResponse>() {
            @Override
            public void onResponse(Call<VersionCheckResponse> call, Response<VersionCheckResponse> response) {

                // A forced update is shown only when the HTTP call succeeds, the body reports
                // success and the data flag is set. Returning then leaves the dialog as the only
                // path forward.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess() == true) {
                        if (response.body().getData().isForcedUpdate() == true) {
                            DialogFragment dialog = new ForcedUpdateFragment();
                            dialog.show(getSupportFragmentManager(), "forcedUpdate");
                            return;
                        }
                    }else {
                        Runnable startActivity = new Runnable() {
                            @Override
                            public void run() {
                                Intent notLogIn = null;
                                SharedPreferences preferences = getSharedPreferences("userDetails", MODE_PRIVATE);

                                if (CyreZaSharedPrefrence.isLogin()) {

                                    Intent authorizedIntent = null;
                                    Log.e("investiga", "i'm in the islogin");
                                    if (CyreZaSharedPrefrence.getLatitude() == null) {
                                        authorizedIntent = new Intent(SplashScreenActivity.this, FetchingLocationActivity.class);
                                    } else {
                                        authorizedIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
                                    }
                                    authorizedIntent.putExtra("isHome", false);
                                    notLogIn = authorizedIntent;
                                } else {
                                    Log.e("investiga", "i'm in the is not login");
                                    try {
                                        // Unlike the launch paths, this variant destroys the
                                        // database only when a "cartV1" or "cartV2" key exists,
                                        // and the finally block closes the handle in either case.
                                        DB snappydb = DBFactory.open(activity);
                                        try {
                                        if (snappydb.exists("cartV1") || snappydb.exists("cartV2")) {
                                            Log.i("investiga", "i'm in the cart delete stuff");
                                            snappydb.destroy();
                                        }
                                        } finally {
                                            snappydb.close();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    CyreZaSharedPrefrence.clearData();
                                    // Also clears the "userDetails" preferences file, in addition
                                    // to CyreZaSharedPrefrence.clearData().
                                    preferences.edit().clear().apply();
                                    notLogIn = new Intent(SplashScreenActivity.this, LoginActivity.class);
                                }
                                // Scene-transition ActivityOptions exist only from Lollipop, so
                                // the animated start is guarded by the SDK check.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    startActivity(notLogIn, ActivityOptions.makeSceneTransitionAnimation(SplashScreenActivity.this).toBundle());
                                }
                                finish();
                            }
                        };
                    }
                }

            }

            @Override
            public void onFailure(Call<VersionCheckResponse> call, Throwable t) {
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity; it
        // must happen in attachBaseContext, before any view is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling, the whole task is closed: finishAndRemoveTask also drops
        // it from recents on API 21 and up, and finishAffinity finishes this and the activities
        // below it in the same affinity.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finishAffinity();
        }

    }

    @Override
    public void onStart() {
        super.onStart();


        Branch branch = Branch.getInstance();

        // The current intent's data URI is handed to Branch as the link to resolve, and the result
        // is delivered to branchReferralInitListener.
        branch.initSession(branchReferralInitListener, this.getIntent().getData(), this);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Storing the new intent makes the getIntent() call in the following onStart pass the new
        // link to Branch instead of the launch intent's.
        setIntent(intent);
    }

    /**
     * The event's "type" parameter has the form notification-yyyy/MM/dd HH:mm:ss, so the
     * notification kind and the click time share one value.
     */
    public void logNotificationClickedEvent(String notification, String time) {
        Bundle params = new Bundle();
        params.putString("type", notification + "-" + time);
        logger.logEvent("NotificationClicked", params);
    }

    public String currentTime() {

        // Formats using the device's default locale and time zone, matching the pattern appended
        // in logNotificationClickedEvent.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        String currentDateandTime = sdf.format(new Date());
        return currentDateandTime;
    }
}
