/*
 * Contract for the sign-in presenter: authenticate, load the user's details, then register the
 * user with the backend.
 */
package com.privovia.joyride.ui.main.login;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;

public interface ActivityLoginPresenter {

    void login(String countryCode, String phoneNumber, String password);

    void getUserData(String userName, CognitoUserSession cognitoUserSession);

    void userRegistration();

}
