// Stand-in for Google Maps' UiSettings (the maps renderer comes with Google Play services, not here):
// takes the on-map controls' switches; nothing is drawn, so they are not kept.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
