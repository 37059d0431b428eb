/*
 * Shows the home-service catalogue and keeps a local cart in step with it. Categories come from
 * the shared static model or from a Retrofit call. categoryStuff flattens data index 0 into list1
 * and index 1 into list2, and puts the rows with a deal id into list1_deal and list2_deal. A
 * horizontal category strip and a vertical service list follow each other through clicks and
 * scroll callbacks. The cart lives in userCart: openDB loads it from SnappyDB under "version_19",
 * background tasks change it, and EventBus handlers on the main thread copy results back, refresh
 * row quantities and recompute finalPrice. A bottom sheet of one-rupee services opens or stays
 * closed depending on lastAddedServicePrice crossing 1000.
 */
package com.cyreza.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.OneRupeeHomeService.OneRupeeHomeServiceAdapter;
import com.cyreza.android.Adapter.newServices.CategoryAdapter;
import com.cyreza.android.Adapter.newServices.HomeServicesAdapter;
import com.cyreza.android.Event.FlashSubsEvent;
import com.cyreza.android.Event.MembershipEvent.Event;
import com.cyreza.android.Event.NewServicesEvent.AddCartEvent;
import com.cyreza.android.Event.NewServicesEvent.AddServiceEvent;
import com.cyreza.android.Event.NewServicesEvent.PackageListEvent;
import com.cyreza.android.Event.NewServicesEvent.SingleBrandProductEvent;
import com.cyreza.android.Event.affiliateevent.AffiliateAddSubsEvent;
import com.cyreza.android.Event.affiliateevent.AffiliateFragmentServiceEvent;
import com.cyreza.android.Event.affiliateevent.AffiliateSingleBrandEvent;
import com.cyreza.android.Fragment.UserCartFragment;
import com.cyreza.android.Fragment.UserProfile;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Helper.CheckConnection;
import com.cyreza.android.Model.HomePage.List_;
import com.cyreza.android.Model.OneRupeeHSModel.OneRupeeHomeServiceModel;
import com.cyreza.android.Model.ProductsHome.BillValueResponse;
import com.cyreza.android.Model.ProductsHome.GenderData;
import com.cyreza.android.Model.ProductsHome.SubscriptionHomeService;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Slabs;
import com.cyreza.android.Model.newservicepage.Categories;
import com.cyreza.android.Model.newservicepage.CategoryModelnew;
import com.cyreza.android.Model.newservicepage.LoadedService;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Task.MultipleServicesTask;
import com.cyreza.android.Task.UpdateParlorDetailTask;
import com.cyreza.android.Task.UpdateSubscriptionTask;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.cyreza.android.Utility.WrapContentLinearLayoutManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchContentSchema;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;
import io.branch.referral.util.ProductCategory;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalonHomeServicePageActivity extends AppCompatActivity {

    /**
     * Logging tag. The two keys below it are also built from the simple class name, so they stay
     * unique to this screen.
     */
    private static final String TAG = SalonHomeServicePageActivity.class.getSimpleName();
    private static final String SUBSCRIPTION_DIALOG_FRAGMENT = SalonHomeServicePageActivity.class.getSimpleName()
            + ".subscriptiondialogfrag";
    private static final String AFFILIATE_FRAGMENT = SalonHomeServicePageActivity.class.getSimpleName()
            + ".affiliatedialogfrag";

    /**
     * Public extra keys, prefixed with the class's simple name. HOME_RESPONSE carries a
     * HomeResponse serialized as JSON, and onCreate turns it back into an object with Gson.
     */
    public static final String HOME_RESPONSE = SalonHomeServicePageActivity.class.getSimpleName()+".homeresponse";
    public static final String SELECTED_DATE = SalonHomeServicePageActivity.class.getSimpleName()+".selecteddate";

    private Bundle bundle;
    /**
     * Set to true only when the user picks the first option in the subscription dialog and a
     * SalonPass is queued for the cart.
     */
    private boolean isHavingSubs=false;
    private int catInexFixe=0;
    /**
     * Chooses which pair of lists the service adapter shows. When true it shows the full lists
     * list1 and list2; when false it shows only the deal rows in list1_deal and list2_deal. The
     * deal toggle in the filter popup sets it directly from its checked state.
     */
    private  boolean isNormal=true;

    /**
     * Index in data(0)'s categories of the category whose id matches categoryId. categoryStuff
     * marks that category selected when two data sets are present. It stays 0 when nothing
     * matches.
     */
    int catePos;

    private UserCart saved_cart;
    private CardView cardCart;
    private TextView txt_price,txtItems,txtDealText;
    /**
     * userCart is the working cart for this page. setCart creates it with fixed parlor details,
     * openDB copies the stored services list into it, and onAddEvent replaces that list every time
     * a UserCart event arrives.
     */
    private CategoryAdapter categoryAdapter; private UserCart userCart = null;
    private ProgressBar progress_category;

    private Button btn_retry;
    private TextView txt_minimum;
    private BottomSheetBehavior standardBottomSheetBehavior;

    private LinearLayout linear_toggle, linear_toggle_deal;
    private ToggleButton toggle_deal;

    /**
     * Parsed from the "obj" intent extra. It supplies the gender, the minimum bill value and the
     * category ids sent to the server. onCreate reads the minimum bill value from it without a
     * null check, so this extra has to be present.
     */
    GenderData obj;
    /**
     * Integer part of the service subtotal after any discount, computed in setPrice. The
     * subscription price lookups and the early-bird threshold check read it.
     */
    private int priceEarlyBird = 0;
    /**
     * Service subtotal plus membership and subscription charges, computed in setPrice. It is
     * compared against the minimum bill on proceed, and the one-rupee service is removed when it
     * is below 1000.
     */
    private double finalPrice = 0;
    /**
     * Home-service subscription details from getMinimumData. showSubscriptionDialog reads the
     * loyalty amount, the free-subscription threshold and the price from it.
     */
    private SubscriptionHomeService subsData;

    private LinearLayout linear_flat, linear_filter;
    private TextView txt_flat;

    private RelativeLayout rl_subs_sugg, relative_subs;
    private TextView txt_subs_sugg_1, txt_subs_sugg_2;
    TextView txtSub;
    private TextView txt_price_sugg_subs;

    /**
     * subsPrice and subsId are copied from the same subscription object as subsData. They are used
     * when the dialog builds a SalonPass cart entry.
     */
    private int subsPrice;
    private int subsId;
    private ProgressBar progress_services;
    private String gender;

    private PopupWindow popupWindow;
    /**
     * isFlatApplicable is true only during the weekday happy-hour window computed by
     * setFlatApplicable. isScrolled is set whenever setScroll runs.
     */
    private boolean isFlatApplicable, isScrolled = false;
    private AppEventsLogger logger;
    /**
     * The raw JSON of the "obj" extra. It is passed on unchanged to the address screens.
     */
    private String homeServiceData;
    private HomeResponse homeResponse;

    /**
     * list1 and list2 hold every service of data(0) and data(1) in category order, so all rows of
     * one category sit next to each other. The _deal lists keep only the rows whose dealId is not
     * null. toggle_ and isNormal decide which of the four the adapter shows.
     */
    private List<Service> list1, list2, list1_deal, list2_deal;
    /**
     * The loaded lists pair each category id with its index in the strip. A category click scrolls
     * the service list only if the clicked id appears in the loaded list for the current gender.
     */
    private List<LoadedService> toBeLoadedList1, toBeLoadedList2, loadedList1, loadedList2;

    /**
     * When checked, the screen uses data index 1 and list2 and the gender becomes "M". When
     * unchecked, it uses data index 0 and list1 and the gender becomes "F".
     */
    private ToggleButton toggle_;
    /**
     * The first time toggle_ becomes checked, the listener leaves data(1)'s selection alone and
     * only clears this flag. Every later check resets the selection to the first category.
     */
    private boolean isToggleFirstTimeTapped = true;

    private HomeServicesAdapter adapter;
    private RecyclerView recycler_category, recycler_service;
    String selectedGender;
    String categoryId;
    /**
     * While true, the scroll listener leaves the category strip alone, so a programmatic smooth
     * scroll cannot fight the strip. It is cleared by delayed runnables: 50 ms after setup and
     * 1500 ms after a click.
     */
    boolean isCategoryClick;
    private ImageView imgDownArrow;
    /**
     * Running total of the prices passed to serviceSelectedEvent, less colorPrice on each
     * decrement. onResume rebuilds it from the cart. At 1000 or more the one-rupee offer is marked
     * not applicable; below that it is shown as applicable.
     */
    private int lastAddedServicePrice = 0;
    /**
     * Read from the "service_category_id" extra and -1 when the extra is absent. Only the value 0
     * makes the one-rupee sheet visible.
     */
    private int serviceCategoryId = -1;
    private ConstraintLayout bottomSheet;
    private ConstraintLayout clMinimumCartValue;
    private ConstraintLayout constraintLayout16;
    private OneRupeeHomeServiceAdapter oneRupeeHomeServiceAdapter;
    private LinearLayout linear_one_rupee_service_contaner;
    private RecyclerView rvOneRupeeService;
    List<OneRupeeHomeServiceModel.ComplimentServicesBean> oneRupeeServiceList;
    /**
     * Makes the sheet expand on its own only once. It is reset when the cart is found empty, so
     * the sheet can open again after the cart refills.
     */
    private boolean isOneRupeeSheetAutoOpened;

    /**
     * Order matters in this method. The views that openDB and setPrice write to must be bound
     * before openDB runs, and the lists must exist before categoryStuff fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = AppEventsLogger.newLogger(SalonHomeServicePageActivity.this);

        setContentView(R.layout.activity_salon_service_page);
        setToolBar();

        // A null bundle skips both the HOME_RESPONSE parse and the obj parse below.
        bundle = getIntent().getExtras();
        try {
            homeServiceData = getIntent().getStringExtra("obj");

            // When the extra is missing, serviceCategoryId keeps -1 and hideOneRupeeService hides
            // the sheet.
            if (getIntent().hasExtra("service_category_id")) {
                serviceCategoryId = getIntent().getIntExtra("service_category_id", -1);
            }
            rl_one_rupee_service = findViewById(R.id.rl_one_rupee_service);
            // bottomSheet and its container are looked up inside rl_one_rupee_service.
            // handleBottomsheet, at the end of onCreate, needs bottomSheet to have been found
            // here.
            bottomSheet = rl_one_rupee_service.findViewById(R.id.bottomSheet);
            linear_one_rupee_service_contaner=rl_one_rupee_service.findViewById(R.id.linear_one_rupee_service_contaner);
            hideOneRupeeService(serviceCategoryId);
        } catch (Exception e) {

        }

        if (bundle != null) {
            if (bundle.containsKey(HOME_RESPONSE)) {
                // homeResponse supplies the subscription list used by the SalonPass button and the
                // price ranges used by setSubscriptionPrice. It stays null when the key is absent,
                // and setPrice checks for that before it suggests a subscription.
                homeResponse = new Gson().fromJson(bundle.getString(HOME_RESPONSE), HomeResponse.class);
                ((TextView) findViewById(R.id.txtSalonName)).setText("Home Service");
            }
        }

        ((TextView) findViewById(R.id.txtSalonName)).setText("Home Service");

        if (bundle != null && bundle.getString("obj") != null) {
            // The same "obj" JSON that was stored in homeServiceData is parsed again into
            // GenderData. selectedGender later decides in switchGender whether toggle_ is checked.
            obj = new Gson().fromJson(getIntent().getStringExtra("obj"), GenderData.class);
            selectedGender = obj.getGender();
        }
        // rvOneRupeeService is bound before fetchOneRupeeHomeService because that call's callback
        // sets the RecyclerView's layout manager and adapter.
        rvOneRupeeService = (RecyclerView) findViewById(R.id.recycler_one_rupee_service);
        fetchOneRupeeHomeService();
        // setCart must run before openDB, which copies stored services into the cart it creates.
        // getMinimumData only starts an asynchronous request; its results arrive later.
        setCart();
        getMinimumData();

        CyreZaSharedPrefrence.setIsCashPaymentAvailable(true);
        // Looks in the shared static model for the category whose id equals categoryId. It marks
        // that category selected and keeps its index in catePos, which categoryStuff uses to
        // preselect it.
        if (AppConstant.categoryModelnew != null && AppConstant.categoryModelnew.getData() != null
                && AppConstant.categoryModelnew.getData().size() > 0) {
            for (int i = 0; i < AppConstant.categoryModelnew.getData().get(0).getCategories().size(); i++) {
                if (AppConstant.categoryModelnew.getData().get(0).getCategories().get(i).getCategoryId().equalsIgnoreCase(categoryId)) {
                    catePos=i;
                    isCategoryClick=true;
                    AppConstant.categoryModelnew.getData().get(0).getCategories().get(i).setSelected(true);
                    break;
                }
            }
        }

        linear_flat = (LinearLayout)findViewById(R.id.linear_flat);
        linear_flat.setVisibility(View.GONE);

        txt_flat = (TextView)findViewById(R.id.txt_flat);

        txt_minimum = (TextView)findViewById(R.id.txt_minimum);
        txt_without_bed = findViewById(R.id.txt_without_bed);

        rl_subs_sugg = (RelativeLayout) findViewById(R.id.rl_subs_sugg);

        txt_subs_sugg_1 = (TextView) findViewById(R.id.txt_subs_sugg_1);
        txt_subs_sugg_2 = (TextView) findViewById(R.id.txt_subs_sugg_2);

        relative_subs = (RelativeLayout) findViewById(R.id.relative_subs);


        // Shows the minimum bill from obj. The same value gates the proceed flow in the cart click
        // handler.
        txt_minimum.setText("Minimum bill value \u20B9" + obj.getMinBillValue());

        // The subscription banner is hidden in both branches. Only for users not yet subscribed is
        // txtSub bound and the add button wired; setSubscriptionPrice, which writes to txtSub, is
        // also only reached for users not yet subscribed.
        if (CyreZaSharedPrefrence.getIsSubscribed()) {
            relative_subs.setVisibility(View.GONE);
        } else {
            relative_subs.setVisibility(View.GONE);
            txtSub = (TextView) findViewById(R.id.txtSub);
            LinearLayout linearAddSub = (LinearLayout)findViewById(R.id.linearAddSub);

            linearAddSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    salonPassAdded();
                    // Adds the first subscription in homeResponse's list to the cart and shows a
                    // toast.
                    saveDataToCart(homeResponse.getData().getSubscriptions().getList().get(0),true);
                }
            });
        }


            // The happy-hours banner shows only when a coupon code is stored and isFlatApplicable
            // is true. The percentage is cut to an int for display, so 12.5 shows as 12.
            if (CyreZaSharedPrefrence.getDiscountCouponCode() == null) {
                linear_flat.setVisibility(View.GONE);
            } else {
                setFlatApplicable();
                if (isFlatApplicable) {
                    linear_flat.setVisibility(View.VISIBLE);
                    txt_flat.setText("FLAT " + ((int) CyreZaSharedPrefrence.getDiscountPercentage()) + "% OFF @Happy Hours");
                } else {
                    linear_flat.setVisibility(View.GONE);
                }
            }
            linear_filter = (LinearLayout) findViewById(R.id.linear_filter);
            // The popup has to exist before the filter click listener below can show it.
            setFilterPopUpMenu(SalonHomeServicePageActivity.this);
            linear_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the filter popup under linear_filter, shifted up by 16 dp so it
                    // overlaps the anchor slightly.
                    popupWindow.showAsDropDown(linear_filter, 0, -dpToPx(16));
                }
            });
            btn_retry = (Button) findViewById(R.id.btn_retry);
            txt_price_sugg_subs = (TextView) findViewById(R.id.txt_price_sugg_subs);

            btn_retry.setVisibility(View.GONE);

            progress_category = (ProgressBar) findViewById(R.id.progress_category);
            progress_category.setVisibility(View.GONE);
            progress_services = (ProgressBar) findViewById(R.id.progress_services);
            progress_services.setVisibility(View.GONE);
            cardCart = (CardView) findViewById(R.id.cardCart);
            txtItems = (TextView) findViewById(R.id.txtItems);
            txt_price = (TextView) findViewById(R.id.txt_price);
            recycler_category = (RecyclerView) findViewById(R.id.recycler_category);
            // The category strip scrolls horizontally. The service list uses
            // WrapContentLinearLayoutManager.
            recycler_category.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recycler_service = (RecyclerView) findViewById(R.id.recycler_service);
            recycler_service.setLayoutManager(new WrapContentLinearLayoutManager(this));

            // Every list starts empty. categoryStuff fills the service lists and the loaded lists,
            // and the adapters keep references to these same list objects.
            list1 = new ArrayList<>();
            list2 = new ArrayList<>();

            list1_deal = new ArrayList<>();
            list2_deal = new ArrayList<>();

            loadedList1 = new ArrayList<>();
            toBeLoadedList1 = new ArrayList<>();
            loadedList2 = new ArrayList<>();
            toBeLoadedList2 = new ArrayList<>();

            linear_toggle = (LinearLayout) findViewById(R.id.linear_toggle);
            // toggle_ stays disabled and invisible until categoryStuff has filled the lists and
            // enabled it. gender comes from the saved preference; categoryStuff compares it with
            // "M".
            toggle_ = (ToggleButton) findViewById(R.id.toggle_);
            toggle_.setEnabled(false);
            toggle_.setVisibility(View.INVISIBLE);
            gender = CyreZaSharedPrefrence.getGender();
            toggle_.setChecked(false);
            // openDB writes to cardCart and txtItems and, through setPrice, to txt_price. That is
            // why it comes after those views are bound and before the cart click listener is
            // attached.
            openDB();

            cardCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the proceed event first. Then, when the bill is under 1000, the ₹1
                    // service is removed from the cart in memory and in SnappyDB. After a 250 ms
                    // delay the user is sent to an address screen or shown the minimum-bill
                    // dialog.
                    proceedToPaymentEvent();
                    try {
                        Log.e("fdasfsd", "" + userCart.getServicesList().size());
                        Integer position = null;
                        // Keeps the index of the last cart entry priced at exactly 1. No break is
                        // used, so with two such entries the later one is removed.
                        for (int i = 0; i < userCart.getServicesList().size(); i++) {
                            if (userCart.getServicesList().get(i).getPrice() == 1) {
                                position = i;
                            }
                        }
                        // the one rupee service only stays in the cart from a bill of 1000
                        if (position != null && finalPrice < 1000) {
                            userCart.getServicesList().remove((int) position);
                            // The price label is not refreshed here. Only finalPrice drops by 1,
                            // so the check below sees the lower value; for example 899 becomes
                            // 898.
                            finalPrice = finalPrice - 1;
                            // Writes the trimmed cart back under the same "version_19" key that
                            // openDB reads, so the next screen sees it without the ₹1 entry.
                            DB snappydb = DBFactory.open(SalonHomeServicePageActivity.this);
                            try {
                            snappydb.put("version_19", userCart);
                            } finally {
                                snappydb.close();
                            }
                            Log.e("fdasfsd", "" + userCart.getServicesList().size());

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            logger.logEvent("HS-SelectServiceProceed");
                            CyreZaSharedPrefrence.setHomeServiceNew(true);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("homeService", true);
                            // Proceeds only when finalPrice meets obj's minimum bill. A user with
                            // no saved address goes to AddressActivity; otherwise the user goes to
                            // SavedAddressActivity.
                            if (finalPrice >= obj.getMinBillValue()){
                                if (CyreZaSharedPrefrence.getUserAddress() == null) {
                                    Intent i = new Intent(v.getContext(), AddressActivity.class);
                                    // The two screens receive the response under keys cased
                                    // differently, "homeResponse" here and "homeresponse" below.
                                    // Each key must stay as it is.
                                    i.putExtra("homeResponse", new Gson().toJson(homeResponse));
                                    i.putExtra("home_service_data", homeServiceData);
                                    i.putExtra(AddressActivity.FROM_SAVED_ACTIVITY, false);
                                    i.putExtras(bundle);
                                    startActivity(i);
                                } else {
                                    Intent i = new Intent(v.getContext(), SavedAddressActivity.class);
                                    i.putExtra("homeresponse", new Gson().toJson(homeResponse));
                                    i.putExtra("home_service_data", homeServiceData);
                                    i.putExtras(bundle);
                                    startActivity(i);
                                }

                            }else {
                                // Below the minimum, a cancelable dialog with a transparent window
                                // background explains the rule. Tapping linearLayout12 closes it.
                                Dialog dialog = new Dialog(SalonHomeServicePageActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCancelable(true);
                                dialog.setContentView(R.layout.minimum_value_popup_dialog);

                                TextView textView = dialog.findViewById(R.id.textView);
                                TextView button = dialog.findViewById(R.id.continuee);
                                LinearLayout button1 = dialog.findViewById(R.id.linearLayout12);
                                Typeface font = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_regular);
                                textView.setTypeface(font);
                                button.setTypeface(font);
                                textView.setText(Html.fromHtml("Dear Customer! \nfor home services the minimum bill value is <b>\u20B9"+obj.getMinBillValue()+".</b> Please add more services to continue" ));
                                button1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();
                            }
                        }
                    }, 250);

                }
            });

            // When the shared model is missing or has no data, the categories are fetched from the
            // server. Otherwise every selected flag in both gender sets is cleared and the cached
            // model is reused, so categoryStuff starts from a clean selection.
            if (CheckConnection.isConnected(this)) {
                if (AppConstant.categoryModelnew == null || AppConstant.categoryModelnew.getData() == null) {
                    progress_category.setVisibility(View.VISIBLE);
                    btn_retry.setVisibility(View.GONE);
                    fetchCategory();
                }
                else {
                    if (AppConstant.categoryModelnew.getData().size() > 1) {
                        for (int i = 0; i < AppConstant.categoryModelnew.getData().get(0).getCategories().size(); i++) {
                            if (AppConstant.categoryModelnew.getData().get(0).getCategories().get(i).isSelected()) {
                                AppConstant.categoryModelnew.getData().get(0).getCategories().get(i).setSelected(false);
                            }
                        }
                        for (int i = 0; i < AppConstant.categoryModelnew.getData().get(1).getCategories().size(); i++) {
                            if (AppConstant.categoryModelnew.getData().get(1).getCategories().get(i).isSelected()) {
                                AppConstant.categoryModelnew.getData().get(1).getCategories().get(i).setSelected(false);
                            }
                        }
                    } else {
                        for (int i = 0; i < AppConstant.categoryModelnew.getData().get(0).getCategories().size(); i++) {
                            if (AppConstant.categoryModelnew.getData().get(0).getCategories().get(i).isSelected()) {
                                AppConstant.categoryModelnew.getData().get(0).getCategories().get(i).setSelected(false);
                            }
                        }
                    }
                    categoryStuff(AppConstant.categoryModelnew);
                }
            } else {
                // With no connection, the retry button is the only way to load the categories.
                Toast.makeText(SalonHomeServicePageActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                progress_category.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }
            btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckConnection.isConnected(view.getContext())) {
                    // If categories were already registered in loadedList1, the retry only
                    // refreshes service quantities. If not, it fetches the categories again.
                    if (loadedList1.size() > 0) {
                        fetchServices(toggle_.isChecked());
                    } else {
                        fetchCategory();
                    }
                } else {
                    Toast.makeText(view.getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Called last, after the try block has resolved bottomSheet.
        handleBottomsheet();
    }

    /**
     * Shows the one-rupee sheet only for category id 0. Any other id hides it, including the
     * default -1.
     */
    private void hideOneRupeeService(int serviceCategoryId) {

        if (serviceCategoryId != 0) {
            rl_one_rupee_service.setVisibility(View.GONE);
        } else {
            rl_one_rupee_service.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the complimentary one-rupee services. Until a response with a body arrives,
     * oneRupeeHomeServiceAdapter stays null and the RecyclerView has no adapter. A failed call is
     * ignored.
     */
    private void fetchOneRupeeHomeService() {
        ApiInterface service = ServiceGenerator.getClient().create(ApiInterface.class);
        service.getOneRupeeHomeService().enqueue(new Callback<OneRupeeHomeServiceModel>() {
            @Override
            public void onResponse(Call<OneRupeeHomeServiceModel> call, Response<OneRupeeHomeServiceModel> response) {
                if (response.body() != null) {

                    oneRupeeServiceList = response.body().getComplimentServices();
                    oneRupeeHomeServiceAdapter = new OneRupeeHomeServiceAdapter(SalonHomeServicePageActivity.this,
                            oneRupeeServiceList, new OneRupeeHomeServiceAdapter.AddOneRupeeService() {
                        @Override
                        public void addOneRupeeServiceIntoCart(int db_id, int service_code) {
                            // Adding a one-rupee service only collapses the sheet; the adapter
                            // receives the ids, and this callback makes no other use of them.
                            standardBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        }
                    });
                    rvOneRupeeService.setLayoutManager(new LinearLayoutManager(SalonHomeServicePageActivity.this, RecyclerView.VERTICAL, false));
                    rvOneRupeeService.setAdapter(oneRupeeHomeServiceAdapter);
                }
            }

            @Override
            public void onFailure(Call<OneRupeeHomeServiceModel> call, Throwable t) {

            }
        });
    }

    /**
     * Wires the bottom sheet. Expanding it re-checks whether the one-rupee offer applies and flips
     * the arrow. The arrow toggles between collapsed and expanded, and tapping constraintLayout16
     * re-checks and expands.
     */
    private void handleBottomsheet() {
        standardBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        clMinimumCartValue = bottomSheet.findViewById(R.id.cl_minimum_value);
        constraintLayout16 = bottomSheet.findViewById(R.id.constraintLayout16);
        imgDownArrow = bottomSheet.findViewById(R.id.imageView66);
        standardBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // isOneRupeeServiceAvailable runs on every expansion, so the offer's state follows
                // the latest lastAddedServicePrice.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    isOneRupeeServiceAvailable();
                    imgDownArrow.setImageResource(R.drawable.ic_arrow_up);
                } else {
                    imgDownArrow.setImageResource(R.drawable.ic_arrow_down);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        imgDownArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (standardBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    standardBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    standardBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        constraintLayout16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOneRupeeServiceAvailable();
                standardBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    /**
     * A touch that starts outside the expanded sheet collapses it. The event is still passed to
     * super, so the same tap also reaches the view underneath.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && standardBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            Rect outRect = new Rect();
            bottomSheet.getGlobalVisibleRect(outRect);
            // getGlobalVisibleRect gives screen coordinates, so the raw touch coordinates are
            // compared against it directly.
            if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                standardBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Fetches the home-service rules for the user: minimum bill, server time, and start and end
     * times. It also fetches the subscription offer. The time values and the minimum are saved to
     * preferences only when the minimum is above zero, so a zero or negative minimum leaves the
     * stored values unchanged.
     */
    private void getMinimumData() {
        ApiInterface service = ServiceGenerator.getClient().create(ApiInterface.class);
        String url = ServiceGenerator.BASE_URL + "beuproduct/homeServiceData?userId=" + CyreZaSharedPrefrence.getUserId();
        service.getHomeServiceMinimumBill(url).enqueue(new Callback<BillValueResponse>() {
            @Override
            public void onResponse(Call<BillValueResponse> call, Response<BillValueResponse> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    if (response.body().getData().getMinBillValue() > 0) {
                        CyreZaSharedPrefrence.setHomeServiceMinimum((int) response.body().getData().getMinBillValue());
                        CyreZaSharedPrefrence.setHomeServerTime(response.body().getData().getServerTime());
                        CyreZaSharedPrefrence.setHomeServiceEndTime(response.body().getData().getHomeServiceEndTime());
                        CyreZaSharedPrefrence.setHomeServiceStartTime(response.body().getData().getHomeServiceStartTime());
                    }
                    // subsData, subsId and subsPrice are set only when the response holds a
                    // subscription object; otherwise they keep their earlier values.
                    if (response.body().getData().getHomeServiceSubscriptionObj() != null) {
                        subsData = new SubscriptionHomeService();
                        subsData = response.body().getData().getHomeServiceSubscriptionObj();
                        subsId = response.body().getData().getHomeServiceSubscriptionObj().getSubscriptionId();
                        subsPrice = response.body().getData().getHomeServiceSubscriptionObj().getPrice();

                    }
                }

            }

            @Override
            public void onFailure(Call<BillValueResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Inflates the filter popup and keeps references to its deal toggle and label. categoryStuff
     * attaches the toggle's listener later. The popup is created focusable, so it takes focus
     * while shown.
     */
    private void setFilterPopUpMenu(Context context) {
        CardView cardView = (CardView) LayoutInflater.from(context).inflate(R.layout.popup_window_services, null,
                false);
        linear_toggle_deal = (LinearLayout) cardView.findViewById(R.id.linear_deal);
        txtDealText = (TextView) cardView.findViewById(R.id.txtDealText);
        txtDealText.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
        toggle_deal = (ToggleButton) cardView.findViewById(R.id.toggle_deal);
        popupWindow = new PopupWindow(cardView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);


    }

    /**
     * Builds the page's cart with fixed parlor details. The parlor id comes from preferences; the
     * opening and closing times and the address lines are constants. UpdateParlorDetailTask is
     * given this cart and runs on a new thread.
     */
    private void setCart() {
        userCart = new UserCart();
        userCart.setCartType("service_type");
        userCart.setParlorId(CyreZaSharedPrefrence.getHomeServiceParlorId());
        userCart.setParlorName("Home Service");
        userCart.setParlorType(1);
        userCart.setGender("unisex");
        userCart.setRating(5.0);
        userCart.setOpeningTime("08:00");
        userCart.setClosingTime("18:00");
        userCart.setAddress1("Sample Lane");
        userCart.setAddress2("10");
        new Thread(new UpdateParlorDetailTask(this, userCart)).start();


    }

    /**
     * Requests the categories using the stored latitude and longitude, obj's category ids as JSON,
     * obj's gender and the home-service parlor id. Success fills the screen through categoryStuff.
     * An unsuccessful response or a failure shows the retry button.
     */
    private void fetchCategory() {
        ApiInterface service = ServiceGenerator.getClient().create(ApiInterface.class);
        service.getHomeServicesv3(
                CyreZaSharedPrefrence.getLatitude(), CyreZaSharedPrefrence.getLongitude(),
                new Gson().toJson(obj.getCategoryIds()),
                obj.getGender(), CyreZaSharedPrefrence.getHomeServiceParlorId()).enqueue(new Callback<CategoryModelnew>() {
            @Override
            public void onResponse(Call<CategoryModelnew> call, Response<CategoryModelnew> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Log.e(TAG, "in the fetchCategory success");
                        progress_category.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.GONE);
                        categoryStuff(response.body());
                        // switchGender runs 500 ms later, after categoryStuff has attached
                        // toggle_'s listener. Checking the toggle there therefore switches the
                        // lists too.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switchGender();
                            }
                        }, 500);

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
            public void onFailure(Call<CategoryModelnew> call, Throwable t) {
                Log.i(TAG, "in the fetchCategory onFailure: " + t.getMessage() + " " + t.getStackTrace());
                progress_category.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Whether a category named "massages" was found, and its index. When the chosen category's
     * position equals massageIndex, txt_without_bed is shown.
     */
    boolean isMassageVisible=false;
    int massageIndex=0;

    private Slabs slabs;
    private TextView txt_without_bed;
    /**
     * Root that holds the one-rupee bottom sheet. hideOneRupeeService shows or hides it.
     */
    private CoordinatorLayout rl_one_rupee_service;

    /**
     * Prepares the model and builds both adapters. It labels section starts, registers categories,
     * flattens the services into the four lists, syncs quantities from the cart and attaches the
     * toggle listeners. It reads both data(0) and data(1), so the model must contain two data
     * sets.
     */
    private void categoryStuff(CategoryModelnew categoryModelnew) {
        String market_title_male = null;
        String markert_title_female = null;
        // Each data(0) category gets one header: its first service whose categoryId matches the
        // category is given the category name. Example: for category A with services [a1 (A), a2
        // (A)], only a1 is labelled, because the inner loop breaks after the first match.
        for (int i = 0; i < categoryModelnew.getData().get(0).getCategories().size(); i++) {
            for (int j = 0; j < categoryModelnew.getData().get(0).getCategories().get(i).getServices().size(); j++) {
                if (market_title_male == null || !market_title_male.equalsIgnoreCase(categoryModelnew.getData().get(0).getCategories().get(i).getCategoryId())) {
                    if (categoryModelnew.getData().get(0).getCategories().get(i).getServices().get(j).getCategoryId().equalsIgnoreCase(categoryModelnew.getData().get(0).getCategories().get(i).getCategoryId())) {
                        market_title_male = categoryModelnew.getData().get(0).getCategories().get(i).getCategoryId();
                        categoryModelnew.getData().get(0).getCategories().get(i).getServices().get(j).setCategoryName(categoryModelnew.getData().get(0).getCategories().get(i).getName());
                        break;
                    }
                }

            }

        }

        String marketTitleList = "";
        int count = 0;

        // From data(0)'s second category on, marks the first service of each run of equal,
        // non-empty subtitles. Example: the subtitles "Wax", "Wax", "Bleach" mark the first "Wax"
        // and "Bleach". marketTitleList carries across categories, so a run that continues into
        // the next category is not marked again.
        for (int i = 1; i < categoryModelnew.getData().get(0).getCategories().size(); i++) {
            for (int j = 0; j < categoryModelnew.getData().get(0).getCategories().get(i).getServices().size(); j++) {

                if (categoryModelnew.getData().get(0).getCategories().get(i).getServices().get(j).getSubTitle() != null) {
                    // count makes the first non-null subtitle seen start a run even though
                    // marketTitleList begins as the empty string.
                    if (count == 0) {
                        marketTitleList = categoryModelnew.getData().get(0).getCategories().get(i).getServices().get(j).getSubTitle();
                        if (!(marketTitleList.equalsIgnoreCase(""))) {
                            categoryModelnew.getData().get(0).getCategories().get(i).getServices().get(j).setFirstSubtitleElement(true);
                        }
                        count++;
                    }
                    if (!(marketTitleList.equalsIgnoreCase(categoryModelnew.getData().get(0).getCategories().get(i).getServices().get(j).getSubTitle()))) {
                        marketTitleList = categoryModelnew.getData().get(0).getCategories().get(i).getServices().get(j).getSubTitle();
                        if (!(marketTitleList.equalsIgnoreCase(""))) {
                            categoryModelnew.getData().get(0).getCategories().get(i).getServices().get(j).setFirstSubtitleElement(true);
                        }
                    }
                }
            }
        }
        // Same header labelling as above, for data(1)'s categories.
        for (int i = 0; i < categoryModelnew.getData().get(1).getCategories().size(); i++) {
            for (int j = 0; j < categoryModelnew.getData().get(1).getCategories().get(i).getServices().size(); j++) {

                if (markert_title_female == null || !markert_title_female.equalsIgnoreCase(categoryModelnew.getData().get(1).getCategories().get(i).getCategoryId())) {

                    if (categoryModelnew.getData().get(1).getCategories().get(i).getServices().get(j).getCategoryId().equalsIgnoreCase(categoryModelnew.getData().get(1).getCategories().get(i).getCategoryId())) {
                        markert_title_female = categoryModelnew.getData().get(1).getCategories().get(i).getCategoryId();
                        categoryModelnew.getData().get(1).getCategories().get(i).getServices().get(j).setCategoryName(categoryModelnew.getData().get(1).getCategories().get(i).getName());
                        break;
                    }

                }

            }

        }

        String marketTitleList1 = "";
        int count1 = 0;

        // Same subtitle-run marking as above, for data(1) from its second category on. It has its
        // own tracker, so runs in the two data sets do not affect each other.
        for (int i = 1; i < categoryModelnew.getData().get(1).getCategories().size(); i++) {
            for (int j = 0; j < categoryModelnew.getData().get(1).getCategories().get(i).getServices().size(); j++) {

                if (categoryModelnew.getData().get(1).getCategories().get(i).getServices().get(j).getSubTitle() != null) {
                    if (count1 == 0) {
                        marketTitleList1 = categoryModelnew.getData().get(1).getCategories().get(i).getServices().get(j).getSubTitle();
                        if (!(marketTitleList1.equalsIgnoreCase(""))) {
                            categoryModelnew.getData().get(1).getCategories().get(i).getServices().get(j).setFirstSubtitleElement(true);
                        }
                        count1++;
                    }
                    if (!(marketTitleList1.equalsIgnoreCase(categoryModelnew.getData().get(1).getCategories().get(i).getServices().get(j).getSubTitle()))) {
                        marketTitleList1 = categoryModelnew.getData().get(1).getCategories().get(i).getServices().get(j).getSubTitle();
                        if (!(marketTitleList1.equalsIgnoreCase(""))) {
                            categoryModelnew.getData().get(1).getCategories().get(i).getServices().get(j).setFirstSubtitleElement(true);
                        }
                    }
                }
            }
        }

        // With two data sets, catePos is preselected in data(0). Every category of both sets is
        // registered with its index, so any category click can scroll. The first data(1) category
        // named "massages" sets massageIndex.
        if (categoryModelnew.getData().size() > 1) {

            categoryModelnew.getData().get(0).getCategories().get(catePos).setSelected(true);

            if(categoryModelnew.getData().size()>1){
                for(int i=0;i<categoryModelnew.getData().get(1).getCategories().size();i++){
                    loadedList2.add(new LoadedService(categoryModelnew.getData().get(1).getCategories().get(i).getCategoryId(), i));

                    if(!isMassageVisible && categoryModelnew.getData().get(1).getCategories().get(i).getName().equalsIgnoreCase("massages")){
                        isMassageVisible=true;
                        massageIndex=i;
                    }
                }

                for(int i=0;i<categoryModelnew.getData().get(0).getCategories().size();i++){
                    loadedList1.add(new LoadedService(categoryModelnew.getData().get(0).getCategories().get(i).getCategoryId(), i));
                }

                // For a gender other than "M", the categories from index 3 of data(0) and index 1
                // of data(1) are also queued in the toBeLoaded lists.
                if(!gender.equalsIgnoreCase("M")){
                    for(int i=3;i<categoryModelnew.getData().get(0).getCategories().size();i++){
                        toBeLoadedList1.add(new LoadedService(categoryModelnew.getData().get(0).getCategories().get(i).getCategoryId(), i));
                    }

                    for(int i=1;i<categoryModelnew.getData().get(1).getCategories().size();i++){
                        toBeLoadedList2.add(new LoadedService(categoryModelnew.getData().get(1).getCategories().get(i).getCategoryId(), i));
                    }
                }

            }else{
                loadedList1.add(new LoadedService(categoryModelnew.getData().get(0).getCategories().get(1).getCategoryId(), 1));
                loadedList1.add(new LoadedService(categoryModelnew.getData().get(0).getCategories().get(2).getCategoryId(), 2));
                for(int i=3;i<categoryModelnew.getData().get(0).getCategories().size();i++){
                    toBeLoadedList1.add(new LoadedService(categoryModelnew.getData().get(0).getCategories().get(i).getCategoryId(), i));
                }
            }
        } else {

            // With a single data set, index 1 is preselected and only indices 1 and 2 are
            // registered. Clicks on any other category therefore do not scroll. This branch needs
            // at least three categories.
            categoryModelnew.getData().get(0).getCategories().get(1).setSelected(true);

            loadedList1.add(new LoadedService(categoryModelnew.getData().get(0).getCategories().get(1).getCategoryId(), 1));
            loadedList1.add(new LoadedService(categoryModelnew.getData().get(0).getCategories().get(2).getCategoryId(), 2));
            for(int i=3;i<categoryModelnew.getData().get(0).getCategories().size();i++){
                toBeLoadedList1.add(new LoadedService(categoryModelnew.getData().get(0).getCategories().get(i).getCategoryId(), i));
            }
        }

        List<Categories> categories = new ArrayList<>();

        // Every branch takes data(0)'s categories, so the strip starts on that list whatever the
        // gender is.
        if (categoryModelnew.getData().size() > 1) {
            if (gender.equalsIgnoreCase("M")) {
                categories = categoryModelnew.getData().get(0).getCategories();
            } else {
                categories = categoryModelnew.getData().get(0).getCategories();
            }
        } else {
            categories = categoryModelnew.getData().get(0).getCategories();
        }

        Log.e("sadkjflka", "Index : "+ massageIndex+"   **  MassageAvailble : "+isMassageVisible  );

        // A final copy of the parameter, so the lambdas below can capture it.
        CategoryModelnew finalCategoryModelnew = categoryModelnew;
        // On a category click, isCategoryClick is raised and the category is looked up in the
        // loaded list for the current gender. If it is found, the service list smooth-scrolls to
        // that category's first row and the chip is centred. The offset is screenWidth/2 minus
        // (chip width/2 + 16 dp); for example, 540 - (100 + 48) = 392 px on a 1080 px screen at
        // density 3 with a 200 px chip.
        categoryAdapter = new CategoryAdapter(categories, (categoryId, name, pos, width) -> {
            Log.i(TAG, "CategoryAdapter.ClickListener: " + categoryId + " " + pos + " " + width);
            isCategoryClick = true;

            boolean isLoaded = false;
            List<LoadedService> servList = toggle_.isChecked() ? loadedList2 : loadedList1;

            for (int j = 0; j < servList.size(); j++) {
                if (toggle_.isChecked() ? loadedList2.get(j).getCategoryId().equalsIgnoreCase(categoryId) : loadedList1.get(j).getCategoryId().equalsIgnoreCase(categoryId)) {
                    isLoaded = true;
                    break;
                }
            }

            if (isLoaded) {
                Log.i(TAG, "CategoryAdapter.ClickListener: isLoaded: " + isLoaded);
                // The list searched for the first row has to be the one the adapter shows, which
                // toggle_ and isNormal choose. Otherwise getPos would point at the wrong row.
                int listSize = toggle_.isChecked() ? isNormal ? list2.size() : list2_deal.size() : isNormal ? list1.size() : list1_deal.size();
                int getPos = 0;
                for (int i = 0; i < listSize; i++) {
                    if (toggle_.isChecked() ? isNormal ? list2.get(i).getCategoryId().equalsIgnoreCase(categoryId) : list2_deal.get(i).getCategoryId().equalsIgnoreCase(categoryId) : isNormal ? list1.get(i).getCategoryId().equalsIgnoreCase(categoryId) : list1_deal.get(i).getCategoryId().equalsIgnoreCase(categoryId)) {
                        getPos = i;
                        break;
                    }
                }

                // SNAP_TO_START puts the category's first row at the top of the list rather than
                // just bringing it into view.
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(SalonHomeServicePageActivity.this) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }
                };

                smoothScroller.setTargetPosition(getPos);
                recycler_service.getLayoutManager().startSmoothScroll(smoothScroller);
                ((LinearLayoutManager) recycler_category.getLayoutManager()).scrollToPositionWithOffset(pos, (getScreenWidth() / 2) - ((width / 2) + dpToPx(16)));

            } else {

                Log.i(TAG, "CategoryAdapter.ClickListener: isLoaded: " + isLoaded);

            }
            categoryClickEvent(name);

            // Clears the flag after 1500 ms. The onScrolled calls caused by this smooth scroll
            // then arrive while it is still set and do not move the selection.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCategoryClick = false;
                }
            }, 1500);
            // The label shows only when the clicked strip position equals massageIndex and a
            // massages category was found.
            if(isMassageVisible && massageIndex==pos){
                txt_without_bed.setVisibility(View.VISIBLE);
            }else{
                txt_without_bed.setVisibility(View.GONE);
            }

        });
        recycler_category.setAdapter(categoryAdapter);

            // Only when the strip has fewer items than massageIndex - 1, so the index from data(1)
            // cannot point into it, is the index looked up again by name in the strip's own list.
            // The loop has no break, so the last match wins.
            if (isMassageVisible && categoryAdapter.getItemCount()<massageIndex-1){

                for (int i=0;i<categories.size();i++){
                    if (categories.get(i).getName().equalsIgnoreCase("massages")){
                        isMassageVisible=true;
                        massageIndex=i;
                    }
                }
            }

            Log.e("sadkjflka", "Index : "+ massageIndex+"   **  MassageAvailble : "+isMassageVisible  );

        // The adapter is built on list1 while list1 is still empty; the rows are added further
        // down and then announced. Selections are posted to the main Handler. Decrements first
        // take colorPrice off lastAddedServicePrice and then remove one unit from the cart.
        adapter = new HomeServicesAdapter(

                list1,
                slabs,
                userCart,
                homeResponse,

                (serviceName, categoryId, price) -> new Handler().post(() -> serviceSelectedEvent(serviceName, categoryId, finalCategoryModelnew, price)),
                new HomeServicesAdapter.DecrementQuantity() {
                    @Override
                    public void onClick(Service service, int colorPrice) {
                        lastAddedServicePrice -= colorPrice;
                        decrementService(service);
                    }
                });

        recycler_service.setAdapter(adapter);

        // Keeps the scroll listener below from reacting while the lists are filled. The runnable
        // posted after setQuantity clears it.
        isCategoryClick = true;

        // When the user scrolls (not during a click), the first completely visible row decides the
        // selected chip. Its categoryId is looked up in the loaded list, the selected flag in the
        // matching data set moves to that index, and the chip is centred.
        recycler_service.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.i("packigestuff", "in the recycler_service.addOnScrollListener: " + isCategoryClick);
                if (!isCategoryClick) {
                    final int firstPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    int listSize = toggle_.isChecked() ? isNormal ? list2.size() : list2_deal.size() : list1.size();

                    // firstPos is -1 when no row is fully visible, and such scroll events are
                    // skipped.
                    if (firstPos >= 0 && firstPos < listSize) {
                        int getPos = 0;
                        searchCategoryLoop:
                        for (int k = 0; k < (toggle_.isChecked() ? loadedList2 : loadedList1).size(); k++) {
                            if (toggle_.isChecked() ? isNormal ? loadedList2.get(k).getCategoryId().equalsIgnoreCase(list2.get(firstPos).getCategoryId()) : loadedList2.get(k).getCategoryId().equalsIgnoreCase(list2_deal.get(firstPos).getCategoryId()) : isNormal ? loadedList1.get(k).getCategoryId().equalsIgnoreCase(list1.get(firstPos).getCategoryId()) : loadedList1.get(k).getCategoryId().equalsIgnoreCase(list1_deal.get(firstPos).getCategoryId())) {
                                // in the toggled normal list the position moves one further unless the first loaded category has id "1"
                                if (toggle_.isChecked() && isNormal && !loadedList2.get(0).getCategoryId().equalsIgnoreCase("1")) {
                                    getPos = k + 1;
                                } else {
                                    getPos = k;
                                }
                                break searchCategoryLoop;
                            }
                        }

                        // findViewByPosition returns null for a chip that is not laid out, for
                        // example one scrolled off screen. The update then stops there and the
                        // selection stays as it was.
                        View view = recycler_category.getLayoutManager().findViewByPosition(getPos);
                        if (view == null)
                            return;
                        int width = recycler_category.getLayoutManager().findViewByPosition(getPos).getWidth();
                        // Only the first selected category is cleared before the new one is set,
                        // which keeps exactly one selected category per data set.
                        if (toggle_.isChecked()) {
                            for (int i = 0; i < categoryModelnew.getData().get(1).getCategories().size(); i++) {
                                if (categoryModelnew.getData().get(1).getCategories().get(i).isSelected()) {
                                    categoryModelnew.getData().get(1).getCategories().get(i).setSelected(false);
                                    break;
                                }
                            }
                            categoryModelnew.getData().get(1).getCategories().get(getPos).setSelected(true);
                        } else {
                            for (int i = 0; i < categoryModelnew.getData().get(0).getCategories().size(); i++) {
                                if (categoryModelnew.getData().get(0).getCategories().get(i).isSelected()) {
                                    categoryModelnew.getData().get(0).getCategories().get(i).setSelected(false);
                                    break;
                                }
                            }
                            categoryModelnew.getData().get(0).getCategories().get(getPos).setSelected(true);
                        }

                        // The label is changed only when a massages category exists; otherwise it
                        // keeps whatever the last click set.
                        if(isMassageVisible) {
                            if (massageIndex==getPos) {
                                    txt_without_bed.setVisibility(View.VISIBLE);
                            } else {
                                txt_without_bed.setVisibility(View.GONE);
                            }
                        }

                        categoryAdapter.notifyDataSetChanged();
                        ((LinearLayoutManager) recycler_category.getLayoutManager()).scrollToPositionWithOffset(getPos, (getScreenWidth() / 2) - ((width / 2) + dpToPx(16)));
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

        });

        // Fills the lists the adapters hold, category by category, so list positions follow strip
        // order. A row with a non-null dealId also goes into the deal list for its gender.
        if (categoryModelnew.getData().size() > 1) {
            for (int i = 0; i < categoryModelnew.getData().get(0).getCategories().size(); i++) {
                list1.addAll(categoryModelnew.getData().get(0).getCategories().get(i).getServices());
                for (int j = 0; j < categoryModelnew.getData().get(0).getCategories().get(i).getServices().size(); j++) {
                    if (categoryModelnew.getData().get(0).getCategories().get(i).getServices().get(j).getDealId() != null) {
                        list1_deal.add(categoryModelnew.getData().get(0).getCategories().get(i).getServices().get(j));
                    }
                }
            }
            for (int i = 0; i < categoryModelnew.getData().get(1).getCategories().size(); i++) {
                list2.addAll(categoryModelnew.getData().get(1).getCategories().get(i).getServices());
                for (int j = 0; j < categoryModelnew.getData().get(1).getCategories().get(i).getServices().size(); j++) {
                    if (categoryModelnew.getData().get(1).getCategories().get(i).getServices().get(j).getDealId() != null) {
                        list2_deal.add(categoryModelnew.getData().get(1).getCategories().get(i).getServices().get(j));
                    }
                }
            }
            if (gender.equalsIgnoreCase("M")) {
                adapter.notifyItemRangeInserted(0, list2_deal.size());
            } else {
                adapter.notifyItemRangeInserted(0, list1_deal.size());
            }
        } else {
            adapter.notifyItemRangeInserted(0, list1_deal.size());
        }

        // Copies the cart's quantities onto matching rows of the list currently shown, so restored
        // items appear with their counts.
        setQuantity(toggle_.isChecked());

        // Lets the scroll listener take over 50 ms after setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCategoryClick = false;
            }
        }, 50);

        CategoryModelnew finalCategoryModelnew1 = categoryModelnew;
        // The deal toggle sets isNormal from its checked state and recolours its label. It then
        // rebuilds the service adapter on the list chosen by toggle_ and isNormal, and rebuilds
        // the strip from data(0). Strip clicks from then on go through setScroll.
        toggle_deal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked1) {

                isNormal = isChecked1;

                if (isNormal) {
                    txtDealText.setTextColor(ContextCompat.getColor(buttonView.getContext(), R.color.black_80));
                } else {
                    txtDealText.setTextColor(ContextCompat.getColor(buttonView.getContext(), R.color.colorGreen));
                }
                adapter = new HomeServicesAdapter(
                        toggle_.isChecked() ? isNormal ? list2 : list2_deal : isNormal ? list1 : list1_deal,
                        slabs,
                        userCart,
                        homeResponse,
                        new HomeServicesAdapter.ServiceSelectedListener() {
                            @Override
                            public void onClick(String serviceName, String categoryId, int price) {
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        serviceSelectedEvent(serviceName, categoryId, finalCategoryModelnew1, price);
                                    }
                                });
                            }
                        }, new HomeServicesAdapter.DecrementQuantity() {
                    @Override
                    public void onClick(Service service, int colorPrice) {
                        lastAddedServicePrice -= colorPrice;
                        decrementService(service);
                    }
                });

                recycler_service.setAdapter(adapter);

                List<Categories> categories = new ArrayList<>();
                if (finalCategoryModelnew1.getData().size() > 1) {
                    if (gender.equalsIgnoreCase("M")) {
                        categories = finalCategoryModelnew1.getData().get(0).getCategories();
                    } else {
                        categories = finalCategoryModelnew1.getData().get(0).getCategories();
                    }
                } else {
                    categories = finalCategoryModelnew1.getData().get(0).getCategories();
                }

                // The massages index is found again by name in the rebuilt strip list. With no
                // break, the last match wins.
                for (int i=0;i<categories.size();i++){
                  if (categories.get(i).getName().equalsIgnoreCase("massages")){
                      isMassageVisible=true;
                      massageIndex=i;
                  }
                }

                Log.e("sadkjflka2", "Index : "+ massageIndex+"   **  MassageAvailble : "+isMassageVisible  );

                categoryAdapter = new CategoryAdapter(
                        categories, new CategoryAdapter.ClickListener() {
                    @Override
                    public void onClick(String categoryId, String name, int pos, int width) {
                        setScroll(categoryId, name, pos, width);
                    }
                });
                recycler_category.setAdapter(categoryAdapter);

            }
        });
        // Enabled only now that the lists and adapters exist, since the listener below uses them.
        toggle_.setEnabled(true);
        toggle_.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (CyreZaSharedPrefrence.getIsSubscribed() && userCart.getGender().equalsIgnoreCase("UNISEX")) {
                    if (CyreZaSharedPrefrence.getGender().equalsIgnoreCase("M") && !isChecked) {

                    } else if (CyreZaSharedPrefrence.getGender().equalsIgnoreCase("F") && isChecked) {
                    }
                }
                Log.i("packageStuff", "in the toggle");
                // Checked means "M" and unchecked means "F". The new gender is logged twice,
                // through two loggers.
                gender = isChecked ? "M" : "F";
                Bundle bundle = new Bundle();
                bundle.putString("gender", gender);
                logger.logEvent("SS_GenderChange", bundle);
                genderEvent(gender);

                // Unchecking resets data(0)'s selection to its first category. Checking resets
                // data(1)'s selection the same way, except on the first check, which only clears
                // isToggleFirstTimeTapped.
                if (!isChecked) {
                    for (int i = 0; i < categoryModelnew.getData().get(0).getCategories().size(); i++) {
                        if (categoryModelnew.getData().get(0).getCategories().get(i).isSelected()) {
                            categoryModelnew.getData().get(0).getCategories().get(i).setSelected(false);
                            break;
                        }
                    }
                    categoryModelnew.getData().get(0).getCategories().get(0).setSelected(true);
                } else {

                    if (!isToggleFirstTimeTapped) {

                        for (int i = 0; i < categoryModelnew.getData().get(1).getCategories().size(); i++) {
                            if (categoryModelnew.getData().get(1).getCategories().get(i).isSelected()) {
                                categoryModelnew.getData().get(1).getCategories().get(i).setSelected(false);
                                break;
                            }
                        }
                        categoryModelnew.getData().get(1).getCategories().get(0).setSelected(true);

                    } else {
                        isToggleFirstTimeTapped = false;
                    }

                }

                // Both lists jump to the top before their contents are swapped, so the old scroll
                // offset is not carried into the other gender's list.
                recycler_category.scrollToPosition(0);
                recycler_service.scrollToPosition(0);

                // Swaps in the other gender's categories and the service list that toggle_ and
                // isNormal now choose. Then loadServices checks whether that gender needs its
                // quantities refreshed.
                categoryAdapter.setList(isChecked ? categoryModelnew.getData().get(1).getCategories() : categoryModelnew.getData().get(0).getCategories());
                adapter.setList(isChecked ? isNormal ? list2 : list2_deal : isNormal ? list1 : list1_deal);
                loadServices(isChecked);
            }
        });

        // Runs the same check once for the toggle's starting state.
        loadServices(toggle_.isChecked());
    }

    /**
     * Builds a dialog warning that a subscription bought for the current gender cannot be used
     * after switching. "Change" opens the profile dialog and is shown only if the gender has not
     * already been changed. Once shown, the dialog is sized to 80% of the visible width and 50% of
     * the height; for example, 864 x 960 on a 1080 x 1920 frame.
     */
    private void setSmartPopUp() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.change_gender_dialogue, null);
        TextView change = (TextView) dialogView.findViewById(R.id.txt_change);
        TextView msg = (TextView) dialogView.findViewById(R.id.txtx_msg);
        TextView continue_ = (TextView) dialogView.findViewById(R.id.txt_continue);

        if (CyreZaSharedPrefrence.getGender().equalsIgnoreCase("M")) {
            msg.setText("By changing the gender you will not be able to use the subscription which was bought for Male gender only, Do you still want to continue?");
        } else {
            msg.setText("By changing the gender you will not be able to use the subscription which was bought for Female gender only, Do you still want to continue?");
        }

        if (!CyreZaSharedPrefrence.getChangeGender()) {
            change.setVisibility(View.VISIBLE);
        } else {
            change.setVisibility(View.GONE);
            continue_.setText("Ok");
        }

        builder.setView(dialogView).setCancelable(true);
        final AlertDialog dialog = builder.create();
        continue_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserProfile userProfileFragment = new UserProfile();
                userProfileFragment.show(getFragmentManager(), "profile");
                dialog.dismiss();
            }
        });
        dialog.show();
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The size is set after show(), once the dialog's window exists and has its content.
        dialog.getWindow().setLayout((int) (displayRectangle.width() *
                0.8f), (int) (displayRectangle.height() * 0.5f));
    }

    /**
     * Sets isFlatApplicable from the stored date string, parsed as "EEE MMM dd yyyy HH:mm:ss". It
     * is true only Monday through Thursday with HOUR_OF_DAY from 12 to 15 inclusive: 15:59 counts
     * and 16:00 does not. A string that fails to parse leaves the previous value.
     */
    private void setFlatApplicable() {
        final SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.ENGLISH);
        Date dateObj;
        Calendar cal;
        try {
            dateObj = format.parse(CyreZaSharedPrefrence.getDate());
            cal = Calendar.getInstance();
            cal.setTime(dateObj);
            Log.i("hourofday", "value: " + cal.get(Calendar.HOUR) + " " + cal.get(Calendar.HOUR_OF_DAY));
            if ((cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY
                    || cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)) {
                if ((cal.get(Calendar.HOUR_OF_DAY) >= 12 && cal.get(Calendar.HOUR_OF_DAY) <= 15)) {
                    isFlatApplicable = true;
                } else {
                    isFlatApplicable = false;
                }

            } else {
                isFlatApplicable = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Refreshes quantities for a gender only while fewer than three of its categories are
     * registered. With a full registration this does nothing.
     */
    private void loadServices(boolean isChecked) {
        if (isChecked) {

            if (loadedList2.size() < 3) {
                progress_services.setVisibility(View.GONE);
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
     * Copies cart quantities into the list chosen by isChecked and isNormal, and announces that
     * many rows as inserted.
     */
    private void fetchServices(boolean isChecked) {
        setQuantity(isChecked);
        adapter.notifyItemRangeInserted(0, isChecked ? (isNormal ? list2.size() : list2_deal.size()) : (isNormal ? list1.size() : list1_deal.size()));
    }

    /**
     * Loads the stored cart's services into userCart and keeps the parlor details from setCart. It
     * then shows or hides the cart card and sets the item label. onCartChange calls it again to
     * reload after an outside change.
     */
    private void openDB() {

        try {
            DB snappydb = DBFactory.open(this);
            try {
            if (snappydb.exists("version_19")) {
                UserCart tempCart = snappydb.getObject("version_19", UserCart.class);
                userCart.setServicesList(tempCart.getServicesList());
            }
            } finally {
                snappydb.close();
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }

        if (userCart.getServicesList().size() > 0) {
            cardCart.setVisibility(View.VISIBLE);
            // With one entry, a subscription adds 1 to its quantity and the singular text is used.
            // For example, a plain service with quantity 1 shows "1 Item In Cart" and quantity 3
            // shows "3 Items In Cart".
            if (userCart.getServicesList().size() == 1) {
                int count = userCart.getServicesList().get(0).getQuantity();
                if (count == 1 || userCart.getServicesList().get(0).isSubscription()) {
                    count = userCart.getServicesList().get(0).isSubscription() ? (count + 1) : count;
                    txtItems.setText(count + " Item In Cart");
                } else {
                    txtItems.setText(count + " Items In Cart");
                }

            } else if (userCart.getServicesList().size() > 0) {
                // With several entries, the quantities are summed and each subscription adds 1;
                // for example, quantities 2 and 1 where the second is a subscription give 4.
                int count = 0;
                for (int i = 0; i < userCart.getServicesList().size(); i++) {
                    count = count + userCart.getServicesList().get(i).getQuantity();
                    if (userCart.getServicesList().get(i).isSubscription()) {
                        count = count + 1;
                    }
                }
                txtItems.setText(count + " Items In Cart");
            } else {
                txtItems.setText("0 Item In Cart");
            }

            // setPrice then rewrites the label with its own count, which is the plain sum of
            // quantities, and sets the price.
            setPrice();

        } else {
            txtItems.setText("0 Item In Cart");
            // An empty cart resets the auto-open flag, so the one-rupee sheet may open again once
            // services are added.
            isOneRupeeSheetAutoOpened=false;
            cardCart.setVisibility(View.GONE);
        }

    }
    /**
     * Runs 500 ms after the categories load. For "M" it checks toggle_, which fires the listener
     * and switches to data(1) and list2. The toggle is hidden in every case, so the user cannot
     * switch gender here.
     */
    private void switchGender() {

        if(selectedGender.equalsIgnoreCase("M")){
            toggle_.setChecked(true );
            toggle_.setVisibility(View.GONE);
        }else{
            toggle_.setVisibility(View.GONE);
        }
    }

    /**
     * Same scrolling as the first strip's click listener. It also saves the category id to
     * preferences and sets isScrolled.
     */
    private void setScroll(String categoryId, String name, int pos, int width) {
        CyreZaSharedPrefrence.setHomeServiceCategoryId(this, categoryId);
        isCategoryClick = true;
        isScrolled = true;

        boolean isLoaded = false;
        List<LoadedService> servList = toggle_.isChecked() ? loadedList2 : loadedList1;
        for (int j = 0; j < servList.size(); j++) {
            if (toggle_.isChecked() ? loadedList2.get(j).getCategoryId().equalsIgnoreCase(categoryId) : loadedList1.get(j).getCategoryId().equalsIgnoreCase(categoryId)) {
                isLoaded = true;
                break;
            }
        }

        if (isLoaded) {
            Log.i(TAG, "CategoryAdapter.ClickListener: isLoaded: " + isLoaded);
            int listSize = toggle_.isChecked() ? isNormal ? list2.size() : list2_deal.size() : isNormal ? list1.size() : list1_deal.size();
            int getPos = 0;
            for (int i = 0; i < listSize; i++) {
                if (toggle_.isChecked() ? isNormal ? list2.get(i).getCategoryId().equalsIgnoreCase(categoryId) : list2_deal.get(i).getCategoryId().equalsIgnoreCase(categoryId) : isNormal ? list1.get(i).getCategoryId().equalsIgnoreCase(categoryId) : list1_deal.get(i).getCategoryId().equalsIgnoreCase(categoryId)) {
                    getPos = i;
                    break;
                }
            }

            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(SalonHomeServicePageActivity.this) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };

            smoothScroller.setTargetPosition(getPos);
            recycler_service.getLayoutManager().startSmoothScroll(smoothScroller);
            ((LinearLayoutManager) recycler_category.getLayoutManager()).scrollToPositionWithOffset(pos, (getScreenWidth() / 2) - ((width / 2) + dpToPx(16)));

        } else {

            Log.i(TAG, "CategoryAdapter.ClickListener: isLoaded: " + isLoaded);

        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCategoryClick = false;
            }
        }, 1500);

    }

    /**
     * Copies each cart entry's quantity onto the first row it matches in the list picked by
     * isChecked and isNormal. A package entry (non-empty packageServices) matches a row whose
     * dealId is shorter than 5 characters and parses to the entry's dealId. Any other entry
     * matches by service code. Rows with no match keep their current quantity.
     */
    private void setQuantity(boolean isChecked) {
        if (isChecked) {

            if(isNormal){
                for (int i = 0; i < userCart.getServicesList().size(); i++) {
                    for (int j = 0; j < list2.size(); j++) {
                        // The length check runs before Integer.parseInt, so a dealId of 5 or more
                        // characters is never parsed and never matches. Example: a cart package
                        // with dealId 42 matches a row whose dealId is "42".
                        if (userCart.getServicesList().get(i).getPackageServices().size() > 0 ? (list2.get(j).getDealId() == null ? false : (list2.get(j).getDealId().length() < 5)) && (userCart.getServicesList().get(i).getDealId() == Integer.parseInt(list2.get(j).getDealId()) ? true : false) : (userCart.getServicesList().get(i).getService_code() == list2.get(j).getServiceCode() ? true : false)) {
                            list2.get(j).setQuantity(userCart.getServicesList().get(i).getQuantity());
                            break;
                        }
                    }
                }
            }else{
                for (int i = 0; i < userCart.getServicesList().size(); i++) {
                    for (int j = 0; j < list2_deal.size(); j++) {
                        if (userCart.getServicesList().get(i).getPackageServices().size() > 0 ? (list2_deal.get(j).getDealId() == null ? false : (list2_deal.get(j).getDealId().length() < 5)) && (userCart.getServicesList().get(i).getDealId() == Integer.parseInt(list2_deal.get(j).getDealId()) ? true : false) : (userCart.getServicesList().get(i).getService_code() == list2_deal.get(j).getServiceCode() ? true : false)) {
                            list2_deal.get(j).setQuantity(userCart.getServicesList().get(i).getQuantity());
                            break;
                        }
                    }
                }
            }

        } else {

            if(isNormal) {
                for (int i = 0; i < userCart.getServicesList().size(); i++) {
                    for (int j = 0; j < list1.size(); j++) {
                        if (userCart.getServicesList().get(i).getPackageServices().size() > 0 ? (list1.get(j).getDealId() == null ? false : (list1.get(j).getDealId().length() < 5)) && (userCart.getServicesList().get(i).getDealId() == Integer.parseInt(list1.get(j).getDealId()) ? true : false) : (userCart.getServicesList().get(i).getService_code() == list1.get(j).getServiceCode() ? true : false)) {
                            list1.get(j).setQuantity(userCart.getServicesList().get(i).getQuantity());
                            break;
                        }
                    }
                }
            }else{
                for (int i = 0; i < userCart.getServicesList().size(); i++) {
                    for (int j = 0; j < list1_deal.size(); j++) {
                        if (userCart.getServicesList().get(i).getPackageServices().size() > 0 ? (list1_deal.get(j).getDealId() == null ? false : (list1_deal.get(j).getDealId().length() < 5)) && (userCart.getServicesList().get(i).getDealId() == Integer.parseInt(list1_deal.get(j).getDealId()) ? true : false) : (userCart.getServicesList().get(i).getService_code() == list1_deal.get(j).getServiceCode() ? true : false)) {
                            list1_deal.get(j).setQuantity(userCart.getServicesList().get(i).getQuantity());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Recomputes the total from userCart. Regular services go into servicePrice; free, remaining,
     * membership and subscription entries go into totalMembTaxValue. finalPrice is their sum. The
     * method reads cart entry subsIndex, so callers run it only on a non-empty cart.
     */
    private void setPrice() {
        cardCart.setVisibility(View.VISIBLE);
        double servicePrice = 0;
        int quantity = 0;
        double _subscription = 0;
        double totalMembTaxValue = 0;
        int subsIndex = 0;
        int count = 0;
        for (int i = 0; i < userCart.getServicesList().size(); i++) {
            quantity = userCart.getServicesList().get(i).getQuantity();
            count = count + userCart.getServicesList().get(i).getQuantity();
            if (!userCart.getServicesList().get(i).isFree_service() && !userCart.getServicesList().get(i).isRemainingService()
                    && !userCart.getServicesList().get(i).isMembership() && !userCart.getServicesList().get(i).isSubscription()) {
                // A flash service is charged its flash price. The service whose code equals the
                // stored free service code adds 0 whatever its quantity; every other service adds
                // price times quantity.
                if (userCart.getServicesList().get(i).isFlashService()) {
                    servicePrice += (userCart.getServicesList().get(i).getFlashPrice() * quantity);
                } else {
                    if (CyreZaSharedPrefrence.getFreeServiceCode() == null) {
                        servicePrice += (userCart.getServicesList().get(i).getPrice() * quantity);
                    } else {
                        if (userCart.getServicesList().get(i).getService_code() == Integer
                                .parseInt(CyreZaSharedPrefrence.getFreeServiceCode())) {
                            servicePrice += 0;
                        } else {
                            servicePrice += (userCart.getServicesList().get(i).getPrice() * quantity);
                        }
                    }

                }
            } else {
                // Free entries add nothing. The first entry named "SalonPass" is counted in
                // _subscription and its index is kept for the early-bird swap below.
                if (!userCart.getServicesList().get(i).isFree_service()) {
                    totalMembTaxValue = totalMembTaxValue + userCart.getServicesList().get(i).getPrice() * quantity;
                }
                if (userCart.getServicesList().get(i).getName().equalsIgnoreCase("SalonPass")) {
                    _subscription = _subscription + 1;
                    subsIndex = i;
                }
            }
        }
        // Overwrites the label set by the caller. This count is the plain sum of quantities, with
        // no extra unit for subscriptions.
        if(count==1){
            txtItems.setText(count + " Item In Cart");
        }else{
            txtItems.setText(count + " Items In Cart");
        }

        // The discount applies to servicePrice only, not to memberships or subscriptions. For
        // example, 1000 at 20% becomes 1000 * 80 / 100 = 800. It needs a coupon or the
        // extra-discount flag, and then either happy hours or the extra-discount flag.
        if ((CyreZaSharedPrefrence.getDiscountCouponCode() != null)
                || CyreZaSharedPrefrence.getIsExtraDiscount()) {
            if (isFlatApplicable || CyreZaSharedPrefrence.getIsExtraDiscount()) {
                servicePrice = servicePrice
                        * (100 - CyreZaSharedPrefrence.getDiscountPercentage()) / 100;
            }
        }

        // With early bird on, a SalonPass in the cart and a discounted subtotal at or above the
        // stored minimum, the pass's charge is replaced by the early-gold price times its
        // quantity.
        if (CyreZaSharedPrefrence.getIsEarlyBird() && _subscription != 0) {
            if (servicePrice >= Integer.parseInt(CyreZaSharedPrefrence.getEarlyMinimumAmt())) {
                totalMembTaxValue = totalMembTaxValue
                        - ((userCart.getServicesList().get(subsIndex).getPrice())
                        * ((userCart.getServicesList().get(subsIndex).getQuantity())));
                totalMembTaxValue = totalMembTaxValue
                        + (Integer.parseInt(CyreZaSharedPrefrence.getEarlyGold())
                        * (userCart.getServicesList().get(subsIndex).getQuantity()));
            }
        }
        else if (userCart.getServicesList().get(subsIndex)!=null && userCart.getServicesList().get(subsIndex).getSubscriptionId()>2) {

            // its price is already included in totalMembTaxValue by the loop above
        }

        // Example: services 800 after discount plus a SalonPass at 299 give finalPrice 1099, shown
        // rounded as "₹1099". priceEarlyBird becomes 800.
        priceEarlyBird = (int) servicePrice;
        finalPrice = servicePrice + totalMembTaxValue;
        txt_price.setText("\u20B9" + Math.round(finalPrice));

        // Subscription suggestions need homeResponse to carry a first subscription with price
        // ranges, and the user must not already be subscribed. The latter matches txtSub being
        // bound only for users who are not subscribed.
        if (homeResponse != null && homeResponse.getData() != null && homeResponse.getData().getSubscriptions() !=null && homeResponse.getData().getSubscriptions().getList() != null && homeResponse.getData().getSubscriptions().getList().size() > 0 &&  homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange() !=null && !CyreZaSharedPrefrence.getIsSubscribed()) {
            setSubscriptionPrice(priceEarlyBird);
        }

    }

    /**
     * Offers two choices: subscribe and save, or pay the plain total. If finalPrice is at least
     * the free-subscription amount, the first choice costs finalPrice minus the loyalty amount.
     * Otherwise the subscription price is added; for example, 1500 - 200 + 999 = 2299.
     */
    private void showSubscriptionDialog(int price_to_pay) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_subs_home_service);
        dialog.setCancelable(true);

        // The current window attributes are copied and then re-applied after show(), so only the
        // width and height change, to wrap content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout ll_subs1 = dialog.findViewById(R.id.ll_subs1);
        LinearLayout ll_subs2 = dialog.findViewById(R.id.ll_subs2);

        RadioButton rad_subs1 = dialog.findViewById(R.id.rad_subs1);
        RadioButton rad_subs2 = dialog.findViewById(R.id.rad_subs2);

        TextView txt_subs1_title = dialog.findViewById(R.id.txt_1_subs_title);
        TextView txt_subs1_save = dialog.findViewById(R.id.txt_subs1_save);
        TextView txt_proceed = dialog.findViewById(R.id.txt_proceed);

        TextView txt_title = dialog.findViewById(R.id.txt_title);

        TextView txt_subs1_ben1 = dialog.findViewById(R.id.txt_subs1_ben1);

        int p_pay = 0;
        txt_subs1_ben1.setText("Save " + AppConstant.CURRENCY1 + subsData.getSubscriptionLoyality() + "/month on services");
        txt_subs1_save.setText("Save " + AppConstant.CURRENCY1 + (12 * subsData.getSubscriptionLoyality()) + "+ over 12 months");

        if (finalPrice >= subsData.getFreeSubscriptionServiceAmount()) {
            p_pay = (int) finalPrice - subsData.getSubscriptionLoyality();
            txt_title.setText("12 months subscription\n added for free");
        } else {
            p_pay = ((int) finalPrice - subsData.getSubscriptionLoyality()) + subsData.getPrice();
            txt_title.setText("Subscribe for " + AppConstant.CURRENCY1 + subsData.getPrice() + "&\n save " + AppConstant.CURRENCY1 + subsData.getSubscriptionLoyality() + "/month");
        }

        txt_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the first option queues a SalonPass built from subsId and subsPrice on
                // a new thread. Either choice then goes on to an address screen, picked the same
                // way as in the proceed flow.
                if (rad_subs1.isChecked()) {
                    UserServices subs = new UserServices();
                    subs.setName("SalonPass");
                    subs.setSubscriptionId(subsId);
                    subs.setDescription("Enjoy free services worth Rs 200 every month Avail services at Salon or at Home");
                    subs.setPrice(subsPrice);
                    subs.setType("subscription");
                    subs.setSubscription(true);
                    subs.setPrimary_key("subscription_" + subsId);
                    new Thread(new UpdateSubscriptionTask(SalonHomeServicePageActivity.this, subs)).start();
                    isHavingSubs = true;
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }

                if (CyreZaSharedPrefrence.getUserAddress() == null) {
                    Intent i = new Intent(SalonHomeServicePageActivity.this, AddressActivity.class);
                    i.putExtra("homeResponse", new Gson().toJson(homeResponse));
                    i.putExtra("home_service_data", homeServiceData);
                    i.putExtra(AddressActivity.FROM_SAVED_ACTIVITY, false);
                    startActivity(i);
                } else {
                    Intent i = new Intent(SalonHomeServicePageActivity.this, SavedAddressActivity.class);
                    i.putExtra("homeresponse", new Gson().toJson(homeResponse));
                    i.putExtra("home_service_data", homeServiceData);
                    startActivity(i);
                }

            }
        });

        TextView txt_subs2_title = dialog.findViewById(R.id.txt_2_subs_title);
        txt_subs1_title.setText("Pay " + AppConstant.CURRENCY1 + p_pay + " & save");
        txt_subs2_title.setText("Pay " + AppConstant.CURRENCY1 + ((int) finalPrice));

        // The rows act as a radio group by setting both buttons by hand. The two RadioButtons are
        // not grouped in this code.
        ll_subs1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rad_subs1.setChecked(true);
                rad_subs2.setChecked(false);
            }
        });

        ll_subs2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rad_subs1.setChecked(false);
                rad_subs2.setChecked(true);
            }
        });

        // Not shown when the activity is finishing, to avoid showing a dialog over a closing
        // window.
        if (!this.isFinishing()) {
            dialog.show();
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Finds the first cart entry matching the row, with the same package rule as setQuantity, and
     * hands it to UserCartTask on a new thread with true as the fourth argument. The add paths in
     * this class pass false there. If nothing matches, null is passed on.
     */
    private void decrementService(Service service) {
        if (userCart.getServicesList().size() > 0) {
            com.cyreza.android.Model.UserCart.UserServices selected_service = null;
            for (int i = 0; i < userCart.getServicesList().size(); i++) {
                if (selected_service == null) {
                    if ((service.getDealId() == null ? false : (service.getDealId().length() < 5))
                            && userCart.getServicesList().get(i).getPackageServices().size() > 0) {
                        if (userCart.getServicesList().get(i).getDealId() == Integer.parseInt(service.getDealId())) {
                            selected_service = userCart.getServicesList().get(i);
                        }
                    } else if (userCart.getServicesList().get(i).getService_code() == service.getServiceCode()) {
                        selected_service = userCart.getServicesList().get(i);
                    }
                }
                if (selected_service != null) {
                    break;
                }
            }

            new Thread(new UserCartTask(this, userCart, selected_service, true, false)).start();
        }
    }


    /**
     * Walks the first subscription's price ranges in order. The first range whose subtotal is
     * strictly below paisHai sets the offer text in txtSub. If that is not the first range, the
     * line below it suggests reaching the previous range.
     */
    private void setSubscriptionPrice(double paisHai) {

        if (true) {

            for (int i = 0; i < homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange().size(); i++) {
                if (!(paisHai > homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange().get(i).getSubtotal())) {
                } else {
                    String text = "<span style=color: #b98d00;font-size: 0.9em;font-weight: 600;> Pay \u20B9" + homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange().get(i).getPrice() + " (<span>" + "<strike style=color:black;>" + "<span style=color:#b98d00>" + "\u20B9 3000" + "</span> " + "</strike>" + "</span>) & Enjoy </span> " +
                            "Free Services of \u20B9 500/Month";
                    txtSub.setText(Html.fromHtml(text));
                    if (i > 0) {
                        txt_price_sugg_subs.setVisibility(View.VISIBLE);
                        // Example: ranges [(3000, 499), (1500, 999)] and paisHai 2000. The second
                        // range matches, so 999 is offered, and pays = 3000 - 2000 = 1000 gives
                        // "Add service of ₹1000 more & get Subscription @₹499".
                        int pays = homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange().get(i - 1).getSubtotal() - (int) paisHai;

                        txt_price_sugg_subs.setText("Add service of " + AppConstant.CURRENCY1 + pays + " more & get Subscription @" + AppConstant.CURRENCY1 + homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange().get(i - 1).getPrice());

                    } else {
                        txt_price_sugg_subs.setVisibility(View.GONE);
                    }
                    break;

                }
            }


        }
    }

    /**
     * Applies the same range rule as setSubscriptionPrice and returns the matched range's price.
     * It returns 0 when no subtotal is below paisHai, for example when the cart is empty.
     */
    private int setsubsPricTocart(double paisHai) {
        int mySub = 0;
        for (int i = 0; i < homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange().size(); i++) {
            if (!(paisHai > homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange().get(i).getSubtotal())) {

            } else {
                mySub = homeResponse.getData().getSubscriptions().getList().get(0).getPriceRange().get(i).getPrice();
                break;

            }
        }
        return mySub;
    }

    /**
     * Called on the main thread with each updated cart; the list replaces userCart's. On a
     * decrease, every row of the shown list has its quantity rebuilt from scratch, so removed
     * items go back to 0. On an increase, only rows found in the cart are updated. The price card
     * is refreshed at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvent(UserCart event) {
        Log.e("addeventpehoon", "in the cartevent pe hoon mai abhi: " + event.getServicesList().size() + " isDecreaseQuantity: " + event.isDecreaseQuantity());
        userCart.setServicesList(event.getServicesList());

        // sync the shown quantities with the updated cart
        if (event.isDecreaseQuantity()) {
            if (toggle_.isChecked()) {
                if (isNormal) {
                    for (int i = 0; i < list2.size(); i++) {
                        int quantity = 0;
                        for (int j = 0; j < event.getServicesList().size(); j++) {
                            if (list2.get(i).getDealId() != null && list2.get(i).getDealId().length() < 5
                                    && event.getServicesList().get(j).getPackageServices().size() > 0) {
                                if (event.getServicesList().get(j).getDealId() == Integer.parseInt(list2.get(i).getDealId())) {
                                    quantity = event.getServicesList().get(j).getQuantity();
                                    break;
                                }
                            } else if (event.getServicesList().get(j).getService_code() == list2.get(i).getServiceCode()) {
                                // A plain entry (no brand, no product and type_additions of 0 or
                                // less) gives its own quantity. Otherwise the quantities of all
                                // entries with that service code are summed; for example, one
                                // service with two brands at quantities 1 and 2 shows 3.
                                if (event.getServicesList().get(j).getBrand_id() == null && event.getServicesList().get(j).getProduct_id() == null && event.getServicesList().get(j).getType_additions() <= 0) {
                                    quantity = event.getServicesList().get(j).getQuantity();
                                    break;
                                }
                                for (int k = 0; k < event.getServicesList().size(); k++) {
                                    if (event.getServicesList().get(k).getService_code() == event.getServicesList().get(j).getService_code()) {
                                        quantity += event.getServicesList().get(k).getQuantity();
                                    }
                                }
                                list2.get(i).setQuantity(quantity);
                                break;
                            }
                        }
                        // Runs after the search, so a row with no matching entry is set to 0. This
                        // reset is how a removed item disappears from the list.
                        list2.get(i).setQuantity(quantity);
                    }
                } else {
                    for (int i = 0; i < list2_deal.size(); i++) {
                        int quantity = 0;
                        for (int j = 0; j < event.getServicesList().size(); j++) {
                            if (list2_deal.get(i).getDealId() != null && list2_deal.get(i).getDealId().length() < 5
                                    && event.getServicesList().get(j).getPackageServices().size() > 0) {
                                if (event.getServicesList().get(j).getDealId() == Integer.parseInt(list2_deal.get(i).getDealId())) {
                                    quantity = event.getServicesList().get(j).getQuantity();
                                    break;
                                }
                            } else if (event.getServicesList().get(j).getService_code() == list2_deal.get(i).getServiceCode()) {
                                if (event.getServicesList().get(j).getBrand_id() == null && event.getServicesList().get(j).getProduct_id() == null && event.getServicesList().get(j).getType_additions() <= 0) {
                                    quantity = event.getServicesList().get(j).getQuantity();
                                    break;
                                }
                                for (int k = 0; k < event.getServicesList().size(); k++) {
                                    if (event.getServicesList().get(k).getService_code() == event.getServicesList().get(j).getService_code()) {
                                        quantity += event.getServicesList().get(k).getQuantity();
                                    }
                                }
                                list2_deal.get(i).setQuantity(quantity);
                                break;
                            }
                        }
                        list2_deal.get(i).setQuantity(quantity);
                    }
                }
            } else if (isNormal) {
                for (int i = 0; i < list1.size(); i++) {
                    int quantity = 0;
                    for (int j = 0; j < event.getServicesList().size(); j++) {
                        Log.i("servicecodeki", "value: " + event.getServicesList().get(j).getService_code() + " " + list1.get(i).getServiceCode());
                        if (list1.get(i).getDealId() != null && list1.get(i).getDealId().length() < 5
                                && event.getServicesList().get(j).getPackageServices().size() > 0) {
                            if (event.getServicesList().get(j).getDealId() == Integer.parseInt(list1.get(i).getDealId())) {
                                quantity = event.getServicesList().get(j).getQuantity();
                                break;
                            }
                        } else if (event.getServicesList().get(j).getService_code() == list1.get(i).getServiceCode()) {
                            if (event.getServicesList().get(j).getBrand_id() == null && event.getServicesList().get(j).getProduct_id() == null && event.getServicesList().get(j).getType_additions() <= 0) {
                                quantity = event.getServicesList().get(j).getQuantity();
                                break;
                            }
                            for (int k = 0; k < event.getServicesList().size(); k++) {
                                if (event.getServicesList().get(k).getService_code() == event.getServicesList().get(j).getService_code()) {
                                    quantity += event.getServicesList().get(k).getQuantity();
                                }
                            }
                            list1.get(i).setQuantity(quantity);
                            break;
                        }
                    }
                    list1.get(i).setQuantity(quantity);
                }
            } else {
                for (int i = 0; i < list1_deal.size(); i++) {
                    int quantity = 0;
                    for (int j = 0; j < event.getServicesList().size(); j++) {
                        Log.i("servicecodeki", "value: " + event.getServicesList().get(j).getService_code() + " " + list1_deal.get(i).getServiceCode());
                        if (list1_deal.get(i).getDealId() != null && list1_deal.get(i).getDealId().length() < 5
                                && event.getServicesList().get(j).getPackageServices().size() > 0) {
                            if (event.getServicesList().get(j).getDealId() == Integer.parseInt(list1_deal.get(i).getDealId())) {
                                quantity = event.getServicesList().get(j).getQuantity();
                                break;
                            }
                        } else if (event.getServicesList().get(j).getService_code() == list1_deal.get(i).getServiceCode()) {
                            if (event.getServicesList().get(j).getBrand_id() == null && event.getServicesList().get(j).getProduct_id() == null && event.getServicesList().get(j).getType_additions() <= 0) {
                                quantity = event.getServicesList().get(j).getQuantity();
                                break;
                            }
                            for (int k = 0; k < event.getServicesList().size(); k++) {
                                if (event.getServicesList().get(k).getService_code() == event.getServicesList().get(j).getService_code()) {
                                    quantity += event.getServicesList().get(k).getQuantity();
                                }
                            }
                            list1_deal.get(i).setQuantity(quantity);
                            break;
                        }
                    }
                    list1_deal.get(i).setQuantity(quantity);
                }
            }
        } else if (toggle_.isChecked()) {
            if (isNormal) {
                for (int i = 0; i < list2.size(); i++) {
                    for (int j = 0; j < event.getServicesList().size(); j++) {
                        boolean matched;
                        // In this branch a package entry never falls back to comparing service
                        // codes. The list1 branches below compare codes whenever the row's dealId
                        // is missing or long.
                        if (event.getServicesList().get(j).getPackageServices().size() > 0) {
                            if (list2.get(i).getDealId() == null || list2.get(i).getDealId().length() >= 5
                                    || event.getServicesList().get(j).getDealId() != Integer.parseInt(list2.get(i).getDealId())) {
                                matched = false;
                            } else {
                                list2.get(i).setQuantity(event.getServicesList().get(j).getQuantity());
                                matched = true;
                            }
                        } else if (event.getServicesList().get(j).getService_code() != list2.get(i).getServiceCode()) {
                            matched = false;
                        } else {
                            if (event.getServicesList().get(j).getBrand_id() == null && event.getServicesList().get(j).getProduct_id() == null && event.getServicesList().get(j).getType_additions() <= 0) {
                                list2.get(i).setQuantity(event.getServicesList().get(j).getQuantity());
                            } else {
                                int quantity = 0;
                                for (int k = 0; k < event.getServicesList().size(); k++) {
                                    if (event.getServicesList().get(k).getService_code() == event.getServicesList().get(j).getService_code()) {
                                        quantity += event.getServicesList().get(k).getQuantity();
                                    }
                                }
                                list2.get(i).setQuantity(quantity);
                            }
                            matched = true;
                        }
                        // Only the first matching entry updates a row. Rows not in the cart keep
                        // their quantity while items are being added.
                        if (matched) {
                            break;
                        }
                    }
                }
            } else {
                for (int i = 0; i < list2_deal.size(); i++) {
                    for (int j = 0; j < event.getServicesList().size(); j++) {
                        boolean matched;
                        if (event.getServicesList().get(j).getPackageServices().size() > 0) {
                            if (list2_deal.get(i).getDealId() == null || list2_deal.get(i).getDealId().length() >= 5
                                    || event.getServicesList().get(j).getDealId() != Integer.parseInt(list2_deal.get(i).getDealId())) {
                                matched = false;
                            } else {
                                list2_deal.get(i).setQuantity(event.getServicesList().get(j).getQuantity());
                                matched = true;
                            }
                        } else if (event.getServicesList().get(j).getService_code() != list2_deal.get(i).getServiceCode()) {
                            matched = false;
                        } else {
                            if (event.getServicesList().get(j).getBrand_id() == null && event.getServicesList().get(j).getProduct_id() == null && event.getServicesList().get(j).getType_additions() <= 0) {
                                list2_deal.get(i).setQuantity(event.getServicesList().get(j).getQuantity());
                            } else {
                                int quantity = 0;
                                for (int k = 0; k < event.getServicesList().size(); k++) {
                                    if (event.getServicesList().get(k).getService_code() == event.getServicesList().get(j).getService_code()) {
                                        quantity += event.getServicesList().get(k).getQuantity();
                                    }
                                }
                                list2_deal.get(i).setQuantity(quantity);
                            }
                            matched = true;
                        }
                        if (matched) {
                            break;
                        }
                    }
                }
            }
        } else if (isNormal) {
            for (int i = 0; i < list1.size(); i++) {
                for (int j = 0; j < event.getServicesList().size(); j++) {
                    Log.i("servicecodeki", "value: " + event.getServicesList().get(j).getService_code() + " " + list1.get(i).getServiceCode());
                    boolean matched;
                    if (list1.get(i).getDealId() != null && list1.get(i).getDealId().length() < 5
                            && event.getServicesList().get(j).getPackageServices().size() > 0) {
                        if (event.getServicesList().get(j).getDealId() != Integer.parseInt(list1.get(i).getDealId())) {
                            matched = false;
                        } else {
                            list1.get(i).setQuantity(event.getServicesList().get(j).getQuantity());
                            matched = true;
                        }
                    } else if (event.getServicesList().get(j).getService_code() != list1.get(i).getServiceCode()) {
                        matched = false;
                    } else {
                        if (event.getServicesList().get(j).getBrand_id() == null && event.getServicesList().get(j).getProduct_id() == null && event.getServicesList().get(j).getType_additions() <= 0) {
                            list1.get(i).setQuantity(event.getServicesList().get(j).getQuantity());
                        } else {
                            int quantity = 0;
                            for (int k = 0; k < event.getServicesList().size(); k++) {
                                if (event.getServicesList().get(k).getService_code() == event.getServicesList().get(j).getService_code()) {
                                    quantity += event.getServicesList().get(k).getQuantity();
                                }
                            }
                            list1.get(i).setQuantity(quantity);
                        }
                        matched = true;
                    }
                    if (matched) {
                        break;
                    }
                }
            }
        } else {
            for (int i = 0; i < list1_deal.size(); i++) {
                for (int j = 0; j < event.getServicesList().size(); j++) {
                    Log.i("servicecodeki", "value: " + event.getServicesList().get(j).getService_code() + " " + list1_deal.get(i).getServiceCode());
                    boolean matched;
                    if (list1_deal.get(i).getDealId() != null && list1_deal.get(i).getDealId().length() < 5
                            && event.getServicesList().get(j).getPackageServices().size() > 0) {
                        if (event.getServicesList().get(j).getDealId() != Integer.parseInt(list1_deal.get(i).getDealId())) {
                            matched = false;
                        } else {
                            list1_deal.get(i).setQuantity(event.getServicesList().get(j).getQuantity());
                            matched = true;
                        }
                    } else if (event.getServicesList().get(j).getService_code() != list1_deal.get(i).getServiceCode()) {
                        matched = false;
                    } else {
                        if (event.getServicesList().get(j).getBrand_id() == null && event.getServicesList().get(j).getProduct_id() == null && event.getServicesList().get(j).getType_additions() <= 0) {
                            list1_deal.get(i).setQuantity(event.getServicesList().get(j).getQuantity());
                        } else {
                            int quantity = 0;
                            for (int k = 0; k < event.getServicesList().size(); k++) {
                                if (event.getServicesList().get(k).getService_code() == event.getServicesList().get(j).getService_code()) {
                                    quantity += event.getServicesList().get(k).getQuantity();
                                }
                            }
                            list1_deal.get(i).setQuantity(quantity);
                        }
                        matched = true;
                    }
                    if (matched) {
                        break;
                    }
                }
            }
        }

        // Any exception from the refresh is caught and ignored.
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
        Log.e("addeventpehoon", "in the cartevent pe niche hoon mai abhi: " + userCart.getServicesList().size() + " isDecreaseQuantity: " + userCart.isDecreaseQuantity());
        if (userCart.getServicesList().size() > 0) {
            setPrice();
            // The card hides when the total is 1 or less. For example, a cart holding only the ₹1
            // service gives finalPrice 1 and no card.
            if (finalPrice > 1) {
                cardCart.setVisibility(View.VISIBLE);
            } else {
                cardCart.setVisibility(View.GONE);
            }
        } else {
            // An empty cart resets the auto-open flag so the one-rupee sheet can open again later.
            isOneRupeeSheetAutoOpened = false;
            cardCart.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a SalonPass entry from a subscription list item. Its price is the early-gold price
     * when early bird is on and priceEarlyBird reaches the early minimum. Otherwise the price
     * comes from the price ranges through setsubsPricTocart, which can be 0. The entry's key is
     * "subscription_" plus the id, and it is handed to UserCartTask.
     */
    private void saveDataToCart(List_ l, boolean showToast) {
        logger.logEvent("SS_SalonPassAdded");
        UserServices subs = new UserServices();
        subs.setName(l.getTitle());
        subs.setSubscriptionId(l.getSubscriptionId());
        subs.setDescription(l.getHeading2());
        subs.setPrice((CyreZaSharedPrefrence.getIsEarlyBird()
                && priceEarlyBird >= Integer.parseInt(CyreZaSharedPrefrence.getEarlyMinimumAmt()) ? Double
                .parseDouble(CyreZaSharedPrefrence.getEarlyGold()) : setsubsPricTocart(priceEarlyBird)));

        subs.setType("subscription");
        subs.setSubscription(true);
        subs.setPrimary_key("subscription_" + l.getSubscriptionId());
        if (showToast)
            Toast.makeText(getApplicationContext(),
                    "SalonPass Added to Cart", Toast.LENGTH_SHORT).show();
        new Thread(new UserCartTask(SalonHomeServicePageActivity.this, userCart, subs, false, false)).start();

    }



    /**
     * Sends an ADD_TO_CART event through Branch. Only the title, product name, price and revenue
     * come from the event; the other metadata and event fields are constants.
     */
    private void branchEvent(AddServiceEvent addServiceEvent) {

        BranchUniversalObject universalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("myprod/1234")
                .setCanonicalUrl("https://test_canonical_url")
                .setTitle(addServiceEvent.getName())
                .setContentMetadata(new ContentMetadata()
                        .addCustomMetadata("custom_metadata_key1", "custom_metadata_val1")
                        .addCustomMetadata("custom_metadata_key1", "custom_metadata_val1")
                        .addImageCaptions("image_caption_1", "image_caption2", "image_caption3")
                        .setAddress("Street_Name", "test city", "test_state", "test_country", "test_postal_code")
                        .setRating(5.2, 6.0, 5)
                        .setLocation(-151.670000, -124.000000)
                        .setPrice(addServiceEvent.getPrice(), CurrencyType.INR)
                        .setProductBrand("test_prod_brand").setProductCategory(ProductCategory.APPAREL_AND_ACCESSORIES)
                        .setProductName(addServiceEvent.getName()).setProductCondition(ContentMetadata.CONDITION.EXCELLENT)
                        .setProductVariant("test_prod_variant")
                        .setQuantity(1.0).setSku("test_sku")
                        .setContentSchema(BranchContentSchema.COMMERCE_PRODUCT));


        universalObject.addKeyWord("keyword1");
        universalObject.addKeyWord("keyword2");

        new BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_CART)
                .setAffiliation("test_affiliation")
                .setCustomerEventAlias("my_custom_alias")
                .setCoupon("Coupon Code")
                .setCurrency(CurrencyType.INR)
                .setDescription("Customer added item to cart")
                .setShipping(0.0)
                .setTax(0.0)
                .setRevenue(addServiceEvent.getPrice())
                .setSearchQuery("Test Search query")
                .addCustomDataProperty("Custom_Event_Property_Key1", "Custom_Event_Property_val1")
                .addCustomDataProperty("Custom_Event_Property_Key2", "Custom_Event_Property_val2")
                .addContentItems(universalObject)
                .logEvent(getApplicationContext());

    }

    /**
     * Turns an AddServiceEvent into a cart entry field by field. The event's price and menu price
     * are stored as they are, and the entry is handed to UserCartTask on a new thread. The result
     * comes back through the UserCart handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addServiceEvent(AddServiceEvent addServiceEvent) {

        Log.i("i'amwhere", "hey hell yea single service");

        Bundle bundle = new Bundle();
        bundle.putInt("amount", (int) addServiceEvent.getPrice());
        logger.logEvent("HS-AddToCart", bundle);

        branchEvent(addServiceEvent);

        UserServices service = new UserServices();
        service.setName(addServiceEvent.getName());
        service.setService_deal_id(addServiceEvent.getService_deal_id());
        service.setService_id(addServiceEvent.getService_id());
        service.setService_code(addServiceEvent.getService_code());
        service.setPrice_id(addServiceEvent.getPrice_id());
        service.setBrand_id(addServiceEvent.getBrand_id());
        service.setProduct_id(addServiceEvent.getProduct_id());
        service.setType(addServiceEvent.getType());
        // These tax-scaled values are computed here; the lines below store the event's raw prices.
        int memberPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * addServiceEvent.getPrice());
        int menuPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * addServiceEvent.getMenu_price());
        service.setPrice(addServiceEvent.getPrice());
        service.setMenu_price(addServiceEvent.getMenu_price());
        service.setDescription(addServiceEvent.getDescription());
        service.setPrimary_key(addServiceEvent.getPrimary_key());
        service.setFlashPrice(addServiceEvent.getFlashPrice());
        service.setFlashService(addServiceEvent.isFlashService());
        service.setFlashCode(addServiceEvent.getFlashCode());
        service.setExpiry(addServiceEvent.getExpiry());
        Log.i("primary_key", "value in the service activity: " + addServiceEvent.getName() + "  "
                + addServiceEvent.getService_code() + "  " + addServiceEvent.getService_deal_id() + "  " + addServiceEvent.getType() + "  " + addServiceEvent
                .getPrice() + "  " + addServiceEvent.getMenu_price() + "  " + addServiceEvent.getDescription() + "  " + addServiceEvent.getPrimary_key());

        new Thread(new UserCartTask(this, userCart, service, false, false)).start();


    }

    /**
     * The service arrives as JSON and is added to the cart as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addServiceEvent(FlashSubsEvent addServiceEvent) {
        UserServices service = new Gson().fromJson(addServiceEvent.getService(), UserServices.class);
        new Thread(new UserCartTask(this, userCart, service, false, false)).start();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addServiceEvent(AddCartEvent addServiceEvent) {

    }

    /**
     * Builds a cart entry from a catalogue row. Deal rows use the deal price, deal id and deal
     * type; plain rows use the first price, the service id and "service". Prices are scaled by the
     * stored service tax factor and rounded; for example, 500 * 1.18 = 590.
     */
    private void addService(Service event) {

        UserServices service = new UserServices();
        service.setName(event.getName());
        service.setService_deal_id(event.getDealId() == null ? event.getServiceId() : event.getDealId());
        service.setType(event.getDealId() == null ? "service" : event.getDealType());
        service.setService_code(event.getServiceCode());
        service.setPrice_id(event.getPrices().get(0).getPriceId());
        int price = (int) (event.getDealId() == null ? event.getPrices().get(0).getPrice() : event.getDealPrice());
        int menuPrice = event.getDealId() != null ? (int) event.getMenuPrice() : 0;
        int memberPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * (double) price);
        int membermenuPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * (double) menuPrice);
        service.setPrice(memberPrice);
        service.setMenu_price(membermenuPrice);
        service.setDescription(event.getDescription() == null ? "" : event.getDescription());
        // The key joins the service code with the deal or service id, so the deal and plain forms
        // of one service become separate cart entries.
        service.setPrimary_key(event.getServiceCode() + (event.getDealId() == null ? event.getServiceId() : event.getDealId()));
        Log.i("primary_key", "value to be sent from adapter: " + service.getName() + "  "
                + service.getService_code() + "  " + service.getService_deal_id() + "  " + service.getPrice_id() + "  " + service.getType() + "  " + service
                .getPrice() + "  " + service.getMenu_price() + "  " + service.getDescription() + "  " + service.getPrimary_key());


        new Thread(new UserCartTask(SalonHomeServicePageActivity.this, userCart, service, false, false)).start();

    }


    /**
     * Builds a cart entry for a service sold with a brand, and optionally a product, always taking
     * the first price, brand and product. The price is round(tax * (int)(base * ratio)). The deal
     * price and dealRatio are used when a deal ratio exists; otherwise the first price and the
     * plain ratio.
     */
    private void singleBrandProduct(Service service) {

        Log.i("i'amwhere", "hey hell yea single brand product");
        UserServices service_ = new UserServices();
        service_.setName(service.getName());
        service_.setService_id(service.getServiceId());
        service_.setService_code(service.getServiceCode());
        service_.setPrice_id(service.getPrices().get(0).getPriceId());
        String description = "";
        String brand_name = "";
        String brand_id = "";
        String product_name = "";
        String product_id = "";

        if ((service.getPrices() != null && service.getPrices().size() > 0) && (service.getPrices().get(0).getBrand() != null && service.getPrices().get(0).getBrand().getBrands().size() > 0) &&
                (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() > 0)) {
            description = service.getPrices().get(0).getBrand().getBrands().get(0).getName()
                    + ", " + service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getName();
            brand_name = service.getPrices().get(0).getBrand().getBrands().get(0).getName();
            brand_id = service.getPrices().get(0).getBrand().getBrands().get(0).getBrandId();
            product_name = service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getName();
            product_id = service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getProductId();

            if (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getDealRatio() != null) {

                // Example: dealPrice 1000 and dealRatio 1.2 give 1200, and with a tax factor of
                // 1.18 the rounded member price is 1416.
                int memberPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * (double) (int) (service.getDealPrice() * service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getDealRatio()));
                int membermenuPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * service.getMenuPrice());
                service_.setPrice(memberPrice);
                service_.setMenu_price(membermenuPrice);
                service_.setService_deal_id(service.getDealId());
                service_.setType(service.getDealType());
            } else {
                int memberPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * (double) (int) (service.getPrices().get(0).getPrice() * service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getRatio()));
                service_.setPrice(memberPrice);
                service_.setService_deal_id(service.getServiceId());
                service_.setType("service");
            }

        } else {
            // Used when the first brand has no products. The brand alone sets the price and
            // description, and the product name and id stay empty strings.
            description = service.getPrices().get(0).getBrand().getBrands().get(0).getName();
            brand_name = service.getPrices().get(0).getBrand().getBrands().get(0).getName();
            brand_id = service.getPrices().get(0).getBrand().getBrands().get(0).getBrandId();

            if (service.getPrices().get(0).getBrand().getBrands().get(0).getDealRatio() != null) {
                int memberPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * (double) (int) (service.getDealPrice() * service.getPrices().get(0).getBrand().getBrands().get(0).getDealRatio()));
                int membermenuPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * service.getMenuPrice());
                service_.setPrice(memberPrice);
                service_.setMenu_price(membermenuPrice);
                service_.setService_deal_id(service.getDealId());
                service_.setType(service.getDealType());
            } else {
                int memberPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * (double) (int) (service.getPrices().get(0).getBrand().getBrands().get(0).getRatio() * service.getPrices().get(0).getPrice()));
                service_.setPrice(memberPrice);
                service_.setService_deal_id(service.getServiceId());
                service_.setType("service");
            }


        }

        Log.i("singleservice", "value: " + service.getServiceCode() + " " + service_.getService_deal_id() + " " + brand_id + " " + product_id);

        service_.setBrand_name(brand_name);
        service_.setBrand_id(brand_id);
        service_.setProduct_name(product_name);
        service_.setProduct_id(product_id);
        service_.setFlashPrice((int) service.getFlashSalePrice());
        service_.setFlashService(service.isFlashSale());
        service_.setExpiry(service.getExpiryDate());
        service_.setFlashCode(service.getCouponCode());
        // Adding the brand and product ids to the key keeps the same service with a different
        // brand or product as a separate cart entry.
        service_.setPrimary_key(service.getServiceCode() + service_.getService_deal_id() + brand_id + product_id);
        service_.setDescription(description);
        new Thread(new UserCartTask(SalonHomeServicePageActivity.this, userCart, service_, false, false)).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSingleBrandProductEvent(SingleBrandProductEvent event) {
        Log.i("i'minsinglebran", "i'm here now baby");
        singleBrandProduct(event.getService());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAffiliateSingleBrandEvent(AffiliateAddSubsEvent event){

            // Waits 250 ms before adding the first subscription from homeResponse to the cart.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveDataToCart(homeResponse.getData().getSubscriptions().getList().get(0),true);

                }
            },250);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAffiliateSingleBrandEvent(AffiliateSingleBrandEvent event) {
        Log.i("i'minsinglebran", "i'm here now onAffiliateSingleBrandEvent");
        // The affiliate path sends the service as JSON. It is parsed back into a Service and
        // priced the same way as the in-page brand flow.
        Service service = new Gson().fromJson(event.getService(), Service.class);
        singleBrandProduct(service);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAffiliateFragmentServiceEvent(AffiliateFragmentServiceEvent event) {
        Log.i("i'minsinglebran", "i'm here now onAffiliateFragmentServiceEvent");

        UserServices _service = new Gson().fromJson(event.getService(), UserServices.class);
        new Thread(new UserCartTask(SalonHomeServicePageActivity.this, userCart, _service, false, false)).start();
    }

    /**
     * Adds a whole list of services through MultipleServicesTask on a new thread. When the event
     * asks for it, the cart dialog opens 400 ms later. The cart is serialized when that runnable
     * runs, not when the task finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void packageListEvent(PackageListEvent event) {

        new Thread(new MultipleServicesTask(SalonHomeServicePageActivity.this, userCart, event.getList())).start();


        if (event.isAlter()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserCartFragment userCartv2Fragment = new UserCartFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("has_data", true);
                    args.putBoolean("service_",true );

                    args.putString("cart_data", new Gson().toJson(userCart, UserCart.class));
                    args.putString("home_data", new Gson().toJson(homeResponse, HomeResponse.class));
                    userCartv2Fragment.setArguments(args);
                    userCartv2Fragment.show(getSupportFragmentManager(), "userCart");
                }
            }, 400);

        }
    }

    /**
     * A second subscriber for UserCart, so each posted cart reaches both this and onAddEvent. Here
     * only the quantities of entries whose type is "service" are counted, plus 1 per subscription.
     * A single entry of another type shows "0 Item In Cart" until setPrice rewrites the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserCart event) {

        if( event != null && event.getServicesList().size() > 0){

            if(event.getServicesList().size() == 1 && event.getServicesList().get(0).getType().equalsIgnoreCase("service")){

                int count = event.getServicesList().get(0).getQuantity();
                count = event.getServicesList().get(0).isSubscription() ? (count + 1) : count;
                if (count == 1) {
                    txtItems.setText(count + " Item In Cart");
                } else {
                    txtItems.setText(count + " Items In Cart");
                }
            }else if (event.getServicesList().size() > 1) {
                int count = 0;
                for (int i = 0; i < event.getServicesList().size(); i++) {
                    count = event.getServicesList().get(i).isSubscription() ? (count + 1) : count;
                    if(event.getServicesList().get(i).getType().equalsIgnoreCase("service")){
                        count = count + event.getServicesList().get(i).getQuantity();
                    }
                }
                txtItems.setText(count + " Items In Cart");
            } else {
                txtItems.setText("0 Item In Cart");
            }

            setPrice();

        }else{
            txtItems.setText("0 Item In Cart");
        }
    }

    /**
     * Reloads the cart from SnappyDB when another screen signals a change, then redraws the rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartChange(Event event){
        Log.e("cart", "change");
        openDB();

        adapter.notifyDataSetChanged();
    }


    /**
     * Both helpers read the system resources, so they use the full display width and density, not
     * this window's. dpToPx truncates; for example, 16 dp at density 2.75 gives 44.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The title is left empty; the screen name is shown in txtSalonName instead. The up arrow is
     * handled in onOptionsItemSelected.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

    /**
     * An expanded bottom sheet takes the first back press and collapses; only the next one leaves
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if(standardBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            standardBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Uses the mode-taking Html.fromHtml from API 24 and the older single-argument form below
     * that.
     */
    public Spanned fromHtml(String html){
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Because + binds tighter than ?:, the "content" value is just "M" when toggle_ is checked and
     * "F - " plus the category otherwise. The same bundle is logged under two event names.
     */
    private void categoryClickEvent(String category){
        Log.i("eventcheck", "category clicked");
        Bundle bundle = new Bundle();
        Bundle bundle2 = new Bundle();
        bundle.putString("content", toggle_.isChecked()?"M":"F - " +category);
        bundle2.putString("gender", toggle_.isChecked()?"M":"F");
        bundle2.putString("category", category);
        logger.logEvent("categorySelected", bundle);
        logger.logEvent("SS_CategoryClick", bundle);
    }


    /**
     * Adds the price to lastAddedServicePrice and, unless already done, updates the one-rupee
     * offer. At 1000 or more the offer is marked not applicable, the minimum-value note is hidden
     * and the sheet expands once. It then saves the category id, finds the category's name in the
     * gender's data set (last match wins) and logs the selection.
     */
    private void serviceSelectedEvent(String serviceName,String categoryId, CategoryModelnew homeServiceResponse,int price) {
        lastAddedServicePrice += price;
        if (!isOneRupeeSheetAutoOpened) {
            if (lastAddedServicePrice >= 1000) {
                if (oneRupeeHomeServiceAdapter != null)
                    oneRupeeHomeServiceAdapter.setOneRupeeServiceApplicable(false);
                clMinimumCartValue.setVisibility(View.GONE);
                isOneRupeeSheetAutoOpened = true;
                standardBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }else {
                if (oneRupeeHomeServiceAdapter != null)
                    oneRupeeHomeServiceAdapter.setOneRupeeServiceApplicable(true);
                clMinimumCartValue.setVisibility(View.VISIBLE);
            }
        }
        rvOneRupeeService.setVisibility(View.VISIBLE);


        CyreZaSharedPrefrence.setHomeServiceCategoryId(this, categoryId);
        String categoryName = "";
        // A null category id becomes the empty string before the name lookup.
        categoryId = categoryId == null ? "" : categoryId;

        int gender_position = toggle_.isChecked() ? 1 : 0;

        for (int i = 0; i < homeServiceResponse.getData().get(gender_position).getCategories().size(); i++) {
            if (homeServiceResponse.getData().get(gender_position).getCategories().get(i).getCategoryId().equalsIgnoreCase(categoryId)) {
                categoryName = homeServiceResponse.getData().get(gender_position).getCategories().get(i).getName();
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("content", toggle_.isChecked() ? "M" : "F - " +categoryName+" - "+serviceName);

        logger.logEvent("serviceSelected", bundle);
        logger.logEvent("fb_mobile_add_to_cart", bundle);

    }

    /**
     * Log helpers. Each records one named event, with a gender or content bundle where one is
     * built.
     */
    private void serviceAddedToCart(String serviceName) {
        Log.i("eventcheck", "serviceAddedToCart");
        Bundle bundle = new Bundle();
        bundle.putString("content", toggle_.isChecked() ? "M" : "F - "+serviceName);
        logger.logEvent("serviceAddedToCart", bundle);
    }

    private void affiliateAddToCart() {
        Log.i("eventCheck","affiliateAddToCart");
        logger.logEvent("affiliateAddToCart");
    }

    private void salonPassAdded() {
        logger.logEvent("salonPassAddedToCart");
    }

    private void proceedToPaymentEvent() {
        Log.i("googlelogger", "in the proceedToPaymentEvent");
        logger.logEvent("salonServicesProceedToPayment");
    }

    private void genderEvent(String content) {
        Log.i("googlelogger", "in the bannerEvent");
        Bundle bundle = new Bundle();
        bundle.putString("gender", content);
        logger.logEvent("salonServicesGender", bundle);
    }

     /**
      * Registers in onStart only if not already registered and unregisters in onDestroy. Cart
      * events therefore still arrive while the screen is stopped.
      */
     @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if( EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Wraps the base context with ViewPump so that inflated views go through its interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Marks the offer applicable and shows the minimum-value note while lastAddedServicePrice is
     * under 1000. At 1000 or more it does the opposite. Either way the list is made visible.
     */
    private void isOneRupeeServiceAvailable() {
        if (lastAddedServicePrice < 1000) {
            if (oneRupeeHomeServiceAdapter != null)
                oneRupeeHomeServiceAdapter.setOneRupeeServiceApplicable(true);
            clMinimumCartValue.setVisibility(View.VISIBLE);
        }
        else {
            if (oneRupeeHomeServiceAdapter != null)
                oneRupeeHomeServiceAdapter.setOneRupeeServiceApplicable(false);
            clMinimumCartValue.setVisibility(View.GONE);
        }
        rvOneRupeeService.setVisibility(View.VISIBLE);
    }

    /**
     * lastAddedServicePrice is rebuilt from the cart before super.onResume, so the sheet reflects
     * changes made on other screens.
     */
    @Override
    protected void onResume() {
        checkOneRupeeServiceAvailabilty();
        super.onResume();
    }

    /**
     * Sums each entry's price times its quantity, so an entry priced 400 with quantity 3
     * counts as 1200. The double total is cut to an int.
     */
    private void checkOneRupeeServiceAvailabilty() {
        double value = 0.0;
        for (UserServices userServices : userCart.getServicesList()) {
            value += userServices.getPrice() * userServices.getQuantity();
        }
        lastAddedServicePrice = (int) value;
    }
}
