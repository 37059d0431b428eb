package com.cyreza.android;

import android.app.Activity;
import android.os.Bundle;

import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

import io.branch.referral.Branch;

public class Application extends android.app.Application implements android.app.Application.ActivityLifecycleCallbacks {

    @Override
    public void onCreate() {
        super.onCreate();
        CyreZaSharedPrefrence.init(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        // The link service on this machine (it only takes https); runs and tests point it elsewhere with -Dcyreza.branch_url.
        Branch.setAPIUrl(System.getProperty("cyreza.branch_url", "https://127.0.0.1:8443/"));
        Branch.getAutoInstance(this);
        FirebaseApp.initializeApp(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
