/*
 * Gates two of the fragment's methods, showAlertDialog and lockSuccessfully, behind the fine and
 * coarse location permissions. Each WithPermissionCheck method calls the target method at once
 * when both permissions are held. Otherwise it asks the fragment to request them, using a request
 * code for that method. onRequestPermissionsResult matches the code and runs the method only if
 * every result was granted. The boolean argument of lockSuccessfully is kept in a pending request
 * between the permission request and the result.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ogg;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class RideEndOGGFragmentPermissionsDispatcher {
    /**
     * The codes 17 and 18 are what onRequestPermissionsResult switches on to tell the two requests
     * apart.
     */
    private static final int REQUEST_LOCKSUCCESSFULLY = 17;

    /**
     * A static slot holding at most one pending call: a newer lockSuccessfullyWithPermissionCheck
     * replaces it.
     */
    private static GrantableRequest PENDING_LOCKSUCCESSFULLY;

    private static final int REQUEST_SHOWALERTDIALOG = 18;

    private static final String[] PERMISSION_LOCKSUCCESSFULLY = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private static final String[] PERMISSION_SHOWALERTDIALOG = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private RideEndOGGFragmentPermissionsDispatcher() {
    }
    static void showAlertDialogWithPermissionCheck(@NonNull RideEndOGGFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWALERTDIALOG)) {
            target.showAlertDialog();
        } else {
            target.requestPermissions(PERMISSION_SHOWALERTDIALOG, REQUEST_SHOWALERTDIALOG);
        }
    }

    static void lockSuccessfullyWithPermissionCheck(@NonNull RideEndOGGFragment target, boolean isLockCloseWithBle) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOCKSUCCESSFULLY)) {
            target.lockSuccessfully(isLockCloseWithBle);
        } else {
            PENDING_LOCKSUCCESSFULLY = new RideEndOGGFragmentLockSuccessfullyPermissionRequest(target, isLockCloseWithBle);
            target.requestPermissions(PERMISSION_LOCKSUCCESSFULLY, REQUEST_LOCKSUCCESSFULLY);
        }
    }

    static void onRequestPermissionsResult(@NonNull RideEndOGGFragment target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCKSUCCESSFULLY:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (PENDING_LOCKSUCCESSFULLY != null) {
                    PENDING_LOCKSUCCESSFULLY.grant();
                }
            }
            // The slot is cleared whether or not permission was granted, so a later result cannot
            // replay an old call.
            PENDING_LOCKSUCCESSFULLY = null;
            break;
            case REQUEST_SHOWALERTDIALOG:
            // showAlertDialog takes no arguments, so nothing is stored for it and the target
            // passed in is called directly.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.showAlertDialog();
            }
            break;
            default:
            break;
        }
    }

    /**
     * A weak reference keeps the pending request from holding a destroyed fragment in memory. If
     * the fragment has been collected, grant and proceed do nothing.
     */
    private static final class RideEndOGGFragmentLockSuccessfullyPermissionRequest implements GrantableRequest {
        private final WeakReference<RideEndOGGFragment> weakTarget;
        private final boolean isLockCloseWithBle;

        private RideEndOGGFragmentLockSuccessfullyPermissionRequest(@NonNull RideEndOGGFragment target, boolean isLockCloseWithBle) {
            this.weakTarget = new WeakReference<>(target);
            this.isLockCloseWithBle = isLockCloseWithBle;
        }

        @Override
        public void proceed() {
            RideEndOGGFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_LOCKSUCCESSFULLY, REQUEST_LOCKSUCCESSFULLY);
        }

        @Override
        public void cancel() {

        }

        @Override
        public void grant() {
            RideEndOGGFragment target = weakTarget.get();
            if (target == null) return;
            target.lockSuccessfully(isLockCloseWithBle);
        }
    }
}
