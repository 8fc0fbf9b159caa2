/*
 * Decides where the app starts. Until the "LICENSE_ACCEPT" preference is true, it hands off to the
 * license screen and does nothing else. Otherwise it records in the static gpsLaunch flag whether
 * GPS is off. Online, it runs SyncTask, which pulls countries and dealers changed since the stored
 * "lastUpdateTime" and writes them to DealerDatabase off the main thread. Offline, it shows a
 * toast and skips the sync. Both paths end in openMainScreen.
 */
package com.torvaro.dealerlocator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.torvaro.dealerlocator.api.DealerApi;
import com.torvaro.dealerlocator.database.DealerDatabase;
import com.torvaro.dealerlocator.model.Country;
import com.torvaro.dealerlocator.model.CountryList;
import com.torvaro.dealerlocator.model.Dealer;
import com.torvaro.dealerlocator.model.DealerResponse;
import com.torvaro.dealerlocator.model.DealerService;
import com.torvaro.dealerlocator.model.DealerTiming;
import com.torvaro.dealerlocator.model.State;
import com.torvaro.dealerlocator.network.ApiClient;
import com.torvaro.dealerlocator.util.AppUtils;
import com.torvaro.locator.R;

import java.io.IOException;

/**
 * The launcher. Until the license is accepted it opens LicenseActivity. Otherwise it refreshes the
 * local database with what changed on the server since the last sync, then opens the main screen.
 */
public class UserPreferencesActivity extends AppCompatActivity {
    /**
     * True when the device's GPS is off: the main screen then opens the nearby list with place
     * search instead of the map.
     */
    public static boolean gpsLaunch = false;
    /**
     * The "MyPrefs" file holds the license flag and the last sync time.
     */
    private SharedPreferences preferences;
    /**
     * Created in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("LICENSE_ACCEPT", false)) {
            startActivity(new Intent(this, LicenseActivity.class));
            // Calling finish and then returning keeps this screen off the back stack and skips the
            // GPS check and the sync.
            finish();
            return;
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Read once at launch; this class does not update it when the provider changes later.
        gpsLaunch = !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (AppUtils.isNetworkAvailable(this)) {
            // onPostExecute runs on the main thread when the task ends and opens the main screen.
            new SyncTask().execute();
        } else {
            Toast.makeText(this, R.string.text_internet_connection, Toast.LENGTH_SHORT).show();
            openMainScreen();
        }
    }

    private void openMainScreen() {
        startActivity(new Intent(this, DealersNearByActivity.class));
        // Finishing here means Back from the main screen does not return to this launcher.
        finish();
    }

    /**
     * Fetches the countries and the changed dealers, and saves them only when both calls
     * succeeded, so a failed call leaves the stored data as it was.
     */
    private class SyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            progressDialog = AppUtils.createProgressDialog(UserPreferencesActivity.this);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            DealerApi api = ApiClient.getClient().create(DealerApi.class);
            // Defaults to an empty string until a sync has stored a time. After that, the stored
            // time is sent with both requests.
            String lastUpdateTime = preferences.getString("lastUpdateTime", "");
            try {
                // execute() runs synchronously on this background thread. An IOException from
                // either call goes to the catch block and nothing is saved.
                CountryList countryList = api.getAllCountries("API_KEY_PLACEHOLDER",
                        "com.torvaro.dealerlocator", lastUpdateTime).execute().body();
                DealerResponse dealerResponse = api.getAllDealers("API_KEY_PLACEHOLDER",
                        "com.torvaro.dealerlocator", lastUpdateTime).execute().body();
                // Retrofit gives a null body for an unsuccessful reply. If either body is null,
                // the method returns false before any write.
                if (countryList == null || dealerResponse == null) {
                    return false;
                }
                save(countryList, dealerResponse);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean synced) {
            // The result flag is not read: the main screen opens whether or not the sync saved.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            openMainScreen();
        }
    }

    /**
     * Called from doInBackground, so every database write here runs off the main thread.
     */
    private void save(CountryList countryList, DealerResponse dealerResponse) {
        DealerDatabase database = new DealerDatabase(this);
        if (countryList.getCountries() != null) {
            for (Country country : countryList.getCountries()) {
                database.saveCountry(country);
                if (country.getStates() != null) {
                    for (State state : country.getStates()) {
                        database.saveState(state);
                    }
                }
            }
        }
        if (dealerResponse.getDealers() != null) {
            for (Dealer dealer : dealerResponse.getDealers()) {
                database.saveDealer(dealer);
                // The dealer's old services and time slots are deleted before the new ones are
                // written, so its lists are replaced rather than merged. A dealer whose lists are
                // null ends up with none stored.
                database.deleteServicesForDealer(dealer.getUid());
                database.deleteTimeSlotsForDealer(dealer.getUid());
                if (dealer.getServiceTypes() != null) {
                    for (DealerService service : dealer.getServiceTypes()) {
                        database.saveService(service);
                    }
                }
                if (dealer.getTimings() != null) {
                    for (DealerTiming timing : dealer.getTimings()) {
                        database.saveTimeSlot(timing);
                    }
                }
            }
        }
        // Written after all the saves. commit writes synchronously, which is acceptable because
        // this runs on the background thread.
        preferences.edit().putString("lastUpdateTime", dealerResponse.getLastUpdatedDate()).commit();
    }
}
