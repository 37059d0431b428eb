/*
 * Broadcast receiver that shows a long toast naming the "package" extra when the intent's action
 * matches the package-restart query action, ignoring case.
 */
package com.cyreza.android.Utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.Objects;

public class UninstallListner extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("inthereceiverpehoon","here i'm");
        intent.getStringExtra("referrer");
        String packageName = intent.getStringExtra("package");

        // A null action makes requireNonNull throw NullPointerException instead of skipping the
        // toast.
        if (Objects.requireNonNull(intent.getAction()).equalsIgnoreCase("android.intent.action.QUERY_PACKAGE_RESTART"))
        {
            Toast.makeText(context, "Uninstalling :"+packageName, Toast.LENGTH_LONG).show();
        }

    }
}
