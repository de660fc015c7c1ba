/*
 * Guards the activity's two location-dependent methods behind a runtime permission check. Each
 * WithPermissionCheck call runs its method at once when both location permissions are already
 * held; otherwise it asks the system using its own request code. onRequestPermissionsResult,
 * forwarded from the activity, matches that code and runs the method only if every grant
 * succeeded. The lock or unlock command is kept in a static pending request between the question
 * and the answer. unLoadBike takes no arguments, so nothing is stored for it.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ninebotnetscooter;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class RideStartNetScooterActivityPermissionsDispatcher {
    /**
     * The two distinct codes, 20 and 21, let onRequestPermissionsResult tell the two answers
     * apart.
     */
    private static final int REQUEST_SEGWAYLOCKUNLOCK = 20;
    private static final int REQUEST_UNLOADBIKE = 21;

    private static final String[] PERMISSION_SEGWAYLOCKUNLOCK = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] PERMISSION_UNLOADBIKE = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Holds only one request. A second ask before the first answer replaces it, so only the latest
     * command runs when permission is granted.
     */
    private static GrantableRequest PENDING_SEGWAYLOCKUNLOCK;
    private RideStartNetScooterActivityPermissionsDispatcher() { }

    static void unLoadBikeWithPermissionCheck(RideStartNetScooterActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_UNLOADBIKE)) {
            target.unLoadBike();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_UNLOADBIKE, REQUEST_UNLOADBIKE);
        }
    }

    static void segWayLockUnlockWithPermissionCheck(RideStartNetScooterActivity target, String cmd) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SEGWAYLOCKUNLOCK)) {
            target.segWayLockUnlock(cmd);
        } else {
            PENDING_SEGWAYLOCKUNLOCK = new RideStartNetScooterActivitySegWayLockUnlockPermissionRequest(target, cmd);
            ActivityCompat.requestPermissions(target, PERMISSION_SEGWAYLOCKUNLOCK, REQUEST_SEGWAYLOCKUNLOCK);
        }
    }

    static void onRequestPermissionsResult(RideStartNetScooterActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SEGWAYLOCKUNLOCK:
                // verifyPermissions needs every entry granted. If either location permission is
                // denied, the command does not run.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_SEGWAYLOCKUNLOCK != null) {
                        PENDING_SEGWAYLOCKUNLOCK.grant();
                    }
                }
                // The pending request is cleared after a grant or a denial, so an old command
                // cannot run on a later answer.
                PENDING_SEGWAYLOCKUNLOCK = null;
                break;
            case REQUEST_UNLOADBIKE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.unLoadBike();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a waiting request does not keep a destroyed activity alive.
     * grant and proceed return quietly if it has been collected.
     */
    private static final class RideStartNetScooterActivitySegWayLockUnlockPermissionRequest implements GrantableRequest {
        private final WeakReference<RideStartNetScooterActivity> weakTarget;
        private final String cmd;
        private RideStartNetScooterActivitySegWayLockUnlockPermissionRequest(RideStartNetScooterActivity target, String cmd) {
            this.weakTarget = new WeakReference<RideStartNetScooterActivity>(target);
            this.cmd = cmd;
        }

        @Override
        public void grant() {
            RideStartNetScooterActivity target = weakTarget.get();
            if (target == null) return;
            target.segWayLockUnlock(cmd);
        }

        @Override
        public void proceed() {
            RideStartNetScooterActivity target = weakTarget.get();
            if (target == null) return;
            // Asks again with the same code, so the answer comes back through the same case.
            ActivityCompat.requestPermissions(target, PERMISSION_SEGWAYLOCKUNLOCK, REQUEST_SEGWAYLOCKUNLOCK);
        }

        @Override
        public void cancel() {
            // NOP 
        }
    }
}
