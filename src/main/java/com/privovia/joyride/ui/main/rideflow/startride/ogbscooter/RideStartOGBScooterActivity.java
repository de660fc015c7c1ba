/*
 * Drives one OGB scooter session from the phone. initControl reads the requested action, the lock
 * flag and the ride data, and registers a Bluetooth state receiver; setListener then either shows
 * the start screen and begins connecting, or goes straight to the ride screen. Connecting runs as
 * a chain: Bluetooth on, GPS on, location permission, scan by BLE id, connect, notifications on,
 * get-key, and finally the reply handler in onActionDataAvailable. ACTION_NOW, mDevice,
 * isRiderStart and isRiderEnd are shared by these steps and by the ride-screen callbacks, which
 * set ACTION_NOW before each new command. Several lock manager callbacks post their view work with
 * runOnUiThread.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ogbscooter;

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
import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.response.RideData;
import com.privovia.joyride.ble.BluetoothConstant;
import com.privovia.joyride.ble.BluetoothUtils;
import com.privovia.joyride.ble.OGBLockManager;
import com.privovia.joyride.ble.OGBScooterLockManager;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.dialog.DoubleButtonDialog;
import com.privovia.joyride.ui.main.rideflow.endride.ogg.RideEndOGGFragment;
import com.privovia.joyride.ui.main.rideflow.startride.fragment.FragmentRideStart;
import com.privovia.joyride.utils.sharedpreferences.Session;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Start screen of the OGB scooter ("scooter-omni", "net-scooter"): opens the scooter over BLE with
 * OGBScooterLockManager, then shows the ride in RideEndOGGFragment, whose end, pause and resume
 * buttons come back here as lock and unlock commands.
 * <p>
 * Every command starts with the get-key exchange (the ride's ogb_key), and the scooter's reply to
 * it decides what is sent next: unlock for ACTION_OPEN_LOCK and ACTION_PAUSE_UNLOCK, lock for
 * ACTION_CLOSE_LOCK and ACTION_PAUSE_LOCK.
 */
@RuntimePermissions
public class RideStartOGBScooterActivity extends BaseActivity implements RideEndOGGFragment.OnEndRideButtonListener, OGBLockManager.OnOGBLockListener {

    public static final String TAG = "OGBScooter->";
    public static final String INTENT_ACTION = "intent_action";
    public static final int ACTION_OPEN_LOCK = 10001;
    public static final int ACTION_CLOSE_LOCK = 20001;
    /**
     * Values 20003 and 20004 also arrive as the type argument of rideCompleted and are stored in
     * ACTION_NOW unchanged.
     */
    public static final int ACTION_PAUSE_LOCK = 20003;
    public static final int ACTION_PAUSE_UNLOCK = 20004;
    /**
     * Command bytes of OGBScooterLockManager's frames (get key, open, close); the scooter answers
     * each with a frame carrying the same command byte.
     */
    private static final int CMD_KEY = 0x01;
    private static final int CMD_UNLOCK = 0x05;
    private static final int CMD_LOCK = 0x15;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @Inject
    BluetoothUtils bluetoothUtils;
    @Inject
    OGBScooterLockManager ogbScooterLockManager;
    @Inject
    LocationManager locationManager;
    @Inject
    Session session;

    /**
     * Kept so that callbacks can post to the UI thread through it.
     */
    Activity activity;
    /**
     * The fragment last passed to loadFragment; callbacks test it to tell the start screen from
     * the ride screen.
     */
    Fragment selectedFragment;
    FragmentRideStart fragmentRideStart;
    RideEndOGGFragment rideEndOGGFragment;
    RideData rideUnlockRes;
    DoubleButtonDialog doubleButtonDialog;
    /**
     * Read from the device_lock_status extra and passed to RideEndOGGFragment.newInstance.
     */
    boolean isAlreadyUnlocked = false;
    /**
     * The command in progress; the reply handler reads it to choose between unlock and lock, and
     * to decide which screen update follows.
     */
    private int ACTION_NOW;
    /**
     * The scooter found by the last scan. It is null until then, and again after Bluetooth is
     * switched off or the scooter disconnects during a ride.
     */
    private BluetoothDevice mDevice = null;
    /**
     * Set once the ride is running, either when the lock opens or when the screen starts with
     * another action. From then on, a refused Bluetooth request or a closed message no longer
     * finishes the screen, and a repeated open-lock unlock reply is ignored.
     */
    private boolean isRiderStart = false;
    /**
     * Guards the close-lock reply so that lockSuccessfully runs at most once.
     */
    private boolean isRiderEnd = false;
    /**
     * The ride's key, passed to every getKey call.
     */
    private String ogbKey;
    /**
     * The scooter's key, taken from every frame it sends; lock and unlock are sent with it.
     */
    private int key;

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
        // Injection comes first, since session is read a few lines below.
        App.getApp().getComponent().inject(this);
        activity = this;
        // -1 matches no action, so a missing extra is handled as a ride already under way.
        ACTION_NOW = getIntent().getIntExtra(INTENT_ACTION, -1);
        isAlreadyUnlocked = getIntent().getBooleanExtra("device_lock_status", false);
        // The session must already hold the ride data, as getOgbKey is called on it at once.
        rideUnlockRes = session.getJourneyBikeData();
        ogbKey = rideUnlockRes.getOgbKey();

        // Registered here and unregistered in onDestroy.
        registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    protected void setListener() {
        // Both fragments are created up front and kept, so the reply handler can reach the ride
        // screen even while the start screen shows. This needs initControl to have set
        // isAlreadyUnlocked first.
        fragmentRideStart = FragmentRideStart.newInstance();
        rideEndOGGFragment = RideEndOGGFragment.newInstance(isAlreadyUnlocked);

        // Any other action means the ride is already running: the back arrow is hidden, the screen
        // opens on the ride view, and no connection starts until a command is asked for.
        if (ACTION_NOW == ACTION_OPEN_LOCK) {
            loadFragment(fragmentRideStart);
            onConnectToLockWithBLE();
        } else {
            isRiderStart = true;
            ivBack.setVisibility(View.INVISIBLE);
            loadFragment(rideEndOGGFragment);
        }
    }

    private void loadFragment(Fragment selectedFragment) {
        this.selectedFragment = selectedFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragments, selectedFragment);
        // commitAllowingStateLoss lets the swap go through even after the activity's state was
        // saved, at the cost of losing it if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void onConnectToLockWithBLE() {
        // With Bluetooth off, the enable request comes first. Only a granted request goes on to
        // the GPS check, and a refusal before the ride starts closes the screen.
        if (!bluetoothUtils.isBluetoothEnable()) {
            bluetoothUtils.startBluetooth(new BluetoothUtils.OnBluetoothListener() {
                @Override
                public void onEnableBluetooth(boolean isEnable) {
                    if (isEnable) {
                        checkGPSEnable();
                    } else if (!isRiderStart) {
                        finish();
                    }
                }
            });
        } else {
            checkGPSEnable();
        }
    }

    private void checkGPSEnable() {
        // Only success continues to the permission check. Failure just logs, and a later OK from
        // the location settings screen resumes the chain in onActivityResult.
        LocationManager.checkgpsstatus(this, new LocationManager.setGPSResult() {
            @Override
            public void success() {
                RideStartOGBScooterActivityPermissionsDispatcher.unLoadBikeWithPermissionCheck(RideStartOGBScooterActivity.this);
            }

            @Override
            public void failure() {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "GPS is off");
            }
        });
    }

    /**
     * Runs only with both location permissions held, which the dispatcher checks before calling
     * it.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void unLoadBike() {
        // A device found before is connected again without a new scan.
        if (mDevice == null) {
            // Scans for the ride's BLE id; each found device is stored and connected, and the lock
            // manager reports back through this activity's callbacks.
            bluetoothUtils.startLeScan(rideUnlockRes.getBleId(), new BluetoothUtils.OnBluetoothLeScannerListener() {
                @Override
                public void onSearchingBluetooth() {
                    Log.e(TAG, "Searching device...");
                }

                @Override
                public void onDeviceFound(BluetoothDevice device) {
                    mDevice = device;
                    Log.e(TAG, "Device Found : " + mDevice.getAddress());
                    ogbScooterLockManager.onConnect(mDevice, RideStartOGBScooterActivity.this);
                }
            });
        } else {
            ogbScooterLockManager.onConnect(mDevice, RideStartOGBScooterActivity.this);
        }
    }

    /**
     * Reached when the permission request is refused. Only a message is shown, so the flow stops
     * until the permission check runs again.
     */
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
        // The dispatcher matches the request code and calls unLoadBike or unLoadBikeDenied.
        RideStartOGBScooterActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // location settings request
            case 1:
                if (resultCode == RESULT_OK) {
                    // With GPS on, the pending connection goes on: the unlock, or a command asked
                    // for from the ride screen.
                    if (selectedFragment instanceof FragmentRideStart
                            || ACTION_NOW == ACTION_CLOSE_LOCK || ACTION_NOW == ACTION_PAUSE_LOCK || ACTION_NOW == ACTION_PAUSE_UNLOCK) {
                        RideStartOGBScooterActivityPermissionsDispatcher.unLoadBikeWithPermissionCheck(this);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    showMessage(getString(R.string.please_enable_gps_to_unlock_bike));
                }
                break;
            // Bluetooth enable request
            case BluetoothConstant.REQUEST_BLE_BT:
                // The Bluetooth enable result is passed on to BluetoothUtils to handle.
                bluetoothUtils.onHandleResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Shows the message; before the ride has started, closing it leaves the screen.
     */
    private void showMessage(String message) {
        new AlertDailog(this)
                .setStringMessage(message)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isRiderStart) {
                            finish();
                        }
                    }
                })
                .show();
    }

    /**
     * In this class it is called from onDisconnectedDevice when the start screen loses the scooter
     * before the ride has begun.
     */
    public void unableToFindDevice() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Unable to find vehicle");
        try {
            // The dialog is created once and shown again on later calls. Any exception while
            // showing it is caught and printed, so the BLE flow is not interrupted.
            if (doubleButtonDialog == null) {
                doubleButtonDialog = DoubleButtonDialog.newInstance(getString(R.string.device_status),
                        getString(R.string.unable_to_find_device_please_try_again_later), getString(R.string.ok), "");
            }
            doubleButtonDialog.show(getSupportFragmentManager(), "0");
            doubleButtonDialog.setClickListener(new DoubleButtonDialog.OnClickListener() {
                @Override
                public void positive() {
                    // OK leaves the screen only while the start screen is showing.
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

    /**
     * The scooter is open: the ride starts now and its screen replaces the start screen.
     */
    private void onLockOpen() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock is open");
        isRiderStart = true;
        // The ride start time is stored in the session here, at the moment the lock reports open.
        session.setRideStartTime(System.currentTimeMillis());
        loadFragment(rideEndOGGFragment);
    }

    /**
     * Sends the command of ACTION_NOW: on a live connection the get-key exchange starts it at
     * once, otherwise the scooter is connected first and the exchange follows the descriptor
     * write.
     */
    private void sendCommand() {
        // Both conditions are needed. mDevice is cleared when Bluetooth goes off or the scooter
        // drops during a ride, and isConnected covers a device found earlier whose link has ended.
        // Either case goes back through the full Bluetooth, GPS and permission chain.
        if (mDevice != null && ogbScooterLockManager.isConnected()) {
            ogbScooterLockManager.getKey(ogbKey);
        } else {
            onConnectToLockWithBLE();
        }
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        // Disconnects only if a scan has found the scooter; finish runs in every case.
        if (mDevice != null) {
            ogbScooterLockManager.disconnect();
        }
        finish();
    }

    /**
     * Empty, so the system back key cannot leave mid-flow; only ivBack does.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        // The scan is stopped and the connection released before the receiver registered in
        // initControl is removed.
        super.onDestroy();
        bluetoothUtils.stopLeScan();
        ogbScooterLockManager.disconnect();
        ogbScooterLockManager.close();
        unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a change to STATE_OFF acts. A state extra that is absent defaults to ERROR and
            // is ignored, as are the turning-on and turning-off states.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())
                    && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_OFF) {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Bluetooth off");
                // The connection is gone with Bluetooth; the next command scans again.
                ogbScooterLockManager.disconnect();
                ogbScooterLockManager.close();
                mDevice = null;
            }
        }
    };

    ////////////////////////////////// RideEndOGGFragment //////////////////////////////////////////

    @Override
    public void onClickEndRideButton() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Button is endride");
        // ACTION_NOW is set before sendCommand, since the key reply reads it to choose the lock
        // command.
        ACTION_NOW = ACTION_CLOSE_LOCK;
        sendCommand();
    }

    /**
     * 20003 pauses the ride (lock), 20004 resumes it (unlock).
     */
    @Override
    public void rideCompleted(int type, RideData rideData) {
        // The type is stored unchanged, so a value other than the four ACTION_ constants gets the
        // key exchange and nothing after it.
        ACTION_NOW = type;
        sendCommand();
    }

    @Override
    public void updateLockStatus() {

    }

    ////////////////////////////////// OGBScooterLockManager ///////////////////////////////////////

    @Override
    public void onConnectedDevice() {
        // Posted to the UI thread because ivBack is a view. Hiding it removes the only way off the
        // screen once the scooter is connected, since the back key does nothing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ivBack != null) {
                    ivBack.setVisibility(View.INVISIBLE);
                }
                fragmentRideStart.setMessage(getString(R.string.connected));
            }
        });
    }

    @Override
    public void onDisconnectedDevice() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On the start screen the message changes and, before the ride starts, the
                // unable-to-find dialog appears.
                if (selectedFragment instanceof FragmentRideStart) {
                    fragmentRideStart.setMessage(getString(R.string.disconnected));
                    if (!isRiderStart) {
                        unableToFindDevice();
                    }
                } else if (selectedFragment instanceof RideEndOGGFragment) {
                    // During the ride the scooter is forgotten, so the next command scans again.
                    ogbScooterLockManager.close();
                    mDevice = null;
                }
            }
        });
    }

    @Override
    public void onServicesDiscovered() {
        fragmentRideStart.setMessage(getString(R.string.pairing));
        // Notifications are turned on first; the descriptor write ends in onActionWriteDescriptor.
        ogbScooterLockManager.enableServices();
        fragmentRideStart.setMessage(getString(R.string.paired));
    }

    @Override
    public void onActionWriteDescriptor(Intent intent) {
        // Notifications are now on, so the get-key request can be sent and its reply will arrive
        // in onActionDataAvailable.
        fragmentRideStart.setMessage(getString(R.string.authorized));
        ogbScooterLockManager.getKey(ogbKey);
    }

    /**
     * The scooter's frames are read the way OGBScooterLockManager builds its own: [3] random + 50,
     * then [4] key and [5] command, each XOR-ed with the random byte.
     */
    @Override
    public void onActionDataAvailable(Intent intent) {
        byte[] mNotifyData = intent.getByteArrayExtra(OGBScooterLockManager.EXTRA_DATA);
        // Shorter frames are ignored, because bytes 3 to 5 are read below.
        if (mNotifyData == null || mNotifyData.length < 6) {
            return;
        }
        // Bytes are signed, so each step masks with 0xff. Example: byte 3 = 0x40 gives mask 64 -
        // 50 = 14 (0x0E); byte 4 = 0x2B gives key 0x2B ^ 0x0E = 0x25; byte 5 = 0x0F gives cmd
        // 0x01, the key reply. Byte 3 = 0x10 gives 16 - 50 = -34, masked to 0xDE.
        int mask = (mNotifyData[3] - 50) & 0xff;
        // key is overwritten by every frame, including the unlock and lock replies.
        key = (mNotifyData[4] ^ mask) & 0xff;
        int cmd = (mNotifyData[5] ^ mask) & 0xff;
        Log.e(TAG, "CMD:" + String.format("%02X", cmd));

        if (cmd == CMD_KEY) {
            // The command follows the key reply and uses the key just read; an ACTION_NOW of -1
            // matches neither branch, so nothing is sent.
            if (ACTION_NOW == ACTION_OPEN_LOCK || ACTION_NOW == ACTION_PAUSE_UNLOCK) {
                // setMessage posts to the UI thread itself, so it can be called here directly.
                fragmentRideStart.setMessage(getString(R.string.opening_lock));
                ogbScooterLockManager.unlockCommand(key);
            } else if (ACTION_NOW == ACTION_CLOSE_LOCK || ACTION_NOW == ACTION_PAUSE_LOCK) {
                ogbScooterLockManager.lockCommand(key);
            }
        } else if (cmd == CMD_UNLOCK) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // isRiderStart keeps a repeated unlock reply from restarting the ride and
                    // resetting its start time.
                    if (ACTION_NOW == ACTION_OPEN_LOCK && !isRiderStart) {
                        onLockOpen();
                    } else if (ACTION_NOW == ACTION_PAUSE_UNLOCK) {
                        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Ride is resumed");
                        rideEndOGGFragment.bikeNotParked();
                    }
                }
            });
        } else if (cmd == CMD_LOCK) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ACTION_NOW == ACTION_CLOSE_LOCK && !isRiderEnd) {
                        // The lock was closed over BLE, so the summary screen closes the journey.
                        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock is close");
                        isRiderEnd = true;
                        rideEndOGGFragment.lockSuccessfully(true);
                    } else if (ACTION_NOW == ACTION_PAUSE_LOCK) {
                        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Ride is paused");
                        rideEndOGGFragment.bikeParked();
                    }
                }
            });
        }
    }

    @Override
    public void onActionWriteCharacter(Intent intent) {

    }

    @Override
    public void onActionWriteUnlock(Intent intent) {

    }

    @Override
    public void onActionWriteLock(Intent intent) {

    }

    /**
     * Comes from enableServices on the Bluetooth callback thread, so the message is posted.
     */
    @Override
    public void onDeviceNotSupportERL() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage("Device doesn't support eRL. Disconnecting");
            }
        });
        // The disconnect runs at once on the calling thread, while the message waits for the UI
        // thread.
        ogbScooterLockManager.disconnect();
    }
}
