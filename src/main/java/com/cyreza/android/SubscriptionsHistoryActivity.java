/*
 * Shows the signed-in user's subscription history. onCreate builds the toolbar, binds the views
 * and hooks a vertical RecyclerView to an adapter that shares the monthList instance. inItView
 * then fills the name and avatar from the "userDetails" preferences and calls fetchData, whose
 * Retrofit callback refills monthList in place and notifies the adapter. The progress view is
 * shown before the request and hidden on every outcome, while the container and balance row stay
 * hidden until a successful response. A successful response with no data closes the screen with a
 * toast.
 */
package com.cyreza.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.AdapterSubscriptionHistory;
import com.cyreza.android.Model.SubscriptionHistory.Month;
import com.cyreza.android.Model.SubscriptionHistory.Subscription_response;
import com.cyreza.android.Model.Subscription_post;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionsHistoryActivity extends AppCompatActivity {


    RecyclerView recycler_history;
    AdapterSubscriptionHistory adapterSubscriptionHistory;
    ImageView imgSubscriber;
    TextView txt_subs_user , txt_subs_name,txtamount;
    /**
     * The adapter holds this same list object, so callbacks clear and refill it rather than
     * replacing it; reassigning it would leave the adapter showing the old list.
     */
    private List<Month> monthList;
    private String annualBalane;
    View progress_;
    LinearLayout linear_bal,ll_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_history);
        setToolBar();

        recycler_history = findViewById(R.id.recycler_history);
        imgSubscriber = findViewById(R.id.img_subs);
        txt_subs_user = findViewById(R.id.txt_subs_user);
        txt_subs_name = findViewById(R.id.txt_subs_name);
        txtamount = findViewById(R.id.txtamount);
        progress_ = findViewById(R.id.progress_);
        ll_container = findViewById(R.id.ll_container);
        monthList = new ArrayList<>();
        linear_bal = findViewById(R.id.linear_bal);


        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycler_history.setLayoutManager(layoutManager);
        // The adapter receives monthList itself, still empty here; rows appear only after
        // fetchData's callback fills it and calls notifyDataSetChanged.
        adapterSubscriptionHistory = new AdapterSubscriptionHistory(this,monthList);
        recycler_history.setAdapter(adapterSubscriptionHistory);
        // Runs last so every view, the adapter and monthList exist before the network callback can
        // touch them.
        inItView();

    }

    private void inItView() {

        SharedPreferences preferences = getSharedPreferences("userDetails", Context.MODE_PRIVATE);
        if(preferences!=null) {
            // Falls back to the literal "Name" when no name is stored, and to an empty URL for the
            // picture.
            String name = preferences.getString("name", "Name");
            String imgUrl = preferences.getString("profilePic", "");

            txt_subs_user.setText(name);
            // Exceptions thrown here are only printed, so a failed image load leaves the avatar
            // empty while the screen still loads.
            try {
                Glide.with(this)
                        .load(imgUrl)
                        .apply(RequestOptions.circleCropTransform())
                        .into(imgSubscriber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        fetchData();

    }

    private void fetchData() {
        // Hides the content and balance row while the request runs so stale or empty values are
        // not shown.
        progress_.setVisibility(View.VISIBLE);
        ll_container.setVisibility(View.GONE);
        linear_bal.setVisibility(View.GONE);
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Subscription_post subscription_post = new Subscription_post();
        // The request body carries only the stored access token and user id.
        subscription_post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        subscription_post.setUserId(CyreZaSharedPrefrence.getUserId());
        Call<Subscription_response> call = apiInterface.getSubscriptionHistory(subscription_post);
        // Retrofit on Android delivers these callbacks on the main thread, which is why they
        // update views directly.
        call.enqueue(new Callback<Subscription_response>() {
            @Override
            public void onResponse(Call<Subscription_response> call, Response<Subscription_response> response) {
                if (response.isSuccessful()) {
                    progress_.setVisibility(View.GONE);
                    // An HTTP success with success set to false keeps the container hidden and
                    // only shows a toast, so the screen stays open but blank.
                    if (response.body().getSuccess()) {
                        ll_container.setVisibility(View.VISIBLE);
                        // Clearing first means a repeated fetch replaces the rows instead of
                        // appending duplicates.
                        if (monthList.size() > 0)
                            monthList.clear();
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            linear_bal.setVisibility(View.VISIBLE);
                            // Only the first data entry is read, and its months are copied one by
                            // one. For example, a first entry with 3 months gives 3 adapter rows,
                            // and any further entries are ignored.
                            for (int i = 0; i < response.body().getData().get(0).getMonths().size(); i++)
                                monthList.add(response.body().getData().get(0).getMonths().get(i));

                            annualBalane = response.body().getData().get(0).getAnnualBalance();
                            // A null annual balance leaves whatever text txtamount already had.
                            if(annualBalane!=null)
                                txtamount.setText(annualBalane);
                            // Builds the label from the subscription type, so a type of "Gold"
                            // gives "You Are A Gold Subscriber".
                            txt_subs_name.setText("You Are A "+response.body().getData().get(0).getSubscriptionType()+" Subscriber");
                            adapterSubscriptionHistory.notifyDataSetChanged();
                        }else{
                            Toast.makeText(getApplicationContext(), "You Haven't Used Your Subscription Yet", Toast.LENGTH_SHORT).show();
                            // Null or empty data ends the activity after the toast, returning to
                            // the previous screen.
                            finish();
                        }
                    } else {
                        Log.i("getSuccess","false: ");
                        Toast.makeText(getApplicationContext(), "Unable to load subscription history", Toast.LENGTH_SHORT).show();
                    }
                } else if (!response.isSuccessful()) {
                    Log.i("isSuccessful","failure: ");
                    progress_.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Unable to load subscription history", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Subscription_response> call, Throwable t) {
                // Covers network and conversion failures: it logs the message and cause, then
                // hides the progress view so it does not spin indefinitely.
                Log.i("failure","failure: "+t.getLocalizedMessage()+"  "+t.getMessage()+"  "+t.getCause());
                progress_.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to load subscription history", Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Must run after setContentView, since it looks up the toolbar in the inflated layout.
     */
    private void setToolBar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.subscription_his));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The title font is applied only when a support action bar exists.
            Utility.applyFontForToolbarTitle(this);
        }
    }

}
