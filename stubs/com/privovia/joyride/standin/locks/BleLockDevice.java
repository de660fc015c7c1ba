// A plain stand-in for a Bluetooth LE lock device, the part every lock family shares: under
// Robolectric (the phone here) it advertises its name and GATT service through the Bluetooth
// shadows, takes the app's GATT connections, serves its services, and hands what the app writes to
// the lock family's own stand-in, which answers with notifications. Everything the device does
// reaches the app on the main looper, as later events, the way a radio's callbacks come later.
package com.privovia.joyride.standin.locks;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public abstract class BleLockDevice {

    /** The Client Characteristic Configuration descriptor that turns notifications on. */
    protected static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** How often the device advertises to scans that are running. */
    private static final long ADVERTISING_INTERVAL_MS = 500;
    /**
     * A fixed signal strength for every sighting, unlike a real radio, whose RSSI changes from one
     * advertisement to the next with distance and interference.
     */
    private static final int RSSI = -60;

    protected final String address;
    protected final String name;
    private final UUID serviceUuid;
    private final BluetoothDevice device;
    private final ScanResult advertisement;
    private final Handler radio = new Handler(Looper.getMainLooper());

    /**
     * Puts the device in range of the phone: the phone's adapter knows it by its address, and it
     * advertises its name and service from now on.
     */
    protected BleLockDevice(String address, String name, UUID serviceUuid) {
        this.address = address;
        this.name = name;
        this.serviceUuid = serviceUuid;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onGattConnection);
        // This result is built once and sent again on every advertisement, so its timestamp always
        // stays at the time the device was put in range. A real scan reports each sighting with
        // the time it was received.
        advertisement = new ScanResult(device, ScanRecord.parseFromBytes(advertisingData()), RSSI, SystemClock.elapsedRealtimeNanos());
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            // Scans started from now on find it at once.
            shadowOf(scanner).addScanResult(advertisement);
        }
        radio.post(this::advertise);
    }

    /** The services, built fresh for each connection. */
    protected abstract List<BluetoothGattService> services();

    /** The app wrote this value to one of the device's characteristics. */
    protected abstract void onWrite(Connection connection, UUID characteristic, byte[] value);

    /** The current value of a readable characteristic, or null to keep the one it has. */
    protected byte[] onRead(UUID characteristic) {
        return null;
    }

    /** Flags, the complete list of 128-bit service UUIDs and the complete local name. */
    private byte[] advertisingData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        uuid.putLong(serviceUuid.getLeastSignificantBits()).putLong(serviceUuid.getMostSignificantBits());
        out.write(17);
        out.write(0x07);
        out.write(uuid.array(), 0, 16);
        byte[] n = name.getBytes(Charset.forName("UTF-8"));
        out.write(n.length + 1);
        out.write(0x09);
        out.write(n, 0, n.length);
        return out.toByteArray();
    }

    /** Reaches the scans running now, if Bluetooth is on, then again after the interval. */
    private void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter.isEnabled()) {
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                callback.onLeScan(device, RSSI, advertisement.getScanRecord().getBytes());
            }
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner != null) {
                for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowOf(scanner).getActiveScans())) {
                    if (scan.scanCallback() != null && matches(scan.scanFilters())) {
                        scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
                    }
                }
            }
        }
        radio.postDelayed(this::advertise, ADVERTISING_INTERVAL_MS);
    }

    private boolean matches(List<ScanFilter> filters) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(advertisement)) {
                return true;
            }
        }
        return false;
    }

    /** The app called connectGatt: the device serves its services and accepts the connection. */
    private void onGattConnection(BluetoothGatt gatt) {
        final Connection connection = new Connection(gatt);
        radio.post(new Runnable() {
            @Override
            public void run() {
                if (!connection.shadow.isClosed()) {
                    connection.shadow.notifyConnection(address);
                }
            }
        });
    }

    /** One GATT connection of the app to this device. */
    public final class Connection extends BluetoothGattCallback {
        private final BluetoothGatt gatt;
        private final ShadowBluetoothGatt shadow;
        private final BluetoothGattCallback app;
        private final List<BluetoothGattService> served = services();
        private final Set<UUID> notifying = new HashSet<>();

        Connection(BluetoothGatt gatt) {
            this.gatt = gatt;
            shadow = shadowOf(gatt);
            app = shadow.getGattCallback();
            for (BluetoothGattService service : served) {
                shadow.addDiscoverableService(service);
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        shadow.allowCharacteristicNotification(c);
                    }
                }
            }
            shadow.setGattCallback(this);
        }

        private BluetoothGattCharacteristic find(UUID uuid) {
            for (BluetoothGattService service : served) {
                BluetoothGattCharacteristic c = service.getCharacteristic(uuid);
                if (c != null) {
                    return c;
                }
            }
            return null;
        }

        private boolean live() {
            return !shadow.isClosed() && shadow.isConnected();
        }

        /** Sent only while connected and after the app turned this characteristic's notifications on. */
        public void notify(final UUID uuid, final byte[] value) {
            radio.post(new Runnable() {
                @Override
                public void run() {
                    BluetoothGattCharacteristic c = find(uuid);
                    if (c != null && live() && notifying.contains(uuid)) {
                        c.setValue(value);
                        app.onCharacteristicChanged(gatt, c, value);
                    }
                }
            });
        }

        /** Hands an event on to the app later, unless the app has closed the connection by then. */
        private void toApp(final Runnable event) {
            radio.post(new Runnable() {
                @Override
                public void run() {
                    if (!shadow.isClosed()) {
                        event.run();
                    }
                }
            });
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            toApp(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            toApp(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt g, final BluetoothGattCharacteristic c, byte[] stale, final int status) {
            byte[] now = onRead(c.getUuid());
            final byte[] value = now != null ? now : stale;
            c.setValue(value);
            toApp(() -> app.onCharacteristicRead(g, c, value, status));
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic c, final int status) {
            // The radio carries the bytes written now; the app may reuse the characteristic.
            final byte[] value = Arrays.copyOf(c.getValue(), c.getValue().length);
            final UUID uuid = c.getUuid();
            radio.post(() -> onWrite(Connection.this, uuid, value));
            toApp(() -> app.onCharacteristicWrite(g, c, status));
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor d, final int status) {
            if (CCCD.equals(d.getUuid())) {
                if (Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, d.getValue())) {
                    notifying.add(d.getCharacteristic().getUuid());
                } else {
                    notifying.remove(d.getCharacteristic().getUuid());
                }
            }
            toApp(() -> app.onDescriptorWrite(g, d, status));
        }
    }

    /** A characteristic with these properties, and the notification descriptor when it notifies. */
    protected static BluetoothGattCharacteristic characteristic(UUID uuid, int properties, byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties, 0);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        c.setValue(value);
        return c;
    }

    protected static BluetoothGattService service(UUID uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic c : characteristics) {
            service.addCharacteristic(c);
        }
        return service;
    }
}
