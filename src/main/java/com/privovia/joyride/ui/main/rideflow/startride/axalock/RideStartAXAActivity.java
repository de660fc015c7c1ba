/*
 * Runs a ride's Bluetooth lock exchange for one of several modes read from the INTENT_ACTION
 * extra: opening the lock to start a ride, closing it to end one, or pausing with a lock or
 * unlock. A connect request goes from onConnectToLock through Bluetooth enabling, the GPS check
 * and the location-permission check to unLoadBike, which hands a device to AXALockManager with
 * this activity as listener. The manager's callbacks then drive the exchange: on the descriptor
 * write the ekey parts are queued and written one per acknowledgement, then a single passkey
 * follows. The lock's reply byte, read against ACTION_NOW, decides which fragment is shown and
 * what the end fragment is told.
 */
package com.privovia.joyride.ui.main.rideflow.startride.axalock;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.privovia.joyride.api.response.UserOpenJourneyResp;
import com.privovia.joyride.ble.AXALockManager;
import com.privovia.joyride.ble.BluetoothConstant;
import com.privovia.joyride.ble.BluetoothUtils;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.main.rideflow.endride.axalock.RideEndAXAFragment;
import com.privovia.joyride.ui.main.rideflow.startride.fragment.FragmentRideStart;
import com.privovia.joyride.ui.main.splash.SplashActivity;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation makes the permissions dispatcher generate unLoadBikeWithPermissionCheck, which
 * calls unLoadBike once both location permissions are granted or unLoadBikeDenied when they are
 * refused.
 */
@RuntimePermissions
public class RideStartAXAActivity extends BaseActivity implements RideEndAXAFragment.OnEndRideButtonListener, AXALockManager.OnAXALockListener {
    /**
     * Modes carried in the INTENT_ACTION extra; ACTION_NOW holds the current one and decides how
     * each lock reply and each back press is handled.
     */
    public static final int ACTION_OPEN_NONE = 10000;
    public static final int ACTION_OPEN_LOCK = 10001;
    public static final int ACTION_CLOSE_LOCK = 20001;
    public static final int ACTION_PAUSE_LOCK = 20003;
    public static final int ACTION_PAUSE_UNLOCK = 20004;
    public static final String INTENT_ACTION = "intent_action";

    /**
     * -1 means the launching intent had no mode; initControl then sends the user to the splash
     * screen.
     */
    private int ACTION_NOW;
    private FragmentRideStart fragmentRideStart;
    private RideEndAXAFragment rideEndAXAFragment;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    private Activity activity;
    public final String TAG = "AXA->";
    @Inject
    Session session;
    /**
     * Cleared whenever the link is dropped or Bluetooth goes off, so the next unLoadBike resolves
     * the device again instead of reusing a stale one.
     */
    private BluetoothDevice mDevice;
    private byte[] mEkeyBinary;
    @Inject
    BluetoothUtils bluetoothUtils;
    @Inject
    AXALockManager axaLockManager;
    @Inject
    LocationManager locationManager;
    private RideData rideData;
    private Fragment selectedFragment;
    private boolean isAlreadyUnlocked = false;
    /**
     * Set once the passkey has followed the ekey parts, so later write acknowledgements only drain
     * the queue and don't send another passkey.
     */
    private boolean commandSended = false;
    private boolean isAlreadyConnected = false;
    /**
     * 0 allows one automatic reconnect while the start screen is shown; at 1 or more the next
     * disconnect shows the error dialog instead.
     */
    private int reConnectAttempt = 0;
    /**
     * When false, the next disconnect only resets the counters and shows nothing.
     */
    private boolean showDisconnectAlert = true;
    boolean isReloadFramgnet = false;

    /**
     * Follows adapter state changes for logging; on STATE_OFF it tears down the lock manager's
     * link.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive");
            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.d(TAG, "Bluetooth off");
                        // Dropping the device here makes the next connect look it up or scan for
                        // it again.
                        axaLockManager.onDestroy();
                        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Bluetooth off");
                        mDevice = null;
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
    protected void initControl() {
        Log.e(TAG, "initControl");
        activity = RideStartAXAActivity.this;
        // The mode must be read before removedAllIntentData runs, because that clears every extra.
        ACTION_NOW = getIntent().getIntExtra(INTENT_ACTION, -1);
        // With no mode the method returns before injection and receiver registration, so neither
        // session nor the receiver is set up in that case.
        if (ACTION_NOW == -1) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finishAffinity();
            return;
        }
        isAlreadyUnlocked = getIntent().getBooleanExtra("device_lock_status", false);
        // Removes each extra once it has been read, so any later getIntent() read in this instance
        // finds no mode or lock status.
        removedAllIntentData();
        // Injection has to come before session is read on the next line.
        App.getApp().getComponent().inject(this);
        rideData = session.getJourneyBikeData();
        ivBack.setVisibility(View.VISIBLE);
        final IntentFilter mFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, mFilter);
    }

    /**
     * Iterates over the key set of a separate Bundle returned by getExtras(), so removing keys
     * from the intent doesn't disturb the loop.
     */
    private void removedAllIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                getIntent().removeExtra(key);
            }
        }
    }

    @Override
    protected boolean isCheckForceUpdate() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_ride_start_axa;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // A new request on the running activity resets the device and rebuilds the end fragment
        // with the new lock status before reconnecting from the start screen.
        super.onNewIntent(intent);
        mDevice = null;
        isReloadFramgnet = true;
        ACTION_NOW = intent.getIntExtra(INTENT_ACTION, -1);
        Log.e(TAG, "onNewIntent->" + ACTION_NOW);
        isAlreadyUnlocked = intent.getBooleanExtra("device_lock_status", false);
        rideData = session.getJourneyBikeData();
        // The old end fragment is removed first, so loadFragment's tag lookup misses and adds the
        // new instance under the same tag.
        getSupportFragmentManager().beginTransaction().remove(rideEndAXAFragment).commitAllowingStateLoss();
        rideEndAXAFragment = RideEndAXAFragment.newInstance(isAlreadyUnlocked);
        loadFragment(fragmentRideStart);
        onConnectToLock();
    }

    @Override
    protected void setListener() {
        Log.e(TAG, "setListener");
        fragmentRideStart = FragmentRideStart.newInstance();
        // The end fragment is built from isAlreadyUnlocked, which initControl must have set
        // already.
        rideEndAXAFragment = RideEndAXAFragment.newInstance(isAlreadyUnlocked);
        if (ACTION_NOW == ACTION_OPEN_LOCK) {
            // The assignment inside the argument makes selectedFragment non-null before
            // loadFragment calls hide on it; on this first call the same fragment is hidden and
            // then shown.
            loadFragment(selectedFragment = fragmentRideStart);
            onConnectToLock();
        } else {
            ivBack.setVisibility(View.GONE);
            loadFragment(selectedFragment = rideEndAXAFragment);
        }
    }

    /**
     * Keeps both fragments in the R.id.fragments container, each tagged with its class simple
     * name: it adds the target only if that tag is absent, hides the current one, shows the target
     * and records it as selectedFragment. selectedFragment must be non-null on entry.
     */
    private void loadFragment(Fragment fragment) {
        Log.e(TAG, "loadFragment");
        if (fragment instanceof RideEndAXAFragment && ivBack != null) {
            ivBack.setVisibility(View.INVISIBLE);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String fragmentTag = fragment.getClass().getSimpleName();
        if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
            fragmentTransaction.add(R.id.fragments, fragment, fragmentTag);
        }
        fragmentTransaction.hide(selectedFragment);
        fragmentTransaction.show(fragment);
        // commitAllowingStateLoss lets this run from Bluetooth callbacks even after the activity's
        // state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
        selectedFragment = fragment;
    }


    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void unLoadBike() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "unLoadBike method call");
        mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(rideData.getBleId());
        // If the manager already holds this address, nothing is connected here; only the log is
        // written.
        if (mDevice != null && axaLockManager.checkDeviceAdded(mDevice.getAddress())) {
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Device is found");
        } else {
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Device is not found");
            // Otherwise a scan filtered by the lock's service UUID and the BLE id runs, and the
            // first match is connected with this activity as listener.
            bluetoothUtils.startLeScan(BleAXAConstant.GATT_UUID_SERVICE, rideData.getBleId(), new BluetoothUtils.OnBluetoothLeScannerListener() {
                @Override
                public void onSearchingBluetooth() {
                    Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Searching device...");

                }

                @Override
                public void onDeviceFound(BluetoothDevice device) {
                    mDevice = device;
                    axaLockManager.onConnect(mDevice, RideStartAXAActivity.this);
                }
            });
        }
    }


    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void unLoadBikeDenied() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Location permission is denied");
        AlertDailog alertDailog = new AlertDailog(this);
        alertDailog.setStringMessage(getString(R.string.please_give_location_permission_to_unlock_bike));
        alertDailog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e(TAG, "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which then calls unLoadBike or
        // unLoadBikeDenied.
        RideStartAXAActivityPermissionsDispatcher.onRequestPermissionsResult(RideStartAXAActivity.this, requestCode, grantResults);
    }

    /**
     * Success continues to the permission-checked unLoadBike; failure only logs, so the flow stops
     * here until the user retries.
     */
    private void checkGPSEnable() {
        LocationManager.checkgpsstatus(this, new LocationManager.setGPSResult() {
            @Override
            public void success() {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "checkGPSEnable success");
                RideStartAXAActivityPermissionsDispatcher.unLoadBikeWithPermissionCheck(RideStartAXAActivity.this);

            }

            @Override
            public void failure() {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "checkGPSEnable failure");

            }
        });
    }


    /**
     * Turns pairs of hex digits into bytes: "0A1F" gives {0x0A, 0x1F}. The string must have even
     * length: with an odd length the last charAt(i + 1) throws StringIndexOutOfBoundsException. A
     * non-hex character makes Character.digit return -1, which corrupts that byte instead of
     * failing.
     */
    public byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    @Override
    public void rideCompleted(int ACTION, RideData rideData) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Action ->" + ACTION);
        // Starting the counter at 1 means a disconnect during this action shows the error dialog
        // at once instead of reconnecting.
        reConnectAttempt = 1;
        showDisconnectAlert = true;
        this.rideData = rideData;
        this.ACTION_NOW = ACTION;
        // A ride on another bike than the last one unlocked (multi-unlock) takes its own lock's
        // keys, less the passkeys it has used.
        if (!rideData.getEkey().equals(BleAXAConstant.EKEY)) {
            BleAXAConstant.initEkeyPassKey(rideData);
            // Drops the passkeys this ride has already used: with 3 used, the first three entries
            // are removed so index 0 is the next unused one.
            BleAXAConstant.PASSKEYS_PART.subList(0, rideData.getNumberOfPassKeyUsed()).clear();
        }
        loadFragment(fragmentRideStart);
        // A lock still held by the manager skips the ekey exchange and gets the next passkey
        // directly; otherwise the whole connect chain runs again.
        if (axaLockManager.checkDeviceAdded(this.rideData.getBleId())) {
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Vehicle is already connected");
            setMessage(getString(R.string.authorized));
            sendPasskey();
        } else {
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Vehicle is already diConnected");
            setMessage(getString(R.string.connecting));
            onConnectToLock();
        }
    }

    /**
     * Both pause handlers are called from Bluetooth callbacks, so the fragment switch is posted to
     * the UI thread; loadFragment sets selectedFragment, so the end fragment is the selected one
     * when told about the pause.
     */
    private void onPauseUnlock() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Vehicle is unlocked");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadFragment(rideEndAXAFragment);
                if (selectedFragment instanceof RideEndAXAFragment) {
                    rideEndAXAFragment.onPauseUnlock();
                }
            }
        });


    }

    private void onPauseLock() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Vehicle is locked");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadFragment(rideEndAXAFragment);
                if (selectedFragment instanceof RideEndAXAFragment) {
                    rideEndAXAFragment.onPauseLock();
                }
            }
        });
    }

    /**
     * Writes and consumes the first entry of the shared passkey list, so each call uses a new
     * passkey; an empty list makes get(0) throw IndexOutOfBoundsException.
     */
    public void sendPasskey() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "sendPasskey method called");
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "is_multiLock = false");
        byte[] mPasskeyBinary = hexStringToByteArray(BleAXAConstant.PASSKEYS_PART.get(0));
        BleAXAConstant.PASSKEYS_PART.remove(0);
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Remain passkey =>" + BleAXAConstant.PASSKEYS_PART.size());
        axaLockManager.writeRXCharacteristicCommand(mPasskeyBinary);
        // The used count is recorded after each send so that rideCompleted can skip the same
        // passkeys later.
        updateNumberOfPassKeyUsed();
    }

    /**
     * Adds one to the used count of every stored journey whose id matches the current ride
     * (ignoring case) and saves the list. If none matches, the current ride alone is stored with a
     * count of 1, not incremented.
     */
    public void updateNumberOfPassKeyUsed() {
        ArrayList<UserOpenJourneyResp> rideDataArrayList = session.getJourneysBikeData();
        boolean found = false;
        for (int i = 0; i < rideDataArrayList.size(); i++) {
            UserOpenJourneyResp rideData = rideDataArrayList.get(i);
            if (rideData.getRideData().getJourneyId().equalsIgnoreCase(this.rideData.getJourneyId())) {
                found = true;
                rideData.getRideData().setNumberOfPassKeyUsed((rideData.getRideData().getNumberOfPassKeyUsed() + 1));
            }
        }
        session.setJourneysBikeData(rideDataArrayList);
        if (!found) {
            this.rideData.setNumberOfPassKeyUsed(1);
            session.setJourneyBikeData(this.rideData);
        }
        // The end fragment's multi-unlock list is refreshed only when its adapter already has
        // items.
        if (!rideEndAXAFragment.onCheckAdapterIsEmpty()) {
            rideEndAXAFragment.onMultiUnlock(rideDataArrayList);
        }
    }

    /**
     * Stores the current time as the ride start in the session, then shows the end fragment on the
     * UI thread.
     */
    public void onLockOpen() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock is open");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                session.setRideStartTime(System.currentTimeMillis());
                loadFragment(rideEndAXAFragment);
            }
        });
    }

    /**
     * Only the end fragment reacts to a closed lock; no fragment switch is made here.
     */
    public void onLockClose() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock is close");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rideEndAXAFragment.lockBike();
            }
        });
    }

    /**
     * stopLeScan runs outside the try, so only the lock teardown and receiver unregistering are
     * guarded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bluetoothUtils.stopLeScan();
        // An exception from either guarded step is caught and printed, so it doesn't leave
        // onDestroy; a failing lock teardown skips the unregister.
        try {
            if (axaLockManager != null) {
                axaLockManager.onDestroy();
            }
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "ivBack");
        if (ACTION_NOW == ACTION_CLOSE_LOCK || ACTION_NOW == ACTION_PAUSE_LOCK || ACTION_NOW == ACTION_PAUSE_UNLOCK) {
            if (mDevice != null) {
                isAlreadyConnected = false;
                axaLockManager.onDestroy();
                mDevice = null;
            }
            if (selectedFragment instanceof FragmentRideStart) {
                rideEndAXAFragment.setUserClickEndRide(false);
                loadFragment(rideEndAXAFragment);
            }
        } else if (ACTION_NOW == ACTION_OPEN_LOCK) {
            finish();
        } else {
            onBackPressed();
        }
    }

    /**
     * Resets the handshake flags so the next descriptor write starts with the ekey parts, then
     * makes sure Bluetooth is on before the GPS check.
     */
    private void onConnectToLock() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Connecting to vehicle");
        commandSended = false;
        isAlreadyConnected = false;
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Bluetooth is " + bluetoothUtils.isBluetoothEnable());
        if (!bluetoothUtils.isBluetoothEnable()) {
            bluetoothUtils.startBluetooth(new BluetoothUtils.OnBluetoothListener() {
                @Override
                public void onEnableBluetooth(boolean isEnable) {
                    Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Bluetooth is " + isEnable);
                    if (isEnable) {
                        checkGPSEnable();
                    } else {
                        // If Bluetooth stays off, an unlock attempt ends the activity, while other
                        // modes fall back to the end fragment.
                        if (ACTION_NOW == ACTION_OPEN_LOCK) {
                            finish();
                        } else {
                            loadFragment(rideEndAXAFragment);
                        }
                    }
                }
            });

        } else {
            checkGPSEnable();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult");
        switch (requestCode) {
            // For request code 1, OK continues whichever fragment is shown (unlocking from the
            // start screen or the end fragment's own handling); cancel shows the enable-GPS
            // message with a listener that does nothing.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if (selectedFragment instanceof FragmentRideStart) {
                        RideStartAXAActivityPermissionsDispatcher.unLoadBikeWithPermissionCheck(this);
                    } else if (selectedFragment instanceof RideEndAXAFragment) {
                        rideEndAXAFragment.onGpsOnHandle();
                    }
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    new AlertDailog(this).setStringMessage(getString(R.string.please_enable_gps_to_unlock_bike)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
                break;
            // Bluetooth enable results are passed to BluetoothUtils, which calls the listener
            // given in onConnectToLock.
            case BluetoothConstant.REQUEST_BLE_BT:
                bluetoothUtils.onHandleResult(requestCode, resultCode, data);
                break;

        }
    }

    /**
     * Logs every status text, but only the start fragment shows it; with the end fragment selected
     * the text is dropped.
     */
    private void setMessage(String res) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), res);
        Log.e(TAG, "setMessage");
        if (selectedFragment instanceof FragmentRideStart) {
            fragmentRideStart.setMessage(res);
        }
    }

    private void sendEkey() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "pass key sending");
        // Each connection starts from an empty queue: writes left from one that dropped before
        // they were acknowledged go with it, so the first part is written at once.
        mWriteQueue.clear();
        mWaitingWriteChar = false;
        // The ekey is stored as hex parts joined by '-'; each part is converted and queued in
        // order, and only the first is written at once.
        String[] ekeys = BleAXAConstant.EKEY.split("-");
        for (int i = 0; i < ekeys.length; i++) {
            String axaEkeyPart = ekeys[i];
            mEkeyBinary = hexStringToByteArray(axaEkeyPart);
            queueData(mEkeyBinary);
        }
    }

    /**
     * Ekey parts waiting to be written; mWaitingWriteChar is true while a write is unacknowledged,
     * so queueData doesn't start another.
     */
    private LinkedList<byte[]> mWriteQueue = new LinkedList<>();
    private Boolean mWaitingWriteChar = false;

    private void queueData(byte[] data) {
        mWriteQueue.add(data);
        if (!mWaitingWriteChar) {
            dequeCommand();
        }
    }

    /**
     * Takes the head of the queue and writes it as a request, marking a write as pending. A null
     * entry is logged and dropped, and the rest stay queued until the next acknowledgement.
     */
    private void dequeCommand() {
        if (mWriteQueue.size() > 0) {
            byte[] data = mWriteQueue.remove(0);
            if (data == null) {
                Log.e(TAG, "error item was null, not writing characteristic");
                return;
            }
            mWaitingWriteChar = true;
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Sending Ekeys..");
            axaLockManager.writeRXCharacteristicRequest(data);
        }
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task, not just this screen.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    /**
     * When the manual lock-close timer ends on the start screen, the user is moved to the end
     * fragment.
     */
    @Override
    public void onManualRideDialogTimerFinish() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock close timer is finished");
        if (selectedFragment instanceof FragmentRideStart) {
            loadFragment(rideEndAXAFragment);
        }
    }

    @Override
    public void onConnectedDevice() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ivBack != null) {
                    ivBack.setVisibility(View.GONE);
                }
                setMessage(getString(R.string.connected));
            }
        });
    }

    @Override
    public void onDisconnectedDevice() {
        if (!showDisconnectAlert) {
            reConnectAttempt = 1;
            showDisconnectAlert = true;
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setMessage(getString(R.string.disconnected));
                    if (selectedFragment instanceof FragmentRideStart) {
                        if (ivBack != null) {
                            ivBack.setVisibility(View.VISIBLE);
                        }
                        // Example: on the first unlock reConnectAttempt is 0, so one disconnect
                        // reconnects with the same device and raises it to 1; a second disconnect
                        // shows the error dialog.
                        if (reConnectAttempt >= 1) {
                            onDeviceNotSupportERL();
                        } else {
                            reConnectAttempt = reConnectAttempt + 1;
                            setMessage(getString(R.string.connecting));
                            axaLockManager.onConnect(mDevice, RideStartAXAActivity.this);
                        }
                    } else if (selectedFragment instanceof RideEndAXAFragment) {
                        // On the end fragment no reconnect happens; the device is forgotten so the
                        // next action looks it up again.
                        mDevice = null;
                    }
                }
            });
        }
    }

    @Override
    public void onServicesDiscovered() {
        setMessage(getString(R.string.pairing));
        axaLockManager.getbattery();
        setMessage(getString(R.string.paired));
    }

    @Override
    public void onActionDataAvailable(Intent intent) {
        final byte[] txValue = intent.getByteArrayExtra("com.joyride.android.EXTRA_DATA");
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "onActionDataAvailable");
        switch (txValue[0]) {
            case 0:
                if (ACTION_NOW == RideStartAXAActivity.ACTION_OPEN_LOCK) {
                    onLockOpen();
                } else if (ACTION_NOW == RideStartAXAActivity.ACTION_PAUSE_UNLOCK) {
                    onPauseUnlock();
                }
                break;
            case 1:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rideEndAXAFragment.dismissManualLockCloseDialog();
                    }
                });
                // When ending a ride, the remaining passkeys are written and the device is removed
                // from the manager before the end fragment is told the lock closed.
                if (ACTION_NOW == RideStartAXAActivity.ACTION_CLOSE_LOCK) {
                    invalidRemainKey();
                    axaLockManager.remove();
                    onLockClose();
                } else if (ACTION_NOW == RideStartAXAActivity.ACTION_PAUSE_LOCK) {
                    onPauseLock();
                }
                break;
            case 8:
                // Unlike the other cases this calls the fragment directly, without posting to the
                // UI thread.
                rideEndAXAFragment.showManualLockCloseDialog(ACTION_NOW);
                break;
            default:
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), getString(R.string.something_went_wrong_please_try_again_error) + " (" + txValue[0] + ")");
                new AlertDailog(this).setStringMessage(getString(R.string.something_went_wrong_please_try_again_error) + " (" + txValue[0] + ")").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The dialog's button follows the same routing as the back icon.
                        if (ACTION_NOW == ACTION_CLOSE_LOCK || ACTION_NOW == ACTION_PAUSE_LOCK || ACTION_NOW == ACTION_PAUSE_UNLOCK) {
                            if (selectedFragment instanceof FragmentRideStart) {
                                rideEndAXAFragment.setUserClickEndRide(false);
                                loadFragment(rideEndAXAFragment);
                            }
                        } else if (ACTION_NOW == ACTION_OPEN_LOCK) {
                            finish();
                        } else {
                            onBackPressed();
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * Writes the last two passkeys in the list, or the only one when one is left; nothing is
     * written when the list is empty. Example: with five left, entries 3 and 4 are sent. The list
     * itself isn't changed.
     */
    private void invalidRemainKey() {
        List<String> passkeys = BleAXAConstant.PASSKEYS_PART;
        if (passkeys.size() > 0) {
            if(passkeys.size()>=2){
                List<String> strings = passkeys.subList(passkeys.size()-2, passkeys.size());
                for (int i = 0; i < strings.size(); i++) {
                    String pass = strings.get(i);
                    byte[] passKey = hexStringToByteArray(pass);
                    Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Pass key sent");
                    axaLockManager.writeRXCharacteristicCommand(passKey);
                }
            }else {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Pass key sent");
                String pass = passkeys.get(passkeys.size()-1);
                byte[] passKey = hexStringToByteArray(pass);
                axaLockManager.writeRXCharacteristicCommand(passKey);
            }
        }
    }

    @Override
    public void onActionReadDataAvailable(Intent intent) {
        final byte[] statusByte = intent.getByteArrayExtra("com.joyride.android.EXTRA_DATA");
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "onActionReadDataAvailable");
        if ((statusByte[0]& 0x01) == 0) {
            if (ACTION_NOW == RideStartAXAActivity.ACTION_OPEN_LOCK) {
                onLockOpen();
                axaLockManager.remove();
            } else if (ACTION_NOW == RideStartAXAActivity.ACTION_PAUSE_UNLOCK) {
                onPauseUnlock();
                axaLockManager.remove();
            } else {
                axaLockManager.enableServices();
            }
        } else {
            if (ACTION_NOW == RideStartAXAActivity.ACTION_CLOSE_LOCK) {
                onLockClose();
                axaLockManager.remove();
            } else if (ACTION_NOW == RideStartAXAActivity.ACTION_PAUSE_LOCK) {
                onPauseLock();
                axaLockManager.remove();
            } else {
                axaLockManager.enableServices();
            }
        }
    }

    @Override
    public void onActionWriteCharacter(Intent intent) {
        if (mWriteQueue.size() == 0 && !commandSended) {
            commandSended = true;
            sendPasskey();
        } else {
            Log.e(TAG, "Received broadcast ON_WRITE_CHAR");
            dequeCommand();
            // The flag is cleared after dequeCommand has set it, so each ack leaves no write
            // marked as pending.
            mWaitingWriteChar = false;
        }
    }

    @Override
    public void onActionWriteDescriptor(Intent intent) {
        if (axaLockManager.isConnected()) {
            setMessage(getString(R.string.authorized));
            // isAlreadyConnected is reset to false by onConnectToLock and the back icon, so after
            // those the full ekey exchange runs before the passkey.
            if (isAlreadyConnected) {
                sendPasskey();
            } else {
                sendEkey();
            }
        }
    }

    @Override
    public void onDeviceNotSupportERL() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Device is not ERL supported");
        dismissProgress();
        // Forgetting the device makes any later attempt look it up or scan for it again.
        mDevice = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDailog alertDailog = new AlertDailog(RideStartAXAActivity.this);
                alertDailog.setStringMessage(getString(R.string.something_went_wrong_please_try_again_error));
                alertDailog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ACTION_NOW == ACTION_CLOSE_LOCK || ACTION_NOW == ACTION_PAUSE_LOCK || ACTION_NOW == ACTION_PAUSE_UNLOCK) {
                            if (selectedFragment instanceof FragmentRideStart) {
                                rideEndAXAFragment.setUserClickEndRide(false);
                                loadFragment(rideEndAXAFragment);
                            }
                        } else if (ACTION_NOW == ACTION_OPEN_LOCK) {
                            finish();
                        } else {
                            onBackPressed();
                        }
                    }
                });
                alertDailog.show();
            }
        });
    }
}
