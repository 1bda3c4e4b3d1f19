// Stand-in for Google Maps' Marker (the maps renderer comes with Google Play services, not here): a
// pin on a GoogleMap; it keeps its position and icon so the map's state can be read.
// getIcon() is a stand-in extra (the real Marker can only set its icon).
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private BitmapDescriptor icon;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Stand-in extra: the icon last set (null for the plain default pin). */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
