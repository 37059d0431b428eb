/*
 * Shows a paged home feed of listings inside a DialogFragment, with a RecyclerView backed by
 * HomeScreenAdapter and data fetched through Retrofit. Every fetch goes through fetchData, which
 * builds the request from shared fields: PAGE, the filter strings, the coupon codes and the
 * location flag. The response handler either replaces the shared list (page 1) or appends to the
 * adapter (later pages). EventBus events for sort, filters, refresh, hamburger choice and address
 * change each rewrite that state, reset PAGE to 1 and refetch. Events are received only between
 * onStart, which registers and loads page 1 if nothing is shown, and onStop, which unregisters.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.HomeScreenAdapter;
import com.cyreza.android.Event.AnimationTopEvent;
import com.cyreza.android.Event.FiltersEvent;
import com.cyreza.android.Event.HomeAddressChangedEvent;
import com.cyreza.android.Event.RefreshEvent;
import com.cyreza.android.Event.ScrollToTopEvent;
import com.cyreza.android.Event.SortFilterEvent;
import com.cyreza.android.Helper.CheckConnection;
import com.cyreza.android.Model.HomeFragmentModel.DiscountRules;
import com.cyreza.android.Model.HomePage.ApiResponse;
import com.cyreza.android.Model.HomePage.HomeDatum;
import com.cyreza.android.Model.HomePage.List_;
import com.cyreza.android.Model.HomePage.SalonHamburgerEvent;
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

public class NewHomePageFragmentCopy extends DialogFragment {

    private static final String TAG = NewHomePageFragmentCopy.class.getSimpleName();
    /**
     * Argument keys are the simple class name plus a suffix, so callers must pass these constants
     * rather than typed literals; any one of the three keys present switches the fragment into
     * header mode.
     */
    public static final String COUPON_CODE = TAG + ".couponcode";
    public static final String EXTRA_COUPON_CODE = TAG + ".couponcodeextra";
    public static final String ONLY_PARLORS = TAG + ".formdeal";


    /**
     * Sent to getData as the favourite flag; SalonHamburgerEvent sets it to false for nearby and
     * to true otherwise.
     */
    private boolean isFavourite;
    Dialog dialog;
    private RecyclerView recycler_;
    private ProgressBar progress_;
    private Button btn_retry;
    /**
     * Chooses which coordinates fetchData sends: the user's current lat/long when true, the saved
     * lat/long from preferences when false; set by HomeAddressChangedEvent.
     */
    private boolean isMyLocation;
    /**
     * Starts true, so scrolling cannot trigger a next-page load until the first successful
     * response sets it to false; it is set true again before each next-page fetch.
     */
    private boolean isLoading = true;
    /**
     * Created in onViewCreated and handed to the adapter; fetchData clears and refills it on
     * page-1 responses, and onStart treats null or empty as not yet loaded.
     */
    private List<HomeDatum> list = null;
    private HomeScreenAdapter adapter;

    /**
     * One-based page number sent with every request; each event handler resets it to 1, and the
     * response handler branches on PAGE == 1 to replace the list rather than append to it.
     */
    private int PAGE = 1;
    /**
     * These flags mirror the boolean map of FiltersEvent and are only used to derive filters_sort,
     * filters_rating, filters_price and filters_gender.
     */
    private boolean isMale = false;
    private boolean isFemale = false;
    private boolean isUnisex = false;
    private boolean isPopularity = false;
    private boolean isPriceLow = false;
    private boolean isPriceHigh = false;
    private boolean isNearest = false;

    private boolean isRating_1 = false;
    private boolean isRating_2 = false;
    private boolean isRating_3 = false;
    private boolean isRating_4 = false;
    private boolean isPrice_red = false;
    private boolean isPrice_blue = false;
    private boolean isPrice_green = false;
    private boolean isPrice_all = false;
    /**
     * Serialised to JSON for the request only when it holds at least one entry; otherwise null is
     * sent.
     */
    private List<String> filters_brands;
    private String filters_rating = null;
    private String filters_price = null;
    private String filters_gender = null;
    private String filters_ambience;
    private SkeletonScreen skeletonScreen;
    /**
     * Server sort code, defaulting to "4"; filterEvent maps a UI sort of "0" back to this same
     * value.
     */
    private String filters_sort= "4";
    /**
     * Replaced by each response's discount rules when the response carries any, then persisted to
     * preferences.
     */
    private List<DiscountRules> discountRulesList=new ArrayList<>();
    /**
     * At most one of couponCode and ExtraCouponCode is set from the arguments; either one removes
     * the page cap in loadMoreItems, and ExtraCouponCode also switches the request to
     * getExtraData.
     */
    private String couponCode=null;
    private String ExtraCouponCode=null;
    private boolean onlyParlors=false;
    /**
     * Static, so its value is shared by every instance; it is updated only on page-1 responses
     * that carry home data.
     */
    public static boolean isSubsAdded;
    /**
     * True when the arguments carry any coupon or parlour key; it selects the adapter's header
     * mode and the full-screen white window in onActivityCreated.
     */
    private boolean header=false;
    int count = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_home_page, container, false);

        Bundle bundle=getArguments();

        LinearLayout linearLayout= v.findViewById(R.id.linear_top);

        // A title-less dialog must be requested before the dialog content is installed, which is
        // why it is done here rather than later.
        if(bundle!=null && (bundle.containsKey(COUPON_CODE) || bundle.containsKey(ONLY_PARLORS)  || bundle.containsKey(EXTRA_COUPON_CODE))){
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // When both codes are present, EXTRA_COUPON_CODE wins and couponCode stays null; with
            // only ONLY_PARLORS present, getString on the missing key yields null, so neither code
            // is set.
            if(bundle.containsKey(EXTRA_COUPON_CODE)){
                ExtraCouponCode=bundle.getString(EXTRA_COUPON_CODE);
            }else{
                couponCode=bundle.getString(COUPON_CODE);
            }
            // Bundle.getBoolean returns false when the key is absent.
            onlyParlors=bundle.getBoolean(ONLY_PARLORS);
            header=true;
            linearLayout.setVisibility(View.VISIBLE);
        }else{
            header=false;
            linearLayout.setVisibility(View.GONE);

        }

        progress_= v.findViewById(R.id.progress_);

        v.findViewById(R.id.root);

        btn_retry= v.findViewById(R.id.btn_retry);
        recycler_=v.findViewById(R.id.recycler_);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same layout manager instance is given to the scroll listener so that it can read the
        // visible positions of this RecyclerView.
        final WrapContentLinearLayoutManager linearLayoutManager= new WrapContentLinearLayoutManager(view.getContext());
        recycler_.setLayoutManager(linearLayoutManager);

        // The listener's own isLoading() returns false, so throttling of next-page loads rests
        // entirely on the fragment's isLoading field checked in loadMoreItems.
        recycler_.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            public int getTotalPageCount() {
                return 0;
            }  @Override
            public boolean isLastPage() {
                return false;
            }
            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            protected void loadMoreItems() {
                // Java resolves this bare name to the fragment's boolean field, not to the
                // listener's isLoading() method, because fields and methods are looked up
                // separately.
                if(!isLoading) {
                    try {
                        Log.i("loadinghua", "im here now");
                        if (CheckConnection.isConnected(view.getContext())) {
                            // With either coupon code, pages load without limit. In every branch,
                            // the progress row is added before PAGE is bumped and the fetch is
                            // sent, because the later-page response handlers remove that row.
                            if (couponCode != null) {

                                isLoading = true;
                                adapter.addProgress();
                                PAGE++;
                                fetchData();
                            } else if (ExtraCouponCode != null) {

                                isLoading = true;
                                adapter.addProgress();
                                PAGE++;
                                fetchData();

                            } else if (PAGE < 4) {
                                // without a coupon, paging stops after page 4

                                isLoading = true;
                                // Example without a coupon: scrolls at PAGE 1, 2 and 3 fetch pages
                                // 2, 3 and 4; the scroll at PAGE 4 takes the branch below instead.
                                adapter.addProgress();
                                PAGE++;
                                fetchData();

                            } else if (PAGE == 4) {
                                // Raising PAGE to 5 first means the no-more branch runs once;
                                // later scrolls match neither PAGE < 4 nor PAGE == 4, so nothing
                                // further is requested or added.
                                PAGE++;
                                // Posting defers the adapter change until after the current scroll
                                // callback returns, since RecyclerView does not accept adapter
                                // updates in the middle of a scroll callback.
                                recycler_.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.addNoMore();
                                    }
                                });
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    Log.i("loadinghua","im else now");
                }
            }
        });

        // The adapter receives this list object itself, and fetchData clears and refills the same
        // object before passing it to setList.
        list= new ArrayList<>();
        if(header){
            adapter= new HomeScreenAdapter(list, getActivity(),true);
        }else{
            adapter= new HomeScreenAdapter(list, getActivity(),false);
        }
        recycler_.setAdapter(adapter);
        // Hidden until a failure; the fetch paths make it visible again.
        btn_retry.setVisibility(View.GONE);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry refetches whatever PAGE currently holds and does not reset it; after a
                // page-1 failure that is page 1.
                if (CheckConnection.isConnected(view.getContext())) {
                    try{
                        fetchData();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(view.getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        filters_brands= new ArrayList<>();
        LinearLayout linear_back=view.findViewById(R.id.linear_back);
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Placeholder layout shown over the view until a response arrives; each page-1 outcome in
        // fetchData hides it.
        skeletonScreen= Skeleton.bind(view)
                .load(R.layout.homepage_skelton)
                .duration(1000)
                .color(R.color.shimmer_color)
                .angle(2)
                .show();

    }

    /**
     * Builds one request from the current field values and enqueues it; Retrofit delivers the
     * callback on the Android main thread, so the callback touches views and shared fields
     * directly. Callers set PAGE before calling.
     */
    private void fetchData() {

        Log.i("taggs", "kitni bar call hoga yeh: "+filters_brands+"   "+new Gson().toJson(filters_brands));

        ApiInterface apiInterface= ServiceGenerator.getClient().create(ApiInterface.class);
        // Example: brands ["A","B"] are sent as the JSON text ["A","B"]; an empty list sends null
        // instead of "[]".
        String strBrands = null;
        if(filters_brands.size()>0){
             strBrands= new Gson().toJson(filters_brands);
        }
        Call<ApiResponse> call;
        // The extra-coupon request carries only location, user id, page and the code, so the
        // rating, price, gender, sort, brand and ambience filters do not apply on this path.
        if(ExtraCouponCode != null){
            call= apiInterface.getExtraData(isMyLocation? CyreZaSharedPrefrence.getUserCurrentLat():CyreZaSharedPrefrence.getLatitude(),
                    isMyLocation? CyreZaSharedPrefrence.getUserCurrentLong(): CyreZaSharedPrefrence.getLongitude(),
                    CyreZaSharedPrefrence.getUserId(),PAGE,
                    ExtraCouponCode,1);
        }else{
           call= apiInterface.getData(isMyLocation? CyreZaSharedPrefrence.getUserCurrentLat():CyreZaSharedPrefrence.getLatitude(),
                    isMyLocation? CyreZaSharedPrefrence.getUserCurrentLong(): CyreZaSharedPrefrence.getLongitude(),
                    CyreZaSharedPrefrence.getUserId(), PAGE ,
                    filters_rating, filters_price, filters_gender, filters_sort,strBrands
                    ,couponCode,1,onlyParlors,isFavourite,filters_ambience,2);
        }

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // There are three outcomes: HTTP success with the success flag, HTTP success
                // without it, and an HTTP error; the last two share the same page-1 retry
                // handling.
                if(response.isSuccessful()){
                    if(response.body().getSuccess()){
                        Log.i("homepage","i'm in success");
                        skeletonScreen.hide();
                        recycler_.setVisibility(View.VISIBLE);

                        progress_.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.GONE);

                        // Page 1 starts from an empty list; later pages keep the existing rows.
                        if(PAGE==1){
                            list.clear();
                        }

                        // A non-empty scorecard clears the list again on any page. A "freebies"
                        // row of view type 4 then goes first, but only if the first scorecard
                        // entry has free services, loyalty points or subscription above zero.
                        if(response.body().getData().getScorecard()!=null){
                            if((response.body().getData().getScorecard().getList()!=null)
                                    && (response.body().getData().getScorecard().getList().size()>0)){
                                list.clear();
                                if(response.body().getData().getScorecard().getList().get(0).getFreeServices()>0.0
                                        ||response.body().getData().getScorecard().getList().get(0).getLoyalityPoints()>0.0
                                        ||response.body().getData().getScorecard().getList().get(0).getSubscription()>0.0){
                                    HomeDatum homeDatum= new HomeDatum("freebies", 4);
                                    homeDatum.setScorecard(response.body().getData().getScorecard());
                                    list.add(homeDatum);
                                }
                            }
                        }

                        // Flash coupon banners are copied into List_ items carrying only action
                        // and image URL, and they come before the regular banner items in the same
                        // list.
                        List<List_> listMix= new ArrayList<>();

                        if(response.body().getData().getFlashCouponsBanner()!=null &&
                                response.body().getData().getFlashCouponsBanner().size()>0){
                            for(int i=0; i< response.body().getData().getFlashCouponsBanner().size(); i++){
                                List_ list_= new List_();
                                list_.setAction(response.body().getData().getFlashCouponsBanner().get(i).getAction());
                                list_.setImageUrl(response.body().getData().getFlashCouponsBanner().get(i).getImageUrl());
                                listMix.add(list_);
                            }
                        }

                        if(response.body().getData().getBanner()!=null && (response.body().getData().getBanner().getList()!=null) && response.body().getData().getBanner().getList().size()>0){
                            listMix.addAll(response.body().getData().getBanner().getList());
                        }

                        // Combined banners become a single row of view type 3, which is added only
                        // when at least one banner exists.
                        HomeDatum homeDatum= new HomeDatum("firstAdBanner", 3);
                        homeDatum.setList(listMix);

                        if( homeDatum.getList()!=null && homeDatum.getList().size()>0){
                            list.add(homeDatum);
                        }

                        if(response.body().getData().getHomeData()!=null && response.body().getData().getHomeData().size()>0){

                            // Each home item is flagged as an extra discount coupon on the
                            // extra-coupon path, before it reaches the list or the adapter.
                            if (ExtraCouponCode != null){
                                for(int i = 0; i < response.body().getData().getHomeData().size(); i++){
                                    response.body().getData().getHomeData().get(i).setExtraDiscountCoupon(true);
                                }

                            }

                                // On page 1, a first home item of type "subscriptionCard" causes
                                // its subscriptions to be saved as the header and isSubsAdded to
                                // become false. Any other first item clears the saved header and
                                // sets isSubsAdded to true.
                                if(PAGE == 1) {
                                    if ((response.body().getData().getHomeData() != null) && (response.body().getData().getHomeData().size() > 0)
                                            && !((response.body().getData().getHomeData().get(0).getType().equalsIgnoreCase("subscriptionCard")))) {
                                        isSubsAdded = true;
                                        CyreZaSharedPrefrence.clearSubsHeader();
                                    } else if ((response.body().getData().getHomeData() != null) && (response.body().getData().getHomeData().size() > 0)
                                            && ((response.body().getData().getHomeData().get(0).getType().equalsIgnoreCase("subscriptionCard")))) {
                                        isSubsAdded = false;
                                        CyreZaSharedPrefrence.saveSubsHEader(response.body().getData().getHomeData().get(0).getSubscriptions());
                                    }
                                    // Final page-1 order: the freebies row if present, then the
                                    // banner row if present, then the home items; the adapter also
                                    // receives the server time.
                                    list.addAll(response.body().getData().getHomeData());
                                    adapter.setList(list, response.body().getData().getServerTime());
                                    recycler_.scrollToPosition(0);
                                }
                                else {
                                    // Later pages remove the progress row added by loadMoreItems
                                    // and append only the new home items through addData.
                                    adapter.removeProgress();
                                    adapter.addData(response.body().getData().getHomeData());

                            }


                        }else if((response.body().getData().getHomeData() == null || response.body().getData().getHomeData().size()==0)) {
                            // With no home data, more than two rows already in the adapter means
                            // an existing feed. A later page then only removes its progress row,
                            // while page 1 leaves the adapter as it is.
                            if (adapter.getItemCount()>2){
                                if(PAGE != 1)
                                    adapter.removeProgress();

                            }else{
                                // Example: on the first load the adapter has zero rows, so
                                // whatever the list holds, perhaps just a banner row, is shown
                                // along with the not-served toast.
                                adapter.setList(list,response.body().getData().getServerTime());
                                if(getActivity()!=null)
                                Toast.makeText(getActivity(), "We Do Not Serve Service in This Area", Toast.LENGTH_LONG).show();
                            }
                        }

                        // Stored rules are replaced only when the response carries a non-empty
                        // list; a missing or empty list leaves the previously saved rules in
                        // preferences.
                        if(response.body().getData().getDiscountRules()!=null && response.body().getData().getDiscountRules().size()>0){
                            if(discountRulesList.size()>0){
                                discountRulesList.clear();
                            }
                            for(int i=0; i< response.body().getData().getDiscountRules().size(); i++){
                                discountRulesList.add(response.body().getData().getDiscountRules().get(i));
                            }
                            CyreZaSharedPrefrence.clearDiscountData();
                            CyreZaSharedPrefrence.saveDiscount(getActivity(),discountRulesList);
                        }

                        // Only this success path re-enables paging for page 1; a page-1 failure
                        // leaves isLoading as it was, so scrolling cannot load more until a retry
                        // or event fetch succeeds.
                        isLoading = false;

                    }else{
                        Log.i("homepage","i'm in the not success");
                        // On page 1 the skeleton gives way to the retry button. On later pages,
                        // paging is re-enabled and the progress row added by loadMoreItems is
                        // removed.
                        if(PAGE==1) {
                            skeletonScreen.hide();
                            progress_.setVisibility(View.GONE);
                            btn_retry.setVisibility(View.VISIBLE);

                        }else{ isLoading = false;
                            adapter.removeProgress();}
                    }
                }else{
                    Log.i("homepage","i'm in else");
                    if(PAGE==1) {
                        skeletonScreen.hide();
                        progress_.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.VISIBLE);

                    }else{
                        isLoading = false;
                        adapter.removeProgress();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Network or conversion failures also show the retry button on later pages, and
                // that button then refetches the current PAGE value.
                Log.i("homepage","value: "+t.getCause()+" "+t.getStackTrace()+" "+t.getMessage());
                if(PAGE==1) {
                    skeletonScreen.hide();
                    progress_.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                } else{ isLoading = false;
                    adapter.removeProgress();
                    progress_.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * Translates the sort sheet's index into server codes: "0"→"4", "1"→"0", "2"→"1", "3"→"2",
     * "4"→"3", "5"→"5"; any other value keeps the previous sort.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void filterEvent(SortFilterEvent sortFilterEvent){
        Log.i("filterevent", "sort: "+sortFilterEvent.getSort()+" category: "+ sortFilterEvent.getCategory()+" rating: "+sortFilterEvent.getRating()+" brands: "+sortFilterEvent.getBrands());

        if(sortFilterEvent.getSort().equalsIgnoreCase("0")){
             filters_sort="4";
        }else if(sortFilterEvent.getSort().equalsIgnoreCase("1")){
             filters_sort="0";
        }else if(sortFilterEvent.getSort().equalsIgnoreCase("2")){
             filters_sort="1";
        }else if(sortFilterEvent.getSort().equalsIgnoreCase("3")){
             filters_sort="2";
        }else if(sortFilterEvent.getSort().equalsIgnoreCase("4")){
             filters_sort="3";
        }else if(sortFilterEvent.getSort().equalsIgnoreCase("5")){
             filters_sort="5";
        }


        // Category is copied into the price filter as is, with no mapping.
        filters_price=sortFilterEvent.getCategory();

        if(sortFilterEvent.getRating()!=null){
            // Rating indices are inverted: "0"→"4", "1"→"3", "2"→"2", "3"→"1". Null clears the
            // filter, and an unknown index keeps the old value.
            if(sortFilterEvent.getRating().equalsIgnoreCase("0")){
                filters_rating="4";
            }else if(sortFilterEvent.getRating().equalsIgnoreCase("1")){
                filters_rating="3";
            }else if(sortFilterEvent.getRating().equalsIgnoreCase("2")){
                filters_rating="2";
            }else if(sortFilterEvent.getRating().equalsIgnoreCase("3")){
                filters_rating="1";
            }
        }else{
            filters_rating=null;
        }

        // Ambience uses the same inversion as rating, so "0" becomes "4" and "3" becomes "1".
        if(sortFilterEvent.getAmbience()!=null){
            if(sortFilterEvent.getAmbience().equalsIgnoreCase("0")){
                filters_ambience="4";
            }else if(sortFilterEvent.getAmbience().equalsIgnoreCase("1")){
                filters_ambience="3";
            }else if(sortFilterEvent.getAmbience().equalsIgnoreCase("2")){
                filters_ambience="2";
            }else if(sortFilterEvent.getAmbience().equalsIgnoreCase("3")){
                filters_ambience="1";
            }
        }else{
            filters_ambience=null;
        }

        // A new filter combination restarts from page 1, so the response replaces the list.
        PAGE=1;
        fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent refreshEvent){
        // Refresh keeps every current filter and only reloads from page 1.
        PAGE=1;
        fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent3(SalonHamburgerEvent salonHamburgerEvent){
        // Nearby sorts by code "0" without the favourite flag; the other choice returns to the
        // default sort "4" with favourites on.
        if(salonHamburgerEvent.isNearby()){
            filters_sort="0";
            isFavourite=false;
        }else{
            filters_sort="4";
            isFavourite=true;

        }
        PAGE=1;
        fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent3(FiltersEvent filtersEvent){

         // Each flag reads its key from the event map and unboxes the value; a missing key counts
         // as false. Example: a map holding only isMale=true leaves every other flag false.
         isMale= (filtersEvent.getFilters_hashmap().get("isMale")==null) ? false : filtersEvent.getFilters_hashmap().get("isMale");
         isFemale= (filtersEvent.getFilters_hashmap().get("isFemale")==null) ? false : filtersEvent.getFilters_hashmap().get("isFemale");
         isUnisex= (filtersEvent.getFilters_hashmap().get("isUnisex")==null) ? false : filtersEvent.getFilters_hashmap().get("isUnisex");
         isPopularity= (filtersEvent.getFilters_hashmap().get("isPopularity")==null) ? false : filtersEvent.getFilters_hashmap().get("isPopularity");
         isPriceLow= (filtersEvent.getFilters_hashmap().get("isPriceLow")==null) ? false : filtersEvent.getFilters_hashmap().get("isPriceLow");
         isPriceHigh= (filtersEvent.getFilters_hashmap().get("isPriceHigh")==null) ? false : filtersEvent.getFilters_hashmap().get("isPriceHigh");
         isNearest= (filtersEvent.getFilters_hashmap().get("isNearest")==null) ? false : filtersEvent.getFilters_hashmap().get("isNearest");

         isRating_1= (filtersEvent.getFilters_hashmap().get("isRating_1")==null) ? false : filtersEvent.getFilters_hashmap().get("isRating_1");
         isRating_2= (filtersEvent.getFilters_hashmap().get("isRating_2")==null) ? false : filtersEvent.getFilters_hashmap().get("isRating_2");
         isRating_3= (filtersEvent.getFilters_hashmap().get("isRating_3")==null) ? false : filtersEvent.getFilters_hashmap().get("isRating_3");
         isRating_4= (filtersEvent.getFilters_hashmap().get("isRating_4")==null) ? false : filtersEvent.getFilters_hashmap().get("isRating_4");

         isPrice_red= (filtersEvent.getFilters_hashmap().get("isPrice_red")==null) ? false : filtersEvent.getFilters_hashmap().get("isPrice_red");
         isPrice_blue= (filtersEvent.getFilters_hashmap().get("isPrice_blue")==null) ? false : filtersEvent.getFilters_hashmap().get("isPrice_blue");
         isPrice_green= (filtersEvent.getFilters_hashmap().get("isPrice_green")==null) ? false : filtersEvent.getFilters_hashmap().get("isPrice_green");
         isPrice_all= (filtersEvent.getFilters_hashmap().get("isPrice_all")==null) ? false : filtersEvent.getFilters_hashmap().get("isPrice_all");

        // Only one sort is applied, and the first true flag wins in the order popularity, low
        // price, high price, nearest. Example: isPriceLow and isNearest both true give "2". No
        // flag gives null, not the default "4".
        if(isPopularity){
            filters_sort="1";
        }else if(isPriceLow){
            filters_sort="2";
        }
        else if(isPriceHigh){
            filters_sort="3";
        }
        else if(isNearest){
            filters_sort="0";
        }else{
            filters_sort=null;
        }

        // Ratings map directly ("1" to "4"), without the inversion used by SortFilterEvent; the
        // first true flag from isRating_1 upward wins.
        if(isRating_1){
            filters_rating="1";
        }else if(isRating_2){
            filters_rating="2";
        }
        else if(isRating_3){
            filters_rating="3";
        }
        else if(isRating_4){
            filters_rating="4";
        }else{
            filters_rating=null;
        }

        // Price colours map as red "0", blue "1", green "2", all "3", checked in that order.
        if(isPrice_red){
            filters_price="0";
        }else if(isPrice_blue){
            filters_price="1";
        }
        else if(isPrice_green){
            filters_price="2";
        }
        else if(isPrice_all){
            filters_price="3";
        }else{
            filters_price=null;
        }

        // Gender codes are male "2", female "3", unisex "1"; male takes precedence when several
        // flags are set.
        if(isMale){
            filters_gender="2";
        }else if(isFemale){
            filters_gender="3";
        }
        else if(isUnisex){
            filters_gender="1";
        }else{
            filters_gender=null;
        }

        PAGE=1;
        fetchData();

        Log.i("filterbhai","value in boolean: "+filtersEvent.getFilters_hashmap().get("isMale"));
        Log.i("filterbhai","value in boolean: "+filtersEvent.getFilters_hashmap().get("isFemale"));
        Log.i("filterbhai","value in boolean: "+filtersEvent.getFilters_hashmap().get("isUnisex"));
        Log.i("filterbhai","value in boolean: "+filtersEvent.getFilters_hashmap().get("isPopularity"));
        Log.i("filterbhai","value in boolean: "+filtersEvent.getFilters_hashmap().get("isPriceLow"));
        Log.i("filterbhai","value in boolean: "+filtersEvent.getFilters_hashmap().get("isPriceHigh"));
        Log.i("filterbhai","value in boolean: "+filtersEvent.getFilters_hashmap().get("isNearest"));
        Log.i("filterbhai","value in boolean: "+filtersEvent.getFilters_hashmap().get("isRating_1"));
        Log.i("filterbhai","value in boolean: "+filtersEvent.getFilters_hashmap().get("isRating_2"));
        Log.i("filterbhai","value in boolean: "+filtersEvent.getFilters_hashmap().get("isRating_3"));
        Log.i("filterbhai","value in boolean: "+filtersEvent.getFilters_hashmap().get("isRating_4"));

    }

    @Override
    public void onStart() {
        super.onStart();

        // Page 1 is fetched only when nothing is loaded yet, so a fragment that restarts with rows
        // keeps its list and current PAGE.
        if(list==null ||list.size()==0){
            PAGE=1;
            if(getActivity()!=null){
                if(CheckConnection.isConnected(getActivity())){
                    fetchData();
                }else{
                    // Offline at start: the skeleton is swapped for the retry button, which checks
                    // connectivity again when tapped.
                    skeletonScreen.hide();
                    progress_.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);

                }
            }
        }
        // Registration here, paired with unregistration in onStop, limits event delivery to the
        // started state; the initial fetch above is sent before registration.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollToTop(ScrollToTopEvent scrollToTopEvent )
    {
        // The isDialog true and false branches perform the same steps, so each ScrollToTopEvent
        // scrolls to the top and, 800 ms later, shows the subscription popup.
        if(scrollToTopEvent.isDialog()){
            recycler_.smoothScrollToPosition(0);

            // The no-argument Handler binds to the current thread's looper, which is the main
            // thread here because of ThreadMode.MAIN.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed runnable can fire after the fragment has detached; without an
                    // activity there is no context for the Dialog, so it returns.
                    if (getActivity() == null) return;
                    dialog= new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.subscription_popup_dialog);
                    final TextView button= dialog.findViewById(R.id.button);
                    button.setTypeface(null, Typeface.BOLD);

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marks the first feed row to rotate and redraws the adapter; this
                            // requires the list to be non-empty.
                            list.get(0).setRotate(true);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                    if (!(dialog != null && dialog.isShowing())) {
                        dialog.show();
                    }

                }
            },800);
        }
        if(!scrollToTopEvent.isDialog()){
            recycler_.smoothScrollToPosition(0);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    dialog= new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.subscription_popup_dialog);
                    final TextView button= dialog.findViewById(R.id.button);
                    button.setTypeface(null, Typeface.BOLD);

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            list.get(0).setRotate(true);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                    if (!(dialog != null && dialog.isShowing())) {
                        dialog.show();
                    }

                }
            },800);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void animationToTop(AnimationTopEvent animationTopEvent )
    {
        // Requires at least one row in the list, because get(0) throws on an empty list.
        list.get(0).setRotate(true);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChangeEvent(HomeAddressChangedEvent event) {
        // isLoading is set true to block next-page loads until the new page-1 response arrives.
        // Offline, the retry button is shown, but the skeleton is not hidden here.
        isMyLocation = event.isMyLocation();
        PAGE = 1;
        isLoading = true;
        if (getActivity() != null) {
            if (CheckConnection.isConnected(getActivity())) {
                fetchData();
            } else {
                progress_.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Header mode makes the dialog window white and full screen; if the dialog or its window
        // is missing, the exception is only printed and the default window is kept.
        if (header) {
            Window window = null;
            try {
                window = getDialog().getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
}
