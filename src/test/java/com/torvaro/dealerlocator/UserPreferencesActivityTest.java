/*
 * Tests the launcher activity's three paths: without an accepted license it opens the license
 * screen and is opened again on acceptance, offline it goes straight to the main screen without
 * syncing, and online it syncs dealers from the local server into the database. Tests share the
 * app's MyPrefs preferences and, through TestSupport, the server that runs once per JVM. A test
 * that needs the license accepted sets LICENSE_ACCEPT itself.
 */
package com.torvaro.dealerlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.ScrollView;

import com.torvaro.dealerlocator.database.DealerDatabase;
import com.torvaro.locator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserPreferencesActivityTest {

    @Test
    @Config(qualifiers = "w240dp-h160dp") // a screen that the license overflows
    public void launcherOpensLicenseUntilAcceptedThenTheMainScreen() throws Exception {
        // The server has to run even on this path, because the launcher opened again after
        // acceptance syncs before it starts the main screen.
        TestSupport.startServer();
        UserPreferencesActivity launcher = Robolectric.buildActivity(UserPreferencesActivity.class).setup().get();
        // With no LICENSE_ACCEPT stored, the first activity the launcher starts is the license
        // screen, and the launcher finishes itself.
        Intent license = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), license.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        LicenseActivity licenseActivity = Robolectric.buildActivity(LicenseActivity.class, license).setup().get();
        ScrollView scrollView = licenseActivity.findViewById(R.id.scrollView);
        // The fab scrolls to the end. The expected scrollY is the content height minus the
        // viewport height, the largest offset a ScrollView allows, and the small screen qualifier
        // makes that value positive.
        licenseActivity.findViewById(R.id.fab).performClick();
        assertEquals(scrollView.getChildAt(0).getHeight() - scrollView.getHeight(), scrollView.getScrollY());
        licenseActivity.findViewById(R.id.accept).performClick();
        // Accepting returns to the launcher rather than going straight to the main screen.
        Intent next = shadowOf(licenseActivity).getNextStartedActivity();
        assertEquals(UserPreferencesActivity.class.getName(), next.getComponent().getClassName());

        final UserPreferencesActivity accepted = Robolectric.buildActivity(UserPreferencesActivity.class, next).setup().get();
        final Intent[] main = new Intent[1];
        // The accepted launcher starts the main screen only after its background sync posts back,
        // so the looper is polled. The one-element array lets the lambda hand the intent out.
        TestSupport.waitFor(() -> (main[0] = shadowOf(accepted).getNextStartedActivity()) != null);
        assertEquals(DealersNearByActivity.class.getName(), main[0].getComponent().getClassName());
    }

    @Test
    public void offlineTheLauncherSkipsTheSyncWithAToast() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("LICENSE_ACCEPT", true).commit();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the launcher sees the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        UserPreferencesActivity launcher = Robolectric.buildActivity(UserPreferencesActivity.class).setup().get();
        // Offline, the main screen is already started when setup returns, with no wait, and the
        // database stays empty.
        assertEquals(DealersNearByActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals(context.getString(R.string.text_internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new DealerDatabase(context).getCountries().size());
    }

    @Test
    public void syncFillsTheDatabaseAndSendsBackTheUpdateTime() throws Exception {
        TestSupport.syncFromServer();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String firstUpdate = prefs.getString("lastUpdateTime", null);
        // The final check compares two of these values as strings, which relies on this fixed
        // 14-digit width.
        assertTrue(firstUpdate.matches("\\d{14}"));
        DealerDatabase database = new DealerDatabase(context);
        // These counts follow the server's data: 3 countries, 5 dealers, and for dealer 1 two
        // services and seven time slots.
        assertEquals(3, database.getCountries().size());
        assertEquals(5, database.countDealers());
        assertEquals(2, database.getServicesForDealer(1).size());
        assertEquals(7, database.getTimeSlotsForDealer(1).size());

        // The second sync sends lastUpdateTime back, so no dealer comes again: dealer 1's removed
        // services stay removed, and nothing is stored twice.
        database.deleteServicesForDealer(1);
        // The one-second sleep lets a timestamp with whole-second resolution move on, so the last
        // compareTo can be strictly greater than 0.
        Thread.sleep(1000);
        TestSupport.syncFromServer();
        // If the server had sent dealer 1 again, its services would have been saved back and this
        // count would be 2 rather than 0.
        assertEquals(0, database.getServicesForDealer(1).size());
        assertEquals(7, database.getTimeSlotsForDealer(1).size());
        assertEquals(3, database.getCountries().size());
        assertTrue(prefs.getString("lastUpdateTime", "").compareTo(firstUpdate) > 0);
    }
}
