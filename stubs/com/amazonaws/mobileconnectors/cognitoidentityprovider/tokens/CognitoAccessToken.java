// A plain stand-in for the Cognito user-pool SDK's CognitoAccessToken: the access token of a session.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens;

/**
 * Parses no claims.
 */
public class CognitoAccessToken {

    private final String jwtToken;

    public CognitoAccessToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getJWTToken() {
        return jwtToken;
    }
}
