// A plain stand-in for the Cognito user-pool service's NotAuthorizedException:
// wrong user name or password, or no signed-in session.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonServiceException;

public class NotAuthorizedException extends AmazonServiceException {

    public NotAuthorizedException(String message) {
        super(message);
    }
}
