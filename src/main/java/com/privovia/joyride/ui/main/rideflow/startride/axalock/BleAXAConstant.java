package com.privovia.joyride.ui.main.rideflow.startride.axalock;

import com.privovia.joyride.api.response.RideData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The AXA lock's GATT service and characteristics, and the keys of the current ride: EKEY is
 * sent once to authorise, PASSKEYS_PART holds the passkeys still unused, one per lock command.
 */
public class BleAXAConstant {
    public static final UUID GATT_UUID_SERVICE = UUID.fromString("7a5a0001-5a9e-4c3b-9e1f-3c2a7e0b1a01");
    public static final UUID READ_CHARACTERISTIC_UUID = UUID.fromString("7a5a0002-5a9e-4c3b-9e1f-3c2a7e0b1a01");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("7a5a0003-5a9e-4c3b-9e1f-3c2a7e0b1a01");
    /**
     * This is the standard Client Characteristic Configuration descriptor; writing it turns
     * notifications on.
     */
    public static final UUID NOTIFI_DISCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * All three keys are static. Every screen shares them, each initEkeyPassKey call replaces
     * them, and they are null before the first call.
     */
    public static String EKEY;
    public static String PASSKEY;
    public static List<String> PASSKEYS_PART;

    /**
     * Takes the keys of a newly opened ride; a passkey "ab-cd" gives the parts [ab, cd].
     */
    public static void initEkeyPassKey(RideData rideData) {
        EKEY = rideData.getEkey();
        PASSKEY = rideData.getPasskey();
        // The list is copied because Arrays.asList is fixed-size, and parts must be removable one
        // by one. A passkey with no "-" gives a single part, and a null passkey throws here.
        PASSKEYS_PART = new ArrayList<>(Arrays.asList(PASSKEY.split("-")));
    }
}
