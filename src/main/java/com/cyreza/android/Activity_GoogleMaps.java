/*
 * Intent extras are read in onCreate before the toolbar and map are set up, so setToolBar and the
 * later onMapReady callback both read fields that are already filled. The map arrives
 * asynchronously through getMapAsync, and onMapReady then adds one marker and centres the camera
 * on it. Because a MapView is embedded directly, each activity lifecycle callback and the saved
 * state are forwarded to it by hand.
 */
package com.cyreza.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyreza.android.Utility.Utility;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Shows the salon at the given latitude and longitude on a map, with its name and address.
 */
public class Activity_GoogleMaps extends AppCompatActivity implements OnMapReadyCallback {

    private MapView map_view;
    /**
     * Left at 0.0 when no extras are passed, which puts the marker at latitude 0, longitude 0.
     */
    private double latitude, longitude;
    /**
     * Stay null when there is no extras bundle; with a bundle, a missing key becomes an empty
     * string.
     */
    private String parlorName, parlorAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_maps);

        // Read before setToolBar because the toolbar title is the place name.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            latitude = bundle.getDouble("latitude");
            longitude = bundle.getDouble("longitude");
            parlorName = bundle.getString("parlorName", "");
            parlorAddress = bundle.getString("parlorAddress", "");
        }
        setToolBar();

        TextView txt_name = findViewById(R.id.txt_name);
        TextView txt_address = findViewById(R.id.txt_address);
        txt_name.setText(parlorName);
        txt_address.setText(parlorAddress);

        map_view = findViewById(R.id.map_view);
        // MapView needs its own onCreate, given the saved state, before getMapAsync can be used.
        map_view.onCreate(savedInstanceState);
        map_view.getMapAsync(this);
    }

    /**
     * Places a marker titled with the name, with the address as its snippet, and moves the camera
     * there at zoom 15 without animation.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng salon = new LatLng(latitude, longitude);
        googleMap.addMarker(new MarkerOptions().position(salon).title(parlorName).snippet(parlorAddress));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(salon, 15));
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // The action bar calls run only when setSupportActionBar produced one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(parlorName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like the system back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        map_view.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_view.onResume();
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy forward to the map before calling super, the reverse of start
        // and resume, so the map winds down while the activity is still in its current state.
        map_view.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        map_view.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        map_view.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        map_view.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map's state goes into the same bundle that onCreate later passes to
        // map_view.onCreate.
        super.onSaveInstanceState(outState);
        map_view.onSaveInstanceState(outState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
