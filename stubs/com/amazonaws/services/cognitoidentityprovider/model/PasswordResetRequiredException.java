// A plain stand-in for the Cognito user-pool service's PasswordResetRequiredException:
// sign-in of a user whose password must be reset first.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonServiceException;

public class PasswordResetRequiredException extends AmazonServiceException {

    public PasswordResetRequiredException(String message) {
        super(message);
    }
}
