/*
 * Shows one salon department's services for a chosen gender, lets the user switch department, flip
 * between a deals-only menu and a full menu, and add services, packages and subscription passes to
 * a cart. With home data, the first service load does not start in onCreate; the spinner's first selection
 * callback starts it by calling fetchData. The Retrofit response fills data, slabs and deal_data,
 * draws the subscription card, and then setStartViewPager picks the first menu and tab. Fragments
 * post EventBus events to add items; each add builds a UserServices, runs a UserCartTask on a new
 * thread for the local cart, calls the server add-to-cart endpoint and shows a snackbar. The
 * stored cart is read from SnappyDB under "version_19" to refresh the item count and to check
 * whether it already holds a subscription.
 */
package com.cyreza.android;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyreza.android.Adapter.NewServiceDeals.ServiceMembershipAdapter;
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
import com.cyreza.android.Fragment.AffiliateFragment;
import com.cyreza.android.Fragment.ServiceFragments.ServiceSpecificDialogFragment;
import com.cyreza.android.Fragment.ServiceFragments.ServicesSpecificFragment;
import com.cyreza.android.Fragment.UserCartFragment;
import com.cyreza.android.Fragment.subscription.SubscriptionDialogFragment;
import com.cyreza.android.Model.AddServiceUserCart.AddService_response;
import com.cyreza.android.Model.AddServiceUserCart.UserCart_post;
import com.cyreza.android.Model.HomePage.List_;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.SalonHome.Subscription;
import com.cyreza.android.Model.ServiceDialog.CustomAdapter;
import com.cyreza.android.Model.Share.ShareSalonService;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Model.newServiceDeals.Department;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Category;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Data;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.ServiceResponse;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Slabs;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Task.MultipleServicesTask;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.michael.easydialog.EasyDialog;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceSpecificActivity extends AppCompatActivity {

    /**
     * Application subclass that receives this activity's lifecycle callbacks by hand in onCreate,
     * onStart, onPause, onStop and onDestroy.
     */
    protected Application nMyApplication;
    /**
     * Shown while fetchData waits for the service list. Only a successful response hides it, at
     * the same moment relativeLayout_services is shown.
     */
    View mLoadingView;
    /**
     * Parent view for every snackbar made by showSnackbar.
     */
    private CoordinatorLayout coordinator_;
    private Spinner spinnerDepartMent;
    private LinearLayout subs_tab;
    private LinearLayout linear_start_;
    /**
     * Slab data from the last successful service response. It is passed unchanged to every pager
     * page and to ServiceSpecificDialogFragment.
     */
    private Slabs slabs;
    /**
     * Cart decoded from the intent in onCreate, with its cart type forced to "service_type". This
     * is the cart every UserCartTask gets, and the one serialized into the cart dialog and the
     * booking screen.
     */
    private UserCart user_cart;
    /**
     * Gender from the intent. It chooses the spinner's department group, it is sent with the
     * service request, and when there are two groups "M" selects group 0 in onItemSelected.
     */
    private String gender;
    private ImageView img_flat;
    /**
     * Department from the intent. The spinner's first selection callback loads it, and the share
     * text always carries it, even after the user picks another department.
     */
    private String departmentId;
    private String parlorId;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Full menu of the current department: every category's services, plus that category's
     * packages turned into services by fetchData. It is shown while toggle_menu is checked.
     */
    private Data data;
    /**
     * Deals-only menu built from data. It holds only services that have a deal id, plus the
     * converted packages, and only in categories that end up non-empty. It is shown while
     * toggle_menu is unchecked.
     */
    private Data deal_data;
    private TextView txt_location_name;
    /**
     * Tab titles for the current pager. The same list object is handed to ServicesFragmentPager,
     * so it is cleared and refilled in step with whichever Data the adapter shows.
     */
    private List<String> str_tab_name = new ArrayList<>();
    private String department_name;
    private ServicesFragmentPager adapter;
    /**
     * Cart count label, written by openCart and by onMessageEvent.
     */
    private TextView txt_item;
    RelativeLayout relativeLayout_services;
    /**
     * The flat-discount tooltip is attached to this card.
     */
    private CardView card_for_deal_and_normal_menu;
    /**
     * Copy of the cart stored in SnappyDB under "version_19". openCart, setMenu and
     * addServiceEvent refresh it, and each page fragment receives it. It is null when nothing is
     * stored.
     */
    private UserCart saved_cart;
    private LinearLayout linear_flat;
    private TextView txt_flat;

    private ServiceMembershipAdapter membershipAdapter;
    private RecyclerView rec_memebership;

    /**
     * Checked shows the full menu and unchecked the deals menu. setStartViewPager sets it after
     * every load.
     */
    private ToggleButton toggle_menu;
    /**
     * Category name from the intent that setStartViewPager tries to open first. When it is empty,
     * the full menu falls back to the index extra.
     */
    private String department_service = "";

    /**
     * Home data decoded from the "membership" extra, or null when that extra is absent. It feeds
     * the department spinner and is forwarded to the cart dialog, the booking screen and the page
     * fragments.
     */
    private HomeResponse homeResponse;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Stops the toggle listener from calling setMenu until setStartViewPager has built the first
     * pager. setStartViewPager sets the toggle state before it clears this flag.
     */
    private boolean is_first_time = true;

    /**
     * Fragment tags for the subscription dialog and the affiliate dialog opened by the add-service
     * handlers.
     */
    private static final String SUBSCRIPTION_DIALOG_FRAGMENT =
            ServiceSpecificActivity.class.getSimpleName() + ".subscriptiondialogfrag";
    private static final String AFFILIATE_FRAGMENT =
            ServiceSpecificActivity.class.getSimpleName() + ".affiliatedialogfrag";

    private static final String TAG = "service_dialog";
    /**
     * Departments of the matching gender, in the order setSpinner reads them. They back the
     * spinner's CustomAdapter, so spinner positions are indexes into this list.
     */
    public ArrayList<Department> CustomListViewValuesArr = new ArrayList<>();
    CustomAdapter Cadapter;
    private boolean isSpinnerTouched = false;
    /**
     * Counts onItemSelected calls. The first call loads the intent's department; every later call
     * loads the department at the chosen position.
     */
    private int check = 0;
    AppEventsLogger logger;
    /**
     * Tab index from the intent. It is used only when the full menu opens and department_service
     * is empty.
     */
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testr);



        // Lifecycle callbacks are forwarded to the application object by hand. The matching
        // started, paused, stopped and destroyed calls are in the lifecycle methods at the end of
        // the class.
        nMyApplication = (Application) getApplication();
        nMyApplication.onActivityCreated(this,savedInstanceState);

        // AppEventsLogger for this activity's add-to-cart and navigation events. Firebase events
        // go through mFirebaseAnalytics instead.
        logger = AppEventsLogger.newLogger(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = getIntent().getExtras();

        // All screen state comes from the extras, and the "department_id" key marks an intent this
        // screen can use. Without that key the activity is finished.
        if (bundle != null && bundle.containsKey("department_id")) {
            String cart = bundle.getString("user_cart", null);
            user_cart = new Gson().fromJson(cart, UserCart.class);
            // Marks the cart as a service cart before anything is added through it.
            user_cart.setCartType("service_type");
            // The parlor comes from the cart, so every service request, server add and share text
            // uses the cart's parlor.
            parlorId = user_cart.getParlorId();
            departmentId = bundle.getString("department_id", null);
            department_name = bundle.getString("department_name", null);
            // An empty default means no preferred category, so setStartViewPager falls back to the
            // index extra for the full menu.
            department_service = bundle.getString("department_service", "");
            gender = bundle.getString("gender", null);
            index = bundle.getInt("index", 0);
            // A missing "membership" extra leaves homeResponse null instead of passing null to
            // Gson.
            homeResponse = bundle.getString("membership", null) == null ? null : new Gson().fromJson(bundle.getString("membership"), HomeResponse.class);

        } else {
            finish();
            return;
        }


        subs_tab = (LinearLayout) findViewById(R.id.subs_tab);

        // The toolbar title stays empty; txt_location_name shows the department name instead.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        linear_start_ = (LinearLayout) findViewById(R.id.linear_start_);
        // Parlor type 4 is also the case that later sends unsubscribed users through
        // AffiliateFragment. Here it hides linear_start_ with INVISIBLE, which keeps the view's
        // space in the layout.
        if (user_cart.getParlorType() == 4) {
            linear_start_.setVisibility(View.INVISIBLE);
        } else {
            linear_start_.setVisibility(View.VISIBLE);
        }

        TextView txt_inclusive = (TextView) findViewById(R.id.txt_inclusive);
        txt_inclusive.setTypeface(null, Typeface.ITALIC);

        txt_location_name = (TextView) findViewById(R.id.txt_service_name);
        card_for_deal_and_normal_menu = (CardView) findViewById(R.id.card_for_deal_and_normal_menu);
        spinnerDepartMent = (Spinner) findViewById(R.id.spinner_department);

        txt_location_name.setText(department_name);
        // setSpinner attaches the spinner adapter. The first selection callback that follows
        // starts the first fetchData; onCreate requests the service list itself only when home
        // data is missing.
        setSpinner();
        RelativeLayout relative_department = (RelativeLayout) findViewById(R.id.relative_department);
        // Tapping anywhere on the department row opens the spinner's dropdown.
        relative_department.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinnerDepartMent.performClick();
            }
        });

        linear_flat = (LinearLayout) findViewById(R.id.linear_flat);
        // The flat-discount row stays hidden until fetchData finds a stored discount coupon code.
        linear_flat.setVisibility(View.GONE);
        txt_flat = (TextView) findViewById(R.id.txt_flat);
        img_flat = (ImageView) findViewById(R.id.img_flat);
        // Glide plays the animated flat-discount drawable inside the badge.
        Glide.with(this).load(R.drawable.ic_flat_gif).into(img_flat);

        mLoadingView = findViewById(R.id.loading_for_services);
        coordinator_ = (CoordinatorLayout) findViewById(R.id.coordinator_);

        txt_item = (TextView) findViewById(R.id.txt_item);
        relativeLayout_services = (RelativeLayout) findViewById(R.id.relativeLayout_services);
        if (homeResponse == null) {
            fetchData(departmentId);
        }

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayout linear_cart = (LinearLayout) findViewById(R.id.linear_cart);
        // Opens the cart dialog with the in-memory cart and the home data as JSON. The snackbar
        // action and packageListEvent build the same bundle keys.
        linear_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logViewCartServiceEvent();
                logViewCartServiceFireBaseEvent();
                UserCartFragment fragment = new UserCartFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("has_data", true);
                bundle.putBoolean("service_", true);
                // The JSON is taken at the moment of the tap, so the dialog sees the cart as it is
                // then.
                bundle.putString("cart_data", new Gson().toJson(user_cart, UserCart.class));
                bundle.putString("home_data", new Gson().toJson(homeResponse, HomeResponse.class));
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), "user_cart");
            }
        });

        TextView txt_proceed = (TextView) findViewById(R.id.txt_proceed);

        // Moves on to booking with the cart and home data as JSON extras. This screen stays on the
        // back stack.
        txt_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logProceedServiceEvent();
                logProceedServiceFireBaseEvent();
                Intent intent = new Intent(ServiceSpecificActivity.this, BookingSummaryActivity.class);
                intent.putExtra("user_cart", new Gson().toJson(user_cart, UserCart.class));
                intent.putExtra("home_response", new Gson().toJson(homeResponse, HomeResponse.class));
                startActivity(intent);
            }
        });

        toggle_menu = (ToggleButton) findViewById(R.id.toggle_deal_normal);

        // The listener passes the checked state straight to setMenu. It ignores changes made
        // before setStartViewPager finishes, and it only prints any exception thrown while the
        // pager is rebuilt.
        toggle_menu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    if (!is_first_time) {
                        setMenu(b);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Builds the subscription pass card only when home data exists, the response lists at least
     * one pass and the user is not subscribed; otherwise it hides the whole subscription tab. The
     * loop runs only for i = 0, so only the first pass is drawn. This method also looks up
     * tabLayout and viewPager, so fetchData must call it before setStartViewPager, which uses
     * both.
     */
    private void updateSubsList(final Subscription subscription) {
        if (homeResponse != null && subscription!=null && subscription.getList().size()>0 && !subscription.isSubscribed() ) {
            LinearLayout linear = (LinearLayout) findViewById(R.id.linear_container);
            // Removes the card from a previous department load before the new one is added.
            linear.removeAllViews();
            subs_tab.setVisibility(View.VISIBLE);

            // The bound of 1 limits the card to the first pass, even when the list has more.
            for (int i = 0; i < 1; i++) {
                CardView cv = (CardView) LayoutInflater.from(linear.getContext())
                        .inflate(R.layout.layout_subscription, linear, false);

                TextView txt_heading1 = (TextView) cv.findViewById(R.id.txt_heading1);
                TextView txt_heading2 = (TextView) cv.findViewById(R.id.txt_heading2);

                TextView txt_more = (TextView) cv.findViewById(R.id.txt_more);
                // The more and subscribe links are hidden, so the visible add area is the control
                // that puts the pass in the cart.
                txt_more.setVisibility(View.GONE);

                TextView txt_intro = (TextView) cv.findViewById(R.id.txt_intro);
                TextView txt_subscribe = (TextView) cv.findViewById(R.id.txt_subscribe);
                txt_subscribe.setVisibility(View.GONE);


                ImageView img_type = (ImageView) cv.findViewById(R.id.img_type);

                LinearLayout linear_add = (LinearLayout) cv.findViewById(R.id.linear_add);
                linear_add.setVisibility(View.VISIBLE);


                LinearLayout linear_points = (LinearLayout) cv.findViewById(R.id.linear_points);
                // Clears the points container; the loop below adds one inflated row per point
                // string.
                linear_points.removeAllViews();

                // Only the first heading is HTML and goes through fromHtml; the second heading and
                // the intro are set as plain text.
                txt_heading1.setText(fromHtml(subscription.getList().get(i).getHeading1HTML()));
                txt_heading2.setText(subscription.getList().get(i).getHeading2());
                txt_intro.setText(subscription.getList().get(i).getCardTitle());

                for (int k = 0; k < subscription.getList().get(i).getPoints().size(); k++) {
                    LinearLayout ll = (LinearLayout) LayoutInflater.from(linear.getContext())
                            .inflate(R.layout.layout_points, linear, false);

                    TextView txt_points = (TextView) ll.findViewById(R.id.txt_points);

                    txt_points.setText(subscription.getList().get(i).getPoints().get(k));
                    linear_points.addView(ll);
                }


                // Copies the loop index into a final local so the click listeners can read it.
                final int pos = i;

                txt_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                    }
                });
                // The subscribe link is hidden, but it would add the same pass as the add area.
                txt_subscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveDataToCart(subscription.getList().get(pos));

                    }
                });
                // Adds the shown pass to the cart through saveDataToCart.
                linear_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveDataToCart(subscription.getList().get(pos));
                    }
                });
                linear.addView(cv);
            }
        } else {
            subs_tab.setVisibility(View.GONE);
        }
        Log.i("specificactiv","value: "+departmentId+"  "+gender+" "+department_name);



        // Looked up here rather than in onCreate, so both stay null until the first successful
        // response reaches this method.
        tabLayout = (TabLayout) findViewById(R.id.tab_services);

        viewPager = (ViewPager) findViewById(R.id.viewpager_);
        viewPager.setOffscreenPageLimit(0);
    }

    /**
     * Turns a subscription pass into a cart line with type "subscription", the subscription flag
     * set, the pass amount as price and "subscription_" plus the pass id as primary key; for
     * example id 7 gives "subscription_7". The toast appears before the cart task starts on its
     * own thread, so it does not wait for the save. No server add-to-cart call is made for passes.
     */
    private void saveDataToCart(List_ list) {
        UserServices userServices = new UserServices();
        userServices.setName(list.getTitle());
        userServices.setSubscriptionId(list.getSubscriptionId());
        userServices.setDescription(list.getHeading2());
        userServices.setPrice(list.getAmount());
        userServices.setType("subscription");
        userServices.setSubscription(true);
        userServices.setPrimary_key("subscription_" + list.getSubscriptionId());

        Toast.makeText(getApplicationContext(), "SalonPass Added to Cart", Toast.LENGTH_SHORT).show();
        // The two false flags match every other UserCartTask built in this class.
        UserCartTask task = new UserCartTask(this, user_cart,
                userServices, false, false);
        Thread t = new Thread(task);
        t.start();
    }

    /**
     * Shares the current department as plain text through the system chooser. The text carries the
     * department id, gender, current pager index, department name and parlor id. The id is always
     * the one from the intent, while the name and index follow the current screen state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareServiceEvent(ShareSalonService share) {
        Log.i("intheshareser","in the page"+department_name+" "+departmentId + " "+viewPager.getCurrentItem());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check this out! Services from Glow Studio   https://links.example/LINK_KEY_PLACEHOLDER?page=SelectService&departmentId="+departmentId+"&gender="+gender+"&index="+viewPager.getCurrentItem()+"&name="+department_name+"&parlorId="+parlorId);

        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Share Service"));
    }

    /**
     * Puts the departments of the group whose gender matches into CustomListViewValuesArr and
     * binds them to the spinner. onItemSelected later uses list positions as indexes into a
     * department group, so the two must keep the same order. The department loaded first is set by
     * the check counter, not by the setSelection calls here.
     */
    private void setSpinner() {
        Resources res = getResources();
        int selected = 0;
        for (int i = 0; homeResponse != null && i < homeResponse.getData().getDepartments().size(); i++){
            // The gender match ignores case, so "m" and "M" select the same group.
            if (gender.equalsIgnoreCase(homeResponse.getData().getDepartments().get(i).getGender())){
                for (int k = 0; k < homeResponse.getData().getDepartments().get(i).getDepartments().size(); k++){
                    // Each entry copies only the id, name and image from the home data.
                    final Department tempValues = new Department();
                    tempValues.setDepartmentId(homeResponse.getData().getDepartments().get(i).getDepartments().get(k).getDepartmentId());
                    tempValues.setName(homeResponse.getData().getDepartments().get(i).getDepartments().get(k).getName());
                    tempValues.setImage(homeResponse.getData().getDepartments().get(i).getDepartments().get(k).getImage());

                    // The matching index k is counted inside the group, which is the same index
                    // onItemSelected reads later.
                    if (department_name.equalsIgnoreCase(homeResponse.getData().getDepartments().get(i).getDepartments().get(k).getName())) {
                        selected = k;
                    }

                    CustomListViewValuesArr.add(tempValues);
                }
            }
        }
        /******************  Take Adapter Class object, pass it Context( Activity ),Layout for
         row , and ArrayList of data about spinner Items  *******/
        Cadapter = new CustomAdapter(ServiceSpecificActivity.this, R.layout.spinner_rows, CustomListViewValuesArr, res);

        /************  Set Adapter To Spinner *****/

        spinnerDepartMent.setAdapter(Cadapter);
        spinnerDepartMent.setSelection(selected);

        // The listener returns false, so the spinner still handles the touch itself.
        spinnerDepartMent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                isSpinnerTouched = true;
                return false;
            }
        });


        // The spinner fires this callback once when it is laid out with its adapter, and that
        // first call loads the intent's department. From the second call on, the department at the
        // chosen position is loaded and its name is shown above.
        spinnerDepartMent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                check += 1;
                if (check > 1) {
                    // With two gender groups, "M" reads group 0 and any other gender reads group
                    // 1; with one group, group 0 is used. For example, gender "F" at position 2
                    // loads the third department of group 1.
                    if (homeResponse.getData().getDepartments().size() == 2) {
                        if (gender.equalsIgnoreCase("M")) {


                            txt_location_name.setText(homeResponse.getData().getDepartments().get(0).getDepartments().get(position).getName());
                            fetchData(homeResponse.getData().getDepartments().get(0).getDepartments().get(position).getDepartmentId());

                        } else {
                            txt_location_name.setText(homeResponse.getData().getDepartments().get(1).getDepartments().get(position).getName());
                            fetchData(homeResponse.getData().getDepartments().get(1).getDepartments().get(position).getDepartmentId());
                        }
                    } else {

                        txt_location_name.setText(homeResponse.getData().getDepartments().get(0).getDepartments().get(position).getName());
                        fetchData(homeResponse.getData().getDepartments().get(0).getDepartments().get(position).getDepartmentId());
                    }
                } else {
                    // The first call ignores the position and keeps the intent's department id and
                    // name.
                    txt_location_name.setText(department_name);
                    fetchData(departmentId);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Refreshes the cart count label from the cart stored in SnappyDB under "version_19" and keeps
     * that cart in saved_cart. The count is the sum of quantities: one line of quantity 1 reads "1
     * Item In Cart", lines of quantity 2 and 3 read "5 Items In Cart", and no stored cart or an
     * empty one reads "0 Item In Cart". A database error is printed and the label is left as it
     * was.
     */
    public void openCart() {

        try {
            DB db = DBFactory.open(this);
            try {
            saved_cart = null;
            if (db.exists("version_19"))
                saved_cart = db.getObject("version_19", UserCart.class);
            // The database is closed right after the read, before the label is built.
            } finally {
                db.close();
            }
            if (saved_cart != null && saved_cart.getServicesList().size() > 0) {
                if (saved_cart.getServicesList().size() == 1) {
                    int quantity = saved_cart.getServicesList().get(0).getQuantity();
                    if (quantity == 1)
                        txt_item.setText(quantity + " Item In Cart");
                    else
                        txt_item.setText(quantity + " Items In Cart");
                } else if (saved_cart.getServicesList().size() > 1) {
                    int total = 0;
                    for (int i = 0; i < saved_cart.getServicesList().size(); i++) {
                        total += saved_cart.getServicesList().get(i).getQuantity();
                    }
                    txt_item.setText(total + " Items In Cart");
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

    /**
     * Requests the services of one department for the current gender and parlor, the stored
     * location and the user, then rebuilds the whole screen from the answer. A successful body
     * replaces data and slabs, redraws the subscription card, marks subtitle runs, builds
     * deal_data, folds packages into both menus and calls setStartViewPager. An unsuccessful
     * response, a false success flag or a network failure is only logged, so the loading view
     * stays up and the service area stays hidden.
     */
    public void fetchData(String deparmentId) {
        // The loading view is shown and the service area hidden until a response has been applied.
        mLoadingView.setVisibility(View.VISIBLE);
        relativeLayout_services.setVisibility(View.GONE);
        // A new ApiInterface is created from the shared client on every call.
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<ServiceResponse> call =
                apiInterface.getService(gender, deparmentId,
                        parlorId, CyreZaSharedPrefrence.getLatitude(),
                        CyreZaSharedPrefrence.getLongitude(),
                        CyreZaSharedPrefrence.getUserId());
        call.enqueue(new Callback<ServiceResponse>() {
            @Override
            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                // The body is read only after isSuccessful, and the screen changes only when its
                // success flag is also true.
                if (response.isSuccessful()) {
                    if (response.body().getSuccess()) {
                        Log.i("stuffIdont", "i'm onResponse success");
                        data = null;
                        slabs = null;
                        data = response.body().getData();
                        slabs = response.body().getData().getSlabs();
                        // This must run before setStartViewPager, because tabLayout and viewPager
                        // are looked up here.
                        updateSubsList(response.body().getData().getSubscriptions());

                        String s = "";
                        int t = 0;

                        // mark the first service of every run of equal subtitles
                        for (int i = 0; i < data.getCategories().size(); i++) {
                            for (int k = 0; k < data.getCategories().get(i).getServices().size(); k++) {
                                if (data.getCategories().get(i).getServices().get(k).getSubTitle() != null) {
                                    // s carries over between categories, so a run can continue
                                    // from one category into the next. Example: subtitles "A",
                                    // "A", "B", "", "B" mark the first, third and fifth services.
                                    // The empty subtitle starts a run but is not marked, and null
                                    // subtitles are skipped without ending a run.
                                    if (t == 0) {
                                        s = data.getCategories().get(i).getServices().get(k).getSubTitle();
                                        if (!s.equalsIgnoreCase("")) {

                                            data.getCategories().get(i).getServices().get(k).setFirstSubtitleElement(true);
                                        }
                                        t += 1;
                                    }
                                    if (!s.equalsIgnoreCase(data.getCategories().get(i).getServices().get(k).getSubTitle())) {
                                        s = data.getCategories().get(i).getServices().get(k).getSubTitle();
                                        if (!s.equalsIgnoreCase("")) {
                                            data.getCategories().get(i).getServices().get(k).setFirstSubtitleElement(true);
                                        }
                                    }
                                }
                            }
                        }
                        // deal_data keeps only services with a deal id, and it leaves out
                        // categories that have none, so its indexes can differ from data's.
                        deal_data = new Data();
                        Category[] dealCategories = new Category[data.getCategories().size()];
                        for (int i = 0; i < data.getCategories().size(); i++) {
                            Category category = new Category();
                            category.setName(data.getCategories().get(i).getName());
                            for (int k = 0; k < data.getCategories().get(i).getServices().size(); k++) {
                                // A service counts as a deal only when its deal id is not null;
                                // the same Service objects are shared with data.
                                if (data.getCategories().get(i).getServices().get(k).getDealId() != null) {
                                    category.getServices().add(data.getCategories().get(i).getServices().get(k));
                                }
                            }
                            if (category.getServices().size() > 0) {
                                deal_data.getCategories().add(category);
                                dealCategories[i] = category;
                            }
                        }

                        // Each package becomes a Service carrying its deal fields; its deal id
                        // becomes a string through concatenation. It is appended to data's
                        // category i. It is also added to deal_data: to the deals category built
                        // from data's category i when there is one, otherwise to a new category
                        // with data's name, which is added at the end.
                        for (int i = 0; i < data.getCategories().size(); i++) {
                            Category category = new Category();
                            category.setName(data.getCategories().get(i).getName());
                            for (int k = 0; k < data.getCategories().get(i).getPackages().size(); k++) {
                                com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service service = new com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service();
                                service.setName(data.getCategories().get(i).getPackages().get(k).getName());
                                service.setDealId("" + data.getCategories().get(i).getPackages().get(k).getDealId());
                                service.setParlorDealId(data.getCategories().get(i).getPackages().get(k).getParlorDealId());
                                service.setCategory(data.getCategories().get(i).getPackages().get(k).getDealType());
                                service.setDescription(data.getCategories().get(i).getPackages().get(k).getDescription());
                                service.setShortDescription(data.getCategories().get(i).getPackages().get(k).getShortDescription());
                                service.setPrice(data.getCategories().get(i).getPackages().get(k).getPrice());
                                service.setMenuPrice(data.getCategories().get(i).getPackages().get(k).getMenuPrice());
                                service.setDealPrice(data.getCategories().get(i).getPackages().get(k).getDealPrice());
                                service.setDealType(data.getCategories().get(i).getPackages().get(k).getDealType());
                                service.setSelectors(data.getCategories().get(i).getPackages().get(k).getSelectors());
                                service.setNewCombo(data.getCategories().get(i).getPackages().get(k).getNewCombo());
                                service.setSlabId(data.getCategories().get(i).getPackages().get(k).getSlabId());
                                // Only the first package of each category is flagged, which marks
                                // where the package group starts.
                                service.setFirstPackageElement((k == 0));
                                data.getCategories().get(i).getServices().add(service);
                                if (dealCategories[i] != null) {
                                    dealCategories[i].getServices().add(service);
                                } else {
                                    category.getServices().add(service);
                                }
                            }
                            if (category.getServices().size() > 0) {
                                deal_data.getCategories().add(category);
                            }
                        }

                        try {
                            // Any error while building the pager is printed, and the service area
                            // is still made visible below.
                            setStartViewPager();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        relativeLayout_services.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);
                        // A stored discount coupon code shows the flat-discount badge. The
                        // percentage is cast to int, so 12.5 shows as "FLAT 12% OFF". The tooltip
                        // is shown on a best-effort basis: any exception is printed.
                        if (CyreZaSharedPrefrence.getDiscountCouponCode() != null) {
                            linear_flat.setVisibility(View.VISIBLE);
                            txt_flat.setText("FLAT " +
                                    (int) CyreZaSharedPrefrence.getDiscountPercentage() +
                                    "% OFF");
                            try {
                                setToolTip();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Log.i("stuffIdont", "i'm onResponse failure");
                    }
                } else {
                    Log.i("stuffIdont", "i'm retrofit failure :(");
                }
            }
            @Override
            public void onFailure(Call<ServiceResponse> call, Throwable t) {
                Log.i("stuffIdont", "i'm in failure: " + t.getMessage() + "   " + t.getStackTrace() + t.getCause() + " " + t.getLocalizedMessage());
            }
        });

    }



    /**
     * Rebuilds the pager from data when isSelected is true and from deal_data otherwise, keeping
     * the user on a tab of the same name where one exists. It first re-reads saved_cart so the new
     * page fragments get the current stored cart. Example: on the "Facial" tab of the full menu,
     * switching to deals opens the deals "Facial" tab if one exists, otherwise the first tab.
     */
    public void setMenu(boolean isSelected) {
        try {
            DB db = DBFactory.open(this);
            try {
            saved_cart = null;
            if (db.exists("version_19"))
                saved_cart = db.getObject("version_19", UserCart.class);
            } finally {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("abtohdekhnaparega", "Value in viewpager: " + viewPager.getCurrentItem());
        String s = "";
        // The current tab name is taken before str_tab_name is cleared and refilled for the other
        // menu.
        if (str_tab_name.size() > 0) {
            s = str_tab_name.get(viewPager.getCurrentItem());
        }
        if (isSelected) {
            logNormalMenuSwitchEvent();
            logNormalMenuSwitchFirebaseEvent();
            // Tab names are rebuilt in category order, so name i matches page i of the new
            // adapter.
            str_tab_name.clear();
            int t = 0;
            for (int i = 0; i < data.getCategories().size(); i++) {
                str_tab_name.add(data.getCategories().get(i).getName());
                if (data.getCategories().get(i).getName().equalsIgnoreCase(s)) {
                    t = i;
                }
            }

            // A new adapter is created rather than the old one updated. setupWithViewPager
            // recreates the tabs, so the custom tab views are set again afterwards.
            adapter = new ServicesFragmentPager(getSupportFragmentManager(), this, data, str_tab_name, slabs);
            viewPager.setAdapter(adapter);
            // t stays 0 when no name matches, so the first tab is shown.
            viewPager.setCurrentItem(t);
            tabLayout.setupWithViewPager(viewPager);

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
            }

        } else {
            logDealMenuSwitchEvent();
            logDealMenuSwitchFirebaseEvent();
            str_tab_name.clear();
            int t = 0;
            // Same rebuild as the branch above, taking names and pages from deal_data.
            for (int i = 0; i < deal_data.getCategories().size(); i++) {
                Log.i("dealname", "deal department name: " + deal_data.getCategories().get(i).getName());
                str_tab_name.add(deal_data.getCategories().get(i).getName());
                if (deal_data.getCategories().get(i).getName().equalsIgnoreCase(s)) {
                    t = i;
                }
            }

            adapter = new ServicesFragmentPager(getSupportFragmentManager(), this, deal_data, str_tab_name, slabs);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(t);
            tabLayout.setupWithViewPager(viewPager);

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
            }
        }
    }

    /**
     * Chooses the first menu and tab after every load. The deals menu opens when one of its
     * categories matches department_service by name, ignoring case, and always for parlor type 4.
     * Otherwise the full menu opens on the matching category, or on the intent's index when
     * department_service is empty. Example: "Hair" found at deals index 1 opens deals on tab 1;
     * with no match at parlor type 2, the full menu opens.
     */
    public void setStartViewPager() {
            str_tab_name.clear();
            boolean b = false;
            int t = 0;
            for (int i = 0; i < deal_data.getCategories().size(); i++) {
                Log.i("dealname", "deal department name: " + deal_data.getCategories().get(i).getName());
                str_tab_name.add(deal_data.getCategories().get(i).getName());
                if (deal_data.getCategories().get(i).getName().equalsIgnoreCase(department_service)) {
                    t = i;
                    b = true;
                }
            }

        // Parlor type 4 always gets the deals menu. With no name match it starts on the first
        // deals tab.
        if (user_cart.getParlorType() == 4 && !b) {
            b = true;
            t = 0;
        }

            //if deal for the selected department present then load deal page
            //else load normal page
        if (b) {
            Log.i("viewpagerr", "in deal");
            // Sets the toggle to match the menu shown. On the first load is_first_time is still
            // true, so the listener ignores the change. On later loads a change of state here also
            // runs setMenu.
            toggle_menu.setChecked(false);
            adapter = new ServicesFragmentPager(getSupportFragmentManager(), this, deal_data, str_tab_name, slabs);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(t);
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
            }
        } else {
            Log.i("viewpagerr", "in service");
            toggle_menu.setChecked(true);
            // Drops the deal tab names from the loop above and replaces them with data's category
            // names.
            str_tab_name.clear();
            // With no preferred category, the intent's index is used directly as the tab.
            if (department_service.length() > 0) {
                for (int i = 0; i < data.getCategories().size(); i++) {
                    str_tab_name.add(data.getCategories().get(i).getName());
                    if (data.getCategories().get(i).getName().equalsIgnoreCase(department_service)) {
                        Log.i("viewpagerr","values: "+data.getCategories().get(i).getName()+" "+department_service);
                        t = i;

                    }
                }
            } else {
                t = index;
                for (int i = 0; i < data.getCategories().size(); i++) {
                    str_tab_name.add(data.getCategories().get(i).getName());
                }
            }
            adapter = new ServicesFragmentPager(getSupportFragmentManager(), this, data, str_tab_name, slabs);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(t);
            tabLayout.setupWithViewPager(viewPager);

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
            }
        }

        // From here on, toggle changes rebuild the pager through setMenu.
        is_first_time = false;

    }

    /**
     * Adds a combo-style service 250 ms after the event. Prices are the event prices times the
     * stored service-tax factor, rounded: with a factor of 1.18, 500 becomes 590. An unsubscribed
     * user at parlor type 4 gets a direct add only if the stored cart already holds a
     * subscription; otherwise AffiliateFragment opens with the upgrade and add-subscription flags.
     * Every other user gets the direct add.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComboEvent(final ServiceComboEvent event) {

        // The Handler is created on the main thread, because this subscriber runs there, so the
        // delayed work runs there too.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UserServices services = new UserServices();
                services.setName(event.getService_name());
                services.setService_deal_id(event.getService_deal_id());
                services.setDealId(event.getDealId());
                services.setType(event.getType());
                int price = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * event.getPrice());
                int menu_price = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * event.getMenu_price());
                services.setPrice(price);
                services.setMenu_price(menu_price);
                services.setPackageServices(event.getPackage_services_list());
                services.setDescription(event.getDescription());
                services.setPrimary_key(event.getPrimary_key());
                Log.i("primary_key", "value in the service activity: " + event.getService_name() + "  " + event.getService_code() + "  " + event.getService_deal_id() + "  " + event.getType() + "  " + event.getPrice() + "  " + event.getMenu_price() + "  " + event.getDescription() + "  " + event.getPrimary_key() + "  " + user_cart.getCartType());
                boolean b = false;
                if (!CyreZaSharedPrefrence.getIsSubscribed() && user_cart.getParlorType() == 4) {
                    // The stored cart is read into a local here, not into saved_cart. A failed
                    // read leaves it null, which leads to the dialog.
                    UserCart cart = null;
                    try {
                        DB db = DBFactory.open(ServiceSpecificActivity.this);
                        try {
                        if (db.exists("version_19"))
                            cart = db.getObject("version_19", UserCart.class);
                        } finally {
                            db.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cart != null) {
                        // Any line flagged as a subscription counts, and the scan stops at the
                        // first one.
                        for (int i = 0; i < cart.getServicesList().size(); i++) {
                            if (cart.getServicesList().get(i).isSubscription()) {
                                b = true;
                                break;
                            }
                        }
                        if (b) {
                            // Direct add: local cart update on a new thread, the server
                            // add-to-cart call and the snackbar. Every direct path in this class
                            // uses these same three steps.
                            UserCartTask task = new UserCartTask(ServiceSpecificActivity.this, user_cart,
                                    services, false, false);
                            Thread t = new Thread(task);
                            t.start();
                            addServiceToCart(user_cart.getParlorId(),event.getService_code());
                            showSnackbar(event.getService_name());
                        } else {

                            AffiliateFragment affiliateFragment = new AffiliateFragment();
                            Bundle bundle1 = new Bundle();
                            bundle1.putString(AffiliateFragment.SERVICE, new Gson().toJson(services));
                            bundle1.putBoolean(AffiliateFragment.IS_HOME, false);
                            bundle1.putBoolean(AffiliateFragment.IS_UPGRADE, true);
                            bundle1.putBoolean(AffiliateFragment.ADD_SUBS, true);
                            // NORMAL_AMT gets the taxed menu price and AFFILIATE_AMT the taxed
                            // price, both cast to int.
                            bundle1.putString(AffiliateFragment.NORMAL_AMT, "" + (int)services.getMenu_price());
                            bundle1.putString(AffiliateFragment.AFFILIATE_AMT, "" + (int)services.getPrice());
                            affiliateFragment.setArguments(bundle1);
                            affiliateFragment.show(getFragmentManager(), AFFILIATE_FRAGMENT);

                        }
                    } else {
                        // Having no stored cart at all is treated like a cart without a
                        // subscription.
                        AffiliateFragment affiliateFragment = new AffiliateFragment();
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(AffiliateFragment.SERVICE, new Gson().toJson(services));
                        bundle1.putBoolean(AffiliateFragment.IS_HOME, false);
                        bundle1.putBoolean(AffiliateFragment.IS_UPGRADE, true);
                        bundle1.putBoolean(AffiliateFragment.ADD_SUBS, true);
                        bundle1.putString(AffiliateFragment.NORMAL_AMT, "" + (int)services.getMenu_price());
                        bundle1.putString(AffiliateFragment.AFFILIATE_AMT, "" + (int)services.getPrice());
                        affiliateFragment.setArguments(bundle1);
                        affiliateFragment.show(getFragmentManager(), AFFILIATE_FRAGMENT);
                    }
                } else  {

                    UserCartTask task = new UserCartTask(ServiceSpecificActivity.this, user_cart,
                            services, false, false);
                    Thread t = new Thread(task);
                    t.start();
                    addServiceToCart(user_cart.getParlorId(),event.getService_code());
                    showSnackbar(event.getService_name());
                }
            }

        }, 250);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAffiliateServiceComboEvent(AffiliateServiceComboEvent event) {
        // Completes a combo add chosen in AffiliateFragment. The service comes back as
        // UserServices JSON and is added directly.
        UserServices services = new Gson().fromJson(event.getService(), UserServices.class);
        UserCartTask task = new UserCartTask(ServiceSpecificActivity.this, user_cart,
                services, false, false);
        Thread t = new Thread(task);
        t.start();
        addServiceToCart(user_cart.getParlorId(), services.getService_code());
        showSnackbar(services.getName());
        if (event.isAdd()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Adds the first subscription pass of the current response through
                    // saveDataToCart, so data must already be loaded.
                    saveDataToCart(data.getSubscriptions().getList().get(0));
                }
            }, 250);
        }
    }

    /**
     * Adds a single service described by the event. Three cases are checked in order: unsubscribed
     * at parlor type 4, unsubscribed with a flash service, and everything else. The first two add
     * directly only when the stored cart already has a subscription line; otherwise they open
     * AffiliateFragment or SubscriptionDialogFragment. The third case always adds directly.
     * Because of this order, a flash service at parlor type 4 takes the affiliate path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addServiceEvent(final AddServiceEvent event) {
        Log.i("i'amwhere","hey hell yea single service");
        UserServices services = new UserServices();
        services.setName(event.getName());
        services.setService_deal_id(event.getService_deal_id());
        services.setService_id(event.getService_id());
        services.setService_code(event.getService_code());
        services.setPrice_id(event.getPrice_id());
        services.setBrand_id(event.getBrand_id());
        services.setProduct_id(event.getProduct_id());
        services.setType(event.getType());
        // Both prices are multiplied by the service-tax factor and rounded; with a factor of 1.18,
        // 250 becomes 295.
        int price = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * event.getPrice());
        int menu_price = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * event.getMenu_price());
        services.setPrice(price);
        services.setMenu_price(menu_price);
        services.setDescription(event.getDescription());
        services.setPrimary_key(event.getPrimary_key());
        services.setFlashPrice(event.getFlashPrice());
        services.setFlashService(event.isFlashService());
        services.setFlashCode(event.getFlashCode());
        services.setExpiry(event.getExpiry());
        Log.i("primary_key", "value in the service activity: " + event.getName() + "  " + event.getService_code() + "  " + event.getService_deal_id() + "  " + event.getType() + "  " + event.getPrice() + "  " + event.getMenu_price() + "  " + event.getDescription() + "  " + event.getPrimary_key());

        boolean b = false;
        if (!CyreZaSharedPrefrence.getIsSubscribed() && user_cart.getParlorType() == 4) {// not subscribed and affiliate salon
            try {
                DB db = DBFactory.open(this);
                try {
                saved_cart = null;
                if (db.exists("version_19"))
                    saved_cart = db.getObject("version_19", UserCart.class);
                } finally {
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (saved_cart != null) {
                for (int i = 0; i < saved_cart.getServicesList().size(); i++) {
                    if (saved_cart.getServicesList().get(i).isSubscription()) {// subscription already in cart
                        b = true;
                        break;
                    }
                }
                if (b) {
                    // The add-to-cart analytics event is logged only on direct adds, with the
                    // taxed price as its value.
                    logAddedToCartEvent(event.getName(), "INR", price);
                    UserCartTask task = new UserCartTask(ServiceSpecificActivity.this, user_cart,
                            services, false, false);
                    Thread t = new Thread(task);
                    t.start();
                    addServiceToCart(user_cart.getParlorId(), event.getService_code());
                    showSnackbar(event.getName());
                } else {

                    AffiliateFragment affiliateFragment = new AffiliateFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString(AffiliateFragment.SERVICE, new Gson().toJson(services));
                    bundle1.putBoolean(AffiliateFragment.IS_HOME, false);
                    // IS_SERVICE marks a single service, where onComboEvent sets IS_UPGRADE and
                    // ADD_SUBS instead.
                    bundle1.putBoolean(AffiliateFragment.IS_SERVICE, true);
                    bundle1.putString(AffiliateFragment.NORMAL_AMT, "" + (int)services.getMenu_price());
                    bundle1.putString(AffiliateFragment.AFFILIATE_AMT, "" + (int)services.getPrice());
                    affiliateFragment.setArguments(bundle1);
                    affiliateFragment.show(getFragmentManager(), AFFILIATE_FRAGMENT);

                }
            } else {
                AffiliateFragment affiliateFragment = new AffiliateFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString(AffiliateFragment.SERVICE, new Gson().toJson(services));
                bundle1.putBoolean(AffiliateFragment.IS_HOME, false);
                bundle1.putBoolean(AffiliateFragment.IS_SERVICE, true);
                bundle1.putString(AffiliateFragment.NORMAL_AMT, "" + (int)services.getMenu_price());
                bundle1.putString(AffiliateFragment.AFFILIATE_AMT, "" + (int)services.getPrice());
                affiliateFragment.setArguments(bundle1);
                affiliateFragment.show(getFragmentManager(), AFFILIATE_FRAGMENT);
            }
        } else if (!CyreZaSharedPrefrence.getIsSubscribed() && event.isFlashService()) {// flash service, not subscribed
            try {
                DB db = DBFactory.open(this);
                try {
                saved_cart = null;
                if (db.exists("version_19"))
                    saved_cart = db.getObject("version_19", UserCart.class);
                } finally {
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (saved_cart != null) {
                for (int i = 0; i < saved_cart.getServicesList().size(); i++) {
                    if (saved_cart.getServicesList().get(i).isSubscription()) { // subscription already in cart
                        b = true;
                        break;
                    }
                }
                if (b) {
                    logAddedToCartEvent(event.getName(), "INR", price);
                    UserCartTask task = new UserCartTask(ServiceSpecificActivity.this, user_cart,
                            services, false, false);
                    Thread t = new Thread(task);
                    t.start();
                    addServiceToCart(user_cart.getParlorId(), event.getService_code());
                    showSnackbar(event.getName());
                } else { // no subscription in cart
                    SubscriptionDialogFragment fragment = new SubscriptionDialogFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString(SubscriptionDialogFragment.SERVICE, new Gson().toJson(services));
                    // The subscription dialog gets the taxed price as NORMAL_AMT and the event's
                    // flash price unchanged, without the tax factor.
                    bundle1.putString(SubscriptionDialogFragment.NORMAL_AMT, "" + (int)services.getPrice());
                    bundle1.putString(SubscriptionDialogFragment.FLASH_AMT, "" + services.getFlashPrice());
                    fragment.setArguments(bundle1);
                    fragment.show(getSupportFragmentManager(), SUBSCRIPTION_DIALOG_FRAGMENT);
                }
            } else { // no saved cart
                SubscriptionDialogFragment fragment = new SubscriptionDialogFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString(SubscriptionDialogFragment.SERVICE, new Gson().toJson(services));
                bundle1.putString(SubscriptionDialogFragment.NORMAL_AMT, "" + (int)services.getPrice());
                bundle1.putString(SubscriptionDialogFragment.FLASH_AMT, "" + services.getFlashPrice());
                fragment.setArguments(bundle1);
                fragment.show(getSupportFragmentManager(), SUBSCRIPTION_DIALOG_FRAGMENT);
            }
        } else {// any other case: add the service to the cart directly
            logAddedToCartEvent(event.getName(), "INR", price);
            UserCartTask task = new UserCartTask(ServiceSpecificActivity.this, user_cart,
                    services, false, false);
            Thread t = new Thread(task);
            t.start();
            addServiceToCart(user_cart.getParlorId(), event.getService_code());
            showSnackbar(event.getName());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addServiceEvent(final FlashSubsEvent event) {
        // Adds the service that the subscription dialog returns as JSON. Only the local cart task
        // runs for it.
        UserServices userServices = new Gson().fromJson(event.getService(), UserServices.class);
        UserCartTask task = new UserCartTask(ServiceSpecificActivity.this, user_cart,
                userServices, false, false);
        Thread t = new Thread(task);
        t.start();


        // When the event does not ask for the normal add only, the first subscription pass of the
        // current response follows 250 ms later.
        if (!event.isAddNormal()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveDataToCart(data.getSubscriptions().getList().get(0));
                }
            }, 250);
        }
        showSnackbar(userServices.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addServiceEvent(final AddCartEvent event) {
        // Only shows the added-to-cart snackbar for the event's name; no cart change happens here.
        showSnackbar(event.getName());
    }

    public void showSnackbar(final String name) {
        // Shows "<name> Service Added To Cart!" for 1000 ms, passed as a custom duration rather
        // than a length constant.
        Snackbar snackbar = Snackbar.make(coordinator_, name  + " Service Added To Cart!", 1000);
        View snackbarView = snackbar.getView();
        TextView textViewAction = (TextView) snackbarView.findViewById(R.id.snackbar_action);
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);

        textViewAction.setTextSize(13);
        textViewAction.setAllCaps(false);
        textView.setTextSize(13);
        // The "View Cart" action opens the same cart dialog as the cart button, built from the
        // in-memory cart.
        snackbar.setActionTextColor(ContextCompat.getColor(ServiceSpecificActivity.this, R.color.snackbar));
        snackbar.setAction("View Cart", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logViewBlackViewCartPopUpEvent();
                logViewBlackViewCartPopUpFireBaseEvent();
                UserCartFragment fragment = new UserCartFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("has_data", true);
                bundle.putBoolean("service_", true);
                bundle.putString("cart_data",
                        new Gson().toJson(user_cart, UserCart.class));
                bundle.putString("home_data", new Gson().toJson(homeResponse, HomeResponse.class));
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), "user_cart");
            }
        });
        snackbar.show();
    }

    /**
     * Opens the add flow for the service with the event's service id, 250 ms after the event. All
     * categories of data are scanned with no early exit, so the last matching service wins, and no
     * match does nothing. The branches below are tried in order and the first one that matches
     * decides. Branches one and four add straight away; branches two, three and five open
     * ServiceSpecificDialogFragment with different add_service and add_ flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgradeEvent(final UpgradeEvent event) {
        Log.i("upgradeevent", "i'm in the upgrade event: " + event.getServiceId());

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Indexes are kept as strings so that null can mean not found; they are parsed
                // back below.
                String cat = null;
                String pos = null;

                for (int i = 0; i < data.getCategories().size(); i++) {
                    for (int k = 0; k < data.getCategories().get(i).getServices().size(); k++) {
                        // Services with no service id are skipped by the null check.
                        if (data.getCategories().get(i).getServices().get(k).getServiceId() != null && data.getCategories().get(i).getServices().get(k).getServiceId().equalsIgnoreCase(event.getServiceId())) {
                            cat = String.valueOf(i);
                            pos = String.valueOf(k);
                        }
                    }
                }
                if (cat != null) {
                    com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service service = data.getCategories().get(Integer.parseInt(cat)).getServices().get(Integer.parseInt(pos));

                    // Branch one: a first price with no brands, no additions, no upgrades and no
                    // packages is added through addService.
                    if (service.getPrices() != null && service.getPrices().size() > 0 && (service.getPrices().get(0).getBrand() == null || service.getPrices().get(0).getBrand().getBrands().size() < 1) && (service.getPrices().get(0).getAdditions() == null || service.getPrices().get(0).getAdditions().size() < 1) && (service.getUpgrades() == null || service.getUpgrades().size() < 1) && (service.getPackages() == null || service.getPackages().size() < 1)) {
                        Log.i("ispeha", "i'm in 1");
                        addService(service);
                    } else if (service.getPrices() != null && service.getPrices().size() > 0 && ((service.getPrices().get(0).getBrand() != null && service.getPrices().get(0).getBrand().getBrands() != null && service.getPrices().get(0).getBrand().getBrands().size() > 1) || (service.getPrices().get(0).getAdditions() != null && service.getPrices().get(0).getAdditions().size() > 0))) {
                        Log.i("ispeha", "i'm in 2");
                        ServiceSpecificDialogFragment myDialogFragment = new ServiceSpecificDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("service", new Gson().toJson(service, com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service.class));
                        bundle.putString("user_cart", new Gson().toJson(user_cart, UserCart.class));
                        bundle.putString(ServiceSpecificDialogFragment.SLAB,new Gson().toJson(slabs, Slabs.class));
                        bundle.putBoolean("add_service", false);
                        bundle.putBoolean("add_", false);
                        myDialogFragment.setArguments(bundle);
                        myDialogFragment.show(getSupportFragmentManager(), TAG);
                    } else if (service.getPrices() != null && service.getPrices().size() > 0 && (service.getPrices().get(0).getBrand() == null || service.getPrices().get(0).getBrand().getBrands() == null || service.getPrices().get(0).getBrand().getBrands().size() < 1) && (service.getPrices().get(0).getAdditions() == null || service.getPrices().get(0).getAdditions().size() < 1) && ((service.getUpgrades() != null && service.getUpgrades().size() > 0) || (service.getPackages() != null && service.getPackages().size() > 0))) {
                        Log.i("ispeha", "i'm in 3");
                        ServiceSpecificDialogFragment myDialogFragment = new ServiceSpecificDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("service", new Gson().toJson(service, com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service.class));
                        bundle.putString("user_cart", new Gson().toJson(user_cart, UserCart.class));
                        bundle.putString(ServiceSpecificDialogFragment.SLAB,new Gson().toJson(slabs, Slabs.class));
                        bundle.putBoolean("add_service", true);
                        bundle.putBoolean("add_", false);
                        myDialogFragment.setArguments(bundle);
                        myDialogFragment.show(getSupportFragmentManager(), TAG);
                    } else if (service.getPrices() != null && service.getPrices().size() > 0 && ((service.getPrices().get(0).getBrand() != null || service.getPrices().get(0).getBrand().getBrands() != null || service.getPrices().get(0).getBrand().getBrands().size() == 1) && ((service.getPrices().get(0).getBrand().getBrands().get(0).getProducts() == null) || (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() <= 1)) && (service.getPrices().get(0).getAdditions() == null || service.getPrices().get(0).getAdditions().size() < 1)) && (service.getUpgrades() == null || service.getUpgrades().size() == 0) && (service.getPackages() == null || service.getPackages().size() == 0)) {
                        Log.i("ispeha", "i'm in 4");
                        singleBrandProduct(service);
                    } else if (service.getPrices() != null && service.getPrices().size() > 0 && ((service.getPrices().get(0).getBrand() != null || service.getPrices().get(0).getBrand().getBrands() != null || service.getPrices().get(0).getBrand().getBrands().size() == 1) && ((service.getPrices().get(0).getBrand().getBrands().get(0).getProducts() == null) || (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() <= 1)) && (service.getPrices().get(0).getAdditions() == null || service.getPrices().get(0).getAdditions().size() < 1)) && (service.getUpgrades() != null && service.getUpgrades().size() > 0) || (service.getPackages() != null && service.getPackages().size() > 0)) {
                        Log.i("ispeha", "i'm in 5: " + service.getPrices().get(0).getBrand().getBrands().size());
                        ServiceSpecificDialogFragment myDialogFragment = new ServiceSpecificDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("service", new Gson().toJson(service, com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service.class));
                        bundle.putString("user_cart", new Gson().toJson(user_cart, UserCart.class));
                        bundle.putString(ServiceSpecificDialogFragment.SLAB,new Gson().toJson(slabs, Slabs.class));
                        bundle.putBoolean("add_service", false);
                        bundle.putBoolean("add_", true);
                        myDialogFragment.setArguments(bundle);
                        myDialogFragment.show(getSupportFragmentManager(), TAG);
                    } else {
                        // No branch matched; the case is only logged and nothing is added.
                        Log.i("ispeha", "i'm in 6, kisi mai nai... handle kar bsdk");
                    }
                }
            }
        }, 250);

    }

    /**
     * Adds a plain service without a dialog. With no deal id it uses the service id, type
     * "service", the first price entry and a menu price of 0. With a deal id it uses the deal id,
     * the deal type, the deal price and the menu price. The primary key is the service code
     * followed by that id, so code 12 and id "abc" give "12abc".
     */
    private void addService(com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service service) {
        UserServices services = new UserServices();
        services.setName(service.getName());
        services.setService_deal_id(service.getDealId() == null ? service.getServiceId() : service.getDealId());
        services.setType(service.getDealId() == null ? "service" : service.getDealType());
        services.setService_code(service.getServiceCode());
        services.setPrice_id(service.getPrices().get(0).getPriceId());
        // c and d are multiplied by the tax factor and rounded below; with no deal, the menu price
        // stays 0.
        double c = service.getDealId() == null ? service.getPrices().get(0).getPrice() : service.getDealPrice();
        double d = service.getDealId() == null ? 0.0 : service.getMenuPrice();
        int price = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * c);
        int menu_price = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * d);
        services.setPrice(price);
        services.setMenu_price(menu_price);
        services.setDescription(service.getDescription() == null ? "" : service.getDescription());
        services.setPrimary_key(service.getServiceCode() + "" + (service.getDealId() == null ? service.getServiceId() : service.getDealId()));
        Log.i("primary_key", "value to be sent from adapter: " + services.getName() + "  " + services.getService_code() + "  " + services.getService_deal_id() + "  " + services.getPrice_id() + "  " + services.getType() + "  " + services.getPrice() + "  " + services.getMenu_price() + "  " + services.getDescription() + "  " + services.getPrimary_key());

        UserCartTask task = new UserCartTask(ServiceSpecificActivity.this, user_cart,
                services, false, false);
        Thread t = new Thread(task);
        t.start();
        addServiceToCart(user_cart.getParlorId(), service.getServiceCode());
        showSnackbar(services.getName());
    }

    /**
     * Tells the server that one unit of the service code was added for this user and parlor. It
     * runs alongside the local UserCartTask, and its result is only logged, so a failure here
     * changes neither the local cart nor the screen.
     */
    private void addServiceToCart(String parlorId, int serviceCode) {
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        UserCart_post userCart_post = new UserCart_post();
        userCart_post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        userCart_post.setUserId(CyreZaSharedPrefrence.getUserId());
        userCart_post.setParlorId(parlorId);
        userCart_post.setServiceCode(serviceCode);
        // Quantity is always 1 per call; packageListEvent makes one call per listed item.
        userCart_post.setQuantity(1);
        Call<AddService_response> call = apiInterface.addServicetoCart(userCart_post);
        call.enqueue(new Callback<AddService_response>() {
            @Override
            public void onResponse(Call<AddService_response> call, Response<AddService_response> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Log.e("stuff add service cart", "i'm retrofit getStatus true :(");
                    } else {
                        Log.e("stuff add service cart", "i'm retrofit getStatus false:(");
                    }
                } else {
                    Log.e("stuff add service cart", "i'm retrofit failure :(");
                }
            }

            @Override
            public void onFailure(Call<AddService_response> call, Throwable t) {
                Log.e("stuff add service cart", "i'm in failure: " + t.getMessage() + "   " + t.getStackTrace() + t.getCause() + " " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Adds a service with its first brand, and that brand's first product when it has one, without
     * a dialog. It uses the product's ratios when there is a product and the brand's otherwise.
     * With a deal ratio, the price is deal price times deal ratio, and the line takes the deal id,
     * deal type and taxed menu price. Without one, the price is base price times ratio, with the
     * service id and type "service". The product is cut to int before the tax: 1.5 × 333 gives
     * 499, and 499 × 1.18 rounds to 589.
     */
    private void singleBrandProduct(com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service service) {
        Log.i("i'amwhere","hey hell yea single brand product");
        UserServices services = new UserServices();
        services.setName(service.getName());
        services.setService_id(service.getServiceId());
        services.setService_code(service.getServiceCode());
        services.setPrice_id(service.getPrices().get(0).getPriceId());
        String brandname = "";
        String brandId = "";
        String modelId = "";
        String modelName = "";
        String descname = "";

        boolean b = false;
        // b is true only when the first brand has at least one product.
        if (service.getPrices() != null && service.getPrices().size() > 0 && service.getPrices().get(0).getBrand() != null && service.getPrices().get(0).getBrand().getBrands().size() > 0 && service.getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() > 0) {
            b = true;
        }

        if (b) {
            descname = service.getPrices().get(0).getBrand().getBrands().get(0).getName() + ", " + service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getName();
            brandname = service.getPrices().get(0).getBrand().getBrands().get(0).getName();
            brandId = service.getPrices().get(0).getBrand().getBrands().get(0).getBrandId();
            modelName = service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getName();
            modelId = service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getProductId();
            if (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getDealRatio() != null) {
                services.setPrice((int) Math.round(CyreZaSharedPrefrence.getServiceTax() * ((int) (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getDealRatio() * service.getDealPrice()))));
                services.setMenu_price((int) Math.round(CyreZaSharedPrefrence.getServiceTax() * service.getMenuPrice()));
                services.setService_deal_id(service.getDealId());
                services.setType(service.getDealType());
            } else {
                // The non-deal path sets no menu price.
                services.setPrice((int) Math.round(CyreZaSharedPrefrence.getServiceTax() * ((int) (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getRatio() * service.getPrices().get(0).getPrice()))));
                services.setService_deal_id(service.getServiceId());
                services.setType("service");
            }
        } else {
            // Brand-only path: the description is just the brand name, and the product name and id
            // stay empty strings.
            descname = service.getPrices().get(0).getBrand().getBrands().get(0).getName();
            brandname = service.getPrices().get(0).getBrand().getBrands().get(0).getName();
            brandId = service.getPrices().get(0).getBrand().getBrands().get(0).getBrandId();
            if (service.getPrices().get(0).getBrand().getBrands().get(0).getDealRatio() != null) {
                services.setPrice((int) Math.round(CyreZaSharedPrefrence.getServiceTax() * ((int) (service.getPrices().get(0).getBrand().getBrands().get(0).getDealRatio() * service.getDealPrice()))));
                services.setMenu_price((int) Math.round(CyreZaSharedPrefrence.getServiceTax() * service.getMenuPrice()));
                services.setService_deal_id(service.getDealId());
                services.setType(service.getDealType());
            } else {
                services.setPrice((int) Math.round(CyreZaSharedPrefrence.getServiceTax() * ((int) (service.getPrices().get(0).getBrand().getBrands().get(0).getRatio() * service.getPrices().get(0).getPrice()))));
                services.setService_deal_id(service.getServiceId());
                services.setType("service");
            }
        }
        Log.i("singleservice", "value: "+service.getServiceCode()+" "+services.getService_deal_id()+" "+ brandId+" "+modelId);
        services.setBrand_name(brandname);
        services.setBrand_id(brandId);
        services.setProduct_name(modelName);
        services.setProduct_id(modelId);
        // The flash sale price is cast to int; the flash flag, expiry and coupon code are copied
        // as they are.
        services.setFlashPrice((int) service.getFlashSalePrice());
        services.setFlashService(service.isFlashSale());
        services.setExpiry(service.getExpiryDate());
        services.setFlashCode(service.getCouponCode());
        // The primary key joins the service code, the chosen id, the brand id and the product id:
        // 12, "abc", "b1" and no product give "12abcb1".
        services.setPrimary_key(service.getServiceCode() + "" + services.getService_deal_id() + brandId + modelId);
        services.setDescription(descname);
        // The taxed price from above is the analytics value.
        logAddedToCartEvent(services.getName(), "INR", services.getPrice());
        UserCartTask task = new UserCartTask(ServiceSpecificActivity.this, user_cart,
                services, false, false);
        Thread t = new Thread(task);
        t.start();
        addServiceToCart(user_cart.getParlorId(), service.getServiceCode());
        showSnackbar(services.getName());
    }

    /**
     * Updates the cart count label from a posted cart, using the same quantity sum as openCart:
     * lines of quantity 1 and 4 show "5 Items In Cart".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserCart cart) {
        if (cart != null && cart.getServicesList().size() > 0) {
            if (cart.getServicesList().size() == 1) {
                int quantity = cart.getServicesList().get(0).getQuantity();
                if (quantity == 1)
                    txt_item.setText(quantity + " Item In Cart");
                else
                    txt_item.setText(quantity + " Items In Cart");
            } else if (cart.getServicesList().size() > 1) {
                int total = 0;
                for (int i = 0; i < cart.getServicesList().size(); i++) {
                    total += cart.getServicesList().get(i).getQuantity();
                }
                txt_item.setText(total + " Items In Cart");
            } else {
                txt_item.setText("0 Item In Cart");
            }
        } else {
            txt_item.setText("0 Item In Cart");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSingleBrandProductEvent(SingleBrandProductEvent event) {
        Log.i("i'minsinglebran","i'm here now baby");
        // Adds a single-brand service chosen elsewhere, with the same steps as upgrade branch
        // four.
        singleBrandProduct(event.getService());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAffiliateSingleBrandEvent(AffiliateAddSubsEvent event) {
        // Adds the first subscription pass of the current response 250 ms after the event.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                saveDataToCart(data.getSubscriptions().getList().get(0));
            }
        }, 250);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAffiliateSingleBrandEvent(AffiliateSingleBrandEvent event) {
        Log.i("i'minsinglebran","i'm here now onAffiliateSingleBrandEvent");
        // The service arrives as JSON of the department Service model and is added like any
        // single-brand choice. When isAdd is set, the pass follows 250 ms later.
        singleBrandProduct(new Gson().fromJson(event.getService(), com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service.class));
        if (event.isAdd()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveDataToCart(data.getSubscriptions().getList().get(0));
                }
            }, 250);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAffiliateFragmentServiceEvent(AffiliateFragmentServiceEvent event) {
        Log.i("i'minsinglebran","i'm here now onAffiliateFragmentServiceEvent");
        // The service arrives already built as UserServices JSON and goes straight to the local
        // cart task.
        UserServices services = new Gson().fromJson(event.getService(), UserServices.class);
        UserCartTask task = new UserCartTask(ServiceSpecificActivity.this, user_cart,
                services, false, false);
        Thread t = new Thread(task);
        t.start();
        if (event.isAdd()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveDataToCart(data.getSubscriptions().getList().get(0));
                }
            }, 250);
        }
        showSnackbar(services.getName());
    }

    /**
     * Adds several services at once. MultipleServicesTask updates the local cart with the whole
     * list on a new thread. Every server add call is posted with the same 2000 ms delay, so all of
     * them run together about two seconds later, one per item, each reading its item through
     * finalI. When isAlter is set, the cart dialog opens 400 ms after the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void packageListEvent(final PackageListEvent event) {
        showSnackbar(event.getName());
        Handler handler = new Handler();
        for (int i = 0; i < event.getList().size(); i++) {
            final int finalI = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addServiceToCart(user_cart.getParlorId(), event.getList().get(finalI).getService_code());
                }
            }, 2000);
        }
        // The local update starts right away, before any of the delayed server calls.
        MultipleServicesTask task = new MultipleServicesTask(ServiceSpecificActivity.this, user_cart,
                event.getList());
        Thread t = new Thread(task);
        t.start();

        if (event.isAlter()) {
            Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserCartFragment fragment = new UserCartFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("has_data", true);
                    bundle.putBoolean("service_", true);
                    bundle.putString("cart_data",
                            new Gson().toJson(user_cart, UserCart.class));
                    bundle.putString("home_data", new Gson().toJson(homeResponse, HomeResponse.class));
                    fragment.setArguments(bundle);
                    fragment.show(getSupportFragmentManager(), "user_cart");
                }
            }, 400);
        }
    }


    /**
     * Toolbar setup with white title text, the department name as title and the app's toolbar
     * font. onCreate sets an empty title instead.
     */
    private void setToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(department_name);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(ServiceSpecificActivity.this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The count label is re-read from storage each time the screen comes to the front.
        openCart();
    }

    /**
     * Pager adapter over one Data, with one ServicesSpecificFragment per category in category
     * order. Its data field shadows the activity's, so each adapter keeps the menu it was built
     * with, while str_tab_name is the activity's own list, shared by reference. As a
     * FragmentStatePagerAdapter, it destroys pages that leave the kept range and restores them
     * from saved state.
     */
    private class ServicesFragmentPager extends FragmentStatePagerAdapter {

        private Context context;
        private Data data;
        private List<String> str_tab_name;
        private Slabs slabs;

        private ServicesFragmentPager(FragmentManager fm, Context context, Data data, List<String> str_tab_name, Slabs slabs) {
            super(fm);
            this.context = context;
            this.data = data;
            this.str_tab_name = str_tab_name;
            this.slabs = slabs;
        }

        @Override
        public Fragment getItem(int position) {
            try {
                // Each page gets the shared slabs, the in-memory cart, the latest saved_cart
                // snapshot and the home data. On an exception the page is null.
                return ServicesSpecificFragment.newInstance(data.getCategories().get(position), slabs, user_cart, saved_cart, homeResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public int getCount() {
            // The tab count follows the categories, so str_tab_name must hold at least this many
            // names for getTabView.
            return data.getCategories().size();
        }


        /**
         * Inflates a custom tab holding the name at the same index. It is used after
         * setupWithViewPager recreates the tabs.
         */
        private View getTabView(int position) {
            View v = LayoutInflater.from(context).inflate(R.layout.activity_services_custom_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.txt_tab_name);
            tv.setText(str_tab_name.get(position));
            return v;
        }

    }

    /*
     * shows a tool-tip about the flat discount next to the deal/normal menu card
     */
    private void setToolTip() {
        // The tooltip repeats the badge's percentage and explains that it is applied at checkout.
        View v = getLayoutInflater().inflate(R.layout.tooltip_flat, null);
        TextView txt_title = (TextView) v.findViewById(R.id.txt_title);
        TextView txt_info = (TextView) v.findViewById(R.id.txt_info);

        // The percentage is cast to int, as on the badge.
        txt_title.setText("FLAT " + (int) CyreZaSharedPrefrence.getDiscountPercentage() + "% OFF");
        txt_info.setText("Flat " + (int) CyreZaSharedPrefrence.getDiscountPercentage() + " % discount will be " +
                "\n auto applied at checkout.");
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The tooltip is attached to the menu card, closes on an outside touch and uses a
        // transparent outside color, so the rest of the screen is not dimmed.
        EasyDialog easyDialog = new EasyDialog(this)
                .setLayout(v)
                .setBackgroundColor(getResources().getColor(R.color.tooltip_bg))
                .setLocationByAttachedView(card_for_deal_and_normal_menu)
                .setGravity(1)
                .setAnimationTranslationShow(1, 1000, -600, 100, -50, 50, 0)
                .setAnimationAlphaShow(100, 0.3f, 1.0f)
                .setAnimationTranslationDismiss(1, 500, -150, 800)
                .setAnimationAlphaDismiss(200, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setOutsideColor(getResources().getColor(android.R.color.transparent))
                .setMatchParent(false)
                .setMarginLeftAndRight(236, 16);

        easyDialog.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }


    /**
     * Logs the standard add-to-cart app event with the price as its value. Callers pass the
     * service name as the content type and "INR" as the currency.
     */
    public void logAddedToCartEvent(String contentType, String currency, double price) {

        Log.e("prefine", "add  type" + contentType + " price" + price);

        Bundle params = new Bundle();

        params.putString("fb_content_type", contentType);
        params.putString("fb_currency", currency);
        logger.logEvent("fb_mobile_add_to_cart",
                price,
                params);
    }

    /**
     * Every menu switch, proceed and view-cart action is logged twice under one event name: once
     * through AppEventsLogger and once through Firebase Analytics with an empty bundle.
     */
    public void logNormalMenuSwitchEvent() {
        Log.e("toggleMaleFemalenormal", "fine");
        logger.logEvent("NormalMenuSwitch");
    }

    /**
     * Back-button events are logged from onDestroy, so they fire whenever the activity is
     * destroyed.
     */
    public void logServicePageBackButton() {
        Log.e("ServicePageBackButton", "fine");
        logger.logEvent("ServicePageBackButton");
    }

    public void logServicePageBackButtonFirebaseEvent() {
        Log.e("ServicePageBackButton", "fine");

        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("ServicePageBackButton", params);
    }

    public void logNormalMenuSwitchFirebaseEvent() {
        Log.e("toggleMaleFefirebasnor", "fine");

        Bundle params = new Bundle();

        mFirebaseAnalytics.logEvent("NormalMenuSwitch", params);
    }

    public void logDealMenuSwitchEvent() {
        Log.e("toggleMaleFemaledeal", "fine");
        logger.logEvent("DealMenuSwitch");
    }

    public void logDealMenuSwitchFirebaseEvent() {
        Log.e("toggleMalefirebasdeal", "fine");

        Bundle params = new Bundle();

        mFirebaseAnalytics.logEvent("DealMenuSwitch", params);
    }

    public void logProceedServiceEvent() {
        Log.e("ProceedService", "fine");
        logger.logEvent("ProceedService");
    }

    public void logProceedServiceFireBaseEvent() {
        Log.e("ProceedfirebaseService", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("ProceedService", params);
    }

    public void logViewBlackViewCartPopUpEvent() {
        Log.e("BlackViewCartPopUp", "fine");
        logger.logEvent("BlackViewCartPopUp");
    }

    public void logViewBlackViewCartPopUpFireBaseEvent() {
        Log.e("BlackViewCartPopUpfire", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("BlackViewCartPopUp", params);
    }

    public void logViewCartServiceEvent() {
        Log.e("ViewCartService", "fine");
        logger.logEvent("ViewCartService");
    }

    public void logViewCartServiceFireBaseEvent() {
        Log.e("ViewCartfirebaseService", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("ViewCartService", params);
    }

    public Spanned fromHtml(String html) {
        Spanned result;
        // Android N and later take the legacy parsing mode flag; older versions only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }


    @Override
    protected void onPause() {
        // The application is told about the pause before the framework's own handling runs.
        nMyApplication.onActivityPaused(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The back-button analytics pair is sent here, before super.onDestroy.
        nMyApplication.onActivityDestroyed(this);
        logServicePageBackButtonFirebaseEvent();
        logServicePageBackButton();
        super.onDestroy();

    }

    @Override
    protected void onStart() {
        nMyApplication.onActivityStarted(this);
        // Registering in onStart and unregistering in onStop means events posted while the screen
        // is stopped are not delivered here. Every subscriber in this class runs on the main
        // thread.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        nMyApplication.onActivityStopped(this);
        // Unregistering before super.onStop stops delayed add flows from receiving new events once
        // the screen is hidden.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
