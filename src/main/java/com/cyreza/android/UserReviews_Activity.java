/*
 * Shows the stored user's reviews, loaded once in onCreate with the user id and access token from
 * shared preferences. The response list goes to a private RecyclerView adapter that binds salon
 * name, address, rating, text and time for each row. Any outcome other than a successful,
 * non-empty list, including a network failure, ends with the empty-list text shown.
 */
package com.cyreza.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.Reviews.UserReviewsPost;
import com.cyreza.android.Model.Reviews.UserReviewsResponse;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;

import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserReviews_Activity extends AppCompatActivity {

    private RecyclerView rec_reviews;
    private ProgressBar progress;
    private TextView txt_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_reviews);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Reviews");
        // The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utility.applyFontForToolbarTitle(this);

        rec_reviews = findViewById(R.id.rec_reviews);
        progress = findViewById(R.id.progress);
        txt_empty = findViewById(R.id.txt_empty);
        // A layout manager is needed before the adapter set in the callback can show any rows.
        rec_reviews.setLayoutManager(new LinearLayoutManager(this));

        fetchReviews();
    }

    private void fetchReviews() {
        // There is no retry; the spinner shows until one of the callbacks hides it.
        progress.setVisibility(View.VISIBLE);
        UserReviewsPost post = new UserReviewsPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        ServiceGenerator.getClient().create(ApiInterface.class).userReviews(post).enqueue(new Callback<UserReviewsResponse>() {
            @Override
            public void onResponse(Call<UserReviewsResponse> call, Response<UserReviewsResponse> response) {
                progress.setVisibility(View.GONE);
                // Every condition must hold for the list to show. An unsuccessful flag, a null or
                // empty data list and a non-2xx status all lead to the same empty text.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()
                        && response.body().getData() != null && response.body().getData().size() > 0) {
                    txt_empty.setVisibility(View.GONE);
                    rec_reviews.setAdapter(new ReviewsAdapter(response.body().getData()));
                } else {
                    txt_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<UserReviewsResponse> call, Throwable t) {
                // A network or parsing failure shows the same empty text as a response with no
                // reviews.
                progress.setVisibility(View.GONE);
                txt_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Static nested class, so it holds no reference to the activity; rows come straight from the
     * response list, which it keeps without copying.
     */
    private static class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ViewHolder> {

        private List<UserReviewsResponse.Datum> list;

        ReviewsAdapter(List<UserReviewsResponse.Datum> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params and leaves attaching to the RecyclerView.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_review, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            UserReviewsResponse.Datum datum = list.get(position);
            holder.txt_salon_name.setText(datum.getParlorName());
            holder.txt_salon_address.setText(datum.getParlorAddress());
            // RatingBar.setRating takes a float, hence the cast.
            holder.rating_.setRating((float) datum.getRating());
            holder.txt_review.setText(datum.getText());
            holder.txt_time.setText(datum.getTime());
        }

        @Override
        public int getItemCount() {
            // The adapter is only built with a non-empty list, so the count is at least 1.
            return list.size();
        }

        /**
         * Looks up the row views once, so binding does not search the view tree for every row.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_salon_name, txt_salon_address, txt_review, txt_time;
            RatingBar rating_;

            ViewHolder(View itemView) {
                super(itemView);
                txt_salon_name = itemView.findViewById(R.id.txt_salon_name);
                txt_salon_address = itemView.findViewById(R.id.txt_salon_address);
                txt_review = itemView.findViewById(R.id.txt_review);
                txt_time = itemView.findViewById(R.id.txt_time);
                rating_ = itemView.findViewById(R.id.rating_);
            }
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
