/*
 * Shows the user's cart as a full-screen dialog. On each resume it reloads the cart saved in the
 * local SnappyDB store, lists its services, and totals prices using coupon, flash, subscription
 * and early-bird rules. It then points the proceed button at one of several next screens.
 * Arguments set the mode: when they carry "has_data", the fragment also shows the salon's
 * not-yet-added services from a serialized home response. Tapping one of those arrives as a
 * RemainingServiceIndex event, which builds a cart entry, writes it on a background UserCartTask
 * thread, and reloads the cart on the UI thread once that write has finished.
 */
package com.cyreza.android.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.AdapterRemainingServiceChild;
import com.cyreza.android.Adapter.UserCartAdapter;
import com.cyreza.android.BookingSummaryActivity;
import com.cyreza.android.Event.RemainingServicesEvent.RemainingServiceIndex;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.MainActivity;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.SalonHome.ServicesAvailable;
import com.cyreza.android.Model.ServiceAvailable.Service;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.ParlorListActivity;
import com.cyreza.android.R;
import com.cyreza.android.SalonPageActivity;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on onCreateView running before onResume: the views, the mode flags and homeResponseData
 * it sets are all read later by getCardData, setData and the click listeners.
 */
public class UserCartFragment extends DialogFragment {
    /**
     * Bundle keys the caller uses to set the mode: FROM_HOME_HAS_SALONS, FROM_SERVICE,
     * SHOW_PROCEED and BTN_PROCEED hold booleans, CART_DATA a UserCart as JSON and
     * HOME_RESPONSE_DATA a HomeResponse as JSON; they are read only when the arguments also
     * contain "has_data".
     */
    public static final String FROM_HOME_HAS_SALONS = "com.cyreza.fromhome.salon", FROM_SERVICE = "service_",CART_DATA="cart_data",SHOW_PROCEED="show_proceed",BTN_PROCEED="btn_proceed",HOME_RESPONSE_DATA="home_data";
    /**
     * Fragment tag used when the flash-deal salon picker is shown from the proceed button.
     */
    private static final String HOME_SALON_LIST = ".homesalonlist";
    private RecyclerView recyclerView;
    private View view;
    /**
     * Services shown in the cart list; getCardData points this at the saved cart's own list on
     * each reload, so setData, updateQuantity and the adapter all work on that same object.
     */
    private List<UserServices> list = new ArrayList<>();
    private Button btn_proceed;
    private LinearLayout linear_flat, linear_, linearLayout_price, linear_detail, linear_back, linear_no_item, linear_one,ll_remaining_sevice_cart;
    private ImageView img_flat,img_animation_remain;
    private TextView txt_flat, txt_menu_price, txt_price, txt_checkout, txt_save_per, txt_proceed;
      TextView  txt_address2, txt_address1,txt_timeDate, txt_parlor_name, txt_rating, txt_subs_extend;
    /**
     * show_proceed forces the proceed button visible after the mode rules in getCardData and
     * onResume have set it.
     */
    private boolean firstTime = true, show_proceed = false;
    /**
     * True unless the arguments contain "has_data"; it decides whether a non-empty cart shows the
     * proceed button and which click handler onResume installs.
     */
    private boolean fromHome;
    /**
     * Raw JSON strings from the arguments, forwarded unchanged to BookingSummaryActivity.
     */
    private String cart_data,home_response;
    AdapterRemainingServiceChild adapter;
    /**
     * Copy of the first group's services taken in onCreateView; addServiceData filters this copy
     * into a new list, and updateQuantity puts it back when the cart becomes empty.
     */
    private List<Service> serviceList;
    /**
     * Cart last read from the local database by getCardData, or null when none is stored or the
     * read failed.
     */
    UserCart saved_cart = null;
    private boolean from_service=false;
    private RecyclerView recycler_view_remaining_services;
    private SimpleTooltip tooltip;
    private HomeResponse homeResponseData=null;
    /**
     * True means the remaining-services list is collapsed; it starts false, so the list opens
     * expanded.
     */
    boolean isSelectedRemaining = false;
    /**
     * btn_procee comes from BTN_PROCEED and makes onResume show the proceed button and point it at
     * the booking summary.
     */
    private boolean btn_procee = false,from_home_salon=false;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static boolean show_popup;


    /**
     * Removing the title must happen before the dialog's content is set, and getDialog() is null
     * when the fragment is not shown as a dialog, so the call is wrapped and a failure is only
     * logged.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }catch (Exception e){
            Log.i("dialogcrash","yaha crash hua, aur isko ignore karo");
        }
        view = inflater.inflate(R.layout.fragment_user_cart_, container, false);
        img_animation_remain = view.findViewById(R.id.img_animation_remain);
        linear_one = view.findViewById(R.id.linear_one);
        linear_back = view.findViewById(R.id.linear_back);
        linear_no_item = view.findViewById(R.id.linear_no_item);
        txt_price = view.findViewById(R.id.txt_price);

        btn_proceed = view.findViewById(R.id.btn_proceed);
        txt_menu_price = view.findViewById(R.id.txt_menu_price);
        txt_save_per = view.findViewById(R.id.txt_save_per);
        linearLayout_price = view.findViewById(R.id.linearLayout_price);
        ll_remaining_sevice_cart =  view.findViewById(R.id.ll_remaining_sevice_cart);
        recycler_view_remaining_services =  view.findViewById(R.id.recycler_view_remaining_services);
        linear_flat = view.findViewById(R.id.linear_flat);
        // The flat-discount banner starts hidden; setData shows it only when a coupon code is
        // stored.
        linear_flat.setVisibility(View.GONE);
        txt_flat = view.findViewById(R.id.txt_flat);
        img_flat = view.findViewById(R.id.img_flat);
        Glide.with(this).load(R.drawable.ic_flat_gif).into(img_flat);
        linear_ = view.findViewById(R.id.linear_);
        linear_detail = view.findViewById(R.id.linear_detail);
        // The checkout and continue-shopping pair starts hidden; onResume shows it only in service
        // mode.
        linear_.setVisibility(View.GONE);
        txt_checkout = view.findViewById(R.id.txt_checkout);
        txt_proceed = view.findViewById(R.id.txt_proceed);
        txt_timeDate = (TextView) view.findViewById(R.id.txt_booking_summary_parlor_booking_time);
        txt_subs_extend = (TextView) view.findViewById(R.id.txt_subs_extend);
        txt_parlor_name = (TextView) view.findViewById(R.id.txt_booking_summary_parlor_name);
        txt_rating = (TextView) view.findViewById(R.id.txt_booking_summary_parlor_rating);
        txt_address1 = (TextView) view.findViewById(R.id.txt_booking_summary_parlor_address_1);
        txt_address2 = (TextView) view.findViewById(R.id.txt_booking_summary_parlor_address_2);
        serviceList = new ArrayList<>();

        // logger and mFirebaseAnalytics are created here, so the two log methods must not run
        // before onCreateView.
        logger=AppEventsLogger.newLogger(getActivity());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // The presence of the "has_data" key, not its value, is what takes the fragment out of
        // home mode.
        Bundle prams = getArguments();

        fromHome = true;
        if (prams != null && prams.containsKey("has_data")) {

            fromHome = false;

            linear_one.setVisibility(View.VISIBLE);

            from_home_salon=prams.getBoolean(FROM_HOME_HAS_SALONS,false);

            from_service = prams.getBoolean(FROM_SERVICE, false);
            cart_data=prams.getString(CART_DATA,"");
            // user_cart is parsed from the same JSON as cart_data; it is the cart handed to
            // UserCartTask when a remaining service is added.
            user_cart = new Gson().fromJson(prams.getString(CART_DATA, null), UserCart.class);
            show_proceed = prams.getBoolean(SHOW_PROCEED, false);
            btn_procee = prams.getBoolean(BTN_PROCEED, false);
            home_response=prams.getString(HOME_RESPONSE_DATA,"");

            // A blank or missing home response parses to null, which hides the salon detail block
            // and the remaining-services section.
            homeResponseData=new Gson().fromJson(home_response,HomeResponse.class);

            if (homeResponseData==null){
                linear_detail.setVisibility(View.GONE);
            }else {
                linear_detail.setVisibility(View.VISIBLE);
            }
            // Only the first services-available group is used here and in every later lookup in
            // this class.
            if (homeResponseData != null && homeResponseData.getData()!= null &&  homeResponseData.getData().getServicesAvailable()!= null && homeResponseData.getData().getServicesAvailable().size() > 0) {

                linear_detail.setVisibility(View.VISIBLE);
                if (serviceList.size()>0){
                    serviceList.clear();
                }
                // serviceList gets a copy of the entries, but the adapter below is built on the
                // home response's own list, so later removals from that list show up in the
                // adapter.
                serviceList.addAll(homeResponseData.getData().getServicesAvailable().get(0).getServices());
                if (serviceList.size()>0){
                    ll_remaining_sevice_cart.setVisibility(View.VISIBLE);
                }else {
                    ll_remaining_sevice_cart.setVisibility(View.GONE);
                }
                // isSelectedRemaining is still false here, so on creation the list is expanded
                // with the down arrow.
                if (!isSelectedRemaining) {
                    recycler_view_remaining_services.setVisibility(View.VISIBLE);
                    recycler_view_remaining_services.setFocusable(false);
                    img_animation_remain.setImageResource(R.drawable.ic_arrow_down);
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    recycler_view_remaining_services.setLayoutManager(manager);
                    adapter = new AdapterRemainingServiceChild(getActivity(), homeResponseData.getData().getServicesAvailable().get(0).getServices(), 0,from_service);
                    recycler_view_remaining_services.setAdapter(adapter);


                } else {
                    recycler_view_remaining_services.setVisibility(View.GONE);
                    img_animation_remain.setImageResource(R.drawable.ic_right);
                }

                // Each tap toggles the section; expanding builds a new adapter from the home
                // response's current list, so services removed by updateQuantity or addServiceData
                // stay hidden.
                ll_remaining_sevice_cart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (isSelectedRemaining) {
                            img_animation_remain.setImageResource(R.drawable.ic_arrow_down);

                            recycler_view_remaining_services.setVisibility(View.VISIBLE);
                            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                            recycler_view_remaining_services.setLayoutManager(manager);
                            adapter = new AdapterRemainingServiceChild(getActivity(), homeResponseData.getData().getServicesAvailable().get(0).getServices(), 0,from_service);
                            recycler_view_remaining_services.setAdapter(adapter);
                            isSelectedRemaining = false;
                        } else {
                            isSelectedRemaining = true;
                            img_animation_remain.setImageResource(R.drawable.ic_right);
                            recycler_view_remaining_services.setVisibility(View.GONE);
                        }
                    }
                });

            } else {
                ll_remaining_sevice_cart.setVisibility(View.GONE);
            }

        } else {
            // Without has_data, the salon header and the remaining services stay hidden.
            fromHome = true;
            linear_one.setVisibility(View.GONE);
            ll_remaining_sevice_cart.setVisibility(View.GONE);
        }

        // The cart list gets its adapter later, in getCardData, which runs from onResume.
        recyclerView = (RecyclerView) view.findViewById(R.id.rec_user_cart);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setFocusable(false);
        return view;
    }
    /**
     * Handles a tap on a remaining service. The event's position indexes the first group's current
     * service list, so it must match the list the adapter was showing, or a different entry is
     * added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemainingServiceIndex responseEvent) {

Log.i("remainingservice","i'm in the event");


        if (getActivity()!=null) {
            Toast.makeText(getActivity(), "Service Added To Cart!", Toast.LENGTH_SHORT).show();
        }
        UserServices services = new UserServices();
        // price_id receives the service code as well, the same value as service_code.
        services.setName(homeResponseData.getData().getServicesAvailable().get(0).getServices().get(responseEvent.getService_position()).getName());
        services.setService_code(homeResponseData.getData().getServicesAvailable().get(0).getServices().get(responseEvent.getService_position()).getServiceCode());
        services.setPrice_id(homeResponseData.getData().getServicesAvailable().get(0).getServices().get(responseEvent.getService_position()).getServiceCode());
        if (homeResponseData.getData().getServicesAvailable().get(0).getServices().get(responseEvent.getService_position()).getType() != null) {
            services.setMemberShipRemaingType(homeResponseData.getData().getServicesAvailable().get(0).getServices().get(responseEvent.getService_position()).getType());

        }
        // A null brand id becomes an empty string, so it adds nothing to the primary key.
        String brand_id = homeResponseData.getData().getServicesAvailable().get(0).getServices().get(responseEvent.getService_position()).getBrandId() == null ? "" : homeResponseData.getData().getServicesAvailable().get(0).getServices().get(responseEvent.getService_position()).getBrandId();

        String product = "";
        if (homeResponseData.getData().getServicesAvailable().get(0).getServices().get(responseEvent.getService_position()) != null) {
            product = homeResponseData.getData().getServicesAvailable().get(0).getServices().get(responseEvent.getService_position()).getProductId();
        }
        services.setBrand_id(brand_id);
        services.setProduct_id(product);
        services.setRemainingTotalQuantity(homeResponseData.getData().getServicesAvailable().get(0).getServices().get(responseEvent.getService_position()).getQuantity());

        // The primary key joins service code, brand id and product id as text; for example, code
        // 105, brand b2 and product p7 give 105b2p7.
        services.setPrimary_key(homeResponseData.getData().getServicesAvailable().get(0).getServices().get(responseEvent.getService_position()).getServiceCode() + brand_id + product);
        // Membership entries become free services tagged membership and get no price. Any other
        // entry copies the price only when it is nonzero, takes its menu price from the actual
        // price, and is tagged as a remaining service.
        if (homeResponseData.getData().getServicesAvailable().get(0).getServices().get(responseEvent.getService_position()).getType() != null && homeResponseData.getData().getServicesAvailable().get(0).getServices().get(responseEvent.getService_position()).getType().equals("membership")) {
            services.setMyMembershipFreeService(true);
            services.setType("membership");
        } else {
            if (homeResponseData.getData().getServicesAvailable().get(0).getServices().get(responseEvent.getService_position()).getPrice() != 0)
                services.setPrice(homeResponseData.getData().getServicesAvailable().get(0).getServices().get(responseEvent.getService_position()).getPrice());
            if (homeResponseData.getData().getServicesAvailable().get(0).getServices().get(responseEvent.getService_position()).getActualPrice() != null) {
                services.setMenu_price(homeResponseData.getData().getServicesAvailable().get(0).getServices().get(responseEvent.getService_position()).getActualPrice().intValue());
            }
            services.setRemainingService(true);
            services.setType("serviceAvailable");
        }
        // The cart write runs on its own thread; cartTask stays null when the fragment is
        // detached, and updateAddData then only waits before reloading.
        Thread cartTask = null;
        if (getActivity()!=null) {
            cartTask = new Thread(new UserCartTask(getActivity(), user_cart, services, false, false));
            cartTask.start();
        }

        try {

            updateAddData(cartTask);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // reloads the cart shortly afterwards on the UI thread
    private void updateAddData(final Thread cartTask) {
        // Runs off the UI thread so the 200 ms pause and the join do not block it; wait needs the
        // monitor of the object it is called on, here this helper thread itself, hence the
        // synchronized block.
        new Thread() {
            public void run() {
                try {
                    synchronized (this) {
                        wait(200);
                        // Joining the cart task makes the reload read the stored cart after
                        // UserCartTask has finished with it.
                        if (cartTask != null) cartTask.join();
                        // If the fragment was detached meanwhile, there is no activity to post to
                        // and the reload is skipped.
                        final Activity activity = getActivity();
                        if (activity == null) return;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                getCardData();

                            }
                        });


                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here and unregistering in onStop means both onMessageEvent handlers fire
        // only while the fragment is started.
        EventBus.getDefault().register(this);

        Log.e("start","onStart");
    }

    /**
     * For a retained instance, the dialog's dismiss message is cleared so that tearing down the
     * view does not dismiss the fragment being kept; a showing tooltip is closed too.
     */
    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
            if (tooltip != null && tooltip.isShowing()) tooltip.dismiss();
        }
        super.onDestroyView();
    }
  AppEventsLogger logger;
    public void logContinueShoppingClickedEvent(){
        Log.e("ContinueShoCliedClicked","fine");
        logger.logEvent("ContinueShoppingClicked");
    }

    /**
     * Logs the same ContinueShoppingClicked name to Firebase, with an empty parameter bundle.
     */
    public void logContinueShoppingClickedFireBaseEvent(){
        Log.e("ContieSgClfirebase","fine");
        Bundle fi=new Bundle();
        mFirebaseAnalytics.logEvent("ContinueShoppingClicked",fi);
    }

    /**
     * Reloads the cart before wiring buttons, so saved_cart reflects the stored cart when the
     * click handlers and visibility rules below read it.
     */
    @Override
    public void onResume() {
        super.onResume();

        getCardData();

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A view keeps only its last click listener, so later blocks here replace this dismiss
        // action. From highest precedence down: the deal or home-salon block at the end, then
        // BTN_PROCEED, then the fromHome or from_service block.
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        if (fromHome) {
            // cartType is fixed when onResume runs and defaults to service_type when no cart is
            // stored.
            final String cartType;
            if (saved_cart==null){
                cartType="service_type";
            }else {
                cartType=saved_cart.getCartType();
            }
            btn_proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("fromhomey","in the btnproceed1");

                    // A flash-deal cart opens the salon picker with its flash code, and a cart
                    // with one membership service goes straight to the booking summary. Otherwise
                    // a cart tied to a salon opens that salon's page, and any other cart opens the
                    // salon list flagged by cartType.
                    if (saved_cart!= null && saved_cart.getServicesList().size() > 0 && saved_cart.getServicesList().get(0).isFlashService()) {
                        NewHomePageFragment fragment1 = new NewHomePageFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString(NewHomePageFragment.COUPON_CODE, saved_cart.getServicesList().get(0).getFlashCode());
                        fragment1.setArguments(bundle);
                        fragment1.show(getActivity().getSupportFragmentManager(), HOME_SALON_LIST);
                    }else

                   if (saved_cart.getServicesList().size() == 1 && saved_cart.getServicesList().get(0).isMembership()) {
                        Intent intent = new Intent(getActivity(), BookingSummaryActivity.class);
                        intent.putExtra("user_cart", cart_data);
                        intent.putExtra("home_response", home_response);
                        startActivity(intent);
                    } else {
                        try {
                            // A missing or blank parlor id sends the user to the salon list
                            // instead of a salon page.
                            if (saved_cart.getServicesList().size() > 0 && saved_cart.getParlorId() != null && !saved_cart.getParlorId().equalsIgnoreCase("")) {

                                Intent intent = new Intent(getContext(), SalonPageActivity.class);

                                intent.putExtra("parlorId", saved_cart.getParlorId());
                                getContext().startActivity(intent);

                            } else {
                                    Intent intent = new Intent(getActivity(), ParlorListActivity.class);

                                intent.putExtra(cartType.equalsIgnoreCase("service_type") ?
                                        "isService" : "isDeal", true);

                                startActivity(intent);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                     }

                }
            });
        } else if (from_service) {
            // Service mode swaps the single button for a pair: checkout opens the booking summary,
            // and continue shopping logs to both analytics services and closes the dialog.
            btn_proceed.setVisibility(View.GONE);
            linear_.setVisibility(View.VISIBLE);
            txt_checkout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity(), BookingSummaryActivity.class);
                    intent.putExtra("user_cart", cart_data);
                    intent.putExtra("home_response", home_response);

                    startActivity(intent);
                }
            });

            txt_proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logContinueShoppingClickedEvent();
                    logContinueShoppingClickedFireBaseEvent();

                    dismiss();
                }
            });
        }

        // BTN_PROCEED shows the button whatever getCardData decided, though the final block below
        // can still hide it.
        if (btn_procee) {
            btn_proceed.setVisibility(View.VISIBLE);

            btn_proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("fromhomey","in the btnproceed2");

                    Intent intent = new Intent(getActivity(), BookingSummaryActivity.class);
                    intent.putExtra("user_cart", cart_data);
                    intent.putExtra("home_response", home_response);
                    startActivity(intent);

                }
            });
        }

        if (show_proceed) {
            btn_proceed.setVisibility(View.VISIBLE);

        }
        // The condition reduces to: a cart is stored and its service list is null or non-empty.
        // Otherwise the button is hidden, overriding the show rules above.
        if (saved_cart != null && (saved_cart == null || saved_cart.getServicesList() == null || saved_cart.getServicesList().size() != 0)) {
            // A deal cart gets a Select Salon button, which opens the flash picker for flash deals
            // and otherwise the deal salon list.
            if (saved_cart != null && saved_cart.getCartType() != null  && saved_cart.getCartType().equalsIgnoreCase("deal_type")) {
                btn_proceed.setVisibility(View.VISIBLE);
                btn_proceed.setText("Select Salon");
                btn_proceed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("fromhomey","in the btnproceed3");

                            if (saved_cart != null && saved_cart.getServicesList().size() > 0 && saved_cart.getServicesList().get(0).isFlashService()) {
                                NewHomePageFragment fragment1 = new NewHomePageFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString(NewHomePageFragment.COUPON_CODE, saved_cart.getServicesList().get(0).getFlashCode());
                                fragment1.setArguments(bundle);
                                fragment1.show(getChildFragmentManager(), HOME_SALON_LIST);
                            } else {

                                Intent intent = new Intent(v.getContext(), ParlorListActivity.class);

                                intent.putExtra("isDeal", true);

                                startActivity(intent);
                            }




                    }
                });

            }  else if (saved_cart!=null && saved_cart.getCartType() !=null && saved_cart.getCartType().equalsIgnoreCase("service_type") && from_home_salon  ){
                // A service cart opened from a home salon sends the user to that salon's page
                // using the cart's parlor id.
                btn_proceed.setVisibility(View.VISIBLE);
                btn_proceed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("fromhomey","in the btnproceed4");

                        Intent intent=new Intent(v.getContext(),SalonPageActivity.class);
                        intent.putExtra("parlorId",saved_cart.getParlorId());
                        startActivity(intent);

                    }
                });

            }
        } else {
            btn_proceed.setVisibility(View.GONE);
        }

    }

    /**
     * Receives updated cart services, schedules a cart reload and removes those services from the
     * remaining list. runOnUiThread runs the block at once, since this handler already runs on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final List<UserServices> event) {
        try {
            updateAddData(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // serviceList is empty unless a home response with services was given, so in home
                // mode nothing is filtered.
                if (serviceList != null && serviceList.size() > 0) {
                    addServiceData(event, serviceList);
                }
            }
        });

    }

    /**
     * Reads the cart stored under the version_19 key, fills the parlor header, rebuilds the cart
     * adapter and recomputes totals; it is called on every resume and after each cart change.
     */
    private void getCardData() {
        DB snapShotDb = null;
        try {
            snapShotDb = DBFactory.open(getActivity());
            // Reset first, so a missing key or a failed read leaves no stale cart for onResume's
            // click handlers.
            saved_cart = null;
            if (snapShotDb.exists("version_19")) {
                saved_cart = snapShotDb.getObject("version_19", UserCart.class);
                setParlorDetailFromCart();
                // The database is closed right after the read, before the view work below.
                snapShotDb.close();
               if (saved_cart.getServicesList().size()>0){
                   linear_no_item.setVisibility(View.GONE);
                   if (fromHome)
                       btn_proceed.setVisibility(View.VISIBLE);
                   else {
                       btn_proceed.setVisibility(View.GONE);
                   }

                   // show_proceed is applied after the mode rule, so it wins for a non-empty cart.
                   if (show_proceed) {
                       btn_proceed.setVisibility(View.VISIBLE);

                   }

                    list.clear();
                   // The old list is emptied before the reference moves to the saved cart's list.
                   list = saved_cart.getServicesList();
                   // A new adapter is made on each reload; it also gets the empty-cart view and
                   // the fromHome flag.
                   final UserCartAdapter adapter = new UserCartAdapter(getActivity(), saved_cart, list, fromHome, linear_no_item);
                   recyclerView.setAdapter(adapter);
                   // Services already in the cart are dropped from the remaining list shown beside
                   // it.
                   if (homeResponseData!=null &&  homeResponseData.getData().getServicesAvailable() != null && homeResponseData.getData().getServicesAvailable().size()>0){
                       updateQuantity(list,homeResponseData.getData().getServicesAvailable().get(0).getServices());
                   }
                   // setData recalculates the totals and, through setEmptyCart, the empty view.
                   setData(list);
                   adapter.notifyDataSetChanged();


               }else {
                   linear_no_item.setVisibility(View.VISIBLE);
                   list.clear();
                   setData(list);
                   btn_proceed.setVisibility(View.GONE);

               }


            } else {
                // No stored cart counts as empty: the list and totals are cleared, and the parlor
                // header is hidden because saved_cart is null.
                snapShotDb.close();
                list.clear();
                setData(list);
                setParlorDetailFromCart();
                linear_no_item.setVisibility(View.VISIBLE);
                if (fromHome)
                    btn_proceed.setVisibility(View.GONE);
                if (show_proceed) {
                    btn_proceed.setVisibility(View.VISIBLE);

                }
            }

        } catch (Exception e) {
            // On failure, the database is closed if still open, and the button follows the same
            // home-mode and show_proceed rules as an empty cart.
            if (snapShotDb != null) {
                try {
                    if (snapShotDb.isOpen()) snapShotDb.close();
                } catch (Exception ignored) {
                }
            }
            if (fromHome)
                btn_proceed.setVisibility(View.GONE);
            if (show_proceed) {
                btn_proceed.setVisibility(View.VISIBLE);

            }


            e.printStackTrace();

        }

         // An empty service cart opened from a home salon hides the proceed button, even when
         // show_proceed set it visible above.
         if (saved_cart!=null && saved_cart.getCartType() !=null &&  saved_cart.getCartType().equalsIgnoreCase("service_type")  && from_home_salon &&  saved_cart.getServicesList()!= null && saved_cart.getServicesList().size() == 0 ){
                  btn_proceed.setVisibility(View.GONE);
         }

    }



    /**
     * Removes from the remaining list the services whose code matches a cart entry. The list
     * passed in is the home response's own list, so the remaining-services adapter sees the change
     * after notifyDataSetChanged.
     */
    private void updateQuantity(List<UserServices> list, List<Service> serviceAvailableList) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < serviceAvailableList.size(); j++) {
                // Cart codes are ints and catalogue codes are Integers, so the catalogue value is
                // unboxed before the compare.
                if (list.get(i).getService_code() == serviceAvailableList.get(j).getServiceCode().intValue()) {
                    serviceAvailableList.remove(j);
                }
            }
        }
        // An empty cart restores the copy taken in onCreateView, so every service is offered
        // again.
        if (list.size()==0){

            homeResponseData.getData().getServicesAvailable().get(0).setServices(serviceList);

        }

        // The section hides once there are no services left to offer.
        if (homeResponseData.getData().getServicesAvailable().get(0).getServices().size() == 0) {
            ll_remaining_sevice_cart.setVisibility(View.GONE);
        } else {
            ll_remaining_sevice_cart.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Builds a fresh remaining list from the catalogue copy, keeping only services whose code is
     * not in the given cart list, and installs a new adapter on it. For example, catalogue codes
     * 1, 2 and 3 with cart code 2 leave 1 and 3.
     */
    private void addServiceData(List<UserServices> list, List<Service> serviceAvailableList) {

        List<Integer> servicesSelect = new ArrayList<>();

        if (servicesSelect.size() > 0)
            servicesSelect.clear();

        for (int i = 0; i < list.size(); i++) {
            servicesSelect.add(list.get(i).getService_code());

        }
        List<Service> serviceAvailable = new ArrayList<>();
        // contains compares Integer codes by value through equals, so the boxed cart codes match
        // catalogue codes.
        for (int i = 0; i < serviceAvailableList.size(); i++) {
            if (!servicesSelect.contains(serviceAvailableList.get(i).getServiceCode()))
                serviceAvailable.add(serviceAvailableList.get(i));
        }

        if (homeResponseData.getData()!=null) {
            homeResponseData.getData().getServicesAvailable().get(0).setServices(serviceAvailable);

            adapter = new AdapterRemainingServiceChild(getActivity(), homeResponseData.getData().getServicesAvailable().get(0).getServices(), 0, from_service);
            recycler_view_remaining_services.setAdapter(adapter);

            Log.e("listSize", "" + homeResponseData.getData().getServicesAvailable().get(0).getServices().size());

            if (homeResponseData.getData().getServicesAvailable().get(0).getServices().size() == 0) {
                ll_remaining_sevice_cart.setVisibility(View.GONE);
            } else {
                ll_remaining_sevice_cart.setVisibility(View.VISIBLE);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }
    /**
     * Deal and other-type carts hide the salon header, and no cart hides it too; any other stored
     * cart fills it with name, rating, addresses and booking time.
     */
    private void setParlorDetailFromCart() {
        if (saved_cart!=null) {
             if (saved_cart.getCartType() !=null && saved_cart.getCartType().equals("deal_type") ) {
                 linear_detail.setVisibility(View.GONE);
            }  else if ("other_type".equals(saved_cart.getCartType())  ) {
                linear_detail.setVisibility(View.GONE);

            } else {
                txt_parlor_name.setText(saved_cart.getParlorName());
                txt_rating.setText(String.valueOf(saved_cart.getRating()));
                txt_address1.setText(saved_cart.getAddress1());
                txt_address2.setText(saved_cart.getAddress2());
                // The time line is hidden when the cart has no booking time; formatDateTime falls
                // back to the raw text if it cannot parse it.
                if (saved_cart.getDate_time()!=null){
                    txt_timeDate.setVisibility(View.VISIBLE);
                    txt_timeDate.setText(formatDateTime(saved_cart.getDate_time()));
                }else { txt_timeDate.setVisibility(View.GONE);}

            }

        }else {
            linear_detail.setVisibility(View.GONE);

        }
    }

    /**
     * Stretches the dialog window to full screen with a solid background; getDialog() is null when
     * the fragment is not shown as a dialog, and that failure is caught and printed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f1f2f2")));

            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Totals the cart into finalPrice for regular items, premiumPrice for paid remaining,
     * membership and subscription items, and tempMenuPrice for the undiscounted menu value. For
     * example, one item priced 400 (menu 500) and two priced 200 (menu 250) give 800 and 1000; a
     * 10 percent coupon makes it 720, shown against a struck-through 1000 as Save 28%.
     */
    private void setData(List<UserServices> list) {
        double finalPrice = 0;
        double tempMenuPrice = 0;
        double premiumPrice = 0;
        int indexOfService = 0;
        boolean subscription = false, salonPass = false;
        // A first pass only detects whether any entry is a subscription, because flash pricing in
        // the second pass depends on it anywhere in the list.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSubscription()) {
                subscription = true;
                break;
            }
        }
        for (int i = 0; i < list.size(); i++) {

            int quantity = list.get(i).getQuantity();

            Log.i("pricekaloche","value: "+list.get(i).getPrice()+" "+list.get(i).getMenu_price());
            // Free services add nothing to premiumPrice but still count toward the menu value, so
            // they raise the savings shown.
            if (list.get(i).isFree_service() || list.get(i).isRemainingService() || list.get(i).isMembership() || list.get(i).isSubscription()) {

                if (!list.get(i).isFree_service()) {

                    premiumPrice += quantity * list.get(i).getPrice();

                }
                // Only the last SalonPass entry's index is kept for the early-bird swap.
                if (list.get(i).getName().equalsIgnoreCase("SalonPass")) {
                    salonPass = true;
                    indexOfService = i;
                }

                // A special item with no menu price counts at its selling price, so it does not
                // change the savings.
                if (list.get(i).getMenu_price() > 0)
                    tempMenuPrice += quantity * list.get(i).getMenu_price();
                else
                    tempMenuPrice += quantity * list.get(i).getPrice();
            } else {
                // A flash service uses its flash price when the user is subscribed or the cart
                // holds a subscription, and the regular price otherwise.
                if (list.get(i).isFlashService()) {

                    if (CyreZaSharedPrefrence.getIsSubscribed()) {
                        finalPrice += quantity * list.get(i).getFlashPrice();
                    } else if (subscription == false) {
                        finalPrice += quantity * list.get(i).getPrice();

                    } else
                        finalPrice += quantity * list.get(i).getFlashPrice();


                } else {
                    finalPrice += quantity * list.get(i).getPrice();
                }
                tempMenuPrice += quantity * list.get(i).getMenu_price();

            }
        }
        double discountedPrice;
        // With no stored coupon code there is no discount; with one, the percentage applies to
        // finalPrice only, never to premiumPrice.
        if (CyreZaSharedPrefrence.getDiscountCouponCode() == null) {
            discountedPrice = finalPrice;
        } else {
            discountedPrice = ((100.0 - CyreZaSharedPrefrence.getDiscountPercentage()) / 100.0) * finalPrice;

        }

        // Early bird with a SalonPass in the cart: once the discounted regular total reaches the
        // early minimum, the pass's price times quantity is replaced by the early gold price times
        // quantity. Both settings are stored as text and parsed with Integer.parseInt.
        if (CyreZaSharedPrefrence.getIsEarlyBird()) {
            if (salonPass) {
                if ((discountedPrice >= Integer.parseInt(CyreZaSharedPrefrence.getEarlyMinimumAmt()))) {
                    premiumPrice -= (list.get(indexOfService).getPrice() * list.get(indexOfService).getQuantity());
                    premiumPrice += (Integer.parseInt(CyreZaSharedPrefrence.getEarlyGold()) * list.get(indexOfService).getQuantity());
                }
            }
        }
        // The shown total is the discounted regular sum plus the premium sum, rounded to the
        // nearest whole unit.
        txt_price.setText(AppConstant.CURRENCY + Math.round(discountedPrice + premiumPrice));

        // Savings show only when the menu value exceeds the payable total, and the int cast
        // truncates the percentage toward zero.
        if (tempMenuPrice > discountedPrice + premiumPrice) {
            txt_menu_price.setVisibility(View.VISIBLE);
            txt_menu_price.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txt_menu_price.setText(AppConstant.CURRENCY + Math.round(tempMenuPrice));
            txt_save_per.setVisibility(View.VISIBLE);
            txt_save_per
                    .setBackgroundResource(R.drawable.discount_seletor);
            if (getActivity() != null)
                txt_save_per
                        .setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));

            txt_save_per.setText("Save " + (int) (100 - (discountedPrice + premiumPrice) * 100.0
                    / tempMenuPrice) + "%");
        } else {
            txt_menu_price.setVisibility(View.GONE);
            txt_save_per.setVisibility(View.GONE);
        }

        // A cart holding one special item shows no coupon banner; if that item is a subscription,
        // the SalonPass message depends on whether finalPrice is above 3000.
        if (list.size() == 1 && (list.get(0).isFree_service() || list.get(0).isRemainingService() || list.get(0).isMembership()  || list.get(0).isSubscription())) {

            if (list.get(0).isSubscription()) {
                txt_subs_extend.setVisibility(View.VISIBLE);
                if (finalPrice>3000) {
                    txt_subs_extend.setText("Congrats! 1 FREE Month will be added to your SalonPass");
                } else {
                    txt_subs_extend.setText("Add 1 FREE Month To Your SalonPass Every Time You Shop Above ₹ 3,000");
                }
            }
            linear_flat.setVisibility(View.GONE);

        } else {
            // Any other cart shows the FLAT banner when a coupon code is stored, with the
            // percentage cast to an int.
            if (CyreZaSharedPrefrence.getDiscountCouponCode() != null) {
                linear_flat.setVisibility(View.VISIBLE);
                txt_flat.setText("FLAT " + (int) CyreZaSharedPrefrence.getDiscountPercentage() + "% Applied");
            }
        }


        // For subscribed users this message replaces the one above; for everyone else the line is
        // hidden, including the single-subscription case just set visible.
        if (CyreZaSharedPrefrence.getIsSubscribed()) {
            txt_subs_extend.setVisibility(View.VISIBLE);
            if (finalPrice>3000) {
                txt_subs_extend.setText("Congrats! 1 FREE Month will be added to your SalonPass");
            } else {
                txt_subs_extend.setText("Add 1 FREE Month To Your SalonPass Every Time You Shop Above ₹ 3,000");
            }
        } else {
            txt_subs_extend.setVisibility(View.GONE);
        }
        setEmptyCart(list);

    }

    /**
     * Uses the flag-taking Html.fromHtml on Android N and later, where the one-argument form is
     * deprecated, and passes legacy mode.
     */
    public Spanned fromHtml(String param) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)) {
            return Html.fromHtml(param,
                    Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(param);
        }

    }

    /**
     * An empty list hides the price bar and salon header and shows the empty view; a non-empty
     * list shows the price bar but leaves the header to setParlorDetailFromCart.
     */
    private void setEmptyCart(List<UserServices> list) {
        if (list.size() == 0) {
            linearLayout_price.setVisibility(View.GONE);
            linear_detail.setVisibility(View.GONE);
            linear_no_item.setVisibility(View.VISIBLE);
        } else {

            linearLayout_price.setVisibility(View.VISIBLE);
            linear_no_item.setVisibility(View.GONE);
        }

    }

    /**
     * Set only in onCreateView from the arguments, so UserCartTask receives the cart as passed in,
     * not the one reloaded from the database.
     */
    private UserCart user_cart;

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        Log.e("onStop","onStop");
    }
    /**
     * Parses English text with an abbreviated weekday and month, day, year and 24-hour time, and
     * rewrites it as month, day, year, full weekday and 12-hour time with a marker, so 14:30:00
     * becomes 02:30 PM. The output uses the default locale, and on a parse failure the input is
     * returned unchanged.
     */
    public String formatDateTime(String dateTime){
        String inputPattern = "EEE MMM dd yyyy HH:mm:ss";
        String outputPattern = "MMM dd yyyy, EEEE hh:mm aa";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);


        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(dateTime);

        } catch (ParseException e) {
            e.printStackTrace();
            return dateTime;
        }

        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        str = outputFormat.format(date);

        return str;
    }

}
