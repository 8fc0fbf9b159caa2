/*
 * Shows countries in a RecyclerView, each row with its name in title case and the number of
 * dealers that DealerDatabase counts for that country. The constructor sorts the given list by
 * name and opens the database, and every bind then runs one count query for its row. A click on a
 * row starts StateListActivity for United States or Canada and DealerListCountryActivity for any
 * other name, passing the stored name under "COUNTRY".
 */
package com.torvaro.dealerlocator.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvaro.dealerlocator.DealerListCountryActivity;
import com.torvaro.dealerlocator.StateListActivity;
import com.torvaro.dealerlocator.database.DealerDatabase;
import com.torvaro.dealerlocator.model.Country;
import com.torvaro.dealerlocator.ui.MapMarkerTag;
import com.torvaro.locator.R;

import java.util.Collections;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {

  private
  List<Country> countries;
  private
  Context appContext;
  DealerDatabase database;
  private int layoutId;
  private MapMarkerTag listener;

  public CountryListAdapter(List<Country> data, int layoutId, Context context,
                            MapMarkerTag listener) {
    // Each adapter keeps its own list, which its view holders read on click.
    this.countries = data;
    // Sorting happens in place, so the caller's list is reordered as well, and the positions used
    // in bind and click refer to this sorted order.
    Collections.sort(this.countries, Country.NAME_COMPARATOR);
    this.layoutId = layoutId;
    this.appContext = context;
    this.listener = listener;
    database = new DealerDatabase(context);
  }

  /**
   * Splits on single spaces, uppercases the first letter of each part and lowercases the rest,
   * then joins the parts with one space and trims the trailing one; for example "UNITED STATES"
   * becomes "United States". A null or empty input gives "".
   */
  private static String toTitleCase(String str) {
    if (str == null || str.isEmpty()) {
      return "";
    }

    if (str.length() == 1) {
      return str.toUpperCase();
    }

    String[] parts = str.split(" ");
    StringBuilder sb = new StringBuilder(str.length());
    for (String part : parts) {
      if (part.length() > 1) {
        sb.append(part.substring(0, 1).toUpperCase()).append(part.substring(1).toLowerCase());
      } else {
        sb.append(part.toUpperCase());
      }

      sb.append(" ");
    }

    return sb.toString().trim();
  }

  @Override
  public void onBindViewHolder(CountryViewHolder holder, int position) {
    holder.titleView.setText(toTitleCase(countries.get(position).getName()));
    // The count is looked up by the stored name, not the title-cased text shown in the row.
    int countDealer = database.countDealersInCountry(countries.get(position).getName());
    // Only counts above 1 take the plural, so a count of 0 reads "0 Dealer Present" and a count of
    // 3 reads "3 Dealers Present".
    String dealerText = countDealer > 1 ? " Dealers Present" : " Dealer Present";
    holder.totalStateView.setText(countDealer + dealerText);
  }

  @Override
  public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      /*
       * This will inflate (create an instance of) a custom list item
       * layout file into View given the passed in layout resource Id.
       * Then, the inflated layout object is passed to the viewholder
       * for display.
       */
    View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new CountryViewHolder(view, listener);
  }


  @Override
  public int getItemCount() {
    return countries.size();
  }

  public class CountryViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    TextView titleView, totalStateView;

    public CountryViewHolder(View itemView, final MapMarkerTag listener) {
      super(itemView);
      titleView = itemView.findViewById(R.id.title);
      totalStateView = itemView.findViewById(R.id.totalState);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

      // A row with no adapter position, as during a layout change, opens nothing.
      if (getAdapterPosition() == RecyclerView.NO_POSITION) {
        return;
      }
      String countryName = countries.get(getAdapterPosition()).getName();
      Intent i = null;
      // The match ignores case, so "united states" also opens the state list.
      if(countryName.equalsIgnoreCase("UNITED STATES")){
        i = new Intent(appContext, StateListActivity.class);
      }else if(countryName.equalsIgnoreCase("CANADA")){
        i = new Intent(appContext, StateListActivity.class);
      }else{
        i = new Intent(appContext, DealerListCountryActivity.class);
      }
      i.putExtra("COUNTRY", countries.get(getAdapterPosition()).getName());
      appContext.startActivity(i);

    }
  }
}
