/*
 * Checks the password-change form and account deletion in the dashboard's settings screen. The
 * setup signs a rider up, signs in on the login screen, opens the dashboard and picks the settings
 * entry from its navigation menu, so each test starts on the form. Results are read from the
 * alerts the screen shows, from the stored session and, for deletion, from a fresh call to the
 * backend after the app has signed out.
 */
package com.privovia.joyride.ui.main.dashboard.setting;

import static com.privovia.joyride.AccountScreens.alertSays;
import static com.privovia.joyride.AccountScreens.click;
import static com.privovia.joyride.AccountScreens.open;
import static com.privovia.joyride.AccountScreens.started;
import static com.privovia.joyride.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.design.widget.NavigationView;

import com.privovia.joyride.AccountScreens;
import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.api.request.UserRegistration;
import com.privovia.joyride.api.response.UserRegistrationRes;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.login.ActivityLogin;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** Changing the password and deleting the account in the settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    /**
     * The expected repeat mismatch below uses a string that differs from this one only in its last
     * character.
     */
    private static final String NEW_PASSWORD = "new2ride?";

    private Application app;
    /**
     * The dashboard the settings screen lives in; every field and button is found through it.
     */
    private DashboardActivity dashboard;

    @Before
    public void signedInOnTheLoginScreen() {
        app = Rider.standIns();
        AccountScreens.signedUp(app, "f");
        AccountScreens.signInOnTheLoginScreen(Rider.PASSWORD);
        dashboard = open(app, DashboardActivity.class);
        ((NavigationView) dashboard.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // Lets the settings screen attach before the tests look up its fields.
        Rider.idle();
    }

    /**
     * Types all three fields on every call, so each attempt replaces whatever the previous one
     * left behind.
     */
    private void submit(String current, String password, String repeat) {
        type(dashboard.findViewById(R.id.etCurrentPassword), current);
        type(dashboard.findViewById(R.id.etNewPassword), password);
        type(dashboard.findViewById(R.id.etRepeatNewPassword), repeat);
        click(dashboard.findViewById(R.id.btnSubmit));
    }

    @Test
    public void theNewPasswordSignsIn() {
        submit(Rider.PASSWORD, NEW_PASSWORD, NEW_PASSWORD);
        alertSays(dashboard.getString(R.string.your_password_has_been_changed_successfully));
        // A successful change also updates the password stored in the session.
        assertEquals(NEW_PASSWORD, new Session(app).getUserPassword());
        AccountScreens.signInOnTheLoginScreen(NEW_PASSWORD);
        started(app, DashboardActivity.class);
    }

    @Test
    public void emptyFieldsAndAWrongCurrentPasswordAreRefused() {
        // Each attempt leaves exactly one fault, so each alert shows which check it trips: current
        // empty, new empty, repeat empty, mismatch, then a wrong current password.
        submit("", NEW_PASSWORD, NEW_PASSWORD);
        alertSays(dashboard.getString(R.string.please_enter_current_password));
        submit(Rider.PASSWORD, "", NEW_PASSWORD);
        alertSays(dashboard.getString(R.string.please_enter_new_password));
        submit(Rider.PASSWORD, NEW_PASSWORD, "");
        alertSays(dashboard.getString(R.string.please_enter_repeat_password));
        submit(Rider.PASSWORD, NEW_PASSWORD, "new2ride!");
        alertSays(dashboard.getString(R.string.password_not_match));
        submit("wrong2go!", NEW_PASSWORD, NEW_PASSWORD);
        // Only this last refusal comes from the sign-in service, hence the literal service text
        // instead of a resource string.
        alertSays("Incorrect username or password.");
        // None of the refused attempts touched the stored password.
        assertEquals(Rider.PASSWORD, new Session(app).getUserPassword());
    }

    @Test
    public void deleteAccountClosesItOnTheBackendAndEndsAtTheLogin() {
        // Read before deleting because the deletion clears the stored token to an empty string, as
        // asserted below.
        String token = new Session(app).getUserAcceessToken();
        click(dashboard.findViewById(R.id.llDeleteAccount));
        // Deletion asks for confirmation first; its positive button carries the request through.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        alertSays(dashboard.getString(R.string.your_account_deleted_successfully));
        started(app, ActivityLogin.class);
        Session session = new Session(app);
        assertEquals("", session.getUserAcceessToken());

        // The backend no longer knows the rider: registering again makes a new user.
        session.setUserAcceessToken(token);
        // The callback arrives later, so its data is kept here and awaited until it is not null.
        AtomicReference<UserRegistrationRes> again = new AtomicReference<>();
        Rider.service(app, session).userRegistration(new UserRegistration(), (code, message, data) -> again.set(data));
        // A backend that has dropped the rider reports the registration as a new user.
        assertTrue(Rider.await(again::get).getIsNewUser());
    }
}
