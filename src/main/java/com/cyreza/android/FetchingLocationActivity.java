/*
 * Gets the device's last known location and saves it as the user's current address, or lets the
 * user go to GetCityActivity to type one in. onCreate checks the fine-location permission and
 * either calls fetchLocation straight away or requests fine and coarse location;
 * onRequestPermissionsResult then calls fetchLocation if the first result was granted.
 * fetchLocation asks the fused location provider for the last location and passes a non-null
 * result to saveLocation. saveLocation reverse-geocodes it, writes it to CyreZaSharedPrefrence and
 * restarts MainActivity as a fresh task. If the location is null, the request fails or permission
 * is refused, the screen stays open with the progress bar hidden.
 */
package com.cyreza.android;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.google.android.gms.location.LocationServices;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;
import java.util.Locale;

public class FetchingLocationActivity extends AppCompatActivity {

    /**
     * This request code links the permission request in onCreate to its check in
     * onRequestPermissionsResult; results carrying any other code are ignored.
     */
    private static final int REQUEST_LOCATION = 101;

    @BindView(R.id.type_your_location) Button typeYourLocation;
    @BindView(R.id.progress) ProgressBar progressWheel;

    /**
     * Read from the launching intent's isHome extra, defaulting to false, and forwarded unchanged
     * to GetCityActivity.
     */
    private boolean isHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetching_location);
        ButterKnife.bind(this);

        isHome = getIntent().getBooleanExtra("isHome", false);

        typeYourLocation.setOnClickListener(view -> {
            Intent intent = new Intent(this, GetCityActivity.class);
            intent.putExtra("isHome", isHome);
            startActivity(intent);
            // When isHome is true this screen finishes, so going back from GetCityActivity does
            // not return here. Otherwise this screen stays on the back stack underneath it.
            if (isHome) {
                finish();
            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fetchLocation();
        } else {
            // The spinner is hidden while the system permission prompt shows; fetchLocation makes
            // it visible again once permission is granted.
            progressWheel.setVisibility(View.GONE);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and that is fine location because it comes first in
        // the requested array. A refusal does nothing more, leaving the typed-location button as
        // the way forward.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchLocation();
        }
    }

    private void fetchLocation() {
        progressWheel.setVisibility(View.VISIBLE);
        try {
            // The success and failure listeners are registered with this activity as their scope.
            // The last location can be null even on success, which is why saveLocation is only
            // called for a non-null value.
            LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                    .addOnSuccessListener(this, location -> {
                        progressWheel.setVisibility(View.GONE);
                        if (location != null) {
                            saveLocation(location);
                        }
                    })
                    .addOnFailureListener(this, e -> progressWheel.setVisibility(View.GONE));
        } catch (SecurityException e) {
            // getLastLocation can throw SecurityException if the permission is withdrawn after the
            // check. The spinner is hidden and nothing is saved.
            progressWheel.setVisibility(View.GONE);
        }
    }

    private void saveLocation(Location location) {
        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());
        // These fallbacks stay in place when geocoding fails or returns nothing. For example,
        // latitude 12.5 and longitude 77.25 give the locality "Current Location" and the address
        // "12.5, 77.25".
        String locality = "Current Location";
        String address = latitude + ", " + longitude;
        try {
            // At most one geocoder result is requested. Any exception, such as an IOException when
            // the geocoding service is unreachable, is caught below, and the fallback values are
            // saved instead.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                // Locality and address line are replaced independently, so one can come from the
                // geocoder while the other keeps its fallback.
                if (addresses.get(0).getLocality() != null) {
                    locality = addresses.get(0).getLocality();
                }
                if (addresses.get(0).getAddressLine(0) != null) {
                    address = addresses.get(0).getAddressLine(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same five strings go to saveAddress and also to the individual current-location
        // setters; latitude and longitude are stored as text, not as numbers.
        CyreZaSharedPrefrence.saveAddress(this, locality, address, latitude, longitude);
        CyreZaSharedPrefrence.setUserCurrentLat(latitude);
        CyreZaSharedPrefrence.setUserCurrrentLong(longitude);
        CyreZaSharedPrefrence.setUserCurrentAddress(locality);
        CyreZaSharedPrefrence.setUserCurrentLocAddress(address);

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isHome", false);
        // NEW_TASK together with CLEAR_TASK removes the existing task, so MainActivity becomes its
        // only activity and back navigation cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump routes this activity's view inflation through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
