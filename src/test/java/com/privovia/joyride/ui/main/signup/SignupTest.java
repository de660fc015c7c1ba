package com.privovia.joyride.ui.main.signup;

import static com.privovia.joyride.AccountScreens.alertSays;
import static com.privovia.joyride.AccountScreens.answerPhoneDialog;
import static com.privovia.joyride.AccountScreens.click;
import static com.privovia.joyride.AccountScreens.open;
import static com.privovia.joyride.AccountScreens.started;
import static com.privovia.joyride.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.CheckBox;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.ui.main.login.ActivityLogin;
import com.privovia.joyride.ui.main.signup_email.ActivitySignupEmail;
import com.privovia.joyride.ui.main.signup_name.ActivitySignupName;
import com.privovia.joyride.ui.main.signup_password.ActivitySignupPassword;
import com.privovia.joyride.ui.main.varification.ActivityVerification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Signing up: phone, name, email, password, then the verification code. */
@RunWith(RobolectricTestRunner.class)
public class SignupTest {
    private Application app;

    @Before
    public void standIns() {
        app = Rider.standIns();
    }

    /** The login screen's "new user" through to the password screen. */
    private ActivitySignupPassword upToThePassword() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        click(login.findViewById(R.id.btnNewUser));
        ActivitySignup phone = open(app, ActivitySignup.class);
        // The phone is given as a country code and a number. The first test expects "962" and
        // "791234567" back, so the plus sign and the leading zero of "0791234567" must be dropped.
        answerPhoneDialog("+962", "0791234567");
        click(phone.findViewById(R.id.btnGreen));
        ActivitySignupName name = open(app, ActivitySignupName.class);
        type(name.findViewById(R.id.etFirstName), "Rana");
        type(name.findViewById(R.id.etLastName), " Haddad ");
        click(name.findViewById(R.id.btnGreen));
        ActivitySignupEmail email = open(app, ActivitySignupEmail.class);
        type(email.findViewById(R.id.etEmail), "rana@example.com");
        click(email.findViewById(R.id.btnGreen));
        return open(app, ActivitySignupPassword.class);
    }

    /**
     * The same screen is reused across calls, and each call overwrites both fields before pressing
     * the green button.
     */
    private void next(ActivitySignupPassword screen, String password, String repeat) {
        type(screen.findViewById(R.id.etPassword), password);
        type(screen.findViewById(R.id.etRepeatPassword), repeat);
        click(screen.findViewById(R.id.btnGreen));
    }

    @Test
    public void theSignInServiceGetsTheRiderAndTheCodeIsAskedFor() {
        ActivitySignupPassword screen = upToThePassword();
        click(screen.findViewById(R.id.cbCondition));
        next(screen, Rider.PASSWORD, Rider.PASSWORD);
        // The verification screen must have started before the pool is read.
        started(app, ActivityVerification.class);

        // A code is recorded only if the sign-up actually reached the pool.
        assertNotNull(CognitoUserPool.lastCodeSentTo(Rider.USER_ID));
        final AtomicReference<Map<String, String>> attributes = new AtomicReference<>();
        // getDetailsInBackground reads the user through the static UserStore, so this fresh pool
        // built with empty settings still sees the user stored by the sign-up.
        new CognitoUserPool(app, "", "", "", new ClientConfiguration(), null).getUser(Rider.USER_ID)
                .getDetailsInBackground(new GetDetailsHandler() {
                    @Override
                    public void onSuccess(CognitoUserDetails details) {
                        attributes.set(details.getAttributes().getAttributes());
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        // Turns a failure into a test error rather than leaving the reference
                        // null.
                        throw new AssertionError(exception);
                    }
                });
        // The details call is posted to the main thread's queue, so the map is awaited until
        // onSuccess has set it.
        Map<String, String> sent = Rider.await(attributes::get);
        assertEquals("rana@example.com", sent.get("email"));
        // The first name is stored as "name" and the last name as "middle_name".
        assertEquals("Rana", sent.get("name"));
        assertEquals("Haddad", sent.get("middle_name"));
        assertEquals("791234567", sent.get("custom:phone_number"));
        assertEquals("962", sent.get("custom:country_code"));
        // No screen of the flow asks for the gender, so none is sent.
        assertEquals("", sent.get("custom:gender"));
    }

    @Test
    public void thePasswordScreenRefusesBadPasswordsAMismatchAndAnUntickedAgreement() {
        ActivitySignupPassword screen = upToThePassword();
        // Each call fixes the problem from the call before it, so each alert shows which check
        // comes next: an empty password, then "ride2go" (letters and digits only), then an empty
        // repeat, then "ride2go?" as a mismatch, then the unticked agreement.
        next(screen, "", "");
        alertSays(screen.getString(R.string.please_enter_password));
        next(screen, "ride2go", "ride2go");
        alertSays(screen.getString(R.string.the_password_can_contain_only_alphabets_and_numbers));
        next(screen, Rider.PASSWORD, "");
        alertSays(screen.getString(R.string.please_enter_repeat_password));
        next(screen, Rider.PASSWORD, "ride2go?");
        alertSays(screen.getString(R.string.password_not_match));
        next(screen, Rider.PASSWORD, Rider.PASSWORD);
        alertSays(screen.getString(R.string.please_select_agreement));
        // With the agreement unticked the flow stops before the pool, so no code is sent.
        assertEquals(null, CognitoUserPool.lastCodeSentTo(Rider.USER_ID));
    }
}
