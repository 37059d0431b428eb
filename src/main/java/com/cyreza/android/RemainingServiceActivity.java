/*
 * Lists the services the user still has available, grouped by parlor, and mirrors cart quantities
 * onto them. fetchData requests the list with the stored user id and access token, copies it into
 * serviceAvailableData, attaches a new adapter and then calls getCardData. getCardData reads the
 * saved cart from the SnappyDB store and copies each matching service's quantity into the list
 * before the adapter is refreshed. A RemainingServiceIndex event from EventBus turns the chosen
 * parlor and service into a cart entry handed to UserCartTask on a new thread, and updateAddData
 * waits for that thread before rereading the cart on the UI thread. Events are received only
 * between onStart and onStop.
 */
package com.cyreza.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.AdapterRemainigServices;
import com.cyreza.android.Event.RemainingServicesEvent.RemainingServiceIndex;
import com.cyreza.android.Model.ServiceAvailable.Service;
import com.cyreza.android.Model.ServiceAvailable.ServiceAvailableData;
import com.cyreza.android.Model.ServiceAvailable.ServiceAvailable_post;
import com.cyreza.android.Model.ServiceAvailable.ServiceAvailable_response;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Task.UserCartTask;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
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

public class RemainingServiceActivity extends AppCompatActivity {
    RecyclerView recyclerViewRemainingSer;
    AdapterRemainigServices adapterRemainigServices;
    /**
     * Last cart read from the store by getCardData; reset to null before each read.
     */
    UserCart saved_cart = null;
    /**
     * Parlors with their services from the latest successful fetch; event positions index into
     * this list.
     */
    private ArrayList<ServiceAvailableData> serviceAvailableData;
    View loadingForRemainingService;
    /**
     * Most recent cart worker thread, which updateAddData joins before rereading the cart.
     */
    private Thread userCartThread;
    /**
     * Services of the last stored cart that had at least one entry.
     */
    private List<UserServices> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remaining_service_activity);
        setToolBar();
        inItView();
    }

    private void inItView() {
        serviceAvailableData=new ArrayList<>();
        loadingForRemainingService=findViewById(R.id.loading_for_remaining_service);
        recyclerViewRemainingSer=findViewById(R.id.recycler_view_remaining);
         fetchData();
    }

    /**
     * Shows the loader and posts the user id and access token; the loader is hidden again in both
     * callbacks.
     */
    private void fetchData(){
        loadingForRemainingService.setVisibility(View.VISIBLE);
        ServiceAvailable_post post=new ServiceAvailable_post();
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        ApiInterface categoryService= ServiceGenerator.getClient().create(ApiInterface.class);
        Call<ServiceAvailable_response> call=categoryService.getRemainingService(post);
        call.enqueue(new Callback<ServiceAvailable_response>() {
            @Override
            public void onResponse(Call<ServiceAvailable_response> call, Response<ServiceAvailable_response> response) {
                loadingForRemainingService.setVisibility(View.GONE);
                // A null body or a false success flag leaves the list as it was with no message;
                // only the loader is hidden.
                if (response.body() != null && response.body().getSuccess()){
                    // Clearing before copying keeps repeated fetches from duplicating entries.
                    if (serviceAvailableData.size()>0){
                        serviceAvailableData.clear();
                    }
                    for (int i=0;i<response.body().getData().size();i++){
                        serviceAvailableData.add(response.body().getData().get(i));
                    }
                    // The adapter must be set before getCardData runs, because updateQuantity
                    // calls notifyDataSetChanged on it.
                    adapterRemainigServices=new AdapterRemainigServices(RemainingServiceActivity.this,serviceAvailableData);
                    LinearLayoutManager layoutManager=new LinearLayoutManager(RemainingServiceActivity.this);
                    recyclerViewRemainingSer.setLayoutManager(layoutManager);
                    recyclerViewRemainingSer.setAdapter(adapterRemainigServices);
                    // Overlaying stored cart quantities here lets the first render show the items
                    // already in the cart.
                    getCardData();

                    adapterRemainigServices.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<ServiceAvailable_response> call, Throwable t) {
                loadingForRemainingService.setVisibility(View.GONE);
                Toast.makeText(RemainingServiceActivity.this, "Unable to load services", Toast.LENGTH_SHORT).show();
            }
        });
}

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.my_remaining_services));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);

        }

    }
    /**
     * Builds a one-service cart entry from the parlor and service positions in the event; the
     * positions must be valid indexes into serviceAvailableData and that parlor's services, or
     * get() throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RemainingServiceIndex remainingServiceIndex) {
        Log.i("remainingservice", "i'm in the event");
        UserCart userCart = new UserCart();

        userCart.setParlorId(serviceAvailableData.get(remainingServiceIndex.getParlor_position()).getParlorId());
        userCart.setParlorName(serviceAvailableData.get(remainingServiceIndex.getParlor_position()).getParlorName());
        userCart.setCartType("service_type");

        UserServices userServices = new UserServices();

        userServices.setName(serviceAvailableData.get(remainingServiceIndex.getParlor_position()).getServices().get(remainingServiceIndex.getService_position()).getName());
        userServices.setPrice(serviceAvailableData.get(remainingServiceIndex.getParlor_position()).getServices().get(remainingServiceIndex.getService_position()).getPrice());
        // intValue() drops any fractional part of the actual price.
        userServices.setMenu_price(serviceAvailableData.get(remainingServiceIndex.getParlor_position()).getServices().get(remainingServiceIndex.getService_position()).getActualPrice().intValue());
        userServices.setService_code(serviceAvailableData.get(remainingServiceIndex.getParlor_position()).getServices().get(remainingServiceIndex.getService_position()).getServiceCode());
        // The service code is used as the price id as well.
        userServices.setPrice_id(serviceAvailableData.get(remainingServiceIndex.getParlor_position()).getServices().get(remainingServiceIndex.getService_position()).getServiceCode());
        // Null brand and product ids become empty strings so they add nothing to the primary key.
        String brandId = (serviceAvailableData.get(remainingServiceIndex.getParlor_position()).getServices().get(remainingServiceIndex.getService_position()).getBrandId() == null) ? "" : serviceAvailableData.get(remainingServiceIndex.getParlor_position()).getServices().get(remainingServiceIndex.getService_position()).getBrandId();
        String productId = (serviceAvailableData.get(remainingServiceIndex.getParlor_position()).getServices().get(remainingServiceIndex.getService_position()).getProductId() == null) ? "" : serviceAvailableData.get(remainingServiceIndex.getParlor_position()).getServices().get(remainingServiceIndex.getService_position()).getProductId();

        userServices.setBrand_id(brandId);
        userServices.setProduct_id(productId);

        // The primary key joins service code, brand id and product id; for code "S1", no brand and
        // product "P2" it is "S1P2".
        userServices.setPrimary_key(serviceAvailableData.get(remainingServiceIndex.getParlor_position()).getServices().get(remainingServiceIndex.getService_position()).getServiceCode() + brandId + productId);

        userServices.setRemainingService(true);
        // Cart work runs on its own thread; the thread is kept so updateAddData can wait for it.
        Thread userCartTask = new Thread(new UserCartTask(this, userCart, userServices, false,false));
        userCartTask.start();
        userCartThread = userCartTask;
        updateAddData();

    }
    /**
     * Waits on a background thread until the cart worker has ended, so the store is read only
     * after the worker is done, then switches to the UI thread to reread the cart and refresh
     * quantities. The worker is captured in a final local, so a later event replacing the field
     * does not change which thread is joined.
     */
    private void updateAddData() {

        final Thread cartThread = userCartThread;
        Thread t = new Thread() {

            @Override
            public void run() {
                try {
                    synchronized (this) {
                        if (cartThread != null) {
                            cartThread.join();
                        }
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                getCardData();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // If the wait is interrupted, the reread is skipped.
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }
    /**
     * Opens the SnappyDB store, loads the cart stored under a fixed key and pushes its quantities
     * into the displayed list. The store is closed in finally even if reading fails, and any
     * exception, including one from a cart with no parlor id, is printed and ignored.
     */
    private void getCardData() {
        try{
            DB snappydb = DBFactory.open(this);
            try {
            String key = "version_19";
            // Resetting first means a missing key leaves saved_cart null instead of keeping an
            // older cart.
            saved_cart = null;
            if (snappydb.exists(key)) {
                saved_cart = snappydb.getObject(key, UserCart.class);
                // list is replaced only when the stored cart has services; an empty cart leaves
                // the previous list in place.
                if (saved_cart.getServicesList().size() > 0) {
                    list.clear();
                    list = saved_cart.getServicesList();
                }
                updateParlor(saved_cart,serviceAvailableData);
            }
            } finally {
                snappydb.close();
            }

        }catch (Exception e){
            e.printStackTrace();

        }
    }
    /**
     * Only parlors whose id equals the cart's parlor id receive quantities; a cart with a null
     * parlor id throws here, which getCardData catches.
     */
    private void updateParlor(UserCart userCart,List<ServiceAvailableData> serviceAvailableData){;
        for (int i=0;i<serviceAvailableData.size();i++) {
            if (userCart.getParlorId().equals(serviceAvailableData.get(i).getParlorId())) {
                updateQuantity(userCart.getServicesList(),serviceAvailableData.get(i).getServices() );
            }
        }
    }
    /**
     * For each cart service, finds the displayed services whose code compares equal and sets their
     * quantity to the cart's; unmatched services keep their current value. Takes cart-size times
     * service-count comparisons and ends by refreshing the adapter.
     */
    private void updateQuantity(List<UserServices> list_, List<Service> list){
        for (int i = 0; i < list_.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list_.get(i).getService_code() == list.get(j).getServiceCode())
                    list.get(j).setMyQuantity(list_.get(i).getQuantity());

            }
        }
        adapterRemainigServices.notifyDataSetChanged();
    }


    /**
     * Registering here and unregistering in onStop means events are delivered only while the
     * activity is visible; ThreadMode.MAIN delivers them on the UI thread.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    /**
     * The up arrow behaves like back; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Wraps the base context with ViewPump so view inflation in this activity passes through its
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
