/*
 * Tests DealerDatabase directly on rows parsed from JSON with Gson. It checks that rows with
 * isDeleted true are hidden, that saving a row with an existing key updates it, that states are
 * listed only when a dealer is in them, and that name and code lookups ignore case. Each test
 * starts from the same rows: three countries, one of them deleted, the US states Texas and Ohio,
 * and two Texas dealers, of which uid 2 is deleted.
 */
package com.torvaro.dealerlocator.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.torvaro.dealerlocator.model.Country;
import com.torvaro.dealerlocator.model.Dealer;
import com.torvaro.dealerlocator.model.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class DealerDatabaseTest {
    private final Gson gson = new Gson();
    private DealerDatabase database;

    /**
     * Parsing with Gson fills the nested dealerAddressDetailModel the way a server payload would.
     * Latitude and longitude are fixed at 1, and the country is given by its name, not its code.
     */
    private void dealer(int uid, String name, boolean deleted, String country, String state) {
        database.saveDealer(gson.fromJson("{uid:" + uid + ",name:'" + name + "',isDeleted:" + deleted
                + ",dealerLatitude:1,dealerLongitude:1,country:'" + country
                + "',dealerAddressDetailModel:{state:'" + state + "'}}", Dealer.class));
    }

    @Before
    public void setUp() {
        database = new DealerDatabase(RuntimeEnvironment.getApplication());
        database.saveCountry(gson.fromJson("{code:'US',name:'UNITED STATES',isDeleted:false}", Country.class));
        database.saveCountry(gson.fromJson("{code:'MX',name:'MEXICO',isDeleted:false}", Country.class));
        database.saveCountry(gson.fromJson("{code:'XX',name:'GONE',isDeleted:true}", Country.class));
        database.saveState(gson.fromJson("{code:'TX',name:'Texas',isDeleted:false,CountryCode:'US'}", State.class));
        database.saveState(gson.fromJson("{code:'OH',name:'Ohio',isDeleted:false,CountryCode:'US'}", State.class));
        dealer(1, "Dallas", false, "UNITED STATES", "Texas");
        dealer(2, "Amarillo", true, "UNITED STATES", "Texas");
    }

    @Test
    public void deletedRowsAreHidden() {
        assertEquals(2, database.getCountries().size());
        assertEquals(1, database.countDealers());
        // Even the proximity query leaves out dealer 2.
        assertEquals(1, database.getDealersNear(0, 0).size());
        assertEquals(1, database.countDealersInState("Texas"));
        // A deleted dealer comes back as an object whose fields are empty, not as null, so getUid
        // gives null.
        assertNull(database.getDealer(2).getUid());
    }

    @Test
    public void aResyncUpdatesRowsInPlace() {
        // Saving uid 1 again replaces the row instead of adding one, so the count stays 1 and the
        // new name shows. Country US is likewise renamed in place, keeping the count at 2.
        dealer(1, "Dallas North", false, "UNITED STATES", "Texas");
        database.saveCountry(gson.fromJson("{code:'US',name:'USA',isDeleted:false}", Country.class));
        // Saving Texas again with isDeleted true hides it.
        database.saveState(gson.fromJson("{code:'TX',name:'Texas',isDeleted:true,CountryCode:'US'}", State.class));
        assertEquals(1, database.countDealers());
        assertEquals("Dallas North", database.getDealer(1).getName());
        assertEquals(2, database.getCountries().size());
        assertEquals("USA", database.getCountries().get(0).getName());
        // Texas is deleted now, and Ohio has no dealer
        assertEquals(0, database.getStatesByCountry("US").size());
    }

    @Test
    public void statesListOnlyThoseWithDealersAndNoneForACountryWithoutStates() {
        assertEquals(1, database.getStatesByCountry("US").size());
        assertEquals("Texas", database.getStatesByCountry("US").get(0).getName());
        // A country with no states gives null, not an empty list.
        assertNull(database.getStatesByCountry("MX"));
    }

    @Test
    public void listingStatesLeavesNoCursorOpen() {
        // The database is opened before the reset, so only what the two listings leave open can
        // show up as an error.
        database.getReadableDatabase();
        ShadowCloseGuard.reset();
        database.getStatesByCountry("US");
        database.getStatesByCountry("MX");
        // An empty error list covers both the US listing and the null result for MX.
        assertEquals("[]", ShadowCloseGuard.getErrors().toString());
    }

    @Test
    public void namesAndCodesMatchWhateverTheirCase() {
        // A lower-case code, a lower-case name, mixed case and upper case each find the single
        // live Texas row.
        assertEquals(1, database.getStatesByCountry("us").size());
        assertEquals(1, database.countDealersInCountry("united states"));
        assertEquals(1, database.getDealersByCountry("United States").size());
        assertEquals(1, database.getDealersByState("TEXAS").size());
    }
}
