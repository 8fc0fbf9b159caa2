package com.torvaro.dealerlocator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvaro.locator.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.concurrent.Callable;

import com.sun.net.httpserver.HttpServer;

import dealerserver.DealerServer;

/** Starts the stand-in dealer server once per JVM, and waits on background work. */
public final class TestSupport {
    /**
     * Set only by a startServer call that actually started the server.
     */
    private static HttpServer server;

    private TestSupport() {
    }

    public static void startServer() throws Exception {
        // The property marks the server as running for the whole JVM, so later test classes don't
        // try to bind the same port a second time.
        if (System.getProperty("dealer.server.running") == null) {
            String url = System.getProperty("dealer.api.url");
            // The port is the digits after the last colon, with an optional trailing slash: a URL
            // ending ":8089/" gives 8089. A URL with no port leaves the whole string here, and
            // parseInt then throws.
            int port = Integer.parseInt(url.replaceAll(".*:(\\d+)/?$", "$1"));
            server = DealerServer.start(port, Paths.get(System.getProperty("dealer.data")));
            System.setProperty("dealer.server.running", "true");
        }
    }

    /** Stops the server that startServer started, so that requests fail; the next startServer starts it again. */
    public static void stopServer() {
        // A delay of 0 stops at once, without waiting for open exchanges to finish.
        server.stop(0);
        // Clearing the flag is what lets the next startServer bind the port again.
        System.clearProperty("dealer.server.running");
    }

    /** Runs the main looper until the condition holds (background threads post to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A ten-second deadline; a timeout fails the test with "timed out" rather than hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first delivers results that background threads posted, so a condition that
            // already holds returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Gives background threads time to run between idles.
            Thread.sleep(20);
        }
    }

    /** Waits until the screen has loaded, as a user waits for its progress dialog to go. */
    public static void waitForLoaded() throws Exception {
        // A screen that never showed a dialog counts as loaded.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Accepts the license and runs the launcher's sync; returns the main screen's intent. */
    public static Intent syncFromServer() throws Exception {
        startServer();
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the launcher built next already sees the license as
        // accepted and goes straight to the sync.
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("LICENSE_ACCEPT", true).commit();
        final Activity launcher = Robolectric.buildActivity(UserPreferencesActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept from the same call that finds
        // it.
        waitFor(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Grants the location permission and gives the device a last known location. */
    public static void deviceAt(String provider, double latitude, double longitude) {
        Context context = RuntimeEnvironment.getApplication();
        // Granted on the application, so every activity built afterwards has the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Picks a drawer item and waits until its screen has loaded. */
    public static void select(DealersNearByActivity main, int itemId) throws Exception {
        NavigationView navigationView = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(navigationView.getMenu().findItem(itemId));
        waitForLoaded();
    }

    /** Starts the main screen (map first) and picks a drawer item, as a user would. */
    public static DealersNearByActivity openFromDrawer(int itemId) throws Exception {
        // False opens the main screen on the map.
        UserPreferencesActivity.gpsLaunch = false;
        DealersNearByActivity main = Robolectric.buildActivity(DealersNearByActivity.class).setup().get();
        select(main, itemId);
        // the map's location permission request
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** The first view under root that shows the given text. */
    public static View findByText(View root, String text) {
        // Matches the whole text exactly. The root is tested before its children, so the first
        // match in child order wins; null when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
