/*
 * Runs the fragment's lockSuccessfully call only once both fine and coarse location permissions
 * are held. If they already are, the call runs at once. Otherwise the flag is parked in a static
 * pending request, and the fragment asks for both permissions with request code 13. When the
 * fragment forwards its permission result here, the parked call runs only if the results verify as
 * granted, and the parked request is dropped either way.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ninebotnetscooter;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class RideEndNetScooterFragmentPermissionsDispatcher {

  private static final String[] PERMISSION_LOCKSUCCESSFULLY = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private static final int REQUEST_LOCKSUCCESSFULLY = 13;

  /**
   * One static slot shared by every fragment instance: a second request made before the first
   * result arrives replaces the first.
   */
  private static GrantableRequest PENDING_LOCKSUCCESSFULLY;

  private RideEndNetScooterFragmentPermissionsDispatcher() { }

  static void lockSuccessfullyWithPermissionCheck(RideEndNetScooterFragment target, boolean isLockCloseWithBle) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOCKSUCCESSFULLY)) {
      target.lockSuccessfully(isLockCloseWithBle);
    } else {
      // Parks the flag so that the same value reaches lockSuccessfully after the permission
      // dialog.
      PENDING_LOCKSUCCESSFULLY = new RideEndNetScooterFragmentLockSuccessfullyPermissionRequest(target, isLockCloseWithBle);
      target.requestPermissions(PERMISSION_LOCKSUCCESSFULLY, REQUEST_LOCKSUCCESSFULLY);
    }
  }

  static void onRequestPermissionsResult(RideEndNetScooterFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_LOCKSUCCESSFULLY:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_LOCKSUCCESSFULLY != null) {
            PENDING_LOCKSUCCESSFULLY.grant();
          }
        }
      // Cleared whether the request was granted or denied, so a later result with code 13 cannot
      // replay a stale call.
      PENDING_LOCKSUCCESSFULLY = null;
        break;
      default:
        break;
    }
  }

  /**
   * Holds the fragment weakly so the static slot does not keep a destroyed fragment alive; proceed
   * and grant do nothing once it has been collected.
   */
  private static final class RideEndNetScooterFragmentLockSuccessfullyPermissionRequest implements GrantableRequest {
    private final WeakReference<RideEndNetScooterFragment> weakTarget;

    private final boolean isLockCloseWithBle;

    private RideEndNetScooterFragmentLockSuccessfullyPermissionRequest(RideEndNetScooterFragment target, boolean isLockCloseWithBle) {
      this.weakTarget = new WeakReference<>(target);
      this.isLockCloseWithBle = isLockCloseWithBle;
    }

    @Override
    public void proceed() {
      RideEndNetScooterFragment target = weakTarget.get();
      if (target == null) return;
      // Asks again with the same permissions and code 13, so the result comes back through the
      // same switch case.
      target.requestPermissions(PERMISSION_LOCKSUCCESSFULLY, REQUEST_LOCKSUCCESSFULLY);
    }

    @Override
    public void grant() {
      RideEndNetScooterFragment target = weakTarget.get();
      if (target == null) return;
      target.lockSuccessfully(isLockCloseWithBle);
    }

    @Override
    public void cancel() {
    }
  }
}
