// Stand-in for the Places SDK (its served builds are AndroidX and need Play services; see README).
// No place search server: the box takes a place typed as "latitude, longitude".
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.List;

/** A search box: the search action hands the typed place to the listener. */
public class AutocompleteSupportFragment extends Fragment {
    private EditText searchBox;
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        searchBox = new EditText(inflater.getContext());
        searchBox.setHint("Search a place: latitude, longitude");
        searchBox.setSingleLine(true);
        searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                selectPlace(v.getText().toString());
                return true;
            }
        });
        return searchBox;
    }

    private void selectPlace(String text) {
        if (listener == null) {
            return;
        }
        String[] parts = text.split(",");
        try {
            if (parts.length == 2) {
                double lat = Double.parseDouble(parts[0].trim());
                double lng = Double.parseDouble(parts[1].trim());
                if (Math.abs(lat) <= 90 && Math.abs(lng) <= 180) {
                    listener.onPlaceSelected(new Place(text.trim(), new LatLng(lat, lng)));
                    return;
                }
            }
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        listener.onError(new Status(9012, "No place found for \"" + text + "\""));
    }

    /**
     * The field list is ignored in this stub, unlike the Places SDK, where it chooses which fields
     * the selected Place carries; here each Place holds only the trimmed typed text as its name
     * and the parsed coordinates.
     */
    public void setPlaceFields(List<Place.Field> fields) {
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    public void setText(CharSequence text) {
        searchBox.setText(text);
    }
}
