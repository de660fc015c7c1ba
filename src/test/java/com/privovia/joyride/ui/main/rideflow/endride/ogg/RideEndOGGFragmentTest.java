/*
 * Runs the end of a ride on the shared RideEndOGGFragment in two ways. In one, an OGG lock's ride
 * starts through the lock server, and ending it brings up the manual-lock dialog; the backend
 * locks the ride only after the server reports a hand close for the IMEI. In the other, an OGB
 * scooter's ride ends over Bluetooth, and the scooter device itself locks. The after method
 * destroys the OGG screen, when there is one, and stops the internet check.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ogg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.Unlocking;
import com.privovia.joyride.standin.locks.LockServer;
import com.privovia.joyride.standin.locks.OgbScooterDevice;
import com.privovia.joyride.standin.net.InternetCheck;
import com.privovia.joyride.ui.dialog.ManualLockDialog;
import com.privovia.joyride.ui.main.rideflow.startride.ogbscooter.RideStartOGBScooterActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogg.RideStartOGGActivity;
import com.privovia.joyride.ui.main.thankyou.ThankyouActivity;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The ride shown by RideEndOGGFragment ends: on an OGG lock when the rider, asked to, closes
 * it by hand; on an OGB scooter when it takes the close command over Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
public class RideEndOGGFragmentTest {
    /**
     * The IMEI the first test closes through the lock server; the close must match the ride's lock
     * for the thank-you screen to follow.
     */
    private static final String IMEI = "865000000002001";
    private ActivityController<RideStartOGGActivity> screen;

    @After
    public void leave() {
        // Ends the screen's lock server connection (its client thread runs until stopped).
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Stopped after every test, whichever flow ran, so its polling does not run into the next
        // test.
        InternetCheck.stop();
    }

    @Test
    public void theOpenLockIsToBeClosedByHandWhichEndsTheRide() {
        Application app = Rider.standIns();
        Session session = Unlocking.riderWithPass(app);
        LockServer server = LockServer.start();
        screen = Robolectric.buildActivity(RideStartOGGActivity.class, Unlocking.unlockFromScanner(app, "JR2001")).setup();
        Fragment ride = Unlocking.awaitWithClock(() -> {
            Fragment shown = screen.get().getSupportFragmentManager().findFragmentById(R.id.fragments);
            return shown instanceof RideEndOGGFragment ? shown : null;
        });

        ride.getView().findViewById(R.id.rideStartBtnEndRide).performClick();
        Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);
        // The manual-lock dialog, tagged "0", is the sign that end was taken and the rider is now
        // asked to close the lock.
        Unlocking.awaitWithClock(() -> ride.getChildFragmentManager().findFragmentByTag("0") instanceof ManualLockDialog);
        // Until the hand close is reported, the backend still holds the ride as unlocked.
        assertFalse(Unlocking.lockedOnBackend(app, session));

        server.closeByHand(IMEI);
        Intent summary = Unlocking.awaitStarted(app, ThankyouActivity.class);
        // The default of true means a missing extra would also fail, so the check proves the extra
        // was set to false for a hand close.
        assertFalse(summary.getBooleanExtra("isLockCloseWithBle", true));
        assertTrue(Unlocking.lockedOnBackend(app, session));
    }

    @Test
    public void anOgbScooterIsClosedOverBluetooth() {
        Application app = Rider.standIns();
        Unlocking.riderWithPass(app);
        Unlocking.bluetoothOn(true);
        OgbScooterDevice scooter = OgbScooterDevice.install("JR4001");
        RideStartOGBScooterActivity onScooter = Robolectric.buildActivity(RideStartOGBScooterActivity.class, Unlocking.unlockFromScanner(app, "JR4001")).setup().get();
        Fragment ride = Unlocking.awaitWithClock(() -> {
            Fragment shown = onScooter.getSupportFragmentManager().findFragmentById(R.id.fragments);
            return shown instanceof RideEndOGGFragment ? shown : null;
        });

        ride.getView().findViewById(R.id.rideStartBtnEndRide).performClick();
        Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);
        // Here the default of false makes a missing extra fail; a close over Bluetooth must set it
        // to true.
        assertTrue(Unlocking.awaitStarted(app, ThankyouActivity.class).getBooleanExtra("isLockCloseWithBle", false));
        assertTrue(scooter.isLocked());
    }
}
