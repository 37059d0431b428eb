// Stand-in for the Google Places SDK's PlacesClient: answers from a small place list of its own
// instead of Google's servers; an unknown id fails with an ApiException.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.Place;

import java.util.HashMap;
import java.util.Map;

public class PlacesClient {

    private static final Map<String, Place> PLACES = new HashMap<>();

    static {
        PLACES.put("place-connaught-place", new Place("Connaught Place", "Connaught Place, New Delhi, Delhi 110001, India", new LatLng(28.6315, 77.2167)));
        PLACES.put("place-bandra-west", new Place("Bandra West", "Bandra West, Mumbai, Maharashtra 400050, India", new LatLng(19.0596, 72.8295)));
        PLACES.put("place-koramangala", new Place("Koramangala", "Koramangala, Bengaluru, Karnataka 560034, India", new LatLng(12.9352, 77.6245)));
        PLACES.put("place-cyber-city", new Place("Cyber City", "DLF Cyber City, Gurugram, Haryana 122002, India", new LatLng(28.4950, 77.0895)));
        PLACES.put("place-glow-trim", new Place("Glow & Trim Salon", "14 Janpath, Connaught Place, New Delhi 110001", new LatLng(28.6289, 77.2190)));
        PLACES.put("place-scissor-street", new Place("Scissor Street Unisex", "M-12 Middle Circle, Connaught Place, New Delhi 110001", new LatLng(28.6330, 77.2195)));
        PLACES.put("place-velvet-hair", new Place("Velvet Hair Studio", "22 Barakhamba Road, New Delhi 110001", new LatLng(28.6290, 77.2265)));
        PLACES.put("place-maple-studio", new Place("Maple Studio", "F-14, Inner Circle, Connaught Place, New Delhi", new LatLng(28.6315, 77.2167)));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        Place place = PLACES.get(request.placeId);
        if (place == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Place not found: " + request.placeId)));
        }
        // The place always comes back with its name, address and position, whatever fields the
        // request named. The SDK fills only the requested fields and leaves the others null.
        return Tasks.forResult(new FetchPlaceResponse(place));
    }
}
