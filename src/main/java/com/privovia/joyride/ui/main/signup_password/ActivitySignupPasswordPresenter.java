/*
 * Declares the calls the signup-password screen makes into its presenter: signup with the
 * collected profile fields and password, and registerUserAPI for a CognitoUser.
 */
package com.privovia.joyride.ui.main.signup_password;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;

public interface ActivitySignupPasswordPresenter {
    void signup(String fullname, String middlename, String phoneNumber, String countryCode, String email, String password, String gender);

    void registerUserAPI(CognitoUser user);
}
