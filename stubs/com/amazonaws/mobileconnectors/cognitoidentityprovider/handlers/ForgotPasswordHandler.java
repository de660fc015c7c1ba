// A plain stand-in for the Cognito user-pool SDK's ForgotPasswordHandler: the callbacks of a password reset.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;

public interface ForgotPasswordHandler {

    void onSuccess();

    /**
     * Called once a reset code has been sent.
     */
    void getResetCode(ForgotPasswordContinuation continuation);

    void onFailure(Exception exception);
}
