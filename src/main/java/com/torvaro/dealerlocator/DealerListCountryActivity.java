/*
 * Shows the dealers of one country, named by the launching intent's "COUNTRY" string extra.
 * onCreate sets up the toolbar with an up arrow, opens a DealerDatabase, reads the extra and calls
 * loadDealers. loadDealers queries the database and either fills the RecyclerView through a
 * DealerListAdapter or hides the list and shows the empty-state text.
 */
package com.torvaro.dealerlocator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.torvaro.dealerlocator.adapter.DealerListAdapter;
import com.torvaro.dealerlocator.database.DealerDatabase;
import com.torvaro.dealerlocator.model.Dealer;
import com.torvaro.dealerlocator.ui.DividerItemDecoration;
import com.torvaro.dealerlocator.ui.MapMarkerTag;
import com.torvaro.locator.R;

import java.util.List;

public class DealerListCountryActivity extends AppCompatActivity {

    /**
     * Filled only by loadDealers; it stays null when no country was passed.
     */
    List<Dealer> dealers;
    DealerDatabase dealerRepository;
    String country;

    private void loadDealers() {
        final RecyclerView recyclerView = findViewById(R.id.dealer_recycler_view);
        final TextView noDealerView = findViewById(R.id.noDealer);

        recyclerView.setLayoutManager(new LinearLayoutManager(DealerListCountryActivity.this));

        // Without the extra, country is null and no query runs, so dealers stays null and the
        // empty view is shown.
        if (null != country) {
            dealers = dealerRepository.getDealersByCountry(country);
        }

        // A null result and an empty list both take the else branch; only a list with at least one
        // dealer is bound to the adapter.
        if (null != dealers && dealers.size() > 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(DealerListCountryActivity.this, LinearLayoutManager.VERTICAL, 0));
            recyclerView.setAdapter(new DealerListAdapter(dealers, R.layout.dealer_near_item_row, DealerListCountryActivity.this, new MapMarkerTag() {
            }));
        } else {
            noDealerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_list_country);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Any exception from opening the database or running the query is only printed, so the
        // screen stays open in whatever state the layout had reached.
        try {
            dealerRepository = new DealerDatabase(DealerListCountryActivity.this);

            country = getIntent().getStringExtra("COUNTRY");


            loadDealers();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true but inflates no menu resource, so the options menu has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate reports android.R.id.home, and finishing returns to the
        // screen that launched this one.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
