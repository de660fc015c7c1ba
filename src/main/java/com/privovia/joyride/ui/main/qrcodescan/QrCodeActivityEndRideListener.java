/*
 * Dialog listener that, on the positive button, clears the ride-start flag and sends the typed
 * code through the location permission check, like moveEndRide but without its empty-text check.
 */
package com.privovia.joyride.ui.main.qrcodescan;

import com.privovia.joyride.ui.dialog.DoubleButtonDialog;

class QrCodeActivityEndRideListener implements DoubleButtonDialog.OnClickListener {


    final QrCodeActivity qrCodeActivity;

    QrCodeActivityEndRideListener(QrCodeActivity qrCodeActivity) {
        this.qrCodeActivity = qrCodeActivity;
    }


    @Override
    public void positive() {
        qrCodeActivity.session.setRideStart(false);
        QrCodeActivityPermissionsDispatcher.checkLocationPermissionWithPermissionCheck(qrCodeActivity, qrCodeActivity.etQrCode.getText().toString());

    }

    @Override
    public void negative() {

    }


}
