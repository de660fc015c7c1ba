/*
 * Turns a scanned QR code into a ride unlock request and fetches lock details by UUID, reporting
 * the results to a QrCodeView. An unlock first stores the code in a field and checks GPS through
 * LocationManager. It then shows loading and waits for a location, and only a non-null location
 * leads to the open-journey request. That request carries the code, a stored session key, the
 * position and a Unix-seconds timestamp. The response's status code picks the outcome: success
 * goes to the view, two codes open a reused wallet dialog, and a listed set of codes shows an
 * alert that resets the camera.
 */
package com.privovia.joyride.ui.main.qrcodescan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.bugfender.sdk.Bugfender;
import com.privovia.joyride.R;
import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.LocksDetailsReq;
import com.privovia.joyride.api.request.PerformOpenJourneyReq;
import com.privovia.joyride.api.response.LocksDetailsResp;
import com.privovia.joyride.api.response.RideData;
import com.privovia.joyride.controller.NewLocationProvider;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.dialog.DoubleButtonDialog;
import com.privovia.joyride.utils.AppLog;
import com.privovia.joyride.utils.sharedpreferences.Session;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;
import java.util.List;

public class QrCodePresenterImpl implements QrCodePresenter  {

    Context context;
    Service service;
    Session session;
    QrCodeView qrCodeView;
    Activity activity;
    FragmentManager fragmentManager;
    /**
     * Collects the disposables returned by every service call made here.
     */
    CompositeDisposable compositeDisposable;
    /**
     * Code from the latest onRideRequestUnlock; the location callback and both Bugfender device
     * strings read it later, so it must be set before checkLocationPermission runs.
     */
    String qrCode = "";
    DoubleButtonDialog doubleButtonDialog;

    public QrCodePresenterImpl(Context context, Service service, Session session, QrCodeView qrCodeView, Activity activity, FragmentManager fragmentManager) {
        this.context = context;
        this.service = service;
        this.session = session;
        this.qrCodeView = qrCodeView;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onRideRequestUnlock(String qrCode) {
        this.qrCode = qrCode;
        // Only the success callback moves on to the location step; a failure result leaves the
        // screen as it is, with no loading shown yet.
        LocationManager.checkgpsstatus(activity, new LocationManager.setGPSResult() {
            @Override
            public void success() {
                checkLocationPermission();
            }

            @Override
            public void failure() {

            }
        });

    }

    @Override
    public void getLocksDetailsByUUID(String lockUUID) {
        LocksDetailsReq locksDetailsReq = new LocksDetailsReq();
        locksDetailsReq.setLockUUID(lockUUID);
        // This logs the stored qrCode field, not lockUUID, so it shows the last unlock code rather
        // than the UUID being looked up.
        Bugfender.setDeviceString("Vehicle Number",qrCode);
        compositeDisposable.add(
                service.getLocksDetails(locksDetailsReq, new ResponseListener<List<LocksDetailsResp>>() {
                    @Override
                    public void onSuccess(int statusCode, String message, List<LocksDetailsResp> locksDetailsResp) {
                        // Only status 200 passes the list to the view; any other status passes the
                        // server message to the fail callback instead.
                        if (statusCode == 200) {
                            qrCodeView.onLocksDetailsByUUIDSuccess(locksDetailsResp);
                        } else {
                            qrCodeView.onLocksDetailsByUUIDFail(message);
                        }
                    }
                }));

    }


    /**
     * No permission is checked here despite the name: it shows loading, then asks
     * NewLocationProvider for a location and hands each non-null one to onLocationChanged. A null
     * location is dropped, and hideLoading is only called from the open-journey response.
     */
    public void checkLocationPermission() {
        qrCodeView.showLoading();
        new NewLocationProvider(context, new NewLocationProvider.onUpdateLocationListener() {
            @Override
            public void onLocation(Location location) {
                if (location != null) {
                    onLocationChanged(location);
                }
            }
        });
    }

    private void onLocationChanged(Location location) {

        Bugfender.setDeviceString("Vehicle Number",qrCode);
        PerformOpenJourneyReq performOpenJourneyReq = new PerformOpenJourneyReq();
        performOpenJourneyReq.setBikeQrCode(qrCode);
        // Uses the session key of the stored journey data when there is one, otherwise an empty
        // key.
        if (session.getJourneyBikeData() != null)
            performOpenJourneyReq.setSession_key(session.getJourneyBikeData().getSession_key());
        else
            performOpenJourneyReq.setSession_key("");

        // The multi-lock flag is always sent as "0" from this path.
        performOpenJourneyReq.setIs_multiLock("0");
        // Milliseconds divided by 1000 gives whole seconds, e.g. 12,345,678 ms becomes "12345".
        performOpenJourneyReq.setTime("" + (new Date().getTime() / 1000L));
        performOpenJourneyReq.setLatitude(String.valueOf(location.getLatitude()));
        performOpenJourneyReq.setLongitude(String.valueOf(location.getLongitude()));

        compositeDisposable.add(
                service.getPerformOpenJourney(performOpenJourneyReq, new ResponseListener<RideData>() {
                    @Override
                    public void onSuccess(int statusCode, String message, RideData rideData) {
                        // removeJourneyGPSData and hideLoading run on every response, before the
                        // status is read, so they happen for failure codes as well as for success.
                        session.removeJourneyGPSData("");
                        qrCodeView.hideLoading();

                        // Status codes not listed below fall through the switch with no message
                        // shown to the rider.
                        switch (statusCode) {
                            case 200:
                                qrCodeView.onRideRequestUnlockSuccess(rideData, message);

                                break;

                            case 2007:
                            case 2008:
                                showWalletAlertDailog(message);
                                break;

                            case 2001:
                            case 2002:
                            case 2003:
                            case 2004:
                            case 2005:
                            case 2006:
                            case 2009:
                            case 2010:
                            case 2011:
                            case 2012:
                            case 2013:
                            case 2014:
                                // The context is cast to Activity, and the alert is only shown
                                // while that activity is not finishing, so a response arriving
                                // after the screen closes shows nothing. Its button calls
                                // resetCamara on the view.
                                if (!((Activity) context).isFinishing()) {
                                    new AlertDailog(context)
                                            .setStringMessage(message)
                                            .setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    qrCodeView.resetCamara();
                                                }
                                            }).show();
                                }
                                break;
                        }
                    }
                }));
    }

    /**
     * Shows a two-button dialog with the status title and the server message. The wallet button
     * resets the camera, finishes the activity and sends a local broadcast with the action
     * lb_update_wallet_tap, while cancel only resets the camera. Any exception thrown while
     * building or showing the dialog is printed and written through AppLog rather than thrown.
     */
    private void showWalletAlertDailog(String message) {

        try {
            // The dialog is built once and reused; each call sets its own message, which the
            // dialog reads when it is shown.
            if (doubleButtonDialog == null) {
                doubleButtonDialog = DoubleButtonDialog.newInstance(
                        context.getString(R.string.status), message,
                        context.getString(R.string.wallet_lower),
                        context.getString(R.string.cancel_lower));
                doubleButtonDialog.setClickListener(new DoubleButtonDialog.OnClickListener() {
                    @Override
                    public void positive() {
                        qrCodeView.resetCamara();
                        qrCodeView.finishActivity();
                        // LocalBroadcastManager delivers this only to receivers registered in the
                        // same process for that action string.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("lb_update_wallet_tap"));
                    }

                    @Override
                    public void negative() {
                        qrCodeView.resetCamara();
                    }
                });
            }
            doubleButtonDialog.getArguments().putString(DoubleButtonDialog.MESSAGE, message);
            doubleButtonDialog.show(fragmentManager, "0");
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.Log(context, e.getLocalizedMessage());
        }
    }


}
