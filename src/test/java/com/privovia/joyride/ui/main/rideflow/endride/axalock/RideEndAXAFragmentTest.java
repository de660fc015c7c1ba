/*
 * Ends an AXA ride in the Central Square parking spot and follows it into ThankyouActivity. Ending
 * needs a fix at the spot and a parking photo; after that the lock must be closed and the photo
 * bytes stored in S3Store. The summary is checked against the journey detail fetched from the
 * backend through Rider.service. A rating of 4 submitted from it must reach BackendStandIn's
 * feedback under the journey id.
 */
package com.privovia.joyride.ui.main.rideflow.endride.axalock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.Unlocking;
import com.privovia.joyride.api.request.JourneyDetailReq;
import com.privovia.joyride.api.response.PerformCloseJourneyResp;
import com.privovia.joyride.standin.backend.BackendStandIn;
import com.privovia.joyride.standin.locks.AxaLockDevice;
import com.privovia.joyride.standin.s3.S3Store;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.RideStartAXAActivity;
import com.privovia.joyride.ui.main.thankyou.ThankyouActivity;
import com.privovia.joyride.utils.HelperUtil;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/** The ride on an AXA lock ended in a parking spot, and its summary rated. */
@RunWith(RobolectricTestRunner.class)
public class RideEndAXAFragmentTest {
    /** The centre of the Central Square parking spot. */
    private static final double SPOT_LAT = 31.9540;
    /**
     * Every fix in the test uses this point, so the ride ends inside the spot.
     */
    private static final double SPOT_LNG = 35.9100;

    @Test
    public void parkedPhotographedAndLockedTheRideEndsAndItsSummaryIsRated() {
        Application app = Rider.standIns();
        Session session = Unlocking.riderWithPass(app);
        // Set before the ride opens so that ending it asks for a photo.
        BackendStandIn.askParkingPhoto();
        Unlocking.bluetoothOn(true);
        AxaLockDevice lock = AxaLockDevice.install("JR1001");
        S3Store store = S3Store.start(app);
        RideStartAXAActivity screen = Robolectric.buildActivity(RideStartAXAActivity.class, Unlocking.unlockFromScanner(app, "JR1001")).setup().get();
        RideEndAXAFragment ride = Unlocking.rideShown(screen);

        // The clock re-posts itself at once; hidden while the lock closes, it would keep
        // Robolectric's looper from ever being idle (a phone interleaves it with other work).
        ride.stopCountDownTimer();
        ride.getView().findViewById(R.id.btnEndRide).performClick();
        Unlocking.fix(app, SPOT_LAT, SPOT_LNG);
        // Returns the key the photo was stored under, compared byte for byte with Unlocking.PHOTO.
        String photo = Unlocking.parkingPhoto(app, screen);
        Intent summary = Unlocking.awaitStarted(app, ThankyouActivity.class);
        assertTrue(lock.isLocked());
        assertArrayEquals(Unlocking.PHOTO, store.object(photo));

        // GPS is off on the summary: the rider turns it on in the location settings and comes back.
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off the summary starts the location settings for a result.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ThankyouActivity thanks = Robolectric.buildActivity(ThankyouActivity.class, summary).setup().get();
        ShadowActivity.IntentForResult settings = shadowOf(thanks).getNextStartedActivityForResult();
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The rider comes back with RESULT_CANCELED; the summary must go on with GPS now on,
        // whatever the result code.
        shadowOf(thanks).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        Unlocking.fix(app, SPOT_LAT, SPOT_LNG);
        TextView total = thanks.findViewById(R.id.tvTotalPauseValue);
        // The pause total is filled in after the fix, so it is polled until it is not empty.
        Unlocking.awaitWithClock(() -> total.getText().length() > 0);
        PerformCloseJourneyResp closed = closedOnBackend(app, session);
        assertEquals(closed.getJourneyTime(), text(thanks, R.id.tvValueCountDownTimer));
        // The total is shown with a dollar sign and a space in front.
        assertEquals("$ " + closed.getTotalAmount(), total.getText().toString());
        // Distance is converted with kmTomiles and shown with two decimals; Locale.US fixes the
        // decimal point.
        assertEquals(String.format(Locale.US, "%.2f %s", HelperUtil.kmTomiles(closed.getJourneyDistance()), app.getString(R.string.miles_new)),
                text(thanks, R.id.tvLabelValueDistance));

        ((RatingBar) thanks.findViewById(R.id.ratingBar)).setRating(4);
        // Submitting leads to DashboardActivity; the rating goes out as a float and reads back as
        // 4.0.
        thanks.findViewById(R.id.btnSubmit).performClick();
        Unlocking.awaitStarted(app, DashboardActivity.class);
        JsonObject rating = BackendStandIn.feedback().get(0);
        assertEquals(session.getJourneyBikeData().getJourneyId(), rating.get("journeyId").getAsString());
        assertEquals("4.0", rating.get("rating").getAsString());
    }

    private static String text(ThankyouActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Asks the backend for the closed journey's detail through the app's service and waits for the
     * data the callback gets; its code and message are not used.
     */
    private static PerformCloseJourneyResp closedOnBackend(Application app, Session session) {
        JourneyDetailReq req = new JourneyDetailReq();
        req.setJourneyId(session.getJourneyBikeData().getJourneyId());
        AtomicReference<PerformCloseJourneyResp> closed = new AtomicReference<>();
        Rider.service(app, session).getJourneyDetail(req, (code, message, data) -> closed.set(data));
        return Unlocking.awaitWithClock(closed::get);
    }
}
