/*
 * Shows one salon's detail page. It fetches the salon record by parlor id, fills the header,
 * ratings, amenity tiles and detail rows, and only then wires the booking buttons, which pass the
 * whole response as JSON to DateTimeActivity. The response is kept in response_, and nearly every
 * click handler reads it, so those handlers are attached inside or after the successful fetch.
 * Many salon values are also written to CyreZaSharedPrefrence for later screens. Side flows
 * cover joining the salon's Wi-Fi, directions with a location permission and settings check,
 * favourites, and rebuilding a cart stored locally under the key "version_19".
 */
package com.cyreza.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.cyreza.android.Dialog.CorporateSuccess;
import com.cyreza.android.Fragment.SalonImagesFragment;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.AddServiceUserCart.AddService_response;
import com.cyreza.android.Model.AddServiceUserCart.UserCart_post;
import com.cyreza.android.Model.DealsSalonList.DealSalonListResponse;
import com.cyreza.android.Model.DealsServices.DealDetail.Deal_Detail_Post;
import com.cyreza.android.Model.DealsServices.DealDetail.PostDealDetail;
import com.cyreza.android.Model.DealsServices.DealDetail.ServicesList;
import com.cyreza.android.Model.Favourites.SalonFavResponse;
import com.cyreza.android.Model.Favourites.SalonFavpost;
import com.cyreza.android.Model.ParlorDetail.FacebookCheckinPost;
import com.cyreza.android.Model.ParlorDetail.FacebookCheckinResponse;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Service.DownloadCategoryService;
import com.cyreza.android.SongsActivity.SalonSongsActivity;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.cyreza.android.Views_Custom.CircularTextView;
import com.cyreza.android.qrCodeReader.ReadQrCodeActivity;
import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One activity holds the view bindings, the loaded salon record and the flags that the
 * asynchronous callbacks and click handlers share. All of these run on the main thread, except the
 * cart rebuild in fetchDealServices.
 */
public class SalonPageActivity extends AppCompatActivity {

    /**
     * Null until fetchData gets a successful body. The booking, photos, reviews, directions, Wi-Fi
     * and map paths all dereference it, so they must only be reachable after that callback has
     * run.
     */
    private HomeResponse response_;
    private ImageView img_salon, img_share, img_favourite, img_type, img_wifi, img_attention, img_flat;
    private TextView txt_rating, web_subs_, txt_status, txt_name, txt_appointments, txt_reviews, txt_address, txt_address_, txt_fb_friends,
            txt_fb_txt, txt_fb_detail, txt_photos, txt_landmark, txt_flat, txt_salon_, img_flashSale, txt_rating_;
    private RatingBar rating_;
    private LinearLayout linear_chekin, linear_live, linear_direction, linear_reviews, linear_photos_, linear_back, linear_wifi,
            linear_favourite, linear_call, linear_mirror, linear_hair, linear_skin, linear_makeup, linear_entertain, linear_details,
            linear_ratings_, linear_ratings, linear_flat, linear_bottom;
    private LinearLayout linearBookHome, linearBookSalon;
    private CollapsingToolbarLayout collapsing_;
    private AppBarLayout app_bar;
    private ProgressBar progess_;
    private RelativeLayout relative_;
    private static final String TAG = SalonPageActivity.class.getSimpleName();
    public static final String HAS_DEAL_DATA = "has_deal_data";
    private boolean has_deal_data = false;
    /**
     * Request code handed to startResolutionForResult in checkLocation and matched again in
     * onActivityResult, where it opens the map screen once the user accepts the settings change.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Built lazily by the first checkLocation call. onResume and onPause connect and disconnect it
     * only when it already exists, so screens that never ask for directions never create it.
     */
    private GoogleApiClient mGoogleApiClient = null;
    private LinearLayout ll_fb_friends;
    /**
     * Shared by the Facebook login and share callbacks. It only delivers results because
     * onActivityResult forwards every result to it.
     */
    private CallbackManager callbackManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AppEventsLogger logger;
    private RelativeLayout subs_bg;
    private String gender;
    private int index;
    private String departmentId;
    private String departmentNeme;
    private RelativeLayout rlCallOption, rlMakeCall;
    /**
     * Copied from the response and dialled by the call-option row. It stays null until the fetch
     * succeeds.
     */
    private String customerPhoneNumber;
    /**
     * Request code for the fine-location prompt; onRequestPermissionsResult switches on it.
     */
    private static final int GPS_PERMISSION = 60;
    /**
     * Mirrors the server's favourite flag after the fetch. favSalon flips it at once on each tap,
     * before the server replies, so the icon and this flag always agree with each other but not
     * necessarily with the server.
     */
    private boolean salon_favourite = false;
    /**
     * Decides which branch a Wi-Fi tap takes. When true, the tap re-verifies the active network;
     * when false, the tap tries to join the salon network. Only the delayed check in enableWifi
     * and checkWifi set it to true.
     */
    private boolean isWifiConnected = false;
    private ImageView img_fb;
    private ConstraintLayout con_smart;
    /**
     * Starts as an empty string and is replaced by the "parlorId" extra. If the activity is
     * started with no extras, the fetch below is sent with the empty id.
     */
    private String parlor_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before any findViewById, and the toolbar must
        // be bound before setSupportActionBar in setToolBar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salon_page);
        // Each optional extra has its own default: the department and gender values fall back to
        // null, index to -1, and the deal flag to false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            parlor_id = bundle.getString("parlorId");
            departmentId = bundle.getString("departmentId", null);
            departmentNeme = bundle.getString("departmentName", null);
            gender = bundle.getString("gender", null);
            index = bundle.getInt("index", -1);
            has_deal_data = bundle.getBoolean(HAS_DEAL_DATA);
        }

        txt_salon_ = (TextView) findViewById(R.id.txt_salon_);
        callbackManager = CallbackManager.Factory.create();
        app_bar = (AppBarLayout) findViewById(R.id.app_bar);
        rating_ = (RatingBar) findViewById(R.id.rating_);
        collapsing_ = (CollapsingToolbarLayout) findViewById(R.id.collapsing_);
        // Installs the toolbar with an empty title, so the collapsing layout's offset listener
        // alone decides when the salon name appears.
        setToolBar();
        web_subs_ = (TextView) findViewById(R.id.web_subs_);
        con_smart = findViewById(R.id.con_smart);
        relative_ = (RelativeLayout) findViewById(R.id.relative_);
        progess_ = (ProgressBar) findViewById(R.id.progress_);
        // Dims the content to 20% opacity and shows the spinner. The successful fetch, or the cart
        // paths in openDB and fetchDealServices, restore full opacity and hide the spinner.
        relative_.setAlpha((float) 0.2);
        progess_.setVisibility(View.VISIBLE);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        logger = AppEventsLogger.newLogger(this);
        img_flashSale = (TextView) findViewById(R.id.img_flashSale);
        // Hidden by default; the response turns it on only when the salon reports a flash sale.
        img_flashSale.setVisibility(View.GONE);
        subs_bg = (RelativeLayout) findViewById(R.id.subs_bg);

        rlCallOption = (RelativeLayout) findViewById(R.id.rl_call_option);
        rlMakeCall = (RelativeLayout) findViewById(R.id.rl_make_call);
        // The request starts before the remaining views below are bound. This works because
        // Retrofit delivers its callback on the main thread, which cannot run it until onCreate
        // has returned and every field is set.
        fetchData(parlor_id);

        img_salon = (ImageView) findViewById(R.id.img_salon);
        img_share = (ImageView) findViewById(R.id.img_share);
        img_favourite = (ImageView) findViewById(R.id.img_favourite);
        img_type = (ImageView) findViewById(R.id.img_type);
        img_wifi = (ImageView) findViewById(R.id.img_wifi);
        img_attention = (ImageView) findViewById(R.id.img_attention);
        txt_rating = (TextView) findViewById(R.id.txt_rating);
        txt_status = (TextView) findViewById(R.id.txt_status);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_appointments = (TextView) findViewById(R.id.txt_appointments);
        txt_reviews = (TextView) findViewById(R.id.txt_reviews);
        txt_address = (TextView) findViewById(R.id.txt_address);
        txt_landmark = (TextView) findViewById(R.id.txt_landmark);
        txt_address_ = (TextView) findViewById(R.id.txt_address_);
        txt_rating_ = (TextView) findViewById(R.id.txt_rating_);
        linear_bottom = (LinearLayout) findViewById(R.id.linear_bottom);
        // The booking bar stays hidden until the response has attached its click handlers, so a
        // tap can never reach booking code while response_ is still null.
        linear_bottom.setVisibility(View.GONE);
        linearBookHome = (LinearLayout) findViewById(R.id.linearBookHome);
        linearBookSalon = (LinearLayout) findViewById(R.id.linearBookSalon);
        txt_fb_friends = (TextView) findViewById(R.id.txt_fb_friends);
        txt_fb_txt = (TextView) findViewById(R.id.txt_fb_txt);
        txt_fb_detail = (TextView) findViewById(R.id.txt_fb_detail);
        img_fb = (ImageView) findViewById(R.id.img_fb);
        txt_photos = (TextView) findViewById(R.id.txt_photos);
        txt_flat = (TextView) findViewById(R.id.txt_flat);
        linear_favourite = (LinearLayout) findViewById(R.id.linear_favourite);
        linear_wifi = (LinearLayout) findViewById(R.id.linear_wifi);
        linear_mirror = (LinearLayout) findViewById(R.id.linear_mirror);
        linear_call = (LinearLayout) findViewById(R.id.linear_call);
        linear_entertain = (LinearLayout) findViewById(R.id.linear_entertain);
        linear_makeup = (LinearLayout) findViewById(R.id.linear_makeup);
        linear_skin = (LinearLayout) findViewById(R.id.linear_skin);
        linear_hair = (LinearLayout) findViewById(R.id.linear_hair);
        // All four smart-salon tiles share one listener that opens SmartSalonActivity with no
        // extras.
        linear_entertain.setOnClickListener(smartclick);
        linear_makeup.setOnClickListener(smartclick);
        linear_skin.setOnClickListener(smartclick);
        linear_hair.setOnClickListener(smartclick);
        linear_chekin = (LinearLayout) findViewById(R.id.linear_chekin);
        // Hidden here and shown by the response only when the salon has music, in which case the
        // row is turned into a songs entry.
        linear_chekin.setVisibility(View.GONE);
        linear_live = (LinearLayout) findViewById(R.id.linear_live);
        linear_reviews = (LinearLayout) findViewById(R.id.linear_reviews);
        linear_direction = (LinearLayout) findViewById(R.id.linear_direction);
        linear_ratings_ = (LinearLayout) findViewById(R.id.linear_ratings_);
        linear_details = (LinearLayout) findViewById(R.id.linear_details);
        linear_ratings = (LinearLayout) findViewById(R.id.linear_ratings);
        ll_fb_friends = (LinearLayout) findViewById(R.id.ll_fb_friends);
        linear_flat = (LinearLayout) findViewById(R.id.linear_flat);
        linear_flat.setVisibility(View.GONE);
        img_flat = (ImageView) findViewById(R.id.img_flat);
        // Loads the animated flat-discount drawable. A Glide failure is printed and does not
        // interrupt the rest of onCreate.
        try {
            Glide.with(this).load(R.drawable.ic_flat_gif).into(img_flat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        linear_photos_ = (LinearLayout) findViewById(R.id.linear_photos_);
        txt_photos = (TextView) findViewById(R.id.txt_photos);
        // Sharing logs the name currently shown, which before the fetch is whatever text the
        // layout provides. It then sends a plain-text link whose query string carries the page
        // name and parlor_id, letting the chooser pick the target app.
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logShareSalonEvent(txt_name.getText().toString());
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://links.example/LINK_KEY_PLACEHOLDER"
                        + "?page=SalonDetail"
                        + "&parlorId=" + parlor_id);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        // The numeric rating stays hidden until the response has written the doubled score into
        // it.
        txt_rating.setVisibility(View.GONE);
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed. Any exception, such as no dialer app being present, is swallowed and the tap
        // does nothing.
        rlMakeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerPhoneNumber));
                    startActivity(callIntent);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Shared by the hair, skin, makeup and entertainment tiles; every one opens the same screen.
     */
    private View.OnClickListener smartclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(SalonPageActivity.this, SmartSalonActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Attaches a check-in flow to the check-in row. It logs in with the "user_tagged_places" read
     * permission, then opens the native share dialog for a fixed link. Only a completed post
     * reports the Facebook token to the server. The response's music branch later replaces this
     * listener on the same row when music is present.
     */
    private void fbChekin() {
        linear_chekin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logInWithReadPermissions(SalonPageActivity.this, Arrays.asList("user_tagged_places"));
                // The callback is registered on the shared callbackManager, which only receives
                // the login result through onActivityResult.
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        Log.e("investiga", "I'm in onSuccess");
                        // Captured as final so the nested share callback can send it to
                        // updateServerForChekin after the post succeeds.
                        final String str = loginResult.getAccessToken().getToken();
                        Log.e("fb ckekin", "I'm in onSuccess");
                        final ShareDialog shareDialog;
                        shareDialog = new ShareDialog(SalonPageActivity.this);
                        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                // The server is only told about the check-in after the share
                                // succeeds; cancel and error only log.
                                Toast.makeText(SalonPageActivity.this, "Posted Successfully", Toast.LENGTH_SHORT).show();
                                updateServerForChekin(str);
                            }

                            @Override
                            public void onCancel() {
                                Log.e("fb", "xcancel");
                            }

                            @Override
                            public void onError(FacebookException error) {
                                Log.e("fb", error.toString());
                            }
                        });
                        // If the native dialog cannot show link content, the code does nothing: no
                        // dialog and no server update.
                        if (shareDialog.canShow(ShareLinkContent.class)) {
                            ShareLinkContent content = new ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse("http://www.company.example/"))
                                    .build();
                            shareDialog.show(content, ShareDialog.Mode.NATIVE);
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.e("investiga", "I'm in onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // Handle exception
                        Log.e("investiga", "I'm in onError: " + exception.getMessage() + " " + exception.getCause());
                    }
                });
            }
        });
    }

    /**
     * Loads the salon record for the given id and builds the whole page from it. A non-2xx
     * response, a body whose success flag is false, or a transport failure all call finish(),
     * closing the page instead of showing a partial screen. The body is dereferenced without a
     * null check whenever the response is successful.
     */
    private void fetchData(String parlor_id) {
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<HomeResponse> call = apiInterface.getSalonStuff(parlor_id, CyreZaSharedPrefrence.getUserId());
        call.enqueue(new Callback<HomeResponse>() {
            @Override
            public void onResponse(Call<HomeResponse> call, final Response<HomeResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSuccess()) {
                        // Stored before anything else, so later payment screens see this salon's
                        // cash setting even if a later step in this callback throws.
                        CyreZaSharedPrefrence.setIsCashPaymentAvailable(response.body().getData().getCashPaymentAvailable());
                        response_ = response.body();
                        String gender_;
                        // Picks the gender sent to the category download. "UNISEX", in any case,
                        // takes the user's stored gender; "female" gives "F"; any other value
                        // gives "M". For example, "Male" gives "M", and "unisex" gives whatever
                        // the user saved earlier.
                        if (response_.getData().getGender().equalsIgnoreCase("UNISEX")) {
                            gender_ = CyreZaSharedPrefrence.getGender();
                        } else if (response_.getData().getGender().equalsIgnoreCase("female")) {
                            gender_ = "F";
                        } else {
                            gender_ = "M";
                        }

                        try {
                            // Guarded so a missing flash-sale field only prints a trace and cannot
                            // stop the page from rendering.
                            if (response.body().getData().isFlashSale()) {
                                img_flashSale.setVisibility(View.VISIBLE);
                            } else {
                                img_flashSale.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        customerPhoneNumber = response_.getData().getPhoneNumber();
                        // The ambience rating is display-only; a tap on it only logs an analytics
                        // event.
                        rating_.setIsIndicator(true);
                        rating_.setRating((float) response.body().getData().getAmbienceRating());
                        rating_.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logger.logEvent("SH_AmbienceRating");
                            }
                        });

                        // The early-bird values, the salon's coordinates, name, address and
                        // home-service range are written globally. Each salon page overwrites
                        // them, so later screens always see the most recently opened salon.
                        CyreZaSharedPrefrence.setIsEarlyBird(response.body().getData().isEarlyBirdOfferPresent());
                        CyreZaSharedPrefrence.setEarlyGold(response.body().getData().getEarlyBirdOfferGlodSubscriptionPrice());
                        CyreZaSharedPrefrence.setEarlyRealGold(response.body().getData().getRealGlodSubscriptionPrice());
                        CyreZaSharedPrefrence.setEarlyMinimumAmt(response.body().getData().getEarlyBirdOfferMinimumServiceAmount());
                        Log.i("gpskapanga", "lat: " + response.body().getData().getLatitude() + " " + response.body().getData().getLongitude());
                        // Concatenating with an empty string turns the number into text, so a null
                        // coordinate is stored as the text "null".
                        CyreZaSharedPrefrence.setSalonLatitude("" + response.body().getData().getLatitude());
                        CyreZaSharedPrefrence.setSalonLongitude("" + response.body().getData().getLongitude());
                        CyreZaSharedPrefrence.setSalonName("" + response.body().getData().getName());
                        CyreZaSharedPrefrence.setSalonAddress("" + response.body().getData().getAddress2());
                        CyreZaSharedPrefrence.setHomeServiceRange(response.body().getData().getHomeServiceRange());

                        // Clears the details container before the four rows below are appended, so
                        // it holds exactly those four.
                        linear_details.removeAllViews();

                        // Showing the Wi-Fi tile and attaching its handler go together; without
                        // free Wi-Fi the tile is hidden and has no listener.
                        if (response_.getData().isFreeWifi()) {
                            linear_wifi.setVisibility(View.VISIBLE);
                            enableWifi();
                        } else {
                            linear_wifi.setVisibility(View.GONE);
                        }

                        // The smart-mirror tile opens the QR scanner only when camera permission
                        // is already granted. Otherwise it asks with request code 11.
                        // onRequestPermissionsResult has no case for 11, so after granting, the
                        // user taps the tile again to open the scanner.
                        if (response_.getData().isMirrorAvailable()) {
                            con_smart.setVisibility(View.VISIBLE);
                            linear_mirror.setVisibility(View.VISIBLE);
                            linear_mirror.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    logger.logEvent("SH_SmartMirror");
                                    if (ActivityCompat.checkSelfPermission(SalonPageActivity.this, Manifest.permission.CAMERA)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(SalonPageActivity.this,
                                                new String[]{Manifest.permission.CAMERA}, 11);

                                    } else {
                                        startActivity(new Intent(SalonPageActivity.this, ReadQrCodeActivity.class));
                                    }

                                }
                            });
                        } else {
                            linear_mirror.setVisibility(View.GONE);
                            con_smart.setVisibility(View.GONE);
                        }

                        // Picks singular or plural from the image count: 1 gives "1 Photo", while
                        // 0 or 3 give "0 Photos" and "3 Photos".
                        int picture = response_.getData().getImages().size();
                        if (picture == 1) {
                            txt_photos.setText(picture + " Photo");
                        } else
                            txt_photos.setText(picture + " Photos");

                        // A non-empty offer text is rendered as HTML inside the banner; an empty
                        // string hides the banner.
                        if (response.body().getData().getEarlyBirdOfferText().length() > 0) {
                            subs_bg.setVisibility(View.VISIBLE);
                            web_subs_.setText(fromHtml(response.body().getData().getEarlyBirdOfferText()));
                        } else
                            subs_bg.setVisibility(View.GONE);

                        // Shows the salon name only while the app bar is fully collapsed.
                        // scrollRange is read once on the first callback, and verticalOffset is
                        // negative while scrolling up. With a range of 600, an offset of -600 sums
                        // to 0, which sets the title. isShow makes the title clear only once, on
                        // the first offset after that, rather than on every scroll event.
                        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            boolean isShow = false;
                            int scrollRange = -1;

                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                if (scrollRange == -1) {
                                    scrollRange = appBarLayout.getTotalScrollRange();
                                }
                                if (scrollRange + verticalOffset == 0) {
                                    collapsing_.setTitle(response_.getData().getName());
                                    collapsing_.setCollapsedTitleTextAppearance(R.style.personal_collapsed_title);
                                    isShow = true;
                                } else if (isShow) {
                                    collapsing_.setTitle("");
                                    collapsing_.setClickable(false);
                                    isShow = false;
                                }
                            }
                        });

                        try {
                            // Uses the first image as the header. An empty image list throws on
                            // get(0), which is caught, and the header keeps its layout default.
                            Glide.with(SalonPageActivity.this).load(response.body().getData().getImages().get(0).getAppImageUrl()).into(img_salon);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Parlor type 4 gets the affiliate badge, resized to 60 by 24 dp, and the
                        // call-option row. Every other type hides both.
                        if (response.body().getData().getParlorType() == 4) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(60), dpToPx(24));
                            img_type.setLayoutParams(layoutParams);
                            img_type.setImageResource(R.drawable.ic_affiliate);
                            rlCallOption.setVisibility(View.VISIBLE);
                            linear_bottom.setVisibility(View.GONE);
                        } else {
                            rlCallOption.setVisibility(View.GONE);
                            img_type.setVisibility(View.GONE);
                        }

                        // Sets the initial heart from the server flag. favSalon then attaches the
                        // toggle that flips this flag and the icon on each tap.
                        salon_favourite = response.body().getData().getFavourite();
                        if (salon_favourite) {
                            img_favourite.setImageResource(R.drawable.ic_favourite_red);
                        } else {
                            img_favourite.setImageResource(R.drawable.ic_favourite_white);
                        }
                        favSalon(parlor_id);
                        // Shows the rating on a ten-point scale by doubling it, so a 4.5 appears
                        // as "9.0".
                        txt_rating.setText("" + response.body().getData().getRating() * 2.0);

                        setRecentRatings();
                        txt_appointments.setText(response.body().getData().getNoOfAppointments() + " Appointments");
                        txt_reviews.setText(response.body().getData().getNoOfReviews() + " Reviews");
                        // Type 4 salons show their name unchanged; every other type gets a fixed
                        // word prepended to the name.
                        if (response.body().getData().getParlorType() == 4) {
                            txt_name.setText(response.body().getData().getName());
                        } else {
                            txt_name.setText("Acme " + response.body().getData().getName());
                        }
                        // Null or empty friend text hides the whole Facebook-friends row instead
                        // of showing it blank.
                        if (response.body().getData().getUserFbFriendString() == null ||
                                response.body().getData().getUserFbFriendString().length() <= 0)
                            ll_fb_friends.setVisibility(View.GONE);
                        else
                            txt_fb_friends.setText(response.body().getData().getUserFbFriendString());
                        txt_address.setText(response.body().getData().getAddress1());
                        txt_address_.setText(response.body().getData().getAddress2());
                        // A null or empty landmark hides its line.
                        if (response.body().getData().getLandmark() != null && !response.body().getData().getLandmark().equalsIgnoreCase(""))
                            txt_landmark.setText(response.body().getData().getLandmark());
                        else
                            txt_landmark.setVisibility(View.GONE);
                        String price_string;

                        // price level out of five, the first ones highlighted
                        int poo_key = response.body().getData().getPrice();
                        // The first N symbols are green and the rest plain: 3 gives three green
                        // and two plain. Any value outside 1 to 4, including 0, makes all five
                        // green.
                        if (poo_key == 1)
                            price_string = "<font color='#3e780a'>" + "₹" + "</font>" + " ₹ ₹ ₹ ₹";
                        else if (poo_key == 2)
                            price_string = "<font color='#3e780a'>" + "₹ ₹" + "</font>" + " ₹ ₹ ₹";
                        else if (poo_key == 3)
                            price_string = "<font color='#3e780a'>" + "₹ ₹ ₹" + "</font>" + " ₹ ₹";
                        else if (poo_key == 4)
                            price_string = "<font color='#3e780a'>" + "₹ ₹ ₹ ₹" + "</font>" + " ₹";
                        else
                            price_string = "<font color='#3e780a'>" + "₹ ₹ ₹ ₹ ₹" + "</font>";
                        // fromHtml is needed so the font tag becomes coloured text instead of
                        // literal markup.
                        txt_rating_.setText(fromHtml(price_string));

                        // Attaches the call, live view, photos, reviews and directions handlers.
                        // It is only called here, after response_ is set, because those handlers
                        // read it.
                        setClicks(response_.getData().getParlorId());
                        // The times are expected in "HH:MM" form: "09:30" yields hour 9 and minute
                        // 30. Any string shorter than five characters, or with non-digits in those
                        // places, throws here and stops the rest of the page setup.
                        final int openingHour = Integer.parseInt(response.body().getData().getOpeningTime().substring(0, 2));
                        final int openingMinute = Integer.parseInt(response.body().getData().getOpeningTime().substring(3, 5));
                        final int closingHour = Integer.parseInt(response.body().getData().getClosingTime().substring(0, 2));
                        final int closingMinute = Integer.parseInt(response.body().getData().getClosingTime().substring(3, 5));
                        Calendar calendar = Calendar.getInstance();
                        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, the same numbering
                        // the closed-day labels below use. A dayClosed of 0 never matches, so such
                        // a salon is never shown as closed today.
                        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
                        if (currentDay == response.body().getData().getDayClosed()) {
                            txt_status.setText("Closed Today");
                        } else {
                            // Only the hour of day is compared, with both ends inclusive. With
                            // opening hour 10 and closing hour 20, hour 9 shows "Closed Now" and
                            // hour 15 shows "Open Now".
                            if (calendar.get(Calendar.HOUR_OF_DAY) >= openingHour
                                    && calendar.get(Calendar.HOUR_OF_DAY) <= closingHour) {
                                txt_status.setText("Open Now");
                            } else {
                                txt_status.setText("Closed Now");
                            }
                        }

                        txt_status.setTypeface(null, Typeface.ITALIC);

                        // The rows are inflated with no parent and added to linear_details
                        // afterwards.
                        LayoutInflater inflater = LayoutInflater.from(SalonPageActivity.this);
                        View view = inflater.inflate(R.layout.inflate_salon_detail, null);
                        // These locals shadow the activity's txt_name field, so filling the detail
                        // rows never changes the salon-name header.
                        TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
                        TextView txt_details = (TextView) view.findViewById(R.id.txt_detail);
                        txt_name.setText("FREE WIFI");
                        txt_details.setText(response_.getData().isFreeWifi() ? "Available" : "Unavailable");
                        linear_details.addView(view);

                        // The two-column layout puts departments on the left and the salon's raw
                        // gender value on the right under "SERVICES".
                        view = inflater.inflate(R.layout.inflate_salon_detail_, null);
                        txt_name = (TextView) view.findViewById(R.id.txt_name);
                        txt_details = (TextView) view.findViewById(R.id.txt_detail);
                        TextView txt_name_ = (TextView) view.findViewById(R.id.txt_name_);
                        TextView txt_details_ = (TextView) view.findViewById(R.id.txt_detail_);
                        txt_name.setText("DEPARTMENTS");
                        txt_details.setText(response_.getData().getDepartmentsString());
                        txt_name_.setText("SERVICES");
                        txt_details_.setText(response_.getData().getGender());
                        linear_details.addView(view);

                        view = inflater.inflate(R.layout.inflate_salon_detail, null);
                        txt_name = (TextView) view.findViewById(R.id.txt_name);
                        txt_details = (TextView) view.findViewById(R.id.txt_detail);
                        txt_name.setText("BRANDS");
                        txt_details.setText(response_.getData().getBrandsString());
                        linear_details.addView(view);

                        view = inflater.inflate(R.layout.inflate_salon_detail_, null);
                        txt_name = (TextView) view.findViewById(R.id.txt_name);
                        txt_details = (TextView) view.findViewById(R.id.txt_detail);
                        txt_name_ = (TextView) view.findViewById(R.id.txt_name_);
                        txt_details_ = (TextView) view.findViewById(R.id.txt_detail_);
                        // The closed-day label lives in the same two-column row and starts hidden;
                        // it is only made visible when a closed day is set.
                        TextView txt_closed_day = (TextView) view.findViewById(R.id.txt_details);
                        txt_name.setText("WORKING DAYS");
                        int changedClosingTime;

                        // Converts the closing hour to a 12-hour clock for the "PM" label: 20
                        // becomes 8, while 12 and below stay as they are. The opening hour is
                        // printed unchanged with "AM".
                        if (closingHour > 12) {
                            changedClosingTime = closingHour - 12;
                        } else {
                            changedClosingTime = closingHour;
                        }

                        // A zero minute is written as "00"; any other minute is printed as its
                        // plain number, so 30 becomes "30".
                        String min1 = openingMinute + "";
                        String min2 = closingMinute + "";
                        txt_details_.setText(openingHour + ":" + (openingMinute == 00 ? "00" : min1)
                                + "AM" + " - " + changedClosingTime + ":" + (closingMinute == 00 ? "00" : min2) + "PM");

                        // 0 means open every day. Values 1 to 7 name Sunday through Saturday. Any
                        // other non-zero value still shows "6 Days A Week" while the closed-day
                        // label keeps its layout text.
                        if (response_.getData().getDayClosed() == 0)
                            txt_details.setText("7 Days A Week");
                        else {
                            txt_details.setText("6 Days A Week");
                            txt_closed_day.setVisibility(View.VISIBLE);
                            int day = response_.getData().getDayClosed();
                            if (day == 1) {
                                txt_closed_day.setText("Sunday Closed");
                            } else if (day == 2) {
                                txt_closed_day.setText("Monday Closed");
                            } else if (day == 3) {
                                txt_closed_day.setText("Tuesday Closed");
                            } else if (day == 4) {
                                txt_closed_day.setText("Wednesday Closed");
                            } else if (day == 5) {
                                txt_closed_day.setText("Thursday Closed");
                            } else if (day == 6) {
                                txt_closed_day.setText("Friday Closed");
                            } else if (day == 7) {
                                txt_closed_day.setText("Saturday Closed");
                            }
                        }
                        linear_details.addView(view);
                        // Adds 16 pixels below the last detail row.
                        linear_details.setPadding(0, 0, 0, 16);
                        txt_rating.setVisibility(View.VISIBLE);
                        // When the server discount is 0, the stored coupon and percentage are
                        // cleared and the flat row stays hidden. When it is non-zero, they are
                        // stored and the row shows the happy-hour text. Either way, nothing is
                        // touched while the extra-discount flag is set, so a discount already
                        // stored elsewhere is kept.
                        if (response.body().getData().getAppRevenueDiscountPercentage() == 0) {
                            if (!CyreZaSharedPrefrence.getIsExtraDiscount()) {
                                linear_flat.setVisibility(View.GONE);
                                CyreZaSharedPrefrence.setDiscountCouponCode(null);
                                CyreZaSharedPrefrence.setDiscountPercentage(0);
                            }
                        } else if (!CyreZaSharedPrefrence.getIsExtraDiscount()) {
                            linear_flat.setVisibility(View.VISIBLE);
                            CyreZaSharedPrefrence.setDiscountPercentage((float) response.body().getData().getAppRevenueDiscountPercentage());
                            CyreZaSharedPrefrence.setDiscountCouponCode(response.body().getData().getAppRevenueDiscountCouponCode());
                            txt_flat.setText(response.body().getData().getHappyHourText());
                        }
                        // The live-view row is shown only when the salon offers it; its click
                        // target is attached in setClicks.
                        if (response.body().getData().isSalonLiveViewPresent()) {
                            linear_live.setVisibility(View.VISIBLE);
                        } else {
                            linear_live.setVisibility(View.GONE);
                        }
                        // For music salons the check-in row becomes a songs entry: the detail text
                        // is hidden, the label and icon change, and a tap opens SalonSongsActivity
                        // with the salon name and id as extras. This replaces any listener that
                        // fbChekin set on the same row.
                        if (response_.getData().isMusic()) {
                            txt_fb_detail.setVisibility(View.GONE);
                            txt_fb_txt.setText("Music");
                            img_fb.setImageResource(R.drawable.ic_song);
                            linear_chekin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(v.getContext(), SalonSongsActivity.class);
                                    intent.putExtra("com.cyreza.salonsongactivity.salonname", response_.getData().getName());
                                    intent.putExtra("com.cyreza.salonsongactivity.salonid", parlor_id);
                                    startActivity(intent);
                                }
                            });
                            linear_chekin.setVisibility(View.VISIBLE);
                        } else {
                            linear_chekin.setVisibility(View.GONE);
                        }

                        Log.e(TAG, "onResponse:121212:" + response_.getData().getParlorType());

                        // Salons without home service hide the home button, and the remaining
                        // salon button is relabelled "Book Appointment" at 16sp.
                        if (response_.getData().isAvailableForHomeService()) {
                            linearBookHome.setVisibility(View.VISIBLE);
                            linearBookHome.setEnabled(true);
                        } else {
                            txt_salon_.setTextSize(16);
                            txt_salon_.setText("Book Appointment");
                            linearBookHome.setVisibility(View.GONE);
                            linearBookHome.setEnabled(false);
                        }
                        // The bottom bar only becomes visible here, after both booking buttons are
                        // enabled and their handlers attached.
                        linear_bottom.setVisibility(View.VISIBLE);
                        linearBookSalon.setEnabled(true);
                        // Home booking first deletes the stored cart under "version_19", so an
                        // earlier cart is not carried into a home booking. It then clears the
                        // discount, marks the booking as home, queues the category download, and
                        // opens DateTimeActivity with the times and the whole response serialized
                        // with Gson.
                        linearBookHome.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    DB db = DBFactory.open(view.getContext());
                                    try {
                                    if (db.exists("version_19")) {
                                        db.del("version_19");
                                    }
                                    } finally {
                                        db.close();
                                    }
                                } catch (SnappydbException e) {
                                    e.printStackTrace();
                                }
                                CyreZaSharedPrefrence.setDiscountCouponCode(null);
                                CyreZaSharedPrefrence.setDiscountPercentage(0);
                                // Resets the shared category model before the download service is
                                // queued, for both booking paths.
                                AppConstant.categoryModel = null;
                                CyreZaSharedPrefrence.setHomeSalon(true);
                                // The download is queued before DateTimeActivity starts, so it
                                // runs in the background while the next screen opens.
                                getTheServicesService(gender_, response_.getData().getParlorId());
                                Intent intent = new Intent(getApplicationContext(), DateTimeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("current_time", response_.getData().getCurrentTime());
                                bundle.putString("homeresponse", new Gson().toJson(response_, HomeResponse.class));
                                bundle.putString("opening_time", response_.getData().getOpeningTime());
                                bundle.putString("closing_time", response_.getData().getClosingTime());
                                bundle.putInt("day_closed", response_.getData().getDayClosed());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        // Salon booking keeps any stored cart, unlike home booking. It re-applies
                        // the discount rule from the initial render, so the stored coupon matches
                        // the extra-discount flag as it stands at tap time, then marks the booking
                        // as in-salon and opens the same date and time screen.
                        linearBookSalon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                appsFlyerEvent();
                                if (response.body().getData().getAppRevenueDiscountPercentage() == 0) {
                                    if (!CyreZaSharedPrefrence.getIsExtraDiscount()) {
                                        CyreZaSharedPrefrence.setDiscountCouponCode(null);
                                        CyreZaSharedPrefrence.setDiscountPercentage(0);
                                    }
                                } else if (!CyreZaSharedPrefrence.getIsExtraDiscount()) {
                                    CyreZaSharedPrefrence.setDiscountPercentage((float) response.body().getData().getAppRevenueDiscountPercentage());
                                    CyreZaSharedPrefrence.setDiscountCouponCode(response.body().getData().getAppRevenueDiscountCouponCode());
                                }
                                AppConstant.categoryModel = null;
                                txt_flat.setText(response.body().getData().getHappyHourText());
                                CyreZaSharedPrefrence.setHomeSalon(false);
                                getTheServicesService(gender_, response_.getData().getParlorId());
                                logBookAppointmentClickedEvent();
                                logBookAppointmentClickedFireBaseEvent();
                                Intent intent = new Intent(getApplicationContext(), DateTimeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("current_time", response_.getData().getCurrentTime());
                                bundle.putString("homeresponse", new Gson().toJson(response_, HomeResponse.class));
                                bundle.putString("opening_time", response_.getData().getOpeningTime());
                                bundle.putString("closing_time", response_.getData().getClosingTime());
                                bundle.putInt("day_closed", response_.getData().getDayClosed());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        // A server tax of 0 is stored as 1; any other tax is stored as it is, so
                        // 18 stays 18.
                        if (response_.getData().getTax() == 0) {
                            CyreZaSharedPrefrence.setServiceTax(1);
                        } else {
                            CyreZaSharedPrefrence.setServiceTax(response_.getData().getTax());
                        }
                        // Only reached when every step above succeeded; this undims the page and
                        // hides the spinner.
                        relative_.setAlpha((float) 1.0);
                        progess_.setVisibility(View.GONE);
                        if (has_deal_data) {
                            openDB(parlor_id);
                        }
                    } else {
                        Log.i("salonpagelog", "in the body else");
                        finish();
                    }
                } else {
                    Log.i("salonpagelog", "response not success");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<HomeResponse> call, Throwable t) {
                Log.i("salonpagelog", "failure: " + t.getMessage() + " " + t.getStackTrace() + " " + t.getCause());
                finish();
            }
        });
    }

    /**
     * Converts using the system display density and truncates toward zero. At density 2.0, 60 dp
     * becomes 120 px; at density 1.5, 25 dp becomes 37 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Turns a stored deal cart into a deal-detail request for this salon. Each stored item
     * contributes its deal id, quantity and service codes; the request then reprices the cart in
     * fetchDealServices while the items are also pushed to the server cart. Any other stored cart,
     * or no stored cart, just undims the page.
     */
    private void openDB(String parlor_id) {
        try {
            // Starts from an empty cart, so a missing key leaves zero items. Only an existing key
            // replaces it with the stored object.
            UserCart savedCart = new UserCart();
            DB db = DBFactory.open(this);
            try {
            if (db.exists("version_19")) {
                savedCart = db.getObject("version_19", UserCart.class);
            }
            } finally {
                db.close();
            }
            int saved_cart_items = 0;
            if (null != savedCart) {
                saved_cart_items = savedCart.getServicesList().size();
            }

            // The null check comes first so getCartType is never called on a null cart. Only a
            // "deal_type" cart with at least one item takes this path.
            if (null != savedCart && savedCart.getCartType().equalsIgnoreCase("deal_type") && saved_cart_items > 0) {
                Deal_Detail_Post deal_detail_post = new Deal_Detail_Post();
                List<PostDealDetail> dealDetailList = new ArrayList<>();
                for (int i = 0; i < saved_cart_items; i++) {
                    PostDealDetail postDealDetail = new PostDealDetail();
                    postDealDetail.setDealId(savedCart.getServicesList().get(i).getDealId());
                    postDealDetail.setQuantity(savedCart.getServicesList().get(i).getQuantity());
                    // Package items send one entry per sub-service, each with its service code,
                    // brand and product. Single items send just their own codes. Membership-free
                    // items without package services send no services list at all.
                    if (savedCart.getServicesList().get(i).getPackageServices() != null && savedCart.getServicesList().get(i).getPackageServices().size() > 0) {
                        List<ServicesList> servicesLists = new ArrayList<>();
                        for (int j = 0; j < savedCart.getServicesList().get(i).getPackageServices().size(); j++) {
                            ServicesList servicesList = new ServicesList();
                            servicesList.setServiceCode(savedCart.getServicesList().get(i).getPackageServices().get(j).getService_code());
                            servicesList.setBrandId(savedCart.getServicesList().get(i).getPackageServices().get(j).getBrand_id());
                            servicesList.setProductId(savedCart.getServicesList().get(i).getPackageServices().get(j).getProduct_id());
                            servicesLists.add(servicesList);
                        }
                        postDealDetail.setServices(servicesLists);
                    } else {
                        if (!savedCart.getServicesList().get(i).isMyMembershipFreeService()) {
                            List<ServicesList> servicesLists = new ArrayList<>();
                            ServicesList servicesList = new ServicesList();
                            servicesList.setServiceCode(savedCart.getServicesList().get(i).getService_code());
                            servicesList.setBrandId(savedCart.getServicesList().get(i).getBrand_id());
                            servicesList.setProductId(savedCart.getServicesList().get(i).getProduct_id());
                            servicesLists.add(servicesList);
                            postDealDetail.setServices(servicesLists);
                        }
                    }
                    dealDetailList.add(postDealDetail);
                }
                deal_detail_post.setSelectedDeals(dealDetailList);
                // Both steps start together. The reprice request is asynchronous, and the cart
                // pushes are scheduled to fire about two seconds later, so neither waits for the
                // other.
                fetchDealServices(deal_detail_post, parlor_id, savedCart);
                pushServiceToCart(savedCart.getServicesList(), parlor_id);
            } else {
                relative_.setAlpha((float) 1.0);
                progess_.setVisibility(View.GONE);
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the user's stored coordinates and the parlor id to the request. The coordinates are
     * stored as text and parsed here, so a non-numeric value throws NumberFormatException before
     * anything is sent. A successful reply always undims the page, then rebuilds and stores the
     * cart. This relies on response_ already being set by fetchData.
     */
    private void fetchDealServices(final Deal_Detail_Post deal_detail_post, final String parlor_id, final UserCart saved_data) {
        deal_detail_post.setLatitude(Double.parseDouble(CyreZaSharedPrefrence.getLatitude()));
        deal_detail_post.setLongitude(Double.parseDouble(CyreZaSharedPrefrence.getLongitude()));
        deal_detail_post.setParlorId(parlor_id);
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<DealSalonListResponse> call = apiInterface.getNewDealData(deal_detail_post);
        call.enqueue(new Callback<DealSalonListResponse>() {
            @Override
            public void onResponse(Call<DealSalonListResponse> call, final Response<DealSalonListResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSuccess()) {
                        Log.e("salonpagedeal", "on success");
                        relative_.setAlpha((float) 1.0);
                        progess_.setVisibility(View.GONE);
                        // Only a reply with at least one parlor holding at least one deal takes
                        // the rebuild path; every other reply keeps the saved items as they are.
                        if (response.body().getData() != null && response.body().getData().getParlors() != null && response.body().getData().getParlors().size() > 0 &&
                                response.body().getData().getParlors().get(0).getDeals() != null && response.body().getData().getParlors().get(0).getDeals().size() > 0) {
                            // The cart is rebuilt and written on a worker thread, so the database
                            // write does not run on the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    UserCart addToCartData = new UserCart();
                                    // The rebuilt cart is saved as "service_type", so a later
                                    // openDB will not treat it as a deal cart again.
                                    addToCartData.setCartType("service_type");
                                    addToCartData.setParlorId(response_.getData().getParlorId());
                                    addToCartData.setParlorName(response_.getData().getName());
                                    addToCartData.setParlorType(response_.getData().getParlorType());
                                    addToCartData.setGender(response_.getData().getGender());
                                    addToCartData.setRating(response_.getData().getRating());
                                    addToCartData.setOpeningTime(response_.getData().getOpeningTime());
                                    addToCartData.setClosingTime(response_.getData().getClosingTime());
                                    addToCartData.setAddress1(response_.getData().getAddress1());
                                    addToCartData.setAddress2(response_.getData().getAddress2());
                                    // Each saved item is compared with every deal in the first
                                    // parlor. A free-service item is added as it is; an item whose
                                    // deal id matches a deal is repriced from that deal.
                                    for (int i = 0; i < saved_data.getServicesList().size(); i++) {
                                        for (int j = 0; j < response.body().getData().getParlors().get(0).getDeals().size(); j++) {
                                            if (saved_data.getServicesList().get(i).isFree_service()) {
                                                if (j == 0)
                                                    addToCartData.getServicesList().add(saved_data.getServicesList().get(i));
                                            } else if (saved_data.getServicesList().get(i).getDealId() == response.body().getData().getParlors().get(0).getDeals().get(j).getDealId()) {
                                                // A deal that has service prices updates the saved
                                                // item in place, taking the parlor deal id, deal
                                                // price and menu price. A deal without them gets a
                                                // fresh UserServices built from the saved item's
                                                // name and codes plus the deal's ids, prices and
                                                // quantity.
                                                if (response.body().getData().getParlors().get(0).getDeals().get(j).getServicePrices() != null &&
                                                        response.body().getData().getParlors().get(0).getDeals().get(j).getServicePrices().size() > 0) {
                                                    saved_data.getServicesList().get(i).setService_deal_id(response.body().getData().getParlors().get(0).getDeals().get(j).getParlorDealId());
                                                    saved_data.getServicesList().get(i).setPrice(response.body().getData().getParlors().get(0).getDeals().get(j).getDealPrice());
                                                    saved_data.getServicesList().get(i).setMenu_price(response.body().getData().getParlors().get(0).getDeals().get(j).getMenuPrice());
                                                    addToCartData.getServicesList().add(saved_data.getServicesList().get(i));
                                                } else {
                                                    UserServices userServices = new UserServices();
                                                    userServices.setName(saved_data.getServicesList().get(i).getName());
                                                    userServices.setService_deal_id(response.body().getData().getParlors().get(0).getDeals().get(j).getParlorDealId());
                                                    userServices.setDealId(response.body().getData().getParlors().get(0).getDeals().get(j).getDealId());
                                                    userServices.setService_id(response.body().getData().getParlors().get(0).getDeals().get(j).getParlorDealId());
                                                    userServices.setService_code(saved_data.getServicesList().get(i).getService_code());
                                                    userServices.setPrice_id(saved_data.getServicesList().get(i).getService_code());
                                                    userServices.setType(saved_data.getServicesList().get(i).getType());
                                                    userServices.setPrice(response.body().getData().getParlors().get(0).getDeals().get(j).getDealPrice());
                                                    userServices.setMenu_price(response.body().getData().getParlors().get(0).getDeals().get(j).getMenuPrice());
                                                    userServices.setQuantity(response.body().getData().getParlors().get(0).getDeals().get(j).getQuantity());
                                                    userServices.setParlorTypes(null);
                                                    // Only the first true flag among free, remaining and
                                                    // membership-free is copied onto the new item.
                                                    if (saved_data.getServicesList().get(i).isFree_service())
                                                        userServices.setFree_service(saved_data.getServicesList().get(i).isFree_service());
                                                    else if (saved_data.getServicesList().get(i).isRemainingService())
                                                        userServices.setRemainingService(saved_data.getServicesList().get(i).isRemainingService());
                                                    else if (saved_data.getServicesList().get(i).isMyMembershipFreeService()) {
                                                        userServices.setMyMembershipFreeService(saved_data.getServicesList().get(i).isMyMembershipFreeService());
                                                    }
                                                    String brand_name = "";
                                                    String brand_id = "";
                                                    String product_id = "";
                                                    String product_name = "";
                                                    // A null or empty brand or product field becomes an
                                                    // empty string, so the description and key below
                                                    // never contain the text "null".
                                                    if (saved_data.getServicesList().get(i).getBrand_name() != null && !saved_data.getServicesList().get(i).getBrand_name().equalsIgnoreCase(""))
                                                        brand_name = saved_data.getServicesList().get(i).getBrand_name();
                                                    if (saved_data.getServicesList().get(i).getBrand_id() != null && !saved_data.getServicesList().get(i).getBrand_id().equalsIgnoreCase(""))
                                                        brand_id = saved_data.getServicesList().get(i).getBrand_id();
                                                    if (saved_data.getServicesList().get(i).getProduct_name() != null && !saved_data.getServicesList().get(i).getProduct_name().equalsIgnoreCase(""))
                                                        product_name = saved_data.getServicesList().get(i).getProduct_name();
                                                    if (saved_data.getServicesList().get(i).getProduct_id() != null && !saved_data.getServicesList().get(i).getProduct_id().equalsIgnoreCase(""))
                                                        product_id = saved_data.getServicesList().get(i).getProduct_id();
                                                    userServices.setBrand_name(brand_name);
                                                    userServices.setBrand_id(brand_id);
                                                    userServices.setProduct_name(product_name);
                                                    userServices.setProduct_id(product_id);
                                                    userServices.setDescription(brand_name + " " + product_name);
                                                    // The key joins service code, parlor deal id, brand
                                                    // id and product id. Service code 101 with parlor
                                                    // deal id "p7" and empty brand and product gives
                                                    // "101p7".
                                                    userServices.setPrimary_key(saved_data.getServicesList().get(i).getService_code() + response.body().getData().getParlors().get(0).getDeals().get(j).getParlorDealId() + brand_id + product_id);
                                                    addToCartData.getServicesList().add(userServices);
                                                }
                                            }
                                        }
                                    }
                                    try {
                                        // Users without a subscription who open a type 4 salon
                                        // also get the first listed subscription added as one
                                        // extra cart line. Its key is "subscription_" followed by
                                        // the subscription id.
                                        if (!CyreZaSharedPrefrence.getIsSubscribed() && response_.getData().getParlorType() == 4) {
                                            final UserServices userServices = new UserServices();
                                            userServices.setName(response_.getData().getSubscriptions().getList().get(0).getTitle());
                                            userServices.setSubscriptionId(response_.getData().getSubscriptions().getList().get(0).getSubscriptionId());
                                            userServices.setDescription(response_.getData().getSubscriptions().getList().get(0).getHeading2());
                                            userServices.setPrice(response_.getData().getSubscriptions().getList().get(0).getAmount());
                                            userServices.setType("subscription");
                                            userServices.setSubscription(true);
                                            userServices.setQuantity(1);
                                            userServices.setPrimary_key("subscription_" + response_.getData().getSubscriptions().getList().get(0).getSubscriptionId());
                                            addToCartData.getServicesList().add(userServices);
                                        }
                                        // Overwrites whatever was stored under the cart key with
                                        // the rebuilt cart.
                                        DB db = DBFactory.open(SalonPageActivity.this);
                                        try {
                                        db.put("version_19", addToCartData);
                                        } finally {
                                            db.close();
                                        }
                                    } catch (SnappydbException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        } else {
                            // Without matching deal data, the saved items are kept unchanged under
                            // this salon's header and written on the main thread.
                            UserCart addToCartData = new UserCart();
                            addToCartData.setCartType("service_type");
                            addToCartData.setParlorId(response_.getData().getParlorId());
                            addToCartData.setParlorName(response_.getData().getName());
                            addToCartData.setParlorType(response_.getData().getParlorType());
                            addToCartData.setGender(response_.getData().getGender());
                            addToCartData.setRating(response_.getData().getRating());
                            addToCartData.setOpeningTime(response_.getData().getOpeningTime());
                            addToCartData.setClosingTime(response_.getData().getClosingTime());
                            addToCartData.setAddress1(response_.getData().getAddress1());
                            addToCartData.setAddress2(response_.getData().getAddress2());
                            addToCartData.setServicesList(saved_data.getServicesList());
                            try {
                                DB db = DBFactory.open(SalonPageActivity.this);
                                try {
                                db.put("version_19", addToCartData);
                                } finally {
                                    db.close();
                                }
                            } catch (SnappydbException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Log.i("salonpagedeal", "on unsuccessful");
                    }
                } else {
                    Log.i("salonpagedeal", "on response unsuccessful");
                }
            }

            @Override
            public void onFailure(Call<DealSalonListResponse> call, Throwable t) {
                Log.i("salonpagedeal", "on failure: " + t.getMessage() + " " + t.getStackTrace() + " " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Queues DownloadCategoryService to fetch categories for the given gender and salon; the work
     * runs outside the activity.
     */
    private void getTheServicesService(String gender, String salonId) {
        Intent intent = new Intent(this, DownloadCategoryService.class);
        intent.putExtra(DownloadCategoryService.GENDER, gender);
        intent.putExtra(DownloadCategoryService.SALON_ID, salonId);
        DownloadCategoryService.enqueueWork(this, intent);
    }

    /**
     * Sends the user id, the app access token and the Facebook token to the check-in endpoint. The
     * reply's data or message is shown as a long toast. A failure is ignored, and the body is read
     * without a null check.
     */
    private void updateServerForChekin(final String fb_token) {
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        FacebookCheckinPost postobject = new FacebookCheckinPost();
        postobject.setUserId(CyreZaSharedPrefrence.getUserId());
        postobject.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        postobject.setFbAccessToken(fb_token);
        Call<FacebookCheckinResponse> call = apiInterface.reqCheckin(postobject);
        call.enqueue(new Callback<FacebookCheckinResponse>() {
            @Override
            public void onResponse(Call<FacebookCheckinResponse> call, Response<FacebookCheckinResponse> response) {
                if (response.body().isSuccess()) {
                    Toast.makeText(getApplicationContext(), response.body().getData(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<FacebookCheckinResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Kept as fields so onPause can cancel a pending Wi-Fi check. Each join attempt replaces both,
     * so only the latest check can be cancelled.
     */
    private Handler handler;
    private Runnable runnable;

    /**
     * Attaches the Wi-Fi tile's handler, which works in two states chosen by isWifiConnected:
     * verify an earlier connection, or try to join the salon's network and check the result after
     * a delay.
     */
    private void enableWifi() {
        linear_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                logger.logEvent("SH_wifi");
                final CorporateSuccess successDialog = new CorporateSuccess();
                Bundle args = new Bundle();
                args.putBoolean("wifi_success", true);
                successDialog.setArguments(args);

                if (isWifiConnected) {
                    ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mWifi = connManager.getActiveNetworkInfo();
                    // Compared with the salon's network name wrapped in double quotes, the form in
                    // which the active network's extra info is matched throughout this class.
                    String SSID = "\"" + response_.getData().getWifiName() + "\"";
                    if (mWifi != null && mWifi.getType() == ConnectivityManager.TYPE_WIFI && mWifi.getExtraInfo() != null && mWifi.getExtraInfo().equalsIgnoreCase(SSID)) {
                        successDialog.show(getSupportFragmentManager(), "wifi_popup");
                    } else {
                        // When the device has left the salon network, the flag and icon are reset
                        // and the tile clicks itself. The second pass sees the flag false and
                        // takes the join branch.
                        isWifiConnected = false;
                        img_wifi.setImageResource(R.drawable.ic_wifi_off);
                        linear_wifi.performClick();
                    }
                } else {
                    // If Wi-Fi is off it is switched on; otherwise the current network is dropped.
                    // A WPA configuration is then added with the name and key in quotes, and the
                    // phone reconnects to it. Any exception is printed and the delayed check below
                    // still runs.
                    WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    try {
                        if (!wifiManager.isWifiEnabled()) {
                            wifiManager.setWifiEnabled(true);
                        } else {
                            wifiManager.disconnect();
                        }
                        WifiConfiguration conf = new WifiConfiguration();
                        conf.SSID = String.format("\"%s\"", response_.getData().getWifiName());
                        conf.preSharedKey = String.format("\"%s\"", response_.getData().getWifiPassword());
                        int networkId = wifiManager.addNetwork(conf);
                        wifiManager.enableNetwork(networkId, true);
                        wifiManager.reconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Checks 6.5 seconds later whether the active network is the salon's. On
                    // success it sets the flag, shows the success dialog and turns the icon on;
                    // otherwise it clears the flag and shows "Error Connecting".
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            ConnectivityManager connManager1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo mWifi1 = connManager1.getActiveNetworkInfo();
                            String SSID = "\"" + response_.getData().getWifiName() + "\"";
                            if (mWifi1 != null && mWifi1.getType() == ConnectivityManager.TYPE_WIFI && mWifi1.getExtraInfo() != null &&
                                    mWifi1.getExtraInfo().equalsIgnoreCase(SSID)) {
                                isWifiConnected = true;
                                successDialog.show(getSupportFragmentManager(), "wifi_popup");
                                img_wifi.setImageResource(R.drawable.ic_wifi_on);
                            } else {
                                isWifiConnected = false;
                                Toast.makeText(SalonPageActivity.this, "Error Connecting", Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    // A new Handler is created for each tap and posts to the main thread. Earlier
                    // checks that are still pending are not cancelled, because only the newest
                    // runnable is kept.
                    handler = new Handler();
                    handler.postDelayed(runnable, 6500);
                }
            }
        });
    }

    /**
     * Every item is posted with the same two-second delay, so the requests all fire together about
     * two seconds from now rather than one after another. For three items, three requests go out
     * at once.
     */
    private void pushServiceToCart(final List<UserServices> arrayList, final String parlor_id) {
        Handler handler = new Handler();
        for (int i = 0; i < arrayList.size(); i++) {
            final int finalI = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addServiceToCart(parlor_id, arrayList.get(finalI).getService_code());
                }
            }, 2000);
        }
    }

    /**
     * Adds a single unit of one service to the server-side cart. The outcome is only logged and
     * never changes the screen.
     */
    private void addServiceToCart(String parlorId, int serviceCode) {
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        UserCart_post postobject = new UserCart_post();
        postobject.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        postobject.setUserId(CyreZaSharedPrefrence.getUserId());
        postobject.setParlorId(parlorId);
        postobject.setServiceCode(serviceCode);
        postobject.setQuantity(1);
        Call<AddService_response> call = apiInterface.addServicetoCart(postobject);
        call.enqueue(new Callback<AddService_response>() {
            @Override
            public void onResponse(Call<AddService_response> call, Response<AddService_response> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Log.e("stuff add service cart", "i'm retrofit getStatus true :(");
                    } else {
                        Log.e("stuff add service cart", "i'm retrofit getStatus false:(");
                    }
                } else {
                    Log.e("stuff add service cart", "i'm retrofit failure :(");
                }
            }

            @Override
            public void onFailure(Call<AddService_response> call, Throwable t) {
                Log.e("stuff add service cart", "i'm in failure: " + t.getMessage() + "   " + t.getStackTrace() + t.getCause() + " " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Sets isWifiConnected and the icon from the current active network, comparing against the
     * quoted salon network name as enableWifi does.
     */
    private void checkWifi() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getActiveNetworkInfo();
        String SSID = "\"" + response_.getData().getWifiName() + "\"";
        if (mWifi != null && mWifi.getType() == ConnectivityManager.TYPE_WIFI && mWifi.getExtraInfo().equalsIgnoreCase(SSID)) {
            isWifiConnected = true;
            img_wifi.setImageResource(R.drawable.ic_wifi_on);
        } else {
            isWifiConnected = false;
            img_wifi.setImageResource(R.drawable.ic_wifi_off);
        }
    }

    /**
     * Attaches the handlers that need the loaded salon; fetchData calls it once response_ is set.
     */
    private void setClicks(final String salon_id) {
        linear_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logCallButtonClickedEvent();
                logCallButtonClickedFireBaseEvent();
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                // Reads the phone number from response_ at tap time and opens the dialer with it.
                dialIntent.setData(Uri.parse("tel:" + response_.getData().getPhoneNumber()));
                startActivity(dialIntent);

            }
        });

        linear_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                // Opens the salon's live layout page in WebViewActivity, with the salon id as the
                // last part of the path.
                intent.putExtra("url", "http://company.example/parlorLayout/" + salon_id);
                intent.putExtra("title", "Live Salon View");
                startActivity(intent);
                logger.logEvent("SH_Live");
            }
        });

        // A tap on the header image posts a click on the photos row, which runs after the current
        // click has finished dispatching. Both paths therefore share one photos handler.
        img_salon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Handler handler1 = new Handler();
                handler1.post(new Runnable() {
                    @Override
                    public void run() {
                        linear_photos_.performClick();
                    }
                });
            }
        });

        linear_photos_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                logger.logEvent("SH_Photos");
                logPhotosButtonClickedEvent();
                logPhotosButtonClickedFireBaseEvent();

                // Collects only non-empty image URLs. An empty list still opens the fragment, with
                // nothing to show.
                final ArrayList<String> list = new ArrayList<>();
                for (int j = 0; j < response_.getData().getImages().size(); j++) {
                    if (response_.getData().getImages().get(j).getAppImageUrl() != null && !response_.getData().getImages().get(j).getAppImageUrl().equalsIgnoreCase(""))
                        list.add(response_.getData().getImages().get(j).getAppImageUrl());
                }
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SalonImagesFragment fragment = new SalonImagesFragment();
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("com.cyreza.android.Fragment.salon.images", list);
                        fragment.setArguments(bundle);
                        // Uses the platform fragment manager, reached by casting the view's
                        // context back to this activity.
                        fragment.show(((SalonPageActivity) v.getContext()).getFragmentManager(), "com.cyreza.android.Fragment.salon.images");
                    }
                });
            }
        });

        linear_reviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logReviewsButtonClickedEvent();
                logReviewsButtonClickedFireBaseEvent();
                Intent intent = new Intent(SalonPageActivity.this, SalonReviewActivity.class);
                intent.putExtra("salon_id", response_.getData().getParlorId());
                startActivity(intent);

            }
        });

        linear_direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logger.logEvent("SH_Direction");
                logDirectionButtonClickedEvent();
                logDirectionButtonClickedFireBaseEvent();
                // With both coordinates present, the maps app opens on a pin labelled with the
                // salon name. "&" is replaced because it would split the query string, so "Hair &
                // Care" becomes "Hair and Care". When a coordinate is missing, the location
                // permission and settings flow starts instead.
                if (response_.getData().getLatitude() != null && response_.getData().getLongitude() != null) {
                    final String name = response_.getData().getName().replaceAll("&", "and");
                    String map = "http://maps.google.com/maps?q=" + response_.getData().getLatitude() + "," + response_.getData().getLongitude() + "(" + Uri.encode(name) + ")&iwloc=A&hl=es";
                    Uri gmmIntentUri = Uri.parse(map);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                } else {
                    requestContactPermission();
                }
            }
        });
    }

    /**
     * Draws one circle per recent rating, showing the rating doubled. Strokes are red for 1 and 2,
     * yellow for 3, green for 4 and 5, and red for anything else; a 3 shows "6" with a yellow
     * stroke. An absent or empty list hides the section.
     */
    private void setRecentRatings() {
        if (response_.getData().getRecentRatings() != null && response_.getData().getRecentRatings().size() > 0) {
            linear_ratings.setVisibility(View.VISIBLE);
            // Clears earlier circles so that re-running this method never stacks duplicates.
            linear_ratings_.removeAllViews();
            for (int i = 0; i < response_.getData().getRecentRatings().size(); i++) {
                CircularTextView view = (CircularTextView) getLayoutInflater().inflate(R.layout.row_circular_text, null);
                view.setText(response_.getData().getRecentRatings().get(i) * 2 + "");
                if (response_.getData().getRecentRatings().get(i) == 1)
                    view.setStrokeColor("#ef433b");
                else if (response_.getData().getRecentRatings().get(i) == 2)
                    view.setStrokeColor("#ef433b");
                else if (response_.getData().getRecentRatings().get(i) == 3)
                    view.setStrokeColor("#eccb02");
                else if (response_.getData().getRecentRatings().get(i) == 4)
                    view.setStrokeColor("#66992e");
                else if (response_.getData().getRecentRatings().get(i) == 5)
                    view.setStrokeColor("#66992e");
                else
                    view.setStrokeColor("#ef433b");
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Ten pixels of left margin between circles.
                params.setMargins(10, 0, 0, 0);
                view.setLayoutParams(params);
                linear_ratings_.addView(view);
            }
        } else {
            linear_ratings.setVisibility(View.GONE);
        }
    }

    /**
     * Each tap flips the icon and the flag at once, then sends a delete or add request for this
     * parlor. The reply is only logged, so a failed request leaves the screen showing the new
     * state.
     */
    private void favSalon(final String parlor_id) {
        linear_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (salon_favourite) {
                    img_favourite.setImageResource(R.drawable.ic_favourite_white);
                    salon_favourite = false;
                    SalonFavpost salonFavpost = new SalonFavpost();
                    salonFavpost.setUserId(CyreZaSharedPrefrence.getUserId());
                    salonFavpost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
                    salonFavpost.setParlorId(parlor_id);
                    Log.i("parlordetail", "i'm in salon favourite true: " + salonFavpost.getUserId());
                    ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
                    Call<SalonFavResponse> call = apiInterface.deleteSalonFavourite(salonFavpost);
                    call.enqueue(new Callback<SalonFavResponse>() {
                        @Override
                        public void onResponse(Call<SalonFavResponse> call, Response<SalonFavResponse> response) {
                            if (response.isSuccessful()) {
                                if (response.body().isSuccess()) {
                                    Log.i("parlordetail", "i'm in delete favourite success: " + response.body().getData());
                                } else {
                                    Log.i("parlordetail", "i'm in delete favourite unsuccessful");
                                }
                            } else {
                                Log.i("parlordetail", "i'm in delete favourite retrofit unsuccessful");
                            }
                        }

                        @Override
                        public void onFailure(Call<SalonFavResponse> call, Throwable t) {
                            Log.i("parlordetail", "i'm in delete favourite failure: " + t.getMessage() + "  " + t.getCause());
                        }
                    });
                } else {
                    img_favourite.setImageResource(R.drawable.ic_favourite_red);
                    salon_favourite = true;
                    SalonFavpost salonFavpost = new SalonFavpost();
                    salonFavpost.setUserId(CyreZaSharedPrefrence.getUserId());
                    salonFavpost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
                    salonFavpost.setParlorId(parlor_id);
                    Log.i("parlordetail", "i'm in salon favourite false: " + salonFavpost.getUserId());
                    ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
                    Call<SalonFavResponse> call = apiInterface.postSalonFavourite(salonFavpost);
                    call.enqueue(new Callback<SalonFavResponse>() {
                        @Override
                        public void onResponse(Call<SalonFavResponse> call, Response<SalonFavResponse> response) {
                            if (response.isSuccessful()) {
                                if (response.body().isSuccess()) {
                                    Log.i("parlordetail", "i'm in  favourite success: " + response.body().getData());
                                } else {
                                    Log.i("parlordetail", "i'm in  favourite unsuccessful");
                                }
                            } else {
                                Log.i("parlordetail", "i'm in  favourite retrofit unsuccessful");
                            }
                        }

                        @Override
                        public void onFailure(Call<SalonFavResponse> call, Throwable t) {
                            Log.i("parlordetail", "i'm in  favourite failure: " + t.getMessage() + "  " + t.getCause());
                        }
                    });
                }
            }
        });
    }

    /**
     * Checks that high-accuracy location is available, with requests every 10 seconds and at most
     * every 5. setAlwaysShow asks for the settings dialog to be shown. Settings that are already
     * met open the in-app map with the salon's coordinates, name and address. A resolvable problem
     * shows the system dialog, whose answer returns through REQUEST_CHECK_SETTINGS. A problem that
     * cannot be fixed only logs.
     */
    private void checkLocation() {
        // The client is built and connected only once; later calls reuse it.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .build();
            mGoogleApiClient.connect();
        }
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.i("salonpagelog", "All location settings are satisfied.");
                        if (response_.getData().getLatitude() == null || response_.getData().getLongitude() == null) {
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(salonMapQueryUrl()));
                            mapIntent.setPackage("com.google.android.apps.maps");
                            startActivity(mapIntent);
                            break;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putDouble("latitude", response_.getData().getLatitude());
                        bundle.putDouble("longitude", response_.getData().getLongitude());
                        bundle.putString("parlorName", response_.getData().getName());
                        bundle.putString("parlorAddress", response_.getData().getAddress1());
                        Intent intent = new Intent(SalonPageActivity.this, Activity_GoogleMaps.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i("salonpagelog", "Location settings are not satisfied. Show the user a dialog to " +
                                "upgrade location settings ");
                        try {
                            status.startResolutionForResult(SalonPageActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("salonpagelog", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i("salonpagelog", "Location settings are inadequate, and cannot be " +
                                "fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }

    /**
     * An accepted settings dialog opens the same map screen as the SUCCESS case. Every result,
     * whatever its request code, is then forwarded to the Facebook callback manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                if (resultCode == Activity.RESULT_OK) {
                    Log.i("salonpagelog", "i'm in on activity result");
                    if (response_.getData().getLatitude() == null || response_.getData().getLongitude() == null) {
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(salonMapQueryUrl()));
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivity(mapIntent);
                        break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putDouble("latitude", response_.getData().getLatitude());
                    bundle.putDouble("longitude", response_.getData().getLongitude());
                    bundle.putString("parlorName", response_.getData().getName());
                    bundle.putString("parlorAddress", response_.getData().getAddress1());
                    Intent intent = new Intent(SalonPageActivity.this, Activity_GoogleMaps.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Despite its name, asks for fine location. If it is already granted, the settings check runs
     * at once; otherwise the result arrives in onRequestPermissionsResult under GPS_PERMISSION.
     */
    private void requestContactPermission() {
        int permissionCheckFineLocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheckFineLocation != PackageManager.PERMISSION_GRANTED) {
            Log.i("permissions", "i'm in not onReqest permis granterd");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, GPS_PERMISSION);
        } else {
            Log.i("permissions", "i'm in already onReqest permis granterd");
            checkLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case GPS_PERMISSION:
                // An empty grant array, which happens when the request is cancelled, counts as
                // denied.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.i("permissions", "i'm in onReqest permis granterd");
                    checkLocation();
                } else {
                    Log.i("permissions", "i'm in permission denied onReqest permis granterd");
                    // If permission is denied, the maps app opens a search for the salon's name
                    // and address.
                    String map = salonMapQueryUrl();
                    Uri gmmIntentUri = Uri.parse(map);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
            // The GPS case has no break, so it falls through to this empty default; other request
            // codes such as 11 also end here and do nothing.
            default:
        }
    }

    /**
     * Android N and later take the HTML mode flag; older versions only have the single-argument
     * form. Both return styled text for the view.
     */
    public Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    private String salonMapQueryUrl() {
        return "http://maps.google.com/maps?q=" + Uri.encode(response_.getData().getName() + ", " + response_.getData().getAddress1());
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The title is left empty so only the collapsing layout shows the salon name, once
            // fully collapsed.
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects only a client that checkLocation has already built.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onDestroy() {
        // Sends the back-button events to both analytics services whenever the activity is
        // destroyed.
        super.onDestroy();
        logSalonProfileBackButtonFireBaseEvent();
        logSalonProfileBackButtonEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disconnects location services and cancels the newest pending Wi-Fi check, so it cannot
        // show a dialog or toast while the page is paused.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Sends the share event to Facebook app events, with the salon name shown on screen as a
     * parameter.
     */
    public void logShareSalonEvent(String salonName) {
        Bundle bundle = new Bundle();
        bundle.putString("SalonName", salonName);
        logger.logEvent("ShareSalon", bundle);
    }

    /**
     * Each of the paired log methods below writes a debug line and sends one named event to a
     * single analytics service. The Facebook version uses the app events logger; the Firebase
     * version sends an empty parameter bundle under the same name.
     */
    public void logBookAppointmentClickedEvent() {
        Log.e("BookAppointmentClicked", "fine");
        logger.logEvent("BookAppointmentClicked");
    }

    public void logBookAppointmentClickedFireBaseEvent() {
        Log.e("BookAppointmentClicked", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("BookAppointmentClicked", params);
    }

    public void logCallButtonClickedEvent() {
        Log.e("CallButtonClicked", "fine");
        logger.logEvent("SH_Call");
    }

    public void logCallButtonClickedFireBaseEvent() {
        Log.e("CallButtonClickedFire", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("SH_Call", params);
    }

    public void logPhotosButtonClickedEvent() {
        Log.e("PhotosButtonClicked", "fine");
        logger.logEvent("SH_Photos");
    }

    public void logPhotosButtonClickedFireBaseEvent() {
        Log.e("PhotosButtonClickedfire", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("SH_Photos", params);
    }

    public void logReviewsButtonClickedEvent() {
        Log.e("ReviewsButtonClicked", "fine");
        logger.logEvent("SH_Reviews");
    }

    public void logReviewsButtonClickedFireBaseEvent() {
        Log.e("ReviewsButtonfire", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("SH_Reviews", params);
    }

    public void logDirectionButtonClickedEvent() {
        Log.e("DirectionButtonClicked", "fine");
        logger.logEvent("DirectionButtonClicked");
    }

    public void logDirectionButtonClickedFireBaseEvent() {
        Log.e("DirectionButtonClifire", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("DirectionButtonClicked", params);
    }

    public void logSalonProfileBackButtonEvent() {
        Log.e("SalonProfileBackButton", "fine");
        logger.logEvent("SalonProfileBackButton");
    }

    public void logSalonProfileBackButtonFireBaseEvent() {
        Log.e("SalonProfileBackfire", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("SalonProfileBackButton", params);
    }

    /**
     * Only writes a debug log line; it is called at the start of the salon-booking tap.
     */
    private void appsFlyerEvent() {
        Log.e("appsFlyerEvent", "fine");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so every view this activity inflates goes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
