// A plain stand-in for the Cognito user-pool service's UserNotConfirmedException:
// sign-in of a user who has not confirmed the sign-up code.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonServiceException;

public class UserNotConfirmedException extends AmazonServiceException {

    public UserNotConfirmedException(String message) {
        super(message);
    }
}
