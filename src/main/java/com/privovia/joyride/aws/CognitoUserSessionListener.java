/*
 * Receives a restored, valid Cognito session, or a failure without a cause.
 */
package com.privovia.joyride.aws;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;

public interface CognitoUserSessionListener {

    public void onSuccess(CognitoUserSession session);

    public void onFailure();
}
