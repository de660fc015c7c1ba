package com.privovia.joyride.locationmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.provider.Settings;

/**
 * The app's GPS helper. checkgpsstatus tells whether GPS is on and otherwise asks the user to turn
 * it on; the answer comes back to the activity's onActivityResult with request code 1. The
 * instance gives the device's last known position.
 */
public class LocationManager {
    /**
     * Request code of the GPS prompt; the callers' onActivityResult treat 1 as its result.
     */
    private static final int REQUEST_CHECK_GPS = 1;

    /**
     * The system location service for this context. The instance methods read last known fixes
     * from it.
     */
    private android.location.LocationManager locationManager;

    public LocationManager(Context context) {
        locationManager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * GPS on: success() at once. GPS off: opens the location settings for a result, so the caller
     * goes on from onActivityResult; failure() only when no screen can take that request.
     */
    public static void checkgpsstatus(Activity activity, setGPSResult result) {
        android.location.LocationManager manager = (android.location.LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts. With just network location on, the user is still sent to
        // the settings screen.
        if (manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            result.success();
            return;
        }
        try {
            // onActivityResult fires when the user comes back, whatever was chosen there. The
            // caller therefore has to check the GPS state again.
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CHECK_GPS);
        } catch (ActivityNotFoundException e) {
            // This is the only failure path. After a shown prompt neither success() nor failure()
            // is called.
            result.failure();
        }
    }

    /**
     * 0 when no position is known yet.
     */
    public double getLatitude() {
        Location location = getLastLocation();
        // 0, 0 is also a real point, so callers can't tell "unknown" from it by value alone.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        Location location = getLastLocation();
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * The last GPS fix, or the last network fix when GPS has none. Callers hold the location
     * permission by then.
     */
    @SuppressLint("MissingPermission")
    private Location getLastLocation() {
        Location location = locationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
        if (location == null) {
            // A network fix stands in only when GPS has never produced one.
            location = locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    public interface setGPSResult {
        void success();

        void failure();
    }
}
