/*
 * Lists the countries held in the dealer database. onCreate opens DealerDatabase;
 * onActivityCreated, once the view from onCreateView exists, fills a vertical RecyclerView with
 * CountryListAdapter rows, or hides it and shows the noDealer text instead.
 */
package com.torvaro.dealerlocator.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvaro.dealerlocator.adapter.CountryListAdapter;
import com.torvaro.dealerlocator.database.DealerDatabase;
import com.torvaro.dealerlocator.model.Country;
import com.torvaro.dealerlocator.ui.DividerItemDecoration;
import com.torvaro.dealerlocator.ui.MapMarkerTag;
import com.torvaro.locator.R;

import java.util.List;

/**
 * Lists the countries returned by getCountries, or shows the "no dealer" message when
 * there are none.
 */
public class CountryListFragment extends Fragment {

    List<Country> countries;

    protected View rootView;
    DealerDatabase repository;
    public CountryListFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        populateCountries();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If construction throws, only the trace is printed and repository stays null.
        try {
            repository = new DealerDatabase(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated anew on every call; populateCountries looks up its views in this latest one.
        rootView = inflater.inflate(R.layout.fragment_country_list, container, false);
        return rootView;
    }

    private void populateCountries() {
        final RecyclerView recyclerView = rootView.findViewById(R.id.dealer_recycler_view);
        TextView noDealerView = rootView.findViewById(R.id.noDealer);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A null result and an empty list both lead to the noDealer branch.
        countries = repository.getCountries();
        if (countries != null && countries.size() > 0) {
            // The divider is added only on the non-empty path, where the list is visible.
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 0));
            recyclerView.setAdapter(new CountryListAdapter(countries, R.layout.country_item_row, getActivity(), new MapMarkerTag() {
            }));
        } else {
            noDealerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
