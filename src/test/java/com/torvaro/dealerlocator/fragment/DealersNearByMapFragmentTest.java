/*
 * Tests the map screen, opened with gpsLaunch false. With a device location and either fine or
 * coarse permission, it places one marker per nearby dealer, nearest first, centres the camera on
 * the device at zoom 8, and an info window click opens the dealer detail. Without permission it
 * asks for it and shows no markers. mapOf is shared with DealersNearByFragmentTest to reach the
 * GoogleMap inside a fragment's map child.
 */
package com.torvaro.dealerlocator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.torvaro.dealerlocator.DealerDetailActivity;
import com.torvaro.dealerlocator.DealersNearByActivity;
import com.torvaro.dealerlocator.TestSupport;
import com.torvaro.dealerlocator.UserPreferencesActivity;
import com.torvaro.dealerlocator.model.Dealer;
import com.torvaro.locator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DealersNearByMapFragmentTest {

    /**
     * getMapAsync hands the map over through the main looper, so one idle lets the callback fill
     * the array before it is read. If the callback has not run, the result is null.
     */
    static GoogleMap mapOf(Fragment fragment) {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void nearestDealersBecomeMarkersAndTheInfoWindowOpensTheDetail() throws Exception {
        TestSupport.syncFromServer();
        // The GPS fix is at Dallas, so the Dallas dealer comes first.
        TestSupport.deviceAt(LocationManager.GPS_PROVIDER, 32.78, -96.80);

        UserPreferencesActivity.gpsLaunch = false;
        DealersNearByActivity activity = Robolectric.buildActivity(DealersNearByActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame) != null);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        GoogleMap map = mapOf(fragment);
        // The markers come after a background query posts back, which is why the test waits.
        TestSupport.waitFor(() -> map.getMarkers().size() == 5);

        List<Marker> markers = map.getMarkers();
        // The titles must match in this order, nearest to the device first.
        String[] nearestFirst = {"Lone Star Reefer Service", "Gulf Coast Transport Refrigeration",
                "Frio Norte Servicios", "Buckeye Trailer Cooling", "Northern Cold Chain"};
        for (int i = 0; i < nearestFirst.length; i++) {
            assertEquals(nearestFirst[i], markers.get(i).getTitle());
        }
        assertTrue(map.isMyLocationEnabled());
        assertEquals(32.78, map.getCameraPosition().target.latitude, 1e-9);
        // The zoom is checked exactly, with zero tolerance.
        assertEquals(8, map.getCameraPosition().zoom, 0);

        // Marker 1 is the Houston dealer. Its info window shows the address on two lines joined by
        // a newline.
        markers.get(1).showInfoWindow();
        ViewGroup mapView = (ViewGroup) fragment.getChildFragmentManager().findFragmentById(R.id.map).getView();
        assertTrue(TestSupport.findByText(mapView, "800 Main St\nHouston, Texas 77002") != null);
        // The info window is the map view's first child. Clicking it opens the detail of that
        // marker's dealer, uid 2, passed as a Serializable extra named DealerDetail.
        mapView.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, (int) ((Dealer) detail.getSerializableExtra("DealerDetail")).getUid());

        // a search that ends before the map is handed over still puts its markers on the map
        DealersNearByMapFragment mapFragment = (DealersNearByMapFragment) fragment;
        // With map cleared, the new search's result arrives when no map is set. Reaching 10
        // markers, five added to the first five, shows they still land on the same GoogleMap.
        mapFragment.map = null;
        mapFragment.searchDealersNear(new Location(LocationManager.GPS_PROVIDER));
        TestSupport.waitFor(() -> map.getMarkers().size() == 10);
    }

    @Test
    public void withCoarseLocationOnlyTheMapShowsTheNearestDealers() throws Exception {
        TestSupport.syncFromServer();
        TestSupport.deviceAt(LocationManager.GPS_PROVIDER, 32.78, -96.80);
        // Denying fine location and granting coarse leaves only coarse location, and the nearest
        // dealer is still the first marker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);

        UserPreferencesActivity.gpsLaunch = false;
        DealersNearByActivity activity = Robolectric.buildActivity(DealersNearByActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame) != null);
        GoogleMap map = mapOf(activity.getSupportFragmentManager().findFragmentById(R.id.frame));
        TestSupport.waitFor(() -> map.getMarkers().size() == 5);
        assertEquals("Lone Star Reefer Service", map.getMarkers().get(0).getTitle());
    }

    @Test
    public void withoutLocationPermissionTheMapAsksForIt() throws Exception {
        // No location permission is granted here, so the first activity the map starts is the
        // system permission request.
        TestSupport.startServer();
        UserPreferencesActivity.gpsLaunch = false;
        DealersNearByActivity activity = Robolectric.buildActivity(DealersNearByActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame) != null);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // While the request is open, the map has no markers.
        assertEquals(0, mapOf(activity.getSupportFragmentManager().findFragmentById(R.id.frame)).getMarkers().size());
    }
}
