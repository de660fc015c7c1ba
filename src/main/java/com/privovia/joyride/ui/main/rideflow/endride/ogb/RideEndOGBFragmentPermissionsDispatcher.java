/*
 * Gates two fragment actions, showing an alert and handling a completed lock, behind fine and
 * coarse location permission. Each entry point runs its action at once if both permissions are
 * already held, and otherwise asks the fragment to request them under that action's own request
 * code. The fragment must pass its permission results to onRequestPermissionsResult, which matches
 * the code and runs the action only when every result is a grant. The lock path stores its boolean
 * argument in a static pending request until the result arrives, while the alert path keeps no
 * state.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ogb;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class RideEndOGBFragmentPermissionsDispatcher {

    /**
     * Request codes 15 and 16 let onRequestPermissionsResult tell which action a result belongs
     * to, so they must stay distinct.
     */
    private static final int REQUEST_LOCKSUCCESSFULLY = 15;

    private static final int REQUEST_SHOWALERTDAILOG = 16;

    private static final String[] PERMISSION_LOCKSUCCESSFULLY = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private static final String[] PERMISSION_SHOWALERTDAILOG = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Holds the single outstanding lock request; a second call before the result arrives replaces
     * it, so only the latest isLockCloseWithBle value is used.
     */
    private static GrantableRequest PENDING_LOCKSUCCESSFULLY;

    private RideEndOGBFragmentPermissionsDispatcher() {
    }

    static void showAlertDailogWithPermissionCheck(RideEndOGBFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWALERTDAILOG)) {
            target.showAlertDailog();
        } else {
            target.requestPermissions(PERMISSION_SHOWALERTDAILOG, REQUEST_SHOWALERTDAILOG);
        }
    }

    static void lockSuccessfullyWithPermissionCheck(RideEndOGBFragment target, boolean isLockCloseWithBle) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOCKSUCCESSFULLY)) {
            target.lockSuccessfully(isLockCloseWithBle);
        } else {
            // Stored before the request is made so the argument is available when the asynchronous
            // result comes back.
            PENDING_LOCKSUCCESSFULLY = new RideEndOGBFragmentLockSuccessfullyPermissionRequest(target, isLockCloseWithBle);
            target.requestPermissions(PERMISSION_LOCKSUCCESSFULLY, REQUEST_LOCKSUCCESSFULLY);
        }
    }

    static void onRequestPermissionsResult(RideEndOGBFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCKSUCCESSFULLY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_LOCKSUCCESSFULLY != null) {
                        PENDING_LOCKSUCCESSFULLY.grant();
                    }
                }
                // Cleared on grant and on denial alike, so a stale request cannot run on a later
                // result.
                PENDING_LOCKSUCCESSFULLY = null;
                break;
            case REQUEST_SHOWALERTDAILOG:
                // A denial ends here with no further callback to the fragment.
                if (!PermissionUtils.verifyPermissions(grantResults)) {
                    return;
                }
                target.showAlertDailog();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the fragment weakly so the static pending field does not keep a destroyed fragment
     * alive; if it has been collected, proceed and grant do nothing.
     */
    private static final class RideEndOGBFragmentLockSuccessfullyPermissionRequest implements GrantableRequest {
        private final WeakReference<RideEndOGBFragment> weakTarget;
        private final boolean isLockCloseWithBle;

        private RideEndOGBFragmentLockSuccessfullyPermissionRequest(RideEndOGBFragment target, boolean isLockCloseWithBle) {
            this.weakTarget = new WeakReference<>(target);
            this.isLockCloseWithBle = isLockCloseWithBle;
        }

        @Override
        public void proceed() {
            RideEndOGBFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_LOCKSUCCESSFULLY, REQUEST_LOCKSUCCESSFULLY);
        }

        @Override
        public void grant() {
            RideEndOGBFragment target = weakTarget.get();
            if (target == null) return;
            target.lockSuccessfully(isLockCloseWithBle);
        }

        @Override
        public void cancel() {
        }
    }
}
