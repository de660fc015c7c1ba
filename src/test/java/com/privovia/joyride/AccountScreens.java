package com.privovia.joyride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.request.ClaimPromoCodeReq;
import com.privovia.joyride.api.request.PerformOpenJourneyReq;
import com.privovia.joyride.aws.AWSManger;
import com.privovia.joyride.ui.main.login.ActivityLogin;
import com.privovia.joyride.utils.sharedpreferences.Session;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** Test helper of the account screens' tests: typing, clicking, the alert on show, the next screen. */
public final class AccountScreens {

    private AccountScreens() {
    }

    /**
     * The view must be an EditText; any other view throws ClassCastException.
     */
    public static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** A click as the user gives it; the looper runs after it (ButterKnife lets one click through per frame). */
    public static void click(View view) {
        view.performClick();
        Rider.idle();
    }

    /** A tap on the first link of a text, where the text shows it. */
    public static void tapLink(TextView text) {
        tapLink(text, 0);
    }

    /**
     * A tap on the link of a text (the index-th from its start), where the text shows it. Text
     * positions need the test's graphics in NATIVE mode.
     */
    public static void tapLink(TextView text, int index) {
        // The text must be Spanned (for example from Html or a SpannableString), and an index past
        // the last link throws.
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // getSpans does not promise text order, so the links are sorted by their start, and index
        // counts links from the start of the text.
        Arrays.sort(links, (a, b) -> spanned.getSpanStart(a) - spanned.getSpanStart(b));
        // The first point of the line that the movement method takes for a character of the link.
        int start = spanned.getSpanStart(links[index]);
        int end = spanned.getSpanEnd(links[index]);
        Layout layout = text.getLayout();
        // Only the line holding the link's first character is scanned. If no pixel maps inside the
        // link, dx ends at the line's end and the tap misses.
        int line = layout.getLineForOffset(start);
        float left = layout.getLineLeft(line);
        float dx = left;
        while (dx < left + layout.getLineWidth(line)) {
            int offset = layout.getOffsetForHorizontal(line, dx);
            // Only an offset strictly inside the link counts, because at either edge the nearest
            // caret can belong to the neighbouring text.
            if (offset > start && offset < end) {
                break;
            }
            dx++;
        }
        // Layout coordinates leave out the padding, so the padding is added back. y is the middle
        // of the line.
        float x = text.getTotalPaddingLeft() + dx;
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN at the same point, so it reads as a tap, not a long press.
        text.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Rider.idle();
    }

    /** The message of the alert on show (AlertDailog's tvMessage), waiting for it to show. */
    public static String alert() {
        Dialog dialog = Rider.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // Dialogs without tvMessage, such as the progress dialog with only its ProgressBar,
            // are passed over until an alert shows.
            return latest != null && latest.isShowing() && latest.findViewById(R.id.tvMessage) != null ? latest : null;
        });
        return ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
    }

    /** Checks the alert's message, then closes it with its button as the user would. */
    public static void alertSays(String message) {
        assertEquals(message, alert());
        // Presses OK on whatever dialog is latest, which is the alert just checked unless another
        // opened since.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
    }

    /** Answers the phone-number dialog the screen opens with (BaseActivity.showHint). */
    public static void answerPhoneDialog(String countryCode, String phone) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserts that this is the phone dialog first, so a different dialog fails here and not
        // inside type.
        assertNotNull(dialog.findViewById(R.id.etPhoneNumber));
        type(dialog.findViewById(R.id.etCountryCode), countryCode);
        type(dialog.findViewById(R.id.etPhoneNumber), phone);
        click(dialog.findViewById(R.id.btnOk));
    }

    /**
     * The next screen the app started, waiting for it (permission requests passed over); fails
     * unless it is of the class expected.
     */
    public static Intent started(Application app, Class<? extends Activity> screen) {
        Intent next = Rider.await(() -> {
            Intent intent;
            // Intents without a component, such as a permission request, are skipped.
            do {
                intent = shadowOf(app).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
            return intent;
        });
        // The intent is consumed even when the class does not match, so a later call sees the
        // screen after it.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen the app started, as the phone would. */
    public static <T extends Activity> T open(Application app, Class<T> screen) {
        // The started intent goes to the new activity, so its extras arrive as they would on a
        // phone.
        return Robolectric.buildActivity(screen, started(app, screen)).setup().get();
    }

    public static void network(Context context, boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // false leaves no active network, so NetworkInfoUtil.getNetworkInfo answers false. true
        // gives a connected Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The rider signs in on the login screen (phone dialog answered, password typed, sign in clicked). */
    public static ActivityLogin signInOnTheLoginScreen(String password) {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        answerPhoneDialog(Rider.COUNTRY, Rider.PHONE);
        type(login.findViewById(R.id.etPassword), password);
        click(login.findViewById(R.id.btnGreen));
        return login;
    }

    /** Signs the rider up with the sign-in stand-in without confirming the code. */
    public static void signedUpUnconfirmed(Application app, String gender) {
        AWSManger.create(app).sigup("Rana", "Haddad", Rider.PHONE, "rana@example.com", Rider.PASSWORD, Rider.COUNTRY, gender,
                new SignUpHandler() {
                    @Override
                    public void onSuccess(CognitoUser user, boolean confirmed, CognitoUserCodeDeliveryDetails details) {
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        // A failed sign-up is rethrown as an AssertionError, so the test stops
                        // there.
                        throw new AssertionError(exception);
                    }
                });
        // Runs the looper, so the callback has run before this returns.
        Rider.idle();
    }

    /** Signs the rider up and confirms the code the stand-in sent; nobody is signed in. */
    public static void signedUp(Application app, String gender) {
        signedUpUnconfirmed(app, gender);
        confirmed(app);
    }

    /** The rider confirms the last code the stand-in sent (as on another phone). */
    public static void confirmed(Application app) {
        // Uses the code last sent to Rider.USER_ID, so it must follow a sign-up that sent one.
        AWSManger.instance().getConfirmSignUp(app, CognitoUserPool.lastCodeSentTo(Rider.USER_ID), Rider.USER_ID, new GenericHandler() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception exception) {
                throw new AssertionError(exception);
            }
        });
        Rider.idle();
    }

    /** Opens a ride on the bike for the signed-in rider (a free pass claimed first), as the QR screen would. */
    public static void openRide(Application app, Session session, String bikeNumber) {
        Service service = Rider.service(app, session);
        // Stays null until the callback sets the status code, and await waits on that value.
        AtomicReference<Integer> claimed = new AtomicReference<>();
        ClaimPromoCodeReq claim = new ClaimPromoCodeReq();
        claim.setClaimCode("WELCOME");
        service.getClaimPromoCode(claim, (code, message, data) -> claimed.set(code));
        // The pass must be claimed with 200 before the ride opens. A failed claim stops the test
        // here, before any open is sent.
        assertEquals(200, (int) Rider.await(claimed::get));
        PerformOpenJourneyReq open = new PerformOpenJourneyReq();
        open.setBikeQrCode(bikeNumber);
        open.setLatitude("31.9540");
        open.setLongitude("35.9105");
        // Whole seconds since the epoch: 1234567 ms gives "1234".
        open.setTime(String.valueOf(System.currentTimeMillis() / 1000));
        AtomicReference<Integer> opened = new AtomicReference<>();
        service.getPerformOpenJourney(open, (code, message, data) -> opened.set(code));
        assertEquals(200, (int) Rider.await(opened::get));
    }
}
