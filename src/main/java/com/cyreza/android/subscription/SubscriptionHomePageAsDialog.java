/*
 * Shows a full-screen dialog that asks the server for the user's subscription state and fills one
 * of two panels with the answer. onCreateView inflates and binds the views, then starts an
 * asynchronous request. Its callback hides the progress bar and, when the body reports success,
 * lays out either two purchasable subscription cards (setSubsCardsData) or the current
 * subscriber's balances and savings (setSubscriberData). The buy button's tag carries the chosen
 * subscription id, which buSubscription reads to build an appointment payload and open the bill
 * summary screen. onActivityCreated then stretches the dialog window over the screen with a white
 * background.
 */
package com.cyreza.android.subscription;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.BillSummaryActivity;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.Model.Coupon.Coupon_post;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every view field below is injected by ButterKnife and is null until bind runs in onCreateView,
 * so the helper methods must only run after that.
 */
public class SubscriptionHomePageAsDialog extends DialogFragment {

    @BindView(R.id.linear_back)
    LinearLayout linear_back;

    @BindView(R.id.tx)
    TextView tx;
    @BindView(R.id.img_top)
    ImageView img_top;
    @BindView(R.id.img_subs1_lock_state)
    ImageView img_subs1_lock_state;
    @BindView(R.id.img_subs1_gender)
    ImageView img_subs1_gender;
    @BindView(R.id.img_subs2_lock_state)
    ImageView img_subs2_lock_state;
    @BindView(R.id.img_subs2_gender)
    ImageView img_subs2_gender;

    @BindView(R.id.txt_gift_title)
    TextView txt_gift_title;
    @BindView(R.id.txt_earn_title)
    TextView txt_earn_title1;
    @BindView(R.id.txt_gift)
    TextView txt_gift;
    @BindView(R.id.txt_earn)
    TextView txt_earn;
    @BindView(R.id.txtx_gift_heading)
    TextView txtx_gift_heading1;
    @BindView(R.id.txt_share_heading)
    TextView txt_share_heading1;

    @BindView(R.id.txt_subs1_gender)
    TextView txt_subs1_gender;
    @BindView(R.id.txt_subs2_gender)
    TextView txt_subs2_gender;


    @BindView(R.id.txt_valid_from)
    TextView txt_valid_from;
    @BindView(R.id.txt_valid_till)
    TextView txt_valid_till;

    @BindView(R.id.txt_total_saved)
    TextView txt_total_saved;
    @BindView(R.id.txt_annual_balance)
    TextView txt_annual_balance;
    @BindView(R.id.txt_monthly_date)
    TextView txt_monthly_date;
    @BindView(R.id.txt_monthly_balance)
    TextView txt_monthly_balance;
    @BindView(R.id.txt_save_service)
    TextView txt_save_service;
    @BindView(R.id.txt_save_product)
    TextView txt_save_product;

    @BindView(R.id.rad_subs1)
    RadioButton rad_subs1;
    @BindView(R.id.rad_subs2)
    RadioButton rad_subs2;

    @BindView(R.id.ll_subs1)
    LinearLayout ll_subs1;
    @BindView(R.id.ll_subs2)
    LinearLayout ll_subs2;

    @BindView(R.id.txt_subs1_save)
    TextView txt_subs1_save;
    @BindView(R.id.txt_subs2_save)
    TextView txt_subs2_save;


    @BindView(R.id.txt_subs1_ben1)
    TextView txt_subs1_ben1;
    @BindView(R.id.txt_subs1_ben2)
    TextView txt_subs1_ben2;

    @BindView(R.id.txt_subs2_ben1)
    TextView txt_subs2_ben1;
    @BindView(R.id.txt_subs2_ben2)
    TextView txt_subs2_ben2;

    @BindView(R.id.txt_1_subs_title)
    TextView txt_1_subs_title;
    @BindView(R.id.txt_1_subs_subtitle)
    TextView txt_1_subs_subtitle;
    @BindView(R.id.txt_1_subs_menu_price)
    TextView txt_1_subs_menu_price;
    @BindView(R.id.txt_2_subs_title)
    TextView txt_2_subs_title;
    @BindView(R.id.txt_2_subs_subtitle)
    TextView txt_2_subs_subtitle;
    @BindView(R.id.txt_2_subs_menu_price)
    TextView txt_2_subs_menu_price;

    @BindView(R.id.txt_servive_ben1)
    TextView txt_servive_ben1;
    @BindView(R.id.txt_servive_ben2)
    TextView txt_servive_ben2;
    @BindView(R.id.txt_product_ben1)
    TextView txt_product_ben1;
    @BindView(R.id.txt_product_ben2)
    TextView txt_product_ben2;

    /**
     * These are the two alternative panels; the response handler makes exactly one of them
     * visible, depending on whether the user is a subscriber.
     */
    @BindView(R.id.ll_without_subs)
    LinearLayout ll_without_subs;
    @BindView(R.id.ll_with_subs)
    LinearLayout ll_with_subs;

    @BindView(R.id.btn_buy_subs)
    TextView btn_buy_subs;
    @BindView(R.id.linear_one)
    LinearLayout linear_one;

    /**
     * Made visible just before the request is queued; both the success and the failure callbacks
     * hide it again.
     */
    @BindView(R.id.progress_)
    ProgressBar progress_;
    /**
     * The buy-button container. Its tag holds the selected subscription id, and buSubscription
     * casts that tag to int, so the cast only succeeds if the tag is an Integer.
     */
    @BindView(R.id.ttttt)
    RelativeLayout lyt_buy_subs;
    @BindView(R.id.txtx_appoint_no)
    TextView txtx_appoint_no;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.subscription_home, container, false);
        // Binding has to come before any field access, including the call to
        // fetchSubscriptionDetail below.
        ButterKnife.bind(this, view);
        linear_one.setVisibility(View.VISIBLE);

        // The request is only queued here; its callback runs after onCreateView has returned, so
        // the panels stay unfilled until the response arrives.
        fetchSubscriptionDetail(getActivity());


        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the whole dialog fragment rather than just hiding a view.
                getDialog().dismiss();

            }
        });
        return view;
    }


    /**
     * Builds a Coupon_post from the stored access token, user id and, if present, location, then
     * posts it. The response decides which panel is shown and fills it.
     */
    private void fetchSubscriptionDetail(final Context context) {

        ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
        Coupon_post coupon_post = new Coupon_post();
        coupon_post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        // Location is attached only when a non-empty latitude is stored. Longitude is parsed
        // alongside it with no check of its own, so this assumes both are stored together;
        // Double.parseDouble throws NumberFormatException on a non-numeric value.
        if (CyreZaSharedPrefrence.getLatitude() != null && CyreZaSharedPrefrence.getLatitude().length() > 0) {
            coupon_post.setLatitude(Double.parseDouble(CyreZaSharedPrefrence.getLatitude()));
            coupon_post.setLongitude(Double.parseDouble(CyreZaSharedPrefrence.getLongitude()));
        }
        coupon_post.setUserId(CyreZaSharedPrefrence.getUserId());


        progress_.setVisibility(View.VISIBLE);

        Call<SubscriptionHomeResponse> call = apiService.getSubscriptionHomeNew(coupon_post);
        call.enqueue(new Callback<SubscriptionHomeResponse>() {
            @Override
            public void onResponse(Call<SubscriptionHomeResponse> call, Response<SubscriptionHomeResponse> response) {

                progress_.setVisibility(View.GONE);
                // On a non-2xx response, or a body whose success flag is false, neither panel's
                // visibility is changed and nothing is filled.
                if (response.isSuccessful()) {


                    if (response.body().isSuccess()) {

                        // The context captured when the request started must be non-null, or
                        // requireNonNull throws. The image is loaded through the application
                        // context, so the load is not tied to the activity's lifecycle.
                        Glide.with(Objects.requireNonNull(context).getApplicationContext())
                                .load(response.body().getData().getImageUrl()).into(img_top);


                        // Both lock icons are made non-clickable, so taps on them do nothing
                        // whichever card is shown.
                        img_subs1_lock_state.setClickable(false);
                        img_subs2_lock_state.setClickable(false);


                        // A non-subscriber gets the two offer cards built from the whole data
                        // object; a subscriber gets only the subscribed-data section.
                        if (!response.body().getData().isSubscriber()) {
                            ll_with_subs.setVisibility(View.GONE);
                            ll_without_subs.setVisibility(View.VISIBLE);
                            setSubsCardsData(response.body().getData());
                        } else {
                            ll_with_subs.setVisibility(View.VISIBLE);
                            ll_without_subs.setVisibility(View.GONE);
                            setSubscriberData(response.body().getData().getSubscribedData());

                        }

                    }


                }

            }

            // A network or parsing failure only hides the progress bar; no message is shown and no
            // panel is switched.
            @Override
            public void onFailure(Call<SubscriptionHomeResponse> call, Throwable t) {

                progress_.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Assumes at least two referral benefits and two subscriptions, each with at least two
     * benefits, and two service and two product benefits on the first subscription; fewer entries
     * make get throw IndexOutOfBoundsException. The card selection and buy-button target depend on
     * the two lock flags.
     */
    private void setSubsCardsData(final SubscriptionHomeData data) {

        txt_gift.setVisibility(View.INVISIBLE);
        txt_earn.setVisibility(View.INVISIBLE);
        // Referral benefit 0 feeds the gift texts and benefit 1 feeds the earn texts.
        txt_gift_title.setText(data.getReferralBenefits().get(0).getTitle());
        txt_earn_title1.setText(data.getReferralBenefits().get(1).getTitle());
        txtx_gift_heading1.setText(data.getReferralBenefits().get(0).getMessage());
        txt_share_heading1.setText(data.getReferralBenefits().get(1).getMessage());

        // The purchase listener is attached whatever the lock states are; whether the button
        // container is shown is decided by the branches below.
        lyt_buy_subs.setOnClickListener(buSubscription);
        // A locked card has its radio unchecked and disabled, and its listeners cleared, so the
        // user cannot select it.
        if (data.getSubscriptions().get(0).isLocked()) {

            Log.e("subs-", "first locked");

            rad_subs1.setChecked(false);
            img_subs1_lock_state.setVisibility(View.VISIBLE);
            img_subs1_gender.setImageResource(R.drawable.lock);
            rad_subs1.setChecked(false);
            rad_subs1.setOnCheckedChangeListener(null);
            rad_subs1.setEnabled(false);
            rad_subs1.setOnClickListener(null);

            // Gender must be non-null. Any value other than "F", ignoring case, is shown as male.
            if (data.getSubscriptions().get(0).getGender().equalsIgnoreCase("F")) {


                txt_subs1_gender.setText("Only for Female ");

            } else {

                txt_subs1_gender.setText("Only for Male");
            }

        } else {

            // An unlocked first card is preselected and becomes the buy target. The price is
            // truncated by the int cast, so 499.99 is shown as 499.
            rad_subs1.setChecked(true);

            Log.e("subs-", "first not locked");


            img_subs1_gender.setImageResource(R.drawable.open_lock);
            img_subs1_lock_state.setVisibility(View.GONE);
            lyt_buy_subs.setVisibility(View.VISIBLE);
            lyt_buy_subs.setTag(data.getSubscriptions().get(0).getSubscriptionId());
            btn_buy_subs.setText("Become silver subscriber @" + AppConstant.CURRENCY + (int) data.getSubscriptions().get(0).getPrice());

            if (data.getSubscriptions().get(0).getGender().equalsIgnoreCase("F")) {


                txt_subs1_gender.setText("You are logged in as Female");

            } else {

                txt_subs1_gender.setText("You are logged in as Male");
            }
            ll_subs1.setTag(data.getSubscriptions().get(1).getSubscriptionId());

            // Tapping card 1 checks its radio and points the buy button back at subscription 0,
            // replacing a target set by card 2.
            ll_subs1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    rad_subs1.setChecked(true);
                    Log.e("subs-", "first clicked");

                    lyt_buy_subs.setVisibility(View.VISIBLE);
                    lyt_buy_subs.setTag(data.getSubscriptions().get(0).getSubscriptionId());
                    btn_buy_subs.setText("Become silver subscriber @" + AppConstant.CURRENCY + (int) data.getSubscriptions().get(0).getPrice());

                }
            });


        }

        // Both prices are truncated to whole units by the int cast before they are shown.
        txt_1_subs_title.setText("Pay " + AppConstant.CURRENCY + (int) data.getSubscriptions().get(0).getPrice());

        txt_2_subs_title.setText("Pay " + AppConstant.CURRENCY + (int) data.getSubscriptions().get(1).getPrice());
        txt_subs1_save.setText(data.getSubscriptions().get(0).getSavingsText());
        txt_subs1_save.setText(data.getSubscriptions().get(0).getSavingsText());
        txt_1_subs_subtitle.setText("& save every month");
        txt_subs1_ben1.setText(data.getSubscriptions().get(0).getBenifits().get(0));
        txt_subs1_ben2.setText(data.getSubscriptions().get(0).getBenifits().get(1));

        txt_1_subs_menu_price.setText(AppConstant.CURRENCY + (int) data.getSubscriptions().get(0).getMenuPrice());
        // OR-ing the flag keeps the existing paint flags and adds strike-through, so the menu
        // price appears crossed out next to the subscription price.
        txt_1_subs_menu_price.setPaintFlags(txt_1_subs_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The service and product benefit lines come from the first subscription only.
        txt_servive_ben1.setText(data.getSubscriptions().get(0).getServiceBenifits().get(0));
        txt_servive_ben2.setText(data.getSubscriptions().get(0).getServiceBenifits().get(1));
        txt_product_ben2.setText(data.getSubscriptions().get(0).getProductBenifits().get(1));
        txt_product_ben1.setText(data.getSubscriptions().get(0).getProductBenifits().get(0));


        //second card
        if (data.getSubscriptions().get(1).isLocked()) {

            Log.e("subs-", "second locked");

            // Mirrors the locked handling of card 1, and also clears the touch listeners on the
            // card and its radio.
            img_subs2_lock_state.setVisibility(View.VISIBLE);
            img_subs2_lock_state.setClickable(false);
            ll_subs2.setOnTouchListener(null);
            rad_subs2.setChecked(false);
            rad_subs2.setOnCheckedChangeListener(null);
            rad_subs2.setOnTouchListener(null);
            rad_subs2.setEnabled(false);
            rad_subs2.setOnClickListener(null);


            img_subs2_gender.setImageResource(R.drawable.lock);
            if (data.getSubscriptions().get(1).getGender().equalsIgnoreCase("F")) {

                txt_subs2_gender.setText("Only for Female ");
            } else {
                txt_subs2_gender.setText("Only for Male");
            }

        } else {


            // Card 2 is preselected only when card 1 is locked. Unlocked/unlocked leaves card 1
            // selected and targeting subscription 0; locked/unlocked selects card 2 and targets
            // subscription 1. When both are locked, this method never changes the container's
            // visibility.
            if (data.getSubscriptions().get(0).isLocked()) {

                rad_subs2.setChecked(true);
                Log.e("subs-", "second nt locked");

                lyt_buy_subs.setVisibility(View.VISIBLE);
                lyt_buy_subs.setTag(data.getSubscriptions().get(1).getSubscriptionId());
                btn_buy_subs.setText("Become silver subscriber @" + AppConstant.CURRENCY + (int) data.getSubscriptions().get(1).getPrice());
            }
            img_subs2_gender.setImageResource(R.drawable.open_lock);
            img_subs2_lock_state.setVisibility(View.GONE);
            if (data.getSubscriptions().get(1).getGender().equalsIgnoreCase("F")) {


                txt_subs2_gender.setText("You are logged in as Female");

            } else {

                txt_subs2_gender.setText("You are logged in as Male");
            }

            // Tapping card 2 checks its radio and retargets the buy button to subscription 1 with
            // that subscription's price.
            ll_subs2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    rad_subs2.setChecked(true);

                    Log.e("subs-", "second clicked locked");

                    lyt_buy_subs.setVisibility(View.VISIBLE);
                    lyt_buy_subs.setTag(data.getSubscriptions().get(1).getSubscriptionId());
                    btn_buy_subs.setText("Become silver subscriber @" + AppConstant.CURRENCY + (int) data.getSubscriptions().get(1).getPrice());

                }
            });


        }

        txt_subs2_save.setText(data.getSubscriptions().get(1).getSavingsText());
        txt_2_subs_subtitle.setText("& save every month");
        txt_subs2_ben1.setText(data.getSubscriptions().get(1).getBenifits().get(0));
        txt_subs2_ben2.setText(data.getSubscriptions().get(1).getBenifits().get(1));

        txt_2_subs_menu_price.setText(AppConstant.CURRENCY + (int) data.getSubscriptions().get(1).getMenuPrice());
        txt_2_subs_menu_price.setPaintFlags(txt_1_subs_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


    }


    /**
     * Fills the subscriber panel. Start and end dates, and the month bounds, are shown exactly as
     * the server sends them.
     */
    private void setSubscriberData(SubscribedData subscribedData) {

        txt_valid_from.setText("Start Date: " + subscribedData.getValidFrom());
        txt_valid_till.setText("End Date: " + subscribedData.getValidTill());
        // The appointment count appears only when it is positive, for example 3.0 shows as "(3
        // appt)". A zero or negative count hides the label entirely.
        if (subscribedData.getSavingsTotalTransactions() > 0) {
            txtx_appoint_no.setText("(" + (int) subscribedData.getSavingsTotalTransactions() + " appt)");

        } else {

            txtx_appoint_no.setVisibility(View.GONE);
        }
        // Total saved and the annual figures are concatenated without an int cast, so they keep
        // whatever text form their type gives. Monthly and per-category savings are truncated to
        // whole units.
        txt_total_saved.setText(AppConstant.CURRENCY + subscribedData.getSavingsTillNow());
        // Shows the remaining annual balance over the total, for example left 1200 of 3000 shows
        // as each amount prefixed by CURRENCY1 and separated by a slash.
        txt_annual_balance.setText(AppConstant.CURRENCY1 + subscribedData.getAnnualBalanceLeft() + "/" + AppConstant.CURRENCY1 + subscribedData.getAnnualBalance());
        txt_monthly_date.setText(" (" + subscribedData.getMonthStart() + " to " +
                subscribedData.getMonthEnd() + ")");

        // Concatenating with an empty string turns the value into text. A bare int passed to
        // setText would be taken as a string resource id instead.
        tx.setText(subscribedData.getCurrentMonth() + "");
        txt_monthly_balance.setText(AppConstant.CURRENCY + (int) subscribedData.getMonthlyBalance());
        txt_save_service.setText(AppConstant.CURRENCY + (int) subscribedData.getSavingsServices());
        txt_save_product.setText(AppConstant.CURRENCY + (int) subscribedData.getSavingsProducts());

    }

    /**
     * Handles a buy tap: reads the subscription id from the tapped view's tag and fills an
     * AppointmentPost with the stored credentials and location, the current time and fixed parlor,
     * mode and payment-method values. It serialises the post with Gson and opens
     * BillSummaryActivity.
     */
    View.OnClickListener buSubscription = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Unboxing fails if the tag was never set (a null tag throws NullPointerException) or
            // is not an Integer (ClassCastException).
            int subscriptionId = (int) v.getTag();

            AppointmentPost appointmentPost = new AppointmentPost();
            appointmentPost.setUserId(CyreZaSharedPrefrence.getUserId());
            appointmentPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
            appointmentPost.setLatitude(CyreZaSharedPrefrence.getLatitude());
            appointmentPost.setLongitude(CyreZaSharedPrefrence.getLongitude());

            // The current instant is formatted in the Asia/Kolkata zone with English weekday and
            // month names and a 24-hour clock. A fixed offset text matching that zone is then
            // appended to the formatted string.
            Date currentDate = Calendar.getInstance().getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            String currentDateString = simpleDateFormat.format(currentDate);
            appointmentPost.setDatetime(currentDateString + " GMT+0530 (India Standard Time)");
            appointmentPost.setParlorId("594a359d9856d3158171ea4f");
            appointmentPost.setMode(1);
            appointmentPost.setPaymentMethod(5);
            appointmentPost.setSubscriptionId(subscriptionId);

            Intent intent = new Intent(v.getContext(), BillSummaryActivity.class);
            // The payload travels as a JSON string under the "appointment_post" key, so the
            // receiving activity must read and parse it under the same key.
            intent.putExtra("appointment_post", new Gson().toJson(appointmentPost));
            startActivity(intent);
        }
    };

    /**
     * Runs after onCreateView, once the dialog exists, so its window can be resized here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog returns null when the fragment is not shown as a dialog, and the window can
        // also be null. The catch prints any resulting exception instead of crashing, leaving the
        // default size.
        try {

            Window window = getDialog().getWindow();

            // To make the dialog fullscreen
            window.setBackgroundDrawable(
                    new ColorDrawable(Color.parseColor("#FFFFFF")));

            // Matching the parent in both dimensions lets the dialog cover the whole screen rather
            // than wrap its content.
            window.setLayout(
                    WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.FILL_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
