/*
 * Runs a Bluetooth LE session with a scooter lock. It opens a GATT connection and passes
 * connection, discovery, read, notification and write events to an
 * OGBLockManager.OnOGBLockListener. It also builds the framed, scrambled and checksummed command
 * bytes it writes. Calls are expected in this order: onConnect, then enableServices after
 * discovery is reported, then getKey, unlockCommand or lockCommand. The caller's methods and the
 * asynchronous GATT callback share mConnectionState, mBluetoothGatt, writeCharacteristic and
 * CURRENT_COMMEND, and each step logs to Bugfender under the journey id from Session.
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

import java.util.Random;

/**
 * One instance serves one device at a time, because each onConnect replaces mBluetoothGatt and the
 * listener.
 */
public class OGBScooterLockManager {
    public static String TAG = OGBScooterLockManager.class.getName();
    BluetoothManager mBluetoothManager;
    BluetoothAdapter mBluetoothAdapter;
    BluetoothGatt mBluetoothGatt;
    /**
     * Holds one of the three STATE_ constants below; onConnect, the callback, disconnect and close
     * update it.
     */
    private int mConnectionState = STATE_DISCONNECTED;
    Context mContext;
    BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Assigned only in onConnect, and the callbacks and enableServices call it without a null
     * check, so onConnect must run first.
     */
    OGBLockManager.OnOGBLockListener mOnOGBLockListener;
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    /**
     * Code of the last command sent: -1 at start, 1 for get-key, 5 for unlock, 21 (0x15) for lock;
     * onCharacteristicWrite reads it to pick which listener method receives the write result.
     */
    int CURRENT_COMMEND = -1;
    public static final String EXTRA_DATA =
            "com.joyride.android.EXTRA_DATA";
    Session session;

    /**
     * The adapter is looked up once here; onConnect fetches it again if close has cleared it.
     */
    public OGBScooterLockManager(Context mContext, Session mSession) {
        this.mContext = mContext;
        this.session = mSession;
        mBluetoothManager = (BluetoothManager) this.mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager == null) {
            Log.e(TAG, "Unable to initialize BluetoothManager.");
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
        }
    }

    /**
     * Implements callback methods for GATT events that the app cares about.
     * For example,connection change and services discovered.
     */
    public final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        // Runs after connectGatt in onConnect; any newState other than connected or disconnected
        // is ignored.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Vehicle is connected");
                mConnectionState = STATE_CONNECTED;
                mOnOGBLockListener.onConnectedDevice();
                // Discovery starts on the stored mBluetoothGatt, not on the gatt argument, so it
                // relies on onConnect having saved the handle; the result arrives in
                // onServicesDiscovered.
                Log.i(TAG, "Connected to GATT server.");
                // Attempts to discover services after successful connection.
                boolean discoverServices = mBluetoothGatt.discoverServices();
                Log.i(TAG, "Attempting to start service discovery:"
                        + discoverServices);

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The listener hears of the drop, but the GATT handle stays open until close is
                // called.
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Vehicle is disConnected");
                mConnectionState = STATE_DISCONNECTED;
                Log.i(TAG, "Disconnected from GATT server.");
                mOnOGBLockListener.onDisconnectedDevice();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On success the callback only notifies the listener, and finding the characteristics
            // is left to enableServices; on failure the listener gets no call.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "mBluetoothGatt = " + mBluetoothGatt);
                mOnOGBLockListener.onServicesDiscovered();
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Vehicle services discovered");

            } else {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Vehicle is not services discovered");
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            // An Intent is always delivered, but it carries EXTRA_DATA only for the notify or
            // write characteristic, so listeners must allow the extra to be absent.
            Intent intent = new Intent();
            if (BleOGBScooterConstant.NOTIFY_CHARACTERISTIC_UUID.equals(characteristic.getUuid()) || BleOGBScooterConstant.WRITE_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                intent.putExtra(EXTRA_DATA, characteristic.getValue());
            }
            mOnOGBLockListener.onActionDataAvailable(intent);
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Characteristic Read");
        }

        // Notifications arrive here only once enableServices has written the notification
        // descriptor.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            Intent intent = new Intent();
            if (BleOGBScooterConstant.NOTIFY_CHARACTERISTIC_UUID.equals(characteristic.getUuid()) || BleOGBScooterConstant.WRITE_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                intent.putExtra(EXTRA_DATA, characteristic.getValue());
            }
            mOnOGBLockListener.onActionDataAvailable(intent);
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Characteristic Changed");
        }

        /**
         * 写操作回调
         */
        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt,
                                          final BluetoothGattCharacteristic characteristic, int status) {
            // A failed write is only logged: the listener is not told and nothing is retried.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, "onCharacteristicWrite callback success");
                Intent intent = new Intent();
                if (BleOGBScooterConstant.NOTIFY_CHARACTERISTIC_UUID.equals(characteristic.getUuid()) || BleOGBScooterConstant.WRITE_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                    intent.putExtra(EXTRA_DATA, characteristic.getValue());
                }
                // Dispatch follows the last command sent, not the written bytes. After lockCommand
                // it calls onActionWriteLock, after unlockCommand onActionWriteUnlock, and after
                // get-key or anything else onActionWriteCharacter. A second command sent before
                // the first write reports would change the branch.
                if (CURRENT_COMMEND == 21) {
                    mOnOGBLockListener.onActionWriteLock(intent);
                } else if (CURRENT_COMMEND == 5) {
                    mOnOGBLockListener.onActionWriteUnlock(intent);
                } else {
                    mOnOGBLockListener.onActionWriteCharacter(intent);
                }
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Characteristic Write successfully");
            } else {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Characteristic Write fail");
            }
        }

        /**
         * 写描述符回调
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, "onCharacteristicWrite callback success");
                Intent intent = new Intent();
                // The extra holds the value of the descriptor's parent characteristic, not the
                // descriptor's own value.
                if (BleOGBScooterConstant.NOTIFY_CHARACTERISTIC_UUID.equals(descriptor.getCharacteristic().getUuid()) || BleOGBScooterConstant.WRITE_CHARACTERISTIC_UUID.equals(descriptor.getCharacteristic().getUuid())) {
                    intent.putExtra(EXTRA_DATA, descriptor.getCharacteristic().getValue());
                }
                mOnOGBLockListener.onActionWriteDescriptor(intent);
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Descriptor Write successful");
            } else {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Descriptor Write fail");
            }
        }
    };


    /**
     * Starts a GATT connection to the given device.
     */
    public boolean onConnect(BluetoothDevice mBluetoothDevice, OGBLockManager.OnOGBLockListener mOnOGBLockListener) {
        // The listener is stored before connecting so the callback events that follow can reach
        // it. The method always returns true; connection failure shows only through
        // onConnectionStateChange.
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Vehicle is connecting");
        this.mOnOGBLockListener = mOnOGBLockListener;
        if (mBluetoothAdapter == null) {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        }
        // From Android 6.0 on, the LE transport is requested explicitly; autoConnect is false, so
        // this is a direct, one-off attempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = mBluetoothDevice.connectGatt(mContext, false, mGattCallback);
        }
        Log.d(TAG, "Trying to create a new connection.");
        // Set after connectGatt returns; the callback later overwrites it with connected or
        // disconnected.
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    public void writeRXCharacteristicCommand(byte[] value) {
        writeRXCharacteristic(value, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
    }

    /**
     * enable notifi
     */
    public void enableServices() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Enable services");
        // Does nothing until onConnect has produced a GATT handle.
        if (mBluetoothGatt == null) return;
        BluetoothGattService mBluetoothGattService = mBluetoothGatt.getService(BleOGBScooterConstant.GATT_UUID_SERVICE);
        // A missing service or write characteristic is reported through onDeviceNotSupportERL. A
        // missing service stops here, but a missing write characteristic still goes on to enable
        // notifications, and writeRXCharacteristic then drops every command.
        if (null == mBluetoothGattService) {
            Log.d(TAG, "Rx service not found!");
            mOnOGBLockListener.onDeviceNotSupportERL();
            return;
        }
        BluetoothGattCharacteristic TxChar = mBluetoothGattService.getCharacteristic(BleOGBScooterConstant.NOTIFY_CHARACTERISTIC_UUID);
        // Enabling locally only routes incoming changes to onCharacteristicChanged; the descriptor
        // write below asks the device to send them.
        mBluetoothGatt.setCharacteristicNotification(TxChar, true);
        writeCharacteristic = mBluetoothGattService.getCharacteristic(BleOGBScooterConstant.WRITE_CHARACTERISTIC_UUID);
        if (writeCharacteristic == null) {
            Log.w(TAG, "Write Characteristic not found!");
            mOnOGBLockListener.onDeviceNotSupportERL();
        }

        // The result comes back in onDescriptorWrite. Android runs one GATT operation at a time,
        // so a command written before that callback may be refused.
        BluetoothGattDescriptor descriptor = TxChar.getDescriptor(BleOGBScooterConstant.NOTIFI_DISCRIPTOR_UUID);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        mBluetoothGatt.writeDescriptor(descriptor);
    }


    /**
     * Returns without notice when there is no connection or enableServices found no write
     * characteristic, and the command is then lost.
     */
    public void writeRXCharacteristic(byte[] value, int writeType) {
        if (mBluetoothGatt == null) {
            return;
        }
        if (writeCharacteristic == null) {
            return;
        }
        writeCharacteristic.setValue(value);
        writeCharacteristic.setWriteType(writeType);
        // The boolean only says whether Android queued the write; it is logged, not returned, and
        // the outcome arrives in onCharacteristicWrite.
        boolean status = mBluetoothGatt.writeCharacteristic(writeCharacteristic);
        Log.d(TAG, "write RXchar - status=" + status);
    }


    public boolean isConnected() {
        return mConnectionState == STATE_CONNECTED;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    /**
     * Disconnects an existing connection or cancel a pending connection.
     */
    public void disconnect() {
        // Once close has cleared the adapter, this returns early.
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mConnectionState = STATE_DISCONNECTED;
        mBluetoothGatt.disconnect();
    }

    /**
     * After using a given BLE device, the app must call this method to ensure resources are
     * released properly.
     */
    public void close() {
        // The handle cannot be reused after closing, so a new onConnect is needed; clearing the
        // adapter and manager makes onConnect look them up again.
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Vehicle is closed");
        if (mBluetoothGatt == null) {
            return;
        }
        mConnectionState = STATE_DISCONNECTED;
        Log.w(TAG, "mBluetoothGatt closed");
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        mBluetoothAdapter = null;
        mBluetoothManager = null;
    }

    /**
     * Lock and unlock use this default write type, so onCharacteristicWrite fires only after the
     * device acknowledges the write.
     */
    public void writeRXCharacteristicCommandTypeDefault(byte[] value) {
        writeRXCharacteristic(value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    /**
     * Sends the get-key command built from the given key.
     */
    public void getKey(String key) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Sending Getkey command");
        // Set before writing so the write callback can tell which command finished.
        CURRENT_COMMEND = 1;
        writeRXCharacteristicCommand(getCRCCommunicationKey(key));

    }

    public void unlockCommand(int vehicleId) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Sending unlock command");
        CURRENT_COMMEND = 5;
        // The vehicle id is cut to its low byte, 0x01 is the command byte, the time field is zero,
        // and the Unix time in seconds follows.
        writeRXCharacteristicCommandTypeDefault(getCRCScooterOpen((byte) vehicleId, (byte) 0x01, 0, System.currentTimeMillis() / 1000));
    }

    public void lockCommand(int vehicleId) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Sending lock command");
        CURRENT_COMMEND = 21;
        // Sent as command byte 0x15, which is the 21 stored above.
        writeRXCharacteristicCommandTypeDefault(getCRCScooterClose((byte) vehicleId));
    }

    /**
     * Builds the get-key command; the key characters fill an 8-byte payload.
     */
    public static byte[] getCRCCommunicationKey(String vehicleKey) {
        // Each char is cut to its low byte and unused bytes stay zero, so "AB" gives 41 42 00 00
        // 00 00 00 00. A key over eight characters throws ArrayIndexOutOfBoundsException. The
        // finished frame is 6 header bytes, 8 payload bytes and 1 checksum: 15 bytes.
        byte[] payload = new byte[8];
        for (int i = 0; i < vehicleKey.length(); i++) {
            payload[i] = (byte) vehicleKey.charAt(i);
        }
        return getXorCRCCommand(getCommand((byte) 0x00, (byte) 0x01, payload));
    }

    public static byte[] getCRCScooterOpen(byte sn, byte command, int time, long timestamp) {
        // The payload is 10 bytes: the command byte, four big-endian bytes of time, four of
        // timestamp, and a trailing zero. With header and checksum the frame is 17 bytes.
        byte[] payload = new byte[]{command};
        payload = addBytes(payload, time);
        payload = addBytes(payload, timestamp);
        payload = addBytes(payload, new byte[]{0x00});
        return getXorCRCCommand(getCommand(sn, (byte) 0x05, payload));
    }

    public static byte[] getCRCScooterClose(byte sn) {
        // With a one-byte payload the frame is 8 bytes: 6 header bytes, 1 payload byte and 1
        // checksum.
        byte[] payload = new byte[]{0x01};
        return getXorCRCCommand(getCommand(sn, (byte) 0x15, payload));
    }

    public static byte[] getCRCScooterInfo(byte sn) {
        byte[] payload = new byte[]{0x01};
        byte[] byteCommand = getCommand(sn, (byte) 0x60, payload);
        // The frame is logged before scrambling, so from index 3 on the hex differs from what is
        // sent.
        Log.i(TAG, "getCRCScooterInfo: 原始指令=" + PrintUtil.toHexString(byteCommand));
        return getXorCRCCommand(byteCommand);
    }

    /**
     * Layout: two fixed lead bytes, payload length, a random byte, sn, command, then the payload.
     * The length byte counts only the payload and wraps above 255.
     */
    private static byte[] getCommand(byte sn, byte commend, byte[] payload) {
        Random random = new Random();
        byte[] header = new byte[]{(byte) 0xA3, (byte) 0xA4};
        // nextInt(0xff) yields 0 to 254, so this byte is never 0xFF; encode uses it as the
        // scrambling key.
        header = addBytes(header, new byte[]{(byte) payload.length, (byte) (random.nextInt(0xff) & 0xff), sn, commend});
        return addBytes(header, payload);
    }


    /**
     * Appends num as four big-endian bytes: 0x12345678 gives 12 34 56 78, and -1 gives FF FF FF
     * FF, since the shift is arithmetic and only the low byte of each step is kept.
     */
    static byte[] addBytes(byte[] data, int num) {
        byte[] byteNum = new byte[4];
        int offset = 24;
        for (int i = 0; i < byteNum.length; i++) {
            int temp = num >> offset;
            byteNum[i] = (byte) ((temp) & 0xff);
            offset -= 8;
        }
        return addBytes(data, byteNum);
    }

    /**
     * The int cast keeps only the low 32 bits.
     */
    static byte[] addBytes(byte[] data, long num) {
        return addBytes(data, (int) num);
    }

    /**
     * Returns a new array of data1 followed by data2; neither input is changed.
     */
    static byte[] addBytes(byte[] data1, byte[] data2) {
        byte[] data3 = new byte[data1.length + data2.length];
        System.arraycopy(data1, 0, data3, 0, data1.length);
        System.arraycopy(data2, 0, data3, data1.length, data2.length);
        return data3;
    }

    /**
     * The checksum is computed over the scrambled bytes, not the raw frame.
     */
    static byte[] getXorCRCCommand(byte[] dadta) {
        return CRCByte(encode(dadta));
    }

    /**
     * Bytes 0 to 2 pass through unchanged; the input needs at least four bytes, which getCommand
     * always supplies.
     */
    private static byte[] encode(byte[] data) {
        int idx3 = 3;

        byte[] data2 = new byte[data.length];
        data2[0] = data[0];
        data2[1] = data[1];
        data2[2] = data[2];
        // The key byte is sent plus 50, wrapping in a byte: 0x10 becomes 0x42, and 0xF0 becomes
        // 0x22.
        data2[idx3] = (byte) (data[idx3] + 50);
        for (int idx = 4; idx < data.length; idx++) {
            // Each later byte is XORed with the original key, not the raised one: with key 0x10,
            // sn 0x02 becomes 0x12 and command 0x05 becomes 0x15.
            data2[idx] = (byte) (data[idx] ^ data[idx3]);
        }
        return data2;
    }


    private static byte[] CRCByte(byte[] bleByte) {
        byte[] dataCrc = new byte[bleByte.length + 1];
        // The check covers the whole scrambled frame, header included, and the result is one byte
        // longer than the input.
        int x = CRCUtil.calcCRC8(bleByte);
        for (int i = 0; i < bleByte.length; i++) {
            dataCrc[i] = bleByte[i];
        }
        // Only the low eight bits of the CRC value are stored.
        dataCrc[bleByte.length] = (byte) (x & 0xFF);
        return dataCrc;
    }

}
