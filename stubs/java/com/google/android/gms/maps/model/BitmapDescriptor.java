// Stand-in for Google Maps' BitmapDescriptor (the maps renderer comes with Google Play services, not
// here): a marker image. This stand-in only makes default (coloured pin) markers, so it keeps their
// hue; getHue() is a stand-in extra (the real class has no getters) so tests can tell pins apart.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    /** Stand-in extra: the hue given to BitmapDescriptorFactory.defaultMarker (0 = red). */
    public float getHue() {
        return hue;
    }
}
