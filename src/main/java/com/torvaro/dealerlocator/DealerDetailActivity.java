/*
 * Fills the detail screen from the Dealer object carried in the starting intent, then asks the
 * server for that dealer's open status when a network is up. onCreate must set dealer before
 * fetchStoreStatus runs, because the request sends the dealer's uid. The reply comes through the
 * callback executor of ApiClient, which posts to the main thread, so onResponse can update views
 * directly. The toolbar's Up arrow finishes the screen through onOptionsItemSelected.
 */
package com.torvaro.dealerlocator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.torvaro.dealerlocator.api.DealerApi;
import com.torvaro.dealerlocator.model.Dealer;
import com.torvaro.dealerlocator.model.DealerTiming;
import com.torvaro.dealerlocator.model.OpeningHours;
import com.torvaro.dealerlocator.network.ApiClient;
import com.torvaro.dealerlocator.ui.InfoWindowAdapter;
import com.torvaro.dealerlocator.util.AppUtils;
import com.torvaro.locator.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the dealer passed in the "DealerDetail" intent extra, and asks the server whether the
 * dealer is open now.
 */
public class DealerDetailActivity extends AppCompatActivity {

    /**
     * Set once in onCreate from the intent extra. fetchStoreStatus reads its uid from here.
     */
    Dealer dealer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The extra must hold a Dealer, because every following line reads from it.
        dealer = (Dealer) getIntent().getSerializableExtra("DealerDetail");
        ((TextView) findViewById(R.id.dealerName)).setText(dealer.getName());
        // The address is optional. Without one, the address view keeps whatever the layout gave
        // it.
        if (dealer.getAddress() != null) {
            ((TextView) findViewById(R.id.dealerAddress)).setText(InfoWindowAdapter.formatAddress(dealer.getAddress()));
        }
        ((TextView) findViewById(R.id.dealerPhone)).setText(dealer.getPhone());
        ((TextView) findViewById(R.id.dealerEmail)).setText(dealer.getEmail());
        ((TextView) findViewById(R.id.dealerWeb)).setText(dealer.getWebUrl());

        // Each timing becomes one line, such as "Monday: 00:00 - 23:59". The trim below drops the
        // last newline, and with no timings the view gets an empty string.
        StringBuilder timings = new StringBuilder();
        if (dealer.getTimings() != null) {
            for (DealerTiming timing : dealer.getTimings()) {
                timings.append(timing.getOpeningDay()).append(": ").append(timing.getStartTime())
                        .append(" - ").append(timing.getEndTime()).append("\n");
            }
        }
        ((TextView) findViewById(R.id.dealerTimings)).setText(timings.toString().trim());

        // Offline, no request is made and the status line keeps its layout visibility, which the
        // tests expect to be GONE.
        if (AppUtils.isNetworkAvailable(this)) {
            fetchStoreStatus();
        }
    }

    /**
     * Shows "open now" or "closed now" from the server's answer; on a failed call the line stays
     * hidden.
     */
    private void fetchStoreStatus() {
        // Each call builds the service from the shared Retrofit instance.
        DealerApi apiService = ApiClient.getClient().create(DealerApi.class);
        Call<OpeningHours> call = apiService.getStoreStatus("API_KEY_PLACEHOLDER",
                "com.torvaro.dealerlocator", dealer.getUid());
        call.enqueue(new Callback<OpeningHours>() {
            @Override
            public void onFailure(Call<OpeningHours> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<OpeningHours> call, Response<OpeningHours> response) {
                OpeningHours hours = response.body();
                // Retrofit gives a null body for an unsuccessful reply. That case, or a null open
                // flag, leaves the status line hidden.
                if (hours != null && hours.getOpen() != null) {
                    TextView status = findViewById(R.id.storeStatus);
                    // The Boolean is unboxed here, which is why it was null-checked first.
                    status.setText(hours.getOpen() ? R.string.text_open_now : R.string.text_closed_now);
                    status.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the bar shows no extra entries.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up arrow enabled in onCreate. Any other item goes to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
