package com.privovia.joyride.ui.main.signup_name;

/**
 * Presenter contract for the name step: one call taking first, middle and last name.
 */
public interface ActivitySignupNamePresenter {
    void updateUserDetails(String firstName,String middleName,String lastName);
}
