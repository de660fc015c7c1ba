/*
 * Switches Bluetooth on through the system dialog and scans over LE for one device chosen by its
 * address. startBluetooth starts the enable request from the current activity. That activity's
 * result has to be passed to onHandleResult, which reports on or off to the listener saved by
 * startBluetooth. startLeScan cancels the previous scan and starts a low-latency scan. On the
 * first result whose address matches, it stops scanning and hands the device to the scanner
 * listener. Each scan stores its callback in a field, so stopLeScan can cancel the latest one.
 */
package com.privovia.joyride.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;
import android.util.Log;

import com.bugfender.sdk.Bugfender;
import com.privovia.joyride.App;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.util.Arrays;
import java.util.UUID;

public class BluetoothUtils {
    private static final String TAG = "AXA->";

    Session session;
    Context mContext;
    /**
     * Taken from getDefaultAdapter and used only by isBluetoothEnable. Scanning uses
     * bluetoothAdapter, which comes from BluetoothManager.
     */
    BluetoothAdapter mBtAdapter;
    OnBluetoothLeScannerListener onBluetoothLeScannerListener;
    private BluetoothLeScanner bleScanner;
    /**
     * Holds the latest scan's callback. Each startLeScan replaces it, and stopLeScan needs it to
     * stop the scan.
     */
    private ScanCallback scanCallback;
    private BluetoothAdapter bluetoothAdapter;
    OnBluetoothListener onBluetoothListener;

    public interface OnBluetoothLeScannerListener {
        void onDeviceFound(BluetoothDevice btDevice);

        void onSearchingBluetooth();
    }

    public BluetoothUtils(Context mContext, Session session) {
        this.mContext = mContext;
        this.session = session;
        initAdapter();
    }

    /**
     * Fills both adapter fields; the constructor calls it, and isBluetoothEnable calls it again if
     * mBtAdapter is null.
     */
    private void initAdapter() {
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothManager mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = mBluetoothManager.getAdapter();
    }

    public boolean isBluetoothEnable() {
        if (mBtAdapter == null) {
            initAdapter();
        }
        return mBtAdapter.isEnabled();
    }

    /**
     * Listener for receive callback for any events about bluetooth device
     */
    public interface OnBluetoothListener {
        /**
         * Notify bluetooth is move to ON or OFF
         *
         * @param enable true if on, false otherwise
         */
        void onEnableBluetooth(boolean enable);
    }

    /**
     * The answer arrives in the current activity's onActivityResult under REQUEST_BLE_BT. That
     * activity must forward it to onHandleResult, which uses the listener stored here.
     */
    public void startBluetooth(OnBluetoothListener onBluetoothListener) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "start bluetooth service");
        this.onBluetoothListener = onBluetoothListener;
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        App.getApp().getCurrentActivity().startActivityForResult(intent, BluetoothConstant.REQUEST_BLE_BT);
    }

    public void onHandleResult(int requestCode, int resultCode, Intent data) {
        // requestCode and data are ignored. Any result other than RESULT_OK, including the user
        // cancelling the dialog, is reported as Bluetooth off.
        if (resultCode == Activity.RESULT_OK) {
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Bluetooth is on");
            onBluetoothListener.onEnableBluetooth(true);
        } else {
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Bluetooth is off");
            onBluetoothListener.onEnableBluetooth(false);
        }
    }

    /**
     * Search bluetooth device nearly with filter UUID service
     *
     * @param bleUUID                   The filter service uuid
     * @param onBluetoothLeScannerListener in request BLE response
     */
    public void startLeScan(UUID bleUUID, String deviceAddress, OnBluetoothLeScannerListener onBluetoothLeScannerListener) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Start searching device");
        this.onBluetoothLeScannerListener = onBluetoothLeScannerListener;
        // Stopping first means only one scan callback is active, and the old callback is not lost
        // when the field is replaced.
        stopLeScan();
        ScanFilter scanFilter;
        // The filter lets through only devices advertising this service UUID; the address is
        // checked afterwards in onScanResult.
        scanFilter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(bleUUID)).build();
        // getBluetoothLeScanner returns null while Bluetooth is off. In that case no scan starts
        // and the listener is never called.
        bleScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (bleScanner != null) {
            // Low latency with a report delay of 0 delivers each advertisement to onScanResult as
            // soon as it is seen.
            bleScanner.startScan(Arrays.asList(scanFilter),
                    new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                            .setNumOfMatches(ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT)
                            .setReportDelay(0)
                            .build(), scanCallback = new ScanCallback() {
                        @Override
                        public void onScanResult(int callbackType, ScanResult result) {
                            Log.e(TAG, "onScanResult");
                            // The comparison ignores letter case, so an address given in lowercase
                            // still matches.
                            if (result.getDevice().getAddress().equalsIgnoreCase(deviceAddress)) {
                                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Device is found");
                                Log.e(TAG, "onScanResult->" + result.getDevice().getAddress());
                                // Scanning stops at the first match, so onDeviceFound fires once
                                // per scan. If no match is found, scanning goes on until the next
                                // scan or stopLeScan.
                                bleScanner.stopScan(this);
                                BluetoothUtils.this.onBluetoothLeScannerListener.onDeviceFound(result.getDevice());
                            }
                            super.onScanResult(callbackType, result);
                        }
                    });
        }
    }

    /**
     * Works like the UUID overload, but the empty filter passes every advertising device, so only
     * the address check decides a match.
     */
    public void startLeScan(String deviceAddress, OnBluetoothLeScannerListener onBluetoothLeScannerListener) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Start searching device");
        this.onBluetoothLeScannerListener = onBluetoothLeScannerListener;
        stopLeScan();
        ScanFilter scanFilter;
        scanFilter = new ScanFilter.Builder().build();
        bleScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (bleScanner != null) {
            bleScanner.startScan(Arrays.asList(scanFilter),
                    new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                            .setNumOfMatches(ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT)
                            .setReportDelay(0)
                            .build(), scanCallback = new ScanCallback() {
                        @Override
                        public void onScanResult(int callbackType, ScanResult result) {
                            Log.e(TAG, "onScanResult");
                            if (result.getDevice().getAddress().equalsIgnoreCase(deviceAddress)) {
                                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Device is found");
                                Log.e(TAG, "onScanResult->" + result.getDevice().getAddress());
                                // Stops at the first match, so onDeviceFound fires at most once
                                // per scan. Without a match the scan runs until stopLeScan or the
                                // next startLeScan.
                                bleScanner.stopScan(this);
                                BluetoothUtils.this.onBluetoothLeScannerListener.onDeviceFound(result.getDevice());
                            }
                            super.onScanResult(callbackType, result);
                        }
                    });
        }
    }

    /**
     * Does nothing before the first successful startLeScan, since both fields are still null then.
     */
    public void stopLeScan() {
        if (bleScanner != null && scanCallback != null) {
            bleScanner.stopScan(scanCallback);
        }
    }

}
