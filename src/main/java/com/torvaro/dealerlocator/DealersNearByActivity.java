/*
 * Main screen: a navigation drawer whose items swap fragments inside the R.id.frame container.
 * onCreate starts App Center analytics and crash reporting, connects the drawer toggle to the
 * toolbar and loads the drawer titles. On a fresh start it then shows either the list fragment or
 * the map fragment for the nearby section, depending on UserPreferencesActivity.gpsLaunch.
 * onNavigationItemSelected maps each drawer item to a section index and title, which are kept in
 * static fields and saved with the instance state. It shows the section through showFragment and
 * records an analytics event; the link items open web pages only when a network is available.
 */
package com.torvaro.dealerlocator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import com.torvaro.dealerlocator.fragment.AboutUsFragment;
import com.torvaro.dealerlocator.fragment.CountryListFragment;
import com.torvaro.dealerlocator.fragment.DealersNearByFragment;
import com.torvaro.dealerlocator.fragment.DealersNearByMapFragment;
import com.torvaro.dealerlocator.fragment.LicenseAgreementFragment;
import com.torvaro.dealerlocator.fragment.ServiceInfoFragment;
import com.torvaro.dealerlocator.util.ApiConfig;
import com.torvaro.dealerlocator.util.AppUtils;
import com.torvaro.locator.R;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

public class DealersNearByActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Position used both in drawerTitles and in the navigation menu; the values assigned below are
     * 0, 1, 2, 3 and 6, so both the menu and the title array must have their entries at those
     * positions. Being static, the value outlives this activity instance.
     */
    public static int selectedItemIndex = 0;
    /**
     * Compared with fixed English section names to skip reloading the section already shown; these
     * names are separate from the localized drawerTitles.
     */
    public static String currentTitle = "Dealers Nearby";
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private String[] drawerTitles;
    /**
     * Created in onCreate on the main thread, so runnables posted through it run on the main
     * looper after the current callback returns.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealers_near_by);

        // Starts the App Center SDK with the Analytics and Crashes services, using the app secret
        // from ApiConfig, before any Analytics.trackEvent call below.
        AppCenter.start(getApplication(), ApiConfig.APP_SECRET, Analytics.class, Crashes.class);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        handler = new Handler();

        drawerLayout = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(toggle);
        // Makes the toolbar's drawer icon match the drawer's current open or closed state.
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);

        // load toolbar titles from string resources
        drawerTitles = getResources().getStringArray(R.array.nav_item_activity_titles);

        // initializing navigation menu
        navigationView.setNavigationItemSelectedListener(this);

        // Only on a fresh start. After a recreation the fragment manager restores the fragment,
        // and the section saved with it sets the static fields and the title again.
        if (savedInstanceState == null) {
            // Resets the static fields, because an earlier instance of this activity may have left
            // them pointing at another section.
            selectedItemIndex = 0;
            currentTitle = "Dealers Nearby";
            // show default fragment
            Fragment fragment;
            // Both choices count as section 0, "Dealers Nearby": gpsLaunch true shows
            // DealersNearByFragment, otherwise DealersNearByMapFragment.
            if (UserPreferencesActivity.gpsLaunch)
                fragment = new DealersNearByFragment();
            else
                fragment = new DealersNearByMapFragment();
            showFragment(fragment);
        } else {
            selectedItemIndex = savedInstanceState.getInt("selectedItemIndex");
            currentTitle = savedInstanceState.getString("currentTitle");
            // Must run after selectedItemIndex is restored, because updateTitle indexes
            // drawerTitles with it.
            updateTitle();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedItemIndex", selectedItemIndex);
        outState.putString("currentTitle", currentTitle);
    }

    /**
     * Opens a fixed page through ACTION_VIEW only when AppUtils reports a network; otherwise it
     * shows a short toast. The two methods below follow the same pattern.
     */
    private void openWebsite() {
        if (AppUtils.isNetworkAvailable(DealersNearByActivity.this)) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/truck-trailer/en/north-america/"));
            startActivity(i);
        } else {
            Toast.makeText(DealersNearByActivity.this, R.string.text_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    private void openTermsOfUse() {
        if (AppUtils.isNetworkAvailable(DealersNearByActivity.this)) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/truck-trailer/en/north-america/terms-of-use/"));
            startActivity(i);
        } else {
            Toast.makeText(DealersNearByActivity.this, R.string.text_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    private void openPrivacyNotice() {
        if (AppUtils.isNetworkAvailable(DealersNearByActivity.this)) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/truck-trailer/en/north-america/privacy-notice/"));
            startActivity(i);
        } else {
            Toast.makeText(DealersNearByActivity.this, R.string.text_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    // Selecting the current menu item
    private void selectCheckedMenuItem() {
        // getItem takes a position, not an id, so selectedItemIndex must match the item's position
        // in the menu, counting the link items that have no fragment.
        navigationView.getMenu().getItem(
                selectedItemIndex).setChecked(true);
    }

    private void updateTitle() {
        if (getSupportActionBar() != null) {
            // drawerTitles comes from nav_item_activity_titles, so the index must be within that
            // array; for example, index 6 needs at least seven titles.
            getSupportActionBar().setTitle(drawerTitles[selectedItemIndex]);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // update selected item
        String menuText = "";
        Fragment fragment = null;

        int id = item.getItemId();
        if (id == R.id.nav_dealer_nearby) {
            DealersNearByActivity.selectedItemIndex = 0;
            // Reselecting the section already shown only sets the index; for example, with
            // currentTitle "Dealers Nearby" a second tap creates no fragment and sends no event.
            // This item always shows the map fragment, whatever gpsLaunch says.
            if (!DealersNearByActivity.currentTitle.equals("Dealers Nearby")) {
                DealersNearByActivity.currentTitle = "Dealers Nearby";
                fragment = new DealersNearByMapFragment();

                menuText = "Dealer Near By";
                showFragment(fragment);
                Analytics.trackEvent(menuText);
            }

        } else if (id == R.id.nav_dealer_list) {
            DealersNearByActivity.selectedItemIndex = 1;
            if (!DealersNearByActivity.currentTitle.equals("Dealers List")) {
                DealersNearByActivity.currentTitle = "Dealers List";
                fragment = new CountryListFragment();

                menuText = "Dealer List";
                showFragment(fragment);
                Analytics.trackEvent(menuText);
            }
        } else if (id == R.id.nav_service_info) {
            DealersNearByActivity.selectedItemIndex = 2;
            if (!DealersNearByActivity.currentTitle.equals("Service Info")) {
                DealersNearByActivity.currentTitle = "Service Info";
                fragment = new ServiceInfoFragment();

                menuText = "Service Info";
                showFragment(fragment);
                Analytics.trackEvent(menuText);
            }
        } else if (id == R.id.nav_about_us) {
            DealersNearByActivity.selectedItemIndex = 3;
            if (!DealersNearByActivity.currentTitle.equals("About Us")) {
                DealersNearByActivity.currentTitle = "About Us";
                fragment = new AboutUsFragment();

                menuText = "About Us";
                showFragment(fragment);
                Analytics.trackEvent(menuText);
            }
        } else if (id == R.id.nav_visit_our_website) {
            // The website, privacy and terms items leave selectedItemIndex and currentTitle
            // unchanged, so the title and checked item stay on the previous section.
            menuText = "Our Website";
            openWebsite();
            Analytics.trackEvent(menuText);
        } else if (id == R.id.nav_license_agreement) {
            DealersNearByActivity.selectedItemIndex = 6;
            if (!DealersNearByActivity.currentTitle.equals("License Agreement")) {
                DealersNearByActivity.currentTitle = "License Agreement";
                fragment = new LicenseAgreementFragment();

                menuText = "License Agreement";
                showFragment(fragment);
                Analytics.trackEvent(menuText);
            }
        } else if (id == R.id.nav_privacy_notice) {
            menuText = "Privacy Notice";
            Analytics.trackEvent(menuText);
            openPrivacyNotice();
        } else if (id == R.id.nav_terms_of_use) {
            menuText = "Terms of Use";
            Analytics.trackEvent(menuText);
            openTermsOfUse();
        } else {
            // An unrecognised id resets the index to 0 but changes neither the title nor the
            // fragment.
            DealersNearByActivity.selectedItemIndex = 0;
        }

        drawerLayout.closeDrawer(Gravity.START);
        // Returning true tells NavigationView the selection was handled; the drawer is closed for
        // every item, including the link items.
        return true;
    }

    /**
     * show fragment and update title / selected item
     */
    protected void showFragment(final Fragment fragment) {
        // A null fragment returns before the title or checked item change.
        if (fragment == null) {
            return;
        }

        // update the title
        updateTitle();

        // highlight selected menu item
        selectCheckedMenuItem();

        // The replace is posted instead of run directly, so it executes on a later main-loop pass,
        // after onNavigationItemSelected has returned and the drawer close has started.
        Runnable pendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the frame layout and show the fragment
                FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                        .beginTransaction();
                // Replaces whatever fragment is in the frame without adding a back-stack entry, so
                // Back does not return to the previous section.
                fragmentTransaction.replace(R.id.frame, fragment);
                fragmentTransaction.commit();
            }
        };

        handler.post(pendingRunnable);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is already closed does the
        // default handling run and leave the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
}
