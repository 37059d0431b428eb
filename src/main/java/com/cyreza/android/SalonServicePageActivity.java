/*
 * Shows one salon's service menu as a horizontal strip of categories above a vertical list of
 * services, for one or two genders, and keeps a floating cart card showing item count and price in
 * step with the stored cart. onCreate builds userCart from the HomeResponse JSON in the intent and
 * restores saved services from SnappyDB. It then reuses the cached category model for the same
 * parlor, or fetches it. categoryStuff seeds the first two categories of the shown gender and
 * wires both adapters and the toggles; fetchServices later pulls the remaining categories in one
 * call and the packages category in a second. Gender index 0 fills list1/list1_deal and index 1
 * fills list2/list2_deal, and isNormal picks the full list or its deal-only subset. Cart changes
 * run on UserCartTask threads, and EventBus UserCart events then re-sync quantities and the price.
 */
package com.cyreza.android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.newServices.CategoryAdapter;
import com.cyreza.android.Adapter.newServices.ServicesAdapter;
import com.cyreza.android.Event.FlashSubsEvent;
import com.cyreza.android.Event.NewServicesEvent.AddCartEvent;
import com.cyreza.android.Event.NewServicesEvent.AddServiceEvent;
import com.cyreza.android.Event.NewServicesEvent.PackageListEvent;
import com.cyreza.android.Event.NewServicesEvent.ServiceComboEvent;
import com.cyreza.android.Event.NewServicesEvent.SingleBrandProductEvent;
import com.cyreza.android.Event.NewServicesEvent.UpgradeEvent;
import com.cyreza.android.Event.affiliateevent.AffiliateAddSubsEvent;
import com.cyreza.android.Event.affiliateevent.AffiliateFragmentServiceEvent;
import com.cyreza.android.Event.affiliateevent.AffiliateServiceComboEvent;
import com.cyreza.android.Event.affiliateevent.AffiliateSingleBrandEvent;
import com.cyreza.android.Fragment.ServiceFragments.ServiceSpecificDialogFragment;
import com.cyreza.android.Fragment.UserCartFragment;
import com.cyreza.android.Fragment.UserProfile;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Helper.CheckConnection;
import com.cyreza.android.Model.HomePage.List_;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Slabs;
import com.cyreza.android.Model.newservicepage.Categories;
import com.cyreza.android.Model.newservicepage.CategoryModel;
import com.cyreza.android.Model.newservicepage.LoadedService;
import com.cyreza.android.Model.newservicepage.ServicesModel;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Task.MultipleServicesTask;
import com.cyreza.android.Task.UpdateParlorDetailTask;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.cyreza.android.Utility.WrapContentLinearLayoutManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalonServicePageActivity extends AppCompatActivity {

    private static final String TAG = SalonServicePageActivity.class.getSimpleName();
    private static final String SUBSCRIPTION_DIALOG_FRAGMENT = SalonServicePageActivity.class.getSimpleName() + ".subscriptiondialogfrag";
    private static final String AFFILIATE_FRAGMENT = SalonServicePageActivity.class.getSimpleName() + ".affiliatedialogfrag";
    /**
     * Gender switch: checked means gender index 1 of the category model, with list2, list2_deal
     * and loadedList2, and the "M" gender string; unchecked means index 0 and the list1 family. It
     * stays disabled until categoryStuff attaches its listener.
     */
    private ToggleButton toggle_;
    private RecyclerView recycler_category;
    private RecyclerView recycler_service;
    private UserCart saved_cart;
    private ProgressBar progress_category;
    private ProgressBar progress_services;
    private Button btn_retry;
    /**
     * Gender sent with every category and service request, "M" or "F". It starts from the stored
     * profile, is forced from the salon's own gender for single-gender salons, and is overwritten
     * each time the toggle changes.
     */
    private String gender;
    /**
     * Every service of the gender-0 categories loaded so far, in load order: the seeded categories
     * first, then the batch from fetchServices, with package services prepended at index 0 once
     * they arrive. list2 is the same for gender index 1.
     */
    private List<Service> list1;
    private List<Service> list2;
    /**
     * Subset of list1 holding only services with a non-null deal id, in the same order. These are
     * the lists shown by default, because isNormal starts false.
     */
    private List<Service> list1_deal;
    private List<Service> list2_deal;
    /**
     * Chooses between the full lists (true) and the deal-only lists (false) in every adapter,
     * scroll and quantity lookup; it is set only by toggle_deal.
     */
    private boolean isNormal = false;
    private LinearLayout linear_toggle_deal;
    private TextView txtDealText;
    private ToggleButton toggle_deal;

    private ServicesAdapter adapter;
    /**
     * Categories whose services are already in list1/list1_deal. While its size is below 3, only
     * the two seeded categories (or none) are present, and loadServices treats the gender as not
     * yet fetched.
     */
    private List<LoadedService> loadedList1;
    /**
     * Category ids still to be requested for gender 0. After the main batch arrives it is replaced
     * by the single packages entry with id "1".
     */
    private List<LoadedService> toBeLoadedList1;
    private List<LoadedService> loadedList2;
    private List<LoadedService> toBeLoadedList2;

    private CardView cardCart;
    private TextView txtItems;
    private TextView txt_price;

    /**
     * Cart shown by this page. It is created only in setCart, so every later use assumes the
     * launching intent carried HOME_RESPONSE.
     */
    private UserCart userCart = null;

    /**
     * True while a scroll is driven by code (a category tap or the initial fill). The scroll
     * listener then leaves the highlighted category alone, and delayed handlers clear it after
     * 1500 ms or 50 ms.
     */
    private boolean isCategoryClick;
    /**
     * Set once the packages category has been merged at the head of list2, so a later packages
     * response is ignored. isFemalePackageLoaded does the same for list1.
     */
    private boolean isMalePackageLoaded;
    private boolean isFemalePackageLoaded;

    /**
     * Price slabs from the category response, passed to every ServicesAdapter and serialised into
     * the service dialog.
     */
    private Slabs slabs;

    private PopupWindow popupWindow;
    private LinearLayout linear_filter;
    private CategoryAdapter categoryAdapter;
    /**
     * Subscription banner text. It is assigned only for non-subscribed users, which is also the
     * only case in which setPrice calls setSubscriptionPrice to rewrite it.
     */
    TextView txtSub;

    private HomeResponse homeResponse;
    public static final String HOME_RESPONSE = SalonServicePageActivity.class.getSimpleName() + ".homeresponse";
    public static final String SELECTED_DATE = SalonServicePageActivity.class.getSimpleName() + ".selecteddate";
    /**
     * Lets the first switch to the checked state keep the category selection made in categoryStuff
     * instead of resetting it to chip 0.
     */
    private boolean isToggleFirstTimeTapped = true;
    /**
     * Service subtotal after any flat discount, truncated to int by setPrice. saveDataToCart
     * compares it with the early-bird minimum and uses it to pick a subscription price range.
     */
    private int priceEarlyBird = 0;
    /**
     * Service subtotal plus the subscription part, unrounded. The cart click compares it with the
     * home-service minimum.
     */
    private double finalPrice = 0;
    private LinearLayout linear_flat;
    private TextView txt_flat;
    /**
     * Result of setFlatApplicable. It stays false when the stored date cannot be parsed.
     */
    private boolean isFlatApplicable;
    private CoordinatorLayout clOneRupeeService;
    private TextView txt_minimum;
    private TextView txt_price_sugg_subs;
    private AppEventsLogger logger;

    /**
     * The order matters here: setCart must run before any userCart access, the views must be bound
     * before openDB writes to cardCart and txtItems, and setFilterPopUpMenu must create
     * toggle_deal before categoryStuff attaches its listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logger = AppEventsLogger.newLogger(this);

        setContentView(R.layout.activity_salon_service_page);

        setToolBar();

        // Without this extra, homeResponse and userCart stay null, and the dereferences further
        // down (the subscription banner and userCart.getGender) would throw.
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey(HOME_RESPONSE)){

            // The home payload arrives as a JSON string and is parsed with Gson; setCart reads
            // parlor fields from it straight away.
            homeResponse = new Gson().fromJson(getIntent().getExtras().getString(HOME_RESPONSE), HomeResponse.class);

            setCart(getIntent().getExtras().getString(SELECTED_DATE));

            TextView textView = findViewById(R.id.txtSalonName);
            textView.setText(userCart.getParlorName());
        }

        clOneRupeeService = findViewById(R.id.rl_one_rupee_service);
        clOneRupeeService.setVisibility(View.GONE);

        linear_flat = (LinearLayout) findViewById(R.id.linear_flat);
        linear_flat.setVisibility(View.GONE);
        txt_flat = (TextView) findViewById(R.id.txt_flat);

        RelativeLayout relative_subs = findViewById(R.id.relative_subs);

        // The new-home-service flag is cleared on every entry to this page, before anything else
        // reads it.
        CyreZaSharedPrefrence.setHomeServiceNew(false);
        // relative_subs is hidden in both cases. For users without a subscription, the banner text
        // and the add click are still prepared from the first entry of the subscription list, so
        // that list must be non-empty.
        if(CyreZaSharedPrefrence.getIsSubscribed()){

            relative_subs.setVisibility(View.GONE);

        }
        else {
            relative_subs.setVisibility(View.GONE);

            txtSub = findViewById(R.id.txtSub);
            // Joins the two HTML headings with a space and renders them through fromHtml, which
            // picks the right Html API for the running SDK level.
            txtSub.setText((fromHtml(homeResponse.getData().getSubscriptions().getList().get(0).getHeading1HTML() + " " + homeResponse.getData().getSubscriptions().getList().get(0).getHeading2HTML())));

            LinearLayout linearAddSub = findViewById(R.id.linearAddSub);
            linearAddSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Logs the analytics event first, then adds the first subscription with a
                    // toast. saveDataToCart prices it from priceEarlyBird, which setPrice keeps
                    // current.
                    salonPassAdded();
                    saveDataToCart(homeResponse.getData().getSubscriptions().getList().get(0),true);
                }
            });
        }

        // The flat-discount banner needs both a stored coupon code and a booking time inside the
        // happy-hours window computed by setFlatApplicable; otherwise it stays hidden.
        if(CyreZaSharedPrefrence.getDiscountCouponCode() == null){
            linear_flat.setVisibility(View.GONE);
        }
        else{

            setFlatApplicable();
            if(isFlatApplicable){
                linear_flat.setVisibility(View.VISIBLE);
                // The percentage is cast to int for display, so a stored 20.0 shows as "FLAT 20%
                // OFF @Happy Hours" and 12.5 shows as 12%.
                txt_flat.setText("FLAT "+(int) CyreZaSharedPrefrence.getDiscountPercentage() + "% OFF @Happy Hours");
            }
            else {
                linear_flat.setVisibility(View.GONE);
            }

        }

        linear_filter = (LinearLayout) findViewById(R.id.linear_filter);
        txt_minimum = (TextView) findViewById(R.id.txt_minimum);
        txt_minimum.setVisibility(View.GONE);

        // Builds the popup once, ahead of its click listener. This also assigns toggle_deal and
        // txtDealText, which categoryStuff uses later.
        setFilterPopUpMenu(SalonServicePageActivity.this);

        linear_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The negative y offset of 16 dp pulls the popup up over the bottom edge of the
                // filter anchor; at density 3 that is 48 px.
                popupWindow.showAsDropDown(linear_filter, 0, -dpToPx(16));

            }
        });

        btn_retry = findViewById(R.id.btn_retry);
        txt_price_sugg_subs = findViewById(R.id.txt_price_sugg_subs);
        btn_retry.setVisibility(View.GONE);

        progress_category = findViewById(R.id.progress_category);
        progress_category.setVisibility(View.GONE);
        progress_services = findViewById(R.id.progress_services);
        progress_services.setVisibility(View.GONE);

        cardCart = (CardView) findViewById(R.id.cardCart);
        txtItems = (TextView) findViewById(R.id.txtItems);
        txt_price = (TextView) findViewById(R.id.txt_price);
        recycler_category = findViewById(R.id.recycler_category);
        recycler_category.setLayoutManager(new LinearLayoutManager(SalonServicePageActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recycler_service = findViewById(R.id.recycler_service);
        // The services list uses WrapContentLinearLayoutManager, while the category strip uses a
        // plain horizontal LinearLayoutManager, which the scroll code casts back to
        // LinearLayoutManager.
        recycler_service.setLayoutManager(new WrapContentLinearLayoutManager(SalonServicePageActivity.this));
        // All eight lists start empty here and are only appended to, or prepended to for packages,
        // so adapter positions stay stable between inserts.
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list1_deal = new ArrayList<>();
        list2_deal = new ArrayList<>();
        loadedList1 = new ArrayList<>();
        toBeLoadedList1 = new ArrayList<>();
        loadedList2 = new ArrayList<>();
        toBeLoadedList2 = new ArrayList<>();
        final LinearLayout linear_toggle = findViewById(R.id.linear_toggle);
        toggle_ = findViewById(R.id.toggle_);
        // Disabled until categoryStuff has data and a listener, so taps before the categories
        // arrive cannot switch lists.
        toggle_.setEnabled(false);
        gender = CyreZaSharedPrefrence.getGender();
        // Unisex salons show the toggle, and a stored "M" profile pre-checks it. The listener is
        // cleared first, so no change handler fires at this point. Other salons hide the toggle
        // and force gender from the salon: "female", in any case, gives "F" and anything else
        // gives "M". The toggle stays unchecked, so they always use list1.
        if (userCart.getGender().equalsIgnoreCase("UNISEX")) {
            linear_toggle.setVisibility(View.VISIBLE);
            if (gender.equalsIgnoreCase("M")) {
                toggle_.setOnCheckedChangeListener(null);
                toggle_.setChecked(true);
            }
        } else {
            linear_toggle.setVisibility(View.GONE);
            if (userCart.getGender().equalsIgnoreCase("female")) {
                gender = "F";
            } else {
                gender = "M";
            }
        }

        // Restores saved services into the new cart and updates the cart card. It needs userCart,
        // cardCart, txtItems and txt_price all set above.
        openDB();

        cardCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                proceedToPaymentEvent();

                // This block is empty, so the cart contents are not checked before the payment
                // screen opens.
                if (userCart != null && userCart.getServicesList().size() > 0) {

                }

                // For home service the combined total must reach the stored minimum. For example,
                // a minimum of 500 with finalPrice 480 shows the dialog, while 500 or more opens
                // PreparePayment.
                if(CyreZaSharedPrefrence.getHomeSalonService()){

                    if(finalPrice >= CyreZaSharedPrefrence.getHomeServiceMinimum()){

                        // PreparePayment starts 250 ms after the tap and receives the whole
                        // HomeResponse re-serialised as JSON, with has_data set.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                Intent intent = new Intent(v.getContext(), PreparePayment.class);
                                intent.putExtra("has_data", true);
                                intent.putExtra("home_data", new Gson().toJson(homeResponse));
                                startActivity(intent);

                            }
                        }, 250);

                    }
                    else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());

                        // The minimum is shown with AppConstant.CURRENCY in front of the raw
                        // stored value.
                        builder.setMessage("Minimum Bill Amount For Home Service is " + AppConstant.CURRENCY + CyreZaSharedPrefrence.getHomeServiceMinimum());
                        builder.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                                .show();

                    }

                }
                else {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Intent intent = new Intent(v.getContext(), PreparePayment.class);
                            intent.putExtra("has_data", true);
                            intent.putExtra("home_data", new Gson().toJson(homeResponse));
                            startActivity(intent);

                        }
                    }, 250);

                }

            }
        });

        if (CheckConnection.isConnected(SalonServicePageActivity.this)) {
            // The category model cached in AppConstant is reused only when its parlor id matches
            // this cart's, ignoring case; anything else triggers a network fetch.
            if(AppConstant.categoryModel != null &&
                    AppConstant.categoryModel.getData() != null && AppConstant.categoryModel.getData().getParlorId() != null &&
                    AppConstant.categoryModel.getData().getParlorId().equalsIgnoreCase(userCart.getParlorId())){

                // Clears every selected flag left from an earlier visit on both genders (or the
                // single one), because categoryStuff marks category 1 selected and the scroll
                // handler clears only the first flag it finds.
                if(AppConstant.categoryModel.getData().getGenders().size() > 1) {

                    for (int i = 0; i < AppConstant.categoryModel.getData().getGenders().get(0).getCategories().size(); i++) {

                        if (AppConstant.categoryModel.getData().getGenders().get(0).getCategories().get(i).isSelected()) {

                            AppConstant.categoryModel.getData().getGenders().get(0).getCategories().get(i).setSelected(false);
                        }
                    }

                    for (int i = 0; i < AppConstant.categoryModel.getData().getGenders().get(1).getCategories().size(); i++) {

                        if (AppConstant.categoryModel.getData().getGenders().get(1).getCategories().get(i).isSelected()) {

                            AppConstant.categoryModel.getData().getGenders().get(1).getCategories().get(i).setSelected(false);
                        }
                    }

                }
                else{

                    for (int i = 0; i < AppConstant.categoryModel.getData().getGenders().get(0).getCategories().size(); i++) {

                        if (AppConstant.categoryModel.getData().getGenders().get(0).getCategories().get(i).isSelected()) {

                            AppConstant.categoryModel.getData().getGenders().get(0).getCategories().get(i).setSelected(false);
                        }
                    }

                }

                // The cached model goes through the same path as a fresh response. Its service
                // objects are reused, so quantities and labels set on them earlier carry over.
                categoryStuff(AppConstant.categoryModel);

            }
            else {

                // A fresh fetch shows the category spinner. fetchCategory hides it again on every
                // outcome.
                progress_category.setVisibility(View.VISIBLE);
                btn_retry.setVisibility(View.GONE);
                fetchCategory();
            }
        } else {
            Toast.makeText(SalonServicePageActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            progress_category.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
        }

        // Retry checks both loaded lists. A non-empty list means categories already arrived, so
        // only services are refetched for the current toggle; otherwise the category request is
        // repeated.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckConnection.isConnected(view.getContext()))
                    if (loadedList1.size() > 0 || loadedList2.size() > 0) {
                        fetchServices(toggle_.isChecked());
                    } else {
                        fetchCategory();
                    }
                else {
                    Toast.makeText(view.getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Inflates the filter card holding the deal toggle into a focusable popup (the last
     * constructor argument is true), so it takes focus and closes on an outside tap. The label
     * starts green, matching isNormal false, meaning the deal lists are shown.
     */
    private void setFilterPopUpMenu(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        final CardView cardView = (CardView) inflater.inflate(R.layout.popup_window_services, null, false);

        linear_toggle_deal = cardView.findViewById(R.id.linear_deal);
        txtDealText = cardView.findViewById(R.id.txtDealText);
        txtDealText.setTextColor(ContextCompat.getColor(context,R.color.colorGreen));
        toggle_deal = cardView.findViewById(R.id.toggle_deal);

        popupWindow = new PopupWindow(cardView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

    }

    /**
     * Builds a new cart of type "service_type" from the salon fields of homeResponse plus the
     * chosen date and time, then hands it to UpdateParlorDetailTask on a new background thread.
     * Saved services are attached later by openDB.
     */
    private void setCart(String dateTime) {

        userCart = new UserCart();
        userCart.setCartType("service_type");
        userCart.setParlorId(homeResponse.getData().getParlorId());
        userCart.setParlorName(homeResponse.getData().getName());
        userCart.setParlorType(homeResponse.getData().getParlorType());
        userCart.setGender(homeResponse.getData().getGender());
        userCart.setRating(homeResponse.getData().getRating());
        userCart.setOpeningTime(homeResponse.getData().getOpeningTime());
        userCart.setClosingTime(homeResponse.getData().getClosingTime());
        userCart.setAddress1(homeResponse.getData().getAddress1());
        userCart.setAddress2(homeResponse.getData().getAddress2());
        userCart.setDate_time(dateTime);

        UpdateParlorDetailTask g = new UpdateParlorDetailTask(this, userCart);
        new Thread(g).start();

    }

    /**
     * Asks for this parlor's categories, sending location, user id, current gender, parlor id and
     * "1" or "0" for the home-service flag. Retrofit runs the callbacks on the main thread, so
     * they touch views directly.
     */
    private void fetchCategory() {

        ApiInterface apiService =
                ServiceGenerator.getClient().create(ApiInterface.class);
        Call<CategoryModel> call = apiService.getCategories(CyreZaSharedPrefrence.getLatitude(),CyreZaSharedPrefrence.getLongitude(),CyreZaSharedPrefrence.getUserId(), gender,userCart.getParlorId(),CyreZaSharedPrefrence.getHomeSalonService() ? "1" : "0");
        call.enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                // A success needs both an HTTP success and the body's own success flag. Only then
                // is the body cached for later visits and passed to categoryStuff; every other
                // outcome hides the spinner and shows retry.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Log.i(TAG, "in the fetchCategory success");
                        AppConstant.categoryModel = response.body();
                        progress_category.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.GONE);
                        categoryStuff(response.body());
                    } else {
                        Log.i(TAG, "in the fetchCategory not success");
                        progress_category.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.i(TAG, "in the fetchCategory retrofit not success");
                    progress_category.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<CategoryModel> call, Throwable t) {
                Log.i(TAG, "in the fetchCategory onFailure: " + t.getMessage() + " " + t.getStackTrace());
                progress_category.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds the page from a category model. It labels category heads and subtitle starts, seeds
     * the loaded and pending category lists, creates the category and service adapters with their
     * listeners, fills the shown lists from categories 1 and 2, wires both toggles and starts the
     * fetch for the rest. Index 0 of each gender's categories is never seeded with services, and
     * indexes 1 and 2 are read directly, so each gender needs at least three categories.
     */
    private void categoryStuff(final CategoryModel response) {

        // Gives the first service of each gender-0 category, from index 1 onward, its category's
        // name. It stops at the first service whose category id matches, and skips a category
        // whose id equals the one just labelled. For example, categories [_, A(a1, a2), B(b1)]
        // label a1 "A" and b1 "B".
        String lastCatId = null;
        for (int i = 1; i < response.getData().getGenders().get(0).getCategories().size(); i++) {
            for (int j = 0; j < response.getData().getGenders().get(0).getCategories().get(i).getServices().size(); j++) {
                if (lastCatId == null) {
                    if (response.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).getCategoryId().equalsIgnoreCase(response.getData().getGenders().get(0).getCategories().get(i).getCategoryId())) {
                        lastCatId = response.getData().getGenders().get(0).getCategories().get(i).getCategoryId();
                        response.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).setCategoryName(response.getData().getGenders().get(0).getCategories().get(i).getName());
                        break;
                    }
                } else {
                    if (!lastCatId.equalsIgnoreCase(response.getData().getGenders().get(0).getCategories().get(i).getCategoryId())) {
                        if (response.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).getCategoryId().equalsIgnoreCase(response.getData().getGenders().get(0).getCategories().get(i).getCategoryId())) {
                            lastCatId = response.getData().getGenders().get(0).getCategories().get(i).getCategoryId();
                            response.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).setCategoryName(response.getData().getGenders().get(0).getCategories().get(i).getName());
                            break;
                        }

                    }
                }

            }
        }
        // Flags the first service of every run of equal, non-empty subtitles in gender 0. Null
        // subtitles are skipped, and an empty one ends a run without being flagged. For example,
        // subtitles "X", "X", "", "Y" flag the first and the fourth.
        String lastSubtitle = "";
        int subTitlecount = 0;
        for (int i = 1; i < response.getData().getGenders().get(0).getCategories().size(); i++) {
            for (int j = 0; j < response.getData().getGenders().get(0).getCategories().get(i).getServices().size(); j++) {
                if (response.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).getSubTitle() != null) {
                    if (subTitlecount == 0) {
                        lastSubtitle = response.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).getSubTitle();
                        if (!lastSubtitle.equalsIgnoreCase("")) {
                            response.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).setFirstSubtitleElement(true);
                        }
                        subTitlecount++;
                    }
                    if (!lastSubtitle.equalsIgnoreCase(response.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).getSubTitle())) {
                        lastSubtitle = response.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).getSubTitle();
                        if (!lastSubtitle.equalsIgnoreCase("")) {
                            response.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).setFirstSubtitleElement(true);

                        }
                    }
                }
            }
        }

        // With two genders, chip 1 starts selected on both. The shown gender gets categories 1 and
        // 2 as loaded and the rest from index 3 as pending, while the hidden gender gets
        // everything from index 1 as pending. The second argument of LoadedService is the
        // category's index in its gender list.
        if (response.getData().getGenders().size() > 1) {
            response.getData().getGenders().get(0).getCategories().get(1).setSelected(true);
            response.getData().getGenders().get(1).getCategories().get(1).setSelected(true);

            if (userCart.getGender().equalsIgnoreCase("UNISEX")) {
                if (gender.equalsIgnoreCase("M")) {
                    loadedList2.add(new LoadedService(response.getData().getGenders().get(1).getCategories().get(1).getCategoryId(), 1));
                    loadedList2.add(new LoadedService(response.getData().getGenders().get(1).getCategories().get(2).getCategoryId(), 2));
                    for (int i = 1; i < response.getData().getGenders().get(0).getCategories().size(); i++) {
                        toBeLoadedList1.add(new LoadedService(response.getData().getGenders().get(0).getCategories().get(i).getCategoryId(), i));
                    }
                    for (int i = 3; i < response.getData().getGenders().get(1).getCategories().size(); i++) {
                        toBeLoadedList2.add(new LoadedService(response.getData().getGenders().get(1).getCategories().get(i).getCategoryId(), i));
                    }
                } else {
                    loadedList1.add(new LoadedService(response.getData().getGenders().get(0).getCategories().get(1).getCategoryId(), 1));
                    loadedList1.add(new LoadedService(response.getData().getGenders().get(0).getCategories().get(2).getCategoryId(), 2));
                    for (int i = 3; i < response.getData().getGenders().get(0).getCategories().size(); i++) {
                        toBeLoadedList1.add(new LoadedService(response.getData().getGenders().get(0).getCategories().get(i).getCategoryId(), i));
                    }
                    for (int i = 1; i < response.getData().getGenders().get(1).getCategories().size(); i++) {
                        toBeLoadedList2.add(new LoadedService(response.getData().getGenders().get(1).getCategories().get(i).getCategoryId(), i));
                    }
                }
            } else {
                loadedList1.add(new LoadedService(response.getData().getGenders().get(0).getCategories().get(1).getCategoryId(), 1));
                loadedList1.add(new LoadedService(response.getData().getGenders().get(0).getCategories().get(2).getCategoryId(), 2));
                for (int i = 3; i < response.getData().getGenders().get(0).getCategories().size(); i++) {
                    toBeLoadedList1.add(new LoadedService(response.getData().getGenders().get(0).getCategories().get(i).getCategoryId(), i));
                }
            }
        } else {
            // A single-gender model seeds only gender 0, so the list2 family stays empty.
            response.getData().getGenders().get(0).getCategories().get(1).setSelected(true);
            loadedList1.add(new LoadedService(response.getData().getGenders().get(0).getCategories().get(1).getCategoryId(), 1));
            loadedList1.add(new LoadedService(response.getData().getGenders().get(0).getCategories().get(2).getCategoryId(), 2));
            for (int i = 3; i < response.getData().getGenders().get(0).getCategories().size(); i++) {
                toBeLoadedList1.add(new LoadedService(response.getData().getGenders().get(0).getCategories().get(i).getCategoryId(), i));
            }
        }
        slabs = response.getData().getSlabs();
        List<Categories> categories = new ArrayList<>();
        // The strip shows gender 1's categories only for a unisex salon whose starting gender is
        // "M"; otherwise it shows gender 0's.
        if (userCart.getGender().equalsIgnoreCase("UNISEX")) {
            if (gender.equalsIgnoreCase("M")) {
                categories = response.getData().getGenders().get(1).getCategories();
            } else {
                categories = response.getData().getGenders().get(0).getCategories();
            }
        } else {
            categories = response.getData().getGenders().get(0).getCategories();
        }
        // When the tapped category is already loaded for the current gender, the list
        // smooth-scrolls so that the category's first service snaps to the top (position 0 if none
        // is found), and the strip scrolls so the chip sits centred. For example, a 1080 px
        // screen, a 200 px chip and density 3 give an offset of 540 − (100 + 48) = 392 px.
        // Unloaded categories only log.
        categoryAdapter = new CategoryAdapter(categories, new CategoryAdapter.ClickListener() {
            @Override
            public void onClick(String catId, final String categoryName, final int position, final int width) {
                Log.i(TAG, "CategoryAdapter.ClickListener: " + catId + " " + position + " " + width);
                // Set before scrolling and cleared 1500 ms later, so the scroll listener does not
                // move the highlight while the smooth scroll runs.
                isCategoryClick = true;
                int serviceIndex;
                boolean isLoaded = false;
                // Looks up the tapped id among the loaded categories of the current gender; the
                // services of a pending category are not in any list yet.
                for (int i = 0; i < (toggle_.isChecked() ? loadedList2.size() : loadedList1.size()); i++) {
                    if (toggle_.isChecked()) {
                        if (loadedList2.get(i).getCategoryId().equalsIgnoreCase(catId)) {
                            isLoaded = true;
                            break;
                        }
                    } else {
                        if (loadedList1.get(i).getCategoryId().equalsIgnoreCase(catId)) {
                            isLoaded = true;
                            break;
                        }
                    }
                }
                if (isLoaded) {
                    Log.i(TAG, "CategoryAdapter.ClickListener: isLoaded: " + isLoaded);
                    serviceIndex = 0;
                    for (int i = 0; i < (toggle_.isChecked() ? (isNormal ? list2.size() : list2_deal.size()) : (isNormal ? list1.size() : list1_deal.size())); i++) {
                        if (toggle_.isChecked()) {
                            if (isNormal ? list2.get(i).getCategoryId().equalsIgnoreCase(catId) : list2_deal.get(i).getCategoryId().equalsIgnoreCase(catId)) {
                                serviceIndex = i;
                                break;
                            }
                        } else {
                            if (isNormal ? list1.get(i).getCategoryId().equalsIgnoreCase(catId) : list1_deal.get(i).getCategoryId().equalsIgnoreCase(catId)) {
                                serviceIndex = i;
                                break;
                            }
                        }
                    }
                    int finalServiceIndex = serviceIndex;
                    RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(SalonServicePageActivity.this) {
                        @Override
                        protected int getVerticalSnapPreference() {
                            return SNAP_TO_START;
                        }
                    };
                    smoothScroller.setTargetPosition(finalServiceIndex);
                    recycler_service.getLayoutManager().startSmoothScroll(smoothScroller);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recycler_category.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(position, getScreenWidth() / 2 - (width / 2 + (dpToPx(16))));
                } else {
                    Log.i(TAG, "CategoryAdapter.ClickListener: isLoaded: " + isLoaded);
                }

                categoryClickEvent(categoryName);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isCategoryClick = false;
                    }
                }, 1500);
            }
        });
        recycler_category.setAdapter(categoryAdapter);

        // The first adapter always wraps a deal list, because isNormal is false at this point. The
        // same list object is filled below and then announced with notifyItemRangeInserted.
        List<Service> arrayList = new ArrayList<>();
        if (userCart.getGender().equalsIgnoreCase("UNISEX")) {
            if (gender.equalsIgnoreCase("M")) {
                arrayList = list2_deal;
            } else {
                arrayList = list1_deal;
            }
        } else {
            arrayList = list1_deal;
        }

        // A service tap posts its analytics to the main looper instead of running it inside the
        // adapter's click, and a decrement goes to decrementService, which finds the matching cart
        // entry.
        adapter = new ServicesAdapter(arrayList, slabs, userCart, homeResponse, new ServicesAdapter.ServiceSelectedListener() {
            @Override
            public void onClick(final String serviceName, final String categoryId) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        serviceSelectedEvent(serviceName, categoryId, response);
                    }
                });

            }
        }, new ServicesAdapter.DecrementQuantity() {
            @Override
            public void onClick(Service service) {

                decrementService(service);

            }
        });
        recycler_service.setAdapter(adapter);

        // Raised before the lists are filled and cleared 50 ms after setQuantity, so scroll
        // callbacks from the initial inserts leave the strip alone.
        isCategoryClick = true;

        // On user scrolls, the first fully visible service decides which chip is highlighted. Its
        // category is looked up in the loaded list, the index is turned into a chip position, the
        // selected flag is moved to that chip, and the strip is re-centred on it.
        recycler_service.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                Log.i("packigestuff", "in the recycler_service.addOnScrollListener: " + isCategoryClick);
                if (!isCategoryClick) {
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
                    int first = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    boolean checkFirst = false;
                    // A position of −1, returned when no item is fully visible, and positions
                    // beyond the shown list are ignored.
                    if (first >= 0 && first < (toggle_.isChecked() ? (isNormal ? list2.size() : list2_deal.size()) : (isNormal ? list1.size() : list1_deal.size()))) {
                        checkFirst = true;
                    }
                    if (checkFirst) {
                        // the category position is shifted by one while the packages category ("1") is not at the head of the loaded list
                        int catIndex = 0;
                        // For example, with loadedList1 = [A, B, C] and no packages yet, a B
                        // service gives i = 1 and chip 2. After packages are prepended, [1, A, B,
                        // C] gives i = 2 and still chip 2.
                        for (int i = 0; i < (toggle_.isChecked() ? loadedList2 : loadedList1).size(); i++) {
                            if (toggle_.isChecked()) {
                                if (isNormal) {
                                    if (loadedList2.get(i).getCategoryId().equalsIgnoreCase(list2.get(first).getCategoryId())) {
                                        if (loadedList2.get(0).getCategoryId().equalsIgnoreCase("1")) {
                                            catIndex = i;
                                        } else {
                                            catIndex = i + 1;
                                        }
                                        break;
                                    }
                                } else {
                                    if (loadedList2.get(i).getCategoryId().equalsIgnoreCase(list2_deal.get(first).getCategoryId())) {
                                        if (loadedList2.get(0).getCategoryId().equalsIgnoreCase("1")) {
                                            catIndex = i;
                                        } else {
                                            catIndex = i + 1;
                                        }
                                        break;
                                    }
                                }
                            } else {
                                if (isNormal) {
                                    if (loadedList1.get(i).getCategoryId().equalsIgnoreCase(list1.get(first).getCategoryId())) {
                                        if (loadedList1.get(0).getCategoryId().equalsIgnoreCase("1")) {
                                            catIndex = i;
                                        } else {
                                            catIndex = i + 1;
                                        }
                                        break;
                                    }
                                } else {
                                    if (loadedList1.get(i).getCategoryId().equalsIgnoreCase(list1_deal.get(first).getCategoryId())) {
                                        if (loadedList1.get(0).getCategoryId().equalsIgnoreCase("1")) {
                                            catIndex = i;
                                        } else {
                                            catIndex = i + 1;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // The chip's width is needed for the centring offset, so if that chip has
                        // no laid-out view (it is off screen), the highlight is left unchanged for
                        // this scroll event.
                        if (recycler_category.getLayoutManager().findViewByPosition(catIndex) == null) {
                            return;
                        }
                        int width = recycler_category.getLayoutManager().findViewByPosition(catIndex).getWidth();
                        // Clears only the first selected category it finds, which relies on at
                        // most one being selected per gender, then selects the chip found above in
                        // the gender the toggle shows.
                        if (toggle_.isChecked()) {
                            for (int i = 0; i < response.getData().getGenders().get(1).getCategories().size(); i++) {
                                if (response.getData().getGenders().get(1).getCategories().get(i).isSelected()) {
                                    response.getData().getGenders().get(1).getCategories().get(i).setSelected(false);
                                    break;
                                }
                            }
                            response.getData().getGenders().get(1).getCategories().get(catIndex).setSelected(true);
                        } else {
                            for (int i = 0; i < response.getData().getGenders().get(0).getCategories().size(); i++) {
                                if (response.getData().getGenders().get(0).getCategories().get(i).isSelected()) {
                                    response.getData().getGenders().get(0).getCategories().get(i).setSelected(false);
                                    break;
                                }
                            }
                            response.getData().getGenders().get(0).getCategories().get(catIndex).setSelected(true);
                        }
                        categoryAdapter.notifyDataSetChanged();

                        LinearLayoutManager layoutManager = (LinearLayoutManager) recycler_category.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(catIndex, getScreenWidth() / 2 - (width / 2 + (dpToPx(16))));
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
            }
        });

        // Fills the shown gender's lists from categories 1 and 2. The full list takes every
        // service, and the deal list only those with a deal id. The insert notification uses the
        // deal list's size because the adapter shows that list. The hidden gender is filled later
        // by fetchServices.
        if (userCart.getGender().equalsIgnoreCase("UNISEX")) {
            if (gender.equalsIgnoreCase("M")) {
                list2.addAll(response.getData().getGenders().get(1).getCategories().get(1).getServices());
                list2.addAll(response.getData().getGenders().get(1).getCategories().get(2).getServices());
                for (int i = 0; i < response.getData().getGenders().get(1).getCategories().get(1).getServices().size(); i++) {
                    if (response.getData().getGenders().get(1).getCategories().get(1).getServices().get(i).getDealId() != null)
                        list2_deal.add(response.getData().getGenders().get(1).getCategories().get(1).getServices().get(i));
                }
                for (int i = 0; i < response.getData().getGenders().get(1).getCategories().get(2).getServices().size(); i++) {
                    if (response.getData().getGenders().get(1).getCategories().get(2).getServices().get(i).getDealId() != null)
                        list2_deal.add(response.getData().getGenders().get(1).getCategories().get(2).getServices().get(i));
                }
                adapter.notifyItemRangeInserted(0, list2_deal.size());
            } else {
                list1.addAll(response.getData().getGenders().get(0).getCategories().get(1).getServices());
                list1.addAll(response.getData().getGenders().get(0).getCategories().get(2).getServices());
                for (int i = 0; i < response.getData().getGenders().get(0).getCategories().get(1).getServices().size(); i++) {
                    if (response.getData().getGenders().get(0).getCategories().get(1).getServices().get(i).getDealId() != null)
                        list1_deal.add(response.getData().getGenders().get(0).getCategories().get(1).getServices().get(i));
                }
                for (int i = 0; i < response.getData().getGenders().get(0).getCategories().get(2).getServices().size(); i++) {
                    if (response.getData().getGenders().get(0).getCategories().get(2).getServices().get(i).getDealId() != null)
                        list1_deal.add(response.getData().getGenders().get(0).getCategories().get(2).getServices().get(i));
                }
                adapter.notifyItemRangeInserted(0, list1_deal.size());
            }
        } else {
            list1.addAll(response.getData().getGenders().get(0).getCategories().get(1).getServices());
            list1.addAll(response.getData().getGenders().get(0).getCategories().get(2).getServices());
            for (int i = 0; i < response.getData().getGenders().get(0).getCategories().get(1).getServices().size(); i++) {
                if (response.getData().getGenders().get(0).getCategories().get(1).getServices().get(i).getDealId() != null)
                    list1_deal.add(response.getData().getGenders().get(0).getCategories().get(1).getServices().get(i));
            }
            for (int i = 0; i < response.getData().getGenders().get(0).getCategories().get(2).getServices().size(); i++) {
                if (response.getData().getGenders().get(0).getCategories().get(2).getServices().get(i).getDealId() != null)
                    list1_deal.add(response.getData().getGenders().get(0).getCategories().get(2).getServices().get(i));
            }
            adapter.notifyItemRangeInserted(0, list1_deal.size());
        }

        // Copies cart quantities onto list1 or list1_deal only, whichever isNormal picks.
        setQuantity(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCategoryClick = false;
            }
        }, 50);

        // Switching the deal filter sets isNormal, greys or greens the label, and replaces both
        // adapters. The new service adapter wraps the list for the current toggle and filter. The
        // new category adapter gets the same click logic and the category list chosen by the
        // starting-gender rule.
        toggle_deal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                isNormal = isChecked;
                if(isNormal){
                    txtDealText.setTextColor(ContextCompat.getColor(buttonView.getContext(),R.color.black_80));
                }
                else {
                    txtDealText.setTextColor(ContextCompat.getColor(buttonView.getContext(),R.color.colorGreen));
                }

                adapter = new ServicesAdapter(toggle_.isChecked() ? (isNormal ? list2 : list2_deal) : (isNormal ? list1 : list1_deal), slabs, userCart, homeResponse, new ServicesAdapter.ServiceSelectedListener() {
                    @Override
                    public void onClick(final String serviceName, final String categoryId) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                serviceSelectedEvent(serviceName, categoryId, response);
                            }
                        });

                    }
                }, new ServicesAdapter.DecrementQuantity() {
                    @Override
                    public void onClick(Service service) {

                        decrementService(service);

                    }
                });
                recycler_service.setAdapter(adapter);

                List<Categories> categories = new ArrayList<>();
                if (userCart.getGender().equalsIgnoreCase("UNISEX")) {
                    if (gender.equalsIgnoreCase("M")) {
                        categories = response.getData().getGenders().get(1).getCategories();
                    } else {
                        categories = response.getData().getGenders().get(0).getCategories();
                    }
                } else {
                    categories = response.getData().getGenders().get(0).getCategories();
                }
                categoryAdapter = new CategoryAdapter(categories, new CategoryAdapter.ClickListener() {
                    @Override
                    public void onClick(String catId, final String categoryName, final int position, final int width) {
                        Log.i(TAG, "CategoryAdapter.ClickListener: " + catId + " " + position + " " + width);
                        isCategoryClick = true;
                        int serviceIndex;
                        boolean isLoaded = false;
                        for (int i = 0; i < (toggle_.isChecked() ? loadedList2.size() : loadedList1.size()); i++) {
                            if (toggle_.isChecked()) {
                                if (loadedList2.get(i).getCategoryId().equalsIgnoreCase(catId)) {
                                    isLoaded = true;
                                    break;
                                }
                            } else {
                                if (loadedList1.get(i).getCategoryId().equalsIgnoreCase(catId)) {
                                    isLoaded = true;
                                    break;
                                }
                            }
                        }
                        if (isLoaded) {
                            Log.i(TAG, "CategoryAdapter.ClickListener: isLoaded: " + isLoaded);
                            serviceIndex = 0;
                            for (int i = 0; i < (toggle_.isChecked() ? (isNormal ? list2.size() : list2_deal.size()) : (isNormal ? list1.size() : list1_deal.size())); i++) {
                                if (toggle_.isChecked()) {
                                    if (isNormal ? list2.get(i).getCategoryId().equalsIgnoreCase(catId) : list2_deal.get(i).getCategoryId().equalsIgnoreCase(catId)) {
                                        serviceIndex = i;
                                        break;
                                    }
                                } else {
                                    if (isNormal ? list1.get(i).getCategoryId().equalsIgnoreCase(catId) : list1_deal.get(i).getCategoryId().equalsIgnoreCase(catId)) {
                                        serviceIndex = i;
                                        break;
                                    }
                                }
                            }
                            int finalServiceIndex = serviceIndex;
                            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(SalonServicePageActivity.this) {
                                @Override
                                protected int getVerticalSnapPreference() {
                                    return SNAP_TO_START;
                                }
                            };
                            smoothScroller.setTargetPosition(finalServiceIndex);
                            recycler_service.getLayoutManager().startSmoothScroll(smoothScroller);
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recycler_category.getLayoutManager();
                            layoutManager.scrollToPositionWithOffset(position, getScreenWidth() / 2 - (width / 2 + (dpToPx(16))));
                        } else {
                            Log.i(TAG, "CategoryAdapter.ClickListener: isLoaded: " + isLoaded);
                        }
                        categoryClickEvent(categoryName);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isCategoryClick = false;
                            }
                        }, 1500);

                    }
                });
                recycler_category.setAdapter(categoryAdapter);
            }
        });

        // The gender toggle is enabled only now, when the response exists for its listener to use.
        toggle_.setEnabled(true);
        toggle_.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // A subscribed user at a unisex salon sees the warning dialog when switching away
                // from the profile gender: unchecking with an "M" profile or checking with an "F"
                // profile.
                if(CyreZaSharedPrefrence.getIsSubscribed()) {

                    if (userCart.getGender().equalsIgnoreCase("UNISEX")) {

                        if (CyreZaSharedPrefrence.getGender().equalsIgnoreCase("M") && !isChecked) {
                            setSmartPopUp();
                        } else if((CyreZaSharedPrefrence.getGender().equalsIgnoreCase("F") && isChecked)) {
                            setSmartPopUp();
                        }
                    }
                }
                Log.i("packageStuff", "in the toggle");
                // The gender string is updated before loadServices, so any fetch for the new side
                // sends the new gender.
                gender = isChecked ? "M" : "F";

                Bundle params = new Bundle();
                params.putString("gender", gender);
                SalonServicePageActivity.this.logger.logEvent("SS_GenderChange", params);

                genderEvent(gender);

                // Switching to gender 0 always moves the highlight to chip 0. Switching to gender
                // 1 does the same, except the first time it becomes checked, when the chip-1
                // selection from categoryStuff is kept and only the flag is cleared.
                if (!isChecked) {
                    for (int i = 0; i < response.getData().getGenders().get(0).getCategories().size(); i++) {
                        if (response.getData().getGenders().get(0).getCategories().get(i).isSelected()) {
                            response.getData().getGenders().get(0).getCategories().get(i).setSelected(false);
                            break;
                        }
                    }
                    response.getData().getGenders().get(0).getCategories().get(0).setSelected(true);
                } else {
                    if(!isToggleFirstTimeTapped) {
                        for (int i = 0; i < response.getData().getGenders().get(1).getCategories().size(); i++) {
                            if (response.getData().getGenders().get(1).getCategories().get(i).isSelected()) {
                                response.getData().getGenders().get(1).getCategories().get(i).setSelected(false);
                                break;
                            }
                        }
                        response.getData().getGenders().get(1).getCategories().get(0).setSelected(true);
                    }
                    else {
                        isToggleFirstTimeTapped = false;
                    }
                }
                // Both views jump to the top before their data is swapped, so positions from the
                // previous gender are not applied to the new lists.
                recycler_category.scrollToPosition(0);
                recycler_service.scrollToPosition(0);
                categoryAdapter.setList(isChecked ? response.getData().getGenders().get(1).getCategories() : response.getData().getGenders().get(0).getCategories());
                adapter.setList(isChecked ? (isNormal ? list2 : list2_deal) : (isNormal ? list1 : list1_deal));

                // Fetches the new side only if it has fewer than three loaded categories; once
                // loaded, switching back just swaps the lists.
                loadServices(isChecked);

            }
        });

        // Starts loading the pending categories of the gender shown first.
        loadServices(toggle_.isChecked());

    }

    /**
     * Warns that the subscription is tied to the profile gender, with the message naming male or
     * female from the stored profile. When getChangeGender is true, the change link is hidden and
     * the continue button reads "Ok". The change link opens UserProfile through the framework
     * fragment manager.
     */
    private void setSmartPopUp() {

        AlertDialog.Builder alertBox = new AlertDialog.Builder(SalonServicePageActivity.this);
        View view =  getLayoutInflater().inflate(R.layout.change_gender_dialogue, null);
        TextView txt_change = view.findViewById(R.id.txt_change);
        TextView txtx_msg = view.findViewById(R.id.txtx_msg);
        TextView txt_continue = view.findViewById(R.id.txt_continue);
        if(CyreZaSharedPrefrence.getGender().equalsIgnoreCase("M")){
            txtx_msg.setText("By changing the gender you will not be able to use the subscription which was bought for Male gender only, Do you still want to continue?");
        }
        else {
            txtx_msg.setText("By changing the gender you will not be able to use the subscription which was bought for Female gender only, Do you still want to continue?");
        }

        if(CyreZaSharedPrefrence.getChangeGender()){
            txt_change.setVisibility(View.GONE);
            txt_continue.setText("Ok");
        }
        else {
            txt_change.setVisibility(View.VISIBLE);
        }
        alertBox.setView(view)
                .setCancelable(true);

        AlertDialog dialog = alertBox.create();

        txt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        txt_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfile userProfile = new UserProfile();
                userProfile.show(getFragmentManager(),"profile");
                dialog.dismiss();
            }
        });



        dialog.show();
        Rect displayRectangle = new Rect();

        getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The size is applied after show() so it affects the shown window: 80% of the visible
        // width and 50% of the height, for example 864 × 1000 px on a 1080 × 2000 frame.
        dialog.getWindow().setLayout((int)(displayRectangle.width() * 0.8f), (int)(displayRectangle.height() * 0.5f));

    }

    /**
     * Parses the stored booking date with the pattern "EEE MMM dd yyyy HH:mm:ss" in
     * English. It sets isFlatApplicable only for Monday to Thursday with a 24-hour hour from 12
     * through 15, so 15:59 qualifies and 16:00 does not; for example, a Tuesday at 14:30 is true
     * and a Friday at 13:00 is false. A parse failure only prints the stack trace and leaves the
     * flag as it was.
     */
    private void setFlatApplicable() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.ENGLISH);
        try {
            Date parsedDate = simpleDateFormat.parse(CyreZaSharedPrefrence.getDate());
            Calendar c = Calendar.getInstance();
            c.setTime(parsedDate);
            int hour = c.get(Calendar.HOUR);
            int hour_24 = c.get(Calendar.HOUR_OF_DAY);
            Log.i("hourofday","value: "+hour+" "+hour_24);
            if(c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY){

                if(hour_24 >= 12 && hour_24 <= 15)
                    isFlatApplicable = true;
                else
                    isFlatApplicable = false;

            }
            else {
                isFlatApplicable = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches a gender's services only while fewer than three of its categories are loaded. Only
     * the checked branch shows the services spinner.
     */
    private void loadServices(final boolean isMChecked) {
        if (isMChecked) {
            if (loadedList2.size() < 3) {
                progress_services.setVisibility(View.VISIBLE);
                btn_retry.setVisibility(View.GONE);
                fetchServices(true);
            }
        } else {
            if (loadedList1.size() < 3) {
                fetchServices(false);
            }
        }
    }

    /**
     * Requests the services of every pending category of one gender, sending the ids as a JSON
     * array. The first response, while loaded is below 3, appends the batch, labels it, builds the
     * deal subset and then requests the packages category "1" by calling itself. The second
     * response, with loaded above 3, prepends the package services. A response that arrives when
     * exactly three categories are loaded matches neither branch and changes nothing.
     */
    private void fetchServices(final boolean isMChecked) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < (isMChecked ? toBeLoadedList2.size() : toBeLoadedList1.size()); i++) {
            if (isMChecked) {
                list.add(toBeLoadedList2.get(i).getCategoryId());
            } else {
                list.add(toBeLoadedList1.get(i).getCategoryId());
            }
        }
        ApiInterface apiService =
                ServiceGenerator.getClient().create(ApiInterface.class);
        Call<ServicesModel> call = apiService.getServices(CyreZaSharedPrefrence.getLatitude(),CyreZaSharedPrefrence.getLongitude(),CyreZaSharedPrefrence.getUserId(), gender, userCart.getParlorId(), new Gson().toJson(list),CyreZaSharedPrefrence.getHomeSalonService() ? "1" : "0");
        call.enqueue(new Callback<ServicesModel>() {
            @Override
            public void onResponse(Call<ServicesModel> call, Response<ServicesModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Log.i(TAG, "in the fetchServices success");
                        progress_services.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.GONE);
                        String lastCatId;
                        if (isMChecked) {
                            if (loadedList2.size() < 3) {
                                // The shown list's size before appending is where the new rows
                                // start, and it is used for notifyItemRangeInserted below.
                                int size = (isNormal ? list2.size() : list2_deal.size());
                                // Pending categories count as loaded from here on, so category
                                // taps and the scroll listener can find them.
                                loadedList2.addAll(toBeLoadedList2);
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    list2.addAll(response.body().getData().get(i).getServices());
                                }
                                // For each response category, scans the whole list2 from the start
                                // and names the first service with that category id. Categories
                                // loaded earlier were labelled in categoryStuff, and ids differ
                                // between categories, so each new category's first row gets its
                                // name.
                                int size1 = list2.size();
                                lastCatId = null;
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    for (int j = 0; j < size1; j++) {
                                        if (lastCatId == null) {
                                            if (list2.get(j).getCategoryId().equalsIgnoreCase(response.body().getData().get(i).getCategoryId())) {
                                                lastCatId = list2.get(j).getCategoryId();
                                                list2.get(j).setCategoryName(response.body().getData().get(i).getName());
                                                break;
                                            }
                                        } else {
                                            if (!lastCatId.equalsIgnoreCase(list2.get(j).getCategoryId())) {
                                                if (list2.get(j).getCategoryId().equalsIgnoreCase(response.body().getData().get(i).getCategoryId())) {
                                                    lastCatId = list2.get(j).getCategoryId();
                                                    list2.get(j).setCategoryName(response.body().getData().get(i).getName());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Recomputes subtitle-run starts over the whole of list2 using the
                                // same rule as categoryStuff. Rows flagged earlier stay flagged.
                                String lastSubtitle = "";
                                int subTitlecount = 0;
                                for (int i = 0; i < list2.size(); i++) {
                                    if (list2.get(i).getSubTitle() != null) {
                                        if (subTitlecount == 0) {
                                            lastSubtitle = list2.get(i).getSubTitle();
                                            if (!lastSubtitle.equalsIgnoreCase("")) {
                                                list2.get(i).setFirstSubtitleElement(true);
                                            }
                                            subTitlecount++;
                                        }
                                        if (!lastSubtitle.equalsIgnoreCase(list2.get(i).getSubTitle())) {
                                            lastSubtitle = list2.get(i).getSubTitle();
                                            if (!lastSubtitle.equalsIgnoreCase("")) {
                                                list2.get(i).setFirstSubtitleElement(true);
                                            }
                                        }
                                    }
                                }
                                // The deal subset gets the response's services with a deal id
                                // appended in response order, which keeps it parallel to list2.
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    for (int j = 0; j < response.body().getData().get(i).getServices().size(); j++) {
                                        if (response.body().getData().get(i).getServices().get(j).getDealId() != null) {
                                            list2_deal.add(response.body().getData().get(i).getServices().get(j));
                                        }
                                    }
                                }
                                int size2 = list2_deal.size();
                                lastCatId = null;
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    for (int j = 0; j < size2; j++) {
                                        if (lastCatId == null) {
                                            if (list2_deal.get(j).getCategoryId().equalsIgnoreCase(response.body().getData().get(i).getCategoryId())) {
                                                lastCatId = list2_deal.get(j).getCategoryId();
                                                list2_deal.get(j).setCategoryName(response.body().getData().get(i).getName());
                                                break;
                                            }
                                        } else {
                                            if (!lastCatId.equalsIgnoreCase(list2_deal.get(j).getCategoryId())) {
                                                if (list2_deal.get(j).getCategoryId().equalsIgnoreCase(response.body().getData().get(i).getCategoryId())) {
                                                    lastCatId = list2_deal.get(j).getCategoryId();
                                                    list2_deal.get(j).setCategoryName(response.body().getData().get(i).getName());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                subTitlecount = 0;
                                lastSubtitle = "";
                                for (int i = 0; i < list2_deal.size(); i++) {
                                    if (list2_deal.get(i).getSubTitle() != null) {
                                        if (subTitlecount == 0) {
                                            lastSubtitle = list2_deal.get(i).getSubTitle();
                                            if (!lastSubtitle.equalsIgnoreCase("")) {
                                                list2_deal.get(i).setFirstSubtitleElement(true);
                                            }
                                            subTitlecount++;
                                        }
                                        if (!lastSubtitle.equalsIgnoreCase(list2_deal.get(i).getSubTitle())) {
                                            lastSubtitle = list2_deal.get(i).getSubTitle();
                                            if (!lastSubtitle.equalsIgnoreCase("")) {
                                                list2_deal.get(i).setFirstSubtitleElement(true);
                                            }
                                        }
                                    }
                                }
                                // Quantities are copied from the cart before the rows are
                                // announced. For example, 12 rows before and 30 after give
                                // insertion at 12 with a count of 18.
                                setQuantity(true);
                                adapter.notifyItemRangeInserted(size, (isNormal ? list2.size() : list2_deal.size()) - size);
                                // The main batch had more than one id, so the pending list becomes
                                // only the packages id "1" and is requested next. If just one
                                // category was pending, there is no follow-up packages request.
                                if (toBeLoadedList2.size() != 1) {
                                    toBeLoadedList2.clear();
                                    toBeLoadedList2.add(new LoadedService("1", 0));
                                    fetchServices(isMChecked);
                                }
                            } else if (loadedList2.size() > 3) {
                                Log.i("packagestuff", "loadedList1>5");
                                // Packages are prepended to the loaded list, so the scroll mapping
                                // stops adding one to the chip index. The first package service is
                                // named "Packages", and the same package objects are inserted at
                                // the head of both the full and the deal list, whether or not they
                                // carry a deal id. All rows are then marked changed because every
                                // position has shifted.
                                if (toBeLoadedList2.size() == 1 && toBeLoadedList2.get(0).getCategoryId().equalsIgnoreCase("1")) {
                                    Log.i("packagestuff", "loadedlist1>5 in the if condition");
                                    isMalePackageLoaded = true;
                                    loadedList2.add(0, toBeLoadedList2.get(0));
                                    if (response.body().getData().get(0).getServices().size() > 0)
                                        response.body().getData().get(0).getServices().get(0).setCategoryName("Packages");
                                    int size = response.body().getData().get(0).getServices().size();
                                    list2.addAll(0, response.body().getData().get(0).getServices());
                                    list2_deal.addAll(0, response.body().getData().get(0).getServices());
                                    setQuantity(true);
                                    adapter.notifyItemRangeInserted(0, size);
                                    adapter.notifyItemRangeChanged(0, (isNormal ? list2.size() : list2_deal.size()));
                                } else if (isMalePackageLoaded) {
                                    Log.i("packagestuff", "loadedlist1>5 in the else ke if ismMalePackageLoaded true ");
                                } else {
                                    Log.i("packagestuff", "loadedlist1>5 in the else ke else ismMalePackageLoaded false");
                                    fetchServices(isMChecked);
                                }
                            }
                        } else {
                            Log.i("packagestuff", "size of loadedList1: " + loadedList1.size());
                            // Mirrors the gender-1 branch for list1, list1_deal, loadedList1 and
                            // isFemalePackageLoaded.
                            if (loadedList1.size() < 3) {
                                int size = (isNormal ? list1.size() : list1_deal.size());
                                loadedList1.addAll(toBeLoadedList1);
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    list1.addAll(response.body().getData().get(i).getServices());
                                }
                                int size1 = list1.size();
                                lastCatId = null;
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    for (int j = 0; j < size1; j++) {
                                        if (lastCatId == null) {
                                            if (list1.get(j).getCategoryId().equalsIgnoreCase(response.body().getData().get(i).getCategoryId())) {
                                                lastCatId = list1.get(j).getCategoryId();
                                                list1.get(j).setCategoryName(response.body().getData().get(i).getName());
                                                break;
                                            }
                                        } else {
                                            if (!lastCatId.equalsIgnoreCase(list1.get(j).getCategoryId())) {
                                                if (list1.get(j).getCategoryId().equalsIgnoreCase(response.body().getData().get(i).getCategoryId())) {
                                                    lastCatId = list1.get(j).getCategoryId();
                                                    list1.get(j).setCategoryName(response.body().getData().get(i).getName());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                String lastSubtitle = "";
                                int subTitlecount = 0;
                                for (int i = 0; i < list1.size(); i++) {
                                    if (list1.get(i).getSubTitle() != null) {
                                        if (subTitlecount == 0) {
                                            lastSubtitle = list1.get(i).getSubTitle();
                                            if (!lastSubtitle.equalsIgnoreCase("")) {
                                                list1.get(i).setFirstSubtitleElement(true);
                                            }
                                            subTitlecount++;
                                        }
                                        if (!lastSubtitle.equalsIgnoreCase(list1.get(i).getSubTitle())) {
                                            lastSubtitle = list1.get(i).getSubTitle();
                                            if (!lastSubtitle.equalsIgnoreCase("")) {
                                                list1.get(i).setFirstSubtitleElement(true);
                                            }
                                        }
                                    }
                                }
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    for (int j = 0; j < response.body().getData().get(i).getServices().size(); j++) {
                                        if (response.body().getData().get(i).getServices().get(j).getDealId() != null) {
                                            list1_deal.add(response.body().getData().get(i).getServices().get(j));
                                        }
                                    }
                                }
                                int size2 = list1_deal.size();
                                lastCatId = null;
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    for (int j = 0; j < size2; j++) {
                                        if (lastCatId == null) {
                                            if (list1_deal.get(j).getCategoryId().equalsIgnoreCase(response.body().getData().get(i).getCategoryId())) {
                                                lastCatId = list1_deal.get(j).getCategoryId();
                                                list1_deal.get(j).setCategoryName(response.body().getData().get(i).getName());
                                                break;
                                            }
                                        } else {
                                            if (!lastCatId.equalsIgnoreCase(list1_deal.get(j).getCategoryId())) {
                                                if (list1_deal.get(j).getCategoryId().equalsIgnoreCase(response.body().getData().get(i).getCategoryId())) {
                                                    lastCatId = list1_deal.get(j).getCategoryId();
                                                    list1_deal.get(j).setCategoryName(response.body().getData().get(i).getName());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                subTitlecount = 0;
                                lastSubtitle = "";
                                for (int i = 0; i < list1_deal.size(); i++) {
                                    if (list1_deal.get(i).getSubTitle() != null) {
                                        if (subTitlecount == 0) {
                                            lastSubtitle = list1_deal.get(i).getSubTitle();
                                            if (!lastSubtitle.equalsIgnoreCase("")) {
                                                list1_deal.get(i).setFirstSubtitleElement(true);
                                            }
                                            subTitlecount++;
                                        }
                                        if (!lastSubtitle.equalsIgnoreCase(list1_deal.get(i).getSubTitle())) {
                                            lastSubtitle = list1_deal.get(i).getSubTitle();
                                            if (!lastSubtitle.equalsIgnoreCase("")) {
                                                list1_deal.get(i).setFirstSubtitleElement(true);
                                            }
                                        }
                                    }
                                }
                                setQuantity(false);
                                adapter.notifyItemRangeInserted(size, (isNormal ? list1.size() : list1_deal.size()) - size);
                                if (toBeLoadedList1.size() != 1) {
                                    toBeLoadedList1.clear();
                                    toBeLoadedList1.add(new LoadedService("1", 0));
                                    fetchServices(isMChecked);
                                }
                            } else if (loadedList1.size() > 3) {
                                Log.i("packagestuff", "loadedList1>5");
                                if (toBeLoadedList1.size() == 1 && toBeLoadedList1.get(0).getCategoryId().equalsIgnoreCase("1")) {
                                    Log.i("packagestuff", "loadedlist1>5 in the if condition");
                                    isFemalePackageLoaded = true;
                                    loadedList1.add(0, toBeLoadedList1.get(0));
                                    if (response.body().getData().get(0).getServices().size() > 0)
                                        response.body().getData().get(0).getServices().get(0).setCategoryName("Packages");
                                    int size = response.body().getData().get(0).getServices().size();
                                    list1.addAll(0, response.body().getData().get(0).getServices());
                                    list1_deal.addAll(0, response.body().getData().get(0).getServices());
                                    setQuantity(false);
                                    adapter.notifyItemRangeInserted(0, size);
                                    adapter.notifyItemRangeChanged(0, (isNormal ? list1.size() : list1_deal.size()));
                                } else if (isFemalePackageLoaded) {
                                    Log.i("packagestuff", "loadedlist1>5 in the else ke if isFemalePackageLoaded true ");
                                } else {
                                    Log.i("packagestuff", "loadedlist1>5 in the else ke else isFemalePackageLoaded false");
                                    fetchServices(isMChecked);
                                }
                            }
                        }
                    } else {
                        // The server refused the request. Retry is shown only when this gender's
                        // main batch is still missing, so a failed packages request leaves retry
                        // hidden.
                        Log.i(TAG, "in the fetchServices not success");
                        progress_services.setVisibility(View.GONE);
                        if (isMChecked) {
                            if (loadedList2.size() < 3) {
                                btn_retry.setVisibility(View.VISIBLE);
                            } else {
                                btn_retry.setVisibility(View.GONE);
                            }
                        } else {
                            if (loadedList1.size() < 3) {
                                btn_retry.setVisibility(View.VISIBLE);
                            } else {
                                btn_retry.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    Log.i(TAG, "in the fetchServices retrofit not success");
                    progress_services.setVisibility(View.GONE);
                    if (isMChecked) {
                        if (loadedList2.size() < 3) {
                            btn_retry.setVisibility(View.VISIBLE);
                        } else {
                            btn_retry.setVisibility(View.GONE);
                        }
                    } else {
                        if (loadedList1.size() < 3) {
                            btn_retry.setVisibility(View.VISIBLE);
                        } else {
                            btn_retry.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ServicesModel> call, Throwable t) {
                Log.i(TAG, "in the fetchServices onFailure: " + t.getMessage() + " " + t.getStackTrace() + " " + t.getLocalizedMessage() + " " + t.getCause());
                progress_services.setVisibility(View.GONE);
                if (isMChecked) {
                    if (loadedList2.size() < 3) {
                        btn_retry.setVisibility(View.VISIBLE);
                    } else {
                        btn_retry.setVisibility(View.GONE);
                    }
                } else {
                    if (loadedList1.size() < 3) {
                        btn_retry.setVisibility(View.VISIBLE);
                    } else {
                        btn_retry.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Opens the default SnappyDB store and, if the "version_19" key exists, copies only its
     * services list into the new cart; the salon details stay from homeResponse. A database error
     * is printed and the cart keeps whatever it had. The card then shows the item count and price,
     * or hides when the cart is empty.
     */
    private void openDB() {
        try {
            DB snappyDB = DBFactory.open(SalonServicePageActivity.this);    // create or open an existing database using the default name
            try {
            if (snappyDB.exists("version_19")) {
                UserCart object = snappyDB.getObject("version_19", UserCart.class);
                userCart.setServicesList(object.getServicesList());
            }
            } finally {
                snappyDB.close();
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        if (userCart.getServicesList().size() > 0) {
            cardCart.setVisibility(View.VISIBLE);

            // With a single entry, a subscription counts one extra item. For example, a
            // subscription with quantity 1 reads "2 Item In Cart", and a non-subscription with
            // quantity 3 reads "3 Items In Cart".
            if (userCart.getServicesList().size() == 1) {
                int i = userCart.getServicesList().get(0).getQuantity();
                if (i != 1 && !userCart.getServicesList().get(0).isSubscription()) {
                    txtItems.setText(i + " Items In Cart");
                } else {

                    int freebie_count = 0;

                    if (userCart.getServicesList().get(0).isSubscription() == true)
                        freebie_count = i + 1;
                    else
                        freebie_count = i;

                    txtItems.setText(freebie_count + " Item In Cart");
                }
            } else if (userCart.getServicesList().size() > 0) {

                int freebie_count = 0;

                // With several entries, quantities are summed plus one per subscription. For
                // example, quantities 2 and 1 plus a subscription with quantity 1 give 2 + 1 + 1 +
                // 1 = 5.
                for (int k = 0; k < userCart.getServicesList().size(); k++) {
                    freebie_count = freebie_count + userCart.getServicesList().get(k).getQuantity();
                    if (userCart.getServicesList().get(k).isSubscription() == true)
                        freebie_count++;
                }

                txtItems.setText(freebie_count + " Items In Cart");
            } else {
                txtItems.setText("0 Item In Cart");
            }
            setPrice();
        } else {
            txtItems.setText("0 Item In Cart");
            cardCart.setVisibility(View.GONE);
        }

    }

    /**
     * Copies cart quantities onto the services of one gender, list2 when b is true and list1
     * otherwise, and only onto the list isNormal picks. Package entries, those with package
     * services, match by numeric deal id; all others match by service code. The first matching
     * service takes the quantity. Services without a matching entry keep their current quantity.
     */
    private void setQuantity(boolean b) {

        if (b) {

            if (isNormal) {

                for (int i = 0; i < userCart.getServicesList().size(); i++) {
                    for (int j = 0; j < list2.size(); j++) {
                        if (userCart.getServicesList().get(i).getPackageServices().size() > 0) {

                            // Only deal ids shorter than five characters are compared, and the
                            // length check runs before Integer.parseInt; for example, cart deal id
                            // 42 matches a service whose deal id is "42".
                            if (list2.get(j).getDealId() != null && list2.get(j).getDealId().length() < 5
                                    && userCart.getServicesList().get(i).getDealId() == Integer.parseInt(list2.get(j).getDealId())) {

                                list2.get(j).setQuantity(userCart.getServicesList().get(i).getQuantity());

                                break;

                            }

                        } else {

                            if (userCart.getServicesList().get(i).getService_code() == list2.get(j).getServiceCode()) {

                                list2.get(j).setQuantity(userCart.getServicesList().get(i).getQuantity());

                                break;

                            }

                        }
                    }
                }

            } else {

                for (int i = 0; i < userCart.getServicesList().size(); i++) {
                    for (int j = 0; j < list2_deal.size(); j++) {
                        if (userCart.getServicesList().get(i).getPackageServices().size() > 0) {

                            if (list2_deal.get(j).getDealId() != null && list2_deal.get(j).getDealId().length() < 5
                                    && userCart.getServicesList().get(i).getDealId() == Integer.parseInt(list2_deal.get(j).getDealId())) {

                                list2_deal.get(j).setQuantity(userCart.getServicesList().get(i).getQuantity());

                                break;

                            }

                        } else {

                            if (userCart.getServicesList().get(i).getService_code() == list2_deal.get(j).getServiceCode()) {

                                list2_deal.get(j).setQuantity(userCart.getServicesList().get(i).getQuantity());

                                break;

                            }

                        }
                    }
                }

            }

        }
        else {

            if (isNormal) {

                for (int i = 0; i < userCart.getServicesList().size(); i++) {
                    for (int j = 0; j < list1.size(); j++) {
                        if (userCart.getServicesList().get(i).getPackageServices().size() > 0) {

                            if (list1.get(j).getDealId() != null && list1.get(j).getDealId().length() < 5
                                    && userCart.getServicesList().get(i).getDealId() == Integer.parseInt(list1.get(j).getDealId())) {

                                list1.get(j).setQuantity(userCart.getServicesList().get(i).getQuantity());

                                break;

                            }

                        } else {

                            if (userCart.getServicesList().get(i).getService_code() == list1.get(j).getServiceCode()) {

                                list1.get(j).setQuantity(userCart.getServicesList().get(i).getQuantity());

                                break;

                            }

                        }
                    }
                }

            } else {

                for (int i = 0; i < userCart.getServicesList().size(); i++) {
                    for (int j = 0; j < list1_deal.size(); j++) {
                        if (userCart.getServicesList().get(i).getPackageServices().size() > 0) {

                            if (list1_deal.get(j).getDealId() != null && list1_deal.get(j).getDealId().length() < 5
                                    && userCart.getServicesList().get(i).getDealId() == Integer.parseInt(list1_deal.get(j).getDealId())) {

                                list1_deal.get(j).setQuantity(userCart.getServicesList().get(i).getQuantity());

                                break;

                            }

                        } else {

                            if (userCart.getServicesList().get(i).getService_code() == list1_deal.get(j).getServiceCode()) {

                                list1_deal.get(j).setQuantity(userCart.getServicesList().get(i).getQuantity());

                                break;

                            }

                        }
                    }
                }

            }

        }

    }

    /**
     * Splits the cart into a service subtotal and a subscription subtotal, applies the flat or
     * extra discount to the service part only, and adjusts the SalonPass price for early bird. It
     * then stores priceEarlyBird and finalPrice, shows the rounded total, and updates the
     * subscription suggestion. It also makes the cart card visible.
     */
    private void setPrice() {

        cardCart.setVisibility(View.VISIBLE);

        double price = 0;
        double price_sub = 0;

        boolean isSalonPass = false;
        int pos = 0;

        for (int i = 0; i < userCart.getServicesList().size(); i++) {

            int quantity = userCart.getServicesList().get(i).getQuantity();

            // Free, remaining, membership and subscription entries go to price_sub, and free ones
            // add nothing. An entry named "SalonPass", ignoring case, is remembered as the
            // early-bird candidate.
            if (userCart.getServicesList().get(i).isFree_service() ||
                    userCart.getServicesList().get(i).isRemainingService() ||
                    userCart.getServicesList().get(i).isMembership() ||
                    userCart.getServicesList().get(i).isSubscription()) {
                if (!userCart.getServicesList().get(i).isFree_service())
                    price_sub = price_sub + (userCart.getServicesList().get(i).getPrice() * quantity);

                if (userCart.getServicesList().get(i).getName().equalsIgnoreCase("SalonPass")) {

                    isSalonPass = true;
                    pos = i;

                }
            } else {
                // Regular entries add their flash price when flagged as flash. Otherwise they add
                // their price unless their service code equals the stored free-service code. Each
                // amount is multiplied by quantity.
                if (userCart.getServicesList().get(i).isFlashService()) {
                    price = price + (userCart.getServicesList().get(i).getFlashPrice() * quantity);
                }
                else {
                    if (CyreZaSharedPrefrence.getFreeServiceCode() != null) {
                        if (userCart.getServicesList().get(i).getService_code() != Integer.parseInt(CyreZaSharedPrefrence.getFreeServiceCode()))
                            price = price + (userCart.getServicesList().get(i).getPrice() * quantity);
                    } else {
                        price = price + (userCart.getServicesList().get(i).getPrice() * quantity);
                    }
                }
            }
        }

        if (CyreZaSharedPrefrence.getDiscountCouponCode() != null || CyreZaSharedPrefrence.getIsExtraDiscount()) {
            if (isFlatApplicable || CyreZaSharedPrefrence.getIsExtraDiscount()) {
                // For example, a 1000 subtotal with a stored 20% becomes 1000 × 80 / 100 = 800.
                // Subscription amounts are never discounted.
                price = price * ((100.0 - CyreZaSharedPrefrence.getDiscountPercentage()) / 100.0);
            }
        }

        if (CyreZaSharedPrefrence.getIsEarlyBird() && isSalonPass) {
            // Early bird with a SalonPass in the cart: once the discounted subtotal reaches the
            // stored minimum, the pass's price × quantity is replaced by the early-gold price ×
            // quantity. For example, a pass at 1999 and gold at 999 with quantity 1 lower
            // price_sub by 1000.
            if (price >= Integer.parseInt(CyreZaSharedPrefrence.getEarlyMinimumAmt())) {
                price_sub = price_sub - (userCart.getServicesList().get(pos).getPrice() * userCart.getServicesList().get(pos).getQuantity());
                price_sub = price_sub + (Integer.parseInt(CyreZaSharedPrefrence.getEarlyGold()) * userCart.getServicesList().get(pos).getQuantity());
            }
        } else if(userCart.getServicesList().get(pos) != null){

            if(userCart.getServicesList().get(pos).getSubscriptionId() > 2 && userCart.getServicesList().get(pos).isFree_service()){

                price_sub = price_sub + (userCart.getServicesList().get(pos).getPrice());
            }

        }

        // priceEarlyBird truncates the discounted subtotal; the label rounds the total, so 799.6
        // shows as ₹800.
        priceEarlyBird = (int) price;
        finalPrice = price + price_sub;
        txt_price.setText("\u20b9" + (Math.round((price + price_sub))));

        // The suggestion runs only when the first subscription has price ranges and the user has
        // none. It is given the service subtotal without subscriptions, truncated to int.
        if (homeResponse != null && homeResponse.getData() != null && homeResponse.getData().getSubscriptions() != null && homeResponse.getData().getSubscriptions().getList() != null && homeResponse.getData().getSubscriptions().getList().size() > 0
                && homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange() != null && !CyreZaSharedPrefrence.getIsSubscribed()) {

            setSubscriptionPrice((int) price);

        }

    }

    /**
     * Finds the cart entry for a service being decreased. Short deal ids paired with package
     * entries match by deal id, and everything else matches by service code; the loop stops at the
     * first match. The entry, which may be null when nothing matched, goes to UserCartTask on a
     * new thread, and the updated cart comes back as a UserCart event.
     */
    private void decrementService(Service service) {

        if (userCart.getServicesList().size() > 0) {

            UserServices reqService = null;

            for (int i = 0; i < userCart.getServicesList().size(); i++) {
                if (service.getDealId() != null && service.getDealId().length() < 5 && userCart.getServicesList().get(i).getPackageServices().size() > 0) {
                    if (userCart.getServicesList().get(i).getDealId() == Integer.parseInt(service.getDealId())) {
                        reqService = userCart.getServicesList().get(i);
                    }
                } else {
                    if (userCart.getServicesList().get(i).getService_code() == service.getServiceCode()) {
                        reqService = userCart.getServicesList().get(i);
                    }
                }
                if (reqService != null) {
                    break;
                }
            }
            UserCartTask g = new UserCartTask(SalonServicePageActivity.this, userCart, reqService, true, false);
            new Thread(g).start();

        }
    }

    /**
     * Picks the first price range, in list order, whose subtotal is strictly below the total, and
     * writes that range's price into the banner. When the match is not the first range, it also
     * says how much more to add to reach the previous range and that range's price. For example,
     * ranges [3000 → 999, 1000 → 1499] with a total of 1800 select 1499 and suggest adding 1200
     * for 999. With no match, the banner stays unchanged.
     */
    private void setSubscriptionPrice(double totalPrice) {

        for (int i = 0; i < homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange().size(); i++) {
            if (totalPrice > homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange().get(i).getSubtotal()) {
                String text = "<span style=color: #b98d00;font-size: 0.9em;font-weight: 600;> Pay ₹" + homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange().get(i).getPrice() + " (<span><strike style=color:black;><span style=color:#b98d00>₹ 3000</span> </strike></span>) & Enjoy </span> Free Services of ₹ 500/Month";
                txtSub.setText(Html.fromHtml(text));

                if(i > 0) {

                    txt_price_sugg_subs.setVisibility(View.VISIBLE);
                    int subtotal = homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange().get(i-1).getSubtotal() - (int) totalPrice;
                    txt_price_sugg_subs.setText("Add service of "+ AppConstant.CURRENCY1 + subtotal + " more & get Subscription @"+AppConstant.CURRENCY1+homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange().get(i-1).getPrice());
                }
                else {
                    txt_price_sugg_subs.setVisibility(View.GONE);
                }

                break;
            }
        }

    }

    /**
     * Uses the same first-range rule as setSubscriptionPrice to return the subscription price for
     * a total, or 0 when no range's subtotal is below it; a total exactly equal to a subtotal does
     * not match.
     */
    private int setsubsPricTocart(double totalPrice){
        int price = 0;
        for (int i = 0; i < homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange().size(); i++) {
            if (totalPrice > homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange().get(i).getSubtotal()) {
                price = homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange().get(i).getPrice();
                break;
            }
        }
        return price;
    }

    /**
     * Runs for every UserCart posted on EventBus, as onMessageEvent does. The service list of the
     * cart is adopted here. On a decrease, all four lists are recomputed, and services no longer
     * in the cart drop to 0. Otherwise only the shown list is updated, and only matching services
     * change. Afterwards the adapter redraws, and the price is shown or the card hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(UserCart cart) {

        Log.i("addeventpehoon", "in the cartevent pe hoon mai abhi: " + cart.getServicesList().size() + " isDecreaseQuantity: " + cart.isDecreaseQuantity());
        userCart.setServicesList(cart.getServicesList());
        if (cart.isDecreaseQuantity()) {
            for (int i = 0; i < list2.size(); i++) {
                int quantity = 0;
                for (int j = 0; j < cart.getServicesList().size(); j++) {
                    if (list2.get(i).getDealId() != null && list2.get(i).getDealId().length() < 5 && cart.getServicesList().get(j).getPackageServices().size() > 0) {
                        if (cart.getServicesList().get(j).getDealId() == Integer.parseInt(list2.get(i).getDealId())) {
                            quantity = cart.getServicesList().get(j).getQuantity();
                            break;
                        }
                    } else {
                        if (cart.getServicesList().get(j).getService_code() == list2.get(i).getServiceCode()) {
                            // A plain entry, with no brand, no product and no additions, supplies
                            // its own quantity. A branded or customised one makes the service show
                            // the sum over all entries with the same code; for example, brand X
                            // with quantity 1 and brand Y with quantity 2 give 3.
                            if (cart.getServicesList().get(j).getBrand_id() == null && cart.getServicesList().get(j).getProduct_id() == null && cart.getServicesList().get(j).getType_additions() <= 0) {
                                quantity = cart.getServicesList().get(j).getQuantity();
                                break;
                            } else {
                                int count = 0;
                                for (int k = 0; k < cart.getServicesList().size(); k++) {
                                    if (cart.getServicesList().get(k).getService_code() == cart.getServicesList().get(j).getService_code()) {
                                        count = count + cart.getServicesList().get(k).getQuantity();
                                    }
                                }
                                list2.get(i).setQuantity(count);
                                quantity = count;
                                break;
                            }
                        }
                    }
                }
                list2.get(i).setQuantity(quantity);
            }
            for (int i = 0; i < list2_deal.size(); i++) {
                int quantity = 0;
                for (int j = 0; j < cart.getServicesList().size(); j++) {
                    if (list2_deal.get(i).getDealId() != null && list2_deal.get(i).getDealId().length() < 5 && cart.getServicesList().get(j).getPackageServices().size() > 0) {
                        if (cart.getServicesList().get(j).getDealId() == Integer.parseInt(list2_deal.get(i).getDealId())) {
                            quantity = cart.getServicesList().get(j).getQuantity();
                            break;
                        }
                    } else {
                        if (cart.getServicesList().get(j).getService_code() == list2_deal.get(i).getServiceCode()) {
                            if (cart.getServicesList().get(j).getBrand_id() == null && cart.getServicesList().get(j).getProduct_id() == null && cart.getServicesList().get(j).getType_additions() <= 0) {
                                quantity = cart.getServicesList().get(j).getQuantity();
                                break;
                            } else {
                                int count = 0;
                                for (int k = 0; k < cart.getServicesList().size(); k++) {
                                    if (cart.getServicesList().get(k).getService_code() == cart.getServicesList().get(j).getService_code()) {
                                        count = count + cart.getServicesList().get(k).getQuantity();
                                    }
                                }
                                list2_deal.get(i).setQuantity(count);
                                quantity = count;
                                break;
                            }
                        }
                    }
                }
                list2_deal.get(i).setQuantity(quantity);
            }
            for (int i = 0; i < list1.size(); i++) {
                int quantity = 0;
                for (int j = 0; j < cart.getServicesList().size(); j++) {
                    Log.i("servicecodeki", "value: " + cart.getServicesList().get(j).getService_code() + " " + list1.get(i).getServiceCode());
                    if (list1.get(i).getDealId() != null && list1.get(i).getDealId().length() < 5 && cart.getServicesList().get(j).getPackageServices().size() > 0) {
                        if (cart.getServicesList().get(j).getDealId() == Integer.parseInt(list1.get(i).getDealId())) {
                            quantity = cart.getServicesList().get(j).getQuantity();
                            break;
                        }
                    } else {
                        if (cart.getServicesList().get(j).getService_code() == list1.get(i).getServiceCode()) {
                            if (cart.getServicesList().get(j).getBrand_id() == null && cart.getServicesList().get(j).getProduct_id() == null && cart.getServicesList().get(j).getType_additions() <= 0) {
                                quantity = cart.getServicesList().get(j).getQuantity();
                                break;
                            } else {
                                int count = 0;
                                for (int k = 0; k < cart.getServicesList().size(); k++) {
                                    if (cart.getServicesList().get(k).getService_code() == cart.getServicesList().get(j).getService_code()) {
                                        count = count + cart.getServicesList().get(k).getQuantity();
                                    }
                                }
                                list1.get(i).setQuantity(count);
                                quantity = count;
                                break;
                            }
                        }
                    }
                }
                list1.get(i).setQuantity(quantity);
            }
            for (int i = 0; i < list1_deal.size(); i++) {
                int quantity = 0;
                for (int j = 0; j < cart.getServicesList().size(); j++) {
                    Log.i("servicecodeki", "value: " + cart.getServicesList().get(j).getService_code() + " " + list1_deal.get(i).getServiceCode());
                    if (list1_deal.get(i).getDealId() != null && list1_deal.get(i).getDealId().length() < 5 && cart.getServicesList().get(j).getPackageServices().size() > 0) {
                        if (cart.getServicesList().get(j).getDealId() == Integer.parseInt(list1_deal.get(i).getDealId())) {
                            quantity = cart.getServicesList().get(j).getQuantity();
                            break;
                        }
                    } else {
                        if (cart.getServicesList().get(j).getService_code() == list1_deal.get(i).getServiceCode()) {
                            if (cart.getServicesList().get(j).getBrand_id() == null && cart.getServicesList().get(j).getProduct_id() == null && cart.getServicesList().get(j).getType_additions() <= 0) {
                                quantity = cart.getServicesList().get(j).getQuantity();
                                break;
                            } else {
                                int count = 0;
                                for (int k = 0; k < cart.getServicesList().size(); k++) {
                                    if (cart.getServicesList().get(k).getService_code() == cart.getServicesList().get(j).getService_code()) {
                                        count = count + cart.getServicesList().get(k).getQuantity();
                                    }
                                }
                                list1_deal.get(i).setQuantity(count);
                                quantity = count;
                                break;
                            }
                        }
                    }
                }
                list1_deal.get(i).setQuantity(quantity);
            }
        } else {
            if (toggle_.isChecked()) {
                if (isNormal) {
                    for (int i = 0; i < list2.size(); i++) {
                        for (int j = 0; j < cart.getServicesList().size(); j++) {
                            if (cart.getServicesList().get(j).getPackageServices().size() > 0) {
                                if (list2.get(i).getDealId() != null && list2.get(i).getDealId().length() < 5 && cart.getServicesList().get(j).getDealId() == Integer.parseInt(list2.get(i).getDealId())) {
                                    list2.get(i).setQuantity(cart.getServicesList().get(j).getQuantity());
                                    break;
                                }
                            } else {
                                if (cart.getServicesList().get(j).getService_code() == list2.get(i).getServiceCode()) {
                                    if (cart.getServicesList().get(j).getBrand_id() == null && cart.getServicesList().get(j).getProduct_id() == null && cart.getServicesList().get(j).getType_additions() <= 0) {
                                        list2.get(i).setQuantity(cart.getServicesList().get(j).getQuantity());
                                    } else {
                                        int count = 0;
                                        for (int k = 0; k < cart.getServicesList().size(); k++) {
                                            if (cart.getServicesList().get(k).getService_code() == cart.getServicesList().get(j).getService_code()) {
                                                count = count + cart.getServicesList().get(k).getQuantity();
                                            }
                                        }
                                        list2.get(i).setQuantity(count);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < list2_deal.size(); i++) {
                        for (int j = 0; j < cart.getServicesList().size(); j++) {
                            if (cart.getServicesList().get(j).getPackageServices().size() > 0) {
                                if (list2_deal.get(i).getDealId() != null && list2_deal.get(i).getDealId().length() < 5 && cart.getServicesList().get(j).getDealId() == Integer.parseInt(list2_deal.get(i).getDealId())) {
                                    list2_deal.get(i).setQuantity(cart.getServicesList().get(j).getQuantity());
                                    break;
                                }
                            } else {
                                if (cart.getServicesList().get(j).getService_code() == list2_deal.get(i).getServiceCode()) {
                                    if (cart.getServicesList().get(j).getBrand_id() == null && cart.getServicesList().get(j).getProduct_id() == null && cart.getServicesList().get(j).getType_additions() <= 0) {
                                        list2_deal.get(i).setQuantity(cart.getServicesList().get(j).getQuantity());
                                    } else {
                                        int count = 0;
                                        for (int k = 0; k < cart.getServicesList().size(); k++) {
                                            if (cart.getServicesList().get(k).getService_code() == cart.getServicesList().get(j).getService_code()) {
                                                count = count + cart.getServicesList().get(k).getQuantity();
                                            }
                                        }
                                        list2_deal.get(i).setQuantity(count);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }

            } else {
                if (isNormal) {
                    for (int i = 0; i < list1.size(); i++) {
                        for (int j = 0; j < cart.getServicesList().size(); j++) {
                            Log.i("servicecodeki", "value: " + cart.getServicesList().get(j).getService_code() + " " + list1.get(i).getServiceCode());
                            if (list1.get(i).getDealId() != null && list1.get(i).getDealId().length() < 5 && cart.getServicesList().get(j).getPackageServices().size() > 0) {
                                if (cart.getServicesList().get(j).getDealId() == Integer.parseInt(list1.get(i).getDealId())) {
                                    list1.get(i).setQuantity(cart.getServicesList().get(j).getQuantity());
                                    break;
                                }
                            } else {
                                if (cart.getServicesList().get(j).getService_code() == list1.get(i).getServiceCode()) {
                                    if (cart.getServicesList().get(j).getBrand_id() == null && cart.getServicesList().get(j).getProduct_id() == null && cart.getServicesList().get(j).getType_additions() <= 0) {
                                        list1.get(i).setQuantity(cart.getServicesList().get(j).getQuantity());
                                    } else {
                                        int count = 0;
                                        for (int k = 0; k < cart.getServicesList().size(); k++) {
                                            if (cart.getServicesList().get(k).getService_code() == cart.getServicesList().get(j).getService_code()) {
                                                count = count + cart.getServicesList().get(k).getQuantity();
                                            }
                                        }
                                        list1.get(i).setQuantity(count);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < list1_deal.size(); i++) {
                        for (int j = 0; j < cart.getServicesList().size(); j++) {
                            Log.i("servicecodeki", "value: " + cart.getServicesList().get(j).getService_code() + " " + list1_deal.get(i).getServiceCode());
                            if (list1_deal.get(i).getDealId() != null && list1_deal.get(i).getDealId().length() < 5 && cart.getServicesList().get(j).getPackageServices().size() > 0) {
                                if (cart.getServicesList().get(j).getDealId() == Integer.parseInt(list1_deal.get(i).getDealId())) {
                                    list1_deal.get(i).setQuantity(cart.getServicesList().get(j).getQuantity());
                                    break;
                                }

                            } else {
                                if (cart.getServicesList().get(j).getService_code() == list1_deal.get(i).getServiceCode()) {
                                    if (cart.getServicesList().get(j).getBrand_id() == null && cart.getServicesList().get(j).getProduct_id() == null && cart.getServicesList().get(j).getType_additions() <= 0) {
                                        list1_deal.get(i).setQuantity(cart.getServicesList().get(j).getQuantity());
                                    } else {
                                        int count = 0;
                                        for (int k = 0; k < cart.getServicesList().size(); k++) {
                                            if (cart.getServicesList().get(k).getService_code() == cart.getServicesList().get(j).getService_code()) {
                                                count = count + cart.getServicesList().get(k).getQuantity();
                                            }
                                        }
                                        list1_deal.get(i).setQuantity(count);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Always redraws the whole shown list, since any row may have changed quantity.
        adapter.notifyDataSetChanged();

        if (userCart.getServicesList().size() > 0) {
            setPrice();
            cardCart.setVisibility(View.VISIBLE);
        } else {
            cardCart.setVisibility(View.GONE);
        }

    }

    /**
     * After 250 ms, turns a package or combo selection into a cart entry. Price and menu price are
     * multiplied by the stored service-tax factor and rounded; for example, 1000 at a factor of
     * 1.1 becomes 1100. It then logs the addition and hands the entry to UserCartTask.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComboEvent(final ServiceComboEvent event) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                UserServices userServices = new UserServices();
                userServices.setName(event.getService_name());
                userServices.setService_deal_id(event.getService_deal_id());
                userServices.setDealId(event.getDealId());
                userServices.setType(event.getType());

                int price = (int) Math.round((CyreZaSharedPrefrence.getServiceTax())*(event.getPrice()));
                int menu_price = (int) Math.round((CyreZaSharedPrefrence.getServiceTax())*(event.getMenu_price()));

                userServices.setPrice(price);
                userServices.setMenu_price(menu_price);
                userServices.setPackageServices(event.getPackage_services_list());
                userServices.setDescription(event.getDescription());
                userServices.setPrimary_key(event.getPrimary_key());

                Log.i("primary_key", "value in the service activity: " + event.getService_name() + "  " + event.getService_code() + "  " + event.getService_deal_id() + "  " + event.getType() + "  " + event.getPrice() + "  " + event.getMenu_price() + "  " + event.getDescription() + "  "+event.getPrimary_key()+"  "+userCart.getCartType());
                serviceAddedToCart(userServices.getName());
                UserCartTask g = new UserCartTask(SalonServicePageActivity.this, userCart, userServices, false, false);
                new Thread(g).start();

            }
        }, 250);

    }

    /**
     * The affiliate event already holds a cart entry as JSON, so it is added as it is, with no tax
     * factor applied here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAffiliateServiceComboEvent(AffiliateServiceComboEvent event) {

        UserServices userServices = new Gson().fromJson(event.getService(), UserServices.class);
        serviceAddedToCart(userServices.getName());
        UserCartTask g = new UserCartTask(SalonServicePageActivity.this, userCart, userServices, false, false);
        new Thread(g).start();

    }

    /**
     * Builds a subscription entry from a subscription item. Early bird with priceEarlyBird at or
     * above the stored minimum uses the early-gold price; otherwise the price comes from the range
     * table, which gives 0 when no range matches. The primary key is "subscription_" plus the
     * subscription id, and show decides whether a toast appears.
     */
    private void saveDataToCart(List_ list_,boolean show){

        logger.logEvent("SS_SalonPassAdded");

        UserServices userServices = new UserServices();
        userServices.setName(list_.getTitle());
        userServices.setSubscriptionId(list_.getSubscriptionId());
        userServices.setDescription(list_.getHeading2());
        if(CyreZaSharedPrefrence.getIsEarlyBird() && priceEarlyBird >= Integer.parseInt(CyreZaSharedPrefrence.getEarlyMinimumAmt())){
            userServices.setPrice(Double.parseDouble(CyreZaSharedPrefrence.getEarlyGold()));
        }
        else {
            userServices.setPrice(setsubsPricTocart(priceEarlyBird));
        }
        userServices.setType("subscription");
        userServices.setSubscription(true);
        userServices.setPrimary_key("subscription_" + list_.getSubscriptionId());

        if(show){
            Toast.makeText(getApplicationContext(), "SalonPass Added to Cart", Toast.LENGTH_SHORT).show();
        }

        UserCartTask g = new UserCartTask(SalonServicePageActivity.this, userCart, userServices, false, false);
        new Thread(g).start();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addServiceEvent(AddCartEvent event) {
    }

    /**
     * Builds a cart entry from a single-service selection, copying ids, brand, product and flash
     * fields. Price and menu price are scaled by the service-tax factor and rounded, as in
     * onComboEvent, before the entry goes to UserCartTask.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addServiceEvent(AddServiceEvent event) {

        Log.i("i'amwhere", "hey hell yea single service");
        UserServices userServices = new UserServices();
        userServices.setName(event.getName());
        userServices.setService_deal_id(event.getService_deal_id());
        userServices.setService_id(event.getService_id());
        userServices.setService_code(event.getService_code());
        userServices.setPrice_id(event.getPrice_id());
        userServices.setBrand_id(event.getBrand_id());
        userServices.setProduct_id(event.getProduct_id());
        userServices.setType(event.getType());

        int price = (int) Math.round((CyreZaSharedPrefrence.getServiceTax())*(event.getPrice()));
        int menu_price = (int) Math.round((CyreZaSharedPrefrence.getServiceTax())*(event.getMenu_price()));

        userServices.setPrice(price);
        userServices.setMenu_price(menu_price);
        userServices.setDescription(event.getDescription());
        userServices.setPrimary_key(event.getPrimary_key());
        userServices.setFlashPrice(event.getFlashPrice());
        userServices.setFlashService(event.isFlashService());
        userServices.setFlashCode(event.getFlashCode());
        userServices.setExpiry(event.getExpiry());

        Log.i("primary_key", "value in the service activity: " + event.getName() + "  " + event.getService_code() + "  " + event.getService_deal_id() + "  " + event.getType() + "  " + event.getPrice() + "  " + event.getMenu_price() + "  " + event.getDescription() + "  "+event.getPrimary_key());
        UserCartTask g = new UserCartTask(SalonServicePageActivity.this, userCart, userServices, false, false);
        new Thread(g).start();
    }

    /**
     * The event holds a complete cart entry as JSON; it is parsed and queued unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addServiceEvent(FlashSubsEvent event) {

        UserServices userServices = new Gson().fromJson(event.getService(),UserServices.class);
        UserCartTask g = new UserCartTask(SalonServicePageActivity.this, userCart, userServices, false, false);
        new Thread(g).start();
    }

    /**
     * Adds a plain service straight to the cart using its first price entry. Deal services use the
     * deal id, deal type, deal price and menu price; other services use the service id, type
     * "service", the base price and a menu price of 0. The primary key joins the service code and
     * that id, so code 101 and id "abc" give "101abc".
     */
    private void addService(Service service) {
        UserServices userServices = new UserServices();
        userServices.setName(service.getName());
        userServices.setService_deal_id(service.getDealId() == null ? service.getServiceId() : service.getDealId());
        userServices.setType(service.getDealId() == null ? "service" : service.getDealType());
        userServices.setService_code(service.getServiceCode());

        userServices.setPrice_id(service.getPrices().get(0).getPriceId());
        double price = service.getDealId() == null ? service.getPrices().get(0).getPrice() : service.getDealPrice();
        double menu_price = service.getDealId() == null ? 0 : service.getMenuPrice();
        int price_copy = (int) Math.round((CyreZaSharedPrefrence.getServiceTax())*price);
        int menu_price_copy = (int) Math.round((CyreZaSharedPrefrence.getServiceTax())*menu_price);

        userServices.setPrice(price_copy);
        userServices.setMenu_price(menu_price_copy);
        userServices.setDescription(service.getDescription() == null ? "" : service.getDescription());
        userServices.setPrimary_key(service.getServiceCode() + (service.getDealId() == null ? service.getServiceId() : service.getDealId()));

        Log.i("primary_key", "value to be sent from adapter: " + userServices.getName() + "  " + userServices.getService_code() + "  " + userServices.getService_deal_id() + "  " + userServices.getPrice_id() + "  " + userServices.getType() + "  " + userServices.getPrice() + "  " + userServices.getMenu_price() + "  " + userServices.getDescription() + "  "+userServices.getPrimary_key());
        UserCartTask g = new UserCartTask(SalonServicePageActivity.this, userCart, userServices, false, false);
        new Thread(g).start();
    }

    /**
     * After 250 ms, finds the upgraded service in the shown list (the last row with that service
     * id, ignoring case) and routes it by shape. A plain service is added directly. One with
     * several brands or any additions opens the dialog with add_service false. One with no brands
     * or additions but with upgrades or packages opens it with add_service true. A single brand
     * with at most one product goes to singleBrandProduct. The fifth case opens the dialog with
     * add_ true. Anything else only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeEvent(final UpgradeEvent event) {

        Log.i("upgradeevent", "i'm in the upgrade event: " + event.getServiceId());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                int size = 0;
                String position = null;
                boolean isMChecked = toggle_.isChecked();
                size = isMChecked ? (isNormal ? list2.size() : list2_deal.size()) : (isNormal ? list1.size() : list1_deal.size());
                for (int i = 0; i < size; i++) {
                    if (isMChecked) {
                        if (isNormal ? (list2.get(i).getServiceId() != null && list2.get(i).getServiceId().equalsIgnoreCase(event.getServiceId())) : (list2_deal.get(i).getServiceId() != null && list2_deal.get(i).getServiceId().equalsIgnoreCase(event.getServiceId()))) {
                            position = String.valueOf(i);
                        }
                    } else {
                        if (isNormal ? (list1.get(i).getServiceId() != null && list1.get(i).getServiceId().equalsIgnoreCase(event.getServiceId())) : (list1_deal.get(i).getServiceId() != null && list1_deal.get(i).getServiceId().equalsIgnoreCase(event.getServiceId()))) {
                            position = String.valueOf(i);
                        }
                    }
                }
                if (position == null) {
                    return;
                }
                Service service = null;
                if (isMChecked) {
                    service = isNormal ? list2.get(Integer.parseInt(position)) : list2_deal.get(Integer.parseInt(position));
                } else {
                    service = isNormal ? list1.get(Integer.parseInt(position)) : list1_deal.get(Integer.parseInt(position));
                }
                if (service.getPrices() != null && service.getPrices().size() > 0 && (service.getPrices().get(0).getBrand() == null || service.getPrices().get(0).getBrand().getBrands().size() < 1) && (service.getPrices().get(0).getAdditions() == null || service.getPrices().get(0).getAdditions().size() < 1) && (service.getUpgrades() == null || service.getUpgrades().size() < 1) && (service.getPackages() == null || service.getPackages().size() < 1)) {
                    Log.i("ispeha", "i'm in 1");
                    addService(service);

                } else if (service.getPrices() != null && service.getPrices().size() > 0 && ((service.getPrices().get(0).getBrand() != null && service.getPrices().get(0).getBrand().getBrands() != null && service.getPrices().get(0).getBrand().getBrands().size() > 1) || (service.getPrices().get(0).getAdditions() != null && service.getPrices().get(0).getAdditions().size() > 0))) {
                    Log.i("ispeha", "i'm in 2");
                    ServiceSpecificDialogFragment dialogFragment = new ServiceSpecificDialogFragment();
                    Bundle bundle = new Bundle();
                    // The dialog receives the service, the current cart and the slabs as JSON
                    // strings. Its two flags are the only difference between the three dialog
                    // cases.
                    bundle.putString("service", new Gson().toJson(service, Service.class));
                    bundle.putString("user_cart", new Gson().toJson(userCart, UserCart.class));
                    bundle.putString(ServiceSpecificDialogFragment.SLAB, new Gson().toJson(slabs, Slabs.class));
                    bundle.putBoolean("add_service", false);
                    bundle.putBoolean("add_", false);
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getSupportFragmentManager(), TAG);
                } else if (service.getPrices() != null && service.getPrices().size() > 0 && ((service.getPrices().get(0).getBrand() == null || service.getPrices().get(0).getBrand().getBrands() == null || service.getPrices().get(0).getBrand().getBrands().size() < 1) && (service.getPrices().get(0).getAdditions() == null || service.getPrices().get(0).getAdditions().size() < 1) && (service.getUpgrades() != null && service.getUpgrades().size() > 0 || service.getPackages() != null && service.getPackages().size() > 0))) {
                    Log.i("ispeha", "i'm in 3");
                    ServiceSpecificDialogFragment dialogFragment = new ServiceSpecificDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("service", new Gson().toJson(service, Service.class));
                    bundle.putString("user_cart", new Gson().toJson(userCart, UserCart.class));
                    bundle.putString(ServiceSpecificDialogFragment.SLAB, new Gson().toJson(slabs, Slabs.class));
                    bundle.putBoolean("add_service", true);
                    bundle.putBoolean("add_", false);
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getSupportFragmentManager(), TAG);
                } else if (service.getPrices() != null && service.getPrices().size() > 0 && ((service.getPrices().get(0).getBrand() != null || service.getPrices().get(0).getBrand().getBrands() != null || service.getPrices().get(0).getBrand().getBrands().size() == 1) && (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts() == null || (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() <= 1)) && (service.getPrices().get(0).getAdditions() == null || service.getPrices().get(0).getAdditions().size() < 1) && (service.getUpgrades() == null || (service.getUpgrades().size() == 0)) && (service.getPackages() == null || (service.getPackages().size() == 0)))) {
                    Log.i("ispeha", "i'm in 4");

                    singleBrandProduct(service);

                } else if (service.getPrices() != null && service.getPrices().size() > 0 && (service.getPrices().get(0).getBrand() != null || service.getPrices().get(0).getBrand().getBrands() != null || service.getPrices().get(0).getBrand().getBrands().size() == 1) && (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts() == null || (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() <= 1)) && (service.getPrices().get(0).getAdditions() == null || service.getPrices().get(0).getAdditions().size() < 1) && (service.getUpgrades() != null && service.getUpgrades().size() > 0) || (service.getPackages() != null && service.getPackages().size() > 0)) {

                    Log.i("ispeha", "i'm in 5: " + service.getPrices().get(0).getBrand().getBrands().size());
                    ServiceSpecificDialogFragment dialogFragment = new ServiceSpecificDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("service", new Gson().toJson(service, Service.class));
                    bundle.putString("user_cart", new Gson().toJson(userCart, UserCart.class));
                    bundle.putString(ServiceSpecificDialogFragment.SLAB, new Gson().toJson(slabs, Slabs.class));
                    bundle.putBoolean("add_service", false);
                    bundle.putBoolean("add_", true);
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(getSupportFragmentManager(), TAG);
                } else {
                    Log.i("ispeha", "i'm in 6, kisi mai nai... handle kar bsdk");
                }

            }
        }, 250);

    }

    /**
     * Adds a service using its first brand, and that brand's first product when it has one,
     * without asking. With a deal ratio, the price is ratio × deal price truncated to int, then
     * scaled by the tax factor and rounded; for example, 1.2 × 500 = 600, × 1.1 = 660. The entry
     * then carries the deal id, deal type and menu price. Without a deal ratio, it uses the plain
     * ratio × base price, the service id and type "service".
     */
    private void singleBrandProduct(Service service) {

        Log.i("i'amwhere", "hey hell yea single brand product");

        UserServices userServices = new UserServices();
        userServices.setName(service.getName());
        userServices.setService_id(service.getServiceId());
        userServices.setService_code(service.getServiceCode());
        userServices.setPrice_id(service.getPrices().get(0).getPriceId());
        String description = "";
        String brand_name = "";
        String brand_id = "";
        String product_name = "";
        String product_id = "";
        boolean isproduct = false;
        if (service.getPrices() != null && service.getPrices().size() > 0 && (service.getPrices().get(0).getBrand() != null && service.getPrices().get(0).getBrand().getBrands().size() > 0) && (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() > 0)) {
            isproduct = true;
        }
        if (isproduct) {
            description = service.getPrices().get(0).getBrand().getBrands().get(0).getName() + ", " + service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getName();
            brand_name = service.getPrices().get(0).getBrand().getBrands().get(0).getName();
            brand_id = service.getPrices().get(0).getBrand().getBrands().get(0).getBrandId();
            product_name = service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getName();
            product_id = service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getProductId();
            if (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getDealRatio() != null) {
                userServices.setPrice((int) Math.round((CyreZaSharedPrefrence.getServiceTax())*((int) (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getDealRatio() * service.getDealPrice()))));
                userServices.setMenu_price((int) Math.round((CyreZaSharedPrefrence.getServiceTax())*((service.getMenuPrice()))));
                userServices.setService_deal_id(service.getDealId());
                userServices.setType(service.getDealType());
            } else {
                userServices.setPrice((int) Math.round((CyreZaSharedPrefrence.getServiceTax())*((int) (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getRatio() * service.getPrices().get(0).getPrice()))));
                userServices.setService_deal_id(service.getServiceId());
                userServices.setType("service");
            }
        } else {
            description = service.getPrices().get(0).getBrand().getBrands().get(0).getName();
            brand_name = service.getPrices().get(0).getBrand().getBrands().get(0).getName();
            brand_id = service.getPrices().get(0).getBrand().getBrands().get(0).getBrandId();
            if (service.getPrices().get(0).getBrand().getBrands().get(0).getDealRatio() != null) {
                userServices.setPrice((int) Math.round((CyreZaSharedPrefrence.getServiceTax())*((int) (service.getPrices().get(0).getBrand().getBrands().get(0).getDealRatio() * service.getDealPrice()))));
                userServices.setMenu_price((int) Math.round((CyreZaSharedPrefrence.getServiceTax())*((service.getMenuPrice()))));
                userServices.setService_deal_id(service.getDealId());
                userServices.setType(service.getDealType());
            } else {
                userServices.setPrice((int) Math.round((CyreZaSharedPrefrence.getServiceTax())*((int) (service.getPrices().get(0).getBrand().getBrands().get(0).getRatio() * service.getPrices().get(0).getPrice()))));
                userServices.setService_deal_id(service.getServiceId());
                userServices.setType("service");
            }
        }

        Log.i("singleservice", "value: " + service.getServiceCode() + " " + userServices.getService_deal_id() + " " + brand_id + " " + product_id);

        userServices.setBrand_name(brand_name);
        userServices.setBrand_id(brand_id);
        userServices.setProduct_name(product_name);
        userServices.setProduct_id(product_id);

        userServices.setFlashPrice((int) service.getFlashSalePrice());
        userServices.setFlashService(service.isFlashSale());
        userServices.setExpiry(service.getExpiryDate());
        userServices.setFlashCode(service.getCouponCode());


        // The primary key joins code, deal or service id, brand id and product id. Product fields
        // stay empty strings when the brand has no product, so different brands of one service get
        // different keys.
        userServices.setPrimary_key(service.getServiceCode() + userServices.getService_deal_id() + brand_id + product_id);
        userServices.setDescription(description);
        UserCartTask g = new UserCartTask(SalonServicePageActivity.this, userCart, userServices, false, false);
        new Thread(g).start();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSingleBrandProductEvent(SingleBrandProductEvent event) {
        Log.i("i'minsinglebran", "i'm here now baby");
        Service service = event.getService();
        singleBrandProduct(service);
    }

    /**
     * Adds the first subscription, with a toast, 250 ms after an affiliate subscription request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAffiliateSingleBrandEvent(AffiliateAddSubsEvent event) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                saveDataToCart(homeResponse.getData().getSubscriptions().getList().get(0),true);

            }
        }, 250);

    }

    /**
     * The affiliate sends the service as JSON; it is parsed and then priced the same way as a
     * local single-brand pick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAffiliateSingleBrandEvent(AffiliateSingleBrandEvent event) {
        Log.i("i'minsinglebran", "i'm here now onAffiliateSingleBrandEvent");
        Service service = new Gson().fromJson(event.getService(),Service.class);
        singleBrandProduct(service);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAffiliateFragmentServiceEvent(AffiliateFragmentServiceEvent event) {
        Log.i("i'minsinglebran", "i'm here now onAffiliateFragmentServiceEvent");
        UserServices userServices = new Gson().fromJson(event.getService(), UserServices.class);
        UserCartTask g = new UserCartTask(SalonServicePageActivity.this, userCart, userServices, false, false);
        new Thread(g).start();
    }

    /**
     * Adds a list of package services on a MultipleServicesTask thread. When the event asks for
     * it, the cart sheet opens 400 ms later with the cart and home data serialised at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void packageListEvent(final PackageListEvent event) {

        MultipleServicesTask multipleServicesTask = new MultipleServicesTask(SalonServicePageActivity.this, userCart, event.getList());
        new Thread(multipleServicesTask).start();

        if (event.isAlter()) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserCartFragment userCartFrag = new UserCartFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("has_data", true);
                    bundle.putBoolean("service_", true);
                    bundle.putString("cart_data", new Gson().toJson(userCart, UserCart.class));
                    bundle.putString("home_data", new Gson().toJson(homeResponse, HomeResponse.class));
                    userCartFrag.setArguments(bundle);
                    userCartFrag.show(getSupportFragmentManager(), "userCart");
                }
            }, 400);

        }

    }

    /**
     * Also receives every posted UserCart, but only refreshes the item count and price. With a
     * single entry, a subscription adds one and the label is singular only for exactly 1; several
     * entries sum quantities plus one per subscription. A null or empty cart shows "0 Item In
     * Cart" without hiding the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserCart cart) {

        if (cart != null && cart.getServicesList().size() > 0) {

            if (cart.getServicesList().size() == 1) {
                int i = cart.getServicesList().get(0).getQuantity();
                if (cart.getServicesList().get(0).isSubscription() == true) {

                    i = i + 1;

                }
                if (i == 1) {
                    txtItems.setText(i + " Item In Cart");
                } else {
                    txtItems.setText(i + " Items In Cart");
                }
            } else if (cart.getServicesList().size() == 0) {
                txtItems.setText("0 Item In Cart");
            } else if (cart.getServicesList().size() > 1) {
                int freebie_count = 0;
                for (int i = 0; i < cart.getServicesList().size(); i++) {
                    if (cart.getServicesList().get(i).isSubscription() == true)
                        freebie_count++;
                    freebie_count = freebie_count + cart.getServicesList().get(i).getQuantity();
                }
                txtItems.setText(freebie_count + " Items In Cart");
            }
            setPrice();
        } else {
            txtItems.setText("0 Item In Cart");
        }

    }

    /**
     * Uses the system display metrics, so the width is that of the default display in pixels,
     * independent of this activity's window.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Truncates toward zero: 16 dp at density 2.625 gives 42 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Installs the toolbar as the action bar with no title text and an up arrow, and applies the
     * app font to its title.
     */
    private void setToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(SalonServicePageActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On API 24 and later it uses FROM_HTML_MODE_LEGACY, which matches what the older
     * single-argument call does on earlier versions.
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
     * Sends the same bundle under two event names. When the toggle is checked, the content is just
     * "M"; otherwise it is "F - " plus the category name.
     */
    private void categoryClickEvent(String categoryName){

        Log.i("eventcheck","category clicked");
        Bundle eventBundle = new Bundle();
        Bundle bundle = new Bundle();

        eventBundle.putString("content", toggle_.isChecked() ? "M" : "F - "+categoryName);
        bundle.putString("gender",toggle_.isChecked() ? "M" : "F");
        bundle.putString("category",categoryName);
        logger.logEvent("categorySelected", eventBundle);
        logger.logEvent("SS_CategoryClick", eventBundle);

    }

    /**
     * Looks up the category name in the current gender's list; if several match, the last one
     * wins. A null id becomes "" so the comparison never runs on null. The result is logged under
     * two event names.
     */
    private void serviceSelectedEvent(String serviceName,String categoryId,CategoryModel response){

        Log.i("eventcheck","service clicked");

        if(categoryId == null){
            categoryId = "";
        }
        String categoryName = "";
        int pos = toggle_.isChecked() ? 1:0;
        for (int i = 0; i < response.getData().getGenders().get(pos).getCategories().size(); i++) {
            if (response.getData().getGenders().get(pos).getCategories().get(i).getCategoryId().equalsIgnoreCase(categoryId)) {

                categoryName = response.getData().getGenders().get(pos).getCategories().get(i).getName();

            }
        }

        Bundle mixedBundle = new Bundle();

        mixedBundle.putString("content", toggle_.isChecked() ? "M" : "F - "+categoryName+" - "+serviceName);
        logger.logEvent("serviceSelected", mixedBundle);
        logger.logEvent("fb_mobile_add_to_cart", mixedBundle);

    }

    /**
     * Logs an add-to-cart event; as with the other events, a checked toggle sends only "M" as
     * content.
     */
    private void serviceAddedToCart(String serviceName){

        Log.i("eventcheck","serviceAddedToCart");

        Bundle bundle = new Bundle();
        bundle.putString("content", toggle_.isChecked() ? "M" : "F - "+serviceName);
        logger.logEvent("serviceAddedToCart", bundle);

    }

    private void affiliateAddToCart(){

        Log.i("eventCheck","affiliateAddToCart");

        logger.logEvent("affiliateAddToCart");

    }

    private void salonPassAdded() {

        logger.logEvent("salonPassAddedToCart");

    }

    private void proceedToPaymentEvent(){

        Log.i("googlelogger", "in the proceedToPaymentEvent");

        logger.logEvent("salonServicesProceedToPayment");
    }

    /**
     * Logs the gender switch under its own event name, in addition to the SS_GenderChange event
     * the toggle listener logs.
     */
    private void genderEvent(String gender){

        Log.i("googlelogger", "in the bannerEvent");

        Bundle bundle = new Bundle();
        bundle.putString("gender",gender);
        logger.logEvent("salonServicesGender", bundle);
    }



    /**
     * The isRegistered check lets onStart run again after a restart without registering twice.
     * There is no matching unregister in onStop, so events keep arriving until onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(SalonServicePageActivity.this);
        }

    }

    /**
     * Wraps the base context with ViewPump so its interceptors see every view this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
