/*
 * Static helpers with no shared state: a connectivity check used before network calls, a factory
 * for a non-cancellable loading dialog, and haversine distance on a sphere of radius 3958.8 miles.
 */
package com.torvaro.dealerlocator.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.maps.model.LatLng;
import com.torvaro.locator.R;

/**
 * Network check, the shared progress dialog and great-circle distances.
 */
public class AppUtils {
    private static final double EARTH_RADIUS_MILES = 3958.8;
    private static final double KM_PER_MILE = 1.609344;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo activeNetwork = manager == null ? null : manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * A dialog with a loading message, not yet shown.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.text_loading));
        // Not cancellable, so Back cannot dismiss the dialog while work is running.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Great-circle distance between two points, in miles for "miles" and in kilometres for "K".
     */
    public static double haversineDistance(double lat1, double lon1, double lat2, double lon2, String unit) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        // a is the haversine term. 2·atan2(√a, √(1−a)) is the central angle in radians, and
        // multiplying it by the radius gives miles. For example, two points one degree of latitude
        // apart give about 69.1 miles.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double miles = EARTH_RADIUS_MILES * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // Any unit other than exactly "K" returns miles. 69.1 miles becomes about 111.2 km.
        return "K".equals(unit) ? miles * KM_PER_MILE : miles;
    }

    public static double sphericalDistance(double lat, double lon, LatLng latLng, String unit) {
        return haversineDistance(lat, lon, latLng.latitude, latLng.longitude, unit);
    }
}
