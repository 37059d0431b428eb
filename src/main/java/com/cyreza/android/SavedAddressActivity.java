/*
 * Lists the user's saved addresses, read as JSON from shared preferences, and lets the user pick
 * one or add a new one. Depending on a preference flag, picking an address either opens the
 * home-service time-slot screen with that address's pincode, or posts the address on EventBus and
 * closes this screen. Adding goes to AddressActivity for a result, and on RESULT_OK the list is
 * rebuilt from preferences. The salon JSON and home service data from the intent are only passed
 * on.
 */
package com.cyreza.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyreza.android.Event.UserAddressEvent;
import com.cyreza.android.Model.UserAddress;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.cyreza.android.homeService.TimeSlot.TimeSlotHomeServiceActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SavedAddressActivity extends AppCompatActivity {

    private static final String TAG = SavedAddressActivity.class.getSimpleName();
    String date;
    public static final String DATA_HOME_RESPONSE = "homeresponse";
    /**
     * Extra key for the selected date, "SavedAddressActivity.selecteddate", since TAG is the
     * simple class name.
     */
    public static final String SELECTED_DATE = TAG + ".selecteddate";
    /**
     * Request code for AddressActivity. onActivityResult reloads the list only for this code.
     */
    public static final int REQUEST_CODE = 1337;
    private LinearLayout linearContainer;
    private LinearLayout linearAddAddress;
    private Location salonLocation;
    private int distanceBound;
    /**
     * Salon JSON passed on to the time-slot screen. It stays "" when the intent lacks the
     * DATA_HOME_RESPONSE extra.
     */
    private String home_response = "";
    private String homeServiceData;
    private int serviceCategoryId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_saved_address);
        setToolBar();

        Bundle extras = getIntent().getExtras();
        try {
            // getStringExtra yields null when the extra is missing, and homeServiceData is then
            // passed on as null.
            homeServiceData = getIntent().getStringExtra("home_service_data");
        } catch (Exception e) {

        }
        if (extras != null)
            if (extras.containsKey(DATA_HOME_RESPONSE)) {
                // The date is read only when the salon JSON extra is present.
                home_response = extras.getString(DATA_HOME_RESPONSE);
                date = extras.getString(SELECTED_DATE);

            }



        linearAddAddress = (LinearLayout) findViewById(R.id.linearAddAddress);
        // Both branches start AddressActivity the same way: flagged as opened from this screen,
        // carrying the home service data, and for REQUEST_CODE so that onActivityResult can reload
        // the list.
        linearAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CyreZaSharedPrefrence.getHomeServiceNew()){
                    Intent intent = new Intent(v.getContext(), AddressActivity.class);
                    intent.putExtra(AddressActivity.FROM_SAVED_ACTIVITY, true);
                    intent.putExtra("home_service_data", homeServiceData);
                    startActivityForResult(intent, REQUEST_CODE);
                }else {
                    Intent intent = new Intent(v.getContext(), AddressActivity.class);
                    intent.putExtra(AddressActivity.FROM_SAVED_ACTIVITY, true);
                    intent.putExtra("home_service_data", homeServiceData);
                    startActivityForResult(intent, REQUEST_CODE);
                }

            }
        });


        distanceBound = CyreZaSharedPrefrence.getHomeServiceRange();
        salonLocation = new Location("");


        setAddressView();
    }

    /**
     * Rebuilds all address rows from the stored address string on each call. The container is
     * cleared first, so a reload after adding an address does not duplicate rows. When the string
     * is null, nothing is parsed and no rows are added.
     */
    private void setAddressView() {
        linearContainer = (LinearLayout) findViewById(R.id.linearContainer);
        linearContainer.removeAllViews();

        String source = CyreZaSharedPrefrence.getUserAddress();
        UserAddress userAddress = null;

        if (source != null) {
            Gson gson = new Gson();
            userAddress = gson.fromJson(source, UserAddress.class);
        }

        // Rows are produced only from a parsed object with a non-empty list. Otherwise the
        // container stays empty and only the add-address entry remains.
        if (userAddress != null && userAddress.list != null && userAddress.list.size() > 0) {
            final UserAddress canDeliver = new UserAddress();
            canDeliver.list = new ArrayList<>();
            UserAddress cannotDeliver = new UserAddress();
            cannotDeliver.list = new ArrayList<>();
            // Every saved address goes, in stored order, into the list shown under the "Services
            // to" heading.
            for (int i = 0; i < userAddress.list.size(); i++) {
                canDeliver.list.add(userAddress.list.get(i));
            }


            if (canDeliver.list.size() > 0) {

                //heading text
                TextView txt = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_address_title, linearContainer, false);
                txt.setText("Services to");
                linearContainer.addView(txt);
                for (int i = 0; i < canDeliver.list.size(); i++) {
                    LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.inflate_address_row, linearContainer, false);
                    TextView txtAddress = (TextView) view.findViewById(R.id.txtAddress);
                    TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);

                    // Example: houseFlatNumber "12B", location "Park Road" and landmark "Mall"
                    // give "12B\nPark Road\nNear Mall". A null or empty landmark drops the third
                    // line.
                    String nearVal = "";
                    if (canDeliver.list.get(i).landmark != null && !canDeliver.list.get(i).landmark.equalsIgnoreCase("")) {
                        nearVal = "\nNear " + canDeliver.list.get(i).landmark;
                    }

                    txtAddress.setText(canDeliver.list.get(i).houseFlatNumber + "\n" + canDeliver.list.get(i).location + nearVal);
                    txtTitle.setText(canDeliver.list.get(i).type);
                    // The index is copied to a final local so the click listener captures this
                    // row's position and not the loop variable.
                    final int index = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With the new home-service flag set, the pincode, home service data
                            // and salon JSON go to the time-slot screen with homeService=true, and
                            // this screen stays open. Otherwise the chosen address is wrapped in a
                            // one-element UserAddress, posted on the default EventBus for its
                            // subscribers, and this screen finishes.
                            if(CyreZaSharedPrefrence.getHomeServiceNew()){
                                Intent intent = new Intent(SavedAddressActivity.this, TimeSlotHomeServiceActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("homeService", true);
                                intent.putExtra("pinCode", canDeliver.list.get(index).pincode);
                                intent.putExtra("home_service_data", homeServiceData);
                                intent.putExtra(DATA_HOME_RESPONSE, home_response);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else {
                                UserAddress userAddress = new UserAddress();
                                userAddress.list = new ArrayList<>();
                                userAddress.list.add(canDeliver.list.get(index));
                                EventBus.getDefault().post(new UserAddressEvent(userAddress));
                                finish();
                            }



                        }
                    });

                    linearContainer.addView(view);
                }
            }

            //layout cannot deliver
            if (cannotDeliver.list.size() > 0) {

                //heading text
                TextView txt = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_address_title, linearContainer, false);
                txt.setText("Does not service to");
                linearContainer.addView(txt);

                // These rows get no click listener, so they are display-only.
                for (int i = 0; i < cannotDeliver.list.size(); i++) {
                    LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.inflate_address_row, linearContainer, false);
                    TextView txtAddress = (TextView) view.findViewById(R.id.txtAddress);
                    TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);

                    String nearVal = "";
                    if (cannotDeliver.list.get(i).landmark != null && !cannotDeliver.list.get(i).landmark.equalsIgnoreCase("")) {
                        nearVal = "\nNear " + cannotDeliver.list.get(i).landmark;
                    }

                    txtAddress.setText(cannotDeliver.list.get(i).houseFlatNumber + "\n" + cannotDeliver.list.get(i).location + nearVal);
                    txtTitle.setText(cannotDeliver.list.get(i).type);

                    linearContainer.addView(view);

                }
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (REQUEST_CODE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                //reload the list
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setAddressView();
                    }
                }, 900);

            }
        }
    }

    /**
     * Sets the fixed title "Saved Address" with an up arrow, which onOptionsItemSelected handles.
     */
    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Saved Address");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow (android.R.id.home) acts like the back button. Other items go to the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
