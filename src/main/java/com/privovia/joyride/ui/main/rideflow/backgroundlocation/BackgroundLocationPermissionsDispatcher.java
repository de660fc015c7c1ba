/*
 * Gates two fragment calls behind runtime permissions: binding the location service needs fine and
 * coarse location, and taking the parking photo needs storage read, write and camera. Each check
 * calls the target at once when the permissions are held. Otherwise it requests them with code 3
 * or 4, and onRequestPermissionsResult finishes the call or reaches the denial handler. The photo
 * call's journey id and action are kept in a static pending request that holds the fragment
 * through a weak reference, so the call can be replayed once granted.
 */
package com.privovia.joyride.ui.main.rideflow.backgroundlocation;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class BackgroundLocationPermissionsDispatcher {
    private static final int REQUEST_STARTSERVICE = 3;

    private static final String[] PERMISSION_STARTSERVICE = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private static final int REQUEST_TACKPHOTO = 4;

    private static final String[] PERMISSION_TACKPHOTO = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private static GrantableRequest PENDING_TACKPHOTO;

    private BackgroundLocationPermissionsDispatcher() {

    }

    /**
     * No pending object is needed here since startService takes no arguments; the grant path
     * simply calls it again.
     */
    static void startServiceWithPermissionCheck(BackgroundLocation target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTSERVICE)) {
            target.startService();
        } else {
            target.requestPermissions(PERMISSION_STARTSERVICE, REQUEST_STARTSERVICE);
        }
    }

    static void tackPhotoWithPermissionCheck(BackgroundLocation target, String journeyID, int action) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_TACKPHOTO)) {
            target.tackPhoto(journeyID, action);
        } else {

            // Only one photo request can be pending; a second call before the result replaces the
            // first.
            PENDING_TACKPHOTO = new BackgroundLocationTackPhotoPermissionRequest(target, journeyID, action);
            target.requestPermissions(PERMISSION_TACKPHOTO, REQUEST_TACKPHOTO);
        }
    }

    static void onRequestPermissionsResult(BackgroundLocation target, int requestCode, int[] grantResults) {
        // Request codes other than the two defined above are ignored.
        switch (requestCode) {
            case REQUEST_STARTSERVICE:
                // verifyPermissions requires every entry in grantResults to be granted, so one
                // denied permission counts as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startService();
                } else {
                    // On denial the handler is told once; it does not ask again.
                    target.startTrackingOnPermissionDenied();
                }
                break;
            case REQUEST_TACKPHOTO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_TACKPHOTO != null) {
                        PENDING_TACKPHOTO.grant();
                    }
                } else

                    target.onPermissionDeniedTakeParkingVerification();
                // Sits outside the else, so the pending request is cleared after both grant and
                // denial.
                PENDING_TACKPHOTO = null;
        }
    }

    private static final class BackgroundLocationTackPhotoPermissionRequest implements GrantableRequest {

        @Override
        public void proceed() {
            BackgroundLocation target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_TACKPHOTO, REQUEST_TACKPHOTO);
        }

        @Override
        public void cancel() {
            BackgroundLocation target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onPermissionDeniedTakeParkingVerification();
        }

        @Override
        public void grant() {
            BackgroundLocation target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.tackPhoto(journeyId, action);
        }

        /**
         * A weak reference, so the static pending request does not keep a destroyed fragment
         * alive; each callback returns early once it is cleared.
         */
        private final WeakReference<BackgroundLocation> weakTarget;
        private final String journeyId;
        private final int action;

        private BackgroundLocationTackPhotoPermissionRequest(BackgroundLocation target, String journeyID, int action) {
            this.weakTarget = new WeakReference<>(target);
            this.journeyId = journeyID;
            this.action = action;
        }
    }
}
