/*
 * Shows the signed-in user's loyalty screen: reward points, referral code, free service, corporate
 * referral area, a list of freebie rows and a list of new freebies, all filled from one network
 * call. fetchLoyaltyData hides the content, shows a spinner and posts a request built from values
 * in CyreZaSharedPrefrence plus a first-login flag. The asynchronous callback fills the views,
 * writes many response fields back into CyreZaSharedPrefrence for other screens, then shows the
 * content again. The data is fetched when the view is created, in onStart if
 * AboutUserActivity.isUpdated is set, and on each FreebieUpgradeEvent received while the fragment
 * is started.
 */
package com.cyreza.android.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.AboutUserActivity;
import com.cyreza.android.Adapter.FreeBies.FreebiesCategoryAdapterBackUp;
import com.cyreza.android.Adapter.FreebieCorporate;
import com.cyreza.android.Event.FreebieUpgradeEvent;
import com.cyreza.android.Helper.CheckConnection;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.Loyalty.LoyaltyPointsRequest;
import com.cyreza.android.Model.Loyalty.LoyaltyPointsResponse;
import com.cyreza.android.Model.Loyalty.NewFreeBy;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.MyAppointments_Activity;
import com.cyreza.android.ParlorListActivity;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.WebViewActivity;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Fragment whose views are bound once in onCreateView and then refilled by each fetchLoyaltyData
 * callback, so a later fetch replaces earlier content instead of adding to it.
 */
public class UserLoyalty extends Fragment  {

    /**
     * Bound in onCreateView; the response callback writes into these, so fetchLoyaltyData must not
     * run before onCreateView has assigned them.
     */
    private TextView txt_points, txt_freebie_name, txt_description, txt_expiry, txt_code, txt_code_corporate, txt_freebie_expiry, txt_free_click,txt_top_info,txt_points_corporate;
    private LinearLayout  linear_free_service,linear_corporate;
    private  LinearLayout linear_;

    private RecyclerView recycler_view, rec_new_freeby;
    /**
     * Read only in onCreateView, where zero lets the first fetch go ahead; nothing in this class
     * changes it.
     */
    private int retry = 0;
    private static final String TAG = "UserLoyalty";
    private View mLoadingView, mContentView,view_,view_cor;
    /**
     * Set once the stored first-login flag has been read as true; after a fully handled response
     * it tells the callback to clear that flag in shared preferences.
     */
    private boolean firstLoginTest = false;
    /**
     * Referral messages from the latest response, kept in fields so share listeners attached
     * earlier send whatever text the most recent fetch stored; both start empty, so sharing before
     * a response sends empty text.
     */
    private String share_txt ="",cor_share_txt="";
    private LinearLayout linear_coupon;

    public UserLoyalty() {
        // Required empty public constructor
    }





    /**
     * Inflates the layout, binds every view the callback will touch, sets up the new-freebies list
     * and starts the first fetch when a connection is present; with no connection the loading view
     * is left untouched and nothing is fetched.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_loyalty, container, false);

        mContentView = v.findViewById(R.id.linear_loyalty);
        mLoadingView = v.findViewById(R.id.loading_spinner_loyalty);
        view_=v.findViewById(R.id.view_);
        view_cor=v.findViewById(R.id.view_cor);
        recycler_view = v.findViewById(R.id.rec_);
        rec_new_freeby = v.findViewById(R.id.rec_new_freeby);
        txt_points = v.findViewById(R.id.txt_points);
        txt_freebie_name = v.findViewById(R.id.txt_freebie_name);
        txt_description = v.findViewById(R.id.txt_description);
        txt_expiry = v.findViewById(R.id.txt_expiry);
        // Both expiry labels use italic text; their content and visibility are set later in the
        // response callback.
        txt_expiry.setTypeface(null, Typeface.ITALIC);
        txt_freebie_expiry = v.findViewById(R.id.txt_freebie_expiry);
        txt_freebie_expiry.setTypeface(null, Typeface.ITALIC);
        txt_code = v.findViewById(R.id.txt_code);
        txt_code_corporate = v.findViewById(R.id.txt_code_corporate);
        txt_free_click = v.findViewById(R.id.txt_free_click);
        txt_points_corporate = v.findViewById(R.id.txt_points_corporate);
        txt_top_info=v.findViewById(R.id.txt_top_info);
        linear_=v.findViewById(R.id.linear_);
        linear_free_service=v.findViewById(R.id.linear_free_service);
        linear_corporate=v.findViewById(R.id.linear_corporate);
        // The new-freebies list gets its vertical layout manager here, but its adapter is set only
        // in the callback and only when the response has new freebies.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is turned off, so this list scrolls with the screen's outer scrolling
        // layout rather than on its own.
        rec_new_freeby.setNestedScrollingEnabled(false);
        rec_new_freeby.setLayoutManager(manager);

        // Sharing the plain referral code sends share_txt, the message text from the response,
        // rather than the code shown in the label.
        txt_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Sharingintent = new Intent();
                Sharingintent.setAction(Intent.ACTION_SEND);
                Sharingintent.setType("text/plain");
                Sharingintent.putExtra(android.content.Intent.EXTRA_TEXT, share_txt);
                startActivity(Intent.createChooser(Sharingintent, "Share Code:"));
            }
        });
        // The fetch is skipped when CheckConnection reports no connection.
        if (CheckConnection.isConnected(getActivity())) {
            if (retry == 0)
                fetchLoyaltyData();
                else
            {
                Log.i("nodata","come'on no data what the fuck is wrong");
            }

        }
        return v;
    }

    /**
     * Hides the content behind the spinner, builds the loyalty request and enqueues it; all view
     * updates and saved values happen in the callback, which runs later on Retrofit's callback
     * thread.
     */
    public void fetchLoyaltyData() {
        //fade screen show loader
        mContentView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        LoyaltyPointsRequest loyaltyPointsRequest = new LoyaltyPointsRequest();
        boolean firstLogin = false;
        try {
            // Reads the first-login flag from the private "globalPreference" file; any exception
            // here, such as getActivity returning null, is caught and the request goes out as not
            // a first login.
            SharedPreferences globalPreferenceSP = getActivity().getSharedPreferences("globalPreference", Context.MODE_PRIVATE);
            firstLogin = globalPreferenceSP.getBoolean("firstLogin",false);
            if(firstLogin) {
                firstLoginTest = true;
                firstLogin = true;

            }
        }catch (Exception e){
            // On failure the flag falls back to false, so the request is still sent with first
            // login set to 0.
            firstLogin = false;
            e.printStackTrace();
        }
        // The request carries the stored user id, access token and location, so these must be in
        // CyreZaSharedPrefrence before this method runs.
        loyaltyPointsRequest.setUserId(CyreZaSharedPrefrence.getUserId());
        loyaltyPointsRequest.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        loyaltyPointsRequest.setLatitude(CyreZaSharedPrefrence.getLatitude());
        loyaltyPointsRequest.setLongitude(CyreZaSharedPrefrence.getLongitude());
        loyaltyPointsRequest.setVersionAndroid("1.1.4.200");
        // The server receives the first-login flag as an integer: 1 when true, 0 otherwise.
        loyaltyPointsRequest.setFirstLogin(firstLogin?1:0);
        // A Retrofit call from the shared ServiceGenerator client; enqueue runs it asynchronously,
        // so the method returns while the spinner is still showing.
        Call<LoyaltyPointsResponse> call = ServiceGenerator.getClient().create(ApiInterface.class).loyaltyPoints(loyaltyPointsRequest);
        call.enqueue(new Callback<LoyaltyPointsResponse>() {
            @Override
            public void onResponse(Call<LoyaltyPointsResponse> call, final Response<LoyaltyPointsResponse> response) {
                try {
                    // The spinner is hidden as soon as any response arrives, before it is checked
                    // for success.
                    mLoadingView.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        // Views are filled only when the HTTP status is successful and the body
                        // reports success; otherwise only a log entry is written and the content
                        // stays hidden until the code below this block.
                        if (response.body().getSuccess()) {
                             // A null corporate or normal referral message becomes an empty
                             // string, so the share intents never receive null text.
                             cor_share_txt = response.body().getData().getCorporateReferalMessage()!=null?response.body().getData().getCorporateReferalMessage().getMessage():"";
                            share_txt=response.body().getData().getNoramlReferalMessage()!=null?response.body().getData().getNoramlReferalMessage().getMessage():"";
                            Log.i("theloyalty","value:"+cor_share_txt+"  "+share_txt);
                            Log.e("dfsadsfd", response.body().getData().getCode());
                            Log.e("dfsadsfd", "Points : " + response.body().getData().getPoints());
                            // Concatenating with an empty string turns the numeric points and the
                            // code into text; a null code would show as the word null.
                            txt_points.setText(response.body().getData().getPoints() + "");
                            txt_code.setText(response.body().getData().getCode() + "");
                            // The free expiry label is shown only for a non-null, non-empty value;
                            // otherwise it is hidden so an earlier value cannot linger.
                            if (response.body().getData().getFreeExpiry() != null && !response.body().getData().getFreeExpiry().equalsIgnoreCase("")) {
                                txt_expiry.setVisibility(View.VISIBLE);
                                txt_expiry.setText("Expiry: " + formatDateTime(response.body().getData().getFreeExpiry()));
                            } else {
                                txt_expiry.setVisibility(View.GONE);

                            }

                            // The fund id is saved only when present, so a missing value keeps
                            // whatever was saved before.
                            if (response.body().getData().getRazorPayFundId() != null) {
                                CyreZaSharedPrefrence.setRazorPayFundId(response.body().getData().getRazorPayFundId());
                            }
                            // These response values are saved to CyreZaSharedPrefrence on each
                            // successful response, for use outside this screen.
                            CyreZaSharedPrefrence.setMyLoyaltyPoints(response.body().getData().getPoints());
                            CyreZaSharedPrefrence.setReferCode(getActivity(), response.body().getData().getCode());
                            CyreZaSharedPrefrence.setFreeHeircutBar(response.body().getData().getFreeHairCutBar());
                            CyreZaSharedPrefrence.setChangeGender(response.body().getData().isGenderUpdated());
                            CyreZaSharedPrefrence.setNormalMessage(share_txt);
                            CyreZaSharedPrefrence.setFreeServiceCode(response.body().getData().getFreeAppServiceCode());

                            // Only the first active membership counts; with a null or empty list
                            // the saved name becomes empty and the points 0.0, replacing earlier
                            // values.
                            float membershipPoints = 0.0f;
                            String membershipName = "";
                            if (response.body().getData().getActiveMemberships() != null &&
                                    response.body().getData().getActiveMemberships().size() > 0) {
                                membershipPoints = (float) response.body().getData().getActiveMemberships().get(0).getCredits();
                                membershipName = response.body().getData().getActiveMemberships().get(0).getName();
                            }
                            CyreZaSharedPrefrence.setMembershipName(membershipName);
                            CyreZaSharedPrefrence.setMembershipPoints(membershipPoints);

                            // Subscription details are saved only when subscribed; when not,
                            // nothing is written here, so earlier stored values remain.
                            if(response.body().getData().isSubscribed()){
                                CyreZaSharedPrefrence.setisSubscribe(true);
                                CyreZaSharedPrefrence.setSubsReferMsg(response.body().getData().getSubscriptionReferMessage());
                                CyreZaSharedPrefrence.setSubsBalance(response.body().getData().getRemainingSubscriptionAmount());
                            }

                            // one extra row for the terms and conditions
                            int size;
                            // When a terms object is present, one more row than the freebie count
                            // is built and the last one shows the terms, e.g. 3 freebies plus
                            // terms gives size 4, rows 0 to 2 freebies and row 3 terms.
                            if (response.body().getData().getTnc() != null) {
                                size = response.body().getData().getFreebies().size() + 1;
                            } else {
                                size = response.body().getData().getFreebies().size();
                            }



                            // The corporate id counts as set only if it is non-null, not empty and
                            // not a single space; then the corporate message, a verified flag and
                            // the id are saved.
                            if (response.body().getData().getCorporateEmailId() != null && !response.body().getData().getCorporateEmailId().equalsIgnoreCase("") && !response.body().getData().getCorporateEmailId().equalsIgnoreCase(" ")) {
                                CyreZaSharedPrefrence.setCorporateReferCode(cor_share_txt);
                                CyreZaSharedPrefrence.setVerifyCorporate(true);
                                CyreZaSharedPrefrence.setCorporateId(response.body().getData().getCorporateEmailId());

                            }
                            // Only the first free service is shown; with none, the free-service
                            // area and its divider are hidden and the top info text is centered.
                            if (response.body().getData().getFreeServices() != null && response.body().getData().getFreeServices().size() > 0) {
                                view_.setVisibility(View.VISIBLE);
                                linear_free_service.setVisibility(View.VISIBLE);
                                txt_freebie_name.setText(response.body().getData().getFreeServices().get(0).getName());
                                // The description label gets a fixed literal, not text from the
                                // free service.
                                txt_description.setText("BEUFLAT100");
                                // The free service's expiry goes through formatDateTime and is
                                // shown only when non-null and non-empty.
                                if (response.body().getData().getFreeServices().get(0).getExpires_at() != null && !response.body().getData().getFreeServices().get(0).getExpires_at().equalsIgnoreCase("")) {
                                    txt_freebie_expiry.setVisibility(View.VISIBLE);
                                    txt_freebie_expiry.setText("Expiry: " + formatDateTime(response.body().getData().getFreeServices().get(0).getExpires_at()));
                                } else {

                                    txt_freebie_expiry.setVisibility(View.GONE);
                                }

                                // The listener holds the final response, so a click reads the
                                // first free service from the response that existed when it was
                                // attached, not from a later fetch.
                                txt_free_click.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UserServices userServices = new UserServices();
                                        userServices.setName(response.body().getData().getFreeServices().get(0).getName());
                                        userServices.setDealId(response.body().getData().getFreeServices().get(0).getDealId());
                                        userServices.setService_deal_id(response.body().getData().getFreeServices().get(0).getServiceId());
                                        userServices.setService_code(response.body().getData().getFreeServices().get(0).getCode());
                                        userServices.setPrice_id(response.body().getData().getFreeServices().get(0).getPriceId());
                                        // Brand and product ids start empty and are replaced only
                                        // by non-empty values, so the primary key below never
                                        // contains null for them.
                                        String brandId = "";
                                        String productId = "";
                                        if (response.body().getData().getFreeServices().get(0).getBrandId() != null && !response.body().getData().getFreeServices().get(0).getBrandId().equalsIgnoreCase("")) {
                                            brandId = response.body().getData().getFreeServices().get(0).getBrandId();
                                        }

                                        if (response.body().getData().getFreeServices().get(0).getProductId() != null && !response.body().getData().getFreeServices().get(0).getProductId().equalsIgnoreCase("")) {
                                            productId = response.body().getData().getFreeServices().get(0).getProductId();
                                        }
                                        userServices.setDescription(response.body().getData().getFreeServices().get(0).getDescription()!=null?response.body().getData().getFreeServices().get(0).getDescription():"");
                                        userServices.setBrand_id(brandId);
                                        userServices.setProduct_id(productId);
                                        userServices.setType("deal");
                                        userServices.setFree_service(true);
                                        // The key joins service code, underscore, service deal id,
                                        // then brand and product ids with no separator, e.g. code
                                        // S1, deal D2, no brand or product gives S1_D2.
                                        userServices.setPrimary_key(userServices.getService_code() + "_" + userServices.getService_deal_id() + brandId + productId);
                                        userServices.setPrice(response.body().getData().getFreeServices().get(0).getPrice());
                                        userServices.setMenu_price(response.body().getData().getFreeServices().get(0).getPrice());
                                        UserCart userCart = new UserCart();
                                        userCart.setCartType("deal_type");
                                        // Only when the host is MainActivity does a click select
                                        // bottom-navigation item 2 through its static
                                        // bottomNavigation field.
                                        if (getActivity()!=null && getActivity() instanceof MainActivity) {
                                            Runnable task = new    Runnable() {
                                                public void run() {
                                                    MainActivity.bottomNavigation.setCurrentItem(2);
                                                }
                                            };

                                            // The Handler is created on the click's thread, which
                                            // is the main thread, and runs the tab switch one
                                            // second later.
                                            Handler h = new Handler();
                                            h.postDelayed(task, 1000);


                                        }
                                    }
                                });
                            } else {
                                view_.setVisibility(View.GONE);
                                // With no free service, centering the top info text keeps it
                                // balanced while the free-service area is gone.
                                txt_top_info.setGravity(Gravity.CENTER);
                                linear_free_service.setVisibility(View.GONE);

                            }
                            // The corporate area appears only when the response lists corporate
                            // free services; it shows the corporate referral count and the same
                            // user code as the plain referral label.
                            if (response.body().getData().getFreeCorporateServices() != null && response.body().getData().getFreeCorporateServices().size() > 0) {
                                view_cor.setVisibility(View.VISIBLE);
                                linear_corporate.setVisibility(View.VISIBLE);
                                txt_points_corporate.setText(""+response.body().getData().getCorporateReferralCount());
                                txt_code_corporate.setText(response.body().getData().getCode()+"");
                                txt_code_corporate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent Sharingintent = new Intent();
                                        Sharingintent.setAction(Intent.ACTION_SEND);
                                        Sharingintent.setType("text/plain");
                                        Sharingintent.putExtra(android.content.Intent.EXTRA_TEXT, cor_share_txt);
                                        startActivity(Intent.createChooser(Sharingintent, "Share Code:"));
                                    }
                                });
                                // Corporate free services scroll horizontally; a new layout
                                // manager and a new FreebieCorporate adapter are set on each
                                // successful fetch.
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                                recycler_view.setLayoutManager(linearLayoutManager);
                                recycler_view.setHasFixedSize(true);
                                FreebieCorporate adapter = new FreebieCorporate(response.body().getData().getFreeCorporateServices());
                                recycler_view.setAdapter(adapter);
                            } else {
                                view_cor.setVisibility(View.GONE);
                                linear_corporate.setVisibility(View.GONE);
                            }


                            // Earlier rows are removed first, so repeated fetches from onStart or
                            // events replace the freebie list instead of appending to it.
                            linear_.removeAllViews();
                            for (int i = 0; i < (size); i++) {
                                // Each row is inflated without a parent and then added; a null
                                // activity here throws and is caught at the end of the callback.
                                View row = getActivity().getLayoutInflater().inflate(R.layout.row_loyalty, null, false);
                                linear_.addView(row);
                                TextView txt_title = (TextView) row.findViewById(R.id.txt_title);
                                TextView txt_info = (TextView) row.findViewById(R.id.txt_info);
                                ImageView img = (ImageView) row.findViewById(R.id.img);
                                TextView txt_book = (TextView) row.findViewById(R.id.txt_book);
                                LinearLayout Linear_share = (LinearLayout) row.findViewById(R.id.Linear_share);
                                LinearLayout click = (LinearLayout) row.findViewById(R.id.linear_click);
                                click.setVisibility(View.VISIBLE);
                                Log.i("termsand", "value of i:" + i + "  " + size);
                                // The terms row is only the final index and only when terms exist;
                                // with no terms every index is a freebie row.
                                if (response.body().getData().getTnc() != null && i == (size - 1)) {
                                    Log.i("termsandCon", "i'm in the if tnc mai");
                                    txt_title.setText(response.body().getData().getTnc().getTitle());
                                    String info = "";
                                    // Each terms point becomes a bullet line ending in a newline,
                                    // e.g. two points give two bullet lines, then a blank line and
                                    // the link text below.
                                    for (int j = 0; j < response.body().getData().getTnc().getPoints().size(); j++) {
                                        info = info + "• " + response.body().getData().getTnc().getPoints().get(j).toString() + "\n";
                                    }

                                    // The whole info text is clickable and opens a WebViewActivity
                                    // with a fixed terms URL and title.
                                    txt_info.setText(info + "\nView T&C");
                                    txt_info.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                            intent.putExtra("url", "http://terms.example/appTermsConditions");
                                            intent.putExtra("title", "Terms & Conditions");
                                            startActivity(intent);
                                        }
                                    });
                                    // The terms row hides its action area, uses the terms icon and
                                    // makes its share area unclickable.
                                    click.setVisibility(View.GONE);
                                    img.setBackgroundResource(R.drawable.ic_tnc);
                                    Linear_share.setClickable(false);
                                } else {
                                    // freebie row

                                    txt_title.setText(response.body().getData().getFreebies().get(i).getTitle());
                                    // Freebie rows take title, message and image from the freebie
                                    // at the same index; the image is loaded by Glide into the
                                    // row's icon.
                                    txt_info.setText(response.body().getData().getFreebies().get(i).getMessage());
                                    Glide.with(getActivity()).load(response.body().getData().getFreebies().get(i).getImage()).into(img);
                                    // The action is matched ignoring case; an action that fits no
                                    // branch keeps the layout's default button text and gets no
                                    // click listener.
                                    if (response.body().getData().getFreebies().get(i).getAction().equalsIgnoreCase("refer")) {
                                        txt_book.setText("Refer");
                                        Linear_share.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent Sharingintent = new Intent();
                                                Sharingintent.setAction(Intent.ACTION_SEND);
                                                Sharingintent.setType("text/plain");
                                                Sharingintent.putExtra(android.content.Intent.EXTRA_TEXT, share_txt);
                                                startActivity(Intent.createChooser(Sharingintent, "Share Code:"));
                                            }
                                        });
                                    }
                                    else if (response.body().getData().getFreebies().get(i).getAction().equalsIgnoreCase("corporateRefer")) {
                                        // A corporate referral freebie shares cor_share_txt
                                        // instead of the normal message, with the same Refer
                                        // label.
                                        txt_book.setText("Refer");
                                        Linear_share.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent Sharingintent = new Intent();
                                                Sharingintent.setAction(Intent.ACTION_SEND);
                                                Sharingintent.setType("text/plain");
                                                Sharingintent.putExtra(android.content.Intent.EXTRA_TEXT, cor_share_txt);
                                                startActivity(Intent.createChooser(Sharingintent, "Share Code:"));
                                            }
                                        });
                                    } else if (response.body().getData().getFreebies().get(i).getAction().equalsIgnoreCase("book")) {
                                        // A booking freebie opens ParlorListActivity with isDeal
                                        // set to true.
                                        txt_book.setText("Book Now");
                                        Linear_share.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getActivity(), ParlorListActivity.class);
                                                intent.putExtra("isDeal",true);
                                                startActivity(intent);
                                            }
                                        });
                                    } else if (response.body().getData().getFreebies().get(i).getAction().equalsIgnoreCase("review")) {
                                        // A review freebie opens MyAppointments_Activity with its
                                        // DATA extra set to true.
                                        txt_book.setText("Review");
                                        Linear_share.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getActivity(), MyAppointments_Activity.class);
                                                intent.putExtra(MyAppointments_Activity.DATA, true);
                                                startActivity(intent);
                                            }
                                        });
                                    } else if (response.body().getData().getFreebies().get(i).getAction().equalsIgnoreCase("share")) {
                                        // A share freebie sends the same normal referral message
                                        // as the Refer action, under a different label.
                                        txt_book.setText("Share");
                                        Linear_share.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent Sharingintent = new Intent();
                                                Sharingintent.setAction(Intent.ACTION_SEND);
                                                Sharingintent.setType("text/plain");
                                                Sharingintent.putExtra(android.content.Intent.EXTRA_TEXT, share_txt);
                                                startActivity(Intent.createChooser(Sharingintent, "Share code:"));
                                            }
                                        });
                                    }

                                }

                            }

                            // The stored first-login flag is cleared only after the rows are
                            // built, so a response that fails earlier leaves it set and the next
                            // fetch sends 1 again.
                            if (firstLoginTest) {
                                Log.i(TAG, "first login true mai hoon ");
                                getActivity().getSharedPreferences("globalPreference", Context.MODE_PRIVATE).edit().putBoolean("firstLogin", false).apply();
                            } else {
                                Log.i(TAG, "first login false mai hoon");
                            }
                            // The first new freebie is marked selected before the adapter is
                            // built, so the list opens with that entry chosen.
                            if (response.body().getData().getNewFreebies().size() > 0) {
                                NewFreeBy newFreeBy = response.body().getData().getNewFreebies().get(0);
                                newFreeBy.setSelected(true);
                                FreebiesCategoryAdapterBackUp adapter = new FreebiesCategoryAdapterBackUp(getActivity(), response.body().getData().getNewFreebies());
                                rec_new_freeby.setAdapter(adapter);

                            }
                            // Showing the content here marks a fully handled response; the check
                            // below uses this to decide whether to show the retry toast.
                            mContentView.setVisibility(View.VISIBLE);
                            mLoadingView.setVisibility(View.GONE);

                        } else {
                            Log.i(TAG, "I'm in loyalty response failure");
                        }
                    } else {
                        Log.i(TAG, "I'm in loyalty retrofit response failure");
                    }


                } catch (Exception ex) {
                    // Any exception while filling views is only printed; the code below still runs
                    // and then shows the toast.
                    ex.printStackTrace();
                }
                // The content is still hidden after an unsuccessful status, a false success flag
                // or an exception, so the user is asked to try again, and only when the fragment
                // is still attached.
                if (mContentView.getVisibility() != View.VISIBLE && getActivity() != null)
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                // The content is made visible on every path, so the screen never stays blank
                // behind a hidden spinner.
                mContentView.setVisibility(View.VISIBLE);


            }

            @Override
            public void onFailure(Call<LoyaltyPointsResponse> call, Throwable t) {
                // A network or conversion failure hides the spinner, shows whatever content was
                // there before and asks the user to try again.
                Log.i(TAG, "Loyalty request failure: " + t.getCause() + "  " + t.getMessage() + " " + t.getStackTrace() + " " + t.getLocalizedMessage());
                mLoadingView.setVisibility(View.GONE);
                mContentView.setVisibility(View.VISIBLE);
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Parses a timestamp in the form year-month-day, T, hours, minutes, seconds and milliseconds,
     * adds 5 hours 30 minutes and returns only the day as dd/MM/yyyy; e.g. a time of 20:00 becomes
     * 01:30, so the next day's date is shown.
     */
    private String formatDateTime(String strDate) {
        // The pattern needs milliseconds and no zone suffix; any input that fails to parse is
        // returned unchanged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date date = null;
        try {
            date = simpleDateFormat.parse(strDate);
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            // The shift is added through Calendar, so crossing midnight, month end or year end
            // rolls the date forward correctly.
            instance.add(Calendar.HOUR_OF_DAY, 5);
            instance.add(Calendar.MINUTE, 30);
            date = instance.getTime();
        } catch (ParseException e) {
            // A null input throws a NullPointerException, not a ParseException, so it is not
            // caught here.
            e.printStackTrace();
            return strDate;
        }
        // The time of day is dropped from the output; only day, month and year are shown.
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        return simpleDateFormat.format(date);
    }

    /**
     * Converts an HTML string to styled text, using the legacy-mode flag on Android N and above
     * and the older one-argument form below that.
     */
    @SuppressWarnings("deprecation")
    public Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    @Override
    public void onStart() {
        // Registers for EventBus before checking the update flag, so events posted while started
        // reach onMessageEvent.
        super.onStart();
        EventBus.getDefault().register(this);
        // The flag is reset before fetching so the reload runs once per update made in
        // AboutUserActivity.
        if(AboutUserActivity.isUpdated) {
            AboutUserActivity.isUpdated = false;
            fetchLoyaltyData();
        }
    }

    @Override
    public void onStop() {
        // Unregistering in onStop matches registering in onStart; events posted while stopped are
        // not delivered to this fragment.
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, which the view changes at the start of fetchLoyaltyData need, and
     * reloads all loyalty data when a freebie upgrade is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FreebieUpgradeEvent event) {
        Log.i("freebieupgrade","i'm in the event");
        fetchLoyaltyData();
    }
}
