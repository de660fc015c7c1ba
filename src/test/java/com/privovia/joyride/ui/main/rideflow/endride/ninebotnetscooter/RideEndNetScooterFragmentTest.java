/*
 * Runs the net-scooter end-of-ride fragment under Robolectric. The setup puts a rider with a pass
 * on the start screen for JR6001, gives a GPS fix, and waits until the end fragment shows. Each
 * test then taps the end button, gives a fix at a chosen place, and checks the outcome. A good end
 * is judged by three things: the URL handed to the thank-you screen, the bytes S3Store holds for
 * the photo, and the backend's lock state. The other two tests check that nothing is locked when
 * the backend refuses the place or when the upload fails.
 */
package com.privovia.joyride.ui.main.rideflow.endride.ninebotnetscooter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.Unlocking;
import com.privovia.joyride.standin.backend.BackendStandIn;
import com.privovia.joyride.standin.s3.S3Store;
import com.privovia.joyride.ui.main.rideflow.startride.ninebotnetscooter.RideStartNetScooterActivity;
import com.privovia.joyride.ui.main.thankyou.ThankyouActivity;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ride on a net scooter ends: the photo of the parking place is uploaded and the backend
 * locks the scooter (segwayScooterLockUnlock); refused outside a parking spot, and kept when the
 * upload fails.
 */
@RunWith(RobolectricTestRunner.class)
public class RideEndNetScooterFragmentTest {
    /**
     * All four fields are set again by onARide before each test; session is the rider whose ride
     * lockedOnBackend is asked about.
     */
    private Application app;
    private Session session;
    private RideStartNetScooterActivity screen;
    private Fragment ride;

    @Before
    public void onARide() {
        app = Rider.standIns();
        session = Unlocking.riderWithPass(app);
        // Set before the activity is built, so the backend is already configured when the screen
        // first talks to it; the photo step that parkingPhoto drives in two tests depends on it.
        BackendStandIn.askParkingPhoto();
        screen = Robolectric.buildActivity(RideStartNetScooterActivity.class, Unlocking.unlockFromScanner(app, "JR6001")).setup().get();
        // The start flow waits for a fix before it goes on to the end fragment, so without this
        // the wait below never ends.
        Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);
        // The lambda returns null while the fragment, found by its class's simple name, is missing
        // or not yet visible; the wait advances the clock until it gets a fragment.
        ride = Unlocking.awaitWithClock(() -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentByTag(RideEndNetScooterFragment.class.getSimpleName());
            return f != null && f.isVisible() ? f : null;
        });
    }

    /**
     * Taps end first and gives the fix after, so the location the end flow reads is the one passed
     * in here; the coordinates decide whether the backend takes the place as a parking spot.
     */
    private void endRideAt(double latitude, double longitude) {
        ride.getView().findViewById(R.id.btnEndRide).performClick();
        Unlocking.fix(app, latitude, longitude);
    }

    @Test
    public void thePhotoIsUploadedAndTheBackendLocksTheScooter() {
        // Started before ending, so the upload has a store to reach; the failed-upload test starts
        // and stops it instead.
        S3Store store = S3Store.start(app);
        endRideAt(Unlocking.LAT, Unlocking.LNG);
        // Returns the key the photo is stored under; both the URL and the stored bytes below are
        // checked against it.
        String photo = Unlocking.parkingPhoto(app, screen);

        // The phone's GPS goes on reporting: the lock command is sent with a fix taken after the upload.
        String url = Unlocking.awaitWithClock(() -> {
            Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);
            return Unlocking.started(app, ThankyouActivity.class);
        }).getStringExtra("parkingURL");
        // The URL is the s3_endpoint string, then s3_bucket, then "/" and the key, so a key "k"
        // gives endpoint + bucket + "/k" with no other separator.
        assertEquals(app.getString(R.string.s3_endpoint) + app.getString(R.string.s3_bucket) + "/" + photo, url);
        assertArrayEquals(Unlocking.PHOTO, store.object(photo));
        assertTrue(Unlocking.lockedOnBackend(app, session));
    }

    @Test
    public void outsideAParkingSpotTheBackendsRefusalIsShown() {
        // Any place other than Unlocking.LAT and Unlocking.LNG; the backend refuses it as a
        // parking spot.
        endRideAt(31.9600, 35.9000);
        // The refusal shows as a dialog fragment, tagged "0", in the ride fragment's own child
        // manager.
        DialogFragment refused = Unlocking.awaitWithClock(() -> (DialogFragment) ride.getChildFragmentManager().findFragmentByTag("0"));
        assertEquals("You are not in a parking area. Please park at a parking spot shown on the map",
                ((TextView) refused.getDialog().findViewById(R.id.tvMessage)).getText().toString());
        assertFalse(Unlocking.lockedOnBackend(app, session));
    }

    @Test
    public void aFailedUploadIsShownAndTheRideGoesOn() {
        // The store is started and then stopped at once, so the upload's HTTP request has nothing
        // to connect to.
        S3Store.start(app).stop();
        endRideAt(Unlocking.LAT, Unlocking.LNG);
        Unlocking.parkingPhoto(app, screen);

        assertTrue(Unlocking.alertMessage().startsWith("Unable to execute HTTP request"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // After the alert is dismissed, no thank-you screen is started and the ride stays
        // unlocked.
        assertNull(Unlocking.started(app, ThankyouActivity.class));
        assertFalse(Unlocking.lockedOnBackend(app, session));
    }
}
