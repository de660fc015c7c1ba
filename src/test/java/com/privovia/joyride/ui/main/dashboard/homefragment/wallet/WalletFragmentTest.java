/*
 * Drives the dashboard's wallet tab. It checks the balance, the deposit and the deposit status
 * that the backend reports, then tops up $10 through each of three payment screens. openWallet
 * builds the dashboard and waits for the deposit status. topUp picks the amount and the way to
 * pay, fills in the payment activity the dashboard started, and hands that activity's result back.
 * closeMessage reads whichever OK alert is showing and dismisses it. Payment outcomes follow
 * PaymentProviders.setPaid and the backend's setPaymentsPaid. The provider flag is set back to
 * unpaid after each test.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.standin.backend.BackendStandIn;
import com.privovia.joyride.standin.payments.PaymentProviders;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.dashboard.offerfragment.OffersTab;
import com.privovia.joyride.ui.main.payment_gateway.dinarak.ActivityDinarak;
import com.privovia.joyride.ui.main.payment_gateway.stripe.ActivityStripe;
import com.privovia.joyride.ui.main.payment_gateway.stripeideal.ActivityStripeIdeal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The wallet tab: balance and deposit from the backend, top-up by card, iDEAL and Dinarak. */
@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {
    /**
     * Positions in the way-to-pay list that topUp clicks, so their order must match that list:
     * card 0, iDEAL 1, Dinarak 2.
     */
    private static final int CARD = 0, IDEAL = 1, DINARAK = 2;

    private Application app;
    /**
     * Set by openWallet and read by topUp and text, so openWallet must run first in each test.
     */
    private DashboardActivity dashboard;

    @Before
    public void signedIn() {
        app = Rider.standIns();
        Rider.signedIn(app);
    }

    /**
     * Sets the providers back to declining, so the next test starts with payments unpaid.
     */
    @After
    public void close() {
        PaymentProviders.setPaid(false);
    }

    @Test
    public void theWalletShowsTheAccountAndEveryTopUpEndsDeclined() {
        openWallet();
        // Opening the wallet raises an alert about the unpaid deposit; it is closed before the
        // fields are read.
        assertEquals("Your security deposit is not paid", closeMessage());
        assertEquals("$ 0.00", text(R.id.tvBalance));
        assertEquals("$ 20.00", text(R.id.tvSecurityDeposit));
        assertEquals("Not paid", text(R.id.tvSecurityDepositStatus));

        // Each decline message comes from the payment screen's own alert, because the screen stays
        // open when the payment fails.
        assertEquals("Your card was declined.", topUp(CARD));
        assertEquals("The iDEAL payment was declined.", topUp(IDEAL));
        assertEquals("The Dinarak payment was declined.", topUp(DINARAK));
        // Three declined top-ups leave the balance where it started.
        assertEquals("$ 0.00", text(R.id.tvBalance));
    }

    @Test
    public void withPaymentsPaidEachTopUpLandsInTheBalance() {
        // Both the providers and the backend accept payments here, so the deposit reads "Paid" and
        // each $10 top-up raises the balance: 0, then 10, 20 and 30.
        PaymentProviders.setPaid(true);
        BackendStandIn.setPaymentsPaid(true);
        openWallet();
        assertEquals("Paid", text(R.id.tvSecurityDepositStatus));

        assertEquals("Your wallet has been topped up", topUp(CARD));
        assertBalance("$ 10.00");
        assertEquals("Your wallet has been topped up", topUp(IDEAL));
        assertBalance("$ 20.00");
        assertEquals("Your wallet has been topped up", topUp(DINARAK));
        assertBalance("$ 30.00");
    }

    private void openWallet() {
        shadowOf(app).grantPermissions(OffersTab.LOCATION);
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Rider.idle();
        dashboard.findViewById(R.id.nav_wallet).performClick();
        // The deposit status text is filled only once the backend's account answer has arrived, so
        // it serves as the sign that the tab has loaded.
        Rider.await(() -> !text(R.id.tvSecurityDepositStatus).isEmpty());
    }

    /**
     * Taps $10 and "add money", picks the way to pay and pays on the screen it opens; its answer goes
     * back to the wallet. Returns the message shown: the payment screen's, or the wallet's after it.
     */
    private String topUp(int way) {
        // Picks the $10 amount.
        dashboard.findViewById(R.id.btnfirst).performClick();
        Rider.idle();
        dashboard.findViewById(R.id.btnAddMoney).performClick();
        Rider.idle();
        // The latest dialog is the list of ways to pay that "add money" raised; clicking item way
        // starts that payment screen.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choice.getListView()).performItemClick(way);
        Rider.idle();
        // The intent the dashboard started for a result; the payment screen is built from it, so
        // it gets the same extras.
        ShadowActivity.IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
        Activity pay;
        if (way == CARD) {
            pay = Robolectric.buildActivity(ActivityStripe.class, started.intent).setup().get();
            type(pay, R.id.etCardNumber, "4242424242424242");
            type(pay, R.id.etExpiryMonth, "12");
            type(pay, R.id.etExpiryYear, "30");
            type(pay, R.id.etCvc, "123");
        } else if (way == IDEAL) {
            pay = Robolectric.buildActivity(ActivityStripeIdeal.class, started.intent).setup().get();
            type(pay, R.id.etAccountHolderName, "Rana Haddad");
            type(pay, R.id.etBank, "ing");
        } else {
            pay = Robolectric.buildActivity(ActivityDinarak.class, started.intent).setup().get();
            type(pay, R.id.etPhoneNumber, Rider.USER_ID);
        }
        pay.findViewById(R.id.btnPay).performClick();
        Rider.idle();
        // A screen still open after "pay" has failed and shows its own alert. A finished screen
        // leaves the message to the wallet, read after the result arrives.
        String message = pay.isFinishing() ? null : closeMessage();
        // Passes the payment screen's result code and data to the dashboard as the answer to the
        // intent it started.
        shadowOf(dashboard).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        return message != null ? message : closeMessage();
    }

    /** The message of the alert on show, closed with its OK button. */
    private String closeMessage() {
        // Scans the shown dialogs from newest to oldest and takes the first one still showing that
        // has an OK button. await repeats the scan until one appears.
        final Dialog alert = Rider.await(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.btnOk) != null) return shown.get(i);
            }
            return null;
        });
        String message = ((TextView) alert.findViewById(R.id.tvMessage)).getText().toString();
        // Clicking OK closes the alert, so a later closeMessage no longer finds it as showing.
        alert.findViewById(R.id.btnOk).performClick();
        Rider.idle();
        return message;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The balance once the wallet has reloaded it. */
    private void assertBalance(String balance) {
        // The wallet reloads the balance asynchronously after a top-up, so this waits until the
        // text matches rather than asserting at once.
        Rider.await(() -> balance.equals(text(R.id.tvBalance)));
    }

    /**
     * Looks the id up in the dashboard, so it needs openWallet to have run.
     */
    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }
}
