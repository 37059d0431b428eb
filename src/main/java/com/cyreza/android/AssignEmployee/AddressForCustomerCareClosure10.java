package com.cyreza.android.AssignEmployee;

import android.os.CountDownTimer;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.cyreza.android.R;

class AddressForCustomerCareClosure10 extends CountDownTimer {
    final AddressForCustomerCare addressForCustomerCare;
     AddressForCustomerCareClosure10(AddressForCustomerCare addressForCustomerCare,long millisInFuture, long countDownInterval) {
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
