// A plain stand-in for the Cognito user-pool SDK's MultiFactorAuthenticationContinuation. The stand-in pool
// has no MFA, so it is only a type here.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

public interface MultiFactorAuthenticationContinuation {
}
