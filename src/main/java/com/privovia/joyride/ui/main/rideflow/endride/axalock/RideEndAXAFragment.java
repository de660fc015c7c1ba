/*
 * Shows the running-ride screen for one or more unlocked bikes, counts the elapsed time and drives
 * pause, resume and end-ride requests. Ride records live in the session. initControl appends a
 * freshly unlocked ride to the stored list, and each pause, resume or close result rewrites that
 * list and reloads the multi-unlock adapter. Buttons and list rows share one path: network and GPS
 * checks, lock passkeys fetched through the presenter when none are held, a location fix, a
 * parking check, then an action code handed to the host activity through OnEndRideButtonListener.
 * The field rideData holds the ride being acted on, and a tapped row replaces it, so every later
 * callback works on that ride.
 */
package com.privovia.joyride.ui.main.rideflow.endride.axalock;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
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
import com.privovia.joyride.api.response.CheckJourneyLockStateRes;
import com.privovia.joyride.api.response.PerformCloseJourneyResp;
import com.privovia.joyride.api.response.PerformPauseJourneyResp;
import com.privovia.joyride.api.response.PerformResumeJourneyResp;
import com.privovia.joyride.api.response.RideData;
import com.privovia.joyride.api.response.UserOpenJourneyResp;
import com.privovia.joyride.controller.NewLocationProvider;
import com.privovia.joyride.controller.UploadParkingImage;
import com.privovia.joyride.customadapter.AdapterMultiUnlock;
import com.privovia.joyride.customview.CustomButton;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.dialog.DoubleButtonDialog;
import com.privovia.joyride.ui.dialog.ManualLockDialog;
import com.privovia.joyride.ui.main.qrcodescan.QrCodeActivity;
import com.privovia.joyride.ui.main.rideflow.backgroundlocation.BackgroundLocation;
import com.privovia.joyride.ui.main.rideflow.endride.EndRidePresenterImpl;
import com.privovia.joyride.ui.main.rideflow.endride.EndRideView;
import com.privovia.joyride.ui.main.rideflow.endride.ParkingLocationFragment;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.BleAXAConstant;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.RideStartAXAActivity;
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
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

@RuntimePermissions
public class RideEndAXAFragment extends BackgroundLocation implements EndRideView {

    /**
     * The flag tells whether the lock was already open when this screen was built. initControl
     * reads it back to decide whether a new ride is appended and whether the start must still be
     * reported.
     */
    public static RideEndAXAFragment newInstance(boolean is_device_lock_status) {
        Bundle args = new Bundle();
        args.putBoolean("device_lock_status", is_device_lock_status);
        RideEndAXAFragment fragment = new RideEndAXAFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.btnEndRide)
    CustomButton btnEndRide;



    @BindView(R.id.btnIssueWithLock)
    CustomButton btnIssueWithLock;

    // Refreshes the elapsed ride time and immediately reschedules itself
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateTimer();
            // A zero delay queues the runnable again behind whatever already waits on the main
            // looper. The text is therefore redrawn as often as the thread allows, until
            // stopCountDownTimer removes the runnable.
            handler.postDelayed(this, 0);
        }
    };
    /**
     * True while the current ride is paused. It picks the action sent by the pause/resume button,
     * and by onGpsOnHandle when no end was requested.
     */
    Boolean isRidePause = false;
    RelativeLayout.LayoutParams params;
    Unbinder unbinder;
    /**
     * Scratch values of updateTimer, kept as fields; each call overwrites them.
     */
    long different;
    long minutes, seconds, hours, day;
    final long secondsInMilli = 1000;
    @Inject
    Service service;
    @Inject
    Session session;
    /**
     * Ride start in epoch milliseconds, read from the session; updateTimer subtracts it from the
     * current time.
     */
    long startTime;
    OnEndRideButtonListener onEndRideButtonListener;
    @BindView(R.id.tvCountDownTimer)
    CustomTextView tvCountDownTimer;
    RideData rideData;
    @BindView(R.id.tvLockConnectedStatus)
    CustomTextView tvLockConnectedStatus;
    @BindView(R.id.rlCircle)
    RelativeLayout rlCircle;
    long minutesInMilli;
    long hoursInMilli;
    long daysInMilli;
    @BindView(R.id.pulsator)
    PulsatorLayout pulsator;

    /**
     * isAlreadyUnlocked comes from the argument. userClickEndRide is set when the latest request
     * was an end rather than a pause or resume, and onGpsOnHandle reads it.
     */
    boolean isAlreadyUnlocked = false, userClickEndRide = false;

    /**
     * Epoch milliseconds as text, taken in setListener and sent as the time of the start report.
     */
    String rideStartTime;
    CompositeDisposable compositeDisposable;
    @BindView(R.id.tvToolbarTitle)
    CustomTextView tvToolbarTitle;
    Handler handler = new Handler();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    BroadcastReceiver locationBroadcastReceiver;
    AdapterMultiUnlock adapterMultiUnlock;
    @BindView(R.id.btnUnlockOther)
    CheckedTextView btnUnlockOther;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.llSingleRide)
    LinearLayout llSingleRide;
    @BindView(R.id.clMultiUnlock)
    ConstraintLayout clMultiUnlock;
    @BindView(R.id.tvBikeName)
    CheckedTextView tvBikeName;
    /**
     * The session's list of open journeys, one per unlocked bike. Its size chooses between the
     * single-ride layout and the list.
     */
    ArrayList<UserOpenJourneyResp> ridesUnlockRes;
    /**
     * Built in initControl with this fragment as its view.
     */
    EndRidePresenterImpl presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement the listener, because every ride action is forwarded to
        // it. A wrong host fails here at attach time rather than on the first click.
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
        // Injection must come first, since service and session are used on the next lines.
        App.getApp().getComponent().inject(this);
        isAlreadyUnlocked = getArguments().getBoolean("device_lock_status");
        presenter = new EndRidePresenterImpl(getContext(), service, session, this);
        rideData = session.getJourneyBikeData();

        ridesUnlockRes = session.getJourneysBikeData();

        // On a fresh unlock, the ride gets its start time in seconds: for example, 1234567890123
        // ms becomes "1234567890". It is then marked not parked and running, and appended to the
        // stored list. When the lock was already open, the stored list is used unchanged.
        if (!isAlreadyUnlocked) {
            rideData.setStartTime(String.valueOf(System.currentTimeMillis() / 1000));
            rideData.setIsBikeRideParked(0);
            UserOpenJourneyResp newUnlock = new UserOpenJourneyResp();
            newUnlock.setRideData(rideData);
            newUnlock.setIsReservation(false);
            newUnlock.setIsRideRunning(true);
            ridesUnlockRes.add(newUnlock);
            session.setJourneysBikeData(ridesUnlockRes);
        }
        onMultiUnlock(ridesUnlockRes);

        compositeDisposable = new CompositeDisposable();
        // Each time connectivity is reported while the server has not confirmed the start, the
        // start report is sent again. onRideStarted sets the flag that ends these retries.
        compositeDisposable.add(ReactiveNetwork.observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isConnectedToInternet) {
                        if (isConnectedToInternet && !isRiderStartedServerSide) {
                            startRideEndpointCall();
                        }
                    }
                }));

        tvToolbarTitle.setText(getString(R.string.timer));
    }

    @Override
    protected void setListener() {
        // The parked flag of the session's current ride picks the button state, and null counts as
        // not parked.
        rideData = session.getJourneyBikeData();
        btnEndRide.setVisibility(View.VISIBLE);
        btnIssueWithLock.setVisibility(View.VISIBLE);
        rideStartTime = String.valueOf(System.currentTimeMillis());
        if (rideData.getIsBikeRideParked() != null) {
            if (rideData.getIsBikeRideParked() == 0) {
                bikeNotParked();
            } else if (rideData.getIsBikeRideParked() == 1) {
                bikeParked();
            }
        } else {
            bikeNotParked();
        }
        // Sends the start report once here, whatever the connectivity stream reports.
        startRideEndpointCall();
    }

    /**
     * For a fresh unlock, reports status "1" for the journey through the presenter, with the start
     * time and battery level. When the lock was already open, the start counts as confirmed at
     * once.
     */
    public void startRideEndpointCall() {
        if (!isAlreadyUnlocked) {
            LockStatusReq lockStatusReq = new LockStatusReq();
            lockStatusReq.setJourneyId(rideData.getJourneyId());
            lockStatusReq.setTime(rideStartTime);
            lockStatusReq.setBattery_status(session.getBatteryPercentage());
            lockStatusReq.setStatus("1");
            presenter.getLockStatus(lockStatusReq);
        } else {
            onRideStarted();
        }
    }

    /**
     * Set only in onRideStarted; while false, regained connectivity sends the start report again.
     */
    boolean isRiderStartedServerSide = false;

    @Override
    protected void viewCreatedView(View view) {
        // Needs initControl to have run first, because it reads ridesUnlockRes and rideData.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        appbarlayout.setVisibility(View.GONE);
        // Several rides at once (multi-unlock) are shown as the list, a row each.
        llSingleRide.setVisibility(ridesUnlockRes.size() > 1 ? View.GONE : View.VISIBLE);
        clMultiUnlock.setVisibility(ridesUnlockRes.size() > 1 ? View.VISIBLE : View.GONE);
        btnUnlockOther.setVisibility(View.VISIBLE);
        // Shows the QR code in upper case, so getQrCode must not be null here.
        tvBikeName.setText(rideData.getQrCode().toUpperCase());

        // The circle is sized to half the screen width in both directions; a 1080 px wide screen
        // gives 540 by 540.
        params = (RelativeLayout.LayoutParams) rlCircle.getLayoutParams();
        params.width = (int) ((ScreenUtils.getScreenWidth(getContext()) * 0.5));
        params.height = (int) ((ScreenUtils.getScreenWidth(getContext()) * 0.5));
        rlCircle.setLayoutParams(params);
        tvCountDownTimer.setText("00:00:00");
        pulsator.start();
        startCountDownTimer();
        // Both buttons are hidden here; setListener and bikeNotParked make them visible when they
        // run.
        btnIssueWithLock.setVisibility(View.INVISIBLE);
        btnEndRide.setVisibility(View.INVISIBLE);
    }

    private void startCountDownTimer() {
        // Reads the start from the session on every start, so the timer counts from the stored
        // ride start and not from when this screen opened.
        startTime = session.getRideStartTime();
        handler.postDelayed(runnable, 0);
    }

    public void stopCountDownTimer() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Splits the elapsed milliseconds into days, hours, minutes and seconds by successive division
     * and remainder. For example, 3725000 ms gives day 0 and hours 1 with 125000 left, then
     * minutes 2 with 5000 left, then seconds 5, shown as 01:02:05.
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

        // Only hours, minutes and seconds are printed, so whole days drop out: 25 h 3 min reads
        // 01:03:00.
        tvCountDownTimer.setText(String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
    }

    @OnClick(R.id.btnEndRide)
    public void onBtnEndRideClicked() {
        if (NetworkInfoUtil.getNetworkInfo(getContext())) {
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Button endRide is press");
            userClickEndRide = true;
            LocationManager.checkgpsstatus(getActivity(), new LocationManager.setGPSResult() {
                @Override
                public void success() {
                    userClickEndRide = true;
                    // With passkeys already held, the check goes straight to a location fix and a
                    // parking check with ACTION_CLOSE_LOCK. Otherwise onCheckUserOpenJourney
                    // fetches the lock details first and then does the same. The parking result
                    // comes back in parkingSuccess or parkingFail.
                    if (BleAXAConstant.PASSKEYS_PART != null && BleAXAConstant.PASSKEYS_PART.size() > 0) {
                        showProgress();
                        new NewLocationProvider(getContext(), new NewLocationProvider.onUpdateLocationListener() {
                            @Override
                            public void onLocation(Location location) {
                                presenter.checkParkingAPI(rideData.getJourneyId(), location.getLatitude(), location.getLongitude(), RideStartAXAActivity.ACTION_CLOSE_LOCK);
                            }
                        });
                    } else {
                        showProgress(getString(R.string.updating_lock_details));
                        presenter.onCheckUserOpenJourney(new EndRidePresenterImpl.GenerateEkeyPasskeyListener() {
                            @Override
                            public void success() {
                                new NewLocationProvider(getContext(), new NewLocationProvider.onUpdateLocationListener() {
                                    @Override
                                    public void onLocation(Location location) {
                                        presenter.checkParkingAPI(rideData.getJourneyId(), location.getLatitude(), location.getLongitude(), RideStartAXAActivity.ACTION_CLOSE_LOCK);
                                    }
                                });
                            }

                            @Override
                            public void fail(String message) {
                                // A blank or null message neither shows an alert nor closes the
                                // progress.
                                if (message != null && message.trim().length() > 0) {
                                    new AlertDailog(getContext()).setStringMessage(message);
                                    dismissProgress();
                                }
                            }
                        });
                    }
                }

                @Override
                public void failure() {
                }
            });
        } else {
            ToastUtil.endInternetError(getContext());
        }
    }

    /**
     * Closes any open manual-lock dialog, then runs lockSuccessfully with verification true once
     * location permission is granted, through the generated dispatcher.
     */
    public void lockBike() {
        if (manualLockDialog != null && manualLockDialog.isVisible()) {
            manualLockDialog.dismiss();
        }
        RideEndAXAFragmentPermissionsDispatcher.lockSuccessfullyWithPermissionCheck(RideEndAXAFragment.this, true);
    }

    @Override
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void lockSuccessfully(boolean lockVerification) {
        // While another ride of the list still runs, only this ride's journey is closed
        // (rideStatusLockedSuccess); the summary comes after the last one.
        for (UserOpenJourneyResp ride : session.getJourneysBikeData()) {
            // A ride counts as another ride when it is still running and has a different journey
            // id. The first one found ends the loop, and rideStatusLocked is sent through
            // RideStatusLocationListener once a location fix arrives.
            if (ride.getIsRideRunning() && !ride.getRideData().getJourneyId().equals(rideData.getJourneyId())) {
                showProgress();
                new NewLocationProvider(getContext(), new RideStatusLocationListener(this));
                return;
            }
        }
        // Reached only when no other ride runs. finishAffinity closes this activity and those
        // below it in the task, so Back cannot return to the ride.
        stopTracking();
        userClickEndRide = true;
        // The summary closes the session's current journey: the one whose lock just closed.
        session.setJourneyBikeData(rideData);
        // The thank-you screen gets the lock verification flag and the parking image value, which
        // is the uploaded name when a photo was required.
        startActivity(ThankyouActivity.createIntent(getContext(), lockVerification, parkingVerificationImage));
        getActivity().finishAffinity();
    }

    /**
     * Sets the flag that makes onGpsOnHandle choose closing over the pause actions.
     */
    public void setUserClickEndRide(boolean userClickEndRide) {
        this.userClickEndRide = userClickEndRide;
    }

    ManualLockDialog manualLockDialog;

    /**
     * Any dialog already open is replaced, so only one shows at a time. The title is End ride for
     * the close and open actions and Pause ride for any other type.
     */
    public void showManualLockCloseDialog(int type) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Show alert dialog");
        if (manualLockDialog != null && manualLockDialog.isVisible()) {
            manualLockDialog.dismiss();
        }
        manualLockDialog = ManualLockDialog.newInstance(session,
                type == RideStartAXAActivity.ACTION_CLOSE_LOCK || type == RideStartAXAActivity.ACTION_OPEN_LOCK ? getString(R.string.end_ride) : getString(R.string.pause_ride), getString(R.string.please_manually_lock_the_bike_now), getString(R.string.okay));
        manualLockDialog.show(getChildFragmentManager(), "0");
        manualLockDialog.setClickListener(new ManualLockDialog.OnClickListener() {
            @Override
            public void positive() {
                // btnEndRide is null once the view is unbound, so a tap after the view is gone
                // reaches neither the host nor the button.
                if (btnEndRide != null) {
                    onEndRideButtonListener.onManualRideDialogTimerFinish();
                    btnEndRide.setEnabled(true);
                }
            }
        });
    }

    public void dismissManualLockCloseDialog() {
        if (manualLockDialog != null && manualLockDialog.isVisible()) {
            manualLockDialog.dismissAlert();
        }
    }

    @Override
    public void onRideParkLockSuccess(PerformPauseJourneyResp performPauseJourneyResp) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Ride Park Lock Success");
        dismissProgress();
        bikeParked();
        setRideParked(1);
    }

    /** The paused or resumed ride's row, stored and listed, shows its new state. */
    private void setRideParked(int isBikeRideParked) {
        // Rows are matched by journey id, so every row with this id is updated. The list is then
        // saved and the adapter reloaded.
        ArrayList<UserOpenJourneyResp> rides = session.getJourneysBikeData();
        for (UserOpenJourneyResp ride : rides) {
            if (ride.getRideData().getJourneyId().equals(rideData.getJourneyId())) {
                ride.getRideData().setIsBikeRideParked(isBikeRideParked);
            }
        }
        session.setJourneysBikeData(rides);
        onMultiUnlock(rides);
    }

    private void bikeParked() {
        // Hides the end button, because a paused ride must be resumed before it can end, and turns
        // the second button into Resume.
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Bike parked successful");
        btnIssueWithLock.setText(getString(R.string.resume_ride));
        isRidePause = true;
        btnEndRide.setVisibility(View.INVISIBLE);
        if (manualLockDialog != null && manualLockDialog.isVisible()) {
            manualLockDialog.dismiss();
        }
    }

    @Override
    public void onRideParkLockFailure() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "on RidePark Lock Failure");
        dismissProgress();
    }

    @Override
    public void onRideParkUnlockSuccess(PerformResumeJourneyResp performResumeJourneyResp) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Park unLocked success");
        dismissProgress();
        bikeNotParked();
        setRideParked(0);
    }

    @Override
    public void onRideParkUnlockFailure() {
        dismissProgress();
    }

    @Override
    public void onRideStarted() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Ride is started successfully");
        isRiderStartedServerSide = true;
    }

    @Override
    public void onRideNotStarted() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Ride is not started successfully");
    }

    @Override
    public void checkJourneyLockStateFail() {

    }

    @Override
    public void checkJourneyLockStateSucess(int code, String message, CheckJourneyLockStateRes data) {

    }

    @Override
    public void rideStatusLockedSuccess(int code, String message,
                                         PerformCloseJourneyResp endJourneyResponse) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "rideStatusLocked API success");
        dismissProgress();
        // The row of the ended ride stays, as ended with its time, and the list shows again.
        ArrayList<UserOpenJourneyResp> rides = session.getJourneysBikeData();
        for (UserOpenJourneyResp ride : rides) {
            if (ride.getRideData().getJourneyId().equals(rideData.getJourneyId())) {
                ride.setIsRideRunning(false);
                ride.getRideData().setRideDuration(endJourneyResponse.getJourneyTime());
            }
        }
        session.setJourneysBikeData(rides);
        onMultiUnlock(rides);
        // Back from the lock's screen to the list, as after the manual-lock dialog.
        onEndRideButtonListener.onManualRideDialogTimerFinish();
    }

    @Override
    public void rideStatusLockedFail() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "rideStatusLocked API Fail");
        dismissProgress();

    }

    @Override
    public void parkingSuccess(int action) {
        this.action = action;
        // A photo is required only when closing. Pausing goes straight on. After the photo,
        // onActivityResult uploads it and then calls endRideProcess.
        if (rideData.getIs_image_verification() && action == RideStartAXAActivity.ACTION_CLOSE_LOCK) {
            takeParkingVerification(rideData.getJourneyId(), action);
        } else {
            endRideProcess();
        }
    }

    /**
     * A pause goes to the host as ACTION_PAUSE_LOCK right away. A close first passes a GPS check
     * and makes sure passkeys are held, fetching them when none are, before ACTION_CLOSE_LOCK is
     * sent.
     */
    private void endRideProcess() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "parkingSuccess API success");
        dismissProgress();
        if (action == RideStartAXAActivity.ACTION_PAUSE_LOCK) {
            onEndRideButtonListener.rideCompleted(RideStartAXAActivity.ACTION_PAUSE_LOCK, rideData);
        } else {
            userClickEndRide = true;
            LocationManager.checkgpsstatus(getActivity(), new LocationManager.setGPSResult() {
                @Override
                public void success() {
                    if (BleAXAConstant.PASSKEYS_PART != null && BleAXAConstant.PASSKEYS_PART.size() > 0) {
                        onEndRideButtonListener.rideCompleted(RideStartAXAActivity.ACTION_CLOSE_LOCK, rideData);
                    } else {
                        showProgress(getString(R.string.updating_lock_details));
                        presenter.onCheckUserOpenJourney(new EndRidePresenterImpl.GenerateEkeyPasskeyListener() {
                            @Override
                            public void success() {
                                dismissProgress();
                                onEndRideButtonListener.rideCompleted(RideStartAXAActivity.ACTION_CLOSE_LOCK, rideData);
                            }

                            @Override
                            public void fail(String message) {
                                if (message != null && message.trim().length() > 0) {
                                    new AlertDailog(getContext()).setStringMessage(message);
                                    dismissProgress();
                                }
                            }
                        });
                    }
                }

                @Override
                public void failure() {
                    // GPS off only closes the progress; no action reaches the host.
                    dismissProgress();
                }
            });
        }
    }

    @Override
    public void parkingFail(JSONArray parkingData, String warningMessage) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "parkingSuccess API success");
        dismissProgress();
        // An exception while building or showing the dialog is printed, and the screen stays as it
        // is.
        try {
            DoubleButtonDialog doubleButtonDialog = DoubleButtonDialog.newInstance("Ride grüv",
                    warningMessage, getString(R.string.swipe_for_map), getString(R.string.cancel));
            doubleButtonDialog.show(getChildFragmentManager(), "0");
            doubleButtonDialog.setClickListener(new DoubleButtonDialog.OnClickListener() {
                @Override
                public void positive() {
                    onTvMapClicked();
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
     * True until the first onMultiUnlock call creates the adapter.
     */
    public boolean onCheckAdapterIsEmpty() {
        return adapterMultiUnlock == null;
    }

    /**
     * The adapter is created once, bound to the first list it gets. Later calls hand the new list
     * to reloadData.
     */
    public void onMultiUnlock(List<UserOpenJourneyResp> userOpenJourneyResps) {
        if (adapterMultiUnlock == null) {
            adapterMultiUnlock = new AdapterMultiUnlock(
                    getContext(),
                    userOpenJourneyResps, new AdapterMultiUnlock.SetMultiUnlockClickListener() {
                @Override
                public void onPause(RideData rideData) {
                    // Each row callback first makes its ride the current one, so presenter calls
                    // and callbacks that follow use its journey id. onPause clears isRidePause so
                    // the shared click path pauses, and onResume sets it so the path resumes.
                    RideEndAXAFragment.this.rideData = rideData;
                    isRidePause = false;
                    onIssueWithLockClicked();
                }

                @Override
                public void onResume(RideData rideData) {
                    RideEndAXAFragment.this.rideData = rideData;
                    isRidePause = true;
                    onIssueWithLockClicked();
                }

                @Override
                public void onEndride(RideData rideData) {
                    RideEndAXAFragment.this.rideData = rideData;
                    onBtnEndRideClicked();
                }

            });
            recyclerView.setAdapter(adapterMultiUnlock);
        } else {
            adapterMultiUnlock.reloadData(userOpenJourneyResps);
        }
    }

    private void bikeNotParked() {
        // Shows the end button and turns the second button into Pause.
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Bike is resume successful ");
        btnIssueWithLock.setText(getString(R.string.pause_ride));
        isRidePause = false;
        btnEndRide.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // The timer runnable is removed here so it no longer runs against a destroyed screen.
        super.onDestroy();
        if (locationBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(locationBroadcastReceiver);
        }
        stopCountDownTimer();
    }

    @OnClick(R.id.btnIssueWithLock)
    public void onIssueWithLockClicked() {
        if (NetworkInfoUtil.getNetworkInfo(getContext())) {
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Pause/resume button press");
            userClickEndRide = false;
            LocationManager.checkgpsstatus(getActivity(), new LocationManager.setGPSResult() {
                @Override
                public void success() {
                    if (BleAXAConstant.PASSKEYS_PART != null && BleAXAConstant.PASSKEYS_PART.size() > 0) {
                        // A resume goes straight to the host as ACTION_PAUSE_UNLOCK, with no
                        // parking check. A pause first needs a parking check with
                        // ACTION_PAUSE_LOCK, and parkingSuccess and endRideProcess then send
                        // ACTION_PAUSE_LOCK to the host.
                        if (isRidePause) {
                            onEndRideButtonListener.rideCompleted(RideStartAXAActivity.ACTION_PAUSE_UNLOCK, rideData);
                        } else {
                            showProgress();
                            new NewLocationProvider(getContext(), new NewLocationProvider.onUpdateLocationListener() {
                                @Override
                                public void onLocation(Location location) {
                                    presenter.checkParkingAPI(rideData.getJourneyId(), location.getLatitude(), location.getLongitude(), RideStartAXAActivity.ACTION_PAUSE_LOCK);
                                }
                            });
                        }
                    } else {
                        showProgress();
                        presenter.onCheckUserOpenJourney(new EndRidePresenterImpl.GenerateEkeyPasskeyListener() {
                            @Override
                            public void success() {
                                // The progress closes after the passkey fetch and opens again in
                                // the pause branch while a location fix is awaited.
                                dismissProgress();
                                if (isRidePause) {
                                    onEndRideButtonListener.rideCompleted(RideStartAXAActivity.ACTION_PAUSE_UNLOCK, rideData);
                                } else {
                                    showProgress();
                                    new NewLocationProvider(getContext(), new NewLocationProvider.onUpdateLocationListener() {
                                        @Override
                                        public void onLocation(Location location) {
                                            presenter.checkParkingAPI(rideData.getJourneyId(), location.getLatitude(), location.getLongitude(), RideStartAXAActivity.ACTION_PAUSE_LOCK);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void fail(String message) {
                                // Unlike the end path, any failure here closes the progress, even
                                // with a blank message.
                                dismissProgress();
                            }
                        });
                    }
                }

                @Override
                public void failure() {
                }
            });

        } else {
            ToastUtil.endInternetError(getContext());
        }

    }

    public void onPauseUnlock() {
        // Asks the presenter to resume the current journey by id, with progress shown meanwhile.
        showProgress();
        presenter.rideParkUnlock("", rideData.getJourneyId());
    }

    public void onPauseLock() {
        // Asks the presenter to pause the current journey by id, with progress shown meanwhile.
        showProgress();
        presenter.rideParkLock("", rideData.getJourneyId());
    }

    public void setMessage(final String text) {
        // Runs the text change on the UI thread, so the method can be called from any thread, but
        // getActivity() must not be null.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                tvLockConnectedStatus.setText(text);
            }
        });
    }

    public void onGpsOnHandle() {
        // An end request wins over the pause state. Otherwise a paused ride is resumed and a
        // running ride is paused.
        if (userClickEndRide) {
            onEndRideButtonListener.rideCompleted(RideStartAXAActivity.ACTION_CLOSE_LOCK, rideData);
        } else if (isRidePause) {
            onEndRideButtonListener.rideCompleted(RideStartAXAActivity.ACTION_PAUSE_UNLOCK, rideData);
        } else {
            onEndRideButtonListener.rideCompleted(RideStartAXAActivity.ACTION_PAUSE_LOCK, rideData);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views after the superclass has inflated the layout; the unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The connectivity stream started in initControl must not start the ride after the view is
        // gone.
        compositeDisposable.clear();
        super.onDestroyView();
        // After unbinding, the bound view fields are null, which the btnEndRide check in the
        // manual-lock dialog relies on.
        unbinder.unbind();
    }

    @OnClick(R.id.btnUnlockOther)
    public void onViewClicked() {
        // The camera permission is needed before the QR scanner can open.
        RideEndAXAFragmentPermissionsDispatcher.showAlertWithPermissionCheck(this);

    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void showAlert() {
        DoubleButtonDialog doubleButtonDialog = DoubleButtonDialog.newInstance(getString(R.string.are_you_sure),
                getString(R.string.do_you_want_to_rent_another_bike), getString(R.string.confirm), getString(R.string.cancel));
        doubleButtonDialog.show(getChildFragmentManager(), "0");
        doubleButtonDialog.setClickListener(new DoubleButtonDialog.OnClickListener() {
            @Override
            public void positive() {
                // Opens the QR scanner to unlock one more bike; this screen stays in the back
                // stack.
                Intent intent = new Intent(getContext(), QrCodeActivity.class);
                startActivity(intent);
            }

            @Override
            public void negative() {

            }
        });
    }

    @OnClick(R.id.tvMap)
    public void onTvMapClicked() {
        // Shows the parking map as a dialog over this screen.
        ParkingLocationFragment parkingLocationFragment = ParkingLocationFragment.newInstance();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        parkingLocationFragment.show(fragmentTransaction, "show");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets the dispatcher call the @NeedsPermission methods once
        // access is granted.
        RideEndAXAFragmentPermissionsDispatcher.onRequestPermissionsResult(RideEndAXAFragment.this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful photo capture is handled. Before the upload, parkingVerificationImage
        // holds the local file path; after it, it holds the uploaded name, which rideStatusLocked
        // and the thank-you screen receive.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                try {
                    showProgress();
                    UploadParkingImage.upload(getContext(), new File(parkingVerificationImage), new UploadParkingImage.S3UploadInterface() {
                        @Override
                        public void onUploadSuccess(String currentImageName) {
                            parkingVerificationImage = currentImageName;
                            endRideProcess();
                        }

                        @Override
                        public void onUpdateProgress(final String progressMessage) {
                            // Progress text arrives from the uploader and is posted to the main
                            // thread through the handler.
                            handler.post(new Runnable() {
                                public void run() {
                                    // A detached fragment has no screen to show it on.
                                    if (getActivity() != null) {
                                        showProgress(progressMessage);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onUploadError(String error) {
                            // On a failed upload, the error is shown and the ride is not ended;
                            // the user has to start again.
                            dismissProgress();
                            ToastUtil.message(getContext(), error);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    ////////////////////////////////////Listener//////////////////////////////////////////////////

    public interface OnEndRideButtonListener {
        /**
         * Receives the action code and the ride it applies to; the host carries out the lock step.
         */
        void rideCompleted(int action, RideData rideData);

        /**
         * Called after the manual-lock dialog's OK, and after one of several rides has closed its
         * journey.
         */
        void onManualRideDialogTimerFinish();
    }

}
