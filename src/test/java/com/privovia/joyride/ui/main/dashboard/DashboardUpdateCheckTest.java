/*
 * Tests that the dashboard, started through the splash, shows a blocking update alert only when
 * BackendStandIn publishes the version with its last flag set. The unforced case samples the
 * latest dialog for about a second and fails if an update alert appears; the forced case expects
 * the alert text, a view intent for the app's store page and the dashboard finishing.
 */
package com.privovia.joyride.ui.main.dashboard;

import static com.privovia.joyride.AccountScreens.alertSays;
import static com.privovia.joyride.AccountScreens.open;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.standin.backend.BackendStandIn;
import com.privovia.joyride.ui.main.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The forced-update check the dashboard asks for: the backend's answer decides whether the alert shows. */
@RunWith(RobolectricTestRunner.class)
public class DashboardUpdateCheckTest {
    private Application app;

    @Before
    public void storedRider() {
        app = Rider.standIns();
        Rider.signedIn(app).setFirstTimeLaunch(false);
    }

    /** The dashboard as the app opens it at start, for a stored rider. */
    private DashboardActivity start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(3, SECONDS);
        // Each call builds a new splash, so the second start in the test opens a fresh dashboard
        // after the new publish.
        return open(app, DashboardActivity.class);
    }

    @Test
    public void onlyAForcedUpdateStopsTheApp() throws InterruptedException {
        BackendStandIn.publishAppVersion("1.5", "1", false);
        start();
        // A hundred rounds of idling plus a 10 ms sleep give roughly a second for a late backend
        // answer to raise the alert, and the check must hold on every round.
        for (int i = 0; i < 100; i++) {
            Rider.idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            // No update alert (another screen's alert, left by an earlier test, may still show).
            assertTrue(latest == null || !latest.isShowing() || latest.findViewById(R.id.tvMessage) == null
                    || !((TextView) latest.findViewById(R.id.tvMessage)).getText().toString().contains("version"));
            Thread.sleep(10);
        }

        // The same version values with only the flag changed, so the alert below follows from the
        // flag alone.
        BackendStandIn.publishAppVersion("1.5", "1", true);
        DashboardActivity dashboard = start();
        alertSays("This version of the app is no longer supported. Please update it");
        Intent store;
        // Started activities are drained until a view intent appears, since other starts are
        // queued ahead of it.
        do {
            store = shadowOf(app).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(store.getAction()));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the app's package name, so it follows whatever package the
        // test build uses.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(dashboard.isFinishing());
    }
}
