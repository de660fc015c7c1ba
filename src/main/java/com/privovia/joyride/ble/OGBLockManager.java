/*
 * Drives one OGB lock over BLE GATT. onConnect opens the link, and mGattCallback turns each GATT
 * event into a call on the OnOGBLockListener. enableServices finds the service and subscribes to
 * notifications, while getKey, unlockCommand and checkLockStatus build masked frames with
 * getCommand and send them through write. The expected order is connect, service discovery,
 * enableServices, then commands; write does nothing until enableServices has found the write
 * characteristic. Connection state and the last command sent are instance fields that the callback
 * reads, and each step logs to Bugfender under the journey id read from the session.
 */
package com.privovia.joyride.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.bugfender.sdk.Bugfender;
import com.privovia.joyride.ui.main.rideflow.startride.ogbscooter.BleOGBScooterConstant;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.util.Arrays;
import java.util.Random;

/**
 * BLE manager for the OGB bike lock (message type "ogb1"). It has the lifecycle of
 * OGBScooterLockManager and talks to the same service and characteristics: both locks take the
 * backend's ogb_key, and RideStartOGBActivity unmasks the lock's replies the way
 * OGBScooterLockManager masks its frames, so the two are of one family.
 */
public class OGBLockManager {
    public static String TAG = OGBLockManager.class.getName();
    BluetoothManager mBluetoothManager;
    BluetoothAdapter mBluetoothAdapter;
    BluetoothGatt mBluetoothGatt;
    /**
     * Moved to CONNECTING by onConnect and to CONNECTED or DISCONNECTED by the gatt callback;
     * disconnect and close set DISCONNECTED at once without waiting for the callback.
     */
    private int mConnectionState = STATE_DISCONNECTED;
    Context mContext;
    /**
     * Found by enableServices and null until then, which makes write a no-op.
     */
    BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Set by onConnect before connectGatt, so the gatt callbacks find it already assigned.
     */
    OnOGBLockListener mOnOGBLockListener;
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    // Command bytes; the lock answers each with a frame carrying the same command byte.
    private static final int CMD_KEY = 0x11;
    private static final int CMD_UNLOCK = 0x21;
    private static final int CMD_STATUS = 0x31;
    /**
     * Last command passed to write, -1 before any. onCharacteristicWrite compares it with
     * CMD_UNLOCK to choose the listener method.
     */
    int CURRENT_COMMEND = -1;
    /**
     * Intent extra key for the raw characteristic bytes; intents built for other characteristics
     * carry no such extra.
     */
    public static final String EXTRA_DATA =
            "com.joyride.android.EXTRA_DATA";
    Session session;

    /**
     * Without a BluetoothManager or adapter the object is still built; mBluetoothAdapter then
     * stays null, and disconnect returns without effect.
     */
    public OGBLockManager(Context mContext, Session mSession) {
        this.mContext = mContext;
        this.session = mSession;
        mBluetoothManager = (BluetoothManager) this.mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager == null) {
            Log.e(TAG, "Unable to initialize BluetoothManager.");
            return;
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
        }
    }

    public final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // State is set before the listener runs, so isConnected already returns true inside
            // onConnectedDevice. Discovery starts right after, and its result comes back in
            // onServicesDiscovered. Other states, such as connecting, match neither branch and are
            // ignored.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock is connected");
                mConnectionState = STATE_CONNECTED;
                mOnOGBLockListener.onConnectedDevice();
                Log.i(TAG, "Connected to GATT server.");
                boolean discoverServices = mBluetoothGatt.discoverServices();
                Log.i(TAG, "Attempting to start service discovery:" + discoverServices);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock is disconnected");
                // Set before onDisconnectedDevice so the listener sees isConnected as false.
                mConnectionState = STATE_DISCONNECTED;
                Log.i(TAG, "Disconnected from GATT server.");
                mOnOGBLockListener.onDisconnectedDevice();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On failure only logs are written, so the listener gets no call at all.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mOnOGBLockListener.onServicesDiscovered();
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock services discovered");
            } else {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock services not discovered");
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            // Reads and notifications both go to onActionDataAvailable with the same intent
            // layout.
            mOnOGBLockListener.onActionDataAvailable(dataIntent(characteristic));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            mOnOGBLockListener.onActionDataAvailable(dataIntent(characteristic));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Only an unlock write gets its own callback; key and status writes, and a write
                // made while CURRENT_COMMEND is still -1, go to onActionWriteCharacter.
                if (CURRENT_COMMEND == CMD_UNLOCK) {
                    mOnOGBLockListener.onActionWriteUnlock(dataIntent(characteristic));
                } else {
                    mOnOGBLockListener.onActionWriteCharacter(dataIntent(characteristic));
                }
            } else {
                // A failed write is only logged, and no listener method is called.
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Characteristic Write fail");
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // This success signals that notifications are on, which ends the setup
                // enableServices starts.
                mOnOGBLockListener.onActionWriteDescriptor(dataIntent(descriptor.getCharacteristic()));
            } else {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Descriptor Write fail");
            }
        }
    };

    /**
     * The characteristic's bytes go under EXTRA_DATA, which RideStartOGBActivity reads.
     */
    private static Intent dataIntent(BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent();
        // Only the notify and write characteristics are copied; for any other the intent has no
        // EXTRA_DATA, so getByteArrayExtra on it gives null.
        if (BleOGBScooterConstant.NOTIFY_CHARACTERISTIC_UUID.equals(characteristic.getUuid()) || BleOGBScooterConstant.WRITE_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
            intent.putExtra(EXTRA_DATA, characteristic.getValue());
        }
        return intent;
    }

    public boolean onConnect(BluetoothDevice mBluetoothDevice, OnOGBLockListener mOnOGBLockListener) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Lock is connecting");
        this.mOnOGBLockListener = mOnOGBLockListener;
        // The connectGatt overload with a transport exists from API 23 (M); TRANSPORT_LE forces a
        // BLE link, and older devices use the three-argument form. autoConnect false asks for a
        // direct connection attempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, false, mGattCallback);
        }
        // Returns true whatever connectGatt did; the real outcome arrives through
        // onConnectionStateChange.
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * Turns on notifications of the notify characteristic; the descriptor write ends in
     * onActionWriteDescriptor.
     */
    public void enableServices() {
        // Called before onConnect or after close, this returns without telling the listener.
        if (mBluetoothGatt == null) return;
        BluetoothGattService mBluetoothGattService = mBluetoothGatt.getService(BleOGBScooterConstant.GATT_UUID_SERVICE);
        if (null == mBluetoothGattService) {
            Log.d(TAG, "Rx service not found!");
            mOnOGBLockListener.onDeviceNotSupportERL();
            return;
        }
        BluetoothGattCharacteristic TxChar = mBluetoothGattService.getCharacteristic(BleOGBScooterConstant.NOTIFY_CHARACTERISTIC_UUID);
        writeCharacteristic = mBluetoothGattService.getCharacteristic(BleOGBScooterConstant.WRITE_CHARACTERISTIC_UUID);
        if (TxChar == null || writeCharacteristic == null) {
            Log.w(TAG, "Notify or write characteristic not found!");
            mOnOGBLockListener.onDeviceNotSupportERL();
            return;
        }
        // Turning notification on locally does not make the lock send; the descriptor write below
        // switches them on at the device.
        mBluetoothGatt.setCharacteristicNotification(TxChar, true);
        BluetoothGattDescriptor descriptor = TxChar.getDescriptor(BleOGBScooterConstant.NOTIFI_DISCRIPTOR_UUID);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        mBluetoothGatt.writeDescriptor(descriptor);
    }

    public boolean isConnected() {
        return mConnectionState == STATE_CONNECTED;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    /**
     * Unlike close, this keeps mBluetoothGatt, so the disconnected callback can still arrive.
     */
    public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mConnectionState = STATE_DISCONNECTED;
        mBluetoothGatt.disconnect();
    }

    /**
     * After close the field is null, so write and enableServices do nothing until onConnect
     * creates a new client.
     */
    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        mConnectionState = STATE_DISCONNECTED;
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    /**
     * Asks the lock for its communication key; the payload is the ogb_key's characters, as in
     * OGBScooterLockManager.getCRCCommunicationKey. The lock answers 0x11 with the new key.
     */
    public void getKey(int key, String ogbKey) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Sending Getkey command");
        // Each char is cut to its low 8 bits, e.g. "AB" gives 0x41 0x42. An empty key gives an
        // empty payload and a 6-byte frame.
        byte[] payload = new byte[ogbKey.length()];
        for (int i = 0; i < ogbKey.length(); i++) {
            payload[i] = (byte) ogbKey.charAt(i);
        }
        write(CMD_KEY, getCommand(key, CMD_KEY, payload));
    }

    /**
     * Opens the lock. The backend's serverTime (epoch seconds) takes the place of the timestamp
     * that OGBScooterLockManager's open command carries, 4 bytes big-endian. The lock answers 0x21.
     */
    public void unlockCommand(int key, String serverTime) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Sending unlock command");
        // Long.parseLong throws NumberFormatException on null or non-digits. The cast keeps the
        // low 32 bits, which go out most significant byte first, e.g. 305419896 (0x12345678) gives
        // 12 34 56 78.
        int time = (int) Long.parseLong(serverTime);
        byte[] payload = new byte[]{(byte) (time >> 24), (byte) (time >> 16), (byte) (time >> 8), (byte) time};
        write(CMD_UNLOCK, getCommand(key, CMD_UNLOCK, payload));
    }

    /**
     * Asks for the lock state, no payload. The lock answers 0x31 with the state as the first
     * payload byte (0x01 = locked).
     */
    public void checkLockStatus(int key) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Sending lock status command");
        write(CMD_STATUS, getCommand(key, CMD_STATUS, new byte[0]));
    }

    private void write(int command, byte[] value) {
        if (mBluetoothGatt == null || writeCharacteristic == null) {
            return;
        }
        // Recorded before the write starts so that onCharacteristicWrite can tell an unlock from
        // the other commands.
        CURRENT_COMMEND = command;
        Log.d(TAG, "write " + PrintUtil.toHexString(value));
        writeCharacteristic.setValue(value);
        // WRITE_TYPE_DEFAULT asks for a write with response, so onCharacteristicWrite reports
        // whether the lock accepted it.
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        mBluetoothGatt.writeCharacteristic(writeCharacteristic);
    }

    /**
     * Frame layout, inferred from OGBScooterLockManager (getCommand/encode/CRCByte: random byte
     * stored +50, the bytes after it XOR-ed with the random byte, CRC-8 appended) and placed where
     * RideStartOGBActivity.onActionDataAvailable reads the lock's frames:
     * [0] 0xA3 header, [1] random + 50, [2] key ^ random, [3] command ^ random,
     * [4] payload length ^ random, [5..] payload ^ random, last: CRC-8 of all bytes before it.
     */
    private static byte[] getCommand(int key, int command, byte[] payload) {
        // nextInt(0xff) yields 0 to 254, and that one value masks every byte after the header.
        int random = new Random().nextInt(0xff) & 0xff;
        // Five leading bytes, then the payload, then one CRC byte.
        byte[] frame = new byte[payload.length + 6];
        frame[0] = (byte) 0xA3;
        // Stored in one byte, so the sum wraps: random 230 gives 280, stored as 24 (0x18).
        frame[1] = (byte) (random + 50);
        // Example with random 0x10, key 0x05, command 0x31 and no payload: A3 42 15 21 10, then
        // the CRC of those five bytes.
        frame[2] = (byte) (key ^ random);
        frame[3] = (byte) (command ^ random);
        // Only the low 8 bits of the payload length fit in this byte.
        frame[4] = (byte) (payload.length ^ random);
        for (int i = 0; i < payload.length; i++) {
            frame[5 + i] = (byte) (payload[i] ^ random);
        }
        // The CRC covers the masked bytes, header included, so it is computed last, after masking.
        frame[frame.length - 1] = (byte) (CRCUtil.calcCRC8(Arrays.copyOf(frame, frame.length - 1)) & 0xFF);
        return frame;
    }

    /**
     * Callbacks for one connection; onDeviceNotSupportERL fires when enableServices cannot find
     * the service or either characteristic.
     */
    public interface OnOGBLockListener {
        void onConnectedDevice();

        void onServicesDiscovered();

        void onDisconnectedDevice();

        void onActionDataAvailable(Intent intent);

        void onActionWriteCharacter(Intent intent);

        void onActionWriteDescriptor(Intent intent);

        void onActionWriteUnlock(Intent intent);

        void onActionWriteLock(Intent intent);

        void onDeviceNotSupportERL();
    }
}
