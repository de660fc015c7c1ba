/*
 * Opens ActivityTermsandservices when a BetterLinkMovementMethod link is tapped. The url is
 * compared without regard to case against the terms, privacy and rental-agreement strings in turn,
 * and the first one that matches decides the address and title passed on.
 */
package com.privovia.joyride.ui.main.signup_password;

import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.ui.main.termsandservices.ActivityTermsandservices;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

class LinkClickListenerWithRentalCopy implements BetterLinkMovementMethod.OnLinkClickListener {
    /**
     * Supplies the strings to compare against and starts ActivityTermsandservices.
     */
    final ActivitySignupPassword activity;

    LinkClickListenerWithRentalCopy(final ActivitySignupPassword activity) {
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

        // Always returns true, so the movement method never treats a tap here as unhandled.
        return true;
    }
}
