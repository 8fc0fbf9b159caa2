/*
 * Lists dealers near a point taken either from the device's last known location or from a place
 * picked in the Places autocomplete box. Both paths start a DealerSearchTask, which copies the
 * coordinates on the main thread, queries DealerDatabase in the background, sorts the shared
 * dealers list and then fills the RecyclerView with a NearbyDealerAdapter. A picked place is also
 * kept in searchLat and searchLon, which the map menu action passes to DealersNearByMapFragment as
 * strings. onActivityCreated needs the view from onCreateView, because results, errors and the
 * autocomplete child fragment all live in cachedView.
 */
package com.torvaro.dealerlocator.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torvaro.dealerlocator.UserPreferencesActivity;
import com.torvaro.dealerlocator.adapter.NearbyDealerAdapter;
import com.torvaro.dealerlocator.database.DealerDatabase;
import com.torvaro.dealerlocator.model.Dealer;
import com.torvaro.dealerlocator.ui.DividerItemDecoration;
import com.torvaro.dealerlocator.ui.MapMarkerTag;
import com.torvaro.dealerlocator.util.ApiConfig;
import com.torvaro.dealerlocator.util.AppUtils;
import com.torvaro.locator.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DealersNearByFragment extends Fragment  {

    /**
     * Created on the first search and reused after that; each task shows it before its work and
     * dismisses it afterwards.
     */
    ProgressDialog progressDialog;
    DealerDatabase repository;
    /**
     * Shared between the background query and onPostExecute, and replaced by each search.
     */
    List<Dealer> dealers;
    /**
     * The inflated view, kept by this instance only.
     */
    private View cachedView;
    private Location lastLocation;
    /**
     * Both stay 0.0 until a place is picked; onOptionsItemSelected treats 0.0 as no place chosen.
     */
    private double searchLat;
    private double searchLon;
    private FusedLocationProviderClient locationClient;

    /**
     * Reads the last known location only when fine or coarse location is granted; a null location,
     * for example when no fix has been recorded yet, only shows a toast.
     */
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
                                // A search from the device location leaves searchLat and searchLon
                                // untouched, so the map action afterwards passes no arguments.
                                new DealerSearchTask(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())).execute();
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
     * Runs one search per instance: onPreExecute copies the point into lat and lng, doInBackground
     * queries and sorts, and onPostExecute shows the results and hides the dialog. An AsyncTask
     * instance runs only once, so each search builds a new task.
     */
    private class DealerSearchTask extends AsyncTask<String, Void, String> {
        LatLng location;
        double lat;
        double lng;


        public DealerSearchTask(LatLng location) {
            this.location = location;
        }

        @Override
        protected String doInBackground(String... params) {
            // Clears the old list before it is replaced; the adapter shows a copy of it, so the
            // list on screen stays whole.
            if (dealers != null) {
                dealers.clear();
            }
            dealers = repository.getDealersNear(lat, lng);
            // "OK" only for a non-null, non-empty list; null makes onPostExecute show the "No Data
            // Found" toast.
            String response = (dealers != null && dealers.size() > 0) ? "OK" : null;

            if (dealers != null && dealers.size() > 0) {
                // Collections.sort needs Dealer to be Comparable and uses that natural order.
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
            // Runs on the main thread before doInBackground, so the background query reads plain
            // doubles taken from the LatLng.
            lat = location.latitude;
            lng = location.longitude;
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

            RecyclerView recyclerView = cachedView.findViewById(R.id.dealer_near_by_recycler_view);
            TextView noDealerView = cachedView.findViewById(R.id.near_by_noDealer);
            // A new layout manager is set for each result, replacing the one from an earlier
            // search.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            if (success != null) {
                if (dealers.size() > 0) {
                    // The divider is added by the first search only; later ones reuse it.
                    if (recyclerView.getItemDecorationCount() == 0)
                        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 0));
                    recyclerView.setAdapter(new NearbyDealerAdapter(new ArrayList<>(dealers), R.layout.dealer_item_row_with_distance, getActivity(), new MapMarkerTag() {
                    }));
                } else {
                    noDealerView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(DealersNearByFragment.this.getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
            }
            // progressDialog was created or shown in onPreExecute, so it is non-null here.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public DealersNearByFragment() {
        // Options menu participation is enabled both here and in onCreate; either one is enough
        // for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        repository = new DealerDatabase(getActivity());
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // Places may be initialized only once per process; the check lets this code run on every
        // view creation.
        if (!Places.isInitialized())
            Places.initialize(getActivity(), ApiConfig.API_KEY);
        // The autocomplete box is a child fragment declared in this fragment's layout, so it can
        // only be found after the view exists.
        AutocompleteSupportFragment autocompleteFragment = ((AutocompleteSupportFragment) getChildFragmentManager().findFragmentById(R.id.place_autocomplete_fragment));
        Log.i("autocompleteFragment", "...,..,.,......." + autocompleteFragment);
        // LAT_LNG has to be among these fields, because onPlaceSelected reads place.getLatLng(),
        // and fields that were not requested come back null.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG));
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                                                            @Override
                                                            public void onError(Status status) {
                                                                TextView noDealerView = cachedView.findViewById(R.id.near_by_noDealer);
                                                                // An autocomplete error is shown as the status text
                                                                // in the noDealer view.
                                                                noDealerView.setText(status.toString());
                                                                noDealerView.setVisibility(View.VISIBLE);
                                                            }

                                                            @Override
                                                            public void onPlaceSelected(Place place) {
                                                                Log.i("Place", ".........." + place);
                                                                // Example: picking a place at 10.5, 20.25 stores
                                                                // those two values and starts a search centred
                                                                // there.
                                                                searchLat = place.getLatLng().latitude;
                                                                searchLon = place.getLatLng().longitude;
                                                                new DealerSearchTask(place.getLatLng()).execute();

                                                            }
                                                        }
        );
        autocompleteFragment.setText("");
        // Permission is requested only when neither fine nor coarse location is granted; the
        // place search is set up already, and the location search waits for the answer.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            DealersNearByFragment.this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            return;
        }
        // While UserPreferencesActivity.gpsLaunch is true, no automatic location search runs; only
        // a picked place starts one.
        if (!UserPreferencesActivity.gpsLaunch) {
            fetchCurrentLocation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu resource supplies action_map, which onOptionsItemSelected handles.
        inflater.inflate(R.menu.dealers_near_by, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from an earlier call is detached from its old parent before a new one is
        // inflated.
        if (cachedView != null) {
            ViewGroup parent = (ViewGroup) cachedView.getParent();
            if (parent != null)
                parent.removeView(cachedView);
        }
        // If inflation throws InflateException, the exception is dropped and the previous
        // cachedView is returned, or null on first use.
        try {
            cachedView = inflater.inflate(R.layout.fragment_dealer_near_by, container, false);
        } catch (InflateException e) {
        }
        return cachedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == R.id.action_map) {
            // Replaces everything in the R.id.frame container with the map fragment, so this list
            // leaves the screen.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("SEARCH_LAT", String.valueOf(searchLat));
            bundle.putString("SEARCH_LON", String.valueOf(searchLon));

            // Example: after a place at 10.5, 20.25 is picked, the map receives "10.5" and
            // "20.25". With no pick, both read "0.0" and the map gets no arguments; a place with
            // either coordinate exactly 0.0 is handled the same way.
            Fragment dealerNearByMapFragment = new DealersNearByMapFragment();
            // Hand over the searched place only when one was selected
            if (!String.valueOf(searchLat).equalsIgnoreCase("0.0") && !String.valueOf(searchLon).equalsIgnoreCase("0.0"))
                dealerNearByMapFragment.setArguments(bundle);
            ft.replace(R.id.frame, dealerNearByMapFragment);
            ft.commit();
            return true;
        }
         return super.onOptionsItemSelected(item);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 101, sent from onActivityCreated, is handled; any other code is
        // ignored.
        switch (requestCode) {
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the first result is checked, which matches the single permission
                    // requested with code 101.
                    fetchCurrentLocation();
                } else {
                    Toast.makeText(getActivity(), "Location permission missing", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }



}
