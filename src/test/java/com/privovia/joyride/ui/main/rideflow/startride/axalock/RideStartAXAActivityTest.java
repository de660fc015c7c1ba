/*
 * Starts a ride on the AXA lock for JR1001 under Robolectric, with a lock device installed and
 * Bluetooth on. The first test follows the normal path: the start fragment names the bike and
 * shows authorisation, then gives way to the end fragment while the lock opens and the backend
 * keeps the ride unlocked. The second test makes the first GATT connection refuse writes and then
 * drop, and expects a reconnect that still opens the lock. The third leaves Bluetooth off and
 * cancels the enable request, which finishes the screen.
 */
package com.privovia.joyride.ui.main.rideflow.startride.axalock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.Unlocking;
import com.privovia.joyride.standin.backend.BackendStandIn;
import com.privovia.joyride.standin.locks.AxaLockDevice;
import com.privovia.joyride.ui.main.rideflow.endride.axalock.RideEndAXAFragment;
import com.privovia.joyride.ui.main.rideflow.startride.fragment.FragmentRideStart;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The ride starts on an AXA lock over Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class RideStartAXAActivityTest {
    private Application app;

    @Before
    public void standIns() {
        app = Rider.standIns();
    }

    @Test
    public void connectsAuthorisesWithTheRidesKeysAndUnlocks() {
        Session session = Unlocking.riderWithPass(app);
        Unlocking.bluetoothOn(true);
        AxaLockDevice lock = AxaLockDevice.install("JR1001");
        Intent start = Unlocking.unlockFromScanner(app, "JR1001");

        RideStartAXAActivity screen = Robolectric.buildActivity(RideStartAXAActivity.class, start).setup().get();
        // The start fragment is found by its class's simple name and shows the bike name from the
        // scanned code.
        Fragment shown = screen.getSupportFragmentManager().findFragmentByTag(FragmentRideStart.class.getSimpleName());
        assertEquals("JR1001", ((TextView) shown.getView().findViewById(R.id.tvBikeName)).getText().toString());

        // rideShown returns once the end fragment is up; by then the start fragment is hidden and
        // the lock is open.
        RideEndAXAFragment ride = Unlocking.rideShown(screen);
        assertTrue(shown.isHidden());
        assertFalse(lock.isLocked());
        assertEquals(app.getString(R.string.authorized), ((TextView) shown.getView().findViewById(R.id.tvMessage)).getText().toString());
        // Five passkey parts are expected in BleAXAConstant.PASSKEYS_PART after the key exchange.
        assertEquals(5, BleAXAConstant.PASSKEYS_PART.size());
        assertFalse(Unlocking.lockedOnBackend(app, session));
        assertEquals("JR1001", ((TextView) ride.getView().findViewById(R.id.tvBikeName)).getText().toString());
        // After a second, the timer reads as hours, minutes and seconds, for example "00:00:01";
        // the pattern allows only single-digit minutes.
        Unlocking.waitFor(1000);
        assertTrue(((TextView) ride.getView().findViewById(R.id.tvCountDownTimer)).getText().toString().matches("00:0\\d:\\d\\d"));
    }

    @Test
    public void theLockDroppingBeforeItTakesTheKeyIsConnectedAgainAndOpens() {
        Unlocking.riderWithPass(app);
        Unlocking.bluetoothOn(true);
        AxaLockDevice lock = AxaLockDevice.install("JR1001");
        // The device is looked up by the lock's ble_id in the backend's bike record, so its shadow
        // shows the GATT connections the screen opens.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter()
                .getRemoteDevice(BackendStandIn.bike("JR1001").getAsJsonObject("lock").get("ble_id").getAsString());
        RideStartAXAActivity screen = Robolectric.buildActivity(RideStartAXAActivity.class, Unlocking.unlockFromScanner(app, "JR1001")).setup().get();

        // The lock takes no write on its first connection, then drops it.
        BluetoothGatt first = Unlocking.awaitWithClock(() -> shadowOf(device).getBluetoothGatts().isEmpty() ? null : shadowOf(device).getBluetoothGatts().get(0));
        shadowOf(first).setWriteCharacteristicResult(BluetoothGatt.GATT_FAILURE);
        TextView message = screen.getSupportFragmentManager().findFragmentByTag(FragmentRideStart.class.getSimpleName()).getView().findViewById(R.id.tvMessage);
        // The drop is sent only after authorisation shows, so it hits the write step and not the
        // connection step.
        Unlocking.awaitWithClock(() -> app.getString(R.string.authorized).equals(message.getText().toString()));
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);

        // Reaching the ride fragment means the screen connected again and sent the key a second
        // time.
        Unlocking.rideShown(screen);
        assertFalse(lock.isLocked());
    }

    @Test
    public void refusingToTurnBluetoothOnLeavesTheScreen() {
        Unlocking.riderWithPass(app);
        // Bluetooth is never turned on in this test, so the screen asks the rider to enable it.
        Intent start = Unlocking.unlockFromScanner(app, "JR1001");
        RideStartAXAActivity screen = Robolectric.buildActivity(RideStartAXAActivity.class, start).setup().get();

        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        // A cancelled answer to the enable request finishes the start screen.
        assertTrue(screen.isFinishing());
    }
}
