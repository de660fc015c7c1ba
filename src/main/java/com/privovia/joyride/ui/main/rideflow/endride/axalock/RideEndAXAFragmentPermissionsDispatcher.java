/*
 * Gates two fragment actions behind Android runtime permissions: the lock-success action needs
 * both location permissions, and the alert needs the camera. Each `WithPermissionCheck` method
 * runs its action at once when the permissions are already held. Otherwise it asks the fragment to
 * request them under a fixed request code. The fragment must pass its permission result to
 * `onRequestPermissionsResult`, which matches the code and runs the action only when
 * `verifyPermissions` accepts the grant results. The lock action's boolean is carried across the
 * request in one static pending request.
 */
package com.privovia.joyride.ui.main.rideflow.endride.axalock;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class RideEndAXAFragmentPermissionsDispatcher {
    private static final int REQUEST_LOCKSUCCESSFULLY = 11;

    private static final int REQUEST_SHOWALERT = 12;

    private static final String[] PERMISSION_LOCKSUCCESSFULLY = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private static final String[] PERMISSION_SHOWALERT = new String[]{"android.permission.CAMERA"};

    /**
     * Shared by every fragment instance, so a second lock request made before the first result
     * arrives replaces the first one.
     */
    private static GrantableRequest PENDING_LOCKSUCCESSFULLY;

    private RideEndAXAFragmentPermissionsDispatcher() {
    }

    static void lockSuccessfullyWithPermissionCheck(RideEndAXAFragment target, boolean isLockCloseWithBle) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOCKSUCCESSFULLY)) {
            target.lockSuccessfully(isLockCloseWithBle);
        } else {
            // Keeping the flag in the pending request is what lets `grant()` later call
            // `lockSuccessfully` with the same value the caller passed.
            PENDING_LOCKSUCCESSFULLY = new RideEndAXAFragmentLockSuccessfullyPermissionRequest(target, isLockCloseWithBle);
            target.requestPermissions(PERMISSION_LOCKSUCCESSFULLY, REQUEST_LOCKSUCCESSFULLY);
        }
    }

    static void showAlertWithPermissionCheck(RideEndAXAFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWALERT)) {
            target.showAlert();
        } else {
            target.requestPermissions(PERMISSION_SHOWALERT, REQUEST_SHOWALERT);
        }
    }

    /**
     * Any request code other than the two constants falls through to default and is ignored, and
     * the pending lock request stays untouched.
     */
    static void onRequestPermissionsResult(RideEndAXAFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCKSUCCESSFULLY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_LOCKSUCCESSFULLY != null) {
                        PENDING_LOCKSUCCESSFULLY.grant();
                    }
                }
                // Cleared on both grant and denial, so a later result with the same code finds
                // nothing pending and does nothing.
                PENDING_LOCKSUCCESSFULLY = null;
                break;
            case REQUEST_SHOWALERT:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showAlert();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the fragment only weakly, so a pending request does not keep a destroyed fragment
     * reachable. `proceed` re-issues the permission request and `grant` runs the lock action, and
     * both return quietly once the fragment has been collected.
     */
    private static final class RideEndAXAFragmentLockSuccessfullyPermissionRequest implements GrantableRequest {
        private final WeakReference<RideEndAXAFragment> weakTarget;

        private final boolean isLockCloseWithBle;

        private RideEndAXAFragmentLockSuccessfullyPermissionRequest(RideEndAXAFragment target, boolean isLockCloseWithBle) {
            this.weakTarget = new WeakReference<>(target);
            this.isLockCloseWithBle = isLockCloseWithBle;
        }

        @Override
        public void proceed() {
            final RideEndAXAFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_LOCKSUCCESSFULLY, REQUEST_LOCKSUCCESSFULLY);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            final RideEndAXAFragment target = weakTarget.get();
            if (target == null) return;
            target.lockSuccessfully(isLockCloseWithBle);
        }
    }
}
