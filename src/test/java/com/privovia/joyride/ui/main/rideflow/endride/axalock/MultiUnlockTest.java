/*
 * Covers renting a second AXA bike while a first ride is open, working each ride from its row in
 * the ride fragment's list, and the joint summary. The main test opens the scanner from the ride
 * and delivers the second unlock to the running RideStartAXAActivity through newIntent. It then
 * pauses, resumes and ends rows, each end answered with a parking photo sent to S3Store, until
 * ThankyouActivity lists both bikes. A second test checks that AdapterMultiUnlock's row timer is
 * posted only once per row and stops when the row is detached. onTheSpot drives the main looper
 * task by task, and leave stops InternetCheck after every test.
 */
package com.privovia.joyride.ui.main.rideflow.endride.axalock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.Unlocking;
import com.privovia.joyride.api.response.RideData;
import com.privovia.joyride.api.response.UserOpenJourneyResp;
import com.privovia.joyride.customadapter.AdapterMultiUnlock;
import com.privovia.joyride.customadapter.viewholder.ViewHolderMultiUnlock;
import com.privovia.joyride.standin.backend.BackendStandIn;
import com.privovia.joyride.standin.locks.AxaLockDevice;
import com.privovia.joyride.standin.net.InternetCheck;
import com.privovia.joyride.standin.s3.S3Store;
import com.privovia.joyride.ui.main.qrcodescan.QrCodeActivity;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.RideStartAXAActivity;
import com.privovia.joyride.ui.main.thankyou.ThankyouActivity;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

/** Another bike rented during an AXA ride, each ride paused and ended from its row, and the summary of both. */
@RunWith(RobolectricTestRunner.class)
public class MultiUnlockTest {
    private Application app;

    @Before
    public void standIns() {
        app = Rider.standIns();
    }

    @After
    public void leave() {
        // Stopped whatever the result, so the next test does not inherit it.
        InternetCheck.stop();
    }

    @Test
    public void secondBikeRentedBothRowsEndedAndTheSummaryListsBoth() throws Exception {
        // The fleet asks for a parking photo to end a ride: is_image_verification 0, as RideData reads it.
        BackendStandIn.askParkingPhoto();
        Session session = Unlocking.riderWithPass(app);
        Unlocking.bluetoothOn(true);
        // The parking photos go here; its object lookup later checks the photo named by the
        // summary.
        S3Store s3 = S3Store.start(app);
        AxaLockDevice first = AxaLockDevice.install("JR1001");
        AxaLockDevice second = AxaLockDevice.install("JR1002");
        // The scanner that the second bike is rented from uses the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Both rides run in this one screen, which stays the same activity throughout.
        ActivityController<RideStartAXAActivity> controller =
                Robolectric.buildActivity(RideStartAXAActivity.class, Unlocking.unlockFromScanner(app, "JR1001")).setup();
        RideStartAXAActivity screen = controller.get();
        RideEndAXAFragment ride = Unlocking.rideShown(screen);

        // The confirmation is a dialog fragment under tag 0 in the ride's child fragments; its
        // positive button opens QrCodeActivity.
        ride.getView().findViewById(R.id.btnUnlockOther).performClick();
        DialogFragment confirm = Unlocking.awaitWithClock(() -> (DialogFragment) ride.getChildFragmentManager().findFragmentByTag("0"));
        confirm.getView().findViewById(R.id.btnPositive).performClick();
        assertEquals(QrCodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent again = Unlocking.unlockFromScanner(app, "JR1002");
        assertEquals(RideStartAXAActivity.class.getName(), again.getComponent().getClassName());
        // singleTask: the phone hands the intent to the ride screen already running.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode);
        // Delivers the second unlock to the running screen as singleTask would, instead of
        // building a second activity.
        controller.newIntent(again);

        // The second unlock replaces the ride fragment, so the wait is for a fragment other than
        // the first one.
        RideEndAXAFragment rides = Unlocking.awaitWithClock(() -> Unlocking.rideShown(screen) != ride ? Unlocking.rideShown(screen) : null);
        RecyclerView list = rides.getView().findViewById(R.id.recycler_view);
        // One row per open ride, so two rows once both are listed.
        Unlocking.awaitWithClock(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, rides.getView().findViewById(R.id.clMultiUnlock).getVisibility());
        assertEquals("JR1001", rowText(list, 0, R.id.tvBikeName));
        assertEquals("JR1002", rowText(list, 1, R.id.tvBikeName));
        assertTrue(!first.isLocked() && !second.isLocked());

        // A row's pause turns its button into resume, with its end disabled; resume turns it back.
        String resume = app.getString(R.string.resume_ride);
        // Pausing row 0 closes the first lock and disables that row's end button until it is
        // resumed.
        list.getChildAt(0).findViewById(R.id.btnPauseRide).performClick();
        onTheSpot(() -> resume.equals(rowText(list, 0, R.id.btnPauseRide)));
        assertTrue(first.isLocked() && !list.getChildAt(0).findViewById(R.id.btnEndRide).isEnabled());
        list.getChildAt(0).findViewById(R.id.btnPauseRide).performClick();
        onTheSpot(() -> app.getString(R.string.pause_ride).equals(rowText(list, 0, R.id.btnPauseRide)));
        assertTrue(!first.isLocked() && list.getChildAt(0).findViewById(R.id.btnEndRide).isEnabled());

        String ended = app.getString(R.string.trip_ended);
        // Row 1 is ended first: the same fragment stays, row 1 reads trip ended, and only the
        // second lock has closed.
        endFromRow(screen, list, 1);
        onTheSpot(() -> list.getChildAt(1).findViewById(R.id.tvTripEnd).isShown());
        assertEquals(ended, rowText(list, 1, R.id.tvTripEnd));
        assertTrue(second.isLocked() && !first.isLocked());
        assertTrue(Unlocking.rideShown(screen) == rides && list.getChildAt(0).findViewById(R.id.btnEndRide).isShown());

        // Ending the last open ride starts ThankyouActivity; onTheSpot is used because the ride
        // screen is hidden now.
        endFromRow(screen, list, 0);
        Intent summary = onTheSpot(() -> Unlocking.started(app, ThankyouActivity.class));
        assertEquals(ThankyouActivity.class.getName(), summary.getComponent().getClassName());
        assertTrue(first.isLocked());
        // The last path segment of the parkingURL extra names an object that exists in S3Store.
        assertNotNull(s3.object(Uri.parse(summary.getStringExtra("parkingURL")).getLastPathSegment()));

        ThankyouActivity thanks = Robolectric.buildActivity(ThankyouActivity.class, summary).setup().get();
        RecyclerView details = thanks.findViewById(R.id.recyclerview);
        // The summary has one row per ended ride, in the order the bikes were rented.
        onTheSpot(() -> details.getChildCount() == 2);
        assertEquals(BackendStandIn.bike("JR1001").get("name").getAsString(), rowText(details, 0, R.id.tvBikeName));
        assertEquals(BackendStandIn.bike("JR1002").get("name").getAsString(), rowText(details, 1, R.id.tvBikeName));
        assertTrue(thanks.findViewById(R.id.llBDCBottom).isShown());
        // Both cost fields on the summary show the same text.
        assertEquals(((TextView) thanks.findViewById(R.id.tvValueCost)).getText().toString(),
                ((TextView) thanks.findViewById(R.id.tvCostValue)).getText().toString());
        // Both closed journeys have left Session's list of open journeys.
        assertTrue(session.getJourneysBikeData().isEmpty());
    }

    @Test
    public void aRowBoundAgainKeepsOneClockAndARowTakenOffTheScreenNone() {
        // A plain Activity supplies the context and the content view the row is created in and
        // attached to.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // One running, unparked ride started now, in epoch seconds.
        RideData ride = new RideData();
        ride.setQrCode("jr1001");
        ride.setIsBikeRideParked(0);
        ride.setStartTime(String.valueOf(System.currentTimeMillis() / 1000));
        UserOpenJourneyResp running = new UserOpenJourneyResp();
        running.setRideData(ride);
        running.setIsRideRunning(true);
        ViewGroup content = screen.findViewById(android.R.id.content);
        AdapterMultiUnlock adapter = new AdapterMultiUnlock(screen, Collections.singletonList(running), null);
        ViewHolderMultiUnlock row = adapter.onCreateViewHolder(content, 0);
        // The main looper's queue is read directly so posted messages can be counted.
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());

        // Binding the same holder a second time must not queue another message: the size after the
        // second bind equals the size after the first.
        adapter.onBindViewHolder(row, 0);
        int queued = queue.internalGetSize();
        adapter.onBindViewHolder(row, 0);
        assertEquals(queued, queue.internalGetSize());

        // The row is attached and then detached; after that its timer must stop posting.
        content.addView(row.itemView);
        content.removeView(row.itemView);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // At most 100 tasks are run; a timer that kept posting itself would leave the looper busy
        // and fail the idle check.
        for (int i = 0; i < 100 && !main.isIdle(); i++) {
            main.runOneTask();
        }
        assertTrue(main.isIdle());
    }

    /**
     * Reads the text of the view with that id in the list's row-th child view.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper task by task, the phone standing in the parking spot, until the value is
     * there. Task by task: the ride screen, once left hidden (the summary opened), keeps re-posting
     * its timers at once with nothing drawn between, so idling would never end.
     */
    private <T> T onTheSpot(Callable<T> value) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Up to 2000 rounds of at most 100 tasks, 10 ms of looper time and 2 ms of real sleep
        // each, about 20 s of looper time before it gives up.
        for (int i = 0; i < 2000; i++) {
            // A fix every 50 rounds, about every 500 ms of looper time, keeps the phone at the
            // parking spot.
            if (i % 50 == 0) {
                Unlocking.fix(app, Unlocking.LAT, Unlocking.LNG);
            }
            for (int n = 0; n < 100 && !main.isIdle(); n++) {
                main.runOneTask();
            }
            // Moving the clock lets delayed messages such as timer ticks come due.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            T t = value.call();
            // Any non-null result other than FALSE ends the wait, so the Callable may return
            // either a condition or the awaited value.
            if (t != null && !Boolean.FALSE.equals(t)) return t;
            // The short real sleep gives other threads time to run.
            Thread.sleep(2);
        }
        throw new AssertionError("timed out");
    }

    /** The rider ends a row's ride and answers the request for the parking photo. */
    private void endFromRow(RideStartAXAActivity screen, RecyclerView list, int row) throws Exception {
        // The end button brings up a dialog with btnOk, awaited before the photo is given.
        list.getChildAt(row).findViewById(R.id.btnEndRide).performClick();
        onTheSpot(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
        Unlocking.parkingPhoto(app, screen);
    }
}
