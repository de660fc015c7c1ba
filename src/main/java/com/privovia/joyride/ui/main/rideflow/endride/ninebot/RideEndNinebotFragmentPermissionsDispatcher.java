/*
 * Lets lockSuccessfully run only once both fine and coarse location permissions are granted. If
 * they are already held, the call runs at once. Otherwise a pending request saves the BLE flag and
 * the fragment asks for the permissions. When the fragment forwards the result, a matching request
 * code with every permission granted replays the call through the pending request. The pending
 * request is cleared either way.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ninebot;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class RideEndNinebotFragmentPermissionsDispatcher {
  /**
   * The request code that onRequestPermissionsResult matches against the fragment's permission
   * result.
   */
  private static final int REQUEST_LOCKSUCCESSFULLY = 14;

  private static final String[] PERMISSION_LOCKSUCCESSFULLY = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  /**
   * Static, so only one request can wait at a time; a newer request replaces an older one.
   */
  private static GrantableRequest PENDING_LOCKSUCCESSFULLY;

  private RideEndNinebotFragmentPermissionsDispatcher() {
  }

  static void lockSuccessfullyWithPermissionCheck(RideEndNinebotFragment target,
      boolean isLockCloseWithBle) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOCKSUCCESSFULLY)) {
      target.lockSuccessfully(isLockCloseWithBle);
    } else {
      // Saves the flag before asking, because the call can only be replayed once the permission
      // answer arrives.
      PENDING_LOCKSUCCESSFULLY = new RideEndNinebotFragmentLockSuccessfullyPermissionRequest(target, isLockCloseWithBle);
      target.requestPermissions(PERMISSION_LOCKSUCCESSFULLY, REQUEST_LOCKSUCCESSFULLY);
    }
  }

  static void onRequestPermissionsResult(RideEndNinebotFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LOCKSUCCESSFULLY:
      // verifyPermissions requires every entry to be granted, so denying either location
      // permission drops the call.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_LOCKSUCCESSFULLY != null) {
          PENDING_LOCKSUCCESSFULLY.grant();
        }
      }
      // Cleared whether the permissions were granted or denied, so a later result cannot replay an
      // old call.
      PENDING_LOCKSUCCESSFULLY = null;
        break;
      default:
      break;
    }
  }

  private static final class RideEndNinebotFragmentLockSuccessfullyPermissionRequest implements GrantableRequest {
    /**
     * The weak reference keeps this pending request from holding the fragment in memory; if the
     * fragment is gone, proceed and grant do nothing.
     */
    private final WeakReference<RideEndNinebotFragment> weakTarget;

    private final boolean isLockCloseWithBle;

    private RideEndNinebotFragmentLockSuccessfullyPermissionRequest(RideEndNinebotFragment target,
        boolean isLockCloseWithBle) {
      this.weakTarget = new WeakReference<RideEndNinebotFragment>(target);
      this.isLockCloseWithBle = isLockCloseWithBle;
    }

    @Override
    public void proceed() {
      RideEndNinebotFragment target = weakTarget.get();
      if (target == null) return;
      // Asks for the same permissions again with the same request code.
      target.requestPermissions(PERMISSION_LOCKSUCCESSFULLY, REQUEST_LOCKSUCCESSFULLY);
    }

    @Override
    public void grant() {
      RideEndNinebotFragment target = weakTarget.get();
      if (target == null) return;
      target.lockSuccessfully(isLockCloseWithBle);
    }

    /**
     * Denial needs no cleanup here; the result handler clears the pending request.
     */
    @Override
    public void cancel() {
    }
  }
}
