/*
 * Shows the song list in a RecyclerView with a spinner, an empty-list text and a retry button.
 * Each fetch ends in one of three states: the list, the empty text or the retry button. The salon
 * name from the extras only sets the toolbar title, and the request itself carries no salon. Retry
 * simply reruns fetchSongs, which resets the views first.
 */
package com.cyreza.android.SongsActivity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.Songs.AllSongsAdapter;
import com.cyreza.android.Model.Songs.AllSongs;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.Utility;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the songs that can be played at the salon named in the extras.
 */
public class SalonSongsActivity extends AppCompatActivity {

    private static final String TAG = SalonSongsActivity.class.getSimpleName();
    /**
     * Private extra key for the salon name; when it is absent the title falls back to "Music".
     */
    private static final String SALON_NAME = "com.cyreza.salonsongactivity.salonname";

    private RecyclerView recycler_;
    private ProgressBar progress_;
    private TextView txt_empty;
    private Button btn_retry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salon_songs);

        String salonName = getIntent().getStringExtra(SALON_NAME);
        setToolBar(salonName == null ? "Music" : salonName);

        recycler_ = findViewById(R.id.recycler_);
        progress_ = findViewById(R.id.progress_);
        txt_empty = findViewById(R.id.txt_empty);
        btn_retry = findViewById(R.id.btn_retry);
        // A RecyclerView shows no rows without a layout manager, so one is set before the first
        // fetch attaches an adapter.
        recycler_.setLayoutManager(new LinearLayoutManager(this));
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchSongs();
            }
        });
        fetchSongs();
    }

    private void fetchSongs() {
        // Resets for a new attempt so only the spinner shows while the request runs, and a retry
        // does not leave the old error or empty text on screen.
        progress_.setVisibility(View.VISIBLE);
        btn_retry.setVisibility(View.GONE);
        txt_empty.setVisibility(View.GONE);
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<AllSongs> call = apiInterface.getAllSongs();
        call.enqueue(new Callback<AllSongs>() {
            @Override
            public void onResponse(Call<AllSongs> call, Response<AllSongs> response) {
                progress_.setVisibility(View.GONE);
                // A successful response with a non-empty list sets a new adapter. A successful
                // response with an empty or null list shows the empty text, and a non-2xx response
                // offers retry instead.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        recycler_.setAdapter(new AllSongsAdapter(response.body().getData()));
                    } else {
                        txt_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    btn_retry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<AllSongs> call, Throwable t) {
                Log.i(TAG, "failure: " + t.getMessage());
                progress_.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setToolBar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Besides the title, this enables the up arrow, which onOptionsItemSelected handles.
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as the back button.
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
}
