/*
 * Runs the location permission check for OfferPromoListFragment. checkGPSWithPermissionCheck calls
 * checkGPS at once when both permissions are held, and otherwise requests them with code 9.
 * onRequestPermissionsResult then routes that code to checkGPS or checkGPSOnPermissionDenied.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment.offerpromolist;

import permissions.dispatcher.PermissionUtils;

final class OfferPromoListFragmentPermissionsDispatcher {
  private static final int REQUEST_CHECKGPS = 9;

  private static final String[] PERMISSION_CHECKGPS = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private OfferPromoListFragmentPermissionsDispatcher() {
  }

  static void checkGPSWithPermissionCheck(OfferPromoListFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CHECKGPS)) {
      target.checkGPS();
    } else {
      target.requestPermissions(PERMISSION_CHECKGPS, REQUEST_CHECKGPS);
    }
  }

  static void onRequestPermissionsResult(OfferPromoListFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKGPS:
      // The fragment's checkGPS runs only if the grant results pass verifyPermissions; otherwise
      // the denial hook runs.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.checkGPS();
      } else {
          target.checkGPSOnPermissionDenied();
      }
      break;
      default:
      // Results for any other request code are ignored here.
      break;
    }
  }
}
