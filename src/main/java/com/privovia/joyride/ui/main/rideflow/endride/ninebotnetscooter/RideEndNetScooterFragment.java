/*
 * Runs the in-progress ride screen for a net scooter: the bike code, a pulsing circle half the
 * screen wide, an elapsed-time label, and buttons to end, pause or resume the ride. Requests go
 * out through EndRidePresenterImpl, which is built from the injected Service and Session, and
 * results come back through the EndRideView callbacks, which switch the screen between parked and
 * riding. Ending or pausing first reads the current location and runs a parking check for it. The
 * resulting parking action then goes to the host activity through OnEndRideButtonListener, in some
 * cases only after a parking photo has been taken and uploaded.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ninebotnetscooter;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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
import com.privovia.joyride.ui.main.rideflow.startride.ninebotnetscooter.RideStartNetScooterActivity;
import com.privovia.joyride.ui.main.thankyou.ThankyouActivity;
import com.privovia.joyride.utils.NetworkInfoUtil;
import com.privovia.joyride.utils.ScreenUtils;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import org.json.JSONArray;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * PermissionsDispatcher generates RideEndNetScooterFragmentPermissionsDispatcher from this
 * annotation, and that class runs lockSuccessfully only once location permission is granted.
 */
@RuntimePermissions
public class RideEndNetScooterFragment extends BackgroundLocation implements EndRideView {

    @BindView(R.id.rlCircle)
    RelativeLayout rlCircle;
    @BindView(R.id.btnEndRide)
    CustomButton btnEndRide;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tvCountDownTimer)
    CustomTextView tvCountDownTimer;
    @Inject
    Session session;
    /**
     * Scratch values for updateTimer, overwritten on every tick; startTime is the only one that is
     * not recomputed, and it comes from the session.
     */
    long day;
    long hours;
    long minutes;
    long seconds;
    long startTime;
    long different;
    long daysInMilli;
    long hoursInMilli;
    long minutesInMilli;
    final long secondsInMilli = 1000;
    /**
     * Read from the device_lock_status argument; when true, the lock-status request is skipped and
     * the ride counts as started on the server at once.
     */
    boolean isAlreadyUnlocked = false;
    @BindView(R.id.pulsator)
    PulsatorLayout pulsator;
    @BindView(R.id.tvBikeName)
    CheckedTextView tvBikeName;
    @BindView(R.id.btnIssueWithLock)
    CustomButton btnIssueWithLock;
    @BindView(R.id.tvLockConnectedStatus)
    CustomTextView tvLockConnectedStatus;
    /**
     * Set once the user asks to end the ride; onGpsOnHandle completes the ride only while this is
     * true.
     */
    boolean userClickEndRide = false;
    /**
     * True while the ride is paused; it picks whether the pause button resumes or pauses, and it
     * turns repeated onPauseLock or onPauseUnlock calls into no-ops.
     */
    Boolean isRidePause = false;
    RideData rideUnlockRes;
    EndRidePresenterImpl presenter;
    @Inject
    Service service;
    RelativeLayout.LayoutParams params;
    String rideStartTime;
    @BindView(R.id.btnShowGeofence)
    CustomButton btnShowGeofence;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;

    Handler handler = new Handler();
    ManualLockDialog manualLockDialog;
    OnEndRideButtonListener onEndRideButtonListener;
    BroadcastReceiver locationBroadcastReceiver;
    CompositeDisposable compositeDisposable;

    /**
     * The flag travels in the arguments bundle, so it survives re-creation of the fragment and is
     * read back in initControl.
     */
    public static RideEndNetScooterFragment newInstance(boolean deviceLockStatus) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("device_lock_status", deviceLockStatus);

        RideEndNetScooterFragment fragment = new RideEndNetScooterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnEndRideButtonListener; otherwise attaching fails with
        // a message naming the activity.
        try {
            onEndRideButtonListener = (OnEndRideButtonListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnEndRideButtonListener");
        }
    }

    @Override
    protected void initControl() {
        // Injection must run first, because the presenter and rideUnlockRes below need service and
        // session.
        App.getApp().getComponent().inject(this);
        isAlreadyUnlocked = getArguments().getBoolean("device_lock_status");
        appbarlayout.setVisibility(View.GONE);

        presenter = new EndRidePresenterImpl(getContext(), service, session, this);
        rideUnlockRes = session.getJourneyBikeData();

        compositeDisposable = new CompositeDisposable();
        // Each time connectivity is reported as available while the server has not yet confirmed
        // the ride start, the start request is sent again; after onRideStarted, later reports do
        // nothing.
        compositeDisposable.add(ReactiveNetwork.observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isConnected) {
                        if (isConnected && !isRiderStartedServerSide) {
                            startRideEndpointCall();
                        }
                    }
                }));

        // The geofence button's click handler is empty, so the button stays hidden.
        btnShowGeofence.setVisibility(View.GONE);
    }

    @Override
    protected void viewCreatedView(View view) {
        // Set bike No
        tvBikeName.setText(rideUnlockRes.getQrCode().toUpperCase());

        // The circle is made square at half the screen width; on a 1080-pixel-wide screen both
        // sides become 540.
        params = (RelativeLayout.LayoutParams) rlCircle.getLayoutParams();
        params.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.5);
        params.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.5);
        rlCircle.setLayoutParams(params);
        // Shows zero until the runnable's first tick replaces it.
        tvCountDownTimer.setText("00:00:00");
        pulsator.start();

        // Start count down timer from ride start date
        startCountDownTimer();

        // Show the pause/resume button only if pausing the ride is allowed
        if (rideUnlockRes.getIs_pause_ride()) {
            btnIssueWithLock.setVisibility(View.VISIBLE);
        } else {
            btnIssueWithLock.setVisibility(View.GONE);
        }
    }

    @Override
    protected int setFragmentLayout() {
        return R.layout.activity_endride;
    }

    @Override
    protected void setListener() {
        rideUnlockRes = session.getJourneyBikeData();

        btnEndRide.setVisibility(View.VISIBLE);
        // The start time sent to the server is in whole seconds, e.g. 1,234,567 ms becomes "1234".
        rideStartTime = String.valueOf(new Date().getTime() / 1000L);

        // A stored parked flag of 1 restores the paused screen, and null or 0 shows the riding
        // screen; any other value leaves the buttons as they are.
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

    /**
     * Sends the start-of-ride lock status (status "1", battery level and rideStartTime) unless the
     * argument said the device is already unlocked; in that case the ride is marked started
     * locally with no request. Both setListener and the connectivity stream call this, so it can
     * run more than once.
     */
    public void startRideEndpointCall() {
        if (!isAlreadyUnlocked) {
            LockStatusReq req = new LockStatusReq();
            req.setJourneyId(rideUnlockRes.getJourneyId());
            req.setTime(rideStartTime);
            req.setBattery_status(session.getBatteryPercentage());
            req.setStatus("1");
            presenter.getLockStatus(req);
        } else {
            onRideStarted();
        }
    }

    private void startCountDownTimer() {
        // Elapsed time counts from the session's ride start time, not from when this screen
        // opened.
        startTime = session.getRideStartTime();
        handler.postDelayed(runnable, 0);
    }

    public void stopCountDownTimer() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Reposts itself with no delay, so the label refreshes on each pass of the handler's queue
     * until stopCountDownTimer removes it in onDestroy.
     */
    public Runnable runnable = new Runnable() {

        public void run() {
            updateTimer();
            handler.postDelayed(this, 0);
        }
    };

    /**
     * Splits the elapsed milliseconds into days, hours, minutes and seconds by repeated division
     * and remainder; the days are left out of the label. Example: 3,725,000 ms gives 0 days and 1
     * hour with 125,000 left over, then 2 minutes with 5,000 left over, then 5 seconds, shown as
     * 01:02:05.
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
        tvCountDownTimer.setText(String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
    }

    ArrayList<Locations> userLocationObjListTemp = new ArrayList<>();
    ArrayList<Locations> location_obj = new ArrayList<>();
    RideGPSTrackerReq rideTrackLocationReq = new RideGPSTrackerReq();
    /**
     * Becomes true only in onRideStarted, and from then on the connectivity stream stops resending
     * the start request.
     */
    boolean isRiderStartedServerSide = false;

    @OnClick(R.id.btnEndRide)
    public void onBtnEndRideClicked() {
        // Without network a toast is shown and nothing else happens. userClickEndRide is set
        // before the GPS check, so onGpsOnHandle can still finish the ride if GPS is turned on
        // later. If the GPS check fails, nothing happens. Otherwise progress is shown, a location
        // fix is requested, and the parking check runs for that position with ACTION_CLOSE_LOCK.
        if (!NetworkInfoUtil.getNetworkInfo(getContext())) {
            ToastUtil.endInternetError(getContext());
            return;
        }

        userClickEndRide = true;
        LocationManager.checkgpsstatus(getActivity(), new LocationManager.setGPSResult() {
            @Override
            public void success() {
                showProgress();
                new NewLocationProvider(getContext(), new NewLocationProvider.onUpdateLocationListener() {
                    @Override
                    public void onLocation(Location mLocation) {
                        // Call check parking api
                        presenter.checkParkingAPI(rideUnlockRes.getJourneyId(),
                                mLocation.getLatitude(),
                                mLocation.getLongitude(),
                                RideStartNetScooterActivity.ACTION_CLOSE_LOCK);
                    }
                });
            }

            @Override
            public void failure() {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The fields are bound to the view that the base class built, so the @BindView fields are
        // usable only after this returns.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The connectivity stream started in initControl must not start the ride after the view is
        // gone.
        compositeDisposable.clear();
        super.onDestroyView();
        unbinder.unbind();
    }

    public void lockBike() {
        // Closes any open manual-lock dialog first. The ride then finishes with isBikeLocked
        // false, and only after location permission is granted, because the call goes through the
        // generated dispatcher.
        if (manualLockDialog != null && manualLockDialog.isVisible()) {
            manualLockDialog.dismiss();
        }
        RideEndNetScooterFragmentPermissionsDispatcher.lockSuccessfullyWithPermissionCheck(this, false);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    @Override
    public void lockSuccessfully(boolean isBikeLocked) {
        // Stops tracking, then opens ThankyouActivity with the lock flag and the parking image
        // path; finishAffinity closes this activity and those below it in the task with the same
        // affinity, so pressing back does not return to the ride.
        stopTracking();
        userClickEndRide = true;
        startActivity(ThankyouActivity.createIntent(getContext(),
                isBikeLocked,
                parkingVerificationImage));
        getActivity().finishAffinity();
    }

    public void setUserClickEndRide(boolean userClickEndRide) {
        this.userClickEndRide = userClickEndRide;
    }

    @Override
    public void checkJourneyLockStateSucess(int status_code, String message, CheckJourneyLockStateRes res) {
    }

    @Override
    public void checkJourneyLockStateFail() {
    }

    @Override
    public void onRideParkLockSuccess(PerformPauseJourneyResp performPauseJourneyResp) {
        dismissProgress();
        bikeParked();
    }

    /**
     * INVISIBLE rather than GONE keeps the end button's space in the layout while the ride is
     * paused; an open manual-lock dialog is closed as well.
     */
    private void bikeParked() {
        btnIssueWithLock.setText(getString(R.string.resume_ride));
        isRidePause = true;
        btnEndRide.setVisibility(View.INVISIBLE);
        if (manualLockDialog != null && manualLockDialog.isVisible()) {
            manualLockDialog.dismiss();
        }
    }

    @Override
    public void onRideParkLockFailure() {
        dismissProgress();
    }

    @Override
    public void onRideParkUnlockSuccess(PerformResumeJourneyResp res) {
        dismissProgress();
        bikeNotParked();
    }

    @Override
    public void onRideParkUnlockFailure() {
        dismissProgress();
    }

    @Override
    public void onRideStarted() {
        isRiderStartedServerSide = true;
    }

    @Override
    public void onRideNotStarted() {
    }

    @Override
    public void rideStatusLockedSuccess(int statusCode, String message, PerformCloseJourneyResp baseResponse) {
    }

    @Override
    public void rideStatusLockedFail() {
    }

    @Override
    public void parkingSuccess(int parkingAction) {
        // A parking photo is requested only when closing the ride with image verification enabled;
        // a pause, or a close without verification, goes straight to the host with the same
        // action.
        if (rideUnlockRes.getIs_image_verification() && parkingAction == RideStartNetScooterActivity.ACTION_CLOSE_LOCK) {
            takeParkingVerification(rideUnlockRes.getJourneyId(), parkingAction);
        } else {
            onEndRideButtonListener.rideCompleted(parkingAction);
        }
    }

    @Override
    public void parkingFail(final JSONArray jsonArray, final String message) {
        // Hides the progress, then shows the server's message with an option to open the parking
        // map. Any exception while building or showing the dialog is printed and ignored.
        dismissProgress();
        try {
            DoubleButtonDialog doubleButtonDialog = DoubleButtonDialog.newInstance(
                    "Ride grüv",
                    message,
                    getString(R.string.swipe_for_map),
                    getString(R.string.cancel));
            doubleButtonDialog.show(getChildFragmentManager(), "0");
            doubleButtonDialog.setClickListener(new DoubleButtonDialog.OnClickListener() {
                @Override
                public void positive() {
                    // The map opens on the fragment's own manager, not the child manager that
                    // holds this dialog.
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

    /**
     * The opposite of bikeParked: the button reads pause again and ending the ride is allowed.
     */
    private void bikeNotParked() {
        btnIssueWithLock.setText(getString(R.string.pause_ride));
        isRidePause = false;
        btnEndRide.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver only if one was assigned.
        if (locationBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(locationBroadcastReceiver);
        }
        // Removes the self-reposting runnable; otherwise the handler would keep running it after
        // the fragment is destroyed.
        stopCountDownTimer();
    }

    public void setMessage(final String message) {
        // May be called from any thread, because the text change is moved to the UI thread; the
        // fragment must still be attached, since getActivity() is used.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvLockConnectedStatus.setText(message);
            }
        });
    }

    public void onGpsOnHandle() {
        // A GPS change at any other time does nothing; the ride finishes only if the end-ride
        // button was pressed.
        if (userClickEndRide) {
            onEndRideButtonListener.rideCompleted(RideStartNetScooterActivity.ACTION_CLOSE_LOCK);
        }
    }

    @OnClick(R.id.btnIssueWithLock)
    public void onIssueWithLockViewClicked() {
        // Each step is logged to Bugfender under the journey id.
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Button pause ride is clicked");

        if (!NetworkInfoUtil.getNetworkInfo(getContext())) {
            ToastUtil.endInternetError(getContext());
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Internet is not available");
            return;
        }

        // When paused, resuming is left to the host with ACTION_PAUSE_UNLOCK and no parking check;
        // when riding, a location fix is taken and the parking check runs with ACTION_PAUSE_LOCK.
        if (isRidePause) {
            // Pause to Unlock
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "ride pause unlock precess");
            onEndRideButtonListener.rideCompleted(RideStartNetScooterActivity.ACTION_PAUSE_UNLOCK);
        } else {
            // Lock to pause
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "ride pause lock precess");
            new NewLocationProvider(getActivity(), new NewLocationProvider.onUpdateLocationListener() {
                @Override
                public void onLocation(Location mLocation) {
                    // Call check parking api
                    presenter.checkParkingAPI(rideUnlockRes.getJourneyId(),
                            mLocation.getLatitude(),
                            mLocation.getLongitude(),
                            RideStartNetScooterActivity.ACTION_PAUSE_LOCK);
                }
            });
        }
    }

    public void onPauseUnlock() {
        // Does nothing if the ride is not paused, so duplicate calls send no request. The rest
        // runs on the UI thread because it shows progress, and the journey data is re-read from
        // the session before the request.
        if (!isRidePause) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress();
                rideUnlockRes = session.getJourneyBikeData();
                presenter.rideParkUnlock("", rideUnlockRes.getJourneyId());
            }
        });
    }

    public void onPauseLock() {
        // Mirror of onPauseUnlock: ignored when already paused, otherwise the park-lock request is
        // sent for the current journey id.
        if (isRidePause) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress();
                rideUnlockRes = session.getJourneyBikeData();
                presenter.rideParkLock("", rideUnlockRes.getJourneyId());
            }
        });
    }

    /**
     * Implemented by the host activity, as checked in onAttach; rideCompleted receives one of the
     * RideStartNetScooterActivity action codes.
     */
    public interface OnEndRideButtonListener {
        void rideCompleted(int parkingAction);

        void onManualRideDialogTimerFinish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding, lockSuccessfully would not run after the user grants the
        // permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        RideEndNetScooterFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful parking-photo capture. The file at parkingVerificationImage is
        // uploaded; on success the field holds the returned path and the ride completes with the
        // stored action.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                try {
                    showProgress();
                    UploadParkingImage.upload(
                            getContext(), new File(parkingVerificationImage),
                            new UploadParkingImage.S3UploadInterface() {
                                @Override
                                public void onUploadSuccess(String imagePath) {
                                    parkingVerificationImage = imagePath;
                                    onEndRideButtonListener.rideCompleted(action);
                                }

                                @Override
                                public void onUpdateProgress(final String progressMessage) {
                                    // Progress is posted through the handler instead of being
                                    // shown directly, so the view update runs on the handler's
                                    // thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A detached fragment has no screen to show it on.
                                            if (getActivity() != null) {
                                                showProgress(progressMessage);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onUploadError(String errorMessage) {
                                    // On error the progress closes and the error message is shown
                                    // as a toast, and the host is not told the ride is complete.
                                    dismissProgress();
                                    ToastUtil.message(getContext(), errorMessage);
                                }
                            }
                    );
                } catch (Exception e) {
                    // An exception while starting the upload is printed and ignored.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Empty; the button is hidden in initControl.
     */
    @OnClick(R.id.btnShowGeofence)
    public void onViewClicked() {
    }
}
