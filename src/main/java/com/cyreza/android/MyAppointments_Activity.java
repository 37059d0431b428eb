/*
 * Runs MyAppointmentsActivity unchanged and only retitles the action bar when the launching intent
 * sets the DATA extra.
 */
package com.cyreza.android;

import android.os.Bundle;

import com.cyreza.android.Fragment.MyAppointmentsActivity;

public class MyAppointments_Activity extends MyAppointmentsActivity {

    public static final String DATA = "com.cyreza.android.MyAppointments_Activity.data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra defaults to false, so plain launches keep the parent's title; the null check
        // skips retitling when there is no action bar.
        if (getIntent().getBooleanExtra(DATA, false) && getSupportActionBar() != null)
            getSupportActionBar().setTitle("Review Your Appointment");
    }
}
