/*
 * Keeps a local SQLite copy of countries, states, dealers, dealer services and opening times.
 * Country, state and dealer saves first look the row up and then either update it or insert a new
 * one. Countries and states are matched on lower-cased codes, and dealers on their id. Services
 * and time slots are only ever inserted, so replacing a dealer's rows needs the two delete methods
 * first. The active column holds each record's deleted flag, so the list and count queries keep
 * only rows with active=0. Dealer reads build the Dealer and its Address from one row, then attach
 * services and time slots read by dealer_id from their own tables.
 */
package com.torvaro.dealerlocator.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torvaro.dealerlocator.model.Address;
import com.torvaro.dealerlocator.model.Country;
import com.torvaro.dealerlocator.model.Dealer;
import com.torvaro.dealerlocator.model.DealerService;
import com.torvaro.dealerlocator.model.DealerTiming;
import com.torvaro.dealerlocator.model.State;

import java.util.ArrayList;
import java.util.List;

public class DealerDatabase extends SQLiteOpenHelper {

    /**
     * Name of the database file that SQLiteOpenHelper creates and opens.
     */
    private static final String name = "utc_dealer_locator";

    /**
     * Schema version passed to SQLiteOpenHelper. Raising it makes the helper call onUpgrade on
     * existing installs, and onUpgrade drops every cached table and rebuilds the tables empty.
     */
    private static final int version = 1;

    public DealerDatabase(Context context) {
        // No cursor factory is given, so the default cursors are used. The file is opened only on
        // the first getReadableDatabase or getWritableDatabase call, and onCreate runs at that
        // point if the file did not exist yet.
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        try {
            // country_code is the primary key, but SQLite compares it case-sensitively, so "us"
            // and "US" would be separate keys. The lower() lookup in saveCountry keeps a second
            // spelling from adding another row.
            String createTableCountry = "CREATE TABLE country(country_code TEXT PRIMARY KEY,country_name TEXT,active boolean )";
            database.execSQL(createTableCountry);

            // The state table has no key, so only the stateExists check in saveState keeps a
            // country and state code pair from being stored twice.
            String createTableState = "CREATE TABLE state(state_code TEXT ,state_name TEXT ,country_code TEXT,active boolean )";
            database.execSQL(createTableState);

            String createTableCity = "CREATE TABLE city(city_code TEXT ,city_name TEXT ,state_code TEXT ,country_code TEXT )";
            database.execSQL(createTableCity);

            // dealer_id takes the server's dealer uid as its primary key. The boolean columns
            // store Java booleans as 1 or 0, which is why the reads compare active with 0 and
            // dealer_of_year with > 0.
            String createTableDealer = "CREATE TABLE dealer(dealer_id INTEGER PRIMARY KEY,dealer_name TEXT ,contact_name TEXT ,latitude DOUBLE ,longitude DOUBLE ,fax TEXT,mobile_number TEXT ,web_url TEXT ,email TEXT ,other_information TEXT ,phone_number TEXT ,dealer_level TEXT ,dealer_of_year boolean ,dealer_country TEXT  ,address_city TEXT ,address_state TEXT ,address_one TEXT,address_two TEXT ,postal_code TEXT ,active boolean)";
            database.execSQL(createTableDealer);

            // The service table has no key or uniqueness rule. Saving the same service twice
            // stores two rows, and both come back from getServicesForDealer.
            String createTableService = "CREATE TABLE service(service_id INTEGER,dealer_id INTEGER ,service_type INTEGER )";
            database.execSQL(createTableService);

            // time_id is the primary key, and dealer_id, day and opening_day must not be null. A
            // slot that breaks either rule is not stored.
            String createTableTiming = "CREATE TABLE time(time_id INTEGER PRIMARY KEY,dealer_id INTEGER not null,day INTEGER not null,opening_day TEXT not null,start_time TEXT,end_time TEXT)";
            database.execSQL(createTableTiming);
        } catch (Exception e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS country");
        database.execSQL("DROP TABLE IF EXISTS state");
        database.execSQL("DROP TABLE IF EXISTS city");
        database.execSQL("DROP TABLE IF EXISTS dealer");
        // IF EXISTS lets each drop succeed when the table is absent, as with address, which
        // onCreate never creates.
        database.execSQL("DROP TABLE IF EXISTS address");
        database.execSQL("DROP TABLE IF EXISTS service");
        database.execSQL("DROP TABLE IF EXISTS time");
        // Create tables again
        onCreate(database);
    }

    /**
     * Writes one country. An existing row with the same code, compared in any letter case, is
     * updated in place; otherwise a new row is inserted. A null code throws inside countryExists
     * before anything is written.
     */
    public void saveCountry(Country country) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("country_code", country.getCode());
        // The deleted flag is what goes into active, so a country the server marks deleted (true,
        // stored as 1) is dropped by getCountries' active=0 filter.
        values.put("active", country.getIsDeleted());
        values.put("country_name", country.getName());
        Log.i("ACTIVE", "......." + country.getIsDeleted());
        try {
            // The existence check and the update both compare codes case-insensitively, so a code
            // stored as "us" and received as "US" is updated.
            if (countryExists(country.getCode())) {
                database.update("country", values, "lower(country_code)=?", new String[]{country.getCode().toLowerCase()});
            } else {
                database.insert("country", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        database.close();

    }

    /**
     * Writes one state, keyed by its country code and state code together. The same state code
     * under two countries gives two rows.
     */
    public void saveState(State state) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("state_code", state.getCode());
        values.put("state_name", state.getName());
        values.put("active", state.getIsDeleted());
        values.put("country_code", state.getCountryCode());
        try {
            // As for countries, existence and update both compare codes with lower().
            if (stateExists(state.getCountryCode(), state.getCode())) {
                database.update("state", values, "lower(country_code)=? and lower(state_code)=?", new String[]{state.getCountryCode().toLowerCase(), state.getCode().toLowerCase()});
            } else {
                database.insert("state", null, values);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        database.close();


    }

    /**
     * Inserts or updates one dealer row by uid. The address columns are added to the values only
     * when the dealer has an address and the field is non-null.
     */
    public void saveDealer(Dealer dealer) {
        SQLiteDatabase database = this.getWritableDatabase();
        Address address = dealer.getAddress();

        Log.i("dealerAddress", "............" + address);
        ContentValues values = new ContentValues();
        values.put("dealer_id", dealer.getUid());
        values.put("dealer_name", dealer.getName());
        values.put("contact_name", dealer.getContactName());
        values.put("active", dealer.getIsDeleted());
        values.put("latitude", dealer.getDealerLatitude());
        values.put("longitude", dealer.getDealerLongitude());
        values.put("fax", dealer.getFax());
        values.put("mobile_number", dealer.getMobile());
        values.put("web_url", dealer.getWebUrl());
        values.put("email", dealer.getEmail());
        values.put("other_information", dealer.getOtherInformation());
        values.put("phone_number", dealer.getPhone());
        values.put("dealer_level", dealer.getDealerLevel());
        values.put("dealer_of_year", dealer.getDealerOfYear());
        values.put("dealer_country", dealer.getCountry());

        // Because null fields are left out of the values, an update keeps whatever is already
        // stored in those columns. For example, if a dealer first saved with postal code "560001"
        // is saved again with a null postal code, the row still reads "560001". On insert, the
        // left-out columns stay NULL.
        if(address!=null) {
            if (dealer.getAddress().getState() != null) {
                values.put("address_state", dealer.getAddress().getState());
            }
            if (dealer.getAddress().getAddress1() != null) {
                values.put("address_one", dealer.getAddress().getAddress1());
            }

            if (dealer.getAddress().getCity() != null) {
                values.put("address_city", dealer.getAddress().getCity());
            }
            if (dealer.getAddress().getAddress2() != null) {
                values.put("address_two", (String) dealer.getAddress().getAddress2());
            }
            if (dealer.getAddress().getPostalCode() != null) {
                values.put("postal_code", dealer.getAddress().getPostalCode());
            }
        }

        try {
            if (dealerExists(dealer.getUid())) {
                // The update matches the dealer_id column against the uid, the same key that
                // dealerExists just looked up.
                database.update("dealer", values, "dealer_id='" + dealer.getUid() + "'", null);
            } else {
                database.insert("dealer", null, values);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        database.close();


    }

    /**
     * Always inserts and never updates. service_id is not written here, so stored rows carry NULL
     * in that column.
     */
    public void saveService(DealerService service) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("service_type", service.getServiceTypeUid());
        values.put("dealer_id", service.getDealerUid());
        try {
            database.insert("service", null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }
        database.close();
    }

    /**
     * Always inserts. When a slot's time_id is already stored, SQLiteDatabase.insert reports the
     * constraint failure by returning -1 rather than throwing. The row is then skipped and the old
     * one stays, so old slots must be removed with deleteTimeSlotsForDealer before the new ones
     * are saved.
     */
    public void saveTimeSlot(DealerTiming timeSlot) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("time_id", timeSlot.getUid());
        values.put("dealer_id", timeSlot.getDealerUid());
        values.put("day", timeSlot.getDay());
        values.put("opening_day", timeSlot.getOpeningDay());
        values.put("start_time", timeSlot.getStartTime());
        values.put("end_time", timeSlot.getEndTime());
        try {
            database.insert("time", null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }
        database.close();
    }

    /**
     * Removes every time slot row whose dealer_id matches, so a dealer's full set of opening times
     * can be saved again.
     */
    public void deleteTimeSlotsForDealer(int dealerId) {
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            database.delete("time", "dealer_id=" + dealerId, null);
        } catch (Exception e) {

        }
        database.close();
    }

    /**
     * Removes every service row for the dealer; saveService only appends, so this is needed before
     * re-saving that dealer's services.
     */
    public void deleteServicesForDealer(int dealerId) {
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            database.delete("service", "dealer_id=" + dealerId, null);
        } catch (Exception e) {

        }
        database.close();
    }

    /**
     * Returns true when at least one country row's code equals countryCode, ignoring letter case,
     * whether or not that row is flagged deleted. The cursor is closed on every return path.
     */
    public boolean countryExists(String countryCode) {
        String countryLowerCase = countryCode.toLowerCase();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM country WHERE lower(country_code)=?", new String[]{countryLowerCase});
            if (cursor.moveToFirst()) {
                cursor.close();
                return true;
            }

        } catch (Exception e) {
            cursor.close();
            e.printStackTrace();
            return false;
        }
        cursor.close();
        return false;


    }

    /**
     * Matches the integer id exactly and ignores the active flag, so a dealer flagged deleted
     * still counts as existing and is updated rather than inserted again.
     */
    public boolean dealerExists(int dealerId) {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM dealer WHERE dealer_id=" + dealerId, null);
            if (cursor.moveToFirst()) {
                cursor.close();
                return true;
            }

        } catch (Exception e) {
            cursor.close();
            e.printStackTrace();
            return false;
        }

        cursor.close();
        return false;
    }

    /**
     * Both codes must match, each compared in lower case. A null argument throws at toLowerCase
     * before the database is opened.
     */
    public boolean stateExists(String countryCode, String stateCode) {
        String countryLowerCase = countryCode.toLowerCase();
        String stateLowerCase = stateCode.toLowerCase();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT * FROM state WHERE lower(country_code)=? and lower(state_code)=?", new String[]{countryLowerCase, stateLowerCase});
            if (cursor.moveToFirst()) {
                cursor.close();
                return true;
            }

        } catch (Exception e) {
            cursor.close();
            e.printStackTrace();
            return false;
        }

        cursor.close();
        return false;
    }

    /**
     * Returns countries whose deleted flag is 0. The result is empty,
     * never null, when there are none.
     */
    public List<Country> getCountries() {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM country WHERE  active =0", null);
        Country country;
        List<Country> countries = new ArrayList<Country>();
        Log.i("cursor", "....." + cursor.getCount());
        // Only the code and name are copied into each Country; the active column is used just for
        // the filter.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    country = new Country();
                    country.setCode(cursor.getString(cursor.getColumnIndex("country_code")));
                    country.setName(cursor.getString(cursor.getColumnIndex("country_name")));
                    countries.add(country);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        return countries;
    }

    /**
     * Counts live dealers across all countries, using the row count of the filtered query.
     */
    public int countDealers() {

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM dealer WHERE active =0", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns the live dealer with this id. When there is none, or the dealer is flagged deleted,
     * it returns a new empty Dealer rather than null.
     */
    public Dealer getDealer(int dealerId) {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM dealer WHERE  dealer_id=" + dealerId + " and active=0", null);
        Dealer dealer = new Dealer();
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // dealer_id is the primary key, so this loop runs at most once and fills the
                // single Dealer created above.
                do {
                    int cursorDealerId = cursor.getInt(cursor.getColumnIndex("dealer_id"));
                    dealer.setUid(cursor.getInt(cursor.getColumnIndex("dealer_id")));
                    dealer.setName(cursor.getString(cursor.getColumnIndex("dealer_name")));
                    dealer.setContactName(cursor.getString(cursor.getColumnIndex("contact_name")));
                    dealer.setDealerLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
                    dealer.setDealerLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
                    dealer.setFax(cursor.getString(cursor.getColumnIndex("fax")));
                    dealer.setMobile(cursor.getString(cursor.getColumnIndex("mobile_number")));
                    dealer.setWebUrl(cursor.getString(cursor.getColumnIndex("web_url")));
                    dealer.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    dealer.setOtherInformation(cursor.getString(cursor.getColumnIndex("other_information")));
                    dealer.setPhone(cursor.getString(cursor.getColumnIndex("phone_number")));
                    dealer.setDealerLevel(cursor.getString(cursor.getColumnIndex("dealer_level")));
                    // dealer_of_year was stored from a boolean as 1 or 0, so any positive value
                    // reads back as true.
                    dealer.setDealerOfYear(cursor.getInt(cursor.getColumnIndex("dealer_of_year")) > 0);
                    dealer.setCountry(cursor.getString(cursor.getColumnIndex("dealer_country")));
                    Address address = new Address();
                    address.setCity(cursor.getString(cursor.getColumnIndex("address_city")));
                    address.setState(cursor.getString(cursor.getColumnIndex("address_state")));
                    address.setAddress1(cursor.getString(cursor.getColumnIndex("address_one")));
                    address.setAddress2(cursor.getString(cursor.getColumnIndex("address_two")));
                    address.setPostalCode(cursor.getString(cursor.getColumnIndex("postal_code")));
                    address.setDealerUid(cursor.getInt(cursor.getColumnIndex("dealer_id")));
                    dealer.setAddress(address);
                    // The services and time slots come from two further queries that run while
                    // this cursor is still open.
                    dealer.setServiceTypes(getServicesForDealer(cursorDealerId));
                    dealer.setTimings(getTimeSlotsForDealer(cursorDealerId));

                } while (cursor.moveToNext());
            }
        }

        cursor.close();
        return dealer;

    }

    /**
     * Counts live dealers whose dealer_country equals the argument in any case, so "IN" also
     * counts rows stored as "in".
     */
    public int countDealersInCountry(String country) {
        String countryLowerCase = country.toLowerCase();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM dealer WHERE  lower(dealer_country)=? and active=0", new String[]{countryLowerCase});
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Lists the live states of a country that have at least one live dealer. It returns null when
     * the country has no live states at all. It returns an empty list when states exist but none
     * of them has a dealer.
     */
    public List<State> getStatesByCountry(String country) {
        String countryLowerCase = country.toLowerCase();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM state WHERE  lower(country_code)=? and active=0", new String[]{countryLowerCase});
        State state;
        List<State> states = new ArrayList<State>();
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String stateDetails = cursor.getString(cursor.getColumnIndex("state_name"));
                    // The state's name, not its code, is matched against each dealer's
                    // address_state. For example, with a state row coded "KA" and named
                    // "Karnataka", a dealer whose address_state is "karnataka" counts and one with
                    // "KA" does not. Each state costs one extra count query.
                    int dealerCount = countDealersInState(stateDetails);
                    if (dealerCount > 0) {
                        state = new State();
                        state.setCode(cursor.getString(cursor.getColumnIndex("state_code")));
                        state.setCountryCode(cursor.getString(cursor.getColumnIndex("country_code")));
                        state.setName(cursor.getString(cursor.getColumnIndex("state_name")));
                        states.add(state);
                        Log.e("VALUE_Got State Name ", state.getName());

                    }


                } while (cursor.moveToNext());
            }
        } else {
            cursor.close();
            return null;
        }
        cursor.close();
        return states;
    }

    /**
     * Counts live dealers whose address_state equals the given text, compared in lower case.
     */
    public int countDealersInState(String state) {
        String stateLowerCase = state.toLowerCase();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM dealer WHERE  lower(address_state)=? and active=0", new String[]{stateLowerCase});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns the live dealers of one country, matched in any letter case, or an empty list when
     * there are none. Each dealer triggers two more queries for its time slots and services, so 20
     * dealers cost 41 queries in total.
     */
    public List<Dealer> getDealersByCountry(String country) {
        String countryLowerCase = country.toLowerCase();

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM dealer WHERE  lower(dealer_country)=? and active=0", new String[]{countryLowerCase});
        Dealer dealer;
        List<Dealer> dealers = new ArrayList<Dealer>();
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    dealer = new Dealer();
                    int dealerId = cursor.getInt(cursor.getColumnIndex("dealer_id"));
                    dealer.setUid(cursor.getInt(cursor.getColumnIndex("dealer_id")));
                    dealer.setName(cursor.getString(cursor.getColumnIndex("dealer_name")));
                    dealer.setContactName(cursor.getString(cursor.getColumnIndex("contact_name")));
                    dealer.setDealerLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
                    dealer.setDealerLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
                    dealer.setFax(cursor.getString(cursor.getColumnIndex("fax")));
                    dealer.setMobile(cursor.getString(cursor.getColumnIndex("mobile_number")));
                    dealer.setWebUrl(cursor.getString(cursor.getColumnIndex("web_url")));
                    dealer.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    dealer.setOtherInformation(cursor.getString(cursor.getColumnIndex("other_information")));
                    dealer.setPhone(cursor.getString(cursor.getColumnIndex("phone_number")));
                    dealer.setDealerLevel(cursor.getString(cursor.getColumnIndex("dealer_level")));
                    dealer.setDealerOfYear(cursor.getInt(cursor.getColumnIndex("dealer_of_year")) > 0);
                    dealer.setCountry(cursor.getString(cursor.getColumnIndex("dealer_country")));
                    Address address = new Address();
                    address.setCity(cursor.getString(cursor.getColumnIndex("address_city")));
                    address.setState(cursor.getString(cursor.getColumnIndex("address_state")));
                    address.setAddress1(cursor.getString(cursor.getColumnIndex("address_one")));
                    address.setAddress2(cursor.getString(cursor.getColumnIndex("address_two")));
                    address.setPostalCode(cursor.getString(cursor.getColumnIndex("postal_code")));
                    address.setDealerUid(cursor.getInt(cursor.getColumnIndex("dealer_id")));
                    dealer.setAddress(address);
                    dealer.setTimings(getTimeSlotsForDealer(dealerId));
                    dealer.setServiceTypes(getServicesForDealer(dealerId));
                    dealers.add(dealer);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return dealers;
    }

    /**
     * Returns the live dealers whose address_state matches the argument in any letter case. The
     * argument must therefore be the same text saved as the dealer's address state, such as the
     * state name that getStatesByCountry matches on. Returns an empty list when nothing matches.
     */
    public List<Dealer> getDealersByState(String state) {

        String stateLowerCase = state.toLowerCase();

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM dealer WHERE  lower(address_state)=? and active=0", new String[]{stateLowerCase});
        Dealer dealer;
        List<Dealer> dealers = new ArrayList<Dealer>();
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    dealer = new Dealer();
                    int dealerId = cursor.getInt(cursor.getColumnIndex("dealer_id"));
                    dealer.setUid(cursor.getInt(cursor.getColumnIndex("dealer_id")));
                    dealer.setName(cursor.getString(cursor.getColumnIndex("dealer_name")));
                    dealer.setContactName(cursor.getString(cursor.getColumnIndex("contact_name")));
                    dealer.setDealerLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
                    dealer.setDealerLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
                    dealer.setFax(cursor.getString(cursor.getColumnIndex("fax")));
                    dealer.setMobile(cursor.getString(cursor.getColumnIndex("mobile_number")));
                    dealer.setWebUrl(cursor.getString(cursor.getColumnIndex("web_url")));
                    dealer.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    dealer.setOtherInformation(cursor.getString(cursor.getColumnIndex("other_information")));
                    dealer.setPhone(cursor.getString(cursor.getColumnIndex("phone_number")));
                    dealer.setDealerLevel(cursor.getString(cursor.getColumnIndex("dealer_level")));
                    dealer.setDealerOfYear(cursor.getInt(cursor.getColumnIndex("dealer_of_year")) > 0);
                    dealer.setCountry(cursor.getString(cursor.getColumnIndex("dealer_country")));
                    Address address = new Address();
                    address.setCity(cursor.getString(cursor.getColumnIndex("address_city")));
                    address.setState(cursor.getString(cursor.getColumnIndex("address_state")));
                    address.setAddress1(cursor.getString(cursor.getColumnIndex("address_one")));
                    address.setAddress2(cursor.getString(cursor.getColumnIndex("address_two")));
                    address.setPostalCode(cursor.getString(cursor.getColumnIndex("postal_code")));
                    address.setDealerUid(cursor.getInt(cursor.getColumnIndex("dealer_id")));
                    dealer.setAddress(address);
                    dealer.setServiceTypes(getServicesForDealer(dealerId));
                    dealer.setTimings(getTimeSlotsForDealer(dealerId));
                    dealers.add(dealer);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return dealers;
    }

    /**
     * Returns every live dealer, applying no distance filter and no ordering. The given
     * coordinates are copied into each Dealer through setLatitude and setLongitude. The dealer's
     * own stored position goes into setDealerLatitude and setDealerLongitude.
     */
    public List<Dealer> getDealersNear(double latitude, double longitude) {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM dealer WHERE  active =0", null);
        Dealer dealer;
        List<Dealer> dealers = new ArrayList<Dealer>();
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    dealer = new Dealer();
                    int dealerId = cursor.getInt(cursor.getColumnIndex("dealer_id"));
                    dealer.setUid(cursor.getInt(cursor.getColumnIndex("dealer_id")));
                    dealer.setName(cursor.getString(cursor.getColumnIndex("dealer_name")));
                    dealer.setContactName(cursor.getString(cursor.getColumnIndex("contact_name")));
                    dealer.setDealerLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
                    dealer.setDealerLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
                    dealer.setFax(cursor.getString(cursor.getColumnIndex("fax")));
                    dealer.setMobile(cursor.getString(cursor.getColumnIndex("mobile_number")));
                    dealer.setWebUrl(cursor.getString(cursor.getColumnIndex("web_url")));
                    dealer.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    dealer.setOtherInformation(cursor.getString(cursor.getColumnIndex("other_information")));
                    dealer.setPhone(cursor.getString(cursor.getColumnIndex("phone_number")));
                    dealer.setDealerLevel(cursor.getString(cursor.getColumnIndex("dealer_level")));
                    dealer.setDealerOfYear(cursor.getInt(cursor.getColumnIndex("dealer_of_year")) > 0);
                    dealer.setCountry(cursor.getString(cursor.getColumnIndex("dealer_country")));
                    dealer.setLatitude(latitude);
                    dealer.setLongitude(longitude);

                    Address address = new Address();
                    address.setCity(cursor.getString(cursor.getColumnIndex("address_city")));
                    address.setState(cursor.getString(cursor.getColumnIndex("address_state")));
                    address.setAddress1(cursor.getString(cursor.getColumnIndex("address_one")));
                    address.setAddress2(cursor.getString(cursor.getColumnIndex("address_two")));
                    address.setPostalCode(cursor.getString(cursor.getColumnIndex("postal_code")));
                    address.setDealerUid(cursor.getInt(cursor.getColumnIndex("dealer_id")));
                    dealer.setAddress(address);
                    dealer.setServiceTypes(getServicesForDealer(dealerId));
                    dealer.setTimings(getTimeSlotsForDealer(dealerId));
                    dealers.add(dealer);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        return dealers;
    }

    /**
     * Returns every service row for the dealer in the order SQLite returns them, including
     * duplicates, or an empty list when there are none. The active flag is not consulted.
     */
    public List<DealerService> getServicesForDealer(int dealerId) {
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery("SELECT * FROM service WHERE dealer_id=" + dealerId, null);
        DealerService service;
        List<DealerService> services = new ArrayList<DealerService>();
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    service = new DealerService();
                    service.setUid(cursor.getInt(cursor.getColumnIndex("service_id")));
                    service.setDealerUid(cursor.getInt(cursor.getColumnIndex("dealer_id")));
                    service.setServiceTypeUid(cursor.getInt(cursor.getColumnIndex("service_type")));
                    services.add(service);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return services;
    }

    /**
     * Returns the dealer's stored time slots, or an empty list when there are none. There is no
     * ORDER BY, so the slots are not sorted by day.
     */
    public List<DealerTiming> getTimeSlotsForDealer(int dealerId) {
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery("SELECT * FROM time WHERE dealer_id=" + dealerId, null);

        DealerTiming timeSlot;
        List<DealerTiming> timeSlots = new ArrayList<DealerTiming>();
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    timeSlot = new DealerTiming();
                    timeSlot.setUid(cursor.getInt(cursor.getColumnIndex("time_id")));
                    timeSlot.setDealerUid(cursor.getInt(cursor.getColumnIndex("dealer_id")));
                    timeSlot.setDay(cursor.getInt(cursor.getColumnIndex("day")));
                    timeSlot.setOpeningDay(cursor.getString(cursor.getColumnIndex("opening_day")));
                    timeSlot.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
                    timeSlot.setEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
                    timeSlots.add(timeSlot);
                } while (cursor.moveToNext());
            }
        }

        cursor.close();
        return timeSlots;
    }
}
