/*
 * Starts a ride on the OGB lock JR3001 under Robolectric, with the lock server running and
 * Bluetooth on. It checks that the start fragment fills R.id.fragments first and that the end
 * fragment replaces it later, with the lock open and the backend holding the ride unlocked.
 * Destroying the screen must leave its compositeDisposable empty. The after method destroys any
 * screen the test left alive.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ogb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.Unlocking;
import com.privovia.joyride.standin.locks.LockServer;
import com.privovia.joyride.standin.locks.OgbLockDevice;
import com.privovia.joyride.ui.main.rideflow.endride.ogb.RideEndOGBFragment;
import com.privovia.joyride.ui.main.rideflow.startride.fragment.FragmentRideStart;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ride starts on an OGB lock: the lock server confirms the ride, then Bluetooth opens the lock. */
@RunWith(RobolectricTestRunner.class)
public class RideStartOGBActivityTest {
    private Application app;
    /**
     * Left null by a test that already destroyed the screen, so leave does not destroy it twice.
     */
    private ActivityController<RideStartOGBActivity> screen;

    @Before
    public void standIns() {
        app = Rider.standIns();
    }

    @After
    public void leave() {
        // Ends the screen's lock server connection (its client thread runs until stopped).
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    private Fragment shown() {
        return screen.get().getSupportFragmentManager().findFragmentById(R.id.fragments);
    }

    @Test
    public void keyExchangeThenUnlock() {
        Session session = Unlocking.riderWithPass(app);
        Unlocking.bluetoothOn(true);
        // The lock server must be running before the screen is built, since the ride is confirmed
        // through it before Bluetooth opens the lock.
        LockServer.start();
        OgbLockDevice lock = OgbLockDevice.install("JR3001");
        Intent start = Unlocking.unlockFromScanner(app, "JR3001");
        screen = Robolectric.buildActivity(RideStartOGBActivity.class, start).setup();
        // Just after setup, before any exchange is done, the start fragment fills the container.
        assertTrue(shown() instanceof FragmentRideStart);

        Unlocking.awaitWithClock(() -> shown() instanceof RideEndOGBFragment);
        assertFalse(lock.isLocked());
        assertFalse(Unlocking.lockedOnBackend(app, session));

        // Leaving the screen ends its watch on the network.
        screen.pause().stop().destroy();
        // An empty compositeDisposable after destroy shows the screen's network subscriptions were
        // disposed.
        assertEquals(0, screen.get().compositeDisposable.size());
        screen = null;
    }
}
