package com.torvaro.dealerlocator.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvaro.dealerlocator.model.Manual;
import com.torvaro.dealerlocator.ui.MapMarkerTag;
import com.torvaro.dealerlocator.util.ApiConfig;
import com.torvaro.locator.R;
import com.microsoft.appcenter.analytics.Analytics;

import java.util.List;

/**
 * Lists service manuals. Tapping one opens its file in an external viewer.
 */
public class ServiceInfoAdapter extends RecyclerView.Adapter<ServiceInfoAdapter.ServiceInfoViewHolder> {

  private
  List<Manual> manuals;
  private
  Context appContext;
  private int layoutId;
  private MapMarkerTag listener;

  public ServiceInfoAdapter(List<Manual> data, int layoutId, Context context,
      MapMarkerTag listener) {
    // Kept by this adapter, whose view holders reach it on click.
    this.manuals = data;
    this.layoutId = layoutId;
    this.appContext = context;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(ServiceInfoViewHolder holder, int position) {

    holder.titleView.setText(manuals.get(position).getManualName());

  }

  @Override
  public ServiceInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      /*
       * This will inflate (create an instance of) a custom list item
       * layout file into View given the passed in layout resource Id.
       * Then, the inflated layout object is passed to the viewholder
       * for display.
       */
    View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new ServiceInfoViewHolder(view, listener);
  }


  @Override
  public int getItemCount() {
    return manuals.size();
  }

  public class ServiceInfoViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {

    TextView titleView;

    public ServiceInfoViewHolder(View itemView, final MapMarkerTag listener) {
      super(itemView);
      titleView = itemView.findViewById(R.id.title);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // A row with no adapter position, as during a layout change, opens nothing.
      if (getAdapterPosition() == RecyclerView.NO_POSITION) {
        return;
      }
      Manual manual = manuals.get(getAdapterPosition());
      Analytics.trackEvent("From Service Info - " + manual.getManualName());

      // The URL is the base URL joined directly to the file path, so any separator between them
      // must come from the stored values.
      final Intent intent = new Intent(
          Intent.ACTION_VIEW, Uri.parse(ApiConfig.BASE_URL + manual.getFilePath()));
      // With no activity that can handle ACTION_VIEW for this URL, startActivity throws
      // ActivityNotFoundException.
      appContext.startActivity(intent);
    }
  }
}
