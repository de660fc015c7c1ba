/*
 * Opens ActivitySignupPassword directly and taps the first and then the second link in its terms
 * text. Each tap must start ActivityTermsandservices with the matching title and load the matching
 * page in its WebView: the terms at the agreement URL and the privacy policy at the privacy URL.
 */
package com.privovia.joyride.ui.main.termsandservices;

import static com.privovia.joyride.AccountScreens.open;
import static com.privovia.joyride.AccountScreens.tapLink;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;
import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.Rider;
import com.privovia.joyride.ui.main.signup_password.ActivitySignupPassword;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The terms of service and privacy pages the sign-up links open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TermsTest {

    @Test
    public void theSignupLinksOpenTheTermsAndThePrivacyPolicy() {
        Application app = Rider.standIns();
        // Built on its own, without going through the sign-up screens before it.
        ActivitySignupPassword signup = Robolectric.buildActivity(ActivitySignupPassword.class).setup().get();
        TextView links = signup.findViewById(R.id.tvTermsandservices);

        // Links are chosen by their index in the text: 0 opens the terms and 1 the privacy policy.
        tapLink(links, 0);
        ActivityTermsandservices terms = open(app, ActivityTermsandservices.class);
        assertEquals(app.getString(R.string.terms_and_services_text), terms.getSupportActionBar().getTitle());
        // Robolectric's WebView loads nothing, so the shadow is asked for the URL last passed to
        // it.
        assertEquals("http://signup.example/agreement/", shadowOf((WebView) terms.findViewById(R.id.WebView)).getLastLoadedUrl());

        tapLink(links, 1);
        ActivityTermsandservices privacy = open(app, ActivityTermsandservices.class);
        assertEquals(app.getString(R.string.privacy_policy_text), privacy.getSupportActionBar().getTitle());
        assertEquals("http://signup.example/privacy/", shadowOf((WebView) privacy.findViewById(R.id.WebView)).getLastLoadedUrl());
    }
}
