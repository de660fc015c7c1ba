// A plain stand-in for an AXA Bluetooth bike lock (lock type "axa"), on BleLockDevice. It
// advertises as "AXA:<lock_uuid>" with the AXA service of BleAXAConstant and holds the keys the
// backend stand-in's seed gives its bike: the eKey and the passkeys.
// - Status (read characteristic, read): one byte, bit 0 set while the lock is closed.
// - The app authorises a connection by writing the eKey's parts, in order, to the write
//   characteristic. Then each passkey is one lock command: the passkeys work once each, in the
//   order of the list; a passkey opens the closed lock and closes the open one.
// - Each command is answered by a notification of the read characteristic, first byte:
//   0x00 opened, 0x01 closed, 0x02 passkey refused (used, out of turn or unknown),
//   0x03 not authorised (the eKey written did not match).
package com.privovia.joyride.standin.locks;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.google.gson.JsonObject;
import com.privovia.joyride.standin.backend.BackendStandIn;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.BleAXAConstant;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AxaLockDevice extends BleLockDevice {
    public static final byte OPENED = 0x00;
    public static final byte CLOSED = 0x01;
    public static final byte REFUSED = 0x02;
    public static final byte NOT_AUTHORISED = 0x03;

    private final byte[] ekey;
    private final List<byte[]> passkeys = new ArrayList<>();
    private int nextPasskey;
    private boolean locked = true;
    /** The eKey bytes each connection has written so far; an entry of the whole eKey authorises it. */
    private final Map<Connection, ByteArrayOutputStream> ekeyWritten = new HashMap<>();

    private AxaLockDevice(String address, String name, String ekey, String passkey) {
        super(address, name, BleAXAConstant.GATT_UUID_SERVICE);
        this.ekey = hex(ekey.replace("-", ""));
        for (String part : passkey.split("-")) {
            passkeys.add(hex(part));
        }
    }

    /** Puts the lock of the seed bike with this number (e.g. "JR1001") in range of the phone. */
    public static AxaLockDevice install(String bikeNumber) {
        JsonObject bike = BackendStandIn.bike(bikeNumber);
        JsonObject lock = bike.getAsJsonObject("lock");
        return new AxaLockDevice(lock.get("ble_id").getAsString(), "AXA:" + bike.get("lock_uuid").getAsString(),
                lock.get("ekey").getAsString(), lock.get("passkey").getAsString());
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    protected List<BluetoothGattService> services() {
        return Collections.singletonList(service(BleAXAConstant.GATT_UUID_SERVICE,
                characteristic(BleAXAConstant.READ_CHARACTERISTIC_UUID,
                        BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, status()),
                characteristic(BleAXAConstant.WRITE_CHARACTERISTIC_UUID,
                        BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, new byte[0])));
    }

    @Override
    protected byte[] onRead(UUID characteristic) {
        return BleAXAConstant.READ_CHARACTERISTIC_UUID.equals(characteristic) ? status() : null;
    }

    private byte[] status() {
        return new byte[]{(byte) (locked ? 0x01 : 0x00)};
    }

    @Override
    protected void onWrite(Connection connection, UUID characteristic, byte[] value) {
        if (!BleAXAConstant.WRITE_CHARACTERISTIC_UUID.equals(characteristic)) {
            return;
        }
        ByteArrayOutputStream written = ekeyWritten.get(connection);
        if (written == null) {
            written = new ByteArrayOutputStream();
            ekeyWritten.put(connection, written);
        }
        if (written.size() < ekey.length) {
            written.write(value, 0, value.length);
            if (written.size() >= ekey.length && !Arrays.equals(ekey, written.toByteArray())) {
                ekeyWritten.remove(connection);
                connection.notify(BleAXAConstant.READ_CHARACTERISTIC_UUID, new byte[]{NOT_AUTHORISED});
            }
            return;
        }
        if (nextPasskey >= passkeys.size() || !Arrays.equals(passkeys.get(nextPasskey), value)) {
            connection.notify(BleAXAConstant.READ_CHARACTERISTIC_UUID, new byte[]{REFUSED});
            return;
        }
        nextPasskey++;
        locked = !locked;
        connection.notify(BleAXAConstant.READ_CHARACTERISTIC_UUID, new byte[]{locked ? CLOSED : OPENED});
    }

    private static byte[] hex(String s) {
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
