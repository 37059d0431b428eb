/*
 * Renders a list of salon services and packages as cards and turns taps on each card into cart
 * actions. Each bind computes the shown prices by multiplying stored prices by the service-tax
 * factor from CyreZaSharedPrefrence, then rounding. The tap path depends on the item. A plain
 * service is posted on EventBus as an AddServiceEvent for whoever builds the cart. A configurable
 * service opens ServiceSpecificDialogFragment with the service, cart, slabs and home data passed
 * as Gson JSON. A package opens a combo bottom sheet. The adapter's own EventBus registration
 * follows the RecyclerView's attach state, and user actions are also logged to Facebook App Events
 * and Firebase Analytics.
 */
package com.cyreza.android.Adapter.NewServiceDeals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Dialog.ShowDetailsServiceDialog;
import com.cyreza.android.Event.NewServicesEvent.AddServiceEvent;
import com.cyreza.android.Fragment.ServiceDesciptionFragment;
import com.cyreza.android.Fragment.ServiceFragments.ComboBottomSheet;
import com.cyreza.android.Fragment.ServiceFragments.NewComboBottomSheet;
import com.cyreza.android.Fragment.ServiceFragments.ServiceSpecificDialogFragment;
import com.cyreza.android.Fragment.UserCartFragment;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.Share.ShareSalonService;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Slab;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Slabs;
import com.cyreza.android.R;
import com.cyreza.android.ServiceSpecificActivity;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {
    /**
     * Used for resources, inflation, Glide and analytics. It is also cast to
     * ServiceSpecificActivity to show dialogs and sheets, and to Activity for the details dialog,
     * so the adapter must be created with that activity as its context.
     */
    private Context context;
    /**
     * Stored by reference, not copied; each adapter position indexes straight into it, so the
     * caller's list must not shrink without a matching notify call.
     */
    private List<Service> list;
    /**
     * Slab definitions; used to find a package's slab by id and passed whole, as JSON, to the
     * service options dialog.
     */
    private Slabs slabs;
    /**
     * Current cart; serialized into the options dialog and read for the parlor id when a new-style
     * combo sheet opens.
     */
    private UserCart user_cart;
    /**
     * Home payload; serialized as JSON into the cart sheet and the options dialog.
     */
    private HomeResponse home_response;
    /**
     * Fragment tag under which every ServiceSpecificDialogFragment opened from addStuff is shown.
     */
    private static final String TAG = "service_dialog";
    private AppEventsLogger logger;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Leaves every field null, so getItemCount, binding and the logging helpers work only after
     * the five-argument constructor has been used.
     */
    public ServiceAdapter() {
    }

    /**
     * Registers on EventBus at once, so the subscriber is live even before the adapter is attached
     * to a RecyclerView; the attach and detach hooks below then keep it in step.
     */
    public ServiceAdapter(Context context, List<Service> list, Slabs slabs, UserCart user_cart, HomeResponse home_response) {
        EventBus.getDefault().register(this);
        this.context = context;
        this.list = list;
        this.slabs = slabs;
        this.user_cart = user_cart;
        this.home_response = home_response;
        logger = AppEventsLogger.newLogger(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Uses the position as the stable id, so ids follow positions rather than the items
     * themselves.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Gives every position its own view type, so RecyclerView only reuses a holder for the same
     * position, and onCreateViewHolder runs once per distinct position it shows.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    /**
     * Ties the EventBus registration to the RecyclerView's window. The adapter is registered while
     * the list is on screen and unregistered once the list leaves the window.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Guarded by isRegistered because EventBus throws if the same subscriber is registered
        // twice, and the constructor may already have registered it.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Re-registers when the list view comes back to a window, for example after a fragment's
        // view is re-attached, and unregisters when it leaves, so no events are delivered to an
        // off-screen list.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(ServiceAdapter.this)) EventBus.getDefault().register(ServiceAdapter.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(ServiceAdapter.this);
            }
        });
    }

    /**
     * Drops the EventBus registration when the adapter is removed from its RecyclerView.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Binds one card: background colour by position, then name, cart counter, share button,
     * flash-sale block, and then separate service and package layouts with their prices. Listeners
     * are installed last and capture pos and is_package. A click therefore acts on the item that
     * was at this position when it was bound.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        // Set in both category branches below and captured by the add listeners to choose between
        // the service and package paths in addStuff.
        boolean is_package;
        // Cycles colours every four rows: positions 0, 4, 8 are pink, 2, 6, 10 are dark blue, and
        // odd positions are white. For example, 6 % 4 = 2 gives the blue header and blue add
        // button.
        switch (pos % 4) {
            case 2:
                holder.linearLayoutTop.setBackgroundColor(context.getResources().getColor(R.color.blue_DARK));
                holder.linear_add_.setBackgroundResource(R.drawable.drawable_blue);
                break;
            case 0:
                holder.linearLayoutTop.setBackgroundColor(context.getResources().getColor(R.color.pink_red));
                holder.linear_add_.setBackgroundResource(R.drawable.drawable_pink);
                break;
            case 1:
                holder.linearLayoutTop.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.linear_add_.setBackgroundResource(R.drawable.linear_add_btn);
                break;
            case 3:
                holder.linearLayoutTop.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.linear_add_.setBackgroundResource(R.drawable.linear_add_btn);
                break;

        }

        holder.txt_name.setText(list.get(pos).getName());

        // A positive quantity means the item is already in the cart, so the single add button is
        // swapped for the add/remove counter showing that count.
        if (list.get(pos).getQuantity() > 0) {
            holder.txt_quantity.setText("" + list.get(pos).getQuantity());
            holder.linear_add_.setVisibility(View.GONE);
            holder.linear_add_remove.setVisibility(View.VISIBLE);
        } else {
            holder.linear_add_.setVisibility(View.VISIBLE);
            holder.linear_add_remove.setVisibility(View.GONE);
        }
        // Posts the service code with its position for another EventBus subscriber to handle the
        // share, after logging the share to Facebook.
        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logSeviceSharedEvent(list.get(pos).getName());
                EventBus.getDefault().post(new ShareSalonService(list.get(pos).getServiceCode(), pos));
            }
        });
        // Loads the flash-sale GIF on every bind, whether or not the block is shown, so a recycled
        // row always has it ready.
        Glide.with(context).load(R.drawable.ic_gif_flash_sale)
                .into(holder.img_flashSale);
        // Flash-sale items show the expiry, the remaining coupon count and a separate flash price.
        if (list.get(pos).isFlashSale()) {
            holder.linear_flash.setVisibility(View.VISIBLE);
            holder.rl_layout_for_flash.setVisibility(View.VISIBLE);
            // expiryShow turns the server timestamp into a day-month-year label, or returns it
            // unchanged if it cannot be parsed.
            holder.txt_expiry_sale.setText("Expiry : " + expiryShow(list.get(pos).getExpiryDate()));
            holder.txt_expiry_sale.setTypeface(null, Typeface.ITALIC);
            holder.txt_sale_left.setText(list.get(pos).getCouponLeft() + " Coupon Left");
            holder.txt_price.setPaintFlags(holder.txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Flash price is the stored flash price times the tax factor, rounded and cast to int.
            // For example, 400 with a factor of 1.18 gives round(472.0) = 472.
            int fPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * list.get(pos).getFlashSalePrice());
            holder.txt_flash_price.setText(AppConstant.CURRENCY + fPrice);
        } else {
            holder.linear_flash.setVisibility(View.GONE);
            holder.rl_layout_for_flash.setVisibility(View.GONE);
        }
        // Only the category "service", in any letter case, takes the service layout; every other
        // category is rendered as a package.
        if (list.get(pos).getCategory().equalsIgnoreCase("service")) {
            is_package = false;
            Log.i("thisisit", "value of flashsale: " + list.get(pos).isFlashSale());
            if (list.get(pos).getDescription() != null && list.get(pos).getDescription().length() > 0) {
                holder.linear_description.setVisibility(View.VISIBLE);
                // Descriptions of up to 25 characters are shown as plain text. Longer ones keep
                // their first 25 characters and add a coloured "... more" link, built as HTML so
                // fromHtml can colour it.
                if (list.get(pos).getDescription().length() <= 25) {
                    holder.txt_description.setClickable(false);
                    String htmText = list.get(pos).getDescription();
                    holder.txt_description.setText(htmText);
                } else {
                    holder.txt_description.setClickable(true);
                    String htmText = list.get(pos).getDescription().substring(0, 25) + "<font color='#00B8CA'> ... more</font>";
                    holder.txt_description.setText(fromHtml(htmText));
                }
            } else {
                holder.linear_description.setVisibility(View.INVISIBLE);
            }
            holder.linear_description.setVisibility(View.INVISIBLE);
            holder.txt_description.setVisibility(View.GONE);
            holder.imgshowdetails.setVisibility(View.VISIBLE);

            // The first item of a subtitle group shows the subtitle as a bold, left-aligned header
            // above the card, while the package header row stays hidden.
            if (list.get(pos).isFirstSubtitleElement()) {
                holder.ll_package_header.setVisibility(View.GONE);
                holder.txt_package_header.setVisibility(View.VISIBLE);
                holder.txt_package_header.setText(list.get(pos).getSubTitle());
                holder.txt_package_header.setPadding(40, 25, 8, 8);
                holder.txt_package_header.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                holder.txt_package_header.setVisibility(View.VISIBLE);
                holder.txt_package_header.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                holder.txt_package_header.setVisibility(View.GONE);
                holder.ll_package_header.setVisibility(View.GONE);
            }


            // A deal id marks a discounted service. It gets the deal icon, a struck-through menu
            // price and a "Save" percentage.
            if (list.get(pos).getDealId() != null) {
                holder.img_.setImageResource(R.drawable.ic_deal_icon);
                holder.txt_save_per.setVisibility(View.VISIBLE);
                holder.txt_menu_price.setVisibility(View.VISIBLE);
                // For "chooseOnePer" deals the deal price is a percent off the menu price. a is
                // that share, truncated to int, and the shown price is the rest times the tax
                // factor. If getDealPrice returns 20.0 and the menu price is 500, then a = 100,
                // and with a factor of 1.18, actual = round(472.0) = 472.
                if (list.get(pos).getDealType().equalsIgnoreCase("chooseOnePer")) {

                    int a = (int) ((list.get(pos).getDealPrice() / 100) * list.get(pos).getMenuPrice());
                    int actual = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * (list.get(pos).getMenuPrice() - a));

                    holder.txt_price.setText(AppConstant.CURRENCY + actual);

                    holder.txt_save_per.setText("Save " + list.get(pos).getDealPrice() + "%");
                } else {
                    // For other deals the deal price is the final price, and the saving is against
                    // the first price entry. With a factor of 1.18, deal 400 and price 500 give
                    // disPrice 472, discount 590, and Save 100 - 47200 / 590 = 20%.
                    int disPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * list.get(pos).getDealPrice());
                    int discount = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * list.get(pos).getPrices().get(0).getPrice());
                    holder.txt_price.setText(AppConstant.CURRENCY + disPrice);
                    holder.txt_save_per.setText("Save " + (100 - (disPrice * 100) / discount) + "%");
                }
                // When the first price has addition types, the struck menu price includes the last
                // type's extra amount, and the Save text set above is replaced. With a factor of
                // 1.0, price 500, last addition 100 and deal 480, the menu shows 600 and Save is
                // 100 - 80 = 20%.
                if (list.get(pos).getPrices().get(0).getAdditions() != null && list.get(pos).getPrices().get(0).getAdditions().size() > 0 && list.get(pos).getPrices().get(0).getAdditions().get(0).getTypes() != null && list.get(pos).getPrices().get(0).getAdditions().get(0).getTypes().size() > 0) {
                    int size = list.get(pos).getPrices().get(0).getAdditions().get(0).getTypes().size();
                    double discount = Math.round(CyreZaSharedPrefrence.getServiceTax() * list.get(pos).getDealPrice());
                    double price = Math.round(CyreZaSharedPrefrence.getServiceTax() * (list.get(pos).getPrices().get(0).getPrice() + list.get(pos).getPrices().get(0).getAdditions().get(0).getTypes().get(size - 1).getAdditions()));
                    holder.txt_menu_price.setText(AppConstant.CURRENCY + (long) price);
                    holder.txt_save_per.setText("Save " + (100 - (long) ((discount * 100) / price)) + "%");
                } else {
                    // Without additions the struck menu price is just the first price entry scaled
                    // by the tax factor.
                    long price = Math.round(CyreZaSharedPrefrence.getServiceTax() * list.get(pos).getPrices().get(0).getPrice());
                    holder.txt_menu_price.setText(AppConstant.CURRENCY + price);
                }

                holder.txt_menu_price.setPaintFlags(holder.txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // A service with no deal shows the empty radio icon and its first price scaled by
                // the tax factor, and hides the menu price and Save text.
                holder.img_.setImageResource(R.drawable.ic_radio_empty_small);
                int disPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * list.get(pos).getPrices().get(0).getPrice());
                holder.txt_price.setText(AppConstant.CURRENCY + disPrice);
                holder.txt_save_per.setVisibility(View.GONE);
                holder.txt_menu_price.setVisibility(View.GONE);
            }


            // Opens the description dialog with the item's name, description and estimated time.
            // The view's context must be a ServiceSpecificActivity for the cast to succeed.
            holder.linear_header_show_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logShowDetailPackageEvent();
                    logShowDetailPackageFireBaseEvent();
                    ServiceDesciptionFragment fragment = new ServiceDesciptionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("com.cyreza.service.name", list.get(pos).getName());
                    bundle.putString("com.cyreza.service.description", list.get(pos).getDescription());
                    bundle.putString("com.cyreza.service.time", list.get(pos).getEstimatedTime());
                    fragment.setArguments(bundle);
                    fragment.show(((ServiceSpecificActivity) view.getContext()).getFragmentManager(), ServiceDesciptionFragment.THIS_FRAGMENT);
                }
            });
        } else {

            // Package layout: it has no show-details icon, and a header row appears only above the
            // first package of the list section.
            is_package = true;
            holder.imgshowdetails.setVisibility(View.GONE);
            if (list.get(pos).isFirstPackageElement()) {
                holder.ll_package_header.setVisibility(View.VISIBLE);
                holder.txt_package_header.setVisibility(View.GONE);

            } else {
                holder.ll_package_header.setVisibility(View.GONE);
                holder.txt_package_header.setVisibility(View.GONE);
            }

            // A deal package strikes through its menu price and shows the saving of the deal price
            // against it. With a factor of 1.0, menu 1000 and deal 800 give Save 100 - 80000 /
            // 1000 = 20%.
            if (list.get(pos).getDealId() != null) {
                int discount = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * list.get(pos).getDealPrice());
                int offeredPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * list.get(pos).getMenuPrice());

                holder.txt_menu_price.setText(AppConstant.CURRENCY + offeredPrice);
                Paint painter = new Paint();
                painter.setColor(context.getResources().getColor(R.color.fontColor));
                holder.txt_menu_price.setPaintFlags(holder.txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //This will strike the text

                holder.txt_save_per.setText("Save " + (100 - (discount * 100) / offeredPrice) + "%");
                holder.txt_save_per.setVisibility(View.VISIBLE);
                holder.txt_menu_price.setVisibility(View.VISIBLE);
            } else {
                holder.txt_save_per.setVisibility(View.GONE);
                holder.txt_menu_price.setVisibility(View.GONE);
            }
            holder.img_.setImageResource(R.drawable.ic_package);
            // Every package shows its deal price as the selling price, scaled by the tax factor.
            // This value is also the one tested against the discount tiers below.
            int offeredPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * list.get(pos).getDealPrice());
            holder.txt_price.setText(AppConstant.CURRENCY + offeredPrice);

            if (list.get(pos).getDescription() != null && list.get(pos).getDescription().length() > 0) {
                holder.linear_description.setVisibility(View.VISIBLE);
                if (list.get(pos).getDescription().length() <= 25) {
                    holder.txt_description.setClickable(false);
                    String htmText = list.get(pos).getDescription();
                    holder.txt_description.setText(htmText);
                } else {
                    holder.txt_description.setClickable(true);
                    String htmText = list.get(pos).getDescription().substring(0, 25) + "<font color='#00B8CA'> ... more</font>";
                    holder.txt_description.setText(fromHtml(htmText));
                }
            } else {
                holder.linear_description.setVisibility(View.INVISIBLE);
            }
            // Shows the hair-length note only for packages flagged as valid for all hair lengths.
            if (list.get(pos).isAllHairLength()) {
                holder.txt_heir_length.setVisibility(View.VISIBLE);
            } else {
                holder.txt_heir_length.setVisibility(View.GONE);
            }

            // Picks the first of up to three stored discount tiers whose range holds the package
            // price and shows its validity and percentage; if none match, the row is hidden.
            if (CyreZaSharedPrefrence.getDiscount(context) != null && CyreZaSharedPrefrence.getDiscount(context).size() > 0) {
                // Tiers 0 and 1 use a half-open range [min, max). A price of 1000 against tier 0
                // with min 500 and max 1000 misses it and goes on to tier 1.
                if (offeredPrice >= CyreZaSharedPrefrence.getDiscount(context).get(0).getMin() && offeredPrice < CyreZaSharedPrefrence.getDiscount(context).get(0).getMax()) {
                    holder.linear_validity_.setVisibility(View.VISIBLE);
                    holder.txt_validity_.setText("Validity: " + CyreZaSharedPrefrence.getDiscount(context).get(0).getValidity());
                    holder.txt_discount_.setText(CyreZaSharedPrefrence.getDiscount(context).get(0).getDiscountPercent() + "% Package Discount Included");
                } else if (CyreZaSharedPrefrence.getDiscount(context).size() > 1 && offeredPrice >= CyreZaSharedPrefrence.getDiscount(context).get(1).getMin() && offeredPrice < CyreZaSharedPrefrence.getDiscount(context).get(1).getMax()) {
                    holder.linear_validity_.setVisibility(View.VISIBLE);
                    holder.txt_validity_.setText("Validity: " + CyreZaSharedPrefrence.getDiscount(context).get(1).getValidity());
                    holder.txt_discount_.setText(CyreZaSharedPrefrence.getDiscount(context).get(1).getDiscountPercent() + "% Package Discount Included");
                } else if (CyreZaSharedPrefrence.getDiscount(context).size() > 2 && offeredPrice >= CyreZaSharedPrefrence.getDiscount(context).get(2).getMin() && offeredPrice <= CyreZaSharedPrefrence.getDiscount(context).get(2).getMax()) {
                    holder.linear_validity_.setVisibility(View.VISIBLE);
                    holder.txt_validity_.setText("Validity: " + CyreZaSharedPrefrence.getDiscount(context).get(2).getValidity());
                    holder.txt_discount_.setText(CyreZaSharedPrefrence.getDiscount(context).get(2).getDiscountPercent() + "% Package Discount Included");
                } else {
                    holder.linear_validity_.setVisibility(View.GONE);
                }
            } else {
                holder.linear_validity_.setVisibility(View.GONE);
            }
            holder.linear_description.setVisibility(View.VISIBLE);
            // Tapping a package description opens the full name and description in
            // ShowDetailsServiceDialog, with the context cast to Activity.
            holder.txt_description.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    logShowDetailPackageEvent();
                    logShowDetailPackageFireBaseEvent();
                    new ShowDetailsServiceDialog((Activity) context, list.get(pos).getName(), list.get(pos).getDescription());
                }
            });


        }

        // The main add button runs the add flow, then logs a viewed-content event. Its value comes
        // from the price label with the currency prefix removed, so txt_price must have been set
        // by this bind as the currency followed by a number.
        holder.linear_add_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addStuff(pos, is_package);
                String value = holder.txt_price.getText().toString();
                logViewedContentEvent(list.get(pos).getName(), "service", "INR", Double.valueOf(value.replaceFirst(AppConstant.CURRENCY, "")));


            }
        });


        // The plus button in the counter goes through the same add flow as the main add button.
        holder.linear_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addStuff(pos, is_package);

            }
        });

        // The minus button does not change the quantity here; it opens the cart sheet, with the
        // home data as JSON and the has_data flag, where items can be removed.
        holder.linear_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCartFragment user_cartFragment = new UserCartFragment();
                Bundle b = new Bundle();
                b.putBoolean("has_data", true);
                b.putString("home_data", new Gson().toJson(home_response, HomeResponse.class));
                user_cartFragment.setArguments(b);
                user_cartFragment.show(((ServiceSpecificActivity) context).getSupportFragmentManager(), "user_cart");
            }
        });

    }

    /**
     * Sends a tap down one of several paths. Services are sorted by the shape of their first price
     * entry: brands, additions, upgrades and packages. Simple shapes are added at once; others
     * open ServiceSpecificDialogFragment with flags telling it which mode to use. Packages open a
     * combo sheet chosen by deal type.
     */
    private void addStuff(int pos, boolean is_package) {
        if (!is_package) {
            // Branch 1: a first price with no brands, no additions, no upgrades and no packages
            // leaves nothing to choose, so the service is posted to the cart at once.
            if (list.get(pos).getPrices() != null && list.get(pos).getPrices().size() > 0 && (list.get(pos).getPrices().get(0).getBrand() == null || list.get(pos).getPrices().get(0).getBrand().getBrands() == null || list.get(pos).getPrices().get(0).getBrand().getBrands().size() < 1) && (list.get(pos).getPrices().get(0).getAdditions() == null || list.get(pos).getPrices().get(0).getAdditions().size() < 1) && (list.get(pos).getUpgrades() == null || list.get(pos).getUpgrades().size() < 1) && (list.get(pos).getPackages() == null || list.get(pos).getPackages().size() < 1)) {
                Log.i("ispeha", "i'm in 1");
                addService(list.get(pos));
                logServiceSelectedEvent(list.get(pos).getName());
                logServiceSelectedFireBaseEvent(list.get(pos).getName());
                double menuPrice = (list.get(pos).getMenuPrice());
                int totalWithTax = (int) ((list.get(pos).getDealPrice() / 100) * list.get(pos).getMenuPrice());
                double actual = Math.round(CyreZaSharedPrefrence.getServiceTax() * (menuPrice - totalWithTax));
            } else if (list.get(pos).getPrices() != null && list.get(pos).getPrices().size() > 0 && (list.get(pos).getPrices().get(0).getBrand() != null && list.get(pos).getPrices().get(0).getBrand().getBrands() != null && list.get(pos).getPrices().get(0).getBrand().getBrands().size() > 1 || (list.get(pos).getPrices().get(0).getAdditions() != null && list.get(pos).getPrices().get(0).getAdditions().size() > 0))) {
                Log.i("ispeha", "i'm in 2");
                logEditServicePageOpenEvent();
                logEditServicePageOpenFireBaseEvent();
                ServiceSpecificDialogFragment serviceSpecificDialogFragment = new ServiceSpecificDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("service", new Gson().toJson(list.get(pos), Service.class));
                bundle.putString("user_cart", new Gson().toJson(user_cart, UserCart.class));
                bundle.putString(ServiceSpecificDialogFragment.SLAB, new Gson().toJson(slabs, Slabs.class));
                bundle.putString("home_response", new Gson().toJson(home_response, HomeResponse.class));
                bundle.putBoolean("add_service", false);
                bundle.putBoolean("add_", false);
                serviceSpecificDialogFragment.setArguments(bundle);
                serviceSpecificDialogFragment.show(((ServiceSpecificActivity) context).getSupportFragmentManager(), TAG);
            } else if (list.get(pos).getPrices() != null && list.get(pos).getPrices().size() > 0 && (list.get(pos).getPrices().get(0).getBrand() == null || list.get(pos).getPrices().get(0).getBrand().getBrands() == null || list.get(pos).getPrices().get(0).getBrand().getBrands().size() < 1) && (list.get(pos).getPrices().get(0).getAdditions() == null || list.get(pos).getPrices().get(0).getAdditions().size() < 1) && (list.get(pos).getUpgrades() != null && list.get(pos).getUpgrades().size() > 0 || (list.get(pos).getPackages() != null && list.get(pos).getPackages().size() > 0))) {
                Log.i("ispeha", "i'm in 3");
                logEditServicePageOpenEvent();
                logEditServicePageOpenFireBaseEvent();
                ServiceSpecificDialogFragment serviceSpecificDialogFragment = new ServiceSpecificDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("service", new Gson().toJson(list.get(pos), Service.class));
                bundle.putString("user_cart", new Gson().toJson(user_cart, UserCart.class));
                bundle.putString(ServiceSpecificDialogFragment.SLAB, new Gson().toJson(slabs, Slabs.class));
                bundle.putString("home_response", new Gson().toJson(home_response, HomeResponse.class));
                bundle.putBoolean("add_service", true);
                bundle.putBoolean("add_", false);
                serviceSpecificDialogFragment.setArguments(bundle);
                serviceSpecificDialogFragment.show(((ServiceSpecificActivity) context).getSupportFragmentManager(), TAG);
            } else if (list.get(pos).getPrices() != null && list.get(pos).getPrices().size() > 0 && (list.get(pos).getPrices().get(0).getBrand() != null || list.get(pos).getPrices().get(0).getBrand().getBrands() != null || list.get(pos).getPrices().get(0).getBrand().getBrands().size() == 1) && (list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getProducts() == null || (list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() <= 1)) && (list.get(pos).getPrices().get(0).getAdditions() == null || list.get(pos).getPrices().get(0).getAdditions().size() < 1) && (list.get(pos).getUpgrades() == null || list.get(pos).getUpgrades().size() == 0) && (list.get(pos).getPackages() == null || list.get(pos).getPackages().size() == 0)) {
                Log.i("ispeha", "i'm in 4");
                singleBrandProduct(list.get(pos));
                logServiceSelectedEvent(list.get(pos).getName());
                logServiceSelectedFireBaseEvent(list.get(pos).getName());
                double menuPrice = (list.get(pos).getMenuPrice());
                int totalWithTax = (int) ((list.get(pos).getDealPrice() / 100) * list.get(pos).getMenuPrice());
                double actual = Math.round(CyreZaSharedPrefrence.getServiceTax() * (menuPrice - totalWithTax));
            } else if (list.get(pos).getPrices() != null && list.get(pos).getPrices().size() > 0 && (list.get(pos).getPrices().get(0).getBrand() != null || list.get(pos).getPrices().get(0).getBrand().getBrands() != null || list.get(pos).getPrices().get(0).getBrand().getBrands().size() == 1) && (list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getProducts() == null || (list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() <= 1)) && (list.get(pos).getPrices().get(0).getAdditions() == null || list.get(pos).getPrices().get(0).getAdditions().size() < 1) && (list.get(pos).getUpgrades() != null && list.get(pos).getUpgrades().size() > 0 || list.get(pos).getPackages() != null && list.get(pos).getPackages().size() > 0)) {
                Log.i("ispeha", "i'm in 5: " + list.get(pos).getPrices().get(0).getBrand().getBrands().size());
                logEditServicePageOpenEvent();
                logEditServicePageOpenFireBaseEvent();
                ServiceSpecificDialogFragment serviceSpecificDialogFragment = new ServiceSpecificDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("service", new Gson().toJson(list.get(pos), Service.class));
                bundle.putString("user_cart", new Gson().toJson(user_cart, UserCart.class));
                bundle.putString(ServiceSpecificDialogFragment.SLAB, new Gson().toJson(slabs, Slabs.class));
                bundle.putString("home_response", new Gson().toJson(home_response, HomeResponse.class));
                bundle.putBoolean("add_service", false);
                bundle.putBoolean("add_", true);
                serviceSpecificDialogFragment.setArguments(bundle);
                serviceSpecificDialogFragment.show(((ServiceSpecificActivity) context).getSupportFragmentManager(), TAG);
            } else if (list.get(pos).getPrices() != null && list.get(pos).getPrices().size() > 0 && (list.get(pos).getPrices().get(0).getBrand() != null || list.get(pos).getPrices().get(0).getBrand().getBrands() != null || list.get(pos).getPrices().get(0).getBrand().getBrands().size() == 1) && (list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() > 1)) {
                Log.i("ispeha", "i'm in 6 mai hoon");
                logEditServicePageOpenEvent();
                logEditServicePageOpenFireBaseEvent();
                ServiceSpecificDialogFragment serviceSpecificDialogFragment = new ServiceSpecificDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("service", new Gson().toJson(list.get(pos), Service.class));
                bundle.putString("user_cart", new Gson().toJson(user_cart, UserCart.class));
                bundle.putString(ServiceSpecificDialogFragment.SLAB, new Gson().toJson(slabs, Slabs.class));
                bundle.putString("home_response", new Gson().toJson(home_response, HomeResponse.class));
                bundle.putBoolean("add_service", false);
                bundle.putBoolean("add_", false);
                serviceSpecificDialogFragment.setArguments(bundle);
                serviceSpecificDialogFragment.show(((ServiceSpecificActivity) context).getSupportFragmentManager(), TAG);
            } else {
                Log.i("ispeha", "i'm in 7, kisi mai nai");
            }
        } else {
            // Package path: finds the slab whose id matches the item's slab id, ignoring case.
            // slab stays null when slabs is null or nothing matches, and Gson then writes it as
            // JSON null.
            logPackageBottomSheetOpenEvent();
            logPackageBottomSheetOpenFireBaseEvent();
            Slab slab = null;
            if (slabs != null)
                for (int i = 0; i < slabs.getSlabs().size(); i++) {
                    if (slabs.getSlabs().get(i).getSlabId().equalsIgnoreCase(list.get(pos).getSlabId())) {
                        slab = slabs.getSlabs().get(i);
                        break;
                    }
                }
            // "combo" packages get the whole item as JSON. Deal types other than "combo" and
            // "newCombo" only record the open events.
            if (list.get(pos).getDealType().equalsIgnoreCase("combo")) {
                ComboBottomSheet packageActivity = new ComboBottomSheet();
                Bundle bundle = new Bundle();
                bundle.putString("package", new Gson().toJson(list.get(pos), Service.class));
                bundle.putString(ComboBottomSheet.SLAB, new Gson().toJson(slab, Slab.class));
                packageActivity.setArguments(bundle);
                packageActivity.show(((ServiceSpecificActivity) context).getSupportFragmentManager(), "package_combo");


            } else if (list.get(pos).getDealType().equalsIgnoreCase("newCombo")) {

                // The new combo sheet gets ids and text fields instead of the whole item. Any
                // exception while building or showing it, such as a missing cart, is printed and
                // the sheet is not shown.
                try {
                    NewComboBottomSheet packageActivity = new NewComboBottomSheet();

                    Bundle bundle = new Bundle();
                    bundle.putString("deal_id", list.get(pos).getDealId());
                    bundle.putString("parlor_id", user_cart.getParlorId());
                    bundle.putString(NewComboBottomSheet.SLAB, new Gson().toJson(slab, Slab.class));
                    bundle.putString("description", list.get(pos).getDescription());
                    bundle.putString("short_description", list.get(pos).getShortDescription());
                    bundle.putString("service_name", list.get(pos).getName());
                    bundle.putInt("menu_price", (int)list.get(pos).getMenuPrice());

                    packageActivity.setArguments(bundle);
                    packageActivity.show(((ServiceSpecificActivity) context).getSupportFragmentManager(), "package_new_combo");
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(UserCart event) {
    }

    /**
     * Every row uses the same layout; the view type, which equals the position, does not change
     * what is inflated.
     */
    @Override
    public ServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        v = LayoutInflater.from(context).inflate(R.layout.fragment_services_specific_list, viewGroup, false);
        return new ServiceAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Builds the cart event for a service with no choices and posts it on EventBus. Prices here
     * are stored values without the tax factor. The first price entry must exist, which branch 1
     * of addStuff checks.
     */
    private void addService(Service service) {
        AddServiceEvent addServiceEvent = new AddServiceEvent();
        addServiceEvent.setName(service.getName());
        // Without a deal the service id stands in as the deal id and the type is "service", so
        // later code can use one id and type for both cases.
        addServiceEvent.setService_deal_id((service.getDealId() == null) ? service.getServiceId() : service.getDealId());
        addServiceEvent.setService_id(service.getServiceId());
        addServiceEvent.setType((service.getDealId() == null) ? "service" : service.getDealType());
        addServiceEvent.setService_code(service.getServiceCode());
        addServiceEvent.setPrice_id(service.getPrices().get(0).getPriceId());
        // For percent deals the cart price is the menu price minus the truncated percent share,
        // without tax. If getDealPrice returns 20.0 on a menu of 500, the price is 500 - 100 =
        // 400.
        if (addServiceEvent.getType().equalsIgnoreCase("chooseOnePer")) {
            double menuPrice = (service.getMenuPrice());
            int totalWithTax = (int) ((service.getDealPrice() / 100) * service.getMenuPrice());
            double actual = (menuPrice - totalWithTax);
            addServiceEvent.setPrice((actual));
        } else
            addServiceEvent.setPrice((service.getDealId() == null) ? service.getPrices().get(0).getPrice() : service.getDealPrice());
        // Non-deal services send a menu price of 0.0, since they have no struck-through price.
        addServiceEvent.setMenu_price((service.getDealId() == null) ? 0.0 : service.getMenuPrice());
        addServiceEvent.setDescription((service.getDescription() == null) ? "" : service.getDescription());
        // The key is the service code joined to the deal-or-service id, so the same service under
        // a deal and without one gives two different cart keys.
        addServiceEvent.setPrimary_key(service.getServiceCode() + addServiceEvent.getService_deal_id());
        addServiceEvent.setFlashPrice((int) service.getFlashSalePrice());
        addServiceEvent.setFlashService(service.isFlashSale());
        addServiceEvent.setFlashCode(service.getCouponCode());
        addServiceEvent.setExpiry(service.getExpiryDate());
        Log.i("promary_key", "value to be sent from adapter: " + addServiceEvent.getName() + "  " + addServiceEvent.getService_code() + "  " + addServiceEvent.getService_deal_id() + "  " + addServiceEvent.getPrice_id() + "  " + addServiceEvent.getType() + "  " + addServiceEvent.getPrice() + "  " + addServiceEvent.getMenu_price() + "  " + addServiceEvent.getDescription() + "  " + addServiceEvent.getPrimary_key() + "  " + addServiceEvent.getService_id());
        EventBus.getDefault().post(addServiceEvent);
    }

    private int setDiscountData(int price) {
        int value = 0;
        if (CyreZaSharedPrefrence.getDiscount(context) != null) {
            for (int i = 0; i < CyreZaSharedPrefrence.getDiscount(context).size(); i++) {
                if (price >= CyreZaSharedPrefrence.getDiscount(context).get(0).getExcludeNoOfServiceAmount()) {
                    CyreZaSharedPrefrence.getDiscount(context).get(0).getMax().intValue();
                }
                value = i;
            }

        }
        return value;
    }

    /**
     * Adds a service that has exactly one brand and at most one product. It prices the choice from
     * that brand's or product's ratio, and puts the brand and product into both the description
     * and the key.
     */
    private void singleBrandProduct(Service service) {
        AddServiceEvent addServiceEvent = new AddServiceEvent();
        addServiceEvent.setName(service.getName());
        addServiceEvent.setService_id(service.getServiceId());
        addServiceEvent.setService_code(service.getServiceCode());
        addServiceEvent.setPrice_id(service.getPrices().get(0).getPriceId());
        String primary_key;
        String desc;
        String brand_id;
        String product_id;
        // A first product under the first brand sets the description to "Brand, Product" and both
        // ids; otherwise the brand alone is used and the product id is empty.
        if (service.getPrices() != null && service.getPrices().size() > 0 && service.getPrices().get(0).getBrand() != null && service.getPrices().get(0).getBrand().getBrands().size() > 0 && service.getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() > 0) {
            desc = service.getPrices().get(0).getBrand().getBrands().get(0).getName() + ", " + service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getName();
            brand_id = service.getPrices().get(0).getBrand().getBrands().get(0).getBrandId();
            product_id = service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getProductId();

            addServiceEvent.setBrand_id(brand_id);
            addServiceEvent.setProduct_id(product_id);
            // A deal ratio makes the item a deal: price is the ratio times the deal price,
            // truncated to int, and the menu price and deal type are sent along.
            if (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getDealRatio() != null) {
                addServiceEvent.setPrice((int) (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getDealRatio() * service.getDealPrice()));
                addServiceEvent.setMenu_price(service.getMenuPrice());
                addServiceEvent.setService_deal_id(service.getDealId());
                addServiceEvent.setType(service.getDealType());
            } else {
                // Without a deal ratio the plain ratio scales the first price, truncated to int;
                // for example 1.2 times 500 gives 600. The item is sent as type "service", with
                // its own id as the deal id.
                addServiceEvent.setPrice((int) (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getRatio() * service.getPrices().get(0).getPrice()));
                addServiceEvent.setService_deal_id(service.getServiceId());
                addServiceEvent.setType("service");
            }
        } else {
            // The same rules at brand level, for a brand with no products listed.
            desc = service.getPrices().get(0).getBrand().getBrands().get(0).getName();
            brand_id = service.getPrices().get(0).getBrand().getBrands().get(0).getBrandId();
            product_id = "";
            addServiceEvent.setBrand_id(brand_id);
            if (service.getPrices().get(0).getBrand().getBrands().get(0).getDealRatio() != null) {
                addServiceEvent.setPrice((int) (service.getPrices().get(0).getBrand().getBrands().get(0).getDealRatio() * service.getDealPrice()));
                addServiceEvent.setMenu_price(service.getMenuPrice());
                addServiceEvent.setService_deal_id(service.getDealId());
                addServiceEvent.setType(service.getDealType());
            } else {
                addServiceEvent.setPrice((int) (service.getPrices().get(0).getBrand().getBrands().get(0).getRatio() * service.getPrices().get(0).getPrice()));
                addServiceEvent.setService_deal_id(service.getServiceId());
                addServiceEvent.setType("service");
            }
        }
        addServiceEvent.setFlashPrice((int) service.getFlashSalePrice());
        addServiceEvent.setFlashService(service.isFlashSale());
        addServiceEvent.setFlashCode(service.getCouponCode());
        addServiceEvent.setExpiry(service.getExpiryDate());
        Log.i("singleservice", "value: " + service.getServiceCode() + " " + addServiceEvent.getService_deal_id() + " " + brand_id + " " + product_id);
        // The key joins the service code, deal-or-service id, brand id and product id, so each
        // brand and product choice gets its own cart entry.
        primary_key = service.getServiceCode() + addServiceEvent.getService_deal_id() + brand_id + product_id;
        addServiceEvent.setPrimary_key(primary_key);
        addServiceEvent.setDescription(desc);
        EventBus.getDefault().post(addServiceEvent);
    }

    /**
     * Holds the views of one fragment_services_specific_list row, looked up once when the row is
     * created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_heir_length, txt_flash_price, txt_description, txt_quantity, txt_name, txt_save_per, txt_menu_price, txt_price, txt_validity_, txt_discount_, txt_sale_left, txt_expiry_sale, txt_package_header;
        private LinearLayout linear_description, linearlayoutForPrice, linear_add, linear_remove, linear_add_remove, linear_layout_show_detail, linear_header_show_details, linear_validity_, linear_flash, ll_package_header;
        private LinearLayout linear_add_, linearLayoutTop;
        private ImageView img_, img_share, imgshowdetails, img_flashSale;
        private RelativeLayout rl_layout_for_flash;


        public ViewHolder(View itemView) {
            super(itemView);
            txt_package_header = (TextView) itemView.findViewById(R.id.txt_package_header);
            ll_package_header = (LinearLayout) itemView.findViewById(R.id.ll_package_header);
            txt_heir_length = (TextView) itemView.findViewById(R.id.txt_heir_length);
            txt_description = (TextView) itemView.findViewById(R.id.txt_description);
            txt_quantity = (TextView) itemView.findViewById(R.id.txt_quantity);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_save_per = (TextView) itemView.findViewById(R.id.txt_save_per);
            txt_sale_left = (TextView) itemView.findViewById(R.id.txt_sale_left);
            txt_expiry_sale = (TextView) itemView.findViewById(R.id.txt_expiry_sale);
            txt_menu_price = (TextView) itemView.findViewById(R.id.txt_menu_price);
            txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            linear_add = (LinearLayout) itemView.findViewById(R.id.linear_add);
            linear_add_ = (LinearLayout) itemView.findViewById(R.id.linear_add_);
            linear_remove = (LinearLayout) itemView.findViewById(R.id.linear_remove);
            img_ = (ImageView) itemView.findViewById(R.id.img_);
            linear_description = (LinearLayout) itemView.findViewById(R.id.linear_description);
            linearLayoutTop = (LinearLayout) itemView.findViewById(R.id.linearLayoutTop);
            linearlayoutForPrice = (LinearLayout) itemView.findViewById(R.id.linearlayout_for_price);
            linear_add_remove = (LinearLayout) itemView.findViewById(R.id.linear_add_remove);
            linear_layout_show_detail = (LinearLayout) itemView.findViewById(R.id.linear_layout_show_detail);
            linear_header_show_details = (LinearLayout) itemView.findViewById(R.id.linear_header_show_details);
            linear_validity_ = (LinearLayout) itemView.findViewById(R.id.linear_validity_);
            txt_validity_ = (TextView) itemView.findViewById(R.id.txt_validity_);
            txt_discount_ = (TextView) itemView.findViewById(R.id.txt_discount_);
            img_share = (ImageView) itemView.findViewById(R.id.img_share);
            imgshowdetails = (ImageView) itemView.findViewById(R.id.imgshowdetails);
            rl_layout_for_flash = (RelativeLayout) itemView.findViewById(R.id.rl_layout_for_flash);
            img_flashSale = (ImageView) itemView.findViewById(R.id.img_flashSale);
            linear_flash = (LinearLayout) itemView.findViewById(R.id.linear_flash);
            txt_flash_price = (TextView) itemView.findViewById(R.id.txt_flash_price);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    public void logAddedToCartEvent(String contentType, String currency, double value) {
        Log.e("prefine", "add " + " type" + contentType + " price" + value);
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, value, params);
    }

    /**
     * Logs a Facebook viewed-content event. The first argument fills CONTENT_TYPE and the second
     * CONTENT_ID; the add button passes the service name and the literal "service", with INR as
     * the currency.
     */
    public void logViewedContentEvent(String contentType, String serviceType, String currency, double value) {
        Log.e("prefine", "content view " + " type" + contentType + " price" + value);
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, serviceType);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);

        logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, value, params);
    }

    /**
     * Sends the shared service's name to Facebook under the custom event name "SeviceShared",
     * spelled as written.
     */
    public void logSeviceSharedEvent(String serviceName) {
        Bundle params = new Bundle();
        params.putString("ServiceName", serviceName);
        logger.logEvent("SeviceShared", params);
    }

    /**
     * The Facebook and Firebase helpers below come in pairs that log the same event name to each
     * service, so a matching name must be kept in both.
     */
    public void logPackageBottomSheetOpenEvent() {
        Log.e("PackageBottomSheetOpen", "fine");
        logger.logEvent("PackageBottomSheetOpen");
    }

    public void logPackageBottomSheetOpenFireBaseEvent() {
        Log.e("PackagSheetOpenfire", "fine");
        Bundle parameters = new Bundle();
        mFirebaseAnalytics.logEvent("PackageBottomSheetOpen", parameters);
    }

    public void logEditServicePageOpenEvent() {
        Log.e("EditServicePageOpen", "fine");
        logger.logEvent("EditServicePageOpen");
    }

    public void logEditServicePageOpenFireBaseEvent() {
        Log.e("EditServfirePageOpen", "fine");
        Bundle parameters = new Bundle();
        mFirebaseAnalytics.logEvent("EditServicePageOpen", parameters);

    }

    public void logShowDetailPackageEvent() {
        Log.e("ShowDetailPackage", "fine");
        logger.logEvent("ShowDetailPackage");
    }

    public void logShowDetailPackageFireBaseEvent() {
        Log.e("ShowDetailPackage", "fine");
        Bundle parameters = new Bundle();
        mFirebaseAnalytics.logEvent("ShowDetailPackage", parameters);
    }

    /**
     * Despite its name, location carries the selected service's name under the "ServiceName"
     * parameter.
     */
    public void logServiceSelectedEvent(String location) {
        Log.e("singleServiceSelect", "fine");
        Bundle parameters = new Bundle();
        parameters.putString("ServiceName", location);
        logger.logEvent("ServiceSelected", parameters);
    }

    public void logServiceSelectedFireBaseEvent(String location) {
        Log.e("singleServiceSelect", "fine");
        Bundle parameters = new Bundle();
        parameters.putString("ServiceName", location);
        mFirebaseAnalytics.logEvent("ServiceSelected", parameters);
    }

    /**
     * API 24 and later need a flags argument; legacy mode keeps the older parsing behaviour, and
     * earlier versions use the single-argument overload.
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
     * Converts an ISO-style UTC timestamp with milliseconds into a "dd MMM yyyy" label. On a
     * ParseException it returns the input text unchanged.
     */
    private static String expiryShow(String time) {
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        String outputPattern = "dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        // The input is read as UTC because of its literal Z. The output format sets no zone or
        // locale, so the date is shown in the device's zone, with month names in its default
        // locale.
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = time;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;

    }
}
