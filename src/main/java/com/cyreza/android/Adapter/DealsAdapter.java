/*
 * Shows a list of deals as RecyclerView cards and turns taps on those cards into cart events,
 * dialogs, bottom sheets and analytics calls. onBindViewHolder fills each card from its
 * DealService: the name, the starting price, a savings percentage worked out from the deal price
 * and the menu price, and prices for each parlor type. Taps on the add buttons go through
 * addStuff. Based on the deal type and the shape of the first selector, it opens a bottom sheet,
 * opens a service picker dialog, or posts a DealComboEvent on the default EventBus at once. The
 * adapter also listens on that bus for UserCart events so it can recompute each deal's quantity
 * and redraw. Its bus registration therefore follows its RecyclerView and that view's window
 * attachment.
 */
package com.cyreza.android.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.DealsServicesActivity;
import com.cyreza.android.Dialog.ShowDetailsServiceDialog;
import com.cyreza.android.Event.NewDealEvent.DealComboEvent;
import com.cyreza.android.Fragment.DealFragment.ComboBottomSheet;
import com.cyreza.android.Fragment.DealFragment.NewComboBottomSheet;
import com.cyreza.android.Fragment.DialogFragmentServices;
import com.cyreza.android.Fragment.UserCartFragment;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.DealsServices.DealService;
import com.cyreza.android.Model.DealsServices.ParlorTypes;
import com.cyreza.android.Model.Share.ShareDealService;
import com.cyreza.android.Model.UserCart.PackageService;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Brand;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Product;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Selector;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Service_;
import com.cyreza.android.R;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.michael.easydialog.EasyDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the caller's list by reference with no copy. onAddEvent writes quantities into those
 * DealService objects, and showNewDialog sets check flags on them, so both changes are visible to
 * whoever owns the list.
 */
public class DealsAdapter extends RecyclerView.Adapter<DealsAdapter.ViewHolder> {

    /**
     * Used for inflation, resources and dialogs. Click handlers cast it to DealsServicesActivity
     * or Activity to reach a fragment manager, so it must be such an activity.
     */
    private Context context;

    private List<DealService> list;


    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Added as "-" + gen after the deal or package name in the DealService analytics events. This
     * class uses it nowhere else.
     */
    private String gen;


    public DealsAdapter(Context context, List<DealService> list, String gen) {

        // Registers on the bus before the adapter is attached anywhere, so cart events can arrive
        // straight after construction. Later calls to registerBus check isRegistered first, so no
        // second registration is attempted.
        EventBus.getDefault().register(this);
        this.context = context;
        this.list = list;
        // Assigned here even though the field is declared further down. Every Facebook log method
        // in this class reads it.
        logger = AppEventsLogger.newLogger(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.gen = gen;

    }

    /**
     * Facebook App Events logger shared by the log methods that have no FireBase suffix.
     */
    AppEventsLogger logger;

    /**
     * Ties bus registration to whether the RecyclerView is in a window. While it is detached, the
     * adapter stops receiving UserCart events; when it comes back, it subscribes again.
     */
    private final View.OnAttachStateChangeListener busAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            registerBus();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            unregisterBus();
        }
    };

    /**
     * greenrobot EventBus throws if the same subscriber registers twice, so the constructor, the
     * attach callbacks and onAttachedToRecyclerView can all call this without conflict.
     */
    private void registerBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Guarded so that repeated detach callbacks unregister only once.
     */
    private void unregisterBus() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is added here and removed in onDetachedFromRecyclerView, so a RecyclerView
        // that drops this adapter no longer drives its bus registration.
        recyclerView.addOnAttachStateChangeListener(busAttachListener);
        registerBus();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(busAttachListener);
        unregisterBus();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same card layout. The per-position view types from
        // getItemViewType affect only recycling, not the layout used.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_deals_specific_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {


        // The click listeners below capture pos as it was at bind time, so every action reads
        // list.get(pos) for the row as it was bound.
        holder.txt_name.setText(list.get(pos).getName());

        // A positive quantity shows the add/remove stepper with the count. Zero or less shows only
        // the single add button.
        if (list.get(pos).getQuantity() > 0) {
            holder.txt_quantity.setText("" + list.get(pos).getQuantity());
            holder.linear_add_.setVisibility(View.GONE);
            holder.linear_add_remove.setVisibility(View.VISIBLE);
        } else {
            holder.linear_add_.setVisibility(View.VISIBLE);
            holder.linear_add_remove.setVisibility(View.GONE);

        }
        holder.txt_menu_price.setText("Starting from " + AppConstant.CURRENCY + list.get(pos).getDealPrice());

        if (list.get(pos).isAllHairLength()) {
            holder.txt_heir_length.setVisibility(View.VISIBLE);
        } else {
            holder.txt_heir_length.setVisibility(View.GONE);
        }


        holder.linear_layout_show_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                logShowDetailInDealEvent();
                logShowDetailInDealFireBaseEvent();
                logDealInfoEvent(list.get(pos).getName());
                new ShowDetailsServiceDialog((Activity) context, list.get(pos).getName(), list.get(pos).getDescription());

            }
        });


        // Percentage saved relative to the menu price. For example, a deal price of 300 and a menu
        // price of 500 give 300*100/500 = 60, so the card reads "Save 40%".
        holder.txt_save_per.setText("Save " + (100 - ((list.get(pos).getDealPrice() * 100) / list.get(pos).getMenuPrice())) + "%");

        holder.txt_description.setText(list.get(pos).getDescription() + "...");


        // Package icon for "combo" and "newCombo" deals, deal icon for everything else. The
        // comparison here is case-sensitive.
        if (list.get(pos).getDealType().equals("combo") || list.get(pos).getDealType().equals("newCombo")) {

            holder.img_.setImageResource(R.drawable.ic_package);

        } else {
            holder.img_.setImageResource(R.drawable.ic_deal_icon);


        }


        // Header colours repeat every four rows: 0 pink, 1 white, 2 blue, 3 white. For example,
        // position 6 gives 6 % 4 = 2 and a blue header with the blue add button.
        if (pos % 4 == 2) {

            holder.linearLayoutTop.setBackgroundColor(context.getResources().getColor(R.color.blue_DARK));
            holder.linear_add_.setBackgroundResource(R.drawable.drawable_blue);

        } else if (pos % 4 == 0) {
            holder.linearLayoutTop.setBackgroundColor(context.getResources().getColor(R.color.pink_red));
            holder.linear_add_.setBackgroundResource(R.drawable.drawable_pink);

        } else if (pos % 4 == 1) {
            holder.linearLayoutTop.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.linear_add_.setBackgroundResource(R.drawable.linear_add_btn);

        } else if (pos % 4 == 3) {
            holder.linearLayoutTop.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.linear_add_.setBackgroundResource(R.drawable.linear_add_btn);

        }

        // The first add button and the stepper's add button both run addStuff, so adding again
        // from the stepper takes the same dialog or event path as the first add.
        holder.linear_add_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                addStuff(pos, view);
            }
        });

        holder.linear_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                addStuff(pos, view);
            }
        });


        // Remove does not lower the quantity here. It opens the cart sheet with has_data set to
        // true, and any cart change comes back through onAddEvent.
        holder.linear_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCartFragment fragment = new UserCartFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("has_data", true);
                fragment.setArguments(bundle);
                fragment.show(((DealsServicesActivity) context).getSupportFragmentManager(), "user_cart");
            }
        });

        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                logDealShareEvent(list.get(pos).getName());
                // Carries the deal id and its row position on the default bus, for whatever
                // subscriber handles sharing.
                EventBus.getDefault().post(new ShareDealService(list.get(pos).getDealId(), pos));


            }
        });


        // Parlor types 0, 1 and 2 fill the red, blue and green columns. A type shows its save and
        // price text, and hides its placeholder view, only when its startAt is above zero.
        if (list.get(pos).getParlorTypes() != null && list.get(pos).getParlorTypes().size() > 0) {
            for (int i = 0; i < list.get(pos).getParlorTypes().size(); i++) {
                if (list.get(pos).getParlorTypes().get(i).getType() == 0) {

                    if (list.get(pos).getParlorTypes().get(i).getStartAt() > 0) {

                        holder.txt_save_red.setVisibility(View.VISIBLE);
                        holder.txt_red_price.setVisibility(View.VISIBLE);

                        holder.view_red_.setVisibility(View.GONE);

                        holder.txt_save_red.setText("Save " + list.get(pos).getParlorTypes().get(i).getSave() + "%");
                        holder.txt_red_price.setText(AppConstant.CURRENCY + list.get(pos).getParlorTypes().get(i).getStartAt());
                    }


                } else if (list.get(pos).getParlorTypes().get(i).getType() == 1) {

                    if (list.get(pos).getParlorTypes().get(i).getStartAt() > 0) {

                        holder.txt_save_blue.setVisibility(View.VISIBLE);
                        holder.txt_price_blue.setVisibility(View.VISIBLE);

                        holder.view_blue_.setVisibility(View.GONE);


                        holder.txt_save_blue.setText("Save " + list.get(pos).getParlorTypes().get(i).getSave() + "%");
                        holder.txt_price_blue.setText(AppConstant.CURRENCY + list.get(pos).getParlorTypes().get(i).getStartAt());


                    }

                } else if (list.get(pos).getParlorTypes().get(i).getType() == 2) {

                    if (list.get(pos).getParlorTypes().get(i).getStartAt() > 0) {

                        holder.txt_save_green.setVisibility(View.VISIBLE);
                        holder.txt_price_green.setVisibility(View.VISIBLE);
                        holder.view_green_.setVisibility(View.GONE);

                        holder.txt_save_green.setText("Save " + list.get(pos).getParlorTypes().get(i).getSave() + "%");
                        holder.txt_price_green.setText(AppConstant.CURRENCY + list.get(pos).getParlorTypes().get(i).getStartAt());
                    }
                }
            }


            // Tapping the parlor-type strip opens a tooltip anchored to that strip.
            holder.linear_types.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setToolTip(v.getContext(), holder.linear_types);
                }
            });
        } else {

            // A deal with no parlor types hides the whole strip, so there is nothing to tap.
            holder.linear_types.setVisibility(View.GONE);

        }


    }

    /**
     * Every tap logs a content view first. "combo", "dealPrice", "chooseOne" and "chooseOnePer"
     * deals go through the selector checks below, "newCombo" goes to its own bottom sheet, and any
     * other type only logs. For example, a "dealPrice" deal with one selector, one service and at
     * most one brand fails both checks and is posted to the bus at once.
     */
    private void addStuff(int pos, View v) {
        logViewedContentEvent(list.get(pos).getName(), "deal", "INR");

        if (list.get(pos).getDealType().equalsIgnoreCase("combo") || list.get(pos).getDealType().equalsIgnoreCase("dealPrice") ||
                list.get(pos).getDealType().equalsIgnoreCase("chooseOne") || list.get(pos).getDealType().equalsIgnoreCase("chooseOnePer")) {


            // A first selector that lists brands directly always opens the picker dialog. The else
            // branch reads selector 0, so getSelectors() must hold at least one entry.
            if (list.get(pos).getSelectors().size() > 0 && list.get(pos).getSelectors().get(0).getBrands() != null
                    && list.get(pos).getSelectors().get(0).getBrands().size() > 0) {

                Log.i("dealss", "i'm in 1");

                showNewDialog(list.get(pos), v);


            } else {


                // A choice exists if there is more than one selector, more than one service in the
                // first selector, or more than one brand on its first service. Because && binds
                // tighter than ||, the brand null check guards only the last size test.
                if (list.get(pos).getSelectors().size() > 1 || (list.get(pos).getSelectors().get(0).getServices() != null &&
                        list.get(pos).getSelectors().get(0).getServices().size() > 1) ||
                        list.get(pos).getSelectors().get(0).getServices().get(0).getBrands() != null &&
                                list.get(pos).getSelectors().get(0).getServices().get(0).getBrands().size() > 1) {

                    Log.i("dealss", "i'm in 2");

                    // Only "combo" deals with a choice open ComboBottomSheet, which receives the
                    // whole DealService as JSON. The other three types open the picker dialog
                    // instead.
                    if (list.get(pos).getDealType().equalsIgnoreCase("combo")) {
                        logPackageBottomSheetOpenedEvent(list.get(pos).getName());
                        logDealBottomSheetOpenEvent();
                        logDealBottomSheetOpenFireBaseEvent();

                        ComboBottomSheet comboBottomSheet = new ComboBottomSheet();

                        Bundle bundle = new Bundle();
                        bundle.putString("combo_service", new Gson().toJson(list.get(pos), DealService.class));

                        comboBottomSheet.setArguments(bundle);

                        comboBottomSheet.show(((DealsServicesActivity) context).getSupportFragmentManager(), "deal_combo");


                    } else {
                        showNewDialog(list.get(pos), v);

                    }
                } else {


                    // With no choice to make, the item goes to the cart directly, built from the
                    // first service and its first brand and product.
                    logDealServiceEvent(list.get(pos).getName() + "-" + gen);
                    logDealServiceFireBaseEvent(list.get(pos).getName() + "-" + gen);

                    Log.i("dealss", "i'm in 3");

                    DealComboEvent comboEvent = new DealComboEvent();

                    comboEvent.setService_name(list.get(pos).getName());
                    comboEvent.setService_deal_id(list.get(pos).getParlorDealId());
                    comboEvent.setDealId(list.get(pos).getDealId());
                    comboEvent.setType(list.get(pos).getDealType());
                    comboEvent.setParlorTypes(list.get(pos).getParlorTypes());

                    List<PackageService> packageServices = new ArrayList<>();
                    PackageService packageService = new PackageService();


                    packageService.setService_name(list.get(pos).getSelectors().get(0).getServices().get(0).getName());
                    packageService.setService_code(list.get(pos).getSelectors().get(0).getServices().get(0).getServiceCode());
                    packageService.setService_id(list.get(pos).getSelectors().get(0).getServices().get(0).getServiceId());

                    // Brand and product ids stay empty when absent, so the primary key then holds
                    // only the service code and service id.
                    String brand_id = "", product_id = "";
                    if (list.get(pos).getSelectors().get(0).getServices().get(0).getBrands() != null &&
                            list.get(pos).getSelectors().get(0).getServices().get(0).getBrands().size() > 0) {


                        packageService.setBrand_name(list.get(pos).getSelectors().get(0).
                                getServices().get(0).getBrands().get(0).getBrandName());
                        packageService.setBrand_id(list.get(pos).getSelectors().get(0).
                                getServices().get(0).getBrands().get(0).getBrandId());

                        brand_id = packageService.getBrand_id();


                        if (list.get(pos).getSelectors().get(0).getServices().get(0).getBrands().get(0).getProducts() != null &&
                                list.get(pos).getSelectors().get(0).getServices().get(0).getBrands().get(0).getProducts().size() > 0) {
                            packageService.setProduct_name(list.get(pos).getSelectors().get(0).
                                    getServices().get(0).getBrands().get(0).getProducts().get(0).getProductName());
                            packageService.setProduct_id(list.get(pos).getSelectors().get(0).
                                    getServices().get(0).getBrands().get(0).getProducts().get(0).getProductId());
                            product_id = packageService.getProduct_id();


                        }
                    }


                    packageServices.add(packageService);

                    comboEvent.setPackage_services_list(packageServices);
                    comboEvent.setDescription(list.get(pos).getDescription());
                    Log.i("singleselector", "value in stuff: " + list.get(pos).getSelectors().get(0).getServices().get(0).getServiceCode() + "   " + list.get(pos).getSelectors().get(0).getServices().get(0).getServiceId() + "   " + brand_id + "   " + product_id);


                    // The cart key is the service code, service id, brand id and product id joined
                    // with no separator. For example, "52", "s9", "b1" and no product give
                    // "52s9b1".
                    comboEvent.setPrimary_key(list.get(pos).getSelectors().get(0).getServices().get(0).getServiceCode() + list.get(pos).getSelectors().get(0).getServices().get(0).getServiceId() + brand_id + product_id);


                    // Nothing here waits for a reply. The quantity on this card changes only when
                    // a UserCart event reaches onAddEvent.
                    EventBus.getDefault().post(comboEvent);


                }
            }

        } else if (list.get(pos).getDealType().equalsIgnoreCase("newCombo")) {
            // "newCombo" deals always open NewComboBottomSheet, whatever their selectors hold. Any
            // exception while serialising or showing the sheet is printed, and the tap then does
            // nothing else.
            Log.i("dealss", "i'm in 3");
            logDealBottomSheetOpenEvent();
            logDealBottomSheetOpenFireBaseEvent();
            logPackageBottomSheetOpenedEvent(list.get(pos).getName());

            try {
                NewComboBottomSheet newComboBottomSheet = new NewComboBottomSheet();

                Bundle bundle = new Bundle();
                // Serialised without an explicit type, unlike the combo path, which passes
                // DealService.class.
                bundle.putString("new_combo", new Gson().toJson(list.get(pos)));

                newComboBottomSheet.setArguments(bundle);

                newComboBottomSheet.show(((DealsServicesActivity) context).getSupportFragmentManager(), "deal_new_combo");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Records on Facebook a "Deal-Info" event whose DealName parameter is the value passed in.
     * onBindViewHolder passes the deal's name.
     */
    public void logDealInfoEvent(String contentType) {
        Log.e("logDealInfoEvent", "fine");
        Bundle params = new Bundle();
        params.putString("DealName", contentType);
        logger.logEvent("Deal-Info", params);

    }

    /**
     * Records a "DealShare" event with the deal's name before the share event is posted.
     */
    public void logDealShareEvent(String contentType) {
        Log.e("logDealShareEvent", "fine");
        Bundle params = new Bundle();
        params.putString("DealName", contentType);
        logger.logEvent("DealShare", params);


    }


    /**
     * The parameter named list is a single DealService. The first option in its first selector is
     * preselected by setting check flags and copying ids and names into a default PackageService.
     * The dialog gets the selector JSON and this default, and its callback passes the user's
     * choice to addServices.
     */
    private void showNewDialog(DealService list, View v) {

        PackageService packageService = new PackageService();
        packageService.setName(list.getName());
        packageService.setDescription(list.getShortDescription());
        packageService.setStartAt(list.getStartAt());
        packageService.setSave(list.getSave());

        // When the first selector holds both services and brands, the service, brand and product
        // order wins. Brand, product and service is used only when there are no services.
        if (list.getSelectors().get(0).getServices() != null &&
                list.getSelectors().get(0).getServices().size() > 0) {


            // These setCheck calls change the shared DealService itself, so the flags stay set on
            // the model after the dialog closes.
            list.getSelectors().get(0).getServices().get(0).setCheck(true);
            packageService.setService_code(list.getSelectors().get(0).getServices().get(0).getServiceCode());
            packageService.setService_id(list.getSelectors().get(0).getServices().get(0).getServiceId());

            packageService.setService_name(list.getSelectors().get(0).getServices().get(0).getName());

            if (list.getSelectors().get(0).getServices().get(0).getBrands() != null &&
                    list.getSelectors().get(0).getServices().get(0).getBrands().size() > 0) {

                list.getSelectors().get(0).getServices().get(0).getBrands().get(0).setCheck(true);
                packageService.setBrand_id(list.getSelectors().get(0).getServices().get(0).getBrands().get(0).getBrandId());
                packageService.setBrand_name(list.getSelectors().get(0).getServices().get(0).getBrands().get(0).getBrandName());

                if (list.getSelectors().get(0).getServices().get(0).getBrands().get(0).getProducts() != null &&
                        list.getSelectors().get(0).getServices().get(0).getBrands().get(0).getProducts().size() > 0) {

                    packageService.setProduct_id(list.getSelectors().get(0).getServices().get(0).getBrands().get(0).getProducts().get(0).getProductId());
                    packageService.setProduct_name(list.getSelectors().get(0).getServices().get(0).getBrands().get(0).getProducts().get(0).getProductName());
                    list.getSelectors().get(0).getServices().get(0).getBrands().get(0).getProducts().get(0).setCheck(true);


                }


            }


        } else if (list.getSelectors().get(0).getBrands() != null
                && list.getSelectors().get(0).getBrands().size() > 0) {


            list.getSelectors().get(0).getBrands().get(0).setCheck(true);
            packageService.setBrand_id(list.getSelectors().get(0).getBrands().get(0).getBrandId());
            packageService.setBrand_name(list.getSelectors().get(0).getBrands().get(0).getBrandName());


            if (list.getSelectors().get(0).getBrands().get(0).getProducts() != null &&
                    list.getSelectors().get(0).getBrands().get(0).getProducts().size() > 0) {

                // The product id and name are copied only when the id is present. The check flag
                // below is set either way.
                if (list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getProductId() != null) {

                    packageService.setProduct_id(list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getProductId());
                    packageService.setProduct_name(list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getProductName());

                }
                list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).setCheck(true);


                if (list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices() != null &&
                        list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices().size() > 0) {


                    // In this order, a service nested under the first product becomes the default
                    // service, which fills the code and id used in the cart key.
                    list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices().get(0).setCheck(true);


                    packageService.setService_code(list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices().get(0).getServiceCode());
                    packageService.setService_id(list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices().get(0).getServiceId());
                    packageService.setService_name(list.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices().get(0).getName());


                }
            }


        }

        logDealServicePopupOpenEvent(packageService.getName());
        logDealServiceEvent(packageService.getName() + "-" + gen);
        logDealServiceFireBaseEvent(packageService.getName() + "-" + gen);
        DialogFragmentServices dialogFragmentServices = new DialogFragmentServices();

        Bundle bundle = new Bundle();
        // Serialised after the check flags above are set, so the dialog receives the selector with
        // its default choice already marked. Moving this line before the preselection would send
        // an unmarked selector.
        bundle.putString("com.cyreza.dialog.fragment.service.data", new Gson().toJson(list.getSelectors().get(0), Selector.class));
        bundle.putString("com.cyreza.dialog.fragment.data", new Gson().toJson(packageService, PackageService.class));
        bundle.putString("isService", "true");

        dialogFragmentServices.setArguments(bundle);

        // Uses the platform fragment manager taken from the clicked view's activity, while the
        // bottom sheets use the support manager of DealsServicesActivity. The listener is attached
        // right after show().
        dialogFragmentServices.show(((Activity) v.getContext()).getFragmentManager(), DialogFragmentServices.DIALOG);
        //setting listener
        dialogFragmentServices.setListener(new DialogFragmentServices.FragmentListener() {
            @Override
            public void onClick(PackageService packageService) {

                Log.i("humkahahai", "int the gharh");


                addServices(list, packageService);
            }
        });

    }

    /**
     * Turns the PackageService chosen in the dialog into a DealComboEvent for the cart. The list
     * built below always holds exactly one element, so the loop runs once and the key and names
     * come from that choice.
     */
    private void addServices(DealService list, PackageService packageService) {

        DealComboEvent comboEvent = new DealComboEvent();

        comboEvent.setService_deal_id("" + list.getParlorDealId());
        comboEvent.setDealId(list.getDealId());
        comboEvent.setType(list.getDealType());
        comboEvent.setParlorTypes(list.getParlorTypes());


        String primary_key = "", service_name = "", brand_name = "", product_name = "";
        List<PackageService> packageServices = new ArrayList<>();

        packageServices.add(packageService);


        for (int i = 0; i < packageServices.size(); i++) {

            // A null brand or product id becomes an empty string, while the service code and id
            // are joined as they are. For example, code "52", id "s9", brand "b1" and a null
            // product give "52s9b1", which matches the key the direct path in addStuff builds for
            // the same choice.
            primary_key = primary_key + packageServices.get(i).getService_code() + packageServices.get(i).getService_id() +
                    (packageServices.get(i).getBrand_id() == null ? "" : packageServices.get(i).getBrand_id()) +
                    (packageServices.get(i).getProduct_id() == null ? "" : packageServices.get(i).getProduct_id());

            service_name = packageServices.get(i).getService_name();
            brand_name = packageServices.get(i).getBrand_name() == null ? "" : packageServices.get(i).getBrand_name();
            product_name = packageServices.get(i).getProduct_name() == null ? "" : packageServices.get(i).getProduct_name();


            Log.i("primary_key", "value in: " + packageServices.get(i).getService_code() + "  " + packageServices.get(i).getService_id() + " " + (packageServices.get(i).getBrand_id() == null ? "" : packageServices.get(i).getBrand_id()) + " " + (packageServices.get(i).getProduct_id() == null ? "" : packageServices.get(i).getProduct_id()));


        }


        comboEvent.setPrimary_key(primary_key);

        Log.i("primary_key", "values: " + primary_key);


        // Brand-first selectors name the item "deal name - brand" with an empty description.
        // Service-first selectors use the service name and describe it as the brand, or as "brand
        // - product" when a product name exists. For example, brand "X" with no product gives the
        // description "X".
        if (list.getSelectors().get(0).getBrands() != null &&
                list.getSelectors().get(0).getBrands().size() > 0) {
            comboEvent.setService_name(list.getName() + " - " + brand_name);
            comboEvent.setDescription("");

        } else {
            comboEvent.setService_name(service_name);
            if (product_name.equalsIgnoreCase("")) {
                comboEvent.setDescription(brand_name);

            } else {
                comboEvent.setDescription(brand_name + " - " + product_name);

            }
        }

        comboEvent.setPackage_services_list(packageServices);


        EventBus.getDefault().post(comboEvent);


    }


    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position. onCreateViewHolder therefore runs for every position the first time it is
        // shown.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position, so it changes if the list is reordered.
        return position;
    }

    @Override
    public int getItemCount() {

        // A null or empty list counts as zero rows, so a null list is never read here.
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;

    }

    /**
     * Runs on the main thread for every UserCart posted on the bus. It sums the quantities of the
     * cart services whose dealId equals the cart's int_deal_id and stores the sum on the matching
     * deal. For example, services for deal 7 with quantities 2 and 1, plus one for deal 9 with
     * quantity 4, set deal 7 to 3. Deals with other ids keep their quantities, and then every row
     * is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(UserCart userCart) {

        int dealId = userCart.getInt_deal_id(), total_quantity = 0;

        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).getDealId() == dealId) {


                for (int j = 0; j < userCart.getServicesList().size(); j++) {
                    if (userCart.getServicesList().get(j).getDealId() == dealId) {

                        total_quantity = total_quantity + userCart.getServicesList().get(j).getQuantity();

                    }
                }
                list.get(i).setQuantity(total_quantity);

            }
        }

        this.notifyDataSetChanged();


    }


    /**
     * initialize tool tip view
     *
     * @param context
     */
    @SuppressLint("InflateParams")
    private void setToolTip(Context context, LinearLayout linear_) {
        // Inflated with a null parent, which the InflateParams suppression covers. The view
        // becomes the content of an EasyDialog placed next to the tapped parlor-type strip.
        View view = LayoutInflater.from(context).inflate(R.layout.salon_type_tooltip, null, false);

        TextView
                txt_premium = (TextView) view.findViewById(R.id.txt_premium),
                txt_standard = (TextView) view.findViewById(R.id.txt_standard),
                txt_budget = (TextView) view.findViewById(R.id.txt_budget),
                txt_info = (TextView) view.findViewById(R.id.txt_info),
                txt_brand_1 = (TextView) view.findViewById(R.id.txt_brand_1),
                txt_brand_2 = (TextView) view.findViewById(R.id.txt_brand_2),
                txt_brand_3 = (TextView) view.findViewById(R.id.txt_brand_3);

        // Only the info line and the three brand lines are italic. The tier lines keep their
        // normal style and get coloured text instead.
        txt_info.setTypeface(null, Typeface.ITALIC);
        txt_brand_1.setTypeface(null, Typeface.ITALIC);
        txt_brand_2.setTypeface(null, Typeface.ITALIC);
        txt_brand_3.setTypeface(null, Typeface.ITALIC);

        // Each tier line shows five rupee signs split into a highlighted part and a white part,
        // plus a separator: premium 4 and 1, standard 3 and 2, budget 2 and 3. The text goes
        // through fromHtml so the font colours are applied.
        txt_premium.setText(fromHtml("<font color='#3e780a'>" + "₹₹₹₹" + "</font>" + "<font color='#FFFFFF'>" + "₹" + " - " + "</font>" + "<font color='#3e780a'>" + "₹₹₹₹₹" + "</font>"));
        txt_standard.setText(fromHtml("<font color='#3e780a'>" + "₹₹₹" + "</font>" + "<font color='#FFFFFF'>" + "₹₹" + " - " + "</font>" + "<font color='#3e780a'>" + "₹₹₹₹" + "</font>" + "<font color='#FFFFFF'>" + "₹" + "</font>" + "</i>"));
        txt_budget.setText(fromHtml("<font color='#3e780a'>" + "₹₹" + "</font>" + "<font color='#FFFFFF'>" + "₹₹₹" + " - " + "</font>" + "<font color='#3e780a'>" + "₹₹₹" + "</font>" + "<font color='#FFFFFF'>" + "₹₹" + "</font>"));


        // The tooltip is anchored to the tapped strip, animates in and out with translation and
        // fade, closes on an outside touch and leaves the outside transparent.
        EasyDialog easyDialog = new EasyDialog(context);
        easyDialog.setLayout(view)
                .setBackgroundColor(context.getResources().getColor(R.color.tooltip_bg))
                .setLocationByAttachedView(linear_)
                .setGravity(1)
                .setAnimationTranslationShow(0, 1000, -600f, 100f, -50f, 50f, 0)
                .setAnimationAlphaShow(100, 0.3f, 1.0f)
                .setAnimationTranslationDismiss(0, 500, -50f, 800f)
                .setAnimationAlphaDismiss(200, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setOutsideColor(context.getResources().getColor(android.R.color.transparent))
                .setMarginLeftAndRight(100, 100);
        easyDialog.show();
    }

    /**
     * Looks up all card views once per holder so that binding does no findViewById calls. Since
     * view types are per position, each holder serves one position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_description, txt_save_per, txt_name, txt_price, txt_quantity, txt_heir_length, txt_menu_price,
                txt_save_blue, txt_price_blue, txt_save_green, txt_price_green, txt_save_red, txt_red_price;

        ImageView img_, img_share;
        LinearLayout linear_layout_show_detail, linear_add_, linear_add_remove, linear_add, linear_remove, linearLayoutTop,
                linearLayout_description, linear_types;
        View view_red_, view_blue_, view_green_;


        @Override
        public String toString() {
            return super.toString();
        }

        public ViewHolder(View view) {
            super(view);


            txt_heir_length = view.findViewById(R.id.txt_heir_length);

            txt_description = view.findViewById(R.id.txt_description);

            txt_quantity = view.findViewById(R.id.txt_quantity);

            txt_name = view.findViewById(R.id.txt_name);


            txt_save_per = view.findViewById(R.id.txt_save_per);
            txt_menu_price = view.findViewById(R.id.txt_menu_price);
            txt_price = view.findViewById(R.id.txt_price);

            linear_add_ = view.findViewById(R.id.linear_add_);
            linear_add_remove = view.findViewById(R.id.linear_add_remove);
            linear_add = view.findViewById(R.id.linear_add);
            linear_remove = view.findViewById(R.id.linear_remove);


            img_ = view.findViewById(R.id.img_);
            img_share = view.findViewById(R.id.img_share);

            linearLayoutTop = view.findViewById(R.id.linearLayout_top);
            linearLayout_description = view.findViewById(R.id.linearLayout_description);

            linear_layout_show_detail = view.findViewById(R.id.linear_layout_show_detail);
            linear_types = view.findViewById(R.id.linear_types);

            txt_save_red = view.findViewById(R.id.txt_save_red);
            txt_red_price = view.findViewById(R.id.txt_red_price);

            txt_save_blue = view.findViewById(R.id.txt_save_blue);
            txt_price_blue = view.findViewById(R.id.txt_price_blue);

            txt_save_green = view.findViewById(R.id.txt_save_green);
            txt_price_green = view.findViewById(R.id.txt_price_green);

            view_red_ = view.findViewById(R.id.view_red_);
            view_blue_ = view.findViewById(R.id.view_blue_);
            view_green_ = view.findViewById(R.id.view_green_);


        }

    }


    /**
     * Converts the tooltip's HTML to styled text. On API 24 and above it passes
     * FROM_HTML_MODE_LEGACY; older devices use the one-argument overload, which parses the same
     * legacy way.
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
     * Facebook "DealService" event. Its Name is the deal or package name plus "-" and gen, and it
     * is sent whenever an item is posted to the cart directly or the picker dialog opens.
     */
    public void logDealServiceEvent(String contentType) {
        Log.e("deal without any", "fine");
        Bundle params = new Bundle();
        params.putString("Name", contentType);
        logger.logEvent("DealService", params);

    }

    /**
     * addStuff passes the deal name, "deal" and "INR". As a result fb_content_type holds the name,
     * fb_content_id holds "deal" and fb_currency holds "INR", sent as the standard content-view
     * event.
     */
    public void logViewedContentEvent(String contentType, String id, String Price) {
        Log.e("prefine", "content view  type" + contentType + " price");
        Bundle params = new Bundle();
        params.putString("fb_content_type", contentType);
        params.putString("fb_content_id", id);
        params.putString("fb_currency", Price);
        logger.logEvent("fb_mobile_content_view", params);

    }

    /**
     * Sends the Facebook standard add-to-cart event with the given content type and currency
     * string.
     */
    public void logAddedToCartEvent(String contentType, String Price) {
        Log.e("prefine", "add  type" + contentType + " price");
        Bundle params = new Bundle();
        params.putString("fb_content_type", contentType);
        params.putString("fb_currency", Price);
        logger.logEvent("fb_mobile_add_to_cart", params);

    }

    /**
     * Logged before either combo bottom sheet opens, with the deal's name as PackageName.
     */
    public void logPackageBottomSheetOpenedEvent(String contentType) {
        Log.e("logPackaeBshOpenedEvent", "fine" + contentType);
        Bundle params = new Bundle();
        params.putString("PackageName", contentType);
        logger.logEvent("PackageBottomSheetOpened", params);


    }

    /**
     * Parameterless Facebook event, paired with the Firebase event of the same name in every place
     * a bottom sheet opens.
     */
    public void logDealBottomSheetOpenEvent() {
        Log.e("bottomsheet", "fine");
        logger.logEvent("DealBottomSheetOpen");

    }

    /**
     * Logged before the details dialog opens, together with its Firebase twin and the Deal-Info
     * event.
     */
    public void logShowDetailInDealEvent() {
        Log.e("showdetail", "fine");
        logger.logEvent("ShowDetailInDeal");

    }


    /**
     * Logged from showNewDialog with the deal's name, right before the picker dialog is shown.
     */
    public void logDealServicePopupOpenEvent(String contentType) {
        Log.e("logDealsPopupOpenEvent", "fine" + contentType);
        Bundle params = new Bundle();
        params.putString("DealName", contentType);
        logger.logEvent("DealServicePopupOpen", params);


    }

    //fire base events


    public void logDealServiceFireBaseEvent(String contentType) {
        // Firebase version of logDealServiceEvent. It uses the same event name and Name parameter,
        // so both back ends receive matching data.
        Log.e("deal without firebase", "fine");
        Bundle params = new Bundle();
        params.putString("Name", contentType);
        mFirebaseAnalytics.logEvent("DealService", params);

    }

    /**
     * Firebase version of the bottom-sheet event, sent with an empty Bundle.
     */
    public void logDealBottomSheetOpenFireBaseEvent() {
        Log.e("bottomsheetFire", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("DealBottomSheetOpen", params);

    }

    /**
     * Firebase version of ShowDetailInDeal, also sent with an empty Bundle.
     */
    public void logShowDetailInDealFireBaseEvent() {
        Log.e("showdetail firebase", "fine");
        Bundle params = new Bundle();

        mFirebaseAnalytics.logEvent("ShowDetailInDeal", params);

    }


}
