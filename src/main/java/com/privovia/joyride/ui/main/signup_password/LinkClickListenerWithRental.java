/*
 * Handles BetterLinkMovementMethod link taps by matching the url, ignoring case, against the
 * terms, privacy and rental-agreement string resources in that order. The first match starts
 * ActivityTermsandservices with that resource as the title, and a url that matches none of the
 * three opens nothing.
 */
package com.privovia.joyride.ui.main.signup_password;

import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.ui.main.termsandservices.ActivityTermsandservices;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

class LinkClickListenerWithRental implements BetterLinkMovementMethod.OnLinkClickListener {
    /**
     * Supplies the strings to compare against and starts ActivityTermsandservices.
     */
    final ActivitySignupPassword activity;

    LinkClickListenerWithRental(final ActivitySignupPassword activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClick(TextView textView, String url) {

        if (url.equalsIgnoreCase(activity.getString(R.string.terms_and_services_text))){
            activity.startActivity(ActivityTermsandservices.createIntent(textView.getContext(),
                    "http://signup.example/agreement/", activity.getString(R.string.terms_and_services_text)));
        } else if (url.equalsIgnoreCase(activity.getString(R.string.privacy_policy_text))){
            activity.startActivity(ActivityTermsandservices.createIntent(textView.getContext(),
                    "http://signup.example/privacy/", activity.getString(R.string.privacy_policy_text)));
        } else if (url.equalsIgnoreCase(activity.getString(R.string.rental_agreement))){
            activity.startActivity(ActivityTermsandservices.createIntent(textView.getContext(),
                    "", activity.getString(R.string.rental_agreement)));
        }

        // Reports every tap as handled to the movement method, even when no branch matched.
        return true;
    }
}
