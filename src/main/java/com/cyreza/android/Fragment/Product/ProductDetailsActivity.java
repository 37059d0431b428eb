/*
 * Shows one product's detail screen. It fetches the product by id over Retrofit and fills in the
 * price, size, discount, offer list, image pager and HTML description. It lets the user add the
 * product to a cart stored locally, or go on to payment. onCreate reads the "productId" extra,
 * binds the views, sets up the highlight list, starts the network fetch and hands a cart filled
 * with fixed store details to a background task. The cart lives in SnappyDB under the key
 * "version_19", and onResume and the add-to-cart path re-read it to refresh the item count and the
 * subscription flag. EventBus events, delivered only between onStart and onStop, recompute the
 * shown price when an offer or a subscription is chosen.
 */
package com.cyreza.android.Fragment.Product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyreza.android.Adapter.ProductHomeScreen.AViewFlipper;
import com.cyreza.android.Adapter.ProductHomeScreen.ImageAdapter;
import com.cyreza.android.Adapter.ProductHomeScreen.ProductdescriptionAdapter;
import com.cyreza.android.Adapter.ProductHomeScreen.ProducthighlightAdapter;
import com.cyreza.android.Adapter.ProductOfferAdapter;
import com.cyreza.android.Event.DiscountProduct;
import com.cyreza.android.Event.SubscriptionProduct;
import com.cyreza.android.Model.Appointments.AppointmentPost;
import com.cyreza.android.Model.ProductDetails.ProductDetailData;
import com.cyreza.android.Model.ProductDetails.ProductDetailResponse;
import com.cyreza.android.Model.ProductDetails.ProductImages;
import com.cyreza.android.Model.ProductDetails.ProductOffer;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.PreparePayment;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Task.UpdateParlorDetailTask;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Tools;
import com.cyreza.android.Utility.ViewAnimation;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the last fetched product in data and its menu price in menuPrice. The event handlers and
 * the cart click read both, so they only hold product values after getData's response has arrived.
 */
public class ProductDetailsActivity extends AppCompatActivity {

    private TextView txt_addtoCart;
    private LinearLayout ll_subs;
    private AViewFlipper mViewFlipper;
    private GestureDetector mGestureDetector;
    private TextView txt_cut_price_subs;
    private ArrayList<String> eventImagesUrl;
    /**
     * Cart handed to UserCartTask. setCart builds it fresh, and it is replaced by saved_cart
     * whenever a stored cart was loaded before the click.
     */
    private UserCart userCart;
    private ViewPager viewPager;
    private RecyclerView rec_offer;
    private ProductOfferAdapter offerAdapter;
    private ImageView[] ivArrayDotsPager;
    private int currentimg_pos = 0;
    private RelativeLayout relative_beforesubs;
    String productId;
    /**
     * Coupon code attached to the cart item. It becomes BEUSUBSCRIPTION when the subscription
     * offer is active, or the code of the last DiscountProduct event received.
     */
    private String couponCOde, couponCOde25;
    TextView txt_prod_name, txt_itemincart;
    private TextView txt_size, txt_itemcount, itemname, itemprice, itemstrikeprice, item0ff, line_title, line_text, txt_subs_message, priceAdd;
    /**
     * Cart last read from SnappyDB by getDatabaseDAta. It stays null until a cart has been stored
     * under the key.
     */
    UserCart saved_cart = null;
    private RelativeLayout relative_aftersubs;
    private ImageAdapter homeViewPagerAdapter;
    private LinearLayout llPagerDots;
    private TextView txt_subscriber_price;
    private Button back_button;
    private RelativeLayout ll_cart;
    private TextView txt_subscribe, textView49, textView50, textView51;
    private ImageView imageView15, imageView16, imageView17;
    private RecyclerView recyclerView_desc, recyclerView_highlight;
    /**
     * Copied from data when the response arrives. Every discount calculation truncates it to int
     * before multiplying.
     */
    private double menuPrice = 0;
    private ProductDetailData data;
    /**
     * Set when the stored cart holds an entry named SalonPass. getData reads it to select the
     * subscription offer automatically.
     */
    private boolean isHavingSubs = false;
    private LinearLayout ll_product_detail;

    /**
     * Builds the same AppointmentPost as the "GO TO CART" branch of the ll_cart click and passes
     * it to PreparePayment as Gson JSON in the "appointment_post" extra. Unlike that branch, it
     * does not reset the home-service flag first.
     */
    public void MovetoCart(View v) {

        //Start Preparing payment

        AppointmentPost appointmentPost = new AppointmentPost();

        appointmentPost.setUserId(CyreZaSharedPrefrence.getUserId());
        appointmentPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        appointmentPost.setLatitude(CyreZaSharedPrefrence.getLatitude());
        appointmentPost.setLongitude(CyreZaSharedPrefrence.getLongitude());
        Date c = Calendar.getInstance().getTime();

        // The US locale keeps day and month names in English. The fixed +05:30 zone makes the
        // clock time independent of the device zone, and the literal zone suffix is then appended
        // to match that offset.
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        String startDate = format.format(c) + " GMT+0530 (India Standard Time)";
        appointmentPost.setDatetime(startDate);
        appointmentPost.setMode(1);
        appointmentPost.setPaymentMethod(5);

        Intent i = new Intent(v.getContext(), PreparePayment.class);
        i.putExtra("appointment_post", new Gson().toJson(appointmentPost));
        i.putExtra("product", true);
        startActivity(i);
    }

    private NestedScrollView nested_scroll_view;
    private ImageButton bt_toggle_warranty;
    private View lyt_expand_warranty;
    private ImageButton bt_toggle_reviews;
    private View lyt_expand_reviews;
    private ImageButton bt_toggle_description;
    private View lyt_expand_description;
    private View parent_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_details);
        //Initialize the views
        parent_view = findViewById(R.id.parent_view);
        // productId must be read before getData builds the URL, and the views must be bound before
        // the response callback writes into them. A single catch prints any exception and leaves
        // the screen only partly set up.
        try {
            productId = getIntent().getStringExtra("productId");
            initAllViews();
            initAviewflipper();
            getData();
            setCart();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the stored cart and counts its entries of type "product", ignoring case, while
     * watching for a SalonPass entry. It then writes the count into both labels. For example, a
     * cart with two products and one service shows "2" and "2 Item \n in cart". When the key does
     * not exist, nothing is changed and the labels keep their earlier text. Exceptions are
     * printed, and the finally block closes the database if it is still open.
     */
    private void getDatabaseDAta() {
        DB snappydb = null;
        try {

            snappydb = DBFactory.open(this);
            if (snappydb.exists("version_19")) {
                saved_cart = snappydb.getObject("version_19", UserCart.class);
                // The database is closed as soon as the object is read, before counting. The
                // isOpen check in the finally block then skips a second close.
                if (snappydb.isOpen()) {
                    snappydb.close();
                }
                int noofProduct = 0;
                for (int i = 0; i < saved_cart.getServicesList().size(); i++) {
                    if (saved_cart.getServicesList().get(i).getType().equalsIgnoreCase("product")) {
                        noofProduct++;
                    }
                    // Nothing here resets the flag to false, so once a SalonPass entry has been
                    // seen it stays true for the life of the activity.
                    if (saved_cart.getServicesList().get(i).getName().equalsIgnoreCase("SalonPass")) {
                        isHavingSubs = true;
                    }
                }
                if (saved_cart != null) {
                    txt_itemcount.setText("" + noofProduct);
                    txt_itemincart.setText(noofProduct + " Item" + " \n" + "in cart");
                } else {
                    txt_itemcount.setText("0");
                    txt_itemincart.setText("No Item " + "\n" + "in cart");

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (snappydb != null && snappydb.isOpen()) {
                    snappydb.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    //Initialize all the views
    private void initAllViews() {
        Log.e("InitAllViews", "is StartCalling");
        // This label's text is the state that the ll_cart click switches on: "Add to cart" or "GO
        // TO CART".
        txt_addtoCart = (TextView) findViewById(R.id.textView66);
        ll_subs = (LinearLayout) findViewById(R.id.ll_subs);
        txt_itemincart = (TextView) findViewById(R.id.txt_itemincart);
        txt_cut_price_subs = (TextView) findViewById(R.id.txt_cut_price_subs);
        CyreZaSharedPrefrence.setFont_latoregular(getApplicationContext(), txt_itemincart);

        txt_subscribe = (TextView) findViewById(R.id.txt_subscribe);
        rec_offer = (RecyclerView) findViewById(R.id.rec_offer);
        relative_beforesubs = (RelativeLayout) findViewById(R.id.relative_beforesubs);
        txt_subs_message = (TextView) findViewById(R.id.txt_subs_message);
        relative_aftersubs = (RelativeLayout) findViewById(R.id.relative_aftersubs);
        txt_size = (TextView) findViewById(R.id.textView46);
        txt_itemcount = (TextView) findViewById(R.id.textView40);
        itemname = (TextView) findViewById(R.id.textView34);
        priceAdd = (TextView) findViewById(R.id.textView68);
        // Price shown next to the add label. It is hidden once the product has been added and
        // shown again in onResume.
        priceAdd.setVisibility(View.VISIBLE);
        itemprice = (TextView) findViewById(R.id.textView35);
        txt_subscriber_price = (TextView) findViewById(R.id.txt_price_subscribe);
        itemstrikeprice = (TextView) findViewById(R.id.textView36);
        item0ff = (TextView) findViewById(R.id.textView37);
        line_title = (TextView) findViewById(R.id.textView42);
        line_text = (TextView) findViewById(R.id.textView43);
        ll_product_detail = findViewById(R.id.ll_product_detail);

        ll_cart = (RelativeLayout) findViewById(R.id.ll_cart);
        back_button = (Button) findViewById(R.id.button2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rec_offer.setLayoutManager(layoutManager);

        // Turns the cash-payment flag in shared preferences on every time the views are bound.
        CyreZaSharedPrefrence.setIsCashPaymentAvailable(true);

        ll_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The branch is chosen by a case-insensitive compare of the label. "Add to cart"
                // adds the item, "GO TO CART" opens payment, and any other text only refreshes the
                // count below.
                boolean isadded = txt_addtoCart.getText().toString().equalsIgnoreCase("Add to cart");

                if (isadded) {


                    try {
                        // The stored cart is preferred, so the new item goes into it rather than
                        // into the fresh cart from setCart.
                        if (saved_cart != null) {
                            userCart = saved_cart;
                        }
                        UserServices userServices = new UserServices();
                        userServices.setName(data.getName());


                        userServices.setType("product");
                        // Uses the first image's URL. Both price and menu_price are set to the
                        // menu price, and the coupon title carries whichever code is currently
                        // selected.
                        userServices.setImageUrl(data.getImages().get(0).getUrl());
                        userServices.setPrice(data.getMenuPrice());

                        userServices.setCouponTitle(couponCOde);
                        userServices.setMenu_price(data.getMenuPrice());

                        // The product id serves as both the product id and the primary key of the
                        // cart entry.
                        userServices.setProduct_id(String.valueOf(productId));
                        userServices.setPrimary_key(String.valueOf(productId));


                        Boolean isSlot = false, isHomeservice = false;


                        // UserCartTask runs on a plain thread. A main-thread Handler checks every
                        // 800 ms until the thread ends, then re-reads the database and switches
                        // the label. For example, a task that takes 2 s is checked at about 0.8,
                        // 1.6 and 2.4 s, and the UI updates on the third check.
                        final Thread t = new Thread(new UserCartTask(ProductDetailsActivity.this, userCart, userServices, isSlot, isHomeservice));
                        t.start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (t.isAlive()) {
                                    // Reposts this same Runnable and returns, so the label and
                                    // count change only after the cart write has finished.
                                    new Handler().postDelayed(this, 800);
                                    return;
                                }
                                // Both branches do the same thing: reload the cart, switch the
                                // label to "GO TO CART" and hide the price.
                                if (saved_cart != null) {
                                    getDatabaseDAta();
                                    txt_addtoCart.setText("GO TO CART");
                                    priceAdd.setVisibility(View.GONE);

                                } else {
                                    getDatabaseDAta();
                                    txt_addtoCart.setText("GO TO CART");
                                    priceAdd.setVisibility(View.GONE);
                                }

                            }
                        }, 800);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (txt_addtoCart.getText().toString().equalsIgnoreCase("GO to cart")) {


                    //Start Preparing payment

                    AppointmentPost appointmentPost = new AppointmentPost();

                    appointmentPost.setUserId(CyreZaSharedPrefrence.getUserId());
                    appointmentPost.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
                    appointmentPost.setLatitude(CyreZaSharedPrefrence.getLatitude());
                    appointmentPost.setLongitude(CyreZaSharedPrefrence.getLongitude());
                    Date c = Calendar.getInstance().getTime();

                    SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
                    String startDate = format.format(c) + " GMT+0530 (India Standard Time)";
                    appointmentPost.setDatetime(startDate);
                    appointmentPost.setMode(1);
                    appointmentPost.setPaymentMethod(5);

                    // Clears the home-service flag before payment starts for a product order.
                    CyreZaSharedPrefrence.setHomeServiceNew(false);
                    Intent i = new Intent(view.getContext(), PreparePayment.class);
                    i.putExtra("appointment_post", new Gson().toJson(appointmentPost));
                    i.putExtra("product", true);
                    startActivity(i);

                }
                // Counts from saved_cart as it was before this click. After an add, the polled
                // callback recounts from the database once the write is done.
                if (saved_cart != null) {
                    int noofProduct = 0;
                    for (int i = 0; i < saved_cart.getServicesList().size(); i++) {
                        if (saved_cart.getServicesList().get(i).getType().equalsIgnoreCase("product")) {
                            noofProduct++;
                        }
                    }

                    txt_itemcount.setText("" + noofProduct);
                    txt_itemincart.setText(noofProduct + " Item" + " \n" + "in cart");
                }
            }
        });

        Log.e("InitAllViews", "is EndCalling");

    }

    /**
     * Registering here and unregistering in onStop keeps the calls paired, so the activity is
     * never registered twice. Offer events posted while it is stopped are not delivered.
     */
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Fills a cart with fixed store details and hands it to UpdateParlorDetailTask on a background
     * thread that is not waited on. The same object is the default userCart when no stored cart
     * has been loaded.
     */
    private void setCart() {

        userCart = new UserCart();
        userCart.setCartType("service_type");

        userCart.setParlorId("594a359d9856d3158171ea4f");
        userCart.setParlorName("Products");


        userCart.setParlorType(1);
        userCart.setGender("unisex");
        userCart.setRating(5);

        userCart.setOpeningTime("08:00");
        userCart.setClosingTime("18:00");

        userCart.setAddress1("Market Road");
        userCart.setAddress2("10");

        Thread t = new Thread(new UpdateParlorDetailTask(this, userCart));
        t.start();
    }

    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks the user as a product subscriber in preferences, selects the BEUSUBSCRIPTION offer,
     * refreshes the offer list and switches the display to the subscription price block. It reads
     * data and offerAdapter, which are set in getData's response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void SubscriptionAdded(SubscriptionProduct event) {

        CyreZaSharedPrefrence.setisProductSubscriber(true);
        couponCOde = "BEUSUBSCRIPTION";
        for (int i = 0; i < data.getOffers().size(); i++) {

            if (data.getOffers().get(i).getCode().equalsIgnoreCase("BEUSUBSCRIPTION")) {
                data.getOffers().get(i).setSelected(true);
                data.getOffers().get(i).setShowBuySubscription(false);

                data.getOffers().get(i).setActive(true);
            }

        }
        offerAdapter.setData(data.getOffers());

        ll_subs.setVisibility(View.VISIBLE);

        // Applies a fixed 25% cut with integer math. A menu price of 499.9 becomes 499, then
        // 499*25/100 = 124, so 375 is shown.
        int subscribeamount = (int) menuPrice - ((int) menuPrice * 25) / 100;
        txt_subscriber_price.setText("\u20B9" + subscribeamount);
        txt_cut_price_subs.setText("\u20B9" + ((int) menuPrice));
        txt_cut_price_subs.setPaintFlags(txt_cut_price_subs.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        itemprice.setVisibility(View.GONE);
        itemstrikeprice.setVisibility(View.GONE);
        item0ff.setVisibility(View.GONE);


        priceAdd.setText("\u20B9" + subscribeamount);


    }

    /**
     * Applies the event's percentage to the truncated menu price. The BEUSUBSCRIPTION code shows
     * the subscription block. Any other code shows the normal price row with the menu price struck
     * through and "N% off".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void DiscountApplied(DiscountProduct event) {


        // Integer division truncates. For example, 999*15/100 gives 149, so the final amount is
        // 850.
        int discount = ((int) menuPrice * event.getDiscount() / 100);
        int finalAmount = (int) menuPrice - discount;

        couponCOde = event.getCode();

        item0ff.setVisibility(View.GONE);

        if (event.getCode().equalsIgnoreCase("BEUSUBSCRIPTION")) {

            ll_subs.setVisibility(View.VISIBLE);
            txt_subscriber_price.setText("\u20B9" + finalAmount);
            txt_cut_price_subs.setText("\u20B9" + ((int) menuPrice));
            txt_cut_price_subs.setPaintFlags(txt_cut_price_subs.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            itemprice.setVisibility(View.GONE);
            itemstrikeprice.setVisibility(View.GONE);
            item0ff.setVisibility(View.GONE);


            priceAdd.setText("\u20B9" + finalAmount);

        } else {

            ll_subs.setVisibility(View.GONE);
            itemprice.setVisibility(View.VISIBLE);
            itemstrikeprice.setVisibility(View.VISIBLE);
            item0ff.setVisibility(View.VISIBLE);

            itemprice.setText("\u20B9" + finalAmount);
            priceAdd.setText("\u20B9" + finalAmount);
            item0ff.setText("" + event.getDiscount()+"% off");
            itemstrikeprice.setText("\u20B9" + ((int) menuPrice));
            itemstrikeprice.setPaintFlags(itemstrikeprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }


    }

    /**
     * colorCode is a color resource id, resolved through getResources before it is applied.
     */
    public void changeTextColor(int colorCode) {
        itemprice.setTextColor(getResources().getColor(colorCode));
    }

    //To set view pager
    public void setUpViewPager(ArrayList<ProductImages> list) {

        viewPager = (ViewPager) findViewById(R.id.view_pager_frame);
        llPagerDots = (LinearLayout) findViewById(R.id.pager_dots);
        homeViewPagerAdapter = new ImageAdapter(ProductDetailsActivity.this, list);
        viewPager.setAdapter(homeViewPagerAdapter);
        setupPagerIndidcatorDots(list);
        // Guards against an empty image list, where no dot exists to mark.
        if (ivArrayDotsPager.length > 0) {
            ivArrayDotsPager[0].setImageResource(R.drawable.page_indicator_selected);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Clears every dot and then marks page i. This relies on the dot array having one
                // entry per page of the adapter.
                for (int j = 0; j < ivArrayDotsPager.length; j++) {
                    ivArrayDotsPager[j].setImageResource(R.drawable.page_indicator_unselected);
                }
                ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_selected);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    //To setup image dots
    private void setupPagerIndidcatorDots(ArrayList<ProductImages> list) {
        // A new array is made each call, but the dots are appended to llPagerDots, so a second
        // call adds to the existing dots instead of replacing them.
        ivArrayDotsPager = new ImageView[list.size()];

        for (int i = 0; i < ivArrayDotsPager.length; i++) {
            ivArrayDotsPager[i] = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not dp.
            params.setMargins(5, 0, 5, 0);
            ivArrayDotsPager[i].setLayoutParams(params);
            ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);
            ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setAlpha(1);
                }
            });

            llPagerDots.addView(ivArrayDotsPager[i]);
            // Keeps the dot row drawn above the pager.
            llPagerDots.bringToFront();
        }
    }

    /**
     * Sets up only the horizontal highlight list.
     */
    private void initAviewflipper() {
        Log.e("InitViewFlipper", "is StartCalling");

        recyclerView_highlight = (RecyclerView) findViewById(R.id.recyclerView);
        initRecyclerview(recyclerView_highlight, 0);

        Log.e("InitViewFlipper", "is EndCalling");

    }

    /**
     * Flag 0 gives a horizontal highlight list and flag 1 a vertical description list. Any other
     * value leaves the layout manager and adapter unset but still applies the two settings below.
     */
    private void initRecyclerview(RecyclerView recyclerView, int flag) {

        if (flag == 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new ProducthighlightAdapter(this));
        } else if (flag == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(new ProductdescriptionAdapter(this));
        }

        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list moves with the outer scroll view instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Wires the three expand buttons for reviews, warranty and description to toggleSection, and
     * wires the floating button to a snackbar.
     */
    private void initComponent() {
        nested_scroll_view = (NestedScrollView) findViewById(R.id.nested_scroll_view);

        bt_toggle_reviews = (ImageButton) findViewById(R.id.bt_toggle_reviews);
        lyt_expand_reviews = findViewById(R.id.lyt_expand_reviews);
        bt_toggle_reviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSection(view, lyt_expand_reviews);
            }
        });

        bt_toggle_warranty = (ImageButton) findViewById(R.id.bt_toggle_warranty);
        lyt_expand_warranty = findViewById(R.id.lyt_expand_warranty);
        bt_toggle_warranty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSection(view, lyt_expand_warranty);
            }
        });

        bt_toggle_description = (ImageButton) findViewById(R.id.bt_toggle_description);
        txt_prod_name = (TextView) findViewById(R.id.txt_prod_name);
        lyt_expand_description = findViewById(R.id.lyt_expand_description);
        bt_toggle_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSection(view, lyt_expand_description);
            }
        });

        // The description section starts expanded, while the other two keep their layout
        // visibility.
        lyt_expand_description.setVisibility(View.VISIBLE);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(parent_view, "Add to Cart", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The button's rotation decides whether the section is expanded or collapsed. After the expand
     * animation finishes, nested_scroll_view scrolls so the opened section is in view.
     */
    private void toggleSection(View bt, final View lyt) {
        boolean show = toggleArrow(bt);
        if (show) {
            ViewAnimation.expand(lyt, new ViewAnimation.AnimListener() {
                @Override
                public void onFinish() {
                    Tools.nestedScrollTo(nested_scroll_view, lyt);
                }
            });
        } else {
            ViewAnimation.collapse(lyt);
        }
    }

    /**
     * A rotation of 0 means collapsed: the button turns to 180 and true (expand) is returned. Any
     * other rotation, including a mid-animation value during the 200 ms turn, turns it back to 0
     * and returns false.
     */
    public boolean toggleArrow(View view) {
        if (view.getRotation() == 0) {
            view.animate().setDuration(200).rotation(180);
            return true;
        } else {
            view.animate().setDuration(200).rotation(0);
            return false;
        }
    }

    /**
     * Handles the back button declared in the layout by passing it to the normal back navigation.
     */
    public void goBack(View view) {

        onBackPressed();

    }

    //Gesture detection main class to detect left and right movements
    class CustomGestureDetector extends GestureDetector.SimpleOnGestureListener {
        /**
         * A fling whose start x is greater than its end x (right to left) shows the next child
         * with the left animations. The opposite direction shows the previous one. Equal x values
         * do nothing, and the superclass result is returned.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            if (e1.getX() > e2.getX()) {
                //For Left slide animation using In/Out
                mViewFlipper.setInAnimation(ProductDetailsActivity.this, R.anim.left_in);
                mViewFlipper.setOutAnimation(ProductDetailsActivity.this, R.anim.left_out);
                mViewFlipper.showNext();
            }
            if (e1.getX() < e2.getX()) {
                //For Right slide animation
                mViewFlipper.setInAnimation(ProductDetailsActivity.this, R.anim.right_in);
                mViewFlipper.setOutAnimation(ProductDetailsActivity.this, R.anim.right_out);
                mViewFlipper.showPrevious();
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * Builds the URL with productId and the stored user id as query parameters and enqueues the
     * call. Retrofit on Android runs the callbacks on the main thread, which is why the views are
     * written there directly. The response fills the text, stores data, applies subscription
     * pricing, builds the offer list and pager, and appends the description.
     */
    private void getData() {
        Log.e("getData", "is StartCalling");
        try {

            ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);


            String url = ServiceGenerator.BASE_URL + "beuProduct/productDetailByIdv3?productId=" + productId + "&userId=" + CyreZaSharedPrefrence.getUserId();

            Call<ProductDetailResponse> call = apiInterface.getProductDetail(url);

            call.enqueue(new Callback<ProductDetailResponse>() {
                @Override
                public void onResponse(Call<ProductDetailResponse> call, Response<ProductDetailResponse> response) {


                    // Views are filled only when the HTTP call succeeds and the body's own success
                    // flag is true. Otherwise only the log lines run.
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        Log.e("response is", "" + response.body().getData().getImages().size());
                        //Initialize other details fields
                        itemname.setText(response.body().getData().getName());
                        itemprice.setText("\u20B9" + ((int) response.body().getData().getPrice()));
                        priceAdd.setText("\u20B9" + ((int) response.body().getData().getPrice()));
                        itemstrikeprice.setText("\u20B9" + ((int) response.body().getData().getMenuPrice()));
                        itemstrikeprice.setPaintFlags(itemstrikeprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        txt_size.setText(response.body().getData().getSizes());
                        item0ff.setText(response.body().getData().getDiscountText());


                        // An empty discount text hides the struck-through menu price, leaving only
                        // the selling price.
                        if (response.body().getData().getDiscountText().length() == 0) {
                            itemstrikeprice.setVisibility(View.GONE);
                        }
                        data = response.body().getData();

                        menuPrice = data.getMenuPrice();
                        // For a subscriber the first offer's discount is used. A menu price of 800
                        // with a 25% offer gives 200 off, so 600 is shown. With no offers the
                        // final amount equals the menu price.
                        if (CyreZaSharedPrefrence.isProductSubscriber()) {
                            ll_subs.setVisibility(View.VISIBLE);
                            int discount = data.getOffers().size() > 0 ? ((int) menuPrice * data.getOffers().get(0).getDiscount() / 100) : 0;
                            int finalAmount = (int) menuPrice - discount;

                            txt_subscriber_price.setText("\u20B9" + finalAmount);

                            txt_cut_price_subs.setText("\u20B9" + ((int) response.body().getData().getMenuPrice()));
                            txt_cut_price_subs.setPaintFlags(txt_cut_price_subs.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            itemprice.setVisibility(View.GONE);
                            itemstrikeprice.setVisibility(View.GONE);
                            item0ff.setVisibility(View.GONE);
                        } else {
                            ll_subs.setVisibility(View.GONE);
                        }

                        //Start applying offers
                        if (data.getOffers().size() > 0) {
                            // When the BEUSUBSCRIPTION offer exists, its own discount overrides
                            // the first-offer figure, the offer is marked selected, and couponCOde
                            // is set for the cart item.
                            if (isHavingSubs || CyreZaSharedPrefrence.isProductSubscriber()) {
                                for (int j = 0; j < data.getOffers().size(); j++) {

                                    if (data.getOffers().get(j).getCode().equalsIgnoreCase("BEUSUBSCRIPTION")) {
                                        data.getOffers().get(j).setActive(true);
                                        data.getOffers().get(j).setShowBuySubscription(false);
                                        data.getOffers().get(j).setSelected(true);
                                        couponCOde = "BEUSUBSCRIPTION";
                                        ll_subs.setVisibility(View.VISIBLE);
                                        int discount = (((int) menuPrice) * data.getOffers().get(j).getDiscount() / 100);


                                        int finalAmount = ((int) menuPrice) - discount;

                                        txt_subscriber_price.setText("\u20B9" + finalAmount);
                                        txt_cut_price_subs.setText("\u20B9" + ((int) response.body().getData().getMenuPrice()));
                                        txt_cut_price_subs.setPaintFlags(txt_cut_price_subs.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        itemprice.setVisibility(View.GONE);
                                        itemstrikeprice.setVisibility(View.GONE);
                                        item0ff.setVisibility(View.GONE);


                                        priceAdd.setText("\u20B9" + finalAmount);
                                    }

                                }
                            }

                            // The adapter is created only when offers exist, so offerAdapter
                            // remains null for a product without offers.
                            offerAdapter = new ProductOfferAdapter(data.getOffers(), ProductDetailsActivity.this, data.getMenuPrice());
                            rec_offer.setAdapter(offerAdapter);
                        }
                        setUpViewPager(response.body().getData().getImages());


                        //Add the product description view
                        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Inflated without a parent and appended to ll_product_detail. Each
                        // successful response adds one more description view.
                        View v = vi.inflate(R.layout.prod_detail_, null);


                        TextView textView = v.findViewById(R.id.txt_desc);
                        // API 24 and up needs the mode flag. Older versions use the
                        // single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            textView.setText(Html.fromHtml(response.body().getData().getDescriptionHtml(), Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            textView.setText(Html.fromHtml(response.body().getData().getDescriptionHtml()));
                        }
                        ll_product_detail.addView(v);

                    }
                    Log.e("getData", "is DataCalling");
                }

                @Override
                public void onFailure(Call<ProductDetailResponse> call, Throwable t) {
                    // A failure is only logged, and the screen keeps its layout defaults.
                    Log.e("fail", "" + t.getLocalizedMessage());
                    Log.e("getData", "is FailedCalling");
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("getData", "is EndCalling");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is read but nothing is done with it, so every item falls through to the default
        // handling.
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        txt_addtoCart.setText("Add to cart");
        priceAdd.setVisibility(View.VISIBLE);
        getDatabaseDAta();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

}
