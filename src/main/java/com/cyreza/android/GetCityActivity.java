/*
 * Shows a searchable city list. On create it reads an isHome flag from the intent extras, sets up
 * the toolbar and a vertical RecyclerView, then loads cities asynchronously with Retrofit. A
 * successful response replaces allCityList and attaches the adapter. Each text change in
 * etx_search either restores the full list or filters allCityList by name prefix into
 * myCityArrayList and hands that to the same adapter. allCityList is the shared source that both
 * the loader and the filter read.
 */
package com.cyreza.android;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.Utility;
import com.cyreza.android.cityList.CityListAdapter;
import com.cyreza.android.cityList.GetCityResponse;
import com.cyreza.android.cityList.MyCity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCityActivity extends AppCompatActivity {

    @BindView(R.id.recycler_view) RecyclerView recycler_view;
    @BindView(R.id.etx_search) EditText etx_search;

    /**
     * Set from the launching intent and passed to the adapter; setToolBar also reads it to decide
     * whether to show the up button.
     */
    private boolean isHome=false;

    CityListAdapter adapter;

    private ArrayList<MyCity> allCityList;
    private ArrayList<MyCity> myCityArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city);

        // This must run before setToolBar so the up button reflects the flag; a missing isHome key
        // defaults to false.
        if(getIntent().getExtras().getBoolean("isHome",false)){
            isHome=true;
        }else{
            isHome=false;
        }

        setToolBar();
        // Binding after setContentView fills recycler_view and etx_search, and every step below
        // depends on them.
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);

        allCityList =new ArrayList<>();

        // The adapter starts over the empty list and is attached to recycler_view only after a
        // successful load in getCity.
        adapter=new CityListAdapter(allCityList,this,isHome);

        getCity();

        etx_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.e("asd",etx_search.getText().toString());

                // an empty search shows the full list again
                if(s.length()==0){
                    adapter.setData(allCityList);
                } else {
                    // Each change refilters from the full list, not from the previous result, so
                    // deleting a character widens the matches again.
                    fetchData();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Your Location");
            if(isHome) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }else{
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
            }
            Utility.applyFontForToolbarTitle(this);
        }
    }

    /**
     * Enqueues the request off the main thread; Retrofit delivers the callbacks on the main
     * thread, where the adapter and views are updated.
     */
    private void getCity(){

        ApiInterface apiInterface= ServiceGenerator.getDistance().create(ApiInterface.class);
        Call<GetCityResponse> call=apiInterface.getCityList("http://cities.example/api/getCityListForApp");

        call.enqueue(new Callback<GetCityResponse>() {
            @Override
            public void onResponse(Call<GetCityResponse> call, Response<GetCityResponse> response) {

                // Only a 2xx response whose body is present and whose success flag is set replaces
                // the list; any other response leaves the screen as it was.
                if(response.isSuccessful() && response.body()!=null && response.body().isSuccess()){
                    allCityList =response.body().getData();
                    adapter.setData(allCityList);
                    recycler_view.setAdapter(adapter);

                }
            }

            @Override
            public void onFailure(Call<GetCityResponse> call, Throwable t) {
                Log.e("GetCityActivity", "getCityList failed", t);
                Toast.makeText(GetCityActivity.this, "Unable to load cities", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Does a case-insensitive prefix match on each city name, building a fresh list on each call:
     * typing "pa" keeps "Paris" and "Panama" but not "Spain".
     */
    private void fetchData() {
        myCityArrayList=new ArrayList<>();

        if (myCityArrayList != null)
            myCityArrayList.clear();
        // Before cities have loaded there is nothing to filter, so the adapter keeps its current
        // data.
        if (allCityList != null && allCityList.size() > 0) {
            String searchString = etx_search.getText().toString().toLowerCase();
            for (int i = 0; i < allCityList.size(); i++) {
                Log.i("investigaaaati", "value in the boolean stuff: " + allCityList.get(i).getName());
                if (allCityList.get(i).getName().toLowerCase().startsWith(searchString)) {
                    Log.e("investigaaaatie", " value ni the parlor: " + allCityList.get(i).getName());
                    myCityArrayList.add(allCityList.get(i));
                }
            }
            adapter.setData(myCityArrayList);
        }
        if (etx_search.getText().toString().equals("")) {
        }
    }


}
