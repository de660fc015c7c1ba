/*
 * Shows the running-ride screen for a ride about to end. It reads the current journey from the
 * session, runs an elapsed-time clock, and sets the two buttons to pause or resume from the parked
 * flag. A tap on End ride checks the network and GPS, takes one location fix and asks the
 * presenter to check parking with action 20001. parkingSuccess then either calls
 * takeParkingVerification, whose capture result is uploaded in onActivityResult, or hands the end
 * over to the host activity. Lock-state checks go through the permission dispatcher to the
 * presenter, and a locked result opens the thank-you screen and closes the activity stack.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ogg;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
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
import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.LockStatusReq;
import com.privovia.joyride.api.request.ridegpstracker.Locations;
import com.privovia.joyride.api.request.ridegpstracker.RideGPSTrackerReq;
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
import com.privovia.joyride.ui.main.thankyou.ThankyouActivity;
import com.privovia.joyride.utils.NetworkInfoUtil;
import com.privovia.joyride.utils.ScreenUtils;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import org.json.JSONArray;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

@RuntimePermissions
public class RideEndOGGFragment extends BackgroundLocation implements EndRideView {
    /**
     * Filled by the inject call in initControl through RideEndOGGFragment_MembersInjector, so it
     * is null until then; it is package-visible because the injector writes it directly.
     */
    @Inject
    Service service;
    @Inject
    Session session;

    Activity activity;
    /**
     * Set in onAttach to the host activity; the end, pause and resume decisions are passed to it
     * rather than handled here.
     */
    private OnEndRideButtonListener onEndRideButtonListener;

    @BindView(R.id.rideStartRlCircle)
    RelativeLayout rideStartRlCircle;

    @BindView(R.id.rideStartTvBikeName)
    CheckedTextView rideStartTvBikeName;

    @BindView(R.id.rideStartTvCountDownTimer)
    CustomTextView rideStartTvCountDownTimer;

    @BindView(R.id.rideStartPulsator)
    PulsatorLayout rideStartPulsator;

    @BindView(R.id.rideStartBtnEndRide)
    CustomButton rideStartBtnEndRide;

    @BindView(R.id.rideStartBtnIssueWithLock)
    CustomButton rideStartBtnIssueWithLock;

    @BindView(R.id.rideStartLayout)
    RelativeLayout rideStartLayout;

    @BindView(R.id.rideStartTvLockConnectedStatus)
    CustomTextView rideStartTvLockConnectedStatus;

    /**
     * Journey snapshot read from the session in initControl and read again in viewCreatedView; its
     * message type picks the button layout and the OGG1 manual-lock path.
     */
    private RideData rideData;
    /**
     * Comes from the "device_lock_status" argument; when true, setListener skips sending the lock
     * status report.
     */
    private boolean isAlreadyUnlocked;

    /**
     * The "device_lock_status" key must match the key read back in initControl, or the flag
     * silently reads as false.
     */
    public static RideEndOGGFragment newInstance(boolean isAlreadyUnlocked) {
        Bundle args = new Bundle();
        RideEndOGGFragment fragment = new RideEndOGGFragment();
        args.putBoolean("device_lock_status", isAlreadyUnlocked);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.fragment_ride_end_ogg;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        try {
            this.onEndRideButtonListener = (OnEndRideButtonListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnEndRideButtonListener");
        }
    }

    @Override
    protected void initControl() {
        App.getApp().getComponent().inject(this);
        isAlreadyUnlocked = getArguments().getBoolean("device_lock_status");
        presenter = new EndRidePresenterImpl(getContext(), service, session, this);
        rideData = session.getJourneyBikeData();
    }

    @Override
    protected void viewCreatedView(View view) {

        this.rideData = session.getJourneyBikeData();
        rideStartTvBikeName.setText(rideData.getQrCode().toUpperCase());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rideStartRlCircle.getLayoutParams();
        // The circle is a square half the screen width on each side: a 1080 px wide screen gives
        // 540 by 540.
        params.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.50);
        params.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.50);
        rideStartRlCircle.setLayoutParams(params);

        // Shows a zero time at once, so the field is not empty before the first clock tick runs.
        rideStartTvCountDownTimer.setText("00:00:00");

        rideStartPulsator.start();

        startCountDownTimer();

        if (rideData.getMessageType().equalsIgnoreCase("scooter-omni")) {
            rideStartBtnIssueWithLock.setVisibility(View.VISIBLE);
        } else {
            rideStartBtnIssueWithLock.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        if (rideData.getIsBikeRideParked() != null) {
            if (rideData.getIsBikeRideParked() == 0) {
                bikeNotParked();
            } else if (rideData.getIsBikeRideParked() == 1) {
                bikeParked();
            }
        } else {
            bikeNotParked();
        }
        // An OGG lock's server reports the ride as started; a scooter opened over Bluetooth is
        // reported here, as on the other Bluetooth ride screens.
        if (!isAlreadyUnlocked && !rideData.getMessageType().equalsIgnoreCase("ogg1")) {
            LockStatusReq statusReq = new LockStatusReq();
            statusReq.setJourneyId(rideData.getJourneyId());
            // The time is sent in whole seconds: 12,345,678 ms since the epoch becomes "12345",
            // and the integer division drops the milliseconds.
            statusReq.setTime(String.valueOf(new Date().getTime() / 1000));
            statusReq.setBattery_status(session.getBatteryPercentage());
            statusReq.setStatus("1");
            presenter.getLockStatus(statusReq);
        }
    }

    /**
     * Setting isRidePause to true makes the second button send 20004 instead of 20003 on its next
     * tap.
     */
    public void bikeParked() {
        rideStartBtnIssueWithLock.setText(getString(R.string.resume_ride));
        isRidePause = true;
        rideStartBtnEndRide.setVisibility(View.INVISIBLE);
    }

    public void bikeNotParked() {
        rideStartBtnIssueWithLock.setText(getString(R.string.pause_ride));
        isRidePause = false;
        rideStartBtnEndRide.setVisibility(View.VISIBLE);
    }

    long startTime;
    final long secondsInMilli = 1000;
    long minutesInMilli;
    long hoursInMilli;
    long daysInMilli;
    long different;
    /**
     * The start time comes from the session, so the clock shows time since the ride began, not
     * since this screen opened.
     */
    private void startCountDownTimer() {
        startTime = session.getRideStartTime();
        handler.postDelayed(runnable, 0);
    }

    long seconds;
    long minutes;
    long hours;
    long day;

    /**
     * Splits the elapsed milliseconds by division and remainder, largest unit first. For example,
     * 3,725,000 ms gives 0 days, 1 hour with 125,000 left over, 2 minutes with 5,000 left over,
     * and 5 seconds, shown as "01:02:05".
     */
    private void updateTimer() {
        different = System.currentTimeMillis() - startTime;
        minutesInMilli = secondsInMilli * 60;

        hoursInMilli = minutesInMilli * 60;
        daysInMilli = hoursInMilli * 24;
        day = different / daysInMilli;
        different = different % daysInMilli;

        hours = different / hoursInMilli;
        different = different % hoursInMilli;

        minutes = different / minutesInMilli;
        different = different % minutesInMilli;

        seconds = different / secondsInMilli;

        String result = String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds);

        rideStartTvCountDownTimer.setText(result);
    }

    /**
     * Set to true in lockSuccessfully. checkJourneyLockStateSucess reads it, together with the
     * "ogg1" type, to decide whether to ask for a manual lock.
     */
    public boolean userClickEndRide = false;

    @OnClick(R.id.rideStartBtnEndRide)
    public void onEndRideClicked() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Endride button is press");
        if (!NetworkInfoUtil.getNetworkInfo(getContext())) {
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Internet is not available");
            ToastUtil.endInternetError(getContext());
            return;
        }
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking GPS is on/off");
        LocationManager.checkgpsstatus(getActivity(), new LocationManager.setGPSResult() {
            @Override
            public void success() {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking GPS is on");
                new NewLocationProvider(getContext(),
                        new NewLocationProvider.onUpdateLocationListener() {
                            @Override
                            public void onLocation(Location location) {
                                // The presenter reports back through parkingSuccess or
                                // parkingFail.
                                presenter.checkParkingAPI(rideData.getJourneyId(), location.getLatitude(), location.getLongitude(), 20001);
                            }
                        });
            }

            @Override
            public void failure() {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking GPS is off");
            }
        });
    }

    @OnClick(R.id.rideStartBtnIssueWithLock)
    public void onIssueWithLockViewClicked() {
        if (!NetworkInfoUtil.getNetworkInfo(getContext())) {
            ToastUtil.endInternetError(getContext());
            return;
        }

        if (isRidePause) {
            onEndRideButtonListener.rideCompleted(20004, rideData);
        } else {
            onEndRideButtonListener.rideCompleted(20003, rideData);
        }
    }

    /**
     * The handler belongs to the thread that builds the fragment. It runs the clock and also
     * carries upload progress back to that thread.
     */
    Handler handler = new Handler();
    /**
     * Updates the clock, then posts itself again; it keeps repeating until stopCountDownTimer
     * removes it.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateTimer();
            handler.postDelayed(this, 0);
        }
    };

    /**
     * onAttach requires the host activity to implement this interface.
     */
    public interface OnEndRideButtonListener {
        void onClickEndRideButton();
        void rideCompleted(final int type, final RideData rideData);
        void updateLockStatus();
    }

    EndRidePresenterImpl presenter;

    boolean showAlert = true;
    /**
     * Stores the flag, then the dispatcher either calls showAlertDialog at once or requests the
     * location permissions instead.
     */
    public void checkLockStatus(boolean showAlertDialog) {
        showAlert = showAlertDialog;
        RideEndOGGFragmentPermissionsDispatcher.showAlertDialogWithPermissionCheck(this);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void showAlertDialog() {
        rideStartBtnIssueWithLock.setEnabled(false);
        presenter.checkJourneyLockState();
    }

    public void lockBike() {
        lockSuccessfully(false);
    }

    @Override
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void lockSuccessfully(final boolean isLockCloseWithBle) {
        stopTracking();
        userClickEndRide = true;
        startActivity(ThankyouActivity.createIntent(getContext(), isLockCloseWithBle, parkingVerificationImage));
        activity.finishAffinity();
    }

    @Override
    public void checkJourneyLockStateSucess(int statusCode, String message, CheckJourneyLockStateRes response) {
        rideStartBtnIssueWithLock.setEnabled(true);
        if (rideStartBtnEndRide != null) {
            rideStartBtnEndRide.setEnabled(true);
        }
        dismissProgress();
        if (statusCode == 200) {
            if (response.getIsLocked() == 1) {
                lockBike();
            } else if (userClickEndRide && rideData.getMessageType().equalsIgnoreCase("ogg1")){ //For OGG1, ask the user to lock the bike manually.
                // The dialog is built once and reused. The isVisible check keeps repeated lock
                // checks from showing it twice.
                if (manualLockDialog == null) {
                    manualLockDialog = ManualLockDialog.newInstance(session, getString(R.string.end_ride), getString(R.string.please_manually_lock_the_bike_now), getString(R.string.okay));
                }
                if (!manualLockDialog.isVisible()) {
                    manualLockDialog.show(getChildFragmentManager(), "0");
                    manualLockDialog.setClickListener(new ManualLockDialog.OnClickListener() {
                        @Override
                        public void positive() {}
                    });
                }
            }
        } else {
            ToastUtil.message(getContext(), message);
        }
    }

    @Override
    public void checkJourneyLockStateFail() {
        dismissProgress();
        rideStartBtnIssueWithLock.setEnabled(true);
        if (rideStartBtnEndRide != null) {
            rideStartBtnEndRide.setEnabled(true);
        }
    }

    ManualLockDialog manualLockDialog;

    private boolean isLockClose = false;

    ArrayList<Locations> userLocationObjListTemp = new ArrayList<>();
    ArrayList<Locations> location_obj = new ArrayList<>();
    RideGPSTrackerReq rideTrackLocationReq = new RideGPSTrackerReq();

    public void stopCountDownTimer(){
        handler.removeCallbacks(runnable);
    }

    /**
     * Toggled only by bikeParked and bikeNotParked here; it chooses between the two codes sent to
     * the host.
     */
    Boolean isRidePause = false;

    @Override
    public void rideStatusLockedSuccess(int statusCode, String message, PerformCloseJourneyResp response) {
    }

    @Override
    public void rideStatusLockedFail() {
    }

    @Override
    public void parkingSuccess(int actionType) {
        if (rideData.getIs_image_verification() && actionType == 20001) {
            takeParkingVerification(rideData.getJourneyId(), actionType);
        } else {
            onEndRideButtonListener.onClickEndRideButton();
        }
    }

    @Override
    public void parkingFail(JSONArray array, String msg) {
        dismissProgress();
        array.toString();
        try {
            DoubleButtonDialog dialog = DoubleButtonDialog.newInstance("Ride gr\u00fcv", msg, getString(R.string.swipe_for_map), getString(R.string.cancel));
            dialog.show(getChildFragmentManager(), "0");
            dialog.setClickListener(new DoubleButtonDialog.OnClickListener() {
                @Override
                public void positive() {
                    FragmentManager fm = getFragmentManager();
                    ParkingLocationFragment dialogFragment = ParkingLocationFragment.newInstance();
                    dialogFragment.show(fm, "fragment_edit_name");
                }

                @Override
                public void negative() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRideNotStarted() {

    }

    @Override
    public void onRideStarted() {

    }

    @Override
    public void onRideParkLockSuccess(PerformPauseJourneyResp response) {

    }

    @Override
    public void onRideParkUnlockSuccess(PerformResumeJourneyResp response) {

    }

    @Override
    public void onRideParkLockFailure() {

    }

    @Override
    public void onRideParkUnlockFailure() {

    }

    BroadcastReceiver locationBroadcastReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(locationBroadcastReceiver);
        }
        stopCountDownTimer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
            try {
                showProgress();
                UploadParkingImage.upload(getContext(), new File(parkingVerificationImage), new UploadParkingImage.S3UploadInterface() {
                    @Override
                    public void onUploadSuccess(String imageUrl) {
                        parkingVerificationImage = imageUrl;
                        // The host ends the ride only after the image URL has been stored, so the
                        // later thank-you screen gets the URL rather than the local path.
                        onEndRideButtonListener.onClickEndRideButton();
                    }

                    @Override
                    public void onUpdateProgress(String message) {
                        // Progress comes on the upload's thread, so it is posted to the UI thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A detached fragment has no screen to show it on.
                                if (getActivity() != null) {
                                    showProgress(message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploadError(String message) {
                        // The ride is not ended on an upload error. The progress view is dismissed
                        // and the message shown, so the user can try again.
                        dismissProgress();
                        ToastUtil.message(getContext(), message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
