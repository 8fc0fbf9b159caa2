/*
 * Builds the contents of a map marker's info window and formats dealer addresses as text. The
 * marker's snippet must carry the dealer as JSON, and getInfoContents parses it with Gson to reach
 * the address. The marker's title goes in unchanged. formatAddress is static and is also used by
 * the detail screen.
 */
package com.torvaro.dealerlocator.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.torvaro.dealerlocator.model.Address;
import com.torvaro.dealerlocator.model.Dealer;
import com.torvaro.locator.R;

/**
 * The dealer marker's info window: the marker's title and the address of the dealer whose JSON
 * the marker's snippet holds.
 */
public class InfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final Context context;

    public InfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // null: the map puts getInfoContents in its default window frame
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // No parent is given because the view is handed to the map rather than added to a layout.
        View view = LayoutInflater.from(context).inflate(R.layout.info_window, null);
        ((TextView) view.findViewById(R.id.title)).setText(marker.getTitle());
        // Gson returns null for a null snippet, which the next line allows for.
        Dealer dealer = new Gson().fromJson(marker.getSnippet(), Dealer.class);
        Address address = dealer == null ? null : dealer.getAddress();
        if (address != null) {
            ((TextView) view.findViewById(R.id.addressLine1)).setText(
                    formatAddress(address));
        }
        return view;
    }

    /**
     * The address as lines: address1, address2 when given, then "city, state postalCode".
     */
    public static String formatAddress(Address address) {
        // address2 is converted with toString, so its type need not be String.
        String address2 = address.getAddress2() == null ? null : address.getAddress2().toString();
        String city = address.getCity() == null ? "" : address.getCity();
        String state = address.getState() == null ? "" : address.getState();
        // The comma appears only when both city and state are present. For example, "Dallas",
        // "Texas" and "75202" give "Dallas, Texas 75202". A postal code alone gives " 75202",
        // which is trimmed below.
        String place = city + (!city.isEmpty() && !state.isEmpty() ? ", " : "") + state
                + (address.getPostalCode() == null ? "" : " " + address.getPostalCode());
        StringBuilder text = new StringBuilder();
        for (String line : new String[]{address.getAddress1(), address2, place.trim()}) {
            // Null and blank lines are skipped, and newlines go only between kept lines, so the
            // text never starts or ends with one.
            if (line != null && !line.trim().isEmpty()) {
                text.append(text.length() > 0 ? "\n" : "").append(line.trim());
            }
        }
        return text.toString();
    }
}
