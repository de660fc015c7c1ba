/*
 * Runs the screen for starting and ending a ride on a lock reached over a socket. The intent's
 * action picks the start fragment or the ride-end fragment. A GPS check and the location
 * permission then open a TCPConnection built from the journey data in Session. That connection
 * calls back through SetOGGListener to swap fragments, show messages and mark the ride started or
 * stopped in Session. A connectivity stream reconnects or drops the socket while a ride runs.
 * End-ride and pause/resume requests from the ride-end fragment pass the same GPS check before
 * using the open connection or opening a new one.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ogg;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bugfender.sdk.Bugfender;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.RideData;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.main.rideflow.endride.ogg.RideEndOGGFragment;
import com.privovia.joyride.ui.main.rideflow.startride.fragment.FragmentRideStart;
import com.privovia.joyride.ui.main.splash.SplashActivity;
import com.privovia.joyride.utils.NetworkInfoUtil;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class RideStartOGGActivity extends BaseActivity implements TCPConnection.SetOGGListener, RideEndOGGFragment.OnEndRideButtonListener {
    public static final String TAG = "OGG->";
    /**
     * Intent extra key for the TCPConnection action code; initControl reads it and uses
     * ACTION_NOTIFY when it is absent.
     */
    public static final String INTENT_ACTION = "intent_action";
    /**
     * Holds the connectivity subscription made in initControl so that onDestroy can dispose it.
     */
    CompositeDisposable compositeDisposable;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @Inject
    LocationManager locationManager;
    @Inject
    Session session;
    @Inject
    Service service;
    /**
     * Action code for this screen. It starts as the intent value. Pressing end ride sets it to
     * 20001, and cancelling the GPS prompt on the ride-end fragment sets it to ACTION_OPEN_LOCK.
     * It decides which fragment loads, which alert dismissals finish the activity, and what the
     * back icon returns.
     */
    int ACTION_NOW;
    FragmentRideStart fragmentRideStart;
    RideEndOGGFragment rideEndOGGFragment;
    Fragment selectedFragment;
    /**
     * Null until connectTCPConnection first runs; several callbacks test it to choose between
     * opening a connection and reusing one.
     */
    TCPConnection tcpConnection;
    /**
     * Journey data read from Session once in initControl; it supplies host, port, message type,
     * token and IMEI for every connection.
     */
    RideData rideUnlockRes;
    /**
     * Read from the "device_lock_status" extra, default false, and handed to the ride-end
     * fragment.
     */
    boolean isAlreadyUnlocked = false;
    /**
     * True while the lock is known to be open; it gates reconnects on connectivity changes and
     * decides whether a lock-not-responding alert closes the screen.
     */
    boolean isRideStarted = false;

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @Override
    protected void initControl() {
        App.getApp().getComponent().inject(this);
        // A ride already marked as started sends the user back through the splash screen and
        // closes this task. The code below still runs, so ACTION_NOW stays 0 on that path, and
        // setListener then sets nothing up.
        if (session.isRideStart()) {
            startActivity(new Intent(this, SplashActivity.class));
            finishAffinity();
        } else {
            ACTION_NOW = getIntent().getIntExtra(INTENT_ACTION, TCPConnection.ACTION_NOTIFY);
        }
        rideUnlockRes = session.getJourneyBikeData();
        // This read runs even on the splash path above, because the if/else does not return.
        isAlreadyUnlocked = getIntent().getBooleanExtra("device_lock_status", false);

        compositeDisposable = new CompositeDisposable();
        // Connectivity is watched on the io scheduler and delivered on the main thread; each event
        // is ignored until a connection exists and the ride has started.
        compositeDisposable.add(ReactiveNetwork
                .observeInternetConnectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(final Boolean isConnected) throws Exception {
                        Log.d(TAG, "isConnectedToInternet=>" + isConnected);
                        if (tcpConnection != null && isRideStarted) {
                            if (isConnected) {
                                Bugfender.d(session.getJourneyBikeData().getJourneyId(), getString(R.string.reconnect_to_socket_server));
                                // Reconnects only when the current connection reports it is not
                                // connected, so repeated connected events open no extra sockets.
                                if (!tcpConnection.getConnected()) {
                                    updateMessage(getString(R.string.reconnect_to_socket_server));
                                    connectTCPConnection(TCPConnection.ACTION_NOTIFY);
                                }
                            } else {
                                Bugfender.d(session.getJourneyBikeData().getJourneyId(), getString(R.string.disconnect_socket_server));
                                updateMessage(getString(R.string.disconnect_socket_server));
                                // On losing the network, the connection is told its socket dropped
                                // instead of waiting for the socket to fail.
                                tcpConnection.onSocketDisconnect();
                            }
                        }
                    }
                }));
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void setListener() {
        if (isFinishing()) {
            return;
        }
        fragmentRideStart = FragmentRideStart.newInstance();
        rideEndOGGFragment = RideEndOGGFragment.newInstance(isAlreadyUnlocked);
        // Only ACTION_OPEN_LOCK shows the start fragment. Any other action, including the default
        // ACTION_NOTIFY, treats the ride as already running, saves the started flag and shows the
        // ride-end fragment.
        if (ACTION_NOW == TCPConnection.ACTION_OPEN_LOCK) {
            loadFragment(fragmentRideStart);
        } else {
            isRideStarted = true;
            session.setRideStart(true);
            loadFragment(rideEndOGGFragment);
        }
        // Both branches run the GPS check, which leads through the permission check to unLoadBike.
        checkGpsEnable();
    }

    private void checkGpsEnable() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking GPS is on/off");
        LocationManager.checkgpsstatus(this, new LocationManager.setGPSResult() {
            @Override
            public void success() {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking GPS is on");
                // The dispatcher calls unLoadBike at once if location permission is held, or after
                // the system grant dialog otherwise.
                RideStartOGGActivityPermissionsDispatcher.unLoadBikeWithPermissionCheck(RideStartOGGActivity.this);
            }

            @Override
            public void failure() {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking GPS is off");
                // The alert appears only on the start fragment; on the ride-end fragment a GPS-off
                // result does nothing.
                if (selectedFragment instanceof FragmentRideStart) {
                    new AlertDailog(RideStartOGGActivity.this).setStringMessage(getString(R.string.please_enable_gps_to_unlock_bike)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissing closes the screen only while the action is still
                            // ACTION_OPEN_LOCK.
                            if (ACTION_NOW == TCPConnection.ACTION_OPEN_LOCK) {
                                finish();
                            }
                        }
                    }).show();
                }
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_ride_start_ogg_ogb;
    }

    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public void unLoadBike() {
        // With no network it shows the internet toast and opens no connection.
        if (!NetworkInfoUtil.getNetworkInfo(getApplicationContext())) {
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Internet is not available");
            ToastUtil.endInternetError(getApplicationContext());
        } else {
            connectTCPConnection(ACTION_NOW);
        }
    }

    private void connectTCPConnection(int action) {
        // Integer.parseInt throws NumberFormatException if the stored port is not a decimal
        // number.
        tcpConnection = new TCPConnection(this, rideUnlockRes.getIp(), Integer.parseInt(rideUnlockRes.getPort()), rideUnlockRes.getMessageType(), rideUnlockRes.getToken(), rideUnlockRes.getImei(), action, session, locationManager, this);
    }

    /**
     * Swaps the fragment in R.id.fragments and records it in selectedFragment, which other
     * callbacks test with instanceof. commitAllowingStateLoss lets socket callbacks swap fragments
     * after state is saved, but such a swap can be lost on restore.
     */
    private void loadFragment(Fragment newFragment) {
        if (ivBack != null) {
            ivBack.setVisibility(View.INVISIBLE);
        }
        selectedFragment = newFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragments, newFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets a grant for the unLoadBike request reach the dispatcher, which then
        // calls unLoadBike.
        RideStartOGGActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void updateMessage(final String message) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), message);
        runOnUiThread(new Runnable() {
            public void run() {
                if (selectedFragment instanceof FragmentRideStart) {
                    fragmentRideStart.setMessage(message);
                }
            }
        });
    }

    @Override
    public void lockOpen() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock is open");
        // The flag is set before posting, so a repeated lockOpen swaps fragments and records the
        // start time only once.
        if (!isRideStarted) {
            isRideStarted = true;
            runOnUiThread(new Runnable() {
                public void run() {
                    session.setRideStart(true);
                    updateMessage(getString(R.string.lock_open));
                    session.setRideStartTime(System.currentTimeMillis());
                    loadFragment(rideEndOGGFragment);
                }
            });
        }
    }

    @Override
    public void lockClose() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock is close");
        runOnUiThread(new Runnable() {
            public void run() {
                // Unlike lockOpen there is no guard: each close clears both flags and tells the
                // fragment to show the locked state.
                isRideStarted = false;
                session.setRideStart(false);
                updateMessage(getString(R.string.lock_close));
                rideEndOGGFragment.lockBike();
            }
        });
    }

    @Override
    public void updateLockStatus() {

    }

    @Override
    public void resume() {
        // A resume report shows the bike as not parked on the ride-end fragment, and pause shows
        // it as parked.
        rideEndOGGFragment.bikeNotParked();
    }

    @Override
    public void pause() {
        rideEndOGGFragment.bikeParked();
    }

    @Override
    public void onAlive() {
        //ignor this case
    }

    @Override
    public void lockNotResponding(final String message) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), message);
        runOnUiThread(new Runnable() {
            public void run() {
                new AlertDailog(RideStartOGGActivity.this).setStringMessage(message).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the alert finishes the screen only before the ride has started;
                        // during a ride the user stays on the ride-end fragment.
                        if (!isRideStarted) {
                            finish();
                        }
                    }
                }).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops connectivity events from reaching the connection as it is torn down.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        if (tcpConnection != null) {
            tcpConnection.onDestroy();
        }
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        // 20001 is the value onClickEndRideButton stores; only on that path is RESULT_CANCELED set
        // explicitly before finishing.
        if (ACTION_NOW == 20001) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void rideCompleted(final int action, RideData result) {
        LocationManager.checkgpsstatus(this, new LocationManager.setGPSResult() {
            @Override
            public void success() {
                if (tcpConnection != null) {
                    if (tcpConnection.getConnected()) {
                        if (rideEndOGGFragment != null) {
                            if (!session.getJourneyBikeData().getMessageType().equalsIgnoreCase("ogg1")) {
                                if (TCPConnection.ACTION_PAUSE_LOCK == action) {
                                    tcpConnection.pauseReqCMD();
                                } else if (TCPConnection.ACTION_PAUSE_UNLOCK == action) {
                                    tcpConnection.resumeReqCMD();
                                }
                            } else {
                                rideEndOGGFragment.checkLockStatus(true);
                            }
                        }
                    } else {
                        rideEndOGGFragment.checkLockStatus(true);
                    }
                } else {
                    connectTCPConnection(action);
                }
            }

            @Override
            public void failure() {

            }
        });

    }

    @Override
    public void onClickEndRideButton() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Button is endride");
        // Stored before the GPS check, so that onActivityResult can re-enter this method after GPS
        // is turned on.
        ACTION_NOW = 20001;
        LocationManager.checkgpsstatus(this, new LocationManager.setGPSResult() {
            @Override
            public void success() {
                if (tcpConnection != null) {
                    if (tcpConnection.getConnected()) {
                        if (rideEndOGGFragment != null) {
                            // The fragment learns the user asked to end the ride before any lock
                            // command or status check runs.
                            rideEndOGGFragment.userClickEndRide = true;
                            if (!session.getJourneyBikeData().getMessageType().equalsIgnoreCase("ogg1")) {
                                tcpConnection.lockReqCMD();
                            } else {
                                rideEndOGGFragment.checkLockStatus(true);
                            }
                        }
                    } else {
                        rideEndOGGFragment.checkLockStatus(true);
                    }
                } else {
                    // With no connection yet, ogg1 locks connect with ACTION_NOTIFY and other
                    // types with ACTION_LOCK.
                    if (session.getJourneyBikeData().getMessageType().equalsIgnoreCase("ogg1")) {
                        connectTCPConnection(TCPConnection.ACTION_NOTIFY);
                    } else {
                        connectTCPConnection(TCPConnection.ACTION_LOCK);
                    }
                }
            }

            @Override
            public void failure() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, RESULT_OK retries the step the current fragment was waiting on: the
        // unlock on the start fragment, or a pending end ride on the ride-end fragment.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (selectedFragment instanceof FragmentRideStart) {
                    RideStartOGGActivityPermissionsDispatcher.unLoadBikeWithPermissionCheck(this);
                } else if (selectedFragment instanceof RideEndOGGFragment) {
                    if (ACTION_NOW == 20001) {
                        onClickEndRideButton();
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (selectedFragment instanceof RideEndOGGFragment) {
                    // Cancelling on the ride-end fragment drops a pending end ride, so a later OK
                    // result does not call onClickEndRideButton.
                    ACTION_NOW = TCPConnection.ACTION_OPEN_LOCK;
                }
                if (selectedFragment instanceof FragmentRideStart) {
                    new AlertDailog(this).setStringMessage(getString(R.string.please_enable_gps_to_unlock_bike)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ACTION_NOW == TCPConnection.ACTION_OPEN_LOCK) {
                                finish();
                            }
                        }
                    }).show();
                }
            }
        }
    }
}
