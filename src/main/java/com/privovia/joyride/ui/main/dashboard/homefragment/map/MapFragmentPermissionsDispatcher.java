/*
 * Gates two MapFragment actions behind runtime permissions: each ...WithPermissionCheck call runs
 * the action straight away when every permission in its array is already granted, and otherwise
 * has the fragment request that array under the matching request code. The fragment must pass its
 * permission results to onRequestPermissionsResult, which uses the code to pick the action again.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.map;

import permissions.dispatcher.PermissionUtils;

/**
 * Routes MapFragment's two runtime permission checks: location before checkGPS, camera before
 * clickUnlock.
 */
final class MapFragmentPermissionsDispatcher {
    /**
     * Request codes 5 and 6 are the only way the result switch tells the two flows apart, so they
     * must stay distinct from each other and from other permission requests the fragment makes.
     */
    private static final int REQUEST_CHECKGPS = 5;

    private static final String[] PERMISSION_CHECKGPS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private static final int REQUEST_CLICKUNLOCK = 6;

    private static final String[] PERMISSION_CLICKUNLOCK = new String[]{"android.permission.CAMERA"};

    private MapFragmentPermissionsDispatcher() {
    }

    static void checkGPSWithPermissionCheck(MapFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CHECKGPS)) {
            target.checkGPS();
        } else {
            target.requestPermissions(PERMISSION_CHECKGPS, REQUEST_CHECKGPS);
        }
    }

    static void clickUnlockWithPermissionCheck(MapFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CLICKUNLOCK)) {
            target.clickUnlock();
        } else {
            target.requestPermissions(PERMISSION_CLICKUNLOCK, REQUEST_CLICKUNLOCK);
        }
    }

    static void onRequestPermissionsResult(MapFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKGPS:
                // verifyPermissions passes only when every grant result is granted, so refusing
                // either location permission takes the denied branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkGPS();
                } else {
                    target.checkGPSOnPermissionDenied();
                }
                break;
            case REQUEST_CLICKUNLOCK:
                // A camera denial has no separate handler: clickUnlock just does not run.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.clickUnlock();
                }
                break;
            default:
                break;
        }
    }
}
