package com.cyreza.android.AssignEmployee;

import android.os.Bundle;
import android.widget.TextView;

import com.cyreza.android.AddressActivity;
import com.cyreza.android.R;

public class AddressForCustomerCare extends AddressActivity {

    static final String TAG = AddressForCustomerCare.class.getSimpleName();

    TextView txtLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtLocation = findViewById(R.id.edt_location);
    }
}
