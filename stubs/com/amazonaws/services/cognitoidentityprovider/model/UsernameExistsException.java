// A plain stand-in for the Cognito user-pool service's UsernameExistsException:
// sign-up with a user name that is already taken.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonServiceException;

public class UsernameExistsException extends AmazonServiceException {

    public UsernameExistsException(String message) {
        super(message);
    }
}
