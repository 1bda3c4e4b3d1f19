// Stand-in for Google Maps' Marker (the maps renderer comes with Google Play services, not here): a
// pin on a GoogleMap; it keeps its position, visibility and icon so the map's state can be read.
// getIcon() is a stand-in extra (the real Marker can only set its icon).
package com.google.android.gms.maps.model;

public final class Marker {
    /** Told when remove() takes the marker off its map (set by the GoogleMap stand-in). */
    public interface Owner {
        void onRemove(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private boolean visible;
    private BitmapDescriptor icon;
    private boolean removed;

    /** Made by GoogleMap.addMarker. */
    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.visible = options.isVisible();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latlng) {
        if (latlng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        position = latlng;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Stand-in extra: the icon last set (null for the plain default pin). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            if (owner != null) {
                owner.onRemove(this);
            }
        }
    }

    @Override
    public String toString() {
        return "Marker{" + position + ", visible=" + visible + ", icon=" + icon + "}";
    }
}
