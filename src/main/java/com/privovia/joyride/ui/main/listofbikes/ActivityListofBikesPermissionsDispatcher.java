/*
 * Guards two activity methods behind the fine and coarse location permissions. When both
 * permissions are already held, the method is called at once; otherwise the system request is made
 * with a request code, and onRequestPermissionsResult calls the method only when every result is a
 * grant. The bike number for an unlock waits in a static pending request until the result arrives,
 * and that request is cleared whether or not permission was granted.
 */
package com.privovia.joyride.ui.main.listofbikes;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ActivityListofBikesPermissionsDispatcher {
  private static final String[] PERMISSION_STARTSEARCHINGBIKE = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  /**
   * Request codes matched in onRequestPermissionsResult: 2 for the search and 1 for the unlock.
   */
  private static final int REQUEST_STARTSEARCHINGBIKE = 2;

  /**
   * Only one pending unlock is held, so a second request made before the result replaces the first
   * bike number.
   */
  private static GrantableRequest PENDING_CHECKLOCATIONPERMISSION;

  private static final String[] PERMISSION_CHECKLOCATIONPERMISSION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private static final int REQUEST_CHECKLOCATIONPERMISSION = 1;

  private ActivityListofBikesPermissionsDispatcher() {
  }

  static void startSearchingBikeWithPermissionCheck(@NonNull ActivityListofBikes target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSEARCHINGBIKE)) {
      target.startSearchingBike();
    }
    else {
      // No pending object is kept for the search because it takes no argument; a denial simply
      // leaves the search unstarted.
      ActivityCompat.requestPermissions(target, PERMISSION_STARTSEARCHINGBIKE, REQUEST_STARTSEARCHINGBIKE);
    }
  }

  static void checkLocationPermissionWithPermissionCheck(@NonNull ActivityListofBikes target,
      String str) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKLOCATIONPERMISSION)) {
      target.checkLocationPermission(str);
    }
    else {
      PENDING_CHECKLOCATIONPERMISSION = new ActivityListofBikesCheckLocationPermissionPermissionRequest(target, str);
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKLOCATIONPERMISSION, REQUEST_CHECKLOCATIONPERMISSION);
    }
  }

  static void onRequestPermissionsResult(@NonNull ActivityListofBikes target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTSEARCHINGBIKE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startSearchingBike();
      }
      break;
      case REQUEST_CHECKLOCATIONPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_CHECKLOCATIONPERMISSION != null) {
          PENDING_CHECKLOCATIONPERMISSION.grant();
        }
      }
      // Cleared after both a grant and a denial, so an old bike number is never unlocked by a
      // later result.
      PENDING_CHECKLOCATIONPERMISSION = null;
      break;
      default:
      break;
    }
  }

  private static final class ActivityListofBikesCheckLocationPermissionPermissionRequest implements GrantableRequest {
    /**
     * Weak, so the static pending request does not keep a destroyed activity alive; grant and
     * proceed do nothing once it is gone.
     */
    private final WeakReference<ActivityListofBikes> weakTarget;

    private final String qrCode;

    private ActivityListofBikesCheckLocationPermissionPermissionRequest(@NonNull ActivityListofBikes target,
        String str) {
      this.weakTarget = new WeakReference<ActivityListofBikes>(target);
      this.qrCode = str;
    }

    @Override
    public void proceed() {
      ActivityListofBikes target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKLOCATIONPERMISSION, REQUEST_CHECKLOCATIONPERMISSION);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      ActivityListofBikes target = weakTarget.get();
      if (target == null) return;
      target.checkLocationPermission(qrCode);
    }
  }
}
