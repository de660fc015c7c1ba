/*
 * Opens SupportActivity as a signed-in rider and checks its toolbar title. Submitting an empty
 * message must show the please-enter alert and send nothing to BackendStandIn. A written message
 * must reach BackendStandIn and bring up a new AlertDailog.
 */
package com.privovia.joyride.ui.main.support;

import static com.privovia.joyride.Rider.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.standin.backend.BackendStandIn;
import com.privovia.joyride.ui.dialog.AlertDailog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The support form in its own screen. */
@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {
    private Application app;

    @Before
    public void signIn() {
        app = Rider.standIns();
        Rider.signedIn(app);
    }

    @Test
    public void anEmptyMessageIsRefusedOnTheSpotAndAWrittenOneIsSent() {
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        Rider.idle();
        assertEquals(app.getString(R.string.support), ((Toolbar) support.findViewById(R.id.toolbar)).getTitle().toString());

        support.findViewById(R.id.btnSubmit).performClick();
        // The idle lets the alert from the click show before ShadowDialog is asked for the latest
        // dialog.
        Rider.idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.please_enter_your_message), ((TextView) alert.findViewById(R.id.tvMessage)).getText().toString());
        // The empty message is refused before any request is made.
        assertTrue(BackendStandIn.supportMessages().isEmpty());
        // The alert is dismissed but kept in a variable, so the last check can tell a new dialog
        // from this one.
        alert.findViewById(R.id.btnOk).performClick();

        ((EditText) support.findViewById(R.id.etMessage)).setText("Please call me back");
        support.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please call me back",
                await(() -> BackendStandIn.supportMessages().isEmpty() ? null : BackendStandIn.supportMessages().get(0)).get("message").getAsString());
        // Both conditions are needed: the dialog must be an AlertDailog and must not be the
        // refusal alert shown earlier.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDailog && ShadowDialog.getLatestDialog() != alert);
    }
}
