/*
 * Checks the stats screen reached from the dashboard's bottom bar. The first test checks the
 * totals worked out from one closed journey. The second checks that the server's message shows
 * when the token is refused. The third checks that no alert appears when the rider leaves before a
 * refusal arrives. Each test starts from the application and signed-in session made in signIn,
 * then opens the dashboard and taps the stats item. Answers arrive asynchronously, so the tests
 * wait with await or OffersTab.settle before they assert.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.stats;

import static com.privovia.joyride.Rider.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.main.dashboard.Dashboard;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.dashboard.offerfragment.OffersTab;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Stats, reached from the dashboard's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class StatsFragmentTest {
    private Application app;
    /**
     * Kept so a test can replace its access token or build a service call with it.
     */
    private Session session;

    /**
     * Runs before each test, so every test gets a fresh application and session.
     */
    @Before
    public void signIn() {
        app = Rider.standIns();
        session = Rider.signedIn(app);
    }

    @Test
    public void totalsOfTheClosedJourneysShowInMilesHoursAndGallons() {
        // Seconds since the epoch; subtracting 1800 puts the start half an hour before the end.
        long end = System.currentTimeMillis() / 1000;
        // Half an hour, about 1 km north of the start.
        Dashboard.closedJourney(Rider.service(app, session), end - 1800, end, "31.9630", "35.9105");

        DashboardActivity dashboard = Dashboard.open();
        Dashboard.tap(dashboard, app.getString(R.string.bottom_menu_stats));
        View screen = Dashboard.screen(dashboard);
        // The stats answer arrives asynchronously, so this waits until the trip count reads "1"
        // before reading the other totals.
        await(() -> "1".equals(text(screen, R.id.tvTotalTrips)));

        assertEquals("0.62 miles", text(screen, R.id.tvTotalDistance));
        assertEquals("1 hrs", text(screen, R.id.tvAvgDuration));
        assertEquals("0.62 miles", text(screen, R.id.tvAVGDistance));
        // 0.62 miles over the half-hour journey gives 1.24 miles per hour.
        assertEquals("1.24 mi/h", text(screen, R.id.tvAvgSpeed));
        assertEquals("0.02 gal", text(screen, R.id.tvTotalFuelSaved));
        // Both calorie cards stay hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.cardViewAvgCalories).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.cardViewTotalCalories).getVisibility());
    }

    @Test
    public void aRefusedCallShowsTheServersMessageAndNoTotals() {
        // The token is replaced before the dashboard opens, so every call it makes is refused.
        session.setUserAcceessToken("expired");
        DashboardActivity dashboard = Dashboard.open();
        Dashboard.tap(dashboard, app.getString(R.string.bottom_menu_stats));
        View screen = Dashboard.screen(dashboard);
        // The dashboard's own update check is refused too; its alert carries the update button.
        Dialog alert = await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDailog && d.isShowing()
                        && app.getString(R.string.ok).equals(text(d.findViewById(android.R.id.content), R.id.btnOk))) {
                    return d;
                }
            }
            return null;
        });
        assertEquals("Your session has expired. Please sign in again", text(alert.findViewById(android.R.id.content), R.id.tvMessage));
        // The refused stats call leaves the trip count empty.
        assertEquals("", text(screen, R.id.tvTotalTrips));
    }

    @Test
    public void aRefusalOnItsWayWhenTheRiderLeavesShowsNothing() {
        DashboardActivity dashboard = Dashboard.open();
        // The dashboard's own update check is answered first.
        OffersTab.settle();
        // The token is changed only after the update check has been answered, so only the stats
        // call is refused.
        session.setUserAcceessToken("expired");
        // Clears earlier dialogs, so the check below sees only those raised after the stats tap.
        ShadowDialog.reset();
        Dashboard.tap(dashboard, app.getString(R.string.bottom_menu_stats));
        // The rider moves to the profile item while the stats call is still on its way.
        Dashboard.leaveWhileLoading(dashboard, R.id.nav_profile);
        OffersTab.settle();
        // Once the refusal has had time to arrive, the last dialog shown is not an AlertDailog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDailog);
    }

    /**
     * Casts the found view to TextView, so the id must name a text view under the given view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
