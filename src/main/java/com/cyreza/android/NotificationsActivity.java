/*
 * Lists the user's notifications. onCreate sets up the toolbar and views, then getNotifications
 * posts the stored user id and access token. On a usable reply it inflates one row per item into a
 * LinearLayout rather than a RecyclerView. A failure, a bad status or an empty list shows the
 * empty text instead. Nothing in the code shows the progress bar, and both callbacks hide it.
 */
package com.cyreza.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyreza.android.Model.Notifications.NotiFicationResponse;
import com.cyreza.android.Model.Notifications.NotificationPost;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsActivity extends AppCompatActivity {

    private LinearLayout linear_notifications;
    private TextView txt_empty;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utility.applyFontForToolbarTitle(this);

        linear_notifications = findViewById(R.id.linear_notifications);
        txt_empty = findViewById(R.id.txt_empty);
        progress = findViewById(R.id.progress);

        // Each new instance of the activity fetches again; nothing here reloads a list that is
        // already shown.
        getNotifications();
    }

    private void getNotifications() {
        NotificationPost post = new NotificationPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        ServiceGenerator.getClient().create(ApiInterface.class).getNotifications(post).enqueue(new Callback<NotiFicationResponse>() {
            @Override
            public void onResponse(Call<NotiFicationResponse> call, Response<NotiFicationResponse> response) {
                progress.setVisibility(View.GONE);
                // All five checks must pass, and an empty list counts as a failure, so the user
                // sees txt_empty instead of a blank area.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()
                        && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    for (NotiFicationResponse.Data notification : response.body().getData()) {
                        // attachToRoot false gives the row the container's layout params without
                        // adding it, which leaves addView below as the one place the row is
                        // attached.
                        View row = LayoutInflater.from(NotificationsActivity.this).inflate(R.layout.adapter_notification, linear_notifications, false);
                        ((TextView) row.findViewById(R.id.txt_title)).setText(notification.getTitle());
                        ((TextView) row.findViewById(R.id.txt_message)).setText(notification.getMessage());
                        ((TextView) row.findViewById(R.id.txt_time)).setText(notification.getCreatedAt());
                        // Rows appear in the order of the response list, and all of them are built
                        // at once with no recycling.
                        linear_notifications.addView(row);
                    }
                } else {
                    // Reached on an HTTP error, a null body, success false, or null or empty data.
                    txt_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<NotiFicationResponse> call, Throwable t) {
                // A network or parsing failure shows the same empty text as an empty reply.
                progress.setVisibility(View.GONE);
                txt_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button simply finishes this activity instead of navigating to a declared
            // parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPumpContextWrapper, so inflation in this activity passes
        // through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
