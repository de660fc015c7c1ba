// A plain stand-in for the Cognito user-pool SDK's AuthenticationDetails: a user name and password to sign in with.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import java.util.Map;

public class AuthenticationDetails {

    private final String password;

    /**
     * The stand-in signs in the user the session was asked for, so it keeps only the password.
     * validationData is not used.
     */
    public AuthenticationDetails(String userId, String password, Map<String, String> validationData) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
