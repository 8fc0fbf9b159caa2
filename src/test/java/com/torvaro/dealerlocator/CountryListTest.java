/*
 * Robolectric tests of the browse path from the country list, through states and dealer lists, to
 * the detail screen, run after TestSupport.syncFromServer. rows reads the visible list into text
 * that can be compared. tapRow clicks a row, checks which activity the click started, and builds
 * that activity from the same intent so the next step can be checked. The last test opens
 * StateListActivity with nothing synced, to cover the empty case.
 */
package com.torvaro.dealerlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvaro.locator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryListTest {

    /** The rows of the screen's list as "title | second line". */
    static String rows(Activity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.dealer_recycler_view);
        // Waits until the list has one laid-out child per adapter item, so that no row is missed.
        TestSupport.waitFor(() -> list.getChildCount() == list.getAdapter().getItemCount());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The second column comes from totalState when the row has one, and from addressLine1
            // otherwise. Count rows and address rows share the same format this way.
            TextView second = row.findViewById(R.id.totalState) != null ? row.findViewById(R.id.totalState) : row.findViewById(R.id.addressLine1);
            text.append(((TextView) row.findViewById(R.id.title)).getText()).append(" | ").append(second.getText()).append("\n");
        }
        return text.toString();
    }

    static Activity tapRow(Activity activity, int position, Class<? extends Activity> opens) throws Exception {
        RecyclerView list = activity.findViewById(R.id.dealer_recycler_view);
        list.getChildAt(position).performClick();
        // The click only records the start intent, and the test checks its target class.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        // A detail target is not built, so tapping a dealer only checks the intent. Other targets
        // are set up from the same intent, so they receive its extras.
        return opens == DealerDetailActivity.class ? null : Robolectric.buildActivity(opens, intent).setup().get();
    }

    private Activity countryList() throws Exception {
        TestSupport.syncFromServer();
        return TestSupport.openFromDrawer(R.id.nav_dealer_list);
    }

    @Test
    public void unitedStatesLeadsThroughItsStatesToTheirDealers() throws Exception {
        Activity main = countryList();
        assertEquals("Canada | 1 Dealer Present\nMexico | 1 Dealer Present\nUnited States | 3 Dealers Present\n", rows(main));
        RecyclerView countries = main.findViewById(R.id.dealer_recycler_view);
        // the theme's divider below each row
        assertTrue(countries.getLayoutManager().getBottomDecorationHeight(countries.getChildAt(0)) > 0);

        // Row 2 is United States in the order asserted above.
        Activity states = tapRow(main, 2, StateListActivity.class);
        // California has no dealer, and the deleted Amarillo dealer is not counted
        assertEquals("Ohio | 1 Dealers Present\nTexas | 2 Dealers Present\n", rows(states));

        // Row 1 of the state list is Texas.
        Activity texas = tapRow(states, 1, DealerListStateActivity.class);
        assertEquals("Gulf Coast Transport Refrigeration | Houston, Texas\nLone Star Reefer Service | Dallas, Texas\n", rows(texas));
        tapRow(texas, 0, DealerDetailActivity.class);
    }

    @Test
    public void countryWithoutStatesListsItsDealers() throws Exception {
        // Mexico, at row 1, opens a dealer list directly instead of a state list.
        Activity mexico = tapRow(countryList(), 1, DealerListCountryActivity.class);
        assertEquals("Frio Norte Servicios | Monterrey, Nuevo Leon\n", rows(mexico));
        tapRow(mexico, 0, DealerDetailActivity.class);
    }

    @Test
    public void stateListWithNothingStoredShowsNoDealer() {
        // No sync runs first, so no stored country matches "CANADA".
        Activity states = Robolectric.buildActivity(StateListActivity.class,
                new Intent().putExtra("COUNTRY", "CANADA")).setup().get();
        assertEquals(View.VISIBLE, states.findViewById(R.id.noDealer).getVisibility());
        assertEquals(View.GONE, states.findViewById(R.id.dealer_recycler_view).getVisibility());
    }
}
