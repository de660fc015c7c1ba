// A plain stand-in for an OGB Bluetooth scooter lock (lock types "scooter-omni" and
// "net-scooter"), on BleLockDevice. It serves the service of BleOGBScooterConstant: commands are
// written to the write characteristic, answers come as notifications of the notify one.
// Frames both ways, as OGBScooterLockManager builds them (and RideStartOGBScooterActivity reads):
//   [0] 0xA3, [1] 0xA4, [2] payload length, [3] random + 50, [4] key ^ random,
//   [5] command ^ random, [6..] payload ^ random, last: CRC-8 (CRCUtil) of all bytes before it.
// The scooter holds the ogb_key of the backend stand-in's seed:
// - 0x01 get key, payload the ogb_key's characters padded with zeros to 8 bytes: a new
//   communication key, answered 0x01 with it in the key byte (another key is not answered);
// - 0x05 open with the communication key: unlocks, answered 0x05;
// - 0x15 close with the communication key: locks, answered 0x15.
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

public final class OgbScooterDevice extends BleLockDevice {
    public static final int CMD_KEY = 0x01;
    public static final int CMD_UNLOCK = 0x05;
    public static final int CMD_LOCK = 0x15;

    private final String ogbKey;
    private final Random random = new Random();
    /** The communication key last handed out, -1 before the first get-key. */
    private int key = -1;
    private boolean locked = true;

    private OgbScooterDevice(String address, String name, String ogbKey) {
        super(address, name, BleOGBScooterConstant.GATT_UUID_SERVICE);
        this.ogbKey = ogbKey;
    }

    /** Puts the scooter of the seed bike with this number (e.g. "JR4001") in range of the phone. */
    public static OgbScooterDevice install(String bikeNumber) {
        JsonObject bike = BackendStandIn.bike(bikeNumber);
        JsonObject lock = bike.getAsJsonObject("lock");
        return new OgbScooterDevice(lock.get("ble_id").getAsString(), "OMNI-" + bike.get("imei").getAsString(),
                lock.get("ogb_key").getAsString());
    }

    public boolean isLocked() {
        return locked;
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
        if (!BleOGBScooterConstant.WRITE_CHARACTERISTIC_UUID.equals(characteristic) || frame.length < 7
                || frame[0] != (byte) 0xA3 || frame[1] != (byte) 0xA4
                || frame.length != (frame[2] & 0xff) + 7
                || (byte) CRCUtil.calcCRC8(Arrays.copyOf(frame, frame.length - 1)) != frame[frame.length - 1]) {
            return;
        }
        int mask = (frame[3] - 50) & 0xff;
        int frameKey = (frame[4] ^ mask) & 0xff;
        int command = (frame[5] ^ mask) & 0xff;
        byte[] payload = new byte[frame[2] & 0xff];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) (frame[6 + i] ^ mask);
        }
        if (command == CMD_KEY) {
            if (ogbKey.equals(new String(payload, Charset.forName("US-ASCII")).replace("\0", ""))) {
                key = 1 + random.nextInt(0xff);
                answer(connection, CMD_KEY, new byte[]{0x00});
            }
        } else if (key >= 0 && frameKey == key) {
            if (command == CMD_UNLOCK) {
                locked = false;
                answer(connection, CMD_UNLOCK, new byte[]{0x00});
            } else if (command == CMD_LOCK) {
                locked = true;
                answer(connection, CMD_LOCK, new byte[]{0x00});
            }
        }
    }

    private void answer(Connection connection, int command, byte[] payload) {
        int mask = random.nextInt(0xff);
        byte[] frame = new byte[payload.length + 7];
        frame[0] = (byte) 0xA3;
        frame[1] = (byte) 0xA4;
        frame[2] = (byte) payload.length;
        frame[3] = (byte) (mask + 50);
        frame[4] = (byte) (key ^ mask);
        frame[5] = (byte) (command ^ mask);
        for (int i = 0; i < payload.length; i++) {
            frame[6 + i] = (byte) (payload[i] ^ mask);
        }
        frame[frame.length - 1] = (byte) CRCUtil.calcCRC8(Arrays.copyOf(frame, frame.length - 1));
        connection.notify(BleOGBScooterConstant.NOTIFY_CHARACTERISTIC_UUID, frame);
    }
}
