/*
 * Shows a two-column grid of products fetched from a server for the category or brand, plus an
 * optional discount, passed in the launching Intent, and lets the user narrow it through a
 * full-screen filter dialog. onCreate finds the views, sets the subscription banner from shared
 * preferences and requests the list. A successful non-empty list can trigger a coupon-status check
 * that marks the user a product subscriber and shows a dialog. Filter selections are kept in the
 * public lists categoryIds, leafCategoryIds and brands, and Apply sends leafCategoryIds and brands
 * to a filter endpoint. onResume refreshes the cart count from a local key-value store and
 * reapplies subscriber styling, while EventBus delivers subscription events when the activity is
 * registered.
 */
package com.cyreza.android.Fragment.Product;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.ProductHomeScreen.FilterResponseData;
import com.cyreza.android.Adapter.ProductHomeScreen.ProductFilterAdapter;
import com.cyreza.android.Adapter.ProductHomeScreen.ProductListitemAdapter;
import com.cyreza.android.Adapter.ProductHomeScreen.SubcategoryAdapter;
import com.cyreza.android.Adapter.ProductHomeScreen.SubCateBrandAdapter;
import com.cyreza.android.Event.SubscriptionProduct;
import com.cyreza.android.Fragment.Product.Pojo.Datum;
import com.cyreza.android.Fragment.Product.Pojo.FilterPost;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.Model.ProductList.ProductListResponse;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.PreparePayment;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.GenericResponse;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.SpacingItemDecoration;
import com.cyreza.android.Utility.Tools;
import com.cyreza.android.Utility.Utility;
import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the views of both the product screen and the most recently built filter dialog as fields,
 * so the dialog-related fields are only usable after the filter icon has been tapped once.
 */
public class ProductListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProductListitemAdapter mAdapter;

    private TextView txt_itemcount;
    private ProgressBar progressBar3;
    TextView txt_noproduct;

     ImageView img_wallet,img_wallet1;

    UserCart saved_cart = null;

    /**
     * Filter selections, public so any code holding this activity can change them; this class only
     * clears all three in Clear All, and reads leafCategoryIds and brands to decide whether Apply
     * filters or reloads the unfiltered list.
     */
    public ArrayList<Integer> categoryIds = new ArrayList<>();
    public ArrayList<Integer> leafCategoryIds = new ArrayList<>();
    public ArrayList<String> brands = new ArrayList<>();

    private int PAGE = 1;
    /**
     * Color resource id that getMinimumData, the won-subscription dialog's close handler and
     * onResume switch between black and subscribe_color to match subscription state.
     */
    public int price_color = R.color.black;

    private ImageView back_button;
    private ImageView img_filter;
    public TextView btn_apply;

    ArrayList<Datum> filterCategories;



    private ProductFilterAdapter filterAdapter;
    TextView txt_ctgories,txt_clearall,txt_prdt_cat,txt_prdt_brand;
    RecyclerView recycler_filter;

    /**
     * The won-subscription dialog; showCustomDialog dismisses the previous one before replacing
     * it.
     */
    Dialog dialog;

    private RelativeLayout rl_subs_invalid;
    private RelativeLayout r1_top;

    TextView txt_invalid,txt_subs_message,txt_knowmore,txt_off;

    /**
     * Builds an AppointmentPost from the stored user id, access token and location, plus the
     * current time, mode 1 and payment method 5, serialises it to JSON and opens PreparePayment
     * with the extra product=true; the View argument only supplies the Context for the Intent.
     */
    public void MovetoCart(View view) {
        AppointmentPost appointmentPost = new AppointmentPost();
        appointmentPost.setUserId(CyreZaSharedPrefrence.getUserId());
        appointmentPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        appointmentPost.setLatitude(CyreZaSharedPrefrence.getLatitude());
        appointmentPost.setLongitude(CyreZaSharedPrefrence.getLongitude());
        Date c = Calendar.getInstance().getTime();
        // Locale.US keeps English weekday and month names whatever the device language is.
        SimpleDateFormat df = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.US);
        // The zone is fixed at +05:30 so the formatted time matches the literal offset text
        // appended on the next line, whatever zone the device uses.
        df.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        String formattedDate = df.format(c);
        appointmentPost.setDatetime(formattedDate + " GMT+0530 (India Standard Time)");
        appointmentPost.setMode(1);
        appointmentPost.setPaymentMethod(5);

        Intent intent = new Intent(view.getContext(), PreparePayment.class);
        Gson gson = new Gson();
        String json = gson.toJson(appointmentPost);
        intent.putExtra("appointment_post", json);
        intent.putExtra("product",true);

        startActivity(intent);
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Makes the layout's toolbar the action bar with the title "Category" and an up button; the
     * toolbar font is applied only when the action bar exists.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Category");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.product_detail);

        initComponent();
        getSupportActionBar();

    }

    /**
     * Order matters here: getMinimumData needs the banner views found above it, and getData needs
     * progressBar3, txt_noproduct and recyclerView to exist before its callback runs.
     */
    private void initComponent() {
       txt_itemcount=(TextView)findViewById(R.id.textView40) ;
        img_wallet1=(ImageView)findViewById(R.id.img_wallet1) ;
        img_wallet=(ImageView)findViewById(R.id.img_wallet) ;

        txt_invalid=(TextView)findViewById(R.id.txt_invalid);
        txt_subs_message=(TextView)findViewById(R.id.txt_subs_message);
        rl_subs_invalid=(RelativeLayout)findViewById(R.id.rl_subs_invalid);
        r1_top=(RelativeLayout)findViewById(R.id.r1_top);
        txt_off=(TextView)findViewById(R.id.txt_off);

        txt_knowmore=(TextView)findViewById(R.id.txt_knowmore);
        CyreZaSharedPrefrence.setFont_latoregular(getApplicationContext(),txt_knowmore);
        CyreZaSharedPrefrence.setFont_latoregular(getApplicationContext(),txt_off);

        progressBar3=(ProgressBar)findViewById(R.id.progressBar3);
        txt_noproduct=(TextView)findViewById(R.id.txt_noproduct);

        txt_noproduct.setVisibility(View.GONE);

        img_filter=(ImageView)findViewById(R.id.img_filter);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        back_button = (ImageView) findViewById(R.id.imageView18);


        // Two-column grid; the decoration is given the same span count of 2 and 5dp of spacing
        // converted to pixels.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(this, 5), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);



        // The banner is set from stored preferences before any network call, so it is visible
        // while the list loads.
        getMinimumData();



        back_button.setOnClickListener(v -> finish() );

        // Each tap builds a new dialog and overwrites the dialog fields (btn_apply, txt_ctgories,
        // txt_prdt_cat, txt_prdt_brand, txt_clearall, recycler_filter), so tabHandler and
        // getFilterCategories always act on the latest dialog; txt_ctgories and txt_prdt_cat both
        // point at R.id.txt_prdt_cat.
        img_filter.setOnClickListener(v -> {
            FilterDialog dialog = new FilterDialog();
            dialog.show(getFragmentManager(), "df");

            Dialog dialog1=new Dialog(ProductListActivity.this);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setCancelable(true);
            dialog1.setContentView(R.layout.filter_productdialog_copy);
            btn_apply = dialog1.findViewById(R.id.btn_apply);
            txt_ctgories = dialog1.findViewById(R.id.txt_prdt_cat);
            ProgressBar progress_cat = dialog1.findViewById(R.id.progressBar2);
            txt_prdt_brand = dialog1.findViewById(R.id.txt_prdt_brand);
            txt_clearall = dialog1.findViewById(R.id.txt_clearall);
            txt_prdt_cat = dialog1.findViewById(R.id.txt_prdt_cat);



            recycler_filter = dialog1.findViewById(R.id.recycler_filter);

            recycler_filter.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recycler_filter.setHasFixedSize(true);
            recycler_filter.setNestedScrollingEnabled(false);

            filterCategories = new ArrayList<>();

            // Acts only when there is a leaf category or brand selection: clears all three lists,
            // restores the category tab's selected look and reloads the category list.
            txt_clearall.setOnClickListener(p -> {
                if(leafCategoryIds.size()>0||brands.size()>0){
                    leafCategoryIds.clear();
                    categoryIds.clear();
                    brands.clear();
                    txt_prdt_cat.setSelected(true);
                    txt_prdt_cat.setBackgroundColor(getResources().getColor(R.color.white));
                    txt_prdt_brand.setBackgroundColor(getResources().getColor(R.color.white_dull));
                    getFilterCategories(0);
                }
            });
            // Opens on the category list; the argument 0 means categories and 1 means brands.
            getFilterCategories(0);

            // With a leaf category or brand selected, shows the dialog's spinner and lets
            // getFilterData dismiss the dialog when the response arrives; with nothing selected it
            // closes and reloads the unfiltered list from the Intent extras.
            btn_apply.setOnClickListener(p -> {

                if (leafCategoryIds.size() > 0 || brands.size() > 0) {
                    progress_cat.setVisibility(View.VISIBLE);
                    getFilterData(dialog1, progress_cat);
                } else {
                    dialog1.dismiss();
                    getData(0);
                }

            });


            TextView closetxt = (TextView) dialog1.findViewById(R.id.img_close);
            LinearLayout lin_closelayout = (LinearLayout) dialog1.findViewById(R.id.linearLayout12);

            Typeface typefaceRoboto_Regular=ResourcesCompat.getFont(getApplicationContext(),R.font.lato_regular);
            btn_apply.setTypeface(typefaceRoboto_Regular);

            txt_ctgories.setTypeface(typefaceRoboto_Regular);


            closetxt.setOnClickListener(p -> dialog1.dismiss());


            // Stretches the dialog window to fill the screen in both directions.
            dialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);




        });


        // Starts the first product load; the argument is not read by getData.
        getData(0);

    }

    /**
     * Loads the saved cart under the key "version_19" and shows how many of its entries are
     * products; if the key is missing, the cart count text is left unchanged.
     */
    private void getDatabaseDAta() {
        try {
            DB snappyDB = DBFactory.open(this);
            try {
            if(snappyDB.exists("version_19")){
                saved_cart = snappyDB.getObject("version_19", UserCart.class);
                // count product items and drop every other entry from the saved cart
                int itemcount=0;
                // Removing at i and then stepping i back keeps the next entry from being skipped:
                // for [product, service, product], i=0 counts 1, i=1 removes the service and
                // becomes 0, then i=1 counts the second product, giving 2.
                for(int i=0;i<saved_cart.getServicesList().size();i++){

                    if(saved_cart.getServicesList().get(i).getType().equalsIgnoreCase("product")){
                        itemcount++;
                    }
                    else{
                        // The filtered cart lives only in saved_cart in memory; this method never
                        // writes it back to the store.
                        saved_cart.getServicesList().remove(i);
                        i--;
                    }

                }




                if (saved_cart != null) {
                    txt_itemcount.setText(""+itemcount);
                } else {
                    txt_itemcount.setText("0");
                }
            }
            } finally {
                // The finally block closes the store even when reading fails; any exception is
                // printed and otherwise ignored.
                snappyDB.close();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Fetches categories and brands in one request and shows brands when i is 1, categories
     * otherwise; because every call re-requests, each tab switch goes to the network.
     */
    private void getFilterCategories(int i) {

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        String path = ServiceGenerator.BASE_URL + "beuproduct/productsCategoryListv1";
        Call<FilterResponseData> call = apiInterface.getFilterCategoryData(path);

        call.enqueue(new Callback<FilterResponseData>() {
            @Override
            public void onResponse(Call<FilterResponseData> call, Response<FilterResponseData> response) {
                // Unsuccessful or unsuccessful-flag responses, and failures below, leave the
                // filter list as it was, with no message.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ArrayList<FilterResponseData> data=new ArrayList<>();
                    SubcategoryAdapter subcategoryAdapter = new SubcategoryAdapter(response.body().getData().getCategoryData(),ProductListActivity.this);
                    recycler_filter.setAdapter(i == 1 ? new SubCateBrandAdapter(ProductListActivity.this, response.body().getData().getBrandsData()) : subcategoryAdapter);

                    // Rebinds the category tab so later taps show this response's categories
                    // without a new request.
                    txt_ctgories.setOnClickListener(p->{
                        SubcategoryAdapter subcategoryAdapter1 = new SubcategoryAdapter(response.body().getData().getCategoryData(),ProductListActivity.this);
                        recycler_filter.setAdapter(subcategoryAdapter1);

                    });

                    }

                }


            @Override
            public void onFailure(Call<FilterResponseData> call, Throwable t) {
            }
        });
    }

    /**
     * Picks one of three banner states: subscribed but without product coverage shows the
     * not-valid text, a product subscriber gets the discount line, subscriber price color and the
     * second wallet icon, and everyone else sees the expired text; with a stored discount of 20
     * the text reads "Enjoy 20% Off".
     */
    private void getMinimumData() {

        if(CyreZaSharedPrefrence.getIsSubscribed()&&!CyreZaSharedPrefrence.isProductSubscriber()){
            r1_top.setVisibility(View.GONE);
            rl_subs_invalid.setVisibility(View.VISIBLE);
            txt_invalid.setText("Your subscription is not valid on products");

            price_color=R.color.black;

        }
        else if(CyreZaSharedPrefrence.isProductSubscriber()){

            r1_top.setVisibility(View.VISIBLE);
            rl_subs_invalid.setVisibility(View.GONE);
            // txt_subs_message is hidden and then shown again, so it ends visible while the other
            // messages stay hidden.
            txt_invalid.setVisibility(View.GONE);
            txt_subs_message.setVisibility(View.GONE);
            txt_knowmore.setVisibility(View.GONE);
            txt_subs_message.setVisibility(View.VISIBLE);
            txt_off.setText("You are a subscriber - Enjoy "+CyreZaSharedPrefrence.getProductSubsDiscount()+"% Off");

            price_color=R.color.subscribe_color;

            img_wallet1.setVisibility(View.GONE);
            img_wallet.setVisibility(View.VISIBLE);
        }
        else{
            r1_top.setVisibility(View.GONE);
            rl_subs_invalid.setVisibility(View.VISIBLE);
            txt_invalid.setText("Subscription expired - Subscribe again & enjoy "+CyreZaSharedPrefrence.getProductSubsDiscount()+"% Off");
            price_color=R.color.black;
        }


    }

    /**
     * Replaces any open won-subscription dialog with a new full-screen one.
     */
    private void showCustomDialog() {

        if (dialog != null)
            dialog.dismiss();

        dialog = new Dialog(ProductListActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_won_subs);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;



        // Closing applies the same subscriber styling as getMinimumData's subscriber branch and
        // redraws the grid. mAdapter is set here because this dialog is reached only through
        // getCouponStatu, which getData calls after creating the adapter.
        TextView close_dialog = dialog.findViewById(R.id.bt_close);
        close_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAdapter.notifyDataSetChanged();

                r1_top.setVisibility(View.VISIBLE);
                rl_subs_invalid.setVisibility(View.GONE);
                txt_invalid.setVisibility(View.GONE);
                txt_subs_message.setVisibility(View.GONE);
                txt_knowmore.setVisibility(View.GONE);
                txt_subs_message.setVisibility(View.VISIBLE);
                txt_off.setText("You are a subscriber - Enjoy "+CyreZaSharedPrefrence.getProductSubsDiscount()+"% Off");



                price_color=R.color.subscribe_color;
                img_wallet1.setVisibility(View.GONE);
                img_wallet.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });


        // Showing a dialog on a finishing activity can fail with a bad window token; the layout
        // params are applied after show so that they take effect on the live window.
        if (!isFinishing()) {
            dialog.show();
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Sends the stored phone number to the coupon-status endpoint. On success it stores a coupon
     * code, marks the user a product subscriber and shows the won dialog; failures and negative
     * answers change nothing.
     */
    private void getCouponStatu() {

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        CheckCouponPost checkCouponPost = new CheckCouponPost();
        checkCouponPost.setPhoneNumber(CyreZaSharedPrefrence.getPhoneNumber());
        Call<GenericResponse> call = apiInterface.getCouponStatus(checkCouponPost);

        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                if (response.body() != null && response.body().isSuccess()) {


                    CyreZaSharedPrefrence.setDiscountCouponCode("BEUPRODUCTSUBSTRAIL");
                    CyreZaSharedPrefrence.setisProductSubscriber(true);
                    showCustomDialog();

                }


            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
            }
        });
    }


    /**
     * Runs on the main thread; when the stored product subscription balance is above zero, swaps
     * the discount line for the stored subscription message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SubscriptionAdded(SubscriptionProduct product){

       if(CyreZaSharedPrefrence.getProductSubsBalance()>0){
           txt_off.setVisibility(View.GONE);
           txt_knowmore.setVisibility(View.GONE);
           txt_subs_message.setVisibility(View.VISIBLE);
           txt_subs_message.setText(CyreZaSharedPrefrence.getProductSubsMessage());
       }




    }



    /**
     * Reads the Intent extras on every call. When brandId is present only it is sent and
     * categoryId is ignored, and discount is sent only when it is above zero, so a missing extra
     * (default 0) sends none.
     */
    private void getData(int i) {


        progressBar3.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Intent intent = getIntent();
        String cat_id = intent.getStringExtra("categoryId");
        String cat_name = intent.getStringExtra("name");
        String brandId= intent.getStringExtra("brandId");
        int discount = intent.getIntExtra("discount", 0);

        GetByCAtePost getByCAtePost= new GetByCAtePost();

        if(brandId!=null){
            getByCAtePost.setBrandId(brandId);
        }
        else{
            getByCAtePost.setCategoryId(cat_id);
        }
        if(discount>0){
            getByCAtePost.setDiscount(discount);
        }

        Call<ProductListResponse> call = apiInterface.getProductList(getByCAtePost);

        call.enqueue(new Callback<ProductListResponse>() {
            @Override
            public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {

                progressBar3.setVisibility(View.GONE);
                // A null data list only logs; the grid keeps whatever it showed before.
                if (response.isSuccessful() && response.body().getData() != null) {

                    if(response.body().getData().size()>0){
                        txt_noproduct.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Each load builds a new adapter and replaces the old one, so mAdapter
                        // always refers to the list on screen.
                        mAdapter = new ProductListitemAdapter(ProductListActivity.this, response.body().getData());
                        recyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                        // The coupon check runs only for non-subscribers and only after a
                        // non-empty list has loaded.
                        if(!CyreZaSharedPrefrence.isProductSubscriber()){
                            getCouponStatu();
                        }
                    }
                    else{
                        txt_noproduct.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    Log.e("tag","null");
                }
            }

            @Override
            public void onFailure(Call<ProductListResponse> call, Throwable t) {

                // On failure only the spinner is hidden; the previous grid and empty-state view
                // stay as they were.
                Log.e("fail", "" + t.getLocalizedMessage());
                progressBar3.setVisibility(View.GONE);
            }
        });

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultReceived(String resul){
        if(resul.equals("se")){

        }

    }


    /**
     * Registers with EventBus; onPause unregisters, so onResume re-registers after a pause that
     * does not pass through onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }







    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sends the selected brands and leaf category ids to the filter endpoint; categoryIds is not
     * sent.
     */
    private void getFilterData(Dialog dialog1,ProgressBar progress_cat) {

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);

        FilterPost filterPost = new FilterPost();



        filterPost.setBrandId(brands);

        filterPost.setLeafCategoryIds(leafCategoryIds);
        Call<ProductListResponse> call = apiInterface.getFilterProductList(filterPost);

        call.enqueue(new Callback<ProductListResponse>() {
            @Override
            public void onResponse(Call<ProductListResponse> call, Response<ProductListResponse> response) {

                progress_cat.setVisibility(View.GONE);
                // Both a non-empty result and an empty or unsuccessful one dismiss the dialog; the
                // latter shows the no-products text in place of the grid.
                if (response.isSuccessful() && response.body().getData() != null && response.body().getData().size()>0) {

                    txt_noproduct.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    mAdapter = new ProductListitemAdapter(ProductListActivity.this, response.body().getData());
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                    dialog1.dismiss();
                } else {
                    dialog1.dismiss();

                    txt_noproduct.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<ProductListResponse> call, Throwable t) {
                // On failure the dialog stays open with its spinner hidden, so the user can press
                // Apply again.
                Log.e("fail", "" + t.getLocalizedMessage());
                progress_cat.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Re-registering only when needed avoids EventBus's error on double registration after onStart
     * has already registered this activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Refreshes the cart count on every return to this screen.
        getDatabaseDAta();

        // Reapplies subscriber styling so a subscription gained elsewhere shows on return;
        // mAdapter can still be null if the first load has not finished.
        if(CyreZaSharedPrefrence.isProductSubscriber()){

            r1_top.setVisibility(View.VISIBLE);
            rl_subs_invalid.setVisibility(View.GONE);
            txt_invalid.setVisibility(View.GONE);
            txt_subs_message.setVisibility(View.GONE);
            txt_knowmore.setVisibility(View.GONE);
            txt_subs_message.setVisibility(View.VISIBLE);
            txt_off.setText("You are a subscriber - Enjoy "+CyreZaSharedPrefrence.getProductSubsDiscount()+"% Off");

            price_color=R.color.subscribe_color;

            img_wallet1.setVisibility(View.GONE);
            img_wallet.setVisibility(View.VISIBLE);

            if(mAdapter!=null){
                mAdapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * Uses the dialog's tab fields, so it works only after the filter dialog has been built. It
     * deselects both tabs, then selects and colors the tapped one and reloads the filter list with
     * 0 for categories or 1 for brands.
     */
    public void tabHandler(View view) {

            txt_prdt_cat.setSelected(false);
            txt_prdt_brand.setSelected(false);
        if(view.getId() ==R.id.txt_prdt_cat){

            txt_prdt_cat.setSelected(true);
            txt_prdt_cat.setTextColor(Color.parseColor("#000000"));
            txt_prdt_brand.setTextColor(Color.parseColor("#555454"));

            txt_prdt_cat.setBackgroundColor(getResources().getColor(R.color.white));
            txt_prdt_brand.setBackgroundColor(getResources().getColor(R.color.white_dull));

            getFilterCategories(0);
        }
        else if(view.getId()==R.id.txt_prdt_brand){
            txt_prdt_brand.setSelected(true);
            txt_prdt_brand.setTextColor(Color.parseColor("#000000"));
            txt_prdt_cat.setTextColor(Color.parseColor("#555454"));
            txt_prdt_brand.setBackgroundColor(getResources().getColor(R.color.white));
            txt_prdt_cat.setBackgroundColor(getResources().getColor(R.color.white_dull));

            getFilterCategories(1);
        }
    }
}
