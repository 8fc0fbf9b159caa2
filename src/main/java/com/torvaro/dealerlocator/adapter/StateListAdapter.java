package com.torvaro.dealerlocator.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvaro.dealerlocator.DealerListStateActivity;
import com.torvaro.dealerlocator.database.DealerDatabase;
import com.torvaro.dealerlocator.model.State;
import com.torvaro.dealerlocator.ui.MapMarkerTag;
import com.torvaro.locator.R;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.Collections;
import java.util.List;

/**
 * Lists states with their dealer counts and opens the dealer list for the tapped state.
 */
public class StateListAdapter extends RecyclerView.Adapter<StateListAdapter.StateViewHolder> {

  private
  List<State> states;
  private
  Context appContext;
  DealerDatabase database;
  private int layoutId;
  private MapMarkerTag listener;

  /**
   * The country parameter is accepted but not stored or used here.
   */
  public StateListAdapter(List<State> data, String country, int layoutId, Context context,
                          MapMarkerTag listener) {
    // Kept by this adapter and sorted in place, so the caller's list order changes.
    this.states = data;
    Collections.sort(this.states, State.NAME_ORDER);
    this.layoutId = layoutId;
    this.appContext = context;
    this.listener = listener;
    database = new DealerDatabase(context);
  }

  @Override
  public void onBindViewHolder(StateViewHolder holder, int position) {

    holder.titleView.setText(states.get(position).getName());
    // Runs one database query each time a row is bound, and counts by state name only.
    int dealerCount = database.countDealersInState(states.get(position).getName());
    // Always uses the plural, so one dealer reads "1 Dealers Present".
    String dealerText = dealerCount + " Dealers Present";
    holder.totalStateView.setText(dealerText);
  }

  @Override
  public StateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      /*
       * This will inflate (create an instance of) a custom list item
       * layout file into View given the passed in layout resource Id.
       * Then, the inflated layout object is passed to the viewholder
       * for display.
       */
    View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new StateViewHolder(view, listener);
  }


  @Override
  public int getItemCount() {
    return states.size();
  }

  public class StateViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    TextView titleView, totalStateView;

    public StateViewHolder(View itemView, final MapMarkerTag listener) {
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
      State state = states.get(getAdapterPosition());
      // Concatenating the State object uses its toString, not necessarily its name.
      Analytics.trackEvent("From State - " + state);
      Intent i = new Intent(appContext, DealerListStateActivity.class);
      // Passes the whole State object, so State must be Parcelable or Serializable.
      i.putExtra("STATE", state);
      appContext.startActivity(i);
    }
  }
}
