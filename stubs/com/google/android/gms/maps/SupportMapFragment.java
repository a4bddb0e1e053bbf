/*
 * Plain stand-in for Google Maps' SupportMapFragment (com.google.android.gms.maps), written for
 * this project from the way its code calls it; not the maker's code. The map renderer is not
 * rebuilt: the fragment's view is an empty FrameLayout, and getMapAsync hands its one GoogleMap to
 * the callback on the main thread.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Real SupportMapFragment shows a map here; this stub returns an empty FrameLayout.
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
