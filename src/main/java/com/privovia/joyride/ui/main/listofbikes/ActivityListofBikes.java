/*
 * Shows the bike locks found nearby over Bluetooth LE and starts a ride on the one the user taps.
 * Setup injects dependencies, registers a Bluetooth state receiver and builds the presenter.
 * Bluetooth must then be on, the location manager's check must pass and location permission must
 * be granted, in that order, before the scan starts. Scan hits whose names carry the AXA prefix
 * are collected for ten seconds, and their ids are then sent through the presenter; a non-empty
 * reply fills the recycler view. A tapped row's bike number passes another permission check before
 * an unlock request, and a successful unlock reply picks which ride start screen opens.
 */
package com.privovia.joyride.ui.main.listofbikes;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import butterknife.BindView;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.LocksDetailsResp;
import com.privovia.joyride.api.response.RideData;
import com.privovia.joyride.customadapter.AdapterListOfBike;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.main.qrcodescan.QrCodePresenter;
import com.privovia.joyride.ui.main.qrcodescan.QrCodePresenterImpl;
import com.privovia.joyride.ui.main.qrcodescan.QrCodeView;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.BleAXAConstant;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.RideStartAXAActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ninebot.RideStartNinebotActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogb.RideStartOGBActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogg.RideStartOGGActivity;
import com.privovia.joyride.utils.ToastUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ActivityListofBikes extends BaseActivity implements QrCodeView {

    /**
     * Request code for the system enable-Bluetooth prompt, read back in onActivityResult; it
     * shares the value 2 with the dispatcher's search permission code, but the two arrive through
     * different callbacks, so they do not collide.
     */
    private static final int REQUEST_BLE_BT = 2;

    private static final String TAG = "LOB->";

    /**
     * Filled lazily by getBluetoothAdapter; later uses rely on that method having run first.
     */
    private BluetoothAdapter mBtAdapter = null;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvMessage)
    CustomTextView tvMessage;
    /**
     * Built in initControl; the lock lookup and the unlock request below are both sent through it.
     */
    QrCodePresenter qrCodePresenter;
    AdapterListOfBike adapterListOfBike;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    BroadcastReceiver mReceiver;

    @Inject
    LocationManager locationManager;

    /**
     * Null until the first search, which is why addDevice ignores scan hits before then; each
     * search replaces it, and it holds one entry per device address, newest first.
     */
    List<BluetoothDevice> deviceList;
    ArrayAdapter<String> arrayAdapter;
    @Inject
    Service service;
    @Inject
    Session session;
    /**
     * Lock ids cut from the advertised names, one per new address, in discovery order; they are
     * comma joined for the lookup.
     */
    List<String> udid_list;
    /**
     * Bike number of the tapped row; it starts empty, so moveEndRide shows an alert instead of
     * unlocking until a row has been tapped.
     */
    String selectedBikeNumber = "";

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
        return R.layout.activity_listof_bikes;
    }

    @Override
    protected void initControl() {
        // Injection must run first, because the presenter built below takes the injected service
        // and session.
        App.getApp().getComponent().inject(this);
        mBtAdapter = getBluetoothAdapter();
        // Registered before the Bluetooth check so that a state change caused by the enable prompt
        // is seen; it is unregistered in onDestroy.
        initBroadcastReceiver();
        setBackArrow(toolbar, getString(R.string.select_bike), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        qrCodePresenter = new QrCodePresenterImpl(this, service, session, this, this, getSupportFragmentManager());
        // The message view stays hidden until a lookup fails.
        tvMessage.setVisibility(View.GONE);
    }

    private BluetoothAdapter getBluetoothAdapter() {
        // Asks the platform only once and reuses that adapter on later calls.
        if (mBtAdapter == null) {
            mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mBtAdapter;
    }

    @Override
    protected void setListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts the chain: Bluetooth, then the location check, then permission, then the scan.
        checkBluetoothEnable();
    }

    private void checkBluetoothEnable() {
        mBtAdapter = getBluetoothAdapter();
        // When Bluetooth is off, the system prompt is shown and the chain stops here; it resumes
        // from the receiver once the state becomes STATE_ON.
        if (!mBtAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_BLE_BT);
        } else {
            checkGPSEnable();
        }
    }

    private void initBroadcastReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    // ERROR is the fallback when the extra is absent, and it matches no case in
                    // the switch.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.ERROR);
                    // STATE_ON continues the search chain, whether Bluetooth was switched on from
                    // the prompt or later by the user; STATE_OFF and all other states do nothing.
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            break;
                        case BluetoothAdapter.STATE_ON:
                            checkGPSEnable();
                            break;
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mReceiver, filter);
    }


    private void checkGPSEnable() {
        LocationManager.checkgpsstatus(ActivityListofBikes.this, new LocationManager.setGPSResult() {
            @Override
            public void success() {
                // The location check passed, so the search starts at once if permission is held,
                // or after the user grants it.
                ActivityListofBikesPermissionsDispatcher.startSearchingBikeWithPermissionCheck(ActivityListofBikes.this);
            }

            // A failed location check leaves the screen idle, with no list and no message.
            @Override
            public void failure() {

            }

        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1, an OK result restarts the search through the permission check, and a
        // cancel shows an alert that closes the screen when clicked.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("result");
                    ActivityListofBikesPermissionsDispatcher.startSearchingBikeWithPermissionCheck(ActivityListofBikes.this);
                }
                if (resultCode == RESULT_CANCELED) {
                    new AlertDailog(ActivityListofBikes.this)
                            .setStringMessage(getString(R.string.please_enable_gps_to_unlock_bike))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }).show();
                }
                break;
            // Only a refusal is handled here; an accepted prompt continues through the receiver's
            // STATE_ON branch.
            case REQUEST_BLE_BT:
                if (resultCode != RESULT_OK) {
                    new AlertDailog(ActivityListofBikes.this)
                            .setStringMessage(getString(R.string.please_enable_bluetooth_to_get_near_bike_list))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }).show();
                }
                break;
        }
    }

    /**
     * Forwards results to the dispatcher, which matches them by request code to either the search
     * or the unlock.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // NOTE: delegate the permission handling to generated method
        ActivityListofBikesPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Lists are recreated on each call, so a second search drops earlier results and their pending
     * lookup. The scan filters on the AXA GATT service UUID.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void startSearchingBike() {

        // Setting deviceList is what lets addDevice start accepting scan hits.
        deviceList = new ArrayList<>();
        udid_list = new ArrayList<>();
        arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item);
        mBtAdapter = getBluetoothAdapter();
        // Only advertisements carrying this service UUID reach the callback; addDevice then also
        // requires the AXA name prefix.
        UUID[] uuids = new UUID[]{BleAXAConstant.GATT_UUID_SERVICE};
        mBtAdapter.startLeScan(uuids, mLeScanCallback);

        // A search started again drops the earlier one's pending lookup.
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
        mHandler = new Handler();
        // The progress indicator stays up through the whole ten second wait.
        showProgress();
        // After scanning for a while, look up the found locks on the server
        runnable = new Runnable() {
            @Override
            public void run() {
                // The ids are comma joined, so ["A1", "B2"] becomes "A1,B2"; the list is read when
                // the timer fires, so ids added during the wait are included.
                qrCodePresenter.getLocksDetailsByUUID(TextUtils.join(",", udid_list));
            }
        };

        // 10000 ms, so only devices found within ten seconds of the scan start go into the lookup.
        mHandler.postDelayed(runnable, 10000);

    }


    /**
     * Scan results may arrive on a background thread, so each one is posted to the UI thread,
     * which keeps all list changes on a single thread.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addDevice(device, rssi);
                }
            });
        }
    };

    /**
     * Keeps one entry per device address; later advertisements from the same address are dropped,
     * so a lock is listed only once per search.
     */
    private void addDevice(BluetoothDevice device, int rssi) {
        if (deviceList == null)
            return;
        boolean deviceFound = false;

        // Devices with no name, or whose name does not start with AXA, are ignored on top of the
        // scan's UUID filter.
        if (device.getName() == null || !device.getName().startsWith("AXA"))
            return;

        for (BluetoothDevice listdev : deviceList) {
            if (listdev.getAddress().equals(device.getAddress())) {
                deviceFound = true;
                break;
            }
        }
        if (!deviceFound) {
            // Inserted at index 0, so deviceList runs newest first while udid_list below runs
            // oldest first.
            deviceList.add(0, device);
            // The id is the second colon-separated field: AXA:ABC123 gives ABC123, and AXA:AB:CD
            // gives AB.
            String[] mac_pattern = device.getName().split(":");
            udid_list.add(mac_pattern[1]);
            arrayAdapter.add(device.getName() + "\n" + device.getAddress());
        }

    }

    /**
     * Handler and runnable of the pending lookup, kept so that a new search or onDestroy can
     * cancel it.
     */
    Handler mHandler;
    Runnable runnable;


    @Override
    protected void onDestroy() {
        // Stops the scan, the pending lookup and the receiver so the activity is not leaked
        // through these callbacks.
        if (mBtAdapter != null && mLeScanCallback != null) {
            mBtAdapter.stopLeScan(mLeScanCallback);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();

    }

    /**
     * This screen has no camera scanner, so the scanner-related QrCodeView callbacks are left
     * empty.
     */
    @Override
    public void torchOnOff() {

    }

    @Override
    public void setScannerView(ZXingScannerView scannerView) {

    }

    @Override
    public void moveEndRide() {
        // Reached from a row tap carrying the row's bike number; an empty value means no row has
        // been chosen.
        if (selectedBikeNumber.length() > 0)
            ActivityListofBikesPermissionsDispatcher.checkLocationPermissionWithPermissionCheck(ActivityListofBikes.this, selectedBikeNumber);
        else
            new AlertDailog(ActivityListofBikes.this).setStringMessage(getString(R.string.please_enter_valid_bike_number)).show();
    }


    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void checkLocationPermission(String bike_number) {
        // Runs only once location permission is held, either at once or after the grant.
        qrCodePresenter.onRideRequestUnlock(bike_number);
    }


    @Override
    public void startQR() {

    }

    @Override
    public void stopQR() {

    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    /**
     * Routes a successful unlock reply to the ride start screen for its lock type, and does
     * nothing without a journey id. The message type, compared ignoring case, picks the branch:
     * axa needs ekey, passkey and factory QR code; ogg1 needs ip, port and token; ogb1 needs a BLE
     * id and key; koko, glide, unicorn and ninebot-es2 need a BLE id. A missing or empty field
     * shows a toast and returns without opening a screen.
     */
    @Override
    public void onRideRequestUnlockSuccess(RideData rideData, String message) {
        Intent intent = new Intent();
        try {
            if (rideData.getJourneyId() != null) {
                // Stored before the type checks, so it stays in the session even when a branch
                // returns early.
                session.setJourneyBikeData(rideData);
                if (rideData.getMessageType().equalsIgnoreCase("axa")) {
                    String ekey = rideData.getEkey();
                    String passkey = rideData.getPasskey();
                    String factoryQrCode = rideData.getFactoryQrCode();
                    if (ekey != null && !ekey.isEmpty() &&
                            passkey != null && !passkey.isEmpty() &&
                            factoryQrCode != null && !factoryQrCode.isEmpty()) {
                        // The AXA keys are loaded into BleAXAConstant before the AXA screen is
                        // opened.
                        BleAXAConstant.initEkeyPassKey(rideData);
                        intent = new Intent(this, RideStartAXAActivity.class);
                    } else {
                        ToastUtil.message(this, getString(R.string.ride_data_are_not_available));
                        JSONObject data = new JSONObject();
                        try {
                            data.put("ekey", "" + ekey);
                            data.put("passkey", "" + passkey);
                            data.put("factoryQrCode", "" + factoryQrCode);
                            data.put("message", getString(R.string.ride_data_are_not_available));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                } else if (rideData.getMessageType().equalsIgnoreCase("ogg1")) {
                    String ip = rideData.getIp();
                    String port = rideData.getPort();
                    String token = rideData.getToken();
                    if (ip != null && !ip.isEmpty() &&
                            port != null && !port.isEmpty() &&
                            token != null && !token.isEmpty()) {
                        intent = new Intent(this, RideStartOGGActivity.class);
                    } else {
                        ToastUtil.message(this, getString(R.string.ride_data_are_not_available));
                        JSONObject data = new JSONObject();
                        try {
                            data.put("ip", "" + ip);
                            data.put("port", "" + port);
                            data.put("token", "" + token);
                            data.put("message", getString(R.string.ride_data_are_not_available));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                } else if (rideData.getMessageType().equalsIgnoreCase("ogb1")) {
                    String bleId = rideData.getBleId();
                    String gbkey = rideData.getOgbKey();
                    if (bleId != null && !bleId.isEmpty() &&
                            gbkey != null && !gbkey.isEmpty()) {
                        intent = new Intent(this, RideStartOGBActivity.class);
                    } else {
                        ToastUtil.message(this, getString(R.string.ride_data_are_not_available));
                        JSONObject data = new JSONObject();
                        try {
                            data.put("bleId", "" + bleId);
                            data.put("gbkey", "" + gbkey);
                            data.put("message", getString(R.string.ride_data_are_not_available));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                } else if (rideData.getMessageType().equalsIgnoreCase("koko") || rideData.getMessageType().equalsIgnoreCase("glide") || rideData.getMessageType().equalsIgnoreCase("unicorn") || rideData.getMessageType().equalsIgnoreCase("ninebot-es2")) {
                    String bleId = rideData.getBleId();
                    if (bleId != null && !bleId.isEmpty()) {
                        intent = new Intent(this, RideStartNinebotActivity.class);
                    } else {
                        ToastUtil.message(this, getString(R.string.ride_data_are_not_available));
                        JSONObject data = new JSONObject();
                        try {
                            data.put("bleId", "" + bleId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
                // The same two extras are added whichever screen was chosen.
                intent.putExtra("intent_action", 10001);
                intent.putExtra("device_lock_status", false);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.endpointError(this);
        }

    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onLocksDetailsByUUIDSuccess(List<LocksDetailsResp> locksDetailsResp) {
        dismissProgress();
        if (locksDetailsResp != null && locksDetailsResp.size() > 0) {
            try {
                adapterListOfBike = new AdapterListOfBike(this, locksDetailsResp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row view's tag is cast to String and used as the bike number for the
                        // unlock.
                        selectedBikeNumber = (String) v.getTag();
                        moveEndRide();

                    }
                });
                recyclerView.setAdapter(adapterListOfBike);
                // The scan is stopped once a non-empty list has arrived.
                mBtAdapter.stopLeScan(mLeScanCallback);
                recyclerView.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLocksDetailsByUUIDFail(String message) {
        dismissProgress();
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void OnEkeyget() {

    }


    @Override
    public void resetCamara() {

    }


}
