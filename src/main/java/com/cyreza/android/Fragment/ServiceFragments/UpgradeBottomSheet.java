/*
 * Bottom sheet that lets the user pick a brand, product and service variant for an upgrade and
 * posts the choice on EventBus. onCreateView reads the Upgrade from the "upgrade" JSON argument
 * and builds a default PackageService from the first brand, product and service of the first
 * selector. setView then adds one selector row. Its "change" control opens DialogFragmentServices
 * with the selector and current PackageService as JSON. The dialog's callback replaces
 * packageService, recomputes brand_index, product_index and service_index, and refreshes the texts
 * and prices. Done logs Facebook and Firebase events, then calls saveToCart, which builds an
 * UpgradeEvent_ from the indexed service and packageService, and finally dismisses the sheet.
 */
package com.cyreza.android.Fragment.ServiceFragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyreza.android.Event.NewServicesEvent.UpgradeEvent_;
import com.cyreza.android.Fragment.DialogFragmentServices;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.UserCart.PackageService;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Brand;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Product;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Selector;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Service_;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Upgrade;
import com.cyreza.android.R;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class UpgradeBottomSheet extends BottomSheetDialogFragment {
    /**
     * Bundle key read alongside "upgrade"; the value read is not kept.
     */
    public static final String SERVICE_NAME = "service_name";
    private Upgrade upgrade;
    /**
     * Position of the chosen brand, product and service within the first selector. Starts at 0, is
     * updated only by the dialog callback and is read by saveToCart.
     */
    private int brand_index = 0;
    private int product_index = 0;
    private int service_index = 0;
    /**
     * The current choice. The header prices, the row prices and most of the posted event are taken
     * from it.
     */
    private PackageService packageService;
    /**
     * Header views, set in onCreateView before setView runs, because updatePrice writes to them.
     */
    private TextView txt_price;
    private TextView txt_save_per;
    private TextView txt_menu_price;
    private AppEventsLogger logger;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        logger = AppEventsLogger.newLogger(getActivity());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // The view setup below reads upgrade unconditionally, so the sheet needs its arguments to
        // carry the "upgrade" JSON. The first selector needs at least one brand, product and
        // service.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("upgrade")) {
                Gson gson = new Gson();
                String upgrade = args.getString("upgrade");
                this.upgrade = gson.fromJson(upgrade, Upgrade.class);
                args.getString(SERVICE_NAME);
            }
        }
        view = inflater.inflate(R.layout.fragment_services_specific_upgrade_bottomsheet, container, false);
        LinearLayout linear_done = view.findViewById(R.id.linear_done);
        LinearLayout linear_price = view.findViewById(R.id.linear_price);
        LinearLayout linear_cancel = view.findViewById(R.id.linear_cancel);
        LinearLayout linear_ = view.findViewById(R.id.linear_);
        TextView txt_select = view.findViewById(R.id.txt_select);
        TextView txt_customize = view.findViewById(R.id.txt_customize);
        TextView txt_name_ = view.findViewById(R.id.txt_name_);
        TextView txt_description_ = view.findViewById(R.id.txt_description_);
        txt_price = view.findViewById(R.id.txt_price);
        txt_menu_price = view.findViewById(R.id.txt_menu_price);
        txt_save_per = view.findViewById(R.id.txt_save_per);
        txt_select.setText("Please Select");
        txt_customize.setText("Upgrade Your Service");
        txt_name_.setText(upgrade.getName());
        txt_description_.setText(upgrade.getDetail());
        // Hidden at first; updatePrice shows it again when the chosen price is below the menu
        // price.
        txt_menu_price.setVisibility(View.GONE);
        txt_save_per.setText("Save " + upgrade.getSave() + "%");
        txt_save_per.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        txt_save_per.setBackgroundResource(R.drawable.discount_seletor);
        packageService = new PackageService();
        packageService.setName(upgrade.getName());
        packageService.setDescription(upgrade.getDetail());
        // The index fields are still 0 here, so this reads the same first brand, product and
        // service as the lines below.
        packageService.setService_code(upgrade.getSelectors().get(0).getBrands().get(brand_index).getProducts().get(product_index).getServices().get(service_index).getServiceCode());
        packageService.setBrand_name(upgrade.getSelectors().get(0).getBrands().get(0).getBrandName());
        // Product name and id become empty strings when the first product has no name.
        packageService.setProduct_name(upgrade.getSelectors().get(0).getBrands().get(brand_index).getProducts().get(0).getName() == null ? "" : upgrade.getSelectors().get(0).getBrands().get(brand_index).getProducts().get(0).getProductName());
        packageService.setBrand_id(upgrade.getSelectors().get(0).getBrands().get(0).getBrandId());
        packageService.setProduct_id(upgrade.getSelectors().get(0).getBrands().get(brand_index).getProducts().get(0).getName() != null ? upgrade.getSelectors().get(0).getBrands().get(brand_index).getProducts().get(0).getProductId() : "");
        packageService.setService_id(upgrade.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices().get(0).getServiceId());
        packageService.setPrice(upgrade.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices().get(0).getPrice());
        packageService.setMenu_price(upgrade.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices().get(0).getMenuPrice());
        // The type is "service" when the first service has no deal id; otherwise it is that
        // service's deal type.
        packageService.setType(upgrade.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices().get(0).getDealId() == null ? "service" : upgrade.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices().get(0).getDealType());
        // These check flags are serialized with the selector that is handed to the dialog.
        upgrade.getSelectors().get(0).getBrands().get(0).setCheck(true);
        if (upgrade.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getName() == null) {
            Log.i("upgrademai", "main product name == null mai");
        } else {
            Log.i("upgrademai", "main product name == null naiiiiii");
            upgrade.getSelectors().get(0).getBrands().get(0).getProducts().get(0).setCheck(true);
        }
        upgrade.getSelectors().get(0).getBrands().get(0).getProducts().get(0).getServices().get(0).setCheck(true);
        // Logs both analytics events before posting the event and closing, so the events are sent
        // even though saveToCart runs after them.
        linear_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logEditServiceUpgradeDoneEvent();
                logEditServiceUpgradeDoneFireBaseEvent();
                saveToCart();
                dismiss();
            }
        });
        linear_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Adds the selector row, which also fills the header prices through updatePrice.
        setView(linear_);
        return view;
    }

    // the selector row's price, struck menu price and saving for the chosen packageService
    private void showRowPrice(TextView txt_price, TextView txt_menu_price, TextView txt_save_per) {
        // Price shown is the stored multiplier times the price, rounded. For example, with a
        // multiplier of 1.18, a price of 500 and a menu price of 800, the text shows 590 and the
        // struck-through price shows 944. Integer division gives 59000 / 944 = 62, so the saving
        // is 100 - 62 = 38%. The struck price and saving appear only when the price is below the
        // menu price.
        int price = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * packageService.getPrice());
        txt_price.setText(AppConstant.CURRENCY + price);
        if (packageService.getPrice() < packageService.getMenu_price()) {
            txt_menu_price.setVisibility(View.VISIBLE);
            txt_save_per.setVisibility(View.VISIBLE);
            int menu_price = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * packageService.getMenu_price());
            txt_menu_price.setText(AppConstant.CURRENCY + menu_price);
            txt_menu_price.setPaintFlags(this.txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            int perValue = 100 - (((int) Math.round(CyreZaSharedPrefrence.getServiceTax() * packageService.getPrice())) * 100) / menu_price;
            txt_save_per.setText("Save " + perValue + "%");
            txt_save_per.setBackgroundResource(R.drawable.discount_seletor);
        } else {
            txt_menu_price.setVisibility(View.GONE);
            txt_save_per.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the single selector row from the first selector and appends it to linear_. The row
     * has its own price views, separate from the header's.
     */
    private void setView(LinearLayout linear_) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(linear_.getContext()).inflate(R.layout.bottom_sheet_services, null, false);
        TextView txt_name = linearLayout.findViewById(R.id.txt_name);
        TextView txt_des = linearLayout.findViewById(R.id.txt_description);
        TextView txt_menu_price = linearLayout.findViewById(R.id.txt_menu_price);
        TextView txt_save_per = linearLayout.findViewById(R.id.txt_save_per);
        TextView txt_price = linearLayout.findViewById(R.id.txt_price);
        LinearLayout linear_change = linearLayout.findViewById(R.id.linear_change);
        LinearLayout linear_show = linearLayout.findViewById(R.id.linear_show);
        // The row is titled with the selector's title, not with the chosen service.
        txt_name.setText(upgrade.getSelectors().get(0).getTitle());
        showRowPrice(txt_price, txt_menu_price, txt_save_per);
        String brand_name = "";
        String product_name = "";
        if (packageService.getBrand_name() != null && !packageService.getBrand_name().equalsIgnoreCase("")) {
            brand_name = packageService.getBrand_name();
        }

        if (packageService.getProduct_name() != null && !packageService.getProduct_name().equalsIgnoreCase("")) {
            product_name = packageService.getProduct_name();
        }
        // The description is "brand - product" when both are set, the brand alone when there is no
        // product, and " - product" when there is only a product. It is empty when both are blank.
        if (brand_name.equalsIgnoreCase("") && product_name.equalsIgnoreCase("")) {
            txt_des.setText("");
        } else {
            String set_des = "";
            if (!product_name.equalsIgnoreCase("")) {
                set_des = brand_name + " - ";
            } else set_des = brand_name;
            txt_des.setText(set_des + product_name);
        }
        linear_show.setVisibility(View.VISIBLE);
        linear_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the dialog with the whole first selector and the current choice; the
                // listener is attached right after show.
                DialogFragmentServices dialogFragmentServices = new DialogFragmentServices();
                Bundle bundle = new Bundle();
                Gson gson = new Gson();
                bundle.putString("com.cyreza.dialog.fragment.service.data", gson.toJson(upgrade.getSelectors().get(0), Selector.class));
                bundle.putString("com.cyreza.dialog.fragment.data", gson.toJson(packageService, PackageService.class));
                dialogFragmentServices.setArguments(bundle);
                dialogFragmentServices.show(getActivity().getFragmentManager(), DialogFragmentServices.DIALOG);
                dialogFragmentServices.setListener(new DialogFragmentServices.FragmentListener() {
                    @Override
                    public void onClick(PackageService packageService1) {
                        Log.i("humkahahai", "int the gharh");
                        packageService = packageService1;
                        Selector selector = upgrade.getSelectors().get(0);
                        // Scans every brand, product and service triple of the first selector. A
                        // triple matches on brand id and service id, and also on product id unless
                        // that is null, in which case any product matches. The last match wins.
                        // With no match the indexes keep their previous values.
                        for (int b = 0; b < selector.getBrands().size(); b++)
                            for (int p = 0; p < selector.getBrands().get(b).getProducts().size(); p++)
                                for (int s = 0; s < selector.getBrands().get(b).getProducts().get(p).getServices().size(); s++)
                                    if (selector.getBrands().get(b).getBrandId().equals(packageService.getBrand_id())
                                            && (packageService.getProduct_id() == null || packageService.getProduct_id().equals(selector.getBrands().get(b).getProducts().get(p).getProductId()))
                                            && selector.getBrands().get(b).getProducts().get(p).getServices().get(s).getServiceId().equals(packageService.getService_id())) {
                                        brand_index = b;
                                        product_index = p;
                                        service_index = s;
                                    }
                        String brand_name = "";
                        String product_name = "";
                        if (packageService.getBrand_name() != null && !packageService.getBrand_name().equalsIgnoreCase("")) {
                            brand_name = packageService.getBrand_name();
                        }
                        if (packageService.getProduct_name() != null && !packageService.getProduct_name().equalsIgnoreCase("")) {
                            product_name = packageService.getProduct_name();
                        }
                        // Rebuilds the description with the same rules used when the row was
                        // created.
                        if (brand_name.equalsIgnoreCase("") && product_name.equalsIgnoreCase("")) {
                            txt_des.setText("");
                        } else {
                            if (!product_name.equalsIgnoreCase("")) {
                                brand_name = brand_name + " - ";
                            }
                            txt_des.setText(brand_name + product_name);
                        }
                        // Refreshes both the header and the row, since each has its own price
                        // views.
                        updatePrice();
                        showRowPrice(txt_price, txt_menu_price, txt_save_per);
                    }
                });
            }
        });
        // The row is added before updatePrice so the header shows the default choice at once.
        linear_.addView(linearLayout);
        updatePrice();
    }

    /**
     * Assembles the upgrade event. Name, price and deal id come from the service at the stored
     * indexes; menu price, type, code and ids come from packageService. The two agree only when
     * the dialog callback found a matching triple.
     */
    private void saveToCart() {
        UpgradeEvent_ event = new UpgradeEvent_();
        event.setService_name(upgrade.getSelectors().get(0).getBrands().get(brand_index).getProducts().get(product_index).getServices().get(service_index).getName());
        event.setPrice(upgrade.getSelectors().get(0).getBrands().get(brand_index).getProducts().get(product_index).getServices().get(service_index).getPrice());
        event.setMenu_price(packageService.getMenu_price());
        event.setType(packageService.getType());
        // Uses the service's deal id when present and its service id otherwise.
        String service_deal_id = upgrade.getSelectors().get(0).getBrands().get(brand_index).getProducts().get(product_index).getServices().get(service_index).getDealId() == null ? upgrade.getSelectors().get(0).getBrands().get(brand_index).getProducts().get(product_index).getServices().get(service_index).getServiceId() : upgrade.getSelectors().get(0).getBrands().get(brand_index).getProducts().get(product_index).getServices().get(service_index).getDealId();
        // Key is the plain concatenation of code, brand id, product id and service id. For
        // example, "S1", "B2", "" and "V3" give "S1B2V3".
        String primary_key = this.packageService.getService_code() + this.packageService.getBrand_id() + this.packageService.getProduct_id() + this.packageService.getService_id();
        event.setService_deal_id(service_deal_id);
        // Set again below from packageService's service id; that later value is the one posted.
        event.setService_id_(upgrade.getServiceId());
        String des = "";
        // Builds "Brand | Product | " with a trailing separator after each part. A null brand name
        // or null product name drops that part.
        if (upgrade.getSelectors().get(0).getBrands().get(brand_index).getBrandName() == null) {
            des = "";
        } else des = des + upgrade.getSelectors().get(0).getBrands().get(brand_index).getBrandName() + " | ";
        if (upgrade.getSelectors().get(0).getBrands().get(brand_index).getProducts().get(product_index).getName() != null) {
            des = des + upgrade.getSelectors().get(0).getBrands().get(brand_index).getProducts().get(product_index).getName() + " | ";
        }
        event.setDescription(des);
        event.setPrimary_key(primary_key);
        event.setService_code(packageService.getService_code());
        event.setBrand_id(packageService.getBrand_id());
        event.setProduct_id(packageService.getProduct_id());
        event.setService_id_(packageService.getService_id());
        // Subscribers to UpgradeEvent_ on the default EventBus receive the choice; the sheet then
        // dismisses.
        EventBus.getDefault().post(event);
    }

    /**
     * Same price and saving rules as the row, applied to the header views held in fields. It is
     * called after the row is added and after each dialog choice.
     */
    public void updatePrice() {
        //set price
        int price = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * packageService.getPrice());
        txt_price.setText(AppConstant.CURRENCY + price);

        //set menu_price and save
        if (packageService.getPrice() < packageService.getMenu_price()) {
            int menu_price = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * packageService.getMenu_price());
            txt_menu_price.setVisibility(View.VISIBLE);
            txt_save_per.setVisibility(View.VISIBLE);
            txt_menu_price.setText(AppConstant.CURRENCY + menu_price);
            txt_menu_price.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            int price_ = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * packageService.getPrice());
            int menu_price_ = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * packageService.getMenu_price());
            // Integer percentage; a price equal to or above the menu price never reaches here, so
            // the header hides both the saving and the struck price.
            int perValue = 100 - ((price_ * 100) / menu_price_);
            txt_save_per.setText("Save " + perValue + "%");
            txt_save_per.setBackgroundResource(R.drawable.discount_seletor);
        } else {
            txt_menu_price.setVisibility(View.GONE);
            txt_save_per.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the Facebook app event "EditServiceUpgradeDone".
     */
    public void logEditServiceUpgradeDoneEvent() {
        Log.e("EditServiceUpgradeDone", "fine");
        logger.logEvent("EditServiceUpgradeDone");
    }

    /**
     * Sends the Firebase event of the same name with an empty parameter bundle.
     */
    public void logEditServiceUpgradeDoneFireBaseEvent() {
        Log.e("EditUpgradeDonefirebase", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("EditServiceUpgradeDone", params);
    }
}
