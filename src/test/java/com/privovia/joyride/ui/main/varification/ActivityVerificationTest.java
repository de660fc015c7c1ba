/*
 * Checks ActivityVerification after an unconfirmed rider signs in on the login screen, which sends
 * a code and opens this screen. A code read from an SMS fills the field, and confirming it
 * registers the rider, stores the email and an access token, and opens the dashboard. An empty or
 * wrong code gets its alert, and resend must send a different code. Once the rider has been
 * confirmed elsewhere, resending also completes registration.
 */
package com.privovia.joyride.ui.main.varification;

import static com.privovia.joyride.AccountScreens.alertSays;
import static com.privovia.joyride.AccountScreens.click;
import static com.privovia.joyride.AccountScreens.open;
import static com.privovia.joyride.AccountScreens.started;
import static com.privovia.joyride.AccountScreens.tapLink;
import static com.privovia.joyride.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.privovia.joyride.AccountScreens;
import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Verifying the phone with the code the sign-in service sent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityVerificationTest {
    private Application app;
    private ActivityVerification screen;

    /** An unconfirmed rider signs in: a code is sent and the verification screen opens. */
    @Before
    public void unconfirmedRiderSignsIn() {
        app = Rider.standIns();
        AccountScreens.signedUpUnconfirmed(app, "f");
        AccountScreens.signInOnTheLoginScreen(Rider.PASSWORD);
        screen = open(app, ActivityVerification.class);
    }

    private void next() {
        click(screen.findViewById(R.id.btnGreen));
    }

    @Test
    public void theTextedCodeFillsInConfirmsSignsInAndRegisters() {
        String code = CognitoUserPool.lastCodeSentTo(Rider.USER_ID);
        // The text starts with "<#>" and ends with an extra line, the form the SMS Retriever API
        // expects, with the code inside it; the screen has to pull the code out of this text.
        assertTrue(SmsRetrieverClient.receiveSms("<#> Your Joyride code is " + code + "\nFA+9qCX9VSu"));
        // The idle lets the delivered message reach the field before it is read.
        Rider.idle();
        assertEquals(code, ((TextView) screen.findViewById(R.id.etCode)).getText().toString());
        next();
        alertSays(screen.getString(R.string.you_have_successfully_registered));
        started(app, DashboardActivity.class);
        Session session = new Session(app);
        assertEquals("rana@example.com", session.getUserSignupEmail());
        assertTrue(session.getUserAcceessToken().length() > 0);
    }

    @Test
    public void aWrongCodeIsRefusedResendSendsANewOneAndAConfirmedRiderIsDone() {
        // The field is cleared first so the missing-code alert is the first one checked.
        type(screen.findViewById(R.id.etCode), "");
        next();
        alertSays(screen.getString(R.string.please_enter_verification_code));
        String first = CognitoUserPool.lastCodeSentTo(Rider.USER_ID);
        // The wrong code is chosen to differ from the real one: "654321" if the sent code is
        // "123456", otherwise "123456".
        type(screen.findViewById(R.id.etCode), first.equals("123456") ? "654321" : "123456");
        next();
        // This alert is compared with a literal text, unlike the other alerts, which come from
        // string resources.
        alertSays("Invalid verification code provided, please try again.");

        tapLink((TextView) screen.findViewById(R.id.btnResendCode));
        alertSays(screen.getString(R.string.code_sent_to_mobile));
        // A resend must produce a new code, not repeat the first one.
        assertNotEquals(first, CognitoUserPool.lastCodeSentTo(Rider.USER_ID));

        // Confirmed meanwhile (another phone): resending is answered "already confirmed", which
        // signs in and registers as a confirmed code does.
        AccountScreens.confirmed(app);
        // The same resend button is tapped again; the outcome changes only because the rider is
        // now confirmed.
        tapLink((TextView) screen.findViewById(R.id.btnResendCode));
        alertSays(screen.getString(R.string.you_have_successfully_registered));
        started(app, DashboardActivity.class);
        assertTrue(new Session(app).getUserAcceessToken().length() > 0);
    }
}
