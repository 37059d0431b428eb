/*
 * Backs a RecyclerView of salons that arrive in pages. setInitialData replaces the backing list,
 * addData appends a page, and addProgress/removeProgress add and drop a trailing placeholder row
 * while a page loads. There are three row kinds: salon cards, a loading spinner, and a
 * subscription header showing two flip cards with two plans each. getItemViewType picks the holder
 * and onBindViewHolder fills it from the model at that position. Tapping a salon logs analytics
 * events, reads the stored cart from SnappyDB, and then either opens SalonPageActivity or first
 * asks the user to drop a service cart from another salon; the header's four radio buttons behave
 * as one single-choice group through getcheck_Item.
 */
package com.cyreza.android.Adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Event.CartNotificationEvent;
import com.cyreza.android.Fragment.NewHomePageFragment;
import com.cyreza.android.Model.HomePage.SubscriptionHeaderData;
import com.cyreza.android.Model.ParlorModel;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.R;
import com.cyreza.android.SalonPageActivity;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps a reference to the caller's list instead of a copy, so addData, addProgress and
 * removeProgress change that same list object and then notify exact positions.
 */
public class ParlorsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Activity activity;
    private List<ParlorModel> list;
    /**
     * ITEM marks salon cards and LOADING the spinner row; the subscription header uses the literal
     * 2 in onCreateViewHolder, onBindViewHolder and getItemViewType, so any new row type must
     * avoid 0, 1 and 2.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * Both analytics clients are built once in the constructor from the activity and reused by
     * every salon tap.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private AppEventsLogger logger;

    public ParlorsListAdapter(List<ParlorModel> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        logger = AppEventsLogger.newLogger(activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * Replaces the backing list and redraws every row; later addData and addProgress calls add to
     * this list, so it has to accept additions.
     */
    public void setInitialData(List<ParlorModel> list) {
        this.list = list;
        notifyDataSetChanged();

    }

    public void addData(List<ParlorModel> data) {
        // The old size is read before addAll so the announced range starts at the first new row:
        // with 10 rows and a page of 5, the call is notifyItemRangeInserted(10, 5), covering rows
        // 10 to 14.
        int noOfRows = this.list.size();
        Log.i("sizeing", "size of new: " + data.size() + " old: " + list.size());
        this.list.addAll(data);

        Log.i("sizeing", "size: " + list.size());
        notifyItemRangeInserted(noOfRows, data.size());


    }

    public void addProgress() {
        // A spinner row is added only once the list holds at least one row, so an empty list never
        // shows one; its model is built from 1, the same value as LOADING, and lands last at index
        // size - 1.
        if (list != null && list.size() > 0) {
            list.add(new ParlorModel(1));
            notifyItemInserted(this.list.size() - 1);
        }
    }

    /**
     * Removes whatever row is currently last, with no type check, so call it only while the
     * placeholder from addProgress is still the final item and before addData appends the next
     * page.
     */
    public void removeProgress() {
        int len = 0;
        if (list != null && list.size() > 0) {
            len = list.size();
        }
        if (len > 0) {
            list.remove(len - 1);
            notifyItemRemoved(len - 1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 2 inflates the subscription header; any value other than 0, 1 or 2 yields a null
        // holder.
        switch (viewType) {
            case ITEM:
                viewHolder = new ViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.salon_list, parent, false));
                break;
            case LOADING:
                viewHolder = new ViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false));
                break;
            case 2:
                viewHolder = new SubscriptionHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_subs_header, parent, false));
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The switch reads the model's own getType, so each cast below only matches when that
        // value agrees with the type getItemViewType returned for the same position.
        int viewType = list.get(position).getType();
        switch (viewType) {
            case ITEM:
                ViewHolder1 viewHolder1 = (ViewHolder1) holder;
                viewHolder1.txt_name.setText(list.get(position).getName());
                viewHolder1.txt_address.setText(list.get(position).getAddress1() + " " + list.get(position).getAddress2());
                // Only the first image is loaded, so every salon model here needs a non-empty
                // image list.
                Glide.with(activity).load(list.get(position).getImages().get(0).getAppImageUrl()).into(viewHolder1.img_salon);
                viewHolder1.txt_distance.setText(list.get(position).getDistance() + "Km");
                // Parlor type 0 shows the premium badge, 1 the standard badge, and any other value
                // the budget badge.
                if (list.get(position).getParlorType() == 0) {
                    viewHolder1.img_type.setImageResource(R.drawable.ic_premium_badge);
                } else if (list.get(position).getParlorType() == 1) {
                    viewHolder1.img_type.setImageResource(R.drawable.ic_standard_badge);
                } else {
                    viewHolder1.img_type.setImageResource(R.drawable.ic_budget_badge);
                }
                viewHolder1.txt_rating.setText(list.get(position).getRating() + "");
                // A price level from 1 to 4 wraps that many of the five rupee signs in the font
                // tag and leaves the rest plain; price 3 gives three colored signs followed by two
                // plain ones. Any other value, including 0 or 5 and above, colors all five.
                int i = list.get(position).getPrice();
                String sp;
                switch (i) {
                    case 1:
                        sp = "<font color='#3e780a'>\u20b9</font> \u20b9 \u20b9 \u20b9 \u20b9";
                        break;
                    case 2:
                        sp = "<font color='#3e780a'>\u20b9 \u20b9</font> \u20b9 \u20b9 \u20b9";
                        break;
                    case 3:
                        sp = "<font color='#3e780a'>\u20b9 \u20b9 \u20b9</font> \u20b9 \u20b9";
                        break;
                    case 4:
                        sp = "<font color='#3e780a'>\u20b9 \u20b9 \u20b9 \u20b9</font> \u20b9";
                        break;
                    default:
                        sp = "<font color='#3e780a'>\u20b9 \u20b9 \u20b9 \u20b9 \u20b9</font>";
                }
                // fromHtml turns the font tag into a color span, so the markup is not shown as
                // literal text.
                viewHolder1.txt_cost.setText(fromHtml(sp));

                // GONE removes the favourite icon's space as well, so the card layout shifts for
                // non-favourites.
                if (list.get(position).getFavourite()) {
                    viewHolder1.img_fav.setVisibility(View.VISIBLE);
                } else {
                    viewHolder1.img_fav.setVisibility(View.GONE);
                }


                // The listener captures the position passed to this bind; doStuff uses it both to
                // read the salon and as the logged tile index.
                viewHolder1.linear_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doStuff(position);
                    }
                });
                break;
            case LOADING:
                break;
            case 2:
                SubscriptionHeaderViewHolder subscriptionHeaderViewHolder = (SubscriptionHeaderViewHolder) holder;
                // Every header widget is looked up from the row root on each bind instead of being
                // cached in the holder.
                ConstraintLayout layout = subscriptionHeaderViewHolder.linear;
                TextView textView25 = layout.findViewById(R.id.textView25);
                TextView textView26 = layout.findViewById(R.id.textView26);
                // Both fonts are loaded from resources on each bind of the header row.
                Typeface lato_bold = ResourcesCompat.getFont(activity, R.font.lato_bold);
                Typeface lato_black = ResourcesCompat.getFont(activity, R.font.lato_black);

                textView25.setTypeface(lato_bold);
                textView26.setTypeface(lato_black);

                ConstraintLayout newfi_layout = layout.findViewById(R.id.newfi_layout);
                ConstraintLayout bg_item_subscription = layout.findViewById(R.id.bg_item_subscription);

                TextView textView4 = layout.findViewById(R.id.textView4);
                TextView textView8 = layout.findViewById(R.id.textView8);
                TextView textView6 = layout.findViewById(R.id.textView6);
                RadioButton radioButton1 = layout.findViewById(R.id.radioButton1);
                RadioButton radioButton2 = layout.findViewById(R.id.radioButton2);
                TextView textView9 = layout.findViewById(R.id.textView9);
                TextView textView7 = layout.findViewById(R.id.textView7);

                TextView textView5 = layout.findViewById(R.id.textView5);
                TextView txt_valitity1_1 = layout.findViewById(R.id.txt_valitity1_1);
                TextView txt_valitity1_2 = layout.findViewById(R.id.txt_valitity1_2);

                TextView rb_text1 = layout.findViewById(R.id.rb_text1);
                TextView rb_text2 = layout.findViewById(R.id.rb_text2);

                TextView rb_sec_text1 = layout.findViewById(R.id.rb_sec_text1);
                TextView rb_sec_text2 = layout.findViewById(R.id.rb_sec_text2);


                TextView free_trial_one = layout.findViewById(R.id.free_trial_one);
                TextView free_trial_two = layout.findViewById(R.id.free_trial_two);

                TextView free_trial_one_sec = layout.findViewById(R.id.free_trial_one_sec);
                TextView free_trial_two_sec = layout.findViewById(R.id.free_trial_two_sec);

                // This row needs at least two subscription headers, each with at least two plans.
                // Header 0 fills the first card and header 1 the second, and plans 0 and 1 of each
                // fill its two radio options.
                textView4.setText(list.get(position).getSubscriptionHeaderList().get(0).getSubtitle());
                textView8.setText(list.get(position).getSubscriptionHeaderList().get(0).getDetail1());
                // Each header's subtitle, detail1 and detail2 strings are set on two separate
                // views.
                textView6.setText(list.get(position).getSubscriptionHeaderList().get(0).getDetail1());
                textView7.setText(list.get(position).getSubscriptionHeaderList().get(0).getDetail2());
                textView9.setText(list.get(position).getSubscriptionHeaderList().get(0).getDetail2());
                textView5.setText(list.get(position).getSubscriptionHeaderList().get(0).getSubtitle());
                rb_text1.setText(list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(0).getTitle());
                rb_text2.setText(list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(1).getTitle());
                txt_valitity1_1.setText(list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(0).getSubtitle());
                txt_valitity1_2.setText(list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(1).getSubtitle());

                // A plan's offer badge shows only when its offer text is non-empty; length() is
                // called directly, so the offer text must not be null.
                if (list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(0).getOfferText().length() > 0) {
                    free_trial_one.setVisibility(View.VISIBLE);
                } else {
                    free_trial_one.setVisibility(View.GONE);
                }
                if (list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(1).getOfferText().length() > 0) {
                    free_trial_two.setVisibility(View.VISIBLE);
                } else {
                    free_trial_two.setVisibility(View.GONE);
                }
                if (list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(0).getOfferText().length() > 0) {
                    free_trial_one_sec.setVisibility(View.VISIBLE);
                } else {
                    free_trial_one_sec.setVisibility(View.GONE);
                }
                if (list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(1).getOfferText().length() > 0) {
                    free_trial_two_sec.setVisibility(View.VISIBLE);
                } else {
                    free_trial_two_sec.setVisibility(View.GONE);
                }


                ConstraintLayout newfi_layout_sec = layout.findViewById(R.id.newfi_layout_sec);
                ConstraintLayout bg_item_subscription_sec = layout.findViewById(R.id.bg_item_subscription_sec);
                TextView textView4Sec = layout.findViewById(R.id.textView4_sec);
                TextView textView5Sec = layout.findViewById(R.id.textView5_sec);
                TextView textView8Sec = layout.findViewById(R.id.textView8_sec);
                TextView textView6Sec = layout.findViewById(R.id.textView6_sec);
                TextView textView9Sec = layout.findViewById(R.id.textView9_sec);
                TextView textView7Sec = layout.findViewById(R.id.textView7_sec);
                TextView txt_valitity2_1 = layout.findViewById(R.id.txt_valitity2_1);
                RadioButton radioButton1Sec = layout.findViewById(R.id.radioButton1_sec);
                RadioButton radioButton2Sec = layout.findViewById(R.id.radioButton2_sec);
                TextView txt_valitity2_2 = layout.findViewById(R.id.txt_valitity2_2);


                textView4Sec.setText(list.get(position).getSubscriptionHeaderList().get(1).getSubtitle());
                textView5Sec.setText(list.get(position).getSubscriptionHeaderList().get(1).getSubtitle());
                textView8Sec.setText(list.get(position).getSubscriptionHeaderList().get(1).getDetail1());
                textView6Sec.setText(list.get(position).getSubscriptionHeaderList().get(1).getDetail1());
                textView9Sec.setText(list.get(position).getSubscriptionHeaderList().get(1).getDetail2());
                textView7Sec.setText(list.get(position).getSubscriptionHeaderList().get(1).getDetail2());
                rb_sec_text1.setText(list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(0).getTitle());
                rb_sec_text2.setText(list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(1).getTitle());
                txt_valitity2_1.setText(list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(0).getSubtitle());
                txt_valitity2_2.setText(list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(1).getSubtitle());
                // These four rows wrap the radio buttons, so a tap on the label area selects the
                // plan too.
                LinearLayout layout_first_1st_radiobutton = (LinearLayout) layout.findViewById(R.id.layout_first_1st_radiobutton);
                LinearLayout layout_first_2nd_radiobutton = (LinearLayout) layout.findViewById(R.id.layout_first_2nd_radiobutton);
                LinearLayout layout_second_1st_radiobutton = (LinearLayout) layout.findViewById(R.id.layout_second_1st_radiobutton);
                LinearLayout layout_second_2nd_radiobutton = (LinearLayout) layout.findViewById(R.id.layout_second_2nd_radiobutton);

                // The first row goes through onSubscriptionHeaderClick and the others call
                // getcheck_Item directly; both paths select one plan and clear the other three.
                layout_first_1st_radiobutton.setOnClickListener(view ->
                        onSubscriptionHeaderClick(radioButton1, radioButton2, radioButton1Sec, radioButton2Sec, position, view));

                layout_first_2nd_radiobutton.setOnClickListener(mView ->
                        getcheck_Item(radioButton2, radioButton1, radioButton1Sec, radioButton2Sec, list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(1)));

                // Argument order matters: the button to select comes first and the three to clear
                // follow.
                layout_second_1st_radiobutton.setOnClickListener(mView -> getcheck_Item(radioButton1Sec, radioButton1, radioButton2, radioButton2Sec,
                        list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(0)));

                layout_second_2nd_radiobutton.setOnClickListener(mView -> getcheck_Item(radioButton2Sec, radioButton1, radioButton2, radioButton1Sec,
                        list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(1)));


                // Tapping a button directly runs the same selection as tapping its row, which
                // keeps the four buttons in step.
                radioButton1.setOnClickListener(view -> getcheck_Item(radioButton1, radioButton2, radioButton1Sec, radioButton2Sec, list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(0)));
                radioButton2.setOnClickListener(mView -> getcheck_Item(radioButton2, radioButton1, radioButton1Sec, radioButton2Sec, list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(1)));
                radioButton1Sec.setOnClickListener(view -> getcheck_Item(radioButton1Sec, radioButton1, radioButton2, radioButton2Sec, list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(0)));
                radioButton2Sec.setOnClickListener(mView -> getcheck_Item(radioButton2Sec, radioButton1, radioButton2, radioButton1Sec, list.get(position).getSubscriptionHeaderList().get(1).getSubscriptions().get(1)));


                EasyFlipView easyFlipView = layout.findViewById(R.id.easyFlipView);
                EasyFlipView easyFlipView_Second = layout.findViewById(R.id.easyFlipView_sec);

                // When this card finishes a flip, further flipping is turned off on it and both
                // heading texts play the shake animation.
                easyFlipView.setOnFlipListener((easyFlipView1, newCurrentSide) -> {
                    easyFlipView.setFlipEnabled(false);
                    Shakeanim(textView25);
                    Shakeanim(textView26);

                });
                // The second card behaves the same way, disabling only its own flipping and
                // shaking the same two headings.
                easyFlipView_Second.setOnFlipListener((easyFlipView1, newCurrentSide) -> {
                    easyFlipView_Second.setFlipEnabled(false);
                    Shakeanim(textView25);
                    Shakeanim(textView26);

                });

                // Tapping the front of either card flips both cards together.
                newfi_layout.setOnClickListener(view -> {
                    easyFlipView.flipTheView();
                    easyFlipView_Second.flipTheView();

                });
                newfi_layout_sec.setOnClickListener(view -> {
                    easyFlipView.flipTheView();
                    easyFlipView_Second.flipTheView();

                });


                // isRotate is a one-shot flag on the model. Both cards flip 200 ms after binding,
                // and the flag is cleared at once so a later rebind of this row does not flip
                // again.
                if (list.get(position).isRotate()) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            easyFlipView.flipTheView();
                            easyFlipView_Second.flipTheView();
                        }
                    }, 200);

                    // This side check runs before the delayed flip fires, so it sees the first
                    // card as it was when bound.
                    if (easyFlipView.isBackSide()) {
                        Shakeanim(textView25);
                        Shakeanim(textView26);

                    }

                    list.get(position).setRotate(false);
                }


                break;
        }
    }

    /**
     * Selects plan 0 of header 0 and clears the other three buttons, the same as tapping
     * radioButton1.
     */
    public void onSubscriptionHeaderClick(RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton1Sec, RadioButton radioButton2Sec, int position, View view) {
        getcheck_Item(radioButton1, radioButton2, radioButton1Sec, radioButton2Sec,
                list.get(position).getSubscriptionHeaderList().get(0).getSubscriptions().get(0));


    }

    /**
     * Handles a salon tap: it logs three analytics events, loads any saved cart, and then picks
     * one of the branches below.
     */
    private void doStuff(final int position) {
        logSalonClickEvent();
        logSalonClickFireBaseEvent();
        logSalonListTileEvent(String.valueOf(position));
        UserCart obj = null;
        boolean subsHeaderFlag = false;
        boolean flag = false;
        try {
            // The cart lives under the key version_19; the database is closed in finally, so a
            // failing exists or getObject call still releases it.
            DB snappydb = DBFactory.open(activity);
            try {
            if (snappydb.exists("version_19"))
                obj = snappydb.getObject("version_19", UserCart.class);
            } finally {
                snappydb.close();
            }
            if (obj != null) {

                // subsHeaderFlag can only become true when a cart exists and the stored
                // subscription header list is non-empty.
                if (CyreZaSharedPrefrence.getSubsHeader(activity) != null && CyreZaSharedPrefrence.getSubsHeader(activity).size() > 0) {
                    subsHeaderFlag = true;
                } else
                    subsHeaderFlag = false;

                // ask before replacing a service cart that belongs to another salon
                if (obj.getCartType().equalsIgnoreCase("service_type") && !obj.getParlorId().equalsIgnoreCase(list.get(position).getParlorId()) && obj.getServicesList().size() > 0) {
                    // flag is true only for a non-empty service cart from a different parlor, with
                    // ids compared case-insensitively; a null cart type or parlor id throws, the
                    // throw is caught below, and flag stays false.
                    flag = true;
                } else {
                    flag = false;
                }
            }
        } catch (Exception e) {
            // Any failure while reading the cart is printed and swallowed, and both flags keep the
            // values they held at that point, which decide the branch taken below.
            e.printStackTrace();
        }

        // flag is only set after obj was read, so finalObj is non-null inside the dialog branch.
        UserCart finalObj = obj;
        // A conflicting cart takes priority over the subscription-header branch.
        if (flag) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Replace cart item?");
            builder.setMessage("Your cart contains services from " + finalObj.getParlorName() + ". Do you wish to discard the selection and add services from " + list.get(position).getName() + "?");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // YES deletes the whole stored cart, posts CartNotificationEvent on the
                        // default EventBus, and then opens the chosen salon; it opens the salon
                        // even when the delete throws.
                        DB snappydb1 = DBFactory.open(activity);
                        try {
                        if (snappydb1.exists("version_19")) {
                            Log.i("mainyahatukaha", " existing hai");
                            snappydb1.del("version_19");
                        }
                        } finally {
                            snappydb1.close();
                        }
                        EventBus.getDefault().post(new CartNotificationEvent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final Intent intent = new Intent(activity, SalonPageActivity.class);
                    // SalonPageActivity receives the salon as the parlorId extra, taken from the
                    // row that was tapped.
                    intent.putExtra("parlorId", list.get(position).getParlorId());
                    activity.startActivity(intent);

                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // NO only closes the dialog, leaving the cart untouched and the user on this
                    // list.
                    dialog.dismiss();
                }
            }).show();
        } else if (subsHeaderFlag) {
            for (int i = 0; i < finalObj.getServicesList().size(); i++) {
                if (finalObj.getServicesList().get(i).getName().equalsIgnoreCase("subscription")) {
                }
            }

        } else {
            // The salon page opens straight away when there is no cart, or when the cart neither
            // conflicts nor comes with a stored subscription header.
            final Intent intent = new Intent(activity, SalonPageActivity.class);
            intent.putExtra("parlorId", list.get(position).getParlorId());
            activity.startActivity(intent);
        }


    }

    /**
     * Sends the row index as a string under the key index to the Facebook logger; the index counts
     * every row above it, including a header at row 0.
     */
    public void logSalonListTileEvent(String position) {
        Log.e("SalonClickFirebase", "fine" + position);
        Bundle bundle = new Bundle();
        bundle.putString("index", position);
        logger.logEvent("SalonListTile", bundle);
    }

    /**
     * Logs a SalonClick event with no parameters through AppEventsLogger.
     */
    private void logSalonClickEvent() {
        Log.e("SalonClick", "fine");
        logger.logEvent("SalonClick");
    }

    /**
     * Sends SalonClick to Firebase with an empty Bundle, under the same event name as the Facebook
     * event.
     */
    private void logSalonClickFireBaseEvent() {
        Log.e("SalonClickFirebase", "fine");
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("SalonClick", bundle);
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 becomes the subscription header whenever its model carries a non-empty header
        // list, whatever its own type; every other row reports the model's getType.
        if (position == 0 && list.get(position).getSubscriptionHeaderList() != null && list.get(position).getSubscriptionHeaderList().size() > 0) {
            return 2;
        }
        if (list != null && list.size() > 0) {

            return list.get(position).getType();

        } else {
            return 0;
        }

    }

    /**
     * Caches the salon card's views, looked up once per inflated row and reused across binds.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        private ImageView img_salon, img_type,img_fav;
        private TextView txt_name, txt_address, txt_cost, txt_rating, txt_distance, checked_in;
        private LinearLayout linear_click;

        public ViewHolder1(View itemView) {
            super(itemView);
            img_salon = itemView.findViewById(R.id.img_salon);
            img_type = itemView.findViewById(R.id.img_type);
            img_fav = itemView.findViewById(R.id.img_fav);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_address = itemView.findViewById(R.id.txt_address);
            txt_cost = itemView.findViewById(R.id.txt_cost);
            txt_rating = itemView.findViewById(R.id.txt_rating);
            txt_distance = itemView.findViewById(R.id.txt_distance);
            linear_click = itemView.findViewById(R.id.linear_click);

        }
    }


    /**
     * Holds the spinner row; binding does nothing for it, because the layout alone shows progress.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        private ProgressBar progress_;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            progress_ = itemView.findViewById(R.id.progress_);
        }
    }

    /**
     * Stores the row root cast to ConstraintLayout, so the row_subs_header layout's root must be a
     * ConstraintLayout; onBindViewHolder finds every header widget from it.
     */
    public class SubscriptionHeaderViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout linear;
        private ConstraintLayout layout_1st_1;
        private ConstraintLayout layout_1st_2;

        public SubscriptionHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            linear = (ConstraintLayout) itemView;
            layout_1st_1 = linear.findViewById(R.id.newfi_layout);
            layout_1st_2 = linear.findViewById(R.id.bg_item_subscription);
        }
    }

    /**
     * Android N and above take the explicit legacy mode flag, while older releases use the
     * one-argument form.
     */
    public Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }


    /**
     * Acts as a manual radio group spanning both cards. The first button ends checked and selected
     * in either branch, the other three end unchecked and deselected, and
     * NewHomePageFragment.isSubsAdded is set to true on every call.
     */
    private void getcheck_Item(RadioButton radioButtonRight, RadioButton radioButton1, RadioButton radioButton1Sec, RadioButton radioButtonSecRight, SubscriptionHeaderData subscriptionHeaderData) {

        if (!radioButtonRight.isSelected()) {
            radioButtonRight.setChecked(true);
            radioButtonRight.setSelected(true);
            NewHomePageFragment.isSubsAdded = true;

        } else {
            radioButtonRight.setChecked(true);
            radioButtonRight.setSelected(true);
            NewHomePageFragment.isSubsAdded = true;
        }


        // Clearing runs after the target is set, so passing the target again among the three
        // buttons to clear would leave it unchecked.
        radioButton1.setChecked(false);
        radioButton1.setSelected(false);
        radioButton1Sec.setChecked(false);
        radioButton1Sec.setSelected(false);
        radioButtonSecRight.setChecked(false);
        radioButtonSecRight.setSelected(false);


    }

    /**
     * Loads the shake animation from resources on every call and starts it on the given view.
     */
    public void Shakeanim(View view) {
        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        view.startAnimation(shake);
    }
}
