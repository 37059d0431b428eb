/*
 * Drives a RecyclerView home feed that mixes several kinds of rows: each HomeDatum's type index
 * picks a layout in onCreateViewHolder and the matching branch in onBindViewHolder. That branch
 * fills the row's views and wires taps that open activities, switch tabs on MainActivity's bottom
 * navigation, show the subscription dialog or build referral share links. Callers page the feed
 * with setList, addData, addProgress, removeProgress and addNoMore, which change the shared list
 * and notify the adapter of the exact range touched. Salon taps go through openSalon, which reads
 * the stored cart from SnappyDB and may ask the user before discarding services from another
 * salon. The adapter registers with EventBus when it is built, re-registers or unregisters as its
 * RecyclerView attaches to or detaches from the window, and sends tap analytics through a Facebook
 * AppEventsLogger.
 */
package com.cyreza.android.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.BillSummaryActivity;
import com.cyreza.android.Billupload.Bill_upload_instructions;
import com.cyreza.android.CorporateLoginActivity;
import com.cyreza.android.Event.CartNotificationEvent;
import com.cyreza.android.Event.affiliateevent.AffiliateHomeEvent;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.MainActivity;
import com.cyreza.android.MemberShipCardAcitvity;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.Model.HomePage.HomeDatum;
import com.cyreza.android.Model.HomePage.SubscriptionHeaderList;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.ParlorListActivity;
import com.cyreza.android.R;
import com.cyreza.android.SalonPageActivity;
import com.cyreza.android.SubscriptionDialogFrag;
import com.cyreza.android.Task.DeleteServicesOtherParlor;
import com.cyreza.android.Task.UpdateSubscriptionTask;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.text.DateFormat;
import java.text.ParseException;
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

public class HomeScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String current_time;

    /**
     * Held by reference, not copied, so addData, addNoMore, addProgress and removeProgress change
     * the very list the caller passed to the constructor or to setList; its order is the on-screen
     * row order.
     */
    private List<HomeDatum> list;

    /**
     * Used to start activities, open the cart database and build dialogs; the subscription-dialog
     * taps cast it to MainActivity, so those rows work only when the adapter is created with that
     * activity.
     */
    private Context context;

    /**
     * Built once per adapter from the constructor's context; every tap-tracking helper at the end
     * of the class logs through it.
     */
    private AppEventsLogger logger;

    private boolean isDialog = false;

    private static final String AFFILIATE_FRAGMENT = ".affiliatefragment";
    /**
     * Banner action names, compared with equalsIgnoreCase against each carousel item's action in
     * the banner branch of onBindViewHolder; an action that matches none of them only produces the
     * analytics event.
     */
    private final String CAROUSEL_OPEN_PARLOR = "parlors";
    private final String CAROUSEL_OPEN_HOMESERVICE = "homeService";
    private final String CAROUSEL_OPEN_PRODUCT = "productShop";
    private final String CAROUSEL_OPEN_DEALS = "deals";
    private final String CAROUSEL_OPEN_SEBS_NEW = "subs";
    private final String CAROUSEL_OPEN_DEAL_PAGE = "dealPage";
    private final String CAROUSEL_OPEN_FREEBIES = "freebies";
    private final String CAROUSEL_OPEN_CORPORATE = "corporate";
    private final String CAROUSEL_OPEN_MEMBERSHIP = "membership";
    private final String CAROUSEL_OPEN_SUBSCRIPTION = "subscription";
    private final String CAROUSEL_HEDER = "header";
    private final String FLASH_COUPON = "coupons";


    /**
     * Registers with EventBus at once, so the adapter can receive events before it is attached;
     * the attach listener below checks isRegistered first because EventBus rejects a second
     * registration of the same subscriber.
     */
    public HomeScreenAdapter( List<HomeDatum> list, Context context, boolean isDialog) {
        this.list = list;
        this.context = context;
        this.isDialog = isDialog;

        logger = AppEventsLogger.newLogger(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener goes on the RecyclerView itself, so the subscription follows the list's
        // window attachment: it is dropped while the list is off screen and restored when the list
        // comes back.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Guard needed because the constructor has already registered on the first attach,
                // and registering twice throws.
                if (!EventBus.getDefault().isRegistered(HomeScreenAdapter.this)) {
                    EventBus.getDefault().register(HomeScreenAdapter.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(HomeScreenAdapter.this);
            }
        });
    }

    /**
     * Replaces the backing list and triggers a full rebind; the list must be non-null because its
     * size is read for logging before anything else.
     */
    public void setList( List<HomeDatum> list,String time) {
        this.list = list;
        Log.i("sizeing", "initial size: " + this.list.size());
        this.current_time = time;
        notifyDataSetChanged();
    }

    public void addData(List<HomeDatum> list) {

        // Old size is taken before addAll, so it becomes the first inserted position: with 10 rows
        // and 5 new items the adapter is told about positions 10 to 14.
        int currentSize = this.list.size();
        Log.i("sizeing", "size of new: " + list.size() + " old: " + currentSize);
        // New items go after whatever row is last, so a progress row still present would end up
        // above them; calling removeProgress first keeps the new data contiguous.
        this.list.addAll(list);
        Log.i("sizeing", "size: " + this.list.size());
        this.notifyItemRangeInserted(currentSize, list.size());

    }

    /**
     * Appends a marker row built with 6, the number onCreateViewHolder maps to the no-more layout;
     * nothing is added to a null or empty list, so an empty feed never shows only the marker.
     */
    public void addNoMore() {
        if (list != null && list.size() > 0) {
            int size = list.size();
            Log.i("sizeing", "remove progress size: " + size);
            list.add(new HomeDatum("nomore", 6));
            notifyItemInserted(list.size() - 1);
        }
    }

    /**
     * Appends a marker row built with 100, which maps to the progress layout, and does nothing for
     * a null or empty list.
     */
    public void addProgress() {
        if (list != null && list.size() > 0) {
            int size = list.size();
            Log.i("sizeing", "remove progress size: " + size);
            list.add(new HomeDatum("progress", 100));
            // The list changes at once, but the insert notice is posted to run after the current
            // main-thread work, because RecyclerView refuses change notices while it is scrolling
            // or laying out, as it is during a scroll callback; new Handler() binds to the calling
            // thread's Looper, so this must run on a thread that has one.
            new Handler().post(new Runnable() {
                public void run() {
                    notifyItemInserted(list.size() - 1);
                }
            });
        }
    }

    /**
     * Removes the last row whatever it is, without checking that it is the progress marker, so
     * callers must pair it with an earlier addProgress; on a null or empty list size stays 0 and
     * nothing happens.
     */
    public void removeProgress() {

        int size = 0;

        if (list != null && list.size() > 0) {
            size = list.size();
        }
        Log.i("sizeing", "remove progress size: " + size);

        if (size > 0) {
            list.remove(size - 1);
            // Uses the size from before the removal, which is the index of the row just removed:
            // with 11 rows, index 10 is removed and reported.
            notifyItemRemoved(size - 1);
        }
    }

    /**
     * Type index to layout: 1 salon card, 2 subscription offer, 3 banner carousel, 4 freebies
     * scorecard, 5 search bar, 6 no-more marker, 7 share and refer cards, 9 bill-upload prompt, 10
     * header shortcuts, 11 salon count, 100 progress marker; any other number gets the default
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;

        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parlor, parent, false);
                // Each holder casts the inflated root to a specific layout class, so the root
                // element of each layout file must stay that type or holder creation throws.
                return new ParlorViewHolder(view);

            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_subscription, parent, false);
                return new SubscriptionViewHolder(view);
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_share_subscription, parent, false);
                return new ShareSubscriptionViewHolder(view);
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_banner, parent, false);
                return new BannerViewHolder(view);
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_header, parent, false);
                return new FreebiesViewHolder(view);
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_salon, parent, false);
                return new SearchViewHolder(view);
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_no_more, parent, false);
                return new NoMoreViewHolder(view);
            case 100:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false);
                return new ProgressViewHolder(view);
            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homescreen_billupload, parent, false);
                return new NonBeuViewHolder(view);
            case 10:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_header, parent, false);
                return new HeaderViewHolder(view);
            case 11:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_no_of_salon, parent, false);
                return new SalonCount(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_default, parent, false);
                return new DefaultViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int index) {

        switch (list.get(index).getType_index()) {
            case 1:
                LinearLayout linear = ((ParlorViewHolder) holder).linear;

                ImageView img_salon = linear.findViewById(R.id.img_salon);
                ImageView img_type = linear.findViewById(R.id.img_type);
                ImageView img_fav = linear.findViewById(R.id.img_fav);

                TextView txt_name = linear.findViewById(R.id.txt_name);

                TextView txt_address = linear.findViewById(R.id.txt_address);
                TextView txt_rating = linear.findViewById(R.id.txt_rating);
                TextView txt_distance = linear.findViewById(R.id.txt_distance);
                TextView txt_detail = linear.findViewById(R.id.txt_detail);
                TextView txt_flat = linear.findViewById(R.id.txt_flat);
                TextView txt_price = linear.findViewById(R.id.txt_free_price);

                TextView txt_category = linear.findViewById(R.id.txt_price_category);
                RatingBar rating = linear.findViewById(R.id.rating_);
                ImageView img_flat = linear.findViewById(R.id.txt_flash_sale);

                TextView txt_review_count = linear.findViewById(R.id.txt_review_count);
                LinearLayout linear_flat = linear.findViewById(R.id.linear_flat);

                LinearLayout ll_early_bird = linear.findViewById(R.id.ll_early_bird);
                TextView txt_early_bird = linear.findViewById(R.id.txt_early_bird);


                ConstraintLayout constraintLayout8 = linear.findViewById(R.id.constraintLayout8);

                // Both fonts are loaded on every bind of a salon card; only the bold one is
                // applied in the code shown.
                Typeface tf = ResourcesCompat.getFont(context, R.font.lato_bold);
                Typeface tf_black = ResourcesCompat.getFont(context, R.font.lato_black);

                txt_name.setTypeface(tf);
                txt_price.setTypeface(tf);
                LinearLayout linear_affiliate = linear.findViewById(R.id.linear_affiliate);
                LinearLayout ll_parlor = linear.findViewById(R.id.ll_parlor);

                // Doubles the stored rating to show it out of ten, so a stored 4.5 is shown as
                // 9.0/10.
                txt_rating.setText((list.get(index).getRating() * 2) + "/10");
                txt_review_count.setText(list.get(index).getReviewCount() + " Reviews");
                rating.setIsIndicator(true);
                rating.setRating(list.get(index).getAmbienceRating());


                // Parlor type 4 shows the bare name; every other type gets a fixed brand prefix
                // before it.
                if(list.get(index).getParlorType()==4) {
                    txt_name.setText(list.get(index).getName());

                }else {
                    txt_name.setText("Be U " + list.get(index).getName());

                }

                Glide.with(linear.getContext()).load(list.get(index).getImage()).into(img_salon);

                // Each visibility toggle in this branch sets both states because holders are
                // recycled and would otherwise keep the previous salon's visibility.
                if(list.get(index).isFlashCouponAvailable()){

                    constraintLayout8.setVisibility(View.VISIBLE);

                } else {
                    constraintLayout8.setVisibility(View.GONE);
                }

                txt_price.setText(AppConstant.CURRENCY + list.get(index).getHairCutPrice());
                txt_category.setText(list.get(index).getHairCutGender() + "  " );

                if(list.get(index).getParlorType()==4) {
                    CyreZaSharedPrefrence.getIsSubscribed();
                }

                // The cast applies to the rounded long before the division by 100, so this rounds
                // to two decimals: 3.456 becomes 345.6, rounds to 346 and is shown as 3.46Kms; the
                // plural unit is used only above 1, so exactly 1.0 prints 1.0Km.
                if (list.get(index).getDistance() > 1) {
                    txt_distance.setText((double) Math.round(list.get(index).getDistance() * 100) / 100 + "Kms");
                } else {
                    txt_distance.setText((double) Math.round(list.get(index).getDistance() * 100) / 100 + "Km");
                }


                if (list.get(index).getAppRevenueDiscountPercentage() == 0) {
                    txt_flat.setVisibility(View.GONE);
                } else {
                    txt_flat.setVisibility(View.VISIBLE);

                    // The percentage is truncated, not rounded, so 12.7 is shown as FLAT 12% OFF.
                    txt_flat.setText("FLAT " + (int) list.get(index).getAppRevenueDiscountPercentage() + "% OFF @ Happy Hours");
                }

                // The early-bird strip appears only when there is no happy-hour discount, so a
                // salon never shows both; the else branch hides only the container, which is
                // enough because the inner text sits inside it.
                if(list.get(index).isEarlyBirdOfferPresent()&&list.get(index).getAppRevenueDiscountPercentage()==0)
                {
                    ll_early_bird.setVisibility(View.VISIBLE);
                    txt_flat.setVisibility(View.GONE);
                    txt_early_bird.setVisibility(View.VISIBLE);
                } else {
                    ll_early_bird.setVisibility(View.GONE);
                }

                // isFranchise returns a Boolean object, so a null value is checked first and
                // treated as false before unboxing.
                if (list.get(index).isFranchise() != null && list.get(index).isFranchise())
                    img_flat.setVisibility(View.VISIBLE);
                else
                    img_flat.setVisibility(View.GONE);

                // rupee icons are inflated for the price level but not attached
                int price = list.get(index).getPrice();
                for (int i = 0; i < price; i++) {
                    ImageView imageView = (ImageView) LayoutInflater.from(linear.getContext()).inflate(R.layout.layout_img_rupee, linear, false);
                    imageView.setImageResource(R.drawable.ic_rupee);
                }


                txt_address.setText("" + list.get(index).getAddress2() );

                linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The list may have shrunk since this row was bound, for example after
                        // removeProgress, so the captured index is checked before use; the
                        // analytics position is 1-based.
                        if(index<list.size()) {
                            salonTapEvent(list.get(index).getName(), index + 1);
                            openSalon(list.get(index));
                        }
                    }
                });


                break;

            case 2:
                LinearLayout linear_subs = ((SubscriptionViewHolder) holder).linear;
                LinearLayout linear_points = linear_subs.findViewById(R.id.linear_points);

                TextView txt_subs_title = linear_subs.findViewById(R.id.txt_subs_title);
                TextView txt_Subscribe = linear_subs.findViewById(R.id.txt_subscribe);

                // The plan price is cast to int before display, so any fraction is dropped.
                txt_subs_title.setText("Subscribe for " + AppConstant.CURRENCY1 + (int) list.get(index).getSubscription().getPrice() + " & save every month");

                // A recycled holder still holds the benefit rows from its last bind, so they are
                // cleared before the current plan's rows are added.
                linear_points.removeAllViews();

                for (int i = 0; i < list.get(index).getSubscription().getBenifits().size(); i++) {
                    // Inflated against the row root only for layout params and not attached, then
                    // added to linear_points, one row per benefit string in list order.
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(linear_subs.getContext()).inflate(R.layout.layout_points, linear_subs, false);
                    TextView txt_temp = linearLayout.findViewById(R.id.txt_name);

                    txt_temp.setText(list.get(index).getSubscription().getBenifits().get(i));

                    linear_points.addView(linearLayout);

                }

                txt_Subscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        subsTapEvent();

                        // Extra-discount state is cleared before checkout so a coupon picked up
                        // elsewhere in the app does not carry into the subscription purchase.
                        CyreZaSharedPrefrence.setIsExtraDiscount(false);
                        CyreZaSharedPrefrence.setDiscountPercentage(0);
                        CyreZaSharedPrefrence.setDiscountCouponCode(null);

                        AppointmentPost post = new AppointmentPost();
                        post.setUserId(CyreZaSharedPrefrence.getUserId());
                        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
                        post.setLatitude(CyreZaSharedPrefrence.getLatitude());
                        post.setLongitude(CyreZaSharedPrefrence.getLongitude());

                        // The current time is formatted in the Asia/Kolkata zone with English day
                        // and month names, then the fixed GMT+0530 suffix is appended, giving text
                        // shaped like EEE MMM dd yyyy HH:mm:ss GMT+0530 (India Standard Time)
                        // whatever the device's own zone.
                        Date todaysDate = Calendar.getInstance().getTime();
                        String format = "EEE MMM dd yyyy HH:mm:ss";
                        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
                        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                        String dateInString = sdf.format(todaysDate);
                        dateInString = dateInString + " GMT+0530 (India Standard Time)";
                        post.setDatetime(dateInString);


                        // The same fixed parlor id is used by saveDataToCart for subscription
                        // carts.
                        post.setParlorId("594a359d9856d3158171ea4f");
                        post.setMode(1);
                        post.setPaymentMethod(5);
                        post.setSubscriptionId(list.get(index).getSubscription().getSubscriptionId());

                        // The request is passed as Gson JSON in the appointment_post extra rather
                        // than as a Parcelable, so BillSummaryActivity must deserialize it back
                        // into AppointmentPost.
                        Intent i = new Intent(view.getContext(), BillSummaryActivity.class);
                        Gson gson = new Gson();
                        String string = gson.toJson(post);
                        i.putExtra("appointment_post", string);
                        context.startActivity(i);
                    }
                });
                break;

            case 3:

                LinearLayout linear_carousel = ((BannerViewHolder) holder).linear;

                LinearLayout linear_c = linear_carousel.findViewById(R.id.linear_c);

                // Clears the cards from the previous bind so recycling does not duplicate banners;
                // one card is then added per item in this row's banner list.
                linear_c.removeAllViews();
                int count = list.get(index).getList().size();

                for (int i = 0; i < count; i++) {

                    // Copy of the loop counter that the click listener can capture, since
                    // listeners can only capture effectively final locals.
                    final int pos = i;
                    // Inflated with no parent, so the card gets default layout params when
                    // linear_c adds it rather than those declared in its layout root.
                    CardView cardView = (CardView) LayoutInflater.from(linear_carousel.getContext()).inflate(R.layout.img_carousel, null, false);

                    ImageView img_c = cardView.findViewById(R.id.img_);

                    Glide.with(linear_carousel.getContext()).load(list.get(index).getList().get(pos).getImageUrl()).into(img_c);

                    img_c.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {

                            // The action is logged before matching, so every banner tap is counted
                            // even when its action maps to nothing.
                            bannerEvent(list.get(index).getList().get(pos).getAction());

                            // The actions are tested in order and the first match wins; parlors
                            // opens the salon list in deal mode, and the tab switches below select
                            // bottom-navigation positions directly, so reordering those tabs
                            // changes where each banner leads.
                            if (list.get(index).getList().get(pos).getAction().equalsIgnoreCase(CAROUSEL_OPEN_PARLOR)) {
                                if (linear_carousel.getContext() != null) {
                                    Intent intent = new Intent(linear_carousel.getContext(), ParlorListActivity.class);
                                     intent.putExtra("isDeal",true);
                                    linear_carousel.getContext().startActivity(intent);
                                }
                            } else if (list.get(index).getList().get(pos).getAction().equalsIgnoreCase(CAROUSEL_OPEN_DEALS)) {
                                // deal banners have no action
                            } else if (list.get(index).getList().get(pos).getAction().equalsIgnoreCase(CAROUSEL_OPEN_FREEBIES)) {
                                if (linear_carousel.getContext() != null) {
                                    // Sets the static MainActivity.isFreebieHome flag before
                                    // switching to position 4, the same position the scorecard
                                    // taps use.
                                    MainActivity.isFreebieHome = true;
                                    MainActivity.getBottomNav().setCurrentItem(4);
                                }
                            } else if (list.get(index).getList().get(pos).getAction().equalsIgnoreCase(CAROUSEL_OPEN_CORPORATE)) {
                                linear_carousel.getContext().startActivity(new Intent(linear_carousel.getContext(),
                                        CorporateLoginActivity.class));

                            } else if (list.get(index).getList().get(pos).getAction().equalsIgnoreCase(CAROUSEL_OPEN_MEMBERSHIP)) {
                                Intent intent = new Intent(linear_carousel.getContext(), MemberShipCardAcitvity.class);
                                intent.putExtra("from_home",true);
                                linear_carousel.getContext().startActivity(intent);
                            } else if (list.get(index).getList().get(pos).getAction().equalsIgnoreCase(CAROUSEL_OPEN_SUBSCRIPTION)) {
                                if (linear_carousel.getContext() != null) {
                                    MainActivity.isFreebieHome = true;

                                    SubscriptionDialogFrag frag = new SubscriptionDialogFrag();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("needHeader",true);
                                    frag.setArguments(bundle);
                                    // Casts the adapter's context to MainActivity to reach its
                                    // fragment manager; needHeader is passed as true as in the
                                    // scorecard's subscription tap.
                                    frag.show(((MainActivity) context).getSupportFragmentManager(),"subscription");
                                }
                            } else if (list.get(index).getList().get(pos).getAction().equalsIgnoreCase(CAROUSEL_OPEN_DEAL_PAGE)) {
                                if (linear_carousel.getContext() != null) {
                                    MainActivity.isFreebieHome = true;
                                    MainActivity.getBottomNav().setCurrentItem(1);
                                 }
                            } else if (list.get(index).getList().get(pos).getAction().equalsIgnoreCase(CAROUSEL_OPEN_HOMESERVICE)) {
                                if (linear_carousel.getContext() != null) {
                                    MainActivity.getBottomNav().setCurrentItem(2);

                                }
                            } else if (list.get(index).getList().get(pos).getAction().equalsIgnoreCase(CAROUSEL_OPEN_PRODUCT)) {
                                if (linear_carousel.getContext() != null) {
                                    MainActivity.getBottomNav().setCurrentItem(1);

                                }
                            } else if (list.get(index).getList().get(pos).getAction().equalsIgnoreCase(FLASH_COUPON)) {
                                // Coupon banners set the same static flag and switch to position
                                // 3.
                                MainActivity.isFreebieHome = true;
                                MainActivity.getBottomNav().setCurrentItem(3);
                            }
                        }
                    });
                    linear_c.addView(cardView);

                }

                break;

            case 9:

                ConstraintLayout linear_non = ((NonBeuViewHolder) holder).linear;

                TextView txt_find = linear_non.findViewById(R.id.textView147);
                Button btn_find = linear_non.findViewById(R.id.btn_find);
                btn_find.setTypeface(ResourcesCompat.getFont(context, R.font.lato_bold));

                // The whole row and its button both open the bill-upload instructions, so a tap
                // anywhere on the card has the same effect.
                linear_non.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.getContext().startActivity(new Intent(view.getContext(), Bill_upload_instructions.class));

                    }
                });
                btn_find.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.getContext().startActivity(new Intent(view.getContext(), Bill_upload_instructions.class));

                    }
                });


                break;
            case 10:

                LinearLayout linearLayout = ((HeaderViewHolder) holder).linearLayout;

                LinearLayout ll_home_service_available = linearLayout.findViewById(R.id.ll_home_service_available);
                LinearLayout ll_product_shop = linearLayout.findViewById(R.id.ll_product_shop);

                LinearLayout ll_salon_home = linearLayout.findViewById(R.id.ll_salon_home);
                LinearLayout ll_product_shop_top = linearLayout.findViewById(R.id.ll_product_shop_top);

                // Only one of the two shortcut blocks shows: home service when the item reports it
                // available, the product shop otherwise.
                if (list.get(index).isHomeServiceAvailable()) {
                    ll_product_shop.setVisibility(View.GONE);
                    ll_home_service_available.setVisibility(View.VISIBLE);
                } else {

                    ll_product_shop.setVisibility(View.VISIBLE);
                    ll_home_service_available.setVisibility(View.GONE);
                }

                ll_salon_home.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position 2 is also where the homeService banner leads, and position 1 is
                        // used by both product-shop shortcuts.
                        MainActivity.getBottomNav().setCurrentItem(2);
                    }
                });

                ll_product_shop_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.getBottomNav().setCurrentItem(1);
                    }
                });
                ll_product_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.getBottomNav().setCurrentItem(1);
                    }
                });


                break;

            case 11:


                LinearLayout linearLayout2 = ((SalonCount) holder).linearLayout;

                TextView txt_city = linearLayout2.findViewById(R.id.txt_city);
                TextView txt_count_salons = linearLayout2.findViewById(R.id.txt_count_salons);

                // The locality comes from saved preferences, not from the row's data, so every
                // salon-count row shows the user's current saved area.
                txt_city.setText(CyreZaSharedPrefrence.getAddressLocalty());
                txt_count_salons.setText("(" + list.get(index).getTotalNoOfSalons() + " Salons)");

                break;

            case 4:
                LinearLayout linear_freebies = ((FreebiesViewHolder) holder).linear;

                TextView txt_free = linear_freebies.findViewById(R.id.txt_free_service);

                TextView txt_cash = linear_freebies.findViewById(R.id.txt_cash);
                TextView txt_subscription = linear_freebies.findViewById(R.id.txt_subscription);

                TextView txt_expiry1 = linear_freebies.findViewById(R.id.txt_expiry1);
                txt_expiry1.setTypeface(null, Typeface.ITALIC);

                TextView txt_expiry2 = linear_freebies.findViewById(R.id.txt_expiry2);
                txt_expiry2.setTypeface(null, Typeface.ITALIC);

                TextView txt_expiry3 = linear_freebies.findViewById(R.id.txt_expiry3);
                txt_expiry3.setTypeface(null, Typeface.ITALIC);




                // Only the first scorecard entry is read, so the scorecard list must have at least
                // one element. An expiry is written only when it is non-null and non-empty;
                // otherwise the TextView is left as it was, keeping the layout's text or whatever
                // an earlier bind wrote into it.
                if ((list.get(index).getScorecard().getList().get(0).getFreebieExpiry() != null) && !list.get(index).getScorecard().getList().get(0).getFreebieExpiry().equalsIgnoreCase("")) {
                    txt_expiry1.setText("Expiry: " + formatDateTime(list.get(index).getScorecard().getList().get(0).getFreebieExpiry()));
                }
                if ((list.get(index).getScorecard().getList().get(0).getFreeServiceExpiry() != null) && !list.get(index).getScorecard().getList().get(0).getFreeServiceExpiry().equalsIgnoreCase("")) {
                    txt_expiry2.setText("Expiry: "+formatDateTime(list.get(index).getScorecard().getList().get(0).getFreeServiceExpiry()));


                }

                if ((list.get(index).getScorecard().getList().get(0).getSubscriptionExpiry() != null) && !list.get(index).getScorecard().getList().get(0).getSubscriptionExpiry().equalsIgnoreCase("")) {
                    txt_expiry3.setText("Expiry: "+formatDateTime(list.get(index).getScorecard().getList().get(0).getSubscriptionExpiry()));


                }



                // Positive counts are truncated to int, so 2.0 shows 2 and 2.9 shows 2; zero or
                // negative shows a dash.
                if ((list.get(index).getScorecard().getList().get(0).getFreeServices() > 0)) {
                    txt_free.setText("" + (int) list.get(index).getScorecard().getList().get(0).getFreeServices());

                } else {

                    txt_free.setText("-");
                }

                if ((list.get(index).getScorecard().getList().get(0).getLoyalityPoints() > 0)) {
                    txt_cash.setText("" + (int) list.get(index).getScorecard().getList().get(0).getLoyalityPoints());


                } else {
                    txt_cash.setText("-");
                }

                if ((list.get(index).getScorecard().getList().get(0).getSubscription() > 0)) {
                    txt_subscription.setText("" + (int) list.get(index).getScorecard().getList().get(0).getSubscription());


                } else {
                    txt_subscription.setText("-");
                }

                LinearLayout linear_f_cash = linear_freebies.findViewById(R.id.linear_cash);
                linear_f_cash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each scorecard tap logs two events, a tap-specific one here and the
                        // generic freebies event from the helper, before navigating.
                        logger.logEvent("HP_BCash");
                        freebiesCash();
                        MainActivity.getBottomNav().setCurrentItem(4);
                    }
                });

                LinearLayout linear_f_subs = linear_freebies.findViewById(R.id.linear_subs);
                linear_f_subs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        logger.logEvent("HP_SalonPass");
                        freebiesSubs();
                        SubscriptionDialogFrag frag = new SubscriptionDialogFrag();
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("needHeader",true);
                        frag.setArguments(bundle);
                        // Opens the same subscription dialog as the subscription banner, through
                        // the MainActivity fragment manager, so this row too requires that
                        // activity as context.
                        frag.show(((MainActivity) context).getSupportFragmentManager(),"subscription");

                    }
                });

                LinearLayout linear_f_s = linear_freebies.findViewById(R.id.linear_service);
                linear_f_s.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        logger.logEvent("HP_FreeService");
                        freebiesService();
                        MainActivity.getBottomNav().setCurrentItem(4);

                    }
                });

                break;


            case 5:

                LinearLayout linear_search = ((SearchViewHolder) holder).linear;

                LinearLayout linearLayout1 = linear_search.findViewById(R.id.linear_);

                linearLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(view.getContext(), ParlorListActivity.class);
                        // The search row opens the salon list in service mode, unlike the parlors
                        // banner, which passes isDeal.
                        intent.putExtra("isService", true);
                        view.getContext().startActivity(intent);

                    }
                });

                break;

            // The no-more, progress and default rows show static layouts; the cast only checks
            // that the holder matches the row type.
            case 6:
                LinearLayout linear_nomore = ((NoMoreViewHolder) holder).linear;

                break;
            case 100:
                LinearLayout linear_progress = ((ProgressViewHolder) holder).linear;

                break;

            default:

                LinearLayout linear_def = ((DefaultViewHolder) holder).linear;

                break;
            case 7:
                LinearLayout linear_share = ((ShareSubscriptionViewHolder) holder).linear;

                RelativeLayout rl_gift = linear_share.findViewById(R.id.rl_gift);
                RelativeLayout rl_eranr = linear_share.findViewById(R.id.rl_earn);
                // The gift and refer sections are independent: each shows only when its object is
                // present, so a row can show either, both or neither.
                if ((list.get(index).getGiftObj() != null)) {
                    rl_gift.setVisibility(View.VISIBLE);

                    TextView txt_trial_left = linear_share.findViewById(R.id.txt_trial_left);
                    TextView txtx_gift_heading = linear_share.findViewById(R.id.txtx_gift_heading);
                    TextView txt_gift = linear_share.findViewById(R.id.txt_gift);

                    txt_trial_left.setText("(" + list.get(index).getGiftObj().getNoOfTrialLeft() + " trials left)");
                    // The message is rendered as HTML, so markup in the server text becomes
                    // styling.
                    txtx_gift_heading.setText(Html.fromHtml(list.get(index).getGiftObj().getMessage()));


                    txt_gift.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tap does nothing unless there is a referral message and the user
                            // has a saved refer code, both of which the share text needs.
                            if(list.get(index).getGiftObj().getReferalMessage() != null && CyreZaSharedPrefrence.getReferCode() != null)
                            {

                                BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                                        .setCanonicalIdentifier("content/12345")
                                        .setTitle("Be U Salons")
                                        .setContentDescription("Enjoy free Be U Subscription trial")
                                        .setContentImageUrl("https://lorempixel.com/400/400")
                                        .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                        .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                        .setContentMetadata(new ContentMetadata().addCustomMetadata("key1", "value1"));

                                // The control parameters carry the user's refer code and
                                // share_subscription set to true, which is how this gift link
                                // differs from the refer link below; custom_random adds the
                                // current time in milliseconds, so repeated taps request links
                                // with different parameters.
                                LinkProperties linkProperties = new LinkProperties()
                                        .setChannel("facebook")
                                        .setFeature("sharing")
                                        .setCampaign("content 123 launch")
                                        .setStage("new user")
                                        .addControlParameter("$desktop_url", "http://www.shop.example/")
                                        .addControlParameter("referCode", CyreZaSharedPrefrence.getReferCode())
                                        .addControlParameter("source", "referral")
                                        .addControlParameter("Adset_Name", "referral")
                                        .addControlParameter("Ad_Name", "referral")
                                        .addControlParameter("Cmpn_Name", "referral")
                                        .addControlParameter("share_subscription", "true")
                                        .addControlParameter("custom_random", Long.toString(Calendar.getInstance().getTimeInMillis()));
                                // Link creation is asynchronous and the callback runs later; on
                                // error nothing is shown to the user.
                                branchUniversalObject.generateShortUrl(context, linkProperties, new Branch.BranchLinkCreateListener() {
                                    @Override
                                    public void onLinkCreate(String url, BranchError error) {
                                        if (error == null) {

                                            String msg = list.get(index).getGiftObj().getReferalMessage()+ " " + url;
                                            Intent share = new Intent(Intent.ACTION_SEND);
                                            // The spaced @@ placeholder in the message is replaced
                                            // by the refer code, so with code X1 the text Use @@
                                            // to join becomes Use X1 to join; the placeholder must
                                            // have a space on each side to match.
                                            String newString = msg.replaceAll(" @@ ", " " + CyreZaSharedPrefrence.getReferCode() + " ");
                                            share.setAction(Intent.ACTION_SEND);
                                            share.putExtra(Intent.EXTRA_TEXT,newString);
                                            share.setType("text/plain");
                                            // A chooser is shown so the user picks the sharing app
                                            // for the plain-text message.
                                            context.startActivity(Intent.createChooser(share, "Refer Subscription"));
                                            Log.i("BRANCH SDK", "got my Branch link to share: subs " + url);
                                        }
                                    }
                                });

                            }


                        }
                    });
                } else {
                    rl_gift.setVisibility(View.GONE);
                }

                // Same flow as the gift card above, except that share_subscription is false and
                // the text comes from the refer object.
                if (list.get(index).getReferObj() != null) {
                    rl_eranr.setVisibility(View.VISIBLE);

                    TextView txtx_share_heading = linear_share.findViewById(R.id.txt_share_heading);
                    TextView txtx_earn = linear_share.findViewById(R.id.txt_earn);


                    txtx_share_heading.setText(Html.fromHtml(list.get(index).getReferObj().getMessage()));
                    txtx_earn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(list.get(index).getReferObj().getReferalMessage() != null && CyreZaSharedPrefrence.getReferCode() != null)
                            {


                                BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                                        .setCanonicalIdentifier("content/12345")
                                        .setTitle("Be U Salons")
                                        .setContentDescription("Enjoy free Be U Subscription trial")
                                        .setContentImageUrl("https://lorempixel.com/400/400")
                                        .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                        .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                                        .setContentMetadata(new ContentMetadata().addCustomMetadata("key1", "value1"));

                                LinkProperties linkProperties = new LinkProperties()
                                        .setChannel("facebook")
                                        .setFeature("sharing")
                                        .setCampaign("content 123 launch")
                                        .setStage("new user")
                                        .addControlParameter("$desktop_url", "http://www.shop.example/")
                                        .addControlParameter("referCode", CyreZaSharedPrefrence.getReferCode())
                                        .addControlParameter("source", "referral")
                                        .addControlParameter("Adset_Name", "referral")
                                        .addControlParameter("Ad_Name", "referral")
                                        .addControlParameter("Cmpn_Name", "referral")
                                        .addControlParameter("share_subscription", "false")
                                        .addControlParameter("custom_random", Long.toString(Calendar.getInstance().getTimeInMillis()));
                                branchUniversalObject.generateShortUrl(context, linkProperties, new Branch.BranchLinkCreateListener() {
                                    @Override
                                    public void onLinkCreate(String url, BranchError error) {
                                        if (error == null) {

                                            String msg = list.get(index).getReferObj().getReferalMessage() + " " + url;
                                            Intent share = new Intent(Intent.ACTION_SEND);
                                            String newString = msg.replaceAll(" @@ ", " " + CyreZaSharedPrefrence.getReferCode() + " ");
                                            share.setAction(Intent.ACTION_SEND);
                                            share.putExtra(Intent.EXTRA_TEXT,newString);
                                            share.setType("text/plain");
                                            context.startActivity(Intent.createChooser(share, "Refer Subscription"));
                                            Log.i("BRANCH SDK", "got my Branch link to share: subs "+url);
                                        }
                                    }
                                });

                            }

                        }
                    });
                } else {
                    rl_eranr.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Each holder below keeps only the row's root layout, and the bind branches look up child
     * views on every bind instead of caching them.
     */
    public class ParlorViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear;

        public ParlorViewHolder(View itemView) {

            super(itemView);

            this.linear = (LinearLayout) itemView;
        }
    }


    public class FreebiesViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear;

        public FreebiesViewHolder(View itemView) {

            super(itemView);

            this.linear = (LinearLayout) itemView;
        }
    }

    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear;

        public SubscriptionViewHolder(View itemView) {

            super(itemView);

            this.linear = (LinearLayout) itemView;
        }
    }

    public class SubscriptionHeaderViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout linear;
        private ConstraintLayout layout_1st_1;
        private ConstraintLayout layout_1st_2;

        public SubscriptionHeaderViewHolder(View itemView) {

            super(itemView);
            this.linear = (ConstraintLayout) itemView;

            layout_1st_1 = linear.findViewById(R.id.newfi_layout);
            layout_1st_2 = linear.findViewById(R.id.bg_item_subscription);


        }
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear;

        public SearchViewHolder(View itemView) {

            super(itemView);

            this.linear = (LinearLayout) itemView;
        }
    }

    public class NoMoreViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear;

        public NoMoreViewHolder(View itemView) {

            super(itemView);

            this.linear = (LinearLayout) itemView;
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear;

        public ProgressViewHolder(View itemView) {

            super(itemView);

            this.linear = (LinearLayout) itemView;
        }
    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear;

        public DefaultViewHolder(View itemView) {

            super(itemView);

            this.linear = (LinearLayout) itemView;
        }
    }

    public class ShareSubscriptionViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear;

        public ShareSubscriptionViewHolder(View itemView) {

            super(itemView);

            this.linear = (LinearLayout) itemView;
        }
    }

    public class NonBeuViewHolder extends RecyclerView.ViewHolder {
        /**
         * The bill-upload layout's root must be a ConstraintLayout, unlike most other rows, whose
         * roots are LinearLayouts.
         */
        private ConstraintLayout linear;

        public NonBeuViewHolder(View itemView) {

            super(itemView);

            this.linear = (ConstraintLayout) itemView;
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear;

        public BannerViewHolder(View itemView) {

            super(itemView);

            this.linear = (LinearLayout) itemView;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {


        private LinearLayout linearLayout;

        public HeaderViewHolder(View itemView) {

            super(itemView);

            this.linearLayout = (LinearLayout) itemView;
        }
    }

    public class SalonCount extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;

        public SalonCount(View itemView) {

            super(itemView);

            this.linearLayout = (LinearLayout) itemView;
        }
    }


    /**
     * A null list counts as empty, so the RecyclerView can be attached before any data arrives.
     */
    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0) {
            return list.size();
        } else return 0;
    }

    /**
     * Returns the row's own type index, which onCreateViewHolder maps to a layout; the empty-list
     * fallback of 0 is never reached in practice, because getItemCount is 0 then.
     */
    @Override
    public int getItemViewType(int position) {
        if (list != null && list.size() > 0) {

            return list.get(position).getType_index();
        } else return 0;
    }


    private void setSubsInPref(ArrayList<SubscriptionHeaderList> subscriptionArray, int type) {
        CyreZaSharedPrefrence.clearSubsHeader();
        for (int i = 0; i<subscriptionArray.size();i++){
            for (int j = 0;j<subscriptionArray.get(i).getSubscriptions().size();j++){
                subscriptionArray.get(i).getSubscriptions().get(j).setSelected(false);
            }
        }

        if (type==1){
            subscriptionArray.get(0).getSubscriptions().get(0).setSelected(true);
        }else if (type == 2){
            subscriptionArray.get(0).getSubscriptions().get(1).setSelected(true);
        }else if (type == 3){
            subscriptionArray.get(1).getSubscriptions().get(0).setSelected(true);
        }else if (type == 4){
            subscriptionArray.get(1).getSubscriptions().get(1).setSelected(true);
        }

        CyreZaSharedPrefrence.saveSubsHEader(subscriptionArray);

    }


    /**
     * Syncs the extra-discount preferences with the tapped salon, then checks the stored cart
     * before opening the salon page. A coupon salon only sets the flag and keeps any saved
     * percentage and code; otherwise all three are cleared.
     */
    private void openSalon(HomeDatum model) {
        if (model.isExtraDiscountCoupon()) {
            CyreZaSharedPrefrence.setIsExtraDiscount(true);
        } else {
            CyreZaSharedPrefrence.setIsExtraDiscount(false);
            CyreZaSharedPrefrence.setDiscountPercentage(0);
            CyreZaSharedPrefrence.setDiscountCouponCode(null);
        }

        UserCart cart = null;
        DB db = null;
        boolean deleteServiceTyperCart = false;
        try {
            // The cart lives in SnappyDB under the key version_19; any failure while reading or
            // updating it is printed and leaves the flag false, so the salon page opens without a
            // prompt.
            db = DBFactory.open(context);
            if (db.exists("version_19")) {
                cart = db.getObject("version_19", UserCart.class);
            }

            if (cart != null) {

                // Cart rules: a service cart from a different salon with services in it needs
                // confirmation; a same-salon or empty service cart is kept; an other_type cart is
                // kept.
                if (cart.getCartType() != null && cart.getCartType().equalsIgnoreCase("service_type")) {
                    if (!cart.getParlorId().equalsIgnoreCase(model.getParlorId()) && cart.getServicesList().size() > 0) {
                        deleteServiceTyperCart = true;
                    } else {
                        deleteServiceTyperCart = false;
                    }
                } else if (cart.getCartType() != null && cart.getCartType().equalsIgnoreCase("other_type")) {
                    deleteServiceTyperCart = false;
                }else if (cart.getCartType() != null && cart.getCartType().equalsIgnoreCase("deal_type") && cart.getServicesList()!=null && cart.getServicesList().size()>0 && cart.getServicesList().get(0).isFlashService()) {
                    // a flash-service deal cart is moved over to this salon
                    cart.setCartType("service_type");
                    cart.setParlorId(model.getParlorId());
                    cart.setParlorName(model.getName());
                    cart.setParlorType(model.getParlorType());
                    cart.setGender(model.getGender());
                    cart.setRating(model.getRating());
                    cart.setOpeningTime(model.getOpeningTime());
                    cart.setClosingTime(model.getClosingTime());
                    cart.setAddress1(model.getAddress1());
                    cart.setAddress2(model.getAddress2());

                    db.put("version_19", cart);
                    deleteServiceTyperCart=false;


                } else {
                    // Any other cart, including one with no type or a deal cart without a flash
                    // service first, is deleted without asking.
                    db.del("version_19");
                    deleteServiceTyperCart = false;
                }
            }else {
                deleteServiceTyperCart=false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The database is closed on every path, including after an exception, before any
            // dialog or activity is shown.
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The flag is only set when a cart was found, so cart is non-null when the message reads
        // its parlor name.
        if (deleteServiceTyperCart) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Replace cart item?");
            builder.setMessage("Your cart contains services from " + cart.getParlorName() +
                    ". Do you wish to discard the selection and add services from " + model.getName() + "?");
            builder.setPositiveButton("YES",

                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            try {
                                // Deletion runs on a new thread and the cart event is posted right
                                // after starting it, without waiting for the thread to finish; the
                                // salon page then opens even if starting the deletion threw.
                                Thread thread = new Thread(new DeleteServicesOtherParlor(context));
                                thread.start();
                                EventBus.getDefault().post(new CartNotificationEvent());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent salonIntent = new Intent(context, SalonPageActivity.class);
                            salonIntent.putExtra("parlorId", model.getParlorId());
                            context.startActivity(salonIntent);
                        }

                    });

            builder.setNegativeButton("NO",
                    new DialogInterface.OnClickListener() {
                        // Choosing NO only closes the dialog; the existing cart stays and no salon
                        // page opens.
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {

            Intent intent = new Intent(context, SalonPageActivity.class);
            intent.putExtra("parlorId", model.getParlorId());
            context.startActivity(intent);

        }
    }

    private void saveSubsToCart(Context context, int subsId, String description, double offPrice) {


        UserServices cart = new UserServices();
        cart.setName("SalonPass");
        cart.setSubscriptionId(subsId);
        cart.setDescription(description);
        cart.setPrice(offPrice);
        cart.setType("subscription");
        cart.setSubscription(true);
        cart.setPrimary_key("subscription_" + subsId + "");

        Thread th = new Thread(new UpdateSubscriptionTask(context, cart));
        th.start();

    }


    /**
     * Replaces any stored other, service or deal cart with a new other_type cart holding one
     * subscription service for the fixed parlor id. The lookup database is closed in the inner
     * finally before the new cart is handed to UserCartTask on a background thread.
     */
    public void saveDataToCart(Context context, int subsId, String description, double offPrice) {

        try {
            DB db = DBFactory.open(context);
            UserCart cart_temp = null;

            try {
                if (db.exists("version_19")) {
                    cart_temp = db.getObject("version_19", UserCart.class);
                    // A stored cart with no type throws here; the outer catch prints the error, so
                    // no new cart is built in that case.
                    if (cart_temp.getCartType().equalsIgnoreCase("other_type") || cart_temp.getCartType().equalsIgnoreCase("service_type") || cart_temp.getCartType().equalsIgnoreCase("deal_type")) {
                        db.del("version_19");

                    }
                }
            } finally {
                db.close();
            }

            UserCart cart = new UserCart();
            cart.setCartType("other_type");
            cart.setParlorId("594a359d9856d3158171ea4f");

            UserServices cart1 = new UserServices();
            cart1.setName("SalonPass");
            cart1.setSubscriptionId(subsId);
            cart1.setDescription(description);
            cart1.setPrice(offPrice);
            cart1.setType("subscription");
            cart1.setSubscription(true);
            // The primary key is built from the subscription id, so id 3 gives subscription_3, and
            // the same plan always gets the same key.
            cart1.setPrimary_key("subscription_" + subsId + "");

            Thread th = new Thread(new UserCartTask(context, cart, cart1, false, false));
            th.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * EventBus only registers a class that has at least one Subscribe method; this one receives
     * AffiliateHomeEvent on the main thread and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AffiliateHomeEvent event) {

    }

    /**
     * Logs homeFreebiesCash, the second event of the scorecard cash tap, after its tap-specific
     * event.
     */
    private void freebiesCash() {
        Log.i("googlelogger", "in the freebiesCash");
        logger.logEvent("homeFreebiesCash");

    }


    /**
     * Logs homeFreebiesSubs, the second event of the scorecard subscription tap.
     */
    private void freebiesSubs() {
        Log.i("googlelogger", "in the freebiesSubs");

        logger.logEvent("homeFreebiesSubs");

    }

    /**
     * Logs homeFreebiesService, the second event of the scorecard free-service tap.
     */
    private void freebiesService() {
        Log.i("googlelogger", "in the freebiesService");

        logger.logEvent("homeFreebiesService");

    }

    /**
     * Logs every banner tap under one event name, with the raw banner action as the parameter, so
     * actions can be told apart in analytics.
     */
    private void bannerEvent(String value) {
        Log.i("googlelogger", "in the bannerEvent");
        Bundle bundle = new Bundle();
        bundle.putString("action", value);
        logger.logEvent("HP_BannerTap",bundle);

    }

    private void subsDetailEvent() {
        Log.i("googlelogger", "in the subsTapEvent");

        logger.logEvent("homeSubscriptionDetail");

    }

    /**
     * Logged when the subscribe button on a subscription offer row is tapped, before checkout
     * starts.
     */
    private void subsTapEvent() {
        Log.i("googlelogger", "in the subsTapEvent");

        logger.logEvent("HP_BuySalonPass");

    }

    /**
     * Logs the tapped salon's name with its 1-based list position; positions count all rows,
     * banners and headers included, not just salons.
     */
    private void salonTapEvent(String name, int position) {
        Log.i("googlelogger", "in the salonTapEvent");

        Bundle bundle = new Bundle();
        bundle.putString("homeSalonName", name);
        bundle.putInt("homeSalonIndex", position);

        logger.logEvent("HP_SalonClick", bundle);

    }

    // Shifts the timestamp by 5:30 hours and formats it as dd/MM/yyyy
    private String formatDateTime(String olddate) {
    // Input must match yyyy-MM-dd'T'HH:mm:ss.SSS and is parsed in the device's default zone; the
    // fixed 5:30 is then added, so a time of 20:00 becomes 01:30 and the printed day moves
    // forward. On a ParseException the trace is printed and date stays null, and formatting a null
    // date throws.
    String pattern = "dd/MM/yyyy";
        DateFormat old_date_format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date date=null;
        try {
        date = old_date_format.parse(olddate);
        Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.HOUR_OF_DAY, 5);
            calendar.add(Calendar.MINUTE, 30);
            date = calendar.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat outputFormat = new SimpleDateFormat(pattern);

        return outputFormat.format(date);

    }

    /**
     * Scales by the system display density and truncates, so 10dp at density 2.625 is 26.25 and
     * gives 26px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * From API 24 the flag form with legacy mode is used; older versions only have the
     * single-argument form.
     */
    public Spanned fromHtml(String html) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
    }


}
