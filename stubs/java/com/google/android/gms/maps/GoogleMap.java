// Stand-in for Google Maps' GoogleMap (the maps renderer comes with Google Play services, not here):
// draws nothing, but keeps its markers (with their icons), camera position, map type and
// my-location switch so the screen's state can be read; clickMarker(Marker) delivers a tap on a
// marker as a user's tap would. getMarkers and clickMarker are stand-in extras for tests. As the real map, setMyLocationEnabled(true) throws SecurityException without a
// location permission.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        /** Returns true when it handled the tap; false lets the map centre on the marker. */
        boolean onMarkerClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    /** Where a new map looks, as the real one: the whole world around (0, 0). */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2.0f, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnMarkerClickListener onMarkerClickListener;

    private final Context context;

    /** Made by MapFragment (one per fragment); the context is used for the permission check. */
    GoogleMap(Context context) {
        this.context = context;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // With a null context (a MapFragment not attached to an activity), this stub skips the
        // permission check and sets the switch; the real map throws SecurityException whenever no
        // location permission is granted.
        if (enabled && context != null
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** The camera goes straight to the update's position (there is no animation to watch). */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    /** The position the last animateCamera went to. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Removes all markers. */
    public void clear() {
        markers.clear();
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    /** Stand-in extra: the markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /**
     * Stand-in extra: a user's tap on the marker. The OnMarkerClickListener is told; unless it
     * returns true, the map centres on the marker (keeping the zoom), as the real map does.
     * Returns what the listener returned (false when there is none, or the marker is not on the map).
     */
    public boolean clickMarker(Marker marker) {
        if (!markers.contains(marker)) {
            return false;
        }
        boolean handled = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!handled) {
            // Only the camera moves. It goes through newLatLng, so zoom, tilt and bearing are
            // kept. The real map also opens the marker's info window here.
            animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
        return handled;
    }
}
