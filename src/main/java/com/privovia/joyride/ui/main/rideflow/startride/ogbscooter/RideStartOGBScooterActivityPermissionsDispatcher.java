/*
 * Gates unLoadBike behind a runtime location check. The activity calls
 * unLoadBikeWithPermissionCheck first. When a request is raised, the activity must hand the
 * system's answer to onRequestPermissionsResult with the same request code to end the flow in
 * either unLoadBike or unLoadBikeDenied.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ogbscooter;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Runs unLoadBike only once both location permissions are held, asking for them first if needed;
 * a refusal goes to unLoadBikeDenied.
 */
final class RideStartOGBScooterActivityPermissionsDispatcher {
  /**
   * Request code that ties a permission answer back to unLoadBike; onRequestPermissionsResult
   * ignores answers carrying any other code.
   */
  private static final int REQUEST_UNLOADBIKE = 25;

  private static final String[] PERMISSION_UNLOADBIKE = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private RideStartOGBScooterActivityPermissionsDispatcher() {
  }

  static void unLoadBikeWithPermissionCheck(RideStartOGBScooterActivity target) {
    // Both permissions must already be granted; holding only one of them still raises a request
    // for the pair.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_UNLOADBIKE)) {
      target.unLoadBike();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_UNLOADBIKE, REQUEST_UNLOADBIKE);
    }
  }

  static void onRequestPermissionsResult(RideStartOGBScooterActivity target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case REQUEST_UNLOADBIKE:
        // A single denied entry among the grant results is enough to route to unLoadBikeDenied.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.unLoadBike();
        } else {
          target.unLoadBikeDenied();
        }
        break;
      default:
        break;
    }
  }
}
