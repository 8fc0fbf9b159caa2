package com.torvaro.dealerlocator.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvaro.dealerlocator.DealerDetailActivity;
import com.torvaro.dealerlocator.model.Address;
import com.torvaro.dealerlocator.model.Dealer;
import com.torvaro.dealerlocator.ui.MapMarkerTag;
import com.torvaro.locator.R;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.Collections;
import java.util.List;

/**
 * Lists dealers by name and opens the detail screen for the dealer that is tapped.
 */
public class DealerListAdapter extends RecyclerView.Adapter<DealerListAdapter.DealerViewHolder> {

  private
  List<Dealer> dealers;
  private
  Context appContext;
  private int layoutId;
  private MapMarkerTag listener;

  public DealerListAdapter(List<Dealer> data, int layoutId, Context context,
                           MapMarkerTag listener) {
    // The caller's list is kept by this adapter and sorted in place, so it is reordered too.
    this.dealers = data;
    Collections.sort(this.dealers, Dealer.NAME_COMPARATOR);
    this.layoutId = layoutId;
    this.appContext = context;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(DealerViewHolder holder, int position) {

    holder.titleView.setText(dealers.get(position).getName());

    Address address = dealers.get(position).getAddress();

    // With no address, the address view is emptied, so a recycled row keeps no earlier dealer's
    // text.
    if (address != null) {
      String city = address.getCity();
      String state = address.getState();

      StringBuilder builder = new StringBuilder();
      if (city != null && city.length() > 0) {
        builder.append(city);
      }
      if (state != null && state.length() > 0) {
        // With a state but no city, the text begins with ", ", for example ", Ohio".
        builder.append(", ").append(state);
      }
      holder.addressView.setText(builder.toString());
    } else {
      holder.addressView.setText("");
    }


  }

  @Override
  public DealerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      /*
       * This will inflate (create an instance of) a custom list item
       * layout file into View given the passed in layout resource Id.
       * Then, the inflated layout object is passed to the viewholder
       * for display.
       */
    View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new DealerViewHolder(view, listener);
  }


  @Override
  public int getItemCount() {
    return dealers.size();
  }

  public class DealerViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    TextView titleView, addressView;

    public DealerViewHolder(View itemView, final MapMarkerTag listener) {
      super(itemView);
      titleView = itemView.findViewById(R.id.title);
      addressView = itemView.findViewById(R.id.addressLine1);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // A row with no adapter position, as during a layout change, opens nothing.
      if (getAdapterPosition() == RecyclerView.NO_POSITION) {
        return;
      }
      Dealer dealer = dealers.get(getAdapterPosition());
      Analytics.trackEvent("From Dealer List - " + dealer.getName());
      Intent i = new Intent(appContext, DealerDetailActivity.class);
      // Passes the dealer itself as an extra, so Dealer must be Parcelable or Serializable.
      i.putExtra("DealerDetail", dealer);
      appContext.startActivity(i);
    }
  }
}
