/*
 * Manages Bluetooth LE GATT connections to lock devices and passes their traffic to one
 * OnAXALockListener. onConnect opens a connection, or reuses one already stored for that device
 * address. The shared mGattCallback then starts service discovery and reports progress to the
 * listener. Next, enableServices turns on notifications from the read characteristic and stores
 * the write characteristic; writeRXCharacteristic and getbattery act on that selected connection.
 * Notifications, reads and write acknowledgements reach the listener as Intents carrying raw bytes
 * under EXTRA_DATA. Open connections and write characteristics are kept in two maps keyed by
 * device address, and one entry at a time is "selected" for all commands.
 */
package com.privovia.joyride.ble;

import android.annotation.SuppressLint;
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
import android.util.Log;

import com.bugfender.sdk.Bugfender;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.BleAXAConstant;
import com.privovia.joyride.utils.sharedpreferences.Session;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint("MissingPermission")
public class AXALockManager {

    public static String TAG = AXALockManager.class.getName();
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * These mirror the BluetoothProfile values, so mConnectionState can be compared directly with
     * the newState passed to onConnectionStateChange.
     */
    private final int STATE_DISCONNECTED = BluetoothProfile.STATE_DISCONNECTED;
    private final int STATE_CONNECTING = BluetoothProfile.STATE_CONNECTING;
    private final int STATE_CONNECTED = BluetoothProfile.STATE_CONNECTED;

    /**
     * onConnect sets this to CONNECTING. The connect callback and checkDeviceAdded set it to
     * CONNECTED. The disconnect callback, disconnect and close set it to DISCONNECTED. It is read
     * only by isConnected.
     */
    private int mConnectionState = STATE_DISCONNECTED;
    /**
     * Key under which the Intents given to the listener carry the characteristic's raw byte value;
     * the extra is absent when the characteristic UUID did not match.
     */
    public static final String EXTRA_DATA = "com.joyride.android.EXTRA_DATA";

    Context mContext;
    Session session;

    public interface OnAXALockListener {
        void onConnectedDevice();

        void onServicesDiscovered();

        void onDisconnectedDevice();

        void onActionDataAvailable(Intent intent);

        void onActionWriteCharacter(Intent intent);

        void onActionWriteDescriptor(Intent intent);

        void onActionReadDataAvailable(Intent intent);

        void onDeviceNotSupportERL();
    }

    /**
     * Set by every onConnect call and replaced each time. The GATT callbacks, enableServices and
     * checkDeviceAdded call it, so onConnect must have run first.
     */
    OnAXALockListener mOnAXALockListener;

    /**
     * Entries are added in onConnect before the connection completes, so a repeated onConnect for
     * the same address reuses the pending gatt. Entries are removed by remove, close and
     * onDestroy.
     */
    private HashMap<String, BluetoothGatt> deviceArrayList = new HashMap<String, BluetoothGatt>(); // store the selected devices
    BluetoothGatt mBluetoothGattSelected;
    /**
     * Filled by enableServices. It lets onConnect and checkDeviceAdded restore the write
     * characteristic of a reused connection without running discovery again.
     */
    private HashMap<String, BluetoothGattCharacteristic> deviceArrayWriteList = new HashMap<String, BluetoothGattCharacteristic>();
    BluetoothGattCharacteristic writeCharacteristicSelected;

    /**
     * One callback instance serves every connection, and each event goes to the single current
     * listener whatever device it came from.
     */
    @SuppressLint("MissingPermission")
    BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "STATE_CONNECTED");
                // If onConnect already stored this address, addDevice keeps the existing entry.
                addDevice(gatt.getDevice(), gatt);
                mConnectionState = STATE_CONNECTED;
                mOnAXALockListener.onConnectedDevice();
                Log.e(TAG, "Connected to GATT server.");

                // Attempts to discover services after successful connection.
                boolean status1 = gatt.discoverServices();
                Log.e(TAG, "Attempting to start service discovery:" + status1);

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "STATE_DISCONNECTED");
                // remove closes this gatt and drops both map entries, so a later onConnect for the
                // address opens a new connection.
                remove(gatt.getDevice());
                mConnectionState = STATE_DISCONNECTED;
                Log.e(TAG, "Disconnected from GATT server.");
                mOnAXALockListener.onDisconnectedDevice();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Only a successful discovery reaches the listener; any other status is only logged.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "services discovered success");
                Log.e(TAG, "mBluetoothGatt = " + mBluetoothGattSelected);
                mOnAXALockListener.onServicesDiscovered();
            } else {
                Bugfender.d(session.getJourneyBikeData().getJourneyId(), "services discovered success");
                Log.e(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            // Completes reads such as the one started by getbattery; failed reads are dropped
            // without telling the listener.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_DATA, characteristic.getValue());
                mOnAXALockListener.onActionReadDataAvailable(intent);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            final Intent intent = new Intent();
            // An Intent is sent for every notification, but it holds bytes only when the
            // notification came from the read characteristic.
            if (BleAXAConstant.READ_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                intent.putExtra(EXTRA_DATA, characteristic.getValue());
            }
            mOnAXALockListener.onActionDataAvailable(intent);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            // Only successful writes are reported; the Intent carries the value just written when
            // it was the write characteristic.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, "onCharacteristicWrite callback success");
                final Intent intent = new Intent();
                if (BleAXAConstant.WRITE_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
                    intent.putExtra(EXTRA_DATA, characteristic.getValue());
                }
                mOnAXALockListener.onActionWriteCharacter(intent);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                      int status) {
            // This completes the descriptor write from enableServices. The Intent carries the read
            // characteristic's current value.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, "onCharacteristicWrite callback success");
                final Intent intent = new Intent();
                if (BleAXAConstant.READ_CHARACTERISTIC_UUID.equals(descriptor.getCharacteristic().getUuid())) {
                    intent.putExtra(EXTRA_DATA, descriptor.getCharacteristic().getValue());
                }
                mOnAXALockListener.onActionWriteDescriptor(intent);
            }
        }
    };


    public AXALockManager(Context mContext, Session session) {
        this.mContext = mContext;
        this.session = session;
        // Get a reference to BluetoothAdapter through BluetoothManager.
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
     * Returns true in both branches and moves the state to CONNECTING even when a stored
     * connection is reused. Only the connect callback or checkDeviceAdded later moves it to
     * CONNECTED.
     */
    public boolean onConnect(BluetoothDevice mDevice, OnAXALockListener onAXALockListener) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "onConnect -> " + mDevice.getAddress());
        Log.e(TAG, "onConnect-->");
        this.mOnAXALockListener = onAXALockListener;
        // close() drops the adapter and manager, so they are fetched again here.
        if (mBluetoothAdapter == null) {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        }
        if (deviceArrayList.containsKey(mDevice.getAddress())) {
            mBluetoothGattSelected = deviceArrayList.get(mDevice.getAddress());
            writeCharacteristicSelected = deviceArrayWriteList.get(mDevice.getAddress());
        } else {
            /*********Connect to the remote BLE device*/
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // autoConnect is false, which asks for a direct connection. The TRANSPORT_LE
                // overload exists from API 23 and forces LE transport; older versions leave the
                // transport to the system.
                mBluetoothGattSelected = mDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mBluetoothGattSelected = mDevice.connectGatt(mContext, false, mGattCallback);
            }
            deviceArrayList.put(mDevice.getAddress(), mBluetoothGattSelected);
        }

        Log.d(TAG, "Trying to create a new connection.");
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    /**
     * Call this after onServicesDiscovered. It looks up the service, the read characteristic and
     * then the write characteristic. Each missing item stops it with onDeviceNotSupportERL.
     * Notifications need both the local setCharacteristicNotification call and the remote
     * descriptor write; the write finishes in onDescriptorWrite.
     */
    public void enableServices() {
        Log.e(TAG, "enableServices start");
        if (mBluetoothGattSelected == null) {
            return;
        }
        BluetoothGattService service = mBluetoothGattSelected.getService(BleAXAConstant.GATT_UUID_SERVICE);
        if (service == null) {
            Log.e(TAG, "BluetoothGattService service not found!");
            mOnAXALockListener.onDeviceNotSupportERL();
            return;
        }

        BluetoothGattCharacteristic readCharacteristic = service.getCharacteristic(BleAXAConstant.READ_CHARACTERISTIC_UUID);
        if (readCharacteristic == null) {
            Log.e(TAG, "Read Characteristic not found!");
            mOnAXALockListener.onDeviceNotSupportERL();
            return;
        }
        mBluetoothGattSelected.setCharacteristicNotification(readCharacteristic, true);

        writeCharacteristicSelected = service.getCharacteristic(BleAXAConstant.WRITE_CHARACTERISTIC_UUID);
        if (writeCharacteristicSelected == null) {
            Log.e(TAG, "Write Characteristic not found!");
            mOnAXALockListener.onDeviceNotSupportERL();
            return;
        }
        // Storing the write characteristic per address lets a later reuse of this connection write
        // without calling enableServices again.
        deviceArrayWriteList.put(mBluetoothGattSelected.getDevice().getAddress(), writeCharacteristicSelected);
        BluetoothGattDescriptor descriptor = readCharacteristic
                .getDescriptor(BleAXAConstant.NOTIFI_DISCRIPTOR_UUID);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        mBluetoothGattSelected.writeDescriptor(descriptor);

        Log.e(TAG, "enableServices end");

    }

    public void writeRXCharacteristicCommand(byte[] value) {
        // No-response write; the lock sends no acknowledgement at the protocol level.
        writeRXCharacteristic(value, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
    }

    public void writeRXCharacteristicRequest(byte[] value) {
        // Default write type, acknowledged by the lock before onCharacteristicWrite fires.
        writeRXCharacteristic(value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    /**
     * Uses the selected connection and its write characteristic, which come from enableServices or
     * a reused map entry. The boolean from writeCharacteristic is only logged, and completion
     * arrives later in onCharacteristicWrite.
     */
    public void writeRXCharacteristic(byte[] value, int writeRequest) {
        if (mBluetoothGattSelected == null) return;

        writeCharacteristicSelected.setValue(value);
        writeCharacteristicSelected.setWriteType(writeRequest);
        boolean status = mBluetoothGattSelected.writeCharacteristic(writeCharacteristicSelected);
        Log.d(TAG, "write RXchar - status=" + status);
    }

    public boolean isConnected() {
        return mConnectionState == STATE_CONNECTED;
    }


    /**
     * Sets the state before the link actually drops. Map entries stay until the disconnect
     * callback calls remove, which closes the gatt.
     */
    public void disconnect() {
        Log.e(TAG, "disconnect");
        if (mBluetoothAdapter == null || mBluetoothGattSelected == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        mConnectionState = STATE_DISCONNECTED;
        mBluetoothGattSelected.disconnect();
    }


    /**
     * Unlike disconnect, this also drops the adapter and manager references, which onConnect takes
     * again. Other connections kept in the map stay open.
     */
    public void close() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "Close connection with vehicle");
        if (mBluetoothGattSelected == null) {
            return;
        }
        mConnectionState = STATE_DISCONNECTED;
        Log.w(TAG, "mBluetoothGatt closed");
        mBluetoothGattSelected.disconnect();
        mBluetoothGattSelected.close();
        // The closed gatt leaves the maps, so a later onConnect for that address connects afresh.
        deviceArrayList.remove(mBluetoothGattSelected.getDevice().getAddress());
        deviceArrayWriteList.remove(mBluetoothGattSelected.getDevice().getAddress());
        mBluetoothGattSelected = null;
        mBluetoothAdapter = null;
        mBluetoothManager = null;
    }

    /**
     * Keeps the first gatt stored for an address, so a second call never replaces it.
     */
    public void addDevice(BluetoothDevice selectedDevice, BluetoothGatt gatt) {
        if (deviceArrayList.containsKey(selectedDevice.getAddress())) { //checks if we already have this one selected or not
        } else {
            deviceArrayList.put(selectedDevice.getAddress(), gatt);

        }
    }

    /**
     * Disconnects and closes the gatt stored for this device's address, then forgets its gatt and
     * write characteristic. Does nothing if the address is not stored.
     */
    public void remove(BluetoothDevice selectedDevice) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "remove vehicle" + selectedDevice.getAddress());
        if (deviceArrayList.containsKey(selectedDevice.getAddress())) {
            BluetoothGatt gatt = deviceArrayList.get(selectedDevice.getAddress());
            gatt.disconnect();
            gatt.close();
            deviceArrayList.remove(selectedDevice.getAddress());
            deviceArrayWriteList.remove(selectedDevice.getAddress());
        }
    }

    /**
     * Same cleanup as remove(device), applied to the selected connection's address. It leaves
     * mBluetoothGattSelected pointing at the closed gatt.
     */
    public void remove() {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "remove all vehicle");
        if (deviceArrayList.containsKey(mBluetoothGattSelected.getDevice().getAddress())) {
            BluetoothGatt gatt = deviceArrayList.get(mBluetoothGattSelected.getDevice().getAddress());
            gatt.disconnect();
            gatt.close();
            deviceArrayList.remove(mBluetoothGattSelected.getDevice().getAddress());
            deviceArrayWriteList.remove(mBluetoothGattSelected.getDevice().getAddress());
        }
    }

    /**
     * If the address is stored, this reselects that connection and its write characteristic, marks
     * it connected and calls onConnectedDevice synchronously. If not, state is left unchanged and
     * the caller has to connect.
     */
    public boolean checkDeviceAdded(String address) {
        Bugfender.d(session.getJourneyBikeData().getJourneyId(), "check device already connected -> " + deviceArrayList.containsKey(address));
        if (deviceArrayList.containsKey(address)) {
            mConnectionState = STATE_CONNECTED;
            mBluetoothGattSelected = deviceArrayList.get(address);
            writeCharacteristicSelected = deviceArrayWriteList.get(address);
            mOnAXALockListener.onConnectedDevice();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts an asynchronous read of the read characteristic. The bytes come back through
     * onCharacteristicRead as onActionReadDataAvailable.
     */
    public void getbattery() {
        BluetoothGattCharacteristic readCharacteristic = mBluetoothGattSelected.getService(BleAXAConstant.GATT_UUID_SERVICE)
                .getCharacteristic(BleAXAConstant.READ_CHARACTERISTIC_UUID);
        mBluetoothGattSelected.readCharacteristic(readCharacteristic);
    }

    /**
     * Closes every stored gatt without a separate disconnect call, then empties both maps.
     */
    public void onDestroy() {
        Iterator it = deviceArrayList.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            mBluetoothGattSelected = (BluetoothGatt) pair.getValue();
            mBluetoothGattSelected.close();
        }
        deviceArrayList.clear();
        deviceArrayWriteList.clear();
    }
}
