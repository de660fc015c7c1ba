/*
 * Runs unLoadBike on the activity only when both location permissions are held.
 * unLoadBikeWithPermissionCheck either calls it at once or asks the system.
 * onRequestPermissionsResult calls it when the answer to REQUEST_UNLOADBIKE grants every
 * permission.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ogg;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RideStartOGGActivityPermissionsDispatcher {
  private static final int REQUEST_UNLOADBIKE = 25;

  private static final String[] PERMISSION_UNLOADBIKE = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private RideStartOGGActivityPermissionsDispatcher() {
  }

  static void unLoadBikeWithPermissionCheck(RideStartOGGActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_UNLOADBIKE)) {
      target.unLoadBike();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_UNLOADBIKE, REQUEST_UNLOADBIKE);
    }
  }

  static void onRequestPermissionsResult(RideStartOGGActivity target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case REQUEST_UNLOADBIKE:
        // A denial, or any other request code, is dropped with no message to the user.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.unLoadBike();
        }
        break;
      default:
        break;
    }
  }
}
