package com.cyreza.android.AssignEmployee;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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

    static class LocationHighlightTimer extends CountDownTimer {
        final AddressForCustomerCare addressForCustomerCare;
         LocationHighlightTimer(AddressForCustomerCare addressForCustomerCare,long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.addressForCustomerCare = addressForCustomerCare;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            addressForCustomerCare.txtLocation.setTextColor(ContextCompat.getColor(addressForCustomerCare, R.color.colorPrimary));
        }

        @Override
        public void onFinish() {
            Log.i(AddressForCustomerCare.TAG, "on finish");
            addressForCustomerCare.txtLocation.setTextColor(ContextCompat.getColor(addressForCustomerCare, R.color.black));

        }
    }
}
