package com.privovia.joyride.ui.main.dashboard.supportfragment;

import static com.privovia.joyride.Rider.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.standin.backend.BackendStandIn;
import com.privovia.joyride.ui.dialog.AlertDailog;
import com.privovia.joyride.ui.main.dashboard.Dashboard;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The support form in the dashboard's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SupportFragmentTest {
    private Application app;

    @Before
    public void signIn() {
        app = Rider.standIns();
        Rider.signedIn(app);
    }

    @Test
    public void aWrittenMessageReachesTheBackendAndTheFormClears() {
        DashboardActivity dashboard = Dashboard.open();
        Dashboard.tap(dashboard, app.getString(R.string.support));
        View screen = Dashboard.screen(dashboard);
        EditText message = screen.findViewById(R.id.etMessage);
        // The spaces at both ends are there to show they are trimmed before sending.
        message.setText("  The lock of JR1001 does not close  ");
        screen.findViewById(R.id.btnSubmit).performClick();

        // Returns null while nothing is stored, so await keeps polling until the backend holds a
        // message.
        List<JsonObject> stored = await(() -> BackendStandIn.supportMessages().isEmpty() ? null : BackendStandIn.supportMessages());
        assertEquals(1, stored.size());
        assertEquals("The lock of JR1001 does not close", stored.get(0).get("message").getAsString());
        // The message is tied to the signed-in rider's id.
        assertEquals(Rider.USER_ID, stored.get(0).get("user_id").getAsString());
        // Waits until the latest dialog is an AlertDailog, so a dialog of another type that is
        // shown first does not satisfy the wait.
        Dialog alert = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDailog ? ShadowDialog.getLatestDialog() : null);
        assertEquals("Thank you, our support team will contact you",
                ((TextView) alert.findViewById(R.id.tvMessage)).getText().toString());
        // The form is emptied once the message is accepted.
        assertEquals("", message.getText().toString());
    }
}
