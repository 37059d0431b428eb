/*
 * A search screen for salons, or for locations when the "isloc_called" extra is set. Typing is
 * debounced by 400 ms. Each edit raises searchSeq, which cancels the pending search and makes any
 * older in-flight response stale. Results without a place id are skipped. The rest are listed
 * after the optional last-search row, which showLastSearch rebuilds before every result list.
 */
package com.cyreza.android;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.ParlorsSearchListAdapter;
import com.cyreza.android.Billupload.SalonSrchResponse;
import com.cyreza.android.Billupload.SearchData;
import com.cyreza.android.Model.Verify_Otp.SearchParlorModel;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchParlorActivity extends AppCompatActivity {

    private ProgressBar progress_;
    private TextView txt_no_result;
    private ParlorsSearchListAdapter adapter;
    private List<SearchParlorModel> list = new ArrayList<>();
    private boolean isLocationCalled;
    /**
     * Created on the main thread, so posted searches run on the main thread, where views can be
     * touched.
     */
    private Handler handler = new Handler();
    private Runnable searchRunnable;
    /**
     * Counts edits. A search remembers the value it started with, and its response is used only if
     * the count has not moved since.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_parlor);

        isLocationCalled = getIntent().getBooleanExtra("isloc_called", false);

        ImageView img_back = findViewById(R.id.img_back);
        EditText edt_search = findViewById(R.id.edt_search);
        RecyclerView recycler_search = findViewById(R.id.recycler_search);
        progress_ = findViewById(R.id.progress_);
        txt_no_result = findViewById(R.id.txt_no_result);

        // The extra picks which hint is shown; the same flag decides whether the last-search row
        // appears.
        edt_search.setHint(isLocationCalled ? R.string.discovery_search_location : R.string.discovery_search_salon);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recycler_search.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ParlorsSearchListAdapter(list, this);
        recycler_search.setAdapter(adapter);
        showLastSearch();

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Removes the search still waiting from the previous edit, so only the final text
                // of a burst is sent.
                if (searchRunnable != null)
                    handler.removeCallbacks(searchRunnable);
                // Raised even when the text is cleared, so a response already in flight is then
                // ignored instead of overwriting the restored list.
                searchSeq++;
                // Blank or whitespace-only text sends no request and restores the default list.
                if (s.toString().trim().length() == 0) {
                    progress_.setVisibility(View.GONE);
                    showLastSearch();
                    return;
                }
                searchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The live Editable is read when the runnable fires; any later edit would
                        // already have removed this runnable.
                        search(s.toString().trim());
                    }
                };
                // For example, typing three letters within 400 ms of each other sends one request,
                // for the full text.
                handler.postDelayed(searchRunnable, 400);
            }
        });
    }

    // the place chosen last stays on top: picking it keeps the saved address
    private void showLastSearch() {
        // The list is rebuilt from scratch. The saved locality appears as the first row only in
        // location mode and only when one is saved.
        list.clear();
        if (isLocationCalled && CyreZaSharedPrefrence.getAddressLocalty() != null) {
            SearchParlorModel last = new SearchParlorModel();
            last.setTitle(CyreZaSharedPrefrence.getAddressLocalty());
            last.setLastSearch(true);
            list.add(last);
        }
        adapter.notifyDataSetChanged();
        txt_no_result.setVisibility(View.GONE);
    }

    private void search(final String text) {
        // The edit count at send time, compared again in both callbacks.
        final int seq = searchSeq;
        progress_.setVisibility(View.VISIBLE);
        ServiceGenerator.getClient().create(ApiInterface.class).getLocalSalonsList(CyreZaSharedPrefrence.getLatitude(),
                CyreZaSharedPrefrence.getLongitude(), CyreZaSharedPrefrence.getUserId(), 1, text).enqueue(new Callback<SalonSrchResponse>() {
            @Override
            public void onResponse(Call<SalonSrchResponse> call, Response<SalonSrchResponse> response) {
                if (seq != searchSeq)
                    return;
                progress_.setVisibility(View.GONE);
                // Resets the list to its default before adding results, so the last-search row
                // stays first and earlier results do not pile up.
                showLastSearch();
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    for (SearchData data : response.body().getData()) {
                        // Entries without a place id are left out.
                        if (data.getPlaceID() == null)
                            continue;
                        SearchParlorModel model = new SearchParlorModel();
                        model.setTitle(data.getName());
                        model.setPlaceId(data.getPlaceID());
                        model.setParlor_location(data.getAddress());
                        // Coordinates are set only when both are present.
                        if (data.getLatitude() != null && data.getLongitude() != null) {
                            model.setLatitude(Double.parseDouble(data.getLatitude()));
                            model.setLongitude(Double.parseDouble(data.getLongitude()));
                        }
                        list.add(model);
                    }
                    adapter.notifyDataSetChanged();
                }
                // In location mode with a saved locality the list is never empty, so the no-result
                // text stays hidden even when nothing matched.
                txt_no_result.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<SalonSrchResponse> call, Throwable t) {
                if (seq != searchSeq)
                    return;
                progress_.setVisibility(View.GONE);
                // A failure shows the no-result text but leaves the current list rows in place.
                txt_no_result.setVisibility(View.VISIBLE);
            }
        });
    }
}
