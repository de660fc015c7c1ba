/*
 * Opens offers and promos from their rows on the dashboard's Offers tab and checks what their
 * detail screen shows and how buying a promo by card ends. The setup opens the tab for a signed-in
 * rider; open taps a row found by its title and builds the detail from the intent the tap started.
 * buyByCard runs one whole purchase: it taps buy, pays on the card screen, hands that screen's
 * result back to the detail by hand and returns the message of the dialog that follows. The two
 * payment switches, one for the card side and one for the backend, decide which message appears.
 */
package com.privovia.joyride.ui.main.offerdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.standin.backend.BackendStandIn;
import com.privovia.joyride.standin.payments.PaymentProviders;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.dashboard.offerfragment.OffersTab;
import com.privovia.joyride.ui.main.payment_gateway.stripe.ActivityStripe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The detail of an offer or a promo, opened from its row on the Offers tab. */
@RunWith(RobolectricTestRunner.class)
public class ActivityOfferDetailTest {
    /**
     * The dashboard showing the Offers tab, whose lists open searches for rows.
     */
    private DashboardActivity dashboard;

    @Before
    public void offersTab() {
        Application app = Rider.standIns();
        Rider.signedIn(app);
        dashboard = OffersTab.open(app).get();
        OffersTab.fix(app);
    }

    @Test
    public void anOfferRowOpensTheOfferWithItsCoupon() {
        ActivityOfferDetail detail = open(R.id.recyclerViewOffer, "10% off at Cafe Rainbow");
        assertEquals("Offers", detail.getSupportActionBar().getTitle());
        assertEquals("10% off at Cafe Rainbow", text(detail, R.id.tvTitle));
        assertEquals("Show this coupon at the counter to get 10% off any drink.", text(detail, R.id.tvSubTitle));
        assertEquals("Coupon - JOYCOFFEE10", text(detail, R.id.tvCoupon));
        assertEquals("Cafe Rainbow", text(detail, R.id.tvCompanyName));
        // An offer has nothing to buy, so the apply button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.btnApply).getVisibility());
    }

    @Test
    public void aPromoRowOpensThePromoWithItsPriceToBuy() {
        ActivityOfferDetail detail = open(R.id.recyclerViewPromo, "Ten ride pass");
        assertEquals("Ten ride pass", text(detail, R.id.tvTitle));
        assertEquals("Ten rides within 30 days.", text(detail, R.id.tvSubTitle));
        // For a promo the apply button reads buy.
        assertEquals(detail.getString(R.string.buy), text(detail, R.id.btnApply));
        // The second promo row has position 1.
        assertEquals(1, detail.itemPosition);
        // A promo has no coupon to show.
        assertEquals(View.GONE, detail.findViewById(R.id.clCoupon).getVisibility());
    }

    @Test
    public void eachPaymentAnswerShowsItsOwnMessage() {
        // Only the card side pays at first; the backend still answers as unpaid, which gives the
        // decline.
        PaymentProviders.setPaid(true);
        ActivityOfferDetail detail = open(R.id.recyclerViewPromo, "Ten ride pass");
        assertEquals("Payment declined", buyByCard(detail));
        // With the backend paid as well, the same purchase succeeds.
        BackendStandIn.setPaymentsPaid(true);
        assertEquals("Ten ride pass has been added to your promos", buyByCard(detail));
    }

    /** Taps "buy", pays on the card screen it opens, hands its answer back and closes the dialog shown; returns its message. */
    private String buyByCard(ActivityOfferDetail detail) {
        // Clears earlier dialogs so the wait below only sees dialogs from this purchase.
        ShadowDialog.reset();
        detail.findViewById(R.id.btnApply).performClick();
        Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
        ActivityStripe card = OffersTab.payByCard(started);
        // Robolectric does not pass results between activities by itself, so the card screen's
        // result code and data are handed to the detail here.
        shadowOf(detail).receiveResult(started, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        // Waits for the answer dialog, recognized by its positive button.
        Rider.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive) != null);
        // Read before the button is clicked, while the dialog is still the latest one.
        String message = OffersTab.dialogMessage();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // Lets the work started by the dismissal run before the next purchase.
        Rider.idle();
        return message;
    }

    /** Taps the row and opens the screen it starts, with the intent it started it with. */
    private ActivityOfferDetail open(int list, String title) {
        // OffersTab.filled gives the list to search, and row finds the row with this title in it.
        OffersTab.row(OffersTab.filled(dashboard, list), title).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ActivityOfferDetail.class.getName(), started.getComponent().getClassName());
        // Building from the started intent gives the detail the extras the row put on it.
        return Robolectric.buildActivity(ActivityOfferDetail.class, started).setup().get();
    }

    private static String text(ActivityOfferDetail detail, int id) {
        // Casts to TextView, so the id must name a text view on the detail screen.
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
