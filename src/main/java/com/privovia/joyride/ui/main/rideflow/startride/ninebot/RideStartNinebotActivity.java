/*
 * Drives one scooter lock over Bluetooth LE for both the ride start screen and the ride end
 * screen. The intent's flow code picks the path. The open-lock code shows the start screen and
 * connects at once. Any other value shows the end screen with the ride already counted as started.
 * Connecting runs through enabling Bluetooth, a GPS check, a location permission check, a scan for
 * the bike's BLE id, and a connect through the manager. Manager callbacks then run the exchange: a
 * battery query, then a lock or unlock command (with a key query first unless the firmware type is
 * 3), then status replies that switch screens and end the ride.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ninebot;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bugfender.sdk.Bugfender;
import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.RideData;
import com.privovia.joyride.ble.BluetoothConstant;
import com.privovia.joyride.ble.BluetoothUtils;
import com.privovia.joyride.ble.NinebotManager;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.dialog.DoubleButtonDialog;
import com.privovia.joyride.ui.main.rideflow.endride.ninebot.RideEndNinebotFragment;
import com.privovia.joyride.ui.main.rideflow.startride.fragment.FragmentRideStart;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Listens to the lock manager's BLE callbacks and to the end screen's button. unLoadBike is
 * reached only through the permission dispatcher class, which checks the location permissions
 * first.
 */
@RuntimePermissions
public class RideStartNinebotActivity extends BaseActivity implements NinebotManager.OnNinebotLockListener,
        RideEndNinebotFragment.OnEndRideButtonListener {

    public static final String TAG = "Ninebot->";

    /**
     * Extra key for the flow code. initControl reads it with -1 as the default, and -1 or any code
     * other than open-lock takes the end-screen path in setListener.
     */
    public static final String INTENT_ACTION = "intent_action";
    public static final int ACTION_OPEN_LOCK = 10001;
    public static final int ACTION_CLOSE_LOCK = 20001;
    public static final int ACTION_PAUSE_LOCK = 20003;
    public static final int ACTION_PAUSE_UNLOCK = 20004;

    @Inject
    BluetoothUtils bluetoothUtils;

    @Inject
    NinebotManager ninebotManager;

    @Inject
    Session session;

    @Inject
    Service service;

    @Inject
    LocationManager locationManager;

    /**
     * isAlreadyUnlocked comes from the intent and is only handed to the end fragment.
     * isRideStarted gates both commands: a lock status ends the ride only while it is true, and
     * onLockOpen records the start time only while it is false.
     */
    private boolean isAlreadyUnlocked = false;
    private boolean isRideStarted = false;
    /**
     * Counts automatic reconnects on the start screen. After one retry, the next disconnect shows
     * the connectivity dialog instead.
     */
    private int reConnectAttempt = 0;
    private RideEndNinebotFragment rideEndNinebotFragment;
    private FragmentRideStart fragmentRideStart;
    private RideData rideUnlockRes;
    private DoubleButtonDialog doubleButtonDialog;
    /**
     * The fragment now shown. loadFragment hides it before showing the next one, and the callbacks
     * branch on its type.
     */
    private Fragment selectedFragment;
    /**
     * Device found by the scan. It is kept so later connects skip scanning, and it is cleared on a
     * disconnect while the end screen shows, so the next connect scans again.
     */
    private BluetoothDevice mDevice;
    /**
     * Current flow code, set from the intent and replaced by rideCompleted. It decides whether a
     * battery or key reply sends lock or unlock.
     */
    private int ACTION_NOW;
    private Activity activity;
    private String batteryPercentage;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @Override
    protected int setLayout() {
        return R.layout.activity_ride_start_ninebot;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }


    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    /***
     * Initialization of UI component
     **/
    @Override
    protected void initControl() {
        // Used by the BLE callbacks to post their UI work onto the main thread.
        activity = this;
        // Injection must run first, because the session and manager are used on the next lines.
        App.getApp().getComponent().inject(this);
        ACTION_NOW = getIntent().getIntExtra(INTENT_ACTION, -1);
        rideUnlockRes = session.getJourneyBikeData();
        // The stored journey's firmware type and key configure the manager before any connect.
        // Firmware type 3 later also selects the reply parser in onActionDataAvailable.
        ninebotManager.initControl(session.getJourneyBikeData().getFirmware_type(),
                session.getJourneyBikeData().getFirmware_key());
        isAlreadyUnlocked = getIntent().getBooleanExtra("device_lock_status", false);
        // Adapter on/off changes are watched for the activity's whole life and unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void setListener() {
        // Both fragments are created up front and swapped by hide/show in loadFragment, so each
        // keeps its state while hidden.
        fragmentRideStart = FragmentRideStart.newInstance();
        rideEndNinebotFragment = RideEndNinebotFragment.newInstance(isAlreadyUnlocked);


        // Only the open-lock flow connects right away. The other flows connect when the end-ride
        // button calls rideCompleted.
        if (ACTION_NOW == ACTION_OPEN_LOCK) {
            loadFragment(selectedFragment = fragmentRideStart);
            onConnectToLock();
        } else {
            if (ivBack != null) ivBack.setVisibility(View.GONE);
            loadFragment(selectedFragment = rideEndNinebotFragment);
            isRideStarted = true;
        }
    }

    /***
     * Screen navigation
     */
    private void loadFragment(Fragment fragment) {
        if (fragment instanceof RideEndNinebotFragment) {
            if (ivBack != null) ivBack.setVisibility(View.INVISIBLE);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String tag = fragment.getClass().getSimpleName();
        // Each fragment class is added once under its simple name, and later calls only toggle
        // visibility. On the first call selectedFragment is already assigned to the same fragment,
        // so hide and then show leave it shown.
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            transaction.add(R.id.fragments, fragment, tag);
        }
        transaction.hide(selectedFragment);
        transaction.show(fragment);
        // The commit does not throw if the activity state is already saved, which matters because
        // screen switches come from asynchronous BLE callbacks.
        transaction.commitAllowingStateLoss();
        selectedFragment = fragment;
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        // In the close-lock flow the back arrow abandons a reconnect. It drops the connection and
        // returns to the end screen without marking the end as clicked by the user.
        if (ACTION_NOW == ACTION_CLOSE_LOCK) {
            if (mDevice != null) {
                ninebotManager.disconnect();
            }
            if (selectedFragment instanceof FragmentRideStart) {
                rideEndNinebotFragment.setUserClickEndRide(false);
                loadFragment(rideEndNinebotFragment);
            }
        } else if (ACTION_NOW == ACTION_OPEN_LOCK) {
            finish();
        } else {
            onBackPressed();
        }
    }

    /***
     * Enables bluetooth if needed, then checks GPS before connecting to the lock
     **/
    private void onConnectToLock() {
        // If the user refuses Bluetooth, the open-lock flow closes and any other flow goes back to
        // the end screen.
        if (!bluetoothUtils.isBluetoothEnable()) {
            bluetoothUtils.startBluetooth(new BluetoothUtils.OnBluetoothListener() {
                @Override
                public void onEnableBluetooth(boolean isEnable) {
                    if (isEnable) {
                        checkGPSEnable();
                    } else {
                        if (ACTION_NOW == ACTION_OPEN_LOCK) {
                            finish();
                        } else {
                            loadFragment(rideEndNinebotFragment);
                        }
                    }
                }
            });
        } else {
            checkGPSEnable();
        }
    }

    /*** To check gps enables or not*/
    private void checkGPSEnable() {
        // On success the scan runs behind the location permission check. Failure does nothing
        // here.
        LocationManager.checkgpsstatus(this, new LocationManager.setGPSResult() {
            @Override
            public void success() {
                RideStartNinebotActivityPermissionsDispatcher.unLoadBikeWithPermissionCheck(RideStartNinebotActivity.this);
            }

            @Override
            public void failure() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // GPS enable request
            case 1:
                // Once GPS is on, the start screen resumes the scan and the end screen gets its
                // own GPS handling.
                if (resultCode == RESULT_OK) {
                    if (selectedFragment instanceof FragmentRideStart) {
                        RideStartNinebotActivityPermissionsDispatcher.unLoadBikeWithPermissionCheck(RideStartNinebotActivity.this);
                    } else if (selectedFragment instanceof RideEndNinebotFragment) {
                        rideEndNinebotFragment.onGpsOnHandle();
                    }
                }
                // A cancel only shows a notice, so the user has to start again.
                if (resultCode == RESULT_CANCELED) {
                    new AlertDailog(this).setStringMessage(getString(R.string.please_enable_gps_to_unlock_bike))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }
                break;

            // Bluetooth enable request
            case BluetoothConstant.REQUEST_BLE_BT:
                bluetoothUtils.onHandleResult(requestCode, resultCode, data);
                break;
        }
    }


    /**
     * Scans for the bike's lock, or connects to the already found device
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void unLoadBike() {
        // The scan filters on the manager's RX service UUID and the bike's BLE id from the journey
        // data. A device found earlier is reused without scanning.
        if (mDevice == null) {
            bluetoothUtils.startLeScan(ninebotManager.RX_SERVICE_UUID, rideUnlockRes.getBleId(), new BluetoothUtils.OnBluetoothLeScannerListener() {
                @Override
                public void onSearchingBluetooth() {
                    Log.e(TAG, "Searching device...");
                }

                @Override
                public void onDeviceFound(BluetoothDevice device) {
                    // Stored before connecting, so the disconnect retry and the reconnect dialog
                    // can reuse it.
                    mDevice = device;
                    Log.e(TAG, "Device Found : " + device.getAddress());
                    ninebotManager.onConnect(mDevice, RideStartNinebotActivity.this);
                }
            });
        } else {
            Log.e(TAG, "Device Found : " + mDevice.getAddress());
            ninebotManager.onConnect(mDevice, RideStartNinebotActivity.this);
        }

    }


    /**
     * Open bike/ride start
     */
    public void onLockOpen() {
        // Remote log entry tagged with the journey id.
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock is open");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                // The ride start time is recorded only when the scooter first reports unlocked; a
                // later unlocked status (a refused lock, a resumed ride) keeps it.
                if (!isRideStarted) {
                    session.setRideStartTime(System.currentTimeMillis());
                }
                isRideStarted = true;
                // Every unlock status ends on the end screen, whether it came from the start flow
                // or from a resumed ride.
                loadFragment(rideEndNinebotFragment);
            }
        });
    }

    /**
     * Lock the bike/ride finish
     */
    public void onLockClose() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock is close");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The connection is dropped and released first, then the end fragment is told that
                // the bike is locked.
                ninebotManager.disconnect();
                ninebotManager.close();
                rideEndNinebotFragment.lockBike();
            }
        });
    }

    /***
     * For BLE callback
     * For connected to device
     */
    @Override
    public void onConnectedDevice() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The back arrow is hidden while connected. A disconnect retry and reconectDevice
                // show it again.
                if (ivBack != null) ivBack.setVisibility(View.GONE);
                setMessage(getString(R.string.connected));
            }
        });
    }

    /***** for BLE callback
     * Disconnect the device
     */
    @Override
    public void onDisconnectedDevice() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setMessage(getString(R.string.disconnected));
                if (selectedFragment instanceof FragmentRideStart) {
                    // On the start screen one automatic reconnect to the same device is made, and
                    // a second disconnect shows the connectivity dialog. On the end screen the
                    // device is forgotten, so the next end-ride press scans again.
                    if (reConnectAttempt >= 1) {
                        unableToFindDevice();
                    } else {
                        if (ivBack != null) ivBack.setVisibility(View.VISIBLE);
                        reConnectAttempt++;
                        setMessage(getString(R.string.connecting));
                        ninebotManager.onConnect(mDevice, RideStartNinebotActivity.this);
                    }
                } else if (selectedFragment instanceof RideEndNinebotFragment) {
                    mDevice = null;
                    ninebotManager.disconnect();
                    ninebotManager.close();
                }
            }
        });
    }

    /*** for BLE callback - On discover the device at first time*/
    @Override
    public void onServicesDiscovered() {
        Log.e(TAG, "ACTION_GATT_SERVICES_DISCOVERED");
        setMessage(getString(R.string.pairing));
        // Notifications are enabled here. The descriptor-write callback, onActionWriteDescriptor,
        // then starts the command exchange.
        ninebotManager.enableTXNotification();
        setMessage(getString(R.string.paired));
    }

    /*** for BLE callback */
    @Override
    public void onActionDataAvailable(Intent intent) {
        // Firmware type 3 goes straight from the battery reply to a command. Every other type adds
        // a key query, and its reply is mixed into the lock or unlock command.
        if (session.getJourneyBikeData().getFirmware_type() == 3) {
            onResponseNineBotVersionThree(intent);
        } else {
            onResponseNineBotVersionOneTwo(intent);
        }
    }

    private void onResponseNineBotVersionThree(Intent intent) {
        // As read below, byte 5 is the ack type, byte 6 the command id, and bytes 7 onward the
        // payload.
        final byte[] txValue = intent.getByteArrayExtra("com.joyride.android.EXTRA_DATA");
        Log.e(TAG, Arrays.toString(txValue));
        byte cmd_char = txValue[5];
        Log.d(TAG, "CMDSTATUS:" + ninebotManager.checkCMD(cmd_char));
        byte cmd_char_two = txValue[6];
        Log.d(TAG, "CMD:" + ninebotManager.checkCMD(cmd_char_two));
        try {
            if (ninebotManager.isReadACK(cmd_char)) {
                if (ninebotManager.isStatusCommand(cmd_char_two)) {
                    if (ninebotManager.isLockScooter(txValue[7])) {
                        Log.d(TAG, "Scooter Lock");
                        // Clearing the flag before onLockClose means a repeated lock reply cannot
                        // end the ride a second time.
                        if (isRideStarted) {
                            isRideStarted = false;
                            onLockClose();
                        }
                    } else {
                        Log.d(TAG, "Scooter UnLock");
                        onLockOpen();
                    }
                } else if (ninebotManager.isBatteryCommand(cmd_char_two)) {
                    // Two payload bytes give the battery level, which is stored in the session.
                    // The flow code then picks lock (ride running) or unlock (ride not started),
                    // with no key data on this firmware.
                    byte[] batteryHex = {txValue[7], txValue[8]};
                    batteryPercentage = ninebotManager.getBatteryPercentage(batteryHex);
                    session.setBatteryPercentage(batteryPercentage);
                    if (ACTION_NOW == ACTION_CLOSE_LOCK && isRideStarted) {
                        ninebotManager.lockCommand(null);
                    } else if (ACTION_NOW == ACTION_OPEN_LOCK && !isRideStarted) {
                        ninebotManager.unLockCommand(null);
                    }
                }
            } else if (ninebotManager.isWriteACK(cmd_char)) {
                ninebotManager.checkStatus();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void onResponseNineBotVersionOneTwo(Intent intent) {
        final byte[] txValue = intent.getByteArrayExtra("com.joyride.android.EXTRA_DATA");
        Log.e(TAG, Arrays.toString(txValue));
        byte cmd_char = txValue[5];
        Log.d(TAG, "CMDSTATUS:" + ninebotManager.checkCMD(cmd_char));
        byte cmd_char_two = txValue[6];
        Log.d(TAG, "CMD:" + ninebotManager.checkCMD(cmd_char_two));
        try {
            if (ninebotManager.isReadACK(cmd_char)) {
                if (ninebotManager.isStatusCommand(cmd_char_two)) {
                    if (ninebotManager.isLockScooter(txValue[7])) {
                        Log.d(TAG, "Scooter Lock");
                        if (isRideStarted) {
                            isRideStarted = false;
                            onLockClose();
                        }
                    } else {
                        Log.d(TAG, "Scooter UnLock");
                        onLockOpen();
                    }
                } else if (ninebotManager.isBatteryCommand(cmd_char_two)) {
                    byte[] batteryHex = {txValue[7], txValue[8]};
                    batteryPercentage = ninebotManager.getBatteryPercentage(batteryHex);
                    session.setBatteryPercentage(batteryPercentage);
                    // On these firmwares the battery reply is followed by a key query instead of
                    // the lock or unlock command.
                    ninebotManager.keyCommand();
                } else if (ninebotManager.isKeyCommand(cmd_char_two)) {
                    byte[] keyData = { txValue[7],txValue[8]};
                    // The payload is little-endian, low byte first. For example, bytes {0x34,
                    // 0x12} give key 0x1234.
                    int key = (keyData[0] & 0xFF) + ((keyData[1] & 0xFF) << 8);
                    if (ACTION_NOW == ACTION_CLOSE_LOCK && isRideStarted) {
                        // The key is masked with the fixed constant; lock sends it as it is, and
                        // unlock adds one. The int is written little-endian, so its first two
                        // bytes are its low 16 bits. For example, key 0x1234 masks to 0x0004, so
                        // lock sends {0x04, 0x00} and unlock sends {0x05, 0x00}.
                        ByteBuffer b = ByteBuffer.allocate(4);
                        b.order(ByteOrder.LITTLE_ENDIAN);
                        b.putInt(key & 0x24c4);
                        byte[] decryptedData = {b.array()[0], b.array()[1]};
                        ninebotManager.lockCommand(decryptedData);
                    } else if (ACTION_NOW == ACTION_OPEN_LOCK && !isRideStarted) {
                        ByteBuffer b = ByteBuffer.allocate(4);
                        b.order(ByteOrder.LITTLE_ENDIAN);
                        b.putInt((key & 0x24c4) + 1);
                        byte[] decryptedData = {b.array()[0], b.array()[1]};
                        ninebotManager.unLockCommand(decryptedData);
                    }
                }
            } else if (ninebotManager.isWriteACK(cmd_char)) {
                ninebotManager.checkStatus();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /***
     * for BLE callback on write the characters
     */
    @Override
    public void onActionWriteCharacter(Intent intent) {

    }

    /***
     * for BLE callback on write the descriptor
     */
    @Override
    public void onActionWriteDescriptor(Intent intent) {
        // Runs only if still connected: it reports authorization and sends the battery query that
        // starts the lock or unlock exchange.
        if (ninebotManager.isConnected()) {
            setMessage(getString(R.string.authorized));
            ninebotManager.batteryStatusCommand();
        }
    }

    /***
     * on device not support eRL
     */
    @Override
    public void onDeviceNotSupportERL() {
        showMessage("Device doesn't support eRL. Disconnecting");
        ninebotManager.disconnect();
    }

    /***
     * Bluetooth message display according to status of device
     */
    private void setMessage(String message) {
        // Status text goes only to the start screen. While the end screen shows, messages are
        // dropped.
        if (selectedFragment instanceof FragmentRideStart) {
            fragmentRideStart.setMessage(message);
        }
    }

    /***
     * Display string message
     */
    private void showMessage(String message) {
        new AlertDailog(this).setStringMessage(message).show();
    }

    /***
     * Connectivity dialog shown when reconnecting to the device failed; offers to reconnect.
     */
    public void unableToFindDevice() {
        try {
            // The dialog is built once and reused. The visibility check keeps a later disconnect
            // from showing a second copy.
            if (doubleButtonDialog == null) {
                doubleButtonDialog = DoubleButtonDialog.newInstance(getString(R.string.device_status),
                        getString(R.string.bluetooth_pairing_error_please_try_again),
                        getString(R.string.reconnect), getString(R.string.cancel));
            }
            if (!doubleButtonDialog.isVisible()) {
                doubleButtonDialog.setCancelable(false);
                doubleButtonDialog.showDialog(getSupportFragmentManager(), "unableToFindDevice");
                doubleButtonDialog.setClickListener(new DoubleButtonDialog.OnClickListener() {
                    @Override
                    public void positive() {
                        doubleButtonDialog.dismiss();
                        // Reconnect retries the stored device without scanning, and only while the
                        // start screen is still shown.
                        if (selectedFragment instanceof FragmentRideStart) {
                            setMessage(getString(R.string.connecting));
                            ninebotManager.onConnect(mDevice, RideStartNinebotActivity.this);
                        }
                    }

                    @Override
                    public void negative() {
                        doubleButtonDialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /****
     * On End ride button; sends the battery status command or reconnects to the device
     */
    @Override
    public void rideCompleted(int actionRideComplete) {
        // The end fragment's code replaces the flow code, so the later battery or key reply sends
        // the matching command. A live connection goes straight to the battery query. Otherwise
        // the start screen is shown and the full Bluetooth, GPS, permission and scan path runs.
        ACTION_NOW = actionRideComplete;
        if (mDevice != null) {
            if (ninebotManager.isConnected()) {
                ninebotManager.batteryStatusCommand();
            } else {
                reconectDevice();
            }
        } else {
            reconectDevice();
        }
    }

    private void reconectDevice() {
        if (ivBack != null) ivBack.setVisibility(View.VISIBLE);
        loadFragment(fragmentRideStart);
        setMessage(getString(R.string.connecting));
        onConnectToLock();
    }

    /*** Returns to the end ride screen when the manual ride dialog timer finishes*/
    @Override
    public void onManualRideDialogTimerFinish() {
        // Returns to the end screen only if the start screen is shown.
        if (selectedFragment instanceof FragmentRideStart) {
            loadFragment(rideEndNinebotFragment);
        }
    }

    /***
     * BroadCast receiver for bluetooth turn on and off
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Only a switch to off acts, by dropping and releasing the connection. The other
            // states are just logged.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.d(TAG, "Bluetooth off");
                        ninebotManager.disconnect();
                        ninebotManager.close();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.d(TAG, "Turning Bluetooth off...");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d(TAG, "Bluetooth on");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d(TAG, "Turning Bluetooth on...");
                        break;
                }
            }
        }
    };


    /**
     * The system back button does nothing. The only ways out are the back arrow and the flow's own
     * finish calls.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Stops any scan, drops and releases the connection, and unregisters the receiver
        // registered in initControl.
        super.onDestroy();
        bluetoothUtils.stopLeScan();
        ninebotManager.disconnect();
        ninebotManager.close();
        unregisterReceiver(mReceiver);
    }
}
