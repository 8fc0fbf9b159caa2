/*
 * Lists the states of one country from the local dealer database. onCreate creates the database
 * helper and reads the country name before calling loadStates, which needs both. The name is
 * matched case-insensitively against the stored countries to find a country code. The states
 * stored under that code feed a StateListAdapter. When no country matches, or the match has no
 * states, the list is replaced by the no-dealer message.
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

import com.torvaro.dealerlocator.adapter.StateListAdapter;
import com.torvaro.dealerlocator.database.DealerDatabase;
import com.torvaro.dealerlocator.model.Country;
import com.torvaro.dealerlocator.model.State;
import com.torvaro.dealerlocator.ui.DividerItemDecoration;
import com.torvaro.dealerlocator.ui.MapMarkerTag;
import com.torvaro.locator.R;

import java.util.List;

/**
 * Shows the states, with their dealer counts, of the country named in the "COUNTRY" intent extra,
 * or the "no dealer" message when there are none.
 */
public class StateListActivity extends AppCompatActivity {

    /**
     * Stays null until a stored country matches the name.
     */
    List<State> states;
    DealerDatabase dealerRepository;
    String country;

    /**
     * States are stored under their country's code, so the code of the named country is looked
     * up first.
     */
    private void loadStates() {
        final RecyclerView recyclerView = findViewById(R.id.dealer_recycler_view);
        final TextView noDealerView = findViewById(R.id.noDealer);

        recyclerView.setLayoutManager(new LinearLayoutManager(StateListActivity.this));

        // Without the extra, no lookup happens and the empty case below is shown.
        if (null != country) {
            for (Country storedCountry : dealerRepository.getCountries()) {
                // A name of "CANADA" matches a stored "Canada". The loop does not stop at a match,
                // so if several stored countries match, the last one's states are kept.
                if (country.equalsIgnoreCase(storedCountry.getName())) {
                    states = dealerRepository.getStatesByCountry(storedCountry.getCode());
                }
            }
        }

        // A null list and an empty list both go to the else branch.
        if (null != states && states.size() > 0) {
            // An inset of 0 starts each divider at the list's left padding.
            recyclerView.addItemDecoration(new DividerItemDecoration(StateListActivity.this, LinearLayoutManager.VERTICAL, 0));
            recyclerView.setAdapter(new StateListAdapter(states, country, R.layout.country_item_row, StateListActivity.this, new MapMarkerTag() {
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
        // Must be created before loadStates, which queries it.
        dealerRepository = new DealerDatabase(StateListActivity.this);
        country = getIntent().getStringExtra("COUNTRY");
        loadStates();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled above closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
