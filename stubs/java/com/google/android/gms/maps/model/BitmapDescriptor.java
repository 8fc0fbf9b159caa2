// Stand-in for Google Play services (not served for this support-library build; see README).
package com.google.android.gms.maps.model;

/** A marker icon; here only the hue of the default marker. */
public final class BitmapDescriptor {
    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
