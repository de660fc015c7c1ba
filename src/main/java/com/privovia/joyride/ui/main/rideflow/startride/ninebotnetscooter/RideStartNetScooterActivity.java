/*
 * Runs the screen that unlocks or locks a networked scooter and switches between a start-ride
 * fragment and an end-ride fragment. initControl reads the requested action and the journey data,
 * and setListener picks the first fragment; for an unlock request it sends the command at once. A
 * command goes from segWay to a GPS check, then a permission check, then segWayLockUnlock. That
 * method gets a location, sends the request, and on code 200 calls onLockClose or onLockOpen,
 * which hand control to the end-ride fragment on the UI thread. The fragment reports later user
 * actions through rideCompleted, which rewrites ACTION_NOW; every later branch depends on that
 * field.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ninebotnetscooter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.SegwayScooterReq;
import com.privovia.joyride.api.response.RideData;
import com.privovia.joyride.api.response.SegwayScooterRes;
import com.privovia.joyride.controller.NewLocationProvider;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.dialog.DoubleButtonDialog;
import com.privovia.joyride.ui.main.rideflow.endride.ninebot.RideEndNinebotFragment;
import com.privovia.joyride.ui.main.rideflow.endride.ninebotnetscooter.RideEndNetScooterFragment;
import com.privovia.joyride.ui.main.rideflow.startride.fragment.FragmentRideStart;
import com.privovia.joyride.utils.sharedpreferences.Session;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class RideStartNetScooterActivity extends BaseActivity implements RideEndNetScooterFragment.OnEndRideButtonListener {

    public static final String TAG = "NetScooter->";
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @Inject
    Service service;
    @Inject
    Session session;
    @Inject
    LocationManager locationManager;

    private Fragment selectedFragment;
    private FragmentRideStart fragmentRideStart;
    private RideEndNetScooterFragment rideEndNetScooterFragment;

    private Activity activity;

    /**
     * Holds one of the ACTION_ constants, or -1 when the intent carries none. rideCompleted
     * rewrites it, and the callbacks read it when they run, so a reply is handled according to
     * whatever action is current at that moment.
     */
    private int ACTION_NOW;

    public static final String INTENT_ACTION = "intent_action";
    public static final int ACTION_OPEN_LOCK = 10001;
    public static final int ACTION_CLOSE_LOCK = 20001;
    public static final int ACTION_PAUSE_LOCK = 20003;
    public static final int ACTION_PAUSE_UNLOCK = 20004;
    private DoubleButtonDialog doubleButtonDialog;
    private String batteryPercentage;

    private boolean isAlreadyUnlocked = false;

    private boolean isRideStarted = false;
    /**
     * Journey data taken from the session. Every command reads its QR code, IMEI and journey id
     * from here.
     */
    private RideData rideUnlockRes;
    private int reConnectAttempt = 0;

    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int setLayout() {
        return R.layout.activity_ride_start_ninebot;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initControl() {
        activity = this;
        // Injection must happen before the next lines, because session is read two lines below.
        App.getApp().getComponent().inject(this);
        // A missing extra gives -1, which matches no constant. setListener then takes its else
        // branch: the end-ride fragment is shown and the back view is hidden.
        ACTION_NOW = getIntent().getIntExtra(INTENT_ACTION, -1);
        rideUnlockRes = session.getJourneyBikeData();
        isAlreadyUnlocked = getIntent().getBooleanExtra("device_lock_status", false);
    }

    @Override
    protected void setListener() {

        fragmentRideStart = FragmentRideStart.newInstance();
        // Both fragments are created up front, so loadFragment can switch between the same two
        // instances without rebuilding them.
        rideEndNetScooterFragment = RideEndNetScooterFragment.newInstance(isAlreadyUnlocked);


        // For an unlock, the start fragment is shown and the unlock is sent immediately. Any other
        // action, including close or pause, opens the end-ride fragment with the ride already
        // marked as started.
        if (ACTION_NOW == ACTION_OPEN_LOCK) {
            selectedFragment = fragmentRideStart;
            loadFragment(selectedFragment);
            segWay("unlock");
        } else {
            if (ivBack != null) {
                ivBack.setVisibility(View.GONE);
            }
            selectedFragment = rideEndNetScooterFragment;
            isRideStarted = true;
            loadFragment(selectedFragment);
        }

    }

    /**
     * Adds the fragment under its simple class name the first time it is seen, hides the current
     * one and shows the new one. On the first call the current and the new fragment are the same
     * object; because show comes after hide, the fragment stays visible. commitAllowingStateLoss
     * lets the switch go through even after the state has been saved, as can happen when a reply
     * arrives late, but such a change is not kept if the state is restored.
     */
    private void loadFragment(Fragment selectedFragment) {
        if (selectedFragment instanceof RideEndNinebotFragment) {
            if (ivBack != null) {
                ivBack.setVisibility(View.INVISIBLE);
            }
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        String TAG = selectedFragment.getClass().getSimpleName();

        // The tag lookup stops the same fragment from being added to the container twice.
        if (supportFragmentManager.findFragmentByTag(TAG) == null) {
            fragmentTransaction.add(R.id.fragments, selectedFragment, TAG);
        }
        fragmentTransaction.hide(this.selectedFragment);
        fragmentTransaction.show(selectedFragment);
        fragmentTransaction.commitAllowingStateLoss();
        this.selectedFragment = selectedFragment;
    }

    /**
     * The system back key is ignored, so the screen is left only through the ivBack branches or
     * through finish in the reply handling.
     */
    @Override
    public void onBackPressed() {
        //empty
    }

    /**
     * In close mode, going back works only from the start fragment. It returns to the end-ride
     * fragment with its end-ride flag reset. In unlock mode the screen closes. Every other action
     * calls onBackPressed, which does nothing.
     */
    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        if (ACTION_NOW == ACTION_CLOSE_LOCK) {
            if (selectedFragment instanceof FragmentRideStart) {
                rideEndNetScooterFragment.setUserClickEndRide(false);
                loadFragment(rideEndNetScooterFragment);
            }
        } else if (ACTION_NOW == ACTION_OPEN_LOCK) {
            finish();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, OK resumes work in whichever fragment is visible: the start fragment
        // runs the permission-checked unLoadBike, and the end-ride fragment calls onGpsOnHandle. A
        // cancel shows an alert whose click handler is empty.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (selectedFragment instanceof FragmentRideStart) {
                    RideStartNetScooterActivityPermissionsDispatcher.unLoadBikeWithPermissionCheck(this);
                } else if (selectedFragment instanceof RideEndNetScooterFragment) {
                    rideEndNetScooterFragment.onGpsOnHandle();
                }
            }
            if (resultCode == RESULT_CANCELED) {
                new AlertDailog(this).setStringMessage(getString(R.string.please_enable_gps_to_unlock_bike)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show();
            }
        }


    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void unLoadBike() {
    }

    /**
     * Called from the network reply. On the UI thread it hides the progress indicator, then acts
     * on the action. For an unlock it stores the start time in milliseconds in the session and
     * switches to the end-ride fragment. For a pause-unlock it notifies that fragment. Any other
     * action changes nothing beyond the progress and the back view.
     */
    public void onLockOpen() {
        ivBack.setVisibility(View.GONE);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                if (ACTION_NOW == ACTION_OPEN_LOCK) {
                    isRideStarted = true;
                    session.setRideStartTime(System.currentTimeMillis());
                    loadFragment(rideEndNetScooterFragment);
                }
                else if (ACTION_NOW == ACTION_PAUSE_UNLOCK) {
                    rideEndNetScooterFragment.onPauseUnlock();
                }
            }
        });
    }

    /**
     * Runs on the UI thread. A close tells the fragment to lock the bike, and a pause-lock tells
     * it the ride is paused. Any other action value does nothing.
     */
    public void onLockClose() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ACTION_NOW == ACTION_CLOSE_LOCK) {
                    rideEndNetScooterFragment.lockBike();
                } else if (ACTION_NOW == ACTION_PAUSE_LOCK) {
                    rideEndNetScooterFragment.onPauseLock();
                }
            }
        });
    }

    /**
     * Checks GPS status first. The permission-checked command runs only from success; failure does
     * nothing here.
     */
    public void segWay(String cmd) {
        LocationManager.checkgpsstatus(this, new LocationManager.setGPSResult() {
            @Override
            public void success() {
                RideStartNetScooterActivityPermissionsDispatcher.segWayLockUnlockWithPermissionCheck(RideStartNetScooterActivity.this, cmd);
            }

            @Override
            public void failure() {
            }
        });
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void segWayLockUnlock(String cmd) {
        // Shows progress, waits for a location fix, then builds the request from the journey
        // identifiers, the coordinates as strings, the time and the command. The parking image is
        // attached only when the current action is close.
        showProgress();
        new NewLocationProvider(this, new NewLocationProvider.onUpdateLocationListener() {
            @Override
            public void onLocation(Location mCurrentLocation) {
                SegwayScooterReq hardwareEndRideReq = new SegwayScooterReq();
                hardwareEndRideReq.setBikeQrCode(rideUnlockRes.getQrCode());
                hardwareEndRideReq.setImei(rideUnlockRes.getImei());
                hardwareEndRideReq.setJourneyId(rideUnlockRes.getJourneyId());
                hardwareEndRideReq.setLatitude(String.valueOf(mCurrentLocation.getLatitude()));
                hardwareEndRideReq.setLongitude(String.valueOf(mCurrentLocation.getLongitude()));
                // current time in epoch seconds
                hardwareEndRideReq.setTime("" + (new Date().getTime() / 1000L));
                // The time value divides milliseconds by 1000 and truncates, so 12345678 ms is
                // sent as "12345".
                hardwareEndRideReq.setLock_command(cmd);
                if (ACTION_NOW == ACTION_CLOSE_LOCK) {
                    hardwareEndRideReq.setParking_image_url(rideEndNetScooterFragment.parkingVerificationImage);
                }
                // Every command's request is kept here until the screen is destroyed.
                compositeDisposable.add(service.segwayScooterLockUnlock(hardwareEndRideReq, new ResponseListener<SegwayScooterRes>() {
                    @Override
                    public void onSuccess(int code, String msg, SegwayScooterRes res) {
                        // The command is compared ignoring case, so "LOCK" also counts as a lock.
                        // Any other code hides the progress and shows the server message; during
                        // an unlock, clicking the alert closes the screen.
                        if (code == 200) {
                            if (cmd.equalsIgnoreCase("lock")) {
                                onLockClose();
                            } else if (cmd.equalsIgnoreCase("unlock")) {
                                onLockOpen();
                            }
                        } else {
                            dismissProgress();
                            new AlertDailog(RideStartNetScooterActivity.this)
                                    .setStringMessage(msg)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (ACTION_NOW == ACTION_OPEN_LOCK) {
                                                finish();
                                            }
                                        }
                                    }).show();
                        }
                    }
                }));
            }
        });

    }


    /**
     * Forwards the result to the dispatcher, which runs the waiting command if every permission
     * was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RideStartNetScooterActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Stores the action first so the later callbacks see it. The pause actions skip the server and
     * go straight to the fragment through onLockClose or onLockOpen, while open and close send a
     * command. For example, ACTION_CLOSE_LOCK leads to segWay("lock"); on code 200 that calls
     * onLockClose, which calls lockBike.
     */
    @Override
    public void rideCompleted(int action) {
        ACTION_NOW = action;
        if (ACTION_NOW == ACTION_PAUSE_LOCK) {
            onLockClose();
        } else if (ACTION_NOW == ACTION_PAUSE_UNLOCK) {
            onLockOpen();
        } else if (action == ACTION_OPEN_LOCK) {
            segWay("unlock");
        } else if (action == ACTION_CLOSE_LOCK) {
            segWay("lock");
        }
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    /**
     * Switches to the end-ride fragment only when the start fragment is the one showing; otherwise
     * nothing changes.
     */
    @Override
    public void onManualRideDialogTimerFinish() {

        if (selectedFragment instanceof FragmentRideStart) {
            loadFragment(rideEndNetScooterFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No answer may reach the screen once it is gone.
        compositeDisposable.clear();
    }

}
