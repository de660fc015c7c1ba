/*
 * Receives the sign-in result: a Cognito session, or an exception that may be null.
 */
package com.privovia.joyride.aws;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;

public interface CognitoUserAuthListener {
    public void onSuccess(CognitoUserSession session);

    public void onFailure(Exception exception);
}
