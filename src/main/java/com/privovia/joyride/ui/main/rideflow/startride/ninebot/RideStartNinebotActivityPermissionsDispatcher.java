/*
 * Runs unLoadBike only with both fine and coarse location permissions. If both are granted it runs
 * at once. Otherwise it asks the system, and onRequestPermissionsResult runs it if every requested
 * permission was granted.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ninebot;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RideStartNinebotActivityPermissionsDispatcher {
    /**
     * Request code that ties the system's permission reply back to unLoadBike. Other codes are
     * ignored.
     */
    private static final int REQUEST_UNLOADBIKE = 22;

    private static final String[] PERMISSION_UNLOADBIKE = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private RideStartNinebotActivityPermissionsDispatcher() {
    }

    static void unLoadBikeWithPermissionCheck(RideStartNinebotActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_UNLOADBIKE)) {
            target.unLoadBike();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_UNLOADBIKE, REQUEST_UNLOADBIKE);
        }
    }

    static void onRequestPermissionsResult(RideStartNinebotActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_UNLOADBIKE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.unLoadBike();
                }
                break;
            default:
                break;
        }
    }
}
