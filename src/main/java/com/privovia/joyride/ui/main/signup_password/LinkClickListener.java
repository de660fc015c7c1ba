/*
 * Handles link taps for BetterLinkMovementMethod. It compares the tapped link's url, ignoring
 * case, with the terms and privacy string resources, then starts ActivityTermsandservices with the
 * matching address and title.
 */
package com.privovia.joyride.ui.main.signup_password;

import android.widget.TextView;

import com.privovia.joyride.R;
import com.privovia.joyride.ui.main.termsandservices.ActivityTermsandservices;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

class LinkClickListener implements BetterLinkMovementMethod.OnLinkClickListener {
    /**
     * Used both to read string resources and to start the next activity.
     */
    final ActivitySignupPassword activity;

    LinkClickListener(final ActivitySignupPassword activity) {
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
        }

        // Returns true for every link, matched or not, so the movement method treats each tap as
        // handled.
        return true;
    }
}
