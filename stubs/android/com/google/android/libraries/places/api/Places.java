// Stand-in for the Google Places SDK entry point (the served 6.x has another API): clients answer from a small
// place list of their own.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public class Places {

    public static PlacesClient createClient(Context context) {
        return new PlacesClient();
    }
}
