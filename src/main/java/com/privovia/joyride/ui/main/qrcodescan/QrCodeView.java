/*
 * Callbacks a QR scan screen provides; QrCodePresenterImpl calls its loading, camera reset, finish
 * and lock or unlock result methods.
 */
package com.privovia.joyride.ui.main.qrcodescan;

import com.privovia.joyride.api.response.LocksDetailsResp;
import com.privovia.joyride.api.response.RideData;

import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public interface QrCodeView {

    void finishActivity();

    void resetCamara();

    void stopQR();

    void startQR();

    void onRideRequestUnlockSuccess(RideData rideData, String message);

    void onLocksDetailsByUUIDSuccess(List<LocksDetailsResp> locksDetailsResp);

    void onLocksDetailsByUUIDFail(String message);

    void moveEndRide();

    void showLoading();

    void hideLoading();

    void torchOnOff();

    /**
     * ZXingScannerView is the camera preview and decoder view from the ZXing-based barcodescanner
     * library.
     */
    void setScannerView(ZXingScannerView scannerView);

    void OnEkeyget();


}
