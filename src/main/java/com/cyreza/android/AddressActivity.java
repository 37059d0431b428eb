package com.cyreza.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyreza.android.Event.UserAddressEvent;
import com.cyreza.android.Model.UserAddress;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.cyreza.android.homeService.TimeSlot.TimeSlotHomeServiceActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class AddressActivity extends AppCompatActivity {

    public static final String FROM_SAVED_ACTIVITY = "from_saved_activity";

    private EditText edt_house, edt_location, edt_landmark, edt_city, edt_state, edt_pincode;
    private RadioGroup radio_type;
    private boolean fromSavedActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Add Address");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
        fromSavedActivity = getIntent().getBooleanExtra(FROM_SAVED_ACTIVITY, false);

        radio_type = findViewById(R.id.radio_type);
        edt_house = findViewById(R.id.edt_house);
        edt_location = findViewById(R.id.edt_location);
        edt_landmark = findViewById(R.id.edt_landmark);
        edt_city = findViewById(R.id.edt_city);
        edt_state = findViewById(R.id.edt_state);
        edt_pincode = findViewById(R.id.edt_pincode);

        findViewById(R.id.txt_save_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
    }

    private void saveAddress() {
        if (edt_house.getText().toString().trim().length() == 0 || edt_location.getText().toString().trim().length() == 0
                || edt_pincode.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "Enter house number, location and pincode", Toast.LENGTH_SHORT).show();
            return;
        }
        UserAddress.Address address = new UserAddress.Address();
        address.type = ((RadioButton) findViewById(radio_type.getCheckedRadioButtonId())).getText().toString();
        address.houseFlatNumber = edt_house.getText().toString().trim();
        address.location = edt_location.getText().toString().trim();
        address.landmark = edt_landmark.getText().toString().trim();
        address.city = edt_city.getText().toString().trim();
        address.state = edt_state.getText().toString().trim();
        address.pincode = edt_pincode.getText().toString().trim();
        try {
            address.latitude = Double.parseDouble(CyreZaSharedPrefrence.getLatitude());
            address.longitude = Double.parseDouble(CyreZaSharedPrefrence.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserAddress saved = null;
        if (CyreZaSharedPrefrence.getUserAddress() != null) {
            saved = new Gson().fromJson(CyreZaSharedPrefrence.getUserAddress(), UserAddress.class);
        }
        if (saved == null || saved.list == null) {
            saved = new UserAddress();
            saved.list = new ArrayList<>();
        }
        saved.list.add(0, address);
        CyreZaSharedPrefrence.setUserAddress(new Gson().toJson(saved));

        UserAddress chosen = new UserAddress();
        chosen.list = new ArrayList<>();
        chosen.list.add(address);
        EventBus.getDefault().post(new UserAddressEvent(chosen));

        if (!fromSavedActivity && CyreZaSharedPrefrence.getHomeServiceNew()) {
            Intent intent = new Intent(this, TimeSlotHomeServiceActivity.class);
            intent.putExtra("homeService", true);
            intent.putExtra("pinCode", address.pincode);
            intent.putExtra("home_service_data", getIntent().getStringExtra("home_service_data"));
            intent.putExtra(SavedAddressActivity.DATA_HOME_RESPONSE, getIntent().getStringExtra("homeResponse"));
            startActivity(intent);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
