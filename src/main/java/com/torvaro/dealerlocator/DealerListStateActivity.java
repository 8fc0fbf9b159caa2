/*
 * Shows the dealers of one state or province, passed as a serializable State in the launching
 * intent's "STATE" extra. onCreate sets up the toolbar with an up arrow, opens a DealerDatabase,
 * takes the state's name and calls loadDealers. loadDealers queries the database by that name and
 * either fills the RecyclerView through a DealerListAdapter or hides the list and shows the
 * empty-state text.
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
import com.torvaro.dealerlocator.model.State;
import com.torvaro.dealerlocator.ui.DividerItemDecoration;
import com.torvaro.dealerlocator.ui.MapMarkerTag;
import com.torvaro.locator.R;

import java.util.List;

public class DealerListStateActivity extends AppCompatActivity {

    List<Dealer> dealers;
    DealerDatabase dealerRepository;
    /**
     * The object received from the intent; only its name is used as the query key.
     */
    State selectedState;
    /**
     * Stays null when the extra is missing, and in that case loadDealers runs no query.
     */
    String state;

    private void loadDealers() {
        final RecyclerView recyclerView = findViewById(R.id.dealer_recycler_view);
        final TextView noDealerView = findViewById(R.id.noDealer);

        recyclerView.setLayoutManager(new LinearLayoutManager(DealerListStateActivity.this));

        // With no state name, dealers stays null and the empty view is shown instead of the list.
        if (null != state) {
            dealers = dealerRepository.getDealersByState(state);
        }

        // A null result and an empty list are treated the same; only a non-empty list is bound to
        // the adapter.
        if (null != dealers && dealers.size() > 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(DealerListStateActivity.this, LinearLayoutManager.VERTICAL, 0));
            recyclerView.setAdapter(new DealerListAdapter(dealers, R.layout.dealer_near_item_row, DealerListStateActivity.this, new MapMarkerTag() {
            }));
        } else {
            noDealerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // A failed cast of the extra, a database error or a query error is only printed, so the
        // activity stays open without a populated list.
        try {
            dealerRepository = new DealerDatabase(DealerListStateActivity.this);
            selectedState = (State) getIntent().getSerializableExtra("STATE");
            if (null != selectedState) {
                state = selectedState.getName();
            }
            loadDealers();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource, so the options menu is empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow reports android.R.id.home; finishing returns to the previous
        // screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
