/*
 * Shows a salon's review screen: an average-rating summary, a per-star breakdown and a paged,
 * sortable list of reviews loaded over Retrofit. onCreate binds the views and clicks the retry
 * button once, so the first load takes the same path as a manual retry. fetchRating loads the
 * summary and, on success, starts fetchData for page 1; later pages come from the scroll listener
 * and re-sorts from the spinner. Both paths share the sort, PAGE_SIZE and isLoading fields and the
 * adapter. Stale list responses are dropped by comparing them with those fields. Every failure
 * hides the content and shows the retry button with a snackbar.
 */
package com.cyreza.android;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.SalonReview;
import com.cyreza.android.Model.Reviews.ParlorReviewResponse;
import com.cyreza.android.Model.SalonReview.Data;
import com.cyreza.android.Model.SalonReview.Response;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.PaginationScrollListener;
import com.cyreza.android.Utility.Utility;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;

public class SalonReviewActivity extends AppCompatActivity {
    private String salon_id;
    /**
     * Intent extra key under which callers pass the salon id that both API calls are made with.
     */
    public static final String SALON_ID = "salon_id";
    private CoordinatorLayout coordinator_;
    private LinearLayout linear_;
    private LinearLayout linear_content;
    private RatingBar rating_;
    private Button btn_retry;
    private ProgressBar progress_;
    private TextView txt_empty;
    private RecyclerView recycler_;
    private Spinner spinner;
    private TextView txt_rating;
    private TextView txt_review;

    /**
     * Sort mode sent to the reviews API, set to the spinner position plus one, so the first
     * spinner entry sends 1.
     */
    private int sort = 1;
    /**
     * Page number of the reviews request, not a size: reset to 1 on every fresh load or re-sort
     * and raised by one per scroll-triggered load.
     */
    private int PAGE_SIZE = 1;
    /**
     * True while a later page is in flight, so repeated scroll callbacks do not queue the same
     * page twice. It is cleared when that page arrives or when page 1 is rebuilt.
     */
    private boolean isLoading = false;
    private SalonReview adapter;
    AppEventsLogger logger;

    /**
     * Every view must be bound before the retry click below, because fetchRating touches
     * progress_, linear_content, btn_retry and txt_empty immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salon_reviews);
        setToolBar();
        salon_id = getIntent().getStringExtra(SALON_ID);
        coordinator_ = findViewById(R.id.coordinator_);
        linear_ = findViewById(R.id.linear_);
        linear_content = findViewById(R.id.linear_content);
        rating_ = findViewById(R.id.rating_);
        btn_retry = findViewById(R.id.btn_retry);
        progress_ = findViewById(R.id.progress_);
        txt_empty = findViewById(R.id.txt_empty);
        recycler_ = findViewById(R.id.recycler_);
        logger = AppEventsLogger.newLogger(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        spinner = findViewById(R.id.spinner_);
        txt_rating = findViewById(R.id.txt_rating);
        txt_review = findViewById(R.id.txt_review);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchRating();
            }
        });

        // Triggers the first load through the retry listener, so the initial fetch and a user
        // retry behave identically.
        btn_retry.performClick();


    }

    /**
     * Puts the screen into its loading state, then requests the rating summary; only a successful
     * summary leads on to the review list.
     */
    private void fetchRating() {
        progress_.setVisibility(View.VISIBLE);
        linear_content.setVisibility(View.GONE);
        btn_retry.setVisibility(View.GONE);
        txt_empty.setVisibility(View.GONE);
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<Response> call = apiInterface.getResponse(salon_id);
        call.enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Log.i("salonrating", "I'm in the success");
                        // Resets to the first page so a retry after a failed later page rebuilds
                        // the list from scratch instead of appending.
                        PAGE_SIZE = 1;
                        // Started before the summary is drawn. The progress spinner stays up until
                        // fetchData's page-1 response replaces it with content, the empty text or
                        // the retry button.
                        fetchData();
                        double rating = response.body().getData().getAvgRating();
                        rating_.setRating((float) rating);
                        // Tint follows the average: above 3 green, exactly 3 the snackbar color,
                        // below 3 the primary color. Tint lists need API 21, so older devices keep
                        // the default tint. With 4.2 only the first branch applies, because the
                        // second if and its else-if both test false.
                        if (rating > 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            rating_.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(linear_.getContext(), R.color.colorGreen)));
                        if (rating == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            rating_.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(linear_.getContext(), R.color.snackbar)));
                        else if (rating < 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            rating_.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(linear_.getContext(), R.color.colorPrimary)));
                        txt_rating.setText("" + String.valueOf(Utility.round(response.body().getData().getAvgRating(), 1)));
                        txt_review.setText("" + response.body().getData().getTotal() + " Reviews");
                        // Rebuilds the per-star breakdown rows under linear_ from the same
                        // response data.
                        setRatingBar(response.body().getData());
                    } else {
                        Log.i("salonrating", "I'm in the else");
                        showSnackbar("Server Not Responding");
                        linear_content.setVisibility(View.GONE);
                        progress_.setVisibility(View.GONE);
                        txt_empty.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.i("salonrating", "I'm in the else else");
                    showSnackbar("Server Not Responding");
                    linear_content.setVisibility(View.GONE);
                    progress_.setVisibility(View.GONE);
                    txt_empty.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                Log.i("salonrating", "I'm in the failure: " + t.getMessage() + " " + t.getCause());
                showSnackbar("Server Not Responding");
                linear_content.setVisibility(View.GONE);
                progress_.setVisibility(View.GONE);
                txt_empty.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);

            }
        });


    }

    /**
     * Requests one page of reviews for the current sort and page. Page 1 replaces the list and
     * wires up paging and sorting; any later page is appended to the existing adapter.
     */
    private void fetchData() {

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Log.i("salonreview", "respone pe---> : " + salon_id + " " + sort + "  " + PAGE_SIZE);
        Call<ParlorReviewResponse> pc = apiInterface.getParlorReviews(salon_id, sort, PAGE_SIZE);
        // The page and sort in effect when the request is sent are captured here, so the callbacks
        // can tell whether the request is still current.
        final int page = PAGE_SIZE;
        final int pageSort = sort;
        pc.enqueue(new Callback<ParlorReviewResponse>() {
            @Override
            public void onResponse(Call<ParlorReviewResponse> call, retrofit2.Response<ParlorReviewResponse> response) {
                // Drops responses the user has already moved past. For example, a page-2 request
                // for sort 1 is in flight, and the user then picks sort 2, which sets PAGE_SIZE to
                // 1. The page-2 response then fails 2 != 1 and is ignored instead of being
                // appended to the re-sorted list.
                if (page != PAGE_SIZE || pageSort != sort)
                    return;
                if (response.isSuccessful()) {
                    if (response.body().getSuccess()) {
                        Log.i("salonreview", "respone pe");
                        Log.i("salonreview", "respone: " + response.body().getData().size());
                        // Page 1, from the first load, a retry or a re-sort, decides between the
                        // empty message and a freshly built list.
                        if (PAGE_SIZE == 1) {
                            if (response.body().getData().size() == 0) {
                                linear_content.setVisibility(View.GONE);
                                progress_.setVisibility(View.GONE);
                                btn_retry.setVisibility(View.GONE);
                                txt_empty.setVisibility(View.VISIBLE);
                            } else {
                                // A new layout manager and a cleared listener list on each page-1
                                // load keep listeners from stacking up after re-sorts, since only
                                // one listener is kept.
                                final LinearLayoutManager manager = new LinearLayoutManager(SalonReviewActivity.this, LinearLayoutManager.VERTICAL, false);
                                recycler_.setLayoutManager(manager);
                                recycler_.clearOnScrollListeners();
                                recycler_.addOnScrollListener(new PaginationScrollListener(manager) {
                                    @Override
                                    protected void loadMoreItems() {

                                        if (!isLoading) {
                                            Log.i("loadinghua", "im here now");
                                            isLoading = true;
                                            adapter.addProgress();
                                            PAGE_SIZE++;
                                            logReviewScrollButton();
                                            logReviewScrollButtonFirebaseEvent();
                                            fetchData();
                                        } else {
                                            Log.i("loadinghua", "im else now");
                                        }
                                    }

                                    @Override
                                    public boolean isLastPage() {
                                        return false;
                                    }

                                    @Override
                                    public boolean isLoading() {
                                        return false;
                                    }

                                    @Override
                                    public int getTotalPageCount() {
                                        return 0;
                                    }
                                });
                                // The sort listener is only installed once a non-empty first page
                                // has loaded, so the spinner does nothing before that. A selection
                                // restarts from page 1 with the new sort, and the page/sort check
                                // then discards any older in-flight page.
                                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        sort = position + 1;
                                        PAGE_SIZE = 1;
                                        fetchData();
                                        Log.i("valuespinner", "value of position: " + position + " " + sort);
                                    }


                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                                // Cleared here as well, so a re-sort that arrives while a later
                                // page is still pending does not leave paging blocked.
                                isLoading = false;
                                // A new adapter replaces the old one, so earlier pages from a
                                // previous sort are discarded, not merged.
                                adapter = new SalonReview(SalonReviewActivity.this, response.body().getData());
                                recycler_.setAdapter(adapter);
                                linear_content.setVisibility(View.VISIBLE);
                                progress_.setVisibility(View.GONE);
                                btn_retry.setVisibility(View.GONE);
                                txt_empty.setVisibility(View.GONE);
                            }
                        } else {
                            // Later page: the placeholder added in loadMoreItems is removed before
                            // the new reviews are appended at the bottom.
                            adapter.removeProgress();
                            adapter.addData(response.body().getData());
                            isLoading = false;
                        }
                    } else {
                        Log.i("salonreview", "else pe");
                        showSnackbar("Server Not Responding");
                        linear_content.setVisibility(View.GONE);
                        progress_.setVisibility(View.GONE);
                        txt_empty.setVisibility(View.GONE);
                        btn_retry.setVisibility(View.VISIBLE);
                    }
                } else {
                    Log.i("salonreview", "unsuccessful pe");
                    showSnackbar("Server Not Responding");
                    linear_content.setVisibility(View.GONE);
                    progress_.setVisibility(View.GONE);
                    txt_empty.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ParlorReviewResponse> call, Throwable t) {
                // The same staleness check as in onResponse, so a failure from an outdated request
                // does not hide a list the user is now viewing.
                if (page != PAGE_SIZE || pageSort != sort)
                    return;
                Log.i("salonreview", "failure pe" + t.getMessage() + "  " + t.getStackTrace() + "  " + t.getCause());
                showSnackbar("Server Not Responding");
                linear_content.setVisibility(View.GONE);
                progress_.setVisibility(View.GONE);
                txt_empty.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Builds one row per entry in data.getCounts(), walking the list from its last index down.
     * Index i holds the count shown for a j-star row, where j runs from the list size down to 1.
     */
    private void setRatingBar(Data data) {

        int total = data.getTotal();
        // A total of 0 becomes 1 so the ratios below are 0 instead of NaN when there are no
        // reviews.
        if (total == 0)
            total = 1;
        // Clears old rows first, so repeated successful summary loads after retries do not
        // duplicate the breakdown.
        linear_.removeAllViews();
        int size = data.getCounts().size();
        for (int i = size - 1, j = size; i >= 0; i--, j--) {
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.salon_review_, null, false);
            TextView txt = linearLayout.findViewById(R.id.txt_);
            txt.setText("" + String.valueOf(data.getCounts().get(i)));
            txt.setTypeface(null, Typeface.ITALIC);
            ImageView img = linearLayout.findViewById(R.id.img_);
            // Share of all reviews as a percentage. With 5 of 20 reviews this gives 25.0, which
            // the next lines turn into level 2500, a bar clipped to a quarter of its width.
            double value = ((double) data.getCounts().get(i) / (double) total);
            value = value * 100;
            // ClipDrawable levels run from 0 to 10000
            int level = (int) (value / 100 * 10000);
            Log.i("valuesvalue", "value: " + value + " " + level + "  " + i + " " + j);
            // Bar color by star value: 5 and 4 green, 3 yellow, anything lower red. The cast below
            // relies on each of these drawables being a ClipDrawable.
            if (j == 5 || j == 4)
                img.setBackground(ContextCompat.getDrawable(this, R.drawable.clip_green));
            else if (j == 3)
                img.setBackground(ContextCompat.getDrawable(this, R.drawable.clip_yellow));
            else
                img.setBackground(ContextCompat.getDrawable(this, R.drawable.clip_red));
            ClipDrawable drawable = (ClipDrawable) img.getBackground();
            drawable.setLevel(level);
            RatingBar rating = linearLayout.findViewById(R.id.rating_);
            // Each row's RatingBar shows exactly j filled stars out of j, and is tinted with the
            // same thresholds as the overall average.
            int numStar = j;
            rating.setNumStars(numStar);
            rating.setRating(j);
            if (numStar > 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                rating.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(linear_.getContext(), R.color.colorGreen)));
            if (numStar == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                rating.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(linear_.getContext(), R.color.snackbar)));
            else if (numStar < 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                rating.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(linear_.getContext(), R.color.colorPrimary)));
            linear_.addView(linearLayout);
        }
    }

    private void showSnackbar(String s) {
        // The duration is a custom 4500 ms rather than a Snackbar length constant. The text view
        // is looked up by the Material snackbar_text id so its size and caps can be adjusted.
        Snackbar snackbar = Snackbar.make(coordinator_, s, 4500);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextSize(13);
        textView.setAllCaps(false);
        snackbar.show();
    }

    /**
     * Installs the toolbar as the action bar with a white title and an up arrow, which
     * onOptionsItemSelected maps to back navigation.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        this.setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle(getResources().getString(R.string.parlor_review));
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

    /**
     * Records a Facebook app event each time a further page of reviews is requested by scrolling.
     */
    public void logReviewScrollButton() {

        Log.e("ReviewScroll", "fine");
        logger.logEvent("ReviewScroll");
    }

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Sends the same ReviewScroll event to Firebase Analytics with an empty parameter bundle. It
     * relies on mFirebaseAnalytics having been set in onCreate.
     */
    public void logReviewScrollButtonFirebaseEvent() {

        Log.e("ReviewScrollfirebase", "fine");
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent("ReviewScroll", params);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is treated like the system back
        // button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();



    }
}
