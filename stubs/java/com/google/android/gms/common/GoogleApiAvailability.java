// Stand-in for Google Play services' GoogleApiAvailability (the Play services program is on the
// device, not here): reports the program as present (ConnectionResult.SUCCESS).
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here, whatever the device has; the real check can also report Play
        // services as missing, disabled or out of date.
        return ConnectionResult.SUCCESS;
    }
}
