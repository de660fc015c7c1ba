/*
 * Runs the pause and resume button of three ride screens, for AXA, OGB and net scooter bikes, each
 * opened from the scanner intent for its bike. pauseButton builds the start activity into the
 * screen field and polls, posting a fix each round, until the ride fragment's button is visible.
 * tap clicks the button and polls the same way until its text changes. State after each step is
 * read from the lock device objects and from Unlocking.lockedOnBackend, and leave tears the screen
 * down after every test.
 */
package com.privovia.joyride.ui.main.rideflow.endride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.Unlocking;
import com.privovia.joyride.standin.locks.AxaLockDevice;
import com.privovia.joyride.standin.locks.LockServer;
import com.privovia.joyride.standin.locks.OgbLockDevice;
import com.privovia.joyride.ui.main.rideflow.endride.axalock.RideEndAXAFragment;
import com.privovia.joyride.ui.main.rideflow.endride.ninebotnetscooter.RideEndNetScooterFragment;
import com.privovia.joyride.ui.main.rideflow.endride.ogb.RideEndOGBFragment;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.RideStartAXAActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ninebotnetscooter.RideStartNetScooterActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogb.RideStartOGBActivity;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Pausing a ride inside the service area locks the vehicle, resuming opens it. */
@RunWith(RobolectricTestRunner.class)
public class PauseRideTest {
    private Application app;
    private Session session;
    /**
     * Set by pauseButton and torn down by leave; null if a test failed before building a screen.
     */
    private ActivityController<? extends FragmentActivity> screen;

    @Before
    public void standIns() {
        app = Rider.standIns();
        // Every test rides with a pass, so the unlock itself is not refused.
        session = Unlocking.riderWithPass(app);
    }

    @After
    public void leave() {
        // Ends a lock server connection the screen holds (its client thread runs until stopped).
        if (screen != null) {
            // Pause, stop, then destroy, the order the activity lifecycle goes down in.
            screen.pause().stop().destroy();
        }
    }

    /** Opens the ride screen of this bike from the scanner; the pause button of its ride view. */
    private TextView pauseButton(Class<? extends FragmentActivity> start, String bike, Class<? extends Fragment> ride, int button) {
        // Kept in the field so leave can destroy it even when an assert fails.
        screen = Robolectric.buildActivity(start, Unlocking.unlockFromScanner(app, bike)).setup();
        // The ride fragment shows up after asynchronous unlock work, so the search repeats until a
        // visible instance of the given class exists; null keeps the poll going.
        return Unlocking.awaitWithClock(() -> {
            Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);
            for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
                if (ride.isInstance(f) && f.isVisible()) return (TextView) f.getView().findViewById(button);
            }
            return null;
        });
    }

    /** The rider taps the button inside the service area, until it reads the given text. */
    private void tap(TextView button, int becomes) {
        button.performClick();
        // contentEquals compares the string with whatever CharSequence the TextView holds; after a
        // pause, the resume_ride text ends the wait.
        String text = app.getString(becomes);
        Unlocking.awaitWithClock(() -> {
            // A fresh fix each round keeps the rider inside the service area while the request
            // runs.
            Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);
            return text.contentEquals(button.getText());
        });
    }

    @Test
    public void axaLockClosesForThePauseAndOpensForTheResume() {
        Unlocking.bluetoothOn(true);
        AxaLockDevice lock = AxaLockDevice.install("JR1001");
        // On the AXA ride screen the pause button is btnIssueWithLock.
        TextView pause = pauseButton(RideStartAXAActivity.class, "JR1001", RideEndAXAFragment.class, R.id.btnIssueWithLock);

        tap(pause, R.string.resume_ride);
        // A pause closes the lock and marks the ride locked on the backend; the resume undoes
        // both.
        assertTrue(lock.isLocked());
        assertTrue(Unlocking.lockedOnBackend(app, session));
        tap(pause, R.string.pause_ride);
        assertFalse(lock.isLocked());
        assertFalse(Unlocking.lockedOnBackend(app, session));
    }

    @Test
    public void ogbLockClosedByHandPausesTheRideAndOpensForTheResume() {
        Unlocking.bluetoothOn(true);
        // The lock server is started before the OGB lock device is installed.
        LockServer.start();
        OgbLockDevice lock = OgbLockDevice.install("JR3001");
        TextView pause = pauseButton(RideStartOGBActivity.class, "JR3001", RideEndOGBFragment.class, R.id.rideStartBtnIssueWithLock);

        // The lock is already shut by hand when the pause is pressed; only the backend state is
        // checked after the pause, while the resume must open the lock.
        lock.closeByHand();
        tap(pause, R.string.resume_ride);
        assertTrue(Unlocking.lockedOnBackend(app, session));
        tap(pause, R.string.pause_ride);
        assertFalse(lock.isLocked());
        assertFalse(Unlocking.lockedOnBackend(app, session));
    }

    @Test
    public void netScooterIsPausedAndResumedOnTheBackend() {
        // No Bluetooth or lock device is set up; the scooter's pause is checked on the backend
        // only.
        TextView pause = pauseButton(RideStartNetScooterActivity.class, "JR6001", RideEndNetScooterFragment.class, R.id.btnIssueWithLock);

        tap(pause, R.string.resume_ride);
        assertTrue(Unlocking.lockedOnBackend(app, session));
        tap(pause, R.string.pause_ride);
        assertFalse(Unlocking.lockedOnBackend(app, session));
    }

    @Test
    public void outsideTheServiceAreaThePauseIsRefusedWithTheServersMessage() {
        TextView pause = pauseButton(RideStartNetScooterActivity.class, "JR6001", RideEndNetScooterFragment.class, R.id.btnIssueWithLock);

        pause.performClick();
        String refused = "You can only pause your ride inside the service area";
        Unlocking.awaitWithClock(() -> {
            // 31.99, 35.99 lies outside the service area; the fix is repeated until the server's
            // refusal shows in the latest dialog.
            Unlocking.fix(app, 31.99, 35.99);
            Dialog shown = ShadowDialog.getLatestDialog();
            // Early rounds may have no dialog yet, or one without tvMessage, so both are
            // null-checked.
            TextView message = shown == null ? null : shown.findViewById(R.id.tvMessage);
            return message != null && refused.contentEquals(message.getText());
        });
        // A refused pause leaves the button on pause_ride and the ride unlocked on the backend.
        assertEquals(app.getString(R.string.pause_ride), pause.getText().toString());
        assertFalse(Unlocking.lockedOnBackend(app, session));
    }
}
