// A plain stand-in for an OGB Bluetooth bike lock (lock type "ogb1"), on BleLockDevice. It
// serves the service of BleOGBScooterConstant (OGBLockManager talks to the same one): commands
// are written to the write characteristic, answers come as notifications of the notify one.
// Frames both ways, as OGBLockManager builds them and RideStartOGBActivity reads them:
//   [0] 0xA3, [1] random + 50, [2] key ^ random, [3] command ^ random, [4] payload length ^ random,
//   [5..] payload ^ random, last: CRC-8 (CRCUtil) of all bytes before it.
// The lock holds the bike's ogb_key from the backend stand-in's seed:
// - 0x11 get key, payload the ogb_key's characters: a new communication key, answered 0x11 with
//   it in the key byte (another key is not answered);
// - 0x21 unlock with the communication key (payload 4 bytes of time): opens, answered 0x21;
// - 0x31 status with the communication key: answered 0x31, payload [0x01] closed / [0x00] open.
// The lock is closed by hand (closeByHand); the status then tells it.
// Frames with a wrong header, length or CRC, or a command with another key, are ignored.
package com.privovia.joyride.standin.locks;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.google.gson.JsonObject;
import com.privovia.joyride.ble.CRCUtil;
import com.privovia.joyride.standin.backend.BackendStandIn;
import com.privovia.joyride.ui.main.rideflow.startride.ogbscooter.BleOGBScooterConstant;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public final class OgbLockDevice extends BleLockDevice {
    public static final int CMD_KEY = 0x11;
    public static final int CMD_UNLOCK = 0x21;
    public static final int CMD_STATUS = 0x31;

    private final String ogbKey;
    private final Random random = new Random();
    /** The communication key last handed out, -1 before the first get-key. */
    private int key = -1;
    private boolean locked = true;

    private OgbLockDevice(String address, String name, String ogbKey) {
        super(address, name, BleOGBScooterConstant.GATT_UUID_SERVICE);
        this.ogbKey = ogbKey;
    }

    /** Puts the lock of the seed bike with this number (e.g. "JR3001") in range of the phone. */
    public static OgbLockDevice install(String bikeNumber) {
        JsonObject bike = BackendStandIn.bike(bikeNumber);
        JsonObject lock = bike.getAsJsonObject("lock");
        return new OgbLockDevice(lock.get("ble_id").getAsString(), "OGB-" + bike.get("imei").getAsString(),
                lock.get("ogb_key").getAsString());
    }

    public boolean isLocked() {
        return locked;
    }

    public void closeByHand() {
        locked = true;
    }

    @Override
    protected List<BluetoothGattService> services() {
        return Collections.singletonList(service(BleOGBScooterConstant.GATT_UUID_SERVICE,
                characteristic(BleOGBScooterConstant.WRITE_CHARACTERISTIC_UUID,
                        BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, new byte[0]),
                characteristic(BleOGBScooterConstant.NOTIFY_CHARACTERISTIC_UUID,
                        BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[0])));
    }

    @Override
    protected void onWrite(Connection connection, UUID characteristic, byte[] frame) {
        if (!BleOGBScooterConstant.WRITE_CHARACTERISTIC_UUID.equals(characteristic) || frame.length < 6
                || frame[0] != (byte) 0xA3
                || (byte) CRCUtil.calcCRC8(Arrays.copyOf(frame, frame.length - 1)) != frame[frame.length - 1]) {
            return;
        }
        int mask = (frame[1] - 50) & 0xff;
        int frameKey = (frame[2] ^ mask) & 0xff;
        int command = (frame[3] ^ mask) & 0xff;
        int length = (frame[4] ^ mask) & 0xff;
        if (frame.length != length + 6) {
            return;
        }
        byte[] payload = new byte[length];
        for (int i = 0; i < length; i++) {
            payload[i] = (byte) (frame[5 + i] ^ mask);
        }
        if (command == CMD_KEY) {
            if (ogbKey.equals(new String(payload, Charset.forName("US-ASCII")))) {
                key = 1 + random.nextInt(0xff);
                answer(connection, CMD_KEY, new byte[0]);
            }
        } else if (key >= 0 && frameKey == key) {
            if (command == CMD_UNLOCK && length == 4) {
                locked = false;
                answer(connection, CMD_UNLOCK, new byte[]{0x00});
            } else if (command == CMD_STATUS) {
                answer(connection, CMD_STATUS, new byte[]{(byte) (locked ? 0x01 : 0x00)});
            }
        }
    }

    private void answer(Connection connection, int command, byte[] payload) {
        int mask = random.nextInt(0xff);
        byte[] frame = new byte[payload.length + 6];
        frame[0] = (byte) 0xA3;
        frame[1] = (byte) (mask + 50);
        frame[2] = (byte) (key ^ mask);
        frame[3] = (byte) (command ^ mask);
        frame[4] = (byte) (payload.length ^ mask);
        for (int i = 0; i < payload.length; i++) {
            frame[5 + i] = (byte) (payload[i] ^ mask);
        }
        frame[frame.length - 1] = (byte) CRCUtil.calcCRC8(Arrays.copyOf(frame, frame.length - 1));
        connection.notify(BleOGBScooterConstant.NOTIFY_CHARACTERISTIC_UUID, frame);
    }
}
