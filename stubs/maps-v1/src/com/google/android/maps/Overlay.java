/*
 * Stand-in for com.google.android.maps.Overlay (the Google Maps v1 add-on, served by no registry).
 * Only the members the app calls or overrides.
 */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    public boolean onTap(GeoPoint p, MapView mapView) {
        return false;
    }
}
