/*
 * Stand-in for com.google.android.maps.MapActivity (the Google Maps v1 add-on, served by no registry).
 * A plain Activity; subclasses say whether they show a route.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
