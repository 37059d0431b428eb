/*
 * Shows the deals for one department and gender, with one tab per category, loaded from the deals
 * API into a ViewPager of DealsSpecificFragment pages; a department spinner reloads the tabs. The
 * cart is a SnappyDB object stored under the key "version_19". This activity reads it to show the
 * item count and to choose where Proceed goes, and it hands every write to UserCartTask or
 * MultipleServicesTask on a new thread. Cart changes come back as UserCart events on EventBus, and
 * the activity is registered for these only between onStart and onStop. A subscription card is
 * fetched alongside the deals, and its add row puts a subscription item into the cart.
 */
package com.cyreza.android;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyreza.android.Event.NewDealEvent.DealComboEvent;
import com.cyreza.android.Event.NewDealEvent.PackageListEvent;
import com.cyreza.android.Fragment.DealsServicePopUpFragment;
import com.cyreza.android.Fragment.DealsSpecificFragment;
import com.cyreza.android.Fragment.NewHomePageFragment;
import com.cyreza.android.Fragment.UserCartFragment;
import com.cyreza.android.Model.Coupon.Coupon_post;
import com.cyreza.android.Model.DealsData.DealsData;
import com.cyreza.android.Model.DealsServices.Data;
import com.cyreza.android.Model.DealsServices.DealsResponse;
import com.cyreza.android.Model.ServiceDialog.CustomAdapter;
import com.cyreza.android.Model.Share.ShareDealService;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Model.newServiceDeals.Department;
import com.cyreza.android.Model.newServiceDeals.Service;
import com.cyreza.android.Model.subscription.SubscriptionResponse;
import com.cyreza.android.Model.subscription.Tile;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Task.MultipleServicesTask;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealsServicesActivity extends AppCompatActivity {

    private ViewPager viewPager;
    /**
     * Holds the last successful deals response. DealsFragmentPager reads its categories for both
     * the page count and the pages, so the adapter is created only after this is assigned.
     */
    private Data data;
    /**
     * Snapshot of the stored cart taken by openCart during inItView and passed to each
     * DealsSpecificFragment. onMessageEvent does not refresh it; it updates only the label and
     * cartCount.
     */
    private UserCart saved_cart = null;
    private String department_name, departmentId, gender;
    private TextView txt_item, txt_location_name;
    private Spinner spinnerDepartMent;
    /**
     * Tab to open first, taken from the "position" extra. getTabView also uses it to decide which
     * tab label starts in the highlight colour, and every reload opens this same index again.
     */
    private int vpager_position = 0;
    /**
     * Category names in response order, so index i labels tab i. The list is cleared and refilled
     * on each successful load, before the tabs are built.
     */
    private List<String> str_tab_name = new ArrayList<>();
    CustomAdapter Cadapter;
    AppEventsLogger logger;
    private DealsFragmentPager adapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Spinner rows that setSpinner builds from the departments of the deal group matching the
     * chosen gender.
     */
    public ArrayList<Department> CustomListViewValuesArr = new ArrayList<>();
    private CoordinatorLayout coordinator_;
    RelativeLayout relative;
    LinearLayout subs_tab;
    View mLoadingView;
    private Department department;
    private DealsData dealsData;
    private boolean isSpinnerTouched = false;
    /**
     * Number of distinct services in the cart, not the summed quantity. openCart and
     * onMessageEvent both set it.
     */
    private int cartCount = 0;
    /**
     * Fragment tag for the salon list dialog that Proceed opens when the cart is not a usable deal
     * cart.
     */
    private static final String HOME_SALON_LIST = ".homesalonlist";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inItView runs, because every view lookup there depends on
        // it.
        setContentView(R.layout.activity_deals_services);
        inItView();
    }

    private void inItView() {

        // Extras are read only when "department_id" is present. dealsData arrives as a JSON string
        // parsed with Gson. The default for department_name is the field itself, which is still
        // null at this point.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null && bundle.containsKey("department_id")){
            dealsData = new Gson().fromJson(bundle.getString("dealsData",null),DealsData.class);
            departmentId = bundle.getString("department_id",null);
            department_name = bundle.getString("department_name",department_name);
            gender = bundle.getString("gender",null);
            vpager_position = bundle.getInt("position",0);
        }


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(department_name);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        txt_location_name = findViewById(R.id.txt_service_name);
        spinnerDepartMent = findViewById(R.id.spinner_department);


        txt_location_name.setText(department_name);

        // Tapping the department label opens the spinner's dropdown, so the label works as the
        // spinner's visible face.
        txt_location_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerDepartMent.performClick();
            }
        });
        txt_item = (TextView) findViewById(R.id.txt_item);
        // openCart writes into txt_item, so it must follow that lookup.
        openCart();
        mLoadingView =  findViewById(R.id.loading_for_deals);
         subs_tab =  findViewById(R.id.subs_tab);
        coordinator_ = (CoordinatorLayout) findViewById(R.id.coordinator_);
        relative = findViewById(R.id.relative);
         viewPager  = findViewById(R.id.viewpager_);
        logger = AppEventsLogger.newLogger(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        TextView txt_inclusive = findViewById(R.id.txt_inclusive);
        txt_inclusive.setTypeface(null, Typeface.ITALIC);

        LinearLayout linear_cart = findViewById(R.id.linear_cart);
        // The cart bar logs the same view-cart event to both analytics loggers, then opens the
        // cart dialog with flags asking it to show its data and a proceed button.
        linear_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logViewCartInDealEvent();
                logViewCartInDealFireBaseEvent();

                UserCartFragment fragment = new UserCartFragment();
                Bundle bundle  = new Bundle();
                bundle.putBoolean("has_data",true);
                bundle.putBoolean("show_proceed",true);
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), "user_cart");
            }
        });

        Button btn_proceed = findViewById(R.id.btn_proceed);
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                logProceedInDealEvent();
                logProceedInDealFireBaseEvent();

                // The cart is read fresh from SnappyDB instead of from saved_cart, so it includes
                // writes made by the cart tasks after the screen opened.
                UserCart cart = null;
                try {

                    DB DB = DBFactory.open(v.getContext());
                    // The inner finally closes the DB even when getObject throws. A
                    // SnappydbException from opening or reading is printed, and cart stays null.
                    try {
                    if (DB.exists("version_19")) {
                        cart = DB.getObject("version_19", UserCart.class);
                    }
                    } finally {
                        DB.close();
                    }
                } catch (SnappydbException e) {
                    e.printStackTrace();
                }

                // Only a non-empty cart of type "deal_type" goes to ParlorListActivity with isDeal
                // set. Any other case falls through to the salon list dialog restricted to
                // parlors: no stored cart, an empty list, a null type, or a "service_type" cart.
                if (cart != null && cart.getCartType() != null &&
                        cart.getCartType().equalsIgnoreCase("deal_type") &&
                        cart.getServicesList().size() > 0){
                    Intent intent = new Intent(DealsServicesActivity.this, ParlorListActivity.class);
                    intent.putExtra("isDeal",true);
                    startActivity(intent);
                    return;
                }

                NewHomePageFragment fragment = new NewHomePageFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean(NewHomePageFragment.ONLY_PARLORS,true);
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), HOME_SALON_LIST);


            }
        });

        // The subscription request runs alongside the deals load. Its callback touches only
        // subs_tab and the subscription container.
        fetchSubscriptionDetail(this);

        // Finds the deal group whose gender matches, ignoring case; if several match, the last one
        // wins. Example: group genders [Male, Female] with gender "female" give index 1. With a
        // match, the load happens through the spinner's first selection callback. With no
        // dealsData, no gender or no match, the department is fetched directly and no spinner list
        // is built.
        int index  = -1;
        if (dealsData!=null && dealsData.getDeals().size()>0){
            for (int i = 0 ; i<dealsData.getDeals().size();i++){
                if (gender != null && gender.equalsIgnoreCase(dealsData.getDeals().get(i).getGender())){
                    index = i;

                }
            }
        }
        if (index >= 0){
            setSpinner(index);
        }else {
            fetchData(departmentId);
        }

    }



    /**
     * Each analytics pair below sends one event name to the Facebook logger and the same name to
     * Firebase; the Firebase calls pass an empty parameter bundle.
     */
    public void logViewCartInDealEvent() {

        Log.e("viewCartindeal", "fine");
        logger.logEvent("ViewCartInDeal");
    }



    public void logProceedInDealEvent() {

        Log.e("ProceedInDeal", "fine");
        logger.logEvent("ProceedInDeal");
    }


    public void logViewCartInDealFireBaseEvent() {

        Log.e("viewCartindealFireBase", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("ViewCartInDeal", params);
    }

    /**
     * Called from onDestroy, so this fires on every destroy of the activity, not only on a back
     * press.
     */
    public void logDealPageBackButtonEvent() {

        Log.e("DealPageBackButton", "fine");
        logger.logEvent("DealPageBackButton");
    }


    public void logDealPageBackButtonFire() {

        Log.e("DealPageBackButtonfire", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("DealPageBackButton", params);
    }
    public void logProceedInDealFireBaseEvent() {

        Log.e("ProceedInDealFireBase", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("ProceedInDeal", params);
    }
    /**
     * Counts onItemSelected callbacks. The spinner's listener uses it to tell the setup callback
     * from the user's later picks.
     */
    int check  =0 ;
    /**
     * Copies the id, name and image of each department in the chosen gender's group into new
     * Department objects for CustomAdapter. The selected row is the last one whose name equals
     * department_name ignoring case, and it falls back to 0 when none match.
     */
    private void setSpinner(int position){

        Resources res =getResources();
        Service serviceDataList = dealsData.getDeals().get(position);
        int selected = 0;
        for (int i = 0; i < serviceDataList.getDepartments().size(); i++) {
            final Department department = new Department();
            department.setDepartmentId(serviceDataList.getDepartments().get(i).getDepartmentId());
            department.setName(serviceDataList.getDepartments().get(i).getName());
            department.setImage(serviceDataList.getDepartments().get(i).getImage());
            // department_name must be non-null here, because equalsIgnoreCase is called on it. It
            // comes from the "department_name" extra.
            if (department_name.equalsIgnoreCase(serviceDataList.getDepartments().get(i).getName())) {
                selected = i;
            }
            CustomListViewValuesArr.add(department);
        }



        Cadapter = new CustomAdapter(DealsServicesActivity.this, R.layout.spinner_rows, CustomListViewValuesArr, res);
        spinnerDepartMent.setAdapter(Cadapter);
        // The selection is set before the listener is attached. The spinner's initial selection
        // callback still arrives afterwards, and check counts it.
        spinnerDepartMent.setSelection(selected);
        // Returning false leaves the touch unconsumed, so the spinner still opens its dropdown.
        spinnerDepartMent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isSpinnerTouched = true;
                return false;
            }
        });
        spinnerDepartMent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first callback comes from the initial setup, so it loads the department passed in
                check++;
                // Position indexes serviceDataList's departments directly; this matches the
                // adapter rows because they were added in that same order.
                if (check>1){
                    txt_location_name.setText(serviceDataList.getDepartments().get(position).getName());
                    fetchData(serviceDataList.getDepartments().get(position).getDepartmentId());
                }else {
                    txt_location_name.setText(department_name);

                    fetchData(departmentId);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerDepartMent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                isSpinnerTouched = true;
            }
        });

    }

    /**
     * Sets the cart label from the stored cart. With one service it shows that service's quantity,
     * using "Item" only when the quantity is 1. With several services it sums their quantities:
     * quantities 2 and 3 show "5 Items In Cart". An empty list or no stored cart shows "0 Item In
     * Cart". Any exception is printed and leaves the label as it was.
     */
    public void openCart() {

        try {
            DB DB = DBFactory.open(this);
            try {
            // Reset first, so a missing key leaves saved_cart null rather than keeping a value
            // from an earlier call.
            saved_cart  = null;
            if (DB.exists("version_19")) {
                saved_cart = DB.getObject("version_19", UserCart.class);

            }

            } finally {
                DB.close();
            }
            if (saved_cart != null) {
                cartCount = saved_cart.getServicesList().size();

                if (saved_cart.getServicesList().size() == 1) {

                    int temp = saved_cart.getServicesList().get(0).getQuantity();
                    if (temp == 1) {
                        txt_item.setText(temp + " Item In Cart");
                    } else {
                        txt_item.setText(temp + " Items In Cart");
                    }


                } else if (saved_cart.getServicesList().size() > 1) {
                    int quantity = 0;

                    for (int j = 0; j < saved_cart.getServicesList().size(); j++) {
                        quantity = quantity + saved_cart.getServicesList().get(j).getQuantity();
                    }
                    txt_item.setText(quantity + " Items In Cart");


                } else {
                    txt_item.setText("0 Item In Cart");
                }


            } else {
                txt_item.setText("0 Item In Cart");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchData(String departmentId) {
        // Shows the loader and hides the content while the request runs. Each exit path of the
        // callback turns them back, either after tabs are built or in showLoadError.
        mLoadingView.setVisibility(View.VISIBLE);
        relative.setVisibility(View.GONE);


        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        // Requests the deals for the current gender and the given department, together with the
        // latitude and longitude stored in CyreZaSharedPrefrence.
        Call<DealsResponse> call = apiInterface.getDealsDepartmentWise(gender,departmentId,1,1,
                CyreZaSharedPrefrence.getLatitude(),CyreZaSharedPrefrence.getLongitude());

        // Retrofit on Android delivers enqueue callbacks on the main thread, which is why the
        // views can be changed directly inside them.
        call.enqueue(new Callback<DealsResponse>() {
            @Override
            public void onResponse(Call<DealsResponse> call, Response<DealsResponse> response) {

                if (response.isSuccessful()) {

                    if (response.body().getSuccess()) {
                        Log.i("stuffIdont", "i'm onResponse success");

                        // Tab names are rebuilt before the adapter is created, because getTabView
                        // reads str_tab_name by position.
                        str_tab_name.clear();
                        for (int i = 0; i < response.body().getData().getCategories().size(); i++) {
                            str_tab_name.add(response.body().getData().getCategories().get(i).getName());
                        }
                        data = null;
                        data = response.body().getData();

                        // A new adapter on each load replaces the previous pages. data must
                        // already be set, because setAdapter calls getCount.
                        adapter = new DealsFragmentPager(getSupportFragmentManager(), DealsServicesActivity.this);
                        viewPager.setAdapter(adapter);
                        viewPager.setCurrentItem(vpager_position);

                        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_services);

                        // setupWithViewPager recreates the tabs from the adapter, so the custom
                        // tab views can only be set after it, one per tab.
                        tabLayout.setupWithViewPager(viewPager);

                        for (int i_tab = 0; i_tab < tabLayout.getTabCount(); i_tab++) {
                            tabLayout.getTabAt(i_tab).setCustomView(adapter.getTabView(i_tab));
                        }

                        // Recolours the label inside each custom tab view as it gains or loses
                        // selection, matching the initial colours chosen in getTabView.
                        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                // must place like this other wise it will through nullpointer exception
                                if (tab.getCustomView() != null)
                                    ((TextView) tab.getCustomView().findViewById(R.id.txt_tab_name))
                                            .setTextColor(ContextCompat
                                                    .getColor(DealsServicesActivity.this,
                                                            R.color.colorPrimary));
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                                // must place like this other wise it will through null pointer exception
                                if (tab.getCustomView() != null)
                                    ((TextView) tab.getCustomView().findViewById(R.id.txt_tab_name))
                                            .setTextColor(ContextCompat
                                                    .getColor(DealsServicesActivity.this,
                                                            R.color.colorPrimaryText));
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });
                        // The content is shown and the loader hidden only once the tabs are ready.
                        relative.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);

                    } else {
                        Log.i("stuffIdont", "i'm onResponse failure");
                        // A false success flag in the body is handled the same way as an HTTP
                        // error or a network failure.
                        showLoadError();
                    }

                } else {
                    Log.i("stuffIdont", "i'm retrofit failure :(");
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Call<DealsResponse> call, Throwable t) {
                Log.i("stuffIdont", "i'm in failure: " + t.getMessage() + "   " + t.getStackTrace());
                showLoadError();
            }
        });


    }

    /**
     * Hides the loader and shows the content area again, which holds the tabs from an earlier load
     * or nothing, and tells the user with a toast.
     */
    private void showLoadError() {
        mLoadingView.setVisibility(View.GONE);
        relative.setVisibility(View.VISIBLE);
        Toast.makeText(getApplicationContext(), "Unable to load deals", Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds a combo deal to the cart 250 ms after the event, on the main looper. dealPrice,
     * chooseOne and chooseOnePer deals take a single service from the first package entry, and its
     * service code fills both service_code and price_id. Every other type carries the whole
     * package list. Before writing, a non-empty deal cart is checked for salon types shared with
     * the new deal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DealComboEvent event) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logAddedToCartEvent(event.getService_name(), "INR");
                UserCart cart = new UserCart();
                cart.setCartType("deal_type");
                UserServices service = new UserServices();
                service.setName(event.getService_name());
                service.setService_deal_id(event.getService_deal_id());
                service.setDealId(event.getDealId());
                service.setType(event.getType());
                if (event.getParlorTypes()!=null){
                    Log.i("nothesametype", "if pe hoon bc: " + event.getParlorTypes().size());
                    service.setParlorTypes(event.getParlorTypes());
                }else {
                    Log.i("nothesametype", "else pe hoon bc");
                }
                // getType must be non-null here. For the three single-service types, the package
                // list must hold at least one entry.
                if (service.getType().equalsIgnoreCase("dealPrice") || service.getType().equalsIgnoreCase("chooseOne") || service.getType().equalsIgnoreCase("chooseOnePer")) {


                    Log.i("dealskakand", "i'm in dealprice, choo.....blah blah");
                    service.setService_code(event.getPackage_services_list().get(0).getService_code());
                    service.setPrice_id(event.getPackage_services_list().get(0).getService_code());
                    service.setBrand_id(event.getPackage_services_list().get(0).getBrand_id());
                    service.setProduct_id(event.getPackage_services_list().get(0).getProduct_id());
                } else {
                    Log.i("dealskakand", "i'm in multiple pe");
                    service.setPackageServices(event.getPackage_services_list());
                }

                service.setDescription(event.getDescription());
                service.setPrimary_key(event.getPrimary_key());


                try {
                    DB DB = DBFactory.open(DealsServicesActivity.this);
                    boolean exists;
                    UserCart saved_cart = null;
                    try {
                    exists = DB.exists("version_19");
                    if (exists) {
                        saved_cart = DB.getObject("version_19", UserCart.class);
                    }
                    } finally {
                        DB.close();
                    }
                    if (exists) {

                        // Only a stored, non-empty cart whose type is set and is not
                        // "service_type" goes through the salon-type check. Every other case adds
                        // the deal directly.
                        if (saved_cart != null && saved_cart.getServicesList() != null && saved_cart.getServicesList().size() > 0) {
                            if (saved_cart.getCartType() != null && !saved_cart.getCartType().equalsIgnoreCase("service_type")) {

                                // count the cart services that share a salon type with the new deal
                                List<Integer> commonParlorsIds = new ArrayList<>();
                                int commonCount = 0;
                                // commonParlorsIds starts as the first cart service's types and is
                                // intersected with each later service's types. commonCount counts
                                // the cart services sharing at least one type with the event.
                                // Example: a cart with types [0,1] and [1,2] and an event with [2]
                                // gives commonParlorsIds [1] and commonCount 1 of 2.
                                for (int i = 0; i < saved_cart.getServicesList().size(); i++) {
                                    List<Integer> parlorsInCart = new ArrayList<>();
                                    List<Integer> commonParlorsIdsInEvent = new ArrayList<>();
                                    for (int j = 0; j < saved_cart.getServicesList().get(i).getParlorTypes().size(); j++) {
                                        parlorsInCart.add(saved_cart.getServicesList().get(i).getParlorTypes().get(j).getType());

                                        if (i == 0) {
                                            commonParlorsIds.add(saved_cart.getServicesList().get(i).getParlorTypes().get(j).getType());

                                        }

                                    }
                                    if (i != 0)
                                        commonParlorsIds.retainAll(parlorsInCart);

                                    // When the event has no parlor types, its list stays empty, so
                                    // no cart service matches, and any non-empty deal cart leads
                                    // to the popup.
                                    if (event.getParlorTypes() != null) {
                                        for (int j = 0; j < event.getParlorTypes().size(); j++) {
                                            commonParlorsIdsInEvent.add(event.getParlorTypes().get(j).getType());

                                        }
                                    }


                                    parlorsInCart.retainAll(commonParlorsIdsInEvent);

                                    if (parlorsInCart.size() > 0) {
                                        commonCount = commonCount + 1;
                                    }
                                }
                                // If any cart service shares no type with the deal, the popup
                                // opens instead of adding. It receives the types common to the
                                // whole cart as flags: 0 is premium, 1 is standard, 2 is budget,
                                // and any other value sets none. In the example above, only
                                // standard is set.
                                if (commonCount != saved_cart.getServicesList().size()) {

                                    boolean premium = false;
                                    boolean standard = false;
                                    boolean budget = false;
                                    for (int i = 0; i < commonParlorsIds.size(); i++) {
                                        if (commonParlorsIds.get(i) == 0) {
                                            premium = true;
                                        } else if (commonParlorsIds.get(i) == 1) {
                                            standard = true;
                                        } else if (commonParlorsIds.get(i) == 2) {
                                            budget = true;
                                        }
                                    }

                                    DealsServicePopUpFragment fragment = new DealsServicePopUpFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("com.cyreza.premium.salon", premium);
                                    bundle.putBoolean("com.cyreza.standard.salon", standard);
                                    bundle.putBoolean("com.cyreza.budget.salon", budget);
                                    fragment.setArguments(bundle);
                                    // Uses the framework fragment manager, unlike the support
                                    // manager used for the cart and salon dialogs.
                                    fragment.show(getFragmentManager(),
                                            DealsServicePopUpFragment.THIS_FRAGMENT);

                                } else {
                                    showSnackbar(event.getService_name());

                                      // The write runs on a new thread using an empty "deal_type"
                                      // cart plus the new service. The snackbar is shown first,
                                      // without waiting for the write to finish.
                                      new Thread(new UserCartTask(DealsServicesActivity.this, cart, service, false, false)).start();
                                }

                            } else {

                                // Reached when the stored cart has a null type or is a
                                // "service_type" cart: the deal is added with no salon-type check.
                                showSnackbar(event.getService_name());
                                new Thread(new UserCartTask(
                                        DealsServicesActivity.this, cart, service, false, false)).start();
                            }

                        } else {

                            showSnackbar(event.getService_name());
                            new Thread(new UserCartTask(DealsServicesActivity.this, cart, service, false, false)).start();
                        }
                    } else {
                        // With no stored cart, the deal is added straight away.
                        showSnackbar(event.getService_name());
                        new Thread(new UserCartTask(DealsServicesActivity.this, cart, service, false, false)).start();

                    }

                } catch (SnappydbException e) {
                    // If opening or reading the DB fails, nothing is added and no snackbar is
                    // shown.
                    e.printStackTrace();
                }
            }
        }, 250);


    }


    public void showSnackbar(String name) {

        // The duration is a custom 1000 ms, passed as an int. The text and action views are looked
        // up by the material library's own view ids so their size and caps can be changed.
        final Snackbar snackbar = Snackbar.make(coordinator_, name + " Service Added To Cart!", 1000);
        View view = snackbar.getView();
        TextView textViewAction = view.findViewById(R.id.snackbar_action);
        TextView textView = view.findViewById(R.id.snackbar_text);
        textViewAction.setTextSize(13f);
        textViewAction.setAllCaps(false);
        textView.setTextSize(13f);
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.snackbar));
        // The "View Cart" action opens the same cart dialog as the cart bar.
        snackbar.setAction("View Cart", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserCartFragment fragment = new UserCartFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("has_data",true);
                bundle.putBoolean("show_proceed",true);
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), "user_cart");

            }
        });

        snackbar.show();

    }

    /**
     * Receives the UserCart posted on the bus after a cart change and applies the same label rules
     * as openCart. A null cart gives cartCount 0 and "0 Item In Cart". saved_cart is not changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserCart cart) {
        cartCount = cart != null ? cart.getServicesList().size() : 0;
        if (cart != null && cart.getServicesList().size() > 0) {

            if (cart.getServicesList().size() == 1) {

                int temp = cart.getServicesList().get(0).getQuantity();
                if (temp == 1) {
                    txt_item.setText(temp + " Item In Cart");
                } else {
                    txt_item.setText(temp + " Items In Cart");
                }


            } else if (cart.getServicesList().size() > 1) {
                int quantity = 0;

                for (int j = 0; j < cart.getServicesList().size(); j++) {
                    quantity = quantity + cart.getServicesList().get(j).getQuantity();
                }
                txt_item.setText(quantity + " Items In Cart");


            } else {
                txt_item.setText("0 Item In Cart");
            }

        } else {
            txt_item.setText("0 Item In Cart");
        }
    }


    /**
     * Adds a list of package services under a new "deal_type" cart through MultipleServicesTask on
     * a new thread. The snackbar is shown immediately, and no salon-type check runs for this path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void packageListEvent(final PackageListEvent event) {
        UserCart cart = new UserCart();
        cart.setCartType("deal_type");
        showSnackbar(event.getName());
        new Thread(new MultipleServicesTask(this, cart, event.getList())).start();
        if (event.isAlter()) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 400);

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareServiceEvent(ShareDealService shareDealService) {

        // The log reads the current tab index from viewPager, which the share text below also
        // uses.
        Log.i("intheshareser", "in the page" + department_name + " " + departmentId + " " + viewPager.getCurrentItem());

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The share text carries the department id, gender, current tab index and department name.
        // Each string is URL-encoded with Uri.encode; the index is an int and is appended as is.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check this out! Deals at Shear Bliss Studio https://links.example/BRANCH_KEY_PLACEHOLDER?page=dealServices" + "&departmentId=" + Uri.encode(departmentId) + "&gender=" + Uri.encode(gender) + "&index=" + viewPager.getCurrentItem() + "&name=" + Uri.encode(department_name));
        shareIntent.setType("text/plain");

        // Wrapping the intent in a chooser makes the system show an app picker every time.
        startActivity(Intent.createChooser(shareIntent, "Share Deals Service"));
    }


    /**
     * Logs the standard added-to-cart event. The content type is the name passed by the caller,
     * which is the service name, and the currency is also supplied by the caller; no amount is
     * sent.
     */
    public void logAddedToCartEvent(String contentType, String currency) {
        Log.e("prefine", "add  type" + contentType + " price");
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);

        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, params);
    }


    /**
     * Does the same toolbar setup as inItView, and also sets a white title and applies the toolbar
     * title font through Utility.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(department_name);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(DealsServicesActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The back-button events are logged on every destroy, after the superclass teardown.
        logDealPageBackButtonEvent();
        logDealPageBackButtonFire();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart and unregistration in onStop must stay paired; EventBus throws
        // if a subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that view inflation in this activity passes through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Pager that keeps state for one page per category in data. It must be created only after data
     * and str_tab_name are filled for the same response.
     */
    private class DealsFragmentPager extends FragmentStatePagerAdapter {

        private Context context;

        private DealsFragmentPager(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            this.context = context;
        }


        @Override
        public Fragment getItem(int position) {

            try {

                // Each page is built from the category at its position, the saved_cart snapshot
                // and gender. An exception while building is printed, and null is returned.
                return DealsSpecificFragment.newInstance(data.getCategories().get(position),saved_cart,gender);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public int getCount() {

            // data must be non-null when this is called; fetchData creates the adapter only after
            // assigning it.
            return data.getCategories().size();
        }

        private View getTabView(int position) {
            // Inflated with a null root, so the layout params of the tab layout's root are not
            // applied.
            View v = LayoutInflater.from(context).inflate(R.layout.activity_services_custom_tab, null);

            TextView tabName = v.findViewById(R.id.txt_tab_name);
            // Only the tab at vpager_position starts highlighted. After that, the listener added
            // in fetchData recolours tabs on selection changes.
            if (position == vpager_position) {
                tabName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            } else {
                tabName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText));
            }
            tabName.setText(str_tab_name.get(position));

            return v;
        }

    }

    /**
     * Sends the stored access token and user id. Failures, unsuccessful responses and a false
     * success flag are all ignored without any message. A subscribed user gets subs_tab hidden.
     * Otherwise the first tile is shown as a card in linear_container, with one row per point and
     * an add row that puts the tile into the cart.
     */
    private void fetchSubscriptionDetail(Context context){

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Coupon_post post_data = new Coupon_post();
        post_data.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post_data.setUserId(CyreZaSharedPrefrence.getUserId());
        Call<SubscriptionResponse> call = apiInterface.getSubscription(post_data);
        call.enqueue(new Callback<SubscriptionResponse>() {
            @Override
            public void onResponse(Call<SubscriptionResponse> call, final Response<SubscriptionResponse> response) {
                if (!response.isSuccessful()){
                    return;
                }
                if (!response.body().getSuccess()){
                    return;
                }

                StringBuilder tncString = new StringBuilder();
                for (String s :  response.body().getData().getDetail().getTnc()){
                    tncString.append(s);
                }

                if (response.body().getData().getSelectSubscription().isSubscribed()){
                    subs_tab.setVisibility(View.GONE);
                }else {

                    // getData is dereferenced above before this null check, so only the tile list
                    // is effectively guarded here.
                    if (response.body().getData() != null &&
                            response.body().getData().getSelectSubscription().getTile() != null &&
                            response.body().getData().getSelectSubscription().getTile().size() > 0) {

                        LinearLayout linearLayoutContainer = findViewById(R.id.linear_container);
                        // Old cards are removed first, so a repeated call does not duplicate them.
                        linearLayoutContainer.removeAllViews();
                        // The loop runs once with a = 0, so only the first tile is rendered even
                        // when more tiles exist.
                        for (int a = 0; a < 1; a++) {
                            CardView cardView = (CardView) LayoutInflater.from(linearLayoutContainer.getContext())
                                    .inflate(R.layout.layout_subscription, linearLayoutContainer, false);
                            TextView title = cardView.findViewById(R.id.txt_heading1);
                            TextView month = cardView.findViewById(R.id.txt_heading2);
                            TextView more = cardView.findViewById(R.id.txt_more);
                            // The more and subscribe views are hidden and the add row shown, so
                            // the add row is the visible way to add the subscription.
                            more.setVisibility(View.GONE);
                            TextView subscribe = cardView.findViewById(R.id.txt_subscribe);
                            subscribe.setVisibility(View.GONE);
                            ImageView icon = cardView.findViewById(R.id.img_type);
                            LinearLayout add_linear = cardView.findViewById(R.id.linear_add);
                            add_linear.setVisibility(View.VISIBLE);

                            LinearLayout linearlayoutpoints = cardView.findViewById(R.id.linear_points);
                            linearlayoutpoints.removeAllViews();
                            title.setText(fromHtml(response.body().getData().getSelectSubscription().getTile().get(a).getHeading1HTML()));
                            month.setText(response.body().getData().getSelectSubscription().getTile().get(a).getHeading2());

                            for (int c = 0; c < response.body().getData().getSelectSubscription().getTile().get(a).getPoints().size(); c++) {
                                // Each point row is inflated with the container for layout params
                                // but not attached to it, then added to the card's points layout.
                                LinearLayout linearLayoutPoints = (LinearLayout) LayoutInflater.from(linearLayoutContainer.getContext())
                                        .inflate(R.layout.layout_points, linearLayoutContainer, false);
                                TextView point = linearLayoutPoints.findViewById(R.id.text_point);
                                point.setText(response.body().getData().getSelectSubscription().getTile().get(a).getPoints().get(c));
                                linearlayoutpoints.addView(linearLayoutPoints);

                            }

                            // A final copy of the index, so the click listeners can capture it.
                            // Both listeners read the tile from the response at click time.
                            final int pos = a;
                            subscribe.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    saveDataToCart(response.body().getData().getSelectSubscription().getTile().get(pos));
                                }
                            });
                            add_linear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    saveDataToCart(response.body().getData().getSelectSubscription().getTile().get(pos));
                                }
                            });

                            linearLayoutContainer.addView(cardView);
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<SubscriptionResponse> call, Throwable t) {

            }

        });

    }

    /**
     * Turns a tile into a cart item flagged as a subscription. intValue drops any fraction of the
     * amount, so 499.99 becomes 499. The primary key "subscription_" plus the subscription id
     * gives every add of the same tile the same key. The toast appears before the write thread
     * starts.
     */
    private void saveDataToCart(Tile response) {

        UserCart cart = new UserCart();
        cart.setCartType("deal_type");

        UserServices serviceSubscription = new UserServices();
        serviceSubscription.setName(response.getTitle());
        serviceSubscription.setSubscriptionId(response.getSubscriptionId());
        serviceSubscription.setDescription(response.getHeading2() + " | Recommended: " + response.getRecommended());
        serviceSubscription.setPrice(response.getAmount().intValue());
        serviceSubscription.setType("subscription");
        serviceSubscription.setSubscription(true);
        serviceSubscription.setPrimary_key("subscription_" + response.getSubscriptionId());


        Toast.makeText(getApplicationContext(), "Subscription Added to Cart", Toast.LENGTH_SHORT).show();
        new Thread(new UserCartTask(DealsServicesActivity.this, cart, serviceSubscription, false, false)).start();
    }

    @SuppressWarnings("deprecation")
    public Spanned fromHtml(String s){
        Spanned result;
        // From API 24, the two-argument form with legacy mode is used. Older versions use the
        // one-argument form, which is deprecated and is the reason for the warning suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(s);
        }
        return result;
    }
}
