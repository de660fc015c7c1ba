// A plain stand-in for the Cognito user-pool service's CodeMismatchException:
// a confirmation or reset code that is not the one sent.
package com.amazonaws.services.cognitoidentityprovider.model;

import com.amazonaws.AmazonServiceException;

public class CodeMismatchException extends AmazonServiceException {

    public CodeMismatchException(String message) {
        super(message);
    }
}
