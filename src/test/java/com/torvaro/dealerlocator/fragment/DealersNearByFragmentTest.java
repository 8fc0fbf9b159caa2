/*
 * Tests the list screen of nearby dealers. A typed place search fills a RecyclerView nearest
 * first, with distances in miles or km taken from the UNIT preference. A row opens the dealer
 * detail, and the map action switches to the map centred on the result. The helpers drive the
 * place autocomplete field as a user would and poll the main looper, because searches finish on
 * background threads.
 */
package com.torvaro.dealerlocator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.torvaro.dealerlocator.DealerDetailActivity;
import com.torvaro.dealerlocator.DealersNearByActivity;
import com.torvaro.dealerlocator.TestSupport;
import com.torvaro.dealerlocator.UserPreferencesActivity;
import com.torvaro.locator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DealersNearByFragmentTest {

    private DealersNearByActivity activity;

    /**
     * This is the fragment currently in the main frame. It changes when the map action replaces
     * the list.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private void type(String text) {
        // The autocomplete fragment's view is the EditText itself. Setting text and sending
        // IME_ACTION_SEARCH starts a search as the keyboard's search key would.
        EditText box = (EditText) shown().getChildFragmentManager().findFragmentById(R.id.place_autocomplete_fragment).getView();
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * type returns before the results arrive. Waiting for the progress dialog to go makes the list
     * ready to read.
     */
    private void search(String text) throws Exception {
        type(text);
        TestSupport.waitForLoaded();
    }

    private View row(int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.dealer_near_by_recycler_view);
        // Rows are laid out only after the adapter gets data, so the wait is on the child count
        // rather than the adapter.
        TestSupport.waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private void startWithGpsOff() throws Exception {
        TestSupport.syncFromServer();
        // The network fix puts the device in Toronto, far from the Dallas searches, so the results
        // depend on the searched place and not on the device.
        TestSupport.deviceAt(LocationManager.NETWORK_PROVIDER, 43.65, -79.38);
        // gpsLaunch true makes the activity open this list instead of the map that openFromDrawer
        // starts with.
        UserPreferencesActivity.gpsLaunch = true;
        activity = Robolectric.buildActivity(DealersNearByActivity.class).setup().get();
        TestSupport.waitFor(() -> shown() instanceof DealersNearByFragment);
    }

    @Test
    public void placeSearchListsNearbyDealersInMilesOrKmAndOpensTheMapThere() throws Exception {
        startWithGpsOff();
        // Text in the form latitude, longitude is taken as a place.
        search("32.78, -96.80");
        assertEquals("Lone Star Reefer Service", ((TextView) row(0).findViewById(R.id.title)).getText());
        assertEquals("Dallas, Texas", ((TextView) row(0).findViewById(R.id.addressLine1)).getText());
        String miles = ((TextView) row(1).findViewById(R.id.distance)).getText().toString();
        assertTrue(miles, miles.endsWith(" miles"));
        double houston = Double.parseDouble(miles.replace(" miles", ""));
        // The second dealer, in Houston, is about 225 miles from the searched point. The 5-mile
        // tolerance allows for the distance formula and rounding.
        assertEquals(225, houston, 5);

        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putInt("UNIT", 0).commit();
        search("32.78, -96.80");
        String km = ((TextView) row(1).findViewById(R.id.distance)).getText().toString();
        // With UNIT 0 the same row shows km: about 225 miles times 1.609344 gives about 362 km. It
        // is checked to within 0.01 against the miles value read earlier.
        assertEquals(houston * 1.609344, Double.parseDouble(km.replace(" km", "")), 0.01);

        row(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealerDetailActivity.class.getName(), detail.getComponent().getClassName());

        // A RoboMenuItem carrying only the action_map id is enough for onOptionsItemSelected.
        MenuItem mapAction = new RoboMenuItem(R.id.action_map);
        shown().onOptionsItemSelected(mapAction);
        TestSupport.waitFor(() -> shown() instanceof DealersNearByMapFragment);
        GoogleMap map = DealersNearByMapFragmentTest.mapOf(shown());
        TestSupport.waitFor(() -> map.getMarkers().size() == 5);
        // centred on the dealer nearest to the searched place, not on the device in Toronto
        assertEquals(32.7767, map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void placeSearchWorksOnceTheLocationPermissionIsGranted() throws Exception {
        TestSupport.syncFromServer();
        UserPreferencesActivity.gpsLaunch = true;
        activity = Robolectric.buildActivity(DealersNearByActivity.class).setup().get();
        TestSupport.waitFor(() -> shown() instanceof DealersNearByFragment);
        TestSupport.deviceAt(LocationManager.NETWORK_PROVIDER, 43.65, -79.38);
        // Calling onRequestPermissionsResult directly delivers a granted answer after the fragment
        // is already up. The location is set just before, so the search the answer starts can find
        // it.
        shown().onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // the location search that the answer starts ends before the user can type
        TestSupport.waitForLoaded();
        search("32.78, -96.80");
        assertEquals("Lone Star Reefer Service", ((TextView) row(0).findViewById(R.id.title)).getText());
    }

    @Test
    public void aSecondSearchLeavesTheShownListWholeUntilItsResultsArrive() throws Exception {
        startWithGpsOff();
        search("32.78, -96.80");
        RecyclerView list = activity.findViewById(R.id.dealer_near_by_recycler_view);
        // the search's background work runs at once, its result is not handed over yet
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        type("41.50, -81.69");
        // The five rows of the first search are still there while the second search's results wait
        // on the looper.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void textThatIsNoPlaceShowsTheSearchError() throws Exception {
        startWithGpsOff();
        // A word with no coordinates is not taken as a place, so the error view shows and names
        // the typed text.
        search("Dallas");
        TextView message = activity.findViewById(R.id.near_by_noDealer);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertTrue(message.getText().toString().contains("Dallas"));
    }
}
