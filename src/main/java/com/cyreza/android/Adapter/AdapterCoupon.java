/*
 * Shows coupons in a RecyclerView using four row layouts, chosen per item from the CouponCode's
 * numeric type: plain coupons (1), an "earn more" footer (5), flash-sale deals (10) and
 * flat-discount deals (20). Any other type falls back to an empty default row. getItemViewType
 * hands each item's type to onCreateViewHolder, which inflates the layout and wraps its root in a
 * holder. onBindViewHolder then switches on the same type to fill the row and attach click
 * listeners. The fromService flag, fixed at construction, splits taps into two paths: posting the
 * tapped coupon on the default EventBus, or acting directly by copying a code, filling the cart,
 * storing a discount or opening the salon-list dialog.
 */
package com.cyreza.android.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Fragment.NewHomePageFragmentCopy;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.Coupon.CouponCode;
import com.cyreza.android.Model.Coupon.CouponServices;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.R;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * View types are the raw values of CouponCode.getType(). Bind casts the holder to the class that
 * onCreateViewHolder built for the same number, so the two switches must stay in step or binding
 * throws ClassCastException.
 */
public class AdapterCoupon extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host screen, used for inflating rows, toasts, the clipboard service and switching
     * MainActivity's bottom tab, and to build the app-events logger.
     */
    private Activity activity;
    /**
     * Positions and view types are read straight from this list, so its contents must not change
     * without notifying the adapter.
     */
    private List<CouponCode> list;
    /**
     * When true, select and copy taps post the coupon on the EventBus instead of acting on it,
     * flash rows label their button COPY, and plain coupons show the "Use and Save" amount.
     */
    private boolean fromService;
    /**
     * Fragment tag passed when showing the salon-list dialog from flash and flat rows.
     */
    private static final String HOME_SALON_LIST = ".homesalonlist";
    /**
     * Created once in the constructor and reused for every Facebook app event this adapter sends.
     */
    private AppEventsLogger logger;

    public AdapterCoupon(Activity activity, List<CouponCode> list, boolean fromService) {
        this.activity = activity;
        this.list = list;
        this.fromService = fromService;
        logger = AppEventsLogger.newLogger(activity);
    }

    /**
     * Flash (10) and flat (20) inflate the same layout and differ only in which parts bind shows.
     * Every unmatched type falls through the switch to adapter_default.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            case 1: // coupon
                view = LayoutInflater.from(activity).inflate(R.layout.row_for_coupon_code, parent, false);
                return new AdapterCoupon.MyViewHolder(view);

            case 5: // footer
                view = LayoutInflater.from(activity).inflate(R.layout.row_earn_more, parent, false);
                return new AdapterCoupon.FooterViewHolder(view);

            case 10: // flash sale
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_coupon_flash, parent, false);
                return new FlashViewHolder(view);

            case 20: // flat sale
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_coupon_flash, parent, false);
                return new FlatViewHolder(view);
        }

        // Bind has no case for these types, so such rows stay exactly as inflated.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_default, parent, false);
        return new DefaultViewHolder(view);
    }

    /**
     * Chooses what to fill by the item's type, not the holder's class. Every listener below
     * captures pos and reads the list at that index when tapped.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {

        switch (list.get(pos).getType()) {

            case 10: // flash sale
                // Child views are looked up through the row root on each bind, since the holder
                // keeps only the root.
                final LinearLayout linear_ = ((FlashViewHolder) holder).linear_;
                TextView txt_save_per = (TextView) linear_.findViewById(R.id.txt_save_per);
                TextView txt_menu_price = (TextView) linear_.findViewById(R.id.txt_menu_price);
                TextView txt_price = (TextView) linear_.findViewById(R.id.txt_price);
                TextView txt_info = (TextView) linear_.findViewById(R.id.txt_info);
                // The description is HTML rendered through fromHtml. A null description clears the
                // text, so a recycled row does not keep the previous coupon's text.
                if (list.get(pos).getDescription() != null)
                    txt_info.setText(fromHtml(list.get(pos).getDescription()));
                else txt_info.setText("");

                TextView txt_title = (TextView) linear_.findViewById(R.id.txt_title);
                txt_title.setText(list.get(pos).getCouponTitle());

                TextView txt_description = (TextView) linear_.findViewById(R.id.txt_description);
                txt_description.setText(list.get(pos).getCouponDescription());

                TextView txt_code = (TextView) linear_.findViewById(R.id.txt_code);
                txt_code.setText("Code: " + list.get(pos).getCode());

                txt_price.setText(AppConstant.CURRENCY + list.get(pos).getPrice());
                // The percentage is cast to int, which truncates: 33.7 shows "Save 33%".
                txt_save_per.setText("Save " + (int) list.get(pos).getOffPercentage() + "%");
                txt_menu_price.setText(AppConstant.CURRENCY + list.get(pos).getMenuPrice());
                // OR-ing in the strike-through flag keeps whatever paint flags the view already
                // had.
                txt_menu_price.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                ImageView img_flashSale = (ImageView) linear_.findViewById(R.id.img_flashSale);
                // Glide binds the load to the row's context and draws the drawable resource into
                // the badge image.
                Glide.with(linear_.getContext()).load(R.drawable.ic_gif_flash_sale).into(img_flashSale);

                LinearLayout linear_select = (LinearLayout) linear_.findViewById(R.id.linear_select);
                LinearLayout ll_ambience = linear_.findViewById(R.id.ll_ambience);
                LinearLayout ll_ambienceContainer = linear_.findViewById(R.id.ll_ambience_container);
                LinearLayout linear_left = linear_.findViewById(R.id.linear_left);
                LinearLayout linear_sold = linear_.findViewById(R.id.linear_sold);

                // With at least one coupon left, the select button and the counter show. With zero
                // or fewer, the sold-out strip replaces both, so the deal cannot be selected.
                if (list.get(pos).getCouponLeft() > 0) {
                    linear_select.setVisibility(View.VISIBLE);
                    linear_left.setVisibility(View.VISIBLE);
                    linear_sold.setVisibility(View.GONE);
                } else {
                    linear_select.setVisibility(View.GONE);
                    linear_left.setVisibility(View.GONE);
                    linear_sold.setVisibility(View.VISIBLE);
                }

                TextView txt_expiry = (TextView) linear_.findViewById(R.id.txt_expiry);
                TextView txt_select = (TextView) linear_.findViewById(R.id.txt_select);
                // Expiry strings go through formatDateTime, which returns the raw string when it
                // cannot parse it.
                if (list.get(pos).getExpiry() != null)
                    txt_expiry.setText("Expiry: " + formatDateTime(list.get(pos).getExpiry()));
                else txt_expiry.setText("");

                TextView txt_coupons_left = linear_.findViewById(R.id.txt_coupons_left);

                // Counts 0 and 1 take the singular: 0 gives "0 coupon left", 1 gives "1 coupon
                // left", 3 gives "3 coupons left".
                if (list.get(pos).getCouponLeft() == 0 || list.get(pos).getCouponLeft() == 1)
                    txt_coupons_left.setText(list.get(pos).getCouponLeft() + " coupon left");
                else txt_coupons_left.setText(list.get(pos).getCouponLeft() + " coupons left");


                LinearLayout linear_top = linear_.findViewById(R.id.linear_top);
                // Only the row at position 0 shows the top section, so it appears once, above the
                // first flash row.
                if (pos == 0) linear_top.setVisibility(View.VISIBLE);
                else linear_top.setVisibility(View.GONE);
                // Outside service mode the button keeps the text from the layout.
                if (fromService) txt_select.setText("COPY");

                // Without ambience ratings the ambience section is hidden

                if (list.get(pos).getAmbience() == null || list.get(pos).getAmbience().size() <= 0) {
                    ll_ambienceContainer.setVisibility(View.GONE);
                } else {
                    ll_ambienceContainer.setVisibility(View.VISIBLE);
                    RatingBar rating1 = linear_.findViewById(R.id.rating_1);
                    RatingBar rating2 = linear_.findViewById(R.id.rating_2);
                    RatingBar rating3 = linear_.findViewById(R.id.rating_3);

                    View view1 = linear_.findViewById(R.id.view1);
                    View view2 = linear_.findViewById(R.id.view2);

                    // Each branch handles an exact count: it sets one bar per value and hides the
                    // bars and divider past it. For example, two values fill rating_1 and rating_2
                    // and hide view2 and rating_3. A list longer than three matches no branch, so
                    // the bars are left untouched.
                    if (list.get(pos).getAmbience().size() == 3) {
                        rating3.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                        rating2.setVisibility(View.VISIBLE);
                        rating1.setRating(list.get(pos).getAmbience().get(0));
                        rating2.setRating(list.get(pos).getAmbience().get(1));
                        rating3.setRating(list.get(pos).getAmbience().get(2));
                    }

                    if (list.get(pos).getAmbience().size() == 2) {
                        rating1.setRating(list.get(pos).getAmbience().get(0));
                        rating2.setRating(list.get(pos).getAmbience().get(1));
                        rating2.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.GONE);
                        rating3.setVisibility(View.GONE);

                    }

                    if (list.get(pos).getAmbience().size() == 1) {
                        rating1.setRating(list.get(pos).getAmbience().get(0));
                        rating3.setVisibility(View.GONE);
                        rating2.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                    }
                }

                linear_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("inadapter", "click hua");
                        if (fromService) {
                            // In service mode the whole CouponCode object is posted, and whatever
                            // subscribes on the default EventBus receives it. The toast then tells
                            // the user to press apply.
                            EventBus.getDefault().post(list.get(pos));

                            if (activity != null) {
                                Toast.makeText(activity, "Coupon Copied Press Apply To Execute", Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            // Direct mode logs CP_FlashSale with the coupon title, then the
                            // generic flash-sale event, before touching the cart.
                            Bundle params = new Bundle();
                            params.putString("name", list.get(pos).getTitle());
                            logger.logEvent("CP_FlashSale", params);
                            logFlashServiceSelected();
                            try {
                                // SnappyDB is opened on the view's context and the "version_19"
                                // key is deleted if present. The finally block closes the handle
                                // even when exists or del throws.
                                DB snappyDB = DBFactory.open(v.getContext());
                                try {
                                if (snappyDB.exists("version_19")) {
                                    snappyDB.del("version_19");
                                }
                                } finally {
                                    snappyDB.close();
                                }
                                // The cart entry is built from the coupon's first service code
                                // only. An empty service-code list, or a null or non-numeric price
                                // or menu price, throws in this block. The catch then returns
                                // early, so neither the cart task nor the dialog runs.
                                UserCart userCart = new UserCart();
                                userCart.setCartType("deal_type");
                                UserServices userServices = new UserServices();
                                userServices.setName(list.get(pos).getServiceCodes().get(0).getServiceName());
                                // Prices arrive as strings and are parsed to double here. The
                                // flash price is stored truncated to int, so "499.9" becomes 499.
                                userServices.setPrice(Double.parseDouble(list.get(pos).getPrice()));
                                userServices.setMenu_price(Double.parseDouble(list.get(pos).getMenuPrice()));
                                userServices.setService_code(list.get(pos).getServiceCodes().get(0).getServiceCode());
                                // The price id is set to the service code itself, not to a
                                // separate price field.
                                userServices.setPrice_id(list.get(pos).getServiceCodes().get(0).getServiceCode());
                                userServices.setService_id(list.get(pos).getServiceCodes().get(0).getServiceId());
                                String brand_id = list.get(pos).getServiceCodes().get(0).getBrandId();
                                String product_id = list.get(pos).getServiceCodes().get(0).getProductId();
                                userServices.setBrand_id(brand_id);
                                userServices.setProduct_id(product_id);
                                userServices.setBrand_name(list.get(pos).getServiceCodes().get(0).getBrandName());
                                userServices.setProduct_name(list.get(pos).getServiceCodes().get(0).getProductName());
                                userServices.setFlashService(true);
                                userServices.setFlashPrice((int) Double.parseDouble(list.get(pos).getPrice()));
                                userServices.setFlashCode(list.get(pos).getCode());
                                userServices.setCouponTitle(list.get(pos).getCouponTitle());
                                userServices.setCouponDescription(list.get(pos).getCouponDescription());
                                userServices.setExpiry(list.get(pos).getExpiry());

                                // The key joins service code and service id, then appends brand
                                // and product ids only when they are non-null. For example, code
                                // "S1", id "42", brand "B7" and no product give "S142B7".
                                String primary_key = list.get(pos).getServiceCodes().get(0).getServiceCode() + list.get(pos).getServiceCodes().get(0).getServiceId();
                                if (brand_id != null) {
                                    primary_key = primary_key + brand_id;
                                }
                                if (product_id != null) {
                                    primary_key = primary_key + product_id;
                                }
                                userServices.setPrimary_key(primary_key);
                                userServices.setType("newPackage");

                                // UserCartTask runs on a new plain thread, so the dialog below
                                // opens without waiting for the cart write to finish.
                                new Thread(new UserCartTask(v.getContext(), userCart, userServices, false, false)).start();
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }


                            // The dialog receives the code under COUPON_CODE, while flat rows use
                            // EXTRA_COUPON_CODE. The view's context is cast to MainActivity, so
                            // this row must be hosted there or the show call throws.
                            NewHomePageFragmentCopy dialogFragment = new NewHomePageFragmentCopy();
                            Bundle newArgs = new Bundle();
                            newArgs.putString(NewHomePageFragmentCopy.COUPON_CODE, list.get(pos).getCode());
                            dialogFragment.setArguments(newArgs);
                            if (v.getContext() != null) {
                                dialogFragment.show(((MainActivity) v.getContext()).getSupportFragmentManager(), HOME_SALON_LIST);
                            }
                        }
                    }
                });
                break;

            case 20: // flat sale
                // Flat rows reuse the flash layout but hide the prices, saving label and badge.
                // The select button is always shown and the sold-out strip never is, so stock
                // appears only through the counter text.
                LinearLayout flatLayout = ((FlatViewHolder) holder).linear_;
                TextView txt_saveper = (TextView) flatLayout.findViewById(R.id.txt_save_per);
                TextView txt_menuprice = (TextView) flatLayout.findViewById(R.id.txt_menu_price);
                TextView txt_priceflat = (TextView) flatLayout.findViewById(R.id.txt_price);
                TextView txt_infoflat = (TextView) flatLayout.findViewById(R.id.txt_info);

                if (list.get(pos).getDescription() != null)
                    txt_infoflat.setText(fromHtml(list.get(pos).getDescription()));

                TextView txt_titleflat = (TextView) flatLayout.findViewById(R.id.txt_title);
                txt_titleflat.setText(list.get(pos).getCouponTitle());

                TextView txt_descriptionflat = (TextView) flatLayout.findViewById(R.id.txt_description);
                txt_descriptionflat.setText(list.get(pos).getCouponDescription());

                TextView txt_codeflat = (TextView) flatLayout.findViewById(R.id.txt_code);
                txt_codeflat.setText("Code: " + list.get(pos).getCode());

                txt_priceflat.setVisibility(View.GONE);
                txt_saveper.setVisibility(View.GONE);
                txt_menuprice.setVisibility(View.GONE);

                ImageView img_flashSaleflat = (ImageView) flatLayout.findViewById(R.id.img_flashSale);
                img_flashSaleflat.setVisibility(View.GONE);

                // The visibilities are set explicitly on every bind, because the same layout may
                // have been bound as a flash row before.
                LinearLayout linear_selectflat = (LinearLayout) flatLayout.findViewById(R.id.linear_select);
                LinearLayout linear_leftflat = (LinearLayout) flatLayout.findViewById(R.id.linear_left);
                LinearLayout linear_soldflat = (LinearLayout) flatLayout.findViewById(R.id.linear_sold);
                linear_selectflat.setVisibility(View.VISIBLE);
                linear_leftflat.setVisibility(View.GONE);
                linear_soldflat.setVisibility(View.GONE);

                TextView txt_expiryflat = (TextView) flatLayout.findViewById(R.id.txt_expiry);
                TextView txt_selectflat = (TextView) flatLayout.findViewById(R.id.txt_select);

                if (list.get(pos).getExpiry() != null)
                    txt_expiryflat.setText("Expiry: " + formatDateTime(list.get(pos).getExpiry()));
                else txt_expiryflat.setText("");

                TextView txt_coupons_leftflat = flatLayout.findViewById(R.id.txt_coupons_left);

                if (list.get(pos).getCouponLeft() == 0 || list.get(pos).getCouponLeft() == 1)
                    txt_coupons_leftflat.setText(list.get(pos).getCouponLeft() + " coupon left");
                else
                    txt_coupons_leftflat.setText(list.get(pos).getCouponLeft() + " coupons left");


                LinearLayout linear_topflat = flatLayout.findViewById(R.id.linear_top);
                if (pos == 0)
                    linear_topflat.setVisibility(View.VISIBLE);
                else linear_topflat.setVisibility(View.GONE);


                // Same service-mode behaviour as flash rows: the coupon is posted on the EventBus
                // and a toast is shown.
                linear_selectflat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("inadapter", "click hua");
                        if (fromService) {
                            EventBus.getDefault().post(list.get(pos));

                            if (activity != null) {
                                Toast.makeText(activity, "Coupon Copied Press Apply To Execute", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // Direct mode saves the discount percentage, cast to float, and the
                            // code in shared preferences, then opens the dialog. Nothing is added
                            // to the cart here.
                            CyreZaSharedPrefrence.setDiscountPercentage((float) list.get(pos).getOffPercentage());
                            CyreZaSharedPrefrence.setDiscountCouponCode(list.get(pos).getCode());
                            NewHomePageFragmentCopy dialogFragment = new NewHomePageFragmentCopy();
                            Bundle newArgs = new Bundle();
                            newArgs.putString(NewHomePageFragmentCopy.EXTRA_COUPON_CODE, list.get(pos).getCode());
                            dialogFragment.setArguments(newArgs);
                            if (v.getContext() != null) {
                                dialogFragment.show(((MainActivity) v.getContext()).getSupportFragmentManager(), HOME_SALON_LIST);
                            }
                        }
                    }
                });
                break;
            // The footer only wires its text. A tap switches MainActivity to bottom tab 4 and is
            // ignored when the host is any other activity.
            case 5: // footer
                Log.i("sizeoflist", "in the earn more");

                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.txt_earn_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null && activity instanceof MainActivity) {
                            ((MainActivity) activity).setBottomFromOutSide(4);
                        }

                    }
                });
                break;
            case 1: // coupon
                // Plain coupon row. Its layout differs depending on whether the coupon is active.
                LinearLayout linearLayout = ((MyViewHolder) holder).linear_;

                TextView txtView_title_name = (TextView) linearLayout.findViewById(R.id.txtView_title_name);
                TextView txtView_description = (TextView) linearLayout.findViewById(R.id.txtView_description);
                TextView txtView_code_ = (TextView) linearLayout.findViewById(R.id.txtView_code_);
                TextView txtView_use_nd_save = (TextView) linearLayout.findViewById(R.id.txtView_use_nd_save);
                TextView txt_expiry5 = (TextView) linearLayout.findViewById(R.id.txt_expiry);
                LinearLayout linear_copy = (LinearLayout) linearLayout.findViewById(R.id.linear_copy);
                LinearLayout linear_active = (LinearLayout) linearLayout.findViewById(R.id.linear_active);
                LinearLayout linear_inactive1 = (LinearLayout) linearLayout.findViewById(R.id.linear_inactive1);
                LinearLayout linear_inactive2 = (LinearLayout) linearLayout.findViewById(R.id.linear_inactive2);

                Log.i("sizeoflist", "in the cupon");
                txtView_title_name.setText(list.get(pos).getCouponTitle());
                txtView_description.setText(list.get(pos).getCouponDescription());

                if (fromService) {
                    txtView_use_nd_save.setVisibility(View.VISIBLE);
                    // Only the label sits inside the black font tag. The currency and getNewAmount
                    // are appended after the tag, so they keep the view's own colour.
                    String text = "<font color='#000000'>Use and Save</font>";
                    txtView_use_nd_save.setText(fromHtml(text + AppConstant.CURRENCY + list.get(pos).getNewAmount()));
                } else {
                    txtView_use_nd_save.setVisibility(View.INVISIBLE);
                }

                // An inactive coupon gets a fixed tint over the row and shows both inactive views.
                // Tapping the second view, outside service mode, logs CP_Unlock and switches to
                // tab 4. Here the activity is cast without a check, so it must be a MainActivity.
                if (!list.get(pos).isActive()) {
                    linear_active.setBackgroundColor(Color.parseColor("#59000000"));
                    linear_inactive1.setVisibility(View.VISIBLE);
                    linear_inactive2.setVisibility(View.VISIBLE);
                    linear_inactive2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!fromService) {
                                Bundle params = new Bundle();
                                params.putString("name", list.get(pos).getTitle());
                                logger.logEvent("CP_Unlock", params);
                                ((MainActivity) activity).setBottomFromOutSide(4);
                            }
                        }
                    });

                } else {
                    // An active coupon gets a white background, shows its code and hides the
                    // second inactive view. The first inactive view is visible in both states.
                    linear_active.setBackgroundColor(ContextCompat.getColor(linearLayout.getContext(), R.color.white));
                    linear_inactive1.setVisibility(View.VISIBLE);
                    linear_inactive2.setVisibility(View.GONE);
                    txtView_code_.setText("Code: " + list.get(pos).getCode());
                    linear_copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // In service mode the copy tap posts the coupon on the EventBus, just
                            // like the flash and flat select buttons.
                            if (fromService) {
                                EventBus.getDefault().post(list.get(pos));
                                Toast.makeText(activity, "Coupon Copied Press Apply For Execute", Toast.LENGTH_SHORT).show();
                            } else {
                                Bundle param = new Bundle();
                                param.putString("name", list.get(pos).getTitle());
                                logger.logEvent("CP_CouponCopy", param);
                                // Below Honeycomb only the legacy text clipboard exists. From
                                // Honeycomb on, the content ClipboardManager takes a plain-text
                                // ClipData labelled "text label".
                                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboard.setText(list.get(pos).getCode());
                                } else {
                                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                    android.content.ClipData clip = android.content.ClipData.newPlainText("text label", list.get(pos).getCode());
                                    clipboard.setPrimaryClip(clip);
                                }
                                Toast.makeText(activity, "Coupon Copied", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Expiry is filled only for active coupons. The italic style is set on every
                    // bind.
                    txt_expiry5.setTypeface(null, Typeface.ITALIC);
                    if (list.get(pos).getExpiry() != null)
                        txt_expiry5.setText("Expiry: " + formatDateTime(list.get(pos).getExpiry()));
                    else txt_expiry5.setText("");
                }
                break;
        }
    }

    /**
     * Returns 0 for a null or empty list, otherwise the list's size.
     */
    @Override
    public int getItemCount() {
        if (list != null) {
            if (list.size() > 0) {
                return list.size();
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * On Android N and above this uses the two-argument fromHtml with FROM_HTML_MODE_LEGACY. Older
     * releases use the single-argument form.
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
     * Each row holder keeps only the inflated root. That root must be a LinearLayout, or the cast
     * throws when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_;

        public MyViewHolder(View itemView) {
            super(itemView);
            linear_ = (LinearLayout) itemView;


        }
    }

    /**
     * Holder for unmatched types. Bind never reads its root.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            linear = (LinearLayout) itemView;
        }
    }

    /**
     * Returns the item's own type and logs each lookup. The null and empty guards return 0, but
     * RecyclerView only asks for positions below getItemCount, so with data present the list
     * lookup always runs.
     */
    @Override
    public int getItemViewType(int position) {

        if (list != null) {
            if (list.size() > 0) {
                Log.i("sizeoflist", "view type: " + list.get(position).getType());
                return list.get(position).getType();
            } else return 0;
        }

        return 0;
    }

    /**
     * Unlike the other holders, this one finds its child view once at creation, since bind only
     * needs the earn-more text.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView txt_earn_more;

        public FooterViewHolder(View itemView) {
            super(itemView);
            txt_earn_more = (TextView) itemView.findViewById(R.id.txt_earn_more);
        }
    }

    /**
     * Flat and flash holders are identical. They are separate classes so bind's cast for each type
     * succeeds only on the holder created for it.
     */
    class FlatViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_;

        public FlatViewHolder(View itemView) {
            super(itemView);
            linear_ = (LinearLayout) itemView;
        }
    }

    class FlashViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_;

        public FlashViewHolder(View itemView) {
            super(itemView);
            linear_ = (LinearLayout) itemView;
        }
    }

    /**
     * Parses the server timestamp, adds five hours thirty minutes and prints the day. The shift
     * can move the day forward: a time of 20:00 becomes 01:30 the next day. On ParseException the
     * input string is returned unchanged.
     */
    private String formatDateTime(String s) {

        // The pattern has no zone, so the value is read in the device's default zone.
        // parse(String) reads from the start and ignores trailing text such as a zone suffix. A
        // string without milliseconds fails and is shown raw.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date newDate = null;
        try {
            newDate = spf.parse(s);
            // shift by +05:30
            Calendar cal = Calendar.getInstance();
            cal.setTime(newDate);
            cal.add(Calendar.HOUR_OF_DAY, 5);
            cal.add(Calendar.MINUTE, 30);
            newDate = cal.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return s;
        }
        // A fresh formatter writes the shifted date as day/month/year, dropping the time.
        spf = new SimpleDateFormat("dd/MM/yyyy");
        String date = spf.format(newDate);
        return date;
    }

    /**
     * Writes a log line and logs FLASH_SALE_SELECTED with no parameters. Flash rows call it right
     * after their CP_FlashSale event.
     */
    public void logFlashServiceSelected() {
        Log.e("flashsaleevent", "fine");
        logger.logEvent(AppConstant.FLASH_SALE_SELECTED);

    }
}
