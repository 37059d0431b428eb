/*
 * Adapter for a RecyclerView that lists parlors offering one chosen deal, with an optional
 * subscription header row at the top. Parlor rows show ratings, distance, badges, offers and one
 * line per matching deal. Tapping a row either asks the screen to scroll back up to the header or
 * opens the salon page and writes the deal into the cart stored in SnappyDB. The header shows up
 * to two plan cards on flip views, each with two options. Picking an option restyles the radio
 * buttons and texts, records the choice in the model and shared preferences, and sends the plan to
 * the cart on a background thread. The static ParlorListActivity.isSelectedSubs flag links the
 * header to the row clicks, and the dealData field is shared and filled in by every row click.
 */
package com.cyreza.android.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Event.ScrollToTopEvent;
import com.cyreza.android.Model.DealsSalonList.Parlor;
import com.cyreza.android.Model.HomePage.SubscriptionHeaderData;
import com.cyreza.android.Model.HomePage.SubscriptionHeaderList;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.ParlorListActivity;
import com.cyreza.android.R;
import com.cyreza.android.SalonPageActivity;
import com.cyreza.android.Task.UpdateSubscriptionTask;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Two view types are used: 0 for a parlor row and 2 for the subscription header. The layouts are
 * inflated from activity, and that activity also starts the salon page.
 */
public class DealsDetailsParlorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Backing list. Each Parlor carries its own row type, and the item at position 0 may also
     * carry the subscription header data shown in the header row.
     */
    private List<Parlor> list;
    /**
     * Facebook App Events logger, used only by logSalonClickEvent and logSalonListTileEvent.
     */
    private AppEventsLogger logger;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Deal template passed in by the caller. Its name and free-service flag label every deal line.
     * saveDealData overwrites its ids and prices with a parlor's first deal and adds this same
     * object to the cart.
     */
    private UserServices dealData;

    /**
     * Both analytics clients are created once here from the activity, so the log methods need no
     * context of their own.
     */
    public DealsDetailsParlorListAdapter(List<Parlor> list, UserServices dealData, Activity activity) {
        this.list = list;
        this.activity = activity;
        this.dealData = dealData;
        logger = AppEventsLogger.newLogger(activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.activity);

    }

    /**
     * Inflates with the parent for layout params but does not attach to it, because RecyclerView
     * attaches the holder's view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View view1 = LayoutInflater.from(activity).inflate(R.layout.adapter_parlor, parent, false);
                viewHolder = new ViewHolder1(view1);
                break;
            // The header layout's root must be a ConstraintLayout, since
            // SubscriptionHeaderViewHolder casts itemView to one.
            case 2:
                //createSubscriptionViewHolder
                View v = LayoutInflater.from(activity).inflate(R.layout.row_subs_header, parent, false);
                viewHolder = new SubscriptionHeaderViewHolder(v);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch comes from the item's own type field. Every view lookup below runs on each
        // bind, so recycled holders are fully reset for the new position.
        int type = list.get(position).getType();
        switch (type) {
            case 0:
                ViewHolder1 holder1 = (ViewHolder1) holder;
                final LinearLayout linear = holder1.linear;

                final ImageView image = (ImageView) linear.findViewById(R.id.img_salon);
                final ImageView type_ = (ImageView) linear.findViewById(R.id.img_type);
                final ImageView fav = (ImageView) linear.findViewById(R.id.img_fav);
                TextView name = linear.findViewById(R.id.txt_name);
                final TextView address = (TextView) linear.findViewById(R.id.txt_address);
                final ImageView flash_sale = (ImageView) linear.findViewById(R.id.txt_flash_sale);
                TextView rating = (TextView) linear.findViewById(R.id.txt_rating);
                RatingBar rv_rating = (RatingBar) linear.findViewById(R.id.rating_);
                TextView distance = (TextView) linear.findViewById(R.id.txt_distance);
                TextView txt_detail = (TextView) linear.findViewById(R.id.txt_detail);
                TextView txt_flat = (TextView) linear.findViewById(R.id.txt_flat);
                ConstraintLayout constraintLayout8 = (ConstraintLayout) linear.findViewById(R.id.constraintLayout8);

                // This container and the flash_sale image below are both driven by the same
                // flash-coupon flag.
                if (list.get(position).isFlashCouponAvailable()) {
                    constraintLayout8.setVisibility(View.VISIBLE);
                } else {
                    constraintLayout8.setVisibility(View.GONE);
                }
                LinearLayout ll_early_bird = (LinearLayout) linear.findViewById(R.id.ll_early_bird);
                TextView txt_early_bird = (TextView) linear.findViewById(R.id.txt_early_bird);
                // These views start hidden on each bind, so a recycled row never keeps visibility
                // left over from an earlier parlor.
                ll_early_bird.setVisibility(View.GONE);
                LinearLayout linear_show = (LinearLayout) linear.findViewById(R.id.linear_show);
                TextView txt_free_price = linear.findViewById(R.id.txt_free_price);
                txt_free_price.setVisibility(View.GONE);
                TextView txt_price_category = linear.findViewById(R.id.txt_price_category);
                txt_price_category.setVisibility(View.GONE);
                linear_show.setVisibility(View.GONE);
                LinearLayout linear_affiliate = (LinearLayout) linear.findViewById(R.id.linear_affiliate);
                LinearLayout ll_deal_container = (LinearLayout) linear.findViewById(R.id.ll_deal_container);
                // Shown up front here, then refilled further down from the parlor's deals.
                ll_deal_container.setVisibility(View.VISIBLE);

                TextView txt_review_count = (TextView) linear.findViewById(R.id.txt_review_count);

                address.setText(list.get(position).getAddress2());
                // Image loading is skipped when there is no list, no image or no URL on the first
                // image, so only parlors with a usable first image URL reach Glide.
                if (list == null || list.size() <= 0 || position >= list.size() || list.get(position).getImages() == null || list.get(position).getImages().size() <= 0 || list.get(position).getImages().get(0).getAppImageUrl() == null) {

                } else {
                    Glide.with(activity).load(list.get(position).getImages().get(0).getAppImageUrl()).into(image);
                }
                // This plain value is replaced right away by the rounded text below.
                distance.setText(list.get(position).getDistance() + "Km");

                // The distance is rounded to one decimal place. For example, 2.345 gives
                // Math.round(23.45) = 23, then 23 / 10.0 = 2.3, shown as "2.3Kms". For 0.76,
                // Math.round(7.6) = 8 gives "0.8Km". Values of 1 or less use the singular unit.
                if (list.get(position).getDistance() > 1) {

                    distance.setText((Math.round(list.get(position).getDistance() * 10) / (double) 10) + "Kms");
                } else {
                    distance.setText((Math.round(list.get(position).getDistance() * 10) / (double) 10) + "Km");

                }

                txt_review_count.setText(list.get(position).getReviewCount() + " Reviews");

                // Parlor type 0 gets the premium badge and 1 gets the standard badge. Every other
                // type, including 4, gets the budget badge.
                if (list.get(position).getParlorType() == 0) {
                    type_.setImageResource(R.drawable.ic_premium_badge);
                } else if (list.get(position).getParlorType() == 1) {
                    type_.setImageResource(R.drawable.ic_standard_badge);
                } else {
                    type_.setImageResource(R.drawable.ic_budget_badge);
                }

                // The rating is doubled to a ten-point scale, so 4.5 is shown as "9.0/10". The
                // star bar is read-only and shows the ambience rating instead.
                rating.setText((list.get(position).getRating() * 2.0) + "/10");
                rv_rating.setIsIndicator(true);
                rv_rating.setRating(list.get(position).getAmbienceRating());

                // Type 4 parlors show their name as is. All other types get a fixed prefix in
                // front of the name.
                if (list.get(position).getParlorType() == 4) {
                    name.setText(list.get(position).getName());
                } else {
                    name.setText("Be U " + list.get(position).getName());
                }

                if (list.get(position).isFlashCouponAvailable()) {
                    flash_sale.setVisibility(View.VISIBLE);
                } else {
                    flash_sale.setVisibility(View.GONE);
                }

                if (list.get(position).getFavourite()) {
                    fav.setVisibility(View.VISIBLE);
                } else {
                    fav.setVisibility(View.GONE);
                }

                if (list.get(position).getParlorType() == 4 && !CyreZaSharedPrefrence.getIsSubscribed()) {
                    linear_affiliate.setVisibility(View.GONE);
                } else {
                    linear_affiliate.setVisibility(View.GONE);
                }

                // One rupee image is inflated for each price level, attached to nothing, with
                // linear as the parent for layout params only.
                for (int i = 0; i < list.get(position).getPrice(); i++) {

                    ImageView myImageView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.layout_img_rupee, linear, false);
                    myImageView.setImageResource(R.drawable.ic_rupee);

                }
                // A nonzero happy-hours discount shows the offer strip with the flat text and
                // hides the early-bird text. The cast cuts off decimals, so 15.7 reads "FLAT 15%
                // OFF @ Happy Hours".
                if (list.get(position).getAppRevenueDiscountPercentage() != 0) {
                    ll_early_bird.setVisibility(View.VISIBLE);
                    txt_early_bird.setVisibility(View.GONE);
                    txt_flat.setText("FLAT " + (int) list.get(position).getAppRevenueDiscountPercentage() + "% OFF @ Happy Hours");
                }
                // The early-bird text shows only when there is no happy-hours discount. With no
                // discount and no early-bird offer, the strip stays hidden.
                if (list.get(position).isEarlyBirdOfferPresent() && list.get(position).getAppRevenueDiscountPercentage() == 0) {
                    ll_early_bird.setVisibility(View.VISIBLE);
                    txt_flat.setVisibility(View.GONE);
                    txt_early_bird.setVisibility(View.VISIBLE);
                } else if (list.get(position).getAppRevenueDiscountPercentage() == 0) {
                    ll_early_bird.setVisibility(View.GONE);

                }


                // The old deal lines are removed first because holders are recycled. Without this,
                // lines from earlier binds would pile up under the new ones.
                if (list.get(position).getDeals() != null && list.get(position).getDeals().size() > 0) {
                    ll_deal_container.setVisibility(View.VISIBLE);
                    ll_deal_container.removeAllViews();
                    for (int j = 0; j < list.get(position).getDeals().size(); j++) {

                        View view = LayoutInflater.from(activity).inflate(R.layout.row_deal_parlor_list, null);
                        TextView txt_deal_name = (TextView) view.findViewById(R.id.txt_deal_name);
                        TextView txt_deal_quantity = (TextView) view.findViewById(R.id.txt_deal_quantity);
                        TextView txt_price = (TextView) view.findViewById(R.id.txt_price);
                        TextView txt_save_per = (TextView) view.findViewById(R.id.txt_save_per);
                        TextView txt_menu_price = (TextView) view.findViewById(R.id.txt_menu_price);
                        // Every line uses the name of the single chosen deal from dealData. Only
                        // quantity and prices come from the parlor's own deal entries.
                        txt_deal_name.setText(dealData.getName());
                        txt_deal_quantity.setText(" x " + list.get(position).getDeals().get(j).getQuantity());
                        // A free-service deal always shows ₹0, whatever price the parlor lists.
                        // Otherwise the deal price is cut to an int, so 249.99 shows as ₹249.
                        if (dealData.isFree_service()) {
                            txt_price.setText("₹0");
                        } else {
                            txt_price.setText("₹" + (int) list.get(position).getDeals().get(j).getDealPrice());
                        }

                        txt_menu_price.setText("₹" + (int) list.get(position).getDeals().get(j).getMenuPrice());
                        // The strike-through flag is ORed into the existing paint flags, so the
                        // menu price appears crossed out and other flags are kept.
                        txt_menu_price.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        // Savings are computed as 100 minus the deal price as a share of the menu
                        // price. For a deal price of 300 and a menu price of 400, 30000 / 400 =
                        // 75, shown as "Save 25%".
                        txt_save_per.setText("Save " + (int) (100 - ((int) list.get(position).getDeals().get(j).getDealPrice() * 100 / list.get(position).getDeals().get(j).getMenuPrice())) + "%");

                        ll_deal_container.addView(view);

                    }
                }

                linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If no plan is selected and preferences require one, the click posts
                        // ScrollToTopEvent, which takes the user back to the header instead of
                        // opening the salon.
                        if (!ParlorListActivity.isSelectedSubs&&CyreZaSharedPrefrence.getIsRequiredSubs()){
                            EventBus.getDefault().post(new ScrollToTopEvent(true));
                        }else {
                            // The extras tell SalonPageActivity which parlor to open and that deal
                            // data comes with it.
                            Intent intent=new Intent(activity, SalonPageActivity.class);
                            intent.putExtra("has_deal_data",true);
                            intent.putExtra("parlorId",list.get(position).getParlorId());
                            activity.startActivity(intent);
                            // saveDealData is posted on a Handler of the current thread, so it
                            // runs after this click handler returns and after startActivity has
                            // been called.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    saveDealData(list.get(position), activity);
                                }
                            });
                        }
                    }
                });
                break;
            case 2:
                //subscriptionHeaderViewHolder
                final SubscriptionHeaderViewHolder newViewHolder = (SubscriptionHeaderViewHolder) holder;
                // Each lookup below runs on every bind of the header, so a recycled header is
                // rebuilt from the current header data.
                final ConstraintLayout linear_ = newViewHolder.linear;
                TextView textView_ = linear_.findViewById(R.id.textView25);
                TextView textView_2 = linear_.findViewById(R.id.textView26);
                RelativeLayout rl_2 = (RelativeLayout) linear_.findViewById(R.id.rl_2);
                Typeface type_bold = ResourcesCompat.getFont(activity, R.font.lato_bold);
                Typeface type_black = ResourcesCompat.getFont(activity, R.font.lato_black);
                textView_.setTypeface(type_bold);
                textView_2.setTypeface(type_black);
                ConstraintLayout newfi_layout = (ConstraintLayout) linear_.findViewById(R.id.newfi_layout);
                ConstraintLayout bg_item_subscription = (ConstraintLayout) linear_.findViewById(R.id.bg_item_subscription);
                TextView textView4 = linear_.findViewById(R.id.textView4);
                textView4.setTypeface(type_bold);
                TextView textView8 = linear_.findViewById(R.id.textView8);
                TextView textView6 = linear_.findViewById(R.id.textView6);
                RadioButton radioButton1 = (RadioButton) linear_.findViewById(R.id.radioButton1);
                RadioButton radioButton2 = (RadioButton) linear_.findViewById(R.id.radioButton2);
                TextView textView9 = linear_.findViewById(R.id.textView9);
                TextView textView7 = linear_.findViewById(R.id.textView7);
                TextView textView5 = linear_.findViewById(R.id.textView5);
                textView5.setTypeface(type_bold);
                final TextView txt_validity = (TextView) linear_.findViewById(R.id.txt_valitity1_1);
                final TextView txt_validity1 = (TextView) linear_.findViewById(R.id.txt_valitity1_2);
                final TextView rb_text1 = (TextView) linear_.findViewById(R.id.rb_text1);
                final TextView rb_text2 = (TextView) linear_.findViewById(R.id.rb_text2);
                final TextView rb_sec_text1 = (TextView) linear_.findViewById(R.id.rb_sec_text1);
                final TextView rb_sec_text2 = (TextView) linear_.findViewById(R.id.rb_sec_text2);
                final TextView free_trial_one = (TextView) linear_.findViewById(R.id.free_trial_one);
                final TextView free_trial_two = (TextView) linear_.findViewById(R.id.free_trial_two);
                TextView free_trial_one_sec = (TextView) linear_.findViewById(R.id.free_trial_one_sec);
                TextView free_trial_two_sec = (TextView) linear_.findViewById(R.id.free_trial_two_sec);

                // The first header must have at least two subscriptions. Options 0 and 1 fill the
                // first card's two choices and their validity texts.
                textView4.setText(list.get(position).getSubscriptionHeaderList().get(0).getSubtitle());
                textView8.setText(list.get(position).getSubscriptionHeaderList().get(0).getDetail1());
                textView6.setText(list.get(position).getSubscriptionHeaderList().get(0).getDetail1());
                textView7.setText(list.get(position).getSubscriptionHeaderList().get(0).getDetail2());
                textView9.setText(list.get(position).getSubscriptionHeaderList().get(0).getDetail2());
                textView5.setText(list.get(position).getSubscriptionHeaderList().get(0).getSubtitle());
                rb_text1.setText(list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(0).getTitle());
                rb_text2.setText(list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(1).getTitle());
                txt_validity.setText(list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(0).getSubtitle());
                txt_validity1.setText(list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(1).getSubtitle());
                // rl_2 is shown only when a second header exists.
                if (list.get(position).getSubscriptionHeaderList().size() > 1) {
                    rl_2.setVisibility(View.VISIBLE);
                } else {
                    rl_2.setVisibility(View.GONE);
                }
                // A non-empty offer text shows the free-trial label and gives the option title the
                // red_line background. An empty text hides the label.
                if (list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(0).getOfferText().length() > 0) {
                    free_trial_one.setVisibility(View.VISIBLE);
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.red_line);
                    rb_text1.setBackground(drawable);
                } else {
                    free_trial_one.setVisibility(View.GONE);
                }

                if (list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(1).getOfferText().length() > 0) {
                    free_trial_two.setVisibility(View.VISIBLE);
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.red_line);
                    rb_text2.setBackground(drawable);
                } else {
                    free_trial_two.setVisibility(View.GONE);
                }

                // The free-trial labels of both cards get the bold font whether or not they are
                // visible.
                free_trial_one.setTypeface(type_bold);
                free_trial_two.setTypeface(type_bold);
                free_trial_one_sec.setTypeface(type_bold);
                free_trial_two_sec.setTypeface(type_bold);


                ConstraintLayout newfi_layout_sec = (ConstraintLayout) linear_.findViewById(R.id.newfi_layout_sec);
                ConstraintLayout bg_item_subscription_sec = (ConstraintLayout) linear_.findViewById(R.id.bg_item_subscription_sec);
                TextView textView4_sec = linear_.findViewById(R.id.textView4_sec);
                textView4_sec.setTypeface(type_bold);
                TextView textView5_sec = linear_.findViewById(R.id.textView5_sec);
                textView5_sec.setTypeface(type_bold);
                TextView textView8_sec = linear_.findViewById(R.id.textView8_sec);
                TextView textView6_sec = linear_.findViewById(R.id.textView6_sec);
                TextView textView9_sec = linear_.findViewById(R.id.textView9_sec);
                TextView textView7_sec = linear_.findViewById(R.id.textView7_sec);
                TextView txt_valitity2_1 = linear_.findViewById(R.id.txt_valitity2_1);
                RadioButton radioButton1_sec = (RadioButton) linear_.findViewById(R.id.radioButton1_sec);
                RadioButton radioButton2_sec = (RadioButton) linear_.findViewById(R.id.radioButton2_sec);
                TextView txt_valitity2_2 = linear_.findViewById(R.id.txt_valitity2_2);
                LinearLayout layout_first_1st_radiobutton = (LinearLayout) linear_.findViewById(R.id.layout_first_1st_radiobutton);
                LinearLayout layout_first_2nd_radiobutton = (LinearLayout) linear_.findViewById(R.id.layout_first_2nd_radiobutton);
                LinearLayout layout_second_1st_radiobutton = (LinearLayout) linear_.findViewById(R.id.layout_second_1st_radiobutton);
                LinearLayout layout_second_2nd_radiobutton = (LinearLayout) linear_.findViewById(R.id.layout_second_2nd_radiobutton);

                // A tap on the option's row or its radio button runs the same four steps. The
                // steps restyle the buttons and push the plan to the cart, mark option 1 as
                // selected in the model and preferences, and highlight this title and validity
                // text in place of the other three.
                layout_first_1st_radiobutton.setOnClickListener(view -> {
                    getcheck_Item(radioButton1, radioButton2, radioButton1_sec, radioButton2_sec, list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(0));
                    setSubsInPref(list.get(position).getSubscriptionHeaderList(), 1);
                    change_Textcolo(rb_text1, rb_text2, rb_sec_text1, rb_sec_text2);
                    change_Textcolo_validity(txt_validity, txt_validity1, txt_valitity2_1, txt_valitity2_2);
                });

                // Same as above for the first card's second option, which is stored as 2.
                layout_first_2nd_radiobutton.setOnClickListener(view -> {
                    getcheck_Item(radioButton2, radioButton1, radioButton1_sec, radioButton2_sec, list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(1));
                    setSubsInPref(list.get(position).getSubscriptionHeaderList(), 2);
                    change_Textcolo(rb_text2, rb_text1, rb_sec_text1, rb_sec_text2);
                    change_Textcolo_validity(txt_validity1, txt_validity, txt_valitity2_1, txt_valitity2_2);
                });

                // The radio buttons repeat their row's handler, only with the title colors changed
                // first.
                radioButton1.setOnClickListener(view -> {
                    change_Textcolo(rb_text1, rb_text2, rb_sec_text1, rb_sec_text2);
                    getcheck_Item(radioButton1, radioButton2, radioButton1_sec, radioButton2_sec, list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(0));
                    setSubsInPref(list.get(position).getSubscriptionHeaderList(), 1);
                    change_Textcolo_validity(txt_validity, txt_validity1, txt_valitity2_1, txt_valitity2_2);
                });
                radioButton2.setOnClickListener(view -> {
                    change_Textcolo(rb_text2, rb_text1, rb_sec_text1, rb_sec_text2);
                    getcheck_Item(radioButton2, radioButton1, radioButton1_sec, radioButton2_sec, list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(1));
                    setSubsInPref(list.get(position).getSubscriptionHeaderList(), 2);
                    change_Textcolo_validity(txt_validity1, txt_validity, txt_valitity2_1, txt_valitity2_2);
                });


                EasyFlipView easyFlipView = (EasyFlipView) linear_.findViewById(R.id.easyFlipView);
                EasyFlipView easyFlipView_sec = (EasyFlipView) linear_.findViewById(R.id.easyFlipView_sec);


                // After the first flip of the first card, flipping is turned off and both header
                // titles shake.
                easyFlipView.setOnFlipListener((easyFlipView1, newCurrentSide) -> {
                    easyFlipView.setFlipEnabled(false);
                    Shakeanim(textView_);
                    Shakeanim(textView_2);
                });

                // A tap on the first card's front flips both cards together.
                newfi_layout.setOnClickListener(v -> {
                    easyFlipView.flipTheView();
                    easyFlipView_sec.flipTheView();
                });

                // The check uses the first item's header list, while the texts below read the
                // header list of the item at position.
                List<SubscriptionHeaderList> list_ = list.get(0).getSubscriptionHeaderList();
                if (list_.size() > 1) {
                    // Second card, built only when there is a second header. It also needs two
                    // subscriptions, stored as positions 3 and 4.
                    textView4_sec.setText(list.get(position).getSubscriptionHeaderList().get(1).getSubtitle());
                    textView5_sec.setText(list.get(position).getSubscriptionHeaderList().get(1).getSubtitle());
                    textView8_sec.setText(list.get(position).getSubscriptionHeaderList().get(1).getDetail1());
                    textView6_sec.setText(list.get(position).getSubscriptionHeaderList().get(1).getDetail1());
                    textView9_sec.setText(list.get(position).getSubscriptionHeaderList().get(1).getDetail2());
                    textView7_sec.setText(list.get(position).getSubscriptionHeaderList().get(1).getDetail2());
                    rb_sec_text1.setText(list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(0).getTitle());
                    rb_sec_text2.setText(list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(1).getTitle());
                    txt_valitity2_1.setText(list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(0).getSubtitle());
                    txt_valitity2_2.setText(list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(1).getSubtitle());

                    // This handler goes through onSecondOption1Click. The other three handlers in
                    // this block inline the same steps.
                    layout_second_1st_radiobutton.setOnClickListener(view -> {
                        onSecondOption1Click(radioButton1_sec, radioButton1, radioButton2_sec, radioButton2, position, rb_sec_text1, rb_text1, rb_text2, rb_sec_text2, txt_valitity2_1, txt_validity, txt_validity1, txt_valitity2_2, view);
                    });
                    layout_second_2nd_radiobutton.setOnClickListener(view -> {
                        getcheck_Item(radioButton2_sec, radioButton1, radioButton2, radioButton1_sec, list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(1));
                        change_Textcolo(rb_sec_text2, rb_text1, rb_text2, rb_sec_text1);
                        setSubsInPref(list.get(position).getSubscriptionHeaderList(), 4);
                        change_Textcolo_validity(txt_valitity2_2, txt_validity, txt_validity1, txt_valitity2_1);
                    });
                    radioButton1_sec.setOnClickListener(view -> {
                        change_Textcolo(rb_sec_text1, rb_text2, rb_text1, rb_sec_text2);
                        getcheck_Item(radioButton1_sec, radioButton1, radioButton2_sec, radioButton2, list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(0));
                        setSubsInPref(list.get(position).getSubscriptionHeaderList(), 3);
                        change_Textcolo_validity(txt_valitity2_1, txt_validity, txt_validity1, txt_valitity2_2);
                    });

                    radioButton2_sec.setOnClickListener(view -> {
                        getcheck_Item(radioButton2_sec, radioButton1, radioButton2, radioButton1_sec, list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(1));
                        change_Textcolo(rb_sec_text2, rb_text2, rb_text1, rb_sec_text1);
                        setSubsInPref(list.get(position).getSubscriptionHeaderList(), 4);
                        change_Textcolo_validity(txt_valitity2_2, txt_validity, txt_validity1, txt_valitity2_1);
                    });

                    // Same one-time flip lock and shake as the first card.
                    easyFlipView_sec.setOnFlipListener((easyFlipView1, newCurrentSide) -> {
                        easyFlipView_sec.setFlipEnabled(false);
                        Shakeanim(textView_);
                        Shakeanim(textView_2);
                    });

                    newfi_layout_sec.setOnClickListener(v -> {
                        easyFlipView.flipTheView();
                        easyFlipView_sec.flipTheView();
                    });


                    if (list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(0).getOfferText().length() > 0) {
                        free_trial_one_sec.setVisibility(View.VISIBLE);
                        Drawable drawable = activity.getResources().getDrawable(R.drawable.red_line);
                        rb_sec_text1.setBackground(drawable);

                    } else {
                        free_trial_one_sec.setVisibility(View.GONE);
                    }

                    if (list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(1).getOfferText().length() > 0) {
                        free_trial_two_sec.setVisibility(View.VISIBLE);
                        Drawable drawable = activity.getResources().getDrawable(R.drawable.red_line);
                        rb_sec_text2.setBackground(drawable);
                    } else {
                        free_trial_two_sec.setVisibility(View.GONE);
                    }

                    // A saved selection on the second card checks its radio button, sets the
                    // shared flag that lets parlor rows open, and flips both cards.
                    if (list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(0).isSelected()) {
                        radioButton1_sec.setChecked(true);
                        ParlorListActivity.isSelectedSubs = true;
                        easyFlipView.flipTheView();
                        easyFlipView_sec.flipTheView();

                    }

                    if (list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(1).isSelected()) {
                        radioButton2_sec.setChecked(true);
                        ParlorListActivity.isSelectedSubs = true;
                        easyFlipView.flipTheView();
                        easyFlipView_sec.flipTheView();
                    }
                }

                // When the item asks to rotate, the first card flips after 200 ms. The back-side
                // shake check runs at once, before that flip. Clearing the flag keeps later binds
                // from flipping again.
                if (list.get(position).isRotate()) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            easyFlipView.flipTheView();
                        }
                    }, 200);

                    if (easyFlipView.isBackSide()) {
                        Shakeanim(textView_);
                        Shakeanim(textView_2);
                    }

                    list.get(position).setRotate(false);

                }

                // A saved selection on the first card is restored through the same steps as a tap,
                // except the preferences are not written again. getcheck_Item still sends the plan
                // to the cart task on each such bind.
                if (list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(0).isSelected()) {
                    change_Textcolo(rb_text1, rb_text2, rb_sec_text1, rb_sec_text2);
                    getcheck_Item(radioButton1, radioButton2, radioButton1_sec, radioButton2_sec, list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(0));
                    change_Textcolo_validity(txt_validity, txt_validity1, txt_valitity2_1, txt_valitity2_2);
                    ParlorListActivity.isSelectedSubs = true;
                    easyFlipView.flipTheView();
                    easyFlipView_sec.flipTheView();
                }
                if (list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(1).isSelected()) {
                    change_Textcolo(rb_text2, rb_text1, rb_sec_text1, rb_sec_text2);
                    getcheck_Item(radioButton2, radioButton1, radioButton1_sec, radioButton2_sec, list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(1));
                    change_Textcolo_validity(txt_validity1, txt_validity, txt_valitity2_1, txt_valitity2_2);
                    ParlorListActivity.isSelectedSubs = true;
                    easyFlipView.flipTheView();
                    easyFlipView_sec.flipTheView();
                }


                break;
        }


    }

    /**
     * Selects the second card's first option. It highlights that button and title, stores
     * selection 3 in the model and preferences, and sends the plan to the cart. It needs the item
     * at position to have a second header with a subscription at index 0.
     */
    public void onSecondOption1Click(RadioButton radioButton1_sec, RadioButton radioButton1, RadioButton radioButton2_sec, RadioButton radioButton2, int position, TextView rb_sec_text1, TextView rb_text1, TextView rb_text2, TextView rb_sec_text2, TextView txt_valitity2_1, TextView txt_validity, TextView txt_validity1, TextView txt_valitity2_2, View view) {
        getcheck_Item(radioButton1_sec, radioButton1, radioButton2_sec, radioButton2, list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(0));
        change_Textcolo(rb_sec_text1, rb_text1, rb_text2, rb_sec_text2);
        setSubsInPref(list.get(position).getSubscriptionHeaderList(), 3);
        change_Textcolo_validity(txt_valitity2_1, txt_validity, txt_validity1, txt_valitity2_2);
    }


    /**
     * The first argument gets the highlight color and the other three are set to black. Callers
     * pass the picked option's title first.
     */
    private void change_Textcolo(TextView rb_text1, TextView rb_text2, TextView rb_text3, TextView rb_text4) {
        rb_text1.setTextColor(activity.getResources().getColor(R.color.lighter_pink_upper));
        rb_text2.setTextColor(activity.getResources().getColor(R.color.black));
        rb_text3.setTextColor(activity.getResources().getColor(R.color.black));
        rb_text4.setTextColor(activity.getResources().getColor(R.color.black));
    }

    /**
     * Same idea for the validity texts, using light purple for the picked one and the muted salon
     * font color for the rest.
     */
    private void change_Textcolo_validity(TextView rb_text1, TextView rb_text2, TextView rb_text3, TextView rb_text4) {
        rb_text1.setTextColor(activity.getResources().getColor(R.color.light_purple));
        rb_text2.setTextColor(activity.getResources().getColor(R.color.font_light_salons));
        rb_text3.setTextColor(activity.getResources().getColor(R.color.font_light_salons));
        rb_text4.setTextColor(activity.getResources().getColor(R.color.font_light_salons));
    }


    /**
     * Reads the stored cart, drops every non-subscription service so only subscription plans stay,
     * and points the cart at this parlor. The parlor's first deal is then copied into dealData,
     * which is appended to the cart.
     */
    private void saveDealData(Parlor parlor, Activity activity) {
        DB snappyDb = null;
        try {

            snappyDb = DBFactory.open(activity);
            // The cart is stored under a fixed key, and the same key is used for the write below.
            UserCart usercart = snappyDb.getObject("version_19", UserCart.class);

            // The list is edited in place. After each remove(i), i-- steps back so the element
            // that shifted into slot i is checked next.
            if (usercart.getCartType() !=null && usercart.getServicesList()!= null && usercart.getServicesList().size() > 0) {
                for (int i = 0; i < usercart.getServicesList().size(); i++) {

                    if (!usercart.getServicesList().get(i).isSubscription()) {
                        usercart.getServicesList().remove(i);
                        i--;
                    }
                }
            }
            // These fields are set on the in-memory cart and are written to the store only
            // together with the deal in the branch below.
            usercart.setCartType("service_type");
            usercart.setParlorId(parlor.getParlorId());
            usercart.setParlorName(parlor.getName());
            usercart.setParlorType(parlor.getParlorType());
            usercart.setGender(parlor.getGender());
            usercart.setRating(parlor.getRating());
            usercart.setOpeningTime(parlor.getOpeningTime());
            usercart.setClosingTime(parlor.getClosingTime());
            usercart.setAddress1(parlor.getAddress1());
            usercart.setAddress2(parlor.getAddress2());
            // Only the first deal is added. If the parlor has no deals, nothing is written back.
            if (parlor.getDeals() != null && parlor.getDeals().size() > 0) {
                dealData.setService_deal_id(parlor.getDeals().get(0).getParlorDealId());
                dealData.setPrice(parlor.getDeals().get(0).getDealPrice());
                dealData.setMenu_price(parlor.getDeals().get(0).getMenuPrice());
                dealData.setService_id(parlor.getDeals().get(0).getServiceId());
                dealData.setQuantity(parlor.getDeals().get(0).getQuantity());
                usercart.getServicesList().add(dealData);
                snappyDb.put("version_19", usercart);
            }

        } catch (SnappydbException e) {
            e.printStackTrace();
        } finally {
            // The database is closed in finally, so it is released whether the read and write
            // succeed or throw.
            if (snappyDb != null) {
                try {
                    snappyDb.close();
                } catch (SnappydbException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Clears the selected flag on every item except selectedPosition, then redraws the whole list.
     */
    private void updateView(int selectedPosition) {

        for (int i = 0; i < list.size(); i++) {


            if (i != selectedPosition)
                list.get(i).setSelected(false);


        }

        notifyDataSetChanged();
    }

    /**
     * Sends a parameterless SalonClick event through the App Events logger and writes a debug line
     * at error level.
     */
    public void logSalonClickEvent() {

        Log.e("SalonClick", "fine");
        logger.logEvent("SalonClick");

    }

    /**
     * Sends the same SalonClick event to Firebase Analytics with an empty bundle.
     */
    public void logSalonClickFireBaseEvent() {

        Log.e("SalonClickFirebase", "fine");
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("SalonClick", bundle);

    }


    /**
     * Position 0 becomes the header type when it carries a non-empty subscription header list. Any
     * other position uses the item's own type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && list.get(position).getSubscriptionHeaderList() != null && list.get(position).getSubscriptionHeaderList().size() > 0) {
            return 2;
        } else if (list != null && list.size() > 0) {
            return list.get(position).getType();
        }
        return 0;
    }

    /**
     * The count is the full list size, header item included.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holder for a parlor row. The layout root must be a LinearLayout, because itemView is cast to
     * one.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        private LinearLayout linear;


        public ViewHolder1(View itemView) {
            super(itemView);
            linear = (LinearLayout) itemView;


        }
    }

    /**
     * Holder for the subscription header. It keeps the ConstraintLayout root, and bind finds every
     * child view from that root.
     */
    public class SubscriptionHeaderViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout linear;
        private ConstraintLayout layout_1st_1;
        private ConstraintLayout layout_1st_2;


        public SubscriptionHeaderViewHolder(View itemView) {
            super(itemView);
            linear = (ConstraintLayout) itemView;
            layout_1st_1 = linear.findViewById(R.id.newfi_layout);
            layout_1st_2 = linear.findViewById(R.id.bg_item_subscription);
        }
    }

    /**
     * Sends a SalonListTile event to App Events, with the given name under the "index" key.
     */
    public void logSalonListTileEvent(String name) {

        Log.e("SalonClickFirebase", "fine" + name);
        Bundle bundle = new Bundle();
        bundle.putString("index", name);
        logger.logEvent("SalonListTile", bundle);

    }

    /**
     * From Android N on, the legacy HTML mode is used. Older releases use the single-argument
     * call.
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


    /**
     * Styles the first radio button as picked and the other three as not picked, using button tint
     * from Lollipop on and highlight color before it. It then checks only the first button and
     * sets the shared flag that allows parlor rows to open. Last, it sends the given plan to the
     * cart.
     */
    private void getcheck_Item(RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton1_sec, RadioButton radioButton2_sec, SubscriptionHeaderData list) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radioButton1.setButtonTintList(ColorStateList.valueOf(ActivityCompat.getColor(activity, R.color.highlight_rb_color)));
        } else {
            radioButton1.setHighlightColor(activity.getResources().getColor(R.color.highlight_rb_color));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radioButton2.setButtonTintList(ColorStateList.valueOf(ActivityCompat.getColor(activity, R.color.fontColor)));
        } else {
            radioButton2.setHighlightColor(activity.getResources().getColor(R.color.fontColor));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radioButton1_sec.setButtonTintList(ColorStateList.valueOf(ActivityCompat.getColor(activity, R.color.fontColor)));
        } else {
            radioButton1_sec.setHighlightColor(activity.getResources().getColor(R.color.fontColor));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radioButton2_sec.setButtonTintList(ColorStateList.valueOf(ActivityCompat.getColor(activity, R.color.fontColor)));
        } else {
            radioButton2_sec.setHighlightColor(activity.getResources().getColor(R.color.fontColor));
        }

        // Both branches end the same way: radioButton1 checked and selected, with the shared flag
        // set to true.
        if (!radioButton1.isSelected()) {

            radioButton1.setChecked(true);

            radioButton1.setSelected(true);
            ParlorListActivity.isSelectedSubs = true;
        } else {

            radioButton1.setChecked(true);
            radioButton1.setSelected(true);
            ParlorListActivity.isSelectedSubs = true;


        }

        radioButton2.setChecked(false);
        radioButton2.setSelected(false);
        radioButton1_sec.setChecked(false);
        radioButton1_sec.setSelected(false);
        radioButton2_sec.setChecked(false);
        radioButton2_sec.setSelected(false);
        // an offer makes the subscription free
        if (list.getOfferText().length() > 0) {
            saveDataToCart(list.getSubscriptionId(), list.getTitle(), 0);

        } else {
            saveDataToCart(list.getSubscriptionId(), list.getTitle(), list.getPrice());
        }


    }

    /**
     * Wraps the plan as a subscription service. The primary key is built from the id, so id 12
     * gives "subscription_12". UpdateSubscriptionTask then runs on a new thread, keeping cart
     * storage off the UI thread.
     */
    private void saveDataToCart(int subscriptionId, String title, double price) {
        UserServices services = new UserServices();
        services.setName("SalonPass");
        services.setSubscriptionId(subscriptionId);
        services.setDescription(title);
        services.setPrice(price);
        services.setType("subscription");
        services.setSubscription(true);
        services.setPrimary_key("subscription_" + subscriptionId);
        new Thread(new UpdateSubscriptionTask(activity, services)).start();
    }

    /**
     * The shake animation is loaded from resources on each call, so every view gets its own
     * Animation instance.
     */
    public void Shakeanim(View v) {
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        v.startAnimation(shake);
    }

    // pos 1-2 select an option of the first header, 3-4 of the second
    private void setSubsInPref(List<SubscriptionHeaderList> list, int pos) {
        // All stored header data is cleared, and every option's selected flag is reset before one
        // is set. At most one option stays selected, and a pos outside 1 to 4 leaves none. The
        // whole list is then saved to preferences.
        CyreZaSharedPrefrence.clearSubsHeader();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getSubscriptions().size(); j++) {
                list.get(i).getSubscriptions().get(j).setSelected(false);
            }
        }
        if (pos == 1) {
            list.get(0).getSubscriptions().get(0).setSelected(true);
        } else if (pos == 2) {
            list.get(0).getSubscriptions().get(1).setSelected(true);
        } else if (pos == 3) {
            list.get(1).getSubscriptions().get(0).setSelected(true);
        } else if (pos == 4) {
            list.get(1).getSubscriptions().get(1).setSelected(true);
        }
        CyreZaSharedPrefrence.saveSubsHEader(list);
    }

}
