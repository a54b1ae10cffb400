/*
 * Stand-in for com.google.android.maps.Projection (the Google Maps v1 add-on, served by no registry).
 * Only the member the app calls.
 */
package com.google.android.maps;

import android.graphics.Point;

public interface Projection {
    Point toPixels(GeoPoint in, Point out);
}
