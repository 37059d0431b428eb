/*
 * Shows a deals screen with a horizontal category strip above a vertical service list, for a
 * female and a male catalogue chosen by a toggle. onCreate reuses the static category cache in
 * AppConstant or calls fetchCategory. categoryStuff then seeds each gender's lists from categories
 * 1 and 2, and loadServices and fetchServices page in the rest, followed by a second request for
 * category "1" whose rows go to the top. The service list's scroll listener and category clicks
 * keep both recyclers in step, with isCategoryClick muting the listener during scrolls the code
 * starts itself. EventBus events switch gender or open ParlorListActivity with the chosen deal.
 */
package com.cyreza.android.Fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.newServices.CategoryAdapter;
import com.cyreza.android.Adapter.newServices.DealsServicesAdapter;
import com.cyreza.android.Event.DealGenderEvent;
import com.cyreza.android.Event.NewDealEvent.DealComboEvent;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Helper.CheckConnection;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service;
import com.cyreza.android.Model.newservicepage.CategoryModel;
import com.cyreza.android.Model.newservicepage.LoadedService;
import com.cyreza.android.Model.newservicepage.ServicesModel;
import com.cyreza.android.ParlorListActivity;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.cyreza.android.Utility.WrapContentLinearLayoutManager;
import com.facebook.appevents.AppEventsLogger;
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
 * Runs as an activity (it extends AppCompatActivity) and keeps every list and flag in fields that
 * its callbacks share, so all methods assume main-thread access. Its two subscriber methods get
 * EventBus events only between onStart and onStop.
 */
public class NewDealDialogFragment extends AppCompatActivity {
    //widgets
    private RecyclerView recycler_category, recycler_service;
    /**
     * progress_category covers the category request. progress_services is made visible only for
     * male service requests in loadServices, and every fetchServices outcome hides it again.
     */
    private ProgressBar progress_category, progress_services;
    /**
     * One retry button serves both requests: its handler re-runs fetchServices once loadedList1
     * has entries (that is, once categoryStuff has run) and calls fetchCategory otherwise.
     */
    private Button btn_retry;
    /**
     * Checked means male: both the change listener and setToggleClickItems map checked to "M" and
     * to the gender-1 category list.
     */
    private ToggleButton toggle_;

    //variables
    private static final String TAG=NewDealDialogFragment.class.getSimpleName();
    /**
     * genderToggle false selects the female side (gender index 0, list1, loadedList1) and true
     * selects the male side (index 1, list2, loadedList2). isCategoryClick true makes the service
     * scroll listener skip its category sync. isToggleFirstTimeTapped lets the first switch to
     * male keep the selection categoryStuff already set. The two package flags record that
     * category "1" has been inserted at the head of list1 or list2.
     */
    private boolean isCategoryClick, genderToggle, isToggleFirstTimeTapped=true, isFemalePackageLoaded, isMalePackageLoaded;
    /**
     * Holds "M" or "F" and is sent as the gender parameter of both server requests, so it must
     * match the side being loaded when fetchServices runs.
     */
    private String gender;

    //objects and models
    private DealsServicesAdapter adapter;
    /**
     * Bound to one gender's category list at a time. setList swaps it on a gender change, and
     * notifyDataSetChanged repaints the selection flags after a scroll sync.
     */
    private CategoryAdapter categoryAdapter;
    /**
     * Holds the same object as AppConstant.dealCategoryModel, so selection flags, category names
     * and subtitle flags written through it persist in the static cache for the next visit.
     */
    private CategoryModel categoryResponse;
    /**
     * Flat service rows for the female side (list1) and the male side (list2), joined category by
     * category in load order. DealsServicesAdapter shows one of them, and rows are found by
     * category id when scrolling.
     */
    private List<Service> list1, list2;
    /**
     * For each side, the loaded list names the categories whose services are already in list1 or
     * list2, in the same order. The to-be-loaded list names the categories the next fetchServices
     * call will request. The second LoadedService argument is the category's index in that
     * gender's category list.
     */
    private List<LoadedService> loadedList1, toBeLoadedList1, loadedList2, toBeLoadedList2;
    private AppEventsLogger logger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_deal_new);

        // Created before any listener is attached, because category clicks, toggle changes and
        // cart events all log through it.
        logger=AppEventsLogger.newLogger(this);

        ((RelativeLayout)findViewById(R.id.relative_subs)).setVisibility(View.GONE);

        LinearLayout linear_toggle=findViewById(R.id.linear_toggle);

        //for main header title
        setToolBar();

        toggle_=findViewById(R.id.toggle_);
        //update the gender from shared prefrence
        gender=CyreZaSharedPrefrence.getGender();
        // The toggle is kept unchecked (female) to match the female data loaded first. The
        // listener is cleared first so this setChecked cannot run a gender-change handler.
        if(gender.equalsIgnoreCase("M")){
            toggle_.setOnCheckedChangeListener(null);
            toggle_.setChecked(false);
        }

        // Retry and both spinners start hidden; the connectivity check below decides which one
        // appears.
        btn_retry=findViewById(R.id.btn_retry);
        btn_retry.setVisibility(View.GONE);
        progress_category=findViewById(R.id.progress_category);
        progress_category.setVisibility(View.GONE);
        progress_services=findViewById(R.id.progress_services);
        progress_services.setVisibility(View.GONE);

        //recyclers init
        recycler_category=findViewById(R.id.recycler_category);
        // Horizontal, so that scrollToPositionWithOffset can later place the chosen category near
        // the centre of the screen.
        recycler_category.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_service=findViewById(R.id.recycler_service);
        // The scroll listener casts this manager to LinearLayoutManager to find the first fully
        // visible row, so any replacement must keep that type.
        recycler_service.setLayoutManager(new WrapContentLinearLayoutManager(this));

        //init of lists
        list1=new ArrayList<>();
        // All six lists exist before any request starts, so the retry handler and the response
        // callbacks can read their sizes even when no data has arrived.
        list2=new ArrayList<>();
        loadedList1=new ArrayList<>();
        toBeLoadedList1=new ArrayList<>();
        loadedList2=new ArrayList<>();
        toBeLoadedList2=new ArrayList<>();

        // Requests start as female whatever value was read above, in line with genderToggle
        // starting false. Only a gender change sets "M".
        gender="F";

        //check if connection is available
        if(CheckConnection.isConnected(NewDealDialogFragment.this)){
            //check if empty then fetch categories
            if(AppConstant.dealCategoryModel==null || AppConstant.dealCategoryModel.getData()==null){
                //show progress circle
                progress_category.setVisibility(View.VISIBLE);
                //hide retry button
                btn_retry.setVisibility(View.GONE);
                //fetch categories from server
                fetchCategory();
            }else{
                //clear previous selection of the cached categories
                if(AppConstant.dealCategoryModel.getData().getGenders().size()>1){
                    // A cached model may still carry selection flags from an earlier visit. Both
                    // genders are cleared here, and categoryStuff then selects index 1 again.
                    for(int i=0; i<AppConstant.dealCategoryModel.getData().getGenders().get(0).getCategories().size(); i++){
                        if(AppConstant.dealCategoryModel.getData().getGenders().get(0).getCategories().get(i).isSelected()){
                            AppConstant.dealCategoryModel.getData().getGenders().get(0).getCategories().get(i).setSelected(false);
                        }
                    }
                    for(int i=0; i<AppConstant.dealCategoryModel.getData().getGenders().get(1).getCategories().size(); i++){
                        if(AppConstant.dealCategoryModel.getData().getGenders().get(1).getCategories().get(i).isSelected()){
                            AppConstant.dealCategoryModel.getData().getGenders().get(1).getCategories().get(i).setSelected(false);
                        }
                    }
                }else{
                    // With a single gender only index 0 exists, so reading index 1 would throw.
                    for(int i=0; i<AppConstant.dealCategoryModel.getData().getGenders().get(0).getCategories().size(); i++){
                        if(AppConstant.dealCategoryModel.getData().getGenders().get(0).getCategories().get(i).isSelected()){
                            AppConstant.dealCategoryModel.getData().getGenders().get(0).getCategories().get(i).setSelected(false);
                        }
                    }
                }
                // Reusing the cache skips the category request. categoryStuff then writes names
                // and subtitle flags onto the same objects again, with the same values.
                categoryResponse=AppConstant.dealCategoryModel;
                categoryStuff();
            }
        }else{
            //set UI to default
            Toast.makeText(NewDealDialogFragment.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            // Offline start: retry is shown, and because loadedList1 is still empty its handler
            // will call fetchCategory.
            progress_category.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
        }

        //click listener of retry button
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //if network is available
                if(CheckConnection.isConnected(view.getContext())){
                    //if loaded services list size is more than 0 then load the services from server
                    if(loadedList1.size()>0){
                        // Repeats the service request for the side now showing, with the
                        // to-be-loaded list as the failed call left it.
                        fetchServices(genderToggle);
                    }else{
                        //else fetch the categories from server
                        fetchCategory();
                    }
                }else{
                    //if network is not available show toast
                    Toast.makeText(view.getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    //fetch categories from server
    private void fetchCategory(){
        // Latitude, longitude, user id and the current gender go to the deal-category request.
        // Retrofit on Android delivers the callback on the main thread, which the view updates
        // inside it rely on.
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<CategoryModel> call = apiInterface.getDealCategories(CyreZaSharedPrefrence.getLatitude(),
                CyreZaSharedPrefrence.getLongitude(),
                CyreZaSharedPrefrence.getUserId(),
                gender);
        //enqueue call to server
        call.enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                //if server responds
                if(response.isSuccessful()){
                    //if it gets category data
                    if(response.body().isSuccess()){
                        // Only a body flagged isSuccess is cached and rendered. An HTTP success
                        // with isSuccess false falls to the retry branch below.
                        Log.i(TAG, "in the fetchCategory success");
                        //cache the categories
                        AppConstant.dealCategoryModel=response.body();
                        //hide progress bar of category
                        progress_category.setVisibility(View.GONE);
                        //hide retry button
                        btn_retry.setVisibility(View.GONE);
                        //update category list
                        categoryResponse=response.body();
                        // Each run of categoryStuff appends to loadedList1 and list1, so a second
                        // run on this screen would add duplicate rows. Retry calls fetchCategory
                        // only while loadedList1 is empty, which keeps it to one run.
                        categoryStuff();
                    }else{
                        // The server answered but flagged failure. The spinner stops, and retry
                        // offers fetchCategory again because loadedList1 is still empty.
                        Log.i(TAG, "in the fetchCategory not success");
                        //hide progress of category
                        progress_category.setVisibility(View.GONE);
                        //show button of retry
                        btn_retry.setVisibility(View.VISIBLE);
                    }
                }else{
                    //if retrofit not success
                    Log.i(TAG, "in the fetchCategory retrofit not success");
                    //hide progress of category
                    progress_category.setVisibility(View.GONE);
                    //show button of retry
                    btn_retry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<CategoryModel> call, Throwable t) {
                // Transport or conversion failure; the UI ends the same way as in the other
                // failure branches.
                Log.i(TAG, "in the fetchCategory onFailure: "+t.getMessage()+" "+t.getStackTrace());
                //hide progress of category
                progress_category.setVisibility(View.GONE);
                //show button of retry
                btn_retry.setVisibility(View.VISIBLE);
            }
        });
    }

    //set main title of header
    private void setToolBar(){
        // Must run before getSupportActionBar is used, since setSupportActionBar installs this
        // toolbar as the action bar.
        Toolbar mToolbar=findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(mToolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("Deals");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The font is applied only when the action bar exists, after its title text is set.
            Utility.applyFontForToolbarTitle(this);
        }
    }

    //handle click of back press
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            // The toolbar's up arrow, enabled in setToolBar, behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        // Returning true marks the home click as handled; every other item is passed to the
        // superclass.
        return true;
    }

    //handling category stuff
    private void categoryStuff(){

        // Tags one service per category with its category name. For each category from index 1,
        // the first service whose own category id matches the category's id gets setCategoryName,
        // and then the inner loop breaks. categoryIdSub holds the last tagged id, so a category
        // whose id equals the previous one is skipped. Example: categories [x, A, B] where A has
        // services [A, A] tag only A's first service and then B's first service; x at index 0 is
        // never visited.
        String categoryIdSub = null;
        //append categoryName to service of same category
        for(int i=1; i<categoryResponse.getData().getGenders().get(0).getCategories().size(); i++){
            for(int j=0; j<categoryResponse.getData().getGenders().get(0).getCategories().get(i).getServices().size(); j++){
                if((categoryIdSub==null || !categoryIdSub.equalsIgnoreCase(categoryResponse.getData().getGenders().get(0).getCategories().get(i).getCategoryId()))
                        && categoryResponse.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).getCategoryId().equalsIgnoreCase(categoryResponse.getData().getGenders().get(0).getCategories().get(i).getCategoryId())){

                    categoryIdSub=categoryResponse.getData().getGenders().get(0).getCategories().get(i).getCategoryId();
                    //category name added to service model
                    categoryResponse.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).setCategoryName(categoryResponse.getData().getGenders().get(0).getCategories().get(i).getName());

                    break;

                }
            }
        }

        // Marks the first service of each run of equal subtitles. subTitleName carries across
        // categories. A non-null subtitle that differs from it, ignoring case, becomes the current
        // one and, if not empty, gets setFirstSubtitleElement(true). Example: the subtitles "Wax",
        // "wax", null, "Facial", "" mark only the first and the fourth. null is skipped, and ""
        // starts a new run without being marked.
        String subTitleName="";
        int countingSubtitle=0;
        //update subtitle
        for(int i=1; i<categoryResponse.getData().getGenders().get(0).getCategories().size(); i++){
            for(int j=0; j<categoryResponse.getData().getGenders().get(0).getCategories().get(i).getServices().size(); j++){
                if(categoryResponse.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).getSubTitle()!=null){
                    // countingSubtitle only makes the very first non-null subtitle start a run;
                    // after that the comparison below decides.
                    if(countingSubtitle==0){
                        subTitleName=categoryResponse.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).getSubTitle();
                        if(!subTitleName.equalsIgnoreCase("")){
                            categoryResponse.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).setFirstSubtitleElement(true);
                        }
                        countingSubtitle++;
                    }
                    if(!subTitleName.equalsIgnoreCase(categoryResponse.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).getSubTitle())){
                        subTitleName=categoryResponse.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).getSubTitle();
                        if(!subTitleName.equalsIgnoreCase("")){
                            categoryResponse.getData().getGenders().get(0).getCategories().get(i).getServices().get(j).setFirstSubtitleElement(true);
                        }
                    }
                }
            }
        }

        //if there is more than 1 gender then prepare lists for both genders 0 and 1
        //else prepare lists for only gender 0
        if(categoryResponse.getData().getGenders().size()>1){

            // Needs at least three categories in gender 0 and two in gender 1, since these indexes
            // are read directly. Index 1 is preselected on both sides. Categories 1 and 2 of
            // gender 0 count as loaded because their services arrive in this response, and
            // categories from index 3 on are queued for fetchServices.
            categoryResponse.getData().getGenders().get(0).getCategories().get(1).setSelected(true);
            categoryResponse.getData().getGenders().get(1).getCategories().get(1).setSelected(true);

            //add category at position 1 to loadedList1
            loadedList1.add(new LoadedService(categoryResponse.getData().getGenders().get(0).getCategories().get(1).getCategoryId(), 1));
            //add category at position 2 to loadedList1
            loadedList1.add(new LoadedService(categoryResponse.getData().getGenders().get(0).getCategories().get(2).getCategoryId(), 2));

            // Each category is queued with its own index; for example, five categories give
            // toBeLoadedList1 entries for indexes 3 and 4.
            for(int i=3; i<categoryResponse.getData().getGenders().get(0).getCategories().size(); i++){
                toBeLoadedList1.add(new LoadedService(categoryResponse.getData().getGenders().get(0).getCategories().get(i).getCategoryId(), i));
            }
            // This response has no male services, so every male category from index 1 is queued
            // and loadedList2 starts empty. That makes the first male loadServices call fetch.
            for(int i=1; i<categoryResponse.getData().getGenders().get(1).getCategories().size(); i++){
                toBeLoadedList2.add(new LoadedService(categoryResponse.getData().getGenders().get(1).getCategories().get(i).getCategoryId(), i));
            }

        }else{
            // Single-gender data: only the female side is prepared, and list2 and its queues stay
            // empty.
            categoryResponse.getData().getGenders().get(0).getCategories().get(1).setSelected(true);
            //add category at position 1 to loadedList1
            loadedList1.add(new LoadedService(categoryResponse.getData().getGenders().get(0).getCategories().get(1).getCategoryId(), 1));
            //add category at position 2 to loadedList1
            loadedList1.add(new LoadedService(categoryResponse.getData().getGenders().get(0).getCategories().get(2).getCategoryId(), 2));

            for(int i=3; i<categoryResponse.getData().getGenders().get(0).getCategories().size(); i++){
                toBeLoadedList1.add(new LoadedService(categoryResponse.getData().getGenders().get(0).getCategories().get(i).getCategoryId(), i));
            }
        }

        //init categoryAdapter and pass the list of categories
        categoryAdapter=new CategoryAdapter(categoryResponse.getData().getGenders().get(0).getCategories(), new CategoryAdapter.ClickListener() {

            //handle onClick of category
            @Override
            public void onClick(String category_id, String category_name, int position, final int width) {
                Log.i(TAG, "CategoryAdapter.ClickListener: "+category_id+" "+position+" "+width);

                Bundle params = new Bundle();
                params.putString("categoryName", category_name);
                params.putString("gender", genderToggle ? "M" : "F");
                logger.logEvent("DP_Category_select", params);

                // Mutes the scroll listener so that the smooth scroll below does not re-select
                // categories as rows pass by; the delayed runnable at the end clears it.
                isCategoryClick=true;
                //check whether the clicked category is already loaded
                boolean isLoaded=false;
                // Only a category whose services are already in the current side's list can be
                // scrolled to. An unloaded one is just logged and reported to analytics.
                for (int i=0; i<(genderToggle ? loadedList2 : loadedList1).size(); i++){
                    if(genderToggle ? loadedList2.get(i).getCategoryId().equalsIgnoreCase(category_id) : loadedList1.get(i).getCategoryId().equalsIgnoreCase(category_id)){
                        isLoaded=true;
                        break;
                    }
                }
                //if category is loaded
                if(isLoaded){

                    Log.i(TAG, "CategoryAdapter.ClickListener: isLoaded: "+isLoaded);

                    // y stays 0 if no row has the id, which scrolls to the top. Rows of one
                    // category sit together, so the first match is the category's first row.
                    int y=0;
                    //get the first element of the category selected
                    for (int i=0; i<(genderToggle ? list2 : list1).size(); i++){
                        if(genderToggle ? list2.get(i).getCategoryId().equalsIgnoreCase(category_id) : list1.get(i).getCategoryId().equalsIgnoreCase(category_id)){
                            y=i;
                            break;
                        }
                    }
                    //scroller
                    LinearSmoothScroller smoothScroller=new LinearSmoothScroller(NewDealDialogFragment.this){
                        @Override
                        protected int getVerticalSnapPreference() {
                            // SNAP_TO_START lines the target row's top up with the list's top,
                            // rather than scrolling it just into view.
                            return LinearSmoothScroller.SNAP_TO_START;
                        }
                    };
                    //setting target position
                    smoothScroller.setTargetPosition(y);
                    //scroll to the first element of the category selected
                    recycler_service.getLayoutManager().startSmoothScroll(smoothScroller);
                    //scroll the category list so that category selected is in center
                    ((LinearLayoutManager)recycler_category.getLayoutManager()).scrollToPositionWithOffset(position, (getScreenWidth()/2)-((width/2)+dpToPx(16)));
                }else{
                    Log.i(TAG, "CategoryAdapter.ClickListener: isLoaded: "+isLoaded);
                }
                //log the category click event
                categoryClickEvent(category_name);
                //handle for false premature click
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The 1500 ms window covers the smooth scroll; until it ends, scroll
                        // events do not change the selected category.
                        isCategoryClick=false;
                    }
                }, 1500);
            }
        });
        //category adapter is linked to recycler
        recycler_category.setAdapter(categoryAdapter);
        //services adapter is linked to recycler
        adapter=new DealsServicesAdapter(NewDealDialogFragment.this,list1);
        // The adapter starts on list1. Later fills of list1 are announced with
        // notifyItemRangeInserted rather than by building a new adapter.
        recycler_service.setAdapter(adapter);
        // Set before the scroll listener is attached and the first rows are inserted, so layout
        // passes caused by the first fill do not drive the selection.
        isCategoryClick=true;
        //scrolling listener on recycler services
        recycler_service.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Log.i("packigestuff", "in the recycler_service.addOnScrollListener: "+isCategoryClick);
                //logic for auto select and scroll steps
                // (by scrolling recycler service we also have to handle the recycler category)
                if(!isCategoryClick){

                    // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1)
                    // when no row is fully visible. Both bounds are checked against the current
                    // side's list before any row is read.
                    boolean scrolled=false;

                    //we get the position of the first completely visible item
                    int y=((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

                    //check if findFirstCompletelyVisibleItemPosition is in range or not
                    if(y>=0 && y<(genderToggle ? list2 : list1).size()){
                        scrolled=true;
                    }

                    //if yes then proceed forward
                    if(scrolled){

                        //get the category on top of the recycler service
                        int w=0;
                        // Maps the top row to a strip position through its index in the loaded
                        // list. Until category "1" is inserted, loaded index i is strip position
                        // i+1: loadedList1 [cat1, cat2, ...] puts cat2 at i=1, so w=2. Once "1"
                        // sits at index 0 the two match directly: ["1", cat1, cat2, ...] gives
                        // cat2 i=2, so w=2. w stays 0 if no loaded entry has the row's id.
                        for(int i=0; i<(genderToggle ? loadedList2 : loadedList1).size(); i++){
                            if(genderToggle){
                                if(loadedList2.get(i).getCategoryId().equalsIgnoreCase(list2.get(y).getCategoryId())){
                                    if(loadedList2.get(0).getCategoryId().equalsIgnoreCase("1")){
                                        w=i;
                                    }else{
                                        w=i+1;
                                    }
                                    break;
                                }
                            }else{
                                if(loadedList1.get(i).getCategoryId().equalsIgnoreCase(list1.get(y).getCategoryId())){
                                    if(loadedList1.get(0).getCategoryId().equalsIgnoreCase("1")){
                                        w=i;
                                    }else{
                                        w=i+1;
                                    }
                                    break;
                                }
                            }
                        }

                        //category view not laid out yet
                        if(recycler_category.getLayoutManager().findViewByPosition(w)==null){
                            // A strip item far off screen has no view, so the sync is skipped for
                            // this scroll event and tried again on the next.
                            return;
                        }
                        // Centring uses offset = screen width/2 - (item width/2 + 16dp). Example:
                        // a 1080 px screen, a 300 px item and density 3 give 540 - (150 + 48) =
                        // 342, so the item's left edge lands 342 px from the start of the strip.
                        int width=recycler_category.getLayoutManager().findViewByPosition(w).getWidth();

                        //update category of gender
                        if(genderToggle){
                            //checking wheather is already selected or not
                            for(int i=0; i<categoryResponse.getData().getGenders().get(1).getCategories().size(); i++){
                                // Only the first selected flag is cleared, which is enough while
                                // at most one category per gender is selected.
                                if(categoryResponse.getData().getGenders().get(1).getCategories().get(i).isSelected()){
                                    categoryResponse.getData().getGenders().get(1).getCategories().get(i).setSelected(false);
                                    break;
                                }
                            }
                            categoryResponse.getData().getGenders().get(1).getCategories().get(w).setSelected(true);
                        }else{
                            //update category of gender
                            //checking wheather is already selected or not
                            for(int i=0; i<categoryResponse.getData().getGenders().get(0).getCategories().size(); i++){
                                if(categoryResponse.getData().getGenders().get(0).getCategories().get(i).isSelected()){
                                    categoryResponse.getData().getGenders().get(0).getCategories().get(i).setSelected(false);
                                    break;
                                }
                            }
                            categoryResponse.getData().getGenders().get(0).getCategories().get(w).setSelected(true);
                        }

                        //update category adapter
                        categoryAdapter.notifyDataSetChanged();
                        //scroll the category list so that category changed is in center
                        ((LinearLayoutManager) recycler_category.getLayoutManager()).scrollToPositionWithOffset(w, (getScreenWidth()/2)-((width/2)+dpToPx(16)));
                    }

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        //add services of category at position 1 to list
        list1.addAll(categoryResponse.getData().getGenders().get(0).getCategories().get(1).getServices());
        //add services of category at position 2 to list
        list1.addAll(categoryResponse.getData().getGenders().get(0).getCategories().get(2).getServices());

        // list1 was empty until the two addAll calls above, so the inserted range runs from 0 to
        // its new size.
        if(adapter!=null && list1!=null){
            adapter.notifyItemRangeInserted(0, list1.size());
        }

        //handle premature click
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A short delay lets the first layout settle before the scroll listener begins
                // syncing.
                isCategoryClick=false;
            }
        }, 50);

        //loading service
        loadServices(genderToggle);

        //set onClick listener to toggle
        toggle_.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("packageStuff", "in the toggle");
                genderToggle=isChecked;
                gender=isChecked ? "M" : "F";

                Bundle params = new Bundle();
                params.putString("gender", gender);
                // Logged before any list changes, so the event is recorded even if the service
                // fetch later fails.
                logger.logEvent("SS_GenderChange", params);

                // Switching to female always moves the selection to index 0 of gender 0.
                if(!isChecked){

                    for(int i=0; i<categoryResponse.getData().getGenders().get(0).getCategories().size(); i++){
                        if(categoryResponse.getData().getGenders().get(0).getCategories().get(i).isSelected()){
                            categoryResponse.getData().getGenders().get(0).getCategories().get(i).setSelected(false);
                            break;
                        }
                    }
                    categoryResponse.getData().getGenders().get(0).getCategories().get(0).setSelected(true);

                }else{
                    // The first switch to male keeps the index 1 selection that categoryStuff
                    // made. Later switches reset it to index 0, as the female branch does.
                    if(!isToggleFirstTimeTapped){

                        for(int i=0; i<categoryResponse.getData().getGenders().get(1).getCategories().size(); i++){
                            if(categoryResponse.getData().getGenders().get(1).getCategories().get(i).isSelected()){
                                categoryResponse.getData().getGenders().get(1).getCategories().get(i).setSelected(false);
                                break;
                            }
                        }
                        categoryResponse.getData().getGenders().get(1).getCategories().get(0).setSelected(true);

                    }else{
                        isToggleFirstTimeTapped=false;
                    }
                }

                // Both lists go back to the top so that the reset selection matches what is shown.
                recycler_category.scrollToPosition(0);
                recycler_service.scrollToPosition(0);

                //update category and service list
                categoryAdapter.setList(isChecked ? categoryResponse.getData().getGenders().get(1).getCategories() : categoryResponse.getData().getGenders().get(0).getCategories());
                // The adapters are pointed at the other side's lists rather than rebuilt, so
                // whatever is already loaded for that gender appears at once.
                adapter.setList(isChecked ? list2 : list1);

                //loading services according to gender
                loadServices(isChecked);

            }
        });

    }

    //loading services according to gender
    private void loadServices(boolean is_male){
        // Fetches only while the side's loaded list has fewer than three entries. After the first
        // bulk fetch that list also holds the queued categories, so switching back does not
        // refetch.
        if(is_male){
            //if loadedlist2 size is less than 3 then fetch services
            if(loadedList2.size()<3){
                // Only the male path shows the services spinner; the female side starts with
                // categories 1 and 2 already on screen.
                progress_services.setVisibility(View.VISIBLE);
                btn_retry.setVisibility(View.GONE);
                fetchServices(true);
            }
        }else{
            //if loadedlist1 size is less than 3 then fetch services
            if(loadedList1.size()<3){
                fetchServices(false);
            }
        }
    }

    //Fetch services
    private void fetchServices(boolean is_male_)
    {
        // Copied to a final local because the anonymous callback reads it.
        final boolean is_male=is_male_;
        // Built from the requested side's to-be-loaded list and sent as a JSON array through Gson,
        // for example ["a","b"].
        List<String> categoryID_list=new ArrayList<>();

        //populating categoryid list in need of services
        for(int j=0; j<(is_male ? toBeLoadedList2 : toBeLoadedList1).size(); j++){
            if(is_male){
                categoryID_list.add(toBeLoadedList2.get(j).getCategoryId());
            }else{
                categoryID_list.add(toBeLoadedList1.get(j).getCategoryId());
            }
        }

        //fetching service
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        // The current gender field is sent, so it must already match is_male_ when this runs.
        Call<ServicesModel> call = apiInterface.getDealServices(CyreZaSharedPrefrence.getLatitude(),
                CyreZaSharedPrefrence.getLongitude(),
                CyreZaSharedPrefrence.getUserId(),
                gender,
                new Gson().toJson(categoryID_list),
                1);
        call.enqueue(new Callback<ServicesModel>() {
            @Override
            public void onResponse(Call<ServicesModel> call, Response<ServicesModel> response) {
                //if server responds
                if(response.isSuccessful()){
                    //if data fetch is successfull
                    if(response.body().isSuccess()){
                        // Every success response hides the spinner and the retry button, even one
                        // that carries only category "1".
                        Log.i(TAG, "in the fetchServices success");
                        //hide the progress of services
                        progress_services.setVisibility(View.GONE);
                        //hide the button of retry
                        btn_retry.setVisibility(View.GONE);
                        //category id
                        String categoryIdSub = null;
                        //append categoryName to service of same category
                        for(int i=0; i<response.body().getData().size(); i++){
                            for(int j=0; j<response.body().getData().get(i).getServices().size(); j++){
                                // Same one-name-per-category tagging as in categoryStuff, but over
                                // every returned category from index 0, and with the service's
                                // category id stored as the marker.
                                if((categoryIdSub==null || !categoryIdSub.equalsIgnoreCase(response.body().getData().get(i).getCategoryId()))
                                        && response.body().getData().get(i).getServices().get(j).getCategoryId().equalsIgnoreCase(response.body().getData().get(i).getCategoryId())){

                                    categoryIdSub=response.body().getData().get(i).getServices().get(j).getCategoryId();
                                    //category name added to service model
                                    response.body().getData().get(i).getServices().get(j).setCategoryName(response.body().getData().get(i).getName());

                                    break;

                                }
                            }
                        }

                        // Same subtitle-run marking as in categoryStuff, restarted for this
                        // response, so a run never continues from rows already in the list.
                        String subTitleName="";
                        int countingSubtitle=0;
                        //update subtitle
                        for(int i=0; i<response.body().getData().size(); i++){
                            for(int j=0; j<response.body().getData().get(i).getServices().size(); j++){
                                if(response.body().getData().get(i).getServices().get(j).getSubTitle()!=null){
                                    if(countingSubtitle==0){
                                        subTitleName=response.body().getData().get(i).getServices().get(j).getSubTitle();
                                        if(!subTitleName.equalsIgnoreCase("")){
                                            response.body().getData().get(i).getServices().get(j).setFirstSubtitleElement(true);
                                        }
                                        countingSubtitle++;
                                    }
                                    if(!subTitleName.equalsIgnoreCase(response.body().getData().get(i).getServices().get(j).getSubTitle())){
                                        subTitleName=response.body().getData().get(i).getServices().get(j).getSubTitle();
                                        if(!subTitleName.equalsIgnoreCase("")){
                                            response.body().getData().get(i).getServices().get(j).setFirstSubtitleElement(true);
                                        }
                                    }
                                }
                            }
                        }

                        //add the fetched services to the list of the requested gender
                        if(is_male){
                            //if is_male then loadedlist2
                            //if loadedlist2 is less than 3
                            if(loadedList2.size()<3){

                                //size of list2 before add services to list
                                int size=list2.size();

                                //adding toBeloadedList2 to loadedList2
                                loadedList2.addAll(toBeLoadedList2);
                                //adding fresh services to list2
                                for(int i=0; i<response.body().getData().size(); i++){
                                    // Appends each returned category's services after the existing
                                    // rows, in response order; size, captured above, is where the
                                    // insert starts. Afterwards the queue is replaced by category
                                    // "1" with index 0 and a follow-up fetch is sent, unless the
                                    // queue just loaded held exactly one entry.
                                    list2.addAll(response.body().getData().get(i).getServices());
                                }

                                //notify the adapter
                                adapter.notifyItemRangeInserted(size, list2.size()-size);

                                //if the package category has not been requested yet
                                if(toBeLoadedList2.size()!=1){

                                    //now clear the tobeloadedList2
                                    toBeLoadedList2.clear();
                                    //add the package category "1" to toBeloadedList2
                                    toBeLoadedList2.add(new LoadedService("1", 0));
                                    //fetch Services
                                    fetchServices(is_male);

                                }

                            }else if (loadedList2.size()>=3){

                                // Reached by later responses once the loaded list holds three or
                                // more entries, such as the follow-up for category "1".
                                Log.i("packagestuff", "loadedList1>5");

                                //if this block is called with package category than add package category to first in loadedList2 and list2
                                if(toBeLoadedList2.size()==1 && toBeLoadedList2.get(0).getCategoryId().equalsIgnoreCase("1")){
                                    Log.i("packagestuff", "loadedlist1>5 in the if condition");
                                    //setting isMalePackageLoaded true
                                    isMalePackageLoaded =true;
                                    //adding to loadedList2 at first place
                                    loadedList2.add(0, toBeLoadedList2.get(0));
                                    //adding services of package category to list2 at first place
                                    int size=response.body().getData().get(0).getServices().size();
                                    // The first returned category's services go to the top of
                                    // list2, and "1" goes to index 0 of loadedList2. This changes
                                    // the scroll listener's mapping from i+1 to i.
                                    list2.addAll(0, response.body().getData().get(0).getServices());
                                    //notifying the adapter
                                    adapter.notifyItemRangeInserted(0, size);
                                    // After the insert at the top every later row shifts, so the
                                    // whole list is rebound.
                                    adapter.notifyItemRangeChanged(0, list2.size());

                                }else if(isMalePackageLoaded){
                                    //We dont have to do anything because package is loaded already
                                    Log.i("packagestuff", "loadedlist1>5 in the else ke if ismMalePackageLoaded true ");
                                }else{
                                    //package not loaded yet, fetch again
                                    Log.i("packagestuff", "loadedlist1>5 in the else ke else ismMalePackageLoaded false");
                                    // Category "1" is neither queued nor loaded yet, so the
                                    // request is repeated with the current queue.
                                    fetchServices(is_male);
                                }

                            }
                        }else{
                            Log.i("packagestuff", "size of loadedList1: "+loadedList1.size());

                            //if not is_male then loadedlist1
                            //if loadedlist1 is less than 3
                            if(loadedList1.size()<3){

                                //size of list1 before add services to list
                                int size=list1.size();

                                //adding toBeloadedList1 to loadedList1
                                loadedList1.addAll(toBeLoadedList1);
                                //adding fresh services to list1
                                for(int i=0; i<response.body().getData().size(); i++){
                                    // Mirrors the male branch for the female side: rows are
                                    // appended, then the queue is replaced by category "1" with
                                    // index 0 and a follow-up fetch is sent, unless the queue held
                                    // exactly one entry.
                                    list1.addAll(response.body().getData().get(i).getServices());
                                }


                                if(adapter!=null && list1!=null){
                                    //notify the adapter
                                    adapter.notifyItemRangeInserted(size, list1.size()-size);
                                }

                                //if the package category has not been requested yet
                                if(toBeLoadedList1.size()!=1){

                                    //now clear the tobeloadedList1
                                    toBeLoadedList1.clear();
                                    //add the package category "1" to toBeloadedList1
                                    toBeLoadedList1.add(new LoadedService("1", 0));
                                    //fetch Services
                                    fetchServices(is_male);

                                }

                            }else if (loadedList1.size()>3){

                                Log.i("packagestuff", "loadedList1>5");

                                //if this block is called with package category than add package category to first in loadedList1 and list1
                                if(toBeLoadedList1.size()==1 && toBeLoadedList1.get(0).getCategoryId().equalsIgnoreCase("1")){
                                    Log.i("packagestuff", "loadedlist1>5 in the if condition");
                                    //setting isFemalePackageLoaded to yes
                                    isFemalePackageLoaded =true;
                                    //adding to loadedList1 at first place
                                    loadedList1.add(0, toBeLoadedList1.get(0));
                                    //adding services of package category to list1 at first place
                                    final int size=response.body().getData().get(0).getServices().size();
                                    // The package rows go to the top of list1 and "1" goes to
                                    // index 0 of loadedList1, which changes the scroll listener's
                                    // mapping from i+1 to i.
                                    list1.addAll(0, response.body().getData().get(0).getServices());
                                    //notifying the adapter
                                    recycler_service.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Posted to the service recycler so that the
                                            // notifications run on a later main-thread pass rather
                                            // than inside this callback; size is final for the
                                            // same reason as is_male.
                                            adapter.notifyItemRangeInserted(0, size);
                                            adapter.notifyItemRangeChanged(0, list1.size());
                                        }
                                    });

                                }else if(isFemalePackageLoaded){
                                    //We dont have to do anything because package is loaded already
                                    Log.i("packagestuff", "loadedlist1>5 in the else ke if isFemalePackageLoaded true ");
                                }else{
                                    //package not loaded yet, fetch again
                                    Log.i("packagestuff", "loadedlist1>5 in the else ke else isFemalePackageLoaded false");
                                    fetchServices(is_male);
                                }

                            }
                        }

                    }else{
                        // Retry appears only if the side's first bulk load never arrived. A failed
                        // follow-up for category "1" leaves retry hidden.
                        Log.i(TAG, "in the fetchServices not success");
                        //hide the progress of services
                        progress_services.setVisibility(View.GONE);
                        //if male then loadedList2 else loadedList1
                        if(is_male){
                            //if loadedList2 is less than 3 show the button
                            if(loadedList2.size()<3){
                                //show the button of retry
                                btn_retry.setVisibility(View.VISIBLE);
                            }else{
                                //hide the button of retry
                                btn_retry.setVisibility(View.GONE);
                            }
                        }else{
                            //if loadedList1 is less than 3 show the button
                            if(loadedList1.size()<3){
                                //show the button of retry
                                btn_retry.setVisibility(View.VISIBLE);
                            }else{
                                //hide the button of retry
                                btn_retry.setVisibility(View.GONE);
                            }
                        }
                    }

                }else{
                    //if retrofit not success
                    Log.i(TAG, "in the fetchServices retrofit not success");
                    //hide the progress of services
                    progress_services.setVisibility(View.GONE);
                    //if male then loadedList2 else loadedList1
                    if(is_male){
                        //if loadedList2 is less than 3 show the button
                        if(loadedList2.size()<3){
                            //show the button of retry
                            btn_retry.setVisibility(View.VISIBLE);
                        }else{
                            //hide the button of retry
                            btn_retry.setVisibility(View.GONE);
                        }
                    }else{
                        //if loadedList1 is less than 3 show the button
                        if(loadedList1.size()<3){
                            //show the button of retry
                            btn_retry.setVisibility(View.VISIBLE);
                        }else{
                            //hide the button of retry
                            btn_retry.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ServicesModel> call, Throwable t) {
                // Follows the same retry rule as the non-success branches.
                Log.i(TAG, "in the fetchServices onFailure: "+t.getMessage()+" "+t.getStackTrace()+" "+t.getLocalizedMessage()+" "+t.getCause());
                //hide the progress of services
                progress_services.setVisibility(View.GONE);
                //if male then loadedList2 else loadedList1
                if(is_male){
                    //if loadedList2 is less than 3 show the button
                    if(loadedList2.size()<3){
                        //show the button of retry
                        btn_retry.setVisibility(View.VISIBLE);
                    }else{
                        //hide the button of retry
                        btn_retry.setVisibility(View.GONE);
                    }
                }else{
                    //if loadedList1 is less than 3 show the button
                    if(loadedList1.size()<3){
                        //show the button of retry
                        btn_retry.setVisibility(View.VISIBLE);
                    }else{
                        //hide the button of retry
                        btn_retry.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    //on toggle click event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setToggleClickItems(DealGenderEvent event){
        // Unlike the toggle listener, this handler also updates genderToggle, which the click,
        // scroll and analytics code use to pick a side.
        genderToggle=event.isChecked();
        Log.i("packageStuff", "in the toggle");
        gender=genderToggle ? "M" : "F";

        if(!genderToggle){

            for(int i=0; i<categoryResponse.getData().getGenders().get(0).getCategories().size(); i++){
                if(categoryResponse.getData().getGenders().get(0).getCategories().get(i).isSelected()){
                    categoryResponse.getData().getGenders().get(0).getCategories().get(i).setSelected(false);
                    break;
                }
            }
            categoryResponse.getData().getGenders().get(0).getCategories().get(0).setSelected(true);

        }else{
            if(!isToggleFirstTimeTapped){

                for(int i=0; i<categoryResponse.getData().getGenders().get(1).getCategories().size(); i++){
                    if(categoryResponse.getData().getGenders().get(1).getCategories().get(i).isSelected()){
                        categoryResponse.getData().getGenders().get(1).getCategories().get(i).setSelected(false);
                        break;
                    }
                }
                categoryResponse.getData().getGenders().get(1).getCategories().get(0).setSelected(true);

            }else{
                isToggleFirstTimeTapped=false;
            }
        }

        recycler_category.scrollToPosition(0);
        recycler_service.scrollToPosition(0);

        //update category and service list
        categoryAdapter.setList(genderToggle ? categoryResponse.getData().getGenders().get(1).getCategories() : categoryResponse.getData().getGenders().get(0).getCategories());
        adapter.setList(genderToggle ? list2 : list1);

        //loading services according to gender
        loadServices(genderToggle);
    }

    //event bus method
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DealComboEvent event) {
        Log.i(TAG, "in the DealComboEvent");
        // The add is logged before the cart entry is built.
        serviceAddedToCart(event.getService_name());

        // Builds the cart entry that ParlorListActivity receives as JSON.
        final UserServices services=new UserServices();
        services.setName(event.getService_name());
        services.setService_deal_id(event.getService_deal_id());
        services.setDealId(event.getDealId());
        services.setType(event.getType());
        services.setFlashCode(event.getCode());

        // For these three types, only the first package service's codes are copied onto the entry,
        // so the event's package list must not be empty. Every other type carries the whole
        // package list.
        if(services.getType().equalsIgnoreCase("dealPrice") || services.getType().equalsIgnoreCase("chooseOne") || services.getType().equalsIgnoreCase("chooseOnePer")){

            Log.i("dealskakand", "i'm in dealprice, choo.....blah blah");
            services.setService_code(event.getPackage_services_list().get(0).getService_code());
            services.setPrice_id(event.getPackage_services_list().get(0).getService_code());
            services.setBrand_id(event.getPackage_services_list().get(0).getBrand_id());
            services.setProduct_id(event.getPackage_services_list().get(0).getProduct_id());

        }else{
            Log.i("dealskakand", "i'm in multiple pe");

            services.setPackageServices(event.getPackage_services_list());
        }

        services.setDescription(event.getDescription());
        services.setPrimary_key(event.getPrimary_key());

        // The launch is delayed 200 ms; services is final so the runnable reads the filled object.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent parlorListActivity = new Intent(NewDealDialogFragment.this, ParlorListActivity.class);
                // FROM_DEAL marks where the launch came from, and DEAL_DATA carries the
                // Gson-serialised UserServices.
                parlorListActivity.putExtra(ParlorListActivity.FROM_DEAL, true);
                parlorListActivity.putExtra(ParlorListActivity.DEAL_DATA, new Gson().toJson(services));
                startActivity(parlorListActivity);
            }
        }, 200);


    }

    //screen width of phone
    public static int getScreenWidth() {
        // Resources.getSystem() gives the metrics of the whole display, in pixels, not those of
        // this activity's window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    //convert dp to px
    public static int dpToPx(int dp) {
        // The cast truncates toward zero: 16 dp at density 2.625 gives 42 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    //formating html tags
    public Spanned fromHtml(String html){
        Spanned result;
        // From API 24 Html.fromHtml takes a mode flag, and FROM_HTML_MODE_LEGACY keeps the older
        // parsing; below that level the one-argument call is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    //log analytics event for category click
    private void categoryClickEvent(String category){

        Log.i("googlelogger", "int the  categoryClickEvent");
        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("gender", genderToggle ? "M" : "F");
        // The gender parameter comes from genderToggle, so it reflects changes delivered through
        // setToggleClickItems.
        logger.logEvent("dealsCategory", params);

    }

    /**
     * Logs a deal added through DealComboEvent, tagged with the service name and the current side.
     */
    private void serviceAddedToCart(String service){

        Log.i("eventcheck", "serviceAddedToCart");

        Bundle params = new Bundle();
        params.putString("service", service);
        params.putString("gender", genderToggle ? "M" : "F");
        logger.logEvent("dealsServiceAdded", params);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered each time the activity becomes visible, so the subscriber methods run on the
        // main thread only while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered in onStop to pair with onStart, so non-sticky events posted while stopped
        // do not reach this activity.
        EventBus.getDefault().unregister(this);
    }
}
