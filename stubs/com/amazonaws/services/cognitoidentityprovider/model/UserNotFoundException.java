// A plain stand-in for the Cognito user-pool service's UserNotFoundException:
// an operation on a user name the pool does not know.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonServiceException;

public class UserNotFoundException extends AmazonServiceException {

    public UserNotFoundException(String message) {
        super(message);
    }
}
