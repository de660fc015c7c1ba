// A plain stand-in for the Cognito user-pool SDK's ChallengeContinuation. The stand-in pool never sets a
// challenge, so it is only a type here.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

public interface ChallengeContinuation {
}
