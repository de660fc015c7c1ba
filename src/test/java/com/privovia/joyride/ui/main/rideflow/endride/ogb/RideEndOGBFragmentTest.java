package com.privovia.joyride.ui.main.rideflow.endride.ogb;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.Unlocking;
import com.privovia.joyride.standin.locks.LockServer;
import com.privovia.joyride.standin.locks.OgbLockDevice;
import com.privovia.joyride.ui.main.rideflow.startride.ogb.RideStartOGBActivity;
import com.privovia.joyride.ui.main.thankyou.ThankyouActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job: the ride on an OGB lock ends once the lock's Bluetooth status tells it is closed. */
@RunWith(RobolectricTestRunner.class)
public class RideEndOGBFragmentTest {
    private ActivityController<RideStartOGBActivity> screen;

    @After
    public void leave() {
        // Ends the screen's lock server connection (its client thread runs until stopped).
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void theLockClosedByHandEndsTheRide() {
        Application app = Rider.standIns();
        Unlocking.riderWithPass(app);
        Unlocking.bluetoothOn(true);
        LockServer.start();
        OgbLockDevice lock = OgbLockDevice.install("JR3001");
        screen = Robolectric.buildActivity(RideStartOGBActivity.class, Unlocking.unlockFromScanner(app, "JR3001")).setup();
        Fragment ride = Unlocking.awaitWithClock(() -> {
            Fragment shown = screen.get().getSupportFragmentManager().findFragmentById(R.id.fragments);
            return shown instanceof RideEndOGBFragment ? shown : null;
        });

        lock.closeByHand();
        ride.getView().findViewById(R.id.rideStartBtnEndRide).performClick();
        Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);
        assertTrue(Unlocking.awaitStarted(app, ThankyouActivity.class).getBooleanExtra("isLockCloseWithBle", false));
    }
}
