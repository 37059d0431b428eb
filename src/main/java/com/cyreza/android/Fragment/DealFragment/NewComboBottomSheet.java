/*
 * A bottom sheet for a combo deal: it reads the package from its arguments, fetches the deal's
 * details for the user's stored location, and builds one row for each selector with the first
 * option of every level chosen by default. A row's change link opens DialogFragmentServices, whose
 * listener writes the user's choice back. On done or cancel the sheet posts a DealComboEvent over
 * EventBus and then dismisses. The shared state is package_services_list, which holds one
 * PackageService per row at that row's position. The dialog reads it and addServices turns it into
 * the posted event.
 */
package com.cyreza.android.Fragment.DealFragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cyreza.android.Event.NewDealEvent.DealComboEvent;
import com.cyreza.android.Fragment.DialogFragmentServices;
import com.cyreza.android.Model.UserCart.PackageService;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Data;
import com.cyreza.android.Model.newServiceDeals.NewCombo.NewComboResponse;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Selector;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Layout, API data and analytics are all tied to one instance. The rows only exist after the
 * asynchronous fetch completes.
 */
public class NewComboBottomSheet extends BottomSheetDialogFragment {
    /**
     * Argument key whose value must be a Gson JSON string of a Service. onCreate reads it and
     * onCreateView relies on it.
     */
    public static final String NEW_COMBO = "new_combo";
    private ViewAnimator view_animator;
    private ProgressBar progress_;
    private LinearLayout linear_;
    private TextView txt_name_;
    private TextView txt_cancel;
    private TextView txt_description_;
    private TextView txt_customize;
    private TextView txt_select;
    private TextView txt_menu_price;
    private TextView txt_save_per;
    private TextView txt_price;
    private TextView txt_done_apply;
    private LinearLayout linear_done;
    private LinearLayout linear_cancel;
    private LinearLayout linear_des;
    private LinearLayout linear_items;
    /**
     * The package passed in the arguments. It supplies the header text, the deal id for the
     * request and event, and the parlor types.
     */
    private Service data_;
    /**
     * The payload of the successful response. It stays null until fetchData succeeds, so the done
     * and cancel listeners are only attached after it is set.
     */
    private Data data;
    private LinearLayout linear_price;
    /**
     * The current selection of each row, at the position of its selector. dothejob fills it with
     * defaults, the dialog listener replaces entries, and addServices reads it in order.
     */
    private List<PackageService> package_services_list = new ArrayList<>();
    /**
     * The chosen option index per selector at each level. dothejob appends 0 for the default
     * choice of each selector.
     */
    private List<Integer> service_index = new ArrayList<>();
    private List<Integer> brand_index = new ArrayList<>();
    private List<Integer> product_index = new ArrayList<>();
    /**
     * Whether each selector's default service has a brand or product level. Entries start false
     * and are set once the selector's data is inspected.
     */
    private List<Boolean> has_brand = new ArrayList<>();
    private List<Boolean> has_product = new ArrayList<>();
    private AppEventsLogger logger;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(NEW_COMBO)) {
            // Gson rebuilds the Service from the JSON string stored under NEW_COMBO.
            data_ = new Gson().fromJson(getArguments().getString(NEW_COMBO,null),Service.class);
        } else {
            // Without the argument there is no package to show, so the sheet asks to close.
            dismiss();
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services_specific_ncombo_bottomsheet, container, false);
        // The Facebook and Firebase loggers are created here. Every log helper below uses them, so
        // those helpers only work after onCreateView has run.
        logger = AppEventsLogger.newLogger(view.getContext());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
        view_animator = (ViewAnimator) view.findViewById(R.id.view_animator);
        progress_ = (ProgressBar) view.findViewById(R.id.progress_);
        linear_ = (LinearLayout) view.findViewById(R.id.linear_);
        linear_items = (LinearLayout) view.findViewById(R.id.linear_items);
        linear_done = (LinearLayout) view.findViewById(R.id.linear_done);
        linear_cancel = (LinearLayout) view.findViewById(R.id.linear_cancel);
        txt_name_ = (TextView) view.findViewById(R.id.txt_name_);
        txt_description_ = (TextView) view.findViewById(R.id.txt_description_);

        // Header text comes from the package in the arguments; the rows come later from the API.
        txt_name_.setText(data_.getName());
        txt_description_.setText(data_.getShortDescription());

        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);

        linear_price = (LinearLayout) view.findViewById(R.id.linear_price);
        // The price panel stays hidden for this sheet, and the description panel below is hidden
        // the same way.
        linear_price.setVisibility(View.GONE);

        Bundle packageOpen = new Bundle();
        packageOpen.putString("packageName", data_.getName());

        logger.logEvent("DP_PackageOpen");

        linear_des = (LinearLayout) view.findViewById(R.id.linear_des);
        linear_des.setVisibility(View.GONE);
        txt_customize = (TextView) view.findViewById(R.id.txt_customize);
        txt_select = (TextView) view.findViewById(R.id.txt_select);

        txt_customize.setText("Customize Your Package");
        txt_select.setText("Please Select");

        txt_done_apply = (TextView) view.findViewById(R.id.txt_done_apply);
        // The deal id becomes a string through concatenation, so a deal id of 42 is sent as "42".
        // The view is passed along so rows can be inflated with its context when the response
        // arrives.
        fetchData(data_.getDealId() + "", view);


        return view;
    }

    /**
     * Enqueues the request, so the call returns at once. Retrofit delivers the callback on
     * Android's main thread, which is why dothejob may touch views from inside it.
     */
    public void fetchData(String deal_id, final View view) {
        ApiInterface apiInterface = ServiceGenerator.getClient()
                .create(ApiInterface.class);

        // The stored latitude and longitude are sent with the deal id so the server can answer for
        // the user's location.
        Call<NewComboResponse> call = apiInterface.getData(deal_id, CyreZaSharedPrefrence.getLatitude(), CyreZaSharedPrefrence.getLongitude());
        call.enqueue(new Callback<NewComboResponse>() {
            @Override
            public void onResponse(Call<NewComboResponse> call, Response<NewComboResponse> response) {
                // Two checks are needed: an HTTP success, then the success flag inside the body.
                // Only when both pass is data stored and rendered.
                if (response.isSuccessful()) {
                    if (response.body().getSuccess()) {
                        Log.i("newcombo", "i'm in success");
                        data = response.body().getData();
                        // Any exception while building rows is printed and swallowed. showNext at
                        // the end of dothejob is then never reached, so the animator stays on its
                        // current child.
                        try {
                            dothejob(data, view);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Log.i("newcombo", "i'm in not success");
                    }
                } else {
                    Log.i("newcombo", "i'm in retrofit failure");
                }
            }

            @Override
            public void onFailure(Call<NewComboResponse> call, Throwable t) {
                // A network failure is only logged; the sheet stays open with no rows.
                Log.i("newcombo", "i'm in failure: " + t.getMessage() + "  " + t.getCause() + " " + t.getStackTrace());
            }
        });
    }

    /**
     * Builds the rows and the default selection for each selector in one pass. It then wires the
     * done and cancel buttons and flips the animator to the content.
     */
    public void dothejob(final Data data, final View view) {
        // Clears any rows from an earlier call before adding new ones.
        linear_.removeAllViews();
        for (int i = 0; i < data.getSelectors().size(); i++) {
            // Placeholder flags so that set(i, ...) below has an entry at position i.
            has_brand.add(false);
            has_product.add(false);
            boolean has_more_than_one_service = false;
            boolean has_more_than_one_brand = false;
            boolean has_more_than_one_product = false;
            final PackageService package_service = new PackageService();
            // For "service" and "category" selectors the hierarchy runs service, then brand, then
            // product. The first item at each level becomes the default, so the services list must
            // not be empty.
            if (data.getSelectors().get(i).getType().equalsIgnoreCase("service")||data.getSelectors().get(i).getType().equalsIgnoreCase("category")) {
                //here append the first service and its id and tell whether it has more than 1 service
                service_index.add(i, 0);
                // Inserting at i is the same as appending, because one entry per selector is added
                // in selector order.
                brand_index.add(i, 0);
                product_index.add(i, 0);
                // Marks the default in the selector model itself. That model is later serialized
                // into the dialog's arguments.
                data.getSelectors().get(i).getServices().get(0).setCheck(true);
                package_service.setService_code(data.getSelectors().get(i).getServices().get(0).getServiceCode());
                package_service.setService_id(data.getSelectors().get(i).getServices().get(0).getServiceId());
                package_service.setService_name(data.getSelectors().get(i).getServices().get(0).getName());
                if (data.getSelectors().get(i).getServices().size() > 1) {
                    has_more_than_one_service = true;
                } else {
                    has_more_than_one_service = false;
                }
                // A null brands list and an empty one are treated alike: no brand and no product.
                if (data.getSelectors().get(i).getServices().get(0).getBrands() == null || data.getSelectors().get(i).getServices().get(0).getBrands().size() == 0) {
                    has_brand.set(i, false);
                    has_more_than_one_brand = false;
                    //if has_brand is false then guaranteed that has_product is false because first will be brand then product

                    has_product.set(i, false);
                    has_more_than_one_product = false;//without a brands array there can be no products
                } else {
                    has_brand.set(i, true);
                    data.getSelectors().get(i).getServices().get(0).getBrands().get(0).setCheck(true);//because there is a brands array the first one is checked by default
                    package_service.setBrand_id(data.getSelectors().get(i).getServices().get(0).getBrands().get(0).getBrandId());
                    package_service.setBrand_name(data.getSelectors().get(i).getServices().get(0).getBrands().get(0).getBrandName());
                    if (data.getSelectors().get(i).getServices().get(0).getBrands().size() > 1) {
                        has_more_than_one_brand = true;
                    } else {
                        has_more_than_one_brand = false;
                    }

                    // Product fields are only filled when the first brand has a non-empty products
                    // list. Otherwise they stay as the new PackageService left them.
                    if (data.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts() == null || data.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().size() == 0) {
                        //if brand has no product array then set product flag false and not check for more products, also no need of setting check
                        has_product.set(i, false);
                        has_more_than_one_product = false;
                    } else {

                        has_product.set(i, true);
                        package_service.setProduct_id(data.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().get(0).getProductId());
                        package_service.setProduct_name(data.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().get(0).getProductName());
                        data.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().get(0).setCheck(true);
                        if (data.getSelectors().get(i).getServices().get(0).getBrands().get(0).getProducts().size() > 1) {
                            has_more_than_one_product = true;
                        } else {
                            has_more_than_one_product = false;
                        }
                    }
                }
                // Appended in selector order, so position i here matches selector i in the click
                // listeners.
                package_services_list.add(package_service);
                //package_service contains the default service for that particular row
                Log.i("booleananother", "values:" + has_more_than_one_service + has_more_than_one_brand + has_more_than_one_product);
            } else if (data.getSelectors().get(i).getType().equalsIgnoreCase("subCategory")) {
                //sub category check
                package_service.setBrand_id(data.getSelectors().get(i).getBrands().get(0).getBrandId());
                // For "subCategory" the hierarchy is inverted: brand, then product, then service.
                // The default takes the first brand's first product's first service, so each of
                // those lists must be non-empty.
                package_service.setBrand_name(data.getSelectors().get(i).getBrands().get(0).getBrandName());
                package_service.setProduct_id(data.getSelectors().get(i).getBrands().get(0).getProducts().get(0).getProductId());
                package_service.setProduct_name(data.getSelectors().get(i).getBrands().get(0).getProducts().get(0).getProductName());
                package_service.setService_code(data.getSelectors().get(i).getBrands().get(0).getProducts().get(0).getServices().get(0).getServiceCode());
                package_service.setService_id(data.getSelectors().get(i).getBrands().get(0).getProducts().get(0).getServices().get(0).getServiceId());
                package_service.setService_name(data.getSelectors().get(i).getBrands().get(0).getProducts().get(0).getServices().get(0).getName());
                package_services_list.add(package_service);

                // The default brand index is 0 and the first brand is marked checked.
                brand_index.add(i, 0);
                data.getSelectors().get(i).getBrands().get(0).setCheck(true);
                if (data.getSelectors().get(i).getBrands().size() > 1) {
                    has_more_than_one_brand = true;
                } else {
                    has_more_than_one_brand = false;
                }
                product_index.add(i, 0);
                // A null name on the first product only decides the check mark and the
                // multi-product flag. The product fields were already copied into the default
                // above.
                if (data.getSelectors().get(i).getBrands().get(brand_index.get(i)).getProducts().get(0).getProductName() == null) {
                    Log.i("upgrademai", "main product name == null mai");
                    has_more_than_one_product = false;

                } else {
                    Log.i("upgrademai", "main product name == null naiiiiii");
                    data.getSelectors().get(i).getBrands().get(0).getProducts().get(0).setCheck(true);
                    if (data.getSelectors().get(i).getBrands().get(0).getProducts().size() > 1) {
                        has_more_than_one_product = true;
                    } else {
                        has_more_than_one_product = false;
                    }
                }

                service_index.add(i, 0);
                // Marks the first service under the default product as checked.
                data.getSelectors().get(i).getBrands().get(0).getProducts().get(0).getServices().get(0).setCheck(true);
                if (data.getSelectors().get(i).getBrands().get(0).getProducts().get(0).getServices().size() > 1) {
                    has_more_than_one_service = true;
                } else {
                    has_more_than_one_service = false;
                }
            }

            LayoutInflater linear_inflater = LayoutInflater.from(view.getContext());
            // Inflated with a null parent; the row is attached to linear_ at the end of the
            // iteration.
            LinearLayout linear_inflate = (LinearLayout) linear_inflater.inflate(R.layout.bottom_sheet_services, null, false);
            TextView txt_title = (TextView) linear_inflate.findViewById(R.id.txt_name);
            final TextView txt_des = (TextView) linear_inflate.findViewById(R.id.txt_description);
            TextView txt_menu_price = (TextView) linear_inflate.findViewById(R.id.txt_menu_price);
            TextView txt_save_per = (TextView) linear_inflate.findViewById(R.id.txt_save_per);
            TextView txt_price = (TextView) linear_inflate.findViewById(R.id.txt_price);
            final LinearLayout linear_change = (LinearLayout) linear_inflate.findViewById(R.id.linear_change);
            final LinearLayout linear_show = (LinearLayout) linear_inflate.findViewById(R.id.linear_show);
            txt_title.setText(data.getSelectors().get(i).getServiceTitle());

            String brand_name = "";
            String product_name = "";
            // Empty or null brand and product names both count as absent, leaving the working
            // strings empty.
            if(package_service.getBrand_name()!=null && !package_service.getBrand_name().equalsIgnoreCase("")){
                brand_name = package_service.getBrand_name();
            }if(package_service.getProduct_name()!=null && !package_service.getProduct_name().equalsIgnoreCase("")) {
                product_name = package_service.getProduct_name();
            }
            Log.i("pricekalocha","values: "+data.getSelectors().get(i).getServiceTitle()+"   "+brand_name+" : "+product_name+" ::: "+package_service.getBrand_name()+" "+package_service.getProduct_name());
            // Brand "Gel" and product "Matte" give "Gel - Matte"; brand "Gel" alone gives "Gel".
            // When both are absent the line is cleared.
            if(!brand_name.equalsIgnoreCase("") || !product_name.equalsIgnoreCase("")) {
                if(!product_name.equalsIgnoreCase("")){
                    brand_name = brand_name+" - ";
                }
                txt_des.setText(brand_name+product_name);
            }
            else{
                txt_des.setText("");
            }

            // A final copy of i so the click listeners can find this row's selector and list
            // entry.
            final int selector_index = i;
            // The change link appears only when the selector is flagged to show and some level
            // offers more than one choice. A selector with a single service, brand and product
            // gets no link.
            if (data.getSelectors().get(i).isShowToUser() && (has_more_than_one_service || has_more_than_one_brand || has_more_than_one_product)) {
                linear_show.setVisibility(View.VISIBLE);
                linear_change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        logPackageBottomSheetChangeEvent(data.getSelectors().get(selector_index).getServiceTitle());
                        // Name and description are copied onto the row's selection before
                        // serialization, so the dialog receives them.
                        package_services_list.get(selector_index).setName(data.getSelectors().get(selector_index).getServiceTitle());
                        package_services_list.get(selector_index).setDescription(data.getSelectors().get(selector_index).getDescription());
                        DialogFragmentServices dialogFragmentServices = new DialogFragmentServices();
                        Bundle data_send_args = new Bundle();
                        // Both the whole selector and the row's current selection go to the dialog
                        // as JSON strings under these keys.
                        data_send_args.putString("com.cyreza.dialog.fragment.service.data", new Gson().toJson(data.getSelectors().get(selector_index), Selector.class));
                        data_send_args.putString("com.cyreza.dialog.fragment.data", new Gson().toJson(package_services_list.get(selector_index), PackageService.class));

                        // Passed as the string "false", not a boolean, under the key "isService".
                        data_send_args.putString("isService", "false");
                        dialogFragmentServices.setArguments(data_send_args);
                        // Shown through the activity's framework FragmentManager, not this
                        // fragment's own manager.
                        dialogFragmentServices.show(getActivity().getFragmentManager(), dialogFragmentServices.DIALOG);
                        dialogFragmentServices.setListener(new DialogFragmentServices.FragmentListener() {
                            @Override
                            public void onClick(PackageService packageService) {
                                Log.i("humkahahai", "int the gharh");
                                // Replacing the entry at the row's position makes the later
                                // addServices call post the user's choice instead of the default.
                                package_services_list.set(selector_index, packageService);


                                String brand_name = "";
                                String product_name = "";
                                if(packageService.getBrand_name()!=null && !packageService.getBrand_name().equalsIgnoreCase("")){
                                    brand_name = packageService.getBrand_name();
                                }if(packageService.getProduct_name()!=null && !packageService.getProduct_name().equalsIgnoreCase("")) {
                                    product_name = packageService.getProduct_name();
                                }
                                // Uses the same brand and product formatting as the initial row.
                                // The final setText after the branches writes the result in every
                                // case.
                                if(brand_name.equalsIgnoreCase("") && product_name.equalsIgnoreCase("")) {
                                    txt_des.setText("");
                                }
                                else{
                                    if(product_name.equalsIgnoreCase("")){
                                    }
                                    else{
                                        brand_name = brand_name+" - ";
                                    }
                                }txt_des.setText(brand_name+product_name);
                            }
                        });
                    }
                });

            } else {
                linear_show.setVisibility(View.GONE);
            }
            // Rows are stacked in selector order.
            linear_.addView(linear_inflate);
        }
        // Attached only after all rows are built, so data and every list entry exist when done is
        // pressed.
        linear_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logPackageBottomSheetAddEvent(data_.getName());
                logDealBottomSheetDoneEvent();
                logDealBottomSheetDoneFireBaseEvent();
                // The event is posted before dismiss, so subscribers get the selections while the
                // sheet is still attached.
                addServices(false);
                dismiss();
            }
        });
        // Wires the cancel row now, for the same reason the done row is wired here.
        cancel();
        // Moves the animator to its next child only after every row is added.
        view_animator.showNext();
    }
    /**
     * Each helper writes a debug log, then records a named event. The ones below use Facebook's
     * logger; the later ones use Firebase.
     */
    public void logDealBottomSheetChangeEvent() {
        Log.e("changeDeal", "fine");
        logger.logEvent("DealBottomSheetChange");
    }
    public void logDealBottomSheetDoneEvent() {
        Log.e("doneDeal", "fine");
        logger.logEvent("DealBottomSheetDone");
    }
    /**
     * Records two Facebook events with the same PackageName parameter.
     */
    public void logPackageBottomSheetAddEvent(String PackageName){
        Log.e("logPackageBttmAddEvent", "fine" + PackageName);
        Bundle params = new Bundle();
        params.putString("PackageName", PackageName);
        logger.logEvent("PackageBottomSheetAdd", params);
        logger.logEvent("DP_PackageDealAdded", params);
    }
    public void logPackageBottomSheetViewCartEvent(String PackageName){
        Log.e("logPackageViewCart", "fine" + PackageName);
        Bundle params = new Bundle();
        params.putString("PackageName", PackageName);
        logger.logEvent("PackageBottomSheetViewCart", params);
    }
    public void logPackageBottomSheetChangeEvent(String ServiceName){
        Log.e("logPackageBottomSChange", "fine" + ServiceName);
        Bundle params = new Bundle();
        params.putString("ServiceName", ServiceName);
        logger.logEvent("PackageBottomSheetChange", params);
    }
    public void logDealBottomSheetCancelEvent(){
        Log.e("cancelDeal", "fine");
        logger.logEvent("DealBottomSheetCancel");
    }

    /**
     * Firebase receives an empty parameter bundle; only the event name carries information.
     */
    public void logDealBottomSheetCancelFirBaseEvent(){
        Log.e("cancelDealfirebase", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("DealBottomSheetCancel", params);
    }
    public void logDealBottomSheetDoneFireBaseEvent(){
        Log.e("doneDealFireBase", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("DealBottomSheetDone", params);
    }
    public void logDealBottomSheetChangeFirebaseEvent(){
        Log.e("changeDealFireBase", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("DealBottomSheetChange", params);
    }
    /**
     * Sets the cancel row's listener. Like done, cancel posts the current selections before
     * closing.
     */
    public void cancel() {
        linear_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This path is logged as a view-cart event as well as a cancel event.
                logPackageBottomSheetViewCartEvent(data_.getName()); // view cart event
                logDealBottomSheetCancelFirBaseEvent();
                logDealBottomSheetCancelEvent();
                addServices(true);
                dismiss();
            }
        });
    }

    /**
     * Packs the package identity and every row's current selection into a DealComboEvent and posts
     * it on the default EventBus.
     */
    private void addServices(boolean isCancel) {
        DealComboEvent dealComboEvent = new DealComboEvent();
        dealComboEvent.setService_name(data_.getName());
        // The service deal id comes from the fetched response, while the integer deal id below
        // comes from the argument package.
        dealComboEvent.setService_deal_id(data.getDealId() + "");
        // Integer.parseInt throws NumberFormatException if the package's deal id is not a plain
        // decimal integer.
        dealComboEvent.setDealId(Integer.parseInt(data_.getDealId()));
        dealComboEvent.setType("newCombo");
        dealComboEvent.setParlorTypes(data_.getParlorTypes());
        String primaryKey = "";
        for (int i = 0; i < package_services_list.size(); i++) {
            int code = package_services_list.get(i).getService_code();
            String serv_id = package_services_list.get(i).getService_id();
            String brand_id = package_services_list.get(i).getBrand_id();
            String product_id = package_services_list.get(i).getProduct_id();
            // Null brand and product ids become empty strings so they add nothing to the key
            // instead of the text "null".
            if(brand_id==null){
                brand_id = "";
            }
            if(product_id==null){
                product_id = "";
            }

            // Values are joined with no separator. A row with code 12, service "a1", no brand and
            // product "p9" adds "12a1p9", and the next row is appended right after it.
            primaryKey = primaryKey + code + serv_id + brand_id + product_id;
            Log.i("primary_key","value in: "+package_services_list.get(i).getPrice() + " "+ code + "  " + serv_id + " " + brand_id + " " + product_id);
        }
        dealComboEvent.setPrimary_key(primaryKey);
        Log.i("primary_key","values: "+primaryKey);
        dealComboEvent.setDescription(data_.getShortDescription());
        // The event carries the same list object this fragment has been updating.
        dealComboEvent.setPackage_services_list(package_services_list);

        EventBus.getDefault().post(dealComboEvent);
    }


    /**
     * Parses HTML into styled text. API 24 and later use the legacy mode flag; older versions use
     * the one-argument call.
     */
    public Spanned fromHtml(String html) {
        Spanned result;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }


}
