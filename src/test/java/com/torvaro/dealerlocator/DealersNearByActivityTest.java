/*
 * Robolectric tests for the main screen's navigation drawer. Each menu item shows its fragment and
 * title. The license page's floating button scrolls to the end. Web links start a browser intent
 * when online and show a toast when offline. Back closes an open drawer before it finishes the
 * activity. start calls TestSupport.startServer, builds a fresh DealersNearByActivity with
 * gpsLaunch cleared, and drains the pending start intents so that later checks see only what a
 * test triggers.
 */
package com.torvaro.dealerlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ScrollView;

import com.microsoft.appcenter.AppCenter;
import com.torvaro.dealerlocator.fragment.AboutUsFragment;
import com.torvaro.dealerlocator.fragment.CountryListFragment;
import com.torvaro.dealerlocator.fragment.DealersNearByMapFragment;
import com.torvaro.dealerlocator.fragment.LicenseAgreementFragment;
import com.torvaro.dealerlocator.fragment.ServiceInfoFragment;
import com.torvaro.locator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DealersNearByActivityTest {

    private DealersNearByActivity start() throws Exception {
        TestSupport.startServer();
        // The flag is static and keeps its value between tests. false makes the map fragment the
        // first one shown, as the first test asserts.
        UserPreferencesActivity.gpsLaunch = false;
        DealersNearByActivity activity = Robolectric.buildActivity(DealersNearByActivity.class).setup().get();
        TestSupport.waitFor(() -> true);
        // the map's location permission request
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        return activity;
    }

    @Test
    public void eachDrawerItemShowsItsFragmentAndTitle() throws Exception {
        DealersNearByActivity activity = start();
        // AppCenter must already report being configured once the activity is set up.
        assertTrue(AppCenter.isConfigured());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof DealersNearByMapFragment);
        // items, fragments and titles are parallel arrays read with the same index. The loop ends
        // back on the nearby map.
        int[] items = {R.id.nav_dealer_list, R.id.nav_service_info, R.id.nav_about_us, R.id.nav_license_agreement, R.id.nav_dealer_nearby};
        Class<?>[] fragments = {CountryListFragment.class, ServiceInfoFragment.class, AboutUsFragment.class,
                LicenseAgreementFragment.class, DealersNearByMapFragment.class};
        String[] titles = {"Dealers List", "Service Info", "About Us", "License Agreement", "Dealers Nearby"};
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        for (int i = 0; i < items.length; i++) {
            TestSupport.select(activity, items[i]);
            assertTrue(fragments[i].isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.frame)));
            assertEquals(titles[i], activity.getSupportActionBar().getTitle());
            // The selected item must also be shown as checked in the drawer menu.
            assertTrue(navigationView.getMenu().findItem(items[i]).isChecked());
        }
    }

    @Test
    @Config(qualifiers = "w240dp-h160dp") // a screen that the license overflows
    public void licenseAgreementFromTheDrawerHidesAcceptAndScrollsToTheEnd() throws Exception {
        DealersNearByActivity activity = start();
        TestSupport.select(activity, R.id.nav_license_agreement);
        // When the license is opened from the drawer, the accept button is not shown.
        assertFalse(activity.findViewById(R.id.accept).isShown());
        ScrollView scrollView = activity.findViewById(R.id.scrollView);
        activity.findViewById(R.id.fab).performClick();
        assertTrue(scrollView.getScrollY() > 0);
        // A full scroll equals the content height minus the viewport height.
        assertEquals(scrollView.getChildAt(0).getHeight() - scrollView.getHeight(), scrollView.getScrollY());
    }

    @Test
    public void webLinksOpenTheBrowserOnlineAndToastOffline() throws Exception {
        DealersNearByActivity activity = start();
        int[] items = {R.id.nav_visit_our_website, R.id.nav_privacy_notice, R.id.nav_terms_of_use};
        String[] urls = {"https://www.vendor.example/truck-trailer/en/north-america/",
                "https://www.vendor.example/truck-trailer/en/north-america/privacy-notice/",
                "https://www.vendor.example/truck-trailer/en/north-america/terms-of-use/"};
        for (int i = 0; i < items.length; i++) {
            TestSupport.select(activity, items[i]);
            // Each tap while online must start one ACTION_VIEW intent carrying that item's
            // address.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From here on, isNetworkAvailable returns false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int item : items) {
            // Reset so that the latest toast comes from this tap.
            ShadowToast.reset();
            TestSupport.select(activity, item);
            // Offline, the tap starts no activity.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            assertEquals(activity.getString(R.string.text_internet_connection), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() throws Exception {
        DealersNearByActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false skips the animation, so the drawer is open at once.
        drawer.openDrawer(Gravity.START, false);
        // The first Back only closes the drawer.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        drawer.closeDrawer(Gravity.START, false);
        // With the drawer closed, Back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
