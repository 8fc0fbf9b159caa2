// Stand-in for the Places SDK (its served builds are AndroidX and need Play services; see README).
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static boolean initialized;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        // Ignores both arguments; the SDK uses the key for its requests.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
