/*
 * Drives the ride-history screen of the dashboard under Robolectric and checks what each backend
 * answer turns into on screen. The first test closes one journey and reads its row back. The
 * second checks the empty list and, after the stored token is replaced, a refused call whose
 * server text is shown as is. The third leaves the screen while a refused load is still running.
 * Each test gets a fresh application and signed-in session from the setup method.
 */
package com.privovia.joyride.ui.main.dashboard.ridehistoryfragment;

import static com.privovia.joyride.Rider.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.ui.main.dashboard.Dashboard;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.dashboard.offerfragment.OffersTab;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Ride history, reached from the dashboard's drawer. */
@RunWith(RobolectricTestRunner.class)
public class RideHistoryFragmentTest {
    /**
     * Set again before every test by signIn, so no test sees another's application or session.
     */
    private Application app;
    private Session session;

    @Before
    public void signIn() {
        app = Rider.standIns();
        session = Rider.signedIn(app);
    }

    @Test
    public void aClosedJourneyShowsAsARowInMilesWithItsTimesDurationAndFee() {
        // The journey is timed in epoch seconds; format multiplies by 1000 to turn them back into
        // milliseconds.
        long end = System.currentTimeMillis() / 1000;
        // 1800 seconds is the half hour that the duration assertion expects as 00:30:00.
        long start = end - 1800;
        // About 1 km north of the start.
        Dashboard.closedJourney(Rider.service(app, session), start, end, "31.9630", "35.9105");

        DashboardActivity dashboard = Dashboard.open();
        Dashboard.tap(dashboard, app.getString(R.string.ride_history));
        View screen = Dashboard.screen(dashboard);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The list fills after an asynchronous load, so the rows are read only once the first
        // child view exists.
        await(() -> list.getChildCount() > 0);

        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals(format("dd MMM yyyy", start), text(row, R.id.tvDate));
        // Both times use the same pattern and are joined with a dash, then upper-cased so the
        // expected text matches the row's case whatever the am/pm text looks like.
        assertEquals((format("hh:mm a", start) + "-" + format("hh:mm a", end)).toUpperCase(), text(row, R.id.tvTimes));
        assertEquals("00:30:00", text(row, R.id.tvTime));
        // 1 km is about 0.6214 miles, shown to two places as 0.62.
        assertEquals("0.62 miles", text(row, R.id.tvLabelValueDistance));
        // Over the half-hour ride, 0.62 miles / 0.5 h gives 1.24 mi/h.
        assertEquals("1.24 mi/h", text(row, R.id.tvLabelValueSpeed));
        // The welcome pass paid for it.
        assertEquals("$ 0.00", text(row, R.id.tvCharge));
        // With a row on the list, the empty-list message stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tvMessage).getVisibility());
    }

    @Test
    public void noRidesShowTheEmptyMessageAndARefusedCallTheServersMessage() {
        DashboardActivity dashboard = Dashboard.open();
        Dashboard.tap(dashboard, app.getString(R.string.ride_history));
        TextView message = Dashboard.screen(dashboard).findViewById(R.id.tvMessage);
        // No journey was stored in this test, so the load ends with the message view shown rather
        // than rows.
        await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.you_have_no_rides_yet), message.getText().toString());

        // Only the stored token changes; the backend answers the next load with its own refusal
        // text.
        session.setUserAcceessToken("expired");
        // Switching to settings and back makes the history screen load again, so the second load
        // runs with the replaced token.
        Dashboard.tap(dashboard, app.getString(R.string.settings));
        Rider.idle();
        Dashboard.tap(dashboard, app.getString(R.string.ride_history));
        TextView refused = Dashboard.screen(dashboard).findViewById(R.id.tvMessage);
        await(() -> refused.getVisibility() == View.VISIBLE);
        // The server's text is shown word for word, not a string from the app's resources.
        assertEquals("Your session has expired. Please sign in again", refused.getText().toString());
    }

    @Test
    public void aRefusalOnItsWayWhenTheRiderLeavesCrashesNothing() {
        // Everything inside runs under crashesNothing, so a failure while the late answer arrives
        // ends the test.
        Dashboard.crashesNothing(() -> {
            session.setUserAcceessToken("expired");
            DashboardActivity dashboard = Dashboard.open();
            // Clears dialogs recorded while the dashboard opened, so only those raised after the
            // tap count.
            ShadowDialog.reset();
            Dashboard.tap(dashboard, app.getString(R.string.ride_history));
            // Switches to the profile entry while the refused history load is still running, so
            // its answer arrives after the screen is gone.
            Dashboard.leaveWhileLoading(dashboard, R.id.nav_profile);
            OffersTab.settle();
        });
    }

    private static String text(View row, int id) {
        // Casts to TextView, so the id must name a text view in the row; an id not found there
        // makes this throw.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String format(String pattern, long seconds) {
        // The English locale keeps month names and am/pm independent of the machine's default
        // locale.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(seconds * 1000));
    }
}
