/*
 * Bottom sheet for customizing a combo package. For each selector of the package passed in the
 * arguments, it preselects the first service, brand and product, shows a row with that choice's
 * price, and lets rows that offer a choice be changed through DialogFragmentServices.
 * package_services_list holds the chosen PackageService per selector, in selector order, and is
 * the state shared by the rows, the summary in updatePrice and the cart event built in saveToCart.
 * onCreate must run before onCreateView, because it reads the package, slab and pop_up flag from
 * the arguments and creates the analytics loggers. On Done the selection is posted over EventBus
 * as an UpgradeEvent_ when pop_up is set, otherwise as a ServiceComboEvent, and pop_up also picks
 * which analytics events are logged.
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
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyreza.android.Event.NewServicesEvent.EditPackageListEvent;
import com.cyreza.android.Event.NewServicesEvent.PackageListEvent;
import com.cyreza.android.Event.NewServicesEvent.ServiceComboEvent;
import com.cyreza.android.Event.NewServicesEvent.UpgradeEvent_;
import com.cyreza.android.Fragment.DialogFragmentServices;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.UserCart.PackageService;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Selector;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Slab;
import com.cyreza.android.R;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.michael.easydialog.EasyDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ComboBottomSheet extends BottomSheetDialogFragment {
    private static final String TAG = "ComboBottomSheet";
    /**
     * Argument key for the slab JSON, built from the class's simple name, so it reads
     * "ComboBottomSheet.slab".
     */
    public static final String SLAB = ComboBottomSheet.class.getSimpleName() + ".slab";
    /**
     * Parsed from the "package" argument; its selectors drive the rows, and the setCheck calls in
     * onCreateView mark the preselected items on this object.
     */
    private Service package_;
    /**
     * Optional discount slab; when it is null, neither updatePrice nor saveToCart applies a range
     * discount.
     */
    private Slab slab;
    /**
     * Summary views of the whole sheet, kept as fields because updatePrice rewrites them every
     * time a selection changes.
     */
    private TextView txt_menu_price,txt_save_per,txt_discount_info,txt_discount,txt_price,txt_total;
    /**
     * True when the sheet edits an existing package: saveToCart then posts UpgradeEvent_,
     * addServices posts EditPackageListEvent, and the Done and Cancel handlers log different
     * analytics events.
     */
    private boolean pop_up=false;
    /**
     * One PackageService per selector, appended in selector order, so entry i is always the
     * current choice for selector i.
     */
    private List<PackageService> package_services_list = new ArrayList<>();
    /**
     * Per-selector indexes, each set to 0 in onCreateView to match the preselected first service,
     * brand and product.
     */
    private List<Integer> service_index = new ArrayList<>(), brand_index = new ArrayList<>(), product_index = new ArrayList<>();
    /**
     * Per-selector flags telling whether the first service has brands and whether its first brand
     * has products; read by selector index when deciding if a row can be changed.
     */
    private List<Boolean> has_brand = new ArrayList<>(), has_product = new ArrayList<>();
    private AppEventsLogger logger;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("package")) {
                // The slab and pop_up are read only when the "package" key is present;
                // onCreateView needs that key, since it dereferences package_ without a check.
                slab = new Gson().fromJson(bundle.getString(SLAB), Slab.class);
                package_ = new Gson().fromJson(bundle.getString("package"), Service.class);
                pop_up = bundle.getBoolean("pop_up",false);
            }
        }
        // Both loggers are created here so the log methods called later from the Done and Cancel
        // handlers find them ready.
        logger = AppEventsLogger.newLogger(getActivity());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.service_combo_bottom_sheet, container, false);

         ViewAnimator viewAnimator = (ViewAnimator) view.findViewById(R.id.view_animator);

         LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear_);

        LinearLayout linear_items=(LinearLayout)view.findViewById(R.id.linear_items);

        LinearLayout linear_done = (LinearLayout) view.findViewById(R.id.linear_done);

        LinearLayout linear_price = (LinearLayout) view.findViewById(R.id.linear_price);

        LinearLayout linear_cancel = (LinearLayout) view.findViewById(R.id.linear_cancel);

        LinearLayout linear_info=(LinearLayout)view.findViewById(R.id.linear_info);

        TextView txt_name=(TextView)view.findViewById(R.id.txt_name_);

        TextView txt_description=(TextView)view.findViewById(R.id.txt_description_);

        // The header shows the package itself, while the rows added below show its individual
        // selectors.
        txt_name.setText(package_.getName());

        txt_description.setText(package_.getShortDescription());

        TextView txt_customize=(TextView)view.findViewById(R.id.txt_customize);

        TextView txt_select = (TextView) view.findViewById(R.id.txt_select);

        txt_customize.setText("Customize Your Package");

        txt_select.setText("Please Select");

        TextView txt_done = (TextView) view.findViewById(R.id.txt_done_apply);

        // These summary views go into fields for updatePrice; the row-level views found later in
        // this method are locals captured per row.
        txt_price=(TextView)view.findViewById(R.id.txt_price);

        txt_menu_price = (TextView) view.findViewById(R.id.txt_menu_price);

        txt_save_per=(TextView)view.findViewById(R.id.txt_save_per);

        TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);

        txt_total=(TextView)view.findViewById(R.id.txt_total);

        txt_discount=(TextView)view.findViewById(R.id.txt_discount);

        txt_discount_info=(TextView)view.findViewById(R.id.txt_discount_info);

        // Removes anything already in the container before one row per selector is added.
        linear.removeAllViews();

        // Each selector must have at least one service, because get(0) is read without a check;
        // the selections built here are the defaults that updatePrice totals at the end of this
        // method.
        for (int i=0;i<package_.getSelectors().size(); i++){
            PackageService packageService = new PackageService();
            // add(i, 0) appends, because each of these lists holds exactly i entries when
            // iteration i starts.
            service_index.add(i,0);
            brand_index.add(i,0);
            product_index.add(i,0);
            // the first service, brand and product of each selector are preselected
            package_.getSelectors().get(i).getServices().get(0).setCheck(true);
            packageService.setService_code(package_.getSelectors().get(i).getServices().get(0).getServiceCode());
            packageService.setService_id(package_.getSelectors().get(i).getServices().get(0).getServiceId());
            packageService.setService_name(package_.getSelectors().get(i).getServices().get(0).getName());
            double price = package_.getSelectors().get(i).getServices().get(0).getPrice();
            double menuPrice = package_.getSelectors().get(i).getServices().get(0).getMenuPrice();
            // More than one service is enough on its own to make the row changeable, even without
            // brands or products.
            boolean hasMultiple=false;
            if (package_.getSelectors().get(i).getServices().size()>1) {
                hasMultiple=true;
            }
            // The price comes from the deepest level present: the first product when the first
            // brand has products, else the first brand, else the service itself. Every branch adds
            // exactly one entry to has_brand and to has_product, which keeps both aligned with
            // selector indexes.
            if (package_.getSelectors().get(i).getServices().get(0).getBrands() != null && package_.getSelectors().get(i).getServices().get(0).getBrands().size() != 0) {
                has_brand.add(true);
                packageService.setBrand_id(package_.getSelectors().get(i).getServices().get(0).getBrands().get(0).getBrandId());
                packageService.setBrand_name(package_.getSelectors().get(i).getServices().get(0).getBrands().get(0).getBrandName());
                package_.getSelectors().get(i).getServices().get(0).getBrands().get(0).setCheck(true);
                if (package_.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts() != null && package_.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().size() != 0) {
                    has_product.add(true);
                    packageService.setProduct_id(package_.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().get(0).getProductId());
                    packageService.setProduct_name(package_.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().get(0).getProductName());
                    packageService.setPrice(package_.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().get(0).getPrice());
                    packageService.setMenu_price(package_.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().get(0).getMenuPrice());
                    package_.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().get(0).setCheck(true);
                    if (package_.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().get(0).getPrice() < package_.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().get(0).getMenuPrice()) {
                        Math.round(CyreZaSharedPrefrence.getServiceTax()*package_.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().get(0).getMenuPrice());
                    }

                } else {
                    has_product.add(false);
                    packageService.setPrice(package_.getSelectors().get(i).getServices().get(0).getBrands().get(0).getPrice());
                    packageService.setMenu_price(package_.getSelectors().get(i).getServices().get(0).getBrands().get(0).getMenuPrice());
                }
            } else {

                has_brand.add(false);
                has_product.add(false);
                packageService.setPrice(package_.getSelectors().get(i).getServices().get(0).getPrice());
                packageService.setMenu_price(package_.getSelectors().get(i).getServices().get(0).getMenuPrice());
            }
            package_services_list.add(packageService);

            // A fresh row is inflated without a parent and is attached by addView at the end of
            // this iteration.
            LinearLayout linear_individual_ = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.bottom_sheet_services, null, false);

            TextView txt_service_name = (TextView) linear_individual_.findViewById(R.id.txt_name);

            TextView txt_des=(TextView)linear_individual_.findViewById(R.id.txt_description);

            TextView txt_menu_price_=(TextView)linear_individual_.findViewById(R.id.txt_menu_price);

            TextView txt_save_per=(TextView)linear_individual_.findViewById(R.id.txt_save_per);

            TextView txt_price_=(TextView)linear_individual_.findViewById(R.id.txt_price);

            LinearLayout linear_change=(LinearLayout)linear_individual_.findViewById(R.id.linear_change);

            LinearLayout linear_show=(LinearLayout)linear_individual_.findViewById(R.id.linear_show);

            txt_service_name.setText(package_.getSelectors().get(i).getServiceTitle());

            // Displayed prices are the stored price times getServiceTax(), rounded and cast to
            // int; the PackageService keeps the unmultiplied value used by saveToCart.
            txt_price_.setText(AppConstant.CURRENCY+(int)Math.round((CyreZaSharedPrefrence.getServiceTax()*packageService.getPrice())));

            // The struck menu price and the saving badge appear only when the item is cheaper than
            // its menu price.
            if(packageService.getPrice() < packageService.getMenu_price()) {

                txt_menu_price_.setVisibility(View.VISIBLE);
                txt_save_per.setVisibility(View.VISIBLE);
                int menuPrice_ = (int) Math.round((CyreZaSharedPrefrence.getServiceTax() * packageService.getMenu_price()));
                txt_menu_price_.setText(AppConstant.CURRENCY + menuPrice_);
                txt_menu_price_.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Integer arithmetic multiplies before it divides: with a factor of 1.0, price 455
                // and menu price 600 give 45500 / 600 = 75, so the badge reads Save 25%.
                int discountPer = 100 - (int) Math.round((CyreZaSharedPrefrence.getServiceTax() * packageService.getPrice())) * 100 / menuPrice_;
                txt_save_per.setText("Save " + discountPer + "%");
                txt_save_per.setBackgroundResource(R.drawable.discount_seletor);

            }else {

                txt_menu_price_.setVisibility(View.GONE);
                txt_save_per.setVisibility(View.GONE);

            }

            // The row description joins brand and product with " - " when a product exists, shows
            // only the brand otherwise, and stays empty when neither is set; brand "X" with
            // product "Y" gives "X - Y".
            String brand_name="";

            if (packageService.getBrand_name() != null && !packageService.getBrand_name().equalsIgnoreCase("")) {
                brand_name = packageService.getBrand_name();
            }

            String product_name = "";
            if (packageService.getProduct_name() != null && !packageService.getProduct_name().equalsIgnoreCase("")) {
                product_name = packageService.getProduct_name();
            }

            if (brand_name.equalsIgnoreCase("") && product_name.equalsIgnoreCase("")) {
                txt_des.setText("");
            } else {
                if (!product_name.equalsIgnoreCase("")) {
                    brand_name += " - ";
                }
                txt_des.setText(brand_name + product_name);


            }


            // Final copies let the click listener below capture this row's selection and selector
            // index.
            final PackageService package_service=packageService;
            final int selector_index=i;

            // the change option is only shown when the selector offers something to choose
            if ((package_.getSelectors().get(selector_index).isShowToUser()) && (hasMultiple || has_brand.get(selector_index) || has_product.get(selector_index))) {
                linear_show.setVisibility(View.VISIBLE);
                linear_change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    // Name and description are copied onto the current selection just before it is
                    // serialized, so the dialog receives them together with the chosen ids.
                    package_services_list.get(selector_index).setName(package_.getSelectors().get(selector_index).getServiceTitle());
                    package_services_list.get(selector_index).setDescription(package_.getSelectors().get(selector_index).getDescription());
                    DialogFragmentServices dialogFragmentServices = new DialogFragmentServices();
                    Bundle bundle_ = new Bundle();
                    // The dialog receives the full selector and the current selection as JSON
                    // strings under two keys, so its changes reach this sheet only through the
                    // listener set below.
                    bundle_.putString("com.cyreza.dialog.fragment.service.data", new Gson().toJson(package_.getSelectors().get(selector_index), Selector.class));
                    bundle_.putString("com.cyreza.dialog.fragment.data", new Gson().toJson(package_services_list.get(selector_index), PackageService.class));
                    dialogFragmentServices.setArguments(bundle_);
                    dialogFragmentServices.show(getActivity().getFragmentManager(), DialogFragmentServices.DIALOG);
                    // The listener replaces entry selector_index with the returned PackageService,
                    // redraws this row's description and prices the same way as the first render,
                    // and recomputes the summary.
                    dialogFragmentServices.setListener(new DialogFragmentServices.FragmentListener() {
                        @Override
                        public void onClick(PackageService PackageService) {
                            Log.i("humkahahai", "int the gharh");
                            // Replacing the list entry is what makes updatePrice and a later
                            // saveToCart see the new choice.
                            package_services_list.set(selector_index, PackageService);
                            String brand_name="";
                            if (PackageService.getBrand_name() != null && !PackageService.getBrand_name().equalsIgnoreCase("")) {
                                brand_name = PackageService.getBrand_name();
                            }

                            String product_name = "";
                            if (PackageService.getProduct_name() != null && !PackageService.getProduct_name().equalsIgnoreCase("")) {
                                product_name = PackageService.getProduct_name();
                            }

                            if (brand_name.equalsIgnoreCase("") && product_name.equalsIgnoreCase("")) {
                                txt_des.setText("");
                            } else {
                                if (!product_name.equalsIgnoreCase("")) {
                                    brand_name += " - ";
                                }

                            }

                            txt_price_.setText(AppConstant.CURRENCY+(int)Math.round((CyreZaSharedPrefrence.getServiceTax()*PackageService.getPrice())));

                            if(PackageService.getPrice() < PackageService.getMenu_price()) {

                                txt_menu_price_.setVisibility(View.VISIBLE);
                                txt_save_per.setVisibility(View.VISIBLE);
                                int menuPrice = (int) Math.round((CyreZaSharedPrefrence.getServiceTax() * PackageService.getMenu_price()));
                                txt_menu_price_.setText(AppConstant.CURRENCY + menuPrice);
                                txt_menu_price_.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                int discountPer = 100 - (int) Math.round((CyreZaSharedPrefrence.getServiceTax() * PackageService.getPrice())) * 100 / menuPrice;
                                txt_save_per.setText("Save " + discountPer + "%");
                                txt_save_per.setBackgroundResource(R.drawable.discount_seletor);

                            }else {

                                txt_menu_price_.setVisibility(View.GONE);
                                txt_save_per.setVisibility(View.GONE);

                            }

                            txt_des.setText(brand_name + product_name);
                            // updatePrice reads only fields, so passing the clicked view does not
                            // change its result.
                            updatePrice(v);
                        }
                    });

                }
                });

            }else {

                linear_show.setVisibility(View.GONE);
                
            }

            linear.addView(linear_individual_);

        }

        // Done logs the edit events when pop_up is set and the sheet events otherwise, then posts
        // the selection and closes the sheet.
        linear_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(pop_up){

                    logEditServicePackageDoneFirBaseEvent();
                    logEditServicePackageDoneEvent();

                }else {

                    logPackageBottomSheetDoneFireBaseEvent();
                    logPackageBottomSheetDoneEvent();

                }

                saveToCart();
                dismiss();
            }
        });

        // Cancel logs only outside pop_up mode and posts nothing, so selections changed in this
        // sheet are not sent anywhere.
        linear_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!pop_up){

                    logPackageBottomSheetCancelFireBaseEvent();
                    logPackageBottomSheetCancelEvent();

                }

                dismiss();

            }
        });

        // Fills the summary for the default selections once every row exists.
        updatePrice(view);
        return view;

    }

    /**
     * Shows the tooltip_bottomsheet layout as an EasyDialog anchored to the given view, full width
     * with 24-unit side margins, closed by a touch outside it; needs an attached activity, since
     * getActivity() is dereferenced.
     */
    private void setToolTip(TextView txt_discount_){

        View view = getActivity().getLayoutInflater().inflate(R.layout.tooltip_bottomsheet, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with a height that fits the
        // content.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        new EasyDialog(getActivity())
                .setLayout(view)
                .setBackgroundColor(getActivity().getResources().getColor(R.color.tooltip_bg))
                .setLocationByAttachedView(txt_discount_)
                .setGravity(1)
                .setAnimationTranslationShow(0, 1000, -600f, 100f, -50f, 50f, 0f)
                .setAnimationAlphaShow(100, 0.3f, 1.0f)
                .setAnimationTranslationDismiss(0, 500, -50f, 800f)
                .setAnimationAlphaDismiss(200, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setOutsideColor(getActivity().getResources().getColor(android.R.color.transparent))
                .setMatchParent(true)
                .setMarginLeftAndRight(24, 24)
                .show();


    }

    /**
     * Builds the cart event from package_ and the current selections and posts it on the default
     * EventBus. The pop_up branch and the else branch compute the same fields and differ only in
     * the event class. The toast is skipped when the fragment has no context.
     */
    private void saveToCart(){
        if (getContext()!=null)
        Toast.makeText(getContext(),"Added to cart!",Toast.LENGTH_SHORT).show();
        if(pop_up){
            UpgradeEvent_ serviceComboEvent=new UpgradeEvent_();
            serviceComboEvent.setService_name(package_.getName());
            serviceComboEvent.setService_deal_id(""+package_.getParlorDealId());
            // The deal id is parsed as an int, so a non-numeric value throws NumberFormatException
            // before anything is posted.
            serviceComboEvent.setDealId(Integer.parseInt(package_.getDealId()));
            serviceComboEvent.setType(package_.getDealType());

            double menuPrice = package_.getMenuPrice();
            int price = 0;
            String primary_key="";
            // The key concatenates service code, service id, brand id and product id for every
            // selection with no separator, treating null ids as empty; code 12 with id "a1" and no
            // brand or product adds "12a1".
            for (int i = 0; i < package_services_list.size(); i++) {
                int service_code = package_services_list.get(i).getService_code();
                String service_id = package_services_list.get(i).getService_id();
                String brand_id = "";
                if (package_services_list.get(i).getBrand_id() != null) {
                    brand_id = package_services_list.get(i).getBrand_id();
                }
                String product_id = "";
                if (package_services_list.get(i).getProduct_id() != null) {
                    product_id = package_services_list.get(i).getProduct_id();
                }
                primary_key+=""+service_code+service_id+brand_id+product_id;
                // int += double truncates each sum toward zero, so 0 + 199.5 stores 199; the total
                // stays in unmultiplied units.
                price += package_services_list.get(i).getPrice();
                Log.i("primary_keyey","value in: "+ package_services_list.get(i).getPrice() + " "+service_code+"  "+service_id+" "+brand_id+" "+product_id);
            }

            serviceComboEvent.setPrimary_key(primary_key);

            Log.i("primary_keyey","values: "+ primary_key);

            serviceComboEvent.setDescription(package_.getDescription());
            serviceComboEvent.setPackage_services_list(package_services_list);

            int discount = 0;

            // apply the slab discount of the first range the total falls in
            if(slab!=null){

                // Ranges are inclusive at both ends and checked in list order. A total of 1000 and
                // a range 800..1200 with discount 10 give (int)(0.10 * 1000) = 100, so 900 is
                // posted.
                for (int j = 0; j < slab.getRanges().size(); j++) {

                    if(price >= slab.getRanges().get(j).getRange1() && price <= slab.getRanges().get(j).getRange2()){

                        discount = (int)(((double)slab.getRanges().get(j).getDiscount()/100)*price );
                        price = price - discount;
                        break;

                    }

                }

            }

            // The posted price is the slab-discounted sum without the getServiceTax() factor,
            // while the menu price is the package's own menu price, also unmultiplied.
            serviceComboEvent.setPrice(price);

            serviceComboEvent.setMenu_price(menuPrice);

            EventBus.getDefault().post(serviceComboEvent);

        }else {

            // Same fields, key and slab discount as the pop_up branch, posted as a
            // ServiceComboEvent instead.
            ServiceComboEvent serviceComboEvent = new ServiceComboEvent();
            serviceComboEvent.setService_name(package_.getName());
            serviceComboEvent.setService_deal_id("" + package_.getParlorDealId());
            serviceComboEvent.setDealId(Integer.parseInt(package_.getDealId()));
            serviceComboEvent.setType(package_.getDealType());

            double menuPrice = package_.getMenuPrice();
            int price = 0;
            String primary_key = "";
            for (int i = 0; i < package_services_list.size(); i++) {
                int service_code = package_services_list.get(i).getService_code();
                String service_id = package_services_list.get(i).getService_id();
                String brand_id = "";
                if (package_services_list.get(i).getBrand_id() != null) {
                    brand_id = package_services_list.get(i).getBrand_id();
                }
                String product_id = "";
                if (package_services_list.get(i).getProduct_id() != null) {
                    product_id = package_services_list.get(i).getProduct_id();
                }
                primary_key += "" + service_code + service_id + brand_id + product_id;
                price += package_services_list.get(i).getPrice();
                Log.i("primary_keyey", "value in: "+service_code + "  " + service_id + " " + brand_id + " " + product_id);
            }

            serviceComboEvent.setPrimary_key(primary_key);

            Log.i("primary_key", "values: " + primary_key);

            serviceComboEvent.setDescription(package_.getDescription());
            serviceComboEvent.setPackage_services_list(package_services_list);

            int discount = 0;

            // apply the slab discount of the first range the total falls in
            if (slab != null) {

                for (int j = 0; j < slab.getRanges().size(); j++) {

                    if (price >= slab.getRanges().get(j).getRange1() && price <= slab.getRanges().get(j).getRange2()) {

                        discount = (int) (((double) slab.getRanges().get(j).getDiscount() / 100) * price);
                        price = price - discount;
                        break;

                    }

                }

            }

            serviceComboEvent.setPrice(price);

            serviceComboEvent.setMenu_price(menuPrice);

            EventBus.getDefault().post(serviceComboEvent);

        }

    }
    /**
     * Recomputes the summary from package_services_list and slab: total before discount, the
     * discount, the final price, the struck menu price and the saving percentage, each multiplied
     * by getServiceTax() and rounded for display. The slab match uses the unmultiplied sum, as
     * saveToCart does, so both agree on the discount. With factor 1.1, items 600 and 400 sum to
     * 1000, shown as 1100; a 10% range over 800..1200 gives a discount of 100, shown as 110, and a
     * final price of 900, shown as 990.
     */
    public void updatePrice(View view){

        double menuPrice = package_.getMenuPrice();


        int price = 0;
        // Each addition truncates to int here, as in saveToCart.
        for (int i = 0; i < package_services_list.size(); i++) {
            price += package_services_list.get(i).getPrice();
        }

        int total_price = (int)Math.round(price*CyreZaSharedPrefrence.getServiceTax());

        txt_total.setText(AppConstant.CURRENCY+total_price);
        int discount = 0;

        // only the first matching slab range is applied
        if(slab!=null){

            for (int j = 0; j < slab.getRanges().size(); j++) {

                if(price >= slab.getRanges().get(j).getRange1() && price <= slab.getRanges().get(j).getRange2()){

                    discount = (int)(((double)slab.getRanges().get(j).getDiscount()/100)*price );
                    price = price - discount;
                    break;

                }

            }

        }

        // The discount row is hidden when no range matched or the computed discount truncated to
        // zero.
        if (discount>0){

            txt_discount_info.setVisibility(View.VISIBLE);

            txt_discount.setVisibility(View.VISIBLE);

            int discount_tax  = (int) Math.round((discount*CyreZaSharedPrefrence.getServiceTax()));

            txt_discount.setText(AppConstant.CURRENCY+discount_tax);

        }else {

            txt_discount_info.setVisibility(View.GONE);

            txt_discount.setVisibility(View.GONE);

        }

        int price_service_tax = (int) Math.round((price*CyreZaSharedPrefrence.getServiceTax()));

        txt_price.setText(AppConstant.CURRENCY+(price_service_tax));

        txt_menu_price.setText(AppConstant.CURRENCY+((int) Math.round((menuPrice*CyreZaSharedPrefrence.getServiceTax()))));
        txt_menu_price.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // A zero menu price becomes 1 before the percentage below divides by it; the struck price
        // above was already rendered from the original value.
        if(menuPrice == 0){
            menuPrice = 1;
        }

        // Continuing the example with a menu price of 1500 (1650 after the factor): 100 - 990 *
        // 100 / 1650 = 100 - 60 = 40, shown as Save 40%.
        int discountPer =  (100 - (int) Math.round((price*CyreZaSharedPrefrence.getServiceTax()))*100/((int)Math.round(menuPrice*CyreZaSharedPrefrence.getServiceTax())));

        txt_save_per.setText("Save " + discountPer + "%");
        txt_save_per.setBackgroundResource(R.drawable.discount_seletor);


    }
    /**
     * Turns each selection into a UserServices with type "newCombo", the package's deal id and
     * prices multiplied by getServiceTax() and rounded. It then posts the whole list as an
     * EditPackageListEvent when pop_up is set, or a PackageListEvent otherwise. by_me is passed on
     * in the event, and added-to-cart analytics are logged per item only when it is false.
     */
    private void addServices(boolean by_me) {

        List<UserServices> list = new ArrayList<>();
        for (int i = 0; i < package_services_list.size(); i++) {
            int service_code = package_services_list.get(i).getService_code();
            String service_id = package_services_list.get(i).getService_id();
            String brand_id = "";
            if (package_services_list.get(i).getBrand_id() != null) {
                brand_id = package_services_list.get(i).getBrand_id();
            }

            String product_id = "";
            if (package_services_list.get(i).getProduct_id() != null) {
                product_id = package_services_list.get(i).getProduct_id();
            }
            String brand_name = "";
            if (package_services_list.get(i).getBrand_name() != null && !package_services_list.get(i).getBrand_name().equalsIgnoreCase("")) {
                brand_name = package_services_list.get(i).getBrand_name();
            }

            String product_name = "";
            if (package_services_list.get(i).getProduct_name() != null && !package_services_list.get(i).getProduct_name().equalsIgnoreCase("")) {
                product_name = package_services_list.get(i).getProduct_name();
            }
            // Same key format as saveToCart, but built for a single item instead of for the whole
            // package.
            String primary_key=""+service_code+service_id+brand_id+product_id;

            Log.i("primary_keyey","value in: "+service_code+"  "+service_id+" "+brand_id+" "+product_id);

            UserServices user_services = new UserServices();
            user_services.setName(package_services_list.get(i).getService_name());
            user_services.setService_code(service_code);
            user_services.setPrice_id(service_code);
            int pricee = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * (package_services_list.get(i).getPrice()));
            int menu_pricee = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * (package_services_list.get(i).getMenu_price()));
            user_services.setPrice(pricee);
            user_services.setMenu_price(menu_pricee);
            Log.i("pricesstuff", "price: "+ package_services_list.get(i).getPrice()+" menu price: " + package_services_list.get(i).getMenu_price() );
            user_services.setService_id(package_services_list.get(i).getService_id());
            user_services.setService_deal_id(package_.getDealId());
            user_services.setType("newCombo");
            user_services.setBrand_name(package_services_list.get(i).getBrand_name());
            user_services.setProduct_name(package_services_list.get(i).getProduct_name());
            user_services.setBrand_id(package_services_list.get(i).getBrand_id());
            user_services.setProduct_id(package_services_list.get(i).getProduct_id());
            // Brand and product are joined by a space, so the description is a single space when
            // both are empty.
            user_services.setDescription(brand_name + " " + product_name);
            user_services.setPrimary_key(primary_key);
            list.add(user_services);

            if(!by_me) {
                // Currency is fixed as INR, and the logged value is the multiplied, rounded price.
                logAddedToCartEvent(package_services_list.get(i).getService_name(),"INR",pricee);
            }

        }

        if(pop_up){
            EventBus.getDefault().post(new EditPackageListEvent(list,package_.getName(),by_me));
        }else {
            EventBus.getDefault().post(new PackageListEvent(list,package_.getName(),by_me));
        }

    }

    /**
     * App Events log for a change made in the sheet; logPackageBottomSheetChangeFireBaseEvent
     * sends the same event name to Firebase.
     */
    public void logPackageBottomSheetChangeEvent(){

        Log.e("packageChange", "fine");
        logger.logEvent("PackageBottomSheetChange");

    }

    /**
     * Logs the standard added-to-cart App Event with the price as its value and with content type
     * and currency as parameters; addServices passes the service name as the type.
     */
    public void logAddedToCartEvent(String type, String currency, double price){

        Log.e("prefine","add  type"+type+ " price" + price);

        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, type);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);

        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, price, params);

    }

    /**
     * Sent from the Done handler only when pop_up is false; the Firebase counterpart uses the same
     * event name.
     */
    public void logPackageBottomSheetDoneEvent(){

        Log.e("packageDone", "fine");
        logger.logEvent("PackageBottomSheetDone");

    }
    /**
     * Sent from the Cancel handler outside pop_up mode, together with the Firebase event of the
     * same name.
     */
    public void logPackageBottomSheetCancelEvent(){

        Log.e("packageCancel", "fine");
        logger.logEvent("PackageBottomSheetCancel");

    }

    /**
     * Sent from the Done handler when pop_up is set, paired with
     * logEditServicePackageDoneFirBaseEvent.
     */
    public void logEditServicePackageDoneEvent() {
        Log.e("EditPackageDone", "fine");
        logger.logEvent("EditServicePackageDone");

    }

    /**
     * Firebase events here carry an empty parameter bundle, so only the event name holds
     * information.
     */
    public void logEditServicePackageDoneFirBaseEvent() {
        Bundle params = new Bundle();

        Log.e("EditPackageDonefirebase", "fine");
        mFirebaseAnalytics.logEvent("EditServicePackageDone", params);

    }

    /**
     * Firebase twin of logPackageBottomSheetCancelEvent, called just before it in the Cancel
     * handler.
     */
    public void logPackageBottomSheetCancelFireBaseEvent() {
        Bundle params = new Bundle();

        Log.e("packageCancelfirebase", "fine");
        mFirebaseAnalytics.logEvent("PackageBottomSheetCancel", params);

    }

    /**
     * Firebase counterpart of logPackageBottomSheetChangeEvent, with the same event name and no
     * parameters.
     */
    public void logPackageBottomSheetChangeFireBaseEvent(){
        Log.e("packageChangefirebase", "fine");

        Bundle params = new Bundle();

        mFirebaseAnalytics.logEvent("PackageBottomSheetChange", params);

    }

    /**
     * Called from the Done handler when pop_up is false, just before
     * logPackageBottomSheetDoneEvent.
     */
    public void logPackageBottomSheetDoneFireBaseEvent(){

        Log.e("packageDoneFirbase", "fine");

        Bundle params = new Bundle();

        mFirebaseAnalytics.logEvent("PackageBottomSheetDone", params);


    }

}
