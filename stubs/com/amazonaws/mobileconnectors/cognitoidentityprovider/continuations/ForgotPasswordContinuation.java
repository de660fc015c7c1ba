// A plain stand-in for the Cognito user-pool SDK's ForgotPasswordContinuation. The app finishes a reset
// with CognitoUser.confirmPasswordInBackground and calls nothing on this, so it is only a type here.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

public interface ForgotPasswordContinuation {
}
