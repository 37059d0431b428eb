/*
 * Shows a full-screen dialog with a product subscription fetched from the server, in one of three
 * layouts: an active subscription, an expired one that can be renewed, or an offer to buy.
 * onCreateView binds the views, starts fetchSubscriptionDetail and attaches the click listeners.
 * The Retrofit callback keeps the payload in data and switches view visibility; the share
 * listeners later read data to build referral messages. setSubsContainers fills the purchase
 * section and records subsCriptionId and price, which the buy listener puts into a UserServices
 * record for a background task. Refresh and address-change events are received only between
 * onStart and onStop, and each one reruns the fetch.
 */
package com.cyreza.android;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.Event.HomeAddressChangedEvent;
import com.cyreza.android.Event.RefreshEvent;
import com.cyreza.android.Event.SubscriptionProduct;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.Coupon.Coupon_post;
import com.cyreza.android.Model.HomePage.SubscriptionHeaderList;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Model.subscription.Question;
import com.cyreza.android.Model.subscription.SubsData;
import com.cyreza.android.Model.subscription.SubscribedData;
import com.cyreza.android.Model.subscription.SubscriptionResponse;
import com.cyreza.android.Model.subscription.Tile;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ErrorInfoPost;
import com.cyreza.android.Retrofit.GenericResponse;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Task.UpdateSubscriptionTask;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.appevents.AppEventsLogger;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionDialogProduct extends DialogFragment {

    @BindView(R.id.rl_subs_bg_top)
    RelativeLayout rl_subs_bg_top;

    @BindView(R.id.rl_subs_renew_bottom)
    RelativeLayout rl_subs_renew_bottom;

    AppEventsLogger logger;
    /**
     * Read from the arguments in onCreateView; when true the linear_one header block is shown,
     * otherwise it is hidden.
     */
    boolean needHeader=false;
    /**
     * Argument key under which callers put a boolean to request the header block.
     */
    public static final String NEED_HEADER="needHeader";

    @BindView(R.id.txt_subs_detail_title)
    TextView subsDetailTitle;
    @BindView(R.id.txt_subs_detail_sub_title)
    TextView subsDetailSubTitle;
    @BindView(R.id.txt_subs_dtl_light)
    TextView txt_subs_dtl_light;
    @BindView(R.id.textView149)
    TextView appl_sub_title1;
    @BindView(R.id.textView151)
    TextView appl_sub_title2;
    @BindView(R.id.textView153)
    TextView appl_sub_title3;
    @BindView(R.id.textView148)
    TextView appl_title1;
    @BindView(R.id.textView150)
    TextView appl_title2;
    @BindView(R.id.textView152)
    TextView appl_title3;
    @BindView(R.id.txt_renewed)
    TextView txt_renewed;

    @BindView(R.id.web_extra_off)
    WebView web_extra_off;
    @BindView(R.id.txt_exp_subs2)
    TextView txt_exp_subs2;
    @BindView(R.id.txt_exp_subs1)
    TextView txt_exp_subs1;
    /**
     * Bound as a TextView, so the layout view with this id must be a TextView whatever its id
     * suggests.
     */
    @BindView(R.id.linearLayout13)
    TextView subsTitle1;
    @BindView(R.id.textView132)
    TextView subsTitle2;
    @BindView(R.id.ll_renewed)
    LinearLayout ll_renewed;
    @BindView(R.id.tx)
    TextView tx;

    @BindView(R.id.headline)
    TextView headline;

    @BindView(R.id.txt_ex_1)
    TextView txt_ex_1;

    @BindView(R.id.txt_ex_2)
    TextView txt_ex_2;

    @BindView(R.id.txt_ex_3)
    TextView txt_ex_3;
    @BindView(R.id.txt_monthly_date)
    TextView txt_monthly_date;

    @BindView(R.id.txt_notch_pt_1)
    TextView txt_notch_pt_1;
    @BindView(R.id.txt_notch_pt_2)
    TextView txt_notch_pt_2;
    @BindView(R.id.txt_notch_pt_3)
    TextView txt_notch_pt_3;

    @BindView(R.id.img_top_subs)
    ImageView img_top_subs;
    @BindView(R.id.txt_last_month)
    TextView txt_last_month;
    @BindView(R.id.img_renew)
    ImageView img_renew;
    @BindView(R.id.textView145)
    TextView subs_validity;
    @BindView(R.id.txtx_appoint_no)
    TextView txtx_appoint_no;
    @BindView(R.id.linear_back)
    LinearLayout linear_back;
    @BindView(R.id.cv_refer)
    CardView cv_refer;
    @BindView(R.id.linear_one)
    LinearLayout linear_one;
    @BindView(R.id.container_faq)
    LinearLayout container_faq;

    @BindView(R.id.txt_subs_user)
    TextView txtName;
    @BindView(R.id.textView25)
    TextView header;
    @BindView(R.id.textView26)
    TextView sub_head;
    @BindView(R.id.txt_subs_name)
    TextView txt_subs_name;
    @BindView(R.id.txt_renew)
    TextView txt_renew;
    @BindView(R.id.txt_renew_titile)
    TextView txt_renew_titile;
    @BindView(R.id.txt_trial_left)
    TextView txt_trial_left;
    @BindView(R.id.txt_subs_hint)
    TextView txt_subs_hint;
    @BindView(R.id.txt_valid_from)
    TextView txt_valid_from;
    @BindView(R.id.txt_valid_till)
    TextView txt_valid_till;
    @BindView(R.id.txt_total_saved)
    TextView txt_total_saved;
    @BindView(R.id.txt_annual_balance)
    TextView txt_annual_balance;
    @BindView(R.id.txt_monthly_balance)
    TextView txt_monthly_balance;
    @BindView(R.id.txtx_gift_heading)
    TextView txtx_gift_heading;
    @BindView(R.id.txtx_gift_heading1)
    TextView txtx_gift_heading1;
    @BindView(R.id.txt_gift_title)
    TextView txt_gift_title;
    @BindView(R.id.txt_gift_title1)
    TextView txt_gift_title1;
    @BindView(R.id.txt_earn_title)
    TextView txt_earn_title;
    @BindView(R.id.txt_earn_title1)
    TextView txt_earn_title1;
    @BindView(R.id.txt_share_ur_referal_code)
    TextView txt_share_ur_referal_code;
    @BindView(R.id.btn_buy_subs)
    TextView btnBuy;
    @BindView(R.id.txt_sub_salons)
    WebView txt_sub_salons;
    @BindView(R.id.container_steps)
    LinearLayout container_steps;
    @BindView(R.id.include2)
    LinearLayout tile_container;
    @BindView(R.id.tnc_faq)
    TextView tnc_faq;
    @BindView(R.id.txt_subs_dtl_tnc)
    TextView txt_subs_dtl_tnc;
    @BindView(R.id.testc)
    LinearLayout testc;
    @BindView(R.id.ll_without_subs)
    LinearLayout containerNotSubscribed;
    @BindView(R.id.ll_with_subs)
    LinearLayout containerSubscribed;
    @BindView(R.id.ttttt)
    RelativeLayout lyt_buy_subs;
    @BindView(R.id.card_sub)
    CardView card_sub;
    @BindView(R.id.rl_referral)
    CardView rl_referral;
    @BindView(R.id.card_steps)
    CardView card_steps;
    @BindView(R.id.img_card)
    ImageView img_card;
    @BindView(R.id.rl_this_month)
    RelativeLayout rl_this_month;
    @BindView(R.id.rl_expired_month)
    RelativeLayout rl_expired_month;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.cl_buy_subs)
    LinearLayout cl_buy_subs;
    @BindView(R.id.ll_renew)
    LinearLayout ll_renew;

    @BindView(R.id.txt_share)
    TextView txt_share;

    @BindView(R.id.txt_refer_friend)
    TextView txt_refer_friend;

    @BindView(R.id.txt_history)
    TextView txt_history;

    @BindView(R.id.txt_gift)
    TextView txt_gift;
    @BindView(R.id.txt_share_heading)
    TextView txt_share_heading;
    @BindView(R.id.txt_share_heading1)
    TextView txt_share_heading1;

    @BindView(R.id.txt_earn)
    TextView txt_earn;
    @BindView(R.id.ll_faq)
    LinearLayout ll_faq;
    @BindView(R.id.progress_)
    ProgressBar progess_;

    /**
     * The host activity, stored by onAttach(Activity). The fetch, the Glide loads and the Branch
     * link requests all use it, so it must be set before onCreateView runs.
     */
    private Activity context;

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the dialog;
     * options are passed through arguments instead.
     */
    public SubscriptionDialogProduct() {
    }

    /**
     * Buy handler: turns the subscription picked in setSubsContainers into a cart item, records
     * the purchase state locally and closes the dialog.
     */
    View.OnClickListener buSubscription=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UserServices userServices = new UserServices();
            userServices.setName("SalonPass");
            // subsCriptionId stays at its default of 1 until setSubsContainers has run, so a click
            // before that sends the default.
            userServices.setSubscriptionId(subsCriptionId);
            userServices.setDescription(description);
            // price stays 0 unless setSubsContainers found an empty offer text and copied the
            // listed price.
            userServices.setPrice(price);
            userServices.setType("subscription");
            userServices.setSubscription(true);
            // The key joins a fixed prefix with the id; for example, id 7 gives subscription_7.
            userServices.setPrimary_key("subscription_" + subsCriptionId);
            // Writes fixed balance, maximum balance and discount values into shared preferences
            // locally, ahead of the background update.
            CyreZaSharedPrefrence.setProductSubBalance(4000000);
            CyreZaSharedPrefrence.setProductSubMaxBalance(400000);
            CyreZaSharedPrefrence.setProductSubDiscount(33);
            CyreZaSharedPrefrence.setisProductSubscriber(true);
            // Posted before the task thread starts, so EventBus subscribers cannot rely on the
            // server update having finished.
            EventBus.getDefault().post(new SubscriptionProduct());
            // The update runs on a plain new thread that is not tied to the dialog's lifecycle, so
            // it keeps going after the dismiss on the next line.
            new Thread(new UpdateSubscriptionTask(context, userServices)).start();
            getDialog().dismiss();

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; DialogFragment adds the returned view to its dialog itself.
        View view = inflater.inflate(R.layout.dialog_subscription_product, container, false);
        // Binding must come before every view access below.
        ButterKnife.bind(this, view);
        // Uses context, which is already set because attaching happens before view creation.
        logger = AppEventsLogger.newLogger(context);
        // Missing arguments or a missing key leave needHeader at its default of false.
        if (getArguments() != null && getArguments().containsKey(NEED_HEADER)) {
            needHeader = getArguments().getBoolean(NEED_HEADER, false);

        }
        if (needHeader) {
            linear_one.setVisibility(VISIBLE);
        } else {
            linear_one.setVisibility(View.GONE);
        }
        // The spinner stays visible until the fetch's onResponse or onFailure hides it.
        progess_.setVisibility(VISIBLE);
        // The call is asynchronous, and its callback runs on the main thread later, so every
        // listener below is attached before the callback can touch the views.
        fetchSubscriptionDetail(context);
        // The fetch may hide or show the buy layout, but the listener is attached either way.
        lyt_buy_subs.setOnClickListener(buSubscription);

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Plain-text share: it acts only when the payload has a refer message and a refer code is
        // stored; otherwise a click does nothing.
        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data != null && data.getSelectSubscription() != null
                        && data.getSelectSubscription().getSubscribedData() != null
                        && data.getSelectSubscription().getSubscribedData().getReferMessage() != null) {
                    if (CyreZaSharedPrefrence.getReferCode() != null) {
                        // Appends the fixed share address to the server's message, with the stored
                        // refer code as a query value.
                        String referMsg = data.getSelectSubscription().getSubscribedData().getReferMessage()
                                +"https://links.example/share?page=subscription&subscriptionCode="+CyreZaSharedPrefrence.getReferCode();
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // replaceAll treats ' @@ ' as a regular expression and the refer code as
                        // replacement text, so a $ or backslash in the code would be read as
                        // replacement syntax. For example, 'Use @@ now' with code AB12 becomes
                        // 'Use AB12 now'. '@@' without a space on both sides stays as it is.
                        referMsg = referMsg.replaceAll(" @@ ", " " + CyreZaSharedPrefrence.getReferCode() + " ");
                        sendIntent.setAction(android.content.Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, referMsg);
                        sendIntent.setType("text/plain");

                        // The chooser asks the user to pick the target app each time.
                        startActivity(Intent.createChooser(sendIntent, "Refer Subscription"));
                    }
                }

            }
        });
        // Gift share: builds a Branch short link with share_subscription=true and shares it
        // together with the earn-referral message.
        txt_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data != null && data.getSelectSubscription() != null
                        && data.getSelectSubscription().getSubscribedData() != null
                        && data.getSelectSubscription().getSubscribedData().getDisplayDetails() != null
                        && data.getSelectSubscription().getSubscribedData().getDisplayDetails().getEarnReferralMessage() != null) {
                    if (CyreZaSharedPrefrence.getReferCode() != null) {
                        // Fixed content metadata for the shared item; only the link properties
                        // below change per user.
                        BranchUniversalObject buo = new BranchUniversalObject()
                                .setCanonicalIdentifier("content/12345")
                                .setTitle("Glow Studio")
                                .setContentDescription("Enjoy free Glow Subscription trial")
                                .setContentImageUrl("https://lorempixel.com/400/400")
                                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                .setContentMetadata(new ContentMetadata().addCustomMetadata("key1", "value1"));

                        // Control parameters travel with the link. referCode carries the user's
                        // code, and custom_random, the current time in milliseconds, makes the
                        // parameters differ on every request.
                        LinkProperties lp = new LinkProperties()
                                .setChannel("facebook")
                                .setFeature("sharing")
                                .setCampaign("content 123 launch")
                                .setStage("new user")
                                .addControlParameter("$desktop_url", "http://shop.example/")
                                .addControlParameter("referCode", CyreZaSharedPrefrence.getReferCode())
                                .addControlParameter("source", "referral")
                                .addControlParameter("Adset_Name", "referral")
                                .addControlParameter("Ad_Name", "referral")
                                .addControlParameter("Cmpn_Name", "referral")
                                .addControlParameter("share_subscription", "true")
                                .addControlParameter("custom_random", Long.toString(Calendar.getInstance().getTimeInMillis()));


                        // Link creation is asynchronous. The listener runs later and reads data
                        // again at that point, so a refresh in between changes which message is
                        // used.
                        buo.generateShortUrl(context, lp, new Branch.BranchLinkCreateListener() {
                            @Override
                            public void onLinkCreate(String url, BranchError error) {
                                // On a link error nothing is shared and nothing is shown to the
                                // user.
                                if (error == null) {
                                    String referMsg = data.getSelectSubscription().getSubscribedData().getDisplayDetails().getEarnReferralMessage();
                                    // The short link is added after a space; ' @@ ' is then
                                    // replaced by the refer code, the same way as in the plain
                                    // share.
                                    referMsg = referMsg + " " + url;
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    referMsg = referMsg.replaceAll(" @@ ", " " + CyreZaSharedPrefrence.getReferCode() + " ");
                                    sendIntent.setAction(android.content.Intent.ACTION_SEND);
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, referMsg);
                                    sendIntent.setType("text/plain");
                                    startActivity(Intent.createChooser(sendIntent, "Refer Subscription"));
                                    Log.i("BRANCH SDK", "got my Branch link to share: subs " + url);
                                }
                            }
                        });
                    }
                }

            }
        });
        // Earn share: same flow as the gift share, but with share_subscription=false, the display
        // details' refer message and a different chooser title.
        txt_earn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data != null && data.getSelectSubscription() != null
                        && data.getSelectSubscription().getSubscribedData() != null
                        && data.getSelectSubscription().getSubscribedData().getDisplayDetails() != null
                        && data.getSelectSubscription().getSubscribedData().getDisplayDetails().getReferMessage() != null) {
                    if (CyreZaSharedPrefrence.getReferCode() != null) {
                        BranchUniversalObject buo = new BranchUniversalObject()
                                .setCanonicalIdentifier("content/12345")
                                .setTitle("Glow Studio")
                                .setContentDescription("Save Rs 200 on your Glow Annual Subscription")
                                .setContentImageUrl("https://lorempixel.com/400/400")
                                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                .setContentMetadata(new ContentMetadata().addCustomMetadata("key1", "value1"));

                        LinkProperties lp = new LinkProperties()
                                .setChannel("facebook")
                                .setFeature("sharing")
                                .setCampaign("content 123 launch")
                                .setStage("new user")
                                .addControlParameter("$desktop_url", "http://shop.example/")
                                .addControlParameter("referCode", CyreZaSharedPrefrence.getReferCode())
                                .addControlParameter("source", "referral")
                                .addControlParameter("Adset_Name", "referral")
                                .addControlParameter("Ad_Name", "referral")
                                .addControlParameter("Cmpn_Name", "referral")
                                .addControlParameter("share_subscription", "false")
                                .addControlParameter("custom_random", Long.toString(Calendar.getInstance().getTimeInMillis()));


                        // Same asynchronous path as the gift link; a failure again shares nothing.
                        buo.generateShortUrl(context, lp, new Branch.BranchLinkCreateListener() {
                            @Override
                            public void onLinkCreate(String url, BranchError error) {
                                if (error == null) {
                                    String referMsg = data.getSelectSubscription().getSubscribedData().getDisplayDetails().getReferMessage();
                                    referMsg = referMsg + " " + url;
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    referMsg = referMsg.replaceAll(" @@ ", " " + CyreZaSharedPrefrence.getReferCode() + " ");
                                    sendIntent.setAction(android.content.Intent.ACTION_SEND);
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, referMsg);
                                    sendIntent.setType("text/plain");
                                    startActivity(Intent.createChooser(sendIntent, "Refer "));
                                    Log.i("BRANCH SDK", "got my Branch link to share : " + url);
                                }
                            }
                        });
                    }
                }

            }
        });
        // Hands off to txt_share by posting a click to the scroll view's message queue, so it runs
        // after the current touch handling has finished.
        txt_refer_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scroll_view.post(new Runnable() {
                    @Override
                    public void run() {
                        txt_share.performClick();
                    }
                });
            }
        });
        // Opens the history screen using the clicked view's context rather than the stored context
        // field.
        txt_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), SubscriptionsHistoryActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    private String description = "";
    /**
     * Set by setSubsContainers only when there is no offer text; otherwise it keeps its earlier
     * value, which is 0 the first time.
     */
    int price;
    private List<ImageView> img_list;
    private String offReferCode = "";

    /**
     * Fills the purchase section from the first header and its first subscription only; any later
     * entries are ignored.
     */
    private void setSubsContainers(ArrayList<SubscriptionHeaderList> subscriptionHeaderLists) {
        // Needs a non-empty header list and a non-empty subscription list; either one being empty
        // throws IndexOutOfBoundsException.
        subsTitle1.setText(subscriptionHeaderLists.get(0).getSubscriptions().get(0).getTitle());
        subsTitle2.setText(subscriptionHeaderLists.get(0).getDetail1());
        // A non-empty offer text puts a price of 0 on the button and leaves price unchanged.
        // getOfferText must not return null here.
        if (subscriptionHeaderLists.get(0).getSubscriptions().get(0).getOfferText().length() > 0) {
            btnBuy.setText("Buy Subscription @ " + AppConstant.CURRENCY1 + 0);
        } else {
            btnBuy.setText("Buy Subscription @ " + AppConstant.CURRENCY1 + subscriptionHeaderLists.get(0).getSubscriptions().get(0).getPrice());
            price = subscriptionHeaderLists.get(0).getSubscriptions().get(0).getPrice();
        }
        headline.setText(subscriptionHeaderLists.get(0).getSubscriptions().get(0).getFaq().getTitle());
        // Exactly three points, three examples and three applicable texts are read. Fewer than
        // three throws; extra ones are ignored.
        txt_notch_pt_1.setText(subscriptionHeaderLists.get(0).getSubscriptions().get(0).getFaq().getPoints().get(0));
        txt_notch_pt_2.setText(subscriptionHeaderLists.get(0).getSubscriptions().get(0).getFaq().getPoints().get(1));
        txt_notch_pt_3.setText(subscriptionHeaderLists.get(0).getSubscriptions().get(0).getFaq().getPoints().get(2));
        // Examples get a number prefix; for example, 'Free trim' becomes '1.Free trim'.
        txt_ex_1.setText("1." + subscriptionHeaderLists.get(0).getSubscriptions().get(0).getFaq().getExample().get(0));
        txt_ex_2.setText("2." + subscriptionHeaderLists.get(0).getSubscriptions().get(0).getFaq().getExample().get(1));
        txt_ex_3.setText("3." + subscriptionHeaderLists.get(0).getSubscriptions().get(0).getFaq().getExample().get(2));
        appl_title1.setText(subscriptionHeaderLists.get(0).getSubscriptions().get(0).getApplicableText().get(0).getTitle());
        appl_sub_title1.setText(subscriptionHeaderLists.get(0).getSubscriptions().get(0).getApplicableText().get(0).getSubtitle());
        appl_title2.setText(subscriptionHeaderLists.get(0).getSubscriptions().get(0).getApplicableText().get(1).getTitle());
        appl_sub_title2.setText(subscriptionHeaderLists.get(0).getSubscriptions().get(0).getApplicableText().get(1).getSubtitle());
        appl_title3.setText(subscriptionHeaderLists.get(0).getSubscriptions().get(0).getApplicableText().get(2).getTitle());
        appl_sub_title3.setText(subscriptionHeaderLists.get(0).getSubscriptions().get(0).getApplicableText().get(2).getSubtitle());
        // Stored for the buy handler, which sends it as the subscription id.
        subsCriptionId = subscriptionHeaderLists.get(0).getSubscriptions().get(0).getSubscriptionId();
        // Ends by showing the buy layout, so any caller that hid lyt_buy_subs earlier has it
        // visible again once this runs.
        lyt_buy_subs.setVisibility(VISIBLE);
    }

    /**
     * Registration covers only the started period, and onStop removes it again, so events posted
     * while stopped are not delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Paired with the register call in onStart, so the subscriber is never registered twice.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; every RefreshEvent posted while the dialog is started triggers
     * a full refetch and rebuild.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent refreshEvent) {
        fetchSubscriptionDetail(context);
    }


    /**
     * Runs once the dialog exists; makes the window white and full-screen.
     */
    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);

        // Any failure, such as a null dialog when the fragment is not shown as a dialog, is only
        // printed, and the window keeps its default size.
        try {
            Window window = getDialog().getWindow();

            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
            window.setBackgroundDrawable(colorDrawable);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The last successful payload. The share listeners read it, so before the first success they
     * do nothing.
     */
    private SubsData data;
    private Tile selectedSubcription;
    /**
     * Default id used by the buy handler until setSubsContainers replaces it.
     */
    int subsCriptionId = 1;


    /**
     * Sends the user's token, id and stored location to the subscription endpoint and rebuilds the
     * dialog from the reply. It runs at view creation and from both EventBus handlers, so each
     * dynamic list is cleared before its rows are added.
     */
    private void fetchSubscriptionDetail(final Context context) {

        ApiInterface apiService =
                ServiceGenerator.getClient().create(ApiInterface.class);
        Coupon_post coupon_post = new Coupon_post();
        coupon_post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        // The stored latitude and longitude strings must parse as doubles; otherwise parseDouble
        // throws here and no request is sent.
        coupon_post.setLatitude(Double.parseDouble(CyreZaSharedPrefrence.getLatitude()));
        coupon_post.setLongitude(Double.parseDouble(CyreZaSharedPrefrence.getLongitude()));
        coupon_post.setUserId(CyreZaSharedPrefrence.getUserId());

        final Call<SubscriptionResponse> call = apiService.getSubscriptionProduct(coupon_post);

        // Retrofit delivers this callback on the Android main thread, which is what lets it set
        // views directly.
        call.enqueue(new Callback<SubscriptionResponse>() {
            @Override
            public void onResponse(Call<SubscriptionResponse> call, retrofit2.Response<SubscriptionResponse> response) {
                // Hidden first, so the spinner also goes away when the reply is unsuccessful or
                // reports failure.
                progess_.setVisibility(GONE);
                // A non-2xx status or success=false leaves the existing content as it was.
                if (response.isSuccessful()) {
                    // body() is assumed non-null whenever the status is successful.
                    if (response.body().getSuccess()) {
                        data = response.body().getData();
                        progess_.setVisibility(GONE);
                        // Active subscription: show the subscribed container and fill it from
                        // subscribedData.
                        if (response.body().getData().isSubscribed()) {
                            cv_refer.setVisibility(VISIBLE);
                            Log.e("test","1");

                            subsDetailTitle.setText(response.body().getData().getDetail().getHeading1());
                            subsDetailSubTitle.setText(response.body().getData().getDetail().getHeading2());
                            txt_subs_dtl_light.setText(response.body().getData().getDetail().getLightDetail());
                            containerSubscribed.setVisibility(VISIBLE);
                            containerNotSubscribed.setVisibility(GONE);
                            card_sub.setVisibility(GONE);
                            lyt_buy_subs.setVisibility(GONE);
                            cl_buy_subs.setVisibility(GONE);
                            ll_faq.setVisibility(VISIBLE);
                            txt_share_ur_referal_code.setText(CyreZaSharedPrefrence.getReferCode());
                            // When isSubscribed is true, the selected subscription and its
                            // subscribed data must be present; a null throws here.
                            final SubscribedData subscribedData = response.body().getData().getSelectSubscription().getSubscribedData();
                            txtName.setText("Hi " + subscribedData.getName() + ",");
                            txt_subs_name.setText(subscribedData.getSubscriptionType());
                            txt_subs_hint.setVisibility(GONE);
                            txt_valid_from.setText("Start Date: " + subscribedData.getValidFrom());
                            txt_valid_till.setText("End Date: " + subscribedData.getValidTill());
                            txtx_appoint_no.setText("(" + subscribedData.getNoOfAppointments() + " appt)");
                            txt_total_saved.setText(AppConstant.CURRENCY + subscribedData.getTotalSavings());
                            // Shows the amount left over the total; for example, 3000 left of 5000
                            // gives CURRENCY1 3000/ CURRENCY1 5000.
                            txt_annual_balance.setText(AppConstant.CURRENCY1 + subscribedData.getAnnualBalanceLeft() + "/" + AppConstant.CURRENCY1 + subscribedData.getAnnualBalance());
                            txt_monthly_date.setText(" (" + subscribedData.getMonthStart() + " to " + subscribedData.getMonthEnd() + ")");
                            tx.setText(subscribedData.getCurrentMonth() + "");
                            txt_monthly_balance.setText(subscribedData.getMonthlyBalanceInfo());
                            // setMargins takes pixels, so the top margin is 5 px whatever the
                            // screen density.
                            LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 5, 0, 0);
                            txt_subs_name.setLayoutParams(layoutParams);

                            // The renewed banner appears only for a non-null, non-empty message.
                            if (subscribedData.getRenewMessage() != null && subscribedData.getRenewMessage().length() > 0) {
                                ll_renewed.setVisibility(VISIBLE);
                                txt_renewed.setText(subscribedData.getRenewMessage());
                            } else {
                                ll_renewed.setVisibility(View.GONE);
                            }
                            // Wrapped in parentheses; for example, 2 gives '(2 trials left)'.
                            txt_trial_left.setText("(" + response.body().getData().getSelectSubscription().getSubscribedData().getGiftTrialLeft() + " trials left)");
                            // Subscribed but ready to renew: switch to the renewal look, hide the
                            // referral and FAQ sections, and reuse setSubsContainers for the
                            // purchase section.
                            if (response.body().getData().getSelectSubscription().getSubscribedData().isReadyToRenew()) {
                                ll_renew.setVisibility(GONE);
                                card_steps.setVisibility(GONE);
                                containerSubscribed.setVisibility(VISIBLE);
                                cl_buy_subs.setVisibility(VISIBLE);
                                img_top_subs.setVisibility(GONE);
                                img_card.setVisibility(GONE);
                                txt_subs_hint.setVisibility(GONE);
                                txt_last_month.setVisibility(VISIBLE);
                                CyreZaSharedPrefrence.setSubsRefer("BEURENEW");
                                rl_subs_bg_top.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_subs_renew));
                                // Loads the font from assets every time this branch runs;
                                // createFromAsset throws if the file is missing.
                                Typeface raleway = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Black.ttf");
                                ResourcesCompat.getFont(context, R.font.lato_bold);
                                rl_subs_renew_bottom.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_subs_renew));
                                txt_exp_subs2.setTypeface(raleway);
                                cv_refer.setVisibility(GONE);
                                ll_faq.setVisibility(GONE);
                                // The renewal price is the fixed 1699 minus the user's off value;
                                // for example, an off value of 200 gives 1499.
                                long bookingsavings = 1699 - subscribedData.getOffValue();
                                // Runs before the button text is set below, so the renew text
                                // replaces the buy text that setSubsContainers writes.
                                setSubsContainers(response.body().getData().getSubscriptionFeatures());
                                // Loaded with the application context, so the request is not tied
                                // to this fragment's lifecycle.
                                Glide.with(context.getApplicationContext()).load(subscribedData.getRenew().getImage()).into(img_renew);
                                btnBuy.setText("Renew Now @ " + AppConstant.CURRENCY + bookingsavings);
                                // The subtitle is HTML and is rendered with the platform parser.
                                txt_renew.setText(Html.fromHtml(subscribedData.getRenew().getSubtitle()));
                                txt_renew_titile.setText(subscribedData.getRenew().getTitle());
                            } else {
                                ll_renew.setVisibility(GONE);
                                txt_exp_subs2.setVisibility(GONE);
                                txt_exp_subs1.setVisibility(GONE);
                                card_steps.setVisibility(VISIBLE);
                            }

                            // Cleared first because this method runs again on every refresh;
                            // without this, rows would pile up.
                            container_steps.removeAllViews();

                            for (int i = 0; i < response.body().getData().getAvailSteps().getSteps().size(); i++) {
                                // Inflated without a parent, so the row root's layout_ attributes
                                // are dropped and the container's defaults apply when it is added.
                                View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_steps_subs, null, false);
                                TextView constant_steps = (TextView) view.findViewById(R.id.txt_step_subs);
                                TextView txt_step_subs_detail = (TextView) view.findViewById(R.id.txt_step_subs_detail);
                                ImageView img_steps = (ImageView) view.findViewById(R.id.img_steps);
                                // An icon load failure only prints the stack trace; the row is
                                // still added.
                                try {
                                    Glide.with(view.getContext()).load(response.body().getData().getAvailSteps().getSteps().get(i).getIcon())
                                            .apply(RequestOptions.circleCropTransform())
                                            .into(img_steps);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                constant_steps.setText(response.body().getData().getAvailSteps().getSteps().get(i).getTitle());
                                txt_step_subs_detail.setText(response.body().getData().getAvailSteps().getSteps().get(i).getContent());
                                container_steps.addView(view);
                            }


                            // Cleared on every fetch, for the same reason as the steps list.
                            container_faq.removeAllViews();

                            for (int i = 0; i < response.body().getData().getFaq().getQuestions().size(); i++) {
                                View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_subs_faq, null, false);
                                TextView txt_faq = (TextView) view.findViewById(R.id.txt_faq);
                                final TextView txt_faq_answer = (TextView) view.findViewById(R.id.txt_faq_answer);
                                final ImageView img_faq = (ImageView) view.findViewById(R.id.img_faq);
                                View view_faq = view.findViewById(R.id.view_faq);

                                txt_faq.setText(response.body().getData().getFaq().getQuestions().get(i).getQuestion());
                                txt_faq_answer.setText(response.body().getData().getFaq().getQuestions().get(i).getAnswer());

                                // Hides the divider on the last row only; for example, with four
                                // questions it is hidden on index 3.
                                if (i == (response.body().getData().getFaq().getQuestions().size() - 1)) {
                                    view_faq.setVisibility(GONE);
                                }
                                // The Question is kept as the row's tag. Its isselect flag holds
                                // the expanded state, so each click flips the answer's visibility
                                // and the plus/minus icon together.
                                view.setTag(response.body().getData().getFaq().getQuestions().get(i));
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Question question = (Question) view.getTag();
                                        // An expanded row collapses and a collapsed one expands.
                                        // The flag lives on this response's Question object, so a
                                        // refetch starts from the flags of the new objects.
                                        if (question.isIsselect()) {
                                            txt_faq_answer.setVisibility(GONE);
                                            question.setIsselect(false);
                                            img_faq.setBackground(getResources().getDrawable(R.drawable.ic_plus_icon));
                                        } else {
                                            txt_faq_answer.setVisibility(VISIBLE);
                                             txt_faq_answer.setText(question.getAnswer());
                                            question.setIsselect(true);
                                            img_faq.setBackground(getResources().getDrawable(R.drawable.ic_minus_icon));
                                        }
                                    }
                                });
                                // Joins all terms strings with no separator; for example, ['A.',
                                // 'B.'] gives '*A.B.'. Because it is rebuilt inside the loop, the
                                // text is set only when there is at least one question.
                                String tnc="";
                                for(String tnc_data:response.body().getData().getFaq().getTnc())
                                {
                                    tnc+=tnc_data;
                                }
                                tnc_faq.setText("*"+tnc);
                                container_faq.addView(view);
                            }
                        } else {
                            // Not subscribed: show the purchase area and the referral card, then
                            // pick either the expired-but-renewable layout or the fresh-offer
                            // layout.
                            cl_buy_subs.setVisibility(VISIBLE);
                            ll_faq.setVisibility(GONE);
                            cv_refer.setVisibility(GONE);
                            rl_referral.setVisibility(VISIBLE);
                            Log.e("ghanta", "no subscriber");
                            // A size check guards each index, so zero, one or two benefits are all
                            // handled.
                            if (response.body().getData().getReferralBenefits().size() > 0) {
                                txt_gift_title1.setText(response.body().getData().getReferralBenefits().get(0).getTitle());
                                txtx_gift_heading1.setText(response.body().getData().getReferralBenefits().get(0).getMessage());
                            }
                            if (response.body().getData().getReferralBenefits().size() > 1) {
                                txt_earn_title1.setText(response.body().getData().getReferralBenefits().get(1).getTitle());
                                txt_share_heading1.setText(response.body().getData().getReferralBenefits().get(1).getMessage());
                            }
                            tile_container.removeAllViews();
                            img_list = new ArrayList<>();
                            // Null checks are needed here because a non-subscriber may have no
                            // selected subscription.
                            if (response.body().getData().getSelectSubscription() != null && response.body().getData().getSelectSubscription().getSubscribedData() != null &&
                                    response.body().getData().getSelectSubscription().getSubscribedData().isReadyToRenew()) {
                                containerSubscribed.setVisibility(VISIBLE);
                                containerNotSubscribed.setVisibility(GONE);
                                card_sub.setVisibility(GONE);
                                cl_buy_subs.setVisibility(GONE);
                                txt_share_ur_referal_code.setText(CyreZaSharedPrefrence.getReferCode());
                                img_card.setVisibility(GONE);
                                rl_referral.setVisibility(GONE);
                                ll_faq.setVisibility(VISIBLE);
                                ll_renew.setVisibility(GONE);
                                card_steps.setVisibility(GONE);
                                containerSubscribed.setVisibility(VISIBLE);
                                cl_buy_subs.setVisibility(VISIBLE);
                                img_top_subs.setVisibility(GONE);
                                img_card.setVisibility(GONE);
                                txt_subs_hint.setVisibility(GONE);
                                txt_last_month.setVisibility(VISIBLE);
                                CyreZaSharedPrefrence.setSubsRefer("BEURENEW");
                                rl_subs_bg_top.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_subs_renew));
                                Typeface raleway = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Black.ttf");
                                ResourcesCompat.getFont(context, R.font.lato_bold);
                                rl_subs_renew_bottom.setBackground(ContextCompat.getDrawable(context,R.drawable.bg_subs_renew));
                                txt_exp_subs2.setTypeface(raleway);
                                txt_exp_subs2.setText("has expired ");
                                cv_refer.setVisibility(GONE);
                                ll_faq.setVisibility(GONE);
                                final SubscribedData subscribedData = response.body().getData().getSelectSubscription().getSubscribedData();
                                txtName.setText("Hi " + subscribedData.getName() + ",");
                                txt_subs_name.setText("Your Subscription has expired.");
                                txt_subs_hint.setVisibility(GONE);
                                txt_valid_from.setText("Start Date: " + subscribedData.getValidFrom());
                                txt_valid_till.setText("End Date: " + subscribedData.getValidTill());
                                txtx_appoint_no.setText("(" + subscribedData.getNoOfAppointments() + " appt)");
                                txt_total_saved.setText(AppConstant.CURRENCY + subscribedData.getTotalSavings());
                                txt_annual_balance.setText(AppConstant.CURRENCY1 + subscribedData.getAnnualBalanceLeft() + "/" + AppConstant.CURRENCY1 + subscribedData.getAnnualBalance());
                                // This layout shows the date from the server rather than the month
                                // range used for active subscriptions.
                                txt_monthly_date.setText(" (" + subscribedData.getMonthlyBalanceLeftDate() + ")");
                                txt_monthly_balance.setText(AppConstant.CURRENCY + subscribedData.getMonthlyBalance());
                                txt_renew_titile.setText(subscribedData.getRenewText());
                                if (CyreZaSharedPrefrence.getSubsRefer() != null) {
                                    if (CyreZaSharedPrefrence.getSubsRefer().length() > 0) {
                                        CyreZaSharedPrefrence.setSubsRefer(" ");
                                    }
                                }
                                rl_this_month.setVisibility(GONE);
                                rl_expired_month.setVisibility(GONE);
                                if (subscribedData.getRenew().getSubtitle() != null) {
                                    txt_renew.setText(Html.fromHtml(subscribedData.getRenew().getSubtitle()));
                                }
                                ll_renew.setVisibility(GONE);
                                // Skips the image load when no context has been stored.
                                if (context != null) {
                                    Glide.with(context.getApplicationContext()).load(subscribedData.getRenew().getImage()).into(img_renew);
                                }

                                // Same calculation as the subscribed renewal, 1699 minus the off
                                // value, but the text here has no currency symbol.
                                int price2 = subscribedData.getOffValue();
                                card_steps.setVisibility(GONE);
                                int price = 1699;
                                int bookingsavings = 0;

                                bookingsavings = price - price2;

                                btnBuy.setText("Renew Now @ " + bookingsavings);
                                lyt_buy_subs.setVisibility(GONE);
                                // Runs after the lines above, so its button text and its showing
                                // of lyt_buy_subs take effect over theirs.
                                setSubsContainers(response.body().getData().getSubscriptionFeatures());


                            } else {
                                // Fresh offer: hide both containers, then show the purchase area
                                // and the extra-off web view on a transparent background.
                                lyt_buy_subs.setVisibility(GONE);
                                ll_renew.setVisibility(GONE);
                                card_steps.setVisibility(GONE);
                                containerSubscribed.setVisibility(GONE);
                                containerNotSubscribed.setVisibility(GONE);
                                cl_buy_subs.setVisibility(VISIBLE);
                                card_sub.setVisibility(GONE);
                                web_extra_off.setVisibility(VISIBLE);
                                web_extra_off.setBackgroundColor(Color.TRANSPARENT);
                                setSubsContainers(response.body().getData().getSubscriptionFeatures());
                            }

                        }
                        // Runs on both paths: fills the second set of referral views, or hides the
                        // refer card when the list is empty.
                        if (response.body().getData().getReferralBenefits().size() > 0) {
                            txt_gift_title.setText(response.body().getData().getReferralBenefits().get(0).getTitle());
                            Log.e("dfd", "2" + response.body().getData().getReferralBenefits().get(0).getTitle());
                            txtx_gift_heading.setText(response.body().getData().getReferralBenefits().get(0).getMessage());
                            if (response.body().getData().getReferralBenefits().size() > 1) {
                                txt_earn_title.setText(response.body().getData().getReferralBenefits().get(1).getTitle());
                                Log.e("dfd", "2" + response.body().getData().getReferralBenefits().get(1).getTitle());
                                txt_share_heading.setText(response.body().getData().getReferralBenefits().get(1).getMessage());
                            }
                        } else {
                            cv_refer.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
                // Reports the cause's text, or 'unknown' when the throwable has no cause; the
                // message of t itself is not sent.
                if(t.getCause()!=null)
                    updateErrorToServer(t.getCause().toString());
                else
                    updateErrorToServer("unknown");
                // The spinner is hidden last, after the report has been queued.
                progess_.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Only forwards to the base class; the context field is set in the Activity overload below.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    /**
     * Fire-and-forget error report tagged with the endpoint name. Both callbacks ignore the
     * result, so a failed report is dropped without notice.
     */
    private void updateErrorToServer(String value) {

        ApiInterface apiService =
                ServiceGenerator.getClient().create(ApiInterface.class);
        ErrorInfoPost errorInfoPost = new ErrorInfoPost();
        errorInfoPost.setUserId(CyreZaSharedPrefrence.getUserId());
        errorInfoPost.setApi("latestSubscriptionHomePage");
        errorInfoPost.setCrashText(value);

        final Call<GenericResponse> call = apiService.getErrorInfo(errorInfoPost);

        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
            }
        });
    }


    /**
     * Refetches so that the request uses the latitude and longitude currently stored in
     * preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChangeEvent(HomeAddressChangedEvent homeAddressChangedEvent) {
        Log.i("mainactivity", "i'm in HomeAddressChangedEvent event pe");
        fetchSubscriptionDetail(context);
    }

    /**
     * Stores the host activity. The field is never cleared, so it still points to that activity
     * after detach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    /**
     * Uses FROM_HTML_MODE_LEGACY on API 24 and later, where the one-argument form is deprecated,
     * and the one-argument form on older versions.
     */
    public Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }
}
