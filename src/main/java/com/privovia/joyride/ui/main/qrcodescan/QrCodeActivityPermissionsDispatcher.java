/*
 * Runs checkLocationPermission on the scanner activity only once both fine and coarse location are
 * granted. If both are already held, the call is immediate. Otherwise the scanned code is parked
 * in one static pending request and the system dialog is shown, and onRequestPermissionsResult,
 * forwarded by the activity, either runs the request or drops it.
 */
package com.privovia.joyride.ui.main.qrcodescan;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/************************ Permission ************/
final class QrCodeActivityPermissionsDispatcher {
    /**
     * The request code ties the dialog's answer back to this check; other codes are ignored.
     */
    private static final int REQUEST_CHECKLOCATIONPERMISSION = 10;

    private static final String[] PERMISSION_CHECKLOCATIONPERMISSION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Only one request is held; a second check before the answer replaces the first code.
     */
    private static GrantableRequest PENDING_CHECKLOCATIONPERMISSION;

    private QrCodeActivityPermissionsDispatcher() { }

   static void checkLocationPermissionWithPermissionCheck(QrCodeActivity target, String scannedQRCode) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKLOCATIONPERMISSION)) {
            target.checkLocationPermission(scannedQRCode);
        } else {

            PENDING_CHECKLOCATIONPERMISSION = new QrCodeActivityCheckLocationPermissionPermissionRequest(target, scannedQRCode);
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKLOCATIONPERMISSION, REQUEST_CHECKLOCATIONPERMISSION);
        }
    }

    static void onRequestPermissionsResult(QrCodeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKLOCATIONPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_CHECKLOCATIONPERMISSION != null) {
                        PENDING_CHECKLOCATIONPERMISSION.grant();
                    }
                }
                // Cleared whether granted or denied, so a denied request drops its code and the
                // user has to try again.
                PENDING_CHECKLOCATIONPERMISSION = null;
                break;
            default:
                break;
        }
    }

    private static final class QrCodeActivityCheckLocationPermissionPermissionRequest implements GrantableRequest {
        /**
         * Held weakly so a pending request does not keep a closed activity alive; grant and
         * proceed return quietly once it is gone.
         */
        private final WeakReference<QrCodeActivity> weakTarget;

        private final String scannedQRCode;

        private QrCodeActivityCheckLocationPermissionPermissionRequest(QrCodeActivity target, String scannedQRCode) {
            this.weakTarget = new WeakReference<>(target);
            this.scannedQRCode = scannedQRCode;
        }

        /**
         * Shows the same dialog again with the same request code.
         */
        @Override
        public void proceed() {
            QrCodeActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKLOCATIONPERMISSION, REQUEST_CHECKLOCATIONPERMISSION);
        }

        @Override
        public void grant() {
            QrCodeActivity target = weakTarget.get();

            if (target == null) return;
            target.checkLocationPermission(scannedQRCode);
        }

        @Override
        public void cancel() {

        }
    }
}
