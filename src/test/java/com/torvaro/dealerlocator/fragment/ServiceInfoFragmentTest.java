/*
 * Tests the service info screen opened from the drawer. It fetches manuals from the server and
 * lists their titles, and a clicked title opens that manual's URL under ApiConfig.BASE_URL with
 * ACTION_VIEW. A failed request and a missing network each show their own message in no_data_text.
 */
package com.torvaro.dealerlocator.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvaro.dealerlocator.DealersNearByActivity;
import com.torvaro.dealerlocator.TestSupport;
import com.torvaro.dealerlocator.util.ApiConfig;
import com.torvaro.locator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceInfoFragmentTest {

    @Test
    public void listsTheServersManualsAndOpensOne() throws Exception {
        TestSupport.startServer();
        DealersNearByActivity activity = TestSupport.openFromDrawer(R.id.nav_service_info);
        RecyclerView list = activity.findViewById(R.id.service_info_recycler_view);
        // The list fills after the request returns on a background thread, and the server's data
        // holds two manuals.
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Reefer Unit Service Guide", ((TextView) list.getChildAt(0)).getText());
        assertEquals("Trailer Unit Operating Manual", ((TextView) list.getChildAt(1)).getText());

        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The URL is BASE_URL followed by the path of the second manual.
        assertEquals(ApiConfig.BASE_URL + "manuals/trailer-unit-operating-manual.txt", intent.getDataString());
    }

    @Test
    public void aFailedRequestShowsTheNoDataText() throws Exception {
        // Starting and then stopping the server makes requests fail. Since stopServer clears the
        // running property, the next startServer starts the server again.
        TestSupport.startServer();
        TestSupport.stopServer();
        // openFromDrawer waits for the progress dialog to close, so the failure message is already
        // set when it returns.
        DealersNearByActivity activity = TestSupport.openFromDrawer(R.id.nav_service_info);
        TextView message = activity.findViewById(R.id.no_data_text);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.text_no_data), message.getText().toString());
    }

    @Test
    public void offlineShowsTheConnectionMessage() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows the same connection text that the launcher
        // toasts when offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DealersNearByActivity activity = TestSupport.openFromDrawer(R.id.nav_service_info);
        TextView message = activity.findViewById(R.id.no_data_text);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.text_internet_connection), message.getText().toString());
    }
}
