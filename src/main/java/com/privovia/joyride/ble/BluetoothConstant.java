package com.privovia.joyride.ble;

/**
 * Holds the request code that onHandleResult relies on to match the Bluetooth enable result.
 */
public class BluetoothConstant {
    /**
     * Request code for enabling Bluetooth
     */
    public final static int REQUEST_BLE_BT = 2;
}
