// Stand-in for Google Maps' OnMapReadyCallback (the maps renderer comes with Google Play services, not
// here): told once the map of a MapFragment is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
