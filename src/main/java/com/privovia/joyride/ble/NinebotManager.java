/*
 * Drives a Bluetooth Low Energy GATT link to a scooter and builds the command frames sent over it.
 * The caller first calls initControl so the firmware type picks the service and characteristic
 * UUIDs, then onConnect opens the GATT link, whose callback starts service discovery once
 * connected. After the listener hears onServicesDiscovered, enableTXNotification resolves the
 * characteristics and writes the notification descriptor, and only then can commands go out
 * through writeRXCharacteristic. Replies and write confirmations come back through the GATT
 * callback, which wraps the characteristic bytes in an Intent under EXTRA_DATA for the stored
 * listener. Every callback and most commands log to Bugfender using the journey id from the shared
 * Session.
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
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Holds at most one GATT connection in mBluetoothGatt, and each onConnect replaces it, so callers
 * should close the previous link before connecting again.
 */
public class NinebotManager {

    /**
     * Lookup table for bytesToHex, indexed by a 4-bit nibble value from 0 to 15.
     */
    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Key for the raw characteristic bytes in every Intent passed to the listener; it is only set
     * when the characteristic is the TX characteristic.
     */
    public static final String EXTRA_DATA = "com.joyride.android.EXTRA_DATA";
    /**
     * Command and acknowledgement codes checked by the is...ACK and is...Command helpers; they are
     * public, static and not final, so any code can reassign them.
     */
    public static int LOCKCOMMAND = 0x02;
    public static int KEYCOMMAND = 0x59;
    public static int STATUSCOMMAND = 0x1d;
    public static int BATTRYCOMMAND = 0x22;
    public static int WRITE_ACK = 0x05;
    public static int READ_ACK = 0x04;
    public static String TAG = "Ninebot->";
    /**
     * Descriptor looked up on the TX characteristic in enableTXNotification to switch on remote
     * notifications.
     */
    public final UUID CCCD = UUID.fromString("");
    /**
     * These three stay null until initControl runs, and the callbacks call TX_CHAR_UUID.equals, so
     * initControl must come before any callback fires.
     */
    public UUID RX_SERVICE_UUID = null;
    public UUID RX_CHAR_UUID = null;
    public UUID TX_CHAR_UUID = null;
    BluetoothAdapter mBluetoothAdapter;
    BluetoothGatt mBluetoothGatt;
    /**
     * Filled only by enableTXNotification; writeRXCharacteristic writes through it, so sending
     * commands needs that setup to have finished.
     */
    BluetoothGattCharacteristic RxChar;
    Context mContext;
    OnNinebotLockListener mOnNinebotLockListener;
    BluetoothManager mBluetoothManager;
    /**
     * Firmware type 3 selects one UUID set and any other value selects the other, while only types
     * 1, 2 and 3 send lock or unlock frames; the key is read only by the type 3 branches.
     */
    private int scooterFirmwareType = 0;
    private int scooterFirmwareKey = 0;
    private final int STATE_DISCONNECTED = 0;
    private final int STATE_CONNECTING = 1;
    private final int STATE_CONNECTED = 2;
    /**
     * Moves to CONNECTING in onConnect, to CONNECTED or DISCONNECTED in the callback, and to
     * DISCONNECTED in disconnect and close; isConnected reads only this field.
     */
    private int mConnectionState = STATE_DISCONNECTED;
    Session session;
    /**
     * Each callback reads the session's journey bike data for logging, so that data must exist for
     * the whole time the link is open.
     */
    BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Connecting and disconnecting states are ignored, and the status argument is not
            // checked here.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Vehicle is connected");
                mConnectionState = STATE_CONNECTED;
                mOnNinebotLockListener.onConnectedDevice();
                Log.i(TAG, "Connected to GATT server.");
                // Discovery runs on the stored mBluetoothGatt, and its result comes back in
                // onServicesDiscovered below.
                boolean value = mBluetoothGatt.discoverServices();
                Log.i(TAG, "Attempting to start service discovery:" + value);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Vehicle is disConnected");
                mConnectionState = STATE_DISCONNECTED;
                Log.i(TAG, "Disconnected from GATT server.");
                mOnNinebotLockListener.onDisconnectedDevice();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On failure only logs are written, so the listener never receives
            // onServicesDiscovered and setup stops there.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "mBluetoothGatt = " + mBluetoothGatt);
                mOnNinebotLockListener.onServicesDiscovered();
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Vehicle services discovered");
            } else {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Vehicle discovered received: " + status);
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The listener is called even when the UUID does not match, so it must handle an
            // Intent with no EXTRA_DATA; the read status is not checked.
            final Intent intent = new Intent();
            if (TX_CHAR_UUID.equals(characteristic.getUuid())) {
                intent.putExtra(EXTRA_DATA, characteristic.getValue());
            }
            mOnNinebotLockListener.onActionDataAvailable(intent);
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Characteristic read");
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            final Intent intent = new Intent();
            if (TX_CHAR_UUID.equals(characteristic.getUuid())) {
                intent.putExtra(EXTRA_DATA, characteristic.getValue());
            }
            mOnNinebotLockListener.onActionDataAvailable(intent);
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Characteristic Changed");
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Failed writes reach no listener method, so the caller learns of them only by the
            // missing onActionWriteCharacter.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, "onCharacteristicWrite callback success");
                final Intent intent = new Intent();
                if (TX_CHAR_UUID.equals(characteristic.getUuid())) {
                    intent.putExtra(EXTRA_DATA, characteristic.getValue());
                }
                mOnNinebotLockListener.onActionWriteCharacter(intent);
            }
            Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Characteristic Write");
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // A successful write here is normally the CCCD write from enableTXNotification,
            // meaning notifications on the TX characteristic are now active.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, "onCharacteristicWrite callback success");
                final Intent intent = new Intent();
                if (TX_CHAR_UUID.equals(descriptor.getCharacteristic().getUuid())) {
                    intent.putExtra(EXTRA_DATA, descriptor.getCharacteristic().getValue());
                }
                mOnNinebotLockListener.onActionWriteDescriptor(intent);
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Descriptor Write");
            }

        }
    };

    /**
     * Returns early when there is no BluetoothManager and leaves the adapter null; onConnect
     * fetches both again in that case.
     */
    public NinebotManager(Context context, Session session) {
        this.mContext = context;
        this.session = session;
        mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager == null) {
            Log.e(TAG, "Unable to initialize BluetoothManager.");
            return;
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
        }
    }

    /**
     * Type 3 returns one UUID and every other firmware type returns the other; the same split is
     * used by the two methods below.
     */
    private UUID getRXServiceUUID() {
        if (this.scooterFirmwareType == 3) {
            return UUID.fromString("");
        } else {
            return UUID.fromString("");
        }
    }

    private UUID getRXCharUUID() {
        if (this.scooterFirmwareType == 3) {
            return UUID.fromString("");
        } else {
            return UUID.fromString("");
        }
    }

    private UUID getTXCharUUID() {
        if (this.scooterFirmwareType == 3) {
            return UUID.fromString("");
        } else {
            return UUID.fromString("");
        }
    }

    /**
     * Stores the type and key and resolves all three UUIDs from the type; calling it again with a
     * new type changes the UUIDs used by later lookups.
     */
    public void initControl(final int firmwareType, final int key) {
        this.scooterFirmwareType = firmwareType;
        this.scooterFirmwareKey = key;
        RX_SERVICE_UUID = getRXServiceUUID();
        TX_CHAR_UUID = getTXCharUUID();
        RX_CHAR_UUID = getRXCharUUID();
    }

    /**
     * Stores the listener that all later callbacks use, then connects directly (autoConnect
     * false). On Android M and newer it forces LE transport. It returns true whatever connectGatt
     * returns.
     */
    public boolean onConnect(BluetoothDevice device, OnNinebotLockListener action) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Connecting vehicle");
        mOnNinebotLockListener = action;
        if (mBluetoothAdapter == null) {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            mBluetoothGatt =  device.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        }
        else
        {
            mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
        }
        Log.d(TAG, "Trying to create a new connection.");
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * Each lookup that fails reports onDeviceNotSupportERL and returns before notifications are
     * enabled, so the listener gets at most one such call per attempt.
     */
    public void enableTXNotification() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Enable Notification");
        if (mBluetoothGatt == null) {
            Log.d(TAG, "mBluetoothGatt null" + mBluetoothGatt);
            mOnNinebotLockListener.onDeviceNotSupportERL();
            return;
        }
        BluetoothGattService RxService = mBluetoothGatt.getService(RX_SERVICE_UUID);
        if (RxService == null) {
            Log.d(TAG, "Rx service not found!");
            mOnNinebotLockListener.onDeviceNotSupportERL();
            return;
        }
        BluetoothGattCharacteristic TxChar = RxService.getCharacteristic(TX_CHAR_UUID);
        if (TxChar == null) {
            Log.d(TAG, "Tx charateristic not found!");
            mOnNinebotLockListener.onDeviceNotSupportERL();
            return;
        }
        // RxChar is assigned before its null check, so after a failed lookup it stays null and
        // later writes cannot use it.
        RxChar = RxService.getCharacteristic(RX_CHAR_UUID);
        if (RxChar == null) {
            Log.d(TAG, "Rx charateristic not found!");
            mOnNinebotLockListener.onDeviceNotSupportERL();
            return;
        }
        // setCharacteristicNotification only turns on local delivery of notifications; the CCCD
        // descriptor write below is what asks the scooter to send them, and its result comes back
        // in onDescriptorWrite.
        mBluetoothGatt.setCharacteristicNotification(TxChar, true);
        BluetoothGattDescriptor descriptor = TxChar.getDescriptor(CCCD);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        mBluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * Sends the given bytes to the RX characteristic; the boolean result only says whether the
     * write was queued, and the outcome arrives in onCharacteristicWrite.
     */
    public void writeRXCharacteristic(final String tag, final byte[] byteArray) {
        int[] intByteArray = new int[byteArray.length];
        for (int x = 0; x < byteArray.length; x++) {
            intByteArray[x] = NinebotManager.unsignedToBytes(byteArray[x]);
        }
        this.RxChar.setValue(byteArray);
        boolean status = mBluetoothGatt.writeCharacteristic(this.RxChar);
        Log.d("mytag", "writeRXCharacteristic::" + status);
    }

    public boolean isConnected() {
        if (mConnectionState == STATE_CONNECTED) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the GATT object so the callback can still report the disconnect; close must follow to
     * release it.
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
     * Also clears the adapter and manager, which makes the next onConnect fetch them again from
     * the context.
     */
    public void close() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Vehicle is close");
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

    public String checkCMD(int data) {
        return String.format("" , data);
    }

    /**
     * Each of these tests formats the received code and the constant through checkCMD and reports
     * whether the first text contains the second.
     */
    public boolean isReadACK(int cmd) {
        return checkCMD(cmd).contains(checkCMD(READ_ACK));
    }

    public boolean isWriteACK(int cmd) {
        return checkCMD(cmd).contains(checkCMD(WRITE_ACK));
    }

    public boolean isStatusCommand(int cmd) {
        return checkCMD(cmd).contains(checkCMD(STATUSCOMMAND));
    }

    public boolean isKeyCommand(int cmd) {
        return checkCMD(cmd).contains(checkCMD(KEYCOMMAND));
    }

    public boolean isBatteryCommand(int cmd) {
        return checkCMD(cmd).contains(checkCMD(BATTRYCOMMAND));
    }

    public boolean isLockScooter(int cmd) {
        return checkCMD(cmd).contains(checkCMD(LOCKCOMMAND));
    }


    /**
     * Reads the first two bytes as a little-endian value, for example {0x50, 0x00} gives 80 and
     * returns "80"; the array needs at least two bytes.
     */
    public String getBatteryPercentage(byte value[]) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking vehicle battery percentage command");
        return String.valueOf(byteArrayToIntLE(value, 0));
    }

    /**
     * b0 is the low byte and b1 the high byte, for example b0 = 0xFF and b1 = 0x01 give 255 + 256
     * = 511.
     */
    public int unsignedBytesToInt(byte b0, byte b1) {
        return unsignedByteToInt(b0) + (unsignedByteToInt(b1)<<8);
    }

    private int unsignedByteToInt(byte b) {
        return (int) b & 0xFF;
    }

    /**
     * Masking turns the signed byte into 0 to 255, for example (byte) 0xF0 is -16 as an int and
     * becomes 240.
     */
    public static int unsignedToBytes(byte b) {
        return (int) b & 0xFF;
    }

    public static byte[] intToByteArrayLE(int value) {
        return new byte[] {};
    }

    /**
     * Reads the bytes big-endian, for example {0x01, 0x02} gives 258; an empty array gives 0, and
     * with more than four bytes the earliest bytes are shifted out.
     */
    public int convertByteToInt(byte[] bytes) {
        int value = 0;
        //Iterating through for loop
        for (int b : bytes) {
            //Shifting previous value 8 bits to the left and
            //OR-ing in the next byte, unsigned
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * Reads exactly two bytes little-endian starting at offset, for example {0x34, 0x12} gives
     * 0x1234 = 4660; offset + 2 must not exceed the array length.
     */
    public int byteArrayToIntLE(byte[] bytes, int offset) {
        int value = 0;
        //Iterating through for loop
        for (int i = 0; i < 2; i++) {
            value |= (bytes[i + offset] & 0xFF) << (i * 8);
        }
        return value;
    }

    /**
     * These one-step commands each write their fixed payload straight to the RX characteristic.
     */
    public void checkStatus() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking vehicle status command");
        writeRXCharacteristic("checkStatus", new byte[]{});
    }

    public void keyCommand() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking vehicle key command");
        writeRXCharacteristic("keyCommand", new byte[]{});
    }

    /**
     * Firmware type 2 needs battery to hold at least two bytes, type 3 passes the low byte of the
     * stored key, and any other type sends nothing.
     */
    public void unLockCommand(byte[] battery) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking vehicle unlock command");
        switch (this.scooterFirmwareType) {
            case 1:
                unLockVOne();
                break;
            case 2:
                unLockVTwo(battery);
                break;
            case 3:
                unLockVThree((byte)this.scooterFirmwareKey);
                break;
        }
    }

    public void unLockVOne() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking vehicle unlock command");
        writeRXCharacteristic("unLockCommand", new byte[]{});
    }

    public void unLockVTwo(byte[] battery) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking vehicle unlock command");
        // Bytes 0, 1, 9 and 10 start as zero so the checksum covers only bytes 2 to 8. The header
        // 0x5A 0xA5 and the two checksum bytes are then written into those positions. With battery
        // {0x00, 0x00} the sum is 2 + 62 + 32 + 2 + 91 = 189, so the frame ends 0x42 0xFF.
        byte lockCommandPayload[] = { 0x00, 0x00, 0x02, 0x3e, 0x20, 0x02, 0x5b, battery[0], battery[1], 0x00, 0x00 };
        byte controlData[] = checksum(lockCommandPayload);
        lockCommandPayload[0] = 0x5A;
        lockCommandPayload[1] = (byte)0xA5;
        lockCommandPayload[9] = controlData[0];
        lockCommandPayload[10] = controlData[1];
        writeRXCharacteristic("unLockCommand", lockCommandPayload);
    }

    /**
     * Builds its frame in the same order as unLockVTwo: checksum over the payload first, then
     * header and checksum bytes placed at fixed positions.
     */
    public void unLockVThree(byte firmwareKey) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking vehicle unlock command");
        byte lockCommandPayload[] = {};
        byte controlData[] = checksum(lockCommandPayload);
        lockCommandPayload[0] = 0x5A;
        lockCommandPayload[1] = (byte)0xA5;
        lockCommandPayload[9] = controlData[0];
        lockCommandPayload[10] = controlData[1];
        writeRXCharacteristic("unLockCommand", lockCommandPayload);
    }

    /**
     * Only firmware types 1, 2 and 3 send a frame, and any other value does nothing.
     */
    public void lockCommand(byte battery[]) {
        switch (this.scooterFirmwareType) {
            case 1:
                lockCommandOne(battery);
                break;
            case 2:
                lockCommandTwo(battery);
                break;
            case 3:
                lockCommandThree((byte)this.scooterFirmwareKey);
                break;
        }
    }

    public void lockCommandOne(byte battery[]) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking vehicle lock command");
        writeRXCharacteristic("lockCommand", new byte[]{});
    }

    private void lockCommandTwo(byte battery[]) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking vehicle lock command");
        // This frame matches the unlock frame except for byte 6, 0x5A here against 0x5B there.
        // With battery {0x00, 0x00} the sum is 188 = 0xBC, so the frame ends 0x43 0xFF.
        byte lockCommandPayload[] = { 0x00, 0x00, 0x02, 0x3e, 0x20, 0x02, 0x5A, battery[0], battery[1], 0x00, 0x00 };
        byte controlData[] = checksum(lockCommandPayload);
        lockCommandPayload[0] = 0x5A;
        lockCommandPayload[1] = (byte)0xA5;
        lockCommandPayload[9] = controlData[0];
        lockCommandPayload[10] = controlData[1];
        writeRXCharacteristic("lockCommand", lockCommandPayload);
    }

    /**
     * Follows the same build order as lockCommandTwo, with the checksum taken before the header
     * and checksum bytes are placed.
     */
    public void lockCommandThree(byte firmwareKey) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking vehicle lock command");
        byte lockCommandPayload[] = {};
        byte controlData[] = checksum(lockCommandPayload);
        lockCommandPayload[0] = 0x5A;
        lockCommandPayload[1] = (byte)0xA5;
        lockCommandPayload[9] = controlData[0];
        lockCommandPayload[10] = controlData[1];
        writeRXCharacteristic("lockCommand", lockCommandPayload);

    }

    public void batteryStatusCommand() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Checking vehicle battery Status Command");
        writeRXCharacteristic("batteryStatusCommand", new byte[]{});
    }

    public void speedCommand() {
        writeRXCharacteristic("speedCommand", new byte[]{});
    }

    public void shutdownCommand() {
        writeRXCharacteristic("shutdownCommand", new byte[]{});
    }

    /**
     * Adds the unsigned bytes, inverts the sum and returns its low 16 bits, low byte first. For
     * example, a sum of 189 inverts to 0xFFFFFF42 and gives {0x42, 0xFF}, and an empty array gives
     * {0xFF, 0xFF}.
     */
    public byte[] checksum(byte bstr[]) {
        int checksum = 0;
        for (byte b : bstr) {
            checksum += NinebotManager.unsignedToBytes(b);
        }
        byte bytes[] = ByteBuffer.allocate(4).putInt(~checksum).array();
        byte payload[] = { bytes[3], bytes[2] };
        return payload;
    }

    /**
     * Writes two uppercase hex characters per byte, high nibble first, for example 0x5A becomes
     * "5A"; an empty array gives an empty string.
     */
    public String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Receives every result of the connection: onDeviceNotSupportERL comes only from
     * enableTXNotification, and the three Intent methods carry EXTRA_DATA only for the TX
     * characteristic.
     */
    public interface OnNinebotLockListener {
        void onDeviceNotSupportERL();

        void onConnectedDevice();

        void onDisconnectedDevice();

        void onServicesDiscovered();

        void onActionDataAvailable(Intent intent);

        void onActionWriteCharacter(Intent intent);

        void onActionWriteDescriptor(Intent intent);
    }
}
