/*
 * Runs the in-ride screen: it shows elapsed ride time, tells the server the ride has started, and
 * drives ending, pausing and resuming the ride. Button taps check the network and the current
 * location, then ask the presenter for a parking check. The presenter answers through the
 * EndRideView callbacks, which hand the result to the host activity, start a parking photo, or
 * query the lock state. Order matters: onAttach binds the listener, initControl injects services
 * and builds the presenter, setListener sends the start call, and onResume and onPause run and
 * stop the timer. Fields marked @State are kept across recreation.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ogb;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bugfender.sdk.Bugfender;
import com.crashlytics.android.Crashlytics;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.LockStatusReq;
import com.privovia.joyride.api.response.CheckJourneyLockStateRes;
import com.privovia.joyride.api.response.PerformCloseJourneyResp;
import com.privovia.joyride.api.response.PerformPauseJourneyResp;
import com.privovia.joyride.api.response.PerformResumeJourneyResp;
import com.privovia.joyride.api.response.RideData;
import com.privovia.joyride.controller.NewLocationProvider;
import com.privovia.joyride.controller.UploadParkingImage;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.ui.dialog.DoubleButtonDialog;
import com.privovia.joyride.ui.dialog.ManualLockDialog;
import com.privovia.joyride.ui.main.rideflow.backgroundlocation.BackgroundLocation;
import com.privovia.joyride.ui.main.rideflow.endride.EndRidePresenterImpl;
import com.privovia.joyride.ui.main.rideflow.endride.EndRideView;
import com.privovia.joyride.ui.main.rideflow.endride.ParkingLocationFragment;
import com.privovia.joyride.ui.main.rideflow.startride.ogb.RideStartOGBActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogg.TCPConnection;
import com.privovia.joyride.ui.main.thankyou.ThankyouActivity;
import com.privovia.joyride.utils.NetworkInfoUtil;
import com.privovia.joyride.utils.ScreenUtils;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import icepick.State;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;

import javax.inject.Inject;

import org.json.JSONArray;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

@RuntimePermissions
public class RideEndOGBFragment extends BackgroundLocation implements EndRideView {
    /**
     * Milliseconds per second, the last divisor in updateTimer.
     */
    final long secondsInMilli = 1000;
    /**
     * True while the ride is paused with the bike parked. Only bikeParked and bikeNotParked set
     * it, and it decides what the pause/resume button does.
     */
    public Boolean isRidePause;
    public Runnable runnable;
    Handler handler;
    /**
     * Working remainder for updateTimer: it starts as the elapsed milliseconds and shrinks as each
     * unit is taken off.
     */
    @State
    long different;
    @BindView(R.id.rideStartPulsator)
    PulsatorLayout rideStartPulsator;
    @BindView(R.id.rideStartRlCircle)
    RelativeLayout rideStartRlCircle;
    @BindView(R.id.rideStartTvCountDownTimer)
    CustomTextView rideStartTvCountDownTimer;
    @BindView(R.id.rideStartTvBikeName)
    CheckedTextView rideStartTvBikeName;
    @BindView(R.id.rideStartBtnEndRide)
    CustomButton rideStartBtnEndRide;
    @BindView(R.id.rideStartBtnIssueWithLock)
    CustomButton rideStartBtnIssueWithLock;
    @BindView(R.id.rideStartTvLockConnectedStatus)
    CustomTextView rideStartTvLockConnectedStatus;
    @BindView(R.id.rideStartLayout)
    RelativeLayout rideStartLayout;
    @Inject
    Service service;
    @Inject
    Session session;
    /**
     * Set once the rider taps End Ride or the lock closes. When the lock-state reply says the lock
     * is open, this decides between asking for a manual lock and just re-enabling the buttons.
     */
    @State
    public boolean userClickEndRide;
    /**
     * Built in initControl; every server call from this screen goes through it.
     */
    EndRidePresenterImpl presenter;
    /**
     * Outputs and divisors of updateTimer, plus startTime, the ride start in epoch milliseconds
     * read from the session.
     */
    @State
    long seconds, minutes, hours, day, hoursInMilli, daysInMilli, minutesInMilli, startTime;
    @State
    boolean showAlert;
    /**
     * Read from the "device_lock_status" argument; when true, startRideEndpointCall sends nothing.
     */
    @State
    boolean isAlreadyUnlocked;
    /**
     * Set by onRideStarted; once true, regaining the internet no longer resends the start call.
     */
    @State
    boolean isRiderStartedServerSide;

    /**
     * Kept after it is first created, so later lock-state replies reuse the same dialog instead of
     * stacking new ones.
     */
    ManualLockDialog manualLockDialog;
    /**
     * Seconds since the epoch as text, taken when setListener runs and sent as the start time.
     */
    @State
    String rideStartTime;
    @State
    RideData rideData;
    CompositeDisposable compositeDisposable;
    BroadcastReceiver locationBroadcastReceiver;
    OnEndRideButtonListener onEndRideButtonListener;


    /**
     * When saved state exists, Icepick restore overwrites these defaults. Handler() binds to the
     * looper of the thread that builds the fragment.
     */
    public RideEndOGBFragment() {
        userClickEndRide = false;
        showAlert = true;
        isAlreadyUnlocked = false;
        isRiderStartedServerSide = false;
        isRidePause = false;
        handler = new Handler();
        // Timer tick: it refreshes the display and reposts itself with no delay, so it keeps
        // running until stopCountDownTimer removes it.
        runnable = new Runnable() {
            @Override
            public void run() {
                updateTimer();
                handler.postDelayed(this, 0);
            }
        };
    }

    /**
     * The flag goes through the arguments Bundle, so it survives the system re-creating the
     * fragment with its no-argument constructor; initControl reads it back.
     */
    public static RideEndOGBFragment newInstance(boolean isAlreadyUnlocked) {
        RideEndOGBFragment fragment = new RideEndOGBFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("device_lock_status", isAlreadyUnlocked);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnEndRideButtonListener. If not, the cast failure
            // is logged to Crashlytics and rethrown with a clearer message, which stops the
            // attach.
            onEndRideButtonListener = (OnEndRideButtonListener) activity;
        } catch (ClassCastException e) {
            Crashlytics.logException(e);
            throw new ClassCastException(activity.toString()
                    + " must implement OnEndRideButtonListener");
        }

    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_ride_end_ogg;
    }

    @Override
    protected void initControl() {
        App.getApp().getComponent().inject(this);
        // Expects the arguments that newInstance sets; without them getArguments() returns null
        // and this line throws.
        isAlreadyUnlocked = getArguments().getBoolean("device_lock_status");
        presenter = new EndRidePresenterImpl(getContext(), service, session, this);
        // Ride data comes from the session, not the arguments, so the session must hold the
        // current journey before this fragment starts.
        rideData = session.getJourneyBikeData();

        compositeDisposable = new CompositeDisposable();
        // Each report that connectivity is back retries the start call until onRideStarted marks
        // the ride as started on the server. The subscription is disposed in onDestroy.
        compositeDisposable.add(ReactiveNetwork.observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connected -> {
                    if (connected) {
                        if (!isRiderStartedServerSide) {
                            startRideEndpointCall();
                        }
                    }
                }));


    }

    @Override
    protected void viewCreatedView(View view) {
        rideData = session.getJourneyBikeData();
        // Assumes the QR code is not null; the bike name is shown in upper case.
        rideStartTvBikeName.setText(rideData.getQrCode().toUpperCase());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                rideStartRlCircle.getLayoutParams();
        // The circle becomes a square half the screen width on each side; for example, a 1080 px
        // wide screen gives 540 x 540 px.
        params.width = (int) (ScreenUtils.getScreenWidth(getContext()) * .5);
        params.height = (int) (ScreenUtils.getScreenWidth(getContext()) * .5);
        rideStartRlCircle.setLayoutParams(params);
        // Placeholder shown until the first timer tick after onResume.
        rideStartTvCountDownTimer.setText("00" + ":" + "00" + ":" + "00");
        // The pause/resume button appears only for rides that allow pausing.
        if (rideData.getIs_pause_ride()) {
            rideStartBtnIssueWithLock.setVisibility(View.VISIBLE);
        } else {
            rideStartBtnIssueWithLock.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        // Milliseconds are divided by 1000 and truncated; for example, 12,345,678 ms gives
        // "12345".
        rideStartTime = String.valueOf(new Date().getTime() / 1000);
        // First start call; later attempts come from the connectivity subscription set up in
        // initControl.
        startRideEndpointCall();

        // Sets the pause state from the saved ride: null or 0 means riding and 1 means parked. Any
        // other value leaves the buttons as the layout set them.
        if (rideData.getIsBikeRideParked() != null) {
            if (rideData.getIsBikeRideParked() == 0)
                bikeNotParked();
            else if (rideData.getIsBikeRideParked() == 1)
                bikeParked();
        } else {
            bikeNotParked();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        rideStartPulsator.start();
        // startTime is reread from the session on each resume, so the display follows the ride's
        // real start rather than when the screen came back.
        startCountDownTimer();

    }

    @Override
    public void onPause() {
        super.onPause();
        rideStartPulsator.stop();
        // Stops the tick loop so it does not run while the fragment is out of the foreground.
        stopCountDownTimer();
    }


    public void startRideEndpointCall() {
        // Skipped when the lock was already open on entry. Otherwise it reports status "1" with
        // the journey id, start time and battery level, and the presenter's answer may call
        // onRideStarted.
        if (!isAlreadyUnlocked) {
            LockStatusReq statusReq = new LockStatusReq();
            statusReq.setJourneyId(rideData.getJourneyId());
            statusReq.setTime(rideStartTime);
            statusReq.setBattery_status(session.getBatteryPercentage());
            statusReq.setStatus("1");
            presenter.getLockStatus(statusReq);
        }
    }

    public void updateLockStatus(String deviceLock) {
        // Logging needs a journey id, so it is guarded against a missing session or journey.
        if (session != null && session.getJourneyBikeData() != null &&
                session.getJourneyBikeData().getJourneyId() != null) {
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), deviceLock);
        }
        // The view is null before binding or after the view is destroyed, so the text update is
        // skipped then.
        if (rideStartTvLockConnectedStatus != null) {
            rideStartTvLockConnectedStatus.setVisibility(View.VISIBLE);
            // Every dot is removed before display; for example, "Lock connected." becomes "Lock
            // connected".
            String lockMessage = deviceLock.replace(".", "");
            rideStartTvLockConnectedStatus.setText(lockMessage);
            rideStartTvLockConnectedStatus.setTextColor(Color.BLACK);
        }
    }

    private void startCountDownTimer() {
        startTime = session.getRideStartTime();
        handler.postDelayed(runnable, 0);

    }

    private void updateTimer() {
        // Splits elapsed time into days, hours, minutes and seconds by repeated division and
        // remainder. For 90,061,000 ms: day is 1 with remainder 3,661,000; hours is 1 with
        // remainder 61,000; minutes is 1 with remainder 1,000; seconds is 1. The display reads
        // "01:01:01". Days are not shown, so the displayed hours restart after 24.
        different = System.currentTimeMillis() - startTime;
        minutesInMilli = (1000 * 60);
        hoursInMilli = minutesInMilli * 60;
        daysInMilli = hoursInMilli * 24;
        day = different / daysInMilli;
        different = different % daysInMilli;
        hours = different / hoursInMilli;
        different = different % hoursInMilli;

        minutes = different / minutesInMilli;
        different = different % minutesInMilli;
        seconds = different / secondsInMilli;
        rideStartTvCountDownTimer.setText("" + String.format("%02d", hours) + ":" +
                String.format("%02d", minutes) + ":"
                + String.format("%02d", seconds));

    }


    @OnClick(R.id.rideStartBtnEndRide)
    public void onEndRideClicked() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Button endride is press");
        // With no network the tap only shows a toast and logs; nothing else changes.
        if (!NetworkInfoUtil.getNetworkInfo(getContext())) {
            ToastUtil.endInternetError(getContext());
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Internet is not available");
            return;
        }
        // Set before the GPS check, so a later lock-state reply treats the ride as ended by the
        // rider even if the GPS step goes no further.
        userClickEndRide = true;
        // The progress shows once GPS is on; with GPS off the rider is sent to its settings.
        LocationManager.checkgpsstatus(getActivity(), new LocationManager.setGPSResult() {
            @Override
            public void success() {
                showProgress();
                // The location feeds the parking check. Its reply arrives in parkingSuccess or
                // parkingFail, which also dismiss the progress shown here.
                new NewLocationProvider(getActivity(), new NewLocationProvider.onUpdateLocationListener() {
                    @Override
                    public void onLocation(Location location) {
                        // 20001: parking check for ending the ride
                        presenter.checkParkingAPI(rideData.getJourneyId(), location.getLatitude(), location.getLongitude(), RideStartOGBActivity.ACTION_CLOSE_LOCK);
                    }
                });
            }

            @Override
            public void failure() {

            }
        });

    }

    @OnClick(R.id.rideStartBtnIssueWithLock)
    public void onIssueWithLockViewClicked() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Button pause ride is clicked");
        if (!NetworkInfoUtil.getNetworkInfo(getContext())) {
            ToastUtil.endInternetError(getContext());
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Internet is not available");
            return;
        }
        // While paused, the tap goes straight to the host activity to reopen the lock. Otherwise
        // the current location is checked for parking before pausing.
        if (isRidePause) {
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "ride pause unlock precess");
            // 20004: resume a paused ride
            onEndRideButtonListener.rideCompleted(TCPConnection.ACTION_PAUSE_UNLOCK, rideData);
        } else {
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "ride pause lock precess");
            new NewLocationProvider(getActivity(), new NewLocationProvider.onUpdateLocationListener() {
                @Override
                public void onLocation(Location location) {
                    // 20003: parking check for pausing the ride
                    presenter.checkParkingAPI(rideData.getJourneyId(), location.getLatitude(), location.getLongitude(), TCPConnection.ACTION_PAUSE_LOCK);
                }
            });

        }
    }


    /**
     * May be called off the main thread. The work moves to the UI thread and goes through
     * PermissionsDispatcher, which calls lockSuccessfully only once location permission is
     * granted.
     */
    public void lockBike(boolean isLockCloseWithBle) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "vehicle is close successfully");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RideEndOGBFragmentPermissionsDispatcher.lockSuccessfullyWithPermissionCheck(RideEndOGBFragment.this, isLockCloseWithBle);
            }
        });
    }

    public void checkLockStatus(boolean showAlert) {
        // Moves to the UI thread and, with location permission granted, calls showAlertDailog to
        // ask the server whether the lock is closed.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stores the flag before the lock-state request; with the lock open and the ride
                // not ended, the reply enables the buttons again whatever the flag.
                RideEndOGBFragment.this.showAlert = showAlert;
                RideEndOGBFragmentPermissionsDispatcher.showAlertDailogWithPermissionCheck(RideEndOGBFragment.this);
            }
        });

    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void showAlertDailog() {
        // Both buttons stay disabled and progress shows until checkJourneyLockStateSucess or
        // checkJourneyLockStateFail answers.
        rideStartBtnIssueWithLock.setEnabled(false);
        rideStartBtnEndRide.setEnabled(false);
        showProgress();
        presenter.checkJourneyLockState();
    }


    @Override
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void lockSuccessfully(boolean isLockCloseWithBle) {
        // Ends background location tracking before leaving. The thank-you screen gets how the lock
        // closed and the parking photo path, which onActivityResult may have replaced with the
        // uploaded path.
        stopTracking();
        userClickEndRide = true;
        startActivity(ThankyouActivity.createIntent(getContext(), isLockCloseWithBle, parkingVerificationImage));
        // Finishes this activity and those below it in the task, so Back cannot return to the
        // ride.
        getActivity().finishAffinity();
    }

    @Override
    public void onRideNotStarted() {
    }

    @Override
    public void onRideStarted() {
        // Stops the connectivity subscription from resending the start call.
        isRiderStartedServerSide = true;
    }

    @Override
    public void parkingSuccess(int parkingType) {
        dismissProgress();
        // A photo is required only when the ride asks for image verification and the action is
        // ending the ride. Pausing, and rides without verification, go straight to the host. The
        // photo result returns through onActivityResult.
        if (rideData.getIs_image_verification() && parkingType == RideStartOGBActivity.ACTION_CLOSE_LOCK) {
            takeParkingVerification(rideData.getJourneyId(), parkingType);
        } else {
            onEndRideButtonListener.rideCompleted(parkingType, rideData);
        }
    }

    @Override
    public void parkingFail(JSONArray jsonArray, String message) {
        dismissProgress();
        jsonArray.toString();
        try {
            // From this dialog the rider can open ParkingLocationFragment to find an allowed spot;
            // Cancel only closes it. Errors while showing the dialogs are logged, not thrown.
            DoubleButtonDialog fragmentDialog = DoubleButtonDialog.newInstance("Ride gr\u00fcv", message, getString(R.string.swipe_for_map), getString(R.string.cancel));
            fragmentDialog.show(getChildFragmentManager(), "0");
            fragmentDialog.setClickListener(new DoubleButtonDialog.OnClickListener() {
                @Override
                public void positive() {
                    FragmentManager fm = getFragmentManager();
                    ParkingLocationFragment editNameDialogFragment = ParkingLocationFragment.newInstance();
                    editNameDialogFragment.show(fm, "fragment_edit_name");
                }

                @Override
                public void negative() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    @Override
    public void checkJourneyLockStateSucess(int status, String message, CheckJourneyLockStateRes checkJourneyLockStateRes) {
        dismissProgress();
        // Only status 200 is read further; any other status just shows the server message.
        if (status == 200) {
            // isLocked 1 means the lock is closed, so the ride ends with false, meaning it was not
            // closed over BLE.
            if (checkJourneyLockStateRes.getIsLocked() == 1) {
                lockBike(false);
            } else {
                if (userClickEndRide) {
                    // The dialog is built once and reused. It is shown only when not already
                    // visible, and the buttons come back only when the rider confirms it.
                    if (manualLockDialog == null) {
                        manualLockDialog = ManualLockDialog.newInstance(session, getString(R.string.end_ride), getString(R.string.please_manually_lock_the_bike_now), getString(R.string.okay));
                    }
                    if (!manualLockDialog.isVisible()) {
                        manualLockDialog.show(getChildFragmentManager(), "0");
                        manualLockDialog.setClickListener(new ManualLockDialog.OnClickListener() {
                            @Override
                            public void positive() {
                                rideStartBtnIssueWithLock.setEnabled(true);
                                if (rideStartBtnEndRide != null) {
                                    rideStartBtnEndRide.setEnabled(true);
                                }
                            }
                        });
                    }
                } else {
                    // The rider has not ended the ride, so it goes on with the lock open.
                    rideStartBtnIssueWithLock.setEnabled(true);
                    if (rideStartBtnEndRide != null) {
                        rideStartBtnEndRide.setEnabled(true);
                    }
                }
            }
        } else {
            ToastUtil.message(getContext(), message);
        }


    }

    @Override
    public void checkJourneyLockStateFail() {
        dismissProgress();
        // On failure the buttons are re-enabled so the rider can tap again.
        rideStartBtnIssueWithLock.setEnabled(true);
        if (rideStartBtnEndRide != null) {
            rideStartBtnEndRide.setEnabled(true);
        }
    }

    @Override
    public void onRideParkLockSuccess(PerformPauseJourneyResp res) {
        dismissProgress();
        // Pausing succeeded, so the screen switches to the parked state.
        bikeParked();
    }

    @Override
    public void onRideParkLockFailure() {
        // Failures leave isRidePause and the buttons as they were.
        dismissProgress();
    }

    @Override
    public void onRideParkUnlockSuccess(PerformResumeJourneyResp resumeRes) {
        dismissProgress();
        bikeNotParked();
    }

    @Override
    public void onRideParkUnlockFailure() {
        dismissProgress();
    }


    public void stopCountDownTimer() {
        // Removes every pending tick of the runnable; calling it again has no further effect.
        handler.removeCallbacks(runnable);
    }

    public void onPauseUnlock() {
        // Runs only while paused, and onPauseLock only while riding, so a repeated call does
        // nothing. Both move to the UI thread and wait for the onRidePark callbacks.
        if (!isRidePause())
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress();
                presenter.rideParkUnlock("", rideData.getJourneyId());
            }
        });
    }

    public void onPauseLock() {
        if (isRidePause())
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress();
                presenter.rideParkLock("", rideData.getJourneyId());
            }
        });
    }

    public void bikeParked() {
        // Without an attached activity getString would fail, so the update is skipped.
        if (getActivity() == null)
            return;
        rideStartBtnIssueWithLock.setText(getString(R.string.resume_ride));
        isRidePause = true;
        // INVISIBLE keeps the End Ride button's space in the layout, so the rest does not shift;
        // the rider cannot end the ride while paused.
        rideStartBtnEndRide.setVisibility(View.INVISIBLE);
    }

    public void bikeNotParked() {
        if (getActivity() == null)
            return;
        rideStartBtnIssueWithLock.setText(getString(R.string.pause_ride));
        isRidePause = false;
        rideStartBtnEndRide.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the connectivity retries, unregisters the location receiver if one is set, and
        // stops the timer so no callbacks reach the destroyed fragment.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        if (locationBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(locationBroadcastReceiver);
        }
        stopCountDownTimer();
    }

    public Boolean isRidePause() {
        return isRidePause;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111: result of the parking verification photo
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
            // parkingVerificationImage holds the local photo path before upload. On success it is
            // replaced by the returned path, and the host gets the stored action.
            try {
                showProgress();
                UploadParkingImage.upload(getContext(), new File(parkingVerificationImage), new UploadParkingImage.S3UploadInterface() {
                    @Override
                    public void onUploadSuccess(String responsePath) {
                        parkingVerificationImage = responsePath;
                        onEndRideButtonListener.rideCompleted(action, rideData);
                    }

                    @Override
                    public void onUpdateProgress(String progressText) {
                        // Progress updates are posted to the handler, so the text is set on the
                        // handler's thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A detached fragment has no screen to show it on.
                                if (getActivity() != null) {
                                    showProgress(progressText);
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploadError(String error) {
                        // On error the ride is not completed; the rider only sees the message.
                        dismissProgress();
                        ToastUtil.message(getContext(), error);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void rideStatusLockedSuccess(int status, String message, PerformCloseJourneyResp performCloseJourneyResp) {

    }

    @Override
    public void rideStatusLockedFail() {

    }

    /**
     * Implemented by the host activity. rideCompleted receives an action code, such as
     * ACTION_CLOSE_LOCK or ACTION_PAUSE_UNLOCK, with the current ride data.
     */
    public interface OnEndRideButtonListener {
        public void rideCompleted(int type, RideData rideData);

        public void updateLockStatus();
    }

}
