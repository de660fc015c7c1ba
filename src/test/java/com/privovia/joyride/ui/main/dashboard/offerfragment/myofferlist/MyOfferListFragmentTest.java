/*
 * Exercises the "My offers" page of the Offers tab. It covers redeeming a promo code, the messages
 * for an empty field and an unknown code, the location request after the permission is taken back,
 * and leaving while a request is on its way. myOffersTab opens the Offers tab, switches to index 1
 * and waits for the empty-list message, so every test starts with a rider who has no promos. The
 * tests use the page, code field and controller it stores. redeem and showTab are the shared
 * steps.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment.myofferlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.ui.main.dashboard.Dashboard;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.dashboard.offerfragment.OffersTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The "My offers" tab: the rider's promos and redeeming a promo code. */
@RunWith(RobolectricTestRunner.class)
public class MyOfferListFragmentTest {
    private Application app;
    /**
     * Kept so a test can recreate the activity as the system would.
     */
    private ActivityController<DashboardActivity> controller;
    private DashboardActivity dashboard;
    private View page;
    private EditText code;

    @Before
    public void myOffersTab() {
        app = Rider.standIns();
        Rider.signedIn(app);
        controller = OffersTab.open(app);
        dashboard = controller.get();
        showTab(1);
        // The list's parent holds the code field, the add button and the message, so lookups go
        // through it.
        page = (View) dashboard.findViewById(R.id.recyclerMyOffer).getParent();
        code = page.findViewById(R.id.etPromoCode);
        final TextView message = page.findViewById(R.id.tvMessage);
        // The message becomes visible only once the list's answer has come back, here empty.
        Rider.await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("You have no promos yet", message.getText().toString());
    }

    @Test
    public void aGoodCodeIsAddedToMyPromos() {
        // A text field, with no suggestions.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, code.getInputType());
        // WELCOME is a known code, and its answer names the promo added.
        assertEquals("Welcome ride has been added to your promos", redeem("WELCOME"));
        // The field is usable again once the answer is in.
        assertTrue(code.isEnabled());
        // The list is read again when the tab is shown again.
        showTab(0);
        // Going to tab 0 and back to tab 1 makes the page read the list again, which now holds the
        // redeemed promo.
        showTab(1);
        RecyclerView mine = OffersTab.filled(dashboard, R.id.recyclerMyOffer);
        assertEquals(1, mine.getChildCount());
        // The rides-left label is hidden on this promo's row.
        assertEquals(View.GONE, OffersTab.row(mine, "Welcome ride").findViewById(R.id.tvRideLeft).getVisibility());
    }

    @Test
    public void anEmptyFieldAndAnUnknownCodeGiveTheirMessages() {
        // Tapping add with the field still empty raises the enter_code message without sending
        // anything.
        page.findViewById(R.id.btnAdd).performClick();
        Rider.idle();
        assertEquals(dashboard.getString(R.string.enter_code), OffersTab.dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        Rider.idle();
        // An unknown code raises the server's "not valid" message.
        assertEquals("This promo code is not valid", redeem("FREERIDES"));
        // The field is cleared after the answer.
        assertEquals("", code.getText().toString());
        assertTrue(code.isEnabled());
    }

    @Test
    public void withoutTheLocationPermissionTheTabAsksAndLoadsOnceGranted() {
        // The rider takes the permission back in the phone's settings; the app comes back on this tab.
        shadowOf(app).denyPermissions(OffersTab.LOCATION);
        // Recreating with the permission denied makes the page ask again, and the message stays
        // hidden until the answer.
        dashboard = controller.recreate().get();
        Rider.idle();
        final View page = (View) dashboard.findViewById(R.id.recyclerMyOffer).getParent();
        assertEquals(View.GONE, page.findViewById(R.id.tvMessage).getVisibility());
        // Granting the request lets the page load, and its empty-list message then shows.
        OffersTab.answerPermissions(dashboard, true);
        Rider.await(() -> page.findViewById(R.id.tvMessage).getVisibility() == View.VISIBLE);
    }

    @Test
    public void leavingWhileACodeOrTheListIsOnItsWayCrashesNothing() {
        Dashboard.crashesNothing(() -> {
            // A code is sent and the rider leaves at once.
            code.setText("WELCOME");
            page.findViewById(R.id.btnAdd).performClick();
            // The rider leaves for the profile item straight after the code is sent;
            // executePendingTransactions makes the switch happen at once, before the answer
            // arrives.
            dashboard.findViewById(R.id.nav_profile).performClick();
            dashboard.getSupportFragmentManager().executePendingTransactions();
            OffersTab.settle();
            dashboard.findViewById(R.id.nav_offers).performClick();
            Rider.idle();
            // The rider opens "My offers" again and leaves as soon as the list is asked for.
            ShadowDialog.reset();
            ((ViewGroup) ((TabLayout) dashboard.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(1).performClick();
            Dashboard.leaveWhileLoading(dashboard, R.id.nav_profile);
            OffersTab.settle();
        });
    }

    /** Types the code, taps "add" and closes the answer's dialog with OK; returns its message. */
    private String redeem(String promoCode) {
        // Clears earlier dialogs, so the wait below can match only the dialog raised by this
        // code's answer.
        ShadowDialog.reset();
        code.setText(promoCode);
        page.findViewById(R.id.btnAdd).performClick();
        // The answer's dialog is the one carrying a positive button; waits until it is the latest
        // shown.
        Rider.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive) != null);
        String message = OffersTab.dialogMessage();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        Rider.idle();
        return message;
    }

    /** Taps the tab ("All" 0, "My offers" 1) on the Offers screen. */
    private void showTab(int index) {
        // Clicks the tab's view inside the TabLayout's strip, as the rider would, then lets the
        // switch run.
        TabLayout tabs = dashboard.findViewById(R.id.sliding_tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        Rider.idle();
    }
}
