package com.torvaro.dealerlocator.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvaro.dealerlocator.DealerDetailActivity;
import com.torvaro.dealerlocator.model.Address;
import com.torvaro.dealerlocator.model.Dealer;
import com.torvaro.dealerlocator.ui.MapMarkerTag;
import com.torvaro.dealerlocator.util.AppUtils;
import com.torvaro.locator.R;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.Collections;
import java.util.List;

/**
 * Lists nearby dealers with their distance from the stored point, in miles or kilometres.
 */
public class NearbyDealerAdapter extends RecyclerView.Adapter<NearbyDealerAdapter.NearbyDealerViewHolder> {

  private
  List<Dealer> dealers;
  private
  Context appContext;
  private int layoutId;
  private MapMarkerTag listener;
  private SharedPreferences prefs;

  public NearbyDealerAdapter(List<Dealer> data, int layoutId, Context context,
                             MapMarkerTag listener) {
    // This list is kept by this adapter. It is sorted in place below using Dealer's natural
    // ordering, so Dealer must implement Comparable.
    this.dealers = data;
    this.layoutId = layoutId;
    this.appContext = context;
    this.listener = listener;
    prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    Collections.sort(dealers);
  }

  @Override
  public void onBindViewHolder(NearbyDealerViewHolder holder, int position) {

    holder.titleView.setText(dealers.get(position).getName());
    // UNIT defaults to 1, so miles are shown unless the stored preference holds another value.
    if(prefs.getInt("UNIT", 1) == 1){

      // The distance is measured from the dealer's coordinates to the latitude and longitude
      // stored on the same Dealer object.
      double dealerDistance =  AppUtils.haversineDistance(dealers.get(position).getDealerLatitude(),dealers.get(position).getDealerLongitude(),
          dealers.get(position).getLatitude(),
          dealers.get(position).getLongitude(), "miles"); // in miles
      // Rounded to two decimals, so the text reads like "12.35 miles".
      holder.distanceView.setText(String.format("%.2f", dealerDistance) + " miles");
    }else{
      double dealerDistance =  AppUtils.haversineDistance(dealers.get(position).getDealerLatitude(),dealers.get(position).getDealerLongitude(),
          dealers.get(position).getLatitude(),
          dealers.get(position).getLongitude(), "K"); // in km
      holder.distanceView.setText(String.format("%.2f", dealerDistance) + " km");
    }


    Address address = dealers.get(position).getAddress();

    // As in the dealer list, a null address empties this row's address text.
    if (address != null) {
      String city = address.getCity();
      String state = address.getState();

      StringBuilder builder = new StringBuilder();
      if (city != null && city.length() > 0) {
        builder.append(city);
      }
      if (state != null && state.length() > 0) {
        builder.append(", ").append(state);
      }
      holder.addressView.setText(builder.toString());
    } else {
      holder.addressView.setText("");
    }
  }

  @Override
  public NearbyDealerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      /*
       * This will inflate (create an instance of) a custom list item
       * layout file into View given the passed in layout resource Id.
       * Then, the inflated layout object is passed to the viewholder
       * for display.
       */
    View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new NearbyDealerViewHolder(view, listener);
  }


  @Override
  public int getItemCount() {
    return dealers.size();
  }

  public class NearbyDealerViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    TextView titleView, addressView, distanceView;

    public NearbyDealerViewHolder(View itemView, final MapMarkerTag listener) {
      super(itemView);
      titleView = itemView.findViewById(R.id.title);
      distanceView = itemView.findViewById(R.id.distance);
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
      Analytics.trackEvent("From Near by Dealer List - " + dealer.getName());
      Intent i = new Intent(appContext, DealerDetailActivity.class);
      i.putExtra("DealerDetail", dealer);
      appContext.startActivity(i);
    }
  }
}
