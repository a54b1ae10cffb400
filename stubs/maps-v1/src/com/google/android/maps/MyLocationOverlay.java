/*
 * Stand-in for com.google.android.maps.MyLocationOverlay (the Google Maps v1 add-on, served by no
 * registry). Only the members the app calls: it follows the device position through LocationManager
 * and runs the first-fix tasks once a position is known. It draws nothing.
 */
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the device position for a map. Enabling registers this overlay for GPS and network
 * updates on the main looper and seeds the position from each provider's last known fix. Each fix
 * is stored in microdegrees, runs any waiting first-fix tasks on new threads, and asks the map to
 * redraw.
 */
public class MyLocationOverlay extends Overlay implements LocationListener {
    private final Context context;
    private final MapView mapView;
    private final List<Runnable> firstFixTasks = new ArrayList<Runnable>();
    private GeoPoint myLocation;
    private boolean enabled;

    public MyLocationOverlay(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
    }

    public synchronized boolean enableMyLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        boolean any = false;
        for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
            try {
                if (!lm.isProviderEnabled(provider)) {
                    continue;
                }
                Location last = lm.getLastKnownLocation(provider);
                if (last != null && myLocation == null) {
                    onLocationChanged(last);
                }
                lm.requestLocationUpdates(provider, 1000L, 0f, this, Looper.getMainLooper());
                any = true;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: this provider gives no fix
            }
        }
        enabled = any;
        return any;
    }

    public synchronized void disableMyLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(this);
        }
        enabled = false;
    }

    public boolean isMyLocationEnabled() {
        return enabled;
    }

    public synchronized GeoPoint getMyLocation() {
        return myLocation;
    }

    public synchronized boolean runOnFirstFix(Runnable runnable) {
        if (myLocation != null) {
            new Thread(runnable).start();
            return true;
        }
        firstFixTasks.add(runnable);
        return false;
    }

    @Override
    public void onLocationChanged(Location location) {
        List<Runnable> tasks;
        synchronized (this) {
            myLocation = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
            tasks = new ArrayList<Runnable>(firstFixTasks);
            firstFixTasks.clear();
        }
        for (Runnable task : tasks) {
            new Thread(task).start();
        }
        mapView.postInvalidate();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
