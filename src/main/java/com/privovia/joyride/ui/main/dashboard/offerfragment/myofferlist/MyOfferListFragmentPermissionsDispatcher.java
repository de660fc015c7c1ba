/*
 * Lets checkGPS run only once both location permissions are held. If they are already granted, it
 * calls checkGPS directly. Otherwise it requests them under its own request code, and
 * onRequestPermissionsResult routes the answer to checkGPS or to the denied handler.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment.myofferlist;

import permissions.dispatcher.PermissionUtils;

final class MyOfferListFragmentPermissionsDispatcher {
    private static final int REQUEST_CHECKGPS = 8;
    private static final String[] PERMISSION_CHECKGPS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private MyOfferListFragmentPermissionsDispatcher() {
    }

    static void checkGPSWithPermissionCheck(MyOfferListFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CHECKGPS)) {
            target.checkGPS();
        } else {
            target.requestPermissions(PERMISSION_CHECKGPS, REQUEST_CHECKGPS);
        }
    }

    static void onRequestPermissionsResult(MyOfferListFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKGPS:
                // verifyPermissions is true only when every result is granted, so one denied
                // permission out of the two goes to the denied handler.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkGPS();
                } else {
                    target.checkGPSOnPermissionDenied();
                }
                break;
            // Results for other request codes, such as ones the fragment requests itself, are
            // ignored here.
            default:
                break;
        }
    }
}
