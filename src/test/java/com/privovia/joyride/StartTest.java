package com.privovia.joyride;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.intro.IntroActivity;
import com.privovia.joyride.ui.main.login.ActivityLogin;
import com.privovia.joyride.ui.main.splash.SplashActivity;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start path as the splash routes it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void standIns() {
        app = Rider.standIns();
    }

    /**
     * Moves the looper clock three seconds so the splash's delayed work runs. It then polls for
     * the next started activity and returns its class name, failing via Rider.await if none comes.
     */
    private String screenAfterSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(3, SECONDS);
        Intent next = Rider.await(() -> shadowOf(app).getNextStartedActivity());
        return next.getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsTheIntroThenLaterLaunchesTheLogin() {
        // Both calls share one app, so the second launch sees whatever the first left behind.
        assertEquals(IntroActivity.class.getName(), screenAfterSplash());
        assertEquals(ActivityLogin.class.getName(), screenAfterSplash());
    }

    @Test
    public void aStoredSessionGoesStraightToTheDashboard() {
        Session session = Rider.signedIn(app);
        // Marks the intro as seen so that only the stored session decides the route.
        session.setFirstTimeLaunch(false);
        assertEquals(DashboardActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void leavingTheSplashWithinItsThreeSecondsOpensNoScreen() {
        // The splash is torn down before the clock moves. The same three seconds then pass, and
        // nothing may be started.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(3, SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
