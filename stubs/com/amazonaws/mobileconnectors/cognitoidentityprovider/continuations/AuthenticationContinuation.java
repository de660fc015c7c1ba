// A plain stand-in for the Cognito user-pool SDK's AuthenticationContinuation: a sign-in waiting for the
// user's name and password.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

public interface AuthenticationContinuation {

    void setAuthenticationDetails(AuthenticationDetails authenticationDetails);

    /**
     * Checks the details set and ends the sign-in with the handler's onSuccess or onFailure.
     */
    void continueTask();
}
