/*
 * Covers the dashboard's Offers tab. It checks what the lists show near a GPS fix, that a fix
 * after leaving raises no errors, and that location is asked for once on each visit. It also
 * checks that the two tabs survive a detach and attach, and that the location settings open when
 * GPS is off. Each test opens the tab with OffersTab.open, sends a fix with OffersTab.fix and
 * waits with OffersTab.filled. filled returns once the rows laid out match the adapter's count.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment.offerpromolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.dashboard.offerfragment.OffersTab;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The Offers tab of the dashboard: offers and promos near the rider. */
@RunWith(RobolectricTestRunner.class)
public class OfferPromoListFragmentTest {
    private Application app;

    @Before
    public void signedIn() {
        app = Rider.standIns();
        Rider.signedIn(app);
    }

    @Test
    public void theOffersTabListsTheOffersAndPromosNearTheRider() {
        DashboardActivity dashboard = OffersTab.open(app).get();
        OffersTab.fix(app);
        RecyclerView offers = OffersTab.filled(dashboard, R.id.recyclerViewOffer);
        RecyclerView promos = OffersTab.filled(dashboard, R.id.recyclerViewPromo);
        // Two offers and two promos near the fix.
        assertEquals(2, offers.getChildCount());
        OffersTab.row(offers, "10% off at Cafe Rainbow");
        OffersTab.row(offers, "Free helmet check");
        assertEquals(2, promos.getChildCount());
        // The free promo's button reads "apply" and the paid one's reads "buy".
        assertEquals(app.getString(R.string.apply), button(promos, "Welcome ride"));
        assertEquals(app.getString(R.string.buy), button(promos, "Ten ride pass"));
    }

    @Test
    public void afterTheRiderLeavesTheTabALaterFixAsksNothing() {
        // An answer's handler that throws ends up here (on a phone it would end the app).
        List<Throwable> crashes = new ArrayList<>();
        // RxJava's global handler collects errors that would otherwise be thrown; the finally
        // block restores the default, so later tests are not affected.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            DashboardActivity dashboard = OffersTab.open(app).get();
            OffersTab.fix(app);
            OffersTab.filled(dashboard, R.id.recyclerViewPromo);
            dashboard.findViewById(R.id.nav_profile).performClick();
            Rider.idle();
            // A fix arriving after the rider has left must not send any request or fail; settle
            // gives any answer time to arrive.
            OffersTab.fix(app);
            OffersTab.settle();
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void withoutTheLocationPermissionTheTabAsksOnceEachVisitAndLoadsWhenGranted() {
        ActivityController<DashboardActivity> controller = OffersTab.open(app);
        OffersTab.fix(app);
        // The first visit, with permission granted, loads the promos.
        OffersTab.filled(controller.get(), R.id.recyclerViewPromo);
        // The rider takes the permission back in the phone's settings; the app comes back on the Offers tab.
        shadowOf(app).denyPermissions(OffersTab.LOCATION);
        DashboardActivity dashboard = controller.recreate().get();
        Rider.idle();
        // Recorded so the checks below can tell whether a new request was made.
        ShadowActivity.PermissionsRequest asked = shadowOf(dashboard).getLastRequestedPermission();
        OffersTab.answerPermissions(dashboard, false);
        // A refusal is not asked again at once (with "don't ask again" it would come back refused
        // for ever); the tab asks again when the rider comes back to it.
        assertSame(asked, shadowOf(dashboard).getLastRequestedPermission());
        dashboard.findViewById(R.id.nav_profile).performClick();
        Rider.idle();
        dashboard.findViewById(R.id.nav_offers).performClick();
        Rider.idle();
        // A different request object shows the tab asked again on the new visit.
        assertNotSame(asked, shadowOf(dashboard).getLastRequestedPermission());
        OffersTab.answerPermissions(dashboard, true);
        OffersTab.fix(app);
        // Once granted and given a fix, the tab loads both promos.
        assertEquals(2, OffersTab.filled(dashboard, R.id.recyclerViewPromo).getChildCount());
    }

    @Test
    public void theOffersViewMadeAgainKeepsItsTwoTabs() {
        // As the fragment manager does when the rider comes back to the screen through the back stack.
        FragmentManager manager = OffersTab.open(app).get().getSupportFragmentManager();
        // The Offers fragment sits in frameLayout.
        Fragment offers = manager.findFragmentById(R.id.frameLayout);
        // Detaching and attaching with commitNow destroys the fragment's view and builds it again;
        // the check is that this leaves two tabs.
        manager.beginTransaction().detach(offers).commitNow();
        manager.beginTransaction().attach(offers).commitNow();
        assertEquals(2, ((TabLayout) offers.getView().findViewById(R.id.sliding_tabs)).getTabCount());
    }

    @Test
    public void withGpsOffTheLocationSettingsOpenAndTheListLoadsOnceItIsOn() {
        shadowOf(OffersTab.gps(app)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        DashboardActivity dashboard = OffersTab.open(app).get();
        ShadowActivity.IntentForResult settings;
        // The dashboard may start other activities first, so this skips them until it reaches
        // request code 1, the location settings.
        do {
            settings = shadowOf(dashboard).getNextStartedActivityForResult();
        } while (settings.requestCode != 1);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // With GPS off, the promo list never gets an adapter.
        assertNull(((RecyclerView) dashboard.findViewById(R.id.recyclerViewPromo)).getAdapter());
        // The rider turns GPS on and comes back with the back key.
        shadowOf(OffersTab.gps(app)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // RESULT_CANCELED is what the back key returns from the settings screen.
        shadowOf(dashboard).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        OffersTab.fix(app);
        assertEquals(2, OffersTab.filled(dashboard, R.id.recyclerViewPromo).getChildCount());
    }

    private static String button(RecyclerView promos, String title) {
        // Reads the text of the row's button, "apply" or "buy".
        return ((TextView) OffersTab.row(promos, title).findViewById(R.id.btnApply)).getText().toString();
    }
}
