/*
 * Drives a full-screen subscription dialog that fetches the user's subscription home data over
 * Retrofit and rebuilds its screen from each reply. The reply picks one of three layouts: active
 * subscriber, expired pass ready to renew, or non-subscriber; the last two also build flip cards
 * for choosing a plan. Picking a plan sets subsCriptionId and the buy button text, and the buy
 * click packs that id into an AppointmentPost for BillSummaryActivity. Share buttons build
 * referral messages from the last reply held in data, some through Branch short links. EventBus
 * refresh and address-change events received between onStart and onStop trigger a fresh fetch.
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
import android.view.WindowManager;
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
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionDialogFragment extends DialogFragment {
    /**
     * Argument key read in onCreateView; when the argument is true the header strip linear_one is
     * shown, and when it is absent or false the strip is hidden.
     */
    public static final String NEED_HEADER = "needHeader";
    /**
     * Shows the FAQ title of whichever plan getcheck_Item last selected.
     */
    @BindView(R.id.headline)
    TextView headline;
    @BindView(R.id.progress_)
    ProgressBar progess_;
    /**
     * Label inside lyt_buy_subs; getcheck_Item writes the plan price here, and the renew paths
     * overwrite it with a renew amount.
     */
    @BindView(R.id.btn_buy_subs)
    TextView btnBuy;
    @BindView(R.id.txt_subs_detail_title)
    TextView subsDetailTitle;
    @BindView(R.id.txt_subs_detail_sub_title)
    TextView subsDetailSubTitle;
    @BindView(R.id.txt_subs_dtl_light)
    TextView txt_subs_dtl_light;
    @BindView(R.id.txt_subs_dtl_tnc)
    TextView txt_subs_dtl_tnc;
    @BindView(R.id.txt_subs_user)
    TextView txtName;
    @BindView(R.id.txt_subs_name)
    TextView txt_subs_name;
    @BindView(R.id.txt_subs_hint)
    TextView txt_subs_hint;
    @BindView(R.id.txt_valid_from)
    TextView txt_valid_from;
    @BindView(R.id.txt_valid_till)
    TextView txt_valid_till;
    @BindView(R.id.txtx_appoint_no)
    TextView txtx_appoint_no;
    @BindView(R.id.txt_total_saved)
    TextView txt_total_saved;
    @BindView(R.id.txt_annual_balance)
    TextView txt_annual_balance;

    @BindView(R.id.txt_monthly_balance)
    TextView txt_monthly_balance;
    @BindView(R.id.txt_monthly_date)
    TextView txt_monthly_date;

    @BindView(R.id.txt_exp_subs1)
    TextView txt_exp_subs1;
    @BindView(R.id.txt_exp_subs2)
    TextView txt_exp_subs2;
    @BindView(R.id.txt_renew)
    TextView txt_renew;
    @BindView(R.id.txt_renew_titile)
    TextView txt_renew_titile;
    @BindView(R.id.txt_gift)
    TextView txt_gift;
    @BindView(R.id.txt_earn)
    TextView txt_earn;
    /**
     * Cleared on each non-subscriber reply before the plan cards are rebuilt.
     */
    @BindView(R.id.include2)
    LinearLayout tile_container;
    @BindView(R.id.img_top_subs)
    ImageView img_top_subs;
    @BindView(R.id.img_card)
    ImageView img_card;
    @BindView(R.id.ll_renew)
    LinearLayout ll_renew;
    @BindView(R.id.cl_buy_subs)
    LinearLayout cl_buy_subs;

    /**
     * Filled with one inflated row per step from the reply; emptied before every rebuild so
     * repeated fetches do not stack rows.
     */
    @BindView(R.id.container_steps)
    LinearLayout container_steps;
    /**
     * Holds one expandable question row per FAQ entry; emptied before every rebuild.
     */
    @BindView(R.id.container_faq)
    LinearLayout container_faq;

    @BindView(R.id.tx)
    TextView tx;

    @BindView(R.id.ll_renewed)
    LinearLayout ll_renewed;

    @BindView(R.id.txt_renewed)
    TextView txt_renewed;
    @BindView(R.id.txt_last_month)
    TextView txt_last_month;

    @BindView(R.id.rl_subs_bg_top)
    RelativeLayout rl_subs_bg_top;

    @BindView(R.id.rl_subs_renew_bottom)
    RelativeLayout rl_subs_renew_bottom;
    @BindView(R.id.rl_this_month)
    RelativeLayout rl_this_month;
    @BindView(R.id.rl_expired_month)
    RelativeLayout rl_expired_month;
    /**
     * Subscriber summary block; the expired-pass path reuses it, while the plain non-subscriber
     * path hides it along with containerNotSubscribed.
     */
    @BindView(R.id.ll_with_subs)
    LinearLayout containerSubscribed;
    @BindView(R.id.ll_without_subs)
    LinearLayout containerNotSubscribed;
    @BindView(R.id.card_steps)
    CardView card_steps;
    @BindView(R.id.img_renew)
    ImageView img_renew;
    @BindView(R.id.card_sub)
    CardView card_sub;
    /**
     * Clickable buy area wired to buSubscription; hidden by the fetch paths and shown again only
     * when getcheck_Item runs for a chosen plan.
     */
    @BindView(R.id.ttttt)
    RelativeLayout lyt_buy_subs;
    @BindView(R.id.ll_faq)
    LinearLayout ll_faq;
    @BindView(R.id.txt_trial_left)
    TextView txt_trial_left;
    @BindView(R.id.txt_gift_title)
    TextView txt_gift_title;
    @BindView(R.id.txt_earn_title)
    TextView txt_earn_title;
    @BindView(R.id.txtx_gift_heading)
    TextView txtx_gift_heading;
    @BindView(R.id.txt_share_heading)
    TextView txt_share_heading;
    @BindView(R.id.tnc_faq)
    TextView tnc_faq;


    @BindView(R.id.txt_gift_title1)
    TextView txt_gift_title1;
    @BindView(R.id.txt_earn_title1)
    TextView txt_earn_title1;
    @BindView(R.id.txtx_gift_heading1)
    TextView txtx_gift_heading1;
    @BindView(R.id.txt_share_heading1)
    TextView txt_share_heading1;




    @BindView(R.id.cv_refer)
    CardView cv_refer;



    @BindView(R.id.txt_share_ur_referal_code)
    TextView txt_share_ur_referal_code;

    /**
     * Plain-text referral share; txt_refer_friend forwards its clicks here.
     */
    @BindView(R.id.txt_share)
    TextView txt_share;

    @BindView(R.id.txt_history)
    TextView txt_history;


    @BindView(R.id.txt_refer_friend)
    TextView txt_refer_friend;

    @BindView(R.id.txt_sub_salons)
    WebView txt_sub_salons;

    @BindView(R.id.web_extra_off)
    WebView web_extra_off;
    @BindView(R.id.rl_referral)
    CardView rl_referral;

    @BindView(R.id.linear_one)
    LinearLayout linear_one;



    /**
     * Given the bold typeface in setSubsContainers, next to sub_head which gets the black
     * typeface.
     */
    @BindView(R.id.textView25)
    TextView header;

    @BindView(R.id.bg_item_subscription)
    ConstraintLayout layout_1st_2;

    @BindView(R.id.bg_item_subscription_sec)
    ConstraintLayout layout_2nd_2;




    @BindView(R.id.free_trial_one)
    TextView freetrial_text1;

    @BindView(R.id.free_trial_two)
    TextView freetrial_text2;


    /* Subtittle under the head/subs_head */
    @BindView(R.id.textView4)
    TextView substitle;
    @BindView(R.id.textView5)
    TextView flip1Subtitile;
    @BindView(R.id.textView4_sec)
    TextView subsTitle2;
    @BindView(R.id.textView5_sec)
    TextView flip2subsTitle;


    @BindView(R.id.rb_text1)
    TextView rb_text1;
    @BindView(R.id.rb_text2)
    TextView rb_text2;

    @BindView(R.id.rl_2_)
    RelativeLayout rl_2;
    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    /* for first */
    @BindView(R.id.newfi_layout)
    ConstraintLayout layout_1st_1;
    @BindView(R.id.image_arrow)
    ImageView image_arrow;
    @BindView(R.id.image_arrow1)
    ImageView image_arrow1;
    @BindView(R.id.image_arrow_center)
    ImageView image_arrow_center;

    /**
     * Radio buttons of the first plan card; together with the two in the second card they form one
     * group of four that getcheck_Item keeps to a single checked button.
     */
    @BindView(R.id.radioButton1)
    RadioButton radioButton1;
    @BindView(R.id.radioButton2)
    RadioButton radioButton2;


    @BindView(R.id.txt_valitity1_1)
    TextView txt_valitity1;




    /**
     * Detail panel under the cards; shown while a card is flipped open and hidden when that card
     * is back on its front side.
     */
    @BindView(R.id.notch)
    LinearLayout notch;


    @BindView(R.id.testc)
    LinearLayout testc;

    @BindView(R.id.scroll_view)
    ScrollView scroll_view;

    @BindView(R.id.textView26)
    TextView sub_head;

    @BindView(R.id.linear_back)
    LinearLayout linear_back;

    @BindView(R.id.layout_first_1st_radiobutton)
    LinearLayout first_1_radiobutton;
    @BindView(R.id.layout_first_2nd_radiobutton)
    LinearLayout first_2_radiobutton;

    /*==============================================================================================================================================
     S E C T I O N              F L I P   F R O N T       1
    ===============================================================================================================================================*/

    @BindView(R.id.textView8)
    TextView detail1;
    @BindView(R.id.textView9)
    TextView detail2;
    @BindView(R.id.textView6)
    TextView flip1detail1;
    @BindView(R.id.textView7)
    TextView flip1detail2;


    @BindView(R.id.textView6_sec)
    TextView flip2detail2_1;
    @BindView(R.id.textView7_sec)
    TextView flip2detail2_2;
   /*===============================================================================================================================================
                                SECSECSECSECSEC            FLIP   FRONT  2
 ================================================================================================================================================*/
    @BindView(R.id.textView8_sec)
    TextView detail2_1;

    @BindView(R.id.textView9_sec)
    TextView detail2_2;

    /*=====================================================================================================================================================
                                                                 S    E     C     1
     ================================================================================================================================================*/
    @BindView(R.id.newfi_layout_sec)
    ConstraintLayout layout_2nd_1;



    @BindView(R.id.rb_sec_text1)
    TextView rb_sec_text1;
    @BindView(R.id.rb_sec_text2)
    TextView rb_sec_text2;

    @BindView(R.id.layout_second_1st_radiobutton)
    LinearLayout second_1_radiobutton;
    @BindView(R.id.layout_second_2nd_radiobutton)
    LinearLayout second_2_radiobutton;
    @BindView(R.id.radioButton1_sec)
    RadioButton radioButton1_sec;
    @BindView(R.id.radioButton2_sec)
    RadioButton radioButton2_sec;

    /**
     * Flip card of the first plan header; its back side shows the two options of that header.
     */
    @BindView(R.id.easyFlipView)
    EasyFlipView easyFlipView;

    /**
     * Flip card of the second plan header, used only when the reply holds more than one header.
     */
    @BindView(R.id.easyFlipView_sec)
    EasyFlipView easyFlipView_sec;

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

    /* for sec*/

    @BindView(R.id.txt_valitity1_2)
    TextView txt_valitity1_2;
    @BindView(R.id.txt_valitity2_2)
    TextView txt_valitity2_2;
    @BindView(R.id.txt_valitity2_1)
    TextView txt_valitity2_1;

    @BindView(R.id.free_trial_one_sec)
    TextView freetrial_text1_sec;

    @BindView(R.id.free_trial_two_sec)
    TextView freetrial_text2_sec;



    /**
     * Created in onCreateView, so the buy click that logs through it is only valid once the view
     * exists.
     */
    AppEventsLogger logger;

    /**
     * Added to the purchase post only when non-empty; starts as an empty string.
     */
    private String offReferCode = "";


    /* for changing the background color of Subscription Container*/
    private void setSubsContainers(final ArrayList<SubscriptionHeaderList> list) {

        // The second card is only shown when there is a second header to fill it.
        if (list.size()>1){
            rl_2.setVisibility(View.VISIBLE);
        } else {

            rl_2.setVisibility(View.GONE);
        }



        // Both fonts are loaded from resources through context, so this method needs the fragment
        // to be attached.
        Typeface font = ResourcesCompat.getFont(context, R.font.lato_bold);
        Typeface font1 = ResourcesCompat.getFont(context, R.font.lato_black);
        header.setTypeface(font);
        sub_head.setTypeface(font1);
        subsTitle2.setTypeface(font);
        flip2subsTitle.setTypeface(font);
        substitle.setTypeface(font);
        flip1Subtitile.setTypeface(font);


        /* FOR SETTING THE SUBTITTLE */
        substitle.setText(list.get(0).getSubtitle());
        // Front and back faces of the first card show the same detail lines so the text stays put
        // while the card flips.
        detail1.setText(list.get(0).getDetail1());
        flip1detail1.setText(list.get(0).getDetail1());
        flip1detail2.setText(list.get(0).getDetail2());
        detail2.setText(list.get(0).getDetail2());
        flip1Subtitile.setText(list.get(0).getSubtitle());


        // Requires a non-empty list whose first header holds at least two subscriptions; fewer
        // make these get calls throw IndexOutOfBoundsException.
        rb_text1.setText(list.get(0).getSubscriptions().get(0).getTitle());
        rb_text2.setText(list.get(0).getSubscriptions().get(1).getTitle());

        txt_valitity1.setText(list.get(0).getSubscriptions().get(0).getSubtitle());
        txt_valitity1_2.setText(list.get(0).getSubscriptions().get(1).getSubtitle());


        // A non-empty offer text shows the trial label and puts the red_line background behind the
        // option title; an empty one hides the label and leaves the background as it was.
        if (list.get(0).getSubscriptions().get(0).getOfferText().length() > 0) {
            freetrial_text1.setVisibility(View.VISIBLE);
            rb_text1.setBackground(context.getResources().getDrawable(R.drawable.red_line));
        } else {
            freetrial_text1.setVisibility(View.GONE);
        } if (list.get(0).getSubscriptions().get(1).getOfferText().length()>0) {
            freetrial_text2.setVisibility(View.VISIBLE);
            rb_text2.setBackground(context.getResources().getDrawable(R.drawable.red_line));
        } else {
            freetrial_text2.setVisibility(View.GONE);
        }  freetrial_text1.setTypeface(font);
        freetrial_text2.setTypeface(font);
        freetrial_text1_sec.setTypeface(font);
        freetrial_text2_sec.setTypeface(font);

        // Tapping the second card flips it, shows the notch with the left arrow, folds the first
        // card back if its back side is showing, then selects the second card's first option as
        // the plan.
        rl_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyFlipView_sec.flipTheView();
                notch.setVisibility(View.VISIBLE);
                image_arrow1.setVisibility(View.INVISIBLE);
                image_arrow.setVisibility(View.VISIBLE);
                if (easyFlipView.isBackSide()) {
                    easyFlipView.flipTheView();
                    // Posted so the scroll runs after the flip and visibility changes are laid
                    // out; notch.getBottom() then reflects the new layout, and the view scrolls to
                    // 150 pixels above that bottom.
                    scroll_view.post(new Runnable() {
                        @Override
                        public void run() {

                            scroll_view.smoothScrollTo(0,notch.getBottom()-150);
                        }
                    });
                }
                // Checked after the flip: landing on the front side means the card was closed by
                // this tap, so the detail panel is hidden again.
                if (easyFlipView_sec.isFrontSide()) {
                    notch.setVisibility(View.GONE);


                }
                // Marks the model entry as selected on the same list object the listeners
                // captured, then applies the selection to buttons, title colours and validity
                // colours.
                list.get(1).getSubscriptions().get(0).setSelected(true);
                            /*for sec*/
                getcheck_Item(radioButton1_sec, radioButton1, radioButton2, radioButton2_sec, list.get(1).getSubscriptions().get(0));
                change_Textcolo(rb_sec_text1, rb_text2,rb_text1, rb_sec_text2);
                change_Textcolo_validity(txt_valitity2_1, txt_valitity1, txt_valitity1_2, txt_valitity2_2);
            }

                        });
        // Tapping the first card flips it open or closed, folds the second card if it is open, and
        // selects the first card's first option.
        rl_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The card is flipped here and again at the end of this handler; the front-side
                // check below reads the state between those two flips.
                easyFlipView.flipTheView();


                if (easyFlipView_sec.isBackSide()) {
                    easyFlipView_sec.flipTheView();
                }


                notch.setVisibility(View.VISIBLE);

                image_arrow1.setVisibility(View.VISIBLE);
                image_arrow.setVisibility(View.INVISIBLE);
                if (easyFlipView.isFrontSide()) {
                    notch.setVisibility(View.GONE);
                }
                // With a single header there is no second card to point between, so both side
                // arrows give way to the centred arrow.
                if (list.size()==1){
                    image_arrow1.setVisibility(View.INVISIBLE);
                    image_arrow.setVisibility(View.INVISIBLE);
                    image_arrow_center.setVisibility(View.VISIBLE);

                }



            change_Textcolo( rb_text1,rb_text2,rb_sec_text1, rb_sec_text2);
            getcheck_Item(radioButton1, radioButton2, radioButton1_sec, radioButton2_sec, list.get(0).getSubscriptions().get(0));

                change_Textcolo_validity(txt_valitity1, txt_valitity1_2, txt_valitity2_1, txt_valitity2_2);

                easyFlipView.flipTheView();
            }
        });


        /* Radio_Button For first */
        first_1_radiobutton.setOnClickListener(view -> {
            // Argument order carries the meaning in all three helpers: the first view is the
            // chosen one and the other three are reset, e.g. here radioButton1 ends checked and
            // radioButton2, radioButton1_sec and radioButton2_sec end unchecked.
            getcheck_Item(radioButton1, radioButton2, radioButton1_sec, radioButton2_sec, list.get(0).getSubscriptions().get(0));
            change_Textcolo( rb_text1,rb_text2,rb_sec_text1, rb_sec_text2);
            change_Textcolo_validity(txt_valitity1, txt_valitity1_2, txt_valitity2_1, txt_valitity2_2);
        });
        // Same as the first row but for the first card's second option, so index 1 of the first
        // header's subscriptions becomes the plan.
        first_2_radiobutton.setOnClickListener(view -> {
            getcheck_Item(radioButton2, radioButton1, radioButton1_sec, radioButton2_sec, list.get(0).getSubscriptions().get(1));
            change_Textcolo( rb_text2,rb_text1,rb_sec_text1, rb_sec_text2);
            change_Textcolo_validity(txt_valitity1_2, txt_valitity1, txt_valitity2_1, txt_valitity2_2);

        });
        // Taps on the radio button itself repeat the row's action; the colour helpers and
        // getcheck_Item touch separate views, so their order here does not change the result.
        radioButton1.setOnClickListener(view -> {
            change_Textcolo( rb_text1,rb_text2,rb_sec_text1, rb_sec_text2);
            getcheck_Item(radioButton1, radioButton2, radioButton1_sec, radioButton2_sec, list.get(0).getSubscriptions().get(0));
            change_Textcolo_validity(txt_valitity1, txt_valitity1_2, txt_valitity2_1, txt_valitity2_2);
        });
        radioButton2.setOnClickListener(view -> {
            change_Textcolo( rb_text2,rb_text1,rb_sec_text1, rb_sec_text2);
            getcheck_Item(radioButton2, radioButton1, radioButton1_sec, radioButton2_sec, list.get(0).getSubscriptions().get(1));
            change_Textcolo_validity(txt_valitity1_2, txt_valitity1, txt_valitity2_1, txt_valitity2_2);
        });

        /* For second task*/
        if (list.size()>1){  /* basically for second*/
        // Requires the second header to hold at least two subscriptions as well, since indexes 0
        // and 1 are read below.
        subsTitle2.setText(list.get(1).getSubtitle());
        flip2subsTitle.setText(list.get(1).getSubtitle());
        detail2_1.setText(list.get(1).getDetail1());
        flip2detail2_1.setText(list.get(1).getDetail1());
        detail2_2.setText(list.get(1).getDetail2());
        flip2detail2_2.setText(list.get(1).getDetail2());


        rb_sec_text1.setText(list.get(1).getSubscriptions().get(0).getTitle());
        rb_sec_text2.setText(list.get(1).getSubscriptions().get(1).getTitle());

        txt_valitity2_1.setText(list.get(1).getSubscriptions().get(0).getSubtitle());
        txt_valitity2_2.setText(list.get(1).getSubscriptions().get(1).getSubtitle());

        // Second-card rows pick from the second header, and the first card's two buttons and
        // titles are reset.
        second_1_radiobutton.setOnClickListener(view -> {
            getcheck_Item(radioButton1_sec, radioButton1, radioButton2, radioButton2_sec, list.get(1).getSubscriptions().get(0));
            change_Textcolo(rb_sec_text1, rb_text2,rb_text1, rb_sec_text2);
            change_Textcolo_validity(txt_valitity2_1, txt_valitity1, txt_valitity1_2, txt_valitity2_2);


        });

        second_2_radiobutton.setOnClickListener(view -> {
            // Here the reset set includes radioButton1_sec and rb_sec_text1, because the chosen
            // item is the second card's second option.
            getcheck_Item(radioButton2_sec, radioButton1, radioButton2, radioButton1_sec, list.get(1).getSubscriptions().get(1));
            change_Textcolo(rb_sec_text2, rb_text2,rb_text1, rb_sec_text1);
            change_Textcolo_validity(txt_valitity2_2, txt_valitity1, txt_valitity1_2, txt_valitity2_1);

        });


        radioButton1_sec.setOnClickListener(view -> {
            change_Textcolo(rb_sec_text1, rb_text2,rb_text1, rb_sec_text2);
            getcheck_Item(radioButton1_sec, radioButton1, radioButton2, radioButton2_sec, list.get(1).getSubscriptions().get(0));
            change_Textcolo_validity(txt_valitity2_1, txt_valitity1, txt_valitity1_2, txt_valitity2_2);

        });

        radioButton2_sec.setOnClickListener(view -> {

            getcheck_Item(radioButton2_sec, radioButton1, radioButton2, radioButton1_sec, list.get(1).getSubscriptions().get(1));
            change_Textcolo(rb_sec_text2, rb_text2,rb_text1, rb_sec_text1);
            change_Textcolo_validity(txt_valitity2_2, txt_valitity1, txt_valitity1_2, txt_valitity2_1);


        });




        // Same offer rule as the first card: a non-empty offer text shows the trial label and the
        // red_line background.
        if (list.get(1).getSubscriptions().get(0).getOfferText().length() > 0) {
            freetrial_text1_sec.setVisibility(View.VISIBLE);
            rb_sec_text1.setBackground(context.getResources().getDrawable(R.drawable.red_line));
        } else {
            freetrial_text1_sec.setVisibility(View.GONE);
        } if (list.get(1).getSubscriptions().get(1).getOfferText().length()>0) {
            freetrial_text2_sec.setVisibility(View.VISIBLE);
            rb_sec_text2.setBackground(context.getResources().getDrawable(R.drawable.red_line));
        } else {
            freetrial_text2_sec.setVisibility(View.GONE);
        }




            // A server-side selected flag opens the second card on its back side with the matching
            // button checked; this runs before the first-card checks below.
            if (list.get(1).getSubscriptions().get(0).isSelected()) {
                radioButton1_sec.setChecked(true);
                easyFlipView_sec.flipTheView();
            }






            if (list.get(1).getSubscriptions().get(1).isSelected()){
                radioButton2_sec.setChecked(true);
                easyFlipView_sec.flipTheView();
            }




        }

        // A preselected first option checks its button, opens the notch and first card, and runs
        // getcheck_Item, so the buy area appears with this plan's id and price.
        if (list.get(0).getSubscriptions().get(0).isSelected()) {
            radioButton1.setChecked(true);
            notch.setVisibility(View.VISIBLE);
            image_arrow1.setVisibility(View.VISIBLE);
            image_arrow.setVisibility(View.INVISIBLE);

            change_Textcolo( rb_text1,rb_text2,rb_sec_text1, rb_sec_text2);
            getcheck_Item(radioButton1, radioButton2, radioButton1_sec, radioButton2_sec, list.get(0).getSubscriptions().get(0));
            change_Textcolo_validity(txt_valitity1, txt_valitity1_2, txt_valitity2_1, txt_valitity2_2);

           easyFlipView.flipTheView();


        }
        // The final checked state here comes from getcheck_Item, which leaves radioButton2 as the
        // only checked button of the four; if both first-header flags are set, both blocks run,
        // the first card flips twice, and this block's plan id wins.
        if (list.get(0).getSubscriptions().get(1).isSelected()) {
            notch.setVisibility(View.VISIBLE);
            radioButton1_sec.setChecked(true);
            image_arrow1.setVisibility(View.VISIBLE);
            image_arrow.setVisibility(View.INVISIBLE);
            change_Textcolo(rb_text2, rb_text1,rb_sec_text1, rb_sec_text2);
            getcheck_Item(radioButton2, radioButton1, radioButton1_sec, radioButton2_sec, list.get(0).getSubscriptions().get(1));
            change_Textcolo_validity(txt_valitity1_2, txt_valitity1, txt_valitity2_1, txt_valitity2_2);
            easyFlipView.flipTheView();


        }


    }
    /* YOUR SELECTED SUBSCRIPTION ID INT*/
    int subsCriptionId = 1;

    /* 3 changed back ground color and drawable */
    private void getcheck_Item(RadioButton click, RadioButton find1, RadioButton find2, RadioButton find3, SubscriptionHeaderData data) {


        // Tints the chosen button with the highlight colour and the other three with the font
        // colour; below Lollipop, where setButtonTintList is unavailable, the highlight colour is
        // set instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            click.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.highlight_rb_color)));
        } else
            click.setHighlightColor(context.getResources().getColor(R.color.highlight_rb_color));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            find1.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.fontColor)));
        } else
            find1.setHighlightColor(context.getResources().getColor(R.color.fontColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            find2.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.fontColor)));
        } else
            find2.setHighlightColor(context.getResources().getColor(R.color.fontColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            find3.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.fontColor)));
        } else
            find3.setHighlightColor(context.getResources().getColor(R.color.fontColor));


        // Both branches end the same way, so the chosen button is always left checked and selected
        // whatever its prior state.
        if (click.isSelected()) {
            click.setChecked(true);
            click.setSelected(true);
        } else {

            click.setChecked(true);
            click.setSelected(true);
        }
        // Clearing the other three keeps only the chosen button checked among the four passed in.
        find1.setChecked(false);
        find1.setSelected(false);
        find2.setChecked(false);
        find2.setSelected(false);
        find3.setChecked(false);
        find3.setSelected(false);

        // Any non-empty offer text shows the price as zero, e.g. an item with offer text and price
        // 999 shows "Buy Subscription @ " + CURRENCY1 + "0", while one with empty offer text shows
        // 999.
        btnBuy.setText(data.getOfferText().length() > 0 ? "Buy Subscription @ " + AppConstant.CURRENCY1 + 0
                : "Buy Subscription @ " + AppConstant.CURRENCY1 + data.getPrice());

       // The FAQ panel under the notch follows the chosen plan.
       headline.setText(data.getFaq().getTitle());

        // Requires at least three points and three examples in the plan's FAQ; shorter lists throw
        // before subsCriptionId is updated.
        txt_notch_pt_1.setText(data.getFaq().getPoints().get(0));
        txt_notch_pt_2.setText(data.getFaq().getPoints().get(1));
        txt_notch_pt_3.setText(data.getFaq().getPoints().get(2));

        // Numbering is prefixed as "1." with no space, e.g. an example "Book twice" becomes
        // "1.Book twice".
        txt_ex_1.setText("1." + data.getFaq().getExample().get(0));
        txt_ex_2.setText("2." + data.getFaq().getExample().get(1));
        txt_ex_3.setText("3." + data.getFaq().getExample().get(2));






        // This id is what buSubscription sends; it keeps its starting value of 1 until some plan
        // has been chosen.
        subsCriptionId = data.getSubscriptionId();

        // Showing the buy area here is what makes it visible again after the fetch paths hide it.
        lyt_buy_subs.setVisibility(View.VISIBLE);

    }

    /* Text color change*/
    private void change_Textcolo(TextView change, TextView change2,TextView change3, TextView change4) {

        // The chosen option title turns pink and the other three turn black.
        change.setTextColor(context.getResources().getColor(R.color.lighter_pink_upper));
        change2.setTextColor(context.getResources().getColor(R.color.black));
        change3.setTextColor(context.getResources().getColor(R.color.black));
        change4.setTextColor(context.getResources().getColor(R.color.black));
    }
    private void change_Textcolo_validity(TextView change, TextView change2,TextView change3, TextView change4) {

        // The chosen option's validity line gets the purple colour and the other three get the
        // lighter salon font colour.
        change.setTextColor(context.getResources().getColor(R.color.light_purple));
        change2.setTextColor(context.getResources().getColor(R.color.font_light_salons));
        change3.setTextColor(context.getResources().getColor(R.color.font_light_salons));
        change4.setTextColor(context.getResources().getColor(R.color.font_light_salons));
    }

    /**
     * Last successful reply data; null until the first fetch succeeds, which is why every share
     * handler checks it first.
     */
    private SubsData data;

    public void Shakeanim(View view) {
        // Loads the shake animation resource on each call and starts it on the given view.
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        view.startAnimation(shake);
    }

    /**
     * Builds the purchase request from stored user data and the chosen plan, then opens
     * BillSummaryActivity with it.
     */
    View.OnClickListener buSubscription = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppointmentPost post = new AppointmentPost();
            logger.logEvent("SP_SalonPassBuy");
            // The referral code goes on the post only when it is non-empty.
            if (offReferCode.length() >0){
                post.setSubscriptionReferralCode(offReferCode);
            }
            post.setUserId(CyreZaSharedPrefrence.getUserId());
            post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
            post.setLatitude(CyreZaSharedPrefrence.getLatitude());
            post.setLongitude(CyreZaSharedPrefrence.getLongitude());
            // The current time is formatted in English with the fixed pattern in a fixed zone, and
            // a fixed offset label is appended as text.
            Calendar c = Calendar.getInstance();
            Date date = c.getTime();
            String stringFormat = "EEE MMM dd yyyy HH:mm:ss";
            SimpleDateFormat format = new SimpleDateFormat(stringFormat, Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            String s = format.format(date);
            post.setDatetime(s+" GMT+0530 (India Standard Time)");
            // Parlor id, mode and payment method are fixed values on every purchase post; only
            // subscriptionId varies with the user's choice.
            post.setParlorId("594a359d9856d3158171ea4f");
            post.setMode(1);
            post.setPaymentMethod(5);
            post.setSubscriptionId(subsCriptionId);
            Intent intent = new Intent(view.getContext(), BillSummaryActivity.class);
            // The post travels as a Gson JSON string under the key "appointment_post".
            intent.putExtra("appointment_post", new Gson().toJson(post));
            startActivity(intent);
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before any bound view is touched; every field above is null
        // until it does.
        View view = inflater.inflate(R.layout.activity_subscription, container, false);
        ButterKnife.bind(this,view);
        // context is the host Activity stored during attach, which runs before onCreateView.
        logger = AppEventsLogger.newLogger(context);

        Bundle bundle = getArguments();
        // Without the argument needHeader keeps its default of false and the header stays hidden.
        if (bundle != null && bundle.containsKey(NEED_HEADER))
            needHeader = getArguments().getBoolean(NEED_HEADER,false);

        if (needHeader) {
            linear_one.setVisibility(View.VISIBLE);
        } else {
            linear_one.setVisibility(View.GONE);
        }

        // The spinner stays visible until the fetch callback hides it on a successful reply, an
        // unsuccessful reply or a failure.
        progess_.setVisibility(View.VISIBLE);
        fetchSubscriptionDetail(context);

        lyt_buy_subs.setOnClickListener(buSubscription);



        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is delegated to the host activity's own back handling.
                context.onBackPressed();
            }
        });

        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs the reply data, its subscribed data, a refer message and a stored refer
                // code; if any is missing the tap does nothing.
                if (data != null && data.getSelectSubscription() != null && data.getSelectSubscription().getSubscribedData() != null && data.getSelectSubscription().getSubscribedData().getReferMessage() != null && CyreZaSharedPrefrence.getReferCode() != null){
                    String message = data.getSelectSubscription().getSubscribedData().getReferMessage() + "https://links.glamstudio.example/hjrjss9mZJ?page=subscription"  +"&subscriptionCode="+CyreZaSharedPrefrence.getReferCode();
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    // Each " @@ " token becomes the user's refer code with the spaces kept, e.g.
                    // "Use code @@ now" with code ABC becomes "Use code ABC now"; replaceAll
                    // treats the first argument as a regex and the second as a replacement
                    // pattern.
                    message = message.replaceAll(" @@ ", " " + CyreZaSharedPrefrence.getReferCode() + " ");
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message );
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Refer Subscription" ));
                }
            }
        });

        txt_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gift sharing reads the earn-referral message from display details and ends early
                // when that message or the refer code is missing.
                if (data != null && data.getSelectSubscription() != null && data.getSelectSubscription().getSubscribedData() != null && data .getSelectSubscription().getSubscribedData().getDisplayDetails()!=null) {

                    if (data.getSelectSubscription().getSubscribedData().getDisplayDetails().getEarnReferralMessage()==null || CyreZaSharedPrefrence.getReferCode() == null) {
                        return;
                    }


                    // creates the unique branch universal object
                    BranchUniversalObject buo = new BranchUniversalObject()
                            .setCanonicalIdentifier("content/12345")
                            .setTitle("Glam Studio")
                            .setContentDescription("Enjoy free Glam Subscription trial")
                            .setContentImageUrl("https://lorempixel.com/400/400")
                            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .setContentMetadata(new ContentMetadata().addCustomMetadata("key1", "value1"));



                    // Control parameters carry the refer code and share_subscription set to
                    // "true", plus a current-time value in milliseconds that differs on each call.
                    LinkProperties linkProperties = new LinkProperties()
                            .setChannel("facebook")
                            .setFeature("sharing")
                            .setCampaign("content 123 launch")
                            .setStage("new user")
                            .addControlParameter("$desktop_url", "http://glamstudio.example/")
                            .addControlParameter("referCode", CyreZaSharedPrefrence.getReferCode())
                            .addControlParameter("source", "referral")
                            .addControlParameter("Adset_Name", "referral")
                            .addControlParameter("Ad_Name", "referral")
                            .addControlParameter("Cmpn_Name", "referral")
                            .addControlParameter("share_subscription", "true")
                            .addControlParameter("custom_random", Long.toString(Calendar.getInstance().getTimeInMillis()));
                    // Link creation is asynchronous; the chooser opens only from this callback and
                    // only when Branch reports no error, so a failed link shares nothing.
                    buo.generateShortUrl(context, linkProperties, new Branch.BranchLinkCreateListener() {
                        @Override
                        public void onLinkCreate(String url, BranchError error) {
                            if (error == null) {

                                // The message is the earn-referral text, a space, then the short
                                // link, before the " @@ " placeholder is replaced.
                                String message = data.getSelectSubscription().getSubscribedData().getDisplayDetails().getEarnReferralMessage() + " " + url;

                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                message = message.replaceAll(" @@ ", " " + CyreZaSharedPrefrence.getReferCode() + " ");
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, message );
                                sendIntent.setType("text/plain");
                                startActivity(Intent.createChooser(sendIntent, "Refer Subscription" ));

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

                // Follows the same flow as txt_gift but reads the display details' refer message
                // and sets share_subscription to "false".
                if (data != null &&  data.getSelectSubscription() != null &&data .getSelectSubscription().getSubscribedData().getDisplayDetails()!=null) {

                    if (data.getSelectSubscription().getSubscribedData().getDisplayDetails().getReferMessage()==null || CyreZaSharedPrefrence.getReferCode() == null) {
                        return;
                    }


                    // creates the unique branch universal object
                    BranchUniversalObject buo = new BranchUniversalObject()
                            .setCanonicalIdentifier("content/12345")
                            .setTitle("Glam Studio")
                            .setContentDescription("Save Rs 200 on your Glam Annual Subscription")
                            .setContentImageUrl("https://lorempixel.com/400/400")
                            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                            .setContentMetadata(new ContentMetadata().addCustomMetadata("key1", "value1"));



                    LinkProperties linkProperties = new LinkProperties()
                            .setChannel("facebook")
                            .setFeature("sharing")
                            .setCampaign("content 123 launch")
                            .setStage("new user")
                            .addControlParameter("$desktop_url", "http://glamstudio.example/")
                            .addControlParameter("referCode", CyreZaSharedPrefrence.getReferCode())
                            .addControlParameter("source", "referral")
                            .addControlParameter("Adset_Name", "referral")
                            .addControlParameter("Ad_Name", "referral")
                            .addControlParameter("Cmpn_Name", "referral")
                            .addControlParameter("share_subscription", "false")
                            .addControlParameter("custom_random", Long.toString(Calendar.getInstance().getTimeInMillis()));
                    buo.generateShortUrl(context, linkProperties, new Branch.BranchLinkCreateListener() {
                        @Override
                        public void onLinkCreate(String url, BranchError error) {
                            if (error == null) {

                                // The message is the refer text, a space and the short link, and "
                                // @@ " is then swapped for the refer code.
                                String message = data.getSelectSubscription().getSubscribedData().getDisplayDetails().getReferMessage() + " " + url;

                                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                message = message.replaceAll(" @@ ", " " + CyreZaSharedPrefrence.getReferCode() + " ");
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, message );
                                sendIntent.setType("text/plain");
                                startActivity(Intent.createChooser(sendIntent, "Refer " ));

                                Log.i("BRANCH SDK", "got my Branch link to share : " + url);
                            }
                        }
                    });




                }


            }
        });

        // Forwards to txt_share through a posted runnable, so the share click runs on a later pass
        // of the UI thread and follows the same null checks.
        txt_refer_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
            public void onClick(View view) {
                // Opens the subscription history screen with no extras.
                Intent intent = new Intent(view.getContext(), SubscriptionsHistoryActivity.class);

                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the fragment is started, so refresh and address events
        // arriving while stopped are not delivered; registering the same object twice makes
        // EventBus throw, so this pairing with onStop must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the fetch it starts can update views from its callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        fetchSubscriptionDetail(context);
    }

    /**
     * Turns the dialog window into a white full-screen surface; when the fragment runs without a
     * dialog, getDialog() is null and the resulting exception is caught and printed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState) ;
        try{
            Window window = getDialog().getWindow() ;
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF"))) ;
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT) ;
        }catch(Exception e){
            e.printStackTrace() ;
        }
    }


    /**
     * Requests the subscription home data for the stored user and location; context here is the
     * parameter, not the field.
     */
    private void fetchSubscriptionDetail(Context context) {
        ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
        Coupon_post coupon_post = new Coupon_post();
        coupon_post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        // Stored latitude and longitude must parse as numbers, otherwise parseDouble throws before
        // the request is queued and the spinner stays visible.
        coupon_post.setLatitude(Double.parseDouble(CyreZaSharedPrefrence.getLatitude()));
        coupon_post.setLongitude(Double.parseDouble(CyreZaSharedPrefrence.getLongitude()));
        coupon_post.setUserId(CyreZaSharedPrefrence.getUserId());
        Call<SubscriptionResponse> call = apiService.getSubscriptionHome(coupon_post);


        // Retrofit on Android delivers these callbacks on the main thread, which lets them change
        // views directly.
        call.enqueue(new Callback<SubscriptionResponse>() {
            @Override
            public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
                // Only a successful HTTP reply whose body reports success replaces data and
                // rebuilds the screen.
                if (response.isSuccessful() && response.body().getSuccess()) {
                    data = response.body().getData();

                    progess_.setVisibility(View.GONE);


                    // Active subscriber: shows the summary block and the referral card and hides
                    // the plan purchase area.
                    if (response.body().getData().isSubscribed()) {

                        cv_refer.setVisibility(View.VISIBLE);

                        Log.e("test", "1");


                        subsDetailTitle.setText(response.body().getData().getDetail().getHeading1());
                        subsDetailSubTitle.setText(response.body().getData().getDetail().getHeading2());

                        txt_subs_dtl_light.setText(response.body().getData().getDetail().getLightDetail());


                        containerSubscribed.setVisibility(View.VISIBLE);
                        containerNotSubscribed.setVisibility(View.GONE);
                        /* SHOW SUBSCRIPTION CONTAINER*/
                        card_sub.setVisibility(View.GONE);
                        lyt_buy_subs.setVisibility(View.GONE);
                        cl_buy_subs.setVisibility(View.GONE);
                        ll_faq.setVisibility(View.VISIBLE);

                        txt_share_ur_referal_code.setText(CyreZaSharedPrefrence.getReferCode());

                        // All summary fields below come from the selected subscription's
                        // subscribed data.
                        SubscribedData subscribedData = response.body().getData().getSelectSubscription().getSubscribedData();


                        txtName.setText("Hi " + subscribedData.getName() + ",");
                        txt_subs_name.setText(subscribedData.getSubscriptionType());
                        txt_subs_hint.setVisibility(View.GONE);
                        txt_valid_from.setText("Start Date: " + subscribedData.getValidFrom());
                        txt_valid_till.setText("End Date: " + subscribedData.getValidTill());
                        txtx_appoint_no.setText("(" + subscribedData.getNoOfAppointments() + " appt)");
                        txt_total_saved.setText(AppConstant.CURRENCY + subscribedData.getTotalSavings());
                        // Shows balance left over total, e.g. 1200 left of 2400 becomes CURRENCY1
                        // + "1200/" + CURRENCY1 + "2400".
                        txt_annual_balance.setText(AppConstant.CURRENCY1 + subscribedData.getAnnualBalanceLeft() + "/" + AppConstant.CURRENCY1 + subscribedData.getAnnualBalance());

                        txt_monthly_date.setText(" (" + subscribedData.getMonthStart() + " to " + subscribedData.getMonthEnd() + ")");
                        tx.setText(""  + subscribedData.getCurrentMonth());
                        txt_monthly_balance.setText(subscribedData.getMonthlyBalanceInfo());

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        // Gives the subscription name a 5 pixel top margin, measured in raw
                        // pixels.
                        params.setMargins(0, 5, 0, 0);
                        txt_subs_name.setLayoutParams(params);



                        /* show the renew successful */
                        if (subscribedData.getRenewMessage() !=null && subscribedData.getRenewMessage().length()>0){
                            ll_renewed.setVisibility(View.VISIBLE);
                            txt_renewed.setText(subscribedData.getRenewMessage());
                        }else {
                            ll_renewed.setVisibility(View.GONE);
                        }

                        txt_trial_left.setText("(" + subscribedData.getGiftTrialLeft() + " trials left)"); /* Number of trials remain */


                        // A subscriber whose pass is ready to renew gets the renew styling, has
                        // referral and FAQ hidden, and sees the plan cards again.
                        if (response.body().getData().getSelectSubscription().getSubscribedData().isReadyToRenew()){
                            ll_renew.setVisibility(View.GONE);
                            card_steps.setVisibility(View.GONE);
                            containerSubscribed.setVisibility(View.VISIBLE);
                            cl_buy_subs.setVisibility(View.VISIBLE);
                            img_top_subs.setVisibility(View.GONE);
                            img_card.setVisibility(View.GONE);
                            txt_subs_hint.setVisibility(View.GONE);
                            txt_last_month.setVisibility(View.VISIBLE);
                            // Stores the fixed renew marker in shared preferences for later
                            // screens to read.
                            CyreZaSharedPrefrence.setSubsRefer("BEURENEW");
                            rl_subs_bg_top.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_subs_renew));

                            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Black.ttf");
                            Typeface font1 = ResourcesCompat.getFont(context, R.font.lato_bold);
                            rl_subs_renew_bottom.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_subs_renew));
                            txt_exp_subs2.setTypeface(font);
                            cv_refer.setVisibility(View.GONE);
                            ll_faq.setVisibility(View.GONE);
                            // The amount shown is 1699 minus offValue, e.g. an offValue of 200
                            // gives "Renew Now @ " + CURRENCY + "1499".
                            long renewValue = 1699 - (long)subscribedData.getOffValue();

                            // Runs before the renew button text is set below, so that text
                            // replaces any price getcheck_Item wrote for a preselected plan.
                            setSubsContainers(response.body().getData().getSubscriptionFeatures());

                            Glide.with(context.getApplicationContext()).load(subscribedData.getRenew().getImage())
                                            .into(img_renew);

                            btnBuy.setText("Renew Now @ " + AppConstant.CURRENCY + renewValue);


                            txt_renew.setText(Html.fromHtml(subscribedData.getRenew().getSubtitle()));
                            txt_renew_titile.setText(subscribedData.getRenew().getTitle());
                        }
                        else {
                            // Subscribers not yet due for renewal see the steps card and none of
                            // the expiry texts.
                            ll_renew.setVisibility(View.GONE);
                            txt_exp_subs2.setVisibility(View.GONE);
                            txt_exp_subs1.setVisibility(View.GONE);
                            card_steps.setVisibility(View.VISIBLE);


                        }


                        /* for upper use the dynamicals containers */


                        container_steps.removeAllViews();
                        // One step row is inflated per step and appended in server order.
                        for (int i = 0; i < response.body().getData().getAvailSteps().getSteps().size(); i++) {
                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View view = inflater.inflate(R.layout.row_steps_subs, null, false);
                            TextView txt_step_number = (TextView) view.findViewById(R.id.txt_step_subs);
                            TextView txtStepSubsDetail = (TextView) view.findViewById(R.id.txt_step_subs_detail);
                            ImageView imgSteps = (ImageView) view.findViewById(R.id.img_steps);
                            // Image loading errors are caught per row so one bad icon does not
                            // stop the remaining steps from being added.
                            try {
                                Glide.with(view.getContext())
                                        .load(response.body().getData().getAvailSteps().getSteps().get(i).getIcon())
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(imgSteps);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            txt_step_number.setText(response.body().getData().getAvailSteps().getSteps().get(i).getTitle());
                            txtStepSubsDetail.setText(response.body().getData().getAvailSteps().getSteps().get(i).getContent());
                            container_steps.addView(view);
                        }


                        /* faq for upper the use the dynamicals containers */


                        container_faq.removeAllViews();
                        // Each FAQ row gets its question, answer and tag; the click handler reads
                        // the Question back from the tag.
                        for (int i = 0; i < response.body().getData().getFaq().getQuestions().size(); i++) {
                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View view = inflater.inflate(R.layout.row_subs_faq, null, false);
                            TextView subs_faq = (TextView) view.findViewById(R.id.txt_faq);

                            TextView faq_ = view.findViewById(R.id.txt_faq_answer);
                            ImageView img_faq = (ImageView) view.findViewById(R.id.img_faq);

                            View view1 = view.findViewById(R.id.view_faq);
                            subs_faq.setText(response.body().getData().getFaq().getQuestions().get(i).getQuestion());

                            faq_.setText(response.body().getData().getFaq().getQuestions().get(i).getAnswer());

                            // The last row's divider is hidden, e.g. with 4 questions the row at
                            // index 3 has no divider.
                            if (i == response.body().getData().getFaq().getQuestions().size() - 1) {
                                view1.setVisibility(View.GONE);
                            }

                            view.setTag(response.body().getData().getFaq().getQuestions().get(i));
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Question questions = (Question) v.getTag();

                                    // Open state lives on the Question model's isselect flag, so
                                    // each tap flips both the answer's visibility and the plus or
                                    // minus icon.
                                    if (questions.isIsselect()) {
                                        faq_.setVisibility(View.GONE);
                                        questions.setIsselect(false);

                                        img_faq.setBackground(getResources().getDrawable(R.drawable.ic_plus_icon));
                                    } else {

                                        faq_.setVisibility(View.VISIBLE);
                                        faq_.setText(questions.getAnswer());

                                        questions.setIsselect(true);
                                        img_faq.setBackground(getResources().getDrawable(R.drawable.ic_minus_icon));
                                    }

                                }
                            });
                            // The terms strings are joined with no separator and prefixed with an
                            // asterisk; with no questions this loop body never runs and tnc_faq
                            // keeps its earlier text.
                            String strTNC = "";
                            for (String str : response.body().getData().getFaq().getTnc()) {
                                strTNC += str;
                            }
                            tnc_faq.setText("*" + strTNC);

                            container_faq.addView(view);

                        }
                    } else {

                        // Non-subscriber: purchase area shown, referral card swapped for the
                        // referral section.
                        cl_buy_subs.setVisibility(View.VISIBLE);
                        ll_faq.setVisibility(View.GONE);
                        cv_refer.setVisibility(View.GONE);

                        rl_referral.setVisibility(View.VISIBLE);
                        Log.e("ghanta", "no subscriber");



                        /* referral earn and get */

                        if (response.body().getData().getReferralBenefits().size() > 0) {

                            /* Blank section if not subscribe */
                            txt_gift_title1.setText(response.body().getData().getReferralBenefits().get(0).getTitle());
                            txtx_gift_heading1.setText(response.body().getData().getReferralBenefits().get(0).getMessage());
                        }
                        // Benefit index 0 fills the gift texts and index 1 the earn texts; each is
                        // written only when the list is long enough.
                        if (response.body().getData().getReferralBenefits().size() > 1) {
                            txt_earn_title1.setText(response.body().getData().getReferralBenefits().get(1).getTitle());
                            txt_share_heading1.setText(response.body().getData().getReferralBenefits().get(1).getMessage());
                        }


                        /* for upper the use the dynamicals containers */


                        tile_container.removeAllViews();




                        img_list = new ArrayList<ImageView>();


                        /* for renel now subscription start**************/
                        if (response.body().getData().getSelectSubscription() != null && response.body().getData().getSelectSubscription().getSubscribedData() != null && response.body().getData().getSelectSubscription().getSubscribedData().isReadyToRenew()) {


                            /*Telling that it is a subscribered*/
                            containerSubscribed.setVisibility(View.VISIBLE);
                            // Reached when the reply marks the user as not subscribed yet still
                            // sends subscribed data that is ready to renew; the subscriber layout
                            // is reused to show the expired pass.
                            containerNotSubscribed.setVisibility(View.GONE);

                            card_sub.setVisibility(View.GONE);
                            cl_buy_subs.setVisibility(View.GONE);


                            /* If subscription has been expired */
                            txt_share_ur_referal_code.setText(CyreZaSharedPrefrence.getReferCode());


                            img_card.setVisibility(View.GONE);
                            rl_referral.setVisibility(View.GONE);
                            ll_faq.setVisibility(View.VISIBLE);

                            ll_renew.setVisibility(View.GONE);
                            card_steps.setVisibility(View.GONE);

                            /* for the case of your salon pass expired */
                            containerSubscribed.setVisibility(View.VISIBLE);
                            cl_buy_subs.setVisibility(View.VISIBLE);
                            img_top_subs.setVisibility(View.GONE);
                            img_card.setVisibility(View.GONE);
                            txt_subs_hint.setVisibility(View.GONE);
                            txt_last_month.setVisibility(View.VISIBLE);

                            // Stores the renew marker; if getSubsRefer then reports a non-empty
                            // value, it is replaced with a single space further down.
                            CyreZaSharedPrefrence.setSubsRefer("BEURENEW");
                            rl_subs_bg_top.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_subs_renew));
                            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Black.ttf");
                            Typeface font1 = ResourcesCompat.getFont(context, R.font.lato_bold);
                            rl_subs_renew_bottom.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_subs_renew));

                            /* your salon pass has ended for earlier month*/
                            txt_exp_subs2.setTypeface(font);
                            txt_exp_subs2.setText("has expired ");

                            cv_refer.setVisibility(View.GONE);
                            ll_faq.setVisibility(View.GONE);


                            SubscribedData subscribedData = response.body().getData().getSelectSubscription().getSubscribedData();
                            txtName.setText("Hi " + subscribedData.getName() + ",");
                            txt_subs_name.setText("Your Subscription has expired.");
                            txt_subs_hint.setVisibility(View.GONE);
                            txt_valid_from.setText("Start Date: " + subscribedData.getValidFrom());
                            txt_valid_till.setText("End Date: " + subscribedData.getValidTill());
                            txtx_appoint_no.setText("(" + subscribedData.getNoOfAppointments() + " appt)");
                            txt_total_saved.setText(AppConstant.CURRENCY + subscribedData.getTotalSavings());
                            txt_annual_balance.setText(AppConstant.CURRENCY1 + subscribedData.getAnnualBalanceLeft() + "/" + AppConstant.CURRENCY1 + subscribedData.getAnnualBalance());
                            // Unlike the active path, the monthly line shows the balance-left date
                            // and the monthly balance amount.
                            txt_monthly_date.setText(" (" + subscribedData.getMonthlyBalanceLeftDate() + ")");
                            txt_monthly_balance.setText(AppConstant.CURRENCY + subscribedData.getMonthlyBalance());
                            txt_renew_titile.setText(subscribedData.getRenewText());
                            String currency = AppConstant.CURRENCY;
                            subscribedData.getTotalSavings();

                            if (CyreZaSharedPrefrence.getSubsRefer() != null && CyreZaSharedPrefrence.getSubsRefer().length() > 0) {
                                CyreZaSharedPrefrence.setSubsRefer(" ");
                            }


                            rl_this_month.setVisibility(View.GONE);
                            rl_expired_month.setVisibility(View.GONE);

                            // Renew subtitle is HTML and is only parsed when present.
                            if (subscribedData.getRenew().getSubtitle() != null) {
                                txt_renew.setText(Html.fromHtml(subscribedData.getRenew().getSubtitle()));
                            }
                            ll_renew.setVisibility(View.GONE);
                            if (context != null) {

                                Glide.with(context.getApplicationContext())
                                        .load(subscribedData.getRenew().getImage())
                                        .into(img_renew);
                            }

                            card_steps.setVisibility(View.GONE);


                            // Here the renew amount is shown without a currency symbol, e.g. an
                            // offValue of 300 gives "Renew Now @ 1399".
                            int cost = 1699- subscribedData.getOffValue();
                            btnBuy.setText("Renew Now @ " + cost);



                            // The buy area is hidden before the cards are built; setSubsContainers
                            // shows it again, with its own price text, only if the reply
                            // preselects a plan.
                            lyt_buy_subs.setVisibility(View.GONE);


                            // adding tiles
                            setSubsContainers(response.body().getData().getSubscriptionFeatures());





                        } else { /* for renel now subscription end************************************************************************************************************************************************/

                            // Plain non-subscriber: both summary containers are hidden and only
                            // the plan cards, the buy strip and the extra-offer web view remain.
                            lyt_buy_subs.setVisibility(View.GONE);


                            ll_renew.setVisibility(View.GONE);
                            card_steps.setVisibility(View.GONE);
                            card_sub.setVisibility(View.GONE);

                            web_extra_off.setVisibility(View.VISIBLE);
                            // Transparent background lets the web content sit on the screen's own
                            // background.
                            web_extra_off.setBackgroundColor(Color.TRANSPARENT);

                            containerSubscribed.setVisibility(View.GONE);
                            containerNotSubscribed.setVisibility(View.GONE);
                            cl_buy_subs.setVisibility(View.VISIBLE);



                            setSubsContainers(response.body().getData().getSubscriptionFeatures());

                        }
                    }

                    // Runs for every successful reply: benefit titles fill the subscriber referral
                    // card, and an empty list hides that card.
                    if (response.body().getData().getReferralBenefits().size() > 0) {

                        txt_gift_title.setText(response.body().getData().getReferralBenefits().get(0).getTitle());
                        Log.e("dfd","2"+(response.body().getData().getReferralBenefits().get(0)).getTitle());

                        txtx_gift_heading.setText(response.body().getData().getReferralBenefits().get(0).getMessage());
                        if (response.body().getData().getReferralBenefits().size() > 1) {
                            txt_earn_title.setText(response.body().getData().getReferralBenefits().get(1).getTitle());
                            Log.e("dfd","2"+(response.body().getData().getReferralBenefits().get(1)).getTitle());
                            txt_share_heading.setText(response.body().getData().getReferralBenefits().get(1).getMessage());
                        }


                    } else {
                        cv_refer.setVisibility(View.GONE);
                    }


                } else {
                    // An unsuccessful reply only hides the spinner; views and data keep what the
                    // last good reply set.
                    progess_.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SubscriptionResponse> call, Throwable t) {


                // Reports the cause's text when there is one and "unknown" otherwise.
                if (t.getCause()!=null) {
                    updateErrorToServer(t.getCause().toString());
                }
                else {
                    updateErrorToServer("unknown");
                }

                progess_.setVisibility(View.GONE);
            }
        });


    }


    private List<ImageView> img_list;
    private Tile selectedSubcription;

    /**
     * Defaults to false and is only changed by the NEED_HEADER argument.
     */
    boolean needHeader = false;

    @Override
    public void onAttach(Context context) {
        // The support Fragment's onAttach(Context) forwards to onAttach(Activity) when the host
        // has an activity, which is where context gets stored.
        super.onAttach(context);
    }

    private void updateErrorToServer(String crashString) {
        // Reports a failed subscription fetch to the server under a fixed api name; both callbacks
        // are empty, so the outcome is not checked.
        ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
        ErrorInfoPost errorInfoPost = new ErrorInfoPost();
        errorInfoPost.setUserId(CyreZaSharedPrefrence.getUserId());
        errorInfoPost.setApi("latestSubscriptionHomePage");
        errorInfoPost.setCrashText(crashString);

        Call<GenericResponse> call = apiService.getErrorInfo(errorInfoPost);
        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {


            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChangeEvent(HomeAddressChangedEvent homeAddressChangedEvent) {
        // A changed home address changes the location the fetch sends, so the data is requested
        // again.
        Log.i("mainactivity", "i'm in HomeAddressChangedEvent event pe");
        fetchSubscriptionDetail(context);
    }

    /**
     * Host activity set during attach; every resource, font, Glide and inflater call in this
     * fragment goes through it.
     */
    private Activity context;
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
    }


    /**
     * Parses HTML with the legacy mode flag on Android N and later, and with the single-argument
     * form on earlier versions.
     */
    public Spanned fromHtml(String html){
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }



}
