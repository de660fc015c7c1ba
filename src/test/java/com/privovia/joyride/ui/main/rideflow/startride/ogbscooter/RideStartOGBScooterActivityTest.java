package com.privovia.joyride.ui.main.rideflow.startride.ogbscooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.Unlocking;
import com.privovia.joyride.standin.locks.OgbScooterDevice;
import com.privovia.joyride.ui.main.rideflow.endride.ogg.RideEndOGGFragment;
import com.privovia.joyride.ui.main.rideflow.startride.fragment.FragmentRideStart;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/** The ride starts on an OGB scooter: key exchange, then the open command, over Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class RideStartOGBScooterActivityTest {
    private Application app;

    @Before
    public void standIns() {
        app = Rider.standIns();
    }

    @Test
    public void keyExchangeThenUnlock() {
        Session session = Unlocking.riderWithPass(app);
        Unlocking.bluetoothOn(true);
        // The code passed to install is the same one given to unlockFromScanner on the next line,
        // so the screen is started for this device.
        OgbScooterDevice scooter = OgbScooterDevice.install("JR4001");
        Intent start = Unlocking.unlockFromScanner(app, "JR4001");
        // The intent from the scanner path is checked to target this activity before it is used,
        // so a routing change fails here and not in a later assertion.
        assertEquals(RideStartOGBScooterActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<RideStartOGBScooterActivity> screen = Robolectric.buildActivity(RideStartOGBScooterActivity.class, start).setup();
        Fragment first = screen.get().getSupportFragmentManager().findFragmentById(R.id.fragments);
        assertTrue(first instanceof FragmentRideStart);

        // The swap is awaited rather than asserted because the assertion just above shows the
        // start fragment is still in place when setup returns.
        Unlocking.awaitWithClock(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.fragments) instanceof RideEndOGGFragment);
        assertFalse(scooter.isLocked());
        // The ride screen tells the backend that the scooter is open.
        Unlocking.awaitWithClock(() -> !Unlocking.lockedOnBackend(app, session));
    }

    @Test
    public void theScanForAScooterOutOfRangeEndsWithTheScreen() {
        Unlocking.riderWithPass(app);
        Unlocking.bluetoothOn(true);
        ActivityController<RideStartOGBScooterActivity> screen = Robolectric.buildActivity(RideStartOGBScooterActivity.class,
                Unlocking.unlockFromScanner(app, "JR4001")).setup();
        Rider.idle();
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        // Exactly one callback is expected, so a second registered scan also fails the test.
        assertEquals(1, scanner.getScanCallbacks().size());
        // The whole pause, stop, destroy sequence is driven so that the scan is stopped in
        // whichever of these callbacks the screen uses; the empty list afterwards shows that no
        // callback is left registered.
        screen.pause().stop().destroy();
        assertTrue(scanner.getScanCallbacks().isEmpty());
    }
}
