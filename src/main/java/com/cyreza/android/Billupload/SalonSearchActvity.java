/*
 * Shows a paged, searchable list of nearby salons. Typing in the search view waits 300 ms after
 * the last change, resets to page one and calls getSalonList. Scrolling the outer NestedScrollView
 * to its exact bottom adds a progress row through the adapter and requests the next page.
 * getSalonList sends the stored latitude, longitude and user id with the page and query, and its
 * callback writes into list_salons, the same list object the adapter renders. srchtext, PAGE and
 * isLoading are shared by the text listener, the scroll listener, the location event handler and
 * the network callbacks, which run on the main thread. A HomeAddressChangedEvent received between
 * onStart and onStop updates the location label and reloads page one.
 */
package com.cyreza.android.Billupload;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.Event.HomeAddressChangedEvent;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.SearchParlorActivity;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.WrapContentLinearLayoutManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalonSearchActvity extends AppCompatActivity {

    @BindView(R.id.textViewloc)
    TextView textViewloc;
    @BindView(R.id.search_layout)
    LinearLayout search_layout;
    @BindView(R.id.layout_search_loc)
    ConstraintLayout layout_search_loc;
    @BindView(R.id.textView2)
    TextView textView_saloncnt;
    @BindView(R.id.back_btn)
    Button back;
    @BindView(R.id.editext_search)
    SearchView search_bar;
    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.progress_)
    ProgressBar search_progressbar;
    @BindView(R.id.recyclerView)
    RecyclerView recycler_salonlist;

    /**
     * Created in initView and handed to the adapter by reference; each network result is added to
     * or cleared from this list, then the adapter is notified.
     */
    private ArrayList<SearchData> list_salons = null;
    SalonSearchAdapter adapter;
    /**
     * Query of the latest debounced search; onResponse drops replies for any other query, and the
     * scroll listener pages with this value.
     */
    String srchtext = "";
    /**
     * Set when the scroll listener starts a next-page request and cleared when its rows or its
     * failure arrive, so reaching the bottom repeatedly starts one request at a time.
     */
    boolean isLoading = false;
    Handler mHandler;
    /**
     * Page of the latest request; reset to 1 by a new query or location, incremented on scroll,
     * and stepped back by one when a next-page call fails.
     */
    private int PAGE = 1;
    private ArrayList<SearchData> stored_list_srch = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        // The fields must be bound before initView touches them.
        ButterKnife.bind(this);
        initView();
    }

    public void hideSoftKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void initView() {
        Typeface typeface_b = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_bold);
        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_regular);
        Typeface typeface_black = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_black);
        textViewloc.setTypeface(typeface);
        textView_saloncnt.setTypeface(typeface);
        // Both location views open SearchParlorActivity with isloc_called set to true.
        textViewloc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle extras = new Bundle();
                extras.putBoolean("isloc_called", true);
                Intent i = new Intent(getApplicationContext(), SearchParlorActivity.class);
                i.putExtras(extras);
                startActivity(i);
            }
        });

        layout_search_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle extras = new Bundle();
                extras.putBoolean("isloc_called", true);
                Intent i = new Intent(getApplicationContext(), SearchParlorActivity.class);
                i.putExtras(extras);
                startActivity(i);
            }
        });

        search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_bar.onActionViewExpanded();
            }
        });

        // The posted runnable runs after initView returns, so it clears the focus the search view
        // may take from setIconified(false) further below.
        search_bar.post(new Runnable() {
            @Override
            public void run() {
                search_bar.clearFocus();
                search_bar.setFocusable(false);
            }
        });

        if (CyreZaSharedPrefrence.getAddressLocalty() != null) {
            textViewloc.setText(CyreZaSharedPrefrence.getAddressLocalty());
        }

        // Must exist before the adapter is built, since the adapter keeps this very list.
        list_salons = new ArrayList<>();
        // Installs the layout manager and the bottom-of-scroll listener before the adapter is
        // attached.
        initScrollListener();
        adapter = new SalonSearchAdapter(list_salons, SalonSearchActvity.this);
        recycler_salonlist.setAdapter(adapter);
        // The RecyclerView sits inside the NestedScrollView, so paging follows the outer scroll
        // position rather than the RecyclerView's own scrolling.
        recycler_salonlist.setNestedScrollingEnabled(false);

        Log.v("userid", "" + CyreZaSharedPrefrence.getUserId());

        mHandler = new Handler();

        search_bar.setQueryHint("Search salon");
        search_bar.setIconified(false);
        search_bar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke cancels any pending search and schedules a new one 300 ms later,
                // so typing a five-letter word quickly sends one request, not five.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newText != null) {
                            srchtext = newText;
                            PAGE = 1;
                            // Clearing before the request empties the screen at once; the page-1
                            // reply then fills the list.
                            list_salons.clear();
                            adapter.notifyDataSetChanged();
                            getSalonList(newText, PAGE);
                        }
                    }
                }, 300);
                return true;
            }
        });

        int id = getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView searchIcon = search_bar.findViewById(id);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so location events arrive only while the screen is
        // started.
        EventBus.getDefault().register(this);

        // Loads only when nothing is shown, so returning from another activity keeps a filled
        // list; the first start fetches page 1 with the empty query.
        if (list_salons == null || list_salons.size() == 0) {
            getSalonList(srchtext, 1);
        }
    }

    private void initScrollListener() {
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this);
        recycler_salonlist.setLayoutManager(mLayoutManager);

        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                // The last child of the scroll view holds the content; diff is how far its bottom
                // lies below the visible bottom edge.
                View view = mScrollView.getChildAt(mScrollView.getChildCount() - 1);
                int diff = (view.getBottom() - (mScrollView.getHeight() + mScrollView.getScrollY()));

                // Paging starts only at the exact bottom: for a child bottom of 2000 px, a view
                // height of 800 and scrollY of 1200, diff is 0 and page PAGE+1 is requested.
                if (diff == 0) {
                    if (!isLoading) {
                        // addProgress appends only to a non-empty list; onResponse or onFailure
                        // later removes the last row, which is this progress row.
                        adapter.addProgress();
                        isLoading = true;
                        PAGE++;
                        getSalonList(srchtext, PAGE);
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChangeEvent(HomeAddressChangedEvent event) {
        Log.e("tetet", "i'm in HomeAddressChangedEvent event pe");
        // Either way the label is refreshed and page 1 is fetched for the current query;
        // onResponse then replaces a non-empty list instead of appending to it.
        if (event.isMyLocation()) {
            textViewloc.setText(CyreZaSharedPrefrence.getUserCurrentAddress());
            PAGE = 1;
            getSalonList(srchtext, PAGE);
        } else {
            textViewloc.setText(CyreZaSharedPrefrence.getAddressLocalty());
            PAGE = 1;
            getSalonList(srchtext, PAGE);

        }
    }

    private void getSalonList(final String searchText, final int page) {

        // Only page 1 shows the full-screen progress bar; later pages show the adapter's progress
        // row instead.
        if (page == 1) {
            search_progressbar.setVisibility(View.VISIBLE);
        }

        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);

        apiInterface.getLocalSalonsList(CyreZaSharedPrefrence.getLatitude(), CyreZaSharedPrefrence.getLongitude(), CyreZaSharedPrefrence.getUserId(),
                page, searchText).enqueue(new Callback<SalonSrchResponse>() {
            @Override
            public void onResponse(Call<SalonSrchResponse> call, Response<SalonSrchResponse> response) {

                // A reply for a query that has since been replaced is ignored, so a slower older
                // request cannot overwrite newer results.
                if (!searchText.equals(srchtext)) {
                    return;
                }
                search_progressbar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body().getData() != null && response.body().getData().size() > 0) {

                    // Page 1 with rows already shown replaces them. Otherwise the last row is
                    // removed first: on a later page this is the scroll listener's progress row,
                    // and on an empty first page nothing is removed. Example: 10 salons plus a
                    // progress row, page 2 returns 10 more, the progress row is dropped and the
                    // label reads 20 Salons.
                    if (list_salons != null && list_salons.size() > 0 && page == 1) {
                        list_salons.clear();
                        isLoading = false;
                    } else {
                        adapter.removeProgress();
                        isLoading = false;
                    }
                    // the adapter shares this list, so adding here is enough
                    list_salons.addAll(response.body().getData());
                    textView_saloncnt.setText(list_salons.size() + " Salons");
                    adapter.notifyDataSetChanged();

                } else if (page > 1) {
                    adapter.removeProgress();
                } else {
                    list_salons.clear();
                    adapter.notifyDataSetChanged();
                    textView_saloncnt.setText("Couldn't find any salon");
                }
            }

            @Override
            public void onFailure(Call<SalonSrchResponse> call, Throwable t) {

                search_progressbar.setVisibility(View.GONE);
                // PAGE is rolled back only when this failed call is the latest page of the current
                // query, so the next scroll retries it: a failed page 3 sets PAGE to 2, and the
                // next bottom reach asks for page 3 again. A failed page 1 only hides the spinner.
                if (page > 1 && page == PAGE && searchText.equals(srchtext)) {
                    adapter.removeProgress();
                    isLoading = false;
                    PAGE = page - 1;
                }
                Toast.makeText(SalonSearchActvity.this, "Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
