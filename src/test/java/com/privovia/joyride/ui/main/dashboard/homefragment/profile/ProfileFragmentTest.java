/*
 * Tests the profile tab for a rider who signed up and signed in through the login screen with the
 * AccountScreens helpers. The fields show the stored first and last name, email, phone and gender,
 * and deleting the account shows an alert, starts the login screen and empties the stored access
 * token while the first-launch flag stays false.
 */
package com.privovia.joyride.ui.main.dashboard.homefragment.profile;

import static com.privovia.joyride.AccountScreens.alertSays;
import static com.privovia.joyride.AccountScreens.click;
import static com.privovia.joyride.AccountScreens.open;
import static com.privovia.joyride.AccountScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privovia.joyride.AccountScreens;
import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.login.ActivityLogin;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The profile shows what sign-in stored; deleting the account ends at the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    private Application app;
    private DashboardActivity dashboard;

    @Before
    public void signedInOnTheLoginScreen() {
        app = Rider.standIns();
        AccountScreens.signedUp(app, "f");
        AccountScreens.signInOnTheLoginScreen(Rider.PASSWORD);
        dashboard = open(app, DashboardActivity.class);
        // Opens the profile tab by clicking nav_profile, found anywhere in the dashboard's views.
        click(dashboard.findViewById(R.id.nav_profile));
    }

    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRiderAndDeletesTheAccount() {
        assertEquals("Rana", text(R.id.etFirstName));
        assertEquals("Haddad", text(R.id.etLastName));
        assertEquals("rana@example.com", text(R.id.etEmail));
        // The phone shows a plus sign, a space, the country code, another space and the number.
        assertEquals("+ 962 791234567", text(R.id.etPhoneNum));
        assertTrue(((RadioButton) dashboard.findViewById(R.id.rbfemale)).isChecked());

        click(dashboard.findViewById(R.id.llDeleteAccount));
        // Confirms the deletion through the dialog's positive button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        alertSays(dashboard.getString(R.string.your_account_deleted_successfully));
        started(app, ActivityLogin.class);
        // A new Session over the same application reads what the deletion left stored.
        Session session = new Session(app);
        assertEquals("", session.getUserAcceessToken());
        // The first-launch flag is not set back to true by the deletion.
        assertFalse(session.isFirstTimeLaunch());
    }
}
