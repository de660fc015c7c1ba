// A plain stand-in for the Cognito user-pool service's InvalidParameterException:
// a request the user's state does not allow (e.g. resending a code to a confirmed user).
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonServiceException;

public class InvalidParameterException extends AmazonServiceException {

    public InvalidParameterException(String message) {
        super(message);
    }
}
