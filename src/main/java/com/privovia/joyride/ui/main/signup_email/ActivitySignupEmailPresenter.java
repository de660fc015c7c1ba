package com.privovia.joyride.ui.main.signup_email;

/**
 * Presenter contract for the email step: one call taking dob and gender strings.
 */
public interface ActivitySignupEmailPresenter {
    void updateUserDetails(String dob, String gender);
}
