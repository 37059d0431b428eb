/*
 * Lists salons in one of two modes. In deal mode, the activity parses a deal from JSON, makes sure
 * a saved cart exists and posts the deal once. It then shows the returned parlors with a deal
 * adapter, with no filtering or paging. Otherwise it loads nearby parlors page by page with the
 * chosen filters. When the saved cart is a service cart, it instead makes one search by service
 * codes with no paging. Filter changes arrive as EventBus events and restart from page 1. The
 * fields PAGE, isLoading, isLastPage and parlorsCall together keep paging and stale responses in
 * step.
 */
package com.cyreza.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.DealsDetailsParlorListAdapter;
import com.cyreza.android.Adapter.ParlorsListAdapter;
import com.cyreza.android.Event.FiltersEvent;
import com.cyreza.android.Event.ScrollToTopEvent;
import com.cyreza.android.Fragment.FilterFragment;
import com.cyreza.android.Model.DealsSalonList.DealSalonListResponse;
import com.cyreza.android.Model.DealsSalonList.Parlor;
import com.cyreza.android.Model.DealsServices.DealDetail.Deal_Detail_Post;
import com.cyreza.android.Model.DealsServices.DealDetail.PostDealDetail;
import com.cyreza.android.Model.DealsServices.DealDetail.ServicesList;
import com.cyreza.android.Model.ParlorModel;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ParlorResponseModel;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.PaginationScrollListener;
import com.cyreza.android.Utility.WrapContentLinearLayoutManager;
import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParlorListActivity extends AppCompatActivity {

    public static final String FROM_DEAL = "from_deal";
    public static final String DEAL_DATA = "deal_data";
    /**
     * Reset to false on each onCreate; nothing in this class sets it to true.
     */
    public static boolean isSelectedSubs = false;

    private RecyclerView recycler_;
    private ProgressBar progress_;
    private TextView txt_no_salon;

    private ParlorsListAdapter adapter;
    /**
     * Holds the first page of results. Later pages are passed to adapter.addData instead of being
     * added here.
     */
    private List<ParlorModel> list = new ArrayList<>();
    private UserServices dealData;
    /**
     * A non-empty list switches fetchParlors to the service search and turns paging off.
     */
    private List<String> serviceCodes = new ArrayList<>();

    /**
     * Pages are numbered from 1. The page is raised before loading more and lowered again if that
     * load fails.
     */
    private int PAGE = 1;
    private boolean isLoading = false, isLastPage = false;
    /**
     * The most recent request. Callbacks from any other call are ignored.
     */
    private Call<ParlorResponseModel> parlorsCall;
    /**
     * Each filter holds the code chosen in its group, or null when nothing in that group is set.
     */
    private String filters_rating = null, filters_price = null, filters_gender = null, filters_sort = null;
    /**
     * The raw checkbox state from the last filter event, handed back to FilterFragment as
     * arguments so it reopens with the same choices.
     */
    private HashMap<String, Boolean> filters_hashmap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parlor_list);

        isSelectedSubs = false;
        recycler_ = findViewById(R.id.recycler_);
        progress_ = findViewById(R.id.progress_);
        txt_no_salon = findViewById(R.id.txt_no_salon);
        TextView txt_title = findViewById(R.id.txt_title);
        ImageView img_back = findViewById(R.id.img_back);
        TextView txt_filter = findViewById(R.id.txt_filter);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        recycler_.setLayoutManager(layoutManager);

        // Deal mode returns early, so the adapter, the pagination listener and the filter button
        // are never set up for it.
        if (getIntent().getBooleanExtra(FROM_DEAL, false)) {
            dealData = new Gson().fromJson(getIntent().getStringExtra(DEAL_DATA), UserServices.class);
            txt_title.setText(dealData.getName());
            txt_filter.setVisibility(View.GONE);
            // The cart is ensured before the fetch, because the deal list adds the chosen deal to
            // it.
            keepDealCart();
            fetchDealParlors();
            return;
        }

        if (getIntent().getBooleanExtra("isService", false)) {
            txt_title.setText(getString(R.string.discovery_salons_for_services));
            UserCart cart = readCart();
            // Only a cart typed "service_type" supplies codes, and a code of 0 is skipped. For
            // example, cart codes 0 and 12 give ["12"].
            if (cart != null && cart.getCartType() != null && cart.getCartType().equalsIgnoreCase("service_type")) {
                for (UserServices services : cart.getServicesList()) {
                    if (services.getService_code() != 0)
                        serviceCodes.add(String.valueOf(services.getService_code()));
                }
            }
        } else if (getIntent().getBooleanExtra("isDeal", false)) {
            txt_title.setText(getString(R.string.discovery_salons_for_deals));
        }

        adapter = new ParlorsListAdapter(list, this);
        recycler_.setAdapter(adapter);
        recycler_.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // More pages are requested only for the plain parlor list. A progress row is added
                // to the adapter and later removed by the response handler.
                if (serviceCodes.isEmpty()) {
                    isLoading = true;
                    adapter.addProgress();
                    PAGE += 1;
                    fetchParlors();
                }
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public int getTotalPageCount() {
                // No total is reported; the end of paging is signalled through isLastPage.
                return 0;
            }
        });

        txt_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterFragment fragment = new FilterFragment();
                Bundle bundle = new Bundle();
                for (String key : filters_hashmap.keySet()) {
                    bundle.putBoolean(key, filters_hashmap.get(key));
                }
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), "filters");
            }
        });

        fetchParlors();
    }

    /**
     * Opens SnappyDB, reads the cart under the "version_19" key if it exists, and always closes
     * the database. Any exception, or a missing key, yields null.
     */
    private UserCart readCart() {
        UserCart cart = null;
        try {
            DB db = DBFactory.open(this);
            try {
            if (db.exists("version_19"))
                cart = db.getObject("version_19", UserCart.class);
            } finally {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cart;
    }

    // the deal list adds the chosen deal to the saved cart, so a cart has to be there
    private void keepDealCart() {
        // A cart is written only when the key is absent, so an existing cart and its contents are
        // left as they are. A new cart is typed "deal_type".
        try {
            DB db = DBFactory.open(this);
            try {
            if (!db.exists("version_19")) {
                UserCart cart = new UserCart();
                cart.setCartType("deal_type");
                db.put("version_19", cart);
            }
            } finally {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchParlors() {
        // Only the first page shows the full-screen spinner; later pages rely on the progress row
        // in the list.
        if (PAGE == 1)
            progress_.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<ParlorResponseModel> call;
        if (serviceCodes.isEmpty()) {
            call = apiInterface.parlorsList(CyreZaSharedPrefrence.getLatitude(), CyreZaSharedPrefrence.getLongitude(),
                    CyreZaSharedPrefrence.getUserId(), filters_rating, filters_price, filters_gender, filters_sort, PAGE, null);
        } else {
            call = apiInterface.searchServiceSalonList(CyreZaSharedPrefrence.getLatitude(), CyreZaSharedPrefrence.getLongitude(),
                    CyreZaSharedPrefrence.getUserId(), serviceCodes);
        }
        // Remembered so that callbacks can tell whether they belong to the latest request.
        parlorsCall = call;
        call.enqueue(new Callback<ParlorResponseModel>() {
            @Override
            public void onResponse(Call<ParlorResponseModel> call, Response<ParlorResponseModel> response) {
                // Drops superseded responses. For example, if a filter change starts a new page-1
                // call while page 3 is loading, the page-3 response arrives with call !=
                // parlorsCall and is ignored.
                if (call != parlorsCall)
                    return;
                progress_.setVisibility(View.GONE);
                // Removes the progress row added by loadMoreItems.
                if (PAGE > 1)
                    adapter.removeProgress();
                isLoading = false;
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()
                        && response.body().getData() != null && response.body().getData().getParlors() != null) {
                    List<ParlorModel> parlors = response.body().getData().getParlors();
                    // Page 1 replaces the whole list, for example after a filter change, while
                    // later pages append.
                    if (PAGE == 1) {
                        list.clear();
                        list.addAll(parlors);
                        adapter.setInitialData(list);
                    } else {
                        adapter.addData(parlors);
                    }
                    // An empty page ends paging, and a service search is always treated as a
                    // single page.
                    isLastPage = parlors.isEmpty() || !serviceCodes.isEmpty();
                    txt_no_salon.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // An error or a malformed body stops further paging. The empty-state text
                    // appears only if nothing has been shown yet.
                    isLastPage = true;
                    if (PAGE == 1)
                        txt_no_salon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ParlorResponseModel> call, Throwable t) {
                if (call != parlorsCall)
                    return;
                progress_.setVisibility(View.GONE);
                if (PAGE > 1) {
                    adapter.removeProgress();
                    // Rolls the page back so the next scroll retries the same page. For example,
                    // if page 3 fails, PAGE returns to 2 and the next scroll raises it to 3 again.
                    PAGE -= 1;
                }
                isLoading = false;
                Toast.makeText(ParlorListActivity.this, "Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds one deal request. The quantity falls back to 1 when it is zero or less. Each package
     * service becomes its own entry; without package services, the deal's own service, brand and
     * product ids form a single entry.
     */
    private void fetchDealParlors() {
        progress_.setVisibility(View.VISIBLE);
        PostDealDetail postDealDetail = new PostDealDetail();
        postDealDetail.setDealId(dealData.getDealId());
        postDealDetail.setQuantity(dealData.getQuantity() > 0 ? dealData.getQuantity() : 1);
        List<ServicesList> servicesLists = new ArrayList<>();
        if (dealData.getPackageServices() != null && dealData.getPackageServices().size() > 0) {
            for (int j = 0; j < dealData.getPackageServices().size(); j++) {
                ServicesList servicesList = new ServicesList();
                servicesList.setServiceCode(dealData.getPackageServices().get(j).getService_code());
                servicesList.setBrandId(dealData.getPackageServices().get(j).getBrand_id());
                servicesList.setProductId(dealData.getPackageServices().get(j).getProduct_id());
                servicesLists.add(servicesList);
            }
        } else {
            ServicesList servicesList = new ServicesList();
            servicesList.setServiceCode(dealData.getService_code());
            servicesList.setBrandId(dealData.getBrand_id());
            servicesList.setProductId(dealData.getProduct_id());
            servicesLists.add(servicesList);
        }
        postDealDetail.setServices(servicesLists);
        List<PostDealDetail> selectedDeals = new ArrayList<>();
        selectedDeals.add(postDealDetail);

        Deal_Detail_Post post = new Deal_Detail_Post();
        post.setSelectedDeals(selectedDeals);
        // The saved coordinates are strings and are converted to doubles for the post body.
        post.setLatitude(Double.parseDouble(CyreZaSharedPrefrence.getLatitude()));
        post.setLongitude(Double.parseDouble(CyreZaSharedPrefrence.getLongitude()));

        ServiceGenerator.getClient().create(ApiInterface.class).getNewDealData(post).enqueue(new Callback<DealSalonListResponse>() {
            @Override
            public void onResponse(Call<DealSalonListResponse> call, Response<DealSalonListResponse> response) {
                progress_.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()
                        && response.body().getData() != null && response.body().getData().getParlors() != null
                        && response.body().getData().getParlors().size() > 0) {
                    List<Parlor> parlors = response.body().getData().getParlors();
                    // Replaces the recycler's adapter outright, since deal mode never installed
                    // the paging adapter.
                    recycler_.setAdapter(new DealsDetailsParlorListAdapter(parlors, dealData, ParlorListActivity.this));
                    txt_no_salon.setVisibility(View.GONE);
                } else {
                    txt_no_salon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<DealSalonListResponse> call, Throwable t) {
                progress_.setVisibility(View.GONE);
                Toast.makeText(ParlorListActivity.this, "Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFiltersEvent(FiltersEvent event) {
        filters_hashmap = event.getFilters_hashmap();
        // Within each group, the first set key in the order written wins. For example, with both
        // isPriceLow and isPriceHigh checked, the sort is "2".
        filters_sort = isSet("isPopularity") ? "1" : isSet("isPriceLow") ? "2" : isSet("isPriceHigh") ? "3" : isSet("isNearest") ? "0" : null;
        filters_rating = isSet("isRating_1") ? "1" : isSet("isRating_2") ? "2" : isSet("isRating_3") ? "3" : isSet("isRating_4") ? "4" : null;
        filters_price = isSet("isPrice_red") ? "0" : isSet("isPrice_blue") ? "1" : isSet("isPrice_green") ? "2" : isSet("isPrice_all") ? "3" : null;
        filters_gender = isSet("isMale") ? "2" : isSet("isFemale") ? "3" : isSet("isUnisex") ? "1" : null;
        // A page load still running will have its response dropped as stale, so its progress row
        // is removed here because that response would not remove it.
        if (isLoading && PAGE > 1)
            adapter.removeProgress();
        // Any filter change restarts paging from page 1.
        PAGE = 1;
        isLastPage = false;
        fetchParlors();
    }

    private boolean isSet(String key) {
        // A missing key counts as false, which also avoids unboxing a null Boolean.
        return filters_hashmap.get(key) != null && filters_hashmap.get(key);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTop(ScrollToTopEvent event) {
        recycler_.smoothScrollToPosition(0);
        Toast.makeText(this, getString(R.string.discovery_choose_subscription), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events reach this screen only between onStart and onStop, because registration and
        // unregistration are paired across these two callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
