/*
 * Shows a full-screen dialog that loads the user's subscription state from the server. It then
 * shows one of three views: a subscribed dashboard, an expired view that offers renewal, or a plan
 * picker. onCreateView binds the views, reads the optional header flag, starts
 * fetchSubscriptionDetail and wires the share, referral, history and buy clicks. The network
 * callback then decides which containers are visible, and for plan choices it hands the feature
 * list to setSubsContainers. Picking a plan goes through getcheck_Item, which syncs the radio
 * buttons, the buy label, the notch text and the shared subsCriptionId that the buy listener later
 * posts to the bill summary screen. EventBus refresh and address-change events, received between
 * onStart and onStop, repeat the fetch.
 */
package com.cyreza.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.Event.HomeAddressChangedEvent;
import com.cyreza.android.Event.RefreshEvent;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.Model.Coupon.Coupon_post;
import com.cyreza.android.Model.HomePage.SubscriptionHeaderData;
import com.cyreza.android.Model.HomePage.SubscriptionHeaderList;
import com.cyreza.android.Model.subscription.Question;
import com.cyreza.android.Model.subscription.SubsData;
import com.cyreza.android.Model.subscription.SubscribedData;
import com.cyreza.android.Model.subscription.SubscriptionResponse;
import com.cyreza.android.Model.subscription.Tile;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ErrorInfoPost;
import com.cyreza.android.Retrofit.GenericResponse;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A DialogFragment whose view comes from R.layout.activity_subscription. Its state lives in the
 * bound views and a few fields, and the views are filled again from each successful response of
 * fetchSubscriptionDetail.
 */
public class SubscriptionDialogFrag extends DialogFragment {

    @BindView(R.id.include2)
    LinearLayout tile_container;
    @BindView(R.id.notch)
    LinearLayout notch;
    @BindView(R.id.txt_history)
    TextView txt_history;

    @BindView(R.id.txtx_appoint_no)
    TextView txtx_appoint_no;
    @BindView(R.id.txt_monthly_date)
    TextView txt_monthly_date;
    @BindView(R.id.txt_trial_left)
    TextView txt_trial_left;
    @BindView(R.id.txt_subs_hint)
    TextView txt_subs_hint;
    @BindView(R.id.web_extra_off)
    WebView web_extra_off;
    @BindView(R.id.testc)
    LinearLayout testc;
    /**
     * Four radio buttons, two per plan card, placed in separate layouts rather than one
     * RadioGroup, so getcheck_Item checks one and unchecks the other three by hand to keep a
     * single choice.
     */
    @BindView(R.id.radioButton1)
    RadioButton radioButton1;
    @BindView(R.id.radioButton1_sec)
    RadioButton radioButton1_sec;
    @BindView(R.id.radioButton2)
    RadioButton radioButton2;
    @BindView(R.id.radioButton2_sec)
    RadioButton radioButton2_sec;
    /**
     * Each plan card is an EasyFlipView. The card click handlers and the preselection code in
     * setSubsContainers flip them and read isFrontSide or isBackSide to decide whether the notch
     * stays shown.
     */
    @BindView(R.id.easyFlipView)
    EasyFlipView easyFlipView;
    @BindView(R.id.easyFlipView_sec)
    EasyFlipView easyFlipView_sec;
    @BindView(R.id.rb_text1)
    TextView rb_text1;
    @BindView(R.id.rb_text2)
    TextView rb_text2;
    @BindView(R.id.rb_sec_text1)
    TextView rb_sec_text1;
    @BindView(R.id.rb_sec_text2)
    TextView rb_sec_text2;

    @BindView(R.id.txt_valitity1_2)
    TextView txt_valitity1_2;
    @BindView(R.id.txt_valitity2_2)
    TextView txt_valitity2_2;
    @BindView(R.id.txt_earn_title)
    TextView txt_earn_title;
    @BindView(R.id.txtx_gift_heading)
    TextView txtx_gift_heading;
    @BindView(R.id.txtx_gift_heading1)
    TextView txtx_gift_heading1;
    @BindView(R.id.txt_earn_title1)
    TextView txt_earn_title1;
    @BindView(R.id.free_trial_one)
    TextView freetrial_text1;
    @BindView(R.id.ttttt)
    RelativeLayout lyt_buy_subs;
    @BindView(R.id.img_card)
    ImageView img_card;

    @BindView(R.id.txt_share_heading)
    TextView txt_share_heading;

    @BindView(R.id.txt_share_heading1)
    TextView txt_share_heading1;
    @BindView(R.id.layout_first_1st_radiobutton)
    LinearLayout first_1_radiobutton;
    @BindView(R.id.layout_first_2nd_radiobutton)
    LinearLayout first_2_radiobutton;
    @BindView(R.id.layout_second_1st_radiobutton)
            LinearLayout second_1_radiobutton;
    @BindView(R.id.layout_second_2nd_radiobutton)
            LinearLayout second_2_radiobutton;
    @BindView(R.id.free_trial_two)
    TextView freetrial_text2;
    @BindView(R.id.free_trial_one_sec)
    TextView freetrial_text1_sec;
    @BindView(R.id.free_trial_two_sec)
    TextView freetrial_text2_sec;
    @BindView(R.id.textView4)
    TextView substitle;
    @BindView(R.id.textView8)
    TextView detail1;
    @BindView(R.id.textView9)
    TextView detail2;
    @BindView(R.id.textView5)
    TextView flip1Subtitile;
    @BindView(R.id.textView6)
    TextView flip1detail1;
    @BindView(R.id.textView7)
    TextView flip1detail2;
    @BindView(R.id.textView6_sec)
    TextView flip2detail2_1;
    @BindView(R.id.textView7_sec)
    TextView flip2detail2_2;
    @BindView(R.id.textView4_sec)
    TextView subsTitle2;
    @BindView(R.id.textView5_sec)
    TextView flip2subsTitle;
    @BindView(R.id.textView8_sec)
    TextView detail2_1;
    @BindView(R.id.textView9_sec)
    TextView detail2_2;
    @BindView(R.id.textView26)
    TextView sub_head;

    /**
     * App-events logger created in onCreateView from context; the buy listener logs a purchase-tap
     * event through it.
     */
    AppEventsLogger logger;
    @BindView(R.id.progress_)
    ProgressBar progess_;
    /**
     * Host activity saved by onAttach(Activity). Resource lookups, fonts, inflaters, animations
     * and Glide calls in this class read it, so they expect the fragment to be attached.
     */
    private Activity context;
    /**
     * Data of the last successful subscription response. It is null until the first response
     * arrives, which is why the share handlers check it before reading referral messages.
     */
    private SubsData data;
    private Tile selectedSubcription;

    @BindView(R.id.newfi_layout)
    ConstraintLayout layout_1st_1;
    @BindView(R.id.bg_item_subscription)
    ConstraintLayout layout_1st_2;
    @BindView(R.id.newfi_layout_sec)
    ConstraintLayout layout_2nd_1;
    @BindView(R.id.bg_item_subscription_sec)
    ConstraintLayout layout_2nd_2;

    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R.id.rl_2_)
    RelativeLayout rl_2;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.txt_share)
    TextView txt_share;
    @BindView(R.id.txt_refer_friend)
    TextView txt_refer_friend;
    @BindView(R.id.txt_gift)
    TextView txt_gift;
    @BindView(R.id.txt_earn)
    TextView txt_earn;
    /**
     * Replaced by a new empty list on each non-subscribed response.
     */
    private List<ImageView> img_list;
    @BindView(R.id.txt_valitity1_1)
    TextView txt_valitity1;
    @BindView(R.id.textView25)
    TextView header;
    @BindView(R.id.tx)
    TextView tx;
    @BindView(R.id.btn_buy_subs)
    TextView btnBuy;
    @BindView(R.id.headline)
    TextView headline;
    @BindView(R.id.txt_subs_dtl_tnc)
    TextView txt_subs_dtl_tnc;
    @BindView(R.id.txt_sub_salons)
    WebView txt_sub_salons;
    @BindView(R.id.tnc_faq)
    TextView tnc_faq;
    @BindView(R.id.txt_notch_pt_1)
    TextView txt_notch_pt_1;
    @BindView(R.id.txt_notch_pt_2)
    TextView txt_notch_pt_2;
    @BindView(R.id.txt_notch_pt_3)
    TextView txt_notch_pt_3;
    @BindView(R.id.txt_ex_1)
    TextView txt_ex_1;
    @BindView(R.id.txt_ex_2)
    TextView txt_ex_2;
    @BindView(R.id.txt_ex_3)
    TextView txt_ex_3;
    @BindView(R.id.cl_buy_subs)
    LinearLayout cl_buy_subs;
    @BindView(R.id.rl_expired_month)
    RelativeLayout rl_expired_month;

    @BindView(R.id.txt_subs_detail_title)
    TextView subsDetailTitle;
    @BindView(R.id.txt_subs_detail_sub_title)
    TextView subsDetailSubTitle;
    @BindView(R.id.txt_subs_dtl_light)
    TextView txt_subs_dtl_light;

    @BindView(R.id.txt_subs_user)
    TextView txtName;
    @BindView(R.id.txt_subs_name)
    TextView txt_subs_name;
    @BindView(R.id.txt_valid_from)
    TextView txt_valid_from;
    @BindView(R.id.txt_valid_till)
    TextView txt_valid_till;
    @BindView(R.id.txt_annual_balance)
    TextView txt_annual_balance;
    @BindView(R.id.txt_monthly_balance)
    TextView txt_monthly_balance;
    @BindView(R.id.txt_total_saved)
    TextView txt_total_saved;

    @BindView(R.id.container_steps)
    LinearLayout container_steps;
    @BindView(R.id.container_faq)
    LinearLayout container_faq;

    /**
     * The subscribed dashboard and the not-subscribed block. The response handler shows at most
     * one of them, and hides both on the plain plan-picker path.
     */
    @BindView(R.id.ll_with_subs)
    LinearLayout containerSubscribed;
    @BindView(R.id.ll_without_subs)
    LinearLayout containerNotSubscribed;
    @BindView(R.id.ll_renew)
    LinearLayout ll_renew;
    @BindView(R.id.card_steps)
    CardView card_steps;
    @BindView(R.id.cv_refer)
    CardView cv_refer;
    @BindView(R.id.img_renew)
    ImageView img_renew;
    @BindView(R.id.linear_one)
    LinearLayout linear_one;
    @BindView(R.id.linear_back)
    LinearLayout linear_back;
    @BindView(R.id.txt_renew_titile)
    TextView txt_renew_titile;
    @BindView(R.id.card_sub)
    CardView card_sub;
    @BindView(R.id.txt_exp_subs1)
    TextView txt_exp_subs1;

    @BindView(R.id.txt_exp_subs2)
    TextView txt_exp_subs2;

    @BindView(R.id.txt_renew)
    TextView txt_renew;
    @BindView(R.id.txt_valitity2_1)
    TextView txt_valitity2_1;
    @BindView(R.id.image_arrow)
    ImageView image_arrow;
    @BindView(R.id.image_arrow1)
    ImageView image_arrow1;
    @BindView(R.id.image_arrow_center)
    ImageView image_arrow_center;
    @BindView(R.id.ll_renewed)
    LinearLayout ll_renewed;
    @BindView(R.id.txt_last_month)
    TextView txt_last_month;
    @BindView(R.id.txt_renewed)
    TextView txt_renewed;
    @BindView(R.id.rl_subs_bg_top)
    RelativeLayout rl_subs_bg_top;
    @BindView(R.id.rl_subs_renew_bottom)
    RelativeLayout rl_subs_renew_bottom;
    @BindView(R.id.rl_this_month)
    RelativeLayout rl_this_month;
    @BindView(R.id.img_top_subs)
    ImageView img_top_subs;
    @BindView(R.id.txt_share_ur_referal_code)
    TextView txt_share_ur_referal_code;
    @BindView(R.id.rl_referral)
    CardView rl_referral;
    @BindView(R.id.txt_gift_title)
    TextView txt_gift_title;
    @BindView(R.id.txt_gift_title1)
    TextView txt_gift_title1;
    @BindView(R.id.ll_faq)
    LinearLayout ll_faq;

    /**
     * Whether the top bar with the back button is shown; it stays false unless the arguments carry
     * NEED_HEADER.
     */
    boolean needHeader = false;
    /**
     * Argument key read in onCreateView; a caller puts a boolean under it to show the header bar.
     */
    public static final String NEED_HEADER = "needHeader";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        // Binding right after inflation makes the fields usable for the rest of this method.
        View view_root = inflater.inflate(R.layout.activity_subscription, container, false);
        ButterKnife.bind(this, view_root);
        // Uses context, which is already set because attach comes before onCreateView in the
        // fragment lifecycle.
        logger = AppEventsLogger.newLogger(context);
        // The containsKey check keeps needHeader at its default when arguments exist but lack this
        // key.
        if (getArguments() != null && getArguments().containsKey(NEED_HEADER)) {
            needHeader = getArguments().getBoolean(NEED_HEADER, false);
        }

        if (needHeader) {
            linear_one.setVisibility(View.VISIBLE);
        } else {
            linear_one.setVisibility(View.GONE);
        }

        // The spinner stays visible until the request's callback hides it on success, on a
        // non-success response or on failure.
        progess_.setVisibility(View.VISIBLE);
        // Asynchronous: it returns at once, and the views are filled later in the Retrofit
        // callback.
        fetchSubscriptionDetail(context);
        // One shared listener reads subsCriptionId at click time, so it posts whichever plan
        // getcheck_Item chose last.
        lyt_buy_subs.setOnClickListener(buSubscription);

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap does nothing until a response has supplied the refer message and a
                // referral code is stored. Each step of the chain is checked, so a partial
                // response leaves the tap without effect.
                if (data != null && data.getSelectSubscription() != null && data.getSelectSubscription().getSubscribedData() != null && data.getSelectSubscription().getSubscribedData().getReferMessage() != null && CyreZaSharedPrefrence.getReferCode() != null) {

                    // Appends a fixed deep link whose subscriptionCode query parameter is the
                    // stored referral code.
                    String share_message = data.getSelectSubscription().getSubscribedData().getReferMessage() + "https://links.salonapp.example/hjrjss9mZJ?page=subscription&subscriptionCode=" + CyreZaSharedPrefrence.getReferCode();

                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);

                    // Replaces the placeholder " @@ " with the code, so "Use @@ to join" becomes
                    // "Use ABC12 to join" for code ABC12. The spaces around @@ must be in the
                    // message for the match to happen.
                    share_message = share_message.replaceAll(" @@ ", " " + CyreZaSharedPrefrence.getReferCode() + " ");
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, share_message);
                    intent.setType("text/plain");
                    // The chooser makes the user pick the sharing app on every tap.
                    startActivity(Intent.createChooser(intent, "Refer Subscription"));
                }
            }
        });
        txt_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the earn-referral message inside the display details and a stored
                // referral code before any link is built.
                if(data != null && data.getSelectSubscription() != null && data.getSelectSubscription().getSubscribedData() != null && data.getSelectSubscription().getSubscribedData().getDisplayDetails() != null && data.getSelectSubscription().getSubscribedData().getDisplayDetails().getEarnReferralMessage() != null && CyreZaSharedPrefrence.getReferCode() != null) {
                    // Describes the shared content for the Branch link; these values are fixed and
                    // do not depend on the response.
                    BranchUniversalObject buo = new BranchUniversalObject()
                            .setCanonicalIdentifier("content/12345")
                            .setTitle("Glamora")
                            .setContentDescription("Enjoy free Glamora Subscription trial")
                            .setContentImageUrl("https://lorempixel.com/400/400")
                            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .setContentMetadata(new ContentMetadata().addCustomMetadata("key1", "value1"));

                    // Link parameters carry the referral code and source tags. Apart from the
                    // time-based custom_random, share_subscription is the only control parameter
                    // that differs from the txt_earn link: it is true here and false there.
                    LinkProperties lp = new LinkProperties()
                            .setChannel("facebook")
                            .setFeature("sharing")
                            .setCampaign("content 123 launch")
                            .setStage("new user")
                            .addControlParameter("$desktop_url", "http://salonapp.example/")
                            .addControlParameter("referCode", CyreZaSharedPrefrence.getReferCode())
                            .addControlParameter("source", "referral")
                            .addControlParameter("Adset_Name", "referral")
                            .addControlParameter("Ad_Name", "referral")
                            .addControlParameter("Cmpn_Name", "referral")
                            .addControlParameter("share_subscription", "true")
                            .addControlParameter("custom_random", Long.toString(Calendar.getInstance().getTimeInMillis()));
                    // generateShortUrl answers through the listener. The share sheet opens only
                    // when Branch reports no error, so a failed link creation shows nothing.
                    buo.generateShortUrl(context, lp, new Branch.BranchLinkCreateListener() {
                        @Override
                        public void onLinkCreate(String url, BranchError error) {
                            if (error == null) {
                                // Reads data again once link creation has finished, and joins the
                                // message and the url with a single space.
                                String share_message = data.getSelectSubscription().getSubscribedData().getDisplayDetails().getEarnReferralMessage() + " " + url;
                                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                                share_message = share_message.replaceAll(" @@ ", " " + CyreZaSharedPrefrence.getReferCode() + " ");
                                i.setAction(Intent.ACTION_SEND);
                                i.putExtra(android.content.Intent.EXTRA_TEXT, share_message);
                                i.setType("text/plain");
                                startActivity(Intent.createChooser(i, "Refer Subscription"));
                                Log.i("BRANCH SDK", "got my Branch link to share: subs " + url);
                            }
                        }
                    });
                }
            }
        });
        txt_earn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gate on the display details' refer message and a stored referral code.
                if(data != null && data.getSelectSubscription() != null && data.getSelectSubscription().getSubscribedData().getDisplayDetails() != null && data.getSelectSubscription().getSubscribedData().getDisplayDetails().getReferMessage() != null && CyreZaSharedPrefrence.getReferCode() != null) {
                    BranchUniversalObject buo = new BranchUniversalObject()
                            .setCanonicalIdentifier("content/12345")
                            .setTitle("Glamora")
                            .setContentDescription("Save Rs 200 on your Glamora Annual Subscription")
                            .setContentImageUrl("https://lorempixel.com/400/400")
                            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .setContentMetadata(new ContentMetadata().addCustomMetadata("key1", "value1"));

                    // custom_random is the current time in milliseconds, so two taps produce links
                    // with different parameters.
                    LinkProperties lp = new LinkProperties()
                            .setChannel("facebook")
                            .setFeature("sharing")
                            .setCampaign("content 123 launch")
                            .setStage("new user")
                            .addControlParameter("$desktop_url", "http://salonapp.example/")
                            .addControlParameter("referCode", CyreZaSharedPrefrence.getReferCode())
                            .addControlParameter("source", "referral")
                            .addControlParameter("Adset_Name", "referral")
                            .addControlParameter("Ad_Name", "referral")
                            .addControlParameter("Cmpn_Name", "referral")
                            .addControlParameter("share_subscription", "false")
                            .addControlParameter("custom_random", Long.toString(Calendar.getInstance().getTimeInMillis()));
                    // As with the gift link, the share sheet opens only from this callback and
                    // only when there is no error.
                    buo.generateShortUrl(context, lp, new Branch.BranchLinkCreateListener() {
                        @Override
                        public void onLinkCreate(String url, BranchError error) {
                            if (error == null) {

                                String share_message = data.getSelectSubscription().getSubscribedData().getDisplayDetails().getReferMessage() + " " + url;
                                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                                share_message = share_message.replaceAll(" @@ ", " " + CyreZaSharedPrefrence.getReferCode() + " ");
                                i.setAction(Intent.ACTION_SEND);
                                i.putExtra(android.content.Intent.EXTRA_TEXT, share_message);
                                i.setType("text/plain");
                                startActivity(Intent.createChooser(i, "Refer "));
                                Log.i("BRANCH SDK", "got my Branch link to share : " + url);
                            }
                        }
                    });
                }
            }
        });
        txt_refer_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting to the scroll view's queue runs the click after the current touch
                // dispatch ends. performClick reuses txt_share's handler, with its null checks,
                // instead of repeating the share code.
                scroll_view.post(new Runnable() {
                    @Override
                    public void run() {
                        txt_share.performClick();
                    }
                });
            }
        });
        txt_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the history screen with the tapped view's context; no extras are passed.
                Intent i = new Intent(v.getContext(), SubscriptionsHistoryActivity.class);
                startActivity(i);
            }
        });
        return view_root;
    }

    /**
     * Fills the one or two plan cards from the feature list and wires their clicks. It always
     * reads subscriptions.get(0) and its first two plans, so the list needs one header with at
     * least two plans; a second header, also with two plans, is read only when size is above 1.
     * Card, row and radio clicks call getcheck_Item, change_Textcolo and change_Textcolo_validity
     * with the chosen button and labels first. The final block restores a plan the model already
     * marks as selected.
     */
    private void setSubsContainers(final ArrayList<SubscriptionHeaderList> subscriptions) {

        // The second card is shown only when the server sends more than one header.
        if(subscriptions.size() > 1){

            rl_2.setVisibility(View.VISIBLE);

        }
        else {
            rl_2.setVisibility(View.GONE);
        }
        // Both font lookups go through requireNonNull, so a detached fragment fails here with a
        // NullPointerException.
        Typeface roboto = ResourcesCompat.getFont(Objects.requireNonNull(context), R.font.lato_bold);
        Typeface robotoblack = ResourcesCompat.getFont(Objects.requireNonNull(context), R.font.lato_black);

        header.setTypeface(roboto);
        sub_head.setTypeface(robotoblack);
        subsTitle2.setTypeface(roboto);
        flip2subsTitle.setTypeface(roboto);
        substitle.setTypeface(roboto);
        flip1Subtitile.setTypeface(roboto);

        // The front and flipped faces of the first card get the same subtitle and details, so the
        // text does not change when the card flips.
        substitle.setText(subscriptions.get(0).getSubtitle());
        detail1.setText(subscriptions.get(0).getDetail1());
        flip1detail1.setText(subscriptions.get(0).getDetail1());
        flip1detail2.setText(subscriptions.get(0).getDetail2());
        detail2.setText(subscriptions.get(0).getDetail2());
        flip1Subtitile.setText(subscriptions.get(0).getSubtitle());

        rb_text1.setText(subscriptions.get(0).getSubscriptions().get(0).getTitle());
        rb_text2.setText(subscriptions.get(0).getSubscriptions().get(1).getTitle());
        txt_valitity1.setText(subscriptions.get(0).getSubscriptions().get(0).getSubtitle());
        txt_valitity1_2.setText(subscriptions.get(0).getSubscriptions().get(1).getSubtitle());

        // Non-empty offer text shows the free-trial tag and draws R.drawable.red_line behind the
        // plan title. Empty text hides the tag and leaves the title background as it was.
        if (subscriptions.get(0).getSubscriptions().get(0).getOfferText().length() > 0) {
            freetrial_text1.setVisibility(View.VISIBLE);
            rb_text1.setBackground(context.getResources().getDrawable(R.drawable.red_line));

        } else {
            freetrial_text1.setVisibility(View.GONE);
        }
        if (subscriptions.get(0).getSubscriptions().get(1).getOfferText().length() > 0) {
            freetrial_text2.setVisibility(View.VISIBLE);
            rb_text2.setBackground(context.getResources().getDrawable(R.drawable.red_line));

        } else {
            freetrial_text2.setVisibility(View.GONE);

        }

        freetrial_text1.setTypeface(roboto);
        freetrial_text2.setTypeface(roboto);
        freetrial_text1_sec.setTypeface(roboto);
        freetrial_text2_sec.setTypeface(roboto);
        // Tapping the second card flips it, keeps the first card on its front face and selects the
        // second header's first plan.
        rl_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                easyFlipView_sec.flipTheView();
                notch.setVisibility(View.VISIBLE);
                image_arrow1.setVisibility(View.INVISIBLE);
                image_arrow.setVisibility(View.VISIBLE);
                // Only one card is open at a time: if the first card shows its back, it is flipped
                // to the front.
                if(easyFlipView.isBackSide()){
                    easyFlipView.flipTheView();
                }
                // If this tap turned the second card back to its front, the notch is hidden again.
                if(easyFlipView_sec.isFrontSide()){
                    notch.setVisibility(View.GONE);
                }


                // Marks the plan as selected in the model object itself, so the flag stays on that
                // list entry.
                subscriptions.get(1).getSubscriptions().get(0).setSelected(true);
                // Argument order matters: the first radio and the first labels are highlighted,
                // and the other three are reset.
                getcheck_Item(radioButton1_sec, radioButton1, radioButton2, radioButton2_sec, subscriptions.get(1).getSubscriptions().get(0));
                change_Textcolo(rb_sec_text1, rb_text2, rb_text1, rb_sec_text2);

                change_Textcolo_validity(txt_valitity2_1, txt_valitity1, txt_valitity1_2, txt_valitity2_2);


            }
        });
        // Mirror of the second card's handler, for the first card.
        rl_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyFlipView.flipTheView();
                if(easyFlipView_sec.isBackSide()){
                    easyFlipView_sec.flipTheView();
                }
                notch.setVisibility(View.VISIBLE);
                image_arrow1.setVisibility(View.VISIBLE);
                image_arrow.setVisibility(View.INVISIBLE);
                if(easyFlipView.isFrontSide()){
                    notch.setVisibility(View.GONE);
                }
                // With a single header there is no second card, so the center arrow replaces the
                // two side arrows.
                if(subscriptions.size() == 1){
                    image_arrow1.setVisibility(View.INVISIBLE);
                    image_arrow.setVisibility(View.INVISIBLE);
                    image_arrow_center.setVisibility(View.VISIBLE);
                }
                change_Textcolo(rb_text1, rb_text2, rb_sec_text1, rb_sec_text2);
                getcheck_Item(radioButton1, radioButton2, radioButton1_sec, radioButton2_sec, subscriptions.get(0).getSubscriptions().get(0));
                change_Textcolo_validity(txt_valitity1, txt_valitity1_2, txt_valitity2_1, txt_valitity2_2);
                easyFlipView.flipTheView();

            }
        });
        // Tapping the row layout and tapping the radio itself run the same three calls, so either
        // target selects the plan.
        first_1_radiobutton.setOnClickListener(v -> {
            getcheck_Item(radioButton1, radioButton2, radioButton1_sec, radioButton2_sec, subscriptions.get(0).getSubscriptions().get(0));
            change_Textcolo(rb_text1, rb_text2, rb_sec_text1, rb_sec_text2);
            change_Textcolo_validity(txt_valitity1, txt_valitity1_2, txt_valitity2_1, txt_valitity2_2);
        });
        // Second plan of the first header: rb_text2 and txt_valitity1_2 move to the first argument
        // position to be highlighted.
        first_2_radiobutton.setOnClickListener(v -> {
            getcheck_Item(radioButton2, radioButton1, radioButton1_sec, radioButton2_sec, subscriptions.get(0).getSubscriptions().get(1));
            change_Textcolo(rb_text2, rb_text1, rb_sec_text1, rb_sec_text2);
            change_Textcolo_validity(txt_valitity1_2, txt_valitity1, txt_valitity2_1, txt_valitity2_2);
        });
        radioButton1.setOnClickListener(view -> {
            change_Textcolo(rb_text1, rb_text2, rb_sec_text1, rb_sec_text2);
            getcheck_Item(radioButton1, radioButton2, radioButton1_sec, radioButton2_sec, subscriptions.get(0).getSubscriptions().get(0));
            change_Textcolo_validity(txt_valitity1, txt_valitity1_2, txt_valitity2_1, txt_valitity2_2);

        });
        radioButton2.setOnClickListener(view -> {
            change_Textcolo(rb_text2, rb_text1, rb_sec_text1, rb_sec_text2);
            getcheck_Item(radioButton2, radioButton1, radioButton1_sec, radioButton2_sec, subscriptions.get(0).getSubscriptions().get(1));
            change_Textcolo_validity(txt_valitity1_2, txt_valitity1, txt_valitity2_1, txt_valitity2_2);

        });
        // The second card's texts and click handlers are set only when a second header exists.
        // Without one, those views keep their layout text and get no listeners.
        if(subscriptions.size() > 1) {

            subsTitle2.setText(subscriptions.get(1).getSubtitle());
            flip2subsTitle.setText(subscriptions.get(1).getSubtitle());
            detail2_1.setText(subscriptions.get(1).getDetail1());
            flip2detail2_1.setText(subscriptions.get(1).getDetail1());
            detail2_2.setText(subscriptions.get(1).getDetail2());
            flip2detail2_2.setText(subscriptions.get(1).getDetail2());
            rb_sec_text1.setText(subscriptions.get(1).getSubscriptions().get(0).getTitle());
            rb_sec_text2.setText(subscriptions.get(1).getSubscriptions().get(1).getTitle());
            txt_valitity2_1.setText(subscriptions.get(1).getSubscriptions().get(0).getSubtitle());
            txt_valitity2_2.setText(subscriptions.get(1).getSubscriptions().get(1).getSubtitle());
            second_1_radiobutton.setOnClickListener(v -> {
                getcheck_Item(radioButton1_sec, radioButton1, radioButton2, radioButton2_sec, subscriptions.get(1).getSubscriptions().get(0));
                change_Textcolo(rb_sec_text1, rb_text2, rb_text1, rb_sec_text2);
                change_Textcolo_validity(txt_valitity2_1, txt_valitity1, txt_valitity1_2, txt_valitity2_2);
            });
            second_2_radiobutton.setOnClickListener(v -> {
                getcheck_Item(radioButton2_sec, radioButton1, radioButton2, radioButton1_sec, subscriptions.get(1).getSubscriptions().get(1));
                change_Textcolo(rb_sec_text2, rb_text2, rb_text1, rb_sec_text1);
                change_Textcolo_validity(txt_valitity2_2, txt_valitity1, txt_valitity1_2, txt_valitity2_1);
            });
            radioButton1_sec.setOnClickListener(view -> {
                change_Textcolo(rb_sec_text1, rb_text2, rb_text1, rb_sec_text2);
                getcheck_Item(radioButton1_sec, radioButton1, radioButton2, radioButton2_sec, subscriptions.get(1).getSubscriptions().get(0));
                change_Textcolo_validity(txt_valitity2_1, txt_valitity1, txt_valitity1_2, txt_valitity2_2);

            });
            radioButton2_sec.setOnClickListener(view -> {
                getcheck_Item(radioButton2_sec, radioButton1, radioButton2, radioButton1_sec, subscriptions.get(1).getSubscriptions().get(1));
                change_Textcolo(rb_sec_text2, rb_text2, rb_text1, rb_sec_text1);
                change_Textcolo_validity(txt_valitity2_2, txt_valitity1, txt_valitity1_2, txt_valitity2_1);

            });
            // Same offer rule as the first card: the tag shows and the title gets the red line
            // only for non-empty offer text.
            if(subscriptions.get(1).getSubscriptions().get(0).getOfferText().length() > 0){
                freetrial_text1_sec.setVisibility(View.VISIBLE);
                rb_sec_text1.setBackground(context.getResources().getDrawable(R.drawable.red_line));

            }
            else {
                freetrial_text1_sec.setVisibility(View.GONE);
            }
            if(subscriptions.get(1).getSubscriptions().get(1).getOfferText().length() > 0){
                freetrial_text2_sec.setVisibility(View.VISIBLE);
                rb_sec_text2.setBackground(context.getResources().getDrawable(R.drawable.red_line));
            }
            else{
                freetrial_text2_sec.setVisibility(View.GONE);
            }
            // Restores a selection already marked in the model by checking the radio and opening
            // the second card.
            if(subscriptions.get(1).getSubscriptions().get(0).isSelected()){
                radioButton1_sec.setChecked(true);
                easyFlipView_sec.flipTheView();
            }
            if(subscriptions.get(1).getSubscriptions().get(1).isSelected()){
                radioButton2_sec.setChecked(true);
                easyFlipView_sec.flipTheView();
            }
        }
        // A preselected first plan opens the first card and shows the notch. It also runs
        // getcheck_Item so the buy label and notch text match that plan.
        if(subscriptions.get(0).getSubscriptions().get(0).isSelected()){
            radioButton1.setChecked(true);
            notch.setVisibility(View.VISIBLE);
            image_arrow1.setVisibility(View.VISIBLE);
            image_arrow.setVisibility(View.INVISIBLE);

            change_Textcolo(rb_text1, rb_text2, rb_sec_text1, rb_sec_text2);
            getcheck_Item(radioButton1, radioButton2, radioButton1_sec, radioButton2_sec, subscriptions.get(0).getSubscriptions().get(0));
            change_Textcolo_validity(txt_valitity1, txt_valitity1_2, txt_valitity2_1, txt_valitity2_2);
            easyFlipView.flipTheView();

        }
        // Preselected second plan of the first header. The getcheck_Item call below leaves
        // radioButton2 as the only checked button and takes the buy price from that plan.
        if(subscriptions.get(0).getSubscriptions().get(1).isSelected()){
            notch.setVisibility(View.VISIBLE);
            radioButton1_sec.setChecked(true);
            image_arrow1.setVisibility(View.VISIBLE);
            image_arrow.setVisibility(View.INVISIBLE);
            change_Textcolo(rb_text2, rb_text1, rb_sec_text1, rb_sec_text2);
            getcheck_Item(radioButton2, radioButton1, radioButton1_sec, radioButton2_sec, subscriptions.get(0).getSubscriptions().get(1));
            change_Textcolo_validity(txt_valitity1_2, txt_valitity1, txt_valitity2_1, txt_valitity2_2);
            easyFlipView.flipTheView();

        }

    }

    /**
     * Makes radioButtonvalue the single chosen plan and loads that plan's data into the shared
     * views. The first button gets the highlight tint and the other three the font color; below
     * Lollipop, the highlight color is set instead of the tint. The first button is then checked
     * and the rest cleared. Finally the method writes the buy label, the notch title, three points
     * and three examples, and stores the plan id for the buy listener. The FAQ points and example
     * lists must each hold at least three entries.
     */
    private void getcheck_Item(RadioButton radioButtonvalue, RadioButton radioButtonvalue_sec, RadioButton radioButtonvalue_sec1, RadioButton radioButtonvalue_sec2, SubscriptionHeaderData subscriptionHeaderData) {

        // setButtonTintList exists from API 21; older versions fall back to setHighlightColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radioButtonvalue.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.highlight_rb_color)));

        } else {
            //noinspection deprecation
            radioButtonvalue.setHighlightColor(context.getResources().getColor(R.color.highlight_rb_color));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radioButtonvalue_sec.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.fontColor)));

        } else {
            //noinspection deprecation
            radioButtonvalue_sec.setHighlightColor(context.getResources().getColor(R.color.fontColor));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radioButtonvalue_sec1.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.fontColor)));

        } else {
            //noinspection deprecation
            radioButtonvalue_sec1.setHighlightColor(context.getResources().getColor(R.color.fontColor));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radioButtonvalue_sec2.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.fontColor)));

        } else {
            //noinspection deprecation
            radioButtonvalue_sec2.setHighlightColor(context.getResources().getColor(R.color.fontColor));
        }
        if (!radioButtonvalue.isSelected()) {
            radioButtonvalue.setChecked(true);
            radioButtonvalue.setSelected(true);

        } else {
            radioButtonvalue.setChecked(true);
            radioButtonvalue.setSelected(true);
        }
        // Clearing the other three is what keeps one plan chosen across both cards, since the
        // buttons share no RadioGroup.
        radioButtonvalue_sec.setChecked(false);
        radioButtonvalue_sec.setSelected(false);
        radioButtonvalue_sec1.setChecked(false);
        radioButtonvalue_sec1.setSelected(false);
        radioButtonvalue_sec2.setChecked(false);
        radioButtonvalue_sec2.setSelected(false);


        // an offer (free trial) makes the subscription cost nothing up front
        if (subscriptionHeaderData.getOfferText().length() > 0) {
            btnBuy.setText("Buy Subscription @ " + AppConstant.CURRENCY1 + 0);
        } else {
            // Without an offer, a plan whose price is 999 shows as "Buy Subscription @ " followed
            // by CURRENCY1 and 999.
            btnBuy.setText("Buy Subscription @ " + AppConstant.CURRENCY1 + subscriptionHeaderData.getPrice());
        }
        // The notch text comes from the plan's FAQ, and indices 0 to 2 are read directly.
        headline.setText(subscriptionHeaderData.getFaq().getTitle());
        txt_notch_pt_1.setText(subscriptionHeaderData.getFaq().getPoints().get(0));
        txt_notch_pt_2.setText(subscriptionHeaderData.getFaq().getPoints().get(1));
        txt_notch_pt_3.setText(subscriptionHeaderData.getFaq().getPoints().get(2));
        // Examples are numbered by prefix: an example "Haircut" shows as "1.Haircut".
        txt_ex_1.setText("1." + subscriptionHeaderData.getFaq().getExample().get(0));
        txt_ex_2.setText("2." + subscriptionHeaderData.getFaq().getExample().get(1));
        txt_ex_3.setText("3." + subscriptionHeaderData.getFaq().getExample().get(2));
        // The buy listener reads this field at click time, so the last plan passed here is the one
        // purchased.
        subsCriptionId = subscriptionHeaderData.getSubscriptionId();
        // The buy layout is made visible here, once a plan has been chosen.
        lyt_buy_subs.setVisibility(View.VISIBLE);




    }
    /**
     * Gives the first label the lighter_pink_upper color and paints the other three black; callers
     * pass the chosen plan's title first.
     */
    private void change_Textcolo(TextView rb_text1, TextView rb_text2,TextView rb_sec_text1,TextView rb_sec_text2) {

        rb_text1.setTextColor(context.getResources().getColor(R.color.lighter_pink_upper));
        rb_text2.setTextColor(context.getResources().getColor(R.color.black));
        rb_sec_text1.setTextColor(context.getResources().getColor(R.color.black));
        rb_sec_text2.setTextColor(context.getResources().getColor(R.color.black));
    }

    /**
     * Same pattern for validity lines: the first gets light_purple and the rest get
     * font_light_salons.
     */
    private void change_Textcolo_validity(TextView txtValitity21, TextView txtValitity12,TextView txtValitity22,TextView txtValitity21_sec) {

        txtValitity21.setTextColor(context.getResources().getColor(R.color.light_purple));
        txtValitity12.setTextColor(context.getResources().getColor(R.color.font_light_salons));
        txtValitity22.setTextColor(context.getResources().getColor(R.color.font_light_salons));
        txtValitity21_sec.setTextColor(context.getResources().getColor(R.color.font_light_salons));
    }
    /**
     * Plan id sent with a purchase. It starts at 1, and getcheck_Item overwrites it each time a
     * plan is chosen.
     */
    int subsCriptionId = 1;
    /**
     * Builds the purchase request from stored user data and the chosen plan, serializes it with
     * Gson and hands it to BillSummaryActivity under the "appointment_post" extra. No network call
     * happens here.
     */
    View.OnClickListener buSubscription = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppointmentPost appointmentPost = new AppointmentPost();
            logger.logEvent("SP_SalonPassBuy");
            // The referral code is attached only when non-empty; offReferCode starts as an empty
            // string.
            if (offReferCode.length() > 0) {
                appointmentPost.setSubscriptionReferralCode(offReferCode);
            }
            appointmentPost.setUserId(CyreZaSharedPrefrence.getUserId());
            appointmentPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
            appointmentPost.setLatitude(CyreZaSharedPrefrence.getLatitude());
            appointmentPost.setLongitude(CyreZaSharedPrefrence.getLongitude());
            Date new_date = Calendar.getInstance().getTime();
            // Locale.ENGLISH keeps day and month names in English on any device. The fixed
            // Asia/Kolkata zone makes the formatted clock match the +0530 suffix appended below.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.ENGLISH);
            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            String time = dateFormat.format(new_date) + " GMT+0530 (India Standard Time)";
            appointmentPost.setDatetime(time);

            // The fixed parlor id, mode 1 and payment method 5 go with every subscription purchase
            // built here.
            appointmentPost.setParlorId("594a359d9856d3158171ea4f");
            appointmentPost.setMode(1);

            appointmentPost.setPaymentMethod(5);

            appointmentPost.setSubscriptionId(subsCriptionId);
            Intent i = new Intent(v.getContext(), BillSummaryActivity.class);
            i.putExtra("appointment_post", new Gson().toJson(appointmentPost));
            startActivity(i);
        }
    };

    /**
     * Loads R.anim.shake through context and starts it on the given view, so it needs the fragment
     * to be attached.
     */
    public void Shakeanim(View view) {
        final Animation animShake = AnimationUtils.loadAnimation(context, R.anim.shake);
        view.startAnimation(animShake);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop tie the subscription to the started state,
        // so events arrive only while the dialog is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any RefreshEvent posted while started reloads the whole screen. ThreadMode.MAIN delivers it
     * on the main thread, where view updates are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        fetchSubscriptionDetail(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // getDialog() is null when the fragment is not shown as a dialog. The resulting
            // exception is caught and printed, and the window keeps its defaults.
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            // MATCH_PARENT in both directions makes the dialog fill the screen instead of wrapping
            // its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); //Width, height
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Referral code sent by the buy listener when non-empty; it starts empty.
     */
    private String offReferCode = "";
    /**
     * Requests the subscription home page, and its answer sets all of the screen's visible state.
     * Success with isSubscribed builds the dashboard, steps and FAQ; success without it shows
     * either an expired renewable view or the plan picker. Both success branches then fill the
     * referral benefit texts. A non-success response only hides the spinner, and a failure also
     * reports its cause through updateErrorToServer. The step and FAQ rows are cleared with
     * removeAllViews before they are built, so repeated calls from events do not duplicate them.
     */
    private void fetchSubscriptionDetail(final Context context) {
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Coupon_post couponPost = new Coupon_post();
        couponPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        // Stored coordinates must parse as doubles. Otherwise parseDouble throws before the
        // request is sent, and it throws on null strings too.
        couponPost.setLatitude(Double.parseDouble(CyreZaSharedPrefrence.getLatitude()));
        couponPost.setLongitude(Double.parseDouble(CyreZaSharedPrefrence.getLongitude()));
        couponPost.setUserId(CyreZaSharedPrefrence.getUserId());
        apiInterface.getSubscriptionHome(couponPost).enqueue(new Callback<SubscriptionResponse>() {
            @Override
            public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
                // Short-circuit evaluation keeps body() from being read on a non-2xx response.
                if (response.isSuccessful() && response.body().getSuccess()) {
                    // Stored before rendering so the share handlers read the newest data.
                    data = response.body().getData();
                    progess_.setVisibility(View.GONE);
                    if(response.body().getData().isSubscribed()) {

                        cv_refer.setVisibility(View.VISIBLE);
                        Log.e("test","1");

                        subsDetailTitle.setText(response.body().getData().getDetail().getHeading1());
                        subsDetailSubTitle.setText(response.body().getData().getDetail().getHeading2());
                        txt_subs_dtl_light.setText(response.body().getData().getDetail().getLightDetail());
                        containerSubscribed.setVisibility(View.VISIBLE);
                        containerNotSubscribed.setVisibility(View.GONE);
                        card_sub.setVisibility(View.GONE);
                        lyt_buy_subs.setVisibility(View.GONE);
                        cl_buy_subs.setVisibility(View.GONE);
                        ll_faq.setVisibility(View.VISIBLE);
                        txt_share_ur_referal_code.setText(CyreZaSharedPrefrence.getReferCode());
                        // The subscribed branch reads its dashboard values from the selected
                        // subscription's subscribed data.
                        SubscribedData subscribedData = response.body().getData().getSelectSubscription().getSubscribedData();
                        txtName.setText("Hi "+subscribedData.getName()+",");

                        txt_subs_name.setText(subscribedData.getSubscriptionType());
                        txt_subs_hint.setVisibility(View.GONE);
                        txt_valid_from.setText("Start Date: " +subscribedData.getValidFrom());
                        txt_valid_till.setText("End Date: "+subscribedData.getValidTill());
                        txtx_appoint_no.setText("("+subscribedData.getNoOfAppointments()+" appt)");
                        txt_total_saved.setText(AppConstant.CURRENCY+subscribedData.getTotalSavings());
                        // For 300 left of 1000, the text is CURRENCY1, 300, a slash, CURRENCY1 and
                        // 1000.
                        txt_annual_balance.setText(AppConstant.CURRENCY1+subscribedData.getAnnualBalanceLeft()+"/"+AppConstant.CURRENCY1+subscribedData.getAnnualBalance());
                        txt_monthly_date.setText(" ("+subscribedData.getMonthStart()+" to "+subscribedData.getMonthEnd()+")");
                        // Concatenating with an empty string hands setText a string. If the month
                        // value were an int, setText would take it as a resource id.
                        tx.setText(""+subscribedData.getCurrentMonth());
                        txt_monthly_balance.setText(subscribedData.getMonthlyBalanceInfo());
                        // Replaces txt_subs_name's layout params with full width and a top margin;
                        // setMargins takes pixels, not dp.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 5, 0, 0);
                        txt_subs_name.setLayoutParams(params);
                        // The renewed banner shows only for a non-null, non-empty renew message.
                        if(subscribedData.getRenewMessage() != null &&  subscribedData.getRenewMessage().length() > 0) {
                            ll_renewed.setVisibility(View.VISIBLE);
                            txt_renewed.setText(subscribedData.getRenewMessage());

                        }
                        else {
                            ll_renewed.setVisibility(View.GONE);
                        }

                        txt_trial_left.setText("("+subscribedData.getGiftTrialLeft()+ " trials left)");
                        // A subscriber ready to renew gets the renew styling, the plan picker and
                        // a "Renew Now" label, while the referral card and FAQ are hidden.
                        if(response.body().getData().getSelectSubscription().getSubscribedData().isReadyToRenew()){
                            ll_renew.setVisibility(View.GONE);
                            card_steps.setVisibility(View.GONE);
                            containerSubscribed.setVisibility(View.VISIBLE);

                            cl_buy_subs.setVisibility(View.VISIBLE);
                            img_top_subs.setVisibility(View.GONE);
                            img_card.setVisibility(View.GONE);
                            txt_subs_hint.setVisibility(View.GONE);
                            txt_last_month.setVisibility(View.VISIBLE);
                            // Stores a fixed referral marker. The expired path in the
                            // non-subscribed branch stores the same value and then replaces it.
                            CyreZaSharedPrefrence.setSubsRefer("BEURENEW");
                            rl_subs_bg_top.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_subs_renew));
                            Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "fonts/Lato-Black.ttf");
                            Typeface font = ResourcesCompat.getFont(Objects.requireNonNull(context), R.font.lato_bold);
                            rl_subs_renew_bottom.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_subs_renew));
                            txt_exp_subs2.setTypeface(custom_font);
                            cv_refer.setVisibility(View.GONE);
                            ll_faq.setVisibility(View.GONE);
                            // Worked example: with getOffValue 200 the value is 1699 - 200 = 1499,
                            // shown after CURRENCY in the renew label.
                            long renew_value=  1699-subscribedData.getOffValue();
                            // This runs before the renew label is written, because a preselected
                            // plan here sets the buy label through getcheck_Item; the label
                            // written after it replaces that text.
                            setSubsContainers(response.body().getData().getSubscriptionFeatures());
                            Glide.with(Objects.requireNonNull(context).getApplicationContext()).load(subscribedData.getRenew().getImage()).into(img_renew);
                            btnBuy.setText("Renew Now @ " + AppConstant.CURRENCY + renew_value);
                            // The renew subtitle is HTML and is rendered as styled text.
                            txt_renew.setText(Html.fromHtml(subscribedData.getRenew().getSubtitle()));
                            txt_renew_titile.setText(subscribedData.getRenew().getTitle());

                        }
                        else {
                            ll_renew.setVisibility(View.GONE);
                            txt_exp_subs2.setVisibility(View.GONE);
                            txt_exp_subs1.setVisibility(View.GONE);

                            card_steps.setVisibility(View.VISIBLE);
                        }

                        // Cleared first so a refresh replaces the step rows instead of appending
                        // to them.
                        container_steps.removeAllViews();
                        for(int i = 0; i < response.body().getData().getAvailSteps().getSteps().size(); i++) {

                            LayoutInflater inflater = (LayoutInflater) context
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // Inflated with a null parent, so the row's XML layout_ attributes are
                            // not applied, and addView gives it default params.
                            View addView = inflater.inflate(R.layout.row_steps_subs, null, false);
                            TextView txt_step_subs = addView.findViewById(R.id.txt_step_subs);
                            TextView txt_step_subs_detail = addView.findViewById(R.id.txt_step_subs_detail);
                            ImageView imageView = addView.findViewById(R.id.img_steps);
                            // An icon load error is caught and printed so one bad step does not
                            // stop the other rows.
                            try {
                                Glide.with(addView.getContext()).load(response.body().getData().getAvailSteps().getSteps().get(i).getIcon()).apply(RequestOptions.circleCropTransform()).into(imageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            txt_step_subs.setText(response.body().getData().getAvailSteps().getSteps().get(i).getTitle());
                            txt_step_subs_detail.setText(response.body().getData().getAvailSteps().getSteps().get(i).getContent());
                            container_steps.addView(addView);

                        }

                        // Cleared for the same reason as the steps container.
                        container_faq.removeAllViews();

                        for(int i = 0; i < response.body().getData().getFaq().getQuestions().size(); i++) {
                            LayoutInflater inflater = (LayoutInflater) context
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View addView = inflater.inflate(R.layout.row_subs_faq, null, false);
                            TextView txt_faq = addView.findViewById(R.id.txt_faq);
                            TextView txt_faq_answer = addView.findViewById(R.id.txt_faq_answer);
                            ImageView img_faq = addView.findViewById(R.id.img_faq);
                            View view_faq = addView.findViewById(R.id.view_faq);
                            txt_faq.setText(response.body().getData().getFaq().getQuestions().get(i).getQuestion());
                            txt_faq_answer.setText(response.body().getData().getFaq().getQuestions().get(i).getAnswer());
                            // The divider is hidden only under the last row: with three questions,
                            // i == 2 hides it.
                            if(i == response.body().getData().getFaq().getQuestions().size() - 1){
                                view_faq.setVisibility(View.GONE);
                            }
                            // The Question object is stored as the row's tag, and its isselect
                            // flag holds the expanded state, so the click handler toggles the
                            // model rather than reading view visibility.
                            addView.setTag(response.body().getData().getFaq().getQuestions().get(i));
                            addView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Question question = (Question) v.getTag();
                                    // An open row collapses and shows the plus icon; a closed row
                                    // shows its answer and the minus icon.
                                    if (question.isIsselect()) {
                                        txt_faq_answer.setVisibility(View.GONE);
                                        question.setIsselect(false);
                                        img_faq.setBackground(getResources().getDrawable(R.drawable.ic_plus_icon));
                                    } else {
                                        txt_faq_answer.setVisibility(View.VISIBLE);
                                        txt_faq_answer.setText(question.getAnswer());
                                        question.setIsselect(true);
                                        img_faq.setBackground(getResources().getDrawable(R.drawable.ic_minus_icon));
                                    }
                                }
                            });
                            // Joins every tnc entry with no separator and puts an asterisk in
                            // front, so entries "A" and "B" give "*AB". It runs inside the
                            // question loop, so with no questions the footer text is never set.
                            String nn ="";
                            for(String l: response.body().getData().getFaq().getTnc()){
                                nn = nn+l;
                            }

                            tnc_faq.setText("*"+nn);
                            container_faq.addView(addView);
                        }

                    }
                    else {
                        // Non-subscribed branch: the buy area and the referral card show, and the
                        // subscriber referral card and FAQ are hidden.
                        cl_buy_subs.setVisibility(View.VISIBLE);
                        ll_faq.setVisibility(View.GONE);
                        cv_refer.setVisibility(View.GONE);
                        rl_referral.setVisibility(View.VISIBLE);
                        Log.e("ghanta","no subscriber");
                        // Size guards mean that with one or zero benefits the missing texts stay
                        // unchanged.
                        if(response.body().getData().getReferralBenefits().size()>0){
                            txt_gift_title1.setText(response.body().getData().getReferralBenefits().get(0).getTitle());
                            txtx_gift_heading1.setText(response.body().getData().getReferralBenefits().get(0).getMessage());
                        }
                        if(response.body().getData().getReferralBenefits().size()>1){
                            txt_earn_title1.setText(response.body().getData().getReferralBenefits().get(1).getTitle());
                            txt_share_heading1.setText(response.body().getData().getReferralBenefits().get(1).getMessage());
                        }
                        tile_container.removeAllViews();

                        img_list = new ArrayList<>();
                        // A user who is not currently subscribed but whose selected subscription
                        // is ready to renew gets the expired view.
                        if(response.body().getData().getSelectSubscription()!=null && response.body().getData().getSelectSubscription().getSubscribedData()!=null && response.body().getData().getSelectSubscription().getSubscribedData().isReadyToRenew()){
                            containerSubscribed.setVisibility(View.VISIBLE);
                            containerNotSubscribed.setVisibility(View.GONE);
                            card_sub.setVisibility(View.GONE);
                            cl_buy_subs.setVisibility(View.GONE);
                            txt_share_ur_referal_code.setText(CyreZaSharedPrefrence.getReferCode());
                            img_card.setVisibility(View.GONE);
                            rl_referral.setVisibility(View.GONE);
                            ll_faq.setVisibility(View.VISIBLE);
                            ll_renew.setVisibility(View.GONE);
                            card_steps.setVisibility(View.GONE);
                            containerSubscribed.setVisibility(View.VISIBLE);

                            cl_buy_subs.setVisibility(View.VISIBLE);
                            img_top_subs.setVisibility(View.GONE);
                            img_card.setVisibility(View.GONE);
                            txt_subs_hint.setVisibility(View.GONE);
                            txt_last_month.setVisibility(View.VISIBLE);
                            CyreZaSharedPrefrence.setSubsRefer("BEURENEW");
                            rl_subs_bg_top.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_subs_renew));
                            Typeface custom_font = Typeface.createFromAsset(context.getAssets(),  "fonts/Lato-Black.ttf");
                            Typeface font = ResourcesCompat.getFont(Objects.requireNonNull(context), R.font.lato_bold);
                            rl_subs_renew_bottom.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_subs_renew));
                            txt_exp_subs2.setTypeface(custom_font);
                            txt_exp_subs2.setText("has expired ");
                            cv_refer.setVisibility(View.GONE);
                            ll_faq.setVisibility(View.GONE);
                            SubscribedData subscribedData = response.body().getData().getSelectSubscription().getSubscribedData();
                            txtName.setText("Hi "+subscribedData.getName()+",");

                            // The name line shows a fixed expired message instead of the
                            // subscription type.
                            txt_subs_name.setText("Your Subscription has expired.");
                            txt_subs_hint.setVisibility(View.GONE);
                            txt_valid_from.setText("Start Date: " +subscribedData.getValidFrom());
                            txt_valid_till.setText("End Date: "+subscribedData.getValidTill());
                            txtx_appoint_no.setText("("+subscribedData.getNoOfAppointments()+" appt)");
                            txt_total_saved.setText(AppConstant.CURRENCY+subscribedData.getTotalSavings());
                            txt_annual_balance.setText(AppConstant.CURRENCY1+subscribedData.getAnnualBalanceLeft()+"/"+AppConstant.CURRENCY1+subscribedData.getAnnualBalance());
                            // This view reads different fields from the active dashboard: the
                            // monthly balance left date and the raw monthly balance.
                            txt_monthly_date.setText(" ("+subscribedData.getMonthlyBalanceLeftDate()+")");
                            txt_monthly_balance.setText(AppConstant.CURRENCY+subscribedData.getMonthlyBalance());
                            txt_renew_titile.setText(subscribedData.getRenewText());
                            String giftTrial = AppConstant.CURRENCY+subscribedData.getTotalSavings();

                            // Replaces a non-empty stored marker, such as the one set just above,
                            // with a single space.
                            if(CyreZaSharedPrefrence.getSubsRefer() != null && CyreZaSharedPrefrence.getSubsRefer().length() > 0){
                                CyreZaSharedPrefrence.setSubsRefer(" ");
                            }
                            rl_this_month.setVisibility(View.GONE);
                            rl_expired_month.setVisibility(View.GONE);
                            // The renew subtitle is rendered only when present; the title comes
                            // from getRenewText rather than the renew object.
                            if(subscribedData.getRenew().getSubtitle() != null) {
                                txt_renew.setText(Html.fromHtml(subscribedData.getRenew().getSubtitle()));
                            }
                            ll_renew.setVisibility(View.GONE);
                            if(context != null) {
                                Glide.with(context.getApplicationContext()).load(subscribedData.getRenew().getImage()).into(img_renew);
                            }
                            card_steps.setVisibility(View.GONE);

                            // Same arithmetic as the subscribed path: getOffValue 300 gives 1399,
                            // and this label has no currency symbol.
                            int renewValue =  1699 - subscribedData.getOffValue();
                            btnBuy.setText("Renew Now " + "@ " + renewValue);
                            lyt_buy_subs.setVisibility(View.GONE);
                            // Called after the renew label, so a preselected plan overwrites the
                            // buy label through getcheck_Item and makes lyt_buy_subs visible
                            // again.
                            setSubsContainers(response.body().getData().getSubscriptionFeatures());
                        }
                        else {
                            // Plain plan picker: the buy area and the transparent web view remain,
                            // and setSubsContainers fills the cards.
                            lyt_buy_subs.setVisibility(View.GONE);
                            ll_renew.setVisibility(View.GONE);
                            card_steps.setVisibility(View.GONE);
                            card_sub.setVisibility(View.GONE);
                            web_extra_off.setVisibility(View.VISIBLE);
                            // Transparent so the layout background shows through the web view.
                            web_extra_off.setBackgroundColor(Color.TRANSPARENT);
                            containerSubscribed.setVisibility(View.GONE);
                            containerNotSubscribed.setVisibility(View.GONE);
                            cl_buy_subs.setVisibility(View.VISIBLE);
                            setSubsContainers(response.body().getData().getSubscriptionFeatures());

                        }

                    }
                    // Runs for subscribed and non-subscribed users alike; with no benefits, the
                    // subscriber referral card is hidden.
                    if(response.body().getData().getReferralBenefits().size()>0){
                        txt_gift_title.setText(response.body().getData().getReferralBenefits().get(0).getTitle());
                        Log.e("dfd","2"+response.body().getData().getReferralBenefits().get(0).getTitle());
                        txtx_gift_heading.setText(response.body().getData().getReferralBenefits().get(0).getMessage());
                        if(response.body().getData().getReferralBenefits().size()>1){
                            txt_earn_title.setText(response.body().getData().getReferralBenefits().get(1).getTitle());
                            Log.e("dfd","2"+response.body().getData().getReferralBenefits().get(1).getTitle());
                            txt_share_heading.setText(response.body().getData().getReferralBenefits().get(1).getMessage());
                        }
                    }
                    else {
                        cv_refer.setVisibility(View.GONE);
                    }
                } else {
                    // A non-success response only stops the spinner, and the views keep their
                    // previous content.
                    progess_.setVisibility(View.GONE);
                }
            }


            @Override
            public void onFailure(Call<SubscriptionResponse> call, Throwable t) {

                // The reported text is the cause's toString, or "unknown" when the throwable has
                // no cause.
                if (t.getCause() != null) {
                    updateErrorToServer(t.getCause().toString());
                } else {
                    updateErrorToServer("unknown");
                }
                // The spinner is hidden after a failure too, so the screen does not stay in its
                // loading state.
                progess_.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Only defers to the superclass; the host is stored by the Activity overload below.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    /**
     * Sends a one-off report of a failed request, labelled with the subscription home API name.
     * Both callbacks are empty, so the outcome of the report is ignored.
     */
    private void updateErrorToServer(String error) {
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);

        ErrorInfoPost errorInfoPost = new ErrorInfoPost();
        errorInfoPost.setUserId(CyreZaSharedPrefrence.getUserId());
        errorInfoPost.setApi("latestSubscriptionHomePage");
        errorInfoPost.setCrashText(error);

        apiInterface.getErrorInfo(errorInfoPost).enqueue(new retrofit2.Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
            }
        });

    }

    /**
     * An address change reloads the page because the request sends the stored latitude and
     * longitude.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChangeEvent(HomeAddressChangedEvent event) {
        Log.i("mainactivity", "i'm in HomeAddressChangedEvent event pe");
        fetchSubscriptionDetail(context);
    }

    /**
     * Keeps the host activity as context for resources, inflation, animations and Glide.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Uses the API 24 overload with FROM_HTML_MODE_LEGACY when available and the older
     * single-argument call otherwise.
     */
    public Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
}
