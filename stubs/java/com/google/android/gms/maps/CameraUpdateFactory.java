// Stand-in for Google Maps' CameraUpdateFactory (the maps renderer comes with Google Play services, not
// here): camera moves to a whole position, or to a point keeping the current zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition, null, null);
    }

    /** Moves the target to latLng; zoom, tilt and bearing stay as they are. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(null, latLng, null);
    }
}
