/*
 * Checks under Robolectric that an address saved through the preference helper can still be read
 * after the app's Application runs onCreate again, as it would on a restart. The latitude is
 * checked along with the full address.
 */
package com.cyreza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void settingsSavedThroughTheApplicationOutliveARestart() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Without this check, a plain Android Application from a test config would pass silently,
        // so it first confirms that the app's own Application class is the one running.
        assertTrue(app instanceof Application);
        CyreZaSharedPrefrence.saveAddress(app, "Sector 29", "Sector 29, Gurugram", "28.4679", "77.0657");

        // A second onCreate call mimics a restart. The getters below take no context, so the
        // assertions depend on what onCreate leaves them reading.
        app.onCreate();

        assertEquals("Sector 29, Gurugram", CyreZaSharedPrefrence.getFullAddress());
        assertEquals("28.4679", CyreZaSharedPrefrence.getLatitude());
    }
}
