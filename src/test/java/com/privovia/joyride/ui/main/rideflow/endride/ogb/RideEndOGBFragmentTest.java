/*
 * Runs the OGB end-of-ride fragment under Robolectric. The riding helper starts a ride on JR3001
 * with Bluetooth on, the lock server running, and a lock device installed. It returns once the end
 * fragment shows and the ride's start has reached the backend. Tests then close the lock by hand,
 * switch GPS or Bluetooth, or reset the backend, and check for the thank-you screen, dialogs, or
 * button state. The after method tears the activity down, so each test leaves no lock-server
 * client running.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ogb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.Unlocking;
import com.privovia.joyride.standin.backend.BackendStandIn;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** The ride on an OGB lock ends once the lock, closed by hand, tells it is closed. */
@RunWith(RobolectricTestRunner.class)
public class RideEndOGBFragmentTest {
    /**
     * server and lock are kept as fields so tests can close the lock by hand, either on the device
     * or through the lock server.
     */
    private Application app;
    private LockServer server;
    private OgbLockDevice lock;
    /**
     * A controller rather than the activity, so tests and leave can drive pause, resume and
     * destroy.
     */
    private ActivityController<RideStartOGBActivity> screen;

    @After
    public void leave() {
        // Ends the screen's lock server connection (its client thread runs until stopped).
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * The rider rides JR3001, its OGB lock opened over Bluetooth: the ride view, once it shows and
     * the backend has taken the ride's start (until then the view reports the start again each time
     * the internet check answers).
     */
    private Fragment riding() {
        app = Rider.standIns();
        Unlocking.riderWithPass(app);
        Unlocking.bluetoothOn(true);
        server = LockServer.start();
        lock = OgbLockDevice.install("JR3001");
        screen = Robolectric.buildActivity(RideStartOGBActivity.class, Unlocking.unlockFromScanner(app, "JR3001")).setup();
        // Waits on the fragment in R.id.fragments because the start fragment sits there first; any
        // other fragment makes the lambda return null and keep waiting.
        RideEndOGBFragment ride = Unlocking.awaitWithClock(() -> {
            Fragment shown = screen.get().getSupportFragmentManager().findFragmentById(R.id.fragments);
            return shown instanceof RideEndOGBFragment ? (RideEndOGBFragment) shown : null;
        });
        Unlocking.awaitWithClock(() -> ride.isRiderStartedServerSide);
        return ride;
    }

    @Test
    public void theLockClosedByHandEndsTheRide() {
        Fragment ride = riding();

        // The lock is closed before end is tapped, so the end flow finds it closed over Bluetooth
        // and the thank-you intent carries isLockCloseWithBle as true.
        lock.closeByHand();
        ride.getView().findViewById(R.id.rideStartBtnEndRide).performClick();
        Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);
        // The default of false means a missing extra also fails this check.
        assertTrue(Unlocking.awaitStarted(app, ThankyouActivity.class).getBooleanExtra("isLockCloseWithBle", false));
    }

    @Test
    public void gpsRefusedOnEndingThenTheLockReconnectsItIsAskedItsStatusNotOpened() {
        Fragment ride = riding();
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // With GPS off, tapping end starts an activity for result, here the location settings
        // request; it is answered as cancelled.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ride.getView().findViewById(R.id.rideStartBtnEndRide).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(screen.get()).getNextStartedActivityForResult();
        shadowOf(screen.get()).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);

        // Closed by hand; its Bluetooth link drops, and GPS is on when the rider is back.
        lock.closeByHand();
        // Tells the app Bluetooth went off, as happens when the closed lock drops its link.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // Gives the broadcast time to be handled before GPS is turned back on.
        Unlocking.waitFor(100);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Pausing and resuming is the rider coming back; the lock, now reconnected, is asked for
        // its status, and the ride ends with the lock still closed rather than opened again.
        screen.pause().resume();
        Unlocking.awaitStarted(app, ThankyouActivity.class);
        assertTrue(lock.isLocked());
    }

    @Test
    public void endWithTheLockOpenAsksToCloseItByHandWhichEndsTheRide() {
        Fragment ride = riding();

        // Here the lock is still open when end is tapped, so after the fix the manual-lock dialog
        // appears, tagged "0" in the child manager.
        ride.getView().findViewById(R.id.rideStartBtnEndRide).performClick();
        Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);
        DialogFragment manual = Unlocking.awaitWithClock(() -> (DialogFragment) ride.getChildFragmentManager().findFragmentByTag("0"));
        assertEquals(app.getString(R.string.please_manually_lock_the_bike_now),
                ((TextView) manual.getView().findViewById(R.id.tvMessage)).getText().toString());

        lock.closeByHand();
        // The IMEI comes from the backend's record for JR3001; closing it through the lock server
        // is what reports the close and ends the ride.
        server.closeByHand(BackendStandIn.bike("JR3001").get("imei").getAsString());
        Unlocking.awaitStarted(app, ThankyouActivity.class);
    }

    /** The rider comes back to the ride screen: the open lock's state is checked with the backend. */
    private void backOnTheRideScreen() {
        screen.pause().resume();
        // Waits until no progress dialog shows, which marks the backend's check of the lock as
        // answered.
        Unlocking.awaitWithClock(() -> !progressShowing());
    }

    /**
     * Counts a dialog as progress only if it is showing and the first child of its content view is
     * a ProgressBar; a message dialog has other content and does not count.
     */
    private static boolean progressShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View content = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            if (dialog.isShowing() && content instanceof ProgressBar) return true;
        }
        return false;
    }

    /**
     * Both the end button and the lock-issue button must be enabled, so the rider is not left
     * stuck after a check or a refusal.
     */
    private static void assertButtonsWork(Fragment ride) {
        assertTrue(ride.getView().findViewById(R.id.rideStartBtnEndRide).isEnabled());
        assertTrue(ride.getView().findViewById(R.id.rideStartBtnIssueWithLock).isEnabled());
    }

    @Test
    public void backOnTheRideScreenWithTheLockOpenTheRideGoesOn() {
        // The lock is still open here, so coming back leaves the ride running with both buttons
        // enabled.
        Fragment ride = riding();
        backOnTheRideScreen();
        assertButtonsWork(ride);
    }

    @Test
    public void aRefusedLockCheckOrARefusedGpsLeavesTheButtonsWorkingAndNoProgress() {
        Fragment ride = riding();
        // The backend no longer knows the ride: the lock check is refused, and its answer alone
        // shows this alert, as the ride's start was taken before.
        BackendStandIn.reset();
        backOnTheRideScreen();
        assertEquals("No ride with this id", Unlocking.alertMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertButtonsWork(ride);

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ride.getView().findViewById(R.id.rideStartBtnEndRide).performClick();
        // With GPS off, tapping end asks for the location settings screen; a cancelled answer
        // leads to the enable-GPS alert with no progress left showing.
        ShadowActivity.IntentForResult settings = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        shadowOf(screen.get()).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.please_enable_gps_to_unlock_bike), Unlocking.alertMessage());
        assertFalse(progressShowing());
    }
}
