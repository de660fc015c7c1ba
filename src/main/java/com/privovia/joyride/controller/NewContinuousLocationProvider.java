/*
 * Wraps the fused location client to deliver continuous high-accuracy fixes to a listener until
 * removeLocation is called. Every constructor builds the callback, but updates only start once
 * requestLocation runs. The two-argument constructor calls it at once, while the one-argument
 * constructor waits for requestLocation(listener), which also sets the listener the callback
 * forwards to.
 */
package com.privovia.joyride.controller;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

public class NewContinuousLocationProvider {
    Context context;

    private FusedLocationProviderClient fusedLocationClient;
    private onUpdateLocationListener listener;
    private LocationCallback locationCallback;

    public NewContinuousLocationProvider(Context context, onUpdateLocationListener listener) {
        this.context = context;
        this.listener = listener;
        initCallBack();
        requestLocation();
    }

    public NewContinuousLocationProvider(Context context) {
        this.context = context;
        initCallBack();
    }

    private void initCallBack() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // A result may hold several locations; the listener is called once for each, in
                // order.
                for (Location location : locationResult.getLocations()) {
                    listener.onLocation(location);
                }
            }
        };
    }

    private void requestLocation() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

        // If neither fine nor coarse location is granted, the method returns silently: no updates
        // are registered and the listener is never called.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        fusedLocationClient.requestLocationUpdates(createLocationRequest(), locationCallback, null /* Looper */);
    }

    /**
     * Replaces the listener before registering, so the existing callback forwards to the new one.
     */
    public void requestLocation(onUpdateLocationListener listener) {
        this.listener = listener;
        requestLocation();
    }

    protected LocationRequest createLocationRequest() {
        LocationRequest locationRequest = LocationRequest.create();
        // Asks for a fix every 1000 ms and accepts them as often as every 500 ms.
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    /**
     * Does nothing when requestLocation has never run, since the client is only created there.
     */
    public void removeLocation() {
        // Remove callBack
        if (fusedLocationClient != null) {
            if (locationCallback != null) {
                fusedLocationClient.removeLocationUpdates(locationCallback);
            }
        }
    }

    public interface onUpdateLocationListener {
        public void onLocation(Location location);
    }


}
