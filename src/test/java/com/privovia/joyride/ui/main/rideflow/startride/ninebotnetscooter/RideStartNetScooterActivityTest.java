/*
 * Starts a ride on the net scooter JR6001 under Robolectric. The first test shows the start
 * fragment with the ride still locked on the backend. A GPS fix then brings on the end fragment,
 * the start fragment is hidden, and the backend unlocks the ride. The second test marks the ride
 * as ended before the screen is built, so the command is refused. The backend's message is then
 * the only dialog showing, and dismissing it finishes the screen.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ninebotnetscooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.Unlocking;
import com.privovia.joyride.ui.main.rideflow.endride.ninebotnetscooter.RideEndNetScooterFragment;
import com.privovia.joyride.ui.main.rideflow.startride.fragment.FragmentRideStart;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The ride starts on a net scooter, which the backend unlocks (segwayScooterLockUnlock). */
@RunWith(RobolectricTestRunner.class)
public class RideStartNetScooterActivityTest {
    private Application app;

    @Before
    public void standIns() {
        app = Rider.standIns();
    }

    /**
     * Fragments are added under their class's simple name, so that name finds them.
     */
    private static Fragment tagged(RideStartNetScooterActivity screen, Class<?> fragment) {
        return screen.getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName());
    }

    @Test
    public void theBackendUnlocksTheScooter() {
        Session session = Unlocking.riderWithPass(app);
        Intent start = Unlocking.unlockFromScanner(app, "JR6001");
        RideStartNetScooterActivity screen = Robolectric.buildActivity(RideStartNetScooterActivity.class, start).setup().get();
        // A short wait lets the start fragment settle; with no fix given yet, the ride is still
        // locked on the backend.
        Unlocking.waitFor(50);
        assertTrue(tagged(screen, FragmentRideStart.class).isVisible());
        assertTrue(Unlocking.lockedOnBackend(app, session));

        // The fix is what lets the unlock command go out; the wait then runs until the end
        // fragment is visible.
        Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);
        Unlocking.awaitWithClock(() -> {
            Fragment ride = tagged(screen, RideEndNetScooterFragment.class);
            return ride != null && ride.isVisible();
        });
        assertTrue(tagged(screen, FragmentRideStart.class).isHidden());
        assertFalse(Unlocking.lockedOnBackend(app, session));
    }

    @Test
    public void aRefusalShowsTheBackendsMessageAndLeaves() {
        Session session = Unlocking.riderWithPass(app);
        Intent start = Unlocking.unlockFromScanner(app, "JR6001");
        // Ending the ride before the screen is built makes the backend refuse the unlock command.
        Unlocking.endedElsewhere(app, session);
        RideStartNetScooterActivity screen = Robolectric.buildActivity(RideStartNetScooterActivity.class, start).setup().get();
        Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);

        assertEquals("This ride has already ended", Unlocking.alertMessage());
        // The message is all that shows: the progress shown while the command ran is gone.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // Dismissing the refusal closes the start screen rather than leaving the rider on it.
        assertTrue(screen.isFinishing());
    }
}
