/*
 * Checks sign-in on the login screen, from the phone dialog it opens to where a successful or
 * refused sign-in leads. The first test signs in twice, once with a fresh session and once with a
 * ride left open, and follows each to its screen. The second fixes one fault at a time, then gives
 * a wrong password, an unconfirmed account and a forced password reset, and reads the alert or
 * started screen each gives. openLogin must run before signIn, which uses the screen it stores in
 * the login field.
 */
package com.privovia.joyride.ui.main.login;

import static com.privovia.joyride.AccountScreens.alertSays;
import static com.privovia.joyride.AccountScreens.answerPhoneDialog;
import static com.privovia.joyride.AccountScreens.click;
import static com.privovia.joyride.AccountScreens.started;
import static com.privovia.joyride.AccountScreens.type;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.privovia.joyride.AccountScreens;
import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.RideStartAXAActivity;
import com.privovia.joyride.ui.main.updatepassword.ActivityUpdatePassword;
import com.privovia.joyride.ui.main.varification.ActivityVerification;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Signing in with country code, phone number and password. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLoginTest {
    private Application app;
    /**
     * Replaced by each openLogin call; signIn acts on whichever screen was opened last.
     */
    private ActivityLogin login;

    @Before
    public void standIns() {
        app = Rider.standIns();
    }

    /** The login screen, its phone-number dialog answered. */
    private void openLogin(String countryCode, String phone) {
        // The screen opens its phone-number dialog on start, so it is answered right after setup.
        login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        answerPhoneDialog(countryCode, phone);
    }

    private void signIn(String password) {
        type(login.findViewById(R.id.etPassword), password);
        click(login.findViewById(R.id.btnGreen));
    }

    @Test
    public void signInStoresTheUserRegistersItAndChecksForAnOpenRide() {
        AccountScreens.signedUp(app, "f");
        openLogin("+962", "0791234567");
        signIn(Rider.PASSWORD);
        // A first sign-in with no ride open lands on the dashboard.
        started(app, DashboardActivity.class);
        Session session = new Session(app);
        // Sign-in fills the session with the user id and the name and email given at sign-up.
        assertEquals(Rider.USER_ID, session.getUserID());
        assertEquals("Rana", session.getUserSignupFirstName());
        assertEquals("rana@example.com", session.getUserSignupEmail());

        // Signing in again with a ride open: registerUser knows the rider now, and the open-journey
        // check reopens the ride.
        AccountScreens.openRide(app, session, "JR1001");
        // The bare 962 and 791234567 form is accepted as well as the one with plus and leading
        // zero.
        openLogin("962", "791234567");
        signIn(Rider.PASSWORD);
        // With a ride open, the second sign-in goes to the ride-start screen instead of the
        // dashboard.
        started(app, RideStartAXAActivity.class);
    }

    @Test
    public void theFieldsTheNetworkAndTheSignInServiceCanRefuse() {
        // The account is left unconfirmed, which matters only at the end when the right password
        // is first given.
        AccountScreens.signedUpUnconfirmed(app, "f");
        openLogin("", "791234567");
        signIn(Rider.PASSWORD);
        alertSays(login.getString(R.string.please_enter_country_code));
        // The country code is fixed in its own field, so the loop below changes only the number.
        type(login.findViewById(R.id.etCountry), "962");
        // Both a short number and an empty one get the valid-number alert here, unlike the
        // forgot-password screen, which has a separate alert for an empty number.
        for (String phone : new String[]{"791", ""}) {
            click(login.findViewById(R.id.etMobile));
            answerPhoneDialog("962", phone);
            signIn(Rider.PASSWORD);
            alertSays(login.getString(R.string.please_add_a_valid_phone_number));
        }
        click(login.findViewById(R.id.etMobile));
        answerPhoneDialog("962", "791234567");
        signIn("");
        alertSays(login.getString(R.string.please_enter_password));

        // The network check runs once the fields are valid, so this alert shows only with all
        // three filled.
        AccountScreens.network(app, false);
        signIn(Rider.PASSWORD);
        alertSays(login.getString(R.string.please_check_your_internet_connection_or_try_again_later));
        // The network is restored so the service can answer the remaining sign-ins.
        AccountScreens.network(app, true);

        signIn("wrong2go!");
        // The wrong password reaches the service, which answers with its own text.
        alertSays("Incorrect username or password.");

        // Not yet confirmed: a new code is sent and the verification screen opens.
        signIn(Rider.PASSWORD);
        started(app, ActivityVerification.class);

        // A reset the service forces: the rider is told, then sent to set a new password.
        CognitoUserPool.requirePasswordReset(Rider.USER_ID);
        signIn(Rider.PASSWORD);
        alertSays(login.getString(R.string.as_per_our_privacy_policy_you_need_to_reset_your_password));
        Intent update = started(app, ActivityUpdatePassword.class);
        // The update screen gets the user id in its USERID extra.
        assertEquals(Rider.USER_ID, update.getStringExtra("USERID"));
    }
}
