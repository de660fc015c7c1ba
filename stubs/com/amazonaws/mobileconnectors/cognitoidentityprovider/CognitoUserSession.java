// A plain stand-in for the Cognito user-pool SDK's CognitoUserSession: the tokens of a signed-in user.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken;

public class CognitoUserSession {

    /**
     * No ID or refresh token.
     */
    private final CognitoAccessToken accessToken;
    private final long expiresAt;

    CognitoUserSession(CognitoAccessToken accessToken, long expiresAt) {
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }

    public CognitoAccessToken getAccessToken() {
        return accessToken;
    }

    /**
     * True until the tokens expire.
     */
    public boolean isValid() {
        return System.currentTimeMillis() < expiresAt;
    }
}
