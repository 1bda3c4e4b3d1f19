// Stand-in for Google Maps' MapFragment (the maps renderer comes with Google Play services, not here):
// an android.app.Fragment showing a plain background; getMapAsync hands its one GoogleMap to the
// callback on the main thread.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    /** A pale land colour for the empty map. */
    private static final int BACKGROUND = Color.rgb(0xE8, 0xE6, 0xDF);

    private GoogleMap map;

    public MapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(BACKGROUND);
        return view;
    }

    /** Posts callback.onMapReady(map) on the main looper; every call gets the same map. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) {
            // Made on the first call, even before onCreateView. If the fragment is unattached, the
            // map gets a null context and skips its permission check.
            map = new GoogleMap(getActivity() != null ? getActivity().getApplicationContext() : null);
        }
        final GoogleMap ready = map;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(ready);
            }
        });
    }
}
