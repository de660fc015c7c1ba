package com.privovia.joyride.ui.main.rideflow.startride.ogbscooter;

import java.util.UUID;

/**
 * The OGB lock's GATT service: commands are written to one characteristic and the lock answers
 * by notifications on the other.
 */
public class BleOGBScooterConstant {
    public static final UUID GATT_UUID_SERVICE = UUID.fromString("0b6e0001-7c1d-4f2a-8d3e-5b9c1a2f4e01");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0b6e0002-7c1d-4f2a-8d3e-5b9c1a2f4e01");
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("0b6e0003-7c1d-4f2a-8d3e-5b9c1a2f4e01");
    /**
     * This is the standard Client Characteristic Configuration descriptor; writing it turns
     * notifications on.
     */
    public static final UUID NOTIFI_DISCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
