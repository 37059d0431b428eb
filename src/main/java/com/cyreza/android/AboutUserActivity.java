/*
 * Loads a questionnaire from the server, shows it in a list, and posts the same question objects
 * back when the submit text is tapped. One list instance is shared: fetchQuestions refills it in
 * place and notifies the adapter that was given it, and sendAnswers posts whatever state those
 * objects hold at tap time. A successful save raises the static isUpdated flag and closes the
 * screen; failures leave the screen open with a toast.
 */
package com.cyreza.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.AboutUserAdapter;
import com.cyreza.android.Model.AboutUser.Response;
import com.cyreza.android.Model.AboutUser.SendPost;
import com.cyreza.android.Model.AboutUser.SendResponse;
import com.cyreza.android.Model.UserIDAccessTokenPost;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;

import java.util.ArrayList;
import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;

public class AboutUserActivity extends AppCompatActivity {

    /**
     * Set to true after a successful save and never reset in this class, so other code can read it
     * to learn that preferences changed.
     */
    public static boolean isUpdated = false;

    private RecyclerView rec_questions;
    private ProgressBar progress;
    private TextView txt_submit;
    /**
     * This exact instance is handed to the adapter, so it must be changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<Response.Datum.Question> questions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_user);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Preferences");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utility.applyFontForToolbarTitle(this);

        rec_questions = findViewById(R.id.rec_questions);
        progress = findViewById(R.id.progress);
        txt_submit = findViewById(R.id.txt_submit);
        rec_questions.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is bound before any data arrives so the fetch callback only has to notify
        // it.
        rec_questions.setAdapter(new AboutUserAdapter(questions));

        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAnswers();
            }
        });
        // Called last, once the adapter and click listener exist, because the callback updates the
        // adapter.
        fetchQuestions();
    }

    /**
     * Sends the stored user id and access token and shows the spinner until a reply comes.
     * Questions from every returned data entry are flattened into one list in the order received;
     * for example, entries holding 3 and 2 questions give 5 rows. An unsuccessful reply or one
     * without data hides the spinner and leaves the list unchanged with no message, while a
     * network failure shows a toast.
     */
    private void fetchQuestions() {
        progress.setVisibility(View.VISIBLE);
        UserIDAccessTokenPost post = new UserIDAccessTokenPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        ServiceGenerator.getClient().create(ApiInterface.class).getData(post).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                progress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    // Clearing first keeps a repeated fetch from duplicating rows.
                    questions.clear();
                    for (Response.Datum datum : response.body().getData()) {
                        // Entries with a null question list are skipped so addAll never receives
                        // null.
                        if (datum.getQuestions() != null)
                            questions.addAll(datum.getQuestions());
                    }
                    rec_questions.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                progress.setVisibility(View.GONE);
                Toast.makeText(AboutUserActivity.this, "Can't connect right now.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Submit is disabled while the request runs so repeated taps cannot send duplicate posts, and
     * each callback re-enables it. If the fetch has not filled the list yet, an empty question
     * list is posted.
     */
    private void sendAnswers() {
        progress.setVisibility(View.VISIBLE);
        txt_submit.setEnabled(false);
        SendPost post = new SendPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setQuestions(questions);
        ServiceGenerator.getClient().create(ApiInterface.class).sendData(post).enqueue(new Callback<SendResponse>() {
            @Override
            public void onResponse(Call<SendResponse> call, retrofit2.Response<SendResponse> response) {
                progress.setVisibility(View.GONE);
                txt_submit.setEnabled(true);
                // Only a success flag in the body counts as saved; an HTTP success whose body says
                // otherwise shows the retry message and keeps the screen open.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    isUpdated = true;
                    Toast.makeText(AboutUserActivity.this, "Preferences saved", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AboutUserActivity.this, "Could not save, try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SendResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
                txt_submit.setEnabled(true);
                Toast.makeText(AboutUserActivity.this, "Can't connect right now.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it behaves exactly like the system back
            // button.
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
