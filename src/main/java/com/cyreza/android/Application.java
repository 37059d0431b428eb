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
