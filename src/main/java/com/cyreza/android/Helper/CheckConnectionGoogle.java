/*
 * Narrows CheckConnection's answer: once that passes, the active network's capabilities must list
 * a Wi-Fi, cellular or Ethernet transport; any other transport, or missing capabilities, gives
 * false.
 */
package com.cyreza.android.Helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

// Connected through a network that can reach outside hosts: Wi-Fi, mobile data or Ethernet.
public class CheckConnectionGoogle {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The basic check runs first, so a disconnected device returns before any capabilities are
        // queried.
        if (manager == null || !CheckConnection.isConnected(context)) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null
                && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }
}
