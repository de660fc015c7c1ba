/*
 * Checks the location track kept during a ride. Fixes posted during an AXA ride are stored per
 * journey in Session, then uploaded to BackendStandIn by a timer and removed from the phone.
 * Collection pauses while the ride screen is stopped and starts again when it comes back. Once
 * location is refused, it is not requested again. The upload test blocks for thirty real seconds
 * because that timer does not follow Robolectric's clock.
 */
package com.privovia.joyride.ui.main.rideflow.backgroundlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.Unlocking;
import com.privovia.joyride.standin.backend.BackendStandIn;
import com.privovia.joyride.standin.locks.AxaLockDevice;
import com.privovia.joyride.ui.main.rideflow.endride.axalock.RideEndAXAFragment;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.RideStartAXAActivity;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** During a ride the phone's track goes to the backend every 30 s. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundLocationTest {
    private Application app;

    @Before
    public void standIns() {
        app = Rider.standIns();
    }

    @Test
    public void theTrackGoesToTheBackendAfter30SecondsAndLeavesThePhone() throws InterruptedException {
        // axaRide leaves an open AXA ride with its ride fragment shown.
        RideEndAXAFragment ride = Unlocking.axaRide(app);
        Session session = new Session(app);
        // The track is stored under this journey id in the same Session store the test reads.
        String journey = session.getJourneyBikeData().getJourneyId();
        // Two fixes a second apart give two stored points, the count checked before any upload.
        Unlocking.fix(app, 31.9550, 35.9103);
        Unlocking.waitFor(1000);
        Unlocking.fix(app, 31.9560, 35.9110);
        Unlocking.waitFor(1000);
        assertEquals(2, session.getJourneyGPSData(journey).size());

        // The upload timer is a java.util.Timer: it runs on the real clock, not the looper's.
        Thread.sleep(30_000);
        // The upload is done once the journey's local points are cleared.
        Unlocking.awaitWithClock(() -> session.getJourneyGPSData(journey).isEmpty());
        List<JsonObject> track = BackendStandIn.gpsPoints(journey);
        assertEquals(2, track.size());
        // Coordinates reach the backend as strings without trailing zeros: 31.9560 arrives as
        // 31.956 and 35.9110 as 35.911.
        assertEquals("31.956", track.get(1).get("latitude").getAsString());
        assertEquals("35.911", track.get(1).get("longitude").getAsString());
        // The local index has moved past both uploaded points, to 2.
        assertEquals(2, session.getJourneyLocationLocalIndex());
        // The ride's clock has gone on meanwhile.
        String clock = ((TextView) ride.getView().findViewById(R.id.tvCountDownTimer)).getText().toString();
        // After 30 s of sleep plus the waits, the clock must read from 00:00:30 to 00:00:59, or
        // whole minutes from one to nine.
        assertTrue(clock, clock.matches("00:00:[3-5]\\d|00:0[1-9]:\\d\\d"));
    }

    @Test
    public void awayFromTheRideScreenTheTrackPausesBackItGoesOnARefusalIsNotAskedAgain() {
        // This test builds the start screen itself so it can stop and restart it.
        Unlocking.riderWithPass(app);
        Unlocking.bluetoothOn(true);
        AxaLockDevice.install("JR1001");
        ActivityController<RideStartAXAActivity> screen =
                Robolectric.buildActivity(RideStartAXAActivity.class, Unlocking.unlockFromScanner(app, "JR1001")).setup();
        RideEndAXAFragment ride = Unlocking.rideShown(screen.get());
        Session session = new Session(app);
        String journey = session.getJourneyBikeData().getJourneyId();
        // As on a phone: a service let go of is not reported disconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);

        // While the screen is stopped, a fix is not stored and the count stays at 0.
        screen.pause().stop();
        Unlocking.fix(app, 31.9550, 35.9103);
        Unlocking.waitFor(1000);
        assertEquals(0, session.getJourneyGPSData(journey).size());
        // After restart and resume and a 100 ms wait, the next fix is stored again.
        screen.restart().resume();
        Unlocking.waitFor(100);
        Unlocking.fix(app, 31.9560, 35.9110);
        Unlocking.waitFor(1000);
        assertEquals(1, session.getJourneyGPSData(journey).size());

        // The rider takes location away and refuses it when asked.
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(app).denyPermissions(location);
        // Request code 3 comes back with both location permissions denied; no new permission
        // request may follow on the activity.
        ride.onRequestPermissionsResult(3, location, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(screen.get()).getLastRequestedPermission());
        // Ends the ride screen's upload timer, which runs on the real clock.
        screen.pause().stop().destroy();
    }
}
