/*
 * Shows a bottom sheet for one combo deal and lets the user pick a service, brand and product for
 * each of its selectors before adding the deal. onCreate parses the deal from a JSON argument.
 * onCreateView builds one row per selector with the first service, brand and product preselected,
 * and records those picks in package_services_list. A row's change button opens
 * DialogFragmentServices, whose callback replaces that selector's pick and refreshes the row text.
 * Done and cancel both log analytics, post a DealComboEvent carrying every pick and a concatenated
 * key on the default EventBus through addServices, and then dismiss the sheet.
 */
package com.cyreza.android.Fragment.DealFragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyreza.android.Event.NewDealEvent.DealComboEvent;
import com.cyreza.android.Fragment.DialogFragmentServices;
import com.cyreza.android.Model.UserCart.PackageService;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Brand;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Product;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Selector;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Service_;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service;
import com.cyreza.android.R;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ComboBottomSheet extends BottomSheetDialogFragment{

    /**
     * Deal parsed from the "combo_service" argument in onCreate; every view builder and click
     * handler reads it, and it stays null if the argument was absent.
     */
    private Service dealService;
    /**
     * One PackageService per selector, at the same index as in dealService.getSelectors(); the
     * change dialog's callback replaces entries in place, and addServices reads the final state.
     */
    private List<PackageService> package_services_list = new ArrayList<PackageService>();
    AppEventsLogger logger;
    /**
     * Each index list gets a 0 inserted at position i for every selector row built in
     * onCreateView.
     */
    private List<Integer> service_index = new ArrayList<>();
    private List<Integer> brand_index = new ArrayList<>();

    private List<Integer> product_index = new ArrayList<>();
    /**
     * Per-selector flags, appended in loop order so that has_brand.get(i) and has_product.get(i)
     * belong to selector i; both are appended on every branch to keep the lists aligned.
     */
    private List<Boolean> has_brand = new ArrayList<>();
    private List<Boolean> has_product = new ArrayList<>();
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "combo_service" argument must hold a JSON string that Gson can map onto Service;
        // without that key the sheet dismisses itself.
        Bundle args = getArguments();
        if (args != null && args.containsKey("combo_service")) {

            dealService = new Gson().fromJson(args.getString("combo_service"), Service.class);
        } else {
            dismiss();

        }
        // Both analytics clients are created from the host activity here, before any view exists,
        // because every log method and click handler uses them.
        logger = AppEventsLogger.newLogger(getActivity());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_services_specific_bottomsheet_, container, false);
        ViewAnimator animator = (ViewAnimator) view.findViewById(R.id.view_animator);
        final LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.linear_);
        final LinearLayout services_list_linear = (LinearLayout) view.findViewById(R.id.linear_items);
        final LinearLayout linear_done = (LinearLayout) view.findViewById(R.id.linear_done);
        LinearLayout linear_cancel = (LinearLayout) view.findViewById(R.id.linear_cancel);
        TextView service_name_tv = (TextView) view.findViewById(R.id.txt_name_);
        TextView description_tv = (TextView) view.findViewById(R.id.txt_description_);
        service_name_tv.setText(dealService.getName());
        description_tv.setText(dealService.getShortDescription());
        TextView txt_customize = (TextView) view.findViewById(R.id.txt_customize);
        TextView txt_select = (TextView) view.findViewById(R.id.txt_select);
        txt_customize.setText("Customize Your Package");
        txt_select.setText("Please Select");
        TextView done = (TextView) view.findViewById(R.id.txt_done_apply);
        TextView cancel = (TextView) view.findViewById(R.id.txt_cancel);
        LinearLayout price_linear = (LinearLayout) view.findViewById(R.id.linear_price);
        // The price row is hidden for combos.
        price_linear.setVisibility(View.GONE);
        // Clears the container so that it holds only the selector rows added below.
        mainLayout.removeAllViews();
        // Builds one row per selector. Each selector must have at least one service, because index
        // 0 is read without a size check.
        for (int i = 0; i < dealService.getSelectors().size(); i++) {
            final PackageService package_service = new PackageService();
            service_index.add(i, 0);
            brand_index.add(i, 0);
            product_index.add(i, 0);
            if (i<dealService.getSelectors().size())
            dealService.getSelectors().get(i).getServices().get(0).setCheck(true);
            if (i<dealService.getSelectors().size())
            package_service.setService_code(dealService.getSelectors().get(i).getServices().get(0).getServiceCode());
            if (i<dealService.getSelectors().size())
            package_service.setService_id(dealService.getSelectors().get(i).getServices().get(0).getServiceId());
            if (i<dealService.getSelectors().size())
            package_service.setService_name(dealService.getSelectors().get(i).getServices().get(0).getName());
            // Set to 1 when the selector offers more than one service (for example, 3 services
            // gives 1), so the change button can offer a different service.
            int extra_service_flag = 0;
            if (dealService.getSelectors().get(i).getServices().size() > 1) {
                extra_service_flag = 1;
            }
            // When the first service has a non-empty brand list, its first brand is marked checked
            // and stored as the default.
            if (dealService.getSelectors().get(i).getServices().get(0).getBrands() != null && dealService.getSelectors().get(i).getServices().get(0).getBrands().size() != 0) {
                has_brand.add(true);
                dealService.getSelectors().get(i).getServices().get(0).getBrands().get(0).setCheck(true);
                package_service.setBrand_id(dealService.getSelectors().get(i).getServices().get(0).getBrands().get(0).getBrandId());
                package_service.setBrand_name(dealService.getSelectors().get(i).getServices().get(0).getBrands().get(0).getBrandName());
                // Products are looked at only under the first brand; the first product, if there
                // is one, becomes the default and is marked checked.
                if (dealService.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts() != null && dealService.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().size() != 0) {
                    has_product.add(true);
                    package_service.setProduct_id(dealService.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().get(0).getProductId());
                    package_service.setProduct_name(dealService.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().get(0).getProductName());
                    dealService.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().get(0).setCheck(true);
                } else {
                    // The brand exists but has no products, so false keeps has_product aligned
                    // with has_brand.
                    has_product.add(false);
                }
            } else {
                has_brand.add(false);
                has_product.add(false);
            }

            // Added at index i, so the list position matches selector_index in the click handlers
            // below.
            package_services_list.add(package_service);
            // Each row is inflated without a parent and attached to mainLayout at the end of the
            // iteration.
            final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.bottom_sheet_services, null, false);
            final TextView service_title_tv = (TextView) linearLayout.findViewById(R.id.txt_name);
            final TextView txt_des = linearLayout.findViewById(R.id.txt_description);
            TextView menu_price = linearLayout.findViewById(R.id.txt_menu_price);
            TextView save_per = linearLayout.findViewById(R.id.txt_save_per);
            TextView price = linearLayout.findViewById(R.id.txt_price);
            final LinearLayout linear_change = (LinearLayout) linearLayout.findViewById(R.id.linear_change);
            final LinearLayout showLayout = (LinearLayout) linearLayout.findViewById(R.id.linear_show);
            service_title_tv.setText(dealService.getSelectors().get(i).getServiceTitle());
            // The row subtitle is built from the default picks. Brand "X" and product "Y" give "X
            // - Y", brand "X" alone gives "X", and product "Y" alone gives " - Y", because the
            // separator is appended whenever a product name exists.
            String brand_name = "", product_name = "";
            if (package_service.getBrand_name() != null && !package_service.getBrand_name().equalsIgnoreCase("")) {
                brand_name = package_service.getBrand_name();
            }
            if (package_service.getProduct_name() != null && !package_service.getProduct_name().equalsIgnoreCase("")) {
                product_name = package_service.getProduct_name();
            }
            if (brand_name.equalsIgnoreCase("") && product_name.equalsIgnoreCase("")) {
                txt_des.setText("");
            } else {
                if (!product_name.equalsIgnoreCase("") ) {
                    brand_name += " - ";
                }
                txt_des.setText(brand_name+product_name);
            }


            // the change option is only offered when there is something to choose
            if (dealService.getSelectors().get(i).isShowToUser()
                    && (extra_service_flag != 0 || has_brand.get(i) || has_product.get(i))) {
                // Rows whose selector is hidden from the user, or that have nothing to change, get
                // no change button.
                showLayout.setVisibility(View.VISIBLE);

                // Copy of the loop index that the anonymous listeners capture, since Java requires
                // captured locals to be effectively final.
                final int selector_index = i;

                // Logs the change and stamps the selector's title and description onto the current
                // pick. It then hands the dialog the selector and the current pick as JSON under
                // the two keys below, with "isService" set to "false".
                linear_change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logPackageBottomSheetChangeEvent(dealService.getSelectors().get(selector_index).getServiceTitle());
                        package_services_list.get(selector_index).setName(dealService.getSelectors().get(selector_index).getServiceTitle());
                        package_services_list.get(selector_index).setDescription(dealService.getSelectors().get(selector_index).getDescription());
                        DialogFragmentServices dialogFragment = new DialogFragmentServices();
                        Bundle bundle = new Bundle();
                        bundle.putString("com.cyreza.dialog.fragment.service.data", new Gson().toJson(dealService.getSelectors().get(selector_index), Selector.class));
                        bundle.putString("com.cyreza.dialog.fragment.data", new Gson().toJson(package_services_list.get(selector_index), PackageService.class));
                        bundle.putString("isService", "false");
                        dialogFragment.setArguments(bundle);
                        // The dialog is shown through the activity's platform FragmentManager. Its
                        // listener is attached right after show, and the dialog calls it back with
                        // the user's new choice.
                        dialogFragment.show(getActivity().getFragmentManager(), DialogFragmentServices.DIALOG);
                        dialogFragment.setListener(new DialogFragmentServices.FragmentListener() {
                            @Override
                            public void onClick(PackageService package_service_returned) {
                                Log.i("humkahahai", "int the gharh");
                                // Replacing the entry here is what makes the new choice reach
                                // addServices; the row text is then rebuilt with the same brand
                                // and product formatting used for the defaults.
                                package_services_list.set(selector_index, package_service_returned);
                                String brand_name = "", product_name = "";
                                if (package_service_returned.getBrand_name() != null && !package_service_returned.getBrand_name().equalsIgnoreCase("")) {
                                    brand_name = package_service_returned.getBrand_name();
                                }
                                if (package_service_returned.getProduct_name() != null && !package_service_returned.getProduct_name().equalsIgnoreCase("")) {
                                    product_name = package_service_returned.getProduct_name();
                                }
                                if (brand_name.equalsIgnoreCase("") && product_name.equalsIgnoreCase("")) {
                                    txt_des.setText("");
                                } else {
                                    if (!product_name.equalsIgnoreCase("") ) {
                                        brand_name += " - ";
                                    }
                                    txt_des.setText(brand_name+product_name);
                                }
                            }
                        });
                    }
                });
            } else
                showLayout.setVisibility(View.GONE);

            // Rows are appended in selector order, so the on-screen order matches the list
            // indices.
            mainLayout.addView(linearLayout);


        }

        // Done logs one Facebook and one Firebase event plus the package-add event, posts the
        // picks with false, and only then dismisses.
        linear_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logDealBottomSheetDoneEvent();
                logDealBottomSheetDoneFireBaseEvent();
                logPackageBottomSheetAddEvent(dealService.getName());
                addServices(false);
                dismiss();

            }
        });
        // Cancel also posts the picks, with true, after logging the cancel and view-cart events.
        linear_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logDealBottomSheetCancelFirBaseEvent();
                logDealBottomSheetCancelEvent();
                logPackageBottomSheetViewCartEvent(dealService.getName());
                addServices(true);
                dismiss();

            }
        });


        return view;
    }

    /**
     * Logs a Facebook "DealBottomSheetChange" event with no parameters.
     */
    public void logDealBottomSheetChangeEvent(){
        Log.e("changeDeal","fine");
        logger.logEvent("DealBottomSheetChange");
    }
    /**
     * Logs "PackageBottomSheetAdd" with the deal name under "PackageName"; the done button calls
     * it.
     */
    public void logPackageBottomSheetAddEvent(String packageName){
        Log.e("logPackageBttmAddEvent","fine"+packageName);
        Bundle params=new Bundle();
        params.putString("PackageName",packageName);
        logger.logEvent("PackageBottomSheetAdd",params);
    }

    /**
     * Logs "PackageBottomSheetViewCart" with the deal name under "PackageName"; the cancel button
     * calls it.
     */
    public void logPackageBottomSheetViewCartEvent(String packageName){
        Log.e("logPackageViewCart","fine"+packageName);
        Bundle params=new Bundle();
        params.putString("PackageName",packageName);
        logger.logEvent("PackageBottomSheetViewCart",params);
    }

    public void logDealBottomSheetDoneEvent(){
        Log.e("doneDeal","fine");
        logger.logEvent("DealBottomSheetDone");
    }
    public void logDealBottomSheetCancelEvent(){
        Log.e("cancelDeal","fine");
        logger.logEvent("DealBottomSheetCancel");
    }

    /**
     * Logs to Firebase Analytics with an empty parameter bundle; the done and change variants
     * below follow the same pattern.
     */
    public void logDealBottomSheetCancelFirBaseEvent(){
        Log.e("cancelDealfirebase","fine");
        Bundle params=new Bundle();
        mFirebaseAnalytics.logEvent("DealBottomSheetCancel",params);
    }
    public void logDealBottomSheetDoneFireBaseEvent(){
        Log.e("doneDealFireBase","fine");
        Bundle params=new Bundle();
        mFirebaseAnalytics.logEvent("DealBottomSheetDone",params);
    }
    public void logDealBottomSheetChangeFirebaseEvent(){
        Log.e("changeDealFireBase","fine");
        Bundle params=new Bundle();
        mFirebaseAnalytics.logEvent("DealBottomSheetChange",params);
    }


    /**
     * Builds a DealComboEvent from the deal's fields and the current picks, then posts it.
     */
    private void addServices(boolean viewCart) {
        DealComboEvent deal_event = new DealComboEvent();
        deal_event.setService_name(dealService.getName());
        // String concatenation turns the parlor deal id into its text form.
        deal_event.setService_deal_id(""+dealService.getParlorDealId());
        // The deal id must be a numeric string, otherwise Integer.parseInt throws
        // NumberFormatException and nothing is posted.
        deal_event.setDealId(Integer.parseInt(dealService.getDealId()));
        deal_event.setType(dealService.getDealType());
        deal_event.setParlorTypes(dealService.getParlorTypes());
        String primary_key = "";
        // The key concatenates code, service id, brand id and product id for every pick in
        // selector order, with missing ids as "". For example, picks (12, "a", null, "p") and (3,
        // "b", null, null) give "12ap3b".
        for (int i = 0; i < package_services_list.size(); i++) {
            int s_code = package_services_list.get(i).getService_code();
            String s_id = package_services_list.get(i).getService_id();
            String b_id = "", p_id = "";
            if (package_services_list.get(i).getBrand_id() == null) {
                b_id = "";
            } else {
                b_id = package_services_list.get(i).getBrand_id();
            }
            if (package_services_list.get(i).getProduct_id() == null) {
                p_id = "";
            } else {
                p_id = package_services_list.get(i).getProduct_id();
            }
            primary_key += s_code + s_id + b_id + p_id;
            Log.i("primary_key","value in: "+s_code+"  "+s_id+" "+b_id+" "+p_id);
        }
        deal_event.setPrimary_key(primary_key);
        Log.i("primary_key","values: "+primary_key);

        deal_event.setDescription(dealService.getDescription());

        deal_event.setPackage_services_list(package_services_list);
        // Delivered on the default EventBus to whichever subscribers are registered for
        // DealComboEvent.
        EventBus.getDefault().post(deal_event);
    }



    /**
     * Parses HTML into styled text, using the flag-taking overload on API 24 and above and the
     * single-argument form on older versions.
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

    /**
     * Logs "PackageBottomSheetChange" with the selector title under "ServiceName"; each
     * change-button click calls it.
     */
    public void logPackageBottomSheetChangeEvent(String serviceName){
        Log.e("logPackageBottomSChange","fine"+serviceName);
        Bundle params=new Bundle();
        params.putString("ServiceName",serviceName);
        logger.logEvent("PackageBottomSheetChange",params);
    }


}
