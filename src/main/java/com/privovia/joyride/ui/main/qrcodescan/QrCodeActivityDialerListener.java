/*
 * Dialog listener whose positive button opens the phone dialer from the scanner activity with the
 * fixed number 0000, and whose negative button does nothing.
 */
package com.privovia.joyride.ui.main.qrcodescan;

import com.privovia.joyride.ui.dialog.DoubleButtonDialog;
import com.privovia.joyride.utils.HelperUtil;

class QrCodeActivityDialerListener implements DoubleButtonDialog.OnClickListener {

   final private  QrCodeActivity qrCodeActivity;

    QrCodeActivityDialerListener(QrCodeActivity qrCodeActivity) {
        this.qrCodeActivity = qrCodeActivity;
    }

    @Override
    public void positive() {
        HelperUtil.openPhoneDialer(qrCodeActivity, "0000");
    }

    @Override
    public void negative() {
    }
}
