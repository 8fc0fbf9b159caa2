/*
 * Shows up to 100 nearby dealers as map markers and opens a dealer's details when its info window
 * is tapped. onActivityCreated asks for the map; fetchCurrentLocation then gets the last known
 * location, and searchDealersNear starts a DealerMapLoadTask once the map is ready. The task
 * searches around the coordinates passed as "SEARCH_LAT" and "SEARCH_LON" when arguments exist,
 * and otherwise around that location; either way, a location permission and a location fix are
 * needed before any search starts. Each marker carries its Dealer as JSON in the snippet, which
 * the click listener turns back into a Dealer.
 */
package com.torvaro.dealerlocator.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torvaro.dealerlocator.DealerDetailActivity;
import com.torvaro.dealerlocator.database.DealerDatabase;
import com.torvaro.dealerlocator.model.Dealer;
import com.torvaro.dealerlocator.ui.InfoWindowAdapter;
import com.torvaro.dealerlocator.util.AppUtils;
import com.torvaro.locator.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

public class DealersNearByMapFragment  extends Fragment implements OnMapReadyCallback {
    /**
     * Set by whichever map callback runs first; used by the task and by permission handling.
     */
    GoogleMap  map;
    SupportMapFragment mapFragment;
    ProgressDialog progressDialog;
    DealerDatabase repository;
    private List<Dealer> dealers;
    /**
     * Filled from the arguments in onCreateView; both stay 0 when the fragment opens without them.
     */
    double searchLat = 0;
    double searchLon = 0;
    private View cachedView;
    private Location lastLocation;
    private FusedLocationProviderClient locationClient;


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept so the location layer can be enabled later in onRequestPermissionsResult.
        map = googleMap;

        // Enables the map's location layer only with fine permission; otherwise both location
        // permissions are requested with code 1, and onRequestPermissionsResult enables it.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            map.setMyLocationEnabled(true);

        } else {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    private void fetchCurrentLocation() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                lastLocation = location;
                                // The map may not be ready yet, so the search goes through
                                // searchDealersNear instead of starting the task directly.
                                searchDealersNear(lastLocation);
                            } else {
                                Toast.makeText(getActivity(), "No Location recorded", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            Toast.makeText(getActivity(), "Need your location!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called only from fetchCurrentLocation with a non-null location, so each task has a location.
     */
    public void searchDealersNear(final Location result) {
        // The markers go on the map, so the search starts once the map has been handed over.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                new DealerMapLoadTask(result).execute();
            }
        });

    }

    private class DealerMapLoadTask extends AsyncTask<String, Void, String> {
        Location location;
        /**
         * True when the device location was used; it decides where the camera is placed first.
         */
        boolean usedCurrentLocation;

        public DealerMapLoadTask(Location location) {
            this.location = location;
        }

        @Override
        protected String doInBackground(String... params) {

            // Arguments take priority: when they exist, the search centres on the passed place
            // even though a device location is also present.
            if (getArguments() != null) {
                usedCurrentLocation = false;
                dealers = repository.getDealersNear(searchLat, searchLon);
            }
            else if (location != null) {
                usedCurrentLocation = true;
                dealers = repository.getDealersNear(location.getLatitude(), location.getLongitude());
            }
            // "OK" only for a non-empty list; null leads to the "No Data Found" toast.
            String response = (dealers != null && dealers.size() > 0) ? "OK" : null;

            if (dealers != null && dealers.size() > 0) {
                Collections.sort(dealers);
                response = "OK";
            }
            return response;

        }

        @Override
        protected void onProgressUpdate(Void[] values) {
        }

        @Override
        protected void onPreExecute() {
            // Created on the first search, reused later, and dismissed in onPostExecute.
            if (progressDialog == null) {
                progressDialog = AppUtils.createProgressDialog(getActivity());
                progressDialog.show();
            } else {
                progressDialog.show();
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void onPostExecute(final String success) {

            if (success != null) {
                Collections.sort(dealers);
                // location is non-null here, because the task is only ever created with a fix.
                LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Example: with arguments, the camera first goes to the first dealer in sorted
                // order at zoom 8; without them, it goes to the device location at zoom 8.
                if (usedCurrentLocation)
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 8));
                else
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(dealers.get(0).getDealerLatitude(), dealers.get(0).getDealerLongitude()), 8));
                // At most 100 markers; indexes past the end of the list are caught below
                for (int i = 0; i < 100; i++) {

                    try {

                        double latDealer = dealers.get(i).getDealerLatitude();
                        double lngDealer = dealers.get(i).getDealerLongitude();

                        LatLng latLng = new LatLng(latDealer,lngDealer);
                        Dealer dealer = dealers.get(i);
                        // The whole Dealer goes into the snippet as JSON, so the click listener
                        // can rebuild it from the marker alone.
                        Gson gson = new Gson();
                        String dealerMapObject = gson.toJson(dealer);
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(latLng)
                                .title(dealer.getName())
                                .snippet(dealerMapObject)
                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                        // The adapter and the click listener are set on the map, not on the
                        // marker, so each pass replaces them and the last one serves every marker.
                        map.setInfoWindowAdapter(new InfoWindowAdapter(getActivity()));
                        map.addMarker(markerOptions);
                        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                            @Override
                            public void onInfoWindowClick(Marker marker) {
                                Gson gson = new Gson();
                                // Rebuilds the Dealer from the JSON snippet and passes it to
                                // DealerDetailActivity under "DealerDetail"; putExtra accepts it
                                // only because Dealer is Serializable or Parcelable.
                                Dealer selectedDealer = gson.fromJson(marker.getSnippet(), Dealer.class);
                                Intent intent = new Intent(getActivity(), DealerDetailActivity.class);
                                intent.putExtra("DealerDetail", selectedDealer);
                                getActivity().startActivity(intent);
                            }
                        });
                        // Zoom buttons are enabled again on each pass that adds a marker.
                        map.getUiSettings().setZoomControlsEnabled(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Applies zoom 8 again, with animation, after the markers are added.
                map.animateCamera(CameraUpdateFactory.zoomTo(8));


            } else {
                Toast.makeText(DealersNearByMapFragment.this.getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
            }
            // Shown in onPreExecute, so it is non-null here.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    public DealersNearByMapFragment() {
        // Lets this fragment add its own options menu items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        repository = new DealerDatabase(getActivity());
        // The map is a child fragment declared in this layout, so onCreateView must have run
        // before this.
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady may run after the location is known; searchDealersNear waits for the map.
        mapFragment.getMapAsync(this);
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // When neither permission is granted, fine location is requested with code 101, and the
        // location search waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            DealersNearByMapFragment.this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            return;
        }
        fetchCurrentLocation();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Supplies action_dealer_list, which onOptionsItemSelected handles.
        inflater.inflate(R.menu.dealers_near_by_map, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Example: "10.5" and "20.25" from the list fragment parse back to 10.5 and 20.25;
        // parseDouble throws if either key is absent or its string is malformed.
        if (getArguments() != null) {
            searchLat = Double.parseDouble(getArguments().getString("SEARCH_LAT"));
            searchLon = Double.parseDouble(getArguments().getString("SEARCH_LON"));
        }

        cachedView = inflater.inflate(R.layout.fragment_dealer_near_by_map, container, false);

        return cachedView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == R.id.action_dealer_list) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // The new list fragment gets no arguments and starts with no place picked.
            Fragment dealerNearByFragment = new DealersNearByFragment();
            ft.replace(R.id.frame, dealerNearByFragment);
            ft.commit();
            return true;
        }
         return super.onOptionsItemSelected(item);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Whichever request was answered, the map shows the location once fine location is granted.
        if (map != null && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        // Code 1 from onMapReady has no case here, so it only gets the map step above; code 101
        // from onActivityCreated also retries the location search.
        switch (requestCode) {
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fetchCurrentLocation();
                } else {
                    Toast.makeText(getActivity(), "Location permission missing", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

}
