/*
 * Shows a paged list of home-screen entries loaded from the server. It runs either embedded with
 * no header, or as a full-screen dialog with a header when coupon or parlor arguments are
 * supplied. onCreateView reads those arguments and finds the views. onViewCreated wires the
 * pagination listener, adapter, retry button and skeleton placeholder. onStart fetches page 1 when
 * the list is empty and registers on EventBus, and onStop unregisters. fetchData builds a request
 * from the stored location, PAGE and the filter fields; its callback rebuilds the list on page 1
 * (scorecard, banners, home data) or appends on later pages. Filter, refresh and location events
 * reset PAGE to 1 and fetch again.
 */
package com.cyreza.android.Fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.HomeScreenAdapter;
import com.cyreza.android.Event.AnimationTopEvent;
import com.cyreza.android.Event.BottomHomeOrSubsEvent;
import com.cyreza.android.Event.FiltersEvent;
import com.cyreza.android.Event.HomeAddressChangedEvent;
import com.cyreza.android.Event.RefreshEvent;
import com.cyreza.android.Event.ScrollToTopEvent;
import com.cyreza.android.Event.SortFilterEvent;
import com.cyreza.android.Helper.CheckConnection;
import com.cyreza.android.Model.HomeFragmentModel.DiscountRules;
import com.cyreza.android.Model.HomePage.ApiResponse;
import com.cyreza.android.Model.HomePage.FlashCouponsBanner;
import com.cyreza.android.Model.HomePage.HomeDatum;
import com.cyreza.android.Model.HomePage.List_;
import com.cyreza.android.Model.HomePage.SalonHamburgerEvent;
import com.cyreza.android.Model.HomePage.Scorecard;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.PaginationScrollListener;
import com.cyreza.android.Utility.WrapContentLinearLayoutManager;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends DialogFragment so one class can be embedded or shown as a dialog. getDialog is only
 * touched when header mode is on, in onCreateView and onActivityCreated.
 */
public class NewHomePageFragment extends DialogFragment {

    private static final String TAG = "NewHomePageFragment";

    private HomeScreenAdapter adapter;
    /**
     * Shared with the adapter. It is created in onViewCreated, and onStart checks it for null or
     * empty to decide whether the first page must be fetched.
     */
    private List<HomeDatum> list = null;
    /**
     * One-based page number sent with each request. Callers set it before calling fetchData, and
     * the callbacks branch on PAGE == 1 to choose between replacing the list and appending to it.
     */
    private int PAGE = 1;

    //flags
    private boolean isLoading = true;
    /**
     * These flags are written only by the FiltersEvent handler, which reads each from its map with
     * a missing key taken as false. They are then folded into the filters_* strings below.
     */
    private boolean isMale = false, isFemale = false,
            isUnisex = false, isPopularity = false, isPriceLow = false, isPriceHigh = false,
            isNearest = false, isRating_1 = false, isRating_2 = false, isRating_3 = false,
            isRating_4 = false, isPrice_red = false, isPrice_blue = false, isPrice_green = false,
            isPrice_all = false;

    /**
     * These strings go straight into getData. filters_sort starts at "4", the same code
     * SortFilterEvent maps its "0" to.
     */
    private String filters_rating = null, filters_price = null, filters_gender = null, filters_sort = "4",
            filters_ambience;
    /**
     * Set by SalonHamburgerEvent: false for nearby, true otherwise. Only the getData request
     * carries it.
     */
    private boolean isFavourite;
    /**
     * Created empty in onViewCreated. When it has entries, fetchData sends them as a Gson JSON
     * array string, e.g. ["a","b"]; otherwise it sends null.
     */
    private List<String> filters_brands;

    /**
     * Argument keys prefixed with the class's simple name. The presence of any of the three turns
     * on header mode in onCreateView.
     */
    public static final String COUPON_CODE = NewHomePageFragment.class.getSimpleName() + ".couponcode";
    public static final String EXTRA_COUPON_CODE = NewHomePageFragment.class.getSimpleName() + ".couponcodeextra";
    public static final String ONLY_PARLORS = NewHomePageFragment.class.getSimpleName() + ".formdeal";


    /**
     * Refilled from each response that carries a non-empty rule list, then written to shared
     * preferences.
     */
    private List<DiscountRules> discountRulesList = new ArrayList<>();
    /**
     * Only one of the two is read from the arguments. A non-null ExtraCouponCode switches
     * fetchData to getExtraData and flags every returned item as an extra discount.
     */
    private String couponCode = null, ExtraCouponCode = null;

    /**
     * header drives both the dialog layout and the adapter's flag. noSalon starts true and is
     * required by every loading branch of the scroll listener.
     */
    private boolean onlyParlors = false, header = false, noSalon = true;

    /**
     * Static, so its value is shared by every instance and outlives any one fragment.
     */
    public static boolean isSubsAdded = false;

    /**
     * Kept in a field so the popup's click listener in scrollToTop can dismiss it.
     */
    Dialog dialog;


    public NewHomePageFragment() {
        // Required empty public constructor
    }

    private View rootView;
    private ProgressBar progress_;
    private Button btn_retry;
    private RecyclerView recycler_;
    /**
     * Bound in onViewCreated and hidden once the first page either arrives or fails.
     */
    private SkeletonScreen skeletonScreen;
    /**
     * These two containers are switched by the fetch results: the no-salon view is shown only when
     * the first page brings no home data.
     */
    private RelativeLayout relative_withsalon, relative_nosalon;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment machinery attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        Bundle args = getArguments();
        LinearLayout linear_top = (LinearLayout) view.findViewById(R.id.linear_top);

        // Header mode is on only when arguments exist and hold at least one of the three keys. In
        // every other case the top bar is hidden.
        if (args != null) {
            if (args.containsKey(COUPON_CODE) || args.containsKey(ONLY_PARLORS) || args.containsKey(EXTRA_COUPON_CODE)) {
                getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The extra coupon wins: when EXTRA_COUPON_CODE is present, COUPON_CODE is not
                // read even if both are given.
                if (args.containsKey(EXTRA_COUPON_CODE)) {
                    ExtraCouponCode = args.getString(EXTRA_COUPON_CODE);
                } else
                    couponCode = args.getString(COUPON_CODE);
                // getBoolean returns false for an absent key, so arguments holding only a coupon
                // code leave onlyParlors false.
                onlyParlors = args.getBoolean(ONLY_PARLORS);
                header = true;
                linear_top.setVisibility(View.VISIBLE);
            } else {
                header = false;
                linear_top.setVisibility(View.GONE);
            }
        } else {
            header = false;
            linear_top.setVisibility(View.GONE);
        }

        progress_ = (ProgressBar) view.findViewById(R.id.progress_);
        rootView = view.findViewById(R.id.root);
        btn_retry = (Button) view.findViewById(R.id.btn_retry);
        recycler_ = (RecyclerView) view.findViewById(R.id.recycler_);
        relative_withsalon = (RelativeLayout) view.findViewById(R.id.relative_withsalon);
        relative_nosalon = (RelativeLayout) view.findViewById(R.id.relative_nosalon);

        // The salon container starts visible so the skeleton bound to it in onViewCreated has room
        // to show.
        relative_withsalon.setVisibility(View.VISIBLE);
        relative_nosalon.setVisibility(View.GONE);

        return view;
    }


    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The same layout manager goes to PaginationScrollListener, which uses it to tell when the
        // end of the list is reached.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(view.getContext());
        recycler_.setLayoutManager(layoutManager);
        recycler_.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading starts true and is set true before each page request. Only a
                // successful response or a failed later page clears it, so scrolling cannot start
                // overlapping requests.
                if (!isLoading) {
                    try {
                        if (CheckConnection.isConnected(view.getContext())) {
                            // Coupon and extra-coupon listings page without limit, while the plain
                            // listing stops at PAGE 4. For example, three scrolls move a plain
                            // listing from page 1 to 4; the next scroll adds the no-more footer
                            // once and moves PAGE to 5, after which no branch matches.
                            if (couponCode != null && noSalon) {
                                isLoading = true;
                                // The progress footer is added before the request; the callback
                                // removes it with removeProgress whether the page succeeds or
                                // fails.
                                adapter.addProgress();
                                PAGE += 1;
                                fetchData();
                            } else if (ExtraCouponCode != null && noSalon) {
                                isLoading = true;
                                adapter.addProgress();
                                PAGE += 1;
                                fetchData();
                            } else if (PAGE < 4 && noSalon) {
                                isLoading = true;
                                adapter.addProgress();
                                PAGE += 1;
                                fetchData();
                            } else if (PAGE == 4) {
                                PAGE += 1;
                                // Posting the change to the RecyclerView's queue makes the adapter
                                // change after the current scroll callback returns, since
                                // RecyclerView does not allow adapter changes inside one.
                                recycler_.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.addNoMore();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // These three overrides return constants. Paging is governed instead by the fragment's
            // own isLoading field, checked at the top of loadMoreItems.
            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public int getTotalPageCount() {
                return 0;
            }
        });

        // A fresh empty list is made for each view, so the following onStart sees it empty and
        // fetches page 1.
        list = new ArrayList<>();
        // In dialog mode the adapter is built with true, otherwise false.
        if (header) {
            adapter = new HomeScreenAdapter(list, getActivity(), true);
        } else {
            adapter = new HomeScreenAdapter(list, getActivity(), false);
        }
        recycler_.setAdapter(adapter);
        btn_retry.setVisibility(View.GONE);


        // Retry fetches whatever PAGE currently holds; after a first-page failure that is page 1.
        // When offline it only shows a toast.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckConnection.isConnected(v.getContext())) {
                    try {
                        fetchData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    Toast.makeText(v.getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
        filters_brands = new ArrayList<>();

        LinearLayout linear_back = (LinearLayout) view.findViewById(R.id.linear_back);
        // Dismisses the fragment, which closes the dialog when it is shown in header mode.
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // the placeholder stands in the salon list's place, inside the fragment's own view
        skeletonScreen = Skeleton.bind(relative_withsalon)
                .load(R.layout.homepage_skelton)
                .duration(1000)
                .color(R.color.shimmer_color)
                .angle(2)
                .show();
    }


    /**
     * All request parameters are read when the call is made, and the result is applied later, on
     * the main thread, by Retrofit's Android callback.
     */
    private void fetchData() {  // fetches the current page of home data from the server

        // A new service proxy is created from the shared client on each call.
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<ApiResponse> call = null;

        String brandsString = null;

        // An empty brand list sends null rather than an empty JSON array.
        if (filters_brands.size() > 0) {
            Gson gson = new Gson();
            brandsString = gson.toJson(filters_brands);

        }

        // The extra-coupon request carries only location, user, page and the code; the sort,
        // rating, price, gender, brand and ambience filters are not sent.
        if (ExtraCouponCode != null) {
            // isMyLocation picks the device's current coordinates over the saved address
            // coordinates. It stays false until a HomeAddressChangedEvent arrives, so the saved
            // latitude and longitude are used by default.
            call = apiInterface.getExtraData(isMyLocation ? CyreZaSharedPrefrence.getUserCurrentLat() : CyreZaSharedPrefrence.getLatitude(), isMyLocation ? CyreZaSharedPrefrence.getUserCurrentLong() : CyreZaSharedPrefrence.getLongitude(), CyreZaSharedPrefrence.getUserId(), PAGE, ExtraCouponCode, 1);
        } else {
            call = apiInterface.getData(isMyLocation ? CyreZaSharedPrefrence.getUserCurrentLat() : CyreZaSharedPrefrence.getLatitude(), isMyLocation ? CyreZaSharedPrefrence.getUserCurrentLong() : CyreZaSharedPrefrence.getLongitude(), CyreZaSharedPrefrence.getUserId(), PAGE, filters_rating, filters_price, filters_gender, filters_sort, brandsString, couponCode, 1, onlyParlors, isFavourite, filters_ambience, 2);
        }

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // There are three outcomes: HTTP success with the success flag set, success false,
                // or an HTTP error. A failure on the first page shows the retry button; a failure
                // on a later page only drops the footer.
                if (response.isSuccessful()) {
                    if (response.body().getSuccess()) {

                        // Clearing waits for a successful response, so the old entries stay on
                        // screen while a new filter request is running.
                        if (PAGE == 1) {
                            list.clear();  // cleared only after a successful response
                        }

                        // Home-service availability is stored and broadcast from the first page
                        // only, as a BottomHomeOrSubsEvent.
                        if (PAGE == 1) {
                            if (response.body().getData().isHomeServiceAvailable()) {
                                CyreZaSharedPrefrence.setIsHomeServiceAvailable(true);
                                EventBus.getDefault().post(new BottomHomeOrSubsEvent(true));
                            } else {
                                CyreZaSharedPrefrence.setIsHomeServiceAvailable(false);
                                EventBus.getDefault().post(new BottomHomeOrSubsEvent(false));
                            }
                        }

                        skeletonScreen.hide();

                        recycler_.setVisibility(View.VISIBLE);
                        progress_.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.GONE);
                        relative_nosalon.setVisibility(View.GONE);
                        relative_withsalon.setVisibility(View.VISIBLE);

                        // The subscription-required flag is overwritten from every successful
                        // page, not only the first.
                        CyreZaSharedPrefrence.setIsRequiredSubs(response.body().getData().isSubscriptionRequired());
                        //adding score card
                        if (PAGE == 1) {
                            // The scorecard entry is added only when its first record has a
                            // positive count. For example, free services 0, loyalty points 5 and
                            // subscription 0 still put a "freebies" entry at the top of the list.
                            if (response.body().getData().getScorecard() != null
                                    && response.body().getData().getScorecard().getList() != null
                                    && response.body().getData().getScorecard().getList().size() > 0) {
                                list.clear();
                                if (response.body().getData().getScorecard().getList().get(0).getFreeServices() > 0 ||
                                        response.body().getData().getScorecard().getList().get(0).getLoyalityPoints() > 0 ||
                                        response.body().getData().getScorecard().getList().get(0).getSubscription() > 0) {
                                    HomeDatum data = new HomeDatum("freebies", 4);
                                    data.setScorecard(response.body().getData().getScorecard());
                                    list.add(data);
                                }
                            }
                        }

                        //flash offers banner and ad banner slider
                        List<List_> flashAndAdBanner = new ArrayList<>();

                        // Flash coupon banners are copied into List_ entries (action and image URL
                        // only) ahead of the ad banners. For example, 2 flash banners and 3 ad
                        // banners give 5 slides with the flash ones first.
                        if (response.body().getData().getFlashCouponsBanner() != null && response.body().getData().getFlashCouponsBanner().size() > 0) {
                            for (int i = 0; i < response.body().getData().getFlashCouponsBanner().size(); i++) {
                                List_ banner = new List_();
                                banner.setAction(response.body().getData().getFlashCouponsBanner().get(i).getAction());
                                banner.setImageUrl(response.body().getData().getFlashCouponsBanner().get(i).getImageUrl());
                                flashAndAdBanner.add(banner);
                            }
                        }
                        if (response.body().getData().getBanner() != null &&
                                response.body().getData().getBanner().getList() != null && response.body().getData().getBanner().getList().size() > 0)
                            flashAndAdBanner.addAll(response.body().getData().getBanner().getList());

                        // The combined banner entry is built on every page but added only on page
                        // 1, and only when it has at least one slide.
                        HomeDatum flashAndAdBannerData = new HomeDatum("firstAdBanner", 3);
                        flashAndAdBannerData.setList(flashAndAdBanner);
                        if (PAGE == 1 && flashAndAdBannerData.getList() != null && flashAndAdBannerData.getList().size() > 0)
                            list.add(flashAndAdBannerData);

                        if (response.body().getData().getHomeData() != null && response.body().getData().getHomeData().size() > 0) {
                            // Items are flagged as extra discounts before they reach the list or
                            // the adapter.
                            if (ExtraCouponCode != null) {
                                for (int i = 0; i < response.body().getData().getHomeData().size(); i++)
                                    response.body().getData().getHomeData().get(i).setExtraDiscountCoupon(true);
                            }
                            // On page 1 the list order is scorecard, then banner, then home data.
                            // setList hands the whole list to the adapter together with the server
                            // time, and the view jumps back to the top.
                            if (PAGE == 1) {
                                list.addAll(response.body().getData().getHomeData()); // appending the home data to the main list
                                adapter.setList(list, response.body().getData().getServerTime());
                                recycler_.scrollToPosition(0);
                            } else {  // for more than first page list will add here by pagination.
                                // The footer is removed first so the new page's items follow the
                                // last salon rather than the progress row.
                                adapter.removeProgress();
                                adapter.addData(response.body().getData().getHomeData());
                            }

                        } else if (response.body().getData().getHomeData() == null || response.body().getData().getHomeData().size() == 0) {
                            // Empty home data with more than two adapter items means earlier
                            // content already exists, so only a later page's footer is dropped.
                            // Otherwise the area counts as unserved: a toast is shown, only the
                            // scorecard and banner are kept, and the no-salon view is shown.
                            if (adapter.getItemCount() > 2) {
                                if (PAGE != 1)
                                    adapter.removeProgress();
                            } else {
                                if (getActivity() != null)
                                    Toast.makeText(getActivity(), "We Do Not Serve Service in This Area", Toast.LENGTH_LONG).show();

                                adapter.setList(list, response.body().getData().getServerTime());
                                relative_nosalon.setVisibility(View.VISIBLE);
                                relative_withsalon.setVisibility(View.VISIBLE);
                            }
                        } else {
                            noSalon = true;
                        }

                        // Stored discount rules are replaced only when this response carries a
                        // non-empty list; an empty or missing list leaves the previously saved
                        // rules in place.
                        if (response.body().getData().getDiscountRules() != null && response.body().getData().getDiscountRules().size() > 0) {
                            if (discountRulesList.size() > 0)
                                discountRulesList.clear();
                            //filling discount rules
                            for (int i = 0; i < response.body().getData().getDiscountRules().size(); i++) {

                                discountRulesList.add(response.body().getData().getDiscountRules().get(i));
                            }

                            //clearing previous data
                            CyreZaSharedPrefrence.clearDiscountData();

                            CyreZaSharedPrefrence.saveDiscount(getActivity(), discountRulesList);
                        }

                        // Clearing the flag here reopens pagination for the next scroll.
                        isLoading = false;
                    } else {
                        // The server reported failure. On page 1 the skeleton gives way to the
                        // retry button; on later pages the footer is removed and paging is
                        // reopened.
                        if (PAGE == 1) {
                            skeletonScreen.hide();
                            progress_.setVisibility(View.GONE);
                            btn_retry.setVisibility(View.VISIBLE);
                            relative_nosalon.setVisibility(View.GONE);

                        } else {
                            isLoading = false;
                            adapter.removeProgress();
                        }
                    }
                } else {
                    if (PAGE == 1) {
                        skeletonScreen.hide();
                        progress_.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.VISIBLE);
                        relative_nosalon.setVisibility(View.GONE);

                    } else {
                        isLoading = false;
                        adapter.removeProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

                Log.e("fdasfa", t.toString());

                // A network failure on page 1 is handled like a server failure. On a later page
                // the retry button is also shown, and it fetches the current PAGE.
                if (PAGE == 1) {
                    skeletonScreen.hide();
                    progress_.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                    relative_nosalon.setVisibility(View.GONE);

                } else {
                    isLoading = false;
                    adapter.removeProgress();
                    progress_.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                    relative_nosalon.setVisibility(View.GONE);

                }
            }
        });
    }


    // method for subscribing to event bus
    // these are filter click events
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void filterEvent(SortFilterEvent sortFilterEvent) {
        // The sort index is translated to a server code: "0"→"4", "1"→"0", "2"→"1", "3"→"2",
        // "4"→"3", "5"→"5". Any other value keeps the previous sort, and getSort must not be null.
        if (sortFilterEvent.getSort().equalsIgnoreCase("0")) {
            filters_sort = "4";
        } else if (sortFilterEvent.getSort().equalsIgnoreCase("1")) {
            filters_sort = "0";
        } else if (sortFilterEvent.getSort().equalsIgnoreCase("2")) {
            filters_sort = "1";
        } else if (sortFilterEvent.getSort().equalsIgnoreCase("3")) {
            filters_sort = "2";
        } else if (sortFilterEvent.getSort().equalsIgnoreCase("4")) {
            filters_sort = "3";
        } else if (sortFilterEvent.getSort().equalsIgnoreCase("5")) {
            filters_sort = "5";
        }

        // The category is passed through unchanged as the price filter, and a null category clears
        // it.
        filters_price = sortFilterEvent.getCategory();

        // The rating index is reversed: "0"→"4", "1"→"3", "2"→"2", "3"→"1". Null clears the
        // filter, and any other value keeps the previous one.
        if (sortFilterEvent.getRating() != null) {
            if (sortFilterEvent.getRating().equalsIgnoreCase("0")) {
                filters_rating = "4";
            } else if (sortFilterEvent.getRating().equalsIgnoreCase("1")) {
                filters_rating = "3";
            } else if (sortFilterEvent.getRating().equalsIgnoreCase("2")) {
                filters_rating = "2";
            } else if (sortFilterEvent.getRating().equalsIgnoreCase("3")) {
                filters_rating = "1";
            }
        } else {
            filters_rating = null;
        }

        // Ambience uses the same reversed mapping as rating, with null clearing it.
        if (sortFilterEvent.getAmbience() != null) {
            if (sortFilterEvent.getAmbience().equalsIgnoreCase("0")) {
                filters_ambience = "4";
            } else if (sortFilterEvent.getAmbience().equalsIgnoreCase("1")) {
                filters_ambience = "3";
            } else if (sortFilterEvent.getAmbience().equalsIgnoreCase("2")) {
                filters_ambience = "2";
            } else if (sortFilterEvent.getAmbience().equalsIgnoreCase("3")) {
                filters_ambience = "1";
            }
        } else {
            filters_ambience = null;
        }
        // Resetting to page 1 makes the callback rebuild the list instead of appending to it.
        PAGE = 1;
        fetchData();
    }


    /**
     * Fetches the first page again, with every filter left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent refreshEvent) {
        PAGE = 1;
        fetchData();
    }


    /**
     * Nearby selects sort "0" with favourites off; any other choice selects sort "4" with
     * favourites on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent3(SalonHamburgerEvent hamburgerEvent) {
        if (hamburgerEvent.isNearby()) {
            filters_sort = "0";
            isFavourite = false;

        } else {
            filters_sort = "4";
            isFavourite = true;
        }
        PAGE = 1;
        fetchData();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent3(FiltersEvent filtersEvent) {
        // get returns a Boolean that may be null, and the null check avoids a NullPointerException
        // when it is unboxed into the primitive field.
        isMale = filtersEvent.getFilters_hashmap().get("isMale") == null ? false : filtersEvent.getFilters_hashmap().get("isMale");
        isFemale = filtersEvent.getFilters_hashmap().get("isFemale") == null ? false : filtersEvent.getFilters_hashmap().get("isFemale");
        isUnisex = filtersEvent.getFilters_hashmap().get("isUnisex") == null ? false : filtersEvent.getFilters_hashmap().get("isUnisex");
        isPopularity = filtersEvent.getFilters_hashmap().get("isPopularity") == null ? false : filtersEvent.getFilters_hashmap().get("isPopularity");
        isPriceLow = filtersEvent.getFilters_hashmap().get("isPriceLow") == null ? false : filtersEvent.getFilters_hashmap().get("isPriceLow");
        isPriceHigh = filtersEvent.getFilters_hashmap().get("isPriceHigh") == null ? false : filtersEvent.getFilters_hashmap().get("isPriceHigh");
        isNearest = filtersEvent.getFilters_hashmap().get("isNearest") == null ? false : filtersEvent.getFilters_hashmap().get("isNearest");
        isRating_1 = filtersEvent.getFilters_hashmap().get("isRating_1") == null ? false : filtersEvent.getFilters_hashmap().get("isRating_1");
        isRating_2 = filtersEvent.getFilters_hashmap().get("isRating_2") == null ? false : filtersEvent.getFilters_hashmap().get("isRating_2");
        isRating_3 = filtersEvent.getFilters_hashmap().get("isRating_3") == null ? false : filtersEvent.getFilters_hashmap().get("isRating_3");
        isRating_4 = filtersEvent.getFilters_hashmap().get("isRating_4") == null ? false : filtersEvent.getFilters_hashmap().get("isRating_4");
        isPrice_red = filtersEvent.getFilters_hashmap().get("isPrice_red") == null ? false : filtersEvent.getFilters_hashmap().get("isPrice_red");
        isPrice_blue = filtersEvent.getFilters_hashmap().get("isPrice_blue") == null ? false : filtersEvent.getFilters_hashmap().get("isPrice_blue");
        isPrice_green = filtersEvent.getFilters_hashmap().get("isPrice_green") == null ? false : filtersEvent.getFilters_hashmap().get("isPrice_green");
        isPrice_all = filtersEvent.getFilters_hashmap().get("isPrice_all") == null ? false : filtersEvent.getFilters_hashmap().get("isPrice_all");

        // The first true flag wins. For example, isPopularity and isNearest both true give "1".
        // With none set the sort becomes null, unlike the initial "4".
        if (isPopularity) {
            filters_sort = "1";
        } else if (isPriceLow) {
            filters_sort = "2";
        } else if (isPriceHigh) {
            filters_sort = "3";
        } else if (isNearest) {
            filters_sort = "0";
        } else {
            filters_sort = null;
        }

        // Each rating flag maps to the digit in its own name, checked from 1 upward.
        if (isRating_1) {
            filters_rating = "1";
        } else if (isRating_2) {
            filters_rating = "2";
        } else if (isRating_3) {
            filters_rating = "3";
        } else if (isRating_4) {
            filters_rating = "4";
        } else {
            filters_rating = null;
        }
        // The price flags map in order red, blue, green, all to "0" through "3", or to null when
        // none is set.
        if (isPrice_red) {
            filters_price = "0";
        } else if (isPrice_blue) {
            filters_price = "1";
        } else if (isPrice_green) {
            filters_price = "2";
        } else if (isPrice_all) {
            filters_price = "3";
        } else {
            filters_price = null;
        }
        // Male maps to "2", female to "3" and unisex to "1", checked in that order, with null when
        // none is set.
        if (isMale) {
            filters_gender = "2";
        } else if (isFemale) {
            filters_gender = "3";
        } else if (isUnisex) {
            filters_gender = "1";
        } else {
            filters_gender = null;
        }

        PAGE = 1;
        fetchData();
    }

    /**
     * Defaults to false, which selects the saved address coordinates in fetchData.
     */
    private boolean isMyLocation;


    @Override
    public void onStart() {
        // Data is fetched only when the list is empty, so returning to a started fragment with
        // loaded entries keeps them without a new request. When offline the skeleton is swapped
        // for the retry button.
        super.onStart();
        relative_withsalon.setVisibility(View.VISIBLE);
        relative_nosalon.setVisibility(View.GONE);
        if (list == null || list.size() == 0) {
            PAGE = 1;
            if (getActivity() != null) {
                if (CheckConnection.isConnected(getActivity())) {
                    fetchData();
                } else {
                    skeletonScreen.hide();
                    progress_.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                    relative_nosalon.setVisibility(View.GONE);
                }
            }
        }
        // Registering after the fetch means a pending sticky HomeAddressChangedEvent is delivered
        // right here. It then starts its own page-1 request.
        EventBus.getDefault().register(this);
    }

    int count = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollToTop(ScrollToTopEvent scrollToTopEvent) {
        // Only events not flagged as coming from a dialog act here. The list scrolls to the top
        // and, 800 ms later, the subscription popup opens.
        if(!scrollToTopEvent.isDialog()) {
            recycler_.smoothScrollToPosition(0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops when the fragment has been detached during the delay, since the dialog
                    // needs an Activity context.
                    if (getActivity() == null) return;
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.subscription_popup_dialog);
                    TextView continueShopping = dialog.findViewById(R.id.button);
                    continueShopping.setTypeface(null, Typeface.BOLD);
                    continueShopping.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marks the first entry to rotate and redraws the whole list; this
                            // needs the list to hold at least one entry.
                            list.get(0).setRotate(true);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });

                    // A transparent window background leaves only the popup layout's own drawing
                    // visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    if (dialog == null || !dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }, 800);
        }
    }


    /**
     * Does the same as the popup's button, but at once; it too expects at least one entry in the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void animationToTop(AnimationTopEvent animationTopEvent) {
        list.get(0).setRotate(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * A sticky subscription receives the last posted event even if it was posted before
     * registration. Removing it keeps the same change from being replayed at the next onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLocationChangeEvent(HomeAddressChangedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Stored for fetchData to choose between current and saved coordinates; PAGE is reset so
        // the new area rebuilds the list.
        isMyLocation = event.isMyLocation();
        PAGE = 1;
        isLoading = true; //if it is true, it will not call onscroll,
        if (getActivity() != null) {
            if (CheckConnection.isConnected(getActivity())) {
                fetchData();
            } else {
                progress_.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
                relative_nosalon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pairs with the registration in onStart, so events are handled only while the fragment is
     * started.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // In header mode the dialog window is stretched to the full screen with an opaque
        // background. Any exception while doing this is only printed.
        super.onActivityCreated(savedInstanceState);

        if (header) {
            try {
                Window window = getDialog().getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
