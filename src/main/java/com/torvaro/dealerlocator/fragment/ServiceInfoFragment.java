/*
 * Shows a list of manuals fetched from the server, with a progress dialog while the request runs
 * and a text view for the offline, failed or empty cases. Android drives the order: onCreate fills
 * serviceInfos from two string arrays, onCreateView inflates the layout and hides the message,
 * then onActivityCreated either starts fetchServices or shows the no-connection text. The Retrofit
 * callback dismisses the dialog and either hands the manuals to showServices or reveals the
 * message. onDestroyView cancels the pending call and dismisses the dialog so neither outlives the
 * view.
 */
package com.torvaro.dealerlocator.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvaro.dealerlocator.adapter.ServiceInfoAdapter;
import com.torvaro.dealerlocator.api.DealerApi;
import com.torvaro.dealerlocator.network.ApiClient;
import com.torvaro.dealerlocator.model.Manual;
import com.torvaro.dealerlocator.model.ManualList;
import com.torvaro.dealerlocator.model.ServiceInfo;
import com.torvaro.dealerlocator.ui.DividerItemDecoration;
import com.torvaro.dealerlocator.ui.MapMarkerTag;
import com.torvaro.dealerlocator.util.AppUtils;
import com.torvaro.locator.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class ServiceInfoFragment extends Fragment {

    /**
     * Built once in onCreate; showServices checks only that it is non-empty before attaching the
     * adapter, which itself is fed the fetched manuals.
     */
    private List<ServiceInfo> serviceInfos;
    private View rootView;
    ManualList manualList;
    List<Manual> manuals;
    ProgressDialog progressDialog;
    TextView noDataText;
    /**
     * Replaced on every fetchServices and read by onDestroyView to cancel an in-flight request.
     */
    Call<ManualList> call;

    public ServiceInfoFragment() {
        // Required empty public constructor

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceInfos = new ArrayList<>();
        String names[] = getActivity().getResources().getStringArray(R.array.service_info_name);
        String links[] = getActivity().getResources().getStringArray(R.array.service_info_link);
        // Names and links are paired by index, so the link array needs at least as many entries as
        // the name array or this loop throws ArrayIndexOutOfBoundsException; extra links are
        // ignored.
        for (int i = 0; i < names.length; i++) {
            ServiceInfo serviceInfo = new ServiceInfo();
            serviceInfo.setName(names[i]);
            serviceInfo.setLink(links[i]);
            serviceInfos.add(serviceInfo);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_service_info, container, false);
        noDataText = rootView.findViewById(R.id.no_data_text);
        noDataText.setVisibility(View.INVISIBLE);
        noDataText.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Checked before any request, so an offline device gets the connection message at once
        // instead of a dialog waiting on a call that will fail.
        if (AppUtils.isNetworkAvailable(getContext())) {
            fetchServices();
        } else {
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(getResources().getString(R.string.text_internet_connection));
        }
    }

    private void fetchServices() {

        DealerApi apiService =
                ApiClient.getClient().create(DealerApi.class);
        // The dialog is created once and reused by any later fetch.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        // Stored before enqueue so onDestroyView can cancel it while it is still pending.
        call = apiService.getManuals(
                "API_KEY_PLACEHOLDER",
                "com.torvaro.dealerlocator"
        );

        // Retrofit runs the request off the main thread and, on Android, delivers both callbacks
        // on the main thread, which lets them touch views directly.
        call.enqueue(new Callback<ManualList>() {
            @Override
            public void onFailure(Call<ManualList> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The text is left as the layout set it, since only the offline path sets the
                // connection string.
                noDataText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<ManualList> call, Response<ManualList> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // body() is null for a non-2xx response; on a first load manuals is then still
                // null, so an error status ends in the same no-data message as an empty list.
                manualList = response.body();
                if(manualList!=null) {
                    manuals = manualList.getManuals();
                }

                // An empty list counts as no data, the same as null.
                if (manuals != null && manuals.size() != 0) {
                    showServices(manuals);
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showServices(List<Manual> manuals) {
        RecyclerView recyclerView = rootView.findViewById(R.id.service_info_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // The divider and adapter are attached only when the resource arrays gave at least one
        // entry; with none, the list stays blank and no message shows.
        if (serviceInfos != null && serviceInfos.size() > 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 0));
            recyclerView.setAdapter(new ServiceInfoAdapter(manuals, R.layout.service_info_item_row, getActivity(), new MapMarkerTag() {
            }));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The request and its dialog end with the screen.
        if (call != null) {
            call.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
