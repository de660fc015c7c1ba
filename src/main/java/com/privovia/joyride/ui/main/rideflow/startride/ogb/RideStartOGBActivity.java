/*
 * Runs the screen that unlocks an OGB bike lock to start a ride and then watches it while the ride
 * is ended. It opens a TCP link to the lock server (TCPConnection), and reaches the lock over
 * Bluetooth LE (OGBLockManager). setListener shows the start or end fragment from the intent
 * action and opens the TCP link, whose onAlive callback starts the Bluetooth, GPS, permission and
 * scan chain ending in ogbLockManager.onConnect. Lock notifications arrive in
 * onActionDataAvailable, which unmasks a session key and command byte and drives unlock, status
 * and lock steps. ACTION_NOW, isRiderStart, isRiderEnd, mDevice and key are shared by all these
 * callbacks.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ogb;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.privovia.joyride.api.response.RideData;
import com.privovia.joyride.ble.BluetoothConstant;
import com.privovia.joyride.ble.BluetoothUtils;
import com.privovia.joyride.ble.OGBLockManager;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.dialog.DoubleButtonDialog;
import com.privovia.joyride.ui.main.rideflow.endride.ogb.RideEndOGBFragment;
import com.privovia.joyride.ui.main.rideflow.startride.fragment.FragmentRideStart;
import com.privovia.joyride.ui.main.rideflow.startride.ogg.TCPConnection;
import com.privovia.joyride.utils.sharedpreferences.Session;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The PermissionsDispatcher annotation generates RideStartOGBActivityPermissionsDispatcher, which
 * the activity calls to run unLoadBike only after the location permissions are granted.
 */
@RuntimePermissions
public class RideStartOGBActivity extends BaseActivity implements RideEndOGBFragment.OnEndRideButtonListener, OGBLockManager.OnOGBLockListener, TCPConnection.SetOGGListener {

    /**
     * Intent extra key whose int value picks the starting phase; only ACTION_OPEN_LOCK opens on
     * the start fragment, any other value opens on the end-ride fragment.
     */
    public static final String INTENT_ACTION = "intent_action";
    public static final int ACTION_OPEN_LOCK = 10001;
    public static final int ACTION_CLOSE_LOCK = 20001;
    public static final String TAG = "OGB1->";
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @Inject
    LocationManager locationManager;
    @Inject
    OGBLockManager ogbLockManager;
    @Inject
    Session session;
    @Inject
    BluetoothUtils bluetoothUtils;
    /**
     * Fragment last passed to loadFragment; its type decides what the settings result, the
     * not-found dialog and the disconnect callback do.
     */
    Fragment selectedFragment;
    AlertDailog gpsAlertDailog;
    RideData rideUnlockRes;
    String deviceAddress;
    FragmentRideStart fragmentRideStart;
    RideEndOGBFragment rideEndOGBFragment;
    boolean isAlreadyUnlocked = false;
    boolean isCheckLockStatus = false;
    private TCPConnection tcpConnection;
    /**
     * Current phase: ACTION_OPEN_LOCK, ACTION_CLOSE_LOCK, or whatever action rideCompleted was
     * given, such as the TCPConnection pause actions that onActionDataAvailable checks.
     */
    private int ACTION_NOW;
    /**
     * Found lock device; null until a scan finds it, and set back to null on a disconnect during
     * the end phase or when Bluetooth turns off, so the next connect attempt scans again.
     */
    private BluetoothDevice mDevice = null;
    /**
     * True once the lock has opened, or from the start when the screen opens in the end phase;
     * while false, failures close the screen and onAlive starts the Bluetooth chain.
     */
    private boolean isRiderStart = false;
    /**
     * Makes sure rideEndOGBFragment.lockBike is called only once, whichever of the Bluetooth or
     * TCP paths reports the lock closed first.
     */
    private boolean isRiderEnd = false;
    private String ogbKey;
    Activity activity;

    /**
     * Session key unmasked from byte 2 of the latest lock notification; it stays 0 until the first
     * notification arrives, so getKey is first sent with 0.
     */
    int key;
    /**
     * Limits rideEndOGBFragment.checkLockStatus(true) to one call per rideCompleted, which resets
     * it to false.
     */
    private boolean isShowAlert = false;

    CompositeDisposable compositeDisposable;

    /**
     * Created on the first failure and reused, so later failures show the same dialog instance
     * again.
     */
    DoubleButtonDialog  doubleButtonDialog;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_ride_start_ogg_ogb;
    }

    @Override
    protected void initControl() {
        // Injection must come before the next lines because session is read straight away.
        App.getApp().getComponent().inject(this);
        activity=this;
        // A missing extra gives -1, which setListener treats like a close-lock request.
        ACTION_NOW = getIntent().getIntExtra(INTENT_ACTION, -1);
        isAlreadyUnlocked = getIntent().getBooleanExtra("device_lock_status", false);
        // The stored journey data must be present; its BLE id, OGB key and server address are read
        // here and in onConnectToLockWithTCP without null checks.
        rideUnlockRes = session.getJourneyBikeData();
        deviceAddress = rideUnlockRes.getBleId();
        ogbKey = rideUnlockRes.getOgbKey();

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, filter);

        compositeDisposable = new CompositeDisposable();
        // Connectivity events only matter once tcpConnection reports the ride started; before that
        // they are logged and ignored.
        compositeDisposable.add(ReactiveNetwork.observeInternetConnectivity()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isConnected) {
                        Log.d(TAG, "isConnectedToInternet=>" + isConnected);
                        if(tcpConnection != null && tcpConnection.isRideStarted) {
                            if (isConnected) {
                                if (!tcpConnection.isSocketConnected()) {
                                    updateMessage(getString(R.string.reconnect_to_socket_server));
                                    Bugfender.d(session.getJourneyBikeData().getJourneyId(), getString(R.string.reconnect_to_socket_server));
                                    // Reconnecting replaces tcpConnection with a new instance
                                    // rather than reopening the existing one.
                                    onConnectToLockWithTCP(TCPConnection.ACTION_ALIVE);
                                }
                            } else {
                                Bugfender.d(session.getJourneyBikeData().getJourneyId(), getString(R.string.disconnect_socket_server));
                                updateMessage(getString(R.string.disconnect_socket_server));
                                // On loss of internet the socket is dropped, and the next true
                                // event rebuilds the connection because isSocketConnected is then
                                // false.
                                tcpConnection.onSocketDisconnect();
                            }
                        }
                    }
                }));
    }

    /**
     * Location settings are checked first; on success unLoadBike runs through the dispatcher so
     * the scan needs the location permission, and on failure only a log line is written, with
     * onActivityResult case 1 handling the settings reply.
     */
    private void checkGPSEnable() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking GPS connection");
        LocationManager.checkgpsstatus(this, new LocationManager.setGPSResult() {
            @Override
            public void success() {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "GPS is on");
                RideStartOGBActivityPermissionsDispatcher.unLoadBikeWithPermissionCheck(RideStartOGBActivity.this);
            }

            @Override
            public void failure() {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "GPS is off");
            }
        });

    }

    @Override
    protected void setListener() {

        // Both fragments are built up front so the lock callbacks can update either one, whichever
        // is on screen.
        fragmentRideStart = FragmentRideStart.newInstance();
        rideEndOGBFragment = RideEndOGBFragment.newInstance(isAlreadyUnlocked);

        if (ACTION_NOW == ACTION_OPEN_LOCK) {
            loadFragment(fragmentRideStart);
        } else {
            // Opening straight into the end phase counts as already started, so onResume
            // reconnects Bluetooth and the back arrow is hidden.
            isRiderStart = true;
            ivBack.setVisibility(View.INVISIBLE);
            loadFragment(rideEndOGBFragment);
        }

        // The TCP link is opened in both phases; in the open phase its onAlive callback is what
        // starts the Bluetooth connection.
        onConnectToLockWithTCP(TCPConnection.ACTION_ALIVE);
    }

    /**
     * replace swaps whatever fragment is in R.id.fragments; commitAllowingStateLoss lets this run
     * from lock callbacks even after the activity state has been saved.
     */
    private void loadFragment(Fragment selectedFragment) {
        this.selectedFragment = selectedFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragments, selectedFragment);
        transaction.commitAllowingStateLoss();
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void unLoadBike() {
        if (mDevice == null) {
            bluetoothUtils.startLeScan(rideUnlockRes.getBleId(), new BluetoothUtils.OnBluetoothLeScannerListener() {
                @Override
                public void onSearchingBluetooth() {
                    Log.e(TAG, "Searching device...");
                }

                @Override
                public void onDeviceFound(BluetoothDevice device) {
                    mDevice = device;
                    Log.e(TAG, "Device Found : " + mDevice.getAddress());
                    ogbLockManager.onConnect(mDevice, RideStartOGBActivity.this);
                }
            });
        } else {
            Log.e(TAG, "Device Found : " + mDevice.getAddress());
            ogbLockManager.onConnect(mDevice, RideStartOGBActivity.this);
        }

    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void unLoadBikeDenied() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Location is denied");
        new AlertDailog(this)
                .setStringMessage(getString(R.string.please_give_location_permission_to_unlock_bike))
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call either unLoadBike or unLoadBikeDenied.
        RideStartOGBActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Moves the screen into the close phase: later lock notifications ask for status instead of
     * unlocking, and setRideStarted(true) makes the connectivity observer reconnect the socket;
     * tcpConnection must already exist here.
     */
    public void onLockOpen() {

        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock is open");
        ACTION_NOW = ACTION_CLOSE_LOCK;
        isRiderStart = true;
        tcpConnection.setRideStarted(true);
        session.setRideStartTime(System.currentTimeMillis());
        loadFragment(rideEndOGBFragment);
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        if (ACTION_NOW == ACTION_CLOSE_LOCK) {
            if (mDevice != null) {
                ogbLockManager.disconnect();
            }
            setResult(RESULT_CANCELED);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Asks the user to turn Bluetooth on when it is off; a refusal closes the screen only while
     * the lock has not yet opened.
     */
    private void onConnectToLockWithBLE() {
        if (!bluetoothUtils.isBluetoothEnable()) {
            bluetoothUtils.startBluetooth(new BluetoothUtils.OnBluetoothListener() {
                @Override
                public void onEnableBluetooth(boolean isEnable) {
                    if (isEnable) {
                        checkGPSEnable();
                    } else if (ACTION_NOW == ACTION_OPEN_LOCK && !isRiderStart) {
                        finish();
                    }
                }
            });
        } else {
            checkGPSEnable();
        }
    }

    /**
     * Each call builds a new TCPConnection and drops the reference to the old one; a port that is
     * not a number makes Integer.parseInt throw NumberFormatException.
     */
    private void onConnectToLockWithTCP(int action) {
        tcpConnection = new TCPConnection(
                this,
                rideUnlockRes.getIp(),
                Integer.parseInt(rideUnlockRes.getPort()),
                rideUnlockRes.getMessageType(),
                rideUnlockRes.getToken(),
                rideUnlockRes.getImei(), action, session, locationManager, this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 is treated as the reply to the location settings prompt started by
        // LocationManager.checkgpsstatus.
        switch (requestCode) {
            // Bluetooth enable request
            case BluetoothConstant.REQUEST_BLE_BT:
                bluetoothUtils.onHandleResult(requestCode, resultCode, data);
                break;
            // location settings request
            case 1:
                // When GPS is accepted the step that was waiting resumes: the scan on the start
                // screen, or on the end screen either a rerun of rideCompleted in the close phase
                // or the scan otherwise.
                if (resultCode == Activity.RESULT_OK) {
                    if (selectedFragment instanceof FragmentRideStart) {
                        RideStartOGBActivityPermissionsDispatcher.unLoadBikeWithPermissionCheck(this);
                    } else if (selectedFragment instanceof RideEndOGBFragment) {
                        if (ACTION_NOW == ACTION_CLOSE_LOCK) {
                            rideCompleted(ACTION_CLOSE_LOCK, rideUnlockRes);
                        } else {
                            RideStartOGBActivityPermissionsDispatcher.unLoadBikeWithPermissionCheck(this);
                        }
                    }

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // When GPS is refused on the end-ride screen the action stays as it was, so a
                    // reconnecting lock is asked for its status and never sent an unlock.
                    // A single GPS alert is reused and not shown twice.
                    if (gpsAlertDailog == null) {
                        gpsAlertDailog = new AlertDailog(this)
                                .setStringMessage(getString(R.string.please_enable_gps_to_unlock_bike))
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ACTION_NOW == ACTION_OPEN_LOCK && !isRiderStart) {
                                            finish();
                                        }
                                    }
                                });
                    }
                    if (gpsAlertDailog.isShowing()) {
                        return;
                    }
                    gpsAlertDailog.show();
                }
                break;
        }

    }

    /**
     * Alert whose button closes the screen only while still before the unlock; used when the
     * device lacks eRL support.
     */
    private void showMessage(String message) {
        new AlertDailog(this)
                .setStringMessage(message)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ACTION_NOW == ACTION_OPEN_LOCK && !isRiderStart) {
                            finish();
                        }
                    }
                })
                .show();
    }

    /**
     * The dialog is created once and shown again on each failure; any exception while showing it
     * is printed and otherwise ignored.
     */
    public void unableToFindDevice() {

        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Unable to find vehicle");

        try {
            if (doubleButtonDialog == null) {
                doubleButtonDialog = DoubleButtonDialog.newInstance(getString(R.string.device_status),
                        getString(R.string.unable_to_find_device_please_try_again_later), getString(R.string.ok), "");
            }
            doubleButtonDialog.show(getSupportFragmentManager(), "0");
            doubleButtonDialog.setClickListener(new DoubleButtonDialog.OnClickListener() {
                @Override
                public void positive() {
                    // Only the start screen closes on OK; on the end screen the user stays to
                    // retry.
                    if (selectedFragment instanceof FragmentRideStart) {
                        finish();
                    }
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
    protected void onResume() {
        super.onResume();
        if (isRiderStart) {
            if (mDevice != null) {
                if (ogbLockManager.isConnected()) {
                    ogbLockManager.checkLockStatus(key);
                }
            } else {
                onConnectToLockWithBLE();
            }
            if (tcpConnection != null && !tcpConnection.getConnected()) {
                onConnectToLockWithTCP(TCPConnection.ACTION_ALIVE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tcpConnection.onDestroy();
        // Network events stop here, so none can reconnect the lock server for a closed screen.
        compositeDisposable.clear();
        Log.e(TAG, "onDestroy()");
        bluetoothUtils.stopLeScan();
        ogbLockManager.disconnect();
        ogbLockManager.close();
        unregisterReceiver(mReceiver);
    }

    /**
     * Clears mDevice only when the lock manager reported a connection, so a later connect attempt
     * scans again.
     */
    private void disconnectLockConnection() {
        if (mDevice != null) {
            if (ogbLockManager.isConnected()) {
                ogbLockManager.disconnect();
                ogbLockManager.close();
                mDevice = null;
            }
        }
    }

    /**
     * Listens for Bluetooth adapter state changes; only STATE_OFF changes state, by dropping the
     * lock link, while the other states are only logged.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.d(TAG, "Bluetooth off");
                        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Bluetooth off");
                        disconnectLockConnection();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.d(TAG, "Turning Bluetooth off...");
                        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Turning Bluetooth off...");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d(TAG, "Bluetooth on");
                        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Bluetooth on");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d(TAG, "Turning Bluetooth on...");
                        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Turning Bluetooth on...");
                        break;
                }
            }
        }
    };


    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /**
     * Empty, so every updateMessage call in this class has no visible effect.
     */
    @Override
    public void updateMessage(String message) {

    }

    /**
     * Does not call super, so the system back key is swallowed and the screen can only be left by
     * the back arrow or its own finish calls.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void rideCompleted(int action, final RideData rideUnlockRes) {
        ACTION_NOW = action;
        isShowAlert = false;

        LocationManager.checkgpsstatus(this, new LocationManager.setGPSResult() {
            @Override
            public void success() {
                if (mDevice != null) {
                    if (ogbLockManager.isConnected()) {
                        ogbLockManager.checkLockStatus(key);
                    }

                } else {
                    if (rideEndOGBFragment != null) {
                        rideEndOGBFragment.updateLockStatus(getString(R.string.connecting));
                    }
                    onConnectToLockWithBLE();
                }
            }

            @Override
            public void failure() {

            }
        });

    }

    /**
     * Formats an int as at least two upper-case hex digits; for example 0x11 gives "11" and 5
     * gives "05".
     */
    public String checkCMD(int cmd) {

        String str = String.format("%02X", cmd);

        return str;

    }

    @Override
    public void updateLockStatus() {
        if (mDevice == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (ogbLockManager.getConnectionState()) {
                    case 0:
                        if (rideEndOGBFragment != null) {
                            rideEndOGBFragment.updateLockStatus(getString(R.string.disconnected));
                        }
                        break;
                    case 1:
                        if (rideEndOGBFragment != null) {
                            rideEndOGBFragment.updateLockStatus(getString(R.string.connecting));
                        }
                        break;
                    case 2:
                        if (rideEndOGBFragment != null) {
                            rideEndOGBFragment.updateLockStatus(getString(R.string.connected));
                        }
                        break;
                }
            }
        });

    }


    @Override
    public void onConnectedDevice() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onConnectedDevice");
                if (ivBack != null) {
                    ivBack.setVisibility(View.INVISIBLE);
                }
                fragmentRideStart.setMessage(getString(R.string.connected));
                if (rideEndOGBFragment != null) {
                    rideEndOGBFragment.updateLockStatus(getString(R.string.connected));
                }
            }
        });


    }

    @Override
    public void onDisconnectedDevice() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onDisconnectedDevice");

                if (selectedFragment instanceof FragmentRideStart) {
                    fragmentRideStart.setMessage(getString(R.string.disconnected));
                    if (!isRiderStart) {
                        unableToFindDevice();
                    }
                } else if (selectedFragment instanceof RideEndOGBFragment) {
                    rideEndOGBFragment.updateLockStatus(getString(R.string.disconnected));
                    mDevice = null;
                }
            }
        });

    }

    @Override
    public void onServicesDiscovered() {
        Log.d(TAG, "onServicesDiscovered");
        fragmentRideStart.setMessage(getString(R.string.pairing));
        ogbLockManager.enableServices();
        fragmentRideStart.setMessage(getString(R.string.paired));
    }

    @Override
    public void onActionDataAvailable(Intent intent) {
        byte[] mNotifyData = intent.getByteArrayExtra("com.joyride.android.EXTRA_DATA");
        // Bytes 1 to 3 are read below, so shorter payloads are dropped.
        if (mNotifyData == null || mNotifyData.length < 4) {
            return;
        }
        Log.e(TAG, "got " + mNotifyData[0]);
        // the second byte carries the XOR mask for the remaining payload
        int a = (mNotifyData[1] - 50) & 0xff;
        key = mNotifyData[2] ^ a;
        int cmd = mNotifyData[3] ^ a;

        Log.e(TAG, "CMD:" + checkCMD(cmd));

        // Command 0x11 sends the unlock with the server time in the open phase, or asks for the
        // lock status in the close phase.
        if (checkCMD(cmd).contains(checkCMD(0x11))) {
            if(ACTION_NOW==ACTION_OPEN_LOCK) {
                fragmentRideStart.setMessage(getString(R.string.opening_lock));
                ogbLockManager.unlockCommand(key, rideUnlockRes.getServerTime());
            }else if(ACTION_NOW==ACTION_CLOSE_LOCK){
                ogbLockManager.checkLockStatus(key);
            }
        } else if (checkCMD(cmd).contains(checkCMD(0x21))) {
            // Command 0x21 starts the ride on the first report; after that it only matters when
            // the current action is the TCPConnection pause-unlock action.
            if (!isRiderStart) {
                onLockOpen();
            } else if (ACTION_NOW == TCPConnection.ACTION_PAUSE_UNLOCK) {
                rideEndOGBFragment.onPauseUnlock();
            }
        } else if (checkCMD(cmd).contains(checkCMD(0x22))) {

            // Command 0x22 ends the ride through lockBike(true), guarded by isRiderEnd so it
            // happens once.
            if (!isRiderEnd) {
                isRiderEnd = true;
                rideEndOGBFragment.lockBike(true);
            }
        } else if (checkCMD(cmd).contains(checkCMD(0x31))) {

            Log.d(TAG, "CHECK STATUS");

            // Byte 5, unmasked with the same a, is read only when the payload has at least six
            // bytes; the value 0x01 selects the pause-lock or lockBike branches.
            if (mNotifyData.length > 5) {
                int b = (mNotifyData[5] ^ a) & 0xff;

                // A resume (20004) opens the lock; a pause (20003) takes the lock closed by hand.
                if (ACTION_NOW == TCPConnection.ACTION_PAUSE_UNLOCK) {
                    ogbLockManager.unlockCommand(key, rideUnlockRes.getServerTime());
                } else if (b == 0x01 && ACTION_NOW == TCPConnection.ACTION_PAUSE_LOCK) {
                    rideEndOGBFragment.onPauseLock();
                } else if (b == 0x01 && !isRiderEnd) {
                    isRiderEnd = true;
                    rideEndOGBFragment.lockBike(true);
                }
            }
            // In the close phase each status reply reaches the end fragment only once per
            // rideCompleted.
            if (ACTION_NOW == ACTION_CLOSE_LOCK && !isShowAlert) {
                if (rideEndOGBFragment != null) {
                    isShowAlert = true;
                    rideEndOGBFragment.checkLockStatus(true);
                }
            }
        }
    }

    @Override
    public void onActionWriteUnlock(Intent intent) {
    }

    @Override
    public void onActionWriteLock(Intent intent) {

    }

    @Override
    public void onActionWriteCharacter(Intent intent) {
    }

    @Override
    public void onActionWriteDescriptor(Intent intent) {
        fragmentRideStart.setMessage(getString(R.string.authorized));
        ogbLockManager.getKey(key, ogbKey);
    }

    @Override
    public void onDeviceNotSupportERL() {
        showMessage("Device doesn't support eRL. Disconnecting");
        ogbLockManager.disconnect();
    }

    @Override
    public void onAlive() {
        if (!isRiderStart) {
            onConnectToLockWithBLE();

        }
    }

    @Override
    public void lockOpen() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock is open");
        if (!isRiderStart) {
            isRiderStart = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onLockOpen();
                }
            });

        }
    }

    @Override
    public void lockClose() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock is close");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateMessage(getString(R.string.lock_close));
                if (!isRiderEnd) {
                    isRiderEnd = true;
                    rideEndOGBFragment.lockBike(false);
                }
            }
        });

    }

    @Override
    public void lockNotResponding(final String message) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock is not responding -> " + message);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDailog(RideStartOGBActivity.this).setStringMessage(message)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isRiderStart)
                                    finish();
                            }
                        })
                        .show();
            }
        });
    }

}
