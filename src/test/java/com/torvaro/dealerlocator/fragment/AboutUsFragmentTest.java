/*
 * Checks the About Us screen reached through the drawer. It shows the stored lastUpdateTime as
 * day, short month and year, leaving out the time. Its two-child distance unit control writes UNIT
 * to MyPrefs, where index 0 is km and 1 is miles.
 */
package com.torvaro.dealerlocator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvaro.dealerlocator.DealersNearByActivity;
import com.torvaro.dealerlocator.TestSupport;
import com.torvaro.locator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {

    @Test
    public void showsTheUpdateDateAndStoresTheDistanceUnit() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefs.edit().putString("lastUpdateTime", "20260314093000").commit();
        DealersNearByActivity activity = TestSupport.openFromDrawer(R.id.nav_about_us);
        assertEquals("Dealer database updated : 14 Mar 2026", ((TextView) activity.findViewById(R.id.updateDate)).getText().toString());
        assertEquals("Dealer Locator", ((TextView) activity.findViewById(R.id.appName)).getText().toString());

        // miles until the user picks km
        ViewGroup unit = activity.findViewById(R.id.distanceUnit);
        // Opening the screen already stored UNIT as 1, since nothing set it before. A result of -1
        // would mean it was never written.
        assertEquals(1, prefs.getInt("UNIT", -1));
        assertTrue(unit.getChildAt(1).isSelected());
        // Clicking the first child selects it, deselects the other and stores 0.
        unit.getChildAt(0).performClick();
        assertEquals(0, prefs.getInt("UNIT", -1));
        assertTrue(unit.getChildAt(0).isSelected());
        assertFalse(unit.getChildAt(1).isSelected());
    }
}
