/*
 * Runs the screen shown while a ride is in progress. It shows the bike's QR code and an
 * elapsed-time clock counted from the start time stored in the session. It tells the server the
 * ride has started, and retries on every regained internet connection until onRideStarted sets the
 * guard flag. Pressing End Ride checks the network and GPS, gets a location and asks the presenter
 * to check parking. The presenter answers through the EndRideView callbacks, which either ask for
 * a parking photo and upload it, or hand the ride to the host activity through
 * OnEndRideButtonListener.rideCompleted. lockBike goes through the permission dispatcher to
 * lockSuccessfully, which opens the thank-you screen and closes the ride activities.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ninebot;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bugfender.sdk.Bugfender;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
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
import com.privovia.joyride.ui.main.rideflow.startride.ninebot.RideStartNinebotActivity;
import com.privovia.joyride.ui.main.thankyou.ThankyouActivity;
import com.privovia.joyride.utils.NetworkInfoUtil;
import com.privovia.joyride.utils.ScreenUtils;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import org.json.JSONArray;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

@RuntimePermissions
public class RideEndNinebotFragment extends BackgroundLocation implements EndRideView {
    @Inject
    Session session;
    @Inject
    Service service;
    /**
     * Epoch milliseconds read from the session in startCountDownTimer; updateTimer subtracts it
     * from the current time on every tick.
     */
    long startTime;

    EndRidePresenterImpl presenter;
    /**
     * Scratch values for updateTimer, recomputed from scratch on each tick; nothing else reads
     * them.
     */
    long different;
    long hoursInMilli;
    long minutesInMilli;
    long daysInMilli;
    long seconds;
    long minutes;
    long hours;
    long day;
    @BindView(R.id.btnEndRide)
    CustomButton btnEndRide;
    @BindView(R.id.btnShowGeofence)
    CustomButton btnShowGeofence;
    @BindView(R.id.tvBikeName)
    CheckedTextView tvBikeName;
    @BindView(R.id.btnIssueWithLock)
    CustomButton btnIssueWithLock;
    @BindView(R.id.pulsator)
    PulsatorLayout pulsator;
    @BindView(R.id.tvCountDownTimer)
    CustomTextView tvCountDownTimer;
    RelativeLayout.LayoutParams params;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @Inject
    LocationManager locationManager;

    final long secondsInMilli = 1000;
    OnEndRideButtonListener onEndRideButtonListener;
    /**
     * Read from the "device_lock_status" argument; when true, startRideEndpointCall sends no
     * lock-status request and only marks the ride as started locally.
     */
    boolean isAlreadyUnlocked = false;

    /**
     * Set once the end-ride flow has begun, so onGpsOnHandle can finish the ride after the user
     * turns GPS back on.
     */
    boolean userClickEndRide = false;
    /**
     * True after bikeParked and false after bikeNotParked, matching the resume or pause label on
     * the lock button.
     */
    Boolean isRidePause = false;
    Unbinder unbinder;
    Handler handler = new Handler();
    RideData rideUnlockRes;

    /**
     * Holds the connectivity subscription from initControl; onDestroyView clears it.
     */
    CompositeDisposable compositeDisposable;
    /**
     * Each run redraws the clock and posts itself again, so the clock keeps updating until
     * stopCountDownTimer removes the callback.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateTimer();
            handler.postDelayed(this, 0);
        }
    };
    ManualLockDialog manualLockDialog;
    ArrayList<Locations> userLocationObjListTemp = new ArrayList<>();

    // Ride Location Tracker ---------
    ArrayList<Locations> location_obj = new ArrayList<>();
    RideGPSTrackerReq rideTrackLocationReq = new RideGPSTrackerReq();
    /**
     * Set only by onRideStarted; while it is false, every "connected" emission re-sends the start
     * request.
     */
    boolean isRiderStartedServerSide = false;
    BroadcastReceiver locationBroadcastReceiver;
    /**
     * Whole seconds since the epoch as text, taken in setListener and sent as the lock-status
     * time; for example, 12,345,678 ms becomes "12345".
     */
    String rideStartTime;
    @BindView(R.id.rlCircle)
    RelativeLayout rlCircle;
    @BindView(R.id.tvLockConnectedStatus)
    CustomTextView tvLockConnectedStatus;

    /**
     * The flag is stored under "device_lock_status", the same key initControl reads back.
     */
    public static RideEndNinebotFragment newInstance(boolean isAlreadyUnlocked) {
        Bundle args = new Bundle();
        args.putBoolean("device_lock_status", isAlreadyUnlocked);
        RideEndNinebotFragment fragment = new RideEndNinebotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public RideEndNinebotFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        // Fails fast when the host activity lacks the listener, because the end flow calls
        // rideCompleted on it.
        super.onAttach(activity);
        try {
            onEndRideButtonListener = (OnEndRideButtonListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnEndRideButtonListener");
        }
    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.activity_endride;

    }

    @Override
    protected void initControl() {
        // Injection must run before the presenter is built, because the presenter takes service
        // and session.
        App.getApp().getComponent().inject(this);
        isAlreadyUnlocked = getArguments().getBoolean("device_lock_status");
        appbarlayout.setVisibility(View.GONE);
        presenter = new EndRidePresenterImpl(getContext(), service, session, this);
        rideUnlockRes = session.getJourneyBikeData();
        compositeDisposable = new CompositeDisposable();
        // Start the ride on the server as soon as internet is available
        compositeDisposable.add(ReactiveNetwork.observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isConnected -> {
                    // Connectivity changes can arrive many times; the second check makes sure that
                    // once the server knows about the ride, no more start requests go out.
                    if (isConnected) {
                        if (!isRiderStartedServerSide) {
                            startRideEndpointCall();
                        }
                    }
                }));

        btnShowGeofence.setVisibility(View.GONE);
    }

    @Override
    protected void viewCreatedView(View view) {
        tvBikeName.setText(rideUnlockRes.getQrCode().toUpperCase());
        params = (RelativeLayout.LayoutParams) rlCircle.getLayoutParams();
        // Makes the circle a square half the screen width; on a 1080 px wide screen it becomes 540
        // by 540.
        params.width = (int) ((0.5) * ScreenUtils.getScreenWidth(getContext()));
        params.height = (int) ((0.5) * ScreenUtils.getScreenWidth(getContext()));
        rlCircle.setLayoutParams(params);
        tvCountDownTimer.setText("00:00:00");
        pulsator.start();
        // The clock counts from the session's stored start time, not from when this view appears.
        startCountDownTimer();
    }

    @Override
    protected void setListener() {
        rideUnlockRes = session.getJourneyBikeData();
        btnEndRide.setVisibility(View.VISIBLE);
        btnIssueWithLock.setVisibility(View.GONE);
        rideStartTime = String.valueOf(new Date().getTime() / 1000);
        // A null or 0 parked flag shows the riding state and 1 shows the parked state; any other
        // value leaves the buttons as set above.
        if (rideUnlockRes.getIsBikeRideParked() != null) {
            if (rideUnlockRes.getIsBikeRideParked() == 0) {
                bikeNotParked();
            } else if (rideUnlockRes.getIsBikeRideParked() == 1) {
                bikeParked();
            }
        } else {
            bikeNotParked();
        }

        startRideEndpointCall();
    }

    public void startRideEndpointCall() {
        // The lock-status request carries the journey id, rideStartTime, the session's battery
        // percentage and status "1".
        if (!isAlreadyUnlocked) {
            LockStatusReq ls = new LockStatusReq();
            ls.setJourneyId(rideUnlockRes.getJourneyId());
            ls.setTime(rideStartTime);
            ls.setBattery_status(session.getBatteryPercentage());
            ls.setStatus("1");
            presenter.getLockStatus(ls);
        } else {
            onRideStarted();
        }
    }

    private void startCountDownTimer() {
        startTime = session.getRideStartTime();
        handler.postDelayed(runnable, 0);
    }

    public void stopCountDownTimer() {
        handler.removeCallbacks(runnable);
    }

    private void updateTimer() {
        // Splits the elapsed milliseconds into parts; for example, 3,725,000 ms gives 1 hour, 2
        // minutes and 5 seconds, shown as "01:02:05".
        different = System.currentTimeMillis() - startTime;

        minutesInMilli = 60000L;
        hoursInMilli = 60L * minutesInMilli;
        daysInMilli = 24L * hoursInMilli;

        day = different / daysInMilli;
        different = different % daysInMilli;

        hours = different / hoursInMilli;
        different = different % hoursInMilli;

        minutes = different / minutesInMilli;
        different = different % minutesInMilli;

        seconds = different / secondsInMilli;

        tvCountDownTimer.setText(String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
    }

    @OnClick(R.id.btnEndRide)
    public void onBtnEndRideClicked() {
        // Bugfender log lines are tagged with the journey id, so one ride's events can be read
        // together.
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Button end ride click");
        // With no network the user only gets a toast and nothing else happens, so the button can
        // be pressed again.
        if (NetworkInfoUtil.getNetworkInfo(getContext())) {
            LocationManager.checkgpsstatus(getActivity(), new LocationManager.setGPSResult() {
                @Override
                public void success() {
                    showProgress();
                    // Location provider for current Location get
                    new NewLocationProvider(getActivity(), new NewLocationProvider.onUpdateLocationListener() {
                        @Override
                        public void onLocation(Location location) {
                            // ACTION_CLOSE_LOCK makes parkingSuccess take the end-ride path,
                            // including the photo check.
                            presenter.checkParkingAPI(rideUnlockRes.getJourneyId(), location.getLatitude(), location.getLongitude(), RideStartNinebotActivity.ACTION_CLOSE_LOCK);
                        }
                    });
                }

                // If GPS is not enabled nothing happens, so the user must press End Ride again.
                @Override
                public void failure() {

                }
            });
        } else {
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Internet is not available");
            ToastUtil.endInternetError(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The connectivity stream started in initControl must not start the ride after the view is
        // gone.
        compositeDisposable.clear();
        super.onDestroyView();
        // Views are unbound after the superclass has torn down the view, so super.onDestroyView
        // can still use them.
        unbinder.unbind();
    }

    /**
     * Closes the manual lock dialog if it is showing, then runs lockSuccessfully only once
     * location permission is held.
     */
    public void lockBike() {
        if (manualLockDialog != null) {
            if (manualLockDialog.isVisible()) {
                manualLockDialog.dismiss();
            }
        }
        // Update UI Lock Success -------
        RideEndNinebotFragmentPermissionsDispatcher.lockSuccessfullyWithPermissionCheck(this, true);
    }

    @Override
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void lockSuccessfully(boolean isLockCloseWithBle) {
        stopTimerTask();
        // Sets the end flag before leaving the screen, so a late onGpsOnHandle still counts the
        // ride as ended.
        userClickEndRide = true;
        startActivity(ThankyouActivity.createIntent(getContext(), isLockCloseWithBle, parkingVerificationImage));
        // finishAffinity closes this activity and the ones below it in the task, so pressing Back
        // cannot return to the ride screens.
        getActivity().finishAffinity();
    }

    public void setUserClickEndRide(boolean userClickEndRide) {
        this.userClickEndRide = userClickEndRide;
    }

    @Override
    public void onRideParkLockSuccess(PerformPauseJourneyResp performPauseJourneyResp) {
        dismissProgress();
        bikeParked();
    }

    /**
     * The end button is made INVISIBLE rather than GONE, so it keeps its space in the layout while
     * the ride is paused.
     */
    private void bikeParked() {
        btnIssueWithLock.setText(getString(R.string.resume_ride));
        isRidePause = true;
        btnEndRide.setVisibility(View.INVISIBLE);
        if (manualLockDialog != null) {
            if (manualLockDialog.isVisible()) {
                manualLockDialog.dismiss();
            }
        }
    }

    @Override
    public void onRideParkLockFailure() {
        dismissProgress();
    }

    @Override
    public void onRideParkUnlockSuccess(PerformResumeJourneyResp performResumeJourneyResp) {
        dismissProgress();
        bikeNotParked();
    }

    @Override
    public void onRideParkUnlockFailure() {
        dismissProgress();
    }

    @Override
    public void checkJourneyLockStateSucess(int responseCode, String responsemessage, CheckJourneyLockStateRes performRideLockRes) {
    }

    @Override
    public void checkJourneyLockStateFail() {

    }

    @Override
    public void rideStatusLockedSuccess(int responseCode, String responsemessage, PerformCloseJourneyResp rideLockedRes) {
    }

    @Override
    public void rideStatusLockedFail() {

    }

    @Override
    public void onRideStarted() {
        isRiderStartedServerSide = true;
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Ride is started");
    }

    @Override
    public void onRideNotStarted() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Ride is not started");
    }

    /**
     * A photo is requested only when the journey requires image verification and the action is
     * closing the lock; otherwise the ride ends at once.
     */
    @Override
    public void parkingSuccess(int action) {
        dismissProgress();
        if (rideUnlockRes.getIs_image_verification() && action == RideStartNinebotActivity.ACTION_CLOSE_LOCK) {
            takeParkingVerification(rideUnlockRes.getJourneyId(), action);
        } else {
            endRidePauseRideProcess(action);
        }
    }

    private void endRidePauseRideProcess(int action) {
        // Sends the start call again before ending; if isAlreadyUnlocked is true, this only marks
        // the ride as started locally.
        startRideEndpointCall();
        // Set before the GPS check, so that if GPS is off now, onGpsOnHandle can still finish the
        // ride later.
        userClickEndRide = true;
        LocationManager.checkgpsstatus(getActivity(), new LocationManager.setGPSResult() {
            @Override
            public void success() {
                onEndRideButtonListener.rideCompleted(RideStartNinebotActivity.ACTION_CLOSE_LOCK);
            }

            @Override
            public void failure() {

            }
        });
    }

    @Override
    public void parkingFail(JSONArray wrong_location_status, String message) {
        dismissProgress();
        wrong_location_status.toString();

        try {
            // The positive button opens ParkingLocationFragment to show where parking is allowed;
            // the negative button only closes the dialog.
            DoubleButtonDialog doubleButtonDialog = DoubleButtonDialog.newInstance("Ride grüv", message, getString(R.string.swipe_for_map),
                    getString(R.string.cancel));
            doubleButtonDialog.show(getChildFragmentManager(), "0");
            doubleButtonDialog.setClickListener(new DoubleButtonDialog.OnClickListener() {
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

    private void bikeNotParked() {
        btnIssueWithLock.setText(getString(R.string.pause_ride));
        isRidePause = false;
        btnEndRide.setVisibility(View.VISIBLE);
    }


    /**
     * Unregisters the location receiver only if one was registered, and removes the pending clock
     * callback so it stops touching the views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(locationBroadcastReceiver);
        stopCountDownTimer();
    }


    @OnClick(R.id.btnIssueWithLock)
    public void onViewClicked() {
    }

    public void setMessage(String message) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), message);
        // Callers may be on a background thread, so the label update is posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvLockConnectedStatus.setText(message);
            }
        });
    }

    /**
     * Called after GPS is turned on; it ends the ride only if the end flow had already started.
     */
    public void onGpsOnHandle() {
        if (userClickEndRide)
            onEndRideButtonListener.rideCompleted(RideStartNinebotActivity.ACTION_CLOSE_LOCK);
    }

    public interface OnEndRideButtonListener {
        void rideCompleted(int action);

        void onManualRideDialogTimerFinish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful image capture; parkingVerificationImage, action and
        // REQUEST_IMAGE_CAPTURE are inherited members.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
            try {
                showProgress();
                UploadParkingImage.upload(getContext(), new File(parkingVerificationImage), new UploadParkingImage.S3UploadInterface() {
                    @Override
                    public void onUploadSuccess(String response) {
                        // Replaces the local photo path with the upload's response, which
                        // lockSuccessfully later passes to the thank-you screen.
                        parkingVerificationImage = response;
                        endRidePauseRideProcess(action);
                    }

                    @Override
                    public void onUpdateProgress(String message) {
                        // Progress updates are posted to the main thread through the handler.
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
                    public void onUploadError(String response) {
                        // On upload failure the ride is not ended; the user sees the error and can
                        // try again.
                        dismissProgress();
                        ToastUtil.message(getContext(), response);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
