// Stand-in for Google Play services' ConnectionResult (the Play services program is on the device, not
// here): the status code the app checks, with its real value.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
