/*
 * Shows a full-screen dialog for one service, passed in as JSON arguments. It lets the user pick a
 * brand, a product and a length type, then adds the chosen combination to the user's cart.
 * onCreateView parses the arguments and computes a price for every brand, product and type option
 * by writing into the shared Service object, then attaches an adapter to each selector. EventBus
 * handlers reprice the dependent options when a brand or product is picked. The add-to-cart click
 * reads the selection back from the adapters, applies the service-tax multiplier, starts a
 * background cart task and calls the add-to-cart API through Retrofit. Upgrade, package and
 * affiliate events reuse the same cart path.
 */
package com.cyreza.android.Fragment.ServiceFragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.NewServiceDeals.BrandsListAdapter;
import com.cyreza.android.Adapter.NewServiceDeals.LengthListAdapter;
import com.cyreza.android.Adapter.NewServiceDeals.PackageListAdapter;
import com.cyreza.android.Adapter.NewServiceDeals.ProductsListAdapter;
import com.cyreza.android.Adapter.NewServiceDeals.UpgradeListAdapter;
import com.cyreza.android.BookingSummaryActivity;
import com.cyreza.android.Event.NewServicesEvent.AddCartEvent;
import com.cyreza.android.Event.NewServicesEvent.AddServiceEvent;
import com.cyreza.android.Event.NewServicesEvent.BrandEvent;
import com.cyreza.android.Event.NewServicesEvent.EditPackageListEvent;
import com.cyreza.android.Event.NewServicesEvent.ProductEvent;
import com.cyreza.android.Event.NewServicesEvent.SingleBrandProductEvent;
import com.cyreza.android.Event.NewServicesEvent.UpgradeEvent_;
import com.cyreza.android.Event.affiliateevent.AffiliateAddSubsEvent;
import com.cyreza.android.Event.affiliateevent.AffiliateUpgradeEvent;
import com.cyreza.android.Fragment.ServiceDesciptionFragment;
import com.cyreza.android.Fragment.UserCartFragment;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.AddServiceUserCart.AddService_response;
import com.cyreza.android.Model.AddServiceUserCart.UserCart_post;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Slabs;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Task.MultipleServicesTask;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the parsed service and three selection flags as state shared by onCreateView, the EventBus
 * handlers and the add-to-cart click. The handlers assume onCreateView has already built the
 * adapters that the flags point to, and that the service has already been repriced.
 */
public class ServiceSpecificDialogFragment extends DialogFragment {
    /**
     * Argument and extra key for the home response string; onCreateView and the checkout intent
     * both use the same literal "home_response".
     */
    public static final String HOME_RESPONSE = "home_response";
    /**
     * Cart parsed from the "user_cart" argument. Its parlor id goes into every add-to-cart API
     * call, and the object itself is handed to BookingSummaryActivity, to the cart tasks and to
     * the package adapter. It stays null when the arguments lack the "service" key.
     */
    private UserCart user_cart;
    /**
     * Selector adapters, assigned inline when their sections are built. Each is non-null only when
     * its matching has-flag was set, and the add-to-cart click and the event handlers read the
     * current selection from them.
     */
    private LengthListAdapter type_adapter;
    private ProductsListAdapter products_adapter;
    private BrandsListAdapter brands_adapter;
    /**
     * True when the first price entry has at least one addition group. Types take precedence over
     * products and brands when the cart entry's name, deal id, price and codes are chosen.
     */
    private boolean hasTypes;
    /**
     * Set only inside the brand branch of onCreateView, and true when brand 0 has products, so it
     * stays false for a service without brands.
     */
    private boolean hasProducts;
    private boolean hasBrand;
    /**
     * Parsed from the SLAB argument and passed on unchanged to PackageListAdapter.
     */
    private Slabs slabs;
    /**
     * Replaced by the parsed argument in onCreateView. Option prices are written into its nested
     * brand, product and type objects, so the adapters and the handlers all work on this same
     * mutated instance.
     */
    private Service service;
    private LinearLayout linear_header_show_details;
    private TextView txt_no_thanks, txtView_header_package, txtView_header_upgrade;
    private View view_package_line, view_upgrade_border;
    /**
     * Argument key for the slabs JSON, made of the simple class name plus ".slab".
     */
    public static final String SLAB = ServiceSpecificDialogFragment.class.getSimpleName() + "." + "slab";
    private CoordinatorLayout coordinator_;
    /**
     * Set from the "add_service" argument. When true, the add button posts an AddServiceEvent for
     * the whole service instead of building a cart entry here.
     */
    private boolean add_service = false;
    /**
     * Set when types or brands exist; it decides whether the selector container is shown.
     */
    private boolean has_service = false;
    /**
     * Passed through to BookingSummaryActivity on checkout. It defaults to an empty string when
     * the key is missing.
     */
    private String home_response;
    /**
     * Set from the "add_" argument. When true, the add button posts the whole service in a
     * SingleBrandProductEvent, and it is checked before add_service.
     */
    private boolean add_ = false;
    private View view_for_lenght, viewForBrand;
    private static final String TAG = "ServiceSpecificDialogFragment";
    /**
     * Both loggers are created in onCreateView, so every log helper below must run after the view
     * has been created.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private AppEventsLogger logger;
    private static final String AFFILIATE_FRAGMENT = ServiceSpecificDialogFragment.class.getSimpleName() + "." + "affiliatedialogfrag";
    private static final String SUBSCRIPTION_DIALOG_FRAGMENT = ServiceSpecificDialogFragment.class.getSimpleName() + "." + "subscriptiondialogfrag";

    /**
     * Builds the whole dialog in one pass. It reads the arguments, fills the header and price,
     * prices the brands, then the products of brand 0, then the types, shows upgrades and
     * packages, and finally adjusts visibility for the add_ and add_service modes. Type prices
     * read the brand and product flags, so those steps must run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title bar. Window features must be requested before the dialog's
        // content is set, which is why this runs first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps service non-null when there are no arguments or no "service" key, so the header
        // code below still has an object to read.
        service=new Service();

        // Every view used in this method and in showSnackbar is looked up from this inflated
        // layout.
        View view = inflater.inflate(R.layout.fragment_services_specific_dialog, container);
        coordinator_ = view.findViewById(R.id.coordinator_);

        logger = AppEventsLogger.newLogger(getActivity());


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        view_package_line = view.findViewById(R.id.view_package_line);
        view_upgrade_border = view.findViewById(R.id.view_upgrade_border);
        LinearLayout linear_bottom = view.findViewById(R.id.linear_bottom);
        LinearLayout linear_cart = view.findViewById(R.id.linear_cart);
        LinearLayout  linear_no_thanks = view.findViewById(R.id.linear_no_thanks);
        txt_no_thanks = view.findViewById(R.id.txt_no_thanks);
        linear_header_show_details = view.findViewById(R.id.linear_header_show_details);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The other arguments are read only when "service" is present. Gson returns null for a
            // null string, so user_cart and slabs can still be null if their keys are absent.
            if (bundle.containsKey("service")) {
                service = new Gson().fromJson(bundle.getString("service"), Service.class);
                user_cart = new Gson().fromJson(bundle.getString("user_cart"), UserCart.class);
                slabs = new Gson().fromJson(bundle.getString(SLAB), Slabs.class);
                add_service = bundle.getBoolean("add_service", false);
                add_ = bundle.getBoolean("add_", false);
                home_response = bundle.getString("home_response", "");

            }
        }
        TextView txt_service_name = view.findViewById(R.id.txt_service_name_);

        TextView txt_info = view.findViewById(R.id.txt_info);
        TextView txt_description = view.findViewById(R.id.txt_description);
        TextView txt_price = view.findViewById(R.id.txt_price);
        TextView txt_flash_price = view.findViewById(R.id.txt_flash_price);

        TextView txt_menu_price = view.findViewById(R.id.txt_menu_price);
        TextView txt_save_per = view.findViewById(R.id.txt_save_per);
        LinearLayout linear_share = view.findViewById(R.id.linear_share);
        LinearLayout linear_price = view.findViewById(R.id.linear_price);

        txt_service_name.setText(service.getName());
        // A null or empty description hides both the text and the show-details row, so the
        // description dialog can only be opened when there is text.
        if (service.getDescription() != null && !service.getDescription().equalsIgnoreCase("")) {
            txt_description.setVisibility(View.VISIBLE);
            // Descriptions longer than 70 characters are cut to their first 45 characters plus
            // "...". For example, an 80-character text shows as 48 characters, while a
            // 60-character text is shown whole.
            if (service.getDescription().length() > 70) {
                String res = service.getDescription().substring(0, 45) + "...";
                txt_description.setText(res);
            } else {
                txt_description.setText(service.getDescription());
            }
            linear_header_show_details.setVisibility(View.VISIBLE);
        } else {
            linear_header_show_details.setVisibility(View.GONE);
            txt_description.setVisibility(View.GONE);
        }
        txt_info.setVisibility(View.GONE);

        // Opens the full description with its name, text and estimated time. It uses the
        // activity's framework fragment manager, not the support manager used later for the cart
        // dialog.
        linear_header_show_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceDesciptionFragment fragment = new ServiceDesciptionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("com.cyreza.service.name", service.getName());
                bundle.putString("com.cyreza.service.description", service.getDescription());
                bundle.putString("com.cyreza.service.time", service.getEstimatedTime());
                fragment.setArguments(bundle);
                fragment.show(getActivity().getFragmentManager(), ServiceDesciptionFragment.THIS_FRAGMENT);
            }
        });


        // A positive deal price switches to the discounted layout: the shown price, the
        // struck-through menu price and a saving percentage. Each amount is multiplied by the
        // service-tax factor and rounded to a whole number.
        if (service.getDealPrice() > 0) {
            int displayPrice;
            txt_menu_price.setVisibility(View.VISIBLE);
            txt_save_per.setVisibility(View.VISIBLE);

            // During a flash sale, the flash price is shown on its own and the deal price in
            // txt_price is struck through. The saving is then measured from the flash price rather
            // than the deal price.
            if (service.isFlashSale()) {
                displayPrice = (int) Math.round(service.getFlashSalePrice() * CyreZaSharedPrefrence.getServiceTax());
                txt_flash_price.setVisibility(View.VISIBLE);
                txt_flash_price.setText(AppConstant.CURRENCY+  displayPrice);
                txt_price.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                txt_flash_price.setVisibility(View.GONE);
                displayPrice = (int) Math.round(service.getDealPrice() * CyreZaSharedPrefrence.getServiceTax());
            }
            int displayMenuPrice = (int) Math.round(service.getMenuPrice() * CyreZaSharedPrefrence.getServiceTax());
            txt_price.setText(AppConstant.CURRENCY + (int) Math.round(service.getDealPrice() * CyreZaSharedPrefrence.getServiceTax()));
            // Example with a tax factor of 1.18: a deal price of 400 gives 472 and a menu price of
            // 500 gives 590. Then 472 * 100 / 590 is 80 in integer division, so the label reads
            // "Save 20%".
            int save = displayPrice * 100 / displayMenuPrice;
            save = 100 - save;
            txt_menu_price.setText( AppConstant.CURRENCY + displayMenuPrice);

            txt_menu_price.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txt_save_per.setText("Save " + save + "%");
        } else {

            txt_menu_price.setVisibility(View.GONE);
            txt_save_per.setVisibility(View.GONE);
            // Without a deal, only the plain price is shown, taxed and rounded; the menu price and
            // saving are hidden.
            int price = (int) Math.round(service.getPrice() * CyreZaSharedPrefrence.getServiceTax());
            txt_price.setText(AppConstant.CURRENCY + price);
        }


        LinearLayout linear_save_more = view.findViewById(R.id.linear_save_more);
        // Hidden by default; it is shown again further down only when upgrades or packages exist.
        linear_save_more.setVisibility(View.GONE);
        txtView_header_package = view.findViewById(R.id.txtView_header_package);
        txtView_header_upgrade = view.findViewById(R.id.txtView_header_upgrade);

        LinearLayout linear_back = view.findViewById(R.id.linear_back);
        TextView txt_service_name_ = view.findViewById(R.id.txt_service_name);

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The title bar reads "Service Details", while both section headers name the chosen
        // service.
        txt_service_name_.setText("Service Details");

        txtView_header_package.setText("You Have Chosen " + service.getName());
        txtView_header_upgrade.setText("You Have Chosen " + service.getName());

        TextView txt_shop_more = view.findViewById(R.id.txt_checkout);

        // Checkout sends the current cart as JSON, together with the home response string, to the
        // booking summary. The dialog itself is not dismissed here.
        txt_shop_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEditServiceCheckOutEvent();
                logEditServiceCheckOutFireBaseEvent();
                Intent intent = new Intent(getActivity(), BookingSummaryActivity.class);
                intent.putExtra("user_cart", new Gson().toJson(user_cart, UserCart.class));
                intent.putExtra("home_response",home_response);
                startActivity(intent);
            }
        });

        view_for_lenght = view.findViewById(R.id.view_for_lenght);
        viewForBrand = view.findViewById(R.id.view_for_brand);

        TextView txt_continue = view.findViewById(R.id.txt_continue);

        // Continue shopping just closes the dialog. The two log calls after dismiss still run,
        // because dismiss does not end this click handler.
        txt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                logEditServiceContinueShopingEvent();
                logEditServiceContinueShopingFireBaseEvent();
            }
        });

        LinearLayout linear_brand = view.findViewById(R.id.linear_brand);
        TextView txt_brand_name = view.findViewById(R.id.txt_brand_name);
        RecyclerView rec_brand = view.findViewById(R.id.rec_brand);


        LinearLayout linear_products = view.findViewById(R.id.linear_products);
        // Assigns the field that is declared further down the class.
        txt_product_name = view.findViewById(R.id.txt_product_name);
        RecyclerView rec_products = view.findViewById(R.id.rec_products);

        LinearLayout linear_length = view.findViewById(R.id.linear_length);
        TextView txt_service_name_length = view.findViewById(R.id.txt_length_name);
        RecyclerView recyclerView = view.findViewById(R.id.rec_length);

        LinearLayout linear_upgrade = view.findViewById(R.id.linear_upgrade);
        TextView txt_upgrade_name = view.findViewById(R.id.txt_upgrade_name);
        RecyclerView rec_upgrade = view.findViewById(R.id.rec_upgrade);

        LinearLayout linear_package = view.findViewById(R.id.linear_package);
        TextView txt_package_name = view.findViewById(R.id.txt_package_name);
        RecyclerView rec_package = view.findViewById(R.id.rec_package);

        // Only the first price entry and its first addition group are ever used. A non-empty
        // additions list there enables the type selector and the service section.
        hasTypes = false;
        if (service.getPrices() != null)
            if (service.getPrices().size() > 0)
                if (service.getPrices().get(0).getAdditions() != null)
                    if (service.getPrices().get(0).getAdditions().size() > 0) {
                        hasTypes = true;
                        has_service = true;
                    }

        hasBrand = false;
        // The brand section needs a brand object with a non-empty brand list on the first price
        // entry. It assumes getBrands() is non-null whenever getBrand() is.
        if (service.getPrices() != null && service.getPrices().size() > 0
                && service.getPrices().get(0).getBrand() != null
                && service.getPrices().get(0).getBrand().getBrands().size() > 0) {
                    has_service = true;
                    hasBrand = true;
                    // Products are checked only on brand 0, because brand 0 is preselected below.
                    hasProducts = false;
                    if (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null)
                        if (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() > 0) {
                            hasProducts = true;
                            has_service = true;
                        }
                    Log.i("dialogStuff", "i'm in the brand loop now");
                    linear_brand.setVisibility(View.VISIBLE);
                    txt_brand_name.setText("Choose Your " + service.getPrices().get(0).getBrand().getTitle());
                    rec_brand.setHasFixedSize(true);
                    rec_brand.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    int size = service.getPrices().get(0).getBrand().getBrands().size();
                    // Stamps each brand with the service name, code and price id so the adapter
                    // can report them on add-to-cart, then prices it. With a deal ratio, the price
                    // is (int)(dealRatio * dealPrice); for example 1.25 * 399 = 498.75 becomes
                    // 498, and the deal id and deal type are kept. Without one, the price is
                    // (int)(ratio * base price), the service id fills the deal-id slot and the
                    // type is "service".
                    for (int j = 0; j < size; j++) {
                        service.getPrices().get(0).getBrand().getBrands().get(j).setService_name(service.getName());
                        service.getPrices().get(0).getBrand().getBrands().get(j).setService_code(service.getServiceCode());
                        service.getPrices().get(0).getBrand().getBrands().get(j).setPrice_id(service.getPrices().get(0).getPriceId());

                        if (service.getPrices().get(0).getBrand().getBrands().get(j).getDealRatio()
                                != null) {

                            service.getPrices().get(0).getBrand().getBrands().get(j).setService_deal_id(service.getDealId());
                            service.getPrices().get(0).getBrand().getBrands().get(j).setPrice((int) (service.getPrices().get(0).getBrand().getBrands().get(j).getDealRatio() * service.getDealPrice()));
                            service.getPrices().get(0).getBrand().getBrands().get(j).setMenu_price(service.getMenuPrice());
                            // The saving percent is 100 minus the brand price as a share of the
                            // menu price. For example, ratio 1.5, deal price 400 and menu price
                            // 1000 give 100 - 600 * 100 / 1000 = 40.
                            service.getPrices().get(0).getBrand().getBrands().get(j).
                                    setSave_per((int) (100 - (service.getPrices().get(0).getBrand().getBrands().get(j).getDealRatio() * service.getDealPrice()) * 100 / service.getMenuPrice()));

                            // The original price is rounded, while the deal price above is
                            // truncated. A positive original price later makes the cart entry a
                            // discounted one.
                            if (service.getPrices().get(0).getBrand().getBrands().get(j).getOriginalRatio() != null) {
                                int originalPrice = (int) Math.round(service.getDealPrice() * service.getPrices().get(0).getBrand().getBrands().get(j).getOriginalRatio());
                                service.getPrices().get(0).getBrand().getBrands().get(j).setOriginalPrice(originalPrice);
                            }
                            service.getPrices().get(0).getBrand().getBrands().get(j).setType(service.getDealType());
                        } else {
                            service.getPrices().get(0).getBrand().getBrands().get(j).setService_deal_id(service.getServiceId());
                            service.getPrices().get(0).getBrand().getBrands().get(j).setPrice((int) (service.getPrices().get(0).getBrand().getBrands().get(j).getRatio() * service.getPrices().get(0).getPrice()));

                            service.getPrices().get(0).getBrand().getBrands().get(j).setType("service");

                        }

                    }

                    // Brand 0 is preselected and logged. This matches the products of brand 0
                    // listed below and the type prices computed from brand 0.
                    service.getPrices().get(0).getBrand().getBrands().get(0).setCheck(true);
                    logEditServiceBrandChangeEvent(service.getPrices().get(0).getBrand().getBrands().get(0).getName());
                    logEditServiceBrandChangeFireBaseEvent(service.getPrices().get(0).getBrand().getBrands().get(0).getName());

                    // The adapter is stored in brands_adapter as it is attached, because the
                    // add-to-cart click and the brand fields are read from that field later.
                    rec_brand.setAdapter(brands_adapter = new BrandsListAdapter(getActivity(), service.getPrices().get(0).getBrand().getBrands(), hasProducts,hasTypes));

                } else {
                    linear_brand.setVisibility(View.GONE);
                }
        // Uses the same test as hasProducts. The products of brand 0 are listed because brand 0 is
        // the preselected brand.
        if (service.getPrices() != null && service.getPrices().size() > 0
                && service.getPrices().get(0).getBrand() != null
                && service.getPrices().get(0).getBrand().getBrands().size() > 0
                && service.getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null
                && service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() > 0) {
                            Log.i("dialogStuff", "i'm in the products loop now");
                            linear_products.setVisibility(View.VISIBLE);
                            txt_product_name.setText("Choose Your " + service.getPrices().get(0).getBrand().
                                    getBrands().get(0).getProductTitle());
                            rec_products.setHasFixedSize(true);
                            rec_products.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                            int size = service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().size();

                            for (int j = 0; j < size; j++) {
                                // Every product is unchecked first, so that after repricing only
                                // product 0, checked below, is marked as selected.
                                service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(j).setCheck(false);
                                if (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(j).getDealRatio()
                                        != null) {

                                    // Deal products are priced as dealRatio * dealPrice and their
                                    // saving is computed against the menu price, as for brands.
                                    // Non-deal products are priced as ratio * base price with the
                                    // type "service".
                                    service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(j).setPrice(service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(j).getDealRatio() * service.getDealPrice());
                                    service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(j).setMenu_price(service.getMenuPrice());
                                    service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(j).
                                            setSave_per((int) (100 - ((service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(j).getDealRatio() * service.getDealPrice() * 100) / service.getMenuPrice())));

                                    if (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(j).getOriginalRatio() != null) {
                                        int originalPrice = (int) Math.round(service.getDealPrice() * service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(j).getOriginalRatio());
                                        service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(j).setOriginalPrice(originalPrice);
                                    }
                                    service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(j).setService_deal_id(service.getDealId());
                                    service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(j).setType(service.getDealType());
                                } else {
                                    service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(j).setPrice(service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(j).getRatio() * service.getPrices().get(0).getPrice());
                                    service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(j).setService_deal_id(service.getServiceId());
                                    service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(j).setType("service");

                                }

                            }
                            logEditServiceProductChangeEvent(service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getName());
                            logEditServiceProductChangeFireBaseEvent(service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getName());

                            service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).setCheck(true);


                            // The 0 passed here is the index of the brand whose products are
                            // shown; onBrandEvent later passes the chosen brand's index instead.
                            rec_products.setAdapter(products_adapter = new ProductsListAdapter
                                    (getActivity(), service.getPrices().get(0).getBrand().
                                            getBrands().get(0).getProducts(), 0,hasTypes));

        } else linear_products.setVisibility(View.GONE);

        // The divider under the brand area is hidden when there are neither brands nor products.
        if (!hasBrand && !hasProducts)
            viewForBrand.setVisibility(View.GONE);

        // Types section. Each type's price depends on the current brand and product, so it is
        // computed after them, always from addition group 0.
        if (hasTypes) {
            Log.i("dialogStuff", "i'm in the length loop now");
            linear_length.setVisibility(View.VISIBLE);
            txt_service_name_length.setText("Choose Your " + service.getPrices().get(0).getAdditions().get(0).getName());
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            int size = service.getPrices().get(0).getAdditions().get(0).getTypes().size();
            for (int j = 0; j < size; j++) {
                // Each type gets the service name, code and price id, so the type adapter can
                // supply them when the cart entry is built.
                service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setService_name(service.getName());
                service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setService_code(service.getServiceCode());
                service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setPrice_id(service.getPrices().get(0).getPriceId());

                // Brand plus product, using product 0 of brand 0. A deal gives every type the same
                // (int)(productDealRatio * dealPrice), while the menu price grows by the type's
                // additions. Without a deal, the ratio multiplies base plus additions; for example
                // 1.2 * (300 + 150) = 540.
                if (hasBrand && hasProducts) {

                    if (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).
                            getDealRatio() != null) {

                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setPrice
                                ((int) (service.getPrices().get(0).getBrand().getBrands().get(0).
                                        getProducts().get(0).getDealRatio() * service.getDealPrice()));

                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).
                                setMenu_price((int) service.getMenuPrice() + service.getPrices().
                                        get(0).getAdditions().get(0).getTypes().get(j).getAdditions());

                        if (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().
                                get(0).getOriginalRatio() != null) {
                            int originalPrice = (int) Math.round(service.getDealPrice() *
                                    service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().
                                            get(0).getOriginalRatio());
                            service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setOriginalPrice(originalPrice);
                        }
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setService_deal_id(service.getDealId());
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setType(service.getDealType());
                    } else {
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setPrice((int) (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getRatio() * (service.getPrices().get(0).getPrice() + service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).getAdditions())));
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setService_deal_id(service.getServiceId());
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setType("service");
                    }
                } else if (hasBrand) {


                    // Brand only, using brand 0. A deal gives (int)(brandDealRatio * dealPrice).
                    // Without a deal, the ratio multiplies only the base price and the additions
                    // are added afterwards; for example 1.2 * 300 + 150 = 510.
                    if (service.getPrices().get(0).getBrand().getBrands().get(0).getDealRatio() != null) {
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setPrice((int) (service.getPrices().get(0).getBrand().getBrands().get(0).getDealRatio() * service.getDealPrice()));
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setMenu_price((int) service.getMenuPrice() + service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).getAdditions());

                        if (service.getPrices().get(0).getBrand().getBrands().get(0).getOriginalRatio() != null) {

                            int originalPrice = (int) Math.round(service.getDealPrice() * service.getPrices().get(0).getBrand().getBrands().get(0).getOriginalRatio());
                            service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setOriginalPrice(originalPrice);
                        }
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setService_deal_id(service.getDealId());
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setType(service.getDealType());
                    } else {
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setPrice((int) (service.getPrices().get(0).getBrand().getBrands().get(0).getRatio() * service.getPrices().get(0).getPrice() + service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).getAdditions()));
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setService_deal_id(service.getServiceId());
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setType("service");
                    }
                } else {

                    // No brand. With a deal id, every type gets the deal price, or the flash price
                    // during a flash sale with the deal price kept as the original price. The menu
                    // price is the menu price plus the additions. Without a deal id, the price is
                    // base plus additions; for example 300 + 150 = 450.
                    if (service.getDealId() != null) {
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setMenu_price(service.getMenuPrice() + service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).getAdditions());

                        if (service.isFlashSale()) {
                            service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setOriginalPrice((int) service.getDealPrice());
                            service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setPrice((int) service.getFlashSalePrice());
                        } else
                            service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setPrice(service.getDealPrice());

                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setService_deal_id(service.getDealId());
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setType(service.getDealType());

                    } else {
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setPrice((int) (service.getPrices().get(0).getPrice() + service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).getAdditions()));
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setService_deal_id(service.getServiceId());
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(j).setType("service");

                    }


                }
            }
            // Type 0 is preselected and logged. The adapter receives the whole addition group, not
            // just its type list.
            service.getPrices().get(0).getAdditions().get(0).getTypes().get(0).setCheck(true);
            logEditServiceLengthChangeEvent(service.getPrices().get(0).getAdditions().get(0).getTypes().get(0).getName());
            logEditServiceLengthChangeFireBaseEvent(service.getPrices().get(0).getAdditions().get(0).getTypes().get(0).getName());

            recyclerView.setAdapter(type_adapter = new LengthListAdapter(getActivity(), service.getPrices().get(0).getAdditions().get(0)));

        } else {
            linear_length.setVisibility(View.GONE);
            view_for_lenght.setVisibility(View.GONE);
        }

        // The upgrade adapter receives this dialog and the service name. Showing upgrades also
        // shows the save-more header.
        if (service.getUpgrades() != null && service.getUpgrades().size() > 0) {
                view_upgrade_border.setVisibility(View.VISIBLE);
                linear_upgrade.setVisibility(View.VISIBLE);
                linear_save_more.setVisibility(View.VISIBLE);
                Log.i("dialogstuff", "i'm in the upgrade");
                txt_upgrade_name.setText("Upgrades For You");
                rec_upgrade.setHasFixedSize(true);
                rec_upgrade.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

                rec_upgrade.setAdapter(new UpgradeListAdapter(getActivity(), service.getUpgrades(), getDialog(),service.getName()));
            } else {
                view_upgrade_border.setVisibility(View.GONE);
                linear_upgrade.setVisibility(View.GONE);
            }
        // Packages receive the slabs and the cart parsed from the arguments.
        if (service.getPackages() != null && service.getPackages().size() > 0) {
                view_package_line.setVisibility(View.VISIBLE);
                linear_package.setVisibility(View.VISIBLE);
                linear_save_more.setVisibility(View.VISIBLE);
                Log.i("dialogstuff", "i'm in the upgrade");
                txt_package_name.setText("PACKAGES");
                rec_package.setHasFixedSize(true);
                rec_package.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                rec_package.setAdapter(new PackageListAdapter(getActivity(), service.getPackages(), slabs, user_cart));
            } else {
                view_package_line.setVisibility(View.GONE);
                linear_package.setVisibility(View.GONE);
            }


        LinearLayout linear_service = view.findViewById(R.id.linear_service);
        // The selector container is visible only when types or brands exist; the add modes below
        // force it visible anyway.
        if (has_service)
            linear_service.setVisibility(View.VISIBLE);
        else
            linear_service.setVisibility(View.GONE);

        TextView add_to_cart = view.findViewById(R.id.txt_add_to_cart);

        // Three modes are checked in order. add_ hands the repriced service to another subscriber,
        // add_service builds an AddServiceEvent after a delay, and the default path builds a cart
        // entry from the current adapter selections.
        add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEditServicePageOpenAddToCartEvent();
                logEditServicePageOpenAddToCartFireBaseEvent();
                if (add_) {
                    EventBus.getDefault().post(new SingleBrandProductEvent(service));
                    dismiss();
                } else if (add_service) {

                    // The runnable is posted before dismiss and still runs 250 ms later, because
                    // the Handler holds it. addService reads only the service field, not any
                    // views.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addService();
                        }
                    }, 250);

                    dismiss();
                } else {

                    String service_name_, service_deal_id, type_;
                    int service_code, price_id;
                    // Each value is taken from the first selector present: types, then brand.
                    // Products supply only the deal id, product id and name, and the price fields
                    // further down. With no selector, every value falls back to an empty string or
                    // zero.
                    if (hasTypes)
                        service_name_ = type_adapter.getService_name();
                    else if (hasBrand)
                        service_name_ = brands_adapter.getService_name();
                    else
                        service_name_ = "";


                    // The deal id is taken from types, then products, then brand, so a selected
                    // product's deal id is used instead of the brand's when there are no types.
                    if (hasTypes)
                        service_deal_id = type_adapter.getService_deal_id();
                    else if (hasProducts)
                        service_deal_id = products_adapter.getService_deal_id();
                    else if (hasBrand) {
                        service_deal_id = brands_adapter.getService_deal_id();
                    } else
                        service_deal_id = "";

                    if (hasTypes)
                        type_ = type_adapter.getType();
                    else if (hasBrand)
                        type_ = brands_adapter.getType();
                    else
                        type_ = "";
                    if (hasTypes)
                        service_code = type_adapter.getService_code();
                    else if (hasBrand)
                        service_code = brands_adapter.getService_code();
                    else
                        service_code = 0;
                    if (hasTypes)
                        price_id = type_adapter.getPrice_id();
                    else if (hasBrand)
                        price_id = brands_adapter.getPrice_id();
                    else
                        price_id = 0;

                    // Brand, product and type names fill their own fields and also a space-joined
                    // description such as "B P T". Parts that are missing stay empty, which leaves
                    // extra spaces in the description.
                    String brand_name = "", brand_id = "", product_id = "", product_name = "", type_name = "";
                    String typeIndex = "";
                    if (hasBrand)
                        brand_name = brands_adapter.getBrandName();
                    if (hasBrand)
                        brand_id = brands_adapter.getbrandId();
                    if (hasProducts)
                        product_id = products_adapter.getProductId();
                    if (hasProducts)
                        product_name = products_adapter.getProductName();
                    if (hasTypes)
                        type_name = type_adapter.getType_name();
                    if (hasTypes)
                        typeIndex = "" + type_adapter.getType_index();


                    UserServices userServices = new UserServices();
                    userServices.setName(service_name_);
                    userServices.setService_code(service_code);
                    userServices.setPrice_id(price_id);
                    userServices.setService_deal_id(service_deal_id);
                    userServices.setService_id(service.getServiceId());
                    userServices.setType(type_);
                    userServices.setDescription(brand_name + " " + product_name + " " + type_name);
                    userServices.setBrand_name(brand_name);
                    userServices.setBrand_id(brand_id);
                    userServices.setProduct_id(product_id);
                    userServices.setProduct_name(product_name);
                    userServices.setType_name(type_name);
                    // The type index and additions are zero when there are no types.
                    userServices.setType_index(hasTypes ? type_adapter.getType_index() : 0);
                    userServices.setType_additions(hasTypes ? type_adapter.getAdditions() : 0);

                    // The price and menu price come from types, then products, then brand, each
                    // multiplied by the tax factor and rounded; for example 450 * 1.18 = 531.
                    int price = hasTypes ? type_adapter.getPrice() : hasProducts ? products_adapter.getPrice() : hasBrand ? brands_adapter.getPrice() : 0;
                    price = (int) Math.round(price * CyreZaSharedPrefrence.getServiceTax());
                    int menu_price = hasTypes ? type_adapter.getMenu_price() : hasProducts ? products_adapter.getMenu_price() : hasBrand ? brands_adapter.getMenu_price() : 0;
                    menu_price = (int) Math.round(menu_price * CyreZaSharedPrefrence.getServiceTax());

                    userServices.setPrice(price);
                    userServices.setMenu_price(menu_price);
                    int originalPrice = 0;
                    if (hasTypes)
                        originalPrice = type_adapter.getOriginalPrice();
                    else if (hasProducts)
                        originalPrice = products_adapter.getOriginalPrice();
                    else if (hasBrand)
                        originalPrice = brands_adapter.getOriginalPrice();

                    // a positive original price means a discounted item: the taxed price becomes the flash price
                    if (originalPrice > 0) {

                        // Example with a tax factor of 1.18: an original price of 500 becomes 590
                        // and is stored as the price, while the taxed selection price, say 531,
                        // becomes the flash price. The flash flag, expiry and coupon code come
                        // from the service.
                        int originalPriceWithTax = (int) Math.round(originalPrice * CyreZaSharedPrefrence.getServiceTax());
                        userServices.setFlashPrice(price);
                        userServices.setPrice(originalPriceWithTax);
                        userServices.setFlashService(service.isFlashSale());
                        userServices.setExpiry(service.getExpiryDate());
                        userServices.setFlashCode(service.getCouponCode());

                    }

                    // Builds the key by string concatenation, since service_deal_id is a String.
                    // For example, code 12, deal id "d1", brand "b7", no product and type index 0
                    // give "12d1b70", one key per service, deal, brand, product and type
                    // combination.
                    String primary_key = service_code + service_deal_id + brand_id + product_id + typeIndex;
                    userServices.setPrimary_key(primary_key);
                    Log.i("intheadd", "value: " + service_code + "  " + service_deal_id + "  "
                            + brand_id + " " + product_id + "  " + typeIndex);
                    // Three effects run independently of each other: the add-to-cart API call, the
                    // local cart update on a background thread, and an AddCartEvent for other
                    // listeners. None of them waits for another, and user_cart must be non-null at
                    // this point.
                    addServiceToCart(user_cart.getParlorId(), userServices.getService_code());
                    logAddedToCartEvent(service_name_, "INR", price);
                    new Thread(new UserCartTask(getActivity(), user_cart, userServices, false, false)).start();
                    EventBus.getDefault().post(new AddCartEvent(service_name_));
                    dismiss();
                }
                Log.i("yehprintnaihoga", "oh yes");
            }
        });

        // The price block is hidden unless one of the add modes is active.
        if (!add_ && !add_service) {
            linear_price.setVisibility(View.GONE);
        }
        // In the add modes, the bottom bar, cart row and all three selectors are hidden, even
        // though their prices were computed above, and the price and service sections are shown.
        if (add_ || add_service) {
            Log.i("intheadd", "i'm in the add <------------------");
            linear_bottom.setVisibility(View.GONE);
            linear_no_thanks.setVisibility(View.GONE);
            linear_cart.setVisibility(View.GONE);
            linear_price.setVisibility(View.VISIBLE);
            linear_service.setVisibility(View.VISIBLE);
            linear_brand.setVisibility(View.GONE);
            linear_products.setVisibility(View.GONE);
            linear_length.setVisibility(View.GONE);
            view_for_lenght.setVisibility(View.GONE);

        }

        return view;
    }

    /**
     * Runs on the main thread when a brand is chosen; event.getPosition() indexes the brand list.
     * It reprices and rechecks that brand's products and resets the product adapter to them. Then
     * it reprices every type from that brand and its first product and rechecks type 0. When
     * hasProducts is set, the chosen brand needs a non-null product list.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onBrandEvent(BrandEvent event) {
        Log.i("btnvalue", "i'm in the brand ke event pe: " + event.getPosition());
        if (hasProducts) {
            int size = service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().size();
            for (int i = 0; i < size; i++) {
                service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(i).setCheck(false);
                if (service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(i).getDealRatio() != null) {

                    service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(i).setPrice((int) (service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(i).getDealRatio() * service.getDealPrice()));
                    service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(i).setMenu_price(service.getMenuPrice());
                    service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(i).
                            setSave_per((int) (100 - ((service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(i).getDealRatio() * service.getDealPrice() * 100) / service.getMenuPrice())));

                    if (service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(i).getOriginalRatio() != null) {
                        int originalPrice = (int) Math.round(service.getDealPrice() * service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(i).getOriginalRatio());
                        service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(i).setOriginalPrice(originalPrice);
                    }
                    service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(i).setService_deal_id(service.getDealId());
                    service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(i).setType(service.getDealType());

                } else {
                    service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(i).setPrice((int) (service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(i).getRatio() * service.getPrices().get(0).getPrice()));
                    service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(i).setService_deal_id(service.getServiceId());
                    service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(i).setType("service");

                }

            }
            Log.i("btnvalue", "size of product: " + service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().size());
            service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(0).setCheck(true);
            // The new product list is passed with the brand index, as the constructor received 0
            // for brand 0.
            products_adapter.setProductList(service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts(), event.getPosition());
        }
        if (hasTypes) {
            int size = service.getPrices().get(0).getAdditions().get(0).getTypes().size();
            for (int i = 0; i < size; i++) {
                service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setCheck(false);

                // Type prices use product 0 of the chosen brand, which was just checked above; the
                // formulas match the ones in onCreateView.
                if (hasBrand && hasProducts) {
                    if (service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(0).getDealRatio()
                            != null) {

                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setPrice
                                ((int) (service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(0).getDealRatio() * service.getDealPrice()));
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setMenu_price((int) service.getMenuPrice() + service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).getAdditions());
                        if (service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(0).getOriginalRatio() != null) {
                            int originalPrice = (int) Math.round(service.getDealPrice() * service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(0).getOriginalRatio());
                            service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setOriginalPrice(originalPrice);
                        }
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setService_deal_id(service.getDealId());
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setType(service.getDealType());
                    } else {
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setPrice((int) (service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getProducts().get(0).getRatio() * (service.getPrices().get(0).getPrice() + service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).getAdditions())));
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setService_deal_id(service.getServiceId());
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setType("service");

                    }
                } else if (hasBrand) {

                    if (service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getDealRatio() != null) {

                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setPrice((int) (service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getDealRatio() * service.getDealPrice()));
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setMenu_price((int) service.getMenuPrice() + service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).getAdditions());
                        if (service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getOriginalRatio() != null) {
                            int originalPrice = (int) Math.round(service.getDealPrice() * service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getOriginalRatio());
                            service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setOriginalPrice(originalPrice);
                        }
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setService_deal_id(service.getDealId());
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setType(service.getDealType());
                    } else {
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setPrice((int) (service.getPrices().get(0).getBrand().getBrands().get(event.getPosition()).getRatio() * service.getPrices().get(0).getPrice() + service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).getAdditions()));
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setService_deal_id(service.getServiceId());
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setType("service");

                    }
                } else {

                    Log.i("ismekabhi", "so isme kabhi nahi jayega");


                }
                // Type 0 is rechecked and the type adapter is refreshed with the repriced addition
                // group.
                service.getPrices().get(0).getAdditions().get(0).getTypes().get(0).setCheck(true);

                type_adapter.setLengthList(service.getPrices().get(0).getAdditions().get(0));
            }
        }

    }

    /**
     * Product section header, assigned in onCreateView.
     */
    private TextView txt_product_name;

    /**
     * Reprices every type from the chosen product, found by brand index and product index. It uses
     * the same deal and non-deal formulas as the brand-plus-product case, then rechecks type 0 and
     * refreshes the type adapter. It does nothing without types and assumes a brand and product
     * exist at the given indices.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductEvent(ProductEvent event) {
        if (hasTypes) {
            int size = service.getPrices().get(0).getAdditions().get(0).getTypes().size();
            for (int i = 0; i < size; i++) {
                service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setCheck(false);
                if (service.getPrices().get(0).getBrand().getBrands().get(event.getBrand_index()).getProducts().get(event.getProduct_index()).getDealRatio() != null) {

                    service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setPrice((int) (service.getPrices().get(0).getBrand().getBrands().get(event.getBrand_index()).getProducts().get(event.getProduct_index()).getDealRatio() * service.getDealPrice()));
                    service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setMenu_price((int) service.getMenuPrice() + service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).getAdditions());
                    if (service.getPrices().get(0).getBrand().getBrands().get(event.getBrand_index()).getProducts().get(event.getProduct_index()).getOriginalRatio() != null) {
                        int originalPrice = (int) Math.round(service.getDealPrice() * service.getPrices().get(0).getBrand().getBrands().get(event.getBrand_index()).getProducts().get(event.getProduct_index()).getOriginalRatio());
                        service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setOriginalPrice(originalPrice);
                    }
                    service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setService_deal_id(service.getDealId());
                    service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setType(service.getDealType());
                } else {
                    service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setPrice((int) (service.getPrices().get(0).getBrand().getBrands().get(event.getBrand_index()).getProducts().get(event.getProduct_index()).getRatio() * (service.getPrices().get(0).getPrice() + service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).getAdditions())));
                    service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setService_deal_id(service.getServiceId());
                    service.getPrices().get(0).getAdditions().get(0).getTypes().get(i).setType("service");

                }

            }
            service.getPrices().get(0).getAdditions().get(0).getTypes().get(0).setCheck(true);
            type_adapter.setLengthList(service.getPrices().get(0).getAdditions().get(0));
        }
    }

    /**
     * Builds a cart entry from the upgrade's fields after 200 ms, applying the tax factor to the
     * price and menu price. It then updates the local cart on a background thread, calls the add
     * API and shows a snackbar. The runnable uses getActivity() and this dialog's views, so it
     * expects the dialog to still be attached when it fires.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeEvent_(final UpgradeEvent_ event) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                UserServices userServices = new UserServices();
                userServices.setName(event.getService_name());
                userServices.setService_code(event.getService_code());
                userServices.setService_deal_id(event.getService_deal_id());
                userServices.setService_id(event.getService_id());
                userServices.setDealId(event.getDealId());
                userServices.setType(event.getType());

                int price = (int) Math.round(event.getPrice() * CyreZaSharedPrefrence.getServiceTax());
                // A menu price of zero or less is stored as 0 instead of being taxed. For example,
                // a price of 500 with a tax factor of 1.18 becomes 590.
                int mrp = event.getMenu_price() > 0 ? (int) Math.round(event.getMenu_price() * CyreZaSharedPrefrence.getServiceTax()) : 0;

                userServices.setPrice(price);
                userServices.setMenu_price(mrp);
                userServices.setBrand_id(event.getBrand_id());
                userServices.setProduct_id(event.getProduct_id());
                userServices.setPackageServices(event.getPackage_services_list());
                userServices.setDescription(event.getDescription());
                userServices.setPrimary_key(event.getPrimary_key());

                Log.i("primary_key", "value to be sent to adapter: " + event.getService_name() + "  " + event.getService_code()
                        + "  " + event.getService_deal_id() + "  " + event.getType() + "  " + event.getPrice() + "  " +
                        event.getMenu_price() + "  " + event.getDescription() + "  " + event.getPrimary_key());
                // Analytics receives the taxed price with the fixed currency string "INR".
                logAddedToCartEvent(userServices.getName(), "INR", userServices.getPrice());

                new Thread(new UserCartTask(getActivity(), user_cart, userServices, false, false)).start();
                // A zero service code in the event falls back to this dialog's service code for
                // the API call.
                addServiceToCart(user_cart.getParlorId(), userServices.getService_code() != 0 ? userServices.getService_code() : service.getServiceCode());
                showSnackbar(event.getService_name());

            }
        }, 200);


    }


    /**
     * Takes a UserServices already serialized as JSON in the event and adds it like an upgrade,
     * without the delay or the tax step. When the event's add flag is set, an
     * AffiliateAddSubsEvent follows.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onAffiliateSingleBrandEvent(AffiliateUpgradeEvent event) {

        UserServices userServices = new Gson().fromJson(event.getService(), UserServices.class);

        new Thread(new UserCartTask(getActivity(), user_cart, userServices, false, false)).start();
        addServiceToCart(user_cart.getParlorId(), userServices.getService_code() != 0 ? userServices.getService_code() : service.getServiceCode());
        showSnackbar(userServices.getName());
        if(event.isAdd()){
            EventBus.getDefault().post(new AffiliateAddSubsEvent());
        }

    }


    /**
     * Sends one add-to-cart request for a single unit of the given service code, with the stored
     * access token, the user id and the given parlor id. The call is enqueued, so this method
     * returns at once. The callbacks only log success, a false success flag, an HTTP failure or a
     * network error; nothing here updates the UI.
     */
    private void addServiceToCart(String parloId, final int serviceCode) {

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);

        UserCart_post userCart_post = new UserCart_post();
        userCart_post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        userCart_post.setUserId(CyreZaSharedPrefrence.getUserId());

        userCart_post.setParlorId(parloId);

        userCart_post.setServiceCode(serviceCode);
        userCart_post.setQuantity(1);

        apiInterface.addServicetoCart(userCart_post).enqueue(new Callback<AddService_response>() {
            @Override
            public void onResponse(@NonNull Call<AddService_response> call, @NonNull Response<AddService_response> response) {
                if (response.isSuccessful()) {

                    // The body is read only after isSuccessful().
                    if (response.body().isSuccess()) {
                        Log.e("stuff add service cart", "i'm retrofit getStatus true :(");

                    } else {

                        Log.e("stuff add service cart", "i'm retrofit getStatus false:(");

                    }

                } else
                    Log.e("stuff add service cart", "i'm retrofit failure :(");


            }

            @Override
            public void onFailure(@NonNull Call<AddService_response> call, @NonNull Throwable t) {
                Log.e("stuff add service cart", "i'm in failure: " + t.getMessage() +
                        "   " + t.getStackTrace() + t.getCause() + " " + t.getLocalizedMessage());

            }
        });

    }


    /**
     * Describes the whole service as an AddServiceEvent for another subscriber. Without a deal id
     * it uses the service id, the type "service", the first price entry's base price and a menu
     * price of 0. With a deal id it uses the deal id, deal type, deal price and menu price.
     * Flash-sale fields are copied in both cases.
     */
    private void addService() {
        Log.i("addservicestuff", "i'm in the add service method");
        AddServiceEvent event = new AddServiceEvent();
        event.setName(service.getName());
        String service_d_id;
        if (service.getDealId() == null) {
            service_d_id = service.getServiceId();
            event.setService_deal_id(service_d_id);
        } else {
            service_d_id = service.getDealId();
            event.setService_deal_id(service_d_id);
        }
        event.setService_id(service.getServiceId());
        event.setType(service.getDealId() == null ? "service" : service.getDealType());
        event.setService_code(service.getServiceCode());
        // The price id always comes from the first price entry, as in onCreateView.
        event.setPrice_id(service.getPrices().get(0).getPriceId());
        // for "chooseOnePer" deals the deal price is a discount percentage of the menu price
        if (event.getType().equalsIgnoreCase("chooseOnePer"))
            event.setPrice((int) (service.getMenuPrice() - (int) ((service.getDealPrice()) / 100 * service.getMenuPrice())));
        else
            event.setPrice(service.getDealId() == null ? service.getPrices().get(0).getPrice() : service.getDealPrice());
        event.setMenu_price(service.getDealId() == null ? 0 : service.getMenuPrice());
        // A null description is sent as an empty string.
        event.setDescription(service.getDescription() == null ? "" : service.getDescription());
        // The key is the service code followed by the deal or service id as a string, matching the
        // start of the key built by the add-to-cart click.
        event.setPrimary_key(service.getServiceCode() + service_d_id);
        // The flash price is truncated to int.
        event.setFlashPrice((int) service.getFlashSalePrice());
        event.setFlashService(service.isFlashSale());
        event.setExpiry(service.getExpiryDate());
        event.setFlashCode(service.getCouponCode());
        EventBus.getDefault().post(event);

    }

    /**
     * Shows a 1000 ms snackbar naming the added item, with 13 sp text in its normal case and a
     * "View Cart" action. The action opens UserCartFragment with has_data set to true. The
     * snackbar is anchored to the coordinator inside this dialog's own view.
     */
    public void showSnackbar(String additions) {
        Snackbar snackbar1 = Snackbar.make(coordinator_, additions +" Service Added To Cart!", 1000);
        View sbView = snackbar1.getView();
        TextView action = sbView.findViewById(R.id.snackbar_action);
        TextView text = sbView.findViewById(R.id.snackbar_text);
        action.setTextSize(13);
        action.setAllCaps(false);
        text.setTextSize(13);
        snackbar1.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.snackbar));
        snackbar1.setAction("View Cart", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCartFragment fragment = new UserCartFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("has_data", true);
                fragment.setArguments(bundle);
                fragment.show(getActivity().getSupportFragmentManager(), "user_cart");
            }
        });
        snackbar1.show();

    }

    /**
     * Reacts to a UserCart posted on the bus by making the "No Thanks" text close the dialog, and
     * does nothing else. The event's content is not read, and until such an event arrives this
     * class sets no click handler on that text.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserCart userCart) {

        Log.i("servicefragmentpe", "I'm here now you know where");
        txt_no_thanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Adds a package's services. It shows a snackbar, starts one background MultipleServicesTask
     * for the whole list, and schedules one add-to-cart API call per service. Every call gets the
     * same 2000 ms delay, so they all fire together about 2 s later. temp copies the loop index
     * because the runnable can only capture an effectively final value.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void editPackageListEvent(final EditPackageListEvent event) {

        showSnackbar(event.getName());
        new Thread(new MultipleServicesTask(getActivity(), user_cart, event.getList())).start();
        Handler handler = new Handler();
        for (int i = 0; i < event.getList().size(); i++) {
            final int temp = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addServiceToCart(user_cart.getParlorId(), event.getList().get(temp).getService_code());
                }
            }, 2000);
        }
        // When isAlter() is true, the cart dialog opens after 400 ms, but only if the activity is
        // still attached by then.
        if (event.isAlter()) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserCartFragment fragment = new UserCartFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("has_data", true);
                    fragment.setArguments(bundle);

                    if (getActivity() != null)
                        fragment.show(getActivity().getSupportFragmentManager(), "user_cart");
                    else
                        Log.i("activitynull", "bhai kya ho raha hai yeh");


                }
            }, 400);
        }
    }


    /**
     * Logs the standard added-to-cart app event with the price as the value to sum and the content
     * and currency as parameters. Callers pass the taxed price and "INR".
     */
    public void logAddedToCartEvent(String contentData, String currency, double price) {

            Log.e("prefine", "add  type"+contentData+" price"+price);
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentData);
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
            logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, price, params);
    }

    /**
     * Each action is logged twice under one event name: these helpers send it to the Facebook
     * logger without parameters, and the Firebase helpers send it with an empty parameter bundle.
     */
    public void logEditServicePageOpenAddToCartEvent() {
            Log.e("EditServiceAddToCart", "fine");

            logger.logEvent("EditServicePageOpenAddToCart");
    }

    public void logEditServiceCheckOutEvent() {
            Log.e("EditServiceCheckOut", "fine");

            logger.logEvent("EditServiceCheckOut");
    }

    public void logEditServiceContinueShopingEvent() {
            Log.e("EditServContiShoping", "fine");

            logger.logEvent("EditServiceContinueShoping");
    }

    /**
     * Firebase counterpart of the checkout event, with an empty parameter bundle.
     */
    public void logEditServiceCheckOutFireBaseEvent() {

            Log.e("EditCheckOutfirebse", "fine");

            Bundle params = new Bundle();

            mFirebaseAnalytics.logEvent("EditServiceCheckOut", params);
    }

    public void logEditServiceContinueShopingFireBaseEvent() {

            Log.e("EditServCoiShogfirebase", "fine");

            Bundle params = new Bundle();

            mFirebaseAnalytics.logEvent("EditServiceContinueShoping", params);
        }

    public void logEditServicePageOpenAddToCartFireBaseEvent() {
            Log.e("EditAddToCartfire", "fine");

            Bundle params = new Bundle();
            mFirebaseAnalytics.logEvent("EditServicePageOpenAddToCart", params);
    }

    /**
     * Makes the dialog window white and full-screen once the activity exists. Any exception, such
     * as a missing dialog or window, is printed and ignored, so the dialog still shows with its
     * default window.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {

            Window window = getDialog().getWindow();

            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
            window.setBackgroundDrawable(colorDrawable);

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The selected option's name goes under the "Name" parameter. Here it is only called when type
     * 0 is preselected in onCreateView.
     */
    public void logEditServiceLengthChangeEvent(String contentname) {
            Log.e("EditServiceLengthChange", "fine");
            Bundle params = new Bundle();
            params.putString("Name", contentname);
            logger.logEvent("EditServiceLengthChange", params);
    }

    public void logEditServiceLengthChangeFireBaseEvent(String contentname) {
            Log.e("EditServicefirebsLength", "fine");
            Bundle params = new Bundle();
            params.putString("Name", contentname);
            mFirebaseAnalytics.logEvent("EditServiceLengthChange", params);
    }

    /**
     * Called with brand 0's name when that brand is preselected in onCreateView.
     */
    public void logEditServiceBrandChangeEvent(String contentname) {
            Log.e("EditServiceBrandChange", "fine");
            Bundle params = new Bundle();
            params.putString("Name", contentname);
            logger.logEvent("EditServiceBrandChange", params);
    }

    public void logEditServiceBrandChangeFireBaseEvent(String contentname) {
            Log.e("EditServiceBrfireChange", "fine");
            Bundle params = new Bundle();
            params.putString("Name", contentname);
            mFirebaseAnalytics.logEvent("EditServiceBrandChange", params);
    }

    /**
     * Called with product 0's name when that product is preselected in onCreateView.
     */
    public void logEditServiceProductChangeEvent(String contentname) {
            Log.e("EditSerProductChange", "fine");
            Bundle params = new Bundle();
            params.putString("Name", contentname);
            logger.logEvent("EditServiceProductChange", params);
    }

    public void logEditServiceProductChangeFireBaseEvent(String contentname) {
            Log.e("EditProductFirebasech", "fine");
            Bundle params = new Bundle();
            params.putString("Name", contentname);
            mFirebaseAnalytics.logEvent("EditServiceProductChange", params);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Unsubscribes to mirror onStart; runnables already posted to a Handler can still run after
     * this.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
