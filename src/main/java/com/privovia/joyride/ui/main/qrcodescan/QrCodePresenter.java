/*
 * Contract for the QR scan presenter: unlocking a ride and looking up locks by UUID.
 */
package com.privovia.joyride.ui.main.qrcodescan;

public interface QrCodePresenter {

    void onRideRequestUnlock(String qrCode);

    void getLocksDetailsByUUID(String lockUUID);

 }
