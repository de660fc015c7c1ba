/*
 * Claims promos from rows of the Offers tab's promo list. A free promo is claimed with its apply
 * button. A paid promo opens the card screen, which is filled in and whose result is handed back
 * to the dashboard. offersTab opens the tab, sends a GPS fix and waits for the list to fill. A
 * paid claim runs as tap, payByCard, then finish, and awaitDialog reads the answer and closes it.
 * myPromoNames asks the backend directly, so the checks see what it kept rather than what the
 * screen shows.
 */
package com.privovia.joyride.ui.main.dashboard.offerfragment.offerpromolist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.api.response.usergetmypromos.UserGetMyPromos;
import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.standin.backend.BackendStandIn;
import com.privovia.joyride.standin.payments.PaymentProviders;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.dashboard.offerfragment.OffersTab;
import com.privovia.joyride.ui.main.payment_gateway.stripe.ActivityStripe;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Claiming a promo from its row on the Offers tab: free, or bought by card through ActivityStripe. */
@RunWith(RobolectricTestRunner.class)
public class ClaimPromoTest {
    private Application app;
    private Session session;
    private DashboardActivity dashboard;
    /**
     * The promo list, filled before each test; it holds two rows at the start.
     */
    private RecyclerView promos;

    @Before
    public void offersTab() {
        app = Rider.standIns();
        session = Rider.signedIn(app);
        dashboard = OffersTab.open(app).get();
        OffersTab.fix(app);
        promos = OffersTab.filled(dashboard, R.id.recyclerViewPromo);
    }

    @After
    public void unpaid() {
        PaymentProviders.setPaid(false);
    }

    @Test
    public void aFreePromoIsClaimedAndAPaidOneWithTheCardDeclinedIsNot() {
        // The free promo's button claims it straight away.
        tap("Welcome ride");
        assertEquals("Welcome ride has been added to your promos", awaitDialog());
        // The claimed promo leaves the list, so one of the two rows is left.
        assertEquals(1, promos.getAdapter().getItemCount());

        ActivityStripe card = payByCard("Ten ride pass");
        // The provider declines the card, so the card screen shows its own alert before any result
        // goes back.
        assertEquals("Your card was declined.", OffersTab.dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // Even after the declined result reaches the dashboard, the paid promo stays in the list.
        finish(card);
        assertEquals(1, promos.getAdapter().getItemCount());
        assertEquals("Welcome ride", myPromoNames());
    }

    @Test
    public void aCardTokenTheBackendDeclinesKeepsThePromoAndAPaidOneClaimsIt() {
        // The provider accepts the card but the backend still refuses payments, so the dashboard
        // shows "Payment declined" and both promos stay listed.
        PaymentProviders.setPaid(true);
        finish(payByCard("Ten ride pass"));
        assertEquals("Payment declined", awaitDialog());
        assertEquals(2, promos.getAdapter().getItemCount());

        // Once the backend accepts payments too, the same purchase claims the pass and one row is
        // left.
        BackendStandIn.setPaymentsPaid(true);
        finish(payByCard("Ten ride pass"));
        assertEquals("Ten ride pass has been added to your promos", awaitDialog());
        assertEquals(1, promos.getAdapter().getItemCount());
        assertEquals("Ten ride pass", myPromoNames());
    }

    private void tap(String promo) {
        // Clears earlier dialogs, so later lookups see only what this tap raises.
        ShadowDialog.reset();
        OffersTab.row(promos, promo).findViewById(R.id.btnApply).performClick();
        Rider.idle();
    }

    /** Taps "buy" on the row and types a card into the card screen it opens, then taps "pay". */
    private ActivityStripe payByCard(String promo) {
        tap(promo);
        ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
        // The row's button must have started the card screen, not some other activity.
        assertEquals(ActivityStripe.class.getName(), started.intent.getComponent().getClassName());
        return OffersTab.payByCard(started.intent);
    }

    /** The card screen's answer goes back to the dashboard that started it. */
    private void finish(ActivityStripe card) {
        // Clears the card screen's dialogs, so awaitDialog waits for the one the dashboard raises
        // on the result.
        ShadowDialog.reset();
        // card.getIntent() is the intent the dashboard started, so the result reaches that
        // request.
        shadowOf(dashboard).receiveResult(card.getIntent(), shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        Rider.idle();
    }

    private String awaitDialog() {
        // Waits for the answer's dialog, the one with a positive button, then reads its message
        // and closes it.
        Rider.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive) != null);
        String message = OffersTab.dialogMessage();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        Rider.idle();
        return message;
    }

    /** The rider's promos as the backend keeps them. */
    private String myPromoNames() {
        // Holds the list set by the listener; await(mine::get) repeats until it is no longer null
        // and returns it.
        final AtomicReference<List<UserGetMyPromos>> mine = new AtomicReference<>();
        Rider.service(app, session).getUserPromos(new ResponseListener<List<UserGetMyPromos>>() {
            @Override
            public void onSuccess(int statusCode, String message, List<UserGetMyPromos> list) {
                mine.set(list);
            }
        });
        StringBuilder names = new StringBuilder();
        // Joins the names with ", ", for example "Welcome ride" for one promo.
        for (UserGetMyPromos promo : Rider.await(mine::get)) names.append(names.length() > 0 ? ", " : "").append(promo.getName());
        return names.toString();
    }
}
