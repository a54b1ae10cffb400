/*
 * Stand-in for com.google.android.maps.MapController (the Google Maps v1 add-on, served by no registry).
 * Only the members the app calls: it moves the centre and the zoom level of its MapView.
 */
package com.google.android.maps;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public int setZoom(int zoomLevel) {
        return mapView.setZoomLevel(zoomLevel);
    }

    public void animateTo(GeoPoint point) {
        if (point != null) {
            mapView.setMapCenter(point);
        }
    }
}
