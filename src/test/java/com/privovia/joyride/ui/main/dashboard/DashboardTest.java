/*
 * Tests that the dashboard reached through the splash screen swaps the fragment in its frame and
 * the toolbar title as the bottom bar and the drawer menu are tapped. Setup runs the splash with
 * both location permissions granted, lets its delay pass on the main looper, and opens the
 * dashboard from the intent the splash started. Every check goes through shown, which idles the
 * looper before it reads the frame and the title, so each tap must be followed by a check before
 * the next tap.
 */
package com.privovia.joyride.ui.main.dashboard;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.ui.main.dashboard.fagfragment.FagFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.HomeFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.profile.ProfileFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.stats.StatsFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.wallet.WalletFragment;
import com.privovia.joyride.ui.main.dashboard.offerfragment.OfferFragment;
import com.privovia.joyride.ui.main.dashboard.ridehistoryfragment.RideHistoryFragment;
import com.privovia.joyride.ui.main.dashboard.setting.SettingFragment;
import com.privovia.joyride.ui.main.dashboard.supportfragment.SupportFragment;
import com.privovia.joyride.ui.main.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dashboard as the splash opens it after sign-in: the bottom bar and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private Application app;
    private DashboardActivity dashboard;

    @Before
    public void signedInDashboard() {
        app = Rider.standIns();
        // Session state is set before the splash is built, because the splash is what decides
        // which activity starts next.
        Rider.signedIn(app).setFirstTimeLaunch(false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves the main looper's clock three seconds so the splash's delayed work runs; the
        // intent it starts is then waited for with Rider.await rather than read once.
        shadowOf(Looper.getMainLooper()).idleFor(3, SECONDS);
        Intent next = Rider.await(() -> shadowOf(app).getNextStartedActivity());
        // The dashboard is built from the splash's own intent, so any extras the splash adds reach
        // it; setup takes it through create, start and resume.
        dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
    }

    /** The screen on show and the toolbar title once the menu is prepared. */
    private String shown(Class<? extends Fragment> screen) {
        // One second of looper time lets the last tap's fragment transaction commit before the
        // frame is read; without it the previous screen could still be found.
        shadowOf(Looper.getMainLooper()).idleFor(1, SECONDS);
        Fragment fragment = dashboard.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // Exact class comparison, so a subclass of the expected screen would not pass.
        assertEquals(screen, fragment.getClass());
        return ((TextView) dashboard.findViewById(R.id.tvToolbarTitle)).getText().toString();
    }

    private void tapBar(int id) {
        // The item is looked up inside the bottom navigation view, so an id that also exists in
        // the drawer menu still reaches the bar item.
        dashboard.findViewById(R.id.bottomNavigation).findViewById(id).performClick();
    }

    private void tapDrawer(int id) {
        // Runs the drawer item's action by id with no flags, through the activity's navigationView
        // field, without opening the drawer.
        dashboard.navigationView.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void theBarAndTheDrawerSwitchTheScreens() {
        // The dashboard opens on the home screen, titled Map.
        assertEquals("Map", shown(HomeFragment.class));
        tapBar(R.id.nav_offers);
        assertEquals("Offers", shown(OfferFragment.class));
        tapBar(R.id.nav_stats);
        assertEquals("Stats", shown(StatsFragment.class));
        tapBar(R.id.nav_wallet);
        assertEquals("Wallet", shown(WalletFragment.class));
        tapBar(R.id.nav_profile);
        assertEquals("Profile", shown(ProfileFragment.class));
        tapDrawer(R.id.nav_ride_history);
        assertEquals("Ride history", shown(RideHistoryFragment.class));
        tapDrawer(R.id.nav_settings);
        assertEquals("Settings", shown(SettingFragment.class));
        tapDrawer(R.id.nav_support);
        assertEquals("Support", shown(SupportFragment.class));
        tapDrawer(R.id.nav_faq);
        assertEquals("FAQ", shown(FagFragment.class));
        // The bar still marks Profile: tapping it again brings the profile back.
        tapBar(R.id.nav_profile);
        assertEquals("Profile", shown(ProfileFragment.class));
        // nav_home brings back HomeFragment and the Map title, ending the round through every bar
        // item.
        tapBar(R.id.nav_home);
        assertEquals("Map", shown(HomeFragment.class));
    }
}
