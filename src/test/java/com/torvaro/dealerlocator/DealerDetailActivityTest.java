/*
 * Robolectric tests for DealerDetailActivity. One online run checks the text fields and the
 * open-now line for two synced dealers. One offline run checks that the line stays hidden. open
 * reads a dealer by id from DealerDatabase and passes it as the "DealerDetail" extra, so each test
 * syncs before calling it.
 */
package com.torvaro.dealerlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.torvaro.dealerlocator.database.DealerDatabase;
import com.torvaro.locator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DealerDetailActivityTest {

    private DealerDetailActivity open(int dealerId) {
        // Reads the dealer from the synced database. Ids 1 and 4 are the dealers whose values the
        // test asserts.
        Intent intent = new Intent().putExtra("DealerDetail",
                new DealerDatabase(RuntimeEnvironment.getApplication()).getDealer(dealerId));
        return Robolectric.buildActivity(DealerDetailActivity.class, intent).setup().get();
    }

    private static String text(DealerDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDealerAndWhetherItIsOpenNow() throws Exception {
        TestSupport.syncFromServer();
        DealerDetailActivity dallas = open(1);
        assertEquals("Lone Star Reefer Service", text(dallas, R.id.dealerName));
        assertEquals("1200 Commerce St\nDallas, Texas 75202", text(dallas, R.id.dealerAddress));
        assertEquals("+1 214 555 0101", text(dallas, R.id.dealerPhone));
        assertEquals("service@dealer1.vendor.example", text(dallas, R.id.dealerEmail));
        assertEquals("https://dealer1.vendor.example/", text(dallas, R.id.dealerWeb));
        // Only the first two day lines are checked.
        assertTrue(text(dallas, R.id.dealerTimings).startsWith("Monday: 00:00 - 23:59\nTuesday: 00:00 - 23:59"));
        // open around the clock on the server's data
        TestSupport.waitFor(() -> dallas.findViewById(R.id.storeStatus).getVisibility() == View.VISIBLE);
        assertEquals("Open now", text(dallas, R.id.storeStatus));

        // no opening times at all
        DealerDetailActivity toronto = open(4);
        TestSupport.waitFor(() -> toronto.findViewById(R.id.storeStatus).getVisibility() == View.VISIBLE);
        assertEquals("Closed now", text(toronto, R.id.storeStatus));

        // Simulates a tap on the toolbar's Up arrow, which finishes the screen.
        toronto.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(toronto.isFinishing());
    }

    @Test
    public void offlineTheStatusStaysHidden() throws Exception {
        TestSupport.syncFromServer();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isNetworkAvailable returns false and no status request is made.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DealerDetailActivity dallas = open(1);
        // The sleep and the wait give any late callback time to run before the test asserts that
        // the line is still hidden.
        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
        assertEquals(View.GONE, dallas.findViewById(R.id.storeStatus).getVisibility());
        assertEquals("Lone Star Reefer Service", text(dallas, R.id.dealerName));
    }
}
