package com.privovia.joyride.ui.main.forgotpassword;

import static com.privovia.joyride.AccountScreens.alertSays;
import static com.privovia.joyride.AccountScreens.answerPhoneDialog;
import static com.privovia.joyride.AccountScreens.click;
import static com.privovia.joyride.AccountScreens.open;
import static com.privovia.joyride.AccountScreens.started;
import static com.privovia.joyride.AccountScreens.type;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.privovia.joyride.AccountScreens;
import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.login.ActivityLogin;
import com.privovia.joyride.ui.main.updatepassword.ActivityUpdatePassword;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Forgot password: the reset code is asked for, then the new password is set with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    private static final String NEW_PASSWORD = "new2ride?";

    private Application app;
    private ActivityForgotPassword forgot;

    @Before
    public void fromTheLogin() {
        app = Rider.standIns();
        AccountScreens.signedUp(app, "f");
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        click(login.findViewById(R.id.btnForgotPasswprd));
        // The login tap started this screen; open builds the activity it started.
        forgot = open(app, ActivityForgotPassword.class);
    }

    /**
     * Tapping the number field brings up the phone dialog, which is answered before the green
     * button sends the request.
     */
    private void request(String countryCode, String phone) {
        click(forgot.findViewById(R.id.etMobile));
        answerPhoneDialog(countryCode, phone);
        click(forgot.findViewById(R.id.btnGreen));
    }

    @Test
    public void theCodeSetsTheNewPasswordAndTheOldOneNoLongerSignsIn() {
        // A leading plus and a leading zero are accepted; the other test uses the bare 962 and
        // 791234567 form.
        request("+962", "0791234567");
        ActivityUpdatePassword update = open(app, ActivityUpdatePassword.class);
        // receiveSms reports that the SMS was taken, and the idle after it lets the screen fill in
        // the code, which is why only the password is typed.
        assertTrue(SmsRetrieverClient.receiveSms("Your Joyride reset code is " + CognitoUserPool.lastCodeSentTo(Rider.USER_ID)));
        Rider.idle();
        type(update.findViewById(R.id.etPassword), NEW_PASSWORD);
        click(update.findViewById(R.id.btnGreen));
        alertSays(update.getString(R.string.your_password_has_been_updated_successfully));
        started(app, ActivityLogin.class);

        // The password from sign-up is now refused and the new one reaches the dashboard.
        AccountScreens.signInOnTheLoginScreen(Rider.PASSWORD);
        alertSays("Incorrect username or password.");
        AccountScreens.signInOnTheLoginScreen(NEW_PASSWORD);
        started(app, DashboardActivity.class);
    }

    @Test
    public void bothScreensCheckTheirFieldsAndTheServiceChecksTheUserAndTheCode() {
        // Each request fixes the previous fault in turn: no country code, no number, a number too
        // short, then a number the service does not know.
        request("", "791234567");
        alertSays(forgot.getString(R.string.please_enter_country_code));
        request("962", "");
        alertSays(forgot.getString(R.string.please_enter_phone_number));
        request("962", "791");
        alertSays(forgot.getString(R.string.please_add_a_valid_phone_number));
        request("962", "799999999");
        alertSays("Username/client id combination not found.");

        request("962", "791234567");
        ActivityUpdatePassword update = open(app, ActivityUpdatePassword.class);
        // With both fields empty the code check comes first.
        click(update.findViewById(R.id.btnGreen));
        alertSays(update.getString(R.string.please_enter_verification_code));
        String code = CognitoUserPool.lastCodeSentTo(Rider.USER_ID);
        type(update.findViewById(R.id.etCode), code);
        click(update.findViewById(R.id.btnGreen));
        // A right code with no password stops at the password check.
        alertSays(update.getString(R.string.please_enter_new_password));
        // Picks a six-digit code guaranteed to differ from the one sent: 654321 if the real code
        // is 123456, otherwise 123456.
        type(update.findViewById(R.id.etCode), code.equals("123456") ? "654321" : "123456");
        type(update.findViewById(R.id.etPassword), NEW_PASSWORD);
        click(update.findViewById(R.id.btnGreen));
        alertSays("Invalid verification code provided, please try again.");
    }
}
