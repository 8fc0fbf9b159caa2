// Stand-in for Google Play services (not served for this support-library build; see README).
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        // Only stored; no zoom controls appear, unlike Maps.
        zoomControlsEnabled = enabled;
    }
}
